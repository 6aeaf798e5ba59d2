/*
 * Fills each row of a list with the name and amount of one allowance or deduction entry.
 * RecyclerView sizes the list with getItemCount, inflates row_allownce_deduction in
 * onCreateViewHolder and binds by position in onBindViewHolder. The list passed in is kept by
 * reference and must not be null, since getItemCount reads its size directly.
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
import ats.ksa.staff.entities.salary.AllowanceDeduction;

import java.util.List;

public class AllowancesDeductionsAdapter extends RecyclerView.Adapter<AllowancesDeductionsAdapter.ViewHolder> {

    private List<AllowanceDeduction> items;
    private Context context;
    private LayoutInflater inflater;

    public AllowancesDeductionsAdapter(Context context, List<AllowanceDeduction> items) {
        this.items = items;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_allownce_deduction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            AllowanceDeduction allowanceDeduction = this.items.get(position);
            holder.tvLabel.setText(allowanceDeduction.getAllded_name());
            // The amount is turned into a String first, because TextView.setText given an int
            // would look it up as a string resource id.
            holder.tvValue.setText(String.valueOf(allowanceDeduction.getTransaction_amount()));

        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    /**
     * Looks up the two text views once per inflated row, so binding only has to set their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvLabel, tvValue;

        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvLabel = rowView.findViewById(R.id.tvLabel);
            tvValue = rowView.findViewById(R.id.tvValue);

        }
    }
}
