/*
 * Shows evaluation records as rows with the template description, evaluation date, result and
 * ranking description. RecyclerView inflates row_evaluation for each new row and binds the
 * Evaluate at each position. It sizes the list from the non-null list given to the constructor,
 * which is kept by reference.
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
import ats.ksa.staff.entities.staff.Evaluate;

import java.util.List;

public class EvaluationsAdapter extends RecyclerView.Adapter<EvaluationsAdapter.ViewHolder> {

    private List<Evaluate> evaluations;
    private Context context;

    public EvaluationsAdapter(Context context, List<Evaluate> evaluations) {
        this.evaluations = evaluations;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return evaluations.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_evaluation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            Evaluate evaluation = this.evaluations.get(position);
            holder.tvEvaluateType.setText(evaluation.getTemplate_desc());
            holder.tvEvaluateDate.setText(evaluation.getEvaluation_date());
            // Appending an empty string turns the result into text whatever its type. A bare int
            // passed to setText would be taken as a string resource id instead.
            holder.tvEvaluateDegree.setText(evaluation.getTemplate_result() + "");
            holder.tvRank.setText(evaluation.getEvaluation_ranking_desc());

        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvEvaluateType, tvEvaluateDate, tvEvaluateDegree, tvRank;

        /**
         * The four text views are found once per inflated row and reused by every later bind of
         * that row, so scrolling only replaces text.
         */
        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvEvaluateType = rowView.findViewById(R.id.tvEvaluateType);
            tvEvaluateDate = rowView.findViewById(R.id.tvEvaluateDate);
            tvEvaluateDegree = rowView.findViewById(R.id.tvEvaluateDegree);
            tvRank = rowView.findViewById(R.id.tvRank);
        }
    }
}
