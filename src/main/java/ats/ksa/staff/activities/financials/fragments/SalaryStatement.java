/*
 * Fragment that shows the logged-in staff member's salary for one month: totals, plus separate
 * lists of allowances and deductions. On creation it requests the salary with year and month both
 * -1, then moves the year and month spinners to the period the response reports. After that, when
 * the user picks either spinner, it requests the period formed by both spinners' positions. A
 * response is drawn into the text views and lists. An empty or unreadable response instead wipes
 * the screen through clearPeriod. Both network callbacks stop early if the fragment is no longer
 * attached, so detached views are never touched.
 */
package ats.ksa.staff.activities.financials.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.personal_info.fragments.BaseFragment;
import ats.ksa.staff.adapters.AllowancesDeductionsAdapter;
import ats.ksa.staff.entities.salary.AllowanceDeduction;
import ats.ksa.staff.entities.salary.Salary;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalaryStatement extends BaseFragment {


    private Staff staff;
    TextViewCustom tvNetSalary;
    TextViewCustom tvAllowances;
    TextViewCustom tvDeductions;
    TextViewCustom tvWorkingDays;
    RecyclerView rvAllowances;
    RecyclerView rvDeductions;
    CustomSpinner spinnerMonth;
    CustomSpinner spinnerYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_salary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored in the field, although getSalaryInfo reads the logged staff again on its own.
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        // Passing -1 for both means no period is chosen, which makes the response handler set the
        // spinners from the returned record.
        getSalaryInfo(-1, -1);
    }

    //Init the displayed elements
    private void init(View view) {

        spinnerMonth = view.findViewById(R.id.spinnerMonth);
        spinnerYear = view.findViewById(R.id.spinnerYear);
        // Month names come from a resource array, and position 0 maps to month 1 when a request is
        // built.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.months, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(adapter);

        List<String> years = new ArrayList<>();
        // Years run from 1995 up to the current year inclusive, so spinner position p always
        // stands for year 1995 + p.
        for (int i = 1995; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
            years.add(i + "");
        }
        ArrayAdapter<String> yearsAdapter = new ArrayAdapter<>(getContext(),
                R.layout.simple_spinner_item, years);
        yearsAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(yearsAdapter);
        // Both listeners read both spinners' current positions, so changing either one requests
        // the combined year and month.
        spinnerMonth.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
            @Override
            public void onSelectItemListenerByUser(int selectedPosition) {
                // Example: year position 3 and month position 0 request year 1998, month 1.
                getSalaryInfo(spinnerYear.getSelectedItemPosition()+1995,spinnerMonth.getSelectedItemPosition()+1);
            }
        });

        spinnerYear.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
            @Override
            public void onSelectItemListenerByUser(int selectedPosition) {
                getSalaryInfo(spinnerYear.getSelectedItemPosition()+1995,spinnerMonth.getSelectedItemPosition()+1);
            }
        });

        tvNetSalary = view.findViewById(R.id.tvNetSalary);
        tvAllowances = view.findViewById(R.id.tvAllowances);
        tvDeductions = view.findViewById(R.id.tvDeductions);
        tvWorkingDays = view.findViewById(R.id.tvWorkingDays);
        rvAllowances = view.findViewById(R.id.rvAllowances);
        // Layout managers are set once here, and each response only swaps the adapters.
        rvAllowances.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDeductions = view.findViewById(R.id.rvDeductions);
        rvDeductions.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getSalaryInfo(final int yearNO, final int monthNO) {

        // Each handled branch in the callbacks below dismisses this dialog.
        showLoadingDialog();
        Staff staff = Settings.getInstance(getContext()).getLoggedStaff();
        int langID = Settings.getInstance(getContext()).getLanguage();

        JsonObject object = new JsonObject();

        // yearNo and monthNO are sent exactly as given, including -1 on the first load.
        object.addProperty("companyNo", staff.getCompanyId());
        object.addProperty("staffId", staff.getSTAFF_ID());
        object.addProperty("yearNo", yearNO);
        object.addProperty("monthNO", monthNO);
        object.addProperty("langId", langID);

        // The JWT token goes along with the JSON body, and enqueue returns at once, with the
        // result arriving in the callbacks.
        ApiCaller.getRequestApi().getStaffSalaryInfo(Settings.getInstance(getContext()).getJwtToken(), object).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Views, getString and getContext are only valid while the fragment is attached,
                // so a late response is dropped.
                if (getActivity() == null || !isAdded())
                    return;
                try {
                    // The Gson array is re-parsed as org.json because Salary is built from a
                    // JSONObject; a null body throws here and lands in the catch.
                    JSONArray responseArr = new JSONArray(response.body().toString());
                    // No record for the period, so the old figures are wiped rather than left
                    // looking current.
                    if (responseArr.length() == 0) {
                        clearPeriod();
                        dismissLoadingDialog();
                        return;
                    }

                    // Only the first element of the array is read.
                    Salary salary = new Salary(responseArr.getJSONObject(0));
                    // Initial load only: a returned year of 1998 and month of 3 select year
                    // position 3 and month position 2.
                    if (yearNO == -1 && monthNO == -1) {
                        spinnerYear.setSelection(salary.getYear() - 1995);
                        spinnerMonth.setSelection(salary.getMonth() - 1);
                    }
                    tvNetSalary.setText("" + salary.getNet_salary());
                    tvAllowances.setText("" + salary.getAllowances());
                    tvDeductions.setText("" + salary.getDeductions());
                    tvWorkingDays.setText("" + salary.getWorking_days());

                    List<AllowanceDeduction> allowances = new ArrayList<>();
                    List<AllowanceDeduction> deductions = new ArrayList<>();

                    // Type 1 goes to allowances and type 2 to deductions; any other type appears
                    // in neither list.
                    for (int i = 0; i < salary.getSal_dtl_info().size(); i++) {
                        AllowanceDeduction allowanceDeduction = salary.getSal_dtl_info().get(i);
                        if (allowanceDeduction.getTransaction_type() == 1)
                            allowances.add(allowanceDeduction);
                        else if (allowanceDeduction.getTransaction_type() == 2)
                            deductions.add(allowanceDeduction);
                    }

                    // A fresh adapter per response replaces whatever list was shown before.
                    AllowancesDeductionsAdapter allowanceAdapter = new AllowancesDeductionsAdapter(getContext(), allowances);
                    rvAllowances.setAdapter(allowanceAdapter);
                    AllowancesDeductionsAdapter deductionsAdapter = new AllowancesDeductionsAdapter(getContext(), deductions);
                    rvDeductions.setAdapter(deductionsAdapter);
                    dismissLoadingDialog();
                } catch (Exception e) {
                    clearPeriod();
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    /** Clears every figure and both lists, so nothing of the previously shown period remains. */
    private void clearPeriod() {
        tvNetSalary.setText("");
        tvAllowances.setText("");
        tvDeductions.setText("");
        tvWorkingDays.setText("");
        rvAllowances.setAdapter(null);
        rvDeductions.setAdapter(null);
    }
}
