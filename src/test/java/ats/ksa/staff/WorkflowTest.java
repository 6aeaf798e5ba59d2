/*
 * Robolectric tests of the workflow station: a main-screen tile opens it, its privilege spinner
 * chooses which categories and counts are listed, and tapping a category opens that category's
 * transactions. A row's check or close action opens a comment dialog whose confirm sends the
 * decision, and the outcome is checked both on screen and in the server's wfTransactions table.
 * The report test reads the PDF the viewer writes to the cache with PDFBox and checks the share
 * chooser it fires. The helpers assume the rows they touch are already laid out; categories and
 * requesters do the waiting first.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.views.CustomSpinner;
import ats.ksa.staff.activities.WorkflowStationActivity;
import ats.ksa.staff.activities.WorkflowStationDetailsActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The workflow station (categories, transactions, decisions) and the PDF report viewer. */
public class WorkflowTest extends AppTestBase {

    @Test
    public void categoriesFollowThePrivilegeAndAnApprovalWithACommentLeavesThePendingList() throws Exception {
        // On this account the workflow station is tile index 11.
        WorkflowStationActivity station = openTile(signIn("1001", "pass1001"), 11);
        // "Awaiting my action" (privilege 2) is preselected: two leave requests and Sara's loan.
        assertEquals(List.of("Leave request 2", "Loan 1"), categories(station, 2));
        // Privilege position 0 widens the list to three categories, adding time management.
        pick(station, 0);
        assertEquals(List.of("Leave request 2", "Loan 1", "Time management 1"), categories(station, 3));
        pick(station, 1);
        // Picking position 1 brings back the two categories; the wait stands in for an assertion.
        categories(station, 2);

        WorkflowStationDetailsActivity details = openCategory(station);
        assertEquals(List.of("Khalid Omar", "Mona Saad"), requesters(details, 2));
        View khalid = row(details, 0);
        // Dates in this list use the yyyy-MM-dd form.
        assertEquals("2026-12-14", text(khalid, R.id.tv_start_date));
        assertEquals("2 days", text(khalid, R.id.tv_period));
        assertEquals(details.getString(R.string.open), text(khalid, R.id.tvStatus));

        // A blank comment keeps the dialog open with its warning; the server hears nothing.
        Dialog dialog = decide(details, 0, R.id.ivCheck, "   ");
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.warning_label).getVisibility());
        ((EditText) dialog.findViewById(R.id.confirm_popup_dialog_title_edit_text)).setText(" Covered by Mona ");
        dialog.findViewById(R.id.confirm_ok_popup_dialog_btn).performClick();
        assertEquals(details.getString(R.string.done_successfully), waitForMessage());
        // The approved request leaves the pending list at once.
        assertEquals(List.of("Mona Saad"), requesters(details, 1));

        JsonObject decided = transaction(15, 102);
        // An approval stores status 2; the rejection in the last test stores 3.
        assertEquals(2, decided.get("status").getAsInt());
        JsonObject decision = decided.getAsJsonArray("_decisions").get(0).getAsJsonObject();
        // The note is stored trimmed, next to the deciding staff id 501.
        assertEquals("Covered by Mona", decision.get("notes").getAsString());
        assertEquals(501, decision.get("staffId").getAsInt());
        pick(station, 0);
        categories(station, 3);
        pick(station, 1);
        // The leave-request count drops from 2 to 1 after a round trip through the other
        // privilege.
        assertEquals(List.of("Leave request 1", "Loan 1"), categories(station, 2));
    }

    @Test
    public void aReportDownloadsTheTransactionsPdfIntoTheViewerWhichSharesIt() throws Exception {
        WorkflowStationActivity station = openTile(signIn("1001", "pass1001"), 11);
        categories(station, 2);
        WorkflowStationDetailsActivity details = openCategory(station);
        requesters(details, 2);
        // Mona's request has no report URL, so it offers no report.
        assertEquals(View.GONE, row(details, 1).findViewById(R.id.tvShare).getVisibility());
        // Khalid's report is downloaded and handed to the viewer dialog.
        row(details, 0).findViewById(R.id.tvShare).performClick();
        // On this host PdfRenderer opens no file (its ParcelFileDescriptor.detachFd and native
        // pdfium loader are not there), so the viewer opens with no pages under an error message.
        assertTrue(waitForMessage().startsWith(details.getString(R.string.error_occurred)));
        // The viewer is found by its image container among all the dialogs shown, since the error
        // message may be the latest one.
        Dialog viewer = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.llImages) != null).findFirst().get();
        assertTrue(viewer.isShowing());

        // The report is written to the cache as report.pdf; PDFBox reads it as proof of what was
        // downloaded.
        File pdf = new File(details.getCacheDir(), "report.pdf");
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            String report = new PDFTextStripper().getText(document);
            assertTrue(report, report.contains("Requested by: Khalid Omar (E-503)"));
            assertTrue(report, report.contains("Status: Pending with Ahmed Ali (Direct manager)"));
        }

        viewer.findViewById(R.id.btnShare).performClick();
        // Share fires a chooser whose inner intent carries the PDF as a content URI from the app's
        // file provider.
        Intent chooser = nextStarted(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals(Uri.parse("content://ats.ksa.staff.provider/cache/report.pdf"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.btnClose).performClick();
        assertFalse(viewer.isShowing());
    }

    @Test
    public void aDecisionTheServerRejectsShowsItsMessageAndIsNotRecorded() throws Exception {
        // Sara awaits Ahmed's leave request and Mona's ticket.
        WorkflowStationActivity station = openTile(signIn("1002", "pass1002"), 3);
        assertEquals(List.of("Leave request 1", "Ticket 1"), categories(station, 2));
        WorkflowStationDetailsActivity stale = openCategory(station);
        assertEquals(List.of("Ahmed Ali"), requesters(stale, 1));

        // Meanwhile the request is rejected from another screen.
        WorkflowStationDetailsActivity other = openCategory(station);
        requesters(other, 1);
        decide(other, 0, R.id.ivClose, "No cover that week");
        assertEquals(other.getString(R.string.done_successfully), waitForMessage());
        // After the rejection this screen lists no rows.
        requesters(other, 0);

        // The stale screen still lists the request, so its approval reaches the server.
        decide(stale, 0, R.id.ivCheck, "Fine");
        // The server refuses it, and its text is shown as sent.
        assertEquals("This transaction has already been decided", waitForMessage());
        JsonObject row = transaction(15, 101);
        assertEquals(3, row.get("status").getAsInt());
        // Only the rejection is recorded; the refused approval added no decision.
        assertEquals(1, row.getAsJsonArray("_decisions").size());
    }

    /** Picks the spinner's privilege entry as a user would. */
    private static void pick(WorkflowStationActivity station, int position) {
        CustomSpinner spinner = station.findViewById(R.id.spRequests);
        spinner.performClick();
        // The spinner is opened before the position is set, as a user's pick would be.
        spinner.setSelection(position);
    }

    /** Waits until the station lists the number of categories and returns each "name count". */
    private static List<String> categories(WorkflowStationActivity station, int count) {
        // The wait needs exactly count rows, each read as label and count joined by a space.
        return rowTexts(station.findViewById(R.id.rvRequests), count, row -> text(row, R.id.tvLabel) + " " + text(row, R.id.tv_count));
    }

    private static List<String> requesters(WorkflowStationDetailsActivity details, int count) {
        return rowTexts(details.findViewById(R.id.rvTrans), count, row -> text(row, R.id.tvStaffName));
    }

    /** Taps the first category and starts the transactions screen it opens. */
    private static WorkflowStationDetailsActivity openCategory(WorkflowStationActivity station) throws Exception {
        ((RecyclerView) station.findViewById(R.id.rvRequests)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return start(nextStarted(station));
    }

    private static View row(WorkflowStationDetailsActivity details, int position) {
        // The row must already be laid out; callers reach it after requesters has waited.
        return ((RecyclerView) details.findViewById(R.id.rvTrans)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's action, types the comment and confirms; returns the comment dialog. */
    private static Dialog decide(WorkflowStationDetailsActivity details, int position, int action, String comment) {
        // The action is the view id of the row's check or close icon.
        row(details, position).findViewById(action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.confirm_popup_dialog_title_edit_text)).setText(comment);
        dialog.findViewById(R.id.confirm_ok_popup_dialog_btn).performClick();
        // The dialog is returned so that the caller can check whether it stayed open.
        return dialog;
    }

    /** The stub's row of the transaction. */
    private static JsonObject transaction(int workflowNo, int serial) {
        for (JsonElement e : server.table("wfTransactions")) {
            JsonObject row = e.getAsJsonObject();
            // Both the workflow number and the serial must match, since serials repeat across
            // workflows.
            if (row.get("workflow_no").getAsInt() == workflowNo && row.get("trans_serial_no").getAsInt() == serial) return row;
        }
        // A missing transaction fails the test, so callers never get null.
        throw new AssertionError("no transaction " + workflowNo + "/" + serial);
    }
}
