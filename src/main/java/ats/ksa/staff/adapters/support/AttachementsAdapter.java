/*
 * Shows a list of remote attachment images in a RecyclerView, with one Fresco image cell per
 * AttachmentResponse. Each cell's image address is the ApiCaller attachment base URL joined with
 * the item's file path. A tap on a cell goes to the listener set through setItemClickListener, if
 * there is one, along with the cell's adapter position.
 */
package ats.ksa.staff.adapters.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.models.request.AttachmentResponse;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AttachementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WeakReference<Context> ctx;
    /**
     * The list is kept by reference, so a caller that changes it must notify the adapter before
     * the rows update.
     */
    private ArrayList<AttachmentResponse> data;
    private OnItemClickListener mItemClickListener;

    public AttachementsAdapter(Context ctx, ArrayList<AttachmentResponse> data) {
        this.data = data;
        this.ctx = new WeakReference<>(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attachment_image, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // No separator is added between the two parts, so the file path must fit straight onto the
        // end of the base URL.
        itemHolder.ivImage.setImageURI(ApiCaller.ATTACHMENT_BASE_URL + data.get(position).getFilePath());

    }


    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView ivImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION while a row is being
                // removed, so listeners should check the value before indexing data.
                mItemClickListener.onItemClick(itemView, getAdapterPosition());
            }

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
