/*
 * Shows the logged-in staff member's personal and contact details and a list of their documents.
 * onViewCreated reads the staff record from Settings, init binds the views, getMyInfoBasicInfo
 * copies fields straight from that record, and getAttachments sends a document request with the
 * stored JWT and fills the attachment list when the reply arrives. Both callbacks check that the
 * fragment is still attached before touching views or the dialog.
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

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.AttachmentsAdapter;
import ats.ksa.staff.entities.Attachment;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfo extends BaseFragment {

    private TextViewCustom tvPassportNo, tvPassportExpiryDate, tvMobileNo, tvEmail, tvAddress,
            tvIqamaNumber, tvMaritalState, tvDOB, tvAge, tvNationality, tvGender,
            tvReferencePerson, tvReferencePersonMobile, tvSponsor;
    /**
     * Assigned in onViewCreated and read without null checks by both fill methods and the request
     * body.
     */
    private Staff staff;
    private RecyclerView rvAttachments;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        staff = Settings.getInstance(getContext()).getLoggedStaff();

        // init must run first because both fill methods write into the views it binds.
        init(view);
        getMyInfoBasicInfo();
        getAttachments();
    }

    private void init(View view) {
        tvPassportNo = view.findViewById(R.id.tvPassportNo);
        tvPassportExpiryDate = view.findViewById(R.id.tvPassportExpiryDate);
        tvMobileNo = view.findViewById(R.id.tvMobileNo);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvIqamaNumber = view.findViewById(R.id.tvIqamaNumber);
        tvMaritalState = view.findViewById(R.id.tvMaritalState);
        tvDOB = view.findViewById(R.id.tvDOB);
        tvAge = view.findViewById(R.id.tvAge);
        tvNationality = view.findViewById(R.id.tvNationality);
        tvGender = view.findViewById(R.id.tvGender);
        tvReferencePerson = view.findViewById(R.id.tvReferencePerson);
        tvReferencePersonMobile = view.findViewById(R.id.tvReferencePersonMobile);
        rvAttachments = view.findViewById(R.id.rvAttachments);
        // The list gets its layout manager here so the adapter set later in the callback can show
        // rows.
        rvAttachments.setLayoutManager(new LinearLayoutManager(getContext()));
        tvSponsor = view.findViewById(R.id.tvSponsor);
    }

    /**
     * Fills the views synchronously from the cached staff record; no request is made here.
     */
    private void getMyInfoBasicInfo() {

        // The mobile label shows the FIXED_MOBILE field of the record.
        tvMobileNo.setText(staff.getFIXED_MOBILE());
        tvEmail.setText(staff.getE_MAIL());
        tvAddress.setText(staff.getADDRESS());
        tvMaritalState.setText(staff.getMarital_status_desc());
        // The Iqama label is filled from NATIONAL_NO.
        tvIqamaNumber.setText(staff.getNATIONAL_NO());
        tvDOB.setText(staff.getBirth_date());
        // The age text comes as stored in the record; it is not computed from the birth date.
        tvAge.setText(staff.getStaff_age());
        tvNationality.setText(staff.getNationality_name());
        tvGender.setText(staff.getStaff_gender_desc());
        tvPassportNo.setText(staff.getPassport_no());
        tvPassportExpiryDate.setText(staff.getPassport_expiry_date());
        tvReferencePerson.setText(staff.getEmergency_contact_person());
        tvReferencePersonMobile.setText(staff.getEmergency_contact());
        tvSponsor.setText(staff.getSponsor_work_name());
    }

    private void getAttachments() {

        // The dialog opened here is closed on every exit of both callbacks while the fragment is
        // attached. Any new exit path must also call dismissLoadingDialog.
        showLoadingDialog();
        int languageId = Settings.getInstance(getContext()).getLanguage();
        // The body names the staff member by company number and staff id, and adds isMedicalDoc
        // and the UI language id read from Settings.
        JsonObject body = new JsonObject();
        body.addProperty("companyNo", staff.getCompanyId());
        body.addProperty("staffId", staff.getSTAFF_ID());
        body.addProperty("isMedicalDoc", -1);
        body.addProperty("langId", languageId);
        // The stored JWT goes as the first argument; enqueue returns at once, so getAttachments
        // ends before the list is filled, and Retrofit on Android delivers the callbacks on the
        // main thread.
        ApiCaller.getRequestApi().getStaffDocument(Settings.getInstance(getContext()).getJwtToken(), body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // A reply can arrive after the user has left; this guard skips all view and dialog
                // work once the fragment is detached.
                if (getActivity() == null || !isAdded())
                    return;
                try {
                    // The Gson array is turned into an org.json JSONArray through its string form,
                    // because Attachment is built from a JSONObject.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // An empty array closes the dialog and leaves the list without an adapter,
                    // with no message shown.
                    if (response == null || jsonArray.length() == 0) {
                        dismissLoadingDialog();
                        return;
                    }

                    List<Attachment> attachments = new ArrayList<>();
                    // Each array element becomes one Attachment in the same order, so a
                    // three-element reply gives three attachments.
                    for (int i = 0; i < jsonArray.length(); i++)
                        attachments.add(new Attachment(jsonArray.getJSONObject(i)));
                    AttachmentsAdapter adapter = new AttachmentsAdapter(getContext(), attachments);
                    rvAttachments.setAdapter(adapter);
                    dismissLoadingDialog();
                } catch (Exception ex) {
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A transport failure shows the generic service-problem message, unless the
                // fragment is already detached.
                if (getActivity() == null || !isAdded())
                    return;
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }
}
