/*
 * Covers sign-in on LoginActivity and the home screen that follows, against the stub server and
 * the Settings store that login writes. A successful login is checked through the home screen's
 * name, gender icon, tile count, unread count and tile order. A failed login is checked through
 * the message from waitForMessage and Settings still reporting signed out. labels reads tile names
 * from Settings rather than from the views, so it also sees tiles scrolled out of sight.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.utils.Settings;
import ats.ksa.staff.activities.LoginActivity;
import ats.ksa.staff.activities.MainActivity;
import ats.ksa.staff.activities.personal_info.PersonalInfoActivity;
import ats.ksa.staff.entities.ActiveServices;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sign in, language, home screen, session end. */
public class SignInTest extends AppTestBase {

    @Test
    public void rightPasswordOpensHomeWithNameGenderTilesAndUnreadCount() throws Exception {
        MainActivity main = signIn("1001", "pass1001");
        assertEquals("Ahmed Ali", text(main, R.id.tvStaffName));
        assertEquals("2026-12-15 08:10", text(main, R.id.tvLastLogin));
        // getCreatedFromResId tells which drawable resource the ImageView was given, so the man
        // icon is expected for this user.
        assertEquals(R.drawable.ic_man, shadowOf(((ImageView) main.findViewById(R.id.ivGender)).getDrawable()).getCreatedFromResId());
        // Codes 200-210 and 214 with status 1 are tiles, 211 is not; the support tile comes last.
        assertEquals(13, ((RecyclerView) main.findViewById(R.id.rvActiveService)).getAdapter().getItemCount());
        // The unread count is filled in after the rest of the screen, so the test waits until it
        // reads 2.
        waitFor(() -> text(main, R.id.tvNotificationsCount).equals("2"));
        assertEquals(main.getString(R.string.tile_support), labels().get(12));
    }

    @Test
    public void tilesFollowStatusAndCodeAndOpenTheirScreenAfterClosingTheDrawer() throws Exception {
        MainActivity main = signIn("1002", "pass1002");
        assertEquals(R.drawable.ic_women, shadowOf(((ImageView) main.findViewById(R.id.ivGender)).getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Personal info", "Vacations", "Notifications", "Workflow station", "Maintenance requests"), labels());

        // The drawer is opened without animation so the tile tap happens with it fully open; the
        // tap starts PersonalInfoActivity and also closes the drawer.
        main.drawer.openDrawer(GravityCompat.START, false);
        RecyclerView tiles = main.findViewById(R.id.rvActiveService);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PersonalInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The host draws nothing, so the closing slide is stepped here.
        waitFor(() -> {
            main.drawer.computeScroll();
            return !main.drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void wrongOrMissingPasswordShowsItsMessage() {
        LoginActivity login = start(LoginActivity.class);
        // A password of only spaces counts as missing, so the enter-password message appears even
        // though a username was given; an empty username then gives its own message, and a wrong
        // password the invalid-credentials one.
        typeLogin(login, "1001", "  ");
        assertEquals(login.getString(R.string.enter_password), waitForMessage());
        typeLogin(login, "", "pass1001");
        assertEquals(login.getString(R.string.enter_username), waitForMessage());
        typeLogin(login, "1001", "wrong");
        assertEquals(login.getString(R.string.invalid_username_password), waitForMessage());
        assertFalse(Settings.getInstance(login).isLoggedIn());
    }

    @Test
    public void arabicIndicDigitsInTheUsernameAreReadAsAscii() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The username is typed in Arabic-Indic digits; the stored login username 1001 shows they
        // are converted to ASCII before use.
        typeLogin(login, "١٠٠١", "pass1001");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("1001", Settings.getInstance(login).getLoginUsername());
    }

    @Test
    public void languageSwitchRebuildsTheScreenRightToLeftInArabicAndTheServerAnswersInArabic() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tvLanguage).performClick();
        // The language tap rebuilds the screen, so the main looper is idled before the layout
        // direction, label and button text are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.findViewById(R.id.btnLogin).getLayoutDirection());
        assertEquals("English", text(login, R.id.tvLanguage));
        assertEquals("تسجيل الدخول", text(login, R.id.btnLogin));
        typeLogin(login, "1001", "pass1001");
        MainActivity main = start(nextStarted(login));
        assertEquals("أحمد علي", text(main, R.id.tvStaffName));
        assertEquals("طلبات الصيانة", labels().get(12));
    }

    @Test
    public void aSignedInUserStartingTheAppGoesStraightHome() throws Exception {
        signIn("1001", "pass1001");
        LoginActivity login = start(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void unauthorizedAnswerEndsTheSessionAndReturnsToLoginWithTheUsernamePrefilled() throws Exception {
        signIn("1001", "pass1001");
        // After the reset the stub no longer accepts the session, so the home screen's request is
        // refused; the app clears the login and opens LoginActivity with the username kept.
        server.reset();
        MainActivity main = start(MainActivity.class);
        LoginActivity login = start(nextStarted(main));
        assertFalse(Settings.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertEquals("1001", text(login, R.id.etUsername));
        // The home screen opened again with the session ended shows no staff.
        MainActivity again = start(MainActivity.class);
        settle();
        assertEquals("", text(again, R.id.tvStaffName));
    }

    @Test
    public void anErrorStatusForTheActiveServicesShowsServiceProblemAndStaysSignedOut() throws Exception {
        // A row the stub can't read makes it answer the active services with 500 and no body.
        server.table("activeServices").add(new JsonObject());
        LoginActivity login = start(LoginActivity.class);
        typeLogin(login, "1001", "pass1001");
        assertEquals(login.getString(R.string.service_problem), waitForMessage());
        assertFalse(Settings.getInstance(login).isLoggedIn());
    }

    /**
     * Returns tile labels in their stored order, so index 12 for user 1001 is the last of thirteen
     * tiles, the support tile.
     */
    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (ActiveServices tile : Settings.getInstance(RuntimeEnvironment.getApplication()).getActiveServices()) {
            labels.add(tile.getCATEGORY_DESC());
        }
        return labels;
    }
}
