/*
 * Lists job history entries as rows of job name, department, start date and end date taken from
 * each JobHistory. RecyclerView inflates row_job_history for each row, binds the entry at each
 * position and reads the count from the list passed to the constructor. That list is stored by
 * reference and must be non-null.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.staff.JobHistory;

import java.util.List;

public class JobHistoriyAdapter extends RecyclerView.Adapter<JobHistoriyAdapter.ViewHolder> {

    private List<JobHistory> jobHistories;
    private Context context;

    public JobHistoriyAdapter(Context context, List<JobHistory> jobHistories) {
        this.jobHistories = jobHistories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return jobHistories.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            JobHistory jobHistory = this.jobHistories.get(position);
            // Its old job and old section names fill the job and department views.
            holder.tvJobName.setText(jobHistory.getOld_job_name());
            holder.tvDepartment.setText(jobHistory.getOld_section_name());
            // Start and end dates go into the views as the entity holds them, with no formatting
            // here.
            holder.tvStartDate.setText(jobHistory.getStart_date());
            holder.tvEndDate.setText(jobHistory.getEnd_date());

        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvJobName, tvDepartment, tvStartDate, tvEndDate;

        /**
         * Each inflated row's four text views are located once here, so rebinding a recycled row
         * only replaces their text.
         */
        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvJobName = rowView.findViewById(R.id.tvJobName);
            tvDepartment = rowView.findViewById(R.id.tvDepartment);
            tvStartDate = rowView.findViewById(R.id.tvStartDate);
            tvEndDate = rowView.findViewById(R.id.tvEndDate);
        }
    }
}
