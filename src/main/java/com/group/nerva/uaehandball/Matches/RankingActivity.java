/*
 * Builds a tabbed ranking screen. onCreate picks Arabic or English tab titles from the language
 * setting, wraps them in MyPagerAdapter and links a ViewPager to a tab strip, opening on the tab
 * stored in Globals.globalTabPosition. Each tab is a RankingFragment built with a menu id chosen
 * by tab position, and the positions are mirrored for English. The options menu adds a country
 * spinner whose choice is read from and written to the "ShaPreferences" preferences under
 * "countryid" and kept in Globals.countryid. Choosing a different country saves it and restarts
 * the activity, so every tab reloads for that country.
 */
package com.group.nerva.uaehandball.Matches;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.astuetz.PagerSlidingTabStrip;
import com.group.nerva.uaehandball.BaseDrawerActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.ItemData;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.SettingsActivity;
import com.group.nerva.uaehandball.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RankingActivity extends BaseDrawerActivity
{
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    private String[] titles;
    private final android.os.Handler handler = new android.os.Handler();
    private DrawerLayout drawer;
    private Drawable oldBackground = null;
    /**
     * Tab strip indicator, background and text colours, applied once in onCreate.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");
    private ExpandableListView drawerList;
    Toolbar toolbar;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    protected NavigationView mNavigationView;

    /**
     * setLayoutDirection exists only from API 17, so the version check leaves older devices with
     * their default layout direction.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setUpDrawer();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        // Any language code other than "ar" gets the English titles. The length of the chosen
        // array sets the tab count through getCount.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            titles = getResources().getStringArray(R.array.national_team_titles_ar);
            setTitle("الترتيب");
            // If forcing right-to-left throws, the stack trace is printed and the screen keeps its
            // default direction instead of failing onCreate.
            try {
                forceRTLIfSupported();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else {
            titles = getResources().getStringArray(R.array.national_team_titles_en);
            setTitle("Ranking");
        }

        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen density. For example, density 2.0 gives
        // 8.0, which the int cast keeps as 8 px.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.setOffscreenPageLimit(0);

        // This runs after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter or no pages.
        pager.setCurrentItem(Globals.globalTabPosition);

        // The tab strip reads page titles from the pager's adapter, so it is attached only after
        // the adapter is set.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setShouldExpand(true);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }
    }

    /**
     * Maps the first seven drawer labels to their child arrays, so nav_drawer_labels needs at
     * least seven entries or get throws IndexOutOfBoundsException. Arrays.asList returns
     * fixed-size lists, so headers and children can't be added or removed afterwards.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        Resources res = getResources();

        String[] headerArray = res.getStringArray(R.array.nav_drawer_labels);

        listDataHeader = Arrays.asList(headerArray);

        List<String> homeList = Arrays.asList(res.getStringArray(R.array.elements_home_ar));

        List<String> aboutusList = Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));

        List<String> newsList = Arrays.asList(res.getStringArray(R.array.news_titles_ar));

        List<String> mediasList = Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));

        List<String> infoList = Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));

        List<String> rewardList = Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));

        List<String> commuityList = Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

        // Two equal labels would share one key, and the later put replaces the earlier child list.
        listDataChild.put(listDataHeader.get(0), homeList); // Header, Child data
        listDataChild.put(listDataHeader.get(1), aboutusList);
        listDataChild.put(listDataHeader.get(2), newsList);
        listDataChild.put(listDataHeader.get(3), mediasList);
        listDataChild.put(listDataHeader.get(4), infoList);
        listDataChild.put(listDataHeader.get(5), rewardList);
        listDataChild.put(listDataHeader.get(6), commuityList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item opens SettingsActivity and the home button is passed to the
        // superclass. Any other id returns false and is left unhandled.
        switch (item.getItemId()) {
            case R.id.action_settings: {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            }

            case android.R.id.home: {
                return super.onOptionsItemSelected(item);
            }
        }
        return false;
    }

    public void onBackPressed() {
        // Resets the shared start tab, so the next screen that reads Globals.globalTabPosition
        // opens on tab index 1.
        Globals.globalTabPosition = 1;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Four flag rows with empty labels. Their order must match the position-to-country mapping
        // in the listener below: row 0 to 1, row 1 to 2, row 2 to 3 and row 3 to 30.
        ArrayList<ItemData> list = new ArrayList<ItemData>();
        list.add(new ItemData("", R.drawable.uae_32));
        list.add(new ItemData("", R.drawable.ksa_32));
        list.add(new ItemData("", R.drawable.egy_32));
        list.add(new ItemData("", R.drawable.jor_32));

        //get the spinner from the xml.
        MenuItem item = menu.findItem(R.id.spinner);
        Spinner spinner = (Spinner) item.getActionView();

        SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_item, R.id.txt, list);

        //set the spinners adapter to the previously created one.
        spinner.setAdapter(adapter);
        // Reads the saved country, defaulting to 1 when none is stored, and copies it into Globals
        // for other code to use.
        SharedPreferences settings = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
        Globals.countryid = settings.getInt("countryid", 1);

        int selectedPos = 0;

        // Turns the country id into a spinner row. Any id other than 2, 3 or 30 shows row 0.
        switch (Globals.countryid)
        {
            case 1: {  break;  }

            case 2: {
                selectedPos = 1;
            } break;

            case 3: {
                selectedPos = 2;
            } break;

            case 30: {
                selectedPos = 3;
            } break;

            default: {  break;  }
        }
        // Passing false selects the row without animation. The listener is attached only after
        // this call.
        spinner.setSelection(selectedPos, false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Recomputes the row for the current country the same way as above, so a callback
                // reporting the row already shown does nothing.
                int selectedPos = 0;

                switch (Globals.countryid)
                {
                    case 1: {  break;  }

                    case 2: {
                        selectedPos = 1;
                    } break;

                    case 3: {
                        selectedPos = 2;
                    } break;

                    case 30: {
                        selectedPos = 3;
                    } break;

                    default: {  break;  }
                }

                // Worked case: with country 3 saved the current row is 2. Picking row 2 returns
                // here, while picking row 3 stores 30 and restarts.
                if (selectedPos == position)
                    return;
                Globals.countryid = 1;
                switch (position)
                {
                    case 0: { Globals.countryid = 1; } break;
                    case 1: { Globals.countryid = 2; } break;
                    case 2: { Globals.countryid = 3; } break;
                    case 3: { Globals.countryid = 30; } break;
                    default: { Globals.countryid = 1; } break;
                }
                SharedPreferences.Editor editor = getSharedPreferences("ShaPreferences", MODE_PRIVATE).edit();
                editor.putInt("countryid", Globals.countryid);
                // commit writes synchronously, so the new country is stored before the restarted
                // activity reads it in onCreateOptionsMenu.
                editor.commit();
                // Starts a fresh copy of this screen and finishes the current one. All tabs are
                // rebuilt for the new country and the old screen is left off the back stack.
                Intent intent = new Intent(RankingActivity.this, RankingActivity.class);
                startActivity(intent);
                finish();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        String title = LangHelper.getDisplayShortName(RankingActivity.this);
        SpannableString s = new SpannableString(title);
        s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String title2 = "";
        // Any language other than "en" gets the Arabic labels. When logged in, loginMode "1" turns
        // the account label into the company label.
        if (LangHelper.getLangShortName(getBaseContext()).equals("en"))
        {
            title2 = "Login";

            if (Globals.logged)
            {
                title2 = "My Account";
                if (Globals.loginMode.equals("1"))
                    title2 = "Company Account";
            }
        } else
        {
            title2 = "تسجيل دخول";

            if (Globals.logged)
            {
                title2 = "حسابي";
                if (Globals.loginMode.equals("1"))
                    title2 = "حساب الشركة";
            }
        }
        SpannableString s2 = new SpannableString(title2);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable myIcon = getResources().getDrawable(Globals.logged? R.mipmap.ic_account : R.mipmap.ic_login );

        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * FragmentStatePagerAdapter calls getItem to build a fragment whenever a page is needed, so
     * the menu id mapping there decides what every tab shows.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter
    {
        private final String[] TITLES;
        public MyPagerAdapter(FragmentManager fm, String[] titles)
        {
            super(fm);
            TITLES = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check, which relies on the pager asking only for positions below
            // getCount.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            RankingFragment _fragment;
            // English flips the order, so English tab 0 becomes case 7 (menu id 1), while Arabic
            // tab 0 stays case 0 (menu id 19). The flip assumes eight tabs, and any other
            // resulting position reaches the default case.
            if (LangHelper.getLangShortName(getBaseContext()).equals("en")) position = 7 - position;

            switch (position)
            {
                case 0: { _fragment = RankingFragment.newInstance(19); }
                break;

                case 1: { _fragment = RankingFragment.newInstance(18); }
                break;

                case 2: { _fragment = RankingFragment.newInstance(17); }
                break;

                case 3: { _fragment = RankingFragment.newInstance(9); }
                break;

                case 4: { _fragment = RankingFragment.newInstance(4); }
                break;

                case 5: { _fragment = RankingFragment.newInstance(3); }
                break;

                case 6: { _fragment = RankingFragment.newInstance(2); }
                break;

                case 7: { _fragment = RankingFragment.newInstance(1); }
                break;

                // For this id, RankingFragment skips the document fetch.
                default: { _fragment = RankingFragment.newInstance(888888); }
            }
            return _fragment;
        }

        /**
         * Returning null saves no page state, so after the activity is recreated each page is
         * built fresh through getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
