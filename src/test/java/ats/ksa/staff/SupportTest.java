/*
 * Runs the support-request screens end to end against the stub server. It covers the list opened
 * from the home screen's last tile, the create screen with photo, issue type and validation, and
 * the details screen's cancel and thumb-up rating. Every test signs in as user 1001 through
 * openList. The helpers wait for RecyclerView holders and dialog fragments before touching them,
 * because the screens fill in after background calls. Outcomes are checked both on screen and in
 * the stub's stored rows through stored.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.staff.activities.MainActivity;
import ats.ksa.staff.activities.support.CreateSupportRequestActivity;
import ats.ksa.staff.activities.support.SupportDetailsActivity;
import ats.ksa.staff.activities.support.SupportListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

/** Support requests listed, created with a photo, opened, cancelled and rated. */
public class SupportTest extends AppTestBase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * The host's ImageDecoder can't read a file, so ImageView.setImageURI(file Uri), which the
     * picked photos' preview uses, fails here; this reads the file as the phone would.
     */
    @Implements(ImageView.class)
    public static class FileUriImageView extends ShadowView {
        @Implementation
        protected Drawable getDrawableFromUri(Uri uri) {
            // Drawable.createFromPath decodes the file at the Uri's path, so a file Uri into the
            // test's cache directory yields a drawable for the preview.
            return Drawable.createFromPath(uri.getPath());
        }
    }

    /** Signs in as 1001 and opens the support list from its tile (the last, index 12). */
    private ActivityController<SupportListActivity> openList() throws Exception {
        MainActivity main = signIn("1001", "pass1001");
        RecyclerView tiles = main.findViewById(R.id.rvActiveService);
        // Position 12 may be off screen, so the list is scrolled and its holder waited for before
        // the click.
        tiles.scrollToPosition(12);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(12) != null);
        tiles.findViewHolderForAdapterPosition(12).itemView.performClick();
        // The list is built through an ActivityController rather than start, so tests can later
        // pause, stop, restart and resume it.
        ActivityController<SupportListActivity> list = Robolectric.buildActivity(SupportListActivity.class, nextStarted(main)).setup();
        // The list counts as open only once its adapter reports at least one row.
        waitFor(() -> rows(list.get()).getAdapter().getItemCount() > 0);
        return list;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The list's row at the position, scrolled into view. */
    private static View row(Activity activity, int position) {
        rows(activity).scrollToPosition(position);
        waitFor(() -> rows(activity).findViewHolderForAdapterPosition(position) != null);
        return rows(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the create screen with the list's add button and waits for the issue types. */
    private CreateSupportRequestActivity openCreate(ActivityController<SupportListActivity> list) throws Exception {
        list.get().findViewById(R.id.fab).performClick();
        CreateSupportRequestActivity create = start(nextStarted(list.get()));
        settle();
        return create;
    }

    /** Opens the details of the list's row and waits for them. */
    private SupportDetailsActivity openDetails(SupportListActivity list, int position) throws Exception {
        row(list, position).performClick();
        SupportDetailsActivity details = start(nextStarted(list));
        // An empty status means the details have not arrived yet.
        waitFor(() -> !text(details, R.id.tv_status).isEmpty());
        return details;
    }

    /** Taps the issue type field and picks the type at the position in the dialog's list. */
    private static void pickType(CreateSupportRequestActivity create, int position) {
        create.findViewById(R.id.edt_issue_type).performClick();
        // Idling lets the dialog fragment be committed before it is looked up by tag; the second
        // idle lets the picked type reach the form.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ListView types = dialog.getView().findViewById(R.id.lv_types);
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = FileUriImageView.class)
    public void aRequestCreatedWithAPhotoAppearsInTheListAndItsDetailsServeThePhotoBack() throws Exception {
        ActivityController<SupportListActivity> list = openList();
        // Company 1's requests, newest first; company 2's request 104 is not among them.
        assertEquals(4, rows(list.get()).getAdapter().getItemCount());
        // The first row shows the no_ prefix followed by 105, the newest of the four.
        assertEquals(list.get().getString(R.string.no_) + 105, text(row(list.get(), 0), R.id.tv_request_no));
        CreateSupportRequestActivity create = openCreate(list);
        // The list is paused and stopped, as it would be behind the create screen, so restart and
        // resume later bring it back to reload.
        list.pause().stop();

        // The camera permission is granted, so the chooser opens; the gallery hands back a PNG.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        create.findViewById(R.id.iv_add_images).performClick();
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        // A one-element array holds the request found inside the lambda, which cannot assign a
        // local; the wait ends at the first intent started for a result.
        waitFor(() -> (chooser[0] = shadowOf(create).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].intent.getAction());
        // The PNG bytes are written into the create screen's cache directory, and a file Uri to
        // that file comes back as the gallery's answer to the chooser.
        File png = new File(create.getCacheDir(), "leak.png");
        Files.write(png.toPath(), PNG);
        shadowOf(create).receiveResult(chooser[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picked photo appears as one row in the create screen's own recycler view.
        assertEquals(1, rows(create).getAdapter().getItemCount());

        // Position 1 in the issue-type dialog is Plumbing, which the stored row records as
        // requestType 2.
        pickType(create, 1);
        assertEquals("Plumbing", text(create, R.id.tv_issue_type));
        ((TextView) create.findViewById(R.id.edt_location_desc)).setText(" Room 12 ");
        ((TextView) create.findViewById(R.id.edt_problem)).setText("The sink is blocked");
        create.findViewById(R.id.btn_submit).performClick();
        waitFor(create::isFinishing);

        // Request 106 follows 105, the newest before. The surrounding spaces of the location
        // description are trimmed, location stays empty because no map point was picked, and
        // _staff 501 is the stub's staff id for this user.
        JsonObject stored = stored("supportRequests", "requestNo", 106);
        assertEquals("Room 12", stored.get("locationDesc").getAsString());
        assertEquals(2, stored.get("requestType").getAsInt());
        assertEquals("", stored.get("location").getAsString());
        assertEquals(501, stored.get("_staff").getAsInt());

        // Back on the list, the new request comes first, NEW.
        list.restart().resume();
        // Both conditions are waited on together because the reload may first show the old four
        // rows.
        waitFor(() -> rows(list.get()).getAdapter().getItemCount() == 5 && text(row(list.get(), 0), R.id.tv_request_no).endsWith("106"));
        assertEquals("New", text(row(list.get(), 0), R.id.tv_status));
        assertEquals("The sink is blocked", text(row(list.get(), 0), R.id.tv_desc));

        SupportDetailsActivity details = openDetails(list.get(), 0);
        assertEquals("106", text(details, R.id.tv_request_no));
        assertEquals("The sink is blocked", text(details, R.id.tv_problem));
        RecyclerView attachments = details.findViewById(R.id.rec_list);
        // The attachment can be tapped only once the count is one and its view holder is bound.
        waitFor(() -> attachments.getAdapter().getItemCount() == 1 && attachments.findViewHolderForAdapterPosition(0) != null);
        attachments.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment full = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        // The full-image dialog gets the image's address as its IMAGE argument; reading that URL
        // from the stub returns exactly the uploaded bytes, so the photo made the round trip.
        try (InputStream in = new URL(full.getArguments().getString("IMAGE")).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
    }

    @Test
    public void theListIsClearedWhenNoRequestsRemainOnResume() throws Exception {
        ActivityController<SupportListActivity> list = openList();
        // Storing an empty supportRequests table makes the next load return no rows; on resume the
        // list shows the no-data message and drops its old rows instead of keeping them.
        server.db.add("supportRequests", new JsonArray());
        list.pause().resume();
        assertEquals(list.get().getString(R.string.no_data_to_show), waitForMessage());
        assertEquals(0, rows(list.get()).getAdapter().getItemCount());
    }

    @Test
    public void eachMissingFieldShowsItsMessageInOrder() throws Exception {
        // The checks run location description, then issue type, then problem, and a problem of
        // only spaces counts as missing; the table still has its five rows, so no rejected attempt
        // was stored.
        CreateSupportRequestActivity create = openCreate(openList());
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.plz_enter_location_desc), waitForMessage());
        ((TextView) create.findViewById(R.id.edt_location_desc)).setText("Room 12");
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.plz_check_issue_type), waitForMessage());
        pickType(create, 0);
        ((TextView) create.findViewById(R.id.edt_problem)).setText("   ");
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.plz_enter_problem_desc), waitForMessage());
        assertEquals(5, server.table("supportRequests").size());
    }

    @Test
    public void cancellingANewRequestAfterConfirmingMakesItCanceled() throws Exception {
        // Position 0 is the newest request, 105, still New, so evaluation is hidden and cancel is
        // offered.
        SupportDetailsActivity details = openDetails(openList().get(), 0);
        assertEquals("New", text(details, R.id.tv_status));
        assertEquals(View.GONE, details.findViewById(R.id.lyt_evaluation).getVisibility());
        details.findViewById(R.id.lyt_cancel).performClick();
        // Cancel first asks for confirmation, and only the positive button sends it; the stored
        // status becomes the code 3 and cancel turns invisible.
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(details, R.id.tv_status).equals("Canceled"));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.lyt_cancel).getVisibility());
        assertEquals("3", stored("supportRequests", "requestNo", 105).get("status").getAsString());
    }

    @Test
    public void aThumbUpOnAClosedRequestShowsEvaluationSuccessAndTheRatingAfterReload() throws Exception {
        // Position 3 is the oldest of the four, request 101, which is Closed, so evaluation shows
        // and cancel is invisible.
        SupportDetailsActivity details = openDetails(openList().get(), 3);
        assertEquals("Closed", text(details, R.id.tv_status));
        assertEquals("Replaced the tap washer", text(details, R.id.tv_action_taken));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lyt_evaluation).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.lyt_cancel).getVisibility());
        details.findViewById(R.id.lyt_thumb_up).performClick();
        assertEquals(details.getString(R.string.evaluation_success), waitForMessage());
        // After the thumb up, thumb up is selected, thumb down dims to half opacity, and
        // evaluateNo 1 is stored for the request.
        waitFor(() -> details.findViewById(R.id.lyt_thumb_up).isSelected());
        assertEquals(0.5f, details.findViewById(R.id.lyt_thumb_down).getAlpha(), 0f);
        assertEquals("1", stored("supportRequests", "requestNo", 101).get("evaluateNo").getAsString());
    }
}
