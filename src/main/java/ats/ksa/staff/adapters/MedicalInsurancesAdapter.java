/*
 * Shows a list of Insurance records as plain RecyclerView rows built from row_insurance, each
 * filling three text fields from one record, with no click handling. The ViewHolder finds those
 * fields once per inflated row, and onBindViewHolder only sets their text.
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
import ats.ksa.staff.entities.staff.Insurance;

import java.util.List;

public class MedicalInsurancesAdapter extends RecyclerView.Adapter<MedicalInsurancesAdapter.ViewHolder> {

    private List<Insurance> insurances;
    private Context context;

    public MedicalInsurancesAdapter(Context context, List<Insurance> insurances) {
        this.insurances = insurances;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return insurances.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_insurance, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // An exception anywhere in these lines is caught below, so a failing getter leaves the
            // later fields with the text of the record this row showed before.
            Insurance insurance = insurances.get(position);
            holder.tvCompanyName.setText(insurance.getInsurance_name());
            holder.tvDegree.setText(insurance.getClass_name());
            holder.tvEndDate.setText(insurance.getGur_end_date());
        } catch (Exception ignored) {
            Log.d("","");
        }
    }

    /**
     * Caches the three text fields and the row view so they can be reused across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextViewCustom tvCompanyName;
        TextViewCustom tvDegree;
        TextViewCustom tvEndDate;
        View rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            tvCompanyName = itemView.findViewById(R.id.tvCompanyName);
            tvDegree = itemView.findViewById(R.id.tvDegree);
            tvEndDate = itemView.findViewById(R.id.tvEndDate);
        }
    }

}
