/*
 * Shows one ranking document in a WebView. newInstance stores a menu id in the arguments, and
 * onCreate reads it, sets language code "1" for Arabic or "2" otherwise, and writes the request
 * URL into the static QUERY_URL. Unless the id is 1 or 888888, it then starts AsyncTaskParseJson.
 * The task downloads JSON in the background and builds an HTML string from fields chosen by the id
 * into info. onPostExecute loads that string into the WebView and hides the progress bar, both
 * made in onCreateView. Id 1 shows a bundled asset page instead, and onDestroy hands any
 * unfinished task to LangHelper.
 */
package com.group.nerva.uaehandball.Matches;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RankingFragment  extends Fragment
{
    WebView wv;
    /**
     * Static, so every instance shares one value. Each onCreate overwrites it with its own id.
     */
    private static String QUERY_URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=";

    private static final String ARG_MENU_ID = "menu_id";
    private int mid;
    String lang, info, id_str, title;
    private ProgressBar mProgress;
    private AsyncTaskParseJson taskParseJson;

    public static RankingFragment newInstance(int menuid)
    {
        RankingFragment fragmentFirst = new RankingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuid);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only fragments built through newInstance have these arguments.
        mid = getArguments().getInt(ARG_MENU_ID);

        if (LangHelper.getLangShortName(this.getContext()).equals("ar")) {
            lang = "1";
        } else {
            lang = "2";
        }

        // For example, menu id 19 makes the URL end in "&id=19".
        QUERY_URL = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getdocbyid_URL + "&id=" + mid;

        // Id 1 shows the bundled ranking page (onCreateView), so it fetches no document.
        if (mid != 888888 && mid != 1) {
            taskParseJson = new AsyncTaskParseJson();
            taskParseJson.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = null;
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.page_fragment, container, false);
        // Id 400 uses the contact layout instead, which must also contain the webView and
        // progress_bar ids read below.
        if (mid == 400)
            v = inflater.inflate(R.layout.contactus_fragment, container, false);

        wv = ((WebView) v.findViewById(R.id.webView));

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setBackgroundResource(R.color.white_color);

        // Links clicked in the page load inside this WebView instead of being handed to another
        // app.
        wv.setWebViewClient(new WebViewClient() { public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
        });

        //Progress bar
        mProgress = (ProgressBar) v.findViewById(R.id.progress_bar);

        // The spinner stays up while the task runs, and onPostExecute hides it.
        if (mid != 1)
            mProgress.setVisibility(View.VISIBLE);
        else
        {
            wv.loadUrl("file:///android_asset/html/ranking.html");
        }

        return v;
    }

    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        String yourJsonStringUrl;
        JSONArray dataJsonArr = null;

        @Override
        protected void onPreExecute() {
            // Capture this fragment's URL before another fragment overwrites the shared one
            yourJsonStringUrl = QUERY_URL;
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                JsonParser jParser = new JsonParser();
                JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);

                // Takes the first element's JSON text, encodes it to ISO-8859-1 bytes and decodes
                // those bytes as UTF-8. This rebuilds characters whose UTF-8 bytes had been read
                // one byte per character.
                String dataStr = json.getJSONArray("dataArray").getJSONObject(0).toString();
                byte[] bs = dataStr.getBytes("ISO-8859-1");
                dataStr = new String(bs, "UTF-8");

                // If the re-decoded text fails to parse, dataObj keeps this undecoded object and
                // the error is only logged.
                JSONObject dataObj = json.getJSONArray("dataArray").getJSONObject(0);
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    dataObj = jsonObject;
                    Log.d("My App", dataObj.toString());
                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + json + "\"");
                }
                // Image width in pixels, kept at 256 when the screen width lookup throws.
                int w = 256;
                // These ids read the photo from key "5" and the body from key "4". Id 222 takes
                // key "2" for English and "1" for Arabic, and all other ids use "photo" and
                // "description".
                if (mid == 529 || mid == 530 || mid == 531 || mid == 532 || mid == 542 || mid == 540 || mid == 567 || mid == 568 || mid == 569 || mid == 570 || mid == 571 || mid == 572)
                {
                    String fphoto = "";

                    fphoto = dataObj.getString("5");
                    if (!fphoto.equals("") && !fphoto.equals(null) && !fphoto.isEmpty())
                    {
                        try {
                            // Leaves 17 px of margin. For example, a 1080 px wide screen gives
                            // 1063 px images.
                            w = LangHelper.getScreenWidth(RankingFragment.this.getContext()) - 17;
                        }catch (Exception ex){}

                        fphoto = "https://www.sports-media.example/SD08/msf/" + fphoto;
                        fphoto = "<p><img src=\"" + fphoto + "\" alt=\"portal.example/site\" style=\"width:" + String.valueOf(w) + "px;height:auto;\"></P>";
                    }
                    info = fphoto + dataObj.getString("4");

                }
                else if (mid == 222)
                {
                    if (lang.equals("2"))
                        info = dataObj.getString("2");
                    else
                        info = dataObj.getString("1");
                }
                else
                {
                    String photoID = dataObj.getString("photo");

                    if (!photoID.equals("") && !photoID.equals(null) && !photoID.isEmpty())
                    {
                        try {
                            w = LangHelper.getScreenWidth(RankingFragment.this.getContext()) - 17;
                        }catch (Exception ex){}

                        photoID = "https://www.sports-media.example/SD08/msf/" + photoID;
                        photoID = "<p><img src=\"" + photoID + "\" alt=\"http://club-site.example/site\" style=\"width:" + String.valueOf(w) + "px;height:auto;\"></P>";
                    }

                    info = photoID + dataObj.getString("description");

                }

            } catch (JSONException e) {
                return "-2";
            } catch (Exception e){
                return "-3";
            }
            return "1";
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {

            // The progress bar is hidden for every result, and on failure the WebView keeps
            // whatever it already shows.
            mProgress.setVisibility(View.INVISIBLE);
            switch (strFromDoInBg) {
                case "-1":
                    break;
                case "-2":
                    break;
                case "-3":
                    break;
                case "1":
                    if (lang.equals("1")) {
                        // Arabic content gets a doctype and an opening html tag with right-to-left
                        // direction before the body.
                        info = "<!DOCTYPE html>\n" + "<html dir=\"rtl\" lang=\"ar\">\n" + info;
                    }

                    // Id 1111 loads a remote contact page chosen by language and ignores info.
                    // Each later setWebViewClient call replaces the client set before it.
                    if (mid == 1111)
                    {
                        if (lang.equals("1"))
                            wv.loadUrl("http://culture-portal.example/site/contactUsMobile_ar.php");
                        else
                            wv.loadUrl("http://culture-portal.example/site/contactUsMobile_en.php");

                        wv.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return super.shouldOverrideUrlLoading(view, url);

                            }
                        });

                        wv.setWebViewClient(new WebViewClient());
                        wv.getSettings().setJavaScriptEnabled(true);

                    } else
                        wv.loadDataWithBaseURL(null, LangHelper.getStyledFont(info), "text/html", "utf-8", null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Only a task that has not finished is passed to LangHelper.clearAsyncTask.
        if (taskParseJson != null && taskParseJson.getStatus() != AsyncTask.Status.FINISHED)
            LangHelper.clearAsyncTask(taskParseJson);

        super.onDestroy();
    }

}
