/*
 * Shows a grid of items for one menu id, fetched as JSON from site endpoints held in Globals, and
 * opens a detail screen or a video link when an item is tapped. newInstance stores the menu id in
 * the arguments, onCreate reads it along with the page size from settings, and onCreateView builds
 * the grid and calls queryJSON for the first page. Scrolling to the end calls fetchMoreItems,
 * which appends the next page to globalJsonArray and hands that array to the adapter again. The
 * flags loadingMore and stopLoadingData are shared by both reply handlers and the scroll listener;
 * they keep the listener from starting a page request while another is pending and end paging once
 * a short or whole list arrives.
 */
package com.group.nerva.uaehandball.NEWS;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.group.nerva.uaehandball.GlobalDetailActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on its own grid; the grid, adapter, progress bar and client fields are set only
 * once onCreateView and the request methods have run.
 */
public class NEWSFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the menu id and onCreate reads it back.
     */
    private static final String ARG_MENU_ID = "menu_id";
    GridView mainGridView;
    JSONAdapter mJSONAdapter;
    /**
     * Menu id from the arguments; it picks the endpoint in both request methods and the keys that
     * onItemClick reads.
     */
    private int mid;
    private ProgressBar mProgress;
    private SharedPreferences sharedPrefs;
    /**
     * Static, so a value written by any instance's request methods is seen by every instance.
     */
    private static String QUERY_URL = Globals.newsURL;
    /**
     * Set in onCreate to "1" for an Arabic locale and "2" otherwise.
     */
    String lang;
    /**
     * Page size as text from the settings; every use parses it with Integer.valueOf, so it must
     * hold a whole number.
     */
    String numOfItems = "0";
    /**
     * Zero-based index of the last page requested; fetchMoreItems asks for rows from current_page
     * times the page size.
     */
    int current_page = 0;
    /**
     * True while a request is pending, and from creation until the first reply with data, so the
     * scroll listener cannot start paging before the first page is shown.
     */
    Boolean loadingMore = true;
    /**
     * Set once a response holds fewer items than one page, or the first response is a whole list
     * asked for without paging, which is taken to mean the list is complete.
     */
    Boolean stopLoadingData = false;
    /**
     * Every row shown so far; queryJSON replaces it with the first page, and fetchMoreItems
     * replaces it with a longer copy that has the next page appended.
     */
    JSONArray globalJsonArray;

    /**
     * A new client is made for every request; onDestroy cancels through whichever client was made
     * last.
     */
    private AsyncHttpClient client;

    /**
     * Keeps the menu id in the arguments rather than in a field, so it is restored when the system
     * recreates the fragment.
     */
    public static NEWSFragment newInstance(int menu_id) {
        NEWSFragment fragment = new NEWSFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menu_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; the menu
     * id comes from the arguments, not from here.
     */
    public NEWSFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; without them getArguments returns null.
        mid = getArguments().getInt(ARG_MENU_ID);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The page size is read once per onCreate, so a settings change takes effect only when the
        // fragment is created again.
        numOfItems = sharedPrefs.getString(
                getContext().getString(R.string.settings_number_of_items_key),
                getContext().getString(R.string.settings_number_of_items_default));
        if (LangHelper.getLangShortName(getContext()).equals("ar")){
            lang="1";
        }else{
            lang="2";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.images_grid, container, false);
        mainGridView = (GridView) rootView.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        // The end test below: with 20 items, the first visible at 14 and 6 visible, 14 + 6 equals
        // 20, so the next page is requested.
        mainGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the last item is visible and more data may exist
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !loadingMore && !stopLoadingData) {
                    Toast.makeText(getContext(), R.string.loading_more, Toast.LENGTH_LONG).show();
                    fetchMoreItems();
                }
            }
        });


        // The adapter starts empty; each successful reply passes it an array through updateData
        // together with the menu id.
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);
        // Shown until the first reply arrives; both handlers hide it on success and on failure.
        mProgress.setVisibility(View.VISIBLE);
        // The first page is requested for every new view (also one made again without onCreate),
        // once the progress bar and adapter that its handler uses exist.
        queryJSON();
        return rootView;
    }

    /**
     * Picks the id and name to pass on from the tapped row, with keys that depend on the menu id,
     * then opens either a video link or GlobalDetailActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Defaults for any menu id not matched below: key "0" for the id and key "1" for the name,
        // empty text when a key is absent.
        String details_id = mJSONAdapter.getItem(position).optString("0", "");
        String details_name = mJSONAdapter.getItem(position).optString("1", "");
        // Only the name key differs in these three cases: key "4" for 1919 and key "2" for 2220,
        // while 5555 keeps the defaults.
        if (mid == 1919) {
            details_id = mJSONAdapter.getItem(position).optString("0", "");
            details_name = mJSONAdapter.getItem(position).optString("4", "");
        }
        if (mid == 5555) {
            details_id = mJSONAdapter.getItem(position).optString("0", "");
            details_name = mJSONAdapter.getItem(position).optString("1", "");
        }

        if (mid == 2220) {
            details_id = mJSONAdapter.getItem(position).optString("0", "");
            details_name = mJSONAdapter.getItem(position).optString("2", "");
        }

        // For this menu the detail text is built here as HTML in the shared
        // Globals.globalHtmlString before the detail screen starts, and the id and name come from
        // named keys instead of numbered ones.
        if (mid == 2221) {
            String img_be = "";
            String img = mJSONAdapter.getItem(position).optString("Banner");
            if (!img.equals("") && !img.equals(null) && !img.isEmpty()) {
                // The image width is the screen width less 17 pixels, so a screen 1080 wide gives
                // 1063px, and the height is left to scale.
                int intwidth = LangHelper.getScreenWidth(getContext());
                String width = String.valueOf(intwidth - 17);
                String uri = "https://media.example/SD08/msf/" + img;
                String height = "auto";
                img_be = "<p><img src=\"" + uri + "\" alt=\"portal.example/site\" style=\"width:" + width + "px;height:" + height + ";\"></P>";
            }
            // Emptied so that a row without an ID key passes empty text rather than the default
            // read from key "0".
            details_id = "";
            String FullName = "";
            String jobPosition = "";
            String Birth_Date = "";
            String passportNr = "";
            String electionDt = "";
            // Assigned rather than appended, so HTML left by an earlier tap is discarded; the
            // image, when present, comes first.
            Globals.globalHtmlString = img_be;
            Globals.globalHtmlString += "<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";
            if (mJSONAdapter.getItem(position).has("ID")) {

                details_id = mJSONAdapter.getItem(position).optString("ID");
            }
            if (mJSONAdapter.getItem(position).has("FullName")) {
                FullName = mJSONAdapter.getItem(position).optString("FullName");
                details_name = FullName;
            }
            if (mJSONAdapter.getItem(position).has("position")) {
                jobPosition = mJSONAdapter.getItem(position).optString("position");
            }
            if (mJSONAdapter.getItem(position).has("Birth_Date")) {
                Birth_Date = mJSONAdapter.getItem(position).optString("Birth_Date");
            }

            if (mJSONAdapter.getItem(position).has("passportNr")) {
                passportNr = mJSONAdapter.getItem(position).optString("passportNr");
            }
            if (mJSONAdapter.getItem(position).has("electionDt")) {
                electionDt = mJSONAdapter.getItem(position).optString("electionDt");
            }


            // Each field adds a bold fixed label and its value on a line of its own, only when the
            // value is neither empty nor the text "null".
            if (!FullName.equals("") && !FullName.equals(null) && !FullName.isEmpty() && !FullName.equals("null")) {
                Globals.globalHtmlString += "<span style=\"font-weight:bold;color:#b6121b\">" + "الاسم" + "</span>" + ": ";
                Globals.globalHtmlString += "<span>" + FullName + "</span><br>";
            }
            if (!jobPosition.equals("") && !jobPosition.equals(null) && !jobPosition.isEmpty() && !jobPosition.equals("null")) {
                Globals.globalHtmlString += "<span style=\"font-weight:bold;color:#b6121b\">" + "المنصب الوظيفي" + "</span>" + ": ";
                Globals.globalHtmlString += "<span>" + jobPosition + "</span><br>";
            }
            if (!Birth_Date.equals("") && !Birth_Date.equals(null) && !Birth_Date.isEmpty() && !Birth_Date.equals("null")) {
                Globals.globalHtmlString += "<span style=\"font-weight:bold;color:#b6121b\">" + "تاريخ الميلاد" + "</span>" + ": ";
                Globals.globalHtmlString += "<span>" + Birth_Date + "</span><br>";
            }
            if (!passportNr.equals("") && !passportNr.equals(null) && !passportNr.isEmpty() && !passportNr.equals("null")) {
                Globals.globalHtmlString += "<span style=\"font-weight:bold;color:#b6121b\">" + "رقم جواز السفر" + "</span>" + ": ";
                Globals.globalHtmlString += "<span>" + passportNr + "</span><br>";
            }
            if (!electionDt.equals("") && !electionDt.equals(null) && !electionDt.isEmpty() && !electionDt.equals("null")) {
                Globals.globalHtmlString += "<span style=\"font-weight:bold;color:#b6121b\">" + "تاريخ الانتخاب" + "</span>" + ": ";
                Globals.globalHtmlString += "<span>" + electionDt + "</span><br>";
            }

            // Closes the div opened above; it is written even when no field was added.
            Globals.globalHtmlString += "</div>";


        }

        // These menus read the photo and title keys, and add a link paragraph only when key "29"
        // holds a value; the link text is a fixed label followed by the item title.
        if (mid == 55 || mid == 47 || mid == 5 || mid == 6) {
            String img_be = "";
            String img = mJSONAdapter.getItem(position).optString("photo");
            if (!img.equals("") && !img.equals(null) && !img.isEmpty() && !img.equals("null")) {
                int intwidth = LangHelper.getScreenWidth(getContext());
                String width = String.valueOf(intwidth - 17);
                String uri = "https://media.example/SD08/msf/" + img;
                String height = "auto";
                img_be = "<p><img src=\"" + uri + "\" alt=\"portal.example/site\" style=\"width:" + width + "px;height:" + height + ";\"></P>";
            }
            String link = "";
            Globals.globalHtmlString = img_be;
            if (mJSONAdapter.getItem(position).has("title")) {

                details_name = mJSONAdapter.getItem(position).optString("title");
            }

            if (mJSONAdapter.getItem(position).has("29")) {
                link = mJSONAdapter.getItem(position).optString("29");
            }

            if (!link.equals("") && !link.equals(null) && !link.isEmpty() && !link.equals("null")) {
                Globals.globalHtmlString += "<p><a href=\"" + link + "\">" + "رابط موقع " + details_name + "</a> </P>";
                Globals.globalHtmlString += "</p>";
            }
        }


        // Same image handling as above, followed by the description as a paragraph when it is
        // neither empty nor the text "null".
        if (mid == 4) {
            String img_be = "";
            String img = mJSONAdapter.getItem(position).optString("photo");
            if (!img.equals("") && !img.equals(null) && !img.isEmpty() && !img.equals("null")) {
                int intwidth = LangHelper.getScreenWidth(getContext());
                String width = String.valueOf(intwidth - 17);
                String uri = "https://media.example/SD08/msf/" + img;
                String height = "auto";
                img_be = "<p><img src=\"" + uri + "\" alt=\"portal.example/site\" style=\"width:" + width + "px;height:" + height + ";\"></P>";
            }
            String desc = "";
            Globals.globalHtmlString = img_be;
            if (mJSONAdapter.getItem(position).has("title")) {

                details_name = mJSONAdapter.getItem(position).optString("title");
            }

            if (mJSONAdapter.getItem(position).has("description")) {
                desc = mJSONAdapter.getItem(position).optString("description");
            }

            if (!desc.equals("") && !desc.equals(null) && !desc.isEmpty() && !desc.equals("null")) {
                Globals.globalHtmlString += "<p>" + desc + "</P>";
            }
        }


        // For this menu key "10" holds either a bare video id or a full link; a link such as one
        // ending in v=abc is cut to abc, and the result is appended to a watch address and opened
        // by whatever app handles it.
        if (mid == 5552) {
            // strip a full link down to the part after the first '='
            String youtube = mJSONAdapter.getItem(position).optString("10", "");
            // A value under three characters is kept whole, as it cannot start with a prefix.
            String first_string = youtube.length() < 3 ? youtube : youtube.substring(0, 3);
            if (first_string.equals("htt")) {
                // When the value has no '=', indexOf gives -1 and substring(0) keeps the whole
                // value.
                int i = youtube.indexOf("=");
                youtube = youtube.substring(i + 1);
            } else {
                if (first_string.equals("www")) {
                    int i = youtube.indexOf("=");
                    youtube = youtube.substring(i + 1);
                }
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtube)));
        } else {


            // Every other menu opens the detail screen with the menu id as text and the id and
            // name chosen above; Globals.globalHtmlString is rewritten only for the menus handled
            // above, so other menus leave its earlier content in place.
            Intent detail_intent = new Intent(getContext(), GlobalDetailActivity.class);
            detail_intent.putExtra("menu_id", String.valueOf(mid));
            detail_intent.putExtra("detailID", details_id);
            detail_intent.putExtra("detailName", details_name);
            startActivity(detail_intent);


        }
    }

    /**
     * Requests the first page for the current menu, replacing whatever the grid showed; its reply
     * sets the paging flags that the scroll listener and fetchMoreItems depend on.
     */
    private void queryJSON() {
        // Blocks scroll paging while this request is in flight; paging starts again from page 0.
        loadingMore = true;
        current_page = 0;
        client = new AsyncHttpClient();

        // The stored token is followed directly by the device id, with no separator, and this text
        // starts the query string of every request.
        String token = "?token=" + Globals.token + Globals.device_id;

        QUERY_URL = Globals.newsURL;
        if (mid == 2) {
            QUERY_URL = Globals.videosURL;
        }
        if (mid == 5555) {
            QUERY_URL = Globals.albumsURL;
        }
        String query_url = QUERY_URL + "?lang=" + lang + "&type=" + 26;

        String url = "";
        // Each menu id picks an endpoint. The default case and the menus that fetchMoreItems pages
        // through its own endpoints ask for a bounded first page, from row 0 with numOfItems rows;
        // the others request the whole list without paging parameters.
        switch (mid) {
            case 3300:
                url = Globals.siteURL + token + "&fun=" + Globals.allnews_ar_URL + "&start_row=" + 0 + "&limit_to=" + numOfItems;
                break;
            case 4400:
                url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=5";
                break;
            case 5500:
                url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=3";
                break;
            case 2200:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.visits_news_ar_URL + "&start_row=" + 0 + "&limit_to=" + numOfItems;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.visits_news_en_URL + "&start_row=" + 0 + "&limit_to=" + numOfItems;
                }
                break;
            case 1100:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.important_news_ar_URL + "&start_row=" + 0 + "&limit_to=" + numOfItems;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.important_news_en_URL + "&start_row=" + 0 + "&limit_to=" + numOfItems;
                }
                break;
            case 1919:
                url = Globals.siteURL + token + "&fun=" + Globals.getcomplaints_URL;
                break;
            case 5552:
                url = Globals.siteURL + token + "&fun=" + Globals.allvideos_URL;
                break;
            case 1:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.allnews_ar_URL;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.allnews_en_URL;
                }
                break;
            case 1616:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.bloges_ar_URL;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.bloges_en_URL;
                }
                break;
            case 3333:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.allevents_ar_URL;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.allevents_en_URL;
                }
                break;
            case 27:
            case 28:
            case 29:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=" + mid;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=" + mid;
                }
                break;
            default:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=" + mid + "&start_row=" + 0 + "&limit_to=" + numOfItems;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=" + mid + "&start_row=" + 0 + "&limit_to=" + numOfItems;
                }
        }
        // A list asked for whole has no further pages.
        final boolean paged = url.contains("&limit_to=");
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Hidden first, so the progress bar does not stay up when the reply holds no rows.
                mProgress.setVisibility(View.INVISIBLE);
                String dataArray = null;
                try {
                    dataArray = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A dataArray holding the text "false" means no rows; the adapter and flags are
                // then left as they were, so loadingMore stays true and scrolling requests
                // nothing.
                if (!dataArray.equals("false")) {
                    // Kept as the base that fetchMoreItems appends later pages to.
                    globalJsonArray = response.optJSONArray("dataArray");
                    // A whole list or a short page ends paging: with numOfItems "10", a reply of 7
                    // items sets stopLoadingData, while 10 items of a paged list leave paging on.
                    if (!paged || (response.optJSONArray("dataArray").length()) < Integer.valueOf(numOfItems)) {
                        stopLoadingData = true;
                    } else {
                        stopLoadingData = false;
                    }
                    // The adapter gets only this reply's rows, as the first page of a fresh list.
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"), mid);
                    // Cleared last, so paging can start only once the first page is in the
                    // adapter.
                    loadingMore = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure loadingMore stays true, so the scroll listener starts no page
                // requests until queryJSON runs again for a new view.
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    /**
     * Requests the page after current_page and appends it to globalJsonArray; the scroll listener
     * calls it only while loadingMore and stopLoadingData are both false.
     */
    private void fetchMoreItems() {
        mProgress.setVisibility(View.VISIBLE);
        // Set before the request so further scroll events cannot start a second request while this
        // page is pending.
        loadingMore = true;
        // advance to the next page
        current_page++;
        //send api request to fetch the next results
        client = new AsyncHttpClient();

        String token = "?token=" + Globals.token + Globals.device_id;

        QUERY_URL = Globals.newsURL;
        if (mid == 2) {
            QUERY_URL = Globals.videosURL;
        }
        if (mid == 5555) {
            QUERY_URL = Globals.albumsURL;
        }
        String query_url = QUERY_URL + "?lang=" + lang + "&type=" + 26;

        String url = "";
        // Paged menus ask for rows from current_page times the page size: with numOfItems "10",
        // page 1 starts at row 10 and page 2 at row 20. The cases without paging parameters are
        // ones whose first reply already set stopLoadingData, so the scroll listener does not call
        // this method for them.
        switch (mid) {

            case 3300:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.allnews_ar_URL + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.allnews_ar_URL + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                }
                break;
            case 4400:
                if (LangHelper.getLangShortName(getContext()).equals("ar")){
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL+"&type=5";
                }else{
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL+"&type=5";
                }
                break;
            case 5500:
                if (LangHelper.getLangShortName(getContext()).equals("ar")){
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL+"&type=3";
                }else{
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL+"&type=3";
                }
                break;
            case 5552:
                url = Globals.siteURL + token + "&fun=" + Globals.allvideos_URL;
                break;
            case 2200:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.visits_news_ar_URL + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.visits_news_en_URL + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                }
                break;
            case 1616:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.bloges_ar_URL;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.bloges_en_URL;
                }
                break;
            case 1919:
                url = Globals.siteURL + token + "&fun=" + Globals.getcomplaints_URL;
                break;
            case 1100:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.important_news_ar_URL + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.important_news_en_URL + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                }
                break;
            case 3333:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.allevents_ar_URL;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.allevents_en_URL;
                }
                break;
            default:
                if (LangHelper.getLangShortName(getContext()).equals("ar")) {
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=" + mid + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                } else {
                    url = Globals.siteURL + token + "&fun=" + Globals.getnewsbytype_ar_URL + "&type=" + mid + "&start_row=" + current_page * (Integer.valueOf(numOfItems)) + "&limit_to=" + numOfItems;
                }
        }

        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProgress.setVisibility(View.INVISIBLE);
                String dataArray = null;
                try {
                    dataArray = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!dataArray.equals("false")) {
                    // The first visible position is read before the adapter changes, so the grid
                    // can be put back near the same place afterwards.
                    int i = mainGridView.getFirstVisiblePosition();
                    // A page shorter than numOfItems is the last one; a full page leaves paging
                    // on, so one more request may come back empty.
                    stopLoadingData = response.optJSONArray("dataArray").length() < Integer.valueOf(numOfItems);
                    try {
                        // An empty page leaves globalJsonArray as it was.
                        if (response.optJSONArray("dataArray").length() > 0) {
                            // globalJsonArray is never null here, since paging only starts after
                            // queryJSON's reply has set it.
                            globalJsonArray=concatArray(globalJsonArray, response.optJSONArray("dataArray"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Passes every row loaded so far rather than just the new page.
                    mJSONAdapter.updateData(globalJsonArray, mid);
                    // Selects one past the remembered position, for example row 15 when row 14 was
                    // first visible.
                    mainGridView.setSelection(i + 1);

                    loadingMore = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure loadingMore stays true and current_page keeps its advanced value, so
                // this view requests no further pages.
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });

    }

    @Override
    public void onDestroy() {
        // instanceof is false while client is null, so nothing is cancelled when no request was
        // ever started; passing true lets requests tied to this context be interrupted while
        // running.
        if(client instanceof AsyncHttpClient) {
            client.cancelRequests(getContext(), true);
        }
        super.onDestroy();
    }

    /**
     * Returns a new array with every element of arr1 followed by every element of arr2, leaving
     * both inputs unchanged; for example [a, b] and [c] give [a, b, c]. arr1 must not be null.
     */
    private JSONArray concatArray(JSONArray arr1, JSONArray arr2)
            throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < arr1.length(); i++) {
            result.put(arr1.get(i));
        }
        for (int i = 0; i < arr2.length(); i++) {
            result.put(arr2.get(i));
        }
        return result;
    }
}
