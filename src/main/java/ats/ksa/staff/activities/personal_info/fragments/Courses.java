/*
 * Courses page with a skill-type filter. On view creation it first shows the courses already held
 * on the logged-in staff object, then fetches the skill types and fills the spinner with an "all"
 * entry followed by one entry per type. Picking a spinner entry calls getCourses, which requests
 * the staff member's courses for that type, stores the result back on the staff object and redraws
 * the list through fillCourses. skillTypes runs parallel to the spinner entries, offset by one for
 * the "all" entry.
 */
package ats.ksa.staff.activities.personal_info.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.CoursesAdapter;
import ats.ksa.staff.entities.staff.Course;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Courses extends BaseFragment {
    private RecyclerView rvCourses;
    private CustomSpinner filterSpinner;
    private Staff staff;
    /**
     * skill_type values in response order; index i matches spinner position i + 1.
     */
    private List<Integer> skillTypes;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_experiances_with_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        fillCourses();
        // Runs after fillCourses, so cached courses show while the skill types load.
        getSkillTypes();
    }

    private void init(View view) {
        rvCourses = view.findViewById(R.id.rvExperiences);
        filterSpinner = view.findViewById(R.id.filterSpinner);
        rvCourses.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillCourses() {
        // With no cached list the RecyclerView keeps whatever adapter it had.
        if (staff.getCourseList() == null)
            return;
        CoursesAdapter adapter = new CoursesAdapter(getContext(), staff.getCourseList());
        rvCourses.setAdapter(adapter);
    }

    private void getSkillTypes() {
        showLoadingDialog();
        // Local copy re-read from Settings; it shadows the staff field.
        Staff staff = Settings.getInstance(getActivity()).getLoggedStaff();
        int lang = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("langId", lang);
        List<String> spinnerArray = new ArrayList<>();
        // Reset on every call so its positions match the new spinner entries.
        skillTypes = new ArrayList<>();
        ApiCaller.getRequestApi().getSkillTypes(Settings.getInstance(getActivity()).getJwtToken(), jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The response may arrive after the fragment has left its activity; this guard
                // stops any view or resource access then.
                if (getActivity() == null || !isAdded())
                    return;
                dismissLoadingDialog();
                try {
                    // Retrofit gives a null body for non-2xx responses; the catch below then shows
                    // the service-problem message.
                    JSONArray array = new JSONArray(response.body().toString());
                    // An empty list is treated as a service problem, and the spinner gets no
                    // adapter.
                    if (array.length() == 0) {
                        dismissLoadingDialog();
                        showMessage(getString(R.string.service_problem));
                        return;
                    }
                    spinnerArray.add(getString(R.string.all));
                    // e.g. [{skiil_desc:"A",skill_type:7},{skiil_desc:"B",skill_type:9}] gives
                    // spinner entries all, A, B and skillTypes [7, 9]; a missing key gives an
                    // empty label or 0 through optString and optInt.
                    for (int i = 0; i < array.length(); i++) {
                        spinnerArray.add(array.getJSONObject(i).optString("skiil_desc"));
                        skillTypes.add(array.getJSONObject(i).optInt("skill_type"));
                    }

                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, spinnerArray);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
                    filterSpinner.setAdapter(spinnerArrayAdapter);
                    // Every selection, including all, sends a fresh course request.
                    filterSpinner.setOnItemSelectedListener(position -> {
                        getCourses();
                    });

                } catch (Exception e) {
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                dismissLoadingDialog();
                // Network errors and unparseable responses both end in the same service-problem
                // message.
                showMessage(getString(R.string.service_problem));
            }
        });
        Log.d("QWE", "" + spinnerArray.size());
    }

    /**
     * Position 0 ("all") sends -1. Any other position sends the skill_type of that entry in the
     * skill-type response, e.g. position 3 sends the third entry's skill_type.
     */
    private void getCourses() {
        showLoadingDialog();
        int skillId = -1;
        if (filterSpinner.getSelectedItemPosition() > 0)
            skillId = skillTypes.get(filterSpinner.getSelectedItemPosition() - 1);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("skillType", skillId);
        jsonObject.addProperty("langId", Settings.getInstance(getActivity()).getLanguage());
        ApiCaller.getRequestApi().getStaffCourses(Settings.getInstance(getActivity()).getJwtToken(), jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null || !isAdded())
                    return;
                dismissLoadingDialog();
                try {
                    JSONArray array = new JSONArray(response.body().toString());
                    List<Course> courseList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        courseList.add(new Course(array.getJSONObject(i)));
                    }
                    // Replaces the course list on the shared staff object, so fillCourses redraws
                    // from the new data.
                    staff.setCourseList(courseList);
                    fillCourses();
                } catch (Exception e) {
                    // On a parse failure the list is cleared rather than left showing courses from
                    // the previous filter.
                    rvCourses.setAdapter(null);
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
