/*
 * Lists workflow transactions. When the user's privilege is 2, each row also lets them approve,
 * reject or return the transaction. onBindViewHolder fills a row from a WFStaffTransactions and
 * wires its buttons. Each action button opens confirmDecisionPopupCustomDialog with a decision
 * code, and that dialog requires a non-blank comment before it calls startWorkflowEngein.
 * startWorkflowEngein sends a WFEngeinDTO through Retrofit asynchronously and reports the outcome
 * by casting the Context to BaseActivity, so the adapter must be given an activity context. On
 * success it also casts the Context to WorkflowStationDetailsActivity to refresh the list.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.PDFHandler;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.WorkflowStationDetailsActivity;
import ats.ksa.staff.entities.requests.workflow.WFEngein;
import ats.ksa.staff.entities.requests.workflow.WFEngeinDTO;
import ats.ksa.staff.entities.requests.workflow.WFStaffTransactions;
import ats.ksa.staff.entities.staff.Staff;


import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WfTransactionsAdapter extends RecyclerView.Adapter<WfTransactionsAdapter.ViewHolder> {

    /**
     * Used for inflating views, resolving strings, building dialogs and, in callbacks, casting to
     * the hosting activity.
     */
    private Context context;
    private ArrayList<WFStaffTransactions> modelList;
    /**
     * A value of 2 shows the action buttons on every row. The value is also sent in each DTO, and
     * it decides the DTO's 1 or -1 argument.
     */
    private int userPrivilege;
    /**
     * Passed unchanged into every WFEngeinDTO this adapter builds.
     */
    private int workflowVersion;

    public WfTransactionsAdapter(Context context, ArrayList<WFStaffTransactions> modelList, int userPrivilege, int workflowVersion) {
        this.context = context;
        this.modelList = modelList;
        this.userPrivilege = userPrivilege;
        this.workflowVersion = workflowVersion;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_workflow_pending_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WFStaffTransactions model = modelList.get(position);

        holder.tvStaffName.setText(model.getStaff_name());


        holder.tvStaffApproval.setText(model.getCurrentStaffName());

        // The null check comes first so that equals is never called on a null URL. An empty URL
        // hides the share button just as null does.
        if (model.getReportUrl() != null && !model.getReportUrl().equals("")) {
            holder.tvShare.setVisibility(View.VISIBLE);
        } else {
            holder.tvShare.setVisibility(View.GONE);
        }

        // A new listener is set on each bind. It replaces the one from the holder's previous row
        // and captures this position's model.
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                PDFHandler pdfHandler = new PDFHandler();
                // Passes the row's report URL, together with the adapter's context, to PDFHandler.
                pdfHandler.downloadAndViewPDF(context,model.getReportUrl());



            }
        });


        // Only a status of 1 shows "open". Any other value, for example 0 or 2, shows "closed".
        holder.tvStatus.setText(model.getStatus() == 1 ? context.getString(R.string.open) : context.getString(R.string.closed));

        // Label/value pair 6 fills the period row, pair 4 the start date and pair 5 the end date.
        holder.lblPeriod.setText(model.getTransactionLabelName6());
        holder.tvPeriod.setText(model.getTransactionLabelValue6());

        holder.lblStartDate.setText(model.getTransactionLabelName4());
        holder.tvStartDate.setText(model.getTransactionLabelValue4());

        holder.lblEndDate.setText(model.getTransactionLabelName5());
        holder.tvEndDate.setText(model.getTransactionLabelValue5());

        if((model.getTransactionLabelValue4() == null && model.getTransactionLabelValue5() == null && model.getTransactionLabelName4() == null && model.getTransactionLabelName5() == null)){
            holder.lytDate.setVisibility(View.GONE);
        }else{
            holder.lytDate.setVisibility(View.VISIBLE);
        }


        // This check runs after the one above, and its result is the one that stays. The date
        // block is hidden only when both date values are null, whatever the labels hold.
        if((model.getTransactionLabelValue4() == null && model.getTransactionLabelValue5() == null)){
            holder.lytDate.setVisibility(View.GONE);
        }else{
            holder.lytDate.setVisibility(View.VISIBLE);
        }


        // INVISIBLE rather than GONE keeps the period row's space, so rows with and without a
        // period have the same layout height.
        if (model.getTransactionLabelName6() != null && model.getTransactionLabelValue6() != null) {
            holder.llPeriod.setVisibility(View.VISIBLE);
        } else {
            holder.llPeriod.setVisibility(View.INVISIBLE);
        }


        // Reset on every bind so a recycled holder does not keep action buttons from a row bound
        // under a different result.
        if (userPrivilege == 2) {//the action is done by staff id
            holder.llActions.setVisibility(View.VISIBLE);
        } else {
            holder.llActions.setVisibility(View.GONE);
        }


        // The code passed here (2, 3 or 4) travels unchanged into the DTO's decision argument.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //will approve this request
                confirmDecisionPopupCustomDialog(model, 2);
            }
        });

        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //will reject this request
                confirmDecisionPopupCustomDialog(model, 3);
            }
        });

        holder.ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //will return this request
                confirmDecisionPopupCustomDialog(model, 4);
            }
        });


    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCode, tvWfName, tvStaffName, tvEntryDate, tvStatus, lblPeriod, tvPeriod,
                lblStartDate, tvStartDate, lblEndDate, tvEndDate
                , tvStaffApproval, tvShare;

        private ImageView ivCheck, ivClose, ivReturn;
        private LinearLayout llActions, llPeriod, lytDate;

        /**
         * Each id must exist in row_workflow_pending_1 with a type matching its field, or the
         * assignment fails with a ClassCastException.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvStaffName = itemView.findViewById(R.id.tvStaffName);
            tvEntryDate = itemView.findViewById(R.id.tvEntryDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            llActions = itemView.findViewById(R.id.llActions);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            ivClose = itemView.findViewById(R.id.ivClose);
            ivReturn = itemView.findViewById(R.id.ivReturn);

            lblPeriod = itemView.findViewById(R.id.lbl_period);
            tvPeriod = itemView.findViewById(R.id.tv_period);
            lblStartDate = itemView.findViewById(R.id.lbl_start_date);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            lblEndDate = itemView.findViewById(R.id.lbl_end_date);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);

            lytDate = itemView.findViewById(R.id.lyt_date);
            llPeriod = itemView.findViewById(R.id.llPeriod);
            tvStaffApproval = itemView.findViewById(R.id.tvStaffApproval);
            tvShare = itemView.findViewById(R.id.tvShare);
        }
    }

    private void confirmDecisionPopupCustomDialog(WFStaffTransactions model, int decision) {
        // A fresh dialog is built on every tap. Because it is not cancelable, the back key and
        // outside touches do not close it; only its two buttons do.
        final AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context, R.style.show_message_dialog_theme);
        View confirmPopupDialogView = LayoutInflater.from(context).inflate(R.layout.custom_confirm_with_edit_text_dialog, null);
        TextView confirmDialogButton = confirmPopupDialogView.findViewById(R.id.confirm_ok_popup_dialog_btn);
        TextView cancelDialogButton = confirmPopupDialogView.findViewById(R.id.confirm_cancel_popup_dialog_btn);

        TextView warningLabel = confirmPopupDialogView.findViewById(R.id.warning_label);


        EditText etComment = confirmPopupDialogView.findViewById(R.id.confirm_popup_dialog_title_edit_text);


        confirmDialog.setCancelable(false);
        confirmDialog.setView(confirmPopupDialogView);
        final AlertDialog dialog = confirmDialog.create();
        dialog.show();

        confirmDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a comment of only spaces, such as "   ", becomes "" and is
                // rejected. The warning shows and the dialog stays open for another try.
                if (etComment.getText().toString().trim().equals("")) {
                    warningLabel.setVisibility(View.VISIBLE);

                } else {
                    warningLabel.setVisibility(View.GONE);

                    //will submit the chosen decision for this request
                    startWorkflowEngein(model, etComment.getText().toString().trim(), decision);
                    // The dialog closes as soon as the request is queued. The outcome arrives
                    // later as a message from the callback.
                    dialog.dismiss();
                }

            }
        });

        cancelDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the logged staff, token and language from Settings at call time. The trimmed comment
     * fills the DTO's notes argument.
     */
    private void startWorkflowEngein(WFStaffTransactions model, String notes, int decision) {
        // Requires a logged-in staff. A null here would throw when the DTO is built below.
        Staff loggedStaff = Settings.getInstance(context).getLoggedStaff();

        String token = Settings.getInstance(context).getJwtToken();
        int languageId = Settings.getInstance(context).getLanguage();

        // Arguments are positional. The fifth is 1 when userPrivilege is 2 and -1 otherwise, so
        // privilege 1 sends -1.
        WFEngeinDTO request = new WFEngeinDTO(loggedStaff.getCompanyId(), Integer.valueOf(model.getWorkflow_no()), Integer.valueOf(model.getTrans_serial_no())
                , decision, userPrivilege == 2 ? 1 : -1, loggedStaff.getSTAFF_ID(), userPrivilege, notes, workflowVersion, languageId);

        Call<WFEngein> getCall = ApiCaller.getRequestApi().startWorkflowEngein(token, request);

        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, which lets them touch the UI.
        getCall.enqueue(new Callback<WFEngein>() {
            @Override
            public void onResponse(Call<WFEngein> call, Response<WFEngein> response) {


                Log.d("QWE", "QWE");
                // An HTTP success still depends on keyId. Zero shows the success message and
                // refreshes the host list; any other value shows the server's error messages
                // instead.
                if (response.isSuccessful()) {

                    if (response.body().getKeyId() == 0) {
                        ((BaseActivity) context).showMessage(context.getString(R.string.done_successfully));
                        ((WorkflowStationDetailsActivity) context).updateList();

                    } else {
                        ((BaseActivity) context).showMessage(response.body().getErrorMsgs());
                    }
                } else {
                    ((BaseActivity) context).showMessage(context.getString(R.string.service_problem));

                }
            }

            // Runs on network or conversion failure. The comment dialog is already closed, so the
            // user has to open it again to resubmit.
            @Override
            public void onFailure(Call<WFEngein> call, Throwable t) {
                ((BaseActivity) context).showMessage(context.getString(R.string.service_problem));

            }
        });

    }

}
