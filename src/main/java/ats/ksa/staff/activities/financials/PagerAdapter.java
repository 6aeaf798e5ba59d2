/*
 * Tab pager for the financial screens that builds a new fragment each time a page is requested. As
 * a state adapter it may destroy off-screen pages and later recreate them through getItem, keeping
 * only their saved state.
 */
package ats.ksa.staff.activities.financials;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ats.ksa.staff.activities.financials.fragments.BankInfo;
import ats.ksa.staff.activities.financials.fragments.Overtime;
import ats.ksa.staff.activities.financials.fragments.SalaryDetails;
import ats.ksa.staff.activities.financials.fragments.SalaryStatement;

/**
 * Pages of the financial record, one per tab: pay slip, overtime, salary details, bank info.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count comes from the caller; every position from 3 up maps to BankInfo, so a count
     * above 4 repeats that page.
     */
    private final int tabCount;

    public PagerAdapter(FragmentManager manager, int tabCount) {
        // Only the current page is resumed; the other pages stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SalaryStatement();
            case 1:
                return new Overtime();
            case 2:
                return new SalaryDetails();
            default:
                return new BankInfo();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
