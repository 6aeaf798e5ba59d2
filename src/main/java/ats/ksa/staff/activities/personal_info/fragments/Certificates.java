/*
 * Certificates page: when its view is created it reads the logged-in staff member from Settings
 * and lists their certificates in a vertical RecyclerView. The staff object is loaded and the list
 * set up before the adapter is attached, which is the order onViewCreated keeps.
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
import ats.ksa.staff.adapters.CertificatesAdapter;
import ats.ksa.staff.entities.staff.Staff;

public class Certificates extends BaseFragment {
    private RecyclerView rvExperiences;
    private Staff staff;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the shared fragment_experiances layout, whose list has the rvExperiences id.
        return inflater.inflate(R.layout.fragment_experiances, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
        fillCertificates();
    }

    private void init(View view) {
        rvExperiences = view.findViewById(R.id.rvExperiences);
        rvExperiences.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void fillCertificates() {
        // Reads the list from the stored staff object; no network call is made.
        CertificatesAdapter adapter = new CertificatesAdapter(getContext(), staff.getCertificateList());
        rvExperiences.setAdapter(adapter);
    }
}
