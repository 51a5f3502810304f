/*
 * Shows a swipeable screen whose heading and tab titles depend on the app language and on the
 * section id held in Globals.mId, with a country picker in the action bar. onCreate chooses a
 * heading and a string array of titles, hands the array to MyPagerAdapter and binds the tab strip
 * to the ViewPager. The adapter chooses the first page's fragment again from Globals.mId. Choosing
 * a different country in the spinner saves its id to shared preferences and to Globals.countryid,
 * then starts a fresh copy of this activity and finishes the current one, so the whole screen is
 * rebuilt for that country.
 */
package com.group.nerva.uaehandball;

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
import com.group.nerva.uaehandball.InformationCenter.ReportsActivity;
import com.group.nerva.uaehandball.NEWS.NEWSFragment;
import com.group.nerva.uaehandball.Offers.OffersActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseDrawerActivity, whose setUpDrawer is called from onCreate before the toolbar is made
 * the support action bar.
 */
public class NEWSActivity extends BaseDrawerActivity {

    private final Handler handler = new Handler();
    private Drawable oldBackground = null;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Titles for the current section. The array's length fixes how many pages the adapter reports,
     * so it must be assigned before the adapter is built in onCreate.
     */
    private String[] titles;
    /**
     * Tab indicator colour. BGColor and textColor below are the strip's background and label
     * colours, all applied in onCreate.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawer;
    private ExpandableListView drawerList;
    protected NavigationView mNavigationView;
    /**
     * Maps each drawer header label to its list of child labels; prepareListData fills it together
     * with listDataHeader.
     */
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    Toolbar toolbar;


    /**
     * Switches the window's decor view to right-to-left layout. setLayoutDirection exists only
     * from API 17 (JELLY_BEAN_MR1), so on older devices the call is skipped and the direction is
     * left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_main must contain the toolbar, tabs and pager views that are looked up below,
        // or the casts and later calls fail.
        setContentView(R.layout.activity_main);

        setUpDrawer();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);




        // In the Arabic branch the titles default to news_titles_ar, and the switch may replace
        // them with a section-specific array. For example, mId 3300 gives the referees heading and
        // referee_titles_ar, while an id with no case, such as 0, keeps news_titles_ar and the
        // generic news heading.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            // get the string array from the resources.
            titles = getResources().getStringArray(R.array.news_titles_ar);

            switch(Globals.mId)
            {
                case 24:
                {
                    setTitle("أخبار المنتخبات");
                    titles = getResources().getStringArray(R.array.news_titles_ar);
                }
                break;
                case 22:
                {
                    setTitle("أخبار الإتحاد");
                    titles = getResources().getStringArray(R.array.main_news_titles_ar);
                }
                break;
                case 23:
                {
                    setTitle("أخبار الأندية");
                    titles = getResources().getStringArray(R.array.most_viewed_news_titles_ar);
                }
                break;
                case 3333:
                {
                    setTitle("الأحداث");
                    titles = getResources().getStringArray(R.array.news_events_ar);
                }
                break;
                case 4444:
                {
                    setTitle("وصل حديثا");
                    titles = getResources().getStringArray(R.array.recently_arrived_titles_ar);
                }
                break;
                case 6666:
                {
                    setTitle("أسئلة شائعة");
                    titles = getResources().getStringArray(R.array.faq_titles_ar);
                }
                break;
                case 3:
                {
                    setTitle("الرعاة");
                    titles = getResources().getStringArray(R.array.faq_titles_ar);
                }
                break;
                case 6:
                {
                    setTitle("الشركاء");
                    titles = getResources().getStringArray(R.array.faq_titles_ar);
                }
                break;
                case 18:
                {
                    setTitle("الأرشيف");
                    titles = getResources().getStringArray(R.array.achive_titles_ar);
                }
                break;
                case 1018:
                {
                    setTitle("النماذج و الاستمارات");
                    titles = getResources().getStringArray(R.array.blogs_and_releases_ar);
                }
                break;
                case 1015:
                {
                    setTitle("القوانين واللوائح");
                    titles = getResources().getStringArray(R.array.blogs_and_releases_ar);
                }
                break;
                case 3300:
                {
                    setTitle("الحكام");
                    titles = getResources().getStringArray(R.array.referee_titles_ar);
                }
                break;
                case 5:
                {
                    setTitle("مواقع صديقة");
                    titles = getResources().getStringArray(R.array.related_sites_titles_ar);
                }
                break;
                case 2:
                {
                    setTitle("أخبار أخرى");
                    titles = getResources().getStringArray(R.array.related_sites_titles_ar);
                }
                break;
                case 1:
                {
                    setTitle("الإتحاد في عيون الإعلام");
                    titles = getResources().getStringArray(R.array.eyes_titles_ar);
                }
                break;
                case 55:
                {
                    setTitle("مواقع ذات صلة");
                    titles = getResources().getStringArray(R.array.related_links_titles_ar);
                }
                break;
                case 5500:
                {
                    setTitle("فعاليات الإتحاد");
                    titles = getResources().getStringArray(R.array.union_activities_titles_ar);
                }
                break;
                case 7777:
                {
                    setTitle("العروض الخاصة");
                    titles = getResources().getStringArray(R.array.offers_titles_ar);
                }
                break;
                case 1919:
                {
                    setTitle("الشكاوي والمقترحات");
                    titles = getResources().getStringArray(R.array.complaints_and_suggestions_ar);
                }
                break;
                default:
                {
                    setTitle("الأخبار");
                }
                break;
            }
            // RTL is forced only for Arabic. Any exception it throws is printed and ignored, so
            // the screen still opens.
            try
            {
                forceRTLIfSupported();
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // get the string array from the resources.
            titles = getResources().getStringArray(R.array.news_titles_en);

            // The English branch starts from news_titles_en and overrides it in the same way, but
            // it has fewer cases: ids such as 3333 or 18 reach the default, keep news_titles_en
            // and get the heading NEWS.
            switch(Globals.mId)
            {

                case 24:
                {
                    setTitle("National Tems NEWS");
                    titles = getResources().getStringArray(R.array.news_titles_ar);
                }
                break;
                case 22:
                {
                    setTitle("Federation NEWS");
                    titles = getResources().getStringArray(R.array.main_news_titles_ar);
                }
                break;
                case 23:
                {
                    setTitle("Clubs NEWS");
                    titles = getResources().getStringArray(R.array.most_viewed_news_titles_ar);
                }
                break;
                case 5:
                {
                    setTitle("Friendly sites");
                    titles = getResources().getStringArray(R.array.related_sites_titles_ar);
                }
                break;
                case 3:
                {
                    setTitle("Sponsors");
                    titles = getResources().getStringArray(R.array.faq_titles_ar);
                }
                break;
                case 6:
                {
                    setTitle("Our Partners");
                    titles = getResources().getStringArray(R.array.faq_titles_ar);
                }
                break;
                case 2:
                {
                    setTitle("NEWS");
                    titles = getResources().getStringArray(R.array.related_sites_titles_ar);
                }
                break;
                case 3300:
                {
                    setTitle("Referees");
                    titles = getResources().getStringArray(R.array.referee_titles_en);
                }
                break;
                case 5500:
                {
                    setTitle("Federation events");
                    titles = getResources().getStringArray(R.array.union_activities_titles_en);
                }
                break;
                case 7777:
                {
                    setTitle("SPECIAL OFFERS");
                    titles = getResources().getStringArray(R.array.offers_titles_en);
                }
                break;
                case 1018:
                {
                    setTitle("Forms");
                    titles = getResources().getStringArray(R.array.blogs_and_releases_ar);
                }
                break;
                case 1015:
                {
                    setTitle("Laws and regulations");
                    titles = getResources().getStringArray(R.array.blogs_and_releases_en);
                }
                break;
                case 1919:
                {
                    setTitle("Complaints and Suggestions");
                    titles = getResources().getStringArray(R.array.complaints_and_suggestions_en);
                }
                break;
                default:
                    setTitle("NEWS");
            }
        }


        // Initialize the ViewPager and set an adapter
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
        // The adapter creates one page per entry in titles, so an empty array leaves the pager
        // with no pages.
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen density and uses the result as the gap
        // between pages. For example, at density 2.0 this gives 8 px.
        final int pageMargin = (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4,
                        getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // ViewPager raises any limit below 1 to 1, so one neighbouring page on each side is still
        // kept alive.
        pager.setOffscreenPageLimit(0);

        pager.setCurrentItem(0);

        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);

        // Styling must follow setViewPager, because binding is what creates the tabs.
        // setShouldExpand makes the tabs share the strip's width equally.
        tabs.setIndicatorColor(currentColor);

        tabs.setShouldExpand(true);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);
        // The strip is bound and styled but hidden, so the user sees no tab row and changes pages
        // by swiping the pager.
        tabs.setVisibility(View.GONE);
        //Setting up the ActionBar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when no action bar is installed; here the toolbar set
        // above supplies one, and the guard prevents a crash otherwise.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }
    }

    /**
     * Builds the drawer data: header labels come from nav_drawer_labels, and one child list is
     * attached to each of the first seven headers by position. Arrays.asList gives fixed-size
     * lists backed by the arrays, so adding or removing entries throws. nav_drawer_labels needs at
     * least seven entries or get(6) throws IndexOutOfBoundsException. Duplicate header labels
     * would make a later put replace an earlier child list.
     */
    private void prepareListData()
    {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        Resources res = getResources();
        // Adding header data
        listDataHeader = Arrays.asList(res.getStringArray(R.array.nav_drawer_labels));

        List<String> home               = Arrays.asList(res.getStringArray(R.array.elements_home_ar));
        List<String> about_company      = Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));
        List<String> news               = Arrays.asList(res.getStringArray(R.array.news_titles_ar));
        List<String> mces              = Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> infocenter         = Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));
        List<String> rewards            = Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));
        List<String> community_intilative = Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

        listDataChild.put(listDataHeader.get(0), home); // Header, Child data
        listDataChild.put(listDataHeader.get(1), about_company);
        listDataChild.put(listDataHeader.get(2), news);
        listDataChild.put(listDataHeader.get(3), mces);
        listDataChild.put(listDataHeader.get(4), infocenter);
        listDataChild.put(listDataHeader.get(5), rewards);
        listDataChild.put(listDataHeader.get(6), community_intilative);
    }



    /**
     * The home/up button is handed to the superclass. The settings item opens SettingsActivity and
     * returns true, marking the event as consumed. Any other item returns false, so it is left
     * unhandled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle your other action bar items...
        switch (item.getItemId()) {
            case android.R.id.home:
                return super.onOptionsItemSelected(item);

            case R.id.action_settings:

                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }

        return false;
    }

    /**
     * Sets the shared Globals.globalTabPosition to 1 before the normal back handling finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Globals.globalTabPosition = 1;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Inflates the main menu and fills the spinner action view with four flag entries in a fixed
     * order. Their positions 0 to 3 must line up with the country ids 1, 2, 3 and 30 used in both
     * switches below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Retrieve the Spinner from the menu
        ArrayList<ItemData> list = new ArrayList<ItemData>();
        list.add(new ItemData("", R.drawable.uae_32));
        list.add(new ItemData("", R.drawable.ksa_32));
        list.add(new ItemData("", R.drawable.egy_32));
        list.add(new ItemData("", R.drawable.jor_32));
        MenuItem item = menu.findItem(R.id.spinner);
        // R.menu.main must declare a Spinner action view on the spinner item, otherwise this cast
        // fails or the item is null.
        Spinner spinnerCountries = (Spinner) item.getActionView();

        // Add the adapters
        SpinnerAdapter adapter = new SpinnerAdapter(
                NEWSActivity.this,
                R.layout.spinner_item,
                R.id.txt,
                list);
        spinnerCountries.setAdapter(adapter);

        int countryPosition = 1;

        // Reads the saved country id from the private ShaPreferences file, defaulting to 1, and
        // copies it into Globals.countryid so other code sees the same value.
        SharedPreferences ShaPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
        Globals.countryid =  ShaPreferences.getInt("countryid",1);

        countryPosition = Globals.countryid;
        // Maps country id to spinner position: 1 to 0, 2 to 1, 3 to 2 and 30 to 3. Any other
        // stored id, for example 7, shows position 0.
        switch(Globals.countryid)
        {
            case 1:
                countryPosition = 0;
                break;
            case 2:
                countryPosition = 1;
                break;
            case 3:
                countryPosition = 2;
                break;
            case 30:
                countryPosition = 3;
                break;
            default:
                countryPosition = 0;
                break;
        }

        // Passing false sets the initial selection without animation.
        spinnerCountries.setSelection(countryPosition,false);

        // A Spinner can report a selection when it is first laid out. The listener therefore
        // compares the chosen position with the position of the current country and acts only on a
        // real change, which keeps the activity from restarting itself in a loop.
        spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //build condition for country id and open activity again
                int currentPosition = 1;
                switch(Globals.countryid)
                {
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
                    default:
                        currentPosition = 0;
                        break;
                }
                // Reverse mapping from position to id; for example, position 2 stores country id
                // 3, and an unexpected position stores 1.
                if(currentPosition != position)
                {
                    Globals.countryid = 1;
                    switch (position)
                    {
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
                            break;
                    }

                    // commit writes synchronously, so the new id is stored before the restarted
                    // activity reads it in its own onCreateOptionsMenu.
                    SharedPreferences ShaPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);

                    SharedPreferences.Editor editor = ShaPreferences.edit();
                    editor.putInt("countryid", Globals.countryid);
                    editor.commit();

                    // Starting a new instance and finishing this one rebuilds every page and the
                    // menu for the new country, instead of updating the views in place.
                    Intent intent = new Intent(NEWSActivity.this, NEWSActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //build the lang change title
        String langchng = LangHelper.getDisplayShortName(this);

        SpannableString langchg = new SpannableString(langchng);
        langchg.setSpan(new ForegroundColorSpan(Color.BLUE), 0, langchg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The account label depends on the language, the login state and Globals.loginMode; mode
        // "1" selects the company label.
        String mytitle = "";
        if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
            if (Globals.logged) {
                if (Globals.loginMode.equals("1")) {
                    mytitle = "Company Account";
                } else {
                    mytitle = "My Account";
                }
            } else {
                mytitle = "Login";
            }
        } else {
            if (Globals.logged) {
                if (Globals.loginMode.equals("1")) {
                    mytitle = "حساب الشركة";
                } else {
                    mytitle = "حسابي";
                }
            } else {
                mytitle = "تسجيل دخول";
            }
        }

        SpannableString accountchg = new SpannableString(mytitle);
        accountchg.setSpan(new ForegroundColorSpan(Color.BLACK), 0, accountchg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable myIcon = getResources().getDrawable(Globals.logged ? R.mipmap.ic_account : R.mipmap.ic_login);

        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Supplies one page per title. FragmentStatePagerAdapter destroys fragments that leave the
     * pager's kept range and creates them again through getItem when they are needed.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter  {

        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            TITLES = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside TITLES throws ArrayIndexOutOfBoundsException; the pager only asks
            // for positions 0 to getCount()-1.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

           // Only position 0 carries section content, and Globals.mId is read each time the page
           // is created. Ids 22, 23, 24, 2, 3, 5 and 6 get a NEWSFragment, 7777 and 4444 get an
           // OffersActivity fragment, and every other id gets a ReportsActivity fragment, each
           // receiving the id. Every later position gets a SuperAwesomeCardFragment built from its
           // index.
           if(position == 0)
           {

                switch (Globals.mId)
                {
                    case(22):
                    case(23):
                    case(24):
                    case(2):
                    case(3):
                    case(5):
                    case(6):
                        return NEWSFragment.newInstance(Globals.mId);
                    case(7777):
                        return OffersActivity.newInstance(Globals.mId);
                    case(4444):
                        return OffersActivity.newInstance(Globals.mId);
                    default:
                        return ReportsActivity.newInstance(Globals.mId);
                }
            }
            else
           {
                return SuperAwesomeCardFragment.newInstance(position);
           }
        }

        /**
         * Returning null means no fragment state is saved with the pager, so after recreation each
         * page is built fresh through getItem instead of being restored.
         */
        @Override
        public Parcelable saveState() {
          return null;
        }
    }

}
