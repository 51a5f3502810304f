/*
 * Shows a library screen as a swipeable tab pager whose tab titles come from a language-specific
 * string array, and Arabic also mirrors the window to right-to-left. onCreate sets up the drawer,
 * toolbar, pager and tab strip. It then opens the pager on the page index held in
 * Globals.globalTabPosition. onBackPressed writes 1 into that same global before leaving, so a
 * later launch of this screen opens on the second page. The inner pager adapter maps page
 * positions to fragments and writes Globals.mId while building the first two, and prepareListData
 * fills a header-to-children map for an expandable drawer list.
 */
package com.group.nerva.uaehandball.LibraryBSA;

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
import com.group.nerva.uaehandball.Halls.PageFragment;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.SuperAwesomeCardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LibraryBSAActivity extends BaseDrawerActivity {

    private final Handler handler = new Handler();
    Toolbar toolbar;
    protected NavigationView mNavigationView;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private Drawable oldBackground = null;
    /**
     * Tab indicator, tab strip background and tab text colors, applied to the strip in onCreate.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");
    private String[] titles;
    private DrawerLayout drawer;
    private ExpandableListView drawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        // Views gain a layout direction only from API 17, so older devices keep the default
        // left-to-right layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpDrawer();
        // Get the Toolbar object
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Setting ActionBar
        setSupportActionBar(toolbar);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        pager = (ViewPager) findViewById(R.id.pager);


        // Any language short name other than "ar" falls back to the English titles. The chosen
        // array's length becomes the page count through MyPagerAdapter.getCount.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {

            this.titles = this.getResources().getStringArray(R.array.library_titles_ar);
            this.setTitle("المكتبة");
            if (Globals.mId == 7771) {
                this.setTitle("المكتبة");
            }
            // An exception while forcing right-to-left is printed and ignored, so the screen still
            // opens in the default direction.
            try {
                forceRTLIfSupported();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            this.titles = this.getResources().getStringArray(R.array.library_titles_en);

            this.setTitle("Library");
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen density, and the cast truncates the
        // result. At density 2.0 this gives 8 px, and at 1.5 it gives 6 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // ViewPager treats limits below 1 as 1, so the neighbouring page is still created ahead of
        // time.
        pager.setOffscreenPageLimit(0);
        // ViewPager clamps an index outside 0 to count minus 1 to the nearest valid page.
        pager.setCurrentItem(Globals.globalTabPosition);


        tabs.setShouldExpand(true);
        // The strip reads its tabs from the pager's adapter, so the adapter must already be set on
        // the pager.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);

        // Showing Application's ActionBar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }


    }

    /**
     * Maps each of the first seven nav_drawer_labels entries to its child list. The labels array
     * needs at least seven entries or get(6) throws, and a repeated label keeps only the last list
     * put under it. Every list here comes from Arrays.asList and is fixed-size.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        Resources r = getResources();
        listDataHeader = Arrays.asList(r.getStringArray(R.array.nav_drawer_labels));

        List<String> home = Arrays.asList(r.getStringArray(R.array.elements_home_ar));
        List<String> aboutcompany = Arrays.asList(r.getStringArray(R.array.elements_about_company_ar));
        List<String> news = Arrays.asList(r.getStringArray(R.array.news_titles_ar));
        List<String> mediaccenter = Arrays.asList(r.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> informationcenter = Arrays.asList(r.getStringArray(R.array.elements_information_center_ar));
        List<String> rewards = Arrays.asList(r.getStringArray(R.array.rewards_titles_ar));
        List<String> communityinitiatives = Arrays.asList(r.getStringArray(R.array.community_initiatives_titles_ar));


        listDataChild.put(listDataHeader.get(0), home); // Header, Child data
        listDataChild.put(listDataHeader.get(1), aboutcompany);
        listDataChild.put(listDataHeader.get(2), news);
        listDataChild.put(listDataHeader.get(3), mediaccenter);
        listDataChild.put(listDataHeader.get(4), informationcenter);
        listDataChild.put(listDataHeader.get(5), rewards);
        listDataChild.put(listDataHeader.get(6), communityinitiatives);

    }


    @Override
    public void onBackPressed() {
        // Stored before leaving, so the next onCreate of this screen starts the pager on the
        // second page.
        Globals.globalTabPosition = 1;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Only the home button is passed on to the base class. Every other item returns false and is
     * left unhandled here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                return super.onOptionsItemSelected(item);
            default:
                return false;


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflates the shared main menu, and returning true shows it.
        getMenuInflater().inflate(R.menu.main, menu);


        String mystr = LangHelper.getDisplayShortName(this);
        SpannableString langString = new SpannableString(mystr);
        langString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, langString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return true;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            TITLES = titles;
        }

        /**
         * position must lie within the titles array, and the pager only asks for 0 through
         * getCount minus 1.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Positions 0 and 1 overwrite Globals.mId as a side effect and build identical
         * fragments.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment FragmentToReturn;
            switch (position) {
                case 0:
                    Globals.mId = 65;
                    FragmentToReturn = PageFragment.newInstance(2, 2);
                    break;
                case 1:
                    Globals.mId = 65;
                    FragmentToReturn = PageFragment.newInstance(2, 2);
                    break;


                default:
                    // Positions from 2 upward, when the titles array is that long, get a card
                    // fragment keyed by the position.
                    FragmentToReturn = SuperAwesomeCardFragment.newInstance(position);
                    break;
            }

            return FragmentToReturn;
        }

        /**
         * Returning null stores no page fragment state in the pager's saved state, so restoreState
         * has nothing to reattach.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
