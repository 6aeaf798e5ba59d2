/*
 * Lists support requests in a RecyclerView, filling each row with the request number, status,
 * description and date from a SupportResponse. The request number is shown after a localized
 * prefix string. The row's arrow is turned around when English is not the selected language. Row
 * taps go to the listener given to setItemClickListener, together with the tapped position.
 */
package ats.ksa.staff.adapters.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.models.request.SupportResponse;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WeakReference<Context> ctx;
    private ArrayList<SupportResponse> data;
    /**
     * Kept on the adapter so that every view holder reads the current listener when it is clicked;
     * while it is null, taps do nothing.
     */
    private OnItemClickListener mItemClickListener;

    public SupportAdapter(Context ctx, ArrayList<SupportResponse> data) {
        this.data = data;
        this.ctx = new WeakReference<>(ctx);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The R.string.no_ prefix is joined directly to the request number, so any spacing has to
        // be part of the string resource.
        itemHolder.tvRequestNo.setText(ctx.get().getString(R.string.no_) + data.get(position).getRequestNo());
        itemHolder.tvStatus.setText(data.get(position).getStatusDesc());
        itemHolder.tvDesc.setText(data.get(position).getRequestDesc());
        itemHolder.tvDate.setText(data.get(position).getRequestDate());
        itemHolder.tvDesc.setText(data.get(position).getRequestDesc());

        // A 180-degree rotation points the arrow the opposite way, and it is applied whenever the
        // app language is not English.
        if (!Settings.getInstance(ctx.get()).isEnglishLanguageSelected()) {
            itemHolder.ivArrow.setRotation(180);
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvDesc;
        private TextView tvRequestNo;
        private TextView tvDate;
        private TextView tvStatus;
        private ImageView ivArrow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvRequestNo = itemView.findViewById(R.id.tv_request_no);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivArrow = itemView.findViewById(R.id.arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getAdapterPosition());
            }

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Can be called after the adapter is attached, because the holders look up this field again on
     * each click.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
