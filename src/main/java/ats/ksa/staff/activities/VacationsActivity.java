/*
 * Lists the logged-in staff member's vacations, filtered by the leave-type, status and resumptions
 * spinners, and shows the yearly leave balance above the list. Loading runs as a chain:
 * getLeavesTypes fills the leave-type spinner, getAnnualAmount then sets the balance text, and
 * getVacations then fetches the rows into the adapter created once in init. A status or
 * resumptions change restarts the whole chain, while a leave-type change and each onResume run
 * only getVacations. getLeaveTypesForAdapter runs alongside the chain and hands full LeaveType
 * objects to the adapter.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.JsonToObject;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.utils.Utils;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.requests.VacationRequestActivity;
import ats.ksa.staff.adapters.vacations.VacationsAdapter;
import ats.ksa.staff.entities.LeaveType;
import ats.ksa.staff.entities.staff.Staff;
import ats.ksa.staff.entities.vacations.Vacation;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VacationsActivity extends BaseActivity {

    private RecyclerView listVacations;
    private VacationsAdapter adapter;
    private TextViewCustom tvVacationsAnnualAmount;
    private CustomSpinner spinnerLeaveType, spinnerStatus, spinnerResumptions;
    /**
     * Filled only by getLeaveTypesForAdapter's reply, and null before that reply arrives.
     */
    List<LeaveType> leaveTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initialViews(R.layout.activity_vacations,getString(R.string.vacations), getClass().getSimpleName(),-1, true);
        listVacations = findViewById(R.id.rvVacations);
        listVacations.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once and kept. Later loads pass data in through addVacations and
        // setLeaveTypes instead of replacing it.
        adapter = new VacationsAdapter(getContext());
        listVacations.setAdapter(adapter);

        tvVacationsAnnualAmount = findViewById(R.id.tvVacationsAnnualAmount);
        spinnerLeaveType = findViewById(R.id.spinnerLeaveType);
        spinnerStatus = findViewById(R.id.spinnerStatus);
        spinnerResumptions = findViewById(R.id.spinnerResumptions);

        ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(this,
                R.array.vacations_status, R.layout.simple_spinner_item);
        statusAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(statusAdapter);

        // Position 2 is preselected before the listener is attached. Because getVacations sends
        // the status spinner's position as the status, the first load already filters by status 2.
        spinnerStatus.setSelection(2);
        spinnerStatus.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
            @Override
            public void onSelectItemListenerByUser(int selection) {
                // A status change reloads the leave types and the balance as well as the
                // vacations. The chain ends in getVacations, which reads the new status position.
                getLeavesTypes();
            }
        });

        ArrayAdapter<CharSequence> resumptionsAdapter = ArrayAdapter.createFromResource(this,
                R.array.resumptions, R.layout.simple_spinner_item);
        resumptionsAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerResumptions.setAdapter(resumptionsAdapter);

        // A resumptions change also restarts the full chain. Its position reaches the request as
        // isActualReturnDate.
        spinnerResumptions.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
            @Override
            public void onSelectItemListenerByUser(int selection) {
                getLeavesTypes();
            }
        });

        getLeavesTypes();


        findViewById(R.id.llNewRequest).setOnClickListener(view -> {
            Utils.animateClickingButton(view);
            goToActivity(VacationRequestActivity.class, true);
        });

        findViewById(R.id.llResumptions).setOnClickListener(view -> {
            Utils.animateClickingButton(view);
            goToActivity(ResumptionsActivity.class, true);
        });

        // This call runs in parallel with the chain started above, with no ordering between them.
        // The adapter may therefore get its leave types before or after its vacation rows.
        getLeaveTypesForAdapter();
    }

    /**
     * The loading dialog stays open on success. The later steps in the chain dismiss it.
     */
    private void getLeavesTypes() {
        showLoadingDialog();
        final Staff loggedStaff = Settings.getInstance(this).getLoggedStaff();
        int langId = Settings.getInstance(getContext()).getLanguage();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", loggedStaff.getCompanyId());
        jsonObject.addProperty("langId", langId);

        ApiCaller.getRequestApi().getLeavesTypes(Settings.getInstance(this).getJwtToken(), jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray array = new JSONArray(response.body().toString());
                    // An empty type list stops the chain: no spinner is filled, and neither the
                    // balance nor the vacations are requested.
                    if (array.length() == 0) {
                        dismissLoadingDialog();
                        showMessage(getString(R.string.service_problem),"FINISH");
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    // Index 0 is the "all" entry, so spinner position 3 is reply element 2.
                    // getVacations sends that position as leaveCode, not any code from the reply.
                    list.add(getString(R.string.all));
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getJSONObject(i).optString("leave_desc"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                    spinnerLeaveType.setAdapter(adapter);

                    // A leave-type change reloads only the vacations and keeps the current balance
                    // and type list.
                    spinnerLeaveType.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
                        @Override
                        public void onSelectItemListenerByUser(int selection) {
                            getVacations();
                        }
                    });

                    // This continues the chain while the loading dialog shown above is still open.
                    getAnnualAmount();
                } catch (Exception ignored) {
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A failed type request also resets the balance text to 0 days, even though the
                // balance itself was never requested.
                tvVacationsAnnualAmount.setText(getString(R.string.annual_vacations_ammount)+" : 0 " + getString(R.string.day));
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    /**
     * Only the first element of the reply is used for the balance; any further elements are
     * ignored.
     */
    private void getAnnualAmount() {
        showLoadingDialog();
        Staff loggedStaff = Settings.getInstance(this).getLoggedStaff();
        int langId = Settings.getInstance(getContext()).getLanguage();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", loggedStaff.getCompanyId());
        jsonObject.addProperty("staffId", loggedStaff.getSTAFF_ID());
        jsonObject.addProperty("langId", langId);

        ApiCaller.getRequestApi().getAnnualVacationsAmount(Settings.getInstance(this).getJwtToken(), jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray array = new JSONArray(response.body().toString());
                    // An empty reply shows 0 days and ends the chain here without calling
                    // getVacations. The list keeps whatever onResume or an earlier load put there.
                    if (array.length() == 0) {
                        tvVacationsAnnualAmount.setText(getString(R.string.annual_vacations_ammount)+" : 0 " + getString(R.string.day));
                        dismissLoadingDialog();
                        return;
                    }
                    // optInt yields 0 when leave_balance is missing. For example, an element
                    // {"leave_balance": 21} shows the label followed by " : 21 " and the day word.
                    int leaveBalance = array.getJSONObject(0).optInt("leave_balance");
                    tvVacationsAnnualAmount.setText(getString(R.string.annual_vacations_ammount)+" : "+leaveBalance+" " + getString(R.string.day));
                    // The loading dialog is left for getVacations to dismiss.
                    getVacations();
                } catch (Exception ignored) {
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                tvVacationsAnnualAmount.setText(getString(R.string.annual_vacations_ammount)+" : 0 " + getString(R.string.day));
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen and also right after the first onCreate, before the
        // leave-type chain has replied.
        getVacations();
    }

    private void getVacations() {
        showLoadingDialog();
        Staff loggedStaff = Settings.getInstance(this).getLoggedStaff();
        int langId = Settings.getInstance(getContext()).getLanguage();
        // Both position 0 ("all") and the -1 a spinner reports when it has no adapter or no items
        // become -1. Example: status position 2 sends 2, while an unfilled leave-type spinner
        // sends -1.
        int leaveCode = spinnerLeaveType.getSelectedItemPosition() > 0 ? spinnerLeaveType.getSelectedItemPosition() : -1;
        int status = spinnerStatus.getSelectedItemPosition() > 0 ? spinnerStatus.getSelectedItemPosition() : -1;
        int isActualReturnDate = spinnerResumptions.getSelectedItemPosition() > 0 ? spinnerResumptions.getSelectedItemPosition() : -1;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", loggedStaff.getCompanyId());
        jsonObject.addProperty("staffId", loggedStaff.getSTAFF_ID());
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("langId", langId);
        jsonObject.addProperty("leaveCode", leaveCode);
        jsonObject.addProperty("isActualReturnDate", isActualReturnDate);
        ApiCaller.getRequestApi().getVacations(Settings.getInstance(this).getJwtToken(), jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray array = new JSONArray(response.body().toString());
                    if (array.length() == 0) {
                        dismissLoadingDialog();
                        // An empty list is still passed to the adapter, the same as in the catch
                        // below, so the adapter is not left with the previous filter's data.
                        adapter.addVacations(new ArrayList<>());
                        return;
                    }
                    List<Vacation> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Vacation vacation = new Vacation(array.getJSONObject(i));
                        list.add(vacation);
                    }
                    adapter.addVacations(list);
                    dismissLoadingDialog();
                } catch (Exception ignored) {
                    adapter.addVacations(new ArrayList<>());
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure leaves the adapter's current rows in place.
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    /**
     * Calls getLeaveTypes, a different endpoint from getLeavesTypes, and also sends staffId. It
     * shows no loading dialog of its own but calls dismissLoadingDialog when it finishes.
     */
    private void getLeaveTypesForAdapter() {
        int langId = Settings.getInstance(getContext()).getLanguage();
        Staff loggedStaff = Settings.getInstance(this).getLoggedStaff();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", loggedStaff.getCompanyId());
        jsonObject.addProperty("staffId", loggedStaff.getSTAFF_ID());
        jsonObject.addProperty("langId", langId);

        ApiCaller.getRequestApi().getLeaveTypes(Settings.getInstance(this).getJwtToken(), jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray array = new JSONArray(response.body().toString());
                    leaveTypes = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        LeaveType leaveType = new LeaveType();
                        // JsonToObject.setValues fills each new LeaveType from its reply object.
                        // An empty reply gives an empty list, which is still passed to the
                        // adapter.
                        JsonToObject.setValues(array.getJSONObject(i),leaveType);
                        leaveTypes.add(leaveType);
                    }
                    adapter.setLeaveTypes(leaveTypes);
                    dismissLoadingDialog();
                } catch (Exception ignored) {
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

}
