/*
 * Collects a support request from staff: a type chosen from a list fetched from the server at
 * startup, a location description, a problem description, optional photos from camera or gallery,
 * and optionally a point picked on an indoor map. On submit it checks connectivity and the
 * required fields. If photos exist, it uploads them in one multipart call and passes the returned
 * path into the create call; with no photos it calls create with an empty path. Photos and
 * image-picker state live in fields and are written to the saved-instance bundle, so they survive
 * activity recreation. The map flow runs through a runtime location-permission request, then an
 * activity result whose extras fill the coordinate fields that create reads.
 */
package ats.ksa.staff.activities.support;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.models.request.CreateSupportRequest;
import ats.ksa.core.models.request.TypeRequest;
import ats.ksa.core.models.request.TypeResponse;
import ats.ksa.core.models.request.UploadImageResponse;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.NetworkUtils;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.indoornavigation.IndoorNavigationActivity;
import ats.ksa.staff.activities.indoornavigation.IndoorNavigationUtils;
import ats.ksa.staff.adapters.support.SupportImagesAdapter;
import ats.ksa.staff.fragment.SupportTypesDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Three interfaces are implemented: EasyImage reads and writes its picker state through the
 * activity, the type dialog reports a selection through onItemClick, and onClick serves the submit
 * button, which is the only view in this class registered with this listener.
 */
public class CreateSupportRequestActivity extends BaseActivity implements EasyImage.EasyImageStateHandler, SupportTypesDialog.IDialogActions, View.OnClickListener {

    private static final int CHOOSER_PERMISSIONS_REQUEST_CODE = 7459;
    /**
     * Request code sent with the fine-location request from the select-location button and matched
     * in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code for starting the indoor map; onActivityResult sends every other request code to
     * EasyImage.
     */
    public static final int LOCATION_REQUEST_CODE = 1000;
    /**
     * Bundle keys under which onSaveInstanceState stores the photo list and the EasyImage state,
     * and under which onCreate reads them back.
     */
    private static final String PHOTOS_KEY = "easy_image_photos_list";
    private static final String STATE_KEY = "easy_image_state";
    private MultiplePermissionsListener allPermissionsListener;
    private EasyImage easyImage;
    private SupportImagesAdapter adapter;
    private RecyclerView recyclerView;
    private Button btnSelectLocation;
    private Button btnSubmit;
    private EditText edtLocationDesc;
    private EditText edtProblem;
    private TextView tvTypeName;
    private TypeResponse selectedType;

    /**
     * The same list object is given to the adapter in initViews, so adding to it and then
     * notifying the adapter is enough to refresh the strip.
     */
    private ArrayList<MediaFile> photos = new ArrayList<>();
    /**
     * Handed to EasyImage through restoreEasyImageState and replaced whenever EasyImage calls
     * saveEasyImageState.
     */
    private Bundle easyImageState = new Bundle();
    /**
     * Filled asynchronously by getTypes. The type dialog receives whatever the list holds at the
     * moment it is opened.
     */
    private ArrayList<TypeResponse> supportTypesList = new ArrayList<>();

    private ArrayList<String> imagesURLs = new ArrayList<>();
    /**
     * These stay null until a map result arrives; create checks only selectedLat to decide whether
     * a location was picked.
     */
    String selectedLat, selectedLng, selectedZLevel;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The listener is built before easyImage exists, but it only touches easyImage when a
        // permission check finishes, which happens after onCreate has completed.
        allPermissionsListener = new CompositeMultiplePermissionsListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked (MultiplePermissionsReport report) {
                easyImage.openChooser(CreateSupportRequestActivity.this);
            }
            @Override
            public void onPermissionRationaleShouldBeShown (List<PermissionRequest> permissions,
                                                            PermissionToken token) {
                // The rationale dialog lets the user continue or cancel the pending Dexter
                // request; the negative button and a dismiss without a choice both cancel it.
                new AlertDialog.Builder(CreateSupportRequestActivity.this)
                        .setTitle(R.string.permission_rationale_title)
                        .setMessage(R.string.permission_rationale_message)
                        .setNegativeButton(getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    token.cancelPermissionRequest();
                                })
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                            dialog.dismiss();
                            token.continuePermissionRequest();
                        })
                        .setOnDismissListener(dialog -> token.cancelPermissionRequest())
                        .show();
            }
        });

        // Restoring comes before EasyImage is built and before initViews runs. This way the state
        // handler and the adapter see the restored values instead of the empty defaults.
        if (savedInstanceState != null) {
            photos = savedInstanceState.getParcelableArrayList(PHOTOS_KEY);
            easyImageState = savedInstanceState.getParcelable(STATE_KEY);
        }

        // Allows several images per pick from either camera or gallery and copies captures into a
        // public gallery folder named after the app; the state handler is this activity.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle(getString(R.string.pick_media))
                .setCopyImagesToPublicGalleryFolder(true)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName(getString(R.string.app_name))
                .allowMultiple(true)
                .setStateHandler(this)
                .build();

        initViews();

    }


    private void initViews() {
        initialViews(R.layout.activity_create_support_request, getString(R.string.tile_support),
                this.getClass().getSimpleName(), -1, true);

        edtLocationDesc = findViewById(R.id.edt_location_desc);
        edtProblem = findViewById(R.id.edt_problem);
        tvTypeName = findViewById(R.id.tv_issue_type);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // The photo thumbnails scroll horizontally in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SupportImagesAdapter(this, photos);
        recyclerView.setAdapter(adapter);


        btnSelectLocation = findViewById(R.id.btn_select_location);
        // The permission is requested on every tap; the map opens only from
        // onRequestPermissionsResult once the request is answered.
        btnSelectLocation.setOnClickListener(view -> {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        });
        findViewById(R.id.iv_add_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the camera permission is checked here; when the check finishes,
                // allPermissionsListener opens the chooser.
                Dexter.withContext(CreateSupportRequestActivity.this)
                        .withPermissions(Manifest.permission.CAMERA)
                        .withListener(allPermissionsListener)
                        .check();
            }
        });
        // Each tap creates a new dialog carrying the current type list; the user's choice comes
        // back through onItemClick.
        findViewById(R.id.edt_issue_type).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("TYPE_RESPONSE_LIST", supportTypesList);
            SupportTypesDialog fragment = new SupportTypesDialog();
            fragment.setArguments(bundle);
            fragment.setDialogActions(this);
            fragment.show(getSupportFragmentManager(), "fragment_alert");
        });
        // Runs on every creation, so after recreation the type list starts empty and is fetched
        // again.
        getTypes();
    }

    /**
     * Shows the loading dialog and posts the staff member's company id and language; both
     * callbacks dismiss the dialog, so it never stays up after the call ends.
     */
    private void getTypes() {
        showLoadingDialog();
        TypeRequest request = new TypeRequest();
        request.setCompanyId(Settings.getInstance(this).getLoggedStaff().getCompanyId());
        request.setLanguageId(Settings.getInstance(this).getLanguage());
        ApiCaller.getRequestApi().getRequestTypes(
                Settings.getInstance(this).getJwtToken(), request).enqueue(new Callback<ArrayList<TypeResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<TypeResponse>> call, Response<ArrayList<TypeResponse>> response) {
                dismissLoadingDialog();
                // With Retrofit, an unsuccessful response has a null body, so the list stays as it
                // was and no message is shown.
                if (response.body() != null) {
                    supportTypesList.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TypeResponse>> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public Bundle restoreEasyImageState() {
        // EasyImage reads its pending-capture state from here, which after recreation is the
        // bundle restored in onCreate.
        return easyImageState;
    }

    @Override
    public void saveEasyImageState(Bundle easyImageState) {
        this.easyImageState = easyImageState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both values lets photos picked before recreation, and a capture still in
        // progress, carry over to the new instance.
        outState.putParcelableArrayList(PHOTOS_KEY, photos);
        outState.putParcelable(STATE_KEY, easyImageState);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first branch needs a matching code and a first grant; any other outcome falls
        // through to the location handling.
        if (requestCode == CHOOSER_PERMISSIONS_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openChooser(this);
        } else {
            if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
                // An empty grantResults array means the request was interrupted. That case and a
                // denial both lead to the settings alert.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Open the indoor map to pick a location
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY", IndoorNavigationActivity.GET_LOCATION);
                        Intent intent = new Intent(this, IndoorNavigationActivity.class);
                        intent.putExtras(bundle);
                        // The map's answer arrives in onActivityResult under
                        // LOCATION_REQUEST_CODE.
                        startActivityForResult(intent, LOCATION_REQUEST_CODE);

                    }

                } else {

                    IndoorNavigationUtils.showSettingAlert(this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three string extras are read; a null intent leaves any earlier selection in
        // place.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (data != null) {
                selectedLat = data.getStringExtra("LATITUDE");
                selectedLng = data.getStringExtra("LONGITUDE");
                selectedZLevel = data.getStringExtra("ZLEVEL");
            }
        }else{
            // An empty Intent stands in for a null result, so the EasyImage handler always gets an
            // Intent object, for example when the camera returns no data.
            if (data == null) {
                data = new Intent();
            }
            easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                    for (MediaFile mediaFile : mediaFiles) {
                        Log.d("EasyImage", "Image file returned: " + mediaFile.getFile().toString());
                    }
                    onPhotosReturned(mediaFiles);
                }
                @Override
                public void onImagePickerError(Throwable error, MediaSource source) {
                    error.printStackTrace();
                }
                @Override
                public void onCanceled(MediaSource source) {
                }
            });
        }
    }

    private void onPhotosReturned (MediaFile[] mediaFiles) {
        // Picks accumulate: adding two images after three gives five, and the strip then scrolls
        // to index 4, the newest.
        photos.addAll(Arrays.asList(mediaFiles));
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(photos.size() - 1);

    }

    @Override
    public void onItemClick (View view, int position, TypeResponse item) {
        // Stored for validateData, which blocks submission while this is null, and for create,
        // which sends its id.
        selectedType = item;
        tvTypeName.setText(item.getName());
    }

    @Override
    public void onClick (View view) {
        // Connectivity is checked before validation, so an offline user sees only the
        // no-connection message even if fields are missing.
        boolean isOnline = NetworkUtils.isNetworkAvailable();
        if (isOnline) {
            if (validateData()) {
                showLoadingDialog();
                if (!photos.isEmpty()) {
                    MultipartBody.Part[] parts = new MultipartBody.Part[photos.size()];
                    for (int index = 0; index < photos.size(); index++) {
                        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), photos.get(index).getFile());
                        parts[index] = MultipartBody.Part.createFormData("file", photos.get(index).getFile().getName(), fbody);
                    }
                    ApiCaller.getRequestApi().uploadSupportImages(Settings.getInstance(this).getJwtToken(), parts)
                            .enqueue(new Callback<UploadImageResponse>() {
                                @Override
                                public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                                    if (response != null && response.isSuccessful()) {
                                        // Only this single path from the upload response is passed
                                        // on to the created request. The loading dialog stays up
                                        // until the create call answers.
                                        create(response.body().getPath());
                                    } else {
                                        dismissLoadingDialog();
                                        showMessage(getString(R.string.error_occurred));
                                    }
                                }

                                @Override
                                public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                                    dismissLoadingDialog();
                                    showMessage(getString(R.string.error_occurred));
                                }
                            });
                } else {
                    // Without photos, create runs at once with an empty path; the loading dialog
                    // shown above stays up until create's callback dismisses it.
                    create("");
                }
            }
        } else {
            showMessage(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Builds the request from the form fields, the picked location and the upload path. On success
     * the activity finishes; on any failure it stays open with its data, so the user can submit
     * again.
     */
    private void create (String path) {
        CreateSupportRequest request = new CreateSupportRequest();
        request.setLanguageId(Settings.getInstance(this).getLanguage());
        // Concatenation joins the three coordinates, e.g. "24.7", "46.6", "2" gives "24.7,46.6,2".
        // If no location was picked, the location is empty.
        request.setLocation(selectedLat == null ? "" : selectedLat + "," + selectedLng + "," + selectedZLevel);
        request.setLocationDesc(edtLocationDesc.getText().toString().trim());
        // Cannot be null here: every call to create comes after validateData has confirmed a type
        // was chosen.
        request.setRequestType(selectedType.getId());
        request.setRequestDesc(edtProblem.getText().toString().trim());
        request.setFilePath(path);
        ApiCaller.getRequestApi().createSupportRequest(Settings.getInstance(this).getJwtToken(), request)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissLoadingDialog();
                        if (response != null && response.isSuccessful()) {
                            finish();
                        } else {
                            showMessage(getString(R.string.error_occurred));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        dismissLoadingDialog();
                        // A network failure shows the throwable's own message, while an
                        // unsuccessful HTTP response shows the generic error string.
                        showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Checks the fields in a fixed order (location description, type, problem description) and
     * shows only the first missing one. Trimming makes whitespace count as empty, so a location of
     * "  " with no type chosen reports the location message.
     */
    private boolean validateData() {
        boolean valid = false;
        String message = "";
        if (edtLocationDesc.getText().toString().trim().isEmpty()) {
            message = getString(R.string.plz_enter_location_desc);
        } else if (selectedType == null) {
            message = getString(R.string.plz_check_issue_type);
        } else if (edtProblem.getText().toString().trim().isEmpty()) {
            message = getString(R.string.plz_enter_problem_desc);
        } else {
            valid = true;
        }
        if (!valid) {
            showMessage(message);
        }
        return valid;
    }

}
