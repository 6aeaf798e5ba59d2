/*
 * Shows the logged-in staff member's workflow categories for a privilege chosen in a spinner, and
 * opens a details screen for a tapped row. The staff, token and language are read once in onCreate
 * and reused by every request. On each successful reply, the staffCategories list is cleared and
 * refilled, the adapter is given the privilege, and the adapter is notified. The privilege of the
 * rows on screen is tracked apart from the spinner's choice, so a tapped row opens with the
 * privilege it was loaded for.
 */
package ats.ksa.staff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.WfCategoriesAdapter;
import ats.ksa.staff.adapters.vacations.OnItemClickListener;
import ats.ksa.staff.entities.requests.workflow.WFCategories;
import ats.ksa.staff.entities.requests.workflow.WFCategoriesDTO;
import ats.ksa.staff.entities.requests.workflow.WFStaffCategories;
import ats.ksa.staff.entities.staff.Staff;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowStationActivity extends BaseActivity implements OnItemClickListener {

    private String JwtToken;
    private Staff staff;
    private int lang;
    private CustomSpinner spRequests;
    private RecyclerView rvRequests;
    private WfCategoriesAdapter adapter;
    private ArrayList<WFStaffCategories> staffCategories = new ArrayList<>();
    /**
     * Only selectedUserPrivilege starts at 2. shownUserPrivilege starts at 0 and is set by the
     * first successful reply.
     */
    private int shownUserPrivilege,selectedUserPrivilege = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialViews(R.layout.activity_workflow_station, getString(R.string.workflow_station), getClass().getSimpleName(), -1, true);

        staff = Settings.getInstance(this).getLoggedStaff();
        JwtToken = Settings.getInstance(this).getJwtToken();
        lang = Settings.getInstance(getContext()).getLanguage();

        initUI();
    }

    private void initUI() {
        spRequests = findViewById(R.id.spRequests);
        rvRequests = findViewById(R.id.rvRequests);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rvRequests.setLayoutManager(layoutManager);
        // The adapter is given staffCategories, which each reply clears and refills in place
        // before calling notifyDataSetChanged.
        adapter = new WfCategoriesAdapter(this, staffCategories);
        rvRequests.setAdapter(adapter);
        adapter.setItemClickListener(this);

        ArrayAdapter<CharSequence> typesAdapter =  ArrayAdapter.createFromResource(this,R.array.workflow_type, R.layout.simple_spinner_item);
        typesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spRequests.setAdapter(typesAdapter);
        // Position 1 matches the starting privilege 2 under the position + 1 mapping below.
        spRequests.setSelection(1);


        spRequests.setOnItemSelectedListener(position -> {
            // Maps spinner position to privilege; for example, position 0 gives 1 and position 2
            // gives 3.
            selectedUserPrivilege = position + 1;
            getStaffWfsCategories(selectedUserPrivilege);
        });

        // onResume also loads right after onCreate, so the first display sends two requests for
        // privilege 2.
        getStaffWfsCategories(selectedUserPrivilege);

    }

    /**
     * Each callback captures its own userPrivilege, so a reply applies the privilege it was
     * requested for, even if the spinner changed in the meantime.
     */
    private void getStaffWfsCategories(int userPrivilege) {
        showLoadingDialog();
        // The two -1 arguments are the same in every request; only the privilege varies.
        final WFCategoriesDTO wfCategoriesDTO = new WFCategoriesDTO(
                staff.getCompanyId(),
                staff.getSTAFF_ID(),
                -1,
                userPrivilege,
                -1,
                lang);

        ApiCaller.getRequestApi().getStaffWfsCategories(JwtToken, wfCategoriesDTO).enqueue(new Callback<WFCategories>() {
            @Override
            public void onResponse(Call<WFCategories> call, Response<WFCategories> response) {
                // The dialog is dismissed before the success check so that both branches close it.
                dismissLoadingDialog();
                // A non-successful reply keeps the previous rows and shownUserPrivilege unchanged.
                if (response.isSuccessful()) {
                    staffCategories.clear();
                    WFCategories categories = response.body();
                    // The field keeps the privilege that was requested for the rows now shown.
                    adapter.setUserPrivilege(userPrivilege);
                    shownUserPrivilege = userPrivilege;
                    // This relies on a successful reply carrying a body with a category list.
                    staffCategories.addAll(categories.getStaffCategories());
                    adapter.notifyDataSetChanged();
                } else
                    showMessage(getString(R.string.service_problem));
            }

            @Override
            public void onFailure(Call<WFCategories> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, WorkflowStationDetailsActivity.class);
        // The row object is placed in the extra directly, which requires WFStaffCategories to be
        // Serializable or Parcelable.
        intent.putExtra("WFStaffCategories", staffCategories.get(position));
        // shownUserPrivilege is sent instead of selectedUserPrivilege because a failed switch
        // leaves the spinner ahead of the rows. For example, if a switch to 3 fails, rows loaded
        // for 2 still open with 2.
        intent.putExtra("userPrivilege",shownUserPrivilege);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the spinner's privilege each time the screen returns, for example from the
        // details screen.
        getStaffWfsCategories(selectedUserPrivilege);
    }
}
