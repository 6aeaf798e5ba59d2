/*
 * Loads and lists the transactions of one workflow station for the logged-in staff member.
 * onCreate first reads the staff, token and language from Settings and the privilege and category
 * from the launching Intent. It then requests transactions, because getStaffWfsTransactions builds
 * its request from those fields. Each successful response replaces the RecyclerView's adapter with
 * a new one. updateList reruns the same request without the loading dialog.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.WfTransactionsAdapter;
import ats.ksa.staff.entities.requests.workflow.WFStaffCategories;
import ats.ksa.staff.entities.requests.workflow.WFStaffTransactions;
import ats.ksa.staff.entities.requests.workflow.WFTransactions;
import ats.ksa.staff.entities.requests.workflow.WFTransactionsDTO;
import ats.ksa.staff.entities.staff.Staff;


import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowStationDetailsActivity extends BaseActivity {

    RecyclerView rvTrans;
    int userPrivilege;
    int status;
    WFStaffCategories wfStaffCategories;
    int workflowVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialViews(R.layout.activity_workflow_station_details, getString(R.string.workflow_station), getClass().getSimpleName(), -1, true);
        staff = Settings.getInstance(this).getLoggedStaff();
        JwtToken = Settings.getInstance(this).getJwtToken();
        lang = Settings.getInstance(getContext()).getLanguage();
        rvTrans = findViewById(R.id.rvTrans);
        // A missing extra falls back to privilege 1. The value 2 has a second effect in the
        // request built below.
        userPrivilege = getIntent().getIntExtra("userPrivilege", 1);
        // The Parcelable extra must be present, because the next line dereferences it at once.
        wfStaffCategories = getIntent().getParcelableExtra("WFStaffCategories");
        workflowVersion = wfStaffCategories.getWfs_version_type();
        getStaffWfsTransactions(true);
        Log.d("QWE", "QWE");

    }


    private  void getStaffWfsTransactions(boolean showLoadingDialog) {
        if (showLoadingDialog)
            showLoadingDialog();
        // The sixth argument follows from the privilege. For example, privilege 2 gives 1, while
        // privilege 1, or any other value, gives -1. The third argument is always -1.
        WFTransactionsDTO dto = new WFTransactionsDTO(staff.getCompanyId(),
                staff.getSTAFF_ID(), -1, wfStaffCategories.getWorkflow_no(), userPrivilege,
                (userPrivilege==2)?1:-1, wfStaffCategories.getWfs_version_type(), lang);

        ApiCaller.getRequestApi().getStaffWfsTransactions(JwtToken, dto).enqueue(new Callback<WFTransactions>() {
            @Override
            public void onResponse(Call<WFTransactions> call, Response<WFTransactions> response) {
                // This dismiss runs even when no dialog was shown, as on the updateList path,
                // which passes false.
                dismissLoadingDialog();
                if (response.isSuccessful()){
                    WFTransactions wfTransactions = response.body();

                    // Every reload builds a fresh adapter rather than updating the old one, so the
                    // list is rebuilt from the new response.
                    setupRecyclerView(rvTrans, wfTransactions.getStaffTransactions());
                }else {
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<WFTransactions> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    private void setupRecyclerView(RecyclerView rvTransaction, ArrayList<WFStaffTransactions> transactions) {
        rvTransaction.setLayoutManager(new LinearLayoutManager(this));
        WfTransactionsAdapter wfTransactionsAdapter = new WfTransactionsAdapter(this, transactions, userPrivilege, workflowVersion);
        rvTransaction.setAdapter(wfTransactionsAdapter);
    }

    /**
     * These are filled in onCreate before the first request, and the request builder reads them on
     * every call.
     */
    int lang;
    Staff staff;
    String JwtToken;

    /**
     * Refreshes the list quietly. The new result goes through the same callback and replaces the
     * current adapter.
     */
    public void updateList() {
        getStaffWfsTransactions(false);
    }
}
