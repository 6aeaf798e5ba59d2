/*
 * Binds a list of Overtime entries to expandable rows built from row_overtime, each with a header
 * strip that can be tapped and a details panel below it. Binding fills seven text fields and shows
 * or hides the panel from the entry's opened flag. A tap flips the panel, the arrow icon and that
 * flag together with an animated transition, so the open state survives scrolling and view
 * recycling.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.Overtime;

import java.util.List;

public class OvertimesAdapter extends RecyclerView.Adapter<OvertimesAdapter.ViewHolder> {

    /**
     * Read by position at bind time, so any change to this list needs a matching notify call for
     * RecyclerView to stay in step.
     */
    List<Overtime> overtimes;
    private Context context;
    private LayoutInflater inflater;

    public OvertimesAdapter(Context context, List<Overtime> overtimes) {
        this.overtimes = overtimes;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return overtimes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout params from the parent but
        // leaves adding the row to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_overtime, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // An exception in any step below is caught at the end, so a failing getter stops the
            // bind and leaves the rest of the row as it was.
            Overtime entity = overtimes.get(position);
            holder.tvName.setText(entity.getOvertime_name());
            holder.tvDate.setText(entity.getOvertime_date());
            holder.tvStatus.setText(entity.getStatus_desc());
            holder.tvHours.setText(entity.getOvertime_hours() + "");
            holder.tvAmount.setText(entity.getOvertime_amount() + "");
            // Month and year are appended to an empty string to pass their text form, so a month
            // of 3 is shown as 3.
            holder.tvMonth.setText(entity.getCalculation_month() + "");
            holder.tvYear.setText(entity.getCalculation_year() + "");

            // Setting both the panel and the arrow in each branch keeps a recycled row from
            // carrying another entry's expanded state.
            if (entity.isOpened()) {
                holder.llDetails.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_up_24));
            } else {
                holder.llDetails.setVisibility(View.GONE);
                holder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_down_24));
            }

            // The listener is replaced on every bind, so it always acts on the holder and the
            // entry now shown.
            holder.llMaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility stands for the current state here; it matches isOpened because
                    // bind and this handler update them together.
                    if (holder.llDetails.getVisibility() == View.GONE) {
                        // This is called before the visibility change so the transition records
                        // the starting layout and animates to the new one.
                        TransitionManager.beginDelayedTransition(holder.llDetails, new AutoTransition());
                        holder.llDetails.setVisibility(View.VISIBLE);
                        holder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_up_24));
                        entity.setOpened(true);
                    } else {
                        TransitionManager.beginDelayedTransition(holder.llDetails, new AutoTransition());
                        holder.llDetails.setVisibility(View.GONE);
                        holder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_down_24));
                        entity.setOpened(false);
                    }
                }
            });

        } catch (Exception ignored) {
            Log.d("","");
        }
    }

    /**
     * Caches the row's child views, found once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextViewCustom tvName;
        TextViewCustom tvDate;
        TextViewCustom tvStatus;
        TextViewCustom tvHours;
        TextViewCustom tvAmount;
        TextViewCustom tvYear;
        TextViewCustom tvMonth;
        ImageView ivArrow;
        LinearLayout llDetails;
        LinearLayout llMaster;
        View rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvHours  = itemView.findViewById(R.id.tvHours);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvYear  = itemView.findViewById(R.id.tvYear);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            ivArrow  = itemView.findViewById(R.id.ivArrow);
            llDetails   = itemView.findViewById(R.id.llDetails);
            llMaster  = itemView.findViewById(R.id.llMaster);
        }
    }

}
