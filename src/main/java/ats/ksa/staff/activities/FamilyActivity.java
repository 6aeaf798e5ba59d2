/*
 * Fetches the logged-in staff member's family members from the web service and lists them. A
 * loading dialog opens before the request, and every callback path closes it. The result arrives
 * as a Gson array. That array is reparsed as org.json to build one FamilyMember per element.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.FamilyMembersAdapter;
import ats.ksa.staff.entities.FamilyMember;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyActivity extends BaseActivity {

    private RecyclerView rvFamily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getFamilyMembers();
    }

    private void init() {
        initialViews(R.layout.activity_family, getString(R.string.family), this.getClass().getSimpleName(), -1, true);
        rvFamily = findViewById(R.id.rvFamily);
        rvFamily.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getFamilyMembers() {
        showLoadingDialog();
        Staff staff = Settings.getInstance(this).getLoggedStaff();
        int lang = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("memberId", -1);
        jsonObject.addProperty("langId", lang);
        // The JWT token from Settings goes with the request. Retrofit runs the call in the
        // background and delivers the callback on the main thread, where the views can be updated.
        Call<JsonArray> call = ApiCaller.getRequestApi().getStaffFamilyMembersPath(Settings.getInstance(getContext()).getJwtToken(), jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> jsonArrayResponse) {
                // Any exception, including a null body, dismisses the dialog and shows the
                // service-problem message.
                try {
                    // Converting to text and reparsing gives FamilyMember the org.json objects it
                    // reads.
                    JSONArray array = new JSONArray(jsonArrayResponse.body().toString());
                    // An empty result sets no adapter and shows no message, so the list stays
                    // blank.
                    if (array.length() == 0) {dismissLoadingDialog(); return;}
                    List<FamilyMember> familyMembers = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // If one element fails to parse, the whole list is dropped and the catch
                        // below runs.
                        FamilyMember member = new FamilyMember(array.getJSONObject(i));
                        familyMembers.add(member);
                    }


                    FamilyMembersAdapter adapter = new FamilyMembersAdapter(getContext(), familyMembers);
                    rvFamily.setAdapter(adapter);
                    dismissLoadingDialog();
                } catch (Exception ignored) {dismissLoadingDialog();showMessage(getString(R.string.service_problem));}
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network or conversion failure gets the same message as an unreadable body.
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }
}
