/*
 * Shows the national-team sections as swipeable tabs under a toolbar and a navigation drawer.
 * onCreate reads the language from LangHelper and picks Arabic or English tab titles, forcing
 * right-to-left layout for Arabic. It then connects MyPagerAdapter to the ViewPager and the tab
 * strip. The pager opens at Globals.globalTabPosition, which onBackPressed sets to 1 on leaving.
 * MyPagerAdapter turns each tab position into a ReportsActivity fragment for a fixed category id,
 * and reverses the position order when the language is English.
 */
package com.group.nerva.uaehandball.NationalTeam;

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
import android.text.Spannable;
import android.text.SpannableString;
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

public class NationalTeamActivity extends BaseDrawerActivity {
    private final Handler handler = new Handler();
    private Drawable oldBackground = null;
    private MyPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * These three colours are applied to the tab strip in onCreate as the indicator, background
     * and text colours.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");
    private DrawerLayout drawer;
    protected NavigationView mNavigationView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    Toolbar toolbar;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    private String[] titles;
    private ExpandableListView drawerList;


    /**
     * The annotation allows the setLayoutDirection call, while the runtime SDK check makes older
     * devices skip it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
        // Only "ar" gets the Arabic titles and right-to-left layout; any other language falls
        // through to the English titles.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            titles = getResources().getStringArray(R.array.national_team_titles_ar);
            this.setTitle("المنتخبات الوطنية");
            // Wrapped so that a failure while flipping the direction only prints a stack trace and
            // does not stop the screen from being created.
            try {
                forceRTLIfSupported();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            titles = getResources().getStringArray(R.array.national_team_titles_en);
            this.setTitle("National Teams");
        }

        // The number of tabs equals the length of the chosen title array.
        adapter = new MyPagerAdapter(getSupportFragmentManager(),titles);
        pager.setAdapter(adapter);

        // Turns 4 dp into pixels for this screen's density; at density 2.0 this gives 8 px between
        // pages.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        // ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
        // created. Each created ReportsActivity starts its network request in its own onCreate.
        pager.setOffscreenPageLimit(0);
        // The start tab comes from a static global, so it carries over between visits;
        // onBackPressed sets it to 1.
        pager.setCurrentItem(Globals.globalTabPosition);

        // The pager must already have its adapter here, because the tab strip reads the tab titles
        // from it and throws if there is none.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when no action bar is present, so styling is skipped in
        // that case.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }

    }


    /**
     * Builds a drawer map from header label to child labels. The headers come from
     * nav_drawer_labels and every child list from the Arabic arrays. There must be at least seven
     * header labels, or get throws.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        Resources res = this.getResources();

        // Arrays.asList replaces the ArrayList created above with a fixed-size list, so items
        // cannot be added to or removed from the headers.
        listDataHeader = Arrays.asList(res.getStringArray(R.array.nav_drawer_labels));
        List<String> firstGroup = Arrays.asList(res.getStringArray(R.array.elements_home_ar));
        List<String> secondGroup = Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));
        List<String> thirdGroup = Arrays.asList(res.getStringArray(R.array.news_titles_ar));
        List<String> forthGroup = Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> fifthGroup = Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));
        List<String> sixthGroup = Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));
        List<String> seventhGroup = Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

        listDataChild.put(listDataHeader.get(0), firstGroup);
        listDataChild.put(listDataHeader.get(1), secondGroup);
        listDataChild.put(listDataHeader.get(2), thirdGroup);
        listDataChild.put(listDataHeader.get(3), forthGroup);
        listDataChild.put(listDataHeader.get(4), fifthGroup);
        listDataChild.put(listDataHeader.get(5), sixthGroup);
        listDataChild.put(listDataHeader.get(6), seventhGroup);

    }


    @Override
    public void onBackPressed() {
        // Sets the tab that the pager opens on the next time this screen is created.
        Globals.globalTabPosition =1;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Home/Up button is handled; other items are not consumed
        int id = item.getItemId();
        // The home button goes to the superclass; any other item returns false so it is left
        // unhandled here.
        if (id == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        String title = LangHelper.getDisplayShortName(NationalTeamActivity.this);
        SpannableString s = new SpannableString(title);
        s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The label starts in Arabic and is replaced according to the language and login state. In
        // English, a logged-in user with loginMode "1" gets "Company Account", another logged-in
        // user gets "My Account", and a user who is not logged in gets "Login".
        String loginText = "تسجيل دخول";
        if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {

            if (Globals.logged) {
                if (Globals.loginMode.equals("1")) {
                    loginText = "Company Account";
                } else {
                    loginText = "My Account";
                }
            } else {
                loginText = "Login";
            }
        } else {
            if (Globals.logged) {
                if (Globals.loginMode.equals("1")) {
                    loginText = "حساب الشركة";
                } else {
                    loginText = "حسابي";
                }
            } else {
                loginText = "تسجيل دخول";
            }
        }

        SpannableString log = new SpannableString(loginText);
        log.setSpan(new ForegroundColorSpan(Color.BLACK), 0, log.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable accountIcon;
        if (Globals.logged) {
            accountIcon = getResources().getDrawable(R.mipmap.ic_account);

        } else {
            accountIcon = getResources().getDrawable(R.mipmap.ic_login);
        }

        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Creates the tab fragments, with one tab per title and one category fragment per tab.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm,String[] titles) {
            super(fm);
            TITLES = titles;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside the title array throws ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Returning null means no fragment states are saved, so pages are rebuilt from their
         * arguments after the activity is recreated.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result;
            // English reverses positions 0..7 as p becomes 7 - p. English tab 2 becomes case 5 and
            // category 3, while Arabic tab 2 keeps case 2 and category 17.
            if (LangHelper.getLangShortName(getBaseContext()).equals("en")) position = 7 - position;
            switch (position) {
                case 0:
                    result = ReportsActivity.newInstance(19);
                    break;
                case 1:
                    result = ReportsActivity.newInstance(18);
                    break;
                case 2:
                    result = ReportsActivity.newInstance(17);
                    break;
                case 3:
                    result = ReportsActivity.newInstance(9);
                    break;
                case 4:
                    result = ReportsActivity.newInstance(4);
                    break;
                case 5:
                    result = ReportsActivity.newInstance(3);
                    break;
                case 6:
                    result = ReportsActivity.newInstance(2);
                    break;
                case 7:
                    result = ReportsActivity.newInstance(1);
                    break;
                // Used for any position outside 0..7, such as a ninth Arabic tab or English tab 8,
                // which becomes -1.
                default:
                    result = SuperAwesomeCardFragment.newInstance(position);
                    break;
            }

            return result;
        }

    }

}
