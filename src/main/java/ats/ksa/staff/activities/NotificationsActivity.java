/*
 * Shows the logged-in staff member's notifications, loaded page by page from the service with
 * company, staff, language, page number and a page size of 1000. The first page is requested from
 * onCreate behind the loading dialog. Later pages come from the scroll listener, which shows the
 * small progress bar and sets isLoading so that only one page request runs at a time. Each answer
 * is appended to messages, and a new adapter is set over the whole list.
 */
package ats.ksa.staff.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.NotificationsAdapter;
import ats.ksa.staff.entities.NotificationMessage;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends BaseActivity {
    RecyclerView rvMessages;
    ProgressBar pbLoading;
    private ArrayList<NotificationMessage> messages;
    private Staff staff;
    /**
     * Page number sent as currPageNo, starting at 1 and raised before each scroll-triggered
     * request.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 1000;
    int lastVisibleItem;
    int totalItemCount;
    private LinearLayoutManager mLayoutManager;
    /**
     * True from a scroll-triggered request until its answer or failure, and blocks further page
     * requests in between.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staff = Settings.getInstance(this).getLoggedStaff();
        initViews();
        updateMessages(true);
    }

    private void initViews() {
        initialViews(R.layout.activity_notifications, getString(R.string.notifications), getClass().getSimpleName(), 2
                , true);
        rvMessages = findViewById(R.id.lvMessages);
        pbLoading = findViewById(R.id.pbLoading);
        messages = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        rvMessages.setLayoutManager(mLayoutManager);
        initialEndlessScrolling();
    }

    private void initialEndlessScrolling() {
        rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                // Load the next page once the last item is reached while scrolling down
                if (!isLoading && (totalItemCount - 1 == lastVisibleItem) && (dy > 10)) {
                    // Reaching here needs the last row on screen, e.g. 1000 rows with position 999
                    // visible, and a downward scroll of more than 10 pixels. isLoading is set
                    // first so that later scroll events skip this block until the answer arrives.
                    isLoading = true;
                    pbLoading.setVisibility(View.VISIBLE);
                    // currentPage goes back only after a failed call, so after an empty page each
                    // further scroll asks for a higher page number.
                    currentPage++;
                    updateMessages(false);
                }
            }
        });
    }

    /**
     * showLoadingDialog is true only for the first load from onCreate; onFailure uses the same
     * flag to tell whether the scroll listener raised the page number.
     */
    private void updateMessages(boolean showLoadingDialog) {
        if (showLoadingDialog)
            showLoadingDialog();
        int langNo = Settings.getInstance(this).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("langId", langNo);
        jsonObject.addProperty("currPageNo", currentPage);
        jsonObject.addProperty("pageSizeNo", PAGE_SIZE);
        Call<JsonArray> call = ApiCaller.getRequestApi().getNotifications(Settings.getInstance(this).getJwtToken(), jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // An empty page leaves the loaded messages in place; only an empty first load
                    // clears the adapter. The return still passes through finally, which hides the
                    // progress bar and clears isLoading.
                    if (jsonArray.length() == 0) {
                        if (messages.isEmpty())
                            rvMessages.setAdapter(null);
                        return;
                    }
                    // old is the index of the first new message. Scrolling there after replacing
                    // the adapter keeps the reader at the start of the new page, e.g. after 1000
                    // messages it scrolls to position 1000.
                    int old = messages.size();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        messages.add(new NotificationMessage(jsonArray.getJSONObject(i)));
                    }
                    NotificationsAdapter adapter = new NotificationsAdapter(getContext(), messages, staff);
                    rvMessages.setAdapter(adapter);
                    rvMessages.scrollToPosition(old);
                } catch (Exception ex) {
                    showMessage(getString(R.string.service_problem));
                } finally {
                    pbLoading.setVisibility(View.GONE);
                    isLoading = false;
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A failed next page can be asked for again by scrolling.
                if (!showLoadingDialog)
                    currentPage--;
                pbLoading.setVisibility(View.GONE);
                isLoading = false;
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });

    }
}
