/*
 * Lists the logged-in staff member's loans fetched from the web service, filtered by a status
 * picked in a spinner. The first request runs on create with the spinner at position 1. Each later
 * user choice sends a new request. A response replaces the list, or clears it when the result is
 * empty or unreadable. A loading dialog opens before each request and closes on every callback
 * path.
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
import ats.ksa.staff.adapters.LoansAdapter;
import ats.ksa.staff.entities.Loan;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoansActivity extends BaseActivity {

    RecyclerView rvLoans;
    CustomSpinner spinnerStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getLoans();
    }

    private void init() {
        initialViews(R.layout.activity_loans, getString(R.string.loans), this.getClass().getSimpleName(), -1, true);
        spinnerStatus = findViewById(R.id.spinnerStatus);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.loan_status, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(adapter);
        // Position 1 is the status the first request sends.
        spinnerStatus.setSelection(1);
        spinnerStatus.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
            @Override
            public void onSelectItemListenerByUser(int position) {
                // Each user choice reloads with the new status; earlier requests are not
                // cancelled.
                getLoans();
            }
        });

        rvLoans = findViewById(R.id.rvLoans);
        rvLoans.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getLoans() {
        showLoadingDialog();
        // Position 0 is sent as -1; any other position is sent as itself, so position 2 sends
        // status 2.
        int status = spinnerStatus.getSelectedItemPosition() > 0 ? spinnerStatus.getSelectedItemPosition() : -1;
        Staff staff = Settings.getInstance(this).getLoggedStaff();
        int lang = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("langId", lang);
        // The token is read from Settings on every call, so each request carries the current one.
        Call<JsonArray> call = ApiCaller.getRequestApi().getLoans(Settings.getInstance(LoansActivity.this).getJwtToken(), jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> jsonArrayResponse) {
                try {
                    // A null body throws here. The catch clears the list and shows the
                    // service-problem message.
                    JSONArray array = new JSONArray(jsonArrayResponse.body().toString());
                    // Clearing the adapter removes loans of an earlier status when the new status
                    // has none.
                    if (array.length() == 0) {rvLoans.setAdapter(null);dismissLoadingDialog(); return;}
                    List<Loan> loans = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // One element that fails to parse sends the whole response into the catch
                        // below.
                        Loan loan = new Loan(array.getJSONObject(i));
                        loans.add(loan);
                    }

                    LoansAdapter adapter = new LoansAdapter(getContext(), loans);
                    rvLoans.setAdapter(adapter);
                    dismissLoadingDialog();
                } catch (Exception ignored) {rvLoans.setAdapter(null);dismissLoadingDialog();showMessage(getString(R.string.service_problem));}
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A failed request leaves the previous list on screen, unlike the onResponse error
                // path, which clears it.
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }
}
