/*
 * Lists the logged-in staff member's medical licence attachments from the staff record saved in
 * Settings, in a vertical list built on the experiences layout.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.AttachmentsAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class MedicalLicenses extends BaseActivity {
    private Staff staff;
    private RecyclerView rvExperiences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init();
        fillMedicalLicenses();
    }

    private void init() {
        initialViews(R.layout.fragment_experiances, getString(R.string.medical_licenses), getClass().getSimpleName(), -1
                , true);

        rvExperiences = findViewById(R.id.rvExperiences);
        rvExperiences.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillMedicalLicenses() {
        // With no attachment list the adapter is never set, so the screen shows an empty list.
        if (staff.getMedicalAttachments() == null)
            return;
        AttachmentsAdapter adapter = new AttachmentsAdapter(getContext(), staff.getMedicalAttachments());
        rvExperiences.setAdapter(adapter);
    }
}
