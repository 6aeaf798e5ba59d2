/*
 * Lists the logged-in staff member's resumption records, requested from the service with company,
 * staff, language and a status value, while the leave serial and transaction type are always -1.
 * The list loads with status -1 on creation and again whenever the status spinner reports a
 * selection, and each answer replaces the adapter.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.ResumptionsAdapter;
import ats.ksa.staff.entities.Resumption;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResumptionsActivity extends BaseActivity {
    RecyclerView rvResumptions;
    CustomSpinner spinnerStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getResumptions(-1);
    }

    private void init() {
        initialViews(R.layout.activity_resumptions, getString(R.string.resumption), getClass().getSimpleName(), -1
                , true);
        spinnerStatus = findViewById(R.id.spinnerStatus);
        // Status choices come from the vacations_status array; the selected position is sent as
        // the status value, except the first entry, which sends -1 like the first load.
        ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(this, R.array.vacations_status, R.layout.simple_spinner_item);
        statusAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(statusAdapter);

        spinnerStatus.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
            @Override
            public void onSelectItemListenerByUser(int position) {
                if (position == 0)
                    getResumptions(-1);
                else
                    getResumptions(position);
            }
        });

        rvResumptions = findViewById(R.id.rvResumptions);
        rvResumptions.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Each call shows the dialog and reads the staff record from Settings again; every path
     * through the callback dismisses the dialog.
     */
    private void getResumptions(int status) {
        showLoadingDialog();
        Staff staff = Settings.getInstance(this).getLoggedStaff();
        int langNo = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("langId", langNo);
        jsonObject.addProperty("status", status);
        // leaveSerialId and transType are fixed at -1, so only status changes between calls.
        jsonObject.addProperty("leaveSerialId", -1);
        jsonObject.addProperty("transType", -1);

        Call<JsonArray> call = ApiCaller.getRequestApi().getResumptions(Settings.getInstance(this).getJwtToken(), jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // An empty result clears the previous list, so a filter with no matches shows
                    // nothing instead of the last result.
                    if (jsonArray.length() == 0) {
                        rvResumptions.setAdapter(null);
                        dismissLoadingDialog();
                        return;
                    }
                    List<Resumption> resumptions = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        resumptions.add(new Resumption(jsonArray.getJSONObject(i)));
                    }
                    // The adapter also gets the staff code from the same record used for the
                    // request.
                    ResumptionsAdapter adapter = new ResumptionsAdapter(getContext(), resumptions, staff.getSTAFF_CODE());
                    rvResumptions.setAdapter(adapter);
                    dismissLoadingDialog();
                } catch (Exception ex) {
                    // An error answer (no body) or a parse error clears the list and says so.
                    rvResumptions.setAdapter(null);
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure leaves the previous list on screen, unlike an error answer,
                // which clears it.
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }
}
