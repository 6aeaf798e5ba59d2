/*
 * Lists the logged-in staff member's overtime records, filtered by a status chosen in a spinner.
 * init sets up the list and fills the spinner from the overtime_status array. It attaches a
 * listener that reloads the list on each selection. onViewCreated makes no request itself, so
 * loading happens only through that listener, which Android's Spinner also calls for its initial
 * selection. Each reply either clears the list or replaces it with a new adapter, and any error
 * clears it as well.
 */
package ats.ksa.staff.activities.financials.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.personal_info.fragments.BaseFragment;
import ats.ksa.staff.adapters.OvertimesAdapter;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Overtime extends BaseFragment {

    private Staff staff;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_overtime, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);

    }

    RecyclerView rvOvertimes;
    CustomSpinner spinnerStatus;

    private void init(View view) {

        rvOvertimes = view.findViewById(R.id.rvOvertimes);
        // The layout manager is set once here, so later calls only swap adapters.
        rvOvertimes.setLayoutManager(new LinearLayoutManager(getContext()));

        spinnerStatus = view.findViewById(R.id.spinnerStatus);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.overtime_status, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(adapter);
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is sent as the status code. The item order in
                // overtime_status therefore fixes the codes: the first item sends 0, the second 1,
                // and so on. Year and month are both sent as -1.
                getOvertimes(-1, -1, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getOvertimes(int yearNo, int monthNo, int status) {
        showLoadingDialog();
        // Reads the staff again from Settings instead of using the field, so each request uses the
        // currently stored login.
        Staff staff = Settings.getInstance(getContext()).getLoggedStaff();
        int lang = Settings.getInstance(getContext()).getLanguage();

        JsonObject body = new JsonObject();
        body.addProperty("companyNo", staff.getCompanyId());
        body.addProperty("staffId", staff.getSTAFF_ID());
        body.addProperty("langId", lang);
        body.addProperty("yearNo", yearNo);
        // The key is spelled monthNO, with a capital O, and must match what the server expects.
        body.addProperty("monthNO", monthNo);
        body.addProperty("status", status);

        ApiCaller.getRequestApi().getOvertimesInfo(Settings.getInstance(getContext()).getJwtToken(), body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Stops if the fragment is detached, because getString and the views need an
                // attached fragment.
                if (getActivity() == null || !isAdded())
                    return;
                try {
                    JSONArray overtimes = new JSONArray(response.body().toString());
                    // An empty result clears any list left from a previous status and shows no
                    // message.
                    if (overtimes.length() == 0) {
                        rvOvertimes.setAdapter(null);
                        dismissLoadingDialog();
                        return;
                    }
                    List<ats.ksa.staff.entities.Overtime> list = new ArrayList<>();
                    // One bad element throws out of the loop. The catch then clears the list and
                    // shows the service-problem message.
                    for (int i = 0; i < overtimes.length(); i++)
                        list.add(new ats.ksa.staff.entities.Overtime(overtimes.getJSONObject(i)));

                    // Every successful reply builds a new adapter, so the list always shows
                    // exactly the latest status's rows.
                    OvertimesAdapter adapter = new OvertimesAdapter(getContext(), list);
                    rvOvertimes.setAdapter(adapter);

                    dismissLoadingDialog();
                } catch (Exception e) {
                    // Clears the list on error, so rows from an earlier status are not left
                    // showing under the new selection.
                    rvOvertimes.setAdapter(null);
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
