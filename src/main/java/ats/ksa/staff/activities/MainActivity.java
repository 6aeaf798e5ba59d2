/*
 * Home screen after login: it shows the logged-in staff member's name, last login and a gender
 * icon, and lays out the active services kept in Settings as a two-column grid. Staff is read from
 * Settings only when a session exists; with none, the header stays unfilled. On each resume it
 * asks the service for the unread notification count, stores it in Settings and calls
 * setNotificationsCount to show it.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.IntentHelper;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.ActiveServicesAdapter;
import ats.ksa.staff.entities.ActiveServices;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    private Staff staff;

    private ImageView ivGender;
    private TextViewCustom tvStaffName, tvLastLogin;

    RecyclerView rvActiveService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called with the main layout before the no-argument initialViews(), whose findViewById
        // lookups depend on that layout.
        initialViews(R.layout.activity_main, null, getClass().getSimpleName(), 0
                , false);

        if (Settings.getInstance(this).isLoggedIn())
            staff = Settings.getInstance(this).getLoggedStaff();
        // Only resets the from-notification flag in IntentHelper; nothing else on this screen
        // reads it.
        checkIfComeFromNotification();
        // rvActiveService is assigned in initialViews(), so this must run before
        // setupRecyclerView.
        initialViews();
        ArrayList<ActiveServices> activeServices = Settings.getInstance(this).getActiveServices();
        setupRecyclerView(rvActiveService, activeServices);
    }

    private void checkIfComeFromNotification() {
        if (IntentHelper.isFromNotification()) {
            IntentHelper.setFromNotification(false);
        }
    }

    private void initialViews() {
        tvStaffName = findViewById(R.id.tvStaffName);
        tvLastLogin = findViewById(R.id.tvLastLogin);
        rvActiveService = findViewById(R.id.rvActiveService);
        ivGender = findViewById(R.id.ivGender);

        if (staff != null) {
            tvStaffName.setText(staff.getSTAFF_NAME());
            tvLastLogin.setText(staff.getLast_login());
            // Gender 1 shows the man icon; any other value shows the woman icon.
            if (staff.getStaff_gender() == 1)
                ivGender.setImageDrawable(getResources().getDrawable(R.drawable.ic_man));
            else
                ivGender.setImageDrawable(getResources().getDrawable(R.drawable.ic_women));
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView, List<ActiveServices> items) {
        // Two columns. The adapter is built once from the list read in onCreate, so changes to the
        // stored services appear only when the screen is created again.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new ActiveServicesAdapter(this, items));
    }

    /**
     * Runs on every return to this screen, so the count also refreshes after visiting other
     * screens. With no user logged in there is no staff to ask for.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (staff != null)
            getUnreadNotificationsCount();
    }

    /**
     * Posts the staff id with the stored JWT; the answer's "key" field is the count, which is
     * saved in Settings before setNotificationsCount shows it. A failure, or a missing or
     * non-integer field, is only logged, so the last stored count stays.
     */
    private void getUnreadNotificationsCount() {
        String jwtToken = Settings.getInstance(this).getJwtToken();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        Call<JsonObject> call = ApiCaller.getRequestApi().getUnreadNotificationsCount(jwtToken, jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int unreadNotificationsCount = jsonObject.getInt("key");
                    Settings.getInstance(MainActivity.this).setUnreadNotificationsCount(unreadNotificationsCount);
                    setNotificationsCount();
                } catch (Exception ex) {
                    Log.d("Error", "getUnreadNotificationsCount" + ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("Error", "getUnreadNotificationsCount" + t.getMessage());
            }
        });
    }
}
