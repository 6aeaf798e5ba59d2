/*
 * Lists support requests and lets the user open one or start a new one. The list is fetched in
 * onResume, so it reloads on first display and each time the user comes back, for example after
 * creating a request or cancelling one on the details screen. Each successful reply rebuilds the
 * shared list the adapter draws from. A tap passes the chosen item, whole, to
 * SupportDetailsActivity as a serializable extra.
 */
package ats.ksa.staff.activities.support;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.models.request.SupportRequest;
import ats.ksa.core.models.request.SupportResponse;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.NetworkUtils;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.support.OnItemClickListener;
import ats.ksa.staff.adapters.support.SupportAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportListActivity extends BaseActivity  implements OnItemClickListener{

    private RecyclerView recyclerView;
    private SupportAdapter adapter;
    /**
     * Shared with the adapter by reference and cleared and refilled in place, so the adapter keeps
     * pointing at the same list object.
     */
    private ArrayList<SupportResponse> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        initialViews(R.layout.activity_support_list, getString(R.string.tile_support), getClass().getSimpleName(), -1, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SupportAdapter(this, data);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // No result is awaited from the create screen; onResume refetches the list when this
        // screen is shown again.
        findViewById(R.id.fab).setOnClickListener((view)->{
            goToActivity(CreateSupportRequestActivity.class, true);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportList();
    }

    private void getSupportList() {
        if (NetworkUtils.isNetworkAvailable()) {
            showLoadingDialog();
            SupportRequest request = new SupportRequest();
            // The body carries the logged-in staff member's company id and language; the JWT
            // travels as a separate argument.
            request.setCompanyId(Settings.getInstance(this).getLoggedStaff().getCompanyId());
            request.setLanguageId(Settings.getInstance(this).getLanguage() );
            Call<ArrayList<SupportResponse>> getSupportRequestsList = ApiCaller.getRequestApi().getSupportRequestsList(Settings.getInstance(this).getJwtToken(), request);

            getSupportRequestsList.enqueue(new Callback<ArrayList<SupportResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<SupportResponse>> call, Response<ArrayList<SupportResponse>> response) {
                    dismissLoadingDialog();

                    // A non-empty reply replaces the list. An empty or missing body clears the
                    // items already shown and shows the "no data" message.
                    if (response != null && response.body() != null && !response.body().isEmpty()) {
                        data.clear();
                        data.addAll(response.body());
                        adapter.notifyDataSetChanged();
                    } else {
                        data.clear();
                        adapter.notifyDataSetChanged();
                        showMessage(getString(R.string.no_data_to_show));
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SupportResponse>> call, Throwable t) {
                    dismissLoadingDialog();
                    showMessage(getString(R.string.error_occurred));
                }
            });
        } else {
            showMessage(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The key must match the one SupportDetailsActivity reads from its extras.
        bundle.putSerializable("SupportResponse", data.get(position));
        goToActivity(SupportDetailsActivity.class, bundle);
    }
}
