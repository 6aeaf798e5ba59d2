/*
 * Lists work experience entries, each row showing the organization, job title and start and end
 * dates of one Experiance. RecyclerView creates rows by inflating row_experience against the
 * parent's context, binds them by position and counts them from the list passed in. That list is
 * kept by reference and must be non-null.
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
import ats.ksa.staff.entities.staff.Experiance;

import java.util.List;

public class ExperiencesAdapter extends RecyclerView.Adapter<ExperiencesAdapter.ViewHolder> {

    private List<Experiance> experiences;
    private Context context;
    private LayoutInflater inflater;

    public ExperiencesAdapter(Context context, List<Experiance> experiences) {
        this.experiences = experiences;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return experiences.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while RecyclerView itself adds the view to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_experience, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            Experiance experiance = this.experiences.get(position);
            holder.tvOrgName.setText(experiance.getOrganization_desc());
            holder.tvJobTitle.setText(experiance.getJob_title());
            // Both dates are shown as the entity holds them, without any parsing or formatting
            // here.
            holder.tvStartDate.setText(experiance.getBegin_date());
            holder.tvEndDate.setText(experiance.getEnd_date());

        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvOrgName, tvJobTitle, tvStartDate, tvEndDate;

        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvOrgName = rowView.findViewById(R.id.tvOrgName);
            tvJobTitle = rowView.findViewById(R.id.tvJobTitle);
            tvStartDate = rowView.findViewById(R.id.tvStartDate);
            tvEndDate = rowView.findViewById(R.id.tvEndDate);
        }
    }
}
