/*
 * Shows the logged-in staff member's bank account details in five text fields. onViewCreated binds
 * the fields and then posts company, staff and language to the bank-info endpoint. The callback
 * fills the fields from the first row of the returned array. The loading dialog shown at the start
 * is dismissed on the empty, success, error and failure paths. If the fragment is no longer
 * attached when the reply arrives, the callback returns early and does not dismiss it.
 */
package ats.ksa.staff.activities.financials.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.personal_info.fragments.BaseFragment;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankInfo extends BaseFragment {

    private Staff staff;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_bacnk_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staff = Settings.getInstance(getContext()).getLoggedStaff();
        // init must run before getInfo, because the callback writes into the views it binds.
        init(view);
        getInfo();

    }

    TextViewCustom tvAccount;
    TextViewCustom tvAccountNo;
    TextViewCustom tvBank;
    TextViewCustom tvBranch;
    TextViewCustom tvCurrency;

    private void init(View view) {
        tvAccount = view.findViewById(R.id.tvAccount);
        tvAccountNo = view.findViewById(R.id.tvAccountNo);
        tvBank = view.findViewById(R.id.tvBank);
        tvBranch = view.findViewById(R.id.tvBranch);
        tvCurrency = view.findViewById(R.id.tvCurrency);


    }

    private void getInfo() {
        showLoadingDialog();
        Settings setting = Settings.getInstance(getContext());
        int lang = setting.getLanguage();

        // The server expects these key names as written.
        JsonObject body = new JsonObject();
        body.addProperty("companyNo", staff.getCompanyId());
        body.addProperty("staffId", staff.getSTAFF_ID());
        body.addProperty("langId", lang);

        ApiCaller.getRequestApi().getStaffBankInfo(Settings.getInstance(getContext()).getJwtToken(), body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // A reply can arrive after the fragment has left its activity. getString and the
                // views would then fail, so the callback stops here.
                if (getActivity() == null || !isAdded())
                    return;
                try {
                    // A null body makes this throw. The catch then dismisses the dialog and shows
                    // the service-problem message.
                    JSONArray bankRows = new JSONArray(response.body().toString());
                    // An empty array shows a not-found message and leaves the fields as the layout
                    // set them.
                    if (bankRows.length() == 0) {
                        dismissLoadingDialog();
                        showMessage(getString(R.string.can_not_find_data));
                        return;
                    }
                    // Only the first row is shown, and any further rows are ignored. optString
                    // yields empty text for a missing key instead of throwing.
                    JSONObject row = bankRows.getJSONObject(0);
                    tvAccount.setText(row.optString("iban"));
                    tvAccountNo.setText(row.optString("acc_no"));
                    tvBank.setText(row.optString("bank_name"));
                    tvBranch.setText(row.optString("branch_name"));
                    tvCurrency.setText(row.optString("curr_name"));

                    dismissLoadingDialog();
                } catch (Exception e) {

                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // The same detached check applies on failure, so no message is shown once the
                // fragment is gone.
                if (getActivity() == null || !isAdded())
                    return;
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });


    }
}
