/*
 * Shows the logged-in staff member's tickets in a list, filtered by a status chosen in a spinner.
 * onCreate builds the views and loads every status at once, and each later spinner choice reloads
 * through the same request. The request body is built from the stored staff, language and token.
 * The JSON array reply is turned into Ticket rows, and a fresh adapter replaces the list on each
 * load.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.TicketsAdapter;
import ats.ksa.staff.entities.Ticket;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketsActivity extends BaseActivity {

    private RecyclerView rvTickets;
    private CustomSpinner spinnerStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        // The first load sends -1, the same value that spinner position 0 sends, so it fetches
        // tickets of every status.
        getTickets(-1);
    }

    private void init() {
        initialViews(R.layout.activity_tickets,getString(R.string.tickets), getClass().getSimpleName(),-1, true);
        rvTickets = findViewById(R.id.rvTickets);
        rvTickets.setLayoutManager(new LinearLayoutManager(getContext()));

        spinnerStatus = findViewById(R.id.spinnerStatus);
        ArrayAdapter<CharSequence> adapter =  ArrayAdapter.createFromResource(this,R.array.ticket_status, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(adapter);

        spinnerStatus.setOnItemSelectedListener(new CustomSpinner.OnSelectedItemListener() {
            @Override
            public void onSelectItemListenerByUser(int selection) {
                // Position 0 is sent as -1, and any other position is sent unchanged as the
                // status; for example, position 2 sends status 2.
                if (selection == 0)
                    getTickets(-1);
                else
                    getTickets(selection);
            }
        });
    }

    /**
     * The staff, language and token are read from Settings on each call. relationshipCode and
     * gradeCode are always sent as -1.
     */
    private void getTickets(int status) {
        showLoadingDialog();
        Staff loggedStaff = Settings.getInstance(this).getLoggedStaff();
        int langId = Settings.getInstance(getContext()).getLanguage();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", loggedStaff.getCompanyId());
        jsonObject.addProperty("staffId", loggedStaff.getSTAFF_ID());
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("langId", langId);
        jsonObject.addProperty("relationshipCode", -1);
        jsonObject.addProperty("gradeCode", -1);

        ApiCaller.getRequestApi().getTickets(Settings.getInstance(this).getJwtToken(),jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Retrofit gives a non-successful reply a null body, so toString throws here.
                    // The catch below then clears the list and shows the error, the same as for a
                    // malformed array.
                    JSONArray array = new JSONArray(response.body().toString());
                    if (array.length() == 0) {
                        // Setting a null adapter removes rows left from an earlier filter, so an
                        // empty result shows an empty list.
                        rvTickets.setAdapter(null);
                        dismissLoadingDialog();
                        return;
                    }
                    List<Ticket> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Ticket ticket = new Ticket(array.getJSONObject(i));
                        list.add(ticket);
                    }
                    // A new adapter is built on each successful load instead of updating the
                    // previous one.
                    TicketsAdapter adapter = new TicketsAdapter(getContext(), list);
                    rvTickets.setAdapter(adapter);
                    dismissLoadingDialog();
                } catch (Exception ignored) {
                    rvTickets.setAdapter(null);
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Unlike the catch above, a network failure leaves the previous rows on screen.
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

}
