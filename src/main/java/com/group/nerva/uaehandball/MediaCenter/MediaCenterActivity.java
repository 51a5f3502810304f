/*
 * Opens the media-center screen: a drawer, a toolbar and a ViewPager of tabs shown under a
 * PagerSlidingTabStrip. The device language picks the tab titles, the screen title and, for
 * Arabic, a right-to-left layout; MyPagerAdapter then maps each tab position and language to a
 * fragment. The first tab shown comes from Globals.globalTabPosition, and pressing back sets that
 * value to 1. The options menu holds a country spinner whose choice is stored in SharedPreferences
 * and in Globals.countryid; changing it restarts this activity.
 */
package com.group.nerva.uaehandball.MediaCenter;

import android.annotation.TargetApi;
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
import com.group.nerva.uaehandball.Albums.AlbumsActivity;
import com.group.nerva.uaehandball.BaseDrawerActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.InformationCenter.ReportsActivity;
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

public class MediaCenterActivity extends BaseDrawerActivity {
    Toolbar toolbar;
    // Titles for tabs
    private String[] titles;
    private DrawerLayout drawer;
    protected NavigationView mNavigationView;
    private ExpandableListView drawerList;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private final Handler handler = new Handler();
    private Drawable oldBackground = null;

    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Colours for the tab indicator, the tab strip background and the tab text, applied in
     * onCreate.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");

    /**
     * Layout direction exists only from API 17, so the check skips it on older devices; the
     * annotation lets the call compile against the lower minimum.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Inflate the layout
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, tabs and pager ids looked up below.
        setContentView(R.layout.activity_main);

        setUpDrawer();

        // Handle Toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        // Any language code other than "ar" takes the English titles and title.
        if(LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            titles = getResources().getStringArray(R.array.media_ccenter_titles_ar);
            setTitle("المركز الإعلامي");

            // If forcing RTL fails, the stack trace is printed and the screen still opens in its
            // default direction.
            try {
                forceRTLIfSupported();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            titles = getResources().getStringArray(R.array.media_ccenter_titles_en);
            setTitle("Media Center");
        }

        // The adapter gets the same titles chosen above, so the tab labels and the page count
        // match the language.
        adapter = new MediaCenterActivity.MyPagerAdapter(getSupportFragmentManager(), titles);

        pager.setAdapter(adapter);

        // Converts 4dp to pixels for the current screen, e.g. 8 pixels at density 2.0, with the
        // cast dropping any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // ViewPager does not accept a limit below 1; it uses 1 instead, so the neighbouring pages
        // are still created ahead of time.
        pager.setOffscreenPageLimit(0);

        // The starting tab is read from a global that other screens and onBackPressed change.
        pager.setCurrentItem(Globals.globalTabPosition);

        // The strip reads its tabs from the pager's adapter, so this must come after setAdapter;
        // PagerSlidingTabStrip throws if the pager has no adapter.
        tabs.setViewPager(pager);

        tabs.setIndicatorColor(currentColor);

        // Wider screens spread the tabs across the full width; narrower ones keep natural widths
        // so the strip scrolls.
        if(LangHelper.getScreenWidth(getBaseContext()) > 500)
            tabs.setShouldExpand(true);
        else
            tabs.setShouldExpand(false);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);

        // ActionBar Settings

        ActionBar actionBar1 = getSupportActionBar();

        // getSupportActionBar can return null, so the home button and the red background are only
        // set when a bar exists.
        if (actionBar1 != null) {
            actionBar1.setDisplayHomeAsUpEnabled(true);
            actionBar1.setHomeButtonEnabled(true);

            int color = Color.parseColor("#FE0000");
            actionBar1.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Builds the drawer's data: one header per label in nav_drawer_labels, each mapped to its
     * child list. The child lists are always taken from the _ar arrays, whatever the language.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        Resources res = getResources();

        String[] drawerLabels = res.getStringArray(R.array.nav_drawer_labels);
        listDataHeader = Arrays.asList(drawerLabels);

        List<String> elementsHome = Arrays.asList(res.getStringArray(R.array.elements_home_ar));
        List<String> elementsAboutCompany = Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));
        List<String> newsTitles = Arrays.asList(res.getStringArray(R.array.news_titles_ar));
        List<String> elementsMediaCenter = Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> elementsInformationCenter = Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));
        List<String> rewardsTitles = Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));
        List<String> initiativesTitles = Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

        // Populate expandable list
        listDataChild.put(listDataHeader.get(0), elementsHome);
        // Headers are paired by index 0 to 6, so nav_drawer_labels needs at least seven entries or
        // get() throws.
        listDataChild.put(listDataHeader.get(1), elementsAboutCompany);
        listDataChild.put(listDataHeader.get(2), newsTitles);
        listDataChild.put(listDataHeader.get(3), elementsMediaCenter);
        listDataChild.put(listDataHeader.get(4), elementsInformationCenter);
        listDataChild.put(listDataHeader.get(5), rewardsTitles);
        listDataChild.put(listDataHeader.get(6), initiativesTitles);

    }

    @Override
    public void onBackPressed() {

        // Set before super so the next screen that reads it opens on tab index 1.
        Globals.globalTabPosition = 1;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up/Home button is left to the superclass.
                return super.onOptionsItemSelected(item);

            case R.id.action_settings:
                Intent settingsIntent;
                settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                return true;
        }
        // Returning false for any other item lets the system keep dispatching it.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The order of these four flags must match the country-id-to-index mapping below: ids 1,
        // 2, 3 and 30 map to positions 0 to 3.
        ArrayList<ItemData> list = new ArrayList<ItemData>();
        list.add(new ItemData("", R.drawable.uae_32));
        list.add(new ItemData("", R.drawable.ksa_32));
        list.add(new ItemData("", R.drawable.egy_32));
        list.add(new ItemData("", R.drawable.jor_32));

        // pass the menu item
        MenuItem item = menu.findItem(R.id.spinner);

        // Get the Spinner from the item
        Spinner spinner = (Spinner) item.getActionView();

        // fill in the data
        SpinnerAdapter adapter = new SpinnerAdapter(this,
                R.layout.spinner_item, R.id.txt, list);
        spinner.setAdapter(adapter);
        SharedPreferences prefs = getSharedPreferences("ShaPreferences", MODE_PRIVATE);

        // Falls back to country 1 when nothing has been saved, and also refreshes the global copy.
        Globals.countryid = prefs.getInt("countryid", 1);
        int index;
        // Any stored id outside 1, 2, 3 and 30 selects the first flag.
        switch (Globals.countryid) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 30:
                index = 3;
                break;
            default:
                index = 0;
        }

        // The selection is set before the listener is attached and without animation.
        spinner.setSelection(index, false);
        // The spinner can report the selection it already holds, so the handler first works out
        // the position of the current country and does nothing when the user's pick equals it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                int spinnerPos = 0;
                switch (Globals.countryid) {
                    case 1:
                        spinnerPos = 0;
                        break;
                    case 2:
                        spinnerPos = 1;
                        break;
                    case 3:
                        spinnerPos = 2;
                        break;
                    case 30:
                        spinnerPos = 3;
                        break;
                    default:
                        spinnerPos = 0;

                }

                // Example: stored id 3 gives spinnerPos 2; tapping position 3 sets countryid to
                // 30, saves it and restarts.
                if (spinnerPos != position) {
                    Globals.countryid = 1;
                    switch (position) {
                        case 0:
                            Globals.countryid = 1;
                            break;
                        case 1:
                            Globals.countryid = 2;
                            break;
                        case 2:
                            Globals.countryid = 3;
                            break;
                        case 3:
                            Globals.countryid = 30;
                            break;
                        default:
                            Globals.countryid = 1;
                    }

                    SharedPreferences prefs = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("countryid", Globals.countryid);
                    // commit writes synchronously, so the new id is stored before the restarted
                    // activity reads it.
                    editor.commit();
                    // Starts a fresh copy of this screen and finishes the current one, so
                    // everything is rebuilt for the new country.
                    Intent intent = new Intent(MediaCenterActivity.this,
                            MediaCenterActivity.class);
                    startActivity(intent);
                    finish();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // The language name gets a blue span covering its full length.
        String langName = LangHelper.getDisplayShortName(MediaCenterActivity.this);
        SpannableString langString = new SpannableString(langName);
        langString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, langString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String lang = LangHelper.getLangShortName(getBaseContext());

        String isLoggedStr;

        // Not logged in gives the login text; logged in with loginMode "1" gives the
        // company-account text; any other mode gives the personal-account text. Each has an
        // English and an Arabic form.
        if (lang.equals("en"))
            isLoggedStr = Globals.logged ? (Globals.loginMode.equals("1") ? "Company Account" : "My Account") : "Login";
        else
            isLoggedStr = Globals.logged ? (Globals.loginMode.equals("1") ? "حساب الشركة" : "حسابي") : "تسجيل دخول";

        SpannableString accountString = new SpannableString(isLoggedStr);
        accountString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, accountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Resources resources = getResources();
        // Picks the account icon when logged in and the login icon otherwise.
        Drawable loginDrawable = resources.getDrawable(Globals.logged? R.mipmap.ic_account:R.mipmap.ic_login);


        // Returning true shows the inflated menu.
        return true;
    }

    /**
     * The Adapter which displays the Tabs
     */

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keeps the titles array passed in; its length is the page count, and a position outside
         * it makes getPageTitle throw.
         */
        private final String[] TITLES;


        public MyPagerAdapter(FragmentManager fm, String[] itemTitles) {
            super(fm);
            TITLES = itemTitles;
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
        public Parcelable saveState() {
            // Returning null means the adapter saves no fragment state for the pager to restore.
            return null;
        }



        @Override
        public Fragment getItem(int position) {
            // Picks each page's fragment from its position and whether the language is "ar", so
            // the same position can hold a different fragment in Arabic. Position 1 gives the same
            // fragment in both languages. Positions above 4 fall through to a card fragment.
            switch(position)
            {
                case 0:
                    if(LangHelper.getLangShortName(getBaseContext()).equals("ar"))
                        return ReportsActivity.newInstance(11);
                    else
                        return AlbumsActivity.newInstance(5555);
                case 1:
                    if(LangHelper.getLangShortName(getBaseContext()).equals("ar"))
                        return ReportsActivity.newInstance(5552);
                    else
                        return ReportsActivity.newInstance(5552);
                case 2:
                    // This global is set whenever position 2 is created, including when the pager
                    // builds it ahead of time as a neighbour page, in either language.
                    Globals.mId = 18;
                    if(LangHelper.getLangShortName(getBaseContext()).equals("ar"))
                        return AlbumsActivity.newInstance(5555);
                    else
                        return ReportsActivity.newInstance(11);
                case 3:
                    if(LangHelper.getLangShortName(getBaseContext()).equals("ar"))
                        return ReportsActivity.newInstance(5552);
                    else
                        return ReportsActivity.newInstance(3);
                case 4:
                    if(LangHelper.getLangShortName(getBaseContext()).equals("ar"))
                        return ReportsActivity.newInstance(1);
                    else
                        return ReportsActivity.newInstance(4);
                default:
                    // Gives a card fragment built from its position, for any tab beyond the five
                    // handled above.
                    return SuperAwesomeCardFragment.newInstance(position);
            }
        }

    }
}
