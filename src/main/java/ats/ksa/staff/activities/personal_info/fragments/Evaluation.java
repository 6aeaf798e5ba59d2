/*
 * Evaluations page: on view creation it reads the logged-in staff member from Settings and lists
 * their evaluations in a vertical RecyclerView. The data comes only from the stored staff object,
 * which is read before init and fillEvaluation, since fillEvaluation depends on it.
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
import ats.ksa.staff.adapters.EvaluationsAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class Evaluation extends BaseFragment {
    private RecyclerView rvExperiences;
    private Staff staff;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the fragment_experiances layout and its rvExperiences list with the other list
        // pages.
        return inflater.inflate(R.layout.fragment_experiances, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        fillEvaluation();

    }


    private void init(View view) {
        rvExperiences = view.findViewById(R.id.rvExperiences);
        rvExperiences.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillEvaluation() {

        // Builds a fresh adapter each time the view is created, from the list on the staff object
        // just read.
        EvaluationsAdapter adapter = new EvaluationsAdapter(getContext(), staff.getEvaluateList());
        rvExperiences.setAdapter(adapter);
    }
}
