/*
 * Shows image files held as easyphotopicker MediaFile objects in a RecyclerView, with one
 * ImageView per file. Rows have no click handling. The list given to the constructor is read by
 * reference, so whoever adds a file must also notify the adapter.
 */
package ats.ksa.staff.adapters.support;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.staff.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.MediaFile;

public class SupportImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WeakReference<Context> ctx;
    private ArrayList<MediaFile> data;

    public SupportImagesAdapter(Context ctx, ArrayList<MediaFile> data) {
        this.data = data;
        this.ctx = new WeakReference<>(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support_image, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Each MediaFile's File is turned into a file Uri, so the image is read from local storage
        // and not fetched over the network.
        itemHolder.ivImage.setImageURI(Uri.fromFile(data.get(position).getFile()));

    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
