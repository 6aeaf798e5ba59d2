/*
 * Each test signs in as 1001, opens a home tile by its index and checks the lists and labels
 * against the server's seeded rows. It then changes a spinner, a tab or a server table and checks
 * the reload. The private helpers wait on adapters and view holders, because RecyclerView rows are
 * bound only after a layout pass on the looper. The failure tests add an empty JSON row to a
 * server table so the next load fails, then expect the service-problem dialog and cleared figures.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.activities.LoginActivity;
import ats.ksa.staff.activities.MainActivity;
import ats.ksa.staff.activities.NotificationsActivity;
import ats.ksa.staff.activities.financials.FinancialActivity;
import ats.ksa.staff.activities.financials.fragments.BankInfo;
import ats.ksa.staff.activities.financials.fragments.Overtime;
import ats.ksa.staff.activities.financials.fragments.SalaryDetails;
import ats.ksa.staff.activities.financials.fragments.SalaryStatement;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;

/** Loans, tickets, notifications and the financial record of staff 501. */
public class FinanceTest extends AppTestBase {

    @Test
    public void loansOpenOnTheOpenOnesAndTheStatusSpinnerFiltersThem() throws Exception {
        // Home tile index 2 opens the loans screen.
        Activity loans = openTile(signIn("1001", "pass1001"), 2);
        RecyclerView rv = loans.findViewById(R.id.rvLoans);
        waitForRows(rv, 2);
        assertEquals("Housing loan", text(row(rv, 0), R.id.loanName));
        // tvReminder holds the plain figure, with no grouping or currency.
        assertEquals("16000", text(row(rv, 0), R.id.tvReminder));
        assertEquals("Car loan", text(row(rv, 1), R.id.loanName));

        // pick first waits for rv to get a new adapter, so waitForRows counts the filtered list
        // and not the two rows already shown.
        pick(loans.findViewById(R.id.spinnerStatus), 2, rv);
        waitForRows(rv, 1);
        assertEquals("Salary advance", text(row(rv, 0), R.id.loanName));
        assertEquals("Closed", text(row(rv, 0), R.id.tvStatus));

        // All: the three of staff 501, none of 502's.
        pick(loans.findViewById(R.id.spinnerStatus), 0, rv);
        // Three rows here would fail if staff 502's loans leaked into the list.
        waitForRows(rv, 3);
    }

    @Test
    public void ticketsOpenOnAllAndTheStatusSpinnerFiltersThem() throws Exception {
        // Tile index 3 opens tickets; all four of the staff's tickets show before any filtering.
        Activity tickets = openTile(signIn("1001", "pass1001"), 3);
        RecyclerView rv = tickets.findViewById(R.id.rvTickets);
        waitForRows(rv, 4);

        pick(tickets.findViewById(R.id.spinnerStatus), 2, rv);
        waitForRows(rv, 1);
        // The number label joins the ticket_no string, ": " and the number.
        assertEquals(tickets.getString(R.string.ticket_no) + ": 6605", text(row(rv, 0), R.id.tvTicketNo));

        pick(tickets.findViewById(R.id.spinnerStatus), 1, rv);
        waitForRows(rv, 2);
        assertEquals("Ahmed Ali", text(row(rv, 0), R.id.tvMemberName));
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndLowersTheHomeCount() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        typeLogin(login, "1001", "pass1001");
        // The home screen is built through a controller, not through start, so the test can later
        // pause, stop, restart and resume it and read the badge it shows then.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup();
        MainActivity main = home.get();
        // The seeded data gives 1001 two unread messages.
        waitFor(() -> text(main, R.id.tvNotificationsCount).equals("2"));

        NotificationsActivity notifications = openTile(main, 5);
        // Puts the home screen in the background, as when the notifications screen covers it.
        home.pause().stop();
        RecyclerView rv = notifications.findViewById(R.id.lvMessages);
        // One page (the app asks for 1000 a page) of the staff's own messages, newest first.
        waitForRows(rv, 3);
        assertEquals("Vacation approved", text(row(rv, 0), R.id.tvTitle));
        assertEquals("Ticket issued", text(row(rv, 2), R.id.tvTitle));

        // Tapping the unread first row sends the read mark: the local count falls from 2 to 1 and
        // stored row 9001 gets is_read 1.
        row(rv, 0).performClick();
        waitFor(() -> Settings.getInstance(notifications).getUnreadNotificationsCount() == 1);
        assertEquals(1, stored("notifications", "id", 9001).get("is_read").getAsInt());

        // A message already read leaves the count as it is.
        row(rv, 2).performClick();
        // The count is not expected to change, so there is nothing to wait for; settle waits until
        // the call has ended before the check.
        settle();
        assertEquals(1, Settings.getInstance(notifications).getUnreadNotificationsCount());
        // 9002, the other unread message, stays at 0, so the tap on the read row marked nothing.
        assertEquals(0, stored("notifications", "id", 9002).get("is_read").getAsInt());

        notifications.finish();
        // Bringing home back to the front must refresh the badge from 2 to 1.
        home.restart().start().resume();
        waitFor(() -> text(main, R.id.tvNotificationsCount).equals("1"));
    }

    @Test
    public void aNextPageLostToTheNetworkIsAskedForAgainOnTheNextScroll() throws Exception {
        // Twenty copies of 9001 with ids 20000 to 20019 keep its owner, so the list grows from 3
        // to 23 rows and can be scrolled to its end.
        JsonObject first = stored("notifications", "id", 9001);
        for (int i = 0; i < 20; i++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty("id", 20000 + i);
            server.table("notifications").add(copy);
        }
        NotificationsActivity notifications = openTile(signIn("1001", "pass1001"), 5);
        RecyclerView rv = notifications.findViewById(R.id.lvMessages);
        View loading = notifications.findViewById(R.id.pbLoading);
        waitForRows(rv, 23);
        rv.scrollToPosition(22);
        // Waits until the last row, 22, is bound, so the list is laid out to its end before the
        // scroll.
        row(rv, 22);
        // The stub holds the second page's answer while the connection drops.
        Object api = Proxy.getInvocationHandler(ApiCaller.getRequestApi());
        Field retrofit = api.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        // The lock on server is held until the call is cancelled, so the loading bar must be
        // showing at that moment and no answer can arrive first.
        synchronized (server) {
            scrollToEnd(rv);
            assertEquals(View.VISIBLE, loading.getVisibility());
            ((OkHttpClient) ((Retrofit) retrofit.get(api)).callFactory()).dispatcher().cancelAll();
        }
        // The dropped page shows the service-problem message and hides the bar. The next scroll
        // must ask again: the bar shows, then hides once that page answers.
        assertEquals(notifications.getString(R.string.service_problem), waitForMessage());
        assertEquals(View.GONE, loading.getVisibility());
        scrollToEnd(rv);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    /**
     * Going up first leaves room for the downward scroll, so the list really moves and reports a
     * scroll that ends at the bottom.
     */
    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 600);
    }

    @Test
    public void paySlipShowsTheLatestMonthAndPickingAnotherMonthLoadsIt() throws Exception {
        // Tile index 7 opens the financial screen, whose first page is the pay slip.
        FinancialActivity financial = openTile(signIn("1001", "pass1001"), 7);
        View slip = page(financial, SalaryStatement.class);
        RecyclerView allowances = slip.findViewById(R.id.rvAllowances);
        RecyclerView deductions = slip.findViewById(R.id.rvDeductions);
        // Net 11850 is 14500 of allowances minus 2650 of deductions.
        waitFor(() -> text(slip, R.id.tvNetSalary).equals("11850"));
        assertEquals("2026", ((Spinner) slip.findViewById(R.id.spinnerYear)).getSelectedItem());
        // Month positions start at January, so 10 is November and 9 is October, as the comment
        // below on October confirms.
        assertEquals(10, ((Spinner) slip.findViewById(R.id.spinnerMonth)).getSelectedItemPosition());
        assertEquals("14500", text(slip, R.id.tvAllowances));
        assertEquals("2650", text(slip, R.id.tvDeductions));
        waitForRows(allowances, 3);
        waitForRows(deductions, 2);
        assertEquals("Housing allowance", text(row(allowances, 1), R.id.tvLabel));
        assertEquals("2000", text(row(deductions, 1), R.id.tvValue));

        pick(slip.findViewById(R.id.spinnerMonth), 9, allowances);
        // October 2026's slip has a net of 12550 and only one deduction.
        waitFor(() -> text(slip, R.id.tvNetSalary).equals("12550"));
        waitForRows(deductions, 1);
        assertEquals("Overtime", text(row(allowances, 2), R.id.tvLabel));

        // October 2025 has no slip: the figures of October 2026 are cleared.
        pick(slip.findViewById(R.id.spinnerYear), 2025 - 1995, allowances);
        waitFor(() -> text(slip, R.id.tvNetSalary).isEmpty());
        // A month without a slip removes the deductions adapter instead of keeping the old rows.
        assertNull(deductions.getAdapter());
        // There is no adapter to see change, so the wait is on December 2025's net of 11350.
        pick(slip.findViewById(R.id.spinnerMonth), 11, null);
        waitFor(() -> text(slip, R.id.tvNetSalary).equals("11350"));
    }

    @Test
    public void overtimeSalaryDetailsAndBankTabsShowTheStaffsRows() throws Exception {
        FinancialActivity financial = openTile(signIn("1001", "pass1001"), 7);
        TabLayout tabs = financial.findViewById(R.id.tabLayout);
        // Tab 1 is overtime; its spinner is set without the click, and waitForRows alone waits for
        // the reload.
        tabs.getTabAt(1).select();
        View overtime = page(financial, Overtime.class);
        RecyclerView rv = overtime.findViewById(R.id.rvOvertimes);
        waitForRows(rv, 3);
        // Approved only.
        ((Spinner) overtime.findViewById(R.id.spinnerStatus)).setSelection(2);
        waitForRows(rv, 1);
        assertEquals("Weekend shift", text(row(rv, 0), R.id.tvName));
        assertEquals("700", text(row(rv, 0), R.id.tvAmount));

        tabs.getTabAt(2).select();
        // The salary-details page may be added only after its tab is selected, so the test waits
        // for the fragment itself.
        waitFor(() -> page(financial, SalaryDetails.class) != null);
        View details = page(financial, SalaryDetails.class);
        RecyclerView allowances = details.findViewById(R.id.rvAllowances);
        RecyclerView deductions = details.findViewById(R.id.rvDeductions);
        // Each list ends with its total row.
        waitForRows(allowances, 4);
        waitForRows(deductions, 2);
        assertEquals(financial.getString(R.string.total), text(row(allowances, 3), R.id.tvLabel));
        // The total row's 14500 matches the allowances on the pay slip.
        assertEquals("14500", text(row(allowances, 3), R.id.tvValue));
        assertEquals("650", text(row(deductions, 1), R.id.tvValue));

        tabs.getTabAt(3).select();
        // The bank page is awaited both to exist and to show its loaded bank name.
        waitFor(() -> page(financial, BankInfo.class) != null && text(page(financial, BankInfo.class), R.id.tvBank).equals("Al Rajhi Bank"));
        View bank = page(financial, BankInfo.class);
        assertEquals("SA0380000000608010167519", text(bank, R.id.tvAccount));
        // tvAccountNo shows the last 12 characters of the IBAN shown in tvAccount.
        assertEquals("608010167519", text(bank, R.id.tvAccountNo));
    }

    @Test
    public void aFailedLoanLoadShowsTheServiceProblemInsteadOfTheOldRows() throws Exception {
        Activity loans = openTile(signIn("1001", "pass1001"), 2);
        RecyclerView rv = loans.findViewById(R.id.rvLoans);
        waitForRows(rv, 2);
        // A row the server can't read: it answers with an error status.
        server.table("loans").add(new JsonObject());
        pick(loans.findViewById(R.id.spinnerStatus), 2, rv);
        assertEquals(loans.getString(R.string.service_problem), waitForMessage());
        // The two old rows go away by removing the adapter, not by leaving the list as it was.
        assertNull(rv.getAdapter());
    }

    @Test
    public void failedFinancialLoadsShowTheServiceProblemInsteadOfTheOldFigures() throws Exception {
        FinancialActivity financial = openTile(signIn("1001", "pass1001"), 7);
        View slip = page(financial, SalaryStatement.class);
        waitFor(() -> text(slip, R.id.tvNetSalary).equals("11850"));
        TabLayout tabs = financial.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        View overtime = page(financial, Overtime.class);
        RecyclerView rv = overtime.findViewById(R.id.rvOvertimes);
        waitForRows(rv, 3);
        // Lets the first tab loads finish before the bad rows are added, so only the reloads below
        // meet them.
        settle();
        // Rows the server can't read: it answers these with an error status.
        for (String table : List.of("salaries", "overtimes", "bankAccounts")) server.table(table).add(new JsonObject());
        String problem = financial.getString(R.string.service_problem);

        pick(slip.findViewById(R.id.spinnerMonth), 9, slip.findViewById(R.id.rvAllowances));
        assertEquals(problem, waitForMessage());
        // The net label is cleared rather than keeping 11850.
        assertEquals("", text(slip, R.id.tvNetSalary));

        pick(overtime.findViewById(R.id.spinnerStatus), 2, rv);
        assertEquals(problem, waitForMessage());

        tabs.getTabAt(3).select();
        // Selecting the bank tab starts its first load, and that load fails too.
        assertEquals(problem, waitForMessage());
    }

    /** A user's pick on a spinner; waits until the list it reloads has a new adapter (if given). */
    private static void pick(Spinner spinner, int position, RecyclerView list) {
        // Records the adapter before the pick, so the wait notices a reload even when the row
        // count stays the same.
        RecyclerView.Adapter<?> before = list == null ? null : list.getAdapter();
        // Opens the dropdown first, as a user's tap would, before the selection changes.
        spinner.performClick();
        spinner.setSelection(position);
        if (list != null) waitFor(() -> list.getAdapter() != before);
    }

    private static void waitForRows(RecyclerView rv, int count) {
        // Also waits for row 0's holder, so the rows are laid out and not only counted; this means
        // an expected count of 0 can never pass and times out.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                && rv.findViewHolderForAdapterPosition(0) != null);
    }

    private static View row(RecyclerView rv, int position) {
        // Fails after the base timeout if the row never gets laid out, for example when it is off
        // screen and was not scrolled to.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the view of the first added fragment of the type, or null before that tab's fragment
     * has been added.
     */
    private static View page(FinancialActivity financial, Class<? extends Fragment> type) {
        for (Fragment f : financial.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }
}
