/*
 * Robolectric tests that work the vacation screens through their views as a user would: sign in,
 * open the vacations list, filter it with spinners, fill request rows through the add dialog,
 * save, cancel, extend and enter resumptions. Each test then checks the on-screen text and the
 * rows the test server stored. The helpers chain each screen to the next: the open helpers start
 * the activity from the intent the previous screen fired, and addRow and pickDate fill dialogs.
 * showsSerials, row, texts and laidOut read RecyclerView rows by adapter position. Every test
 * signs in as the same account and relies on the server's seeded leaves (serials 7000 to 7005); a
 * newly saved leave gets serial 7103.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.staff.activities.LoginActivity;
import ats.ksa.staff.activities.MainActivity;
import ats.ksa.staff.activities.ResumptionsActivity;
import ats.ksa.staff.activities.VacationsActivity;
import ats.ksa.staff.activities.requests.ResumptionRequestActivity;
import ats.ksa.staff.activities.requests.VacationRequestActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vacations list, new leave request, resumption request, resumptions list. */
// A tall screen, so that every row of the lists is laid out (the host scrolls nothing by itself).
@Config(qualifiers = "h3000dp")
public class VacationsTest extends AppTestBase {

    @Test
    public void listShowsTheBalanceAndTheStaffsVacationsNarrowedByEachFilter() throws Exception {
        // The balance text is loaded, so the test waits for it rather than asserting at once; the
        // list starts on the approved status.
        VacationsActivity vacations = openVacations(signIn("1001", "pass1001"));
        // 45 days a year less the annual rows of live leaves (7000, 7001 and five days of 7002).
        waitFor(() -> text(vacations, R.id.tvVacationsAnnualAmount).equals("Annual vacations balance : 25 day(s)"));
        // The first list is the approved ones.
        showsSerials(vacations, 7000, 7001, 7002, 7005);
        // Leave 7002 holds two detail rows, annual then sick, which is why only five of its days
        // count against the annual balance.
        assertEquals(List.of("Vacation type: Annual leave", "Vacation type: Sick leave"), laidOut(row(vacations, 7002).findViewById(R.id.rvDetails), R.id.tvLeaveName));
        // Leave-type position 2 keeps only 7002 and 7005 of the approved leaves.
        pick(vacations, R.id.spinnerLeaveType, 2);
        showsSerials(vacations, 7002, 7005);
        // All statuses: Sara's leaves stay out.
        pick(vacations, R.id.spinnerStatus, 0);
        // The six rows include 7000 and 7001, which the type pick had hidden, so the status change
        // is checked here without that type narrowing.
        showsSerials(vacations, 7000, 7001, 7002, 7003, 7004, 7005);
        // Resumptions position 2 drops 7000 and 7001 and keeps the other four.
        pick(vacations, R.id.spinnerResumptions, 2);
        showsSerials(vacations, 7002, 7003, 7004, 7005);
    }

    @Test
    public void newRequestWithTwoRowsIsSavedAndListed() throws Exception {
        // The screen is left open so that the new request can be looked up in its list after the
        // request screen finishes.
        VacationsActivity vacations = openVacations(signIn("1001", "pass1001"));
        VacationRequestActivity request = openRequest(vacations);
        // Type position 1, from 10-01-2030 for 5 days, counts both ends: the 10th to the 14th.
        addRow(request, 1, new int[]{2030, 1, 10}, "5");
        // The next row starts the day after the last one ends.
        addRow(request, 3, null, "2");
        // The header spans the earliest start to the latest end, and the period is the sum of the
        // rows: 5 + 2 = 7.
        assertEquals(Arrays.asList("10-01-2030", "16-01-2030", "7"), Arrays.asList(text(request, R.id.tvStartDate), text(request, R.id.tvEndDate), text(request, R.id.tvPeriod)));
        // These two clicks are stored as _trip_type 2 and _visa 1.
        request.findViewById(R.id.rbExternal).performClick();
        request.findViewById(R.id.cbVisa).performClick();
        ((TextView) request.findViewById(R.id.etMobileNo)).setText("0551234567");
        // Saving sends both rows as one leave; success shows the message and closes the request
        // screen.
        request.findViewById(R.id.tvSaveVacation).performClick();
        assertEquals(request.getString(R.string.vacation_successfully), waitForMessage());
        assertTrue(request.isFinishing());

        // Status position 1 is the one that lists the new request next to the seeded 7003.
        pick(vacations, R.id.spinnerStatus, 1);
        showsSerials(vacations, 7003, 7103);
        View details = row(vacations, 7103).findViewById(R.id.rvDetails);
        assertEquals(List.of("Vacation type: Annual leave", "Vacation type: Emergency leave"), laidOut(details, R.id.tvLeaveName));
        // Each detail row keeps its own end date: 14 January for the 5-day row and 16 January for
        // the 2-day row.
        assertEquals(List.of("End date: 14-01-2030", "End date: 16-01-2030"), laidOut(details, R.id.tvEndDate));
        // stored looks the saved row up in the server's vacations table by its serial.
        JsonObject saved = stored("vacations", "leave_serial_id", 7103);
        // No substitute picked (-1); an external trip with a visa and no ticket.
        assertEquals(Arrays.asList(-1, 2, 1, 0), Arrays.asList(saved.get("_substitute").getAsInt(), saved.get("_trip_type").getAsInt(), saved.get("_visa").getAsInt(), saved.get("_ticket").getAsInt()));
        assertEquals("0551234567", saved.get("_tel").getAsString());
    }

    @Test
    public void requestMistakesShowTheirMessagesAndDatesCountBothEnds() throws Exception {
        VacationRequestActivity request = openRequest(openVacations(signIn("1001", "pass1001")));
        // Saving with no rows is refused with the add_vacation message before any call is made.
        request.findViewById(R.id.tvSaveVacation).performClick();
        assertEquals(request.getString(R.string.add_vacation), waitForMessage());

        request.findViewById(R.id.tvAddVacation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Add is checked in order: first the leave type, then the end date, each refusal shown as
        // a toast while the dialog stays open.
        dialog.findViewById(R.id.tvAdd).performClick();
        assertEquals(request.getString(R.string.select_leave_type), ShadowToast.getTextOfLatestToast());
        ((Spinner) dialog.findViewById(R.id.spinnerLeaveTypes)).setSelection(1);
        dialog.findViewById(R.id.tvAdd).performClick();
        assertEquals(request.getString(R.string.select_end_date), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.tvStartDate).performClick();
        pickDate(2030, 1, 10);
        dialog.findViewById(R.id.tvEndDate).performClick();
        // An end date before the start is refused, and the end field is emptied rather than
        // keeping the bad pick.
        pickDate(2030, 1, 9);
        assertEquals(request.getString(R.string.end_date_shold_be_greater_start_date), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(dialog.getWindow().getDecorView(), R.id.tvEndDate));
        dialog.findViewById(R.id.tvEndDate).performClick();
        // 10 to 12 January counts both ends, so the period is 3, not 2.
        pickDate(2030, 1, 12);
        assertEquals("3", text(dialog.getWindow().getDecorView(), R.id.tvPeriod));
        ((TextView) dialog.findViewById(R.id.tvPeriod)).setText("1");
        assertEquals("10-01-2030", text(dialog.getWindow().getDecorView(), R.id.tvEndDate));
        // Nothing was saved, so the table still holds its eight seeded rows; only six of them
        // belong to this account.
        assertEquals(8, server.table("vacations").size());
    }

    @Test
    public void requestDatesAreComparedWholeAcrossMonthsAndYearsAndAnOverlongPeriodIsRefused() throws Exception {
        VacationRequestActivity request = openRequest(openVacations(signIn("1001", "pass1001")));
        request.findViewById(R.id.tvAddVacation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View fields = dialog.getWindow().getDecorView();
        dialog.findViewById(R.id.tvStartDate).performClick();
        pickDate(2030, 2, 1);
        // The last day of the month before the start.
        dialog.findViewById(R.id.tvEndDate).performClick();
        // 31 is a higher day than 1, but the end still falls before the start, so the whole dates
        // are compared and not just the day numbers.
        pickDate(2030, 1, 31);
        assertEquals(request.getString(R.string.end_date_shold_be_greater_start_date), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(fields, R.id.tvEndDate));
        // Over the year's end; then a later December start, on a higher day than the end's.
        dialog.findViewById(R.id.tvStartDate).performClick();
        pickDate(2030, 12, 20);
        dialog.findViewById(R.id.tvEndDate).performClick();
        // 20 to 31 December is 12 days, plus 1 to 5 January is 5, so 17.
        pickDate(2031, 1, 5);
        assertEquals("17", text(fields, R.id.tvPeriod));
        dialog.findViewById(R.id.tvStartDate).performClick();
        // A start on the 21st, a higher day than the end's 5th, is still accepted: 11 + 5 = 16.
        pickDate(2030, 12, 21);
        assertEquals("16", text(fields, R.id.tvPeriod));
        // A start the day after the end, in the next month, is refused.
        dialog.findViewById(R.id.tvEndDate).performClick();
        // 21 December 2030 to 31 January 2031 is 11 + 31 = 42 days.
        pickDate(2031, 1, 31);
        dialog.findViewById(R.id.tvStartDate).performClick();
        pickDate(2031, 2, 1);
        // The refused start leaves the earlier start and the 42-day period as they were.
        assertEquals(Arrays.asList("21-12-2030", "42"), Arrays.asList(text(fields, R.id.tvStartDate), text(fields, R.id.tvPeriod)));
        ((TextView) dialog.findViewById(R.id.tvPeriod)).setText("9999999999");
        assertEquals("", text(fields, R.id.tvEndDate));
    }

    @Test
    public void aFailedSubstitutesAnswerIsReportedAndAddOffersNoLeaveType() throws Exception {
        VacationsActivity vacations = openVacations(signIn("1001", "pass1001"));
        // A row the server can't read: it answers the substitutes call with an error.
        server.table("substitutes").add(new JsonObject());
        VacationRequestActivity request = openRequest(vacations);
        // The failed substitutes call shows service_problem as the screen's message.
        assertEquals(request.getString(R.string.service_problem), waitForMessage());
        request.findViewById(R.id.tvAddVacation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After that failure the leave-type spinner holds a single entry, so Add can only ask for
        // a type.
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinnerLeaveTypes)).getCount());
        dialog.findViewById(R.id.tvAdd).performClick();
        assertEquals(request.getString(R.string.select_leave_type), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAPendingVacationRemovesIt() throws Exception {
        VacationsActivity vacations = openVacations(signIn("1001", "pass1001"));
        pick(vacations, R.id.spinnerStatus, 1);
        showsSerials(vacations, 7003);
        View pending = row(vacations, 7003);
        // Extend is hidden on a row of this status.
        assertEquals(View.GONE, pending.findViewById(R.id.tvExtend).getVisibility());
        // Cancel removes the leave on the server, then reloads the list under the same status.
        pending.findViewById(R.id.tvCancel).performClick();
        assertEquals(vacations.getString(R.string.done_successfully), waitForMessage());
        showsSerials(vacations);
        // stored returns null because the server row was deleted, not just marked.
        assertNull(stored("vacations", "leave_serial_id", 7003));
        pick(vacations, R.id.spinnerStatus, 0);
        // All statuses now list the other five seeded leaves.
        showsSerials(vacations, 7000, 7001, 7002, 7004, 7005);
    }

    @Test
    public void extendingAnApprovedVacationStoresTheExtension() throws Exception {
        MainActivity main = signIn("1001", "pass1001");
        VacationsActivity vacations = openVacations(main);
        showsSerials(vacations, 7000, 7001, 7002, 7005);
        // 7001 is approved but offers no Extend; 7002 does.
        assertEquals(View.GONE, row(vacations, 7001).findViewById(R.id.tvExtend).getVisibility());
        row(vacations, 7002).findViewById(R.id.tvExtend).performClick();
        // The extend dialog is waited for, looked up by its leave-type spinner so that no other
        // dialog is taken.
        Dialog dialog = waitForDialog(R.id.spinnerLeaveTypes);
        // The extension starts the day after 7002's last row.
        assertEquals("12-07-2026", text(dialog.getWindow().getDecorView(), R.id.tvStartDate));
        ((Spinner) dialog.findViewById(R.id.spinnerLeaveTypes)).setSelection(1);
        dialog.findViewById(R.id.tvEndDate).performClick();
        pickDate(2026, 7, 14);
        // 12 to 14 July counts both ends: 3 days.
        assertEquals("3", text(dialog.getWindow().getDecorView(), R.id.tvPeriod));
        dialog.findViewById(R.id.tvAdd).performClick();
        assertEquals(vacations.getString(R.string.vacation_successfully), waitForMessage());

        JsonObject extension = stored("vacations", "leave_serial_id", 7103);
        // The extension is stored as its own leave with trans_type 3, tied to the original through
        // _extends.
        assertEquals(3, extension.get("trans_type").getAsInt());
        assertEquals(7002, extension.get("_extends").getAsInt());
        // A fresh list from the main screen is opened so that the new leave comes from a new load.
        VacationsActivity next = openVacations(main);
        pick(next, R.id.spinnerStatus, 1);
        showsSerials(next, 7003, 7103);
        // The extension's only detail row starts on the day after 7002 ends.
        assertEquals(List.of("Start date: 12-07-2026"), laidOut(row(next, 7103).findViewById(R.id.rvDetails), R.id.tvStartDate));
    }

    @Test
    public void resumptionThreeDaysAfterTheEndRecordsTwoLateDays() throws Exception {
        VacationsActivity vacations = openVacations(signIn("1001", "pass1001"));
        ResumptionRequestActivity resumption = openResumption(vacations, 7002);
        // The screen loads the end date of the tapped leave; the late count below depends on it.
        waitFor(() -> text(resumption, R.id.tvEndLeaveDate).equals("11-07-2026"));
        resumption.findViewById(R.id.tvActualReturnDate).performClick();
        // The due return is 12 July, the day after the end; returning on the 14th misses the 12th
        // and 13th, so 2 late days.
        pickDate(2026, 7, 14);
        assertEquals("2", text(resumption, R.id.tvLateDays));
        // Late and early are exclusive: the unused one stays empty, not "0".
        assertEquals("", text(resumption, R.id.tvEarlyDays));
        resumption.findViewById(R.id.tvSave).performClick();
        assertEquals(resumption.getString(R.string.done_successfully), waitForMessage());
        JsonObject stored = stored("resumptions", "leave_serial_id", 7002);
        assertEquals(2, stored.get("late_days").getAsInt());
        // The return date is stored in the same dd-MM-yyyy form as it is shown.
        assertEquals("14-07-2026", stored.get("actual_return_date").getAsString());

        vacations.findViewById(R.id.llResumptions).performClick();
        ResumptionsActivity list = start(nextStarted(vacations));
        RecyclerView rows = list.findViewById(R.id.rvResumptions);
        // Two seeded resumptions plus the new one make three rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals(List.of("2", "0", "2"), laidOut(rows, R.id.tvLateDays));
        // The new resumption is the third row and carries leave 7002.
        assertEquals("7002", laidOut(rows, R.id.tvLeaveSerial).get(2));
    }

    @Test
    public void resumptionsFilterNarrowsTheList() throws Exception {
        VacationsActivity vacations = openVacations(signIn("1001", "pass1001"));
        vacations.findViewById(R.id.llResumptions).performClick();
        ResumptionsActivity list = start(nextStarted(vacations));
        RecyclerView rows = list.findViewById(R.id.rvResumptions);
        // Both seeded resumptions, 8000 and 8001, belong to staff E-501.
        waitFor(() -> rows.getAdapter() != null && texts(rows, R.id.tvSerial).equals(List.of("8000", "8001")));
        assertEquals(List.of("E-501", "E-501"), laidOut(rows, R.id.tvStaff));
        // Status position 2 keeps only the approved 8000.
        pick(list, R.id.spinnerStatus, 2);
        waitFor(() -> texts(rows, R.id.tvSerial).equals(List.of("8000")));
        assertEquals(List.of("Approved"), laidOut(rows, R.id.tvStatus));
        pick(list, R.id.spinnerStatus, 1);
        waitFor(() -> texts(rows, R.id.tvSerial).equals(List.of("8001")));
        // Status position 3 matches nothing, and the list is left with no adapter at all rather
        // than an empty one.
        pick(list, R.id.spinnerStatus, 3);
        waitFor(() -> rows.getAdapter() == null);
    }

    @Test
    public void returnBeforeTheDayAfterTheEndCountsEarlyDaysAndADateIsNeeded() throws Exception {
        ResumptionRequestActivity resumption = openResumption(openVacations(signIn("1001", "pass1001")), 7005);
        // Both open leaves are offered; the tapped one is chosen.
        Spinner serials = resumption.findViewById(R.id.spSerial);
        // The tapped leave, 7005, is preselected and its end date, 04-02-2026, is loaded.
        waitFor(() -> serials.getAdapter() != null && text(resumption, R.id.tvEndLeaveDate).equals("04-02-2026"));
        // Position 0 of the serial spinner is the placeholder; the open leaves follow it.
        assertEquals(Arrays.asList("7002", "7005"), Arrays.asList(serials.getAdapter().getItem(1), serials.getAdapter().getItem(2)));
        resumption.findViewById(R.id.tvSave).performClick();
        // Saving without a return date is refused with please_select_actual_date.
        assertEquals(resumption.getString(R.string.please_select_actual_date), waitForMessage());

        resumption.findViewById(R.id.tvActualReturnDate).performClick();
        // 5 February is the day after the 4 February end, an on-time return, so both counts stay
        // empty.
        pickDate(2026, 2, 5);
        assertEquals(Arrays.asList("", ""), Arrays.asList(text(resumption, R.id.tvLateDays), text(resumption, R.id.tvEarlyDays)));
        resumption.findViewById(R.id.tvActualReturnDate).performClick();
        // A 1 February return is 4 days before the due 5th: 4 early days.
        pickDate(2026, 2, 1);
        assertEquals(Arrays.asList("", "4"), Arrays.asList(text(resumption, R.id.tvLateDays), text(resumption, R.id.tvEarlyDays)));
        resumption.findViewById(R.id.tvActualReturnDate).performClick();
        // Returning on the end day itself is 1 early day.
        pickDate(2026, 2, 4);
        assertEquals("1", text(resumption, R.id.tvEarlyDays));
        resumption.findViewById(R.id.tvSave).performClick();
        assertEquals(resumption.getString(R.string.done_successfully), waitForMessage());
        assertEquals(1, stored("resumptions", "leave_serial_id", 7005).get("early_days").getAsInt());
    }

    @Test
    public void goingBackToTheSerialPlaceholderDropsThePickedLeaveAndDate() throws Exception {
        ResumptionRequestActivity resumption = openResumption(openVacations(signIn("1001", "pass1001")), 7005);
        resumption.findViewById(R.id.tvActualReturnDate).performClick();
        pickDate(2026, 2, 5);
        // Choosing the placeholder clears the loaded end date and also the picked return date.
        pick(resumption, R.id.spSerial, 0);
        waitFor(() -> text(resumption, R.id.tvEndLeaveDate).isEmpty());
        resumption.findViewById(R.id.tvSave).performClick();
        // The save proves the return date was dropped: it asks for one again and stores nothing.
        assertEquals(resumption.getString(R.string.please_select_actual_date), waitForMessage());
        assertNull(stored("resumptions", "leave_serial_id", 7005));
    }

    @Test
    public void extendingByAPeriodInArabicSendsTheEndDateInEnglishDigits() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The language tap on the login screen switches the app to Arabic before signing in.
        login.findViewById(R.id.tvLanguage).performClick();
        // settle lets the language switch take effect before the login fields are typed into.
        settle();
        typeLogin(login, "1001", "pass1001");
        VacationsActivity vacations = openVacations(start(nextStarted(login)));
        row(vacations, 7002).findViewById(R.id.tvExtend).performClick();
        Dialog dialog = waitForDialog(R.id.spinnerLeaveTypes);
        ((Spinner) dialog.findViewById(R.id.spinnerLeaveTypes)).setSelection(1);
        ((TextView) dialog.findViewById(R.id.tvPeriod)).setText("3");
        // Under Arabic the end date is still written with English digits, in the form that is sent
        // to the server.
        assertEquals("14-07-2026", text(dialog.getWindow().getDecorView(), R.id.tvEndDate));
        dialog.findViewById(R.id.tvAdd).performClick();
        assertEquals(vacations.getString(R.string.vacation_successfully), waitForMessage());
    }

    @Test
    public void substituteIsSentByThePickedNamesIdAndTheServersRefusalsAreShown() throws Exception {
        VacationRequestActivity request = openRequest(openVacations(signIn("1001", "pass1001")));
        // Tapping the substitute spinner's title opens a search dialog, not a drop-down.
        request.findViewById(R.id.spinnerAlternativeEmployee).findViewById(R.id.title).performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        ((TextView) names.findViewById(R.id.etSearch)).setText("mona");
        RecyclerView found = names.findViewById(R.id.recyclerView);
        waitFor(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picked name becomes the spinner title, while its id is what gets sent.
        assertEquals("Mona Saad", text(request.findViewById(R.id.spinnerAlternativeEmployee), R.id.title));

        // 1 to 5 July 2026 falls inside leave 7002, which ends on 11 July.
        addRow(request, 1, new int[]{2026, 7, 1}, "5");
        request.findViewById(R.id.tvSaveVacation).performClick();
        // The server's refusal text is shown as it was sent.
        assertEquals("The dates overlap leave no. 7002", waitForMessage());
        // Removing the refused row lets the next try start from an empty request.
        firstRow(request).findViewById(R.id.ivClose).performClick();
        // 26 annual days against the 25-day balance is refused by the server.
        addRow(request, 1, new int[]{2031, 1, 1}, "26");
        request.findViewById(R.id.tvSaveVacation).performClick();
        assertEquals("The annual days (26) exceed the balance (25).", waitForMessage());
        firstRow(request).findViewById(R.id.ivClose).performClick();
        // 25 days, equal to the balance, is accepted.
        addRow(request, 1, new int[]{2031, 1, 1}, "25");
        request.findViewById(R.id.tvSaveVacation).performClick();
        assertEquals(request.getString(R.string.vacation_successfully), waitForMessage());
        // The substitute is stored by the picked name's id, 504.
        assertEquals(504, stored("vacations", "leave_serial_id", 7103).get("_substitute").getAsInt());
    }

    /** Taps the Vacations tile (index 1) and starts the list it opens. */
    private static VacationsActivity openVacations(MainActivity main) throws Exception {
        // Tile index 1 on this account's main screen opens the vacations list.
        return openTile(main, 1);
    }

    /** Opens the new request screen and waits until its substitutes and leave types are loaded. */
    private static VacationRequestActivity openRequest(VacationsActivity vacations) throws Exception {
        // New request opens the request screen through an intent, which the next line starts.
        vacations.findViewById(R.id.llNewRequest).performClick();
        VacationRequestActivity request = start(nextStarted(vacations));
        // settle lets the substitutes and leave-type calls finish before the test touches the
        // form.
        settle();
        return request;
    }

    /** Taps Enter resumption on the vacation's row and starts the screen it opens. */
    private static ResumptionRequestActivity openResumption(VacationsActivity vacations, int serial) throws Exception {
        row(vacations, serial).findViewById(R.id.tvEnterResumption).performClick();
        ResumptionRequestActivity resumption = start(nextStarted(vacations));
        // The return-date field is enabled only once the leave data has loaded, so tapping it
        // earlier could miss.
        waitFor(() -> resumption.findViewById(R.id.tvActualReturnDate).isEnabled());
        return resumption;
    }

    /** Adds a request row through the dialog: leave type position, start (if picked) and period. */
    private static void addRow(VacationRequestActivity request, int type, int[] start, String period) {
        request.findViewById(R.id.tvAddVacation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerLeaveTypes)).setSelection(type);
        // With no start given, the dialog's own start is kept: for a second row it is the day
        // after the previous row's end.
        if (start != null) {
            dialog.findViewById(R.id.tvStartDate).performClick();
            pickDate(start[0], start[1], start[2]);
        }
        ((TextView) dialog.findViewById(R.id.tvPeriod)).setText(period);
        // Add is tapped with whatever was filled in; the callers check any refusal themselves.
        dialog.findViewById(R.id.tvAdd).performClick();
    }

    private static View firstRow(VacationRequestActivity request) {
        RecyclerView rows = request.findViewById(R.id.rvDetails);
        // Row 0 must be laid out before its close button can be tapped.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Sets the open date picker to the day (month from 1) and taps OK. */
    private static void pickDate(int year, int month, int day) {
        // The picker opens after the field's click is handled, so the test waits for it to be
        // shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so January is 0.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the picker to close makes sure its date has been applied before the next
        // assertion.
        waitFor(() -> !picker.isShowing());
    }

    private static Dialog waitForDialog(int viewId) {
        // The wanted view id tells this dialog apart from any other that is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A user's pick in the screen's spinner. */
    private static void pick(Activity screen, int spinnerId, int position) {
        Spinner spinner = screen.findViewById(spinnerId);
        // settle first, so that the spinner's entries are loaded before a position is picked.
        settle();
        // Opening the spinner before setting the position matches a user's pick.
        spinner.performClick();
        spinner.setSelection(position);
    }

    /** Waits until the vacations list shows exactly these serials, in order. */
    private static void showsSerials(VacationsActivity vacations, Integer... serials) {
        List<String> expected = new ArrayList<>();
        // Expected titles are built from the app's own vacation_no string, so they match in any
        // language.
        for (int serial : serials) expected.add(vacations.getString(R.string.vacation_no) + ": " + serial);
        RecyclerView list = vacations.findViewById(R.id.rvVacations);
        try {
            waitFor(() -> expected.equals(texts(list, R.id.tvSerial)));
        } catch (AssertionError e) {
            assertEquals(expected, texts(list, R.id.tvSerial));
        }
    }

    private static View row(VacationsActivity vacations, int serial) {
        settle();
        RecyclerView list = vacations.findViewById(R.id.rvVacations);
        String title = vacations.getString(R.string.vacation_no) + ": " + serial;
        // The wait needs the row's title among the laid-out rows; indexOf then gives its adapter
        // position.
        waitFor(() -> texts(list, R.id.tvSerial).contains(title));
        return list.findViewHolderForAdapterPosition(texts(list, R.id.tvSerial).indexOf(title)).itemView;
    }

    /** Each laid-out row's text of the view (a row not laid out yet reads as null). */
    private static List<String> texts(View list, int id) {
        // Callers must pass a RecyclerView; another view fails the cast.
        RecyclerView rows = (RecyclerView) list;
        List<String> out = new ArrayList<>();
        // A list with no adapter yields an empty list, which is how an emptied vacations list
        // reads.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // A position with no laid-out holder gives null, keeping each index equal to the
            // adapter position.
            out.add(row == null ? null : text(row.itemView, id));
        }
        return out;
    }

    /** Waits until every row of the list is laid out and returns their texts of the view. */
    private static List<String> laidOut(View list, int id) {
        // On a short screen, rows that are never laid out would keep this wait from ending, hence
        // the tall screen above.
        waitFor(() -> !texts(list, id).contains(null));
        return texts(list, id);
    }
}
