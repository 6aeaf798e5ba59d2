/*
 * Shows one support request picked from the list screen. It reads that request from the intent,
 * then starts two separate network calls: one fills the text fields and one fills a horizontal
 * strip of image thumbnails. The details reply decides which controls are live: the cancel button
 * shows only for a new request, and the thumbs-up/down rating shows only once the request is
 * closed. Rating or cancelling posts to the server and then calls getDetails again, so the screen
 * is redrawn from the server's new state rather than patched locally. Tapping a thumbnail opens it
 * full size in a dialog.
 */
package ats.ksa.staff.activities.support;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.enums.EvaluationStatus;
import ats.ksa.core.enums.SupportStatus;
import ats.ksa.core.models.request.AttachmentRequest;
import ats.ksa.core.models.request.AttachmentResponse;
import ats.ksa.core.models.request.EvaluationRequest;
import ats.ksa.core.models.request.SupportDetailsRequest;
import ats.ksa.core.models.request.SupportDetailsResponse;
import ats.ksa.core.models.request.SupportResponse;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.NetworkUtils;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.support.AttachementsAdapter;
import ats.ksa.staff.adapters.support.OnItemClickListener;
import ats.ksa.staff.fragment.FullAttachmentImageDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportDetailsActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private TextView tvRequestNo, tvStatus, tvDate;
    /**
     * The request handed over by the list screen; only its request number is read, as the key for
     * all four server calls in this class.
     */
    private SupportResponse selectedSupportResponse;
    private TextView tvActionTaken, tvProblem, tvFeedback;
    private TextView tvAttachedLabel;
    private RelativeLayout lytAttached, lytThumbUp, lytThumbDown, lytEvaluation;
    private LinearLayout lytCancel;
    private AttachementsAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter by reference: getImages appends into it and onItemClick
     * indexes it by adapter position, so both see the same order.
     */
    private ArrayList<AttachmentResponse> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The launching intent must carry a SupportResponse under this exact key, as
        // SupportListActivity.onItemClick puts it; everything below needs it.
        selectedSupportResponse = (SupportResponse) getIntent().getExtras().getSerializable("SupportResponse");
        // The layout id is handed to initialViews here, so the findViewById lookups below depend
        // on this call coming first.
        initialViews(R.layout.activity_support_details, getString(R.string.tile_support), getClass().getSimpleName(), -1, true);

        tvRequestNo = findViewById(R.id.tv_request_no);
        tvStatus = findViewById(R.id.tv_status);
        tvDate = findViewById(R.id.tv_date);
        tvActionTaken = findViewById(R.id.tv_action_taken);
        tvProblem = findViewById(R.id.tv_problem);


        tvAttachedLabel = findViewById(R.id.tv_attached_images_label);
        lytAttached = findViewById(R.id.lyt_attached_images);
        tvFeedback = findViewById(R.id.lbl_feedback);
        lytThumbUp = findViewById(R.id.lyt_thumb_up);
        lytThumbDown = findViewById(R.id.lyt_thumb_down);
        lytCancel = findViewById(R.id.lyt_cancel);
        lytEvaluation = findViewById(R.id.lyt_evaluation);

        recyclerView = findViewById(R.id.rec_list);
        // Horizontal and not reversed, so attachments scroll sideways in the order the server
        // returned them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new AttachementsAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Both calls start back to back and may finish in either order; they write to separate
        // views, so neither waits on the other. Only getDetails shows the loading dialog.
        getDetails();
        getImages();
    }

    private void getDetails() {
        // The network check comes before the loading dialog, so the offline path never leaves a
        // spinner on screen.
        if (NetworkUtils.isNetworkAvailable()) {
            showLoadingDialog();

            SupportDetailsRequest request = new SupportDetailsRequest();
            request.setLanguageId(Settings.getInstance(this).getLanguage());
            request.setRequestNo(selectedSupportResponse.getRequestNo());

            // The JWT goes as its own argument; the request body carries only the language and the
            // request number.
            Call<SupportDetailsResponse> getRequestDetails = ApiCaller.getRequestApi().getRequestDetails(Settings.getInstance(this).getJwtToken(), request);

            getRequestDetails.enqueue(new Callback<SupportDetailsResponse>() {
                @Override
                public void onResponse(Call<SupportDetailsResponse> call, Response<SupportDetailsResponse> response) {
                    dismissLoadingDialog();

                    // With Retrofit a non-2xx reply has a null body, so server errors land in the
                    // generic error branch too.
                    if (response != null && response.body() != null) {
                        populateData(response.body());
                    } else {
                        showMessage(getString(R.string.error_occurred));
                    }
                }

                @Override
                public void onFailure(Call<SupportDetailsResponse> call, Throwable t) {
                    dismissLoadingDialog();
                    showMessage(getString(R.string.error_occurred));
                }
            });
        } else {
            showMessage(getString(R.string.no_internet_connection));
        }
    }

    private void populateData(SupportDetailsResponse body) {
        tvRequestNo.setText(String.valueOf(body.getRequestNo()));
        tvStatus.setText(body.getStatusDesc());
        tvProblem.setText(body.getRequestDesc());
        tvActionTaken.setText(body.getCloseRemarks());
        tvDate.setText(body.getRequestDate());

        // The server sends evaluateNo as a string, so it must hold an integer or parseInt throws.
        // It must also map to one of the three handled states, or the default branch throws and
        // the screen crashes. A reload after rating unwires the thumbs set earlier.
        lytThumbUp.setOnClickListener(null);
        lytThumbDown.setOnClickListener(null);
        switch (EvaluationStatus.getStatusFromInt(Integer.parseInt(body.getEvaluateNo()))) {
            case NOT_EVALUATED:
                // Only the unrated state attaches click listeners, so a rating can be sent at most
                // once per load.
                lytThumbUp.setOnClickListener(this);
                lytThumbDown.setOnClickListener(this);
                lytThumbUp.setSelected(false);
                lytThumbDown.setSelected(false);
                break;
            case GOOD:
                // A stored rating marks the chosen thumb selected and dims the other to half
                // opacity; neither gets a listener.
                lytThumbUp.setSelected(true);
                lytThumbDown.setSelected(false);
                lytThumbUp.setAlpha(1f);
                lytThumbDown.setAlpha(0.5f);
                break;
            case BAD:
                lytThumbUp.setSelected(false);
                lytThumbDown.setSelected(true);
                lytThumbUp.setAlpha(0.5f);
                lytThumbDown.setAlpha(1f);

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + Integer.parseInt(body.getEvaluateNo()));
        }

        // The status string is parsed to an int here and again below. Any status other than NEW
        // hides cancel with INVISIBLE, which keeps its space in the layout, while the rating block
        // below uses GONE and collapses.
        if (Integer.parseInt(body.getStatus()) == SupportStatus.NEW.value) {
            lytCancel.setVisibility(View.VISIBLE);
            lytCancel.setOnClickListener(this);
        } else {
            lytCancel.setVisibility(View.INVISIBLE);
        }

        // Rating is offered only for closed requests. For example, a status equal to CLOSE.value
        // shows the thumbs and the feedback label whatever evaluateNo holds, while a NEW request
        // shows cancel and no rating.
        if (Integer.parseInt(body.getStatus()) == SupportStatus.CLOSE.value) {
            lytEvaluation.setVisibility(View.VISIBLE);
            tvFeedback.setVisibility(View.VISIBLE);
        } else {
            lytEvaluation.setVisibility(View.GONE);
            tvFeedback.setVisibility(View.GONE);
        }

    }

    private void getImages() {
        if (NetworkUtils.isNetworkAvailable()) {
            final AttachmentRequest request = new AttachmentRequest();
            // Unlike the details request, the attachment query also sends the logged-in staff
            // member's company id.
            request.setCompanyId(Settings.getInstance(this).getLoggedStaff().getCompanyId());
            request.setLanguageId(Settings.getInstance(this).getLanguage());
            request.setRequestNo(selectedSupportResponse.getRequestNo());

            Call<ArrayList<AttachmentResponse>> attachementsSupportRequest = ApiCaller.getRequestApi().
                    getAttachementsSupportRequest(Settings.getInstance(this).getJwtToken(), request);
            attachementsSupportRequest.enqueue(new Callback<ArrayList<AttachmentResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<AttachmentResponse>> call, Response<ArrayList<AttachmentResponse>> response) {
                    // No loading dialog was shown for this call, so none is dismissed. A null or
                    // empty body counts as "no images" rather than an error.
                    if (response != null) {
                        if (response.body() == null || response.body().isEmpty()) {
                            findViewById(R.id.tv_no_images).setVisibility(View.VISIBLE);
                        } else {
                            // Appends to the shared list, then has the adapter redraw every row.
                            data.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(getString(R.string.error_occurred));
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<AttachmentResponse>> call, Throwable t) {
                    showMessage(getString(R.string.error_occurred));
                }
            });
        } else {
            showMessage(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. The thumbs reach here only while the request is unrated, and
        // cancel only while it is NEW, because populateData wires them only in those states.
        switch (view.getId()) {
            case R.id.lyt_thumb_up:
                callEvaluateAPI(EvaluationStatus.GOOD.value);
                break;
            case R.id.lyt_thumb_down:
                callEvaluateAPI(EvaluationStatus.BAD.value);
                break;
            case R.id.lyt_cancel:
                // Cancelling needs a confirmation first; the negative answer does nothing and
                // leaves the request as it is.
                showConfirmMessage(getString(R.string.are_you_sure_want_to_cancel), new ConfirmDialogHandler() {
                    @Override
                    public void onPositiveButtonClicked() {
                        cancelRequestAPI();
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
                break;
        }
    }

    /**
     * evalNo is the int value of GOOD or BAD passed from onClick. Success is judged by HTTP status
     * alone, and the String body is never read.
     */
    private void callEvaluateAPI(int evalNo) {
        if (NetworkUtils.isNetworkAvailable()) {
            final EvaluationRequest request = new EvaluationRequest();

            request.setEvaluateNo(evalNo);
            request.setLanguageId(Settings.getInstance(this).getLanguage());
            request.setRequestNo(selectedSupportResponse.getRequestNo());
            showLoadingDialog();
            Call<String> call = ApiCaller.getRequestApi().evaluateRequest(Settings.getInstance(this).getJwtToken(), request);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissLoadingDialog();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The reload starts only when the user dismisses the success message
                            // (onFinish), not as soon as the reply arrives. It lets the thumbs
                            // show the rating the server now stores.
                            showMessage(getString(R.string.evaluation_success), new OnShowMessageClickHandler() {
                                @Override
                                public void onFinish() {
                                    getDetails();
                                }
                            });
                        } else {
                            showMessage(getString(R.string.error_occurred));
                        }
                    } else {
                        showMessage(getString(R.string.error_occurred));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissLoadingDialog();
                    showMessage(getString(R.string.error_occurred));
                }
            });
        } else {
            showMessage(getString(R.string.no_internet_connection));

        }
    }

    /**
     * Cancel reuses SupportDetailsRequest as its body. On success it reloads without any message,
     * and the reloaded status hides the cancel button once the request is no longer NEW.
     */
    private void cancelRequestAPI() {
        if (NetworkUtils.isNetworkAvailable()) {
            showLoadingDialog();
            SupportDetailsRequest request = new SupportDetailsRequest();
            request.setRequestNo(selectedSupportResponse.getRequestNo());
            request.setLanguageId(Settings.getInstance(this).getLanguage());

            Call<String> cancelSupportRequest = ApiCaller.getRequestApi().cancelSupportRequest(Settings.getInstance(this).getJwtToken(), request);
            cancelSupportRequest.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissLoadingDialog();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            getDetails();
                        } else {
                            showMessage(getString(R.string.error_occurred));
                        }
                    } else {
                        showMessage(getString(R.string.error_occurred));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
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
        // The full image URL is the fixed attachment base plus the item's relative file path.
        // position indexes the same list the adapter draws.
        bundle.putSerializable("IMAGE", ApiCaller.ATTACHMENT_BASE_URL + data.get(position).getFilePath());
        FullAttachmentImageDialog fullAttachmentImageDialog = new FullAttachmentImageDialog();
        fullAttachmentImageDialog.setArguments(bundle);
        fullAttachmentImageDialog.show(getSupportFragmentManager(), "fragment_alert");
    }
}
