/*
 * Shows one competition as tabbed pages of matches, results and ranking, driven by three chained
 * server lookups. onCreate reads the competition's ids and flags from the launching intent, picks
 * tab titles by language and ranked flag, wires the pager and tab strip, then starts the season
 * download. Each download fills a spinner, and a pick in it stores an id in a shared field and
 * starts the next download: a season sets origin_id and loads competitions, a competition sets
 * main_id and loads rounds, and a round sets sub_id and sub_name and reattaches the pager adapter.
 * MyPagerAdapter reads those shared ids whenever it builds a page, so pages built after a pick use
 * it.
 */
package com.group.nerva.uaehandball.Competitions;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.astuetz.PagerSlidingTabStrip;
import com.group.nerva.uaehandball.BaseDrawerActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.JSONfunctions;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.SuperAwesomeCardFragment;
import com.group.nerva.uaehandball.WorldCountries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionDetailsActivity extends BaseDrawerActivity {
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    protected NavigationView mNavigationView;
    /**
     * Scratch holders the download tasks overwrite while parsing; inside each loop the object
     * field is reused for every array element, so after a download it holds the last element, not
     * the response.
     */
    JSONObject origin_jsonobject, main_jsonobject, sub_jsonobject;
    JSONArray origin_jsonarray, main_jsonarray, sub_jsonarray;
    /**
     * Parallel to origin_list: spinner position i shows origin_list[i] and maps to
     * world_origins[i], with index 0 the placeholder entry.
     */
    ArrayList<WorldCountries> world_origins;
    ArrayList<String> origin_list;
    private DrawerLayout drawer;
    private ExpandableListView drawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    Toolbar toolbar;
    private String[] titles;
    private PagerSlidingTabStrip tabs;
    private int mid, competition_id;
    private String competition_title, competition_description, competition_condition, competition_is_ranked,
            competition_show_winner, competition_category_id;
    private MyPagerAdapter adapter;
    private ViewPager pager;
    private final Handler handler = new Handler();
    private Drawable oldBackground = null;
    /**
     * Tab strip colors applied in onCreate: indicator, strip background and tab text.
     */
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#FFFFFE");
    private int textColor = Color.parseColor("#000000");
    /**
     * These start at "0", the same code the placeholder spinner entries carry, so pages built
     * before any pick receive 0 for both ids and an empty ranking name.
     */
    String origin_id = "0";
    String main_id = "0";
    String sub_id = "0";
    String sub_name = "";
    /**
     * Set false by the season download once the server returns at least one season; it decides
     * whether the season spinner starts on the placeholder or on the first real season.
     */
    private boolean no_origins = true;
    /**
     * Mirrors the whole window for right-to-left text; setLayoutDirection exists only from API 17,
     * so older devices keep the default direction.
     */
    @TargetApi(17)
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
        setContentView(R.layout.activity_competition);
        setUpDrawer();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The extras must exist and carry menu_id and detailID as decimal strings; a missing key
        // becomes "null" through String.valueOf and parseInt then throws.
        mid = Integer.parseInt(String.valueOf(getIntent().getExtras().getString("menu_id")));
        competition_id = Integer.parseInt(String.valueOf(getIntent().getExtras().getString("detailID")));
        competition_title = getIntent().getExtras().getString("detailTitle");
        competition_is_ranked = getIntent().getExtras().getString("detailIsRanked");
        competition_show_winner = getIntent().getExtras().getString("detailShowWinner");
        competition_category_id = getIntent().getExtras().getString("categoryID");

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Arabic and English use separate title arrays, and the ranked flag ("1") selects the
        // arrays that include a ranking tab; detailIsRanked must be present or equals throws.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            if(competition_is_ranked.equals("1")) {
                titles = getResources().getStringArray(R.array.competitions_with_rank_details_titles_ar);
            }
            else {
                titles = getResources().getStringArray(R.array.competitions_details_titles_ar);
            }
                setTitle(competition_title);

            // Any failure while mirroring the layout is only printed, so the screen still opens in
            // the default direction.
            try {
                forceRTLIfSupported();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } else {
            if(competition_is_ranked.equals("1")){
                titles = getResources().getStringArray(R.array.competitions_with_rank_details_titles_en);
            }
            else {
                titles = getResources().getStringArray(R.array.competitions_details_titles_en);
            }
            setTitle(competition_title);
        }

        // The adapter keeps this array, so the tab count and labels follow the chosen titles.
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(adapter);
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // ViewPager raises a limit below 1 to 1, so the page beside the current one is still built
        // ahead of time.
        pager.setOffscreenPageLimit(0);
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            // In Arabic the pager opens on the last page of the title array; otherwise it opens on
            // the first.
            pager.setCurrentItem(titles.length - 1);
        } else {
            pager.setCurrentItem(0);
        }

        // The strip must be bound after the pager has its adapter, since it reads the page titles
        // from it.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);

        ActionBar actionBar = getSupportActionBar();

        // Enabling Up / Back navigation
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }
        // Starts the chain; the competition and round downloads only run once a spinner above them
        // reports a selection.
        new DownloadJSON_Origins().execute();

    }

    /**
     * Builds the drawer's group labels and, for each of the first seven labels, its child list
     * from the Arabic resource arrays. The label array must have at least seven entries or get
     * throws; the lists from Arrays.asList are fixed-size.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        Resources res = getResources();
        listDataHeader = Arrays.asList(res.getStringArray(R.array.nav_drawer_labels));
        List<String> elements_home= Arrays.asList(res.getStringArray(R.array.elements_home_ar));
        List<String> elements_about= Arrays.asList(res.getStringArray(R.array.elements_about_company_ar));
        List<String> news_titles= Arrays.asList(res.getStringArray(R.array.news_titles_ar));
        List<String> elements_media_center= Arrays.asList(res.getStringArray(R.array.elements_media_ccenter_ar));
        List<String> elements_information_center= Arrays.asList(res.getStringArray(R.array.elements_information_center_ar));
        List<String> rewards_titles= Arrays.asList(res.getStringArray(R.array.rewards_titles_ar));
        List<String> community_titles= Arrays.asList(res.getStringArray(R.array.community_initiatives_titles_ar));

        listDataChild.put(listDataHeader.get(0), elements_home);
        listDataChild.put(listDataHeader.get(1), elements_about);
        listDataChild.put(listDataHeader.get(2), news_titles);
        listDataChild.put(listDataHeader.get(3), elements_media_center);
        listDataChild.put(listDataHeader.get(4), elements_information_center);
        listDataChild.put(listDataHeader.get(5), rewards_titles);
        listDataChild.put(listDataHeader.get(6), community_titles);

    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Collapses groups 0 to 6 first so that only the requested group is left open afterwards.
     */
    public void expandGroup(int position) {
        for ( int i=0; i<7; i++ ){
            drawerList.collapseGroup(i);
        }
        drawerList.expandGroup(position);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button goes to the base activity's handling; any other item returns false
        // so normal menu processing continues elsewhere.
        switch (item.getItemId()) {
            case android.R.id.home:
                return super.onOptionsItemSelected(item);
            default:
                return false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The colored span is built from the display name but not attached to any menu item;
        // returning true makes the inflated menu show.
        String share = LangHelper.getDisplayShortName(this);
        SpannableString s = new SpannableString(share);
        s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }


    /**
     * Maps tab positions to pages, building each page from the current main_id, sub_id and
     * sub_name fields of the activity.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            // Keeps the caller's array itself, not a copy.
            this.TITLES = titles;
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
            Fragment myFragment;
            // Positions 0, 1 and 2 are matches, results and ranking; any later position gets a
            // numbered card page.
            switch (position) {
                case 0:
                    // main_id and sub_id are parsed here on every page build, so they must hold
                    // decimal integers; the placeholders' "0" gives 0.
                    myFragment = MatchesActivityFragment.newInstance(Integer.valueOf(main_id),
                            Integer.valueOf(sub_id));
                    break;
                case 1:
                    myFragment = MatchesResultsActivityFragment.newInstance(Integer.valueOf(main_id),
                            Integer.valueOf(sub_id));
                    break;
                case 2:
                    // The ranking page also gets the picked round's Arabic title, whatever the
                    // interface language.
                    myFragment = RankingActivityFragment.newInstance(Integer.valueOf(main_id),
                            Integer.valueOf(sub_id), sub_name);
                    break;
                default:
                    myFragment = SuperAwesomeCardFragment.newInstance(position);
            }
            return myFragment;

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Loads the rounds of the picked competition (main_id) into the round spinner; picking a round
     * is the last step of the chain and rebuilds the pages.
     */
    private class DownloadJSON_Subs extends AsyncTask<Void, Void, Void> {
        // Each download fills lists of its own, which its spinner adapter and listener keep, so a
        // later download filling its lists in the background never changes the ones a pick reads.
        ArrayList<WorldCountries> subs;
        ArrayList<String> sub_list;
        boolean no_subs;

        @Override
        protected Void doInBackground(Void... params) {
            subs = new ArrayList<>();
            sub_list = new ArrayList<>();
            // Reset per run so an empty or failed response leaves the spinner on the placeholder.
            no_subs = true;
            sub_jsonobject = JSONfunctions.getJSONfromURL(Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getrounds_URL +
                    "&leagueid=" + main_id);
            try {
                // Takes the array's text as ISO-8859-1 bytes and decodes them as UTF-8, turning
                // UTF-8 text that was read one byte per character back into proper characters.
                String json_string = new String(sub_jsonobject.getJSONArray("dataArray").toString().getBytes("ISO-8859-1"), "UTF-8");
                // Assigned before the re-parse so that, if the decoded text is not valid JSON, the
                // loop below still runs on the undecoded array.
                sub_jsonarray = sub_jsonobject.getJSONArray("dataArray");
                try {
                    // Create JSONArray from string
                    sub_jsonarray = new JSONArray(json_string);
                    Log.d("My App", sub_jsonarray.toString());
                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + sub_jsonarray + "\"");
                }


                // Placeholder at index 0 with code "0", which keeps subs and sub_list aligned with
                // spinner positions: with two rounds returned, both lists hold three entries and
                // position 2 is the second round.
                WorldCountries home = new WorldCountries();
                home.setCode("0");
                home.setCountry_ar("اختر ...");
                home.setCountry_en("Select ...");
                subs.add(home);
                if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
                    sub_list.add("اختر ...");
                } else {
                    sub_list.add("Select ...");
                }

                // Checked before the loop, so one returned round is enough to start the spinner on
                // it.
                if (sub_jsonarray.length() > 0) {
                    no_subs = false;
                }
                for (int i = 0; i < sub_jsonarray.length(); i++) {
                    sub_jsonobject = sub_jsonarray.getJSONObject(i);
                    WorldCountries country = new WorldCountries();

                    country.setCode(sub_jsonobject.optString("id"));
                    country.setCountry_ar(sub_jsonobject.optString("ar_title"));
                    country.setCountry_en(sub_jsonobject.optString("en_title"));
                    subs.add(country);
                    if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
                        sub_list.add(sub_jsonobject.optString("ar_title"));
                    } else {
                        sub_list.add(sub_jsonobject.optString("en_title"));
                    }


                }


            } catch (Exception e) {
                // Any failure, including a null response, ends parsing here with the lists holding
                // whatever was added so far.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Each download sets a fresh adapter and listener on the same spinner, replacing the
            // ones from any earlier download.
            final Spinner mySpinner = (Spinner) findViewById(R.id.sub_spinner);
            ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(CompetitionDetailsActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, sub_list);

            mySpinner.setAdapter(myAdapter);
            // Index 1 is the first real round from the server; index 0 is the placeholder.
            if (no_subs) {
                mySpinner.setSelection(0);
            } else {
                mySpinner.setSelection(1);
            }
            mySpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        // Reads this task's own lists, so a later download running in the
                        // background cannot shift what a position means here.
                        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                            mySpinner.startLayoutAnimation();
                            sub_id = subs.get(position).getCode();
                            sub_name = subs.get(position).getCountry_ar();
                            // Reattaching the same adapter makes the pager drop its pages and
                            // build new ones through getItem, which then reads the new sub_id and
                            // sub_name.
                            pager.setAdapter(adapter);
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
            // Lets a touch give the spinner focus; the focus listener then opens the dropdown, so
            // the first touch opens it rather than only focusing.
            mySpinner.setFocusableInTouchMode(true);
            mySpinner.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // The window-token check limits performClick to a spinner that is
                            // attached to a window.
                            if (hasFocus && mySpinner.getWindowToken() != null) {
                                mySpinner.performClick();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Loads the competitions of the picked season (origin_id) for this competition type
     * (competition_id), keeping only those in the launching category.
     */
    private class DownloadJSON_Mains extends AsyncTask<Void, Void, Void> {
        // Lists of this download alone, as in DownloadJSON_Subs.
        ArrayList<WorldCountries> world_mains;
        ArrayList<String> main_list;
        boolean no_mains;

        @Override
        protected Void doInBackground(Void... params) {
            world_mains = new ArrayList<>();
            main_list = new ArrayList<>();
            no_mains = true;
            // The request is built from origin_id at the moment the task runs, so a season picked
            // later starts its own download rather than changing this one.
            main_jsonobject = JSONfunctions.getJSONfromURL(Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getchamps_URL +
                    "&type=" + competition_id + "&season_id=" + origin_id);
            try {
                String json_string = new String(main_jsonobject.getJSONArray("dataArray").toString().getBytes("ISO-8859-1"), "UTF-8");
                main_jsonarray = main_jsonobject.getJSONArray("dataArray");
                try {
                    // Create JSONArray from string
                    main_jsonarray = new JSONArray(json_string);
                    Log.d("My App", main_jsonarray.toString());
                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + main_jsonarray + "\"");
                }


                // Same placeholder scheme as the rounds: code "0" at index 0, keeping world_mains
                // and main_list aligned with spinner positions.
                WorldCountries home = new WorldCountries();
                home.setCode("0");
                home.setCountry_ar("اختر المسابقة ...");
                home.setCountry_en("Select competition ...");
                world_mains.add(home);
                if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
                    main_list.add("اختر المسابقة ...");
                } else {
                    main_list.add("Select competition ...");
                }

                for (int i = 0; i < main_jsonarray.length(); i++) {
                    main_jsonobject = main_jsonarray.getJSONObject(i);
                    // Entries of other categories are skipped and do not clear no_mains: with five
                    // entries of which two match, the spinner gets three rows and starts on row 1.
                    if(main_jsonobject.optString("category_id").equals(competition_category_id)) {
                        no_mains = false;
                        WorldCountries country = new WorldCountries();

                        country.setCode(main_jsonobject.optString("id"));
                        country.setCountry_ar(main_jsonobject.optString("ar_title"));
                        country.setCountry_en(main_jsonobject.optString("en_title"));
                        world_mains.add(country);
                        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
                            main_list.add(main_jsonobject.optString("ar_title"));
                        } else {
                            main_list.add(main_jsonobject.optString("en_title"));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            final Spinner mySpinner = (Spinner) findViewById(R.id.main_spinner);
            ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(CompetitionDetailsActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, main_list);

            mySpinner.setAdapter(myAdapter);
            // Starts on the placeholder only when no entry matched the category.
            if (no_mains) {
                mySpinner.setSelection(0);
            } else {
                mySpinner.setSelection(1);
            }
            mySpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                            // Stores the competition code for the round download and the pages;
                            // picking the placeholder stores "0".
                            main_id = world_mains.get(position).getCode();
                            mySpinner.startLayoutAnimation();
                            // Every pick starts a fresh round download, so the round spinner is
                            // refilled for each competition chosen.
                            new DownloadJSON_Subs().execute();
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
            mySpinner.setFocusableInTouchMode(true);
            mySpinner.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus && mySpinner.getWindowToken() != null) {
                                mySpinner.performClick();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Loads the season list once from onCreate and fills the season spinner; a pick there starts
     * the competition download.
     */
    private class DownloadJSON_Origins extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Unlike the other two downloads, this task fills activity fields, which its spinner
            // listener then reads.
            world_origins = new ArrayList<>();
            origin_list = new ArrayList<>();
            // The request carries no filter; every season the server returns is listed.
            origin_jsonobject = JSONfunctions.getJSONfromURL(Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getseasons_URL);
            try {
                String json_string = new String(origin_jsonobject.getJSONArray("dataArray").toString().getBytes("ISO-8859-1"), "UTF-8");
                origin_jsonarray = origin_jsonobject.getJSONArray("dataArray");
                try {
                    // Create JSONArray from string
                    origin_jsonarray = new JSONArray(json_string);
                    Log.d("My App", origin_jsonarray.toString());
                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + origin_jsonarray + "\"");
                }


                WorldCountries home = new WorldCountries();
                home.setCode("0");
                home.setCountry_ar("اختر الموسم ...");
                home.setCountry_en("Select season ...");
                world_origins.add(home);
                if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
                    origin_list.add("اختر الموسم ...");
                } else {
                    origin_list.add("Select season ...");
                }

                // Only sets the flag to false; one returned season is enough to start the spinner
                // on it.
                if (origin_jsonarray.length() > 0) {
                    no_origins = false;
                }
                for (int i = 0; i < origin_jsonarray.length(); i++) {
                    origin_jsonobject = origin_jsonarray.getJSONObject(i);
                    WorldCountries country = new WorldCountries();

                    // Seasons use the keys ID and Title, and the same title is used for both
                    // languages.
                    country.setCode(origin_jsonobject.optString("ID"));
                    country.setCountry_ar(origin_jsonobject.optString("Title"));
                    country.setCountry_en(origin_jsonobject.optString("Title"));
                    world_origins.add(country);
                    if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
                        origin_list.add(origin_jsonobject.optString("Title"));
                    } else {
                        origin_list.add(origin_jsonobject.optString("Title"));
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            final Spinner mySpinner = (Spinner) findViewById(R.id.origin_spinner);
            ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(CompetitionDetailsActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, origin_list);

            mySpinner.setAdapter(myAdapter);
            // Index 1 is the first season from the server; index 0 is the placeholder.
            if (no_origins) {
                mySpinner.setSelection(0);
            } else {
                mySpinner.setSelection(1);
            }
            mySpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                            // Stores the season code for the competition download; the placeholder
                            // gives "0".
                            origin_id = world_origins.get(position).getCode();
                            mySpinner.startLayoutAnimation();
                            // Each pick starts a new competition download, which in turn refills
                            // the competition spinner and leads on to the rounds.
                            new DownloadJSON_Mains().execute();
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
            // Same focus handling as the other spinners: the first touch focuses the spinner and
            // the focus listener opens its dropdown.
            mySpinner.setFocusableInTouchMode(true);
            mySpinner.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus && mySpinner.getWindowToken() != null) {
                                mySpinner.performClick();
                            }
                        }
                    }
            );
        }
    }

}
