/*
 * Lists the logged-in staff member's evaluations from the staff object held in Settings, with no
 * network call.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.EvaluationsAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class EvaluationActivity extends BaseActivity {

    private Staff staff;
    private RecyclerView rvExperiences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init and fillEvaluation. fillEvaluation needs both this and the list view
        // that init finds.
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init();
        fillEvaluation();
    }

    private void init() {
        initialViews(R.layout.fragment_experiances, getString(R.string.staff_performance), this.getClass().getSimpleName(), -1, true);
        rvExperiences = findViewById(R.id.rvExperiences);
        rvExperiences.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillEvaluation() {
        // Without an evaluation list, no adapter is set and the list view stays empty.
        if (staff.getEvaluateList() == null) return;
        EvaluationsAdapter adapter = new EvaluationsAdapter(getContext(), staff.getEvaluateList());
        rvExperiences.setAdapter(adapter);
    }

}
