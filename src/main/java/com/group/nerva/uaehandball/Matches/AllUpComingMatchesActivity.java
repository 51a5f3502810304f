/*
 * Shows upcoming matches in a pager whose tab strip is hidden, with titles and layout direction
 * chosen by the app language, and adds a country picker to the options menu. onCreate builds the
 * drawer, toolbar and pager. The first page's fragment is created from Globals.mId at the moment
 * the pager asks for it. onCreateOptionsMenu loads the stored country id from shared preferences
 * into Globals.countryid and selects the matching flag. Choosing a different flag saves the new id
 * and restarts this activity, and onBackPressed sets Globals.globalTabPosition to 1 before
 * leaving.
 */
package com.group.nerva.uaehandball.Matches;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.group.nerva.uaehandball.SuperAwesomeCardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AllUpComingMatchesActivity extends BaseDrawerActivity {

    private final Handler handler = new Handler();
    Toolbar toolbar;
    protected NavigationView mNavigationView;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private Drawable oldBackground = null;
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
        // Setting ActionBar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        pager = (ViewPager) findViewById(R.id.pager);


        // Each language reads its own upcoming-matches titles array, whose length sets the page count.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {

            this.titles = this.getResources().getStringArray(R.array.upcoming_matches_titles_ar);
            this.setTitle("إتحاد كرة اليد الإماراتي");

            // An exception while forcing right-to-left is printed and ignored, so the screen still
            // opens in the default direction.
            try {
                forceRTLIfSupported();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            this.titles = this.getResources().getStringArray(R.array.upcoming_matches_titles_en);

            this.setTitle("UAE Handball Federation");
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen density, and the cast truncates the
        // result. At density 2.0 this gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // ViewPager treats limits below 1 as 1, so the neighbouring page is still created ahead of
        // time.
        pager.setOffscreenPageLimit(0);
        // This screen always opens on the first page, which holds the matches fragment, whatever
        // Globals.globalTabPosition holds.
        pager.setCurrentItem(0);


        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setShouldExpand(true);

        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);
        // The strip stays bound to the pager but is hidden, so the user changes pages only by
        // swiping.
        tabs.setVisibility(View.GONE);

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
     * put under it.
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

    /**
     * The home button is passed to the base class, and the settings item opens SettingsActivity
     * and is consumed. Any other item returns false so it stays unhandled here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                return super.onOptionsItemSelected(item);
            case R.id.action_settings:

                Intent setting = new Intent(AllUpComingMatchesActivity.this, SettingsActivity.class);
                startActivity(setting);
                return true;
            default:
                return false;


        }

    }


    @Override
    public void onBackPressed() {
        // Stored before leaving, for screens that open their pager on Globals.globalTabPosition.
        Globals.globalTabPosition = 1;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.main, menu);

        // Flag-only spinner entries. Their order fixes the mapping used below, where indexes 0 to
        // 3 pair with country ids 1, 2, 3 and 30.
        ArrayList<ItemData> SpinnerItemData = new ArrayList<ItemData>();

        SpinnerItemData.add(new ItemData("", R.drawable.uae_32));
        SpinnerItemData.add(new ItemData("", R.drawable.ksa_32));
        SpinnerItemData.add(new ItemData("", R.drawable.egy_32));
        SpinnerItemData.add(new ItemData("", R.drawable.jor_32));
        // The main menu must contain an item with id spinner whose action view is a Spinner.
        // Otherwise getActionView or the cast fails here.
        MenuItem spinnerItem = menu.findItem(R.id.spinner);
        View spinnerView = spinnerItem.getActionView();
        Spinner countrySpinner = (Spinner) spinnerView;

        SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_item, R.id.txt,
                SpinnerItemData);
        countrySpinner.setAdapter(adapter);
        int selIndex = 0;

        // The country id defaults to 1 when nothing is stored. It is copied into Globals.countryid
        // so the listener below can compare the user's choice against it.
        SharedPreferences sharsedPref = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        Globals.countryid = sharsedPref.getInt("countryid", 1);
        // A stored id outside 1, 2, 3 and 30 leaves the first flag selected. For example, a stored
        // 30 selects index 3.
        switch (Globals.countryid) {
            case 1:
                selIndex = 0;
                break;
            case 2:
                selIndex = 1;
                break;
            case 3:
                selIndex = 2;
                break;
            case 30:
                selIndex = 3;
                break;
        }
        // Set without animation and before the listener is attached.
        countrySpinner.setSelection(selIndex, false);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, final View v, int position, long id) {
                int currentPosition = 0;
                switch (Globals.countryid) {
                    case 1:
                        currentPosition = 0;
                        break;
                    case 2:
                        currentPosition = 1;
                        break;
                    case 3:
                        currentPosition = 2;
                        break;
                    case 30:
                        currentPosition = 3;
                        break;
                }
                // For example, with countryid 30 (index 3) and position 1 chosen, countryid
                // becomes 2, is saved, and the activity restarts.
                if (currentPosition != position) {
                    // Country id 1 is the fallback for any position outside 0 to 3.
                    Globals.countryid = 1;
                    switch (position) {
                        case 0:
                            Globals.countryid = 1;//uae
                            break;
                        case 1:
                            Globals.countryid = 2;//ksa
                            break;
                        case 2:
                            Globals.countryid = 3;//egy
                            break;
                        case 3:
                            Globals.countryid = 30;//jor
                            break;
                    }
                    SharedPreferences sharsedPref = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharsedPref.edit();
                    editor.putInt("countryid", Globals.countryid);
                    // commit writes synchronously, so the restarted activity reads the new id from
                    // preferences when it builds its menu.
                    editor.commit();

                    // Restart the activity so it reloads for the newly selected country
                    Intent restartIntent = new Intent(AllUpComingMatchesActivity.this, AllUpComingMatchesActivity.class);
                    startActivity(restartIntent);
                    // Finishing this instance leaves only the restarted one on the back stack.
                    AllUpComingMatchesActivity.this.finish();


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        String mystr = LangHelper.getDisplayShortName(AllUpComingMatchesActivity.this);
        SpannableString langString = new SpannableString(mystr);
        langString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, langString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The account label depends on language and login state. Logged-in users with loginMode
        // "1" get the company label, other logged-in users get the personal one, and everyone else
        // gets the login label. Any language other than "en" uses the Arabic strings.
        String nameUser = "";
        if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
            if (Globals.logged) {
                if (Globals.loginMode.equals("1")) {
                    nameUser = "Company Account";
                } else {
                    nameUser = "My Account";
                }
            } else {
                nameUser = "Login";
            }
        } else {
            if (Globals.logged) {
                if (Globals.loginMode.equals("1")) {
                    nameUser = "حساب الشركة";
                } else {
                    nameUser = "حسابي";
                }
            } else {
                nameUser = "تسجيل دخول";
            }
        }
        SpannableString accountString = new SpannableString(nameUser);
        langString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, langString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        Resources res = getResources();
        // Uses the account icon when logged in and the login icon otherwise.
        int accountimg = R.mipmap.ic_account;
        if (Globals.logged == false) {
            accountimg = R.mipmap.ic_login;
        }
        Drawable drawable = res.getDrawable(accountimg);


        // Returning true shows the inflated menu.
        return true;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            TITLES = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must lie within the titles array, and the pager only asks for 0 through
            // getCount minus 1.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }


        @Override
        public Fragment getItem(int position) {
            Fragment FragmentToReturn;
            switch (position) {

                case 0:

                    // Globals.mId is read when the pager creates this page, not when the adapter
                    // is built. Its value at that moment is what the matches fragment receives.
                    FragmentToReturn = MatchesActivityFragment.newInstance(Globals.mId);
                    break;

                default:
                    // Any further positions, when the titles array is longer than one, get a card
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
