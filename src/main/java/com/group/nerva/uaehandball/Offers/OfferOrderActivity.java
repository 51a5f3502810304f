/*
 * Hosts the order screen for one selected item inside the drawer activity base. onCreate reads the
 * launching Intent's string extras and parses four of them as integers. It copies offer_type into
 * Globals.offerType and picks a tab-title array by language and c_id. MyPagerAdapter turns those
 * titles into pages: page 0 is an OrderFragment for the item and c_id, and later pages are
 * SuperAwesomeCardFragment cards. Activity results are re-posted on ActivityResultBus, and
 * pressing back sets Globals.globalTabPosition to 1 before closing.
 */
package com.group.nerva.uaehandball.Offers;

import android.annotation.TargetApi;
import android.content.Intent;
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
import com.group.nerva.uaehandball.Order.OrderFragment;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.SuperAwesomeCardFragment;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Screen with a hidden tab strip over a ViewPager whose first page is the order form.
 */
public class OfferOrderActivity extends BaseDrawerActivity {
  protected NavigationView mNavigationView;
  private final Handler handler = new Handler();
  private DrawerLayout drawer;
  private ExpandableListView drawerList;
  private ActionBarDrawerToggle actionBarDrawerToggle;
  private PagerSlidingTabStrip tabs;
  private ViewPager pager;
  private MyPagerAdapter adapter;
  private String detailName;
  private String offerType;
  /**
   * Extra keys for the menu id and the category id; both values are expected as numeric strings.
   */
  private static final String ARG_MENU_ID = "menu_id";
  private static final String ARG_C_ID = "c_id";
  private int cid;
  private String[] titles;
  Toolbar toolbar;
  private int mid;
  private int detailID;

  private Drawable oldBackground = null;
  /**
   * Colour of the tab strip's selection indicator.
   */
  private int currentColor = Color.parseColor("#049840");

  HashMap<String, List<String>>listDataChild;

  List<String>listDataHeader;
  /**
   * Tab strip background and text colours applied in onCreate.
   */
  private int BGColor = Color.parseColor("#FFFFFE");
  private int textColor = Color.parseColor("#000000");
  private String orderDate = "";
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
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
    setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
    tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    pager = (ViewPager) findViewById(R.id.pager);

    // getExtras() must be non-null and menu_id, detailID and c_id must parse as integers, or
    // Integer.parseInt throws and the activity fails to start.
    mid=Integer.parseInt(getIntent().getExtras().getString(ARG_MENU_ID));
    detailID =Integer.parseInt(getIntent().getExtras().getString("detailID"));
    detailName =getIntent().getExtras().getString("detailName");
    cid=Integer.parseInt(getIntent().getExtras().getString(ARG_C_ID));
    offerType = getIntent().getExtras().getString("offer_type");
    // Stored globally so that code outside this activity can read the current offer type.
    Globals.offerType = offerType;
    // Titles start with the service array. A c_id of 7777 replaces it with the product array and
    // 9999 with the offer array, so in English 9999 gives order_offer_titles_en. The title count
    // sets the page count.
    if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
      titles = getResources().getStringArray(R.array.order_service_titles_ar);

      if (cid == 7777) {
        titles = getResources().getStringArray(R.array.order_product_titles_ar);
      }
      if(cid == 9999){
        titles = getResources().getStringArray(R.array.order_offer_titles_ar);
      }

      setTitle(detailName);
      try {
        forceRTLIfSupported();
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {
      titles = getResources().getStringArray(R.array.order_service_titles_en);

      if (cid == 7777) {
        titles = getResources().getStringArray(R.array.order_product_titles_en);

      }
      if(cid == 9999){
        titles = getResources().getStringArray(R.array.order_offer_titles_en);
      }
      setTitle(detailName);
    }
    adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
    pager.setAdapter(adapter);

    // Converts 4 dp to pixels for the gap between pages; at density 2.0 that is 8 px, and the int
    // cast drops any fraction.
    final int pageMargin = (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
            .getDisplayMetrics());
    pager.setPageMargin(pageMargin);

    // ViewPager raises a limit below 1 to its default of 1, so the page next to the current one is
    // still kept alive.
    pager.setOffscreenPageLimit(0);
    if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
      // Page 0 holds the order form in both languages, so Arabic opens on it too, whatever the
      // number of titles.
      pager.setCurrentItem(0);
    } else {
      pager.setCurrentItem(0);
    }
    // The strip must be bound to the pager after the adapter is set, since it reads the page
    // titles from it.
    tabs.setViewPager(pager);

    tabs.setIndicatorColor(currentColor);
    tabs.setShouldExpand(true);
    tabs.setBackgroundColor(BGColor);
    tabs.setTextColor(textColor);
    // The strip is styled and bound but hidden, so the user moves between pages by swiping.
    tabs.setVisibility(View.GONE);
    // Shows the up arrow and paints the action bar with a solid colour; both are skipped when no
    // action bar is set.
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeButtonEnabled(true);
      ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));


    }
  }

  /**
   * Builds the data for an expandable drawer: header labels from nav_drawer_labels and, for each
   * of the first seven headers, a child list from an Arabic string array.
   */
  private void prepareListData() {
    listDataHeader = new ArrayList<>();
    listDataChild = new HashMap<>();

    Resources res = getResources();
    listDataHeader = Arrays.asList(res.getStringArray(R.array.nav_drawer_labels));

    List<String> HomeExpand =  Arrays.asList(res.getStringArray(R.array.elements_home_ar));

    List<String> AboutExpand =  Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));

    List<String> NewsExpand =  Arrays.asList(res.getStringArray(R.array.news_titles_ar));

    List<String> MediaExpand =  Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));

    List<String> InfoExpand =  Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));

    List<String> RewardExpand =  Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));

    List<String> InitiativesExpand =  Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

    // nav_drawer_labels must hold at least seven entries, or get() throws
    // IndexOutOfBoundsException. The lists from Arrays.asList are fixed size, so add and remove on
    // them throw.
    listDataChild.put(listDataHeader.get(0), HomeExpand);
    listDataChild.put(listDataHeader.get(1), AboutExpand);
    listDataChild.put(listDataHeader.get(2), NewsExpand);
    listDataChild.put(listDataHeader.get(3), MediaExpand);
    listDataChild.put(listDataHeader.get(4), InfoExpand);
    listDataChild.put(listDataHeader.get(5), RewardExpand);
    listDataChild.put(listDataHeader.get(6), InitiativesExpand);
  }

  public void logInRes(int resCode) {
  }

  /**
   * Sets the shared tab position to 1 before leaving, so the screen shown next can read it.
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
   * Only the home item is passed to the base class; any other item returns false, so it is not
   * handled here.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    return id == android.R.id.home ? super.onOptionsItemSelected(item) : false;
  }
  /**
   * Returning true makes the inflated main menu show, with its spinner item hidden.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    menu.findItem(R.id.spinner).setVisible(false);
    String curLang = LangHelper.getDisplayShortName(this);
    SpannableString s2 = new SpannableString(curLang);
    s2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // English shows "Company Account" when logged in with loginMode "1", "My Account" for any
    // other logged-in mode, and "Login" when logged out. Arabic follows the same three cases.
    String nav_acc = LangHelper.getLangShortName(getBaseContext()).equals("en")
        ? (Globals.logged ? (Globals.loginMode.equals("1")
        ? "Company Account" : "My Account") : "Login")
        : (Globals.logged ? (Globals.loginMode.equals("1") ? "حساب الشركة" : "حسابي")
            : "تسجيل دخول");
    SpannableString s1 = new SpannableString(nav_acc);
    s2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



    Drawable iconAccount = getResources().getDrawable(Globals.logged ? R.mipmap.ic_account : R.mipmap.ic_login);

    return true;
  }



  /**
   * Page source for the pager; getCount and getPageTitle both read TITLES, so the number of titles
   * is the number of pages.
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
      if (position == 0) {
        return OrderFragment.newInstance(String.valueOf(detailID), String.valueOf(cid));
      }
      else {
        return SuperAwesomeCardFragment.newInstance(position);
      }
    }

    /**
     * Returning null keeps the fragment states this adapter holds out of the ViewPager's saved
     * state, so pages are rebuilt fresh after recreation.
     */
    @Override
    public Parcelable saveState() {
      return null;
    }
  }



  @Override
  protected void onActivityResult(int requestCode,
                                  int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityResultBus.getInstance().postQueue(
        new ActivityResultEvent(requestCode, resultCode, data));

  }
}
