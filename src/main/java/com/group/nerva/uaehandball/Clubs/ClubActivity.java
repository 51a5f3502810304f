/*
 * Shows a tabbed screen for one club. onCreate reads menu_id, detailID and detailName from the
 * launching intent's string extras. It then picks an Arabic or English tab-title array and window
 * title, and hands the titles to MyPagerAdapter. The adapter chooses each tab's fragment by
 * position, passing detailID to the first two tabs and mid to the third, so the extras must be
 * parsed before the adapter is built. In Arabic the window is switched to right-to-left and the
 * pager opens on the last tab, and pressing back sets Globals.globalTabPosition to 1 before the
 * activity closes.
 */
package com.group.nerva.uaehandball.Clubs;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.astuetz.PagerSlidingTabStrip;
import com.group.nerva.uaehandball.BaseDrawerActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.SuperAwesomeCardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ClubActivity extends BaseDrawerActivity {
    //detail activity
    private static final String ARG_MENU_ID = "menu_id";
    private final Handler handler = new Handler();
    private String[] titles;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    private ViewPager pager;
    private Drawable oldBackground = null;
    /**
     * Colour of the tab indicator; BGColor and textColor below are applied the same way to the
     * strip background and tab text in onCreate.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");
    /**
     * Parsed from the menu_id extra and handed to PageFragment on the third tab.
     */
    private int mid;
    /**
     * Parsed from the detailID extra and handed to both ReportsActivity tabs.
     */
    private int detailID;
    private String detailName;
    Toolbar toolbar;
    protected NavigationView mNavigationView;
    private DrawerLayout drawer;
    private ExpandableListView drawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    /**
     * Flips the whole window to right-to-left by setting the decor view's layout direction; the
     * SDK check keeps the call off devices below API 17, where setLayoutDirection does not exist.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //set drawer menu
        super.onCreate(savedInstanceState);
        // The content view has to be set first, because every findViewById below looks inside it
        // and would return null otherwise.
        setContentView(R.layout.activity_main);

        setUpDrawer();

        //set toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        //set tabs
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        // Both ids arrive as strings and are parsed here, so "12" gives 12 but a non-numeric value
        // throws NumberFormatException; an intent with no extras makes getExtras() return null and
        // this line throws.
        mid = Integer.parseInt(getIntent().getExtras().getString("menu_id"));
        detailID = Integer.parseInt(getIntent().getExtras().getString("detailID"));
        detailName = getIntent().getExtras().getString("detailName");

        //set if language ar
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            // Arabic branch: the titles come from the Arabic array, and the window title is a
            // fixed Arabic prefix followed by detailName, where the English branch appends " Club"
            // instead.
            titles = getResources().getStringArray(R.array.club_titles_ar);
            setTitle("نادي " + detailName);
            // Any exception from the direction switch is only logged, so the screen still opens,
            // laid out left to right.
            try {
                //set directions to RTL if it's Android 4.2+
                forceRTLIfSupported();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            titles = getResources().getStringArray(R.array.club_titles_en);
            setTitle(detailName + " Club");
        }
        // The adapter keeps this same titles array, so the tab count and the labels always follow
        // the language chosen above.
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the screen density, e.g. 4 dp at density 2.0 becomes 8 px;
        // the cast drops any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setOffscreenPageLimit(0);

        //check directions languages
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            // Arabic opens on the last tab, e.g. index 2 when there are three titles, and English
            // opens on index 0.
            pager.setCurrentItem(titles.length - 1);
        }
        else {
            pager.setCurrentItem(0);
        }

        // Tabs stretch to share the strip's width. setViewPager then ties the strip to the pager,
        // so the strip takes its labels from getPageTitle and follows page swipes.
        tabs.setShouldExpand(true);

        //Set the ViewPager
        tabs.setViewPager(pager);

        //Change the indicator color
        tabs.setIndicatorColor(currentColor);
        //Custom background color
        tabs.setBackgroundColor(BGColor);
        //Change the text color
        tabs.setTextColor(textColor);

        //Set up the ActionBar
        final ActionBar supportActionBar = this.getSupportActionBar();
        // getSupportActionBar returns null when there is no bar; when there is one, its home
        // button is shown as up and it gets a solid colour background.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }
    }
    /**
     * Builds drawer data: the header labels come from nav_drawer_labels, and each of the first
     * seven headers is mapped to one child string array. nav_drawer_labels needs at least seven
     * entries, or get(6) throws IndexOutOfBoundsException, and a duplicate header label would
     * overwrite the earlier mapping.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        Resources res = getResources();
        listDataHeader = Arrays.asList(res.getStringArray(R.array.nav_drawer_labels));
        List<String> get0 = Arrays.asList(res.getStringArray(R.array.elements_home_ar));
        List<String> get1 = Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));
        List<String> get2 = Arrays.asList(res.getStringArray(R.array.news_titles_ar));
        List<String> get3 = Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> get4 = Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));
        List<String> get5 = Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));
        List<String> get6 = Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

        listDataChild.put(listDataHeader.get(0), get0); // Header, Child data
        listDataChild.put(listDataHeader.get(1), get1);
        listDataChild.put(listDataHeader.get(2), get2);
        listDataChild.put(listDataHeader.get(3), get3);
        listDataChild.put(listDataHeader.get(4), get4);
        listDataChild.put(listDataHeader.get(5), get5);
        listDataChild.put(listDataHeader.get(6), get6);
    }

    @Override
    public void onBackPressed() {
        // The shared tab index is written before super.onBackPressed finishes the activity, so the
        // next screen that reads Globals.globalTabPosition sees 1.
        Globals.globalTabPosition = 1;

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) item goes on to the superclass; any other item returns false here,
        // which reports it as not handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                break;
            default:
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        String lang = LangHelper.getDisplayShortName(this);
        SpannableString s = new SpannableString(lang);
        s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Returning true lets the menu inflated above be shown.
        return true;
    }

    /**
     * Feeds the pager: the count and labels come from TITLES, while getItem picks a fragment from
     * the position alone. FragmentStatePagerAdapter may drop fragments that are off screen and
     * later call getItem again to recreate them.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles1) {
            super(fm);
            TITLES = titles1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Tabs 0 and 1 both build ReportsActivity for the club's detailID and differ
                    // only in the fixed first argument.
                    return ReportsActivity.newInstance(3722, detailID);
                case 1:
                    return ReportsActivity.newInstance(3711, detailID);
                case 2:
                    // Tab 2 gets the menu id parsed from the intent and a fixed second argument.
                    return PageFragment.newInstance(mid, 37);
                default:
                    // Any position past 2 gets a card fragment numbered with that position.
                    return SuperAwesomeCardFragment.newInstance(position);
            }
        }

        @Override
        public android.os.Parcelable saveState() {
            return null;
        }
    }
}
