/*
 * Shows a one-tab category screen: onCreate picks a title from Globals.mId and the app language,
 * forces right-to-left layout for Arabic, and connects a one-page ViewPager to a tab strip whose
 * only page is built from Globals.cId. The options menu adds a country-flag spinner. Its selection
 * is read from and written to the "ShaPreferences" store and is mirrored in Globals.countryid.
 * Picking a different country saves it and restarts this activity. Data comes in only through
 * static Globals fields, so Globals.mId, Globals.cId and Globals.title must be set before this
 * activity starts.
 */
package com.group.nerva.uaehandball.Categories;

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
import com.group.nerva.uaehandball.BaseDrawerActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.ItemData;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.Offers.OffersActivity;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.SpinnerAdapter;
import com.group.nerva.uaehandball.SuperAwesomeCardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer setup comes from the superclass, since setUpDrawer is called in onCreate but not declared
 * here.
 */
public class ProductsActivity extends BaseDrawerActivity {

    private MyPagerAdapter adapter;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawer;
    protected NavigationView mNavigationView;
    private final Handler handler = new Handler();

    private Drawable oldBackground = null;
    /**
     * Tab strip colours applied in onCreate: indicator, strip background and tab text.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");

    /**
     * Page titles for the pager; the array length is the tab count, and onCreate makes it one
     * entry long.
     */
    private String[] titles;

    Toolbar toolbar;
    private ExpandableListView drawerList;
    /**
     * Filled by prepareListData: each header string keys its list of child labels in
     * listDataChild.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;


    /**
     * Layout direction exists only from API 17. The runtime check keeps older devices from calling
     * setLayoutDirection, and the annotation allows the call to compile against a lower minimum
     * SDK.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first so the findViewById calls below find the toolbar, tab
        // strip and pager of this layout.
        setContentView(R.layout.activity_main);
        setUpDrawer();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // The title set here is always overwritten by one of the switches below, because both have
        // a default case; Globals.title survives only as the tab label in titles[0].
        setTitle(Globals.title);
        titles = new String[1];
        titles[0] = Globals.title;

        // Arabic gets Arabic titles and right-to-left layout. Any other language code takes the
        // English branch with the default direction.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            // Globals.mId picks the category title. For example, 68 gives the Arabic counterpart
            // of "Shoes" here and "Shoes" below. Any id not listed falls to the generic products
            // title.
            switch(Globals.mId)
            {
                case 1:
                    setTitle("حقائب");
                    break;
                case 20:
                    setTitle("ملابس رجالية");
                    break;
                case 46:
                    setTitle("ملابس نسائية");
                    break;
                case 68:
                    setTitle("الأحذية");
                    break;
                case 85:
                    setTitle("مستحضرات التجميل");
                    break;
                case 115:
                    setTitle("المجوهرات و الساعات");
                    break;
                case 148:
                    setTitle("المنزل و الحديقة");
                    break;
                case 180:
                    setTitle("الطفل و الأم");
                    break;
                case 208:
                    setTitle("إكسسوارات");
                    break;
                case 230:
                    setTitle("المأكولات والحلويات");
                    break;
                default:
                    setTitle("المنتجات");
                    break;

            }
            // An exception while forcing RTL is only printed, so the screen still opens,
            // left-to-right.
            try {
                forceRTLIfSupported();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }   else
        {
            switch(Globals.mId)
            {
                case 1:
                    setTitle("Bags");
                    break;
                case 20:
                    setTitle("Men clothes");
                    break;
                case 46:
                    setTitle("Women clothes");
                    break;
                case 68:
                    setTitle("Shoes");
                    break;
                case 85:
                    setTitle("Cosmetic");
                    break;
                case 115:
                    setTitle("Jewelry and watches");
                    break;
                case 148:
                    setTitle("Home and Garden");
                    break;
                case 180:
                    setTitle("Child and mother");
                    break;
                case 208:
                    setTitle("Accessories");
                    break;
                case 230:
                    setTitle("Food and sweets");
                    break;
                default:
                    setTitle("Products");break;

            }

        }

        // The adapter holds the one-entry titles array, so there is a single tab whose page comes
        // from getItem(0).
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(adapter);

        // 4 dp converted to pixels for this screen's density; for example, a density of 2.0 gives
        // 8 px between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.setOffscreenPageLimit(0);
        pager.setCurrentItem(0);
        // The strip reads the page count and titles from the pager's adapter, so the adapter is
        // attached before this call.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setShouldExpand(true);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);

        // getSupportActionBar returns null when no action bar is set, hence the check. The home
        // button enabled here is the one item onOptionsItemSelected passes on.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }

    }



    /**
     * Builds drawer data: headers come from nav_drawer_labels, and the first seven headers are
     * mapped to the _ar child arrays. The header array needs at least seven entries, or get throws
     * IndexOutOfBoundsException. Two equal header strings keep only the later child list.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        Resources res;
        res = getResources();
        // Replaces the ArrayList created above with a fixed-size list backed by the resource
        // array, so it cannot be added to.
        listDataHeader = Arrays.asList(res.getStringArray(R.array.nav_drawer_labels));
        List<String> elements_home = Arrays.asList(res.getStringArray(R.array.elements_home_ar));
        List<String> elements_about_the_company = Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));
        List<String> news = Arrays.asList(res.getStringArray(R.array.news_titles_ar));
        List<String> elements_media_center = Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> elements_information_center = Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));
        List<String> rewards = Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));
        List<String> comm_initiatives = Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

        listDataChild.put(listDataHeader.get(0), elements_home); // Header, Child data
        listDataChild.put(listDataHeader.get(1), elements_about_the_company);
        listDataChild.put(listDataHeader.get(2), news);
        listDataChild.put(listDataHeader.get(3), elements_media_center);
        listDataChild.put(listDataHeader.get(4), elements_information_center);
        listDataChild.put(listDataHeader.get(5), rewards);
        listDataChild.put(listDataHeader.get(6), comm_initiatives);
    }

    /**
     * Only the home button reaches the superclass. Every other item returns false, so the system
     * goes on handling it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        return false;
    }


    /**
     * Pager adapter over a titles array: the array length is the page count and each entry is the
     * tab label.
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

        /**
         * Page 0 is the fragment from OffersActivity.newInstance for the current Globals.cId. Any
         * other position gets a card fragment numbered by position, which the one-title array in
         * onCreate never reaches.
         */
        @Override
        public Fragment getItem(int item) {
            if(item==0)
                return OffersActivity.newInstance(Globals.cId);
            else
                return SuperAwesomeCardFragment.newInstance(item);
        }

        /**
         * Returning null means the adapter saves no fragment states for this pager.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the shared tab position to 1 before the activity closes.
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

        // country flags for the spinner
        ArrayList<ItemData> listItems = new ArrayList<ItemData>();
        // The order fixes the spinner positions 0 to 3 (uae, ksa, egy, jor drawables), which must
        // match both country id mappings below.
        listItems.add(new ItemData("", R.drawable.uae_32));
        listItems.add(new ItemData("", R.drawable.ksa_32));
        listItems.add(new ItemData("", R.drawable.egy_32));
        listItems.add(new ItemData("", R.drawable.jor_32));
        MenuItem mi = menu.findItem(R.id.spinner);
        // The main menu must contain the spinner item with a Spinner as its action view, or this
        // cast or the lookup fails.
        Spinner s = (Spinner) mi.getActionView();
        s.setAdapter(new SpinnerAdapter(this,
                R.layout.spinner_item,
                R.id.txt,
                listItems));


        SharedPreferences sharedPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
        // The default is 1 when nothing is saved. The value is copied into the shared
        // Globals.countryid.
        Globals.countryid = sharedPreferences.getInt("countryid", 1);
        int currentCountry = 0;
        // Maps the stored country id to a spinner position: 1→0, 2→1, 3→2, 30→3. Any other id
        // shows position 0.
        switch(Globals.countryid)
        {
            case 1:currentCountry = 0; break;
            case 2:currentCountry = 1; break;
            case 3:currentCountry = 2; break;
            case 30:currentCountry = 3; break;
            default:currentCountry = 0; break;

        }

        // The selection is made without animation and before the listener is attached. The
        // listener also ignores a position equal to the saved country, so this does not restart
        // the screen.
        s.setSelection(currentCountry,false);

        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
                // Recomputes the current country's position with the same mapping. Re-selecting
                // that country, including the spinner's first callback after layout, does nothing.
                int currentCountry = 0;
                switch(Globals.countryid)
                {
                    case 1:currentCountry = 0; break;
                    case 2:currentCountry = 1; break;
                    case 3:currentCountry = 2; break;
                    case 30:currentCountry = 3; break;
                    default:currentCountry = 0; break;

                }
                if(currentCountry!= position) {

                    // Turns the new position back into a country id, the inverse of the mapping
                    // above; for example, position 3 gives 30, and anything else gives 1.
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
                            break;
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("countryid", Globals.countryid);
                    // commit writes synchronously, so the restarted activity reads the new id when
                    // its menu is built.
                    editor.commit();

                    // Starts a fresh instance and finishes this one, so the whole screen is
                    // rebuilt for the new country.
                    Intent intent = new Intent(ProductsActivity.this, ProductsActivity.class);
                    startActivity(intent);
                    finish();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        String lang = LangHelper.getDisplayShortName(this);
        SpannableString s1 = new SpannableString(lang);
        s1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Account label by language and login state. Not logged in gives the login label;
        // loginMode "1" gives the company-account label; any other mode gives "My Account". Any
        // language other than "en" takes the Arabic labels.
        String account = LangHelper.getLangShortName(getBaseContext()).equals("en") ? Globals.logged ? Globals.loginMode.equals("1") ? "Company Account" : "My Account" : "Login" : Globals.logged ? Globals.loginMode.equals("1") ? "حساب الشركة" : "حسابي" : "تسجيل دخول";
        SpannableString s2 = new SpannableString(account);
        s1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable imageActionButton = getResources().getDrawable(Globals.logged ? R.mipmap.ic_account : R.mipmap.ic_login);

        // Returning true makes the inflated menu show.
        return true;
    }

}
