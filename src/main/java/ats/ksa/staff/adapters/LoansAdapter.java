/*
 * Binds a list of Loan entries to RecyclerView rows, each with a header strip that can be tapped
 * and a details panel that expands and collapses. onCreateViewHolder inflates row_loan, and the
 * ViewHolder looks up every child view once. onBindViewHolder then fills the texts and restores
 * the panel from the Loan's opened flag. The click listener changes the panel and the flag
 * together, so the open state lives on the data item rather than on the recycled row.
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
import ats.ksa.staff.entities.Loan;

import java.util.List;

public class LoansAdapter extends RecyclerView.Adapter<LoansAdapter.ViewHolder> {

    /**
     * Read by position in onBindViewHolder and by size in getItemCount, so any change to this list
     * needs a matching notify call on this adapter for RecyclerView to stay in step.
     */
    List<Loan> loans;
    private Context context;
    private LayoutInflater inflater;

    public LoansAdapter(Context context, List<Loan> loans) {
        this.loans = loans;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout params from row_loan but
        // leaves adding the row to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loan, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // An exception anywhere from here to the end of the block is caught below, so a
            // failing getter stops the bind and leaves the rest of the row with what it held from
            // an earlier bind.
            Loan entity = loans.get(position);
            holder.loanName.setText(entity.getLoan_name());
            holder.loanCode.setText(entity.getLoan_usr_code());
            // Appending an empty string passes the number's text form rather than the number, so
            // an amount of 5000 is shown as 5000.
            holder.tvAmount.setText(entity.getLoan_amount() + "");
            holder.tvMonthlyPayment.setText(entity.getMonthly_payment() + "");
            holder.tvDate.setText(entity.getLoan_date());
            holder.tvDeductDate.setText(entity.getDedcut_loan_date());
            holder.tvPaidAmount.setText(entity.getPaid_amount() + "");
            holder.tvReminder.setText(entity.getReminder_loan_amount() + "");
            holder.tvStatus.setText(entity.getStatus_desc());

            // Both branches set the panel and the arrow, because a recycled holder may still show
            // another loan's expanded or collapsed state.
            if (entity.isOpened()) {
                holder.llDetails.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_up_24));
            } else {
                holder.llDetails.setVisibility(View.GONE);
                holder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_down_24));
            }

            // A new listener replaces the old one on every bind, so a recycled row always toggles
            // the loan it currently shows.
            holder.llMaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The test reads the panel's visibility rather than the flag; the two agree
                    // because bind and this handler always change them together.
                    if (holder.llDetails.getVisibility() == View.GONE) {
                        // beginDelayedTransition must run before the visibility change so that
                        // AutoTransition can record the old layout and animate to the new one.
                        TransitionManager.beginDelayedTransition(holder.llDetails, new AutoTransition());
                        holder.llDetails.setVisibility(View.VISIBLE);
                        holder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_up_24));
                        // Saving the flag on the Loan lets the row come back expanded after it
                        // scrolls away and is bound again.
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
     * Holds the row's child views, found once per inflated row so that later binds do not search
     * the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextViewCustom loanName;
        TextViewCustom loanCode;
        TextViewCustom tvAmount;
        TextViewCustom tvMonthlyPayment;
        TextViewCustom tvDate;
        TextViewCustom tvDeductDate;
        TextViewCustom tvPaidAmount;
        TextViewCustom tvReminder;
        TextViewCustom tvStatus;
        ImageView ivArrow;
        LinearLayout llDetails;
        LinearLayout llMaster;
        View rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            loanName = itemView.findViewById(R.id.loanName);
            loanCode = itemView.findViewById(R.id.loanCode);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvMonthlyPayment  = itemView.findViewById(R.id.tvMonthlyPayment);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDeductDate = itemView.findViewById(R.id.tvDeductDate);
            tvPaidAmount  = itemView.findViewById(R.id.tvPaidAmount);
            tvReminder = itemView.findViewById(R.id.tvReminder);
            tvStatus  = itemView.findViewById(R.id.tvStatus);
            ivArrow   = itemView.findViewById(R.id.ivArrow);
            llDetails  = itemView.findViewById(R.id.llDetails);
            llMaster  = itemView.findViewById(R.id.llMaster);
        }
    }

}
