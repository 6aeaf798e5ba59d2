/*
 * Checks the personal info screen's tabs, the staff-record screens opened from home tiles, and the
 * family screen, all fed by the stub server after sign-in. List checks go through rows, which
 * waits for a RecyclerView to show a given count and reads one TextView per row. Tab checks go
 * through page, which switches the ViewPager and waits for that tab's fragment view. The h1000dp
 * qualifier keeps every expected row laid out, so each row's view holder exists to be read.
 */
package ats.ksa.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ats.ksa.core.views.CustomSpinner;
import ats.ksa.core.views.ViewPagerAdapter;
import ats.ksa.staff.activities.FamilyActivity;
import ats.ksa.staff.activities.MainActivity;
import ats.ksa.staff.activities.personal_info.PersonalInfoActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The personal info tabs, the staff-record screens and the family list, on a tall
 * phone so that every row of these short lists is laid out at once.
 */
@Config(qualifiers = "h1000dp")
public class PersonalInfoTest extends AppTestBase {

    @Test
    public void personalInfoTabsShowTheStaffsRecordAndTheSkillTypeNarrowsTheCourses() throws Exception {
        PersonalInfoActivity info = openTile(signIn("1001", "pass1001"), 0);
        assertEquals(info.getString(R.string.training), ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(3).getText().toString());

        View myInfo = page(info, 0);
        assertEquals("P501501", text(myInfo, R.id.tvPassportNo));
        // My info asks for every document (isMedicalDoc -1), the medical ones too.
        assertEquals(List.of("National ID", "Passport", "Nursing license", "BLS certificate"), rows(myInfo, R.id.rvAttachments, R.id.tvDocName, 4));
        assertEquals("Staff Nurse", text(page(info, 1), R.id.tvJobName));
        assertEquals(List.of("Bachelor of Nursing", "Diploma in Emergency Care"), rows(page(info, 2), R.id.rvExperiences, R.id.tvCertificateDegree, 2));
        assertEquals(List.of("City Clinic", "North Hospital"), rows(page(info, 4), R.id.rvExperiences, R.id.tvOrgName, 2));

        // The training tab first lists three courses. The filter's adapter is set only after the
        // skill types load, hence the wait. Opening the spinner and choosing item 2, Technical,
        // narrows the list to one course.
        View courses = page(info, 3);
        assertEquals(3, rows(courses, R.id.rvExperiences, R.id.tvCourseName, 3).size());
        CustomSpinner filter = courses.findViewById(R.id.filterSpinner);
        waitFor(() -> filter.getAdapter() != null);
        assertEquals("Technical", filter.getAdapter().getItem(2));
        filter.performClick();
        filter.setSelection(2);
        assertEquals(List.of("Hospital Information System"), rows(courses, R.id.rvExperiences, R.id.tvCourseName, 1));
    }

    @Test
    public void theSkillFilterSendsThePickedSkillTypesCode() throws Exception {
        // The server lists Technical (code 1) before Clinical (code 0).
        JsonArray types = server.table("skillTypes");
        // Moving the first skill type to the end puts Technical at index 1; the filter still
        // yields the technical course, so it sends the picked type's code rather than its position
        // in the list.
        types.add(types.remove(0));
        View courses = page(openTile(signIn("1001", "pass1001"), 0), 3);
        CustomSpinner filter = courses.findViewById(R.id.filterSpinner);
        waitFor(() -> filter.getAdapter() != null);
        assertEquals("Technical", filter.getAdapter().getItem(1));
        filter.performClick();
        filter.setSelection(1);
        assertEquals(List.of("Hospital Information System"), rows(courses, R.id.rvExperiences, R.id.tvCourseName, 1));
    }

    @Test
    public void leavingPersonalInfoBeforeItsDocumentsArriveIsNoCrash() throws Exception {
        signIn("1001", "pass1001");
        settle();
        // The server holds its answers until the screen is gone.
        synchronized (server) {
            // Create, pause, stop and destroy all run while the lock is held, so no answer is
            // handled before destroy; the second settle lets the held answers run, and the test
            // fails only if one of them throws.
            Robolectric.buildActivity(PersonalInfoActivity.class).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void staffRecordScreensListTheSignedInStaffsRows() throws Exception {
        MainActivity main = signIn("1001", "pass1001");
        // Tiles 6, 8, 9 and 10 open screens whose lists share the rvExperiences id; each screen is
        // read through its window's decor view.
        assertEquals(List.of("Nurse Intern", "Staff Nurse"), rows(openTile(main, 6).getWindow().getDecorView(), R.id.rvExperiences, R.id.tvJobName, 2));
        assertEquals(List.of("Bupa Arabia", "Bupa Arabia (family)"), rows(openTile(main, 8).getWindow().getDecorView(), R.id.rvExperiences, R.id.tvCompanyName, 2));
        // The licences are the medical documents only (isMedicalDoc 1 at sign-in).
        assertEquals(List.of("Nursing license", "BLS certificate"), rows(openTile(main, 9).getWindow().getDecorView(), R.id.rvExperiences, R.id.tvDocName, 2));
        assertEquals(List.of("Annual evaluation 2024", "Annual evaluation 2025"), rows(openTile(main, 10).getWindow().getDecorView(), R.id.rvExperiences, R.id.tvEvaluateType, 2));
    }

    @Test
    public void familyListsTheStaffsMembersWithTheirDocuments() throws Exception {
        // For this user tile 4 is the family screen; the second member's row carries its own
        // attachments list, read from that row's view holder.
        View family = openTile(signIn("1001", "pass1001"), 4).getWindow().getDecorView();
        assertEquals(List.of("Huda Salem", "Yousef Ahmed"), rows(family, R.id.rvFamily, R.id.tvMemberName, 2));
        View son = ((RecyclerView) family.findViewById(R.id.rvFamily)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Son", text(son, R.id.tvRelation));
        assertEquals(List.of("Family ID", "Passport"), rows(son, R.id.rvAttachments, R.id.tvDocName, 2));
    }

    @Test
    public void anEmptyFamilyListShowsNoRows() throws Exception {
        // Sara has no family tile (and no members); the screen needs no extras.
        signIn("1002", "pass1002");
        FamilyActivity family = start(FamilyActivity.class);
        settle();
        // With no members the screen never sets an adapter, so null, not an empty adapter, is the
        // expected state.
        assertNull(((RecyclerView) family.findViewById(R.id.rvFamily)).getAdapter());
    }

    /** Selects the tab's page and returns its view once created. */
    private static View page(PersonalInfoActivity info, int tab) {
        ViewPager pager = info.findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        // getItem(tab) is relied on to return the fragment instance the pager attached, whose view
        // exists only after the pager has created that page.
        Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    /** Waits until the list shows the number of rows and returns each row's text of the view. */
    private static List<String> rows(View parent, int listId, int textId, int count) {
        return rowTexts(parent.findViewById(listId), count, row -> text(row, textId));
    }
}
