/*
 * Presents course entries as rows of five text fields: course, organization, start date, end date
 * and skill type. RecyclerView asks getItemCount for the size, inflates row_course through
 * onCreateViewHolder and fills a row in onBindViewHolder from the entry at that position. The list
 * is read directly each time, so it must be non-null, and changes to it appear only after the
 * adapter is notified.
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
import ats.ksa.staff.entities.staff.Course;

import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.ViewHolder> {

    private List<Course> courses;
    private Context context;
    private LayoutInflater inflater;

    public CoursesAdapter(Context context, List<Course> courses) {
        this.courses = courses;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            Course course = this.courses.get(position);
            // Every bind sets all five views, so a reused row does not keep text from the entry it
            // showed before.
            holder.tvCourseName.setText(course.getCourse_desc());
            holder.tvOrganizationName.setText(course.getOrganization_desc());
            holder.tvStartDate.setText(course.getBegin_date());
            holder.tvEndDate.setText(course.getEnd_date());
            holder.tvSkillType.setText(course.getSkill_type_desc());

        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvCourseName, tvOrganizationName, tvStartDate, tvEndDate, tvSkillType;

        /**
         * The views are looked up from the inflated row once; binding then only assigns text.
         */
        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvCourseName = rowView.findViewById(R.id.tvCourseName);
            tvOrganizationName = rowView.findViewById(R.id.tvOrganizationName);
            tvStartDate = rowView.findViewById(R.id.tvStartDate);
            tvEndDate = rowView.findViewById(R.id.tvEndDate);
            tvSkillType = rowView.findViewById(R.id.tvSkillType);
        }
    }
}
