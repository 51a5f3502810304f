/*
 * Shows one detail page in a WebView for the menu id and item id passed in the launching Intent.
 * onCreate reads the extras, picks a language code and a query URL, then takes one of two paths.
 * For menus 3722 and 4711 it renders HTML already held in Globals. For every other menu it starts
 * AsyncTaskParseJson, whose doInBackground fetches and parses JSON into the activity's fields
 * (info, video_name). Its onPostExecute, on the UI thread, turns those fields into a
 * document-viewer URL, a video iframe, or an HTML table. mid, lang, detailID and QUERY_URL must be
 * set before the task is created, because the task copies QUERY_URL when it is constructed and
 * reads the others while it runs.
 */
package com.group.nerva.uaehandball.Clubs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.JsonParser;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.MainActivity;
import com.group.nerva.uaehandball.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GlobalDetailActivity extends FragmentActivity{

    /**
     * Intent extra key for the menu id; the value arrives as a String and is parsed to int in
     * onCreate.
     */
    private static final String ARG_MENU_ID = "menu_id";
    private String detailName;
    private String detailDescription;
    private int detailID;
    /**
     * Starts as the news URL, but onCreate replaces it before the task is built: with the players
     * URL, or with the coaches/administrators URL for menu 3733.
     */
    private String QUERY_URL = Globals.newsURL;
    WebView wv;
    /**
     * Shared between the task's two halves: doInBackground writes HTML or a file name here and
     * onPostExecute reads it on the UI thread. Menus 3722 and 4711 fill it from Globals instead.
     */
    String info;
    String lang;
    private int mid;
    private ProgressBar mProgress;
    private SharedPreferences sharedPrefs;
    String id_str;
    String video_name;
    String title;
    /**
     * Mirrors the whole window layout right-to-left; the version check stops setLayoutDirection,
     * which exists only from API 17, from being called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);}
    }
    /**
     * Wraps the base context with Calligraphy so its custom fonts reach the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page_fragment);
        // Must be assigned before setTextSize runs, because that method reads the text-size
        // preference from sharedPrefs.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        wv = (WebView) findViewById(R.id.webView);
        setTextSize(wv);
        wv.setBackgroundColor(Color.TRANSPARENT);
        mProgress = (ProgressBar) findViewById(R.id.progress_bar);
        // Both ids are sent as Strings; a missing extra or non-numeric text makes this line throw,
        // and the activity fails to start.
        mid = Integer.parseInt(getIntent().getExtras().getString(ARG_MENU_ID));
        detailID = Integer.parseInt(getIntent().getExtras().getString("detailID"));
        detailName = getIntent().getExtras().getString("detailName");
        detailDescription = getIntent().getExtras().getString("detailDescription");

        // Set Title Bar
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // Change Color of Title
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setText(detailName);
        // Change Title Icon
        ImageView toolbarImage = (ImageView) findViewById(R.id.toolbar_icon);
        // Go Home by clicking on Icon
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            // Resets the shared group and tab positions, then starts MainActivity with NEW_TASK
            // and CLEAR_TASK so the existing back stack, including this activity, is cleared.
            @Override
            public void onClick(View v) {
                Globals.globalGroupPosition = 0;
                Globals.globalTabPosition = 1;
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // Arabic maps to language code "1" and also switches the window to RTL; any other language
        // maps to "2". A failure while forcing RTL is only logged, so the page still loads.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar"))
        {lang = "1";
            try {forceRTLIfSupported();} catch (Exception e){e.printStackTrace();}
        } else {lang = "2";}

        // Example: Arabic with detailID 42 gives playersURL + "?lang=1&id=42".
        QUERY_URL = Globals.playersURL + "?lang=" + lang +"&id=" + detailID;

        if (mid == 3733){QUERY_URL = Globals.coachsAdministratorsURL + "?lang=" + lang +"&id=" + detailID;}

        // Menus 3722 and 4711 need no network: their HTML is taken from Globals. In Arabic an RTL
        // doctype and html tag are prefixed, and the result is passed through
        // LangHelper.getStyledFont before loading.
        if (mid == 3722) {
            info = Globals.globalDetailsHtmlString;
            if (lang.equals("1")) {
                info = "<!DOCTYPE html>\n<html dir=\"rtl\" lang=\"ar\">\n" + info;
            }
            wv.loadData(LangHelper.getStyledFont(info), "text/html; charset=UTF-8", null);
        } else if (mid == 4711){
            info = Globals.globalSubDetailsHtmlString;
            if (lang.equals("1")) {
                info = "<!DOCTYPE html>\n<html dir=\"rtl\" lang=\"ar\">\n" + info;
            }
            wv.loadData(LangHelper.getStyledFont(info), "text/html; charset=UTF-8", null);
        } else{new AsyncTaskParseJson().execute();}
    }


    /**
     * Sets globalTabPosition to 1 every time the activity leaves the foreground.
     */
    protected void onPause() {
        super.onPause();
        Globals.globalTabPosition = 1;
    }

    /**
     * Maps the stored text-size preference to a WebView TextSize; a value matching none of the
     * three leaves the WebView's current setting unchanged.
     */
    private void setTextSize(WebView wv) {
        String textSize = sharedPrefs.getString(getString(R.string.settings_text_size_key), getString(R.string.settings_text_size_default));
        WebSettings webSettings = wv.getSettings();
        if (textSize.equals(getString(R.string.settings_text_size_medium_value))) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textSize.equals(getString(R.string.settings_text_size_small_value))) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (textSize.equals(getString(R.string.settings_text_size_large_value))) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }
    }

    /**
     * Runs the fetch off the UI thread. doInBackground returns a status string: "1" on success,
     * "-2" on a JSON error, "-3" on any other failure. onPostExecute switches on that status.
     */
    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";

        // set your json string url here
        String yourJsonStringUrl = QUERY_URL;
        // data JSONArray
        JSONArray dataJsonArr = null;


        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... arg0) {


            try {

                // instantiate our json parser
                JsonParser jParser = new JsonParser();



                // Menu 999: scans dataArray for the entry whose key "0" equals detailID and keeps
                // its key "3" as the video id. If no entry matches, video_name stays null.
                if (mid == 999) {

                    JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
                    String dataResult = json.toString();
                    JSONObject jsonO = new JSONObject(dataResult);

                    dataJsonArr = jsonO.getJSONArray("dataArray");
                    JSONObject c;

                    for (int i = 0; i < dataJsonArr.length(); i++) {
                        c = dataJsonArr.getJSONObject(i);
                        if (c.getString("0").equals(String.valueOf(detailID))) {
                            c.getString("1");
                            video_name = c.getString("3");
                        }
                    }
                } else if (mid == 7) {
                    // Menu 7: here dataArray is a single object, and key "23" holds a file name
                    // that onPostExecute appends to the media base URL.
                    JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
                    JSONObject c = json.getJSONObject("dataArray");
                    info = c.getString("23");
                } else {

                    //to retrieve data from a JSONArray
                    JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
                    // Round-trips the parsed object through its string form into a new JSONObject
                    // before dataArray is read.
                    String dataResult = json.toString();
                    JSONObject jsonO = new JSONObject(dataResult);

                        dataJsonArr = jsonO.getJSONArray("dataArray");

                        JSONObject c;

                        for (int i = 0; i < dataJsonArr.length(); i++) {
                            c = dataJsonArr.getJSONObject(i);

                            // Every field defaults to "", so a key absent from the item produces
                            // no row in the checks below.
                            String birth_date="";
                            String reg_number= ""; String nationality= ""; String genderP= ""; String clubP= ""; String internatCl=""; String classificationL= ""; String fullNameS= "";

                            // getString throws JSONException when "Banner" is missing, which ends
                            // the task with status "-2".
                            String banner = c.getString("Banner");

                            // Each item starts the page over, beginning with its banner image if present
                            info = "";
                            if (!banner.equals("") && !banner.equals(null) && !banner.isEmpty()) {
                                // Image width is the screen width from LangHelper minus 17 px; for
                                // example, 1080 gives 1063px, and the height scales automatically.
                                int picture_width = LangHelper.getScreenWidth(getBaseContext()) - 17;
                                String bann_path = "https://media.sports-portal.example/SD08/msf/" + banner;
                                info = "<p><img src=\"" + bann_path + "\" alt=\"sports-portal.example/site\" style=\"width:" + picture_width + "px;height:auto;\"></P>";
                            }

                            // Each row below closes with "</tr>\n\t\t<tr>", which opens the next
                            // row; the table ends after the club cell with one final "</tr>".
                            info = info + "<table class=\"w3-table-all\">\n" +
                                    "\t<tbody>\n" +
                                    "\t\t<tr>";

                            // Storing each json item in variable
                            if (c.has("ID")) {
                                c.optString("ID");
                            }
                            if (c.has("FullName")) {
                                fullNameS = c.optString("FullName");
                            }
                            if (c.has("RegNum")) {
                                reg_number = c.optString("RegNum");
                            }
                            if (c.has("Birth_Date")) {
                                birth_date = c.optString("Birth_Date");
                            }
                            if (c.has("Sex")) {
                                genderP = c.optString("Sex");
                            }
                            if (c.has("Nationality")) {
                                nationality = c.optString("Nationality");
                            }
                            if (c.has("Internat_Classification")) {
                                internatCl = c.optString("Internat_Classification");
                            }
                            if (c.has("Local_Classification")) {
                                classificationL = c.optString("Local_Classification");
                            }
                            if (c.has("Club")) {
                                clubP = c.optString("Club");
                            }

                            // A field becomes a table row only when it is non-empty and not the
                            // literal text "null", which optString yields for a JSON null value.
                            if (!fullNameS.equals("") && !fullNameS.equals(null) && !fullNameS.isEmpty() && !fullNameS.equals("null")) {

                                info = info +
                                        "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الاسم الثلاثي:</td>" +
                                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + fullNameS+ "</td></tr>\n" +
                                        "\t\t<tr>";
                            }
                            if (!birth_date.equals("") && !birth_date.equals(null) && !birth_date.isEmpty() && !birth_date.equals("null")) {
                                info = info +
                                        "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">تاريخ الميلاد:</td>" +
                                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + birth_date+ "</td></tr>\n" +
                                        "\t\t<tr>";
                            }

                            if (!genderP.equals("") && !genderP.equals(null) && !genderP.isEmpty() && !genderP.equals("null")) {
                                // A Sex value of "2" prints one Arabic gender label; every other
                                // non-empty value prints the other label.
                                if (genderP.equals("2")) {
                                    info = info +
                                            "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الجنس:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">أنثى</td></tr>\n" +
                                            "\t\t<tr>";
                                } else {
                                    info = info +
                                            "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الجنس:</td>" +
                                            "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">ذكر</td></tr>\n" +
                                            "\t\t<tr>";
                                }
                            }
                            
                            if (!reg_number.equals("") && !reg_number.equals(null) && !reg_number.isEmpty() && !reg_number.equals("null")) {
                                info = info +
                                        "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">رقم القيد:</td>" +
                                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + reg_number+ "</td></tr>\n" +
                                        "\t\t<tr>";
                            }

                            if (!nationality.equals("") && !nationality.equals(null) && !nationality.isEmpty() && !nationality.equals("null")) {
                                info = info +
                                        "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">الجنسية:</td>" +
                                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + nationality+ "</td></tr>\n" +
                                        "\t\t<tr>";
                            }

                            if (!internatCl.equals("") && !internatCl.equals(null) && !internatCl.isEmpty() && !internatCl.equals("null")) {
                                info = info +
                                        "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">التصنيف العالمي:</td>" +
                                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + internatCl+ "</td></tr>\n" +
                                        "\t\t<tr>";
                            }

                            if (!classificationL.equals("") && !classificationL.equals(null) && !classificationL.isEmpty() && !classificationL.equals("null")) {
                                info = info +
                                        "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">التصنيف المحلي:</td>" +
                                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + classificationL+ "</td></tr>\n" +
                                        "\t\t<tr>";
                            }

                            // Club is the last row, so its cell is left unclosed and the "</tr>"
                            // appended next completes it.
                            if (!clubP.equals("") && !clubP.equals(null) && !clubP.isEmpty() && !clubP.equals("null")) {
                                info = info +
                                        "<td class=\"col-xs-3 col-md-3 col-sm-3\" style=\"text-align:right;width:40%;\">النادي:</td>" +
                                        "<td class=\"col-xs-6 col-md-6 col-sm-6\" style=\"text-align:right;\">" + clubP + "</td>";
                            }
                            info = info + "</tr>\n" +
                                    "\t</tbody>\n" +
                                    "</table>";

                        }
                }

                // Reached only when every parse step finished without throwing; it reports success
                // even if the menu 999 loop found no matching entry.
                return "1"; // Set Status to 1, if no errors.

            } catch (JSONException e) {
                e.printStackTrace();
                // JSON problems, such as a missing key or a value of the wrong type, report "-2".
                return "-2";
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception reports "-3", including a NullPointerException if the parser
                // hands back null and toString is called on it.
                return "-3";
            }

        }


        @Override
        protected void onPostExecute(String StatusID) {

            // Only 1 changes the screen. -1 does nothing, and -2 and -3 leave the WebView empty
            // with an error toast.
            switch (StatusID) {

                case "-1":
                    break;

                case "1":
                // Menu 7 opens the stored file through an embedded online document viewer and
                // passes the encoded media URL as a query parameter. The viewer page needs
                // JavaScript.
                if (mid == 7) {
                    wv.getSettings().setJavaScriptEnabled(true);
                    String path = "https://media.sports-portal.example/SD08/msf/" + info;
                    String url = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(path);
                    wv.loadUrl(url);
                }else if (mid == 999) {
                    // Menu 999 builds an iframe that embeds the YouTube video id found in the
                    // background step.
                    String frameVideo = "<html><body>Video From YouTube<br><iframe width=\"420\" height=\"315\" src=\"https://www.youtube.com/embed/" + video_name
                            + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";

                    // Set web view client
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning false lets the WebView follow link navigations within the
                            // page itself instead of passing them to another app.
                            return false;
                        }
                    });

                    // Enable Javascript
                    WebSettings webSettings = wv.getSettings();
                    webSettings.setJavaScriptEnabled(true);

                    wv.loadData(frameVideo, "text/html", "utf-8");


                } else {

                        // Unlike the Globals path in onCreate, this path loads the HTML without
                        // passing it through getStyledFont.
                        String rtlHeader = "<!DOCTYPE html>\n<html dir=\"rtl\" lang=\"ar\">\n";
                        if (lang.equals("1")) {
                            info = rtlHeader + info;
                        }
                        wv.loadData(info, "text/html; charset=UTF-8", null);
                    }
                    break;

                case "-2":
                case "-3":
                    // Both failure statuses leave the WebView as it was and only show a short
                    // error toast.
                    Toast.makeText(GlobalDetailActivity.this, R.string.error_while_reetriving_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
