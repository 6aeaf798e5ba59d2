/*
 * Shows the logged-in staff member's job and contract details as read-only text. Once the layout
 * is inflated, onViewCreated takes the staff record from Settings, then init looks up fourteen
 * text views and copies one staff field into each. No request is made here, so the screen shows
 * whatever record Settings holds when the view is created.
 */
package ats.ksa.staff.activities.personal_info.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.staff.Staff;

public class JobRecord extends BaseFragment {

    private TextViewCustom tvJobName, tvDepartment, tvContractType, tvContractStatus, tvBeginWorkDate,
            tvEndContractDate, tvJobNo, tvCompanyName, tvJobClass, tvSponsor, tvDirectManager, tvStaffId,
            tvJobCategory, tvContractCat;
    /**
     * Set in onViewCreated before init runs; init reads it without a null check, so a logged-in
     * staff record must be stored in Settings.
     */
    private Staff staff;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before init, because init reads staff for every field it fills.
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        init(view);
    }

    private void init(View view) {
        tvJobName = view.findViewById(R.id.tvJobName);
        tvDepartment = view.findViewById(R.id.tvDepartment);
        tvContractType = view.findViewById(R.id.tvContractType);
        tvContractStatus = view.findViewById(R.id.tvContractStatus);
        tvBeginWorkDate = view.findViewById(R.id.tvBeginWorkDate);
        tvEndContractDate = view.findViewById(R.id.tvEndContractDate);
        tvJobNo = view.findViewById(R.id.tvJobNo);
        tvCompanyName = view.findViewById(R.id.tvCompanyName);
        tvJobClass = view.findViewById(R.id.tvJobClass);
        tvSponsor = view.findViewById(R.id.tvSponsor);
        tvDirectManager = view.findViewById(R.id.tvDirectManager);
        tvStaffId = view.findViewById(R.id.tvStaffId);
        tvJobCategory = view.findViewById(R.id.tvJobCategory);
        tvContractCat = view.findViewById(R.id.tvContractCat);

        tvJobName.setText(staff.getJob_name());
        // The department label is filled from the section name field.
        tvDepartment.setText(staff.getSection_name());
        tvContractType.setText(staff.getContract_name());
        tvContractStatus.setText(staff.getStatus_name());
        tvBeginWorkDate.setText(staff.getBegin_work_date());
        tvEndContractDate.setText(staff.getContract_end_date());
        // Concatenation hands setText the value's string form; a null value would appear as the
        // text null.
        tvJobNo.setText(staff.getJob_no() + "");
        tvCompanyName.setText(staff.getCompany_name());
        // Job class reads job_category_desc, while tvJobCategory below reads the separate
        // job_cat_desc field, so the two labels can differ.
        tvJobClass.setText(staff.getJob_category_desc());
        tvSponsor.setText(staff.getSponsor_work_name());
        tvDirectManager.setText(staff.getDirect_manager_name());
        // The staff-id label shows STAFF_CODE, not the STAFF_ID that MyInfo sends when it requests
        // documents.
        tvStaffId.setText(staff.getSTAFF_CODE() + "");
        tvJobCategory.setText(staff.getJob_cat_desc());
        tvContractCat.setText(staff.getContract_category_desc());

    }
}
