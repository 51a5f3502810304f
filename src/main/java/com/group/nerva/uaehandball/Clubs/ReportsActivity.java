/*
 * Shows a grid of club-related rows fetched as JSON, and opens a detail screen for the tapped row.
 * newInstance stores a menu id and a club id in the fragment arguments, and onCreate reads them
 * back. onCreateView builds the grid around a JSONAdapter and calls queryJSON, whose request URL
 * depends on the menu id; on success the response's dataArray goes into the adapter together with
 * the menu id. onItemClick reads fields of the tapped row by key, and for some menu ids builds an
 * HTML fragment into Globals.globalDetailsHtmlString before starting the next activity with the
 * menu id, a detail id and a name. onDestroy cancels requests started with the fragment's context.
 */
package com.group.nerva.uaehandball.Clubs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportsActivity extends Fragment
        implements AdapterView.OnItemClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the ids, and onCreate, which reads them.
     */
    private static final String ARG_CLUB_ID = "club_id";
    private static final String ARG_MENU_ID = "menu_id";
    /**
     * Static, so every instance of this fragment shares one value; it starts as Globals.newsURL
     * and queryJSON overwrites it before each request.
     */
    private static String QUERY_URL = Globals.newsURL;
    GridView mainGridView;
    JSONAdapter mJSONAdapter;
    String lang;
    /**
     * Created anew by each queryJSON call and kept in a field so onDestroy can cancel its
     * requests.
     */
    private AsyncHttpClient client;
    private ProgressBar mProgress;
    /**
     * Menu id: it selects the URL in queryJSON and the keys and HTML in onItemClick, and it is
     * handed to the adapter with the data.
     */
    private int mid;
    private int club_id;

    /**
     * Puts both ids into the arguments bundle, which the framework keeps when it recreates the
     * fragment. onCreate relies on this, because getArguments() returns null for a fragment built
     * without arguments.
     */
    public static ReportsActivity newInstance(int menu_id, int club_id) {
        ReportsActivity fragment = new ReportsActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menu_id);
        args.putInt(ARG_CLUB_ID, club_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mid = getArguments().getInt(ARG_MENU_ID);
        this.club_id = getArguments().getInt(ARG_CLUB_ID);
        // Picks the language code from the app's short language name: "1" for "ar", "2" for
        // anything else.
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "1";
        } else {
            lang = "2";
        }
    }

    /**
     * A fresh adapter is created each time the view is built, so rows loaded into an earlier view
     * are not carried over, and the rows are requested again for it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.images_grid, container, false);
        this.mainGridView = (GridView) rootView.findViewById(R.id.grid);
        this.mainGridView.setOnItemClickListener(this);
        this.mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        this.mainGridView.setAdapter(this.mJSONAdapter);
        this.mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        this.mProgress.setVisibility(View.VISIBLE);
        // The request starts once the adapter and progress bar exist, also when the view is
        // recreated, e.g. on return from the back stack.
        queryJSON();
        return rootView;
    }


    /**
     * Looks up the tapped row's JSONObject through the adapter at position i. By default the id
     * comes from key "0" and the name from key "1", each falling back to an empty string. Branches
     * for particular menu ids change the name key, and three of them also build HTML for the
     * detail screen. That HTML goes into a global, not into the intent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        Intent intent = new Intent(getContext(), GlobalDetailActivity.class);
        String detailID = mJSONAdapter.getItem(i).optString("0", "");
        String detailName = mJSONAdapter.getItem(i).optString("1", "");
        // For menu id 5552 the name comes from key "3" instead of "1".
        if (this.mid == 5552) {
            detailID = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("3", "");
        } else if (this.mid == 3333) {
            detailID = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("1", "");
        } else if (this.mid == 2220) {
            detailID = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("1", "");
        } else if (this.mid == 3733) {
            detailID = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("1", "");
        } else if (this.mid == 3711) {
            // Menu id 3711 builds a banner image followed by a table with up to three labelled
            // rows. Each row appears only when its value is not empty and is not the literal text
            // "null".
            String club = "";
            String category = "";
            String categoryDetails = "";
            detailID = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("15", "");
            String BannerHTML = "";
            String Banner = mJSONAdapter.getItem(i).optString("Banner", "");
            // Width used when the screen width lookup throws; otherwise the width is the screen
            // width minus 17, so a 1080-pixel screen gives 1063px.
            int imageWidth = 256;
            if (!Banner.equals("") && !Banner.equals(null) && !Banner.isEmpty() && !Banner.equals("null")) {
                try {
                    imageWidth = LangHelper.getScreenWidth(getContext()) - 17;
                } catch (Exception et) {
                }
                // The banner value is appended to a fixed base address, and the result is
                // HTML-encoded so a quote in it cannot end the src attribute.
                String fullURL = "https://www.sports-portal.example/SD08/msf/" + Banner;
                BannerHTML = "<p><img src=\"" + TextUtils.htmlEncode(fullURL) + "\" alt=\"www.sports-portal.example/newsite\" style=\"width:" + String.valueOf(imageWidth) + "px;height:auto;\"></P>";
            }
            String htmlString = BannerHTML + "<h2 style=\"text-align: center;font-size:20px;height:40px;vertical-align:middle;padding-top:5px;background:#0a9c50;color:White\" class=\"\">بيانات الفريق</h2>";
            // Every row that is added closes its own tr and opens the next one, and the closing
            // step below closes whichever tr is left open. With no values the table therefore
            // holds one empty row.
            String htmlTable = htmlString + "<table class=\"w3-table-all\">\n" +
                    "\t<tbody>\n" +
                    "\t\t<tr>";
            String itemId = mJSONAdapter.getItem(i).optString("id", "");
            club = mJSONAdapter.getItem(i).optString("Club", "");
            category = mJSONAdapter.getItem(i).optString("category", "");
            categoryDetails = mJSONAdapter.getItem(i).optString("ar_description", "");
            if (!club.equals("") && !club.equals(null) && !club.isEmpty() && !club.equals("null")) {
                htmlTable = htmlTable + "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">النادي:</td>" +
                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + TextUtils.htmlEncode(club) + "</td>" +
                        "</tr>\n" +
                        "\t\t<tr>";
            }
            if (!category.equals("") && !category.equals(null) && !category.isEmpty() && !category.equals("null")) {
                htmlTable = htmlTable + "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الفئة:</td>" +
                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + TextUtils.htmlEncode(category) + "</td></tr>\n" +
                        "\t\t<tr>";
            }
            if (!categoryDetails.equals("") && !categoryDetails.equals(null) && !categoryDetails.isEmpty() && !categoryDetails.equals("null")) {
                htmlTable = htmlTable + "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">التفاصيل:</td>" +
                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + TextUtils.htmlEncode(categoryDetails) + "</td></tr>\n" +
                        "\t\t<tr>";
            }


            htmlTable = htmlTable + "</tr>\n" +
                    "\t</tbody>\n" +
                    "</table>";
            // Only the id, name and menu id travel as intent extras; the markup is passed through
            // this shared static field.
            Globals.globalDetailsHtmlString = htmlTable;

        } else if (this.mid == 2221) {
            // Menu id 2221 shows a person's details as labelled lines. Here Banner is read with
            // optString without a default.
            String Banner = "";
            String BannerHTML = "";
            Banner = mJSONAdapter.getItem(i).optString("Banner");

            if (!Banner.equals("") && !Banner.equals(null) && !Banner.isEmpty() && !Banner.equals("null")) {
                int imageWidth = LangHelper.getScreenWidth(getContext()) - 17;
                String fullURL = "https://www.sports-portal.example/SD08/msf/" + Banner;
                BannerHTML = "<p><img src=\"" + TextUtils.htmlEncode(fullURL) + "\" alt=\"club-portal.example/site\" style=\"width:" + String.valueOf(imageWidth) + "px;height:auto;\"></P>";
            }

            String htmlString = BannerHTML + "<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";
            // The id is reset to empty and set again only when the row has an "ID" key, so a row
            // without one opens the detail screen with an empty id.
            detailID = "";
            String FullName = "";
            String position = "";
            String Birth_Date = "";
            String passportNr = "";
            String electionDt = "";
            if (mJSONAdapter.getItem(i).has("ID")) {
                detailID = mJSONAdapter.getItem(i).optString("ID");
            }
            if (mJSONAdapter.getItem(i).has("FullName")) {
                FullName = mJSONAdapter.getItem(i).optString("FullName");
                // The name switches to FullName only when that key exists; otherwise it keeps the
                // default taken from key "1".
                detailName = FullName;
            }
            if (mJSONAdapter.getItem(i).has("position")) {
                position = mJSONAdapter.getItem(i).optString("position");
            }
            if (mJSONAdapter.getItem(i).has("Birth_Date")) {
                Birth_Date = mJSONAdapter.getItem(i).optString("Birth_Date");
            }
            if (mJSONAdapter.getItem(i).has("passportNr")) {
                passportNr = mJSONAdapter.getItem(i).optString("passportNr");
            }
            if (mJSONAdapter.getItem(i).has("electionDt")) {
                electionDt = mJSONAdapter.getItem(i).optString("electionDt");
            }


            // Each labelled line is added only for a value that is not empty and not "null", and
            // every value is HTML-encoded before it is inserted.
            if (!FullName.equals("") && !FullName.equals(null) && !FullName.isEmpty() && !FullName.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">الاسم</span>: <span>" + TextUtils.htmlEncode(FullName) + "</span><br>";
            }
            if (!position.equals("") && !position.equals(null) && !position.isEmpty() && !position.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">المنصب الوظيفي</span>: <span>" + TextUtils.htmlEncode(position) + "</span><br>";
            }
            if (!Birth_Date.equals("") && !Birth_Date.equals(null) && !Birth_Date.isEmpty() && !Birth_Date.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الميلاد</span>: <span>" + TextUtils.htmlEncode(Birth_Date) + "</span><br>";
            }
            if (!passportNr.equals("") && !passportNr.equals(null) && !passportNr.isEmpty() && !passportNr.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">رقم جواز السفر</span>: <span>" + TextUtils.htmlEncode(passportNr) + "</span><br>";
            }
            if (!electionDt.equals("") && !electionDt.equals(null) && !electionDt.isEmpty() && !electionDt.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الانتخاب</span>: <span>" + TextUtils.htmlEncode(electionDt) + "</span><br>";
            }
            htmlString = htmlString + "</div>";

            Globals.globalDetailsHtmlString = htmlString;


        } else if (this.mid == 3722) {
            // Menu id 3722 follows the same pattern as 2221, but shows a registration number and
            // date instead of position and election date.
            String Banner = "";
            String BannerHTML = "";
            detailID = "";
            String FullName = "";
            String Birth_Date = "";
            String passportNr = "";
            String RegNum = "";
            String RegDt = "";
            // The id and name are first taken from keys "0" and "1". The "ID" and "FullName"
            // checks below replace them only when those keys exist.
            detailID = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("1", "");
            Banner = mJSONAdapter.getItem(i).optString("Banner");

            if (!Banner.equals("") && !Banner.equals(null) && !Banner.isEmpty() && !Banner.equals("null")) {
                int imageWidth = LangHelper.getScreenWidth(getContext()) - 17;
                String fullURL = "https://www.sports-portal.example/SD08/msf/" + Banner;
                BannerHTML = "<p><img src=\"" + TextUtils.htmlEncode(fullURL) + "\" alt=\"club-portal.example/site\" style=\"width:" + String.valueOf(imageWidth) + "px;height:auto;\"></P>";
            }

            String htmlString = BannerHTML + "<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";

            if (mJSONAdapter.getItem(i).has("ID")) {
                detailID = mJSONAdapter.getItem(i).optString("ID");
            }
            if (mJSONAdapter.getItem(i).has("FullName")) {
                FullName = mJSONAdapter.getItem(i).optString("FullName");
                detailName = FullName;
            }
            if (mJSONAdapter.getItem(i).has("Birth_Date")) {
                Birth_Date = mJSONAdapter.getItem(i).optString("Birth_Date");
            }
            if (mJSONAdapter.getItem(i).has("passportNr")) {
                passportNr = mJSONAdapter.getItem(i).optString("passportNr");
            }
            if (mJSONAdapter.getItem(i).has("RegNum")) {
                RegNum = mJSONAdapter.getItem(i).optString("RegNum");
            }
            if (mJSONAdapter.getItem(i).has("RegDt")) {
                RegDt = mJSONAdapter.getItem(i).optString("RegDt");
            }


            if (!FullName.equals("") && !FullName.equals(null) && !FullName.isEmpty() && !FullName.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">الاسم</span>: <span>" + TextUtils.htmlEncode(FullName) + "</span><br>";
            }
            if (!Birth_Date.equals("") && !Birth_Date.equals(null) && !Birth_Date.isEmpty() && !Birth_Date.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الميلاد</span>: <span>" + TextUtils.htmlEncode(Birth_Date) + "</span><br>";
            }
            if (!passportNr.equals("") && !passportNr.equals(null) && !passportNr.isEmpty() && !passportNr.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">رقم جواز السفر</span>: <span>" + TextUtils.htmlEncode(passportNr) + "</span><br>";
            }
            if (!RegNum.equals("") && !RegNum.equals(null) && !RegNum.isEmpty() && !RegNum.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">رقم التسجيل</span>: <span>" + TextUtils.htmlEncode(RegNum) + "</span><br>";
            }
            if (!RegDt.equals("") && !RegDt.equals(null) && !RegDt.isEmpty() && !RegDt.equals("null")) {
                htmlString = htmlString + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ التسجيل</span>: <span>" + TextUtils.htmlEncode(RegDt) + "</span><br>";
            }
            htmlString = htmlString + "</div>";

            Globals.globalDetailsHtmlString = htmlString;


        }

        // Menu id 3711 opens ClubDetailsActivity; every other menu id keeps the
        // GlobalDetailActivity intent created at the top.
        if (mid == 3711) {
            intent = new Intent(getContext(), ClubDetailsActivity.class);
        }
        // The menu id is sent as a string, so the receiving activity reads it as text rather than
        // as an int extra.
        intent.putExtra("menu_id", String.valueOf(mid));
        intent.putExtra("detailID", detailID);
        intent.putExtra("detailName", detailName);
        startActivity(intent);
    }

    /**
     * Builds the URL from Globals parts: the site URL, the token immediately followed by the
     * device id, a function name, and a club parameter. Menu id 3711 asks for squads with club_id,
     * 3722 asks for trainers with the parameter named club, and any other menu id asks for squads
     * with a fixed club_id.
     */
    private void queryJSON() {
        // A new client for each request. Only the latest one is kept for cancelling in onDestroy.
        this.client = new AsyncHttpClient();
        if (mid == 3711) {
            QUERY_URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getsquads_URL + "&club_id=" + club_id;
        } else if (mid == 3722) {
            QUERY_URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.gettrainersbyclub_URL + "&club=" + club_id;
        } else {
            QUERY_URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getsquads_URL + "&club_id=1111111";
        }
        // The callbacks below use mProgress and mJSONAdapter, which onCreateView assigns before
        // it starts this request. The context lets onDestroy cancel it.
        this.client.get(getContext(), QUERY_URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProgress.setVisibility(View.INVISIBLE);
                // dataArray is read as a string first. A missing key makes getString throw, which
                // leaves null, and a value of false reads as "false". In both cases the adapter is
                // not updated, so {"dataArray":false} leaves the grid empty.
                String dataarray = null;
                try {
                    dataarray = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (dataarray != null && !dataarray.equals("false")) {
                    // Only here is the same key read as an array and passed to the adapter with
                    // the menu id, which the adapter receives for each load.
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"), mid);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The instanceof check is false while client is still null, for instance when the view was
        // never built, so cancelling is skipped then. Passing true lets requests already running
        // be interrupted, and this happens before the superclass teardown.
        if (client instanceof AsyncHttpClient) {
            client.cancelRequests(getContext(), true);
        }
        super.onDestroy();
    }
}
