/*
 * Shows four financial tabs (pay slip, overtime, salary details, bank info), each backed by its
 * own fragment in a ViewPager. initViewsNew runs the setup in a fixed order. It builds the pager
 * adapter, links the TabLayout to it, labels tabs by index, then restyles and spaces the tab
 * views. Labels, fonts and margins all work on tabs that exist only after setupWithViewPager has
 * created them from the adapter, so that call must come first. Tab positions 0 to 3 in setupTab
 * must match the order in which setupViewPager adds the fragments.
 */
package ats.ksa.staff.activities.financials;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.ViewPagerAdapter;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.financials.fragments.BankInfo;
import ats.ksa.staff.activities.financials.fragments.Overtime;
import ats.ksa.staff.activities.financials.fragments.SalaryDetails;
import ats.ksa.staff.activities.financials.fragments.SalaryStatement;

import com.google.android.material.tabs.TabLayout;

public class FinancialActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager pager;
    ViewPager viewPager;
    SalaryStatement salaryStatement;
    Overtime overtime;
    SalaryDetails salaryDetails;
    BankInfo bankInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewsNew();
    }


    private void initViewsNew() {
        initialViews(R.layout.financial_activity, getString(R.string.financial_record), getClass().getSimpleName(), -1, true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        setupViewPager();
        // Creates one tab per adapter page. It must follow setAdapter in setupViewPager, or no
        // tabs exist for setupTab to label.
        tabLayout.setupWithViewPager(viewPager);
        setupTab();
        changeTabsFont();
        changeTabMargin();
    }
    // Every tab except the last one gets an end margin
    private void changeTabMargin() {
        // The TabLayout's first child is the strip that holds one view per tab. setMarginEnd takes
        // pixels, so 25 is raw pixels, not dp. With four tabs the loop covers i = 0, 1 and 2,
        // giving three margins.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for(int i = 0; i < tabStrip.getChildCount() - 1; i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            layoutParams.setMarginEnd(25);
        }

    }

    private void setupViewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        salaryStatement = new SalaryStatement();
        overtime = new Overtime();
        salaryDetails = new SalaryDetails();
        bankInfo = new BankInfo();

        // The order of these calls fixes each fragment's page index: pay slip 0, overtime 1,
        // salary details 2, bank info 3.
        viewPagerAdapter.addFragment(salaryStatement);
        viewPagerAdapter.addFragment(overtime);
        viewPagerAdapter.addFragment(salaryDetails);
        viewPagerAdapter.addFragment(bankInfo);
        viewPager.setAdapter(viewPagerAdapter);

    }


    private void setupTab() {

        addNewTab(getResources().getString(R.string.pay_slip), 0);
        addNewTab(getResources().getString(R.string.overtime), 1);
        addNewTab(getResources().getString(R.string.salary_details), 2);
        addNewTab(getResources().getString(R.string.bank_info), 3);
    }

    private void addNewTab(String title, int position) {

        // getTabAt returns null for a position with no tab, so every position passed here must be
        // below the number of pages added in setupViewPager.
        tabLayout.getTabAt(position).setText(title);

    }

    private void initViews() {
        initialViews(R.layout.financial_activity, getString(R.string.financial_record), getClass().getSimpleName(), -1, true);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.pay_slip));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.overtime));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.salary_details));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bank_info));
        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);

        pager = findViewById(R.id.pager);
        PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        changeTabsFont();

    }

    private void changeTabsFont() {

        // Walks the same tab strip as changeTabMargin. Each tab view is treated as a ViewGroup,
        // and any TextView among its children gets the heading font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // Arabic selects the Arabic heading font, and any other language the English
                    // one. The font is loaded from assets again for each TextView.
                    if (Settings.getInstance(getContext()).getLanguage() == Settings.LANG_ARABIC) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ar_head.ttf"));
                    } else {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/en_head.ttf"));
                    }
                }
            }
        }
    }
}
