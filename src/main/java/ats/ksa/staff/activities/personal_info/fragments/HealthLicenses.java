/*
 * Health-licenses page: on view creation it reads the logged-in staff member from Settings and
 * lists their medical attachments in a vertical RecyclerView through AttachmentsAdapter.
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
import ats.ksa.staff.adapters.AttachmentsAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class HealthLicenses extends BaseFragment {
    private RecyclerView rvExperiences;
    private Staff staff;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the shared fragment_experiances layout; the field name comes from its list id,
        // rvExperiences.
        return inflater.inflate(R.layout.fragment_experiances, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before getHealthLicenses, which reads the attachments from it.
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        // getHealthLicenses makes no request despite its name; it binds the stored attachment
        // list.
        getHealthLicenses();
    }

    private void init(View view) {
        rvExperiences = view.findViewById(R.id.rvExperiences);
        // Without a layout manager the RecyclerView would lay out no items.
        rvExperiences.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getHealthLicenses() {
        AttachmentsAdapter adapter = new AttachmentsAdapter(getContext(), staff.getMedicalAttachments());
        rvExperiences.setAdapter(adapter);
    }
}
