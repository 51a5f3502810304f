/*
 * Builds the tabbed category screen. onCreate sets up the drawer and toolbar and picks one tab
 * title and the window title from the language and Globals.mId. It gives that single title to
 * MyPagerAdapter, whose first page is a SubCategoryActivity fragment for Globals.mId, and
 * PagerSlidingTabStrip draws the tab from the pager's page titles. Back navigation writes
 * Globals.globalTabPosition before leaving.
 */
package com.group.nerva.uaehandball.Categories;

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

public class CategoryActivity extends BaseDrawerActivity {


    protected NavigationView mNavigationView;
    Toolbar toolbar;
    private DrawerLayout drawer;
    private ExpandableListView drawerList;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private MyPagerAdapter adapter;
    private final Handler handler = new Handler();

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    private Drawable oldBackground = null;
    /**
     * Tab indicator colour, applied in onCreate.
     */
    private int currentColor = Color.parseColor("#049840");


    /**
     * Background colour of the tab strip.
     */
    private int BGColor = Color.parseColor("#e1e1e1");

    /**
     * Page titles; onCreate fills exactly one, so the pager has a single page.
     */
    private String[] titles ;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        // setLayoutDirection exists only from API 17, so the check skips it on older devices, and
        // @TargetApi silences the lint warning for the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpDrawer();

        //Add this tool bar
       Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        titles = new String[1];
        // The language decides the set of titles. Within each set, mId 7777 and 5555 choose their
        // own tab title, and every other mId falls back to the clubs title.
        if (LangHelper.getLangShortName(this.getBaseContext()).equals("ar"))
        {
            if (Globals.mId == 7777) {
                titles[0] = "الصالات";
            }
            else if (Globals.mId == 5555) {
                titles[0] = "المنتخبات الوطنية";
            }
            else {
                titles[0] = "الأندية";
            }
            this.setTitle(R.string.app_name);
            int mId=Globals.mId;
            // Replaces the title set two lines above, so only this later title is shown.
            this.setTitle("إتحاد كرة اليد الإماراتي");
            // Only in Arabic is the layout direction forced right to left; any exception is
            // printed instead of stopping onCreate.
            try {
                forceRTLIfSupported();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            if (Globals.mId == 7777) {
                titles[0] = "Halls";
            }
            else if (Globals.mId == 5555) {
                titles[0] = "National team";
            }
            else {
                titles[0] = "Clubs";
            }

            this.setTitle(R.string.app_name);
            int mId=Globals.mId;

            this.setTitle("UAE Handball Federation");

        }
        // The adapter keeps this titles array, so its page count is fixed at titles.length.
        adapter = new MyPagerAdapter(getSupportFragmentManager(),titles);

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen; at density 2.0 this gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // ViewPager treats limits below 1 as 1, so one neighbouring page on each side is still
        // kept.
        pager.setOffscreenPageLimit(0);
        pager.setCurrentItem(0);
        // Must follow pager.setAdapter, because the strip reads the page count and titles from the
        // pager's adapter.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setShouldExpand(true);
        tabs.setBackgroundColor(BGColor);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when no action bar is set; here the toolbar set above
        // serves as the action bar.
        if (actionBar!=null) {
            // Enabling Back navigation on Action Bar icon
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }
    }


    private void prepareListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        Resources resources = this.getResources();

        // Adding child data

        listDataHeader = Arrays.asList(resources.getStringArray(R.array.nav_drawer_labels));

        List<String> elements_home = Arrays.asList(resources.getStringArray(R.array.elements_home_ar));
        List<String> elements_about_company = Arrays.asList(resources.getStringArray(R.array.elements_about_company_ar));
        List<String> news_titles = Arrays.asList(resources.getStringArray(R.array.news_titles_ar));
        List<String> elements_media_center = Arrays.asList(resources.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> elements_information_center = Arrays.asList(resources.getStringArray(R.array.elements_information_center_ar));
        List<String> rewards_titles = Arrays.asList(resources.getStringArray(R.array.rewards_titles_ar));
        List<String> community_initiative_titles = Arrays.asList(resources.getStringArray(R.array.community_initiatives_titles_ar));

        // Children are keyed by header text. nav_drawer_labels must hold at least seven labels or
        // get(6) throws, and two equal labels would make the later put replace the earlier one.
        listDataChild.put(listDataHeader.get(0), elements_home); // Header, Child data
        listDataChild.put(listDataHeader.get(1), elements_about_company);
        listDataChild.put(listDataHeader.get(2), news_titles);
        listDataChild.put(listDataHeader.get(3), elements_media_center);
        listDataChild.put(listDataHeader.get(4), elements_information_center);
        listDataChild.put(listDataHeader.get(5), rewards_titles);
        listDataChild.put(listDataHeader.get(6), community_initiative_titles);
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) button is passed to BaseDrawerActivity. Returning false for every other
        // item lets other handlers, such as fragments, take it.
        if (id == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);


        String langNameDisplay = LangHelper.getDisplayShortName(this);
        SpannableString s3 = new  SpannableString(langNameDisplay);
        s3.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The label depends on language, login state and loginMode. In English, a logged-in user
        // with loginMode "1" gives "Company Account", any other logged-in user gives "My Account",
        // and a logged-out user gives "Login".
        String titleStr1 = LangHelper.getLangShortName(this.getBaseContext()).equals("en") ? ( Globals.logged ? (Globals.loginMode.equals("1")? "Company Account" : "My Account") : "Login") : ( Globals.logged ? (Globals.loginMode.equals("1") ? "حساب الشركة" : "حسابي"): "تسجيل دخول");
        SpannableString s1 = new  SpannableString(titleStr1);
        s3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = null;
        if(Globals.logged)
            drawable = this.getResources().getDrawable(R.mipmap.ic_account);
        else
            drawable = this.getResources().getDrawable(R.mipmap.ic_login);
        // Returning true makes the inflated menu appear.
        return true;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles )
        {
            super(fm);
            // The array is kept by reference; getPageTitle and getCount both read it.
            this.TITLES = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length ;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved for restoring the pager.
            return null;
        }

        @Override
        public Fragment getItem(final int position) {
            // This method must reflect the positions in the array sent to the adapter
            Fragment F = null;

            // Position 0 sets Globals.cId before creating the SubCategoryActivity fragment for
            // Globals.mId. Other positions get a SuperAwesomeCardFragment, though with a single
            // title only position 0 is ever requested.
            switch (position) {
                case 0:

                    Globals.cId = 8989;
                    F = SubCategoryActivity.newInstance(Globals.mId);
                    break;
                default:
                    F = SuperAwesomeCardFragment.newInstance(position);
            }
            return F;
        }

    }

    @Override
    public void onBackPressed() {

        // Written before super.onBackPressed(), which may finish the activity.
        Globals.globalTabPosition = 1;

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
