/*
 * Lists the logged-in staff member's medical insurances from the staff record saved in Settings,
 * in a vertical list built on the experiences layout.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.MedicalInsurancesAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class MedicalInsurance extends BaseActivity {
    private Staff staff;
    private RecyclerView rvMedicalInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init();
        fillInsurances();
    }

    private void init() {
        initialViews(R.layout.fragment_experiances, getString(R.string.medical_insurance), getClass().getSimpleName(), -1
                , true);

        // The list view keeps the experiences layout's own id.
        rvMedicalInsurance = findViewById(R.id.rvExperiences);
        rvMedicalInsurance.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillInsurances() {
        // With no insurance list the adapter is never set, so the list stays empty.
        if (staff.getInsurances() == null)
            return;
        MedicalInsurancesAdapter adapter = new MedicalInsurancesAdapter(getContext(), staff.getInsurances());
        rvMedicalInsurance.setAdapter(adapter);
    }
}
