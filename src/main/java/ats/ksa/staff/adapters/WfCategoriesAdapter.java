/*
 * Lists workflow categories. Each row shows the workflow name, its transaction count and an icon
 * chosen from the workflow number. Taps on a row go to the OnItemClickListener set through
 * setItemClickListener, along with the row's adapter position. If no listener is set, taps do
 * nothing.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.staff.R;
import ats.ksa.staff.adapters.vacations.OnItemClickListener;
import ats.ksa.staff.entities.requests.workflow.WFStaffCategories;

import java.util.ArrayList;

public class WfCategoriesAdapter extends RecyclerView.Adapter<WfCategoriesAdapter.ViewHolder> {

    private Context context;
    private ArrayList<WFStaffCategories> modelList;
    /**
     * This is null until setItemClickListener is called, which is why onClick checks it first.
     */
    private OnItemClickListener mItemClickListener;
    private int userPrivilege;

    public WfCategoriesAdapter(Context context, ArrayList<WFStaffCategories> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    public void setUserPrivilege(int userPrivilege) {
        this.userPrivilege = userPrivilege;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's, attaching to
        // nothing so RecyclerView can add the row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_workflow_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WFStaffCategories model = modelList.get(position);
        holder.tvLabel.setText(model.getWorkflow_name());
        // String.valueOf makes the count a string whatever the getter returns. This keeps a number
        // from reaching setText(int), which would treat it as a resource id.
        holder.tvCount.setText(String.valueOf(model.getCount_of_trans()));
        // Visibility is set on every bind because holders are recycled between rows.
        holder.tvCount.setVisibility(View.VISIBLE);




        // Every branch, including default, sets a drawable, so a recycled row never keeps the icon
        // of the row it showed before. A number with no case, for example 19, falls to the generic
        // workflow icon.
        switch (model.getWorkflow_no()) {
            case 21://time management
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_time_management));
                break;
            case 20://ticket
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ticket));
                break;
            case 18://loan
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_loan));
                break;
            case 25://inside
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_inside));
                break;
            case 24://outside
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_outside));
                break;
            case 17://returned
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_resumption));
                break;
            case 15://leave request
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_leave_requested));
                break;
            // Workflow numbers 37 and 38 each select their own drawable, in the same way as the
            // commented cases above.
            case 37:
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_resignation_new));
                break;
            case 38:
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_cancel_travel));
                break;
            default://others
                holder.ivWorkflowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_workkflowicon));
                break;
        }
    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvLabel, tvCount;
        private ImageView ivWorkflowIcon;

        /**
         * One click listener is registered when the holder is created, not on each bind. Position
         * is resolved when the tap happens.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivWorkflowIcon = itemView.findViewById(R.id.ivWorkflowIcon);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
            // removed or the data changed before the next layout. The listener receives that value
            // unchanged.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(itemView, getAdapterPosition());
        }
    }

    /**
     * This can be set after rows already exist, because onClick reads the field at tap time.
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
