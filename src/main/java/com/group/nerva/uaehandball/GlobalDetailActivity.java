/*
 * Shows one detail record in a WebView, optionally followed by its comments and a box for adding a
 * new one. onCreate reads the menu_id and detailID extras and picks a query URL from mid. It then
 * either runs AsyncTaskParseJson or, for mid 4400, queryJSON. The chosen path fills the shared
 * info string with HTML, and onPostExecute or the success callback loads it into wv. When the
 * record allows comments, AsyncTaskParseComments appends the comment list to info and loads the
 * page again. onClick posts a new comment on its own background task.
 */
package com.group.nerva.uaehandball;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.group.nerva.uaehandball.Account.MyHttpClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity handles clicks itself only for the comment submit button; the toolbar icon gets its
 * own anonymous listener.
 */
public class GlobalDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String ARG_MENU_ID = "menu_id";
    WebView wv;
    private  ProgressBar mProgress;
    /**
     * Menu id taken from the menu_id extra. It chooses the query URL in onCreate, the parsing
     * branch in doInBackground and the rendering in onPostExecute.
     */
    private int mid;
    /**
     * Record id taken from the detailID extra. It is sent as the id or pid query parameter,
     * matched against record ids in the video and comment lists, and posted with new comments.
     */
    private int detailID;
    private AsyncTaskParseJson taskParseJson;
    private AsyncTaskParseComments taskParseComments;
    private SharedPreferences sharedPrefs;

    private String detailName;
    /**
     * Replaced in onCreate before any task is built, because AsyncTaskParseJson copies this value
     * into its own field when it is constructed.
     */
    private String QUERY_URL = Globals.newsURL;

    LinearLayout cView;
    EditText editTextComment;
    Button comment_submit;
    /**
     * Stays "0" unless the generic branch reads key "16", so other branches render without the
     * comment list.
     */
    String commentAllowed="0";
    /**
     * "1" when the app language short name is "ar", "2" otherwise. It is both a query parameter
     * and the switch for Arabic labels and RTL wrapping.
     */
    String lang;
    /**
     * Localised messages chosen in onCreate; onClick shows index 0 when the comment box is empty.
     */
    String[] error_messages;
    String title;
    /**
     * Set only by the 5552 branch, from key "3" of the record whose id matches detailID. It stays
     * null when no record matches.
     */
    String video_name;
    /**
     * HTML buffer shared by both parse tasks and queryJSON. AsyncTaskParseComments appends to it,
     * so it must already hold the article when that task starts.
     */
    String info;
    String id_str;
    /**
     * Mirrors the whole window to right-to-left layout. The SDK check keeps setLayoutDirection
     * from being called below API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }
    }
    /**
     * Wraps the base context with Calligraphy so text views inflated by this activity use the
     * library's configured fonts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Views must be bound before setTextSize runs, because setTextSize reads the wv field rather
     * than its parameter.
     */
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.detail_page_fragment);

        // Read before setTextSize, which looks up the text size preference through this object.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        cView = (LinearLayout) findViewById(R.id.comment_view);
        editTextComment = (EditText) findViewById(R.id.add_comment);
        comment_submit = (Button) findViewById(R.id.add);
        comment_submit.setOnClickListener(this);
        // The button stays enabled while a comment is being sent, so repeated taps post the same
        // comment again.
        comment_submit.setEnabled(true);

        wv = (WebView) findViewById(R.id.webView);
        setTextSize(wv);
        // A transparent background lets the layout behind the WebView show through the loaded
        // HTML.
        wv.setBackgroundColor(Color.TRANSPARENT);

        mProgress = (ProgressBar) findViewById(R.id.progress_bar);

        // Both ids arrive as string extras and are parsed here. A missing extras bundle or a
        // non-numeric value throws and ends onCreate.
        mid = Integer.parseInt(getIntent().getExtras().getString(ARG_MENU_ID));
        detailID = Integer.parseInt(getIntent().getExtras().getString("detailID"));
        detailName = getIntent().getExtras().getString("detailName");
        TextView myTitle = (TextView) findViewById(R.id.toolbar_title);
        myTitle.setTextColor(Color.WHITE);
        myTitle.setText(detailName);

        ImageView myImage = (ImageView) findViewById(R.id.toolbar_icon);
        // Tapping the toolbar icon sets the two Globals positions and starts MainActivity. The
        // NEW_TASK and CLEAR_TASK flags remove this activity and the rest of the back stack.
        myImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Globals.globalGroupPosition = 0;
                Globals.globalTabPosition = 1;
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        });

        // Arabic selects lang "1", the Arabic error messages and a forced RTL window. Every other
        // language selects lang "2" and English messages.
        if(LangHelper.getLangShortName(getBaseContext()).equals("ar")){
            lang = "1";
            error_messages  =  getResources().getStringArray(R.array.error_messages_ar);
            // Any exception from the RTL call is only printed, so the page still loads in
            // left-to-right layout.
            try {
                forceRTLIfSupported();

            }catch (Exception ex){
                ex.printStackTrace();
            }

        }else{
            lang = "2";
            error_messages  =  getResources().getStringArray(R.array.error_messages_en);
        }

        // The default URL concatenates the token and device id into one token parameter and asks
        // the site for the record by id. Each later mid check overwrites it.
        QUERY_URL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbyid_URL+"&id="+detailID;
        // For mid 5552 the URL asks videosURL for the list in the current language. The task then
        // searches that list for detailID.
        if (mid == 5552) {
            QUERY_URL = Globals.videosURL+"?lang="+lang+"&id="+detailID;

        }
        if (mid == 3333) {
            QUERY_URL = Globals.newsURL+"?type=2&lang="+lang+"&id="+detailID;

        }
        // For mid 1919 only the function name changes; the record is still requested by id.
        if (mid == 1919) {
            QUERY_URL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getcomplaintsbyid_URL+"&id="+detailID;

        }
        // Committee members are requested with pid instead of id.
        if (mid == 4400) {
            QUERY_URL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getcommitteesmembers_URL+"&pid="+detailID;
        }
        // Every mid except 4400 goes through AsyncTaskParseJson. mid 4400 is fetched by queryJSON
        // on AsyncHttpClient, so the URL built just above is not used by the task in that case.
        if(mid!=4400) {
            taskParseJson = new AsyncTaskParseJson();
            taskParseJson.execute();
        }else{
            queryJSON();
        }
    }

    /**
     * When Globals.come_from_settings is set, the activity finishes and restarts itself with the
     * same intent. onCreate then runs again and picks up the new text size and language.
     */
    @Override
    public void onResume(){
        super.onResume();

        if(Globals.come_from_settings==true){
            // The flag is cleared first so that the restarted activity does not restart again in
            // its own onResume.
            Globals.come_from_settings = false;
            finish();
            // Passing 0, 0 around finish and startActivity suppresses the transition animations,
            // so the restart looks like a redraw.
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);

        }


    }



    /**
     * Loads committee members as a list of bold titles with names. The response callback runs on
     * the main thread, so it writes directly to mProgress and wv.
     */
    private void queryJSON() {
        // This default URL applies only when mid is not 4400; onCreate calls this method only for
        // 4400, so the next branch replaces it.
        String url = Globals.newsURL+"?lang="+lang+"&type="+mid;
        if (mid == 4400) {
            url = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getcommitteesmembers_URL+"&pid="+detailID;

        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProgress.setVisibility(View.INVISIBLE);


                // dataArray is read first as a string because the server may send the literal
                // false instead of an array. In that case nothing is loaded and the page stays
                // empty.
                String result=null;
                JSONArray dataJsonArr = null;
                try {
                    result = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!result.equals("false")) {
                    try {
                        dataJsonArr = response.getJSONArray("dataArray");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Wraps all members in one committees-data div, so the styled font wrapper
                    // applies to the whole list.
                    info = "<div class=\"committees-data\">\n";
                    for (int i = 0; i < dataJsonArr.length(); i++) {
                        JSONObject obj = null;
                        String id="";
                        String nameString="";
                        String titleString="";
                        try {
                            obj = dataJsonArr.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Key "0" is the member id, "2" the name and "3" the title. A missing key
                        // leaves an empty string, so the row still renders with a blank part.
                        if(obj.has("0")){
                            id = obj.optString("0");
                        }
                        if(obj.has("2")){
                            nameString = obj.optString("2");
                        }
                        if(obj.has("3")){
                            titleString = obj.optString("3");
                        }

                        info += "<span>\n" +
                                "<span style=\"font-weight:bold;color:#d80808\">" + titleString + "</span>:\n" +
                                "<span class=\"name\">" + nameString + "</span>\n" +
                                "</span>\n<br>\n";
                    }
                    info += "</div>";
                    // For Arabic the HTML gets a doctype and an html element with dir rtl and lang
                    // ar, so the WebView lays the text out right-to-left.
                    if(lang.equals("1")){
                        info = "<!DOCTYPE html>\n" +
                                "<html dir=\"rtl\" lang=\"ar\">\n"
                                +info;
                    }
                    wv.loadData(LangHelper.getStyledFont(info), "text/html; charset=UTF-8", null);

                }


            }
            // On failure the spinner is hidden and the status is logged, so the page stays empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    /**
     * Cancels the main parse task through LangHelper.clearAsyncTask when it has not finished; a
     * FINISHED task is left alone. The comments task and the comment post task are not checked
     * here.
     */
    protected void onDestroy() {
        if(taskParseJson!=null && taskParseJson.getStatus() != AsyncTask.Status.FINISHED){
            LangHelper.clearAsyncTask(taskParseJson);
        }
        super.onDestroy();
    }

    /**
     * Fetches and parses the record for the current mid off the main thread and returns a status
     * string. "1" means success, "-2" a JSON error or no matching video and "-3" any other
     * exception. onPostExecute renders only "1".
     */
    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        // set your json string url here
        String yourJsonStringUrl = QUERY_URL;

        JSONArray dataJsonArr = null;

        final String TAG = "AsyncTaskParseJson.java";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                mProgress.setVisibility(View.VISIBLE);


                // instantiate our json parser
                JsonParser jParser = new JsonParser();

                // Scans the whole video list and keeps key "3" of each record whose key "0" equals
                // detailID. If several records match, the last one wins.
                if (mid == 5552) {
                    // get json string from url
                    JSONObject json = new JSONObject(jParser.getJSONFromUrl(yourJsonStringUrl).toString());

                    dataJsonArr = json.getJSONArray("dataArray");

                    for (int i = 0; i < dataJsonArr.length(); i++) {

                        JSONObject c = dataJsonArr.getJSONObject(i);

                        // Getting individual DATA
                        String id = c.getString("0"); // id is <string> datatype
                        // If condition to read data for perticuler recored. Parse full data if no condition given
                        if (id.equals(String.valueOf(detailID))) {

                            String name = c.getString("3");
                            video_name = c.getString("3");

                        }


                    }
                    // no record for this id: nothing to play
                    if (video_name == null) return "-2";
                }else  if (mid == 7) {


                    // Only the first record is read. Its key "23" becomes info, and onPostExecute
                    // treats that value as HTML.
                    JSONObject ChildJson = jParser.getJSONFromUrl(yourJsonStringUrl);
                    JSONObject c = ChildJson.getJSONArray("dataArray").getJSONObject(0);
                    // Getting individual DATA
                    String id_news = c.getString("23"); // id is <string> datatype
                    info =id_news;

                } else if (mid == 3333) {
                    // get json string from url
                    JSONObject json = new JSONObject(jParser.getJSONFromUrl(yourJsonStringUrl).toString());

                    // info is reset to the photo markup at the start of each record. After the
                    // loop it holds the table for the last record only.
                    dataJsonArr = json.getJSONArray("dataArray");

                    for (int i = 0; i < dataJsonArr.length(); i++) {

                        JSONObject c = dataJsonArr.getJSONObject(i);



                            // Images are sized to the screen width minus 17 pixels; on a
                            // 1080-pixel-wide screen each image is 1063px wide with automatic
                            // height.
                            int width = LangHelper.getScreenWidth(getBaseContext())-17;
                            String str_start_time,str_end_time,str_id,str_title,str_brief,str_description;
                            String str_photo = c.getString("photo");
                            String shareText = "";



                            str_start_time = "";
                            str_end_time = "";
                            str_id = "";
                            str_title = "";
                            str_brief = "";
                            str_description = "";
                            shareText = "";

                            // A photo is shown only when the photo field is non-empty. Its file
                            // name is appended to the fixed media base URL.
                            if(!str_photo.equals("") && !str_photo.equals(null) && !str_photo.isEmpty()) {
                                String url = "https://www.sports-media.example/SD08/msf/"+str_photo;
                                shareText = "<p><img src=\""+url+"\" alt=\"http://news-portal.example\" style=\"width:"+width+"px;height:auto;\"></P>";
                            }


                            info = shareText;

                            info += "<table class=\"w3-table-all\">\n" +
                                    "\t<tbody>\n" +
                                    "\t\t<tr>";

                            // Each field defaults to "" and is replaced only when the key exists.
                            // optString turns a JSON null into the text null, which the row checks
                            // below reject.
                            if(c.has("id")){
                                str_id = c.optString("id");
                            }
                            if(c.has("title")){
                                str_title = c.optString("title");
                            }
                            if(c.has("brief")){
                                str_brief = c.optString("brief");
                            }
                            if(c.has("description")){
                                str_description = c.optString("description");
                            }
                            if(c.has("start_date")){
                                str_start_time = c.optString("start_date");
                            }
                            if(c.has("end_date")){
                                str_end_time = c.optString("end_date");
                            }
                            // English and Arabic tables have the same four optional rows with
                            // different labels. Each row closes its tr and opens the next one, and
                            // the final append closes the last row and the table.
                            if(lang.equals("2")) {


                                // A row is added only when the value is neither empty nor the text
                                // null. For example, a record with only a title and an end date
                                // gives two rows.
                                if (!str_title.equals("") && !str_title.equals(null) && !str_title.isEmpty() && !str_title.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">Event Title:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_title + "</td></tr>\n" +
                                            "\t\t<tr>";
                                }


                                if (!str_description.equals("") && !str_description.equals(null) && !str_description.isEmpty() && !str_description.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">Description:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_description + "</td></tr>\n" +
                                            "\t\t<tr>";
                                }
                                if (!str_start_time.equals("") && !str_start_time.equals(null) && !str_start_time.isEmpty() && !str_start_time.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">From Date:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_start_time + "</td></tr>\n" +
                                            "\t\t<tr>";
                                }


                                if (!str_end_time.equals("") && !str_end_time.equals(null) && !str_end_time.isEmpty() && !str_end_time.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">To Date:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_end_time + "</td>";
                                }

                                info += "</tr>\n" +
                                        "\t</tbody>\n" +
                                        "</table>";


                            }
                            else {


                                if (!str_title.equals("") && !str_title.equals(null) && !str_title.isEmpty() && !str_title.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">اسم الحدث:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_title + "</td></tr>\n" +
                                            "\t\t<tr>";
                                }


                                if (!str_description.equals("") && !str_description.equals(null) && !str_description.isEmpty() && !str_description.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الوصف:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_description + "</td></tr>\n" +
                                            "\t\t<tr>";
                                }
                                if (!str_start_time.equals("") && !str_start_time.equals(null) && !str_start_time.isEmpty() && !str_start_time.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">من تاريخ:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_start_time + "</td></tr>\n" +
                                            "\t\t<tr>";
                                }


                                if (!str_end_time.equals("") && !str_end_time.equals(null) && !str_end_time.isEmpty() && !str_end_time.equals("null")) {
                                    info += "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">إلى تاريخ:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + str_end_time + "</td>";
                                }

                                info += "</tr>\n" +
                                        "\t</tbody>\n" +
                                        "</table>";

                            }


                    }
                } else  if (mid == 2220) {
                    // get json string from url
                    JSONObject json = new JSONObject(jParser.getJSONFromUrl(yourJsonStringUrl).toString());

                    // Builds one right-aligned div with a red bold job title and the member name
                    // for each record. getString throws when Id, MemerName or JobTitle is missing,
                    // which makes the task return "-2".
                    dataJsonArr = json.getJSONArray("dataArray");
                    info ="<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";

                    for (int i = 0; i < dataJsonArr.length(); i++) {

                        JSONObject c = dataJsonArr.getJSONObject(i);

                        // Getting individual DATA
                        String id = c.getString("Id"); // id is <string> datatype
                        String name = c.getString("MemerName");
                        String title  = c.getString("JobTitle");

                        info+="<span style=\"font-weight:bold;color:#b6121b\">"+title+"</span>: <span>"+name+"</span><br>";


                    }
                    info += "</div>";
                }else  if (mid == 2221 || mid==3300) {

                    // These menus reuse the HTML already held in Globals.globalHtmlString instead
                    // of fetching anything. For 32 and 34, onPostExecute treats that value as a
                    // file name.
                    info =Globals.globalHtmlString;
                } else  if (mid == 30 || mid==4 || mid == 5 || mid == 6) {
                    info =Globals.globalHtmlString;
                } else  if (mid == 32 || mid==34) {
                    info =Globals.globalHtmlString;
                } else  if (mid == 4400) {

                    info =Globals.globalHtmlString;
                } else  if (mid != 23 && mid != 24 && mid != 25 && mid != 29 && mid != 27 && mid != 28) {

                    JSONObject mainjson= null;
                        String decodedJson = null;
                        mainjson = jParser.getJSONFromUrl(yourJsonStringUrl);
                        // The first record is taken as text so that it can be decoded again below.
                        String jsonString = mainjson.getJSONArray("dataArray").getJSONObject(0).toString();
                        // re-decode the record text as UTF-8
                        decodedJson = new String(jsonString.getBytes("ISO-8859-1"), "UTF-8");

                        // json starts as the undecoded record, so it is still usable when the
                        // decoded text fails to parse.
                        JSONObject json = mainjson.getJSONArray("dataArray").getJSONObject(0);
                        try {
                            json = new JSONObject(decodedJson);
                            Log.d("My App", json.toString());
                        } catch (Throwable t) {
                            Log.e("My App", "Could not parse malformed JSON: \"" + mainjson + "\"");
                        }
                    // Key "16" decides whether onPostExecute shows the comment box and starts the
                    // comments task; only the value "1" enables them.
                    commentAllowed = json.getString("16"); // comment_allowed

                    int width = LangHelper.getScreenWidth(getBaseContext())-17;
                    String str_images,str_detail;

                    str_images = "";
                    str_detail = "";


                    String str_photo = json.getString("4");
                    String shareText = "";

                    if(!str_photo.equals("") && !str_photo.equals(null) && !str_photo.isEmpty()) {
                        String url = "https://www.sports-media.example/SD08/msf/"+str_photo;
                        shareText = "<p><img src=\""+url+"\" alt=\"portal.example/site/site\" style=\"width:"+width+"px;height:auto;\"></P>";
                    }

                    // Key "3" holds the article body as HTML and is appended after the optional
                    // photo.
                    String str_details = json.getString("3");



                    info = shareText+str_details;

                }else {


                    // Same fetch and decoding as the generic branch, for mids 23, 24, 25, 27, 28
                    // and 29, with an extra date line added.
                    JSONObject mainjson= null;
                        String decodedJson = null;
                        mainjson = jParser.getJSONFromUrl(yourJsonStringUrl);
                        String jsonString = mainjson.getJSONArray("dataArray").getJSONObject(0).toString();
                        // re-decode the record text as UTF-8
                        decodedJson = new String(jsonString.getBytes("ISO-8859-1"), "UTF-8");

                        JSONObject json = mainjson.getJSONArray("dataArray").getJSONObject(0);
                        try {
                            json = new JSONObject(decodedJson);
                            Log.d("My App", json.toString());
                        } catch (Throwable t) {
                            Log.e("My App", "Could not parse malformed JSON: \"" + mainjson + "\"");
                        }

                    int width = LangHelper.getScreenWidth(getBaseContext())-17;
                    String str_images,str_id,str_detail_ar,str_title_ar,str_desc_ar,str_loc_ar,str_from_time,str_to_time;
                    String str_photo = json.getString("4");
                    String shareText = "";

                    str_images = "";
                    str_id = "";
                    str_detail_ar = "";
                    str_title_ar = "";
                    str_desc_ar = "";
                    str_loc_ar = "";
                    str_from_time="";
                    str_to_time="";




                    if(!str_photo.equals("") && !str_photo.equals(null) && !str_photo.isEmpty()) {
                        String url = "https://www.sports-media.example/SD08/msf/"+str_photo;
                        shareText = "<p><img src=\""+url+"\" alt=\"portal.example/site/site\" style=\"width:"+width+"px;height:auto;\"></P>";
                    }
                    // Keys "14" and "15" hold the start and end times. The Arabic from–to line is
                    // added only when both are non-empty, and each value goes through
                    // LangHelper.formatDate.
                    str_from_time = json.getString("14");
                    str_to_time = json.getString("15");
                    String str_desc = "";
                    if(str_from_time.length()>0 && str_to_time.length()>0){
                        str_desc = "من "+ LangHelper.formatDate(str_from_time)+" إلى "+LangHelper.formatDate(str_to_time)+" <P> <br /> </p>   ";
                    }
                    String str_details = json.getString("3");

                    info = shareText+str_desc+str_details;

                }



            } catch (JSONException e) {
                // status code -2 ==> JSONException
                return "-2";
            } catch (Exception e) {
                // status code -3 ==> Any Exception
                return "-3";
            }

            // Reached only when no exception was thrown and no early return ran.
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgress.setVisibility(View.INVISIBLE);

            // status code:1 ==> Successfully done!
            // status code:-2 ==> JSONException
            // status code:-3 ==> Any Exception
            switch (result) {

                case "1":

                    // For 32 and 34, info is a file name. It is appended to the media base URL and
                    // opened through an embedded document viewer, which needs JavaScript.
                    if(mid==32){
                        wv.getSettings().setJavaScriptEnabled(true);
                        String url = "https://www.sports-media.example/SD08/msf/"+info;
                        wv.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
                    }else if(mid==34){
                        wv.getSettings().setJavaScriptEnabled(true);
                        String url = "https://www.sports-media.example/SD08/msf/"+info;
                        wv.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
                    }else if(mid==5552){
                        String html = "<html><body>";
                        // Values shorter than three characters are used whole as the prefix, so
                        // substring never goes past the end.
                        String preFix = video_name.length() < 3 ? video_name : video_name.substring(0, 3);
                        String postFix = "</body></html>";
                        if (preFix.equals("htt")) {
                            // If the link contains no "=", indexOf returns -1 and substring(0)
                            // keeps the whole value.
                            html = html + "Video From YouTube<br><iframe width=\"420\" height=\"315\" src=\"https://www.youtube.com/embed/" + video_name.substring(video_name.indexOf("=") + 1) + "\" frameborder=\"0\" allowfullscreen></iframe>" + postFix;
                        } else if (preFix.equals("www")) {
                            html = html + "Video From YouTube<br><iframe width=\"420\" height=\"315\" src=\"https://www.youtube.com/embed/" + video_name.substring(video_name.indexOf("=") + 1) + "\" frameborder=\"0\" allowfullscreen></iframe>" + postFix;
                        }else{
                            html = html + "Video From YouTube<br><iframe width=\"420\" height=\"315\" src=\"https://www.youtube.com/embed/" + video_name + "\" frameborder=\"0\" allowfullscreen></iframe>" + postFix;
                        }

                        // Returning false in both branches leaves every navigation inside this
                        // WebView instead of handing it to another app.
                        wv.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (url != null && url.startsWith("http://")) {
                                    return false;
                                } else {
                                    return false;
                                }
                            }
                        });
                        // JavaScript must be on for the embedded player to run.
                        wv.getSettings().setJavaScriptEnabled(true);
                        wv.loadData(html, "text/html", "utf-8");


                    }else {
                        // The comments path loads info without the styled font or RTL wrapper. The
                        // comments task then appends to info and loads it again.
                        if(commentAllowed.equals("1")){
                            cView.setVisibility(View.VISIBLE);
                            // the article shows now; the comments task shows it again with its comments
                            wv.loadData(info, "text/html; charset=UTF-8", null);
                            // Started here, after info is complete, because the comments task
                            // appends to info and would otherwise interleave with the article.
                            taskParseComments = new AsyncTaskParseComments();
                            taskParseComments.execute();
                        }
                        else {
                            // Without comments, Arabic pages get the rtl doctype wrapper and every
                            // page goes through LangHelper.getStyledFont before loading.
                            if(lang.equals("1")){
                                info = "<!DOCTYPE html>\n" +
                                        "<html dir=\"rtl\" lang=\"ar\">\n"
                                        +info;
                            }
                            wv.loadData(LangHelper.getStyledFont(info), "text/html; charset=UTF-8", null);
                        }


                    }



                    break;

            }

        }


    }
    /**
     * Sets the text size of the WebView, according to the preference value set
     * by the user.
     *
     * @param view WebView
     */
    private void setTextSize(WebView view) {
        // Reads the stored text size and falls back to the default value resource when none is
        // set.
        String textSizePref =
                sharedPrefs.getString(getString(R.string.settings_text_size_key),
                        getString(R.string.settings_text_size_default));

        // Uses the wv field, so onCreate must assign wv before calling this.
        WebSettings webSettings = wv.getSettings();

        // Medium maps to NORMAL, small to SMALLER and large to LARGER. Any other stored value
        // leaves the WebView's current text size.
        if (textSizePref.equals(getString(R.string.settings_text_size_medium_value))) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textSizePref.equals(getString(R.string.settings_text_size_small_value))) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (textSizePref.equals(getString(R.string.settings_text_size_large_value))) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }
    }



    @Override
    public void onClick(View v) {
        Drawable dr = getResources().getDrawable(R.drawable.error);
        // Only an exactly empty box is rejected: it gets the error icon and error_messages[0], and
        // nothing is sent. Text made only of spaces passes the check.
        if(editTextComment.getText().toString().equals("")){
            editTextComment.setCompoundDrawables(null, null, dr, null);
            editTextComment.setError(error_messages[0]);
            return;
        }
        comment_submit.setEnabled(true);

        // Returns 1 when the server accepts the comment, 2 when it answers with the literal false,
        // -1 on an IOException and -3 on any other exception.
        new AsyncTask<String, Integer, Integer>() {
            boolean res = false;

            @Override
            protected Integer doInBackground(String... strings) {
                //check if there is something wrong
                int res = -3;

                //No exception
                try {
                    //Get url of web service
                    String url = Globals.add_comment_URL;
                    // Uses the shared client from MyHttpClient and, below, its context for the
                    // request, so the post runs with that client's session state.
                    HttpClient mHttpClient = MyHttpClient.getClient();
                    MyHttpClient.setlogged(true);
                    mHttpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                            HttpVersion.HTTP_1_1);

                    HttpPost mHttpPost = new HttpPost(url);

                    // The form has two fields, id and comment, encoded as UTF-8. The initial list
                    // capacity of 1 only sizes the list and grows as needed.
                    List<NameValuePair> params = new ArrayList<NameValuePair>(1);

                    String id_str = Integer.toString(detailID);
                    params.add(new BasicNameValuePair("id", id_str));
                    String str_comment = editTextComment.getText().toString();

                    params.add(new BasicNameValuePair("comment", str_comment));

                    UrlEncodedFormEntity mRequestEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);

                    mHttpPost.setEntity(mRequestEntity);
                    HttpResponse responseNews = mHttpClient.execute(mHttpPost, MyHttpClient.getContext());

                    HttpEntity mHttpEntity = responseNews.getEntity();
                    String textResult = EntityUtils.toString(mHttpEntity);
                    Log.i(".......", textResult);
                    // The response body is compared as a whole with false; any other body,
                    // including an error page, counts as accepted.
                    if(textResult.equals("false")){
                        return 2;
                    }

                    res = 1;

                    return res;


                } catch (IOException e) {
                    //IOException
                    res = -1;

                } catch (Exception e) {
                    //Any other Exception
                    res = -3;

                }
                //Return the result
                return res;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                switch (integer) {
                    case 1:
                        editTextComment.setText("");
                        // Successfully Added
                        Toast.makeText(GlobalDetailActivity.this,getApplicationContext().getResources().getString(R.string.admin_approval_comment), Toast.LENGTH_SHORT).show();

                        break;


                    case 2:
                        // Comment rejected
                        Toast.makeText(GlobalDetailActivity.this,getApplicationContext().getResources().getString(R.string.wrong_comment), Toast.LENGTH_SHORT).show();


                        break;


                    default:

                        break;
                }

            }
        }.execute();
    }

    /**
     * Appends a heading and the comments for detailID to info, then loads the whole page again.
     * Its URL is fixed from detailID when the task is constructed.
     */
    public class AsyncTaskParseComments extends AsyncTask<String, String, String> {

        // set your json string url here
        String yourJsonStringUrl = Globals.commentsURL+"?id="+detailID;


        JSONArray dataJsonArr = null;

        final String TAG = "AsyncTaskParseComments.java";

        public AsyncTaskParseComments() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                int screen_width = LangHelper.getScreenWidth(getBaseContext());
                int width;
                width =  screen_width -17;

                // Heading markup with the localised comments label. It is appended before the
                // fetch, so a failure still leaves it in info, but the page is not reloaded.
                String shareText = "<p dir=\"rtl\"><div dir=\"rtl\"; " +
                        "style=\";margin-bottom:10px;font-size: 27px;background: #00;padding: 7px 15px;\">" +
                        "<b>"+getApplicationContext().getResources().getString(R.string.comments)+"</b></div>";

                info+=shareText;


                // instantiate our json parser
                JsonParser jParser = new JsonParser();

                // get json string from url
                JSONObject json = new JSONObject(jParser.getJSONFromUrl(yourJsonStringUrl).toString());

                // The response holds a list of comments. Only records whose key "1" equals
                // detailID are shown.
                dataJsonArr = json.getJSONArray("dataArray");
                info += "<div style=\" background: #ffffff;padding: 10px 10px;\">";

                for (int i = 0; i < dataJsonArr.length(); i++) {

                    JSONObject c = dataJsonArr.getJSONObject(i);

                    // Getting individual DATA
                    String id = c.getString("0"); // id is <string> datatype
                    String newsID  = c.getString("1");
                    // If condition to read data for perticuler recored. Parse full data if no condition given

                    if(newsID.equals(String.valueOf(detailID))){

                        // Key "2" is the comment text. It is HTML-encoded so that markup typed by
                        // users shows as plain text, and empty comments add nothing.
                        String comment = c.getString("2");

                        if(!comment.equals("") && !comment.equals(null) && !comment.isEmpty()){
                            shareText = "<div dir=\"rtl\"; style=\";margin-bottom:5px;font-size: 17px;background: #e2e2e2;padding: 7px 15px;\">"+TextUtils.htmlEncode(comment)+"</div>";
                        }
                        else {
                            shareText = "";
                        }
                        info += shareText;
                    }

                }
                // Closes the white container opened before the loop, so the page stays well formed
                // even with no matching comments.
                info += "</div>";

            } catch (JSONException e) {
                // status code -2 ==> JSONException
                return "-2";
            } catch (Exception e) {
                // status code -3 ==> Any Exception
                return "-3";
            }

            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // status code:1 ==> Successfully done!
            // status code:-2 ==> JSONException
            // status code:-3 ==> Any Exception
            switch (result) {

                case "1":

                    wv.loadData(info, "text/html; charset=UTF-8", null);

                    break;


            }

        }

    }
}
