/*
 * Job-history page: when its view is created it lists the logged-in staff member's job histories
 * in a vertical RecyclerView through JobHistoriyAdapter, reading them from the staff object in
 * Settings.
 */
package ats.ksa.staff.activities.personal_info.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.JobHistoriyAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class JobHistory extends BaseFragment {
    private RecyclerView rvJobHistory;
    private Staff staff;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared fragment_experiances layout, so init looks up the list by the
        // rvExperiences id.
        return inflater.inflate(R.layout.fragment_experiances, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before fillJobHistory, which dereferences staff. It is re-read from
        // Settings on every view creation.
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        fillJobHistory();
    }

    private void init(View view) {
        rvJobHistory = view.findViewById(R.id.rvExperiences);
        rvJobHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Binds whatever list getJobHistories returns; no request is made here, so the page shows only
     * data already stored with the staff member.
     */
    private void fillJobHistory() {
        JobHistoriyAdapter adapter = new JobHistoriyAdapter(getContext(), staff.getJobHistories());
        rvJobHistory.setAdapter(adapter);
    }
}
