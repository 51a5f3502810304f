/*
 * Hosts the competitions screen: a drawer layout with a ViewPager whose tab strip is hidden, so
 * the user sees page 0, a CategoriesFragment built from Globals.mId and Globals.cId. onCreate
 * picks the page titles and the screen title from the app language and Globals.mId, and forces
 * right-to-left layout for Arabic. It then wires up the pager, the tab strip and the red action
 * bar. MyPagerAdapter creates pages on demand, and pressing back resets Globals.globalTabPosition
 * before delegating.
 */
package com.group.nerva.uaehandball.Competitions;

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

public class CategotiesActivity extends BaseDrawerActivity {


    /**
     * Maps each drawer header label to its list of child labels; prepareListData fills it.
     */
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;

    protected NavigationView mNavigationView;
    /**
     * ToolBar
     */
    Toolbar toolbar;
    /**
     * Drawer Layout
     */
    private DrawerLayout drawer;
    private ExpandableListView drawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private final Handler handler = new Handler();
    private Drawable oldBackground = null;
    /**
     * This colour is used for the tab indicator.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private String[] titles;

    /**
     * Per-view layout direction exists only from API 17, so older devices keep the default
     * direction.
     */
    @TargetApi(17)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpDrawer();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));


        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);


        // In the Arabic branch, a Globals.mId other than 1, 2, 3, 4, 8 or 9 leaves the activity's
        // existing title unchanged.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            titles = getResources().getStringArray(R.array.competitions_titles_ar);

            switch (Globals.mId) {
                case 1:
                    setTitle("المسابقات الدولية");
                    break;
                case 2:
                    setTitle("المسابقات المحلية");
                    break;
                case 3:
                    setTitle("المسابقات الخليجية");
                    break;
                case 4:
                    setTitle("المسابقات العربية");
                    break;
                case 8:
                    setTitle("المسابقات الآسيوية");
                    break;
                case 9:
                    setTitle("المسابقات الأخرى");
                    break;
            }

            // Any exception from forcing right-to-left layout is printed, and the screen carries
            // on in its current direction.
            try {
                forceRTLIfSupported();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            titles = getResources().getStringArray(R.array.competitions_titles_ar);
            // This English default title is kept when Globals.mId matches none of the cases below.
            setTitle("Competitions");

            switch (Globals.mId) {
                case 1:
                    setTitle("International Competitions");
                    break;
                case 2:
                    setTitle("Local Competitions");
                    break;
                case 3:
                    setTitle("Gulf Competitions");
                    break;
                case 4:
                    setTitle("Arab Competitions");
                    break;
                case 8:
                    setTitle("Asian Competitions");
                    break;
                case 9:
                    setTitle("Other Competitions");
                    break;
            }

        }

        // The page count equals the length of titles, so the string array decides how many pages
        // exist.
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for this display, for example 8 px at density 2.0; the cast
        // drops any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // ViewPager raises any limit below 1 to 1, so one neighbouring page is still kept on each
        // side.
        pager.setOffscreenPageLimit(0);

        // set the default fragment shown
        pager.setCurrentItem(0);

        // configure the tab strip
        tabs.setShouldExpand(true);
        // The strip reads its page titles from the pager's adapter, so the adapter has to be set
        // before this call.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);
        // The strip is hidden, so pages can only be reached by swiping. The colours above take
        // effect if it is shown again.
        tabs.setVisibility(View.GONE);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }


    }


    /**
     * Requires nav_drawer_labels to have at least seven entries, or get throws
     * IndexOutOfBoundsException. If two labels are equal, the later put overwrites the earlier
     * one's child list in the map.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        Resources resources = getResources();

        // Adding child data

        listDataHeader = Arrays.asList(resources.getStringArray(R.array.nav_drawer_labels));
        List<String> home_menu = Arrays.asList(resources.getStringArray(R.array.elements_home_ar));
        List<String> about_menu = Arrays.asList(resources.getStringArray(R.array.elements_about_company_ar));
        List<String> news_menu = Arrays.asList(resources.getStringArray(R.array.news_titles_ar));

        List<String> media_center_menu = Arrays.asList(resources.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> info_center_menu = Arrays.asList(resources.getStringArray(R.array.elements_information_center_ar));
        List<String> community_menu = Arrays.asList(resources.getStringArray(R.array.community_initiatives_titles_ar));

        List<String> competition_menu = Arrays.asList(resources.getStringArray(R.array.rewards_titles_ar));


        // Header, Child data
        listDataChild.put(listDataHeader.get(0), home_menu);
        listDataChild.put(listDataHeader.get(1), about_menu);
        listDataChild.put(listDataHeader.get(2), news_menu);

        listDataChild.put(listDataHeader.get(3), media_center_menu);
        listDataChild.put(listDataHeader.get(4), info_center_menu);
        // Header 5 gets the rewards titles and header 6 gets the community list, so these
        // positions must match the order of nav_drawer_labels.
        listDataChild.put(listDataHeader.get(5), competition_menu);
        listDataChild.put(listDataHeader.get(6), community_menu);
    }

    @Override
    public void onBackPressed() {
        // The shared tab position is set before delegating to super, so it is already in place
        // when this screen is left.
        Globals.globalTabPosition = 1;

        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Only the home button is passed to the base class; every other item returns false and
            // is left to other handlers.
            case android.R.id.home:
                return super.onOptionsItemSelected(item);


        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true below keeps the inflated menu on screen.
        getMenuInflater().inflate(R.menu.main, menu);

        String origin = LangHelper.getDisplayShortName(CategotiesActivity.this);
        SpannableString s = new SpannableString(origin);
        s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return true;
    }


    /**
     * As an inner class, the adapter holds a reference to the activity.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            TITLES = titles;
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
            // Globals.mId and Globals.cId are read when the page is created, so later changes to
            // them take effect only when the page is rebuilt.
            if (position == 0) {
                return CategoriesFragment.newInstance(Globals.mId, Globals.cId);
            }
            // Every other position gets a SuperAwesomeCardFragment keyed by its position.
            return SuperAwesomeCardFragment.newInstance(position);

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
