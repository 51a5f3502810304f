/*
 * Shows the ranking table for one competition round as a generated HTML page inside a WebView.
 * newInstance packs a menu id, a sub id and a display name into the fragment arguments. onCreate
 * reads them, picks a language code, builds the request URL and starts AsyncTaskParseJson, while
 * onCreateView inflates the WebView and shows the progress bar. On a background thread the task
 * downloads the JSON, escapes its string values through htmlEncodeValues and writes the whole page
 * into the info field. onPostExecute then hides the progress bar and loads info into wv on the
 * main thread. The fields info, lang, subname, wv and mProgress are the state these steps share,
 * each written by one step and read by a later one.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Instances are expected to come from newInstance, because onCreate reads all three values from
 * getArguments() and has no fallback for a fragment created without an arguments bundle.
 */
public class RankingActivityFragment extends Fragment{

    /**
     * These three keys are written by newInstance and read back by onCreate, so both sides must
     * use the same constants. If only one side were renamed, the Bundle getters in onCreate would
     * return 0 for the two ints and null for the name.
     */
    private static final String ARG_MENU_ID = "menu_id";
    private static final String ARG_SUB_ID = "sub_id";
    private static final String ARG_SUB_NAME = "sub_name";

    /**
     * Static, so one value is shared by every instance of the fragment. The initializer only
     * builds a prefix that ends at "fun=". onCreate overwrites it with the full ranking URL before
     * each task is created. Each task copies the value into its own field when it is constructed,
     * so a later fragment's onCreate does not change the URL of a task that already exists.
     */
    private static  String QUERY_URL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun=";


    /**
     * Set from the arguments in onCreate. They are read only when building the URL: mid becomes
     * the id parameter and subid the turn parameter.
     */
    private int mid,subid;
    /**
     * Kept so that onDestroy can check whether the download is still running when the fragment
     * goes away.
     */
    private AsyncTaskParseJson taskParseJson ;

    /**
     * Made visible in onCreateView and hidden by onPostExecute whatever the task's result.
     */
    private ProgressBar mProgress;
    /**
     * info accumulates the page HTML on the background thread and is read in onPostExecute. lang
     * is "1" for Arabic and "2" for anything else, and it only decides whether a right-to-left
     * doctype prefix is added. subname holds the escaped round name that is placed in every
     * table's title row.
     */
    String title,info,lang,id_str,subname="";
    /**
     * Assigned in onCreateView and used by onPostExecute to display the finished page. The task
     * reads it only after the view exists.
     */
    WebView wv ;

    /**
     * Packs the three values into the arguments so that they come back if the framework re-creates
     * the fragment. For example, newInstance(3, 1, "Cup") later produces a URL ending
     * "&id=3&turn=1" and tables titled "Cup".
     */
    public static RankingActivityFragment newInstance(int menu_id, int sub_id, String sub_name) {
        RankingActivityFragment fragment = new RankingActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menu_id);
        args.putInt(ARG_SUB_ID, sub_id);
        args.putString(ARG_SUB_NAME, sub_name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments, escapes the name, chooses the language code, builds the URL and starts
     * the download. All of this happens before any view exists, so the task can run while the
     * layout is still being inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here. A fragment built through the no-argument
        // constructor alone, without newInstance, has no bundle to read from.
        mid = getArguments().getInt(ARG_MENU_ID);
        subid = getArguments().getInt(ARG_SUB_ID);
        subname = getArguments().getString(ARG_SUB_NAME);
        // subname is inserted into the page headings as raw HTML, so it is escaped once here; for
        // example, "&" in the name becomes "&amp;". A null name is left as it is.
        if (subname != null)
            subname = TextUtils.htmlEncode(subname);




        // The short language name from LangHelper is compared with "ar" exactly. Any other result,
        // such as "en", takes the else branch and gives "2".
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "1";
        } else {
            lang = "2";
        }
        // This must run before the task is constructed on the next statement, because the task's
        // field initializer copies QUERY_URL at construction time. With mid = 12 and subid = 3,
        // for example, the URL ends "&fun=" + Globals.getrank_URL + "&id=12&turn=3". The token
        // parameter is Globals.token immediately followed by Globals.device_id, with no separator
        // between them.
        QUERY_URL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getrank_URL+"&id="+mid+"&turn="+subid;

        // A new task object is created on every onCreate, because an AsyncTask instance can be
        // executed only once.
        taskParseJson = new AsyncTaskParseJson();

        // Started with no parameters; doInBackground ignores its varargs and uses the URL copied
        // into yourJsonStringUrl.
        taskParseJson.execute();

    }

    /**
     * Fetches the ranking JSON off the main thread, builds the HTML page in the fragment's info
     * field and loads it into wv on completion. doInBackground returns "-1" for a status other than
     * 200, "-2" when the body is not JSON, "-3" on any other exception, and "1" otherwise.
     */
    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        /**
         * Snapshot of the static URL taken when this task is constructed. Changing QUERY_URL
         * afterwards does not affect a request that has already been set up.
         */
        String yourJsonStringUrl = QUERY_URL;
        JSONArray dataJsonArr = null;


        /**
         * Nothing is prepared here. The progress bar is already made visible by onCreateView.
         */
        @Override
        protected void onPreExecute() {

        }

        /**
         * Control passes through five steps in turn: the GET request, the status check, the JSON
         * parse, the escape pass, and then the scan for group ids that chooses between the grouped
         * and the single-table layout. info is written only on this background thread. AsyncTask
         * runs onPostExecute after this method returns, so the page is complete when it is read
         * there.
         */
        @Override
        protected String doInBackground(String... arg0) {

            try {

                // A plain GET to the copied URL; the request carries no headers or body of its
                // own.
                HttpGet httpGet = new HttpGet(yourJsonStringUrl);


                // A new client is built for every run and is not reused across fragments.
                HttpClient httpclient = new DefaultHttpClient();


                // Blocks the background thread until the response arrives. An IOException from
                // here skips every later step and is turned into "-3" by the generic handler.
                HttpResponse response = httpclient.execute(httpGet);

                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Only exactly 200 continues. Every other code, including other 2xx codes such as
                // 204, returns "-1" without reading the body.
                if (statusCode == 200) {

                    HttpEntity entity = response.getEntity();
                    // UTF-8 is used only when the response declares no charset of its own. This
                    // keeps the Arabic titles readable in that case.
                    String result = EntityUtils.toString(entity, "UTF-8");

                    // The body must be a JSON object. A top-level array or plain text throws here,
                    // and this is the one call in this method that reaches the outer JSONException
                    // handler, giving "-2".
                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray dataJsonArr;
                    try{
                        // htmlEncodeValues escapes every string value before any of it is
                        // concatenated into the page. A title such as "A<B & C" is therefore shown
                        // as text ("A&lt;B &amp; C") instead of being parsed as markup. A missing
                        // or non-array "dataArray" is caught here rather than by the outer
                        // JSONException handler.
                        dataJsonArr = htmlEncodeValues(jsonObj.getJSONArray("dataArray"));
                    }catch (JSONException e) {
                        e.printStackTrace();
                        dataJsonArr = null;
                    }

                    // gid1 to gid4 are slots that record the first four distinct Group_ID values
                    // in the order they first appear. An empty slot means no id has been recorded
                    // in it yet, which is why each slot is filled only after every slot before it
                    // is taken.
                    String gid1="",gid2="",gid3="",gid4="";

                    // grouped selects the layout. When true, one table is rendered per recorded group.
                    // When false, every row is rendered in a single table headed by subname alone.
                    boolean grouped=false;

                        // This first pass only classifies ids; the rows are rendered by later
                        // passes. For example, with Group_IDs A, A, B, A, C in that order: gid1
                        // becomes A, the second A is skipped, B fills gid2 and sets grouped, the
                        // third A matches gid1 and is skipped, and C fills gid3. The result is
                        // three tables, shown in the order A, B, C.
                        for (int i = 0; i < dataJsonArr.length(); i++) {

                            JSONObject c = null;
                            try{
                                c = dataJsonArr.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                c = null;
                            }


                            // Rows without a Group_ID key never touch the slots or grouped. In the
                            // grouped layout such rows appear in no table, while the single-table
                            // layout renders them with the rest.
                            if (c.has("Group_ID")) {
                                if (gid1.isEmpty()){
                                    gid1 = c.optString("Group_ID");
                                    // a single group alone is shown as an ungrouped table
                                    continue;
                                }else if (gid2.isEmpty()){
                                    // A row that repeats an id already recorded is skipped without
                                    // setting grouped.
                                    if (c.optString("Group_ID").equals(gid1))
                                        continue;
                                    else
                                        gid2 = c.optString("Group_ID");

                                }else if (gid3.isEmpty()){
                                    if (c.optString("Group_ID").equals(gid1) || c.optString("Group_ID").equals(gid2))
                                        continue;
                                    else
                                        gid3 = c.optString("Group_ID");
                                }else if (gid4.isEmpty()){
                                    if (c.optString("Group_ID").equals(gid1) || c.optString("Group_ID").equals(gid2) || c.optString("Group_ID").equals(gid3))
                                        continue;
                                    else
                                        gid4 = c.optString("Group_ID");
                                }

                                // This line is reached only after a second distinct id has been
                                // recorded, or once all four slots are full. So grouped is true
                                // exactly when the data holds at least two distinct Group_IDs.
                                // With four slots filled no branch above matches, so a fifth
                                // distinct Group_ID is never recorded and its rows appear in no
                                // table.
                                grouped = true;

                            }


                        }

                        // Whenever grouped is true, gid1 is set, so the first block below assigns
                        // info afresh and the later blocks append to it. Both layouts therefore
                        // replace whatever info held before this run.
                        if (grouped) {

                            if (gid1.equals("")==false){
                                // The style sheet sets the Cairo font from the app's assets and
                                // colours the result header cells by class. These colour rules
                                // select only td cells inside thead, so the same classes on body
                                // cells get no colour from them. The title row spans 12 columns,
                                // matching the body row width of 1 + 2 + 1 + 4 + 3 + 1. The title
                                // is subname followed by the Arabic label for the first group.
                                // Under it, a two-row header puts four result columns and three
                                // goal columns beneath their group labels.
                                info = "<html><head><link href=\"https://fonts.googleapis.com/css?family=Cairo\" rel=\"stylesheet\"></head> \n" +
                                        "<style type=\"text/css\">@font-face {font-family: 'Cairo', sans-serif; font-size: small; src: url(\"file:///android_asset/fonts/Cairo-Regular.ttf\")} \n" +
                                        "body {font-family: 'Cairo', sans-serif; font-size: small; text-align: justify;}\n" +
                                        "\t\t{\n" +
                                        "            margin: 0;\n" +
                                        "            padding: 0;\n" +
                                        "        }\n" +
                                        "        .imgbox {\n" +
                                        "            display: grid;\n" +
                                        "            height: 100%;\n" +
                                        "        }\n" +
                                        "        .center-fit {\n" +
                                        "            max-width: 100%;\n" +
                                        "            max-height: 100vh;\n" +
                                        "            margin: auto;\n" +
                                        "        }\n" +
                                        "\t\ttable.rank-table tr td {\n" +
                                        "    padding: 5px 0;\n" +
                                        "}\n" +
                                        "table.rank-table thead td {\n" +
                                        "    border-left: 1px solid white;\n" +
                                        "    border-bottom: 1px solid white;\n" +
                                        "}\n" +
                                        "td, th {\n" +
                                        "    display: table-cell;\n" +
                                        "    vertical-align: inherit;\n" +
                                        "}\n" +
                                        "table.rank-table thead {\n" +
                                        "    background: #005844;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table {\n" +
                                        "    width: 100%;\n" +
                                        "    text-align: center;\n" +
                                        "    min-width: 100px;\n" +
                                        "\tfont-size:small;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-spacing: 0;\n" +
                                        "    border-collapse: collapse;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-collapse: collapse;\n" +
                                        "    border-spacing: 0;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    display: table;\n" +
                                        "    border-collapse: separate;\n" +
                                        "    border-spacing: 2px;\n" +
                                        "    border-color: grey;\n" +
                                        "}\n" +
                                        "\n" +
                                        "table.rank-table thead tr td.lost {\n" +
                                        "    background: red;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.win {\n" +
                                        "    background: green;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.draw {\n" +
                                        "    background: gray;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.remain {\n" +
                                        "    background: blue;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "</style>\n" +
                                        "<body>\n" +
                                        "<div dir=\"rtl\" id=\"rankdata\" class=\"active\">\n" +
                                        " <table dir=\"rtl\" class=\"rank-table\">\n" +
                                        "    <thead>\n" +
                                            "\n" +
                                        "<tr>\n" +
                                        "    <td colspan=\"12\">"+subname+" - المجموعة الأولى</td>\n" +
                                        "</tr>" +
                                        "    <tr>\n" +
                                        "        <td rowspan=\"2\"></td>\n" +
                                        "        <td rowspan=\"2\" colspan=\"2\"> الترتيب</td>\n" +
                                        "        <td rowspan=\"2\">لعب</td>\n" +
                                        "        <td colspan=\"4\"> النتيجة</td>\n" +
                                        "        <td colspan=\"3\">الأهداف</td>\n" +
                                        "        <td rowspan=\"2\">مجموع النقاط</td>\n" +
                                        "    </tr>\n" +
                                        "    <tr>\n" +
                                        "\n" +
                                        "        <td class=\"win\">فوز</td>\n" +
                                        "        <td class=\"draw\">تعادل</td>\n" +
                                        "        <td class=\"lost\">هزيمة</td>\n" +
                                        "        <td class=\"remain\">انسحاب</td>\n" +
                                        "        <td> له</td>\n" +
                                        "        <td> عليه</td>\n" +
                                        "        <td> الفارق</td>\n" +
                                        "</tr>\n" +
                                        "</thead> <tbody>";

                                // Each group makes a full pass over the array. With four groups
                                // the array is read five times in all, including the classifying
                                // pass.
                                for (int i = 0; i < dataJsonArr.length(); i++) {
                                    JSONObject c = null;
                                    try{
                                        c = dataJsonArr.getJSONObject(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        c = null;
                                    }

                                    // Rows are written in array order, not sorted by Serial or
                                    // points, so the server's order is the order shown.
                                    if (c.has("Group_ID") && c.optString("Group_ID").equals(gid1)) {

                                        // Every cell value except tp starts as "", so a key
                                        // missing from a row renders as an empty cell. tp is left
                                        // unset here and gets its value from one of the two
                                        // branches of its own if.
                                        String s="",t="",c2="",w="",d="",l="",wd="",wp="",lp="",df="",tp;

                                        // Lookups use exact, case-sensitive key names, and the
                                        // server's keys mix cases ("Lost" and "LostP" next to
                                        // "draw" and "winned"). Changing any of these strings
                                        // makes that column silently empty.
                                        if (c.has("Serial"))

                                            s = c.optString("Serial");

                                        // ar_title is the only title key read, for every language;
                                        // lang does not select a different title.
                                        if (c.has("ar_title"))
                                            t = c.optString("ar_title");

                                        if (c.has("Total"))
                                            c2 = c.optString("Total");

                                        if (c.has("winned"))
                                            w = c.optString("winned");

                                        if (c.has("draw"))
                                            d = c.optString("draw");

                                        if (c.has("Lost"))
                                            l = c.optString("Lost");

                                        if (c.has("Withdrawal"))
                                            wd = c.optString("Withdrawal");

                                        if (c.has("winnedP"))
                                            wp = c.optString("winnedP");

                                        if (c.has("LostP"))
                                            lp = c.optString("LostP");

                                        if (c.has("diff"))
                                            df = c.optString("diff");

                                        if (c.has("totalP"))
                                            tp = c.optString("totalP");
                                        else
                                            tp="";

                                        // Twelve cells are written in this order: Serial; ar_title
                                        // across two columns; Total; the four result counts
                                        // (winned, draw, Lost, Withdrawal); the three goal values
                                        // (winnedP, LostP, diff); and finally totalP. This order
                                        // must match the two header rows written above.
                                        info += "<tr>\n" +
                                                "            <td>"+s+"</td>\n" +
                                                "            <td colspan=\"2\">"+t+"</td>\n" +
                                                "            <td>"+c2+"</td>\n" +
                                                "            <td class=\"win\">"+w+"</td>\n" +
                                                "            <td class=\"draw\">"+d+"</td>\n" +
                                                "            <td class=\"lost\">"+l+"</td>\n" +
                                                "            <td class=\"remain\">"+wd+"</td>\n" +
                                                "            <td>\n" +
                                                "                "+wp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+lp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+df+"\n" +
                                                "            </td>\n" +
                                                "            <td>"+tp+"</td>\n" +
                                                "        </tr>";

                                    }
                                }

                                // Closes this group's table and adds two line breaks, which
                                // separate it from the next group's block when one follows.
                                info += "</tbody>\n" +
                                        "</table>\n" +
                                        "</div>\n" +
                                        " </div></br>\n" +
                                        "</br>\n";

                            }

                            // Set only when at least two distinct ids exist. This block mirrors
                            // the first group's block with the second-group label and appends to
                            // info instead of assigning it.
                            if (gid2.equals("")==false){
                                info += "<html><head><link href=\"https://fonts.googleapis.com/css?family=Cairo\" rel=\"stylesheet\"></head> \n" +
                                        "<style type=\"text/css\">@font-face {font-family: 'Cairo', sans-serif; font-size: small; src: url(\"file:///android_asset/fonts/Cairo-Regular.ttf\")} \n" +
                                        "body {font-family: 'Cairo', sans-serif; font-size: small; text-align: justify;}\n" +
                                        "\t\t{\n" +
                                        "            margin: 0;\n" +
                                        "            padding: 0;\n" +
                                        "        }\n" +
                                        "        .imgbox {\n" +
                                        "            display: grid;\n" +
                                        "            height: 100%;\n" +
                                        "        }\n" +
                                        "        .center-fit {\n" +
                                        "            max-width: 100%;\n" +
                                        "            max-height: 100vh;\n" +
                                        "            margin: auto;\n" +
                                        "        }\n" +
                                        "\t\ttable.rank-table tr td {\n" +
                                        "    padding: 5px 0;\n" +
                                        "}\n" +
                                        "table.rank-table thead td {\n" +
                                        "    border-left: 1px solid white;\n" +
                                        "    border-bottom: 1px solid white;\n" +
                                        "}\n" +
                                        "td, th {\n" +
                                        "    display: table-cell;\n" +
                                        "    vertical-align: inherit;\n" +
                                        "}\n" +
                                        "table.rank-table thead {\n" +
                                        "    background: #005844;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table {\n" +
                                        "    width: 100%;\n" +
                                        "    text-align: center;\n" +
                                        "    min-width: 100px;\n" +
                                        "\tfont-size:small;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-spacing: 0;\n" +
                                        "    border-collapse: collapse;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-collapse: collapse;\n" +
                                        "    border-spacing: 0;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    display: table;\n" +
                                        "    border-collapse: separate;\n" +
                                        "    border-spacing: 2px;\n" +
                                        "    border-color: grey;\n" +
                                        "}\n" +
                                        "\n" +
                                        "table.rank-table thead tr td.lost {\n" +
                                        "    background: red;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.win {\n" +
                                        "    background: green;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.draw {\n" +
                                        "    background: gray;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.remain {\n" +
                                        "    background: blue;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "</style>\n" +
                                        "<body>\n" +
                                        "<div dir=\"rtl\" id=\"rankdata\" class=\"active\">\n" +
                                        " <table dir=\"rtl\" class=\"rank-table\">\n" +
                                        "    <thead>\n" +                                        "\n" +
                                        "<tr>\n" +
                                        "    <td colspan=\"12\">"+subname+" - المجموعة الثانية</td>\n" +
                                        "</tr>" +
                                        "    <tr>\n" +
                                        "        <td rowspan=\"2\"></td>\n" +
                                        "        <td rowspan=\"2\" colspan=\"2\"> الترتيب</td>\n" +
                                        "        <td rowspan=\"2\">لعب</td>\n" +
                                        "        <td colspan=\"4\"> النتيجة</td>\n" +
                                        "        <td colspan=\"3\">الأهداف</td>\n" +
                                        "        <td rowspan=\"2\">مجموع النقاط</td>\n" +
                                        "    </tr>\n" +
                                        "    <tr>\n" +
                                        "\n" +
                                        "        <td class=\"win\">فوز</td>\n" +
                                        "        <td class=\"draw\">تعادل</td>\n" +
                                        "        <td class=\"lost\">هزيمة</td>\n" +
                                        "        <td class=\"remain\">انسحاب</td>\n" +
                                        "        <td> له</td>\n" +
                                        "        <td> عليه</td>\n" +
                                        "        <td> الفارق</td>\n" +
                                        "</tr>\n" +
                                        "</thead> <tbody>";

                                // Declared outside the loop. Every field is assigned in both
                                // branches of its if for each matching row, so no value from an
                                // earlier row can reach a later one.
                                String s,t,c2,w,d,l,wd,wp,lp,df,tp;
                                for (int i = 0; i < dataJsonArr.length(); i++) {
                                    JSONObject c = null;
                                    try{
                                        c = dataJsonArr.getJSONObject(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        c = null;
                                    }

                                    // Selects only the rows recorded under the second id. Rows of
                                    // the first, third and fourth groups were written by their own
                                    // passes.
                                    if (c.has("Group_ID") &&  c.optString("Group_ID").equals(gid2)) {

                                        if (c.has("Serial"))
                                            s = c.optString("Serial");
                                        else
                                            s = "";

                                        if (c.has("ar_title"))
                                            t = c.optString("ar_title");
                                        else
                                            t = "";

                                        if (c.has("Total"))
                                            c2 = c.optString("Total");
                                        else
                                            c2 = "";

                                        if (c.has("winned"))
                                            w = c.optString("winned");
                                        else
                                            w = "";

                                        if (c.has("draw"))
                                            d = c.optString("draw");
                                        else
                                            d = "";

                                        if (c.has("Lost"))
                                            l = c.optString("Lost");
                                        else
                                            l = "";

                                        if (c.has("Withdrawal"))
                                            wd = c.optString("Withdrawal");
                                        else
                                            wd = "";

                                        if (c.has("winnedP"))
                                            wp = c.optString("winnedP");
                                        else
                                            wp = "";

                                        if (c.has("LostP"))
                                            lp = c.optString("LostP");
                                        else
                                            lp = "";

                                        if (c.has("diff"))
                                            df = c.optString("diff");
                                        else
                                            df = "";

                                        if (c.has("totalP"))
                                            tp = c.optString("totalP");
                                        else
                                            tp = "";

                                        // Same twelve-cell layout as the first group's rows, so
                                        // the columns line up with this table's header.
                                        info += "<tr>\n" +
                                                "            <td>"+s+"</td>\n" +
                                                "            <td colspan=\"2\">"+t+"</td>\n" +
                                                "            <td>"+c2+"</td>\n" +
                                                "            <td class=\"win\">"+w+"</td>\n" +
                                                "            <td class=\"draw\">"+d+"</td>\n" +
                                                "            <td class=\"lost\">"+l+"</td>\n" +
                                                "            <td class=\"remain\">"+wd+"</td>\n" +
                                                "            <td>\n" +
                                                "                "+wp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+lp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+df+"\n" +
                                                "            </td>\n" +
                                                "            <td>"+tp+"</td>\n" +
                                                "        </tr>";




                                    }
                                }

                                // Closes the second table and adds the same two breaks that
                                // separate it from any following group.
                                info += "</tbody>\n" +
                                        "</table>\n" +
                                        "</div>\n" +
                                        " </div></br>\n" +
                                        "</br>\n";


                            }


                            // Present only when a third distinct id appeared after the first two.
                            // The heading carries the Arabic label for the third group.
                            if (gid3.equals("")==false){
                                info += "<html><head><link href=\"https://fonts.googleapis.com/css?family=Cairo\" rel=\"stylesheet\"></head> \n" +
                                        "<style type=\"text/css\">@font-face {font-family: 'Cairo', sans-serif; font-size: small; src: url(\"file:///android_asset/fonts/Cairo-Regular.ttf\")} \n" +
                                        "body {font-family: 'Cairo', sans-serif; font-size: small; text-align: justify;}\n" +
                                        "\t\t{\n" +
                                        "            margin: 0;\n" +
                                        "            padding: 0;\n" +
                                        "        }\n" +
                                        "        .imgbox {\n" +
                                        "            display: grid;\n" +
                                        "            height: 100%;\n" +
                                        "        }\n" +
                                        "        .center-fit {\n" +
                                        "            max-width: 100%;\n" +
                                        "            max-height: 100vh;\n" +
                                        "            margin: auto;\n" +
                                        "        }\n" +
                                        "\t\ttable.rank-table tr td {\n" +
                                        "    padding: 5px 0;\n" +
                                        "}\n" +
                                        "table.rank-table thead td {\n" +
                                        "    border-left: 1px solid white;\n" +
                                        "    border-bottom: 1px solid white;\n" +
                                        "}\n" +
                                        "td, th {\n" +
                                        "    display: table-cell;\n" +
                                        "    vertical-align: inherit;\n" +
                                        "}\n" +
                                        "table.rank-table thead {\n" +
                                        "    background: #005844;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table {\n" +
                                        "    width: 100%;\n" +
                                        "    text-align: center;\n" +
                                        "    min-width: 100px;\n" +
                                        "\tfont-size:small;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-spacing: 0;\n" +
                                        "    border-collapse: collapse;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-collapse: collapse;\n" +
                                        "    border-spacing: 0;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    display: table;\n" +
                                        "    border-collapse: separate;\n" +
                                        "    border-spacing: 2px;\n" +
                                        "    border-color: grey;\n" +
                                        "}\n" +
                                        "\n" +
                                        "table.rank-table thead tr td.lost {\n" +
                                        "    background: red;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.win {\n" +
                                        "    background: green;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.draw {\n" +
                                        "    background: gray;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.remain {\n" +
                                        "    background: blue;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "</style>\n" +
                                        "<body>\n" +
                                        "<div dir=\"rtl\" id=\"rankdata\" class=\"active\">\n" +
                                        " <table dir=\"rtl\" class=\"rank-table\">\n" +
                                        "    <thead>\n" +                                        "\n" +
                                        "<tr>\n" +
                                        "    <td colspan=\"12\">"+subname+" - المجموعة الثالثة</td>\n" +
                                        "</tr>" +
                                        "    <tr>\n" +
                                        "        <td rowspan=\"2\"></td>\n" +
                                        "        <td rowspan=\"2\" colspan=\"2\"> الترتيب</td>\n" +
                                        "        <td rowspan=\"2\">لعب</td>\n" +
                                        "        <td colspan=\"4\"> النتيجة</td>\n" +
                                        "        <td colspan=\"3\">الأهداف</td>\n" +
                                        "        <td rowspan=\"2\">مجموع النقاط</td>\n" +
                                        "    </tr>\n" +
                                        "    <tr>\n" +
                                        "\n" +
                                        "        <td class=\"win\">فوز</td>\n" +
                                        "        <td class=\"draw\">تعادل</td>\n" +
                                        "        <td class=\"lost\">هزيمة</td>\n" +
                                        "        <td class=\"remain\">انسحاب</td>\n" +
                                        "        <td> له</td>\n" +
                                        "        <td> عليه</td>\n" +
                                        "        <td> الفارق</td>\n" +
                                        "</tr>\n" +
                                        "</thead> <tbody>";

                                // Same scheme as the second group: declared once and fully
                                // reassigned for each matching row.
                                String s,t,c2,w,d,l,wd,wp,lp,df,tp;
                                for (int i = 0; i < dataJsonArr.length(); i++) {
                                    JSONObject c = null;
                                    try{
                                        c = dataJsonArr.getJSONObject(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        c = null;
                                    }

                                    // Rows outside the third group are skipped, so a row is
                                    // written once, into the table of its own id.
                                    if (c.has("Group_ID") &&  c.optString("Group_ID").equals(gid3)) {

                                        if (c.has("Serial"))
                                            s = c.optString("Serial");
                                        else
                                            s = "";

                                        if (c.has("ar_title"))
                                            t = c.optString("ar_title");
                                        else
                                            t = "";

                                        if (c.has("Total"))
                                            c2 = c.optString("Total");
                                        else
                                            c2 = "";

                                        if (c.has("winned"))
                                            w = c.optString("winned");
                                        else
                                            w = "";

                                        if (c.has("draw"))
                                            d = c.optString("draw");
                                        else
                                            d = "";

                                        if (c.has("Lost"))
                                            l = c.optString("Lost");
                                        else
                                            l = "";

                                        if (c.has("Withdrawal"))
                                            wd = c.optString("Withdrawal");
                                        else
                                            wd = "";

                                        if (c.has("winnedP"))
                                            wp = c.optString("winnedP");
                                        else
                                            wp = "";

                                        if (c.has("LostP"))
                                            lp = c.optString("LostP");
                                        else
                                            lp = "";

                                        if (c.has("diff"))
                                            df = c.optString("diff");
                                        else
                                            df = "";

                                        if (c.has("totalP"))
                                            tp = c.optString("totalP");
                                        else
                                            tp = "";

                                        // Writes the row in the same twelve-column order as the
                                        // header.
                                        info += "<tr>\n" +
                                                "            <td>"+s+"</td>\n" +
                                                "            <td colspan=\"2\">"+t+"</td>\n" +
                                                "            <td>"+c2+"</td>\n" +
                                                "            <td class=\"win\">"+w+"</td>\n" +
                                                "            <td class=\"draw\">"+d+"</td>\n" +
                                                "            <td class=\"lost\">"+l+"</td>\n" +
                                                "            <td class=\"remain\">"+wd+"</td>\n" +
                                                "            <td>\n" +
                                                "                "+wp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+lp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+df+"\n" +
                                                "            </td>\n" +
                                                "            <td>"+tp+"</td>\n" +
                                                "        </tr>";




                                    }
                                }

                                // Closes the third table, with the break spacing used after each
                                // grouped table.
                                info += "</tbody>\n" +
                                        "</table>\n" +
                                        "</div>\n" +
                                        " </div></br>\n" +
                                        "</br>\n";


                            }


                            // The last slot. Rows with a fifth or later distinct id are never
                            // given a table of their own.
                            if (gid4.equals("")==false){
                                info += "<html><head><link href=\"https://fonts.googleapis.com/css?family=Cairo\" rel=\"stylesheet\"></head> \n" +
                                        "<style type=\"text/css\">@font-face {font-family: 'Cairo', sans-serif; font-size: small; src: url(\"file:///android_asset/fonts/Cairo-Regular.ttf\")} \n" +
                                        "body {font-family: 'Cairo', sans-serif; font-size: small; text-align: justify;}\n" +
                                        "\t\t{\n" +
                                        "            margin: 0;\n" +
                                        "            padding: 0;\n" +
                                        "        }\n" +
                                        "        .imgbox {\n" +
                                        "            display: grid;\n" +
                                        "            height: 100%;\n" +
                                        "        }\n" +
                                        "        .center-fit {\n" +
                                        "            max-width: 100%;\n" +
                                        "            max-height: 100vh;\n" +
                                        "            margin: auto;\n" +
                                        "        }\n" +
                                        "\t\ttable.rank-table tr td {\n" +
                                        "    padding: 5px 0;\n" +
                                        "}\n" +
                                        "table.rank-table thead td {\n" +
                                        "    border-left: 1px solid white;\n" +
                                        "    border-bottom: 1px solid white;\n" +
                                        "}\n" +
                                        "td, th {\n" +
                                        "    display: table-cell;\n" +
                                        "    vertical-align: inherit;\n" +
                                        "}\n" +
                                        "table.rank-table thead {\n" +
                                        "    background: #005844;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table {\n" +
                                        "    width: 100%;\n" +
                                        "    text-align: center;\n" +
                                        "    min-width: 100px;\n" +
                                        "\tfont-size:small;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-spacing: 0;\n" +
                                        "    border-collapse: collapse;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    border-collapse: collapse;\n" +
                                        "    border-spacing: 0;\n" +
                                        "}\n" +
                                        "table {\n" +
                                        "    display: table;\n" +
                                        "    border-collapse: separate;\n" +
                                        "    border-spacing: 2px;\n" +
                                        "    border-color: grey;\n" +
                                        "}\n" +
                                        "\n" +
                                        "table.rank-table thead tr td.lost {\n" +
                                        "    background: red;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.win {\n" +
                                        "    background: green;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.draw {\n" +
                                        "    background: gray;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "table.rank-table thead tr td.remain {\n" +
                                        "    background: blue;\n" +
                                        "    color: white;\n" +
                                        "}\n" +
                                        "</style>\n" +
                                        "<body>\n" +
                                        "<div dir=\"rtl\" id=\"rankdata\" class=\"active\">\n" +
                                        " <table dir=\"rtl\" class=\"rank-table\">\n" +
                                        "    <thead>\n" +                                        "\n" +
                                        "<tr>\n" +
                                        "    <td colspan=\"12\">"+subname+" - المجموعة الرابعة</td>\n" +
                                        "</tr>" +
                                        "    <tr>\n" +
                                        "        <td rowspan=\"2\"></td>\n" +
                                        "        <td rowspan=\"2\" colspan=\"2\"> الترتيب</td>\n" +
                                        "        <td rowspan=\"2\">لعب</td>\n" +
                                        "        <td colspan=\"4\"> النتيجة</td>\n" +
                                        "        <td colspan=\"3\">الأهداف</td>\n" +
                                        "        <td rowspan=\"2\">مجموع النقاط</td>\n" +
                                        "    </tr>\n" +
                                        "    <tr>\n" +
                                        "\n" +
                                        "        <td class=\"win\">فوز</td>\n" +
                                        "        <td class=\"draw\">تعادل</td>\n" +
                                        "        <td class=\"lost\">هزيمة</td>\n" +
                                        "        <td class=\"remain\">انسحاب</td>\n" +
                                        "        <td> له</td>\n" +
                                        "        <td> عليه</td>\n" +
                                        "        <td> الفارق</td>\n" +
                                        "</tr>\n" +
                                        "</thead> <tbody>";

                                // Declared once and fully reassigned for each row matched below.
                                String s,t,c2,w,d,l,wd,wp,lp,df,tp;
                                for (int i = 0; i < dataJsonArr.length(); i++) {
                                    JSONObject c = null;
                                    try{
                                        c = dataJsonArr.getJSONObject(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        c = null;
                                    }

                                    // Keeps only the rows whose id equals gid4.
                                    if (c.has("Group_ID") &&  c.optString("Group_ID").equals(gid4)) {

                                        if (c.has("Serial"))
                                            s = c.optString("Serial");
                                        else
                                            s = "";

                                        if (c.has("ar_title"))
                                            t = c.optString("ar_title");
                                        else
                                            t = "";

                                        if (c.has("Total"))
                                            c2 = c.optString("Total");
                                        else
                                            c2 = "";

                                        if (c.has("winned"))
                                            w = c.optString("winned");
                                        else
                                            w = "";

                                        if (c.has("draw"))
                                            d = c.optString("draw");
                                        else
                                            d = "";

                                        if (c.has("Lost"))
                                            l = c.optString("Lost");
                                        else
                                            l = "";

                                        if (c.has("Withdrawal"))
                                            wd = c.optString("Withdrawal");
                                        else
                                            wd = "";

                                        if (c.has("winnedP"))
                                            wp = c.optString("winnedP");
                                        else
                                            wp = "";

                                        if (c.has("LostP"))
                                            lp = c.optString("LostP");
                                        else
                                            lp = "";

                                        if (c.has("diff"))
                                            df = c.optString("diff");
                                        else
                                            df = "";

                                        if (c.has("totalP"))
                                            tp = c.optString("totalP");
                                        else
                                            tp = "";

                                        // The same cell order as the other tables, so all tables
                                        // share one column layout.
                                        info += "<tr>\n" +
                                                "            <td>"+s+"</td>\n" +
                                                "            <td colspan=\"2\">"+t+"</td>\n" +
                                                "            <td>"+c2+"</td>\n" +
                                                "            <td class=\"win\">"+w+"</td>\n" +
                                                "            <td class=\"draw\">"+d+"</td>\n" +
                                                "            <td class=\"lost\">"+l+"</td>\n" +
                                                "            <td class=\"remain\">"+wd+"</td>\n" +
                                                "            <td>\n" +
                                                "                "+wp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+lp+"\n" +
                                                "            </td>\n" +
                                                "            <td>\n" +
                                                "                "+df+"\n" +
                                                "            </td>\n" +
                                                "            <td>"+tp+"</td>\n" +
                                                "        </tr>";




                                    }
                                }

                                // Closes the fourth table and adds trailing breaks, the same as
                                // the other grouped tables.
                                info += "</tbody>\n" +
                                        "</table>\n" +
                                        "</div>\n" +
                                        " </div></br>\n" +
                                        "</br>\n";


                            }

                        } else {
                            // Used when the array has no Group_ID at all or only one distinct
                            // value. The page has the same styles and header, but the title row
                            // holds subname alone, with no group label.
                            info = "<html><head><link href=\"https://fonts.googleapis.com/css?family=Cairo\" rel=\"stylesheet\"></head> \n" +
                                    "<style type=\"text/css\">@font-face {font-family: 'Cairo', sans-serif; font-size: small; src: url(\"file:///android_asset/fonts/Cairo-Regular.ttf\")} \n" +
                                    "body {font-family: 'Cairo', sans-serif; font-size: small; text-align: justify;}\n" +
                                    "\t\t{\n" +
                                    "            margin: 0;\n" +
                                    "            padding: 0;\n" +
                                    "        }\n" +
                                    "        .imgbox {\n" +
                                    "            display: grid;\n" +
                                    "            height: 100%;\n" +
                                    "        }\n" +
                                    "        .center-fit {\n" +
                                    "            max-width: 100%;\n" +
                                    "            max-height: 100vh;\n" +
                                    "            margin: auto;\n" +
                                    "        }\n" +
                                    "\t\ttable.rank-table tr td {\n" +
                                    "    padding: 5px 0;\n" +
                                    "}\n" +
                                    "table.rank-table thead td {\n" +
                                    "    border-left: 1px solid white;\n" +
                                    "    border-bottom: 1px solid white;\n" +
                                    "}\n" +
                                    "td, th {\n" +
                                    "    display: table-cell;\n" +
                                    "    vertical-align: inherit;\n" +
                                    "}\n" +
                                    "table.rank-table thead {\n" +
                                    "    background: #005844;\n" +
                                    "    color: white;\n" +
                                    "}\n" +
                                    "table.rank-table {\n" +
                                    "    width: 100%;\n" +
                                    "    text-align: center;\n" +
                                    "    min-width: 100px;\n" +
                                    "\tfont-size:small;\n" +
                                    "}\n" +
                                    "table {\n" +
                                    "    border-spacing: 0;\n" +
                                    "    border-collapse: collapse;\n" +
                                    "}\n" +
                                    "table {\n" +
                                    "    border-collapse: collapse;\n" +
                                    "    border-spacing: 0;\n" +
                                    "}\n" +
                                    "table {\n" +
                                    "    display: table;\n" +
                                    "    border-collapse: separate;\n" +
                                    "    border-spacing: 2px;\n" +
                                    "    border-color: grey;\n" +
                                    "}\n" +
                                    "\n" +
                                    "table.rank-table thead tr td.lost {\n" +
                                    "    background: red;\n" +
                                    "    color: white;\n" +
                                    "}\n" +
                                    "table.rank-table thead tr td.win {\n" +
                                    "    background: green;\n" +
                                    "    color: white;\n" +
                                    "}\n" +
                                    "table.rank-table thead tr td.draw {\n" +
                                    "    background: gray;\n" +
                                    "    color: white;\n" +
                                    "}\n" +
                                    "table.rank-table thead tr td.remain {\n" +
                                    "    background: blue;\n" +
                                    "    color: white;\n" +
                                    "}\n" +
                                    "</style>\n" +
                                    "<body>\n" +
                                    "<div dir=\"rtl\" id=\"rankdata\" class=\"active\">\n" +
                                    " <table dir=\"rtl\" class=\"rank-table\">\n" +
                                    "    <thead>\n" +
                                        "\n" +
                                    "<tr>\n" +
                                    "    <td colspan=\"12\">"+subname+"</td>\n" +
                                    "</tr>" +
                                    "    <tr>\n" +
                                    "        <td rowspan=\"2\"></td>\n" +
                                    "        <td rowspan=\"2\" colspan=\"2\"> الترتيب</td>\n" +
                                    "        <td rowspan=\"2\">لعب</td>\n" +
                                    "        <td colspan=\"4\"> النتيجة</td>\n" +
                                    "        <td colspan=\"3\">الأهداف</td>\n" +
                                    "        <td rowspan=\"2\">مجموع النقاط</td>\n" +
                                    "    </tr>\n" +
                                    "    <tr>\n" +
                                    "\n" +
                                    "        <td class=\"win\">فوز</td>\n" +
                                    "        <td class=\"draw\">تعادل</td>\n" +
                                    "        <td class=\"lost\">هزيمة</td>\n" +
                                    "        <td class=\"remain\">انسحاب</td>\n" +
                                    "        <td> له</td>\n" +
                                    "        <td> عليه</td>\n" +
                                    "        <td> الفارق</td>\n" +
                                    "</tr>\n" +
                                    "</thead> <tbody>";

                            // Declared outside the loop and reassigned for each element before it
                            // is read.
                            JSONObject c;
                            String s,t,c2,w,d,l,wd,wp,lp,df,tp;
                            // Every element is rendered, whatever its Group_ID, including elements
                            // with no Group_ID key.
                            for (int i = 0; i < dataJsonArr.length(); i++) {
                                 c = null;
                                try{
                                    c = dataJsonArr.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    c = null;
                                }

                                    // All eleven values are reset for each row. This is needed
                                    // because they are declared outside the loop, so a key missing
                                    // from this row renders as an empty cell instead of keeping
                                    // the previous row's value.
                                    s = "";
                                    t = "";
                                    c2 = "";
                                    w = "";
                                    d = "";
                                    l = "";
                                    wp = "";
                                    wd = "";
                                    lp = "";
                                    df = "";
                                    tp = "";

                                    // Each key is read only if present, and every value has
                                    // already been HTML-escaped by htmlEncodeValues before it
                                    // reaches the page.
                                    if (c.has("Serial"))
                                        s = c.optString("Serial");

                                    if (c.has("ar_title"))
                                        t = c.optString("ar_title");

                                    if (c.has("Total"))
                                        c2 = c.optString("Total");

                                    if (c.has("winned"))
                                        w = c.optString("winned");

                                    if (c.has("draw"))
                                        d = c.optString("draw");

                                    if (c.has("Lost"))
                                        l = c.optString("Lost");

                                    if (c.has("Withdrawal"))
                                        wd = c.optString("Withdrawal");

                                    if (c.has("winnedP"))
                                        wp = c.optString("winnedP");

                                    if (c.has("LostP"))
                                        lp = c.optString("LostP");

                                    if (c.has("diff"))
                                        df = c.optString("diff");

                                    if (c.has("totalP"))
                                        tp = c.optString("totalP");

                                // Appends one twelve-cell row in the same column order as the two
                                // header rows.
                                info += "<tr>\n" +
                                        "            <td>"+s+"</td>\n" +
                                        "            <td colspan=\"2\">"+t+"</td>\n" +
                                        "            <td>"+c2+"</td>\n" +
                                        "            <td class=\"win\">"+w+"</td>\n" +
                                        "            <td class=\"draw\">"+d+"</td>\n" +
                                        "            <td class=\"lost\">"+l+"</td>\n" +
                                        "            <td class=\"remain\">"+wd+"</td>\n" +
                                        "            <td>\n" +
                                        "                "+wp+"\n" +
                                        "            </td>\n" +
                                        "            <td>\n" +
                                        "                "+lp+"\n" +
                                        "            </td>\n" +
                                        "            <td>\n" +
                                        "                "+df+"\n" +
                                        "            </td>\n" +
                                        "            <td>"+tp+"</td>\n" +
                                        "        </tr>";




                                }

                                // Closes the single table. No trailing breaks are added, because
                                // no further table follows.
                                info += "</tbody>\n" +
                                        "</table>\n" +
                                        "</div>\n" +
                                        " </div>";

                            }



                } else return "-1";
                } catch (JSONException e) {
                    // Reached only when the response body is not a JSON object, because the other
                    // JSON calls in the method catch their own JSONException.
                    return "-2";
                } catch (Exception e) {
                    // Covers network failures from execute and from reading the body, and any
                    // runtime exception raised while the page is built.
                    return "-3";
                }

                // Reached only after one of the two layouts has finished writing info.
                return "1";
            }

            /**
             * Runs on the main thread after doInBackground returns and uses the view fields set in
             * onCreateView.
             */
            @Override
            protected void onPostExecute(String result) {

                // Hidden before the switch, so every result code removes the progress bar,
                // including the failure codes.
                mProgress.setVisibility(View.INVISIBLE);
                switch (result) {

                    case "1":

                        // Only when lang is "1" is a doctype and a right-to-left Arabic html
                        // element placed in front of the page. Other languages load info
                        // unchanged; the tables still carry dir="rtl" themselves either way.
                        if (lang.equals("1"))
                            info = "<!DOCTYPE html>\n" +
                                    "<html dir=\"rtl\" lang=\"ar\">\n" + info;

                        // Passing null as the base URL and as the history URL is acceptable here,
                        // because the only local resource, the font, is referenced by an absolute
                        // asset URL.
                        wv.loadDataWithBaseURL(null, info, "text/html", "UTF-8",null);

                        break;
                    // None of the failure codes shows a message; the WebView simply stays empty
                    // once the progress bar is hidden.
                    case "-1":
                        break;
                    case "-2":
                        break;

                    case "-3":
                        break;


                }
            }



        }

    /**
     * Returns a new array and leaves the input untouched. For each element that is an object,
     * string, object and array values are HTML-escaped, while numbers, booleans and other values
     * are copied as they are. Only the first level of each object is visited, so nested content is
     * escaped as a whole once it has been turned into text.
     */
    private static JSONArray htmlEncodeValues(JSONArray arr) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < arr.length(); i++) {
            Object item = arr.get(i);
            // Each object is rebuilt key by key into a new JSONObject, so the source object passed
            // in is never changed.
            if (item instanceof JSONObject) {
                JSONObject src = (JSONObject) item;
                JSONObject dst = new JSONObject();
                Iterator<String> keys = src.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // get never returns null for a key produced by keys(), so each value is either
                    // escaped or copied.
                    Object value = src.get(key);
                    // Nested objects and arrays are turned into their JSON text before escaping,
                    // so a later optString on that key yields escaped text, not structure. For
                    // example, {"a":1} becomes the string {&quot;a&quot;:1}.
                    if (value instanceof String || value instanceof JSONObject || value instanceof JSONArray)
                        dst.put(key, TextUtils.htmlEncode(value.toString()));
                    else
                        dst.put(key, value);
                }
                // Appending in loop order keeps index i of the output at the same position as
                // index i of the input.
                out.put(dst);
            } else {
                // Elements that are not objects are passed through unchanged, so the array length
                // and element positions stay the same.
                out.put(item);
            }
        }
        return out;
    }

    /**
     * The framework calls this constructor when it re-creates the fragment, and the values come
     * back through the arguments bundle set by newInstance.
     */
    public RankingActivityFragment() {
       // Required empty public constructor
    }


    /**
     * Inflates the layout, configures the WebView and shows the progress bar, which stays visible
     * until onPostExecute hides it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.ranking_fragment_layout , container, false);


        // Stored in the wv field so that onPostExecute can load the page once the task finishes.
        wv = (WebView) v.findViewById(R.id.webView);
        // JavaScript is switched on for this WebView, although the generated page itself contains
        // no script.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setBackgroundResource(R.color.white);
        // Returning true after loadUrl keeps any followed link inside this same WebView instead of
        // handing it to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


        });

        // The bar is shown as soon as the view exists, because the download was already started in
        // onCreate.
        mProgress = (ProgressBar) v.findViewById(R.id.progress_bar);
        mProgress.setVisibility(View.VISIBLE);
        return v;
    }

    /**
     * Runs when the fragment is destroyed, which can happen while the download is still in
     * progress.
     */
    @Override
    public void onDestroy() {
        // Only a task that has not finished is passed to LangHelper.clearAsyncTask; a finished
        // task is left alone. This happens before the superclass teardown.
        if(taskParseJson != null && taskParseJson.getStatus() != AsyncTask.Status.FINISHED)
            LangHelper.clearAsyncTask(taskParseJson);
        super.onDestroy();
    }



}
