/*
 * A fragment that requests a list from the server when it is created and shows it in a grid, with
 * a progress bar until the request ends. The menu id given to newInstance decides how the reply is
 * used and which activity a tap opens. 5555 swaps the reply for a fixed built-in list and opens
 * NationalTeamActivity. 4444 builds an HTML club page into Globals.globalHtmlString and opens
 * ClubActivity. 7777 opens HallActivity. A tap passes the chosen id and title on through
 * Globals.cId, Globals.title and intent extras. onDestroy cancels the request.
 */
package com.group.nerva.uaehandball.Categories;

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

import com.group.nerva.uaehandball.Clubs.ClubActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.Halls.HallActivity;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.NationalTeam.NationalTeamActivity;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryActivity extends Fragment implements AdapterView.OnItemClickListener {

    private AsyncHttpClient client;
    /**
     * Static, so all instances share one URL field. It starts as Globals.newsURL and is
     * overwritten in queryJSON before each request.
     */
    private static String QUERY_URL = Globals.newsURL;

    JSONAdapter mJSONAdapter;
    GridView mainGridView;

    String lang ;

    private ProgressBar mProgress;

    /**
     * Menu id read from the arguments; it steers parsing in onSuccess and routing in onItemClick.
     */
    private int mid = 0 ;
    private static final String ARG_MENU_ID = "menu_id";


    /**
     * The menu id is stored in the argument Bundle, so it survives the fragment being recreated;
     * onCreate reads it back.
     */
    public static SubCategoryActivity newInstance(int menu_id)
    {
        SubCategoryActivity fragment = new SubCategoryActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menu_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments is null when the fragment was not made through newInstance, and this line
        // then throws.
        mid = getArguments().getInt(ARG_MENU_ID);
        // The language code is "1" for Arabic and "2" for any other language.
        if (LangHelper.getLangShortName(getContext()).equals("ar"))
            lang = "1";
        else lang = "2";
        // The request starts in onCreate, before onCreateView. onSuccess and onFailure therefore
        // expect mProgress and mJSONAdapter to be set by the time the reply arrives.
        queryJSON();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.categories_grid, parent,
                false);

        //GridView item click listener
        mainGridView = (GridView) view.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);

        //Initialize with empty adapter.
        mJSONAdapter = new JSONAdapter( getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);

        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Stays visible until onSuccess or either onFailure hides it.
        mProgress.setVisibility(View.VISIBLE);
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The fixed list of menu 5555 is keyed by "ID" and "Title".
        String itemId = mJSONAdapter.getItem(i).optString(mid == 5555 ? "ID" : "id","");
        String title = mJSONAdapter.getItem(i).optString("Title","");
        // For menu 7777 the item title comes from the language-specific field instead of "Title".
        if (mid == 7777)
        {
            if (LangHelper.getLangShortName(getContext()).equals("ar"))
            {
                title = mJSONAdapter.getItem(i).optString("ar_title","");
            } else title = mJSONAdapter.getItem(i).optString("en_title","");
        }

        // ClubActivity is the default target. 4444 keeps it after building the club page; 7777 and
        // 5555 replace it below.
        Intent intent = new Intent(getContext(), ClubActivity.class);
        if(mid == 4444)
        {
            intent = new Intent(getContext(), ClubActivity.class);
            if (LangHelper.getLangShortName(getContext()).equals("ar"))
            {
                title = mJSONAdapter.getItem(i).optString("ar_title","");
            } else title = mJSONAdapter.getItem(i).optString("en_title","");

            // The tapped club's id is stored in the shared Globals.club_id.
            Globals.club_id = mJSONAdapter.getItem(i).optString("id","");

            // build the club details page shown as HTML
            String html = "";
            String img = mJSONAdapter.getItem(i).optString("Banner","");
            // Image width in px is 256 by default, or the screen width minus 17; for example, 1080
            // gives 1063. If getScreenWidth throws, 256 stays.
            int size = 256;
            // Only a non-empty banner that is not the text "null" adds the image paragraph.
            if(!img.equals("") && !img.equals(null) && !img.isEmpty() && !img.equals("null")) {
                try {
                    size = LangHelper.getScreenWidth(getContext()) - 17;
                } catch (Exception e) {
                }

                String imageurl = "https://www.sports-portal.example/SD08/msf/"+img;
                html = "<p><img src=\"" + TextUtils.htmlEncode(imageurl) + "\" alt=\"www.sports-portal.example/newsite\" style=\"width:" + size + "px;height:auto;\"></P>";

            }

            html = html+ "<h2 style=\"text-align: center;font-size:20px;height:40px;vertical-align:middle;padding-top:5px;background:#0a9c50;color:White\" class=\"\">بيانات النادي</h2>";

            // The table opens a row here. Each field present closes the row and opens the next,
            // and the closing text below ends the last row.
            html = html + "<table class=\"w3-table-all\">\n" +
                    "\t<tbody>\n" +
                    "\t\t<tr>";
            String id = mJSONAdapter.getItem(i).optString("id","");
            // Each value is HTML-escaped, so characters such as < and & show as text in the page.
            // Country and emirate always use the _ar fields.
            String country = TextUtils.htmlEncode(mJSONAdapter.getItem(i).optString("Country_ar",""));
            String emirate = TextUtils.htmlEncode(mJSONAdapter.getItem(i).optString("princedom_ar",""));
            String phone = TextUtils.htmlEncode(mJSONAdapter.getItem(i).optString("Phone",""));
            String fax = TextUtils.htmlEncode(mJSONAdapter.getItem(i).optString("Fax",""));
            String email = TextUtils.htmlEncode(mJSONAdapter.getItem(i).optString("Email",""));
            String website = TextUtils.htmlEncode(mJSONAdapter.getItem(i).optString("WebSite",""));
            // A field that is empty, or the text "null" (what optString returns for a JSON null),
            // gets no row.
            if(!country.equals("") && !country.equals(null) && !country.isEmpty() && !country.equals("null"))
                html=html+"<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الدولة:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">"+country+"</td></tr>\n" +
                    "\t\t<tr>";
            if(!emirate.equals("") && !emirate.equals(null) && !emirate.isEmpty() && !emirate.equals("null"))
                html=html+"<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الإمارة:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">"+emirate+"</td></tr>\n" +
                        "\t\t<tr>";
            if(!phone.equals("") && !phone.equals(null) && !phone.isEmpty() && !phone.equals("null"))
                html=html+"<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الهاتف:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">"+phone+"</td></tr>\n" +
                        "\t\t<tr>";
            if(!fax.equals("") && !fax.equals(null) && !fax.isEmpty() && !fax.equals("null"))
                html=html+"<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">فاكس:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">"+fax+"</td></tr>\n" +
                        "\t\t<tr>";
            if(!email.equals("") && !email.equals(null) && !email.isEmpty() && !email.equals("null"))
                html=html+"<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">البريد الإلكتروني:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">"+email+"</td></tr>\n" +
                        "\t\t<tr>";
            if(!website.equals("") && !website.equals(null) && !website.isEmpty() && !website.equals("null"))
                html=html+"<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الموقع الرسمي:</td><td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">"+website+"</td>";
            html = html+"</tr>\n" +
                    "\t</tbody>\n" +
                    "</table>";

            // The finished page is stored in Globals.globalHtmlString before the activity starts.
            Globals.globalHtmlString = html;

        }else
            if(mid == 7777){
            intent = new Intent(getContext(), HallActivity.class);
        } else if(mid == 5555){
            intent = new Intent(getContext(), NationalTeamActivity.class);
        }

        // An item whose id is missing or not an integer throws NumberFormatException here,
        // before the activity starts.
        Globals.cId = Integer.valueOf(itemId);
        // These are the same Globals fields ProductsActivity reads for its page and its tab title.
        Globals.title = title;
        // The extras carry the menu id as a string, the raw item id and the title.
        intent.putExtra("menu_id", String.valueOf(mid));
        intent.putExtra("detailID",itemId);
        intent.putExtra("detailName", title);
        startActivity(intent);
    }

    /**
     * Both branches build the same URL: siteURL, then the token followed by the device id, then
     * the getclubs function name.
     */
    private void queryJSON() {

        client = new AsyncHttpClient();
        if(mid == 7777){
            QUERY_URL = Globals.siteURL +"?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getclubs_URL;

        } else{

            QUERY_URL = Globals.siteURL +"?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getclubs_URL;
        }
        final String url = QUERY_URL;
        // The asynchronous GET is tied to this context, which lets onDestroy cancel it by context.
        client.get(getContext(), url, new JsonHttpResponseHandler()
        {

            // When the JSON data has been successfully obtained:
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                mProgress.setVisibility(View.INVISIBLE);

                // A missing dataArray key leaves null, and the string "false" means no data.
                // Either case returns with the grid empty and the progress bar hidden.
                String dataArray = null;
                try {
                    dataArray = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(dataArray == null || dataArray.equals("false"))
                    return;

                // Menu 5555 ignores the server list and shows a fixed list keyed by "ID" and
                // "Title", the keys onItemClick reads for this menu.
                if(mid == 5555)
                {
                    try {
                        JSONObject js = new JSONObject("{\"dataArray\":[{\"ID\":\"1\",\"Title\":\"رجال\"},{\"ID\":\"2\",\"Title\":\"شباب\"},{\"ID\":\"3\",\"Title\":\"ناشئين\"},{\"ID\":\"4\",\"Title\":\"أشبال\"},{\"ID\":\"5\",\"Title\":\"ناشئات\"},{\"ID\":\"6\",\"Title\":\"براعم\"},{\"ID\":\"9\",\"Title\":\"سيدات\"},{\"ID\":\"10\",\"Title\":\"شابات\"},{\"ID\":\"16\",\"Title\":\"شبلات\"}]}");
                        JSONArray data = js.optJSONArray("dataArray");
                        mJSONAdapter.updateData(data,mid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {
                    // optJSONArray gives null if dataArray is not a JSON array, and updateData
                    // receives that null as it is.
                    JSONArray data = response.optJSONArray("dataArray");
                    mJSONAdapter.updateData(data, mid);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                mProgress.setVisibility(View.INVISIBLE);
                // Both failure overloads hide the progress bar and log the status. Which one runs
                // depends on whether the error body parsed as JSON.
                Log.e("omg android", statusCode + " " + e.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // client is always set, because onCreate calls queryJSON. true allows a running request to
        // be interrupted before the fragment is torn down.
        client.cancelRequests(getContext(), true);
        super.onDestroy();
    }
}
