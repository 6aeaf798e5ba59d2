/*
 * Lists the parts of a vacation in a RecyclerView, with one row per VacationDetails. Each of the
 * four text fields shows a localized label, a colon and then the value, for example the days-count
 * label followed by ": " and the period days. The context passed in is used only to read those
 * label strings.
 */
package ats.ksa.staff.adapters.vacations;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.vacations.VacationDetails;

import java.util.List;

public class VacationDetailsAdapter extends RecyclerView.Adapter<VacationDetailsAdapter.ViewHolder> {

    private List<VacationDetails> child;
    private Context context;

    public VacationDetailsAdapter(Context context, List<VacationDetails> child) {
        this.child = child;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return child.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vacation_child, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            VacationDetails vacationDetails = child.get(position);
            // Every line is built as label + ": " + value, so the label strings themselves should
            // not end in a colon.
            holder.tvLeaveName.setText(context.getString(R.string.vacation_type) + ": " + vacationDetails.getLeave_name());
            holder.tvPeriodsDays.setText(context.getString(R.string.days_count) + ": " + vacationDetails.getPeriod_days());
            holder.tvStartDate.setText(context.getString(R.string.start_date) + ": " + vacationDetails.getStart_date());
            holder.tvEndDate.setText(context.getString(R.string.end_date) + ": " + vacationDetails.getEnd_date());
        } catch (Exception e) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Refers to the inflated row, the same object as itemView.
         */
        View rowView;
        /**
         * These are TextViewCustom views looked up by id in row_vacation_child; if an id is
         * missing from that layout, the field stays null and the setText call in the bind step
         * throws.
         */
        TextViewCustom tvLeaveName, tvPeriodsDays, tvStartDate, tvEndDate;

        public ViewHolder(View itemView) {
            super(itemView);

            rowView = itemView;
            tvLeaveName = itemView.findViewById(R.id.tvLeaveName);
            tvPeriodsDays = itemView.findViewById(R.id.tvPeriodsDays);
            tvStartDate = itemView.findViewById(R.id.tvStartDate);
            tvEndDate = itemView.findViewById(R.id.tvEndDate);
        }
    }
}
