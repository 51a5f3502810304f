/*
 * A Fragment that lists one national-team category in a grid. newInstance stores the category id
 * in the arguments, and onCreate reads it, sets lang to "1" for Arabic or "2" otherwise, and
 * starts the HTTP request. onCreateView builds the grid, the JSONAdapter and the progress bar that
 * the reply callbacks later use. A successful reply's "dataArray" fills the adapter. A tap opens
 * NationalTeamDetailActivity with the item's id and name, and for player categories it also builds
 * an HTML summary in Globals. onDestroy cancels outstanding requests.
 */
package com.group.nerva.uaehandball.NationalTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class ReportsActivity extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_MENU_ID = "menu_id";
    /**
     * Static, so every instance shares it; queryJSON sets it again on each call.
     */
    private static String QUERY_URL = Globals.newsURL;
    private AsyncHttpClient client;
    String lang;
    JSONAdapter mJSONAdapter;
    private ProgressBar mProgress;
    GridView mainGridView;
    private int mid;


    /**
     * The id is stored in the arguments, so it survives when the fragment manager recreates the
     * fragment.
     */
    public static ReportsActivity newInstance(int categoryID) {
        ReportsActivity fragment = new ReportsActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, categoryID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle state) {

        super.onCreate(state);
        // Reads the same key that ARG_MENU_ID names; a fragment made without arguments would fail
        // here.
        mid = getArguments().getInt("menu_id");
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "1";
        } else {
            lang = "2";
        }
        // The request starts before any view exists; its callbacks use mProgress and mJSONAdapter,
        // which only onCreateView assigns.
        queryJSON();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.images_grid, container, false);
        // Perform setup on the GridView
        mainGridView = (GridView) rootView.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(ReportsActivity.this);
        // Create a new instance of the Adapter (JSONAdapter)
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The progress bar stays visible until the success or failure callback hides it.
        mProgress.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The defaults come from keys "0" and "1", and are empty strings when a key is missing.
        String detailID = mJSONAdapter.getItem(position).optString("0", "");
        String detailName = mJSONAdapter.getItem(position).optString("1", "");
        // Category 5552 takes its name from key "3"; 3333 and 2220 use the same keys as the
        // defaults.
        if (mid == 5552) {
            detailID = mJSONAdapter.getItem(position).optString("0", "");
            detailName = mJSONAdapter.getItem(position).optString("3", "");
        } else if (mid == 3333) {
            detailID = mJSONAdapter.getItem(position).optString("0", "");
            detailName = mJSONAdapter.getItem(position).optString("1", "");
        } else if (mid == 2220) {
            detailID = mJSONAdapter.getItem(position).optString("0", "");
            detailName = mJSONAdapter.getItem(position).optString("1", "");
        } else if (mid == 1 || mid == 2 || mid == 3 || mid == 4 || mid == 9 || mid == 17 ||mid == 18|| mid == 19) {
            detailName = mJSONAdapter.getItem(position).optString("1", "");
            detailName = mJSONAdapter.getItem(position).optString("6", "");
            int screen_width = 0;
            screen_width = LangHelper.getScreenWidth(this.getContext());
            // The image width is the screen width minus 17 px, so a 1080 px screen gives a 1063 px
            // image.
            screen_width = screen_width - 17;
            String imageUrl = "https://www.handball-portal.example/SD08/msf/";
            String file = "";
            String htmlContent = "";

            String bannerString = mJSONAdapter.getItem(position).optString("Banner");
            // optString returns "" when "Banner" is missing; the HTML then opens only the text
            // block, otherwise an image paragraph comes before it.
            if (bannerString.equals("") || bannerString.equals(null) || bannerString.isEmpty()) {
                htmlContent = "<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";


            } else {
                file = bannerString;
                file = imageUrl + file;
                htmlContent = "<p>" + "<img src=\"" + file + "\" alt=\"sports-portal.example/site\" style=\"width:" + screen_width + "px;height:auto;\"></P>" + "<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";
            }
            // The id is cleared and set again only from "ID", so a player item without it sends an
            // empty detailID.
            detailID = "";
            String playerID = "";
            String arName = "";
            String enName = "";
            String identityNum = "";
            String birthDate = "";
            String regNum = "";
            String regDate = "";

            if (mJSONAdapter.getItem(position).has("ID")) {
                detailID = mJSONAdapter.getItem(position).optString("ID");

            }
            if (mJSONAdapter.getItem(position).has("Player_ID")) {
                playerID = mJSONAdapter.getItem(position).optString("Player_ID");
            }
            if (mJSONAdapter.getItem(position).has("ar_name")) {
                arName = mJSONAdapter.getItem(position).optString("ar_name");
                detailName = arName;
            }
            if (mJSONAdapter.getItem(position).has("RegNum")) {
                regNum = mJSONAdapter.getItem(position).optString("RegNum");
            }
            if (mJSONAdapter.getItem(position).has("Birth_Date")) {
                birthDate = mJSONAdapter.getItem(position).optString("Birth_Date");
            }
            if (mJSONAdapter.getItem(position).has("RegDt")) {
                regDate = mJSONAdapter.getItem(position).optString("RegDt");

            }
            if (mJSONAdapter.getItem(position).has("IdentityNum")) {
                identityNum = mJSONAdapter.getItem(position).optString("IdentityNum");
            }
            if (mJSONAdapter.getItem(position).has("en_name")) {
                enName = mJSONAdapter.getItem(position).optString("en_name");
            }

            // A field is added only when it is not empty and not the text "null", which is what
            // optString returns for a JSON null. Fields are added in a fixed order: player id,
            // Arabic name, birth date, registration number, registration date.
            if (!playerID.equals("") && !playerID.equals(null) && !playerID.isEmpty() && !playerID.equals("null")) {
                htmlContent = htmlContent + "<span style=\"font-weight:bold;color:#b6121b\">الرقم الذاتي</span>" + ": " + "<span>" + playerID + "</span><br>";
            }
            if (!arName.equals("") && !arName.equals(null) && !arName.isEmpty() && !arName.equals("null")) {
                htmlContent = htmlContent + "<span style=\"font-weight:bold;color:#b6121b\">الاسم</span>" + ": " + "<span>" + arName + "</span><br>";
            }
            if (!birthDate.equals("") && !birthDate.equals(null) && !birthDate.isEmpty() && !birthDate.equals("null")) {
                // Only the birth date goes through LangHelper.formatDate; the registration date is
                // added as received.
                htmlContent = htmlContent + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الميلاد</span>" + ": " + "<span>" + LangHelper.formatDate(birthDate) + "</span><br>";
            }
            if (!regNum.equals("") && !regNum.equals(null) && !regNum.isEmpty() && !regNum.equals("null")) {
                htmlContent = htmlContent + "<span style=\"font-weight:bold;color:#b6121b\">رقم التسجيل</span>" + ": " + "<span>" + regNum + "</span><br>";
            }
            if (!regDate.equals("") && !regDate.equals(null) && !regDate.isEmpty() && !regDate.equals("null")) {
                htmlContent = htmlContent + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ التسجيل</span>" + ": " + "<span>" + regDate + "</span><br>";
            }

            // Closes the text block that both branches opened.
            htmlContent = htmlContent + "</div>";
            // The HTML is passed through a static Globals field, not the intent; other categories
            // leave the last stored value there.
            Globals.globalDetailsHtmlString = htmlContent;

        }
        Intent i = new Intent(getContext(),
                NationalTeamDetailActivity.class);
        // The category is sent as a String, not an int.
        i.putExtra("menu_id", String.valueOf(mid));
        i.putExtra("detailID", detailID);
        i.putExtra("detailName", detailName);

        startActivity(i);
    }

    private void queryJSON() {

        client = new AsyncHttpClient();
        // QUERY_URL is chosen by category here, while the request below is built from
        // Globals.siteURL.
        QUERY_URL = Globals.newsURL;
        if (mid == 5552) {
            QUERY_URL = Globals.videosURL;
        }
        if (mid == 5553) {
            QUERY_URL = Globals.albumsURL;
        }
        // Category 17 gives siteURL + "?token=" + token + device_id + "&fun=" +
        // getnationalteam_URL + "&category=17". The token and the device id are joined with no
        // separator, and no part is URL-encoded.
        String finalURL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnationalteam_URL + "&category=" + mid;
        client.get(getContext(), finalURL, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The progress bar is hidden whether or not the reply holds data.
                mProgress.setVisibility(View.INVISIBLE);
                String dataArray = null;
                try {
                    // getString throws when "dataArray" is missing, leaving dataArray null; when
                    // it holds an array, the array's JSON text is returned.
                    dataArray = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing array or the text "false" leaves the adapter as it was, so the grid
                // stays empty after the first load.
                if (dataArray != null && !dataArray.equals("false")) {
                    // mid is passed on so that the adapter can pick the category's placeholder
                    // images.
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"),mid);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                // Both failure paths, one for a JSON error body and one for a text error body,
                // only hide the progress bar and log; the grid is left as it was.
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + e.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // instanceof is false while client is null, so nothing is cancelled if queryJSON never
        // ran. Passing true also interrupts requests already in progress for this context.
        if (client instanceof AsyncHttpClient) {
            client.cancelRequests(this.getContext(), true);
        }
        super.onDestroy();
    }
}
