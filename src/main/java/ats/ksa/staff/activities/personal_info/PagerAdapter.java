/*
 * Tab pager for the personal info screens. getItem creates a new fragment for a position, and
 * FragmentPagerAdapter keeps the fragments it created in the manager, calling getItem only when a
 * position has none yet.
 */
package ats.ksa.staff.activities.personal_info;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ats.ksa.staff.activities.personal_info.fragments.Certificates;
import ats.ksa.staff.activities.personal_info.fragments.Courses;
import ats.ksa.staff.activities.personal_info.fragments.Experiances;
import ats.ksa.staff.activities.personal_info.fragments.JobRecord;
import ats.ksa.staff.activities.personal_info.fragments.MyInfo;

/**
 * Pages of the personal info screen, one per tab: 0 MyInfo, 1 JobRecord, 2 Certificates,
 * 3 Courses, 4 Experiances.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount reports this value from the caller unchanged; getItem has a fragment only for
     * positions 0 to 4 and returns null for any other position.
     */
    private final int tabCount;

    public PagerAdapter(FragmentManager manager, int tabCount) {
        // Only the page on screen is resumed; the other pages stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyInfo();
            case 1:
                return new JobRecord();
            case 2:
                return new Certificates();
            case 3:
                return new Courses();
            case 4:
                return new Experiances();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
