/*
 * Builds a home screen that sizes its header bands and icons to the display, runs an
 * auto-advancing image pager, shows a span-based grid of ten tiles and loads ten JSON feed
 * sections in parallel. Each feed loader empties its own list, requests one server function, turns
 * at most a fixed number of rows into items with a type code and grid spans, and then marks itself
 * done. Once all ten are done, populateFBRecycleView builds the outer feed list in a fixed order
 * and sets a new adapter. The slider runs on its own path: getSliderJSONdata fills six
 * index-aligned string lists and init binds them to the pager and starts a timer. Network
 * responses arrive on the main thread after onCreateView has returned, so they can use the views
 * assigned there.
 */
package com.group.nerva.uaehandball;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.group.nerva.uaehandball.AsymmetricGrid.DefaultListAdapter;
import com.group.nerva.uaehandball.AsymmetricGrid.DemoAdapter;
import com.group.nerva.uaehandball.AsymmetricGrid.DemoUtils;
import com.group.nerva.uaehandball.Categories.CategoryActivity;
import com.group.nerva.uaehandball.FacebookStyle.ParentAdapter;
import com.group.nerva.uaehandball.NGPlaystore.RecyclerViewDataAdapter;
import com.group.nerva.uaehandball.NGPlaystore.SectionDataModel;
import com.group.nerva.uaehandball.NGPlaystore.SingleItemModel;
import com.group.nerva.uaehandball.RecentlyArrived.SlidingImage_Adapter;
import com.group.nerva.uaehandball.model.ItemImage;
import com.group.nerva.uaehandball.model.ItemList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the Home Screen
 */

public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Sections for the nested horizontal lists in my_recycler_view. onCreateView replaces it with
     * a new empty list, and populateRecycleView appends the twelve section models to it in display
     * order.
     */
    ArrayList<SectionDataModel> allSampleData;
    ImageView imageViewMain;
    ImageView imageViewSecondary;
    GridView gridView;
    private static final boolean USE_CURSOR_ADAPTER = false;
    /**
     * These view references are static, so they belong to the class and not to one fragment. Each
     * onCreateView overwrites them with its newest views, and any later callback, whichever
     * instance started it, acts on the views inflated last.
     */
    private static LinearLayout secondHeaderLayout;
    private static LinearLayout mLayout;
    private static RelativeLayout firstHeaderLayout;
    /**
     * The outer scroller. populateFBRecycleView scrolls it so the first header band is at the top
     * once the feed is bound.
     */
    private static NestedScrollView scroll_view;

    /**
     * The pager inside the cover-flow container. init gives it the slider adapter, and the timer's
     * runnable moves it from page to page.
     */
    private static ViewPager mPager;
    /**
     * Index of the page the auto-advance runnable shows next. Because it is static, it is shared
     * across fragment instances: a new slider picks up where an earlier one stopped, and the count
     * wraps back to 0 once it equals NUM_PAGES.
     */
    private static int currentPage = 0;
    /**
     * Page count used for the wrap-around. init takes it from the image list, and it stays 0 until
     * the first slider response has been handled.
     */
    private static int NUM_PAGES = 0;
    private static CirclePageIndicator indicator;
    /**
     * The last page reported as selected. The indicator's listener writes it on every selection,
     * whether the page changed by swipe or by timer.
     */
    private static int currentOfferPosition;
    /**
     * Ticks the slider. Its task runs on the timer's own thread and only posts the page change to
     * a handler created on the main thread.
     */
    private Timer swipeTimer;
    private SharedPreferences sharedPrefs;
    /**
     * The span-based tile grid. It shows `adapter` inside the wrapper from getNewAdapter, and each
     * change of column count or width sets a new wrapper.
     */
    private AsymmetricGridView listView;
    /**
     * Item source for the grid. A first creation seeds it with one generated item per entry of
     * images_a. A recreation from saved state starts it empty.
     */
    private DemoAdapter adapter;
    private final DemoUtils demoUtils = new DemoUtils();
    private ParentAdapter mAdapter;

    /**
     * The nested-list view that populateRecycleView fills from allSampleData.
     */
    RecyclerView my_recycler_view;
    /**
     * The feed list view. populateFBRecycleView gives it a new layout manager, animator and
     * ParentAdapter on every complete round.
     */
    private RecyclerView recyclerView;

    /**
     * One client per feed loader, kept in fields so onStop and onDestroy can cancel their
     * requests. Each loader creates a new client every time it is called, so a field only ever
     * holds the latest one.
     */
    private AsyncHttpClient client1;
    private AsyncHttpClient client2;
    private AsyncHttpClient client3;
    private AsyncHttpClient client4;
    private AsyncHttpClient client5;
    private AsyncHttpClient client6;
    private AsyncHttpClient client7;
    private AsyncHttpClient client8;
    private AsyncHttpClient client01;
    private AsyncHttpClient client02;

    /**
     * Completion flags, one per feed loader. Each is set at the end of its own response handling,
     * whether parsing worked or not. populateFBRecycleView clears all ten, so the next rebuild
     * again needs all ten responses.
     */
    Boolean task02_finished = false;
    Boolean task01_finished = false;
    Boolean task1_finished = false;
    Boolean task2_finished = false;
    Boolean task3_finished = false;
    Boolean task4_finished = false;
    Boolean task5_finished = false;
    Boolean task6_finished = false;
    Boolean task7_finished = false;
    Boolean task8_finished = false;
    /**
     * Row limit sent as limit_to by four of the news loaders. It is a string because it comes
     * straight from preferences. The literal here applies only until onCreateView reads the stored
     * setting or its default resource.
     */
    String numOfItems = "10";

    private ProgressBar mProgress;
    /**
     * Six parallel slider lists: entry i of each describes page i. They must grow one entry per
     * row together, or the pages and their texts fall out of step.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    private ArrayList<String> TitlessArray = new ArrayList<String>();
    private ArrayList<String> RatingsArray = new ArrayList<String>();
    private ArrayList<String> textArray1 = new ArrayList<String>();
    private ArrayList<String> textArray2 = new ArrayList<String>();

    private ArrayList<String> IDsArray2 = new ArrayList<String>();
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    ImageView imageView_main;
    ImageView imageView6, imageView7, imageView8, imageView9, imageView10;
    ImageView imageView11, imageView12, imageView13, imageView14, imageView15;
    ImageView imageView16, imageView17, imageView18, imageView19, imageView20;
    ImageView imageView21, imageView22, imageView23, imageView24;
    TextView textView25;
    private DrawerLayout drawerLayout;


    /**
     * Running count of feed items across rounds. The loaders stamp each item with currentOffset +
     * 1. populateFBRecycleView then adds the sizes of all ten lists, so every item of one round
     * carries the same position value.
     */
    int currentOffset = 0;
    /**
     * Both sizes are passed unchanged to the ParentAdapter constructor. The UI runnable in
     * populateFBRecycleView sets mTotal_Size to 3 just before.
     */
    int mMaxDisplay_Size = 6;
    int mTotal_Size = 0;
    /**
     * Each list is owned by one loader, which clears it on request and fills it on success.
     * Pathitems01 holds games, 02 agenda, 1 to 4 news types, 5 albums, and 6 to 8 the linked
     * entries.
     */
    ArrayList<ItemImage> Pathitems01 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems02 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems1 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems2 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems3 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems4 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems5 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems6 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems7 = new ArrayList<>();
    ArrayList<ItemImage> Pathitems8 = new ArrayList<>();
    /**
     * The outer feed list, one ItemList per section. The order of its entries, not the order in
     * which the loaders finish, sets the order on screen.
     */
    private List<ItemList> mItemList = new ArrayList<>();

    /**
     * Section models that the three download methods fill in place. populateRecycleView only adds
     * these same objects to allSampleData.
     */
    SectionDataModel dmCategories = new SectionDataModel();
    SectionDataModel dmOffers = new SectionDataModel();
    SectionDataModel dmRecents_1 = new SectionDataModel();
    SectionDataModel dmRecents_2 = new SectionDataModel();
    SectionDataModel dmRecents_3 = new SectionDataModel();
    SectionDataModel dmRecents_4 = new SectionDataModel();
    SectionDataModel dmRecents_5 = new SectionDataModel();
    SectionDataModel dmRecents_6 = new SectionDataModel();
    SectionDataModel dmRecents_7 = new SectionDataModel();
    SectionDataModel dmRecents_8 = new SectionDataModel();
    SectionDataModel dmRecents_9 = new SectionDataModel();
    SectionDataModel dmRecents_10 = new SectionDataModel();

    /**
     * Icon names for the ten tiles. Their category order matches the ids onItemClick uses for grid
     * positions 0 to 9 and the ten sections of downloadRecentlyArrived.
     */
    String[] values = new String[] {
            "icon_bags1","icon_men_clothes1", "icon_women_clothes1","icon_shoes1",
            "icon_cosmetic1","icon_jewelry_and_watches1", "icon_home_and_garden1",
            "icon_child_and_mother1","icon_accessories1", "icon_food_and_sweets1" };
    /**
     * Drawables handed to GridAdapter for the Arabic locale. The length, 10, also sets how many
     * items a first creation generates for the grid.
     */
    int[] images_a = {R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty,
            R.drawable.icon_empty,R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty,
            R.drawable.icon_empty,R.drawable.icon_empty};

    /**
     * Drawables handed to GridAdapter in every locale. Each has one slot per entry of values.
     */
    int[] images_e = {R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty,
            R.drawable.icon_empty,R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty,
            R.drawable.icon_empty,R.drawable.icon_empty};
    int[] images = {R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty,
            R.drawable.icon_empty,R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty,
            R.drawable.icon_empty,R.drawable.icon_empty};

    public String Image1 = "https://wellcome.ac.uk/sites/default/files/styles/news_lead/public/G3520217_SPL_LeanGenes_200606_600x600.jpg?itok=3G_cT3lu";
    public String Image2 = "http://rs1054.pbsrc.com/albums/s499/sampleuser/1327.jpg~c200";
    public String Image3 = "http://rs1054.pbsrc.com/albums/s499/sampleuser/1327.jpg~c200";
    public String Image4 = "https://s-media-cache-ak0.pinimg.com/736x/7f/47/e4/7f47e4e3f9f3755fcd6012dfe6a7dc12.jpg";

    /**
     * Factory with no arguments. All state is built in onCreateView, so nothing travels through an
     * arguments Bundle.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.activity_home_icons, container, false);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The stored value is a string and is put unparsed into the news URLs as limit_to. The
        // default resource covers a first run with nothing saved.
        numOfItems = sharedPrefs.getString(getContext().getString(R.string.settings_number_of_items_key), getContext().getString(R.string.settings_number_of_items_default));

        new GridAdapter(getContext(), values, images_e);
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            new GridAdapter(getContext(), values, images_a);
        }

        // initialize views
        imageView21 = (ImageView) rootView.findViewById(R.id.image_view21);
        imageView22 = (ImageView) rootView.findViewById(R.id.image_view22);
        imageView23 = (ImageView) rootView.findViewById(R.id.image_view23);
        imageView24 = (ImageView) rootView.findViewById(R.id.image_view24);

        // The spinner is turned on by the first three feed loaders. populateFBRecycleView hides
        // it; the recent-arrivals load only makes it invisible.
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        imageViewMain = (ImageView) rootView.findViewById(R.id.mImageView);
        imageViewMain.setImageResource(R.drawable.home1);
        imageViewSecondary = (ImageView) rootView.findViewById(R.id.sImageView);
        imageViewSecondary.setImageResource(R.drawable.home);

        // Both values come from Resources.getSystem(), so they are whole-display pixels, not the
        // fragment's own bounds.
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();

        // Each icon becomes a square one sixth of the display width, less 40 px. On a 1080 px wide
        // screen that is 180 - 40 = 140 px.
        imageView21.getLayoutParams().width = (screenWidth / 6)-40;
        imageView22.getLayoutParams().width = (screenWidth / 6)-40;
        imageView23.getLayoutParams().width = (screenWidth / 6)-40;
        imageView24.getLayoutParams().width = (screenWidth / 6)-40;

        // The heights reuse the same value as the widths, which keeps the icons square.
        imageView21.getLayoutParams().height = (screenWidth / 6)-40;
        imageView22.getLayoutParams().height = (screenWidth / 6)-40;
        imageView23.getLayoutParams().height = (screenWidth / 6)-40;
        imageView24.getLayoutParams().height = (screenWidth / 6)-40;

        // Set on click event listener
        imageView21.setOnClickListener(this);
        imageView22.setOnClickListener(this);
        imageView23.setOnClickListener(this);
        imageView24.setOnClickListener(this);

        // initialize views
        scroll_view = (NestedScrollView) rootView.findViewById(R.id.nsv);
        // The two header bands each take one fifth of the display height, and the top bar one
        // tenth. On a 1920 px tall display that gives 384 px and 192 px.
        firstHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.first_header);
        firstHeaderLayout.getLayoutParams().height = (screenHeight / 5);
        secondHeaderLayout = (LinearLayout) rootView.findViewById(R.id.second_header);
        secondHeaderLayout.getLayoutParams().height = (screenHeight / 5);
        mLayout = (LinearLayout) rootView.findViewById(R.id.header);
        mLayout.getLayoutParams().height = (screenHeight / 10);

        // The request is sent before mPager and indicator below are assigned. This order works
        // because the response is delivered later on the main thread, after onCreateView has
        // returned, and only then does init touch those views.
        getSliderJSONdata();

        // The container owns the pager, so mPager is taken from it and not looked up by id.
        PagerContainer container2 = (PagerContainer) rootView.findViewById(R.id.pager_container);
        mPager = container2.getViewPager();
        // The indicator is bound to mPager only in init, once there is slider data.
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

        container2.setOverlapEnabled(true);

        // Side pages shrink by the 0.3 scale factor, with zero margin, spacing and Y rotation. The
        // builder's result is not kept.
        new CoverFlow.Builder()
                .with(mPager)
                .pagerMargin(0f)
                .scale(0.3f)
                .spaceSize(0f)
                .rotationY(0f)
                .build();

        listView = (AsymmetricGridView) rootView.findViewById(R.id.listView);
        // A null bundle means a first creation, so the grid gets one generated item per entry of
        // images_a, ten here. On a recreation the adapter starts empty, and nothing in this method
        // refills it.
        if (savedInstanceState == null) {
            adapter = new DefaultListAdapter(getContext(), demoUtils.moarItems(images_a.length, images_a));
        } else {
            adapter = new DefaultListAdapter(getContext());
        }

        // Set desired column count.
        listView.setRequestedColumnCount(8);

        listView.setBackgroundTintList(ColorStateList.valueOf(Color.BLUE));
        listView.setAllowReordering(true);

        if (listView.isAllowReordering()) {
            listView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_color));
        } else {
            listView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_color));
        }

        // 3 dp converted to pixels for the device density, for example 6 px at density 2.0. It is
        // used both between rows and between columns.
        final int spacing = Utils.dpToPx(getContext(), 3);
        listView.setDividerHeight(spacing);
        listView.setRequestedHorizontalSpacing(spacing);

        // The run-time version check guards this tint call. The method's TargetApi annotation only
        // silences the lint warning and adds no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white_color)));
        }

        // The wrapper is built from listView and adapter, so both have to be set before this call.
        listView.setAdapter(getNewAdapter());
        listView.determineColumns();

        listView.setDebugging(true);

        // Grid taps go to onItemClick, which turns the tapped position into a category id.
        listView.setOnItemClickListener(this);

        // A new list here means a recreated view does not inherit the sections of the previous
        // one.
        allSampleData = new ArrayList<SectionDataModel>();
        my_recycler_view = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        recyclerView = (RecyclerView)  rootView.findViewById(R.id.recycler_view);
        Toast.makeText(getContext(), R.string.loading_data, Toast.LENGTH_SHORT).show();
        // The ten loaders run at the same time and may finish in any order. The numbers passed
        // follow the section order populateFBRecycleView builds, and they equal the type code each
        // loader gives its items.
        prepareUpcomingGames(0);
        prepareFederationNEWS(1);
        prepareAgenda(2);
        prepareClubsNEWS(3);
        prepareNationalTeamsNEWS(4);

        prepareOtherNEWS(5);
        preparePhotosAlbums(6);
        prepareFriendlySites(7);
        prepareOurPartnerss(8);
        prepareSponsors(9);

        return rootView;
    }

    /**
     * Fetches upcoming games into Pathitems01: at most three items, type code 0, each spanning 4
     * columns and 1 row. Club names and both time limits go into the item alongside the date.
     */
    private void prepareUpcomingGames(final int mPos) {
        // The spinner is turned on for the round. Only populateFBRecycleView turns it off, after
        // the last of the ten responses.
        mProgress.setVisibility(View.VISIBLE);
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        // Emptied before the request, so a repeat call never shows the previous round's games
        // beside the new ones.
        Pathitems01.clear();
        client01 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.important_news_ar_URL;
        // The token and device id are joined with no separator into one query value, followed by
        // the server function name. Every loader builds its URL this way.
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getall_upcoming_games_URL;

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getall_upcoming_games_URL;
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getall_upcoming_games_URL;
        }
        client01.get(getContext(), URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    // An answer whose dataArray is no array, such as the false the server sends
                    // when it has no rows, throws JSONException here and leaves the list empty.
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    // These holders live outside the loop, so a row that lacks a key keeps the
                    // value from the row before it. The first row falls back to an empty string.
                    String myImage1 = "";
                    String myImage2 = "";
                    String clubName1 = "";
                    String clubName2 = "";
                    String matchDate = "";
                    String matchStartTime = "";
                    String matchEndTime = "";
                    String myID = "";

                    // At most three rows are read, since x = min(3, length). A two-row answer
                    // gives x = 2, and an empty array gives 0 and no items.
                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("iconA")) {
                            // The server value is appended to a fixed host prefix to make the full
                            // image URL. The second icon is built the same way.
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("iconA");
                        }
                        if (jsonObject.has("ClubNam1")) {
                            clubName1 = jsonObject.optString("ClubNam1");
                        }
                        if (jsonObject.has("ClubName2")) {
                            clubName2 = jsonObject.optString("ClubName2");
                        }
                        if (jsonObject.has("IconB")) {
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("IconB");
                        }
                        if (jsonObject.has("GameDt")) {
                            matchDate = jsonObject.optString("GameDt");
                        }
                        if (jsonObject.has("GameTime")) {
                            matchStartTime = jsonObject.optString("GameTime");
                        }
                        if (jsonObject.has("GameTimeTo")) {
                            matchEndTime = jsonObject.optString("GameTimeTo");
                        }

                        // Rows whose id is empty or the text "null" are skipped, and the others
                        // are parsed by Integer.valueOf. A row with no id key at all reuses the
                        // previous row's id, so it can produce a second item with the same id.
                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            // The display text joins the date, a label line and the start and end
                            // times with line breaks. The two club names fill the last two
                            // arguments, and the type code is 0.
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, matchDate + "" +
                                    ",\n" + "التوقيت:"+ "\n"+"من الساعة "+ matchStartTime
                                    +"\n"+"إلى الساعة "+ matchEndTime, 0, clubName1, clubName2);

                            // A span of 4 columns by 1 row. The agenda uses 8 columns and most
                            // news rows use 1, which is what sets the sections apart in the span
                            // layout.
                            item.setColumnSpan(4);
                            item.setRowSpan(1);

                            // Every item of this round gets the same position, because
                            // currentOffset only grows in populateFBRecycleView after all ten
                            // lists are in. In the first round it is 0, so each item gets 1.
                            item.setPosition(currentOffset + 1);
                            Pathitems01.add(item);
                        }
                    }
                } catch (JSONException e) {
                    // Items added before the exception stay in the list. If row 2 is not an
                    // object, for example, getJSONObject throws there and rows 0 and 1 are kept.
                    e.printStackTrace();
                }
                task01_finished = true;
                // Each of the ten feed loaders sets its own flag and then tests all ten, so
                // the response that arrives last triggers populateFBRecycleView once per
                // round. The flag is set even when parsing throws JSONException, and onFailure
                // passes an empty answer here, so a failed or unreadable response leaves its
                // section empty instead of holding back the feed and its spinner.
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("Task", "01");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches news of type 22 into Pathitems1: at most three items, type code 1, each 1 column by
     * 1 row.
     */
    private void prepareFederationNEWS(final int mPos) {
        mProgress.setVisibility(View.VISIBLE);
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems1.clear();
        client1 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.important_news_ar_URL;
        // start_row=0 and limit_to=numOfItems ask for the first page only. With the default of 10
        // the server may send ten rows, but only three are used.
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=22&start_row=0&limit_to=" + numOfItems;

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=22&start_row=0&limit_to=" + numOfItems;
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=22&start_row=0&limit_to=" + numOfItems;
        }
        client1.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myDate = "";
                    String myID = "";

                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        // The same photo URL fills both image fields of a news item.
                        if (jsonObject.has("photo")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        } else {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            // Type code 1 with an empty fifth string. The post date goes in the
                            // last argument, the slot where the games loader puts the second club
                            // name.
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 1, "", myDate);

                            item.setColumnSpan(1);
                            item.setRowSpan(1);

                            item.setPosition(currentOffset + 1);
                            Pathitems1.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task1_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("Task", "1");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches items of type 1014 into Pathitems02: at most seven, type code 2, each spanning the
     * full 8 columns.
     */
    private void prepareAgenda(final int mPos) {
        mProgress.setVisibility(View.VISIBLE);
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems02.clear();
        client02 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.important_news_ar_URL;
        // There are no start_row or limit_to parameters here, so the server decides how many rows
        // to send. The loop below still stops at seven.
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=1014";

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=1014";
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=1014";
        }
        client02.get(getContext(), URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myDate = "";
                    String myID = "";

                    // x = min(7, length): a ten-row answer gives seven items, and a four-row
                    // answer gives four.
                    int x = 7;
                    if (dataArray.length() < 7) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        // For this section the pdf field, not a photo, supplies both image URLs.
                        if (jsonObject.has("pdf")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("pdf");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("pdf");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        } else {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 2, "", myDate);

                            // A span of 8 columns by 1 row, so each agenda item fills a full row
                            // when the parent grid has eight columns.
                            item.setColumnSpan(8);
                            item.setRowSpan(1);

                            item.setPosition(currentOffset + 1);
                            Pathitems02.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task02_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("Task", "02");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Same flow as the type-22 loader, but for news type 23, into Pathitems2 with type code 3. It
     * leaves the spinner alone, which the earlier loaders have already shown, since onCreateView
     * calls them first.
     */
    private void prepareClubsNEWS(final int mPos) {
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems2.clear();
        client2 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.visits_news_ar_URL + "&limit=" + "10";
        // Uses the same paging parameters as the type-22 request, so numOfItems bounds this answer
        // too.
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=23&start_row=0&limit_to=" + numOfItems;

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=23&start_row=0&limit_to=" + numOfItems;
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=23&start_row=0&limit_to=" + numOfItems;
        }
        client2.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myDate = "";
                    String myID = "";

                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        } else {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        }

                        // Type code 3 tells these items apart from the other news lists, which
                        // have the same shape.
                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 3, "", myDate);

                            item.setColumnSpan(1);
                            item.setRowSpan(1);

                            item.setPosition(currentOffset + 1);
                            Pathitems2.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task2_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("Task", "2");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches news of type 24 into Pathitems3: at most three items, type code 4, with the item
     * from row 0 featured at 2 by 2.
     */
    private void prepareNationalTeamsNEWS(final int mPos) {
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems3.clear();
        client3 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.visits_news_ar_URL + "&limit=" + "10";
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=24&start_row=0&limit_to=" + numOfItems;

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=24&start_row=0&limit_to=" + numOfItems;
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=24&start_row=0&limit_to=" + numOfItems;
        }
        client3.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myDate = "";
                    String myID = "";

                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        } else {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 4, "", myDate);

                            Math.random();
                            int x1 = 1;
                            int y1 = 1;

                            // The switch looks at the row index i, not at how many items have been
                            // kept. If row 0 is dropped for a bad id, no item gets the 2 by 2
                            // span: ids "null", 7 and 9 give two 1 by 1 items.
                            switch (i) {
                                case 0:
                                    x1 = 2;
                                    y1 = 2;
                                    break;
                                case 1:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                case 2:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                default:
                                    x1 = 1;
                                    y1 = 1;
                            }

                            item.setColumnSpan(x1);
                            item.setRowSpan(y1);

                            item.setPosition(currentOffset + 1);
                            Pathitems3.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task3_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("task", "3");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches news of type 2 into Pathitems4: up to four items, type code 5, with row 0 featured
     * at 3 columns by 2 rows.
     */
    private void prepareOtherNEWS(final int mPos) {
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems4.clear();
        client4 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.visits_news_ar_URL + "&limit=" + "10";
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=2&start_row=0&limit_to=" + numOfItems;

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=2&start_row=0&limit_to=" + numOfItems;
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=2&start_row=0&limit_to=" + numOfItems;
        }
        client4.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myDate = "";
                    String myID = "";

                    // x = min(4, length), one row more than the other news loaders take.
                    int x = 4;
                    if (dataArray.length() < 4) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        } else {
                            if (jsonObject.has("post_date")) {
                                myDate = jsonObject.optString("post_date");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 5, "", myDate);

                            Math.random();
                            int x1 = 1;
                            int y1 = 1;

                            // Case 0 gives 3 columns by 2 rows, and every other index gives 1 by
                            // 1. A four-row answer therefore yields one 3 by 2 item followed by
                            // three 1 by 1 items.
                            switch (i) {
                                case 0:
                                    x1 = 3;
                                    y1 = 2;
                                    break;
                                case 1:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                case 2:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                case 3:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                default:
                                    x1 = 1;
                                    y1 = 1;
                            }

                            item.setColumnSpan(x1);
                            item.setRowSpan(y1);

                            item.setPosition(currentOffset + 1);
                            Pathitems4.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task4_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("task", "4");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches the album list into Pathitems5: at most three albums, type code 6. It reads name,
     * icon and updated_date in place of the news keys.
     */
    private void preparePhotosAlbums(final int mPos) {
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems5.clear();
        client5 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.visits_news_ar_URL + "&limit=" + "10";
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.allalbums_URL;

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.allalbums_URL;
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.allalbums_URL;
        }
        client5.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myDate = "";
                    String myID = "";

                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            // Albums carry their title under name, where news rows use title.
                            if (jsonObject.has("name")) {
                                myTitle = jsonObject.optString("name");
                            }
                        } else {
                            if (jsonObject.has("name")) {
                                myTitle = jsonObject.optString("name");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        // The album icon fills both image fields, as the photo does for news.
                        if (jsonObject.has("icon")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("icon");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("icon");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("updated_date")) {
                                myDate = jsonObject.optString("updated_date");
                            }
                        } else {
                            if (jsonObject.has("updated_date")) {
                                myDate = jsonObject.optString("updated_date");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 6, "", myDate);

                            // Every album ends up 1 by 1. The values chosen by the random test are
                            // set back to 1 straight after, and each switch case gives 1 as well.
                            int x1 = 1;
                            int y1 = 1;
                            if (Math.random()<0.2f) {
                                x1 = 2;
                                y1 = 2;
                            }
                            x1 = 1;
                            y1 = 1;

                            switch (i) {
                                case 0:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                case 1:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                case 2:
                                    x1 = 1;
                                    y1 = 1;
                                    break;
                                default:
                                    x1 = 1;
                                    y1 = 1;
                            }

                            item.setColumnSpan(x1);
                            item.setRowSpan(y1);

                            item.setPosition(currentOffset + 1);
                            Pathitems5.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task5_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("task", "5");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches entries of type 5 into Pathitems6, with type code 7. The last ItemImage argument
     * holds partner_link, so in this section that slot carries a link and not a date.
     */
    private void prepareFriendlySites(final int mPos) {
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems6.clear();
        client6 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.visits_news_ar_URL + "&limit=" + "10";
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=5";

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=5";
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=5";
        }
        client6.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myLink = "";
                    String myID = "";

                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            // A row without partner_link keeps the link read from the row before
                            // it.
                            if (jsonObject.has("partner_link")) {
                                myLink = jsonObject.optString("partner_link");
                            }
                        } else {
                            if (jsonObject.has("partner_link")) {
                                myLink = jsonObject.optString("partner_link");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 7, "", myLink);

                            // The spans are 1 by 1 whatever the random test returns, because both
                            // are set to 1 before they are used.
                            int x1 = 1;
                            int y1 = 1;
                            if (Math.random()<0.2f) {
                                x1 = 2;
                                y1 = 2;
                            }
                            x1 = 1;
                            y1 = 1;

                            item.setColumnSpan(x1);
                            item.setRowSpan(y1);

                            item.setPosition(currentOffset + 1);
                            Pathitems6.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task6_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("task", "6");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches entries of type 6 into Pathitems7 with type code 8. Parsing is the same as for type
     * 5, and this request is started with the context.
     */
    private void prepareOurPartnerss(final int mPos) {
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems7.clear();
        client7 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.visits_news_ar_URL + "&limit=" + "10";
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=6";

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=6";
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=6";
        }
        client7.get(getContext(), URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myLink = "";
                    String myID = "";

                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("partner_link")) {
                                myLink = jsonObject.optString("partner_link");
                            }
                        } else {
                            if (jsonObject.has("partner_link")) {
                                myLink = jsonObject.optString("partner_link");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 8, "", myLink);

                            int x1 = 1;
                            int y1 = 1;
                            if (Math.random()<0.2f) {
                                x1 = 2;
                                y1 = 2;
                            }
                            x1 = 1;
                            y1 = 1;

                            item.setColumnSpan(x1);
                            item.setRowSpan(y1);

                            item.setPosition(currentOffset + 1);
                            Pathitems7.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                task7_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("task", "7");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Fetches entries of type 3 into Pathitems8 with type code 9. It reads both updated_date and
     * partner_link into the same field.
     */
    private void prepareSponsors(final int mPos) {
        ArrayList<ItemImage> Pathitems = new ArrayList<>();
        Pathitems8.clear();
        client8 = new AsyncHttpClient();
        final String importantURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.visits_news_ar_URL + "&limit=" + "10";
        String URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=3";

        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=3";
        } else {
            URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=3";
        }
        client8.get(getContext(), URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<ItemImage> Pathitems = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage1 = "";
                    String myImage2 = "";
                    String myTitle = "";
                    String myLink = "";
                    String myID = "";

                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        } else {
                            if (jsonObject.has("title")) {
                                myTitle = jsonObject.optString("title");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage1 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                            myImage2 = "https://www.sports-federation.example/SD08/msf/" + jsonObject.optString("photo");
                        }
                        // updated_date is read into myLink first and partner_link then overwrites
                        // it, so the link wins when both keys are present. With {updated_date: a,
                        // partner_link: b} the item gets b; with {updated_date: a} alone it gets
                        // a.
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("updated_date")) {
                                myLink = jsonObject.optString("updated_date");
                            }
                        } else {
                            if (jsonObject.has("updated_date")) {
                                myLink = jsonObject.optString("updated_date");
                            }
                        }
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("partner_link")) {
                                myLink = jsonObject.optString("partner_link");
                            }
                        } else {
                            if (jsonObject.has("partner_link")) {
                                myLink = jsonObject.optString("partner_link");
                            }
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            ItemImage item = new ItemImage(Integer.valueOf(myID), myImage1, myImage2, myTitle, 9, "", myLink);

                            int x1 = 1;
                            int y1 = 1;
                            if (Math.random()<0.2f) {
                                x1 = 2;
                                y1 = 2;
                            }
                            x1 = 1;
                            y1 = 1;

                            item.setColumnSpan(x1);
                            item.setRowSpan(y1);

                            item.setPosition(currentOffset + 1);
                            Pathitems8.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The last of the ten flags. Whichever loader sets the tenth one triggers the
                // rebuild.
                task8_finished = true;
                if (task02_finished && task01_finished && task1_finished && task2_finished && task3_finished && task4_finished && task5_finished
                        && task6_finished && task7_finished && task8_finished) {
                    populateFBRecycleView();
                }
                Log.e("task", "8");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                Log.e("omg android", statusCode + " " + res.getMessage());
                onSuccess(statusCode, headers, new JSONObject());
            }
        });
    }

    /**
     * Called once all ten flags are true. It clears the flags, wraps each list in an ItemList
     * whose id equals the type code of its items, advances currentOffset, and binds a new
     * ParentAdapter on the UI thread.
     */
    public void populateFBRecycleView() {
        // The flags are reset first, so the next rebuild needs a complete new round and not just
        // one late response.
        task01_finished = false;
        task02_finished = false;
        task1_finished = false;
        task2_finished = false;
        task3_finished = false;
        task4_finished = false;
        task5_finished = false;
        task6_finished = false;
        task7_finished = false;
        task8_finished = false;
        // Sections are added in type-code order, 0 to 9, which is also the order the loaders were
        // started in onCreateView.
        final ItemList user0 = new ItemList(0, "User 0", Pathitems01);
        // mItemList is emptied first, so a later complete round, as after the view is recreated,
        // replaces the ten lists instead of adding ten more.
        mItemList.clear();
        mItemList.add(user0);
        // currentOffset grows by the size of every list. With full lists that is
        // 3+3+7+3+3+4+3+3+3+3 = 35 per round, so the next round stamps its items with position 36.
        currentOffset += Pathitems01.size();
        final ItemList user1 = new ItemList(1, "User 1", Pathitems1);
        mItemList.add(user1);
        currentOffset += Pathitems1.size();
        final ItemList user2 = new ItemList(2, "User 2", Pathitems02);
        mItemList.add(user2);
        currentOffset += Pathitems02.size();
        final ItemList user3 = new ItemList(3, "User 3", Pathitems2);
        mItemList.add(user3);
        currentOffset += Pathitems2.size();
        final ItemList user4 = new ItemList(4, "User 4", Pathitems3);
        mItemList.add(user4);
        currentOffset += Pathitems3.size();
        final ItemList user5 = new ItemList(5, "User 5", Pathitems4);
        mItemList.add(user5);
        currentOffset += Pathitems4.size();
        final ItemList user6 = new ItemList(6, "User 6", Pathitems5);
        mItemList.add(user6);
        currentOffset += Pathitems5.size();
        final ItemList user7 = new ItemList(7, "User 7", Pathitems6);
        mItemList.add(user7);
        currentOffset += Pathitems6.size();
        final ItemList user8 = new ItemList(8, "User 8", Pathitems7);
        mItemList.add(user8);
        currentOffset += Pathitems7.size();
        final ItemList user9 = new ItemList(9, "User 9", Pathitems8);
        mItemList.add(user9);
        currentOffset += Pathitems8.size();

        // runOnUiThread runs the block at once when called on the main thread, which is where the
        // response handlers deliver. getActivity() must still return the host activity at this
        // point.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTotal_Size = 3;
                // A new adapter and layout manager are set on every round and replace the old
                // ones; nothing is updated in place.
                mAdapter = new ParentAdapter(getContext(), mItemList, mMaxDisplay_Size, mTotal_Size);
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                // The first header band is scrolled to the top, and only now is the spinner
                // hidden, after all ten sections are bound.
                scroll_view.scrollTo(0, firstHeaderLayout.getTop());
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds the twelve section models in display order, categories, offers and then the ten
     * recent-arrival sections, and binds them to my_recycler_view. It only appends to
     * allSampleData, which is emptied only when onCreateView makes a new list.
     */
    public void populateRecycleView() {
        allSampleData.add(dmCategories);
        allSampleData.add(dmOffers);
        allSampleData.add(dmRecents_1);
        allSampleData.add(dmRecents_2);
        allSampleData.add(dmRecents_3);
        allSampleData.add(dmRecents_4);
        allSampleData.add(dmRecents_5);
        allSampleData.add(dmRecents_6);
        allSampleData.add(dmRecents_7);
        allSampleData.add(dmRecents_8);
        allSampleData.add(dmRecents_9);
        allSampleData.add(dmRecents_10);

        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling. Fixed
        // size tells RecyclerView that changes to the items do not change its own size.
        my_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        my_recycler_view.setLayoutManager(layoutManager);
        my_recycler_view.setNestedScrollingEnabled(false);
        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(getContext(), allSampleData);
        my_recycler_view.setAdapter(adapter);
    }

    /**
     * Starts the three section loads. downloadCategories fills its model at once, the other two
     * fill theirs when their responses arrive, and only the recent-arrivals response calls
     * populateRecycleView.
     */
    public void downloadData(){
        // download Categories data
        downloadCategories();
        // download Special Offers data
        downloadOffers();
        // download Recently Arrived data
        downloadRecentlyArrived();
    }

    /**
     * Builds Globals.cell_num_in_section placeholder items at once, with no network. Each title is
     * the item's index as text; the first item gets "1" in the last field and the rest "0". A
     * count of 0 leaves the section empty.
     */
    private void downloadCategories(){   // download Categories data
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            dmCategories.setHeaderTitle("الفئات الرئيسية");
        } else {
            dmCategories.setHeaderTitle("Main Categories");
        }

        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();

        // The first item is told apart by i == 0; every item has the same image and numeric
        // fields.
        for (int i = 0; i <Globals.cell_num_in_section; i++) {
            if (i==0) {
                singleItem.add(new SingleItemModel(String.valueOf(i), "category", "0", "0", "1"));
            } else {
                singleItem.add(new SingleItemModel(String.valueOf(i), "category", "0", "0", "0"));
            }
        }
        dmCategories.setAllItemsInSection(singleItem);
    }

    /**
     * Loads up to three offers for Globals.countryid into dmOffers. The title follows the
     * language, ar_name or en_name, and the price gets a currency suffix.
     */
    private void downloadOffers(){  // download Special Offers data
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            dmOffers.setHeaderTitle("العروض الخاصة");
        } else {
            dmOffers.setHeaderTitle("Special Offers");
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // The country id goes in as a query parameter. This client is a local variable, not one of
        // the client fields.
        String url = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getalloffers_URL + "&country_id="+ Globals.countryid;
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage = "";
                    String myTitle = "";
                    String mySpecific_id = "";
                    String myPrice = "";

                    // x = min(3, length), the same cap as most feed loaders.
                    int x = 3;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    for (int i = 0; i < x; i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("ar_name")) {
                                myTitle = jsonObject.optString("ar_name");
                            }
                        } else {
                            if (jsonObject.has("en_name")) {
                                myTitle = jsonObject.optString("en_name");
                            }
                        }
                        if (jsonObject.has("id")) {
                            mySpecific_id = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage = jsonObject.optString("photo");
                        }
                        // The suffix is the Arabic or the " AED " form, chosen by language. A
                        // price of "0" is formatted like any other.
                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("sellprice")) {
                                if (jsonObject.optString("sellprice").equals("0")) {
                                    myPrice = jsonObject.optString("sellprice") + " درهم ";
                                } else {
                                    myPrice = jsonObject.optString("sellprice") + " درهم ";
                                }
                            }
                        } else {
                            if (jsonObject.has("sellprice")) {
                                if (jsonObject.optString("sellprice").equals("0")) {
                                    myPrice = jsonObject.optString("sellprice") + " AED ";
                                } else {
                                    myPrice = jsonObject.optString("sellprice") + " AED ";
                                }
                            }
                        }

                        // Only i == 0 gets "1", so if the first row has a bad id, no offer carries
                        // it. The section is replaced only when the whole parse succeeds; a
                        // JSONException keeps the old items.
                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null")) {
                            if (i==0) {
                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                            } else {
                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                            }
                        }
                    }
                    dmOffers.setAllItemsInSection(singleItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                // On failure nothing is retried and no flag is set; the offers section keeps
                // whatever it held.
                Log.e("omg android", statusCode + " " + res.getMessage());
            }
        });
    }

    /**
     * Sorts one new-arrivals response into ten category sections. Pass z scans the whole array for
     * rows of one category id and keeps at most x of them. Afterwards the spinner becomes
     * invisible and the nested list is built.
     */
    private void downloadRecentlyArrived(){ // download Recently Arrived data
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewarrival_URL + "&country_id="+ Globals.countryid;
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage = "";
                    String myTitle = "";
                    String mySpecific_id = "";
                    String myPrice = "";
                    String myCategory = "";

                    // x caps each section at min(3, length), and y is the number of passes, one
                    // per switch case below.
                    int x = 3;
                    int y = 10;
                    if (dataArray.length() < 3) {
                        x = dataArray.length();
                    }

                    // Each pass starts a new list. It is written to its section only if it is not
                    // empty, so a category with no rows keeps the model's previous items.
                    for (int z = 0; z < y; z++) {
                        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();

                        if (dataArray.length() < x) {
                            x = dataArray.length();
                        }
                        // num counts the rows kept for this section. When it reaches x, the else
                        // branch moves i to the array length and the scan ends.
                        int num = 0;

                        // Every row is parsed before the cap test, and the holders are declared
                        // outside both loops. A row without category_id therefore inherits the
                        // last one seen, even one from the previous pass.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);

                            if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                if (jsonObject.has("ar_name")) {
                                    myTitle = jsonObject.optString("ar_name");
                                }
                            } else {
                                if (jsonObject.has("en_name")) {
                                    myTitle = jsonObject.optString("en_name");
                                }
                            }
                            if (jsonObject.has("id")) {
                                mySpecific_id = jsonObject.optString("id");
                            }
                            if (jsonObject.has("photo")) {
                                myImage = jsonObject.optString("photo");
                            }
                            if (jsonObject.has("category_id")) {
                                myCategory = jsonObject.optString("category_id");
                            }
                            if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                if (jsonObject.has("sellprice")) {
                                    if (jsonObject.optString("sellprice").equals("0")) {
                                        myPrice = jsonObject.optString("sellprice") + " درهم ";
                                    } else {
                                        myPrice = jsonObject.optString("sellprice") + " درهم ";
                                    }
                                }
                            } else {
                                if (jsonObject.has("sellprice")) {
                                    if (jsonObject.optString("sellprice").equals("0")) {
                                        myPrice = jsonObject.optString("sellprice") + " AED ";
                                    } else {
                                        myPrice = jsonObject.optString("sellprice") + " AED ";
                                    }
                                }
                            }

                            // The cap test comes after parsing, so the row after the x-th match is
                            // parsed and then ends the scan. With x = 3 and matches at rows 1, 4
                            // and 6, row 7 is parsed, fails num < x and moves i to the length.
                            if (num < x) {
                                // Each case sets its header in the current language and accepts
                                // only its own category_id: 1, 20, 46, 68, 85, 115, 148, 180, 208
                                // and 230 for passes 0 to 9. These are the same ids onItemClick
                                // uses for grid positions 0 to 9.
                                switch (z) {
                                    case 0:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            // The header is set only when a row is scanned with
                                            // num < x, so an empty response leaves every header as
                                            // it was.
                                            dmRecents_1.setHeaderTitle("وصل حديثاً - حقائب");
                                        } else {
                                            dmRecents_1.setHeaderTitle("Recently Arrived - Bags");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("1")) {
                                            // The "1" marker depends on i == 0, the first row of
                                            // the whole response, not on the first row kept here.
                                            // Only the section that row 0 belongs to can get a
                                            // marked item.
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 1:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_2.setHeaderTitle("وصل حديثاً - ملابس رجالية");
                                        } else {
                                            dmRecents_2.setHeaderTitle("Recently Arrived - Men Clothes");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("20")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 2:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_3.setHeaderTitle("وصل حديثاً - ملابس نسائية");
                                        } else {
                                            dmRecents_3.setHeaderTitle("Recently Arrived - Women Clothes");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("46")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 3:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_4.setHeaderTitle("وصل حديثاً - الأحذية");
                                        } else {
                                            dmRecents_4.setHeaderTitle("Recently Arrived - Shoes");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("68")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 4:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_5.setHeaderTitle("وصل حديثاً - التجميل");
                                        } else {
                                            dmRecents_5.setHeaderTitle("Recently Arrived - Cosmetic");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("85")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 5:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_6.setHeaderTitle("وصل حديثاً - المجوهرات والساعات");
                                        } else {
                                            dmRecents_6.setHeaderTitle("Recently Arrived - Jewelry and Watches");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("115")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 6:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_7.setHeaderTitle("وصل حديثاً - المنزل والحديقة");
                                        } else {
                                            dmRecents_7.setHeaderTitle("Recently Arrived - Home and Garden");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("148")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 7:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_8.setHeaderTitle("وصل حديثاً - الطفل والأم");
                                        } else {
                                            dmRecents_8.setHeaderTitle("Recently Arrived - Child and Mother");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("180")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 8:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_9.setHeaderTitle("وصل حديثاً - إكسسوارات");
                                        } else {
                                            dmRecents_9.setHeaderTitle("Recently Arrived - Accessories");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("208")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    case 9:
                                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                            dmRecents_10.setHeaderTitle("وصل حديثاً - المأكولات والحلويات");
                                        } else {
                                            dmRecents_10.setHeaderTitle("Recently Arrived - Food and Beverage");
                                        }
                                        if (!mySpecific_id.equals("") && !mySpecific_id.equals(null) && !mySpecific_id.isEmpty() && !mySpecific_id.equals("null") && myCategory.equals("230")) {
                                            if (i == 0) {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice,"1"));
                                            } else {
                                                singleItem.add(new SingleItemModel(myTitle,myImage,mySpecific_id,myPrice, "0"));
                                            }
                                            num++;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // Moving i to the length ends the inner loop, since the loop
                                // condition fails on the next check.
                                i = dataArray.length();
                            }
                        }

                        if (singleItem.size()>0) {
                            switch (z) {
                                case 0:
                                    dmRecents_1.setAllItemsInSection(singleItem);
                                    break;
                                case 1:
                                    dmRecents_2.setAllItemsInSection(singleItem);
                                    break;
                                case 2:
                                    dmRecents_3.setAllItemsInSection(singleItem);
                                    break;
                                case 3:
                                    dmRecents_4.setAllItemsInSection(singleItem);
                                    break;
                                case 4:
                                    dmRecents_5.setAllItemsInSection(singleItem);
                                    break;
                                case 5:
                                    dmRecents_6.setAllItemsInSection(singleItem);
                                    break;
                                case 6:
                                    dmRecents_7.setAllItemsInSection(singleItem);
                                    break;
                                case 7:
                                    dmRecents_8.setAllItemsInSection(singleItem);
                                    break;
                                case 8:
                                    dmRecents_9.setAllItemsInSection(singleItem);
                                    break;
                                case 9:
                                    dmRecents_10.setAllItemsInSection(singleItem);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // This is reached only when no JSONException was thrown. A parse error or a
                    // failed request leaves the spinner on and the nested list unbuilt.
                    mProgress.setVisibility(View.INVISIBLE);
                    populateRecycleView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                // No retry: a failed request leaves the twelve sections unbound and the spinner as
                // it was.
                Log.e("omg android", statusCode + " " + res.getMessage());
            }
        });
    }

    /**
     * Re-lays out the grid for a new column count. Columns are recalculated first and then a new
     * wrapper adapter is set, so the items are placed with the new count.
     */
    private void setNumColumns(final int numColumns) {
        listView.setRequestedColumnCount(numColumns);
        listView.determineColumns();
        listView.setAdapter(getNewAdapter());
    }

    /**
     * Same sequence for a column width given in dp, which is converted to pixels first; 100 dp at
     * density 2.0 is 200 px.
     */
    private void setColumnWidth(final int columnSize) {
        listView.setRequestedColumnWidth(Utils.dpToPx(getContext(), columnSize));
        listView.determineColumns();
        listView.setAdapter(getNewAdapter());
    }

    /**
     * Maps grid positions 0 to 9 to category ids 1, 20, 46, 68, 85, 115, 148, 180, 208 and 230,
     * stores the id and tab 0 in Globals, and opens CategoryActivity. The Intent carries no
     * extras, so the choice is left in those static fields, written just before the launch. A
     * position above 9 does nothing.
     */
    @Override
    public void onItemClick(@NonNull final AdapterView<?> parent, @NonNull final View view, final int position, final long id) {
        switch (position) {
            case 0:
                Globals.globalTabPosition = 0;
                Globals.mId = 1;
                Intent mIntent = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent);
                break;
            case 1:
                Globals.globalTabPosition = 0;
                Globals.mId = 20;
                Intent mIntent2 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent2);
                break;
            case 2:
                Globals.globalTabPosition = 0;
                Globals.mId = 46;
                Intent mIntent3 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent3);
                break;
            case 3:
                Globals.globalTabPosition = 0;
                Globals.mId = 68;
                Intent mIntent4 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent4);
                break;
            case 4:
                Globals.globalTabPosition = 0;
                Globals.mId = 85;
                Intent mIntent5 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent5);
                break;
            case 5:
                Globals.globalTabPosition = 0;
                Globals.mId = 115;
                Intent mIntent6 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent6);
                break;
            case 6:
                Globals.globalTabPosition = 0;
                Globals.mId = 148;
                Intent mIntent7 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent7);
                break;
            case 7:
                Globals.globalTabPosition = 0;
                Globals.mId = 180;
                Intent mIntent8 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent8);
                break;
            case 8:
                Globals.globalTabPosition = 0;
                Globals.mId = 208;
                Intent mIntent9 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent9);
                break;
            case 9:
                Globals.globalTabPosition = 0;
                Globals.mId = 230;
                Intent mIntent10 = new Intent(getContext(), CategoryActivity.class);
                getContext().startActivity(mIntent10);
                break;
        }
    }

    /**
     * Wraps `adapter` for listView on every call, so each caller gets a new wrapper around the
     * same item data.
     */
    private AsymmetricGridViewAdapter getNewAdapter() {
        return new AsymmetricGridViewAdapter<>(getContext(), listView, adapter);
    }

    /**
     * Binds the six slider lists to the pager, styles the indicator and binds it, then starts the
     * auto-advance timer. It is called from the slider response handler on the main thread, after
     * onCreateView has set mPager and indicator.
     */
    private void init() {
        // Argument order: titles, images, ratings, the two text lists, then ids. Each list must
        // hold one entry per page.
        mPager.setAdapter(new SlidingImage_Adapter(getContext(), TitlessArray, ImagesArray, RatingsArray, textArray1, textArray2, IDsArray2));

        indicator.setViewPager(mPager);
        indicator.setFillColor(ContextCompat.getColor(getContext(), R.color.text_color));
        indicator.setPageColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        // This radius is overwritten below. The value that stays is 5 dp from the app resources,
        // which is 10 px at density 2.0.
        indicator.setRadius((int) (Resources.getSystem().getDisplayMetrics().density * 4));
        indicator.setSnap(true);
        indicator.setStrokeWidth(0);
        float radius = getResources().getDisplayMetrics().density * 5;

        indicator.setRadius(radius);

        // The page count for wrapping is the image count. Every row adds one entry to each list,
        // so this equals the size of the other lists.
        NUM_PAGES = ImagesArray.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // The post-increment shows currentPage and then advances it, wrapping to 0 once it equals
        // NUM_PAGES. With 3 pages it shows 0, 1, 2, then wraps and shows 0 again. With no pages it
        // keeps asking for page 0.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The first advance comes after 4 s and then repeats every 4 s. The timer of an earlier
        // load is cancelled first, and onDestroy cancels the last one.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentOfferPosition = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    /**
     * Fetches the header images for the pager. Each entry appends exactly one value to every one
     * of the six lists, so index i lines up across all of them. An empty or "null" id or name
     * becomes "". The lists are emptied when the request is sent, so a recreated view shows each
     * page once.
     */
    private void getSliderJSONdata(){
        ImagesArray.clear();
        TitlessArray.clear();
        RatingsArray.clear();
        textArray1.clear();
        textArray2.clear();
        IDsArray2.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        // Requests the header image list with the shared token and device id, and no language or
        // country parameter.
        String url = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getheaderimagelist_URL;
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    // These holders persist across rows, so a row without name reuses the previous
                    // row's image.
                    String myImage = "";
                    String myID = "";

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("name")) {
                            myImage = jsonObject.optString("name");
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            IDsArray2.add(myID);
                        } else {
                            IDsArray2.add("");
                        }

                        // This response gives no titles, ratings or texts, so those lists get
                        // empty placeholders to keep their length equal to the image list.
                        TitlessArray.add("");

                        // Here name holds the image value. An empty or "null" one is stored as an
                        // empty entry instead of being skipped, so the page still exists.
                        if (!myImage.equals("") && !myImage.equals(null) && !myImage.isEmpty() && !myImage.equals("null")) {
                            ImagesArray.add(myImage);
                        } else {
                            ImagesArray.add("");
                        }

                        RatingsArray.add("");
                        textArray1.add("");
                        textArray2.add("");
                    }
                } catch (JSONException e) {
                    // After a parse error, init below still runs, so the pager shows the rows
                    // appended before the error.
                    e.printStackTrace();
                }
                // Call method for Slider images
                init();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                // On failure init is never called, so this view gets no pager adapter, no
                // indicator binding and no timer.
                Log.e("omg android", statusCode + " " + res.getMessage());
            }
        });
    }

    /**
     * Another slider source: it parses the new-arrivals list for a country into the same six lists
     * and then calls init. Unlike getSliderJSONdata, it appends without clearing the lists first.
     */
    private void queryJSON() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewarrival_URL + "&country_id="+ Globals.countryid;
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, final Header[] headers, JSONObject response) {
                try {
                    JSONArray dataArray = response.getJSONArray("dataArray");
                    Log.d("dataArray", dataArray.toString());
                    String myImage = "";
                    String myTitle = "";
                    String myID = "";
                    String myRating = "";
                    String myText1 = "";
                    String myText2 = "";

                    // Every field of a row appends exactly one entry, empty when missing, so all
                    // six lists stay index-aligned.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);

                        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                            if (jsonObject.has("ar_name")) {
                                myTitle = jsonObject.optString("ar_name");
                            }
                        } else {
                            if (jsonObject.has("en_name")) {
                                myTitle = jsonObject.optString("en_name");
                            }
                        }
                        if (jsonObject.has("id")) {
                            myID = jsonObject.optString("id");
                        }
                        if (jsonObject.has("photo")) {
                            myImage = jsonObject.optString("photo");
                        }
                        if (jsonObject.has("rating")) {
                            myRating = jsonObject.optString("rating");
                        }
                        if (jsonObject.has("sellprice")) {
                            myText1 = jsonObject.optString("sellprice");
                        }
                        if (jsonObject.has("free_shipping")) {
                            myText2 = jsonObject.optString("free_shipping");
                        }

                        if (!myID.equals("") && !myID.equals(null) && !myID.isEmpty() && !myID.equals("null")) {
                            IDsArray2.add(myID);
                        } else {
                            IDsArray2.add("");
                        }

                        if (!myTitle.equals("") && !myTitle.equals(null) && !myTitle.isEmpty() && !myTitle.equals("null")) {
                            TitlessArray.add(myTitle);
                        } else {
                            TitlessArray.add("");
                        }

                        if (!myImage.equals("") && !myImage.equals(null) && !myImage.isEmpty() && !myImage.equals("null")) {
                            ImagesArray.add(myImage);
                        } else {
                            ImagesArray.add("");
                        }

                        if (!myRating.equals("") && !myRating.equals(null) && !myRating.isEmpty() && !myRating.equals("null")) {
                            RatingsArray.add(myRating);
                        } else {
                            RatingsArray.add("");
                        }

                        // A non-empty price gets the Arabic or " AED " suffix by language; a
                        // missing one becomes an empty entry.
                        if (!myText1.equals("") && !myText1.equals(null) && !myText1.isEmpty() && !myText1.equals("null")) {
                            if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                if (myText1.equals("0")) {
                                    textArray1.add(myText1 + " درهم ");
                                } else {
                                    textArray1.add(myText1 + " درهم ");
                                }
                            } else {
                                if (myText1.equals("0")) {
                                    textArray1.add(myText1 + " AED ");
                                } else {
                                    textArray1.add(myText1 + " AED ");
                                }
                            }
                        } else {
                            textArray1.add("");
                        }

                        // Only the value "1" produces the free-shipping label in the current
                        // language. Any other value, empty or not, gives an empty entry, so the
                        // list stays aligned.
                        if (!myText2.equals("") && !myText2.equals(null) && !myText2.isEmpty() && !myText2.equals("null")) {
                            if (myText2.equals("1")) {
                                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                                    textArray2.add("الشحن مجاناً");
                                } else {
                                    textArray2.add("Free Shipping");
                                }
                            } else {
                                textArray2.add("");
                            }
                        } else {
                            textArray2.add("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Call method for Slider images
                init();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject response) {
                // As with the header list, a failed request leaves init uncalled.
                Log.e("omg android", statusCode + " " + res.getMessage());
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // get Screen Width
    public static int getScreenWidth() {
        // Reads the system display metrics, not the activity's, so the result is the whole display
        // width in pixels, not the window's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    // get Screen Height
    public static int getScreenHeight() {
        // Height in pixels from the same system metrics; onCreateView divides it by 5 and by 10
        // for the header bands.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onClick(final View view) {
        // Each icon opens its own external profile address with ACTION_VIEW, in whatever app
        // handles it. A view with any other id does nothing.
        switch (view.getId()) {
            case R.id.image_view21: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_club")));
                break;
            }
            case R.id.image_view22: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_club")));
                break;
            }
            case R.id.image_view23: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example_club")));
                break;
            }
            case R.id.image_view24: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")));
                break;
            }
        }
    }

    /**
     * Repeats the cancellation done in onStop, and also cancels the games, agenda, partners and
     * sponsors requests, which are started with a context so that cancelAllRequests reaches them,
     * and the slider's timer. The other six requests have no context, so they still finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops it from posting page changes to a pager whose view has been
        // destroyed.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (client01 != null) {
            client01.cancelAllRequests(true);
        }
        if (client02 != null) {
            client02.cancelAllRequests(true);
        }
        if (client7 != null) {
            client7.cancelAllRequests(true);
        }
        if (client8 != null) {
            client8.cancelAllRequests(true);
        }
        if (client1 != null) {
            client1.cancelAllRequests(true);
        }
        if (client2 != null) {
            client2.cancelAllRequests(true);
        }
        if (client3 != null) {
            client3.cancelAllRequests(true);
        }
        if (client4 != null) {
            client4.cancelAllRequests(true);
        }
        if (client5 != null) {
            client5.cancelAllRequests(true);
        }
        if (client6 != null) {
            client6.cancelAllRequests(true);
        }
    }

    /**
     * The null checks cover a fragment whose view was never created.
     */
    @Override
    public void onStop() {
        // Cancels clients 1 to 6 when the fragment stops. Clients 01, 02, 7 and 8 are left for
        // onDestroy.
        super.onStop();
        if (client1 != null) {
            client1.cancelAllRequests(true);
        }
        if (client2 != null) {
            client2.cancelAllRequests(true);
        }
        if (client3 != null) {
            client3.cancelAllRequests(true);
        }
        if (client4 != null) {
            client4.cancelAllRequests(true);
        }
        if (client5 != null) {
            client5.cancelAllRequests(true);
        }
        if (client6 != null) {
            client6.cancelAllRequests(true);
        }
    }
}
