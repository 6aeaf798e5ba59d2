/*
 * Lists the logged-in staff member's job history from the staff object held in Settings, with no
 * network call.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.JobHistoriyAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class JobHistory extends BaseActivity {

    private Staff staff;
    private RecyclerView rvJobHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init and fillJobHistory. fillJobHistory needs this and the list view that
        // init finds.
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init();
        fillJobHistory();
    }

    private void init() {
        // Shares the experiences layout. rvJobHistory holds its rvExperiences view.
        initialViews(R.layout.fragment_experiances, getString(R.string.job_history), this.getClass().getSimpleName(), -1, true);
        rvJobHistory = findViewById(R.id.rvExperiences);
        rvJobHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillJobHistory() {
        // The history list goes to the adapter as returned, with no null or empty check here.
        JobHistoriyAdapter adapter = new JobHistoriyAdapter(getContext(), staff.getJobHistories());
        rvJobHistory.setAdapter(adapter);
    }
}
