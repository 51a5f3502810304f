/*
 * Shows a grid of records fetched from the server and opens a detail screen when one is tapped.
 * newInstance stores the menu, squad and club ids as arguments, onCreate reads them and starts the
 * request, and onCreateView builds the grid, adapter and progress bar that the response callback
 * later fills and hides. On a tap, menu ids 3711 and 4711 also build an HTML summary of the tapped
 * record into a field of Globals. The record's id and name then go to GlobalDetailActivity as
 * intent extras, and onDestroy cancels any request still pending for the context.
 */
package com.group.nerva.uaehandball.Clubs;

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

/**
 * Acts as its own grid click listener, so onItemClick receives taps on the rows held by
 * mJSONAdapter.
 */
public class ReportDetailsActivity extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_MENU_ID = "menu_id";
    private static final String ARG_CLUB_ID = "club_id";
    private static final String ARG_SQUAD_ID = "squad_id";

    /**
     * Menu id; it picks the request URL, the JSON keys used for a tapped item's id and name, and
     * whether an HTML summary is built.
     */
    private int mid;
    private int club_id;
    private int squad_id;


    GridView mainGridView;

    /**
     * Set to "1" when the app language is Arabic and "2" for any other language.
     */
    String lang;
    // Server url
    private static String QUERY_URL = Globals.newsURL;

    // Progress Bar
    private ProgressBar mProgress;

    // Grid adapter
    JSONAdapter mJSONAdapter;

    /**
     * Kept in a field so onDestroy can cancel its requests.
     */
    private AsyncHttpClient client;

    public ReportDetailsActivity() {

    }

    /**
     * The supported way to create this fragment, because onCreate reads all three ids from the
     * argument bundle set here.
     */
    public static ReportDetailsActivity newInstance(int menuId,int squadId, int clubId ) {
        ReportDetailsActivity fragment = new ReportDetailsActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        args.putInt(ARG_CLUB_ID, clubId);
        args.putInt(ARG_SQUAD_ID, squadId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle from newInstance; a fragment made through the bare constructor has no
        // arguments, and this line then throws. A missing key reads as 0.
        mid = getArguments().getInt(ARG_MENU_ID);
        club_id = getArguments().getInt(ARG_CLUB_ID);
        squad_id = getArguments().getInt(ARG_SQUAD_ID);


        // The request is started here rather than in onCreateView, so the response callback
        // depends on mProgress and mJSONAdapter having been set by onCreateView.
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "1";
        } else {
            lang = "2";
        }

        // Execute JSON Query
        queryJSON();
    }

    // onCreateView - Called when fragment should create its View object hierarchy
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.images_grid, container, false);
        mainGridView = (GridView) v.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);

        // The adapter starts empty and is filled only when onSuccess passes it the server's
        // dataArray together with mid.
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);

        // Progress Bar
        mProgress = (ProgressBar) v.findViewById(R.id.progress_bar);
        // Stays visible until one of the response callbacks hides it, whether the request succeeds
        // or fails.
        mProgress.setVisibility(View.VISIBLE);

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {




        String detId;
        String detName;

        // Get data from the JSON object
        detId = mJSONAdapter.getItem(position).optString("0", "");
        // Defaults used by every menu id: the record id under key "0" and the name under key "1";
        // the branches below override them for particular ids.
        detName = mJSONAdapter.getItem(position).optString("1", "");

        // Menu id 5552 takes its name from key "3", and 3711 from key "15"; the other listed ids
        // repeat the defaults.
        if(mid == 5552) {
            detId = mJSONAdapter.getItem(position).optString("0", "");
            detName = mJSONAdapter.getItem(position).optString("3", "");
        } else if (mid == 3333) {
            detId = mJSONAdapter.getItem(position).optString("0", "");
            detName = mJSONAdapter.getItem(position).optString("1", "");
        } else if (mid == 2220) {
            detId = mJSONAdapter.getItem(position).optString("0", "");
            detName = mJSONAdapter.getItem(position).optString("1", "");
        } else if (mid == 3722) {
            detId = mJSONAdapter.getItem(position).optString("0", "");
            detName = mJSONAdapter.getItem(position).optString("1", "");
        } else if (mid == 3733) {
            detId = mJSONAdapter.getItem(position).optString("0", "");
            detName = mJSONAdapter.getItem(position).optString("1", "");
        } else if (mid == 3711) {
            detId = mJSONAdapter.getItem(position).optString("0", "");
            detName = mJSONAdapter.getItem(position).optString("15", "");

            String subhtmlString = "";
            String htmlBaner = "";
            int bannerWidth = 256;
            String bannerUrl = "";
            String bannerURLString = mJSONAdapter.getItem(position).optString("Banner","");
            // A value counts as present only if it is neither empty nor the text "null"; the same
            // test gates every field added to the HTML below.
            if(!bannerURLString.equals("")&&!bannerURLString.equals(null)&&!bannerURLString.isEmpty()&&!bannerURLString.equals("null")) {
                try{
                    // Keeps the 256 default if the screen width lookup throws; for example, a
                    // width of 1080 gives an image styled at 1063px.
                    bannerWidth = LangHelper.getScreenWidth(getContext())-17;
                }catch(Exception e){

                }
                // The banner value is used as a path relative to this fixed base address.
                bannerUrl = "https://www.sports-portal.example/SD08/msf/" + bannerURLString;
                htmlBaner = "<p><img src=\"" + bannerUrl + "\" alt=\"www.sports-portal.example/newsite\" style=\"width:"+bannerWidth+"px;height:auto;\"></P>";
            }
            // A fixed heading in Arabic follows the banner, or stands alone when there is no
            // banner.
            subhtmlString = htmlBaner + "<h2 style=\"text-align: center;font-size:20px;height:40px;vertical-align:middle;padding-top:5px;background:#0a9c50;color:White\" class=\"\">بيانات الفريق</h2>";


            // The table starts with an open row, and each present field then closes the current
            // row and opens the next.
            String htmlString = subhtmlString + "<table class=\"w3-table-all\">\n\t<tbody>\n\t\t<tr>";
            // get the data form JSon object
            String itemId = mJSONAdapter.getItem(position).optString("id", "");
            String club = mJSONAdapter.getItem(position).optString("Club", "");
            String category = mJSONAdapter.getItem(position).optString("category", "");
            String categoryDetails = mJSONAdapter.getItem(position).optString("ar_description", "");
            // prepare Summary
            if(!club.equals("")&&!club.equals(null)&&!club.isEmpty()&&!club.equals("null")) {
                // Club, category and description rows appear in that order, each only when the
                // matching key holds a present value.
                htmlString = htmlString + "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">النادي:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + club + "</td></tr>\n\t\t<tr>";
            }
            if(!category.equals("")&&!category.equals(null)&&!category.isEmpty()&&!category.equals("null")) {
                htmlString = htmlString + "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الفئة:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + category + "</td></tr>\n\t\t<tr>";
            }
            if(!categoryDetails.equals("")&&!categoryDetails.equals(null)&&!categoryDetails.isEmpty()&&!categoryDetails.equals("null")) {
                htmlString = htmlString + "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">التفاصيل:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + categoryDetails + "</td></tr>\n\t\t<tr>";
            }
            // Closes the row left open by the last step; with no fields present the table holds
            // one empty row.
            htmlString +="</tr>\n\t</tbody>\n</table>";

            // Stored in a static field of Globals rather than in the intent, so the detail screen
            // must read it from there.
            Globals.globalHtmlString = htmlString;

        }else if (mid == 4711) {

            // Starting values, replaced below by "ID" and "ar_name" when the record has those
            // keys.
            detId = mJSONAdapter.getItem(position).optString("0", "");
            detName = mJSONAdapter.getItem(position).optString("1", "");

            String subhtmlString = "";
            String htmlBaner = "";
            // As in the 3711 branch, an empty value or the text "null" skips the banner.
            String bannerURLString = mJSONAdapter.getItem(position).optString("Banner");
            if(!bannerURLString.equals("")&&!bannerURLString.equals(null)&&!bannerURLString.isEmpty()&&!bannerURLString.equals("null")) {
                // Unlike the 3711 branch, an exception from the screen width lookup is not caught
                // here, so it leaves onItemClick before the intent is sent.
                int bannerWidth = LangHelper.getScreenWidth(getContext())-17;
                String bannerUrl = "https://www.sports-portal.example/SD08/msf/" + bannerURLString;
                htmlBaner = "<p><img src=\"" + bannerUrl + "\" alt=\"league-site.example/site\" style=\"width:"+bannerWidth+"px;height:auto;\"></P>";
            }

            String ID = "";
            String PlayerID = "";
            String RegNum = "";
            String ar_name = "";
            String BirthDate = "";
            String RegDate = "";
            String IdentityNum = "";
            String en_name = "";
            String Nationality = "";
            String Approved = "";
            String game_count = "";
            String ar_description = "";

            // The banner, if any, comes before a right-aligned block that collects one labelled
            // line per present field.
            subhtmlString = htmlBaner + "<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";
            // get the data form JSon object
            if(mJSONAdapter.getItem(position).has("ID")) {ID = mJSONAdapter.getItem(position).optString("ID");detId=ID;}
            if(mJSONAdapter.getItem(position).has("Player_ID")) {PlayerID = mJSONAdapter.getItem(position).optString("Player_ID");}
            if(mJSONAdapter.getItem(position).has("ar_name")) {ar_name = mJSONAdapter.getItem(position).optString("ar_name");detName=ar_name;}
            if(mJSONAdapter.getItem(position).has("RegNum")) {RegNum = mJSONAdapter.getItem(position).optString("RegNum");}
            if(mJSONAdapter.getItem(position).has("Birth_Date")) {BirthDate = mJSONAdapter.getItem(position).optString("Birth_Date");}
            if(mJSONAdapter.getItem(position).has("RegDt")) {RegDate = mJSONAdapter.getItem(position).optString("RegDt");}
            if(mJSONAdapter.getItem(position).has("IdentityNum")) {IdentityNum = mJSONAdapter.getItem(position).optString("IdentityNum");}
            if(mJSONAdapter.getItem(position).has("en_name")) {en_name = mJSONAdapter.getItem(position).optString("en_name");}
            if(mJSONAdapter.getItem(position).has("Nationality")) {Nationality = mJSONAdapter.getItem(position).optString("Nationality");}
            if(mJSONAdapter.getItem(position).has("Approved")) {Approved = mJSONAdapter.getItem(position).optString("Approved");}
            if(mJSONAdapter.getItem(position).has("game_count")) {game_count = mJSONAdapter.getItem(position).optString("game_count");}
            if(mJSONAdapter.getItem(position).has("ar_description")) {ar_description = mJSONAdapter.getItem(position).optString("ar_description");}



            //prepare Summary
            if(!PlayerID.equals("")&&!PlayerID.equals(null)&&!PlayerID.isEmpty()&&!PlayerID.equals("null")) {
                // Lines are added in this fixed order: player id, name, birth date, registration
                // number, registration date, nationality, Approved, game count and description;
                // en_name and IdentityNum are read but not shown.
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">الرقم الذاتي</span>: <span>" + PlayerID + "</span><br>";
            }
            if(!ar_name.equals("")&&!ar_name.equals(null)&&!ar_name.isEmpty()&&!ar_name.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">الاسم</span>: <span>" + ar_name + "</span><br>";
            }
            if(!BirthDate.equals("")&&!BirthDate.equals(null)&&!BirthDate.isEmpty()&&!BirthDate.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الميلاد</span>: <span>" + BirthDate + "</span><br>";
            }
            if(!RegNum.equals("")&&!RegNum.equals(null)&&!RegNum.isEmpty()&&!RegNum.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">رقم التسجيل</span>: <span>" + RegNum + "</span><br>";
            }
            if(!RegDate.equals("")&&!RegDate.equals(null)&&!RegDate.isEmpty()&&!RegDate.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">تاريخ التسجيل</span>: <span>" + RegDate + "</span><br>";
            }
            if(!Nationality.equals("")&&!Nationality.equals(null)&&!Nationality.isEmpty()&&!Nationality.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">البلد</span>: <span>" + Nationality + "</span><br>";
            }
            if(!Approved.equals("")&&!Approved.equals(null)&&!Approved.isEmpty()&&!Approved.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">الأهداف</span>: <span>" + Approved + "</span><br>";
            }
            if(!game_count.equals("")&&!game_count.equals(null)&&!game_count.isEmpty()&&!game_count.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">المباريات</span>: <span>" + game_count + "</span><br>";
            }
            if(!ar_description.equals("")&&!ar_description.equals(null)&&!ar_description.isEmpty()&&!ar_description.equals("null")) {
                subhtmlString = subhtmlString + "<span style=\"font-weight:bold;color:#b6121b\">التفاصيل</span>: <span>" + ar_description + "</span><br>";
            }
            // Closes the block opened before the fields, whether or not any line was added.
            subhtmlString +="</div>";

            // Written to a different Globals field than the 3711 branch, so each menu id leaves
            // its own HTML for the detail screen.
            Globals.globalSubDetailsHtmlString = subhtmlString;

        }

        /**
         * Creates and launches the intent for the details activity.
         */
        Intent intent = new Intent(getContext(), GlobalDetailActivity.class);
        // The menu id travels as a String, while detId and detName hold the values chosen above.
        intent.putExtra("menu_id", String.valueOf(mid));
        intent.putExtra("detailID", detId);
        intent.putExtra("detailName", detName);
        startActivity(intent);
    }

    /**
     * Builds the request URL from Globals, with the token followed directly by the device id, and
     * fetches it asynchronously.
     */
    private void queryJSON() {

        client = new AsyncHttpClient();

        if (mid == 4711) {
            // Only menu id 4711 filters by squad_id; every other id sends the fixed club_id value
            // shown in the else branch.
            QUERY_URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id +  "&fun=" + Globals.getplayersbysquad_URL + "&squad_id=" + squad_id;
        }else  {
            QUERY_URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id +  "&fun=" + Globals.getplayersbysquad_URL + "&club_id=1111111";
        }


        // QUERY_URL is static, so each instance overwrites the same field before using it.
        client.get(getContext(), QUERY_URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Hide ProgressBar
                mProgress.setVisibility(View.INVISIBLE);

                //check if alert false
                String dataArray = null;
                try {
                    dataArray = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing "dataArray" key leaves dataArray null, and a boolean false or the text
                // "false" also skips the update, so the grid stays empty in either case.
                if (dataArray != null && !dataArray.equals("false")) {
                    // Update Data
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"), mid);
                }



            }

            // Called when the server answers with a JSON error body; the progress bar is hidden
            // and the error is only logged.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Hide ProgressBar
                mProgress.setVisibility(View.INVISIBLE);

                // Log error message
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }

            // Called when the reply cannot be read as JSON or the request fails without a JSON
            // body; it is handled the same way as above.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Hide ProgressBar
                mProgress.setVisibility(View.INVISIBLE);

                // Log error message
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }



        });
    }

    @Override
    public void onDestroy() {
        // client stays null if queryJSON never ran, and the instanceof test is false for null, so
        // the cancel call is skipped in that case.
        if (client instanceof AsyncHttpClient) {
            client.cancelRequests(getContext(), true);
        }
        super.onDestroy();
    }


}
