/*
 * Shows the logged-in staff member's actual salary as two lists, allowances and deductions, each
 * ending in a total row. onViewCreated binds the lists and their sections and then requests the
 * salary rows once. The callback sorts each row by type into one of the lists, adds up its amount,
 * and appends a total. A section whose list has no rows is hidden. The loading dialog is dismissed
 * on every path except when the fragment is already detached.
 */
package ats.ksa.staff.activities.financials.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.personal_info.fragments.BaseFragment;
import ats.ksa.staff.adapters.AllowancesDeductionsAdapter;
import ats.ksa.staff.entities.salary.AllowanceDeduction;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalaryDetails extends BaseFragment {

    private Staff staff;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.salary_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        // getActualSalary must follow init, because its callback writes to the RecyclerViews and
        // sections that init binds.
        getActualSalary();

    }

    private RecyclerView rvAllowances;
    private RecyclerView rvDeductions;
    /**
     * These wrap each list, so a section with no rows can be hidden as a whole.
     */
    private LinearLayout llAllowances, llDeductions;

    private void init(View view) {
        rvAllowances = view.findViewById(R.id.rvAllowances);
        rvAllowances.setLayoutManager(new LinearLayoutManager(getContext()));

        rvDeductions = view.findViewById(R.id.rvDeductions);
        rvDeductions.setLayoutManager(new LinearLayoutManager(getContext()));

        llAllowances = view.findViewById(R.id.llAllowances);
        llDeductions = view.findViewById(R.id.llDeductions);
    }

    private void getActualSalary() {
        showLoadingDialog();
        Staff staff = Settings.getInstance(getContext()).getLoggedStaff();

        JsonObject body = new JsonObject();
        body.addProperty("companyNo", staff.getCompanyId());
        body.addProperty("staffId", staff.getSTAFF_ID());
        body.addProperty("langId", Settings.getInstance(getContext()).getLanguage());

        ApiCaller.getRequestApi().getStaffActualSalary(Settings.getInstance(getContext()).getJwtToken(), body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Skips a reply that arrives after the fragment is detached, because getString and
                // the views need an attached fragment.
                if (getActivity() == null || !isAdded())
                    return;
                try {
                    JSONArray salaries = new JSONArray(response.body().toString());
                    // An empty array clears both lists, keeps both sections visible, and shows no
                    // message.
                    if (salaries.length() == 0) {
                        rvAllowances.setAdapter(null);
                        rvDeductions.setAdapter(null);
                        dismissLoadingDialog();
                        return;
                    }
                    List<AllowanceDeduction> listAllowances = new ArrayList<>();
                    List<AllowanceDeduction> listDeductions = new ArrayList<>();
                    // The totals are ints, built up in the same loop that fills the two lists.
                    int sumAllowances = 0;
                    int sumDeductions = 0;
                    // Type 1 is an allowance, type 2 a deduction
                    for (int i = 0; i < salaries.length(); i++) {
                        AllowanceDeduction m = new AllowanceDeduction(salaries.getJSONObject(i), true);
                        // Rows whose type is neither 1 nor 2 go into neither list and count toward
                        // neither total.
                        if (m.getTransaction_type() == 1) {
                            listAllowances.add(m);
                            sumAllowances += m.getTransaction_amount();
                        } else if (m.getTransaction_type() == 2) {
                            listDeductions.add(m);
                            sumDeductions += m.getTransaction_amount();
                        }

                    }
                    // The total row is appended last. For example, allowance rows of 3000 and 500
                    // give a list of three rows, the last labelled total with 3500.
                    if (listAllowances.size() > 0)
                        listAllowances.add(new AllowanceDeduction(getString(R.string.total), sumAllowances));
                    else llAllowances.setVisibility(View.GONE);
                    if (listDeductions.size() > 0)
                        listDeductions.add(new AllowanceDeduction(getString(R.string.total), sumDeductions));
                    else llDeductions.setVisibility(View.GONE);
                    // An adapter is set even for a list with no rows. Its section was hidden
                    // above, so nothing shows for it.
                    AllowancesDeductionsAdapter adapterA = new AllowancesDeductionsAdapter(getContext(), listAllowances);
                    rvAllowances.setAdapter(adapterA);
                    AllowancesDeductionsAdapter adapterD = new AllowancesDeductionsAdapter(getContext(), listDeductions);
                    rvDeductions.setAdapter(adapterD);

                    dismissLoadingDialog();
                } catch (Exception e) {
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

}
