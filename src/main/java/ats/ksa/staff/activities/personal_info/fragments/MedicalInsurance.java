/*
 * Lists the logged-in staff member's medical insurance entries in a vertical list. onViewCreated
 * reads the staff record from Settings, init sets up the RecyclerView, and fillInsurances then
 * attaches an adapter over the record's insurance list.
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
import ats.ksa.staff.adapters.MedicalInsurancesAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class MedicalInsurance extends BaseFragment {

    private RecyclerView rvMedicalInsurance;
    private Staff staff;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the experiences layout, so init must look up the list by that layout's
        // rvExperiences id.
        return inflater.inflate(R.layout.fragment_experiances, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        fillInsurances();
    }

    private void init(View view) {
        rvMedicalInsurance = view.findViewById(R.id.rvExperiences);
        // Needs a layout manager before an adapter is set, or the RecyclerView lays out no items.
        rvMedicalInsurance.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillInsurances() {
        // A null list leaves the RecyclerView with no adapter and the screen empty; an empty list
        // still gets an adapter with no items.
        if (staff.getInsurances() == null)
            return;

        MedicalInsurancesAdapter adapter = new MedicalInsurancesAdapter(getContext(), staff.getInsurances());
        rvMedicalInsurance.setAdapter(adapter);
    }
}
