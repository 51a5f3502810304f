/*
 * Shows one page's HTML, fetched by page id, in a WebView. onCreate sets the layout, reads the id
 * from the "menu_id" string extra, chooses "ar" or "en" and starts background fetches. For Arabic
 * it also forces a right-to-left layout where the platform supports it. Each fetch reads
 * page_info.info from the JSON, and onPostExecute loads that HTML into the WebView.
 */
package com.group.nerva.uaehandball.Competitions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.JsonParser;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsActivity extends Activity {

    String info,title,id_str,lang;
    private static final String ARG_MENU_ID = "menu_id";
    private ProgressBar mProgress;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        // setLayoutDirection exists from API 17, so the runtime check is needed. @TargetApi only
        // silences lint and does not guard the call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    private int menuId;
    WebView wv;

    private static final String QUERY_URL = "http://portal-two.example/page_json.php";
    private AsyncTaskParseJson taskParseJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_fragment);


        // The app's theme has no framework action bar, so getActionBar() is null under it.
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);

        wv = (WebView) findViewById(R.id.webView);
        wv.setBackgroundColor(Color.TRANSPARENT);

        mProgress = (ProgressBar) findViewById(R.id.progress_bar);

        Bundle extras = getIntent().getExtras();
        // getExtras() is null for an intent without extras, and a missing or non-numeric value
        // makes parseInt throw. Callers must therefore send the id as a numeric string.
        String value1 = extras.getString("menu_id");

        // the page id comes from the extra
        menuId = Integer.parseInt(value1);


        String lang_short_name = LangHelper.getLangShortName(getBaseContext());
        if (lang_short_name.equals("ar")){
            lang = "ar";
            try {
                // A failure while forcing right-to-left is logged and the page still loads.
                forceRTLIfSupported();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
            lang = "en";

        new AsyncTaskParseJson().execute();

        taskParseJson = new AsyncTaskParseJson();
        taskParseJson.execute();
    }

    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        /**
         * This initializer runs when the task is constructed, so it captures lang and menuId as
         * they are at that moment; both are set before the tasks are made. For example, "en" and
         * 12 give the query "?lang=en&mid=26&id=12".
         */
        String yourJsonStringUrl = QUERY_URL + "?lang=" + lang + "&mid=26&id="+ menuId;

        @Override
        protected void onPreExecute() {
        }

        JSONArray dataJsonArr = null;

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // instantiate our json parser
                JsonParser jParser = new JsonParser();

                // get json string from url
                JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);

                // A missing page_info object or info string throws JSONException, which returns
                // "-2".
                JSONObject json_data = json.getJSONObject("page_info");
                info = json_data.getString("info");

                return "1";

            } catch (JSONException e) {
                // if failed to parse json string
                return "-2";
            } catch (Exception e){
                return "-3";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Only "1" loads the HTML. A failed fetch leaves the WebView empty and the progress
            // bar unchanged.
            switch (result)
            {
                case "1":
                    wv.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
                    break;
            }
        }
    }
}
