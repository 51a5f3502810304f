/*
 * Builds an HTML table of games for one club id and played value and shows it in a WebView.
 * onCreate reads both ids, picks a language code and starts a background task straight away. The
 * task downloads JSON, turns each row of dataArray into a table row and stores the markup in the
 * shared info field. onPostExecute then loads that markup into the WebView that onCreateView
 * looked up, or, for club id 1111, loads a remote contact page with JavaScript on. onDestroy
 * passes an unfinished task to LangHelper.clearAsyncTask.
 */
package com.group.nerva.uaehandball.Competitions;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.JsonParser;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageFragment extends Fragment {
    WebView wv;
    private ProgressBar mProgress;
    /**
     * info carries the generated HTML from the background thread to onPostExecute. lang holds "1"
     * or "2" and decides the right-to-left prefix there.
     */
    String info,title,id_str,lang;

    private static final String ARG_CLUB_ID = "club_id";
    private static final String ARG_PLAYED = "a";
    private int clubId;
    private int playedId;

    private static String QUERY_URL = Globals.gamesURL;
    private AsyncTaskParseJson taskParseJson;


    public PageFragment() {
    }

    /**
     * Both ids go into the argument bundle, which the system keeps when it re-creates the
     * fragment.
     */
    public static PageFragment newInstance(int club_id, int played_id) {
        PageFragment fragment = new PageFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_CLUB_ID, club_id);
        args.putInt(ARG_PLAYED, played_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built by newInstance, and then this line
        // throws.
        clubId = getArguments().getInt(ARG_CLUB_ID);
        playedId = getArguments().getInt(ARG_PLAYED);

        String lang_short_name = LangHelper.getLangShortName(getContext());
        // "1" for Arabic and "2" for everything else. onPostExecute checks for "1" to add a
        // right-to-left document header.
        if (lang_short_name.equals("ar"))
            lang = "1";
        else
            lang = "2";

        // The task builds the same URL itself from clubId and playedId, so this static field only
        // records the latest query.
        QUERY_URL = Globals.gamesURL + "?type=4&pid=" + clubId + "&played="+playedId;
        taskParseJson = new AsyncTaskParseJson();
        // The task is started before onCreateView runs, and its onPostExecute writes to wv, which
        // is assigned there.
        taskParseJson.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.page_fragment, container, false);
        // Club id 40 swaps in the contact layout. That layout must also contain webView and
        // progress_bar ids, because findViewById returns null for an id it does not find.
        if (clubId==40)
            rootView= inflater.inflate(R.layout.contactus_fragment, container, false);
        wv = (WebView) rootView.findViewById(R.id.webView);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setBackgroundResource(R.color.white_color);

        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        return rootView;
    }



    @Override
    public void onDestroy() {
        // Only a task that exists and is not finished is cleared; a finished task is left alone.
        if (taskParseJson!=null && taskParseJson.getStatus() != AsyncTask.Status.FINISHED)
            LangHelper.clearAsyncTask(taskParseJson);
        super.onDestroy();
    }


    /**
     * Inner, non-static task that reads clubId and playedId and writes info on the fragment. It
     * returns "1" on success, "-2" on a JSON error and "-3" on any other exception, and only "1"
     * changes the screen.
     */
    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        String yourJsonStringUrl;
        JSONArray dataJsonArr = null;


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // For example, clubId 7 and playedId 1 end the URL with "?type=4&pid=7&played=1".
                yourJsonStringUrl = Globals.gamesURL + "?type=4&pid=" + clubId + "&played="+playedId;

                // instantiate our json parser
                JsonParser jParser = new JsonParser();

                // get json string from url
                JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);

                // get the array of games
                String t=json.toString();

                // The object is printed to text and parsed again before dataArray is read. A
                // missing dataArray, or one that is not an array, throws JSONException and gives
                // "-2". A null json throws at toString and gives "-3".
                dataJsonArr = new JSONObject(t).getJSONArray("dataArray");

                // info is reset so a run does not add to the markup of an earlier run.
                info="";

                // Fixed header row with six columns, matching the six cells that each game adds
                // below.
                info+="<table width=\"100%\" cellpadding=\"0\" cellspacing=\"1\" class=\"w3-table-all w3-hoverable\">\n"+
                        "\t\t\t\t\t<thead>\n"+
                        "\t\t\t\t\t\t<tr style=\"  background-color: rgba(217, 237, 247, 0.44);\">\n"+
                        "\t\t\t\t\t\t\t<th style=\"border-color: #ccc;\" width=\"326\" height=\"20\">اللاعب الأول\n"+
                        "\t\t\t\t\t\t\t</th>\n"+
                        "\t\t\t\t\t\t\t<th style=\"border-color: #ccc;border:none\" width=\"32\" height=\"20\">X</th>\n"+
                        "\t\t\t\t\t\t\t<th style=\"border-color: #ccc;border:none\" width=\"326\" height=\"20\">\n"+
                        "\t\t\t\t\t\t\t\tاللاعب الثاني\n"+
                        "\t\t\t\t\t\t\t</th>\n"+
                        "\t\t\t\t\t\t\t<th style=\"border-color: #ccc;\" width=\"200\">التاريخ</th>\n"+
                        "\t\t\t\t\t\t\t<th style=\"border-color: #ccc;\" width=\"250\">الفائز</th>\n"+
                        "\t\t\t\t\t\t\t<th style=\"border-color: #ccc;\" width=\"250\">النتيجة</th>\n"+
                        "\t\t\t\t\t\t</tr>\n"+
                        "\t\t\t\t\t</thead>\n"+
                        "\t\t\t\t\t<tbody>";


                // looping through games according to their index
                String ID,legagueName,Player1, Player2,GameDt,Win,Result;
                for (int i = 0; i < dataJsonArr.length(); i++) {

                    JSONObject row = dataJsonArr.getJSONObject(i);

                    // Each field is reset for every row, so a key missing from this row cannot
                    // keep the value from the previous row.
                    ID="";legagueName="";Player1="";Player2="";GameDt="";Win="";Result="";

                    // optString turns a JSON null into the text "null", which is why the cells
                    // below treat "null" as empty.
                    if (row.has("ID")){ID=row.optString("ID");}
                    if (row.has("LegagueName")){legagueName = row.optString("LegagueName");}

                    if (row.has("Player1")) {Player1 = row.optString("Player1");}
                    if (row.has("Player2")) {Player2 = row.optString("Player2");}
                    if (row.has("GameDt")) {GameDt = row.optString("GameDt");}
                    if (row.has("Win")) {Win = row.optString("Win");}
                    if (row.has("result")) {Result = row.optString("result");}

                    info += "<tr>";
                    info += "<td style=\"border-color: #ccc;\" width=\"301\" height=\"20\">\n";
                            info+="<span style=\"display: block;padding-bottom: 6px;\">";
                                // Empty or "null" text leaves the cell empty. Any other text is
                                // HTML-encoded, so characters such as < in a name show as text
                                // rather than markup.
                                if(Player1.equals("")||Player1.equals(null)||Player1.isEmpty()||Player1.equals("null"))
                                    info+="";
                                else
                                    info+=TextUtils.htmlEncode(Player1);
                                info+="</span>\n";
                    info+="</td>";

                    info += "<td style=\"border-colo/r: #ccc;\" width=\"32\" height=\"20\">X</td>";

                    info += "<td style=\"border-color: #ccc;\" width=\"301\" height=\"20\">\n";
                    info+="<span style=\"display: block;padding-bottom: 6px;\">";
                    if(Player2.equals("")||Player2.equals(null)||Player2.isEmpty()||Player2.equals("null"))
                        info+="";
                    else
                        info+=TextUtils.htmlEncode(Player2);
                    info+="</span>\n";
                    info+="</td>";

                    info += "<td style=\"border-color: #ccc;\" width=\"301\" height=\"20\">\n";
                    info+="<span style=\"display: block;padding-bottom: 6px;\">";
                    if(GameDt.equals("")||GameDt.equals(null)||GameDt.isEmpty()||GameDt.equals("null"))
                        info+="";
                    else
                        info+=TextUtils.htmlEncode(GameDt);
                    info+="</span>\n";
                    info+="</td>";

                    info += "<td style=\"border-color: #ccc;\" width=\"301\" height=\"20\">\n";
                        info+="<span style=\"display: block;padding-bottom: 6px;\">";
                                if(Win.equals("")||Win.equals(null)||Win.isEmpty()||Win.equals("null"))
                                    info+="";
                                else
                                {
                                    // Win "1" shows Player1's name and "2" shows Player2's name.
                                    // Any other value leaves the winner cell empty. For example,
                                    // Win "2" with Player2 "B" gives "B".
                                    switch (Win){
                                        case "1":info+=TextUtils.htmlEncode(Player1);break;
                                        case "2":info+=TextUtils.htmlEncode(Player2);break;
                                        default:info+="";break;
                                    }}
                                info+="</span>\n"+
                            "</td>";
                    info += "<td style=\"border-color: #ccc;\" width=\"301\" height=\"20\">\n";
                    info+="<span style=\"display: block;padding-bottom: 6px;\">";
                    // Only the exact text "null" is skipped; an empty result gives an empty cell.
                    if(!Result.equals("null"))
                        info+=TextUtils.htmlEncode(Result);
                    info+="</span>\n"+"</td>";
                    info += "</tr>";

                }
                // The table is closed after the last row, and with no rows it holds only the
                // header.
                info+="</tbody>\n"+"</table>";
                return "1";

            } catch (JSONException e) {
                // if failed to parse json string
                return "-2";
            } catch (Exception e){
                // Covers any other failure, such as a null response, so the caller sees "-3"
                // rather than a crash.
                return "-3";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Only "1" is handled. "-2" and "-3" leave the WebView empty and the progress bar
            // untouched.
            switch (result)
            {
                case "1":
                    // For Arabic, a doctype and an html element with dir="rtl" are added before
                    // the table. Other languages get the bare table.
                    if (lang.equals("1"))
                        info="<!DOCTYPE html>\n<html dir=\"rtl\" lang=\"ar\">\n"+info;
                    // Club id 1111 ignores the built table and loads a remote contact page chosen
                    // by language. Every other club id loads info with a null base URL.
                    if (clubId==1111) {
                        String u = "";
                        if (lang.equals("1"))
                            u="http://portal-one.example/site/contactUsMobile_ar.php";
                        else
                            u="http://portal-one.example/site/contactUsMobile_en.php";
                        wv.loadUrl(u);
                        wv.setWebViewClient(new WebViewClient()
                        {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url)
                            {
                                return false|| super.shouldOverrideUrlLoading(view, url);
                            }
                        });
                        // This call replaces the client set just above. A plain WebViewClient
                        // keeps link navigation inside this WebView instead of handing it to
                        // another app.
                        wv.setWebViewClient(new WebViewClient());
                        WebSettings settings = wv.getSettings();
                        settings.setJavaScriptEnabled(true);
                    }
                    else
                        wv.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
                    break;
            }
        }
    }


}
