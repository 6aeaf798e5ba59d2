/*
 * Personal-info screen showing five tabbed pages for the logged-in staff member: my info, job
 * record, certificates, courses and experiences. onCreate fills a ViewPager with the five
 * fragments and lets TabLayout create one tab per page; the tabs are then labelled, given a
 * language-specific font and spaced. Labels are set by index, so their order must match the order
 * fragments are added to the adapter. initViews is a second setup path that builds the tabs by
 * hand and keeps tabs and pager in step with listeners.
 */
package ats.ksa.staff.activities.personal_info;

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
import ats.ksa.staff.activities.personal_info.fragments.Certificates;
import ats.ksa.staff.activities.personal_info.fragments.Courses;
import ats.ksa.staff.activities.personal_info.fragments.Experiances;
import ats.ksa.staff.activities.personal_info.fragments.JobRecord;
import ats.ksa.staff.activities.personal_info.fragments.MyInfo;

import com.google.android.material.tabs.TabLayout;

public class PersonalInfoActivity extends BaseActivity {
    private ViewPager pager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewsNew();
    }

    private void initViewsNew() {
        // Runs before the lookups below, which search the layout passed here.
        initialViews(R.layout.activity_personal_info, getString(R.string.personal_info), getClass().getSimpleName(), -1, true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        setupViewPager();
        // Creates one tab per adapter page, so it must follow setupViewPager; setupTab,
        // changeTabsFont and changeTabMargin all work on the tabs made here.
        tabLayout.setupWithViewPager(viewPager);
        setupTab();
        changeTabsFont();
        changeTabMargin();
    }

    /**
     * Gives every tab view except the last a 25px end margin, e.g. with five tabs indices 0 to 3
     * get it and tab 4 keeps its own margin.
     */
    private void changeTabMargin() {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount() - 1; i++) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tabStrip.getChildAt(i).getLayoutParams();
            marginParams.setMarginEnd(25);
        }
    }

    /**
     * Pager used by initViewsNew; initViews uses the separate pager field instead.
     */
    ViewPager viewPager;

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Each fragment is also kept in its own field; the order added here is the index order
        // setupTab labels, e.g. index 2 is Certificates under the education label.
        adapter.addFragment(myInfo = new MyInfo());
        adapter.addFragment(jobRecord = new JobRecord());
        adapter.addFragment(certificates = new Certificates());
        adapter.addFragment(courses = new Courses());
        adapter.addFragment(experiances = new Experiances());
        viewPager.setAdapter(adapter);
    }

    MyInfo myInfo;
    JobRecord jobRecord;
    Certificates certificates;
    Courses courses;
    Experiances experiances;

    private void setupTab() {
        addNewTab(getResources().getString(R.string.my_info), 0);
        addNewTab(getResources().getString(R.string.job_record), 1);
        addNewTab(getResources().getString(R.string.education), 2);
        addNewTab(getResources().getString(R.string.training), 3);
        addNewTab(getResources().getString(R.string.experiances), 4);
    }

    /**
     * getTabAt returns null for an index with no tab, so location must be below the adapter's page
     * count.
     */
    private void addNewTab(String tabName, int location) {
        tabLayout.getTabAt(location).setText(tabName);
    }

    private void initViews() {
        initialViews(R.layout.activity_personal_info, getString(R.string.personal_info), getClass().getSimpleName(), -1, true);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.my_info));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.job_record));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.education));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.training));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.experiances));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Swiping pages moves the tab selection, and the listener below moves the pager when a tab
        // is picked, keeping the two in step.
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
        // Selects the first tab only after the tabs and listeners are in place.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Walks the tab strip (the first child of TabLayout) and each tab view's children, setting a
     * heading font from assets on every TextView found; an Arabic language setting picks ar_head,
     * any other picks en_head.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // language 2 is Arabic
                    if (Settings.getInstance(getContext()).getLanguage() == Settings.LANG_ARABIC)
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ar_head.ttf"));
                    else
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/en_head.ttf"));
                }
            }
        }
    }
}
