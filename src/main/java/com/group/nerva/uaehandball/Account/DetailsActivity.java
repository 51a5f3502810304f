/*
 * Shows one order or complaint record in a WebView, with a star rating and a comment box
 * underneath it. onCreate reads the menu, record and item ids from the launching Intent, picks
 * Arabic or English, builds the query URL and starts AsyncTaskParseJson, which turns the server's
 * JSON into the HTML string kept in info. When that load succeeds outside the mid 1111 branch, the
 * page is shown and AsyncTaskParseComments starts; it appends the matching comments to the same
 * info string and reloads the whole page, so the two tasks have to run in that order. Rating and
 * comment submissions each run in their own one-off AsyncTask and report the outcome through
 * Toasts.
 */
package com.group.nerva.uaehandball.Account;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.JsonParser;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.MainActivity;
import com.group.nerva.uaehandball.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the comment submit button, so onClick below handles only
 * that button; the home icon and the rating button have their own anonymous listeners.
 */
public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parsed from the menu_id extra; its value picks the complaint branch (6662), the contact
     * branch (1111) or the order branch in the loading code.
     */
    private int mid;

    WebView wv;
    private ProgressBar mProgress;
    private AsyncTaskParseJson taskParseJson;
    private AsyncTaskParseComments taskParseComments;
    /**
     * The first element of dataArray from the details response; every field shown on the page is
     * read from it.
     */
    JSONObject pageInfo;
    EditText editTextComment;
    String id_str;
    /**
     * Localized validation messages chosen in onCreate; only index 0 is used, for an empty
     * comment.
     */
    String[] error_messages;
    String title;
    /**
     * Shared HTML buffer: AsyncTaskParseJson assigns it, onPostExecute may prefix a doctype, and
     * AsyncTaskParseComments then appends to it before the page is loaded again.
     */
    String info;
    String video_name;
    /**
     * "1" for Arabic and "2" otherwise; later it decides the RTL doctype prefix and which contact
     * page is loaded.
     */
    String lang;
    JSONObject data_jsonobject;
    private static final String ARG_MENU_ID = "menu_id";
    Button comment_submit;
    LinearLayout cView;
    /**
     * Replaced in onCreate before the details task is created; that task reads it only when mid is
     * 6662.
     */
    private String QUERY_URL = Globals.ordersURL;
    /**
     * Parsed from the detailID extra; it is the record id in the details, comment-list and
     * add-comment requests, and the key used to filter comments.
     */
    private int detailID;
    private String detailName;
    /**
     * Parsed from the itemID extra; it is sent as the itemid parameter when a rating is submitted.
     */
    private int itemID;
    LinearLayout ratingLayout;
    RatingBar ratingBar ;
    Button submitRatingBtn;
    int ratingValue ;




    /**
     * The annotation allows the API 17 call to compile, and the runtime SDK check skips it on
     * older devices, where the layout stays left to right.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(android.util.LayoutDirection.RTL);
        }
    }

    /**
     * Binds the views and listeners first, then reads the extras, the language and the query URL,
     * and starts the details load last, because that task reads mid, detailID and QUERY_URL when
     * it is constructed.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page_fragment);

        cView = (LinearLayout) findViewById(R.id.comment_view);
        editTextComment = (EditText) findViewById(R.id.add_comment);
        comment_submit = (Button) findViewById(R.id.add);
        comment_submit.setOnClickListener(this);
        comment_submit.setEnabled(true);

         ratingLayout=(LinearLayout) findViewById(R.id.ratingLayout);
         ratingLayout.setVisibility(View.VISIBLE);
        wv = (WebView)findViewById(R.id.webView);

         ratingBar = (RatingBar) findViewById(R.id.rating);
        // Only echoes the current value as a Toast; nothing is sent until the submit button is
        // pressed.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                Toast.makeText(getApplicationContext(), String.valueOf(rating), Toast.LENGTH_SHORT).show();

            }
        });
        submitRatingBtn=(Button) findViewById(R.id.btnSubmit);
        submitRatingBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The float rating is cast to int before it is sent, so a half-star value such as
                // 3.5 goes out as "3".
                submitRating(String.valueOf((int) ratingBar.getRating()));
            }
        });

        wv = (WebView)findViewById(R.id.webView);
        wv.setBackgroundColor(Color.TRANSPARENT);

        mProgress = (ProgressBar) findViewById(R.id.progress_bar);
        // Expects menu_id, detailID and itemID as string extras holding integers; Integer.parseInt
        // throws if any of them is missing or not numeric, and onCreate then fails.
        mid = Integer.parseInt(getIntent().getExtras().getString(ARG_MENU_ID));
        detailID = Integer.parseInt(getIntent().getExtras().getString("detailID"));
        itemID = Integer.parseInt(getIntent().getExtras().getString("itemID"));

        detailName = getIntent().getExtras().getString("detailName");

        final TextView title_txt = (TextView) findViewById(R.id.toolbar_title);
        title_txt.setTextColor(Color.WHITE);
        title_txt.setText(detailName);

        ImageView mHomeImageView = (ImageView) findViewById(R.id.toolbar_icon); // my home image button



        mHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the shared group and tab positions to 0 and 1 before leaving for the main
                // screen.
                Globals.globalGroupPosition=0;
                Globals.globalTabPosition=1;



                Intent i = new Intent(getBaseContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                // becomes its root and Back does not return to this page.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        // The language check drives three things at once: the lang code, the message array and,
        // for Arabic, the RTL layout direction.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar"))
        {
            lang = "1";
            error_messages = getResources().getStringArray(R.array.error_messages_ar);
            // Any exception from the RTL switch is only printed, so the page still opens with the
            // default direction.
            try{
                forceRTLIfSupported();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else
        {
            lang = "2";
            error_messages = getResources().getStringArray(R.array.error_messages_en);

        }
        // menu 6662 shows a complaint instead of an order
        if (mid==6662) {
            // The token and the device id are joined directly into one token value, and fun
            // selects the complaint lookup, with detailID as the id.
            QUERY_URL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getcomplaintsbyid_URL+"&id="+detailID;
        }
        else {
            QUERY_URL = Globals.ordersURL+"?id="+detailID;
        }



        // The task's field initializer builds its URL from mid, QUERY_URL and detailID at this
        // moment, so it must be created after they are set above.
        taskParseJson = new AsyncTaskParseJson();
        taskParseJson.execute();

    }
    /**
     * Sends the rating for itemID in the URL query and maps the plain-text reply to a code: 1 for
     * the exact success text, 2 for any other body, -1 for an IOException and -3 for any other
     * exception. onPostExecute then turns each code into a Toast on the UI thread.
     */
    public void submitRating(final String rating)
    {
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... args) {


                boolean res = false;
                // Globals.accountId.toString() throws if accountId is null; that exception is
                // caught below and reported as -3.
                String url= Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.insertrating_URL+"&userid="+Globals.accountId.toString()+"&itemid="+String.valueOf(itemID)+"&rating="+rating;

                try {
                    HttpClient httpclient = MyHttpClient.getClient();
                    MyHttpClient.setlogged(true);
                    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

                    HttpPost http_post = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                    // The name-value list stays empty, so the POST body is an empty form; every
                    // value travels in the URL query instead.
                    http_post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(http_post, MyHttpClient.getContext());
                    HttpEntity entity = response.getEntity();
                    String resultText= EntityUtils.toString(entity) ;

                    Log.i(".......",resultText);
                    // The match is exact and case-sensitive, so a reply of "item has been rated"
                    // with a trailing newline still gives 2.
                    if (resultText.equals("item has been rated"))
                    {
                        return 1;
                    }
                    else {
                        return 2;
                    }

                } catch (IOException e) {
                    return -1;
                } catch (Exception e) {

                    return -3;
                }


            }

            @Override
            protected void onPostExecute(Integer res) {
                super.onPostExecute(res);
                // Each code has its own Toast; codes with no case, such as a returned value
                // outside this list, show nothing.
                switch (res)
                {
                    case -1:
                    { Toast.makeText(DetailsActivity.this, R.string.connection_error, Toast.LENGTH_SHORT).show();

                        break;
                    }
                    case -2:
                    {
                        Toast.makeText(DetailsActivity.this, R.string.No_Result, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -3:
                    {
                        Toast.makeText(DetailsActivity.this, R.string.data_error, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 1:
                    {
                        Toast.makeText(DetailsActivity.this, R.string.rating_successfully, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 2:
                    {
                        Toast.makeText(DetailsActivity.this, R.string.error_while_reetriving_data, Toast.LENGTH_LONG).show();
                        break;
                    }

                }
            }

        }.execute();    }

    /**
     * Only the details task is handed to LangHelper.clearAsyncTask, and only when it has not
     * finished; this runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (taskParseJson != null) {
            if (taskParseJson.getStatus() != AsyncTask.Status.FINISHED) {
                LangHelper.clearAsyncTask(taskParseJson);
            }
        }

        super.onDestroy();

    }


    /**
     * Rejects an empty comment by showing the error icon and error_messages[0] and returning
     * before any request is made; otherwise it posts the comment in a background task.
     */
    public void onClick(View v) {


        Drawable myIcon_error = getResources().getDrawable( R.drawable.error );

        // Only the exact empty string is rejected, so a comment made only of spaces passes this
        // check and is sent.
        if(editTextComment.getText().toString().equals("")){
            editTextComment.setCompoundDrawables(null, null, myIcon_error, null);
            editTextComment.setError(error_messages[0]);
            return;
        }
        comment_submit.setEnabled(true);
        // Posts the id and comment fields as a UTF-8 form to add_comment_URL through
        // MyHttpClient's client and context, then maps the reply to 1, 2, -1 or -3 in the same way
        // as submitRating.
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... args) {
                boolean res = false;
                String URL_q = Globals.add_comment_URL;
                try {
                    HttpClient httpclient = MyHttpClient.getClient();
                    MyHttpClient.setlogged(true);
                    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

                    HttpPost http_post = new HttpPost(URL_q);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                    nameValuePairs.add(new BasicNameValuePair("id", Integer.toString(detailID)));
                    nameValuePairs.add(new BasicNameValuePair("comment", editTextComment.getText().toString()));
                    http_post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(http_post, MyHttpClient.getContext());
                    HttpEntity entity = response.getEntity();
                    String resultText="";

                    resultText = EntityUtils.toString(entity) ;

                    Log.i(".......",resultText);

                    // Only the exact body "false" counts as a rejection; any other reply,
                    // including an empty body, is treated as accepted.
                    if(resultText.equals("false"))
                        return 2;
                    else
                    {
                        return 1;
                    }




                } catch (IOException e) {
                    return -1;
                } catch (Exception e) {

                    return -3;
                }


            }

            @Override
            protected void onPostExecute(Integer res) {
                super.onPostExecute(res);
                switch (res)
                {

                    // On acceptance the input is cleared and the admin_approval_comment string is
                    // shown.
                    case 1:
                    {  editTextComment.setText("");
                        Toast.makeText(DetailsActivity.this, getApplicationContext().getResources().getString(R.string.admin_approval_comment), Toast.LENGTH_SHORT).show();

                        break;
                    }

                    case 2:
                    {
                        Toast.makeText(DetailsActivity.this, getApplicationContext().getResources().getString(R.string.wrong_comment), Toast.LENGTH_SHORT).show();

                        break;
                    }
                    // -1 and -3 fall here, so connection and parsing failures give the user no
                    // message and the typed comment stays in the box.
                    default:
                    {

                        break;
                    }

                }
            }

        }.execute();

    }


    /**
     * Fetches the comment list through JsonParser and appends a header plus one block for each
     * comment whose item field matches detailID to info. It then reloads the whole page with the
     * details followed by the comments.
     */
    public class AsyncTaskParseComments extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseComments.java";
        /**
         * Built once when the task object is created, from the detailID that was current at that
         * time.
         */
        String yourJsonStringUrl = Globals.commentsURL+"?id="+detailID;

        JSONArray dataJsonArr = null;

        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(String... arg0) {

            try {
                int width = LangHelper.getScreenWidth(getBaseContext());
                String htmlHead = "<p dir=\"rtl\">"+"<div dir=\"rtl\"; style=\";margin-bottom:10px;font-size: 27px;background: #00;padding: 7px 15px;\">"+"<b>"+getApplicationContext().getResources().getString(R.string.comments)+"</b>"+"</div>";
                // The header is appended after the details HTML already in info, so the comments
                // appear below the record.
                info = info + htmlHead ;
                String commentHtml = "";
                JsonParser jParser = new JsonParser(); // instantiate our jsonParser object.
                // The parser's result is turned back into a string and parsed again; if
                // getJSONFromUrl returns null, toString throws and the task returns "-3".
                String json = jParser.getJSONFromUrl(yourJsonStringUrl).toString();

                JSONObject data_jsonobject = new JSONObject(json);
                dataJsonArr  = data_jsonobject.getJSONArray("dataArray") ;
                info += "<div style=\" background: #ffffff;padding: 10px 10px;\">";

                // Each entry is read by numeric string keys: "0" the comment id, "1" the item id
                // it belongs to and "2" the text.
                for (int i = 0; i < dataJsonArr.length(); i++) {

                    JSONObject jsonObject = dataJsonArr.getJSONObject(i);
                String cmt_id = jsonObject.getString("0");
                    String cmtItemId = jsonObject.getString("1");


                    // The ids are compared as strings, so detailID 42 matches "42" but not "042"
                    // or "42.0".
                    if(cmtItemId.equals(String.valueOf(detailID))) {
                        String CommentContent = jsonObject.getString("2");


                        commentHtml= "";
                        // Empty comment texts are skipped, so they add no empty grey boxes.
                        if((!CommentContent.equals("")) && (!CommentContent.equals(null)) && (!CommentContent.isEmpty())) {
                            // htmlEncode escapes characters such as <, > and &, so comment text is
                            // shown as text and not read as markup.
                            commentHtml = "<div dir=\"rtl\"; style=\";margin-bottom:5px;font-size: 17px;background: #e2e2e2;padding: 7px 15px;\">"+TextUtils.htmlEncode(CommentContent)+"</div>";
                        }

                        info += commentHtml ;

                    }}
                // Closes the white container opened before the loop, so the markup stays balanced
                // even when no comment matches.
                info += "</div>";



            } catch (JSONException e) { return "-2"; }
            catch (Exception e) { return "-3"; }
            return "1";

        }

        @Override
        protected void onPostExecute(String res) {
            // Only "1" reloads the page; on "-2" or "-3" the details page already loaded stays as
            // it is, without comments.
            switch (res)
            {

                case "1":
                {
                    wv.loadData(info, "text/html; charset=UTF-8",null);
                    break;
                }


            }
        }}


    /**
     * This task fetches one order or complaint by detailID and builds the HTML for the WebView
     * into info. It returns "1" on success, "-1" for a status other than 200, "-2" when the JSON
     * does not fit and "-3" on any other exception.
     */
    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {



        final String TAG = "AsyncTaskParseJson.java";
        /**
         * For mid 6662 it reuses the complaint URL from onCreate; for any other mid it builds a
         * getorderbyid request for detailID from the Globals values.
         */
        String yourJsonStringUrl = mid == 6662 ? QUERY_URL : Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getorderbyid_URL+"&id="+detailID;

        JSONArray dataJsonArr = null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The request uses a new DefaultHttpClient, not MyHttpClient's shared client and
                // context that the submit tasks use.
                HttpGet httppost = new HttpGet(yourJsonStringUrl);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httppost);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Only a 200 response is parsed. Any other status returns "-1", so no page is shown.
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();

                    String json = EntityUtils.toString(entity, "UTF-8");
                    data_jsonobject = new JSONObject(json);
                    // Only the first record in dataArray is shown; an empty array makes
                    // getJSONObject(0) throw a JSONException, which returns "-2".
                    pageInfo = data_jsonobject.getJSONArray("dataArray").getJSONObject(0);


                    // The complaint branch shows title, content, dates and status, with no image
                    // or rating.
                    if (mid==6662)
                    {
                        String status = "";

                        String st = "";
                        // org.json returns a JSON null as the text "null", so a missing status is
                        // shown as status "0".
                        if (pageInfo.getString("status").equals("null"))
                            status = "0";
                        else
                            status = pageInfo.getString("status");

                        if (LangHelper.getLangShortName(getBaseContext()).equals("ar"))
                        {



                            // Status codes 0 to 5 map to fixed Arabic labels; any other value
                            // leaves st empty, so the status line shows only its label.
                            switch (status)
                            {
                                case "0":
                                {
                                    st="قيد الانتظار";
                                    break;
                                }
                                case "1":
                                {
                                    st="مقبولة";
                                    break;
                                }
                                case "2":
                                {
                                    st="مرفوضة";
                                    break;
                                }
                                case "3":
                                {
                                    st="مسلمة";
                                    break;
                                }
                                case "4":
                                {
                                    st="منفذة";
                                    break;
                                }
                                case "5":
                                {
                                    st="ملغاة من قبل العميل";
                                    break;
                                }

                            }
                            // Each field whose value is the text "null" shows as empty and is
                            // HTML-encoded; st is added without encoding because it holds only the
                            // fixed labels above.
                            info = "<p> "+"\u0627\u0644\u0639\u0646\u0648\u0627\u0646        :"+" " +TextUtils.htmlEncode((!pageInfo.getString("title").equals("null")) ? pageInfo.getString("title") : "")+"</p>"+
                                "<p> "+"\u0627\u0644\u0645\u0648\u0636\u0648\u0639                  :"+" " +TextUtils.htmlEncode((!pageInfo.getString("inquiry_content").equals("null")) ? pageInfo.getString("inquiry_content") : "") + "</p>"+
                                "<p> "+"\u0627\u0644\u062a\u0627\u0631\u064a\u062e             :"+" " + TextUtils.htmlEncode((!pageInfo.getString("add_date").equals("null")) ? pageInfo.getString("add_date") : "") + "</p>"+
                                "<p> "+"\u062a\u0627\u0631\u064a\u062e \u0627\u0644\u0631\u062f             :"+" " + TextUtils.htmlEncode((!pageInfo.getString("replay_date").equals("null")) ? pageInfo.getString("replay_date") : "") + "</p>"+
                                "<p> "+"\u0627\u0644\u062d\u0627\u0644\u0629             :"+" " + st + "</p>";
                        }
                        else
                        {




                            // The same six codes map to English labels; an unknown code again
                            // leaves st empty.
                            switch (status)
                            {
                                case "0":
                                {
                                    st="Pending";
                                    break;
                                }
                                case "1":
                                {
                                    st="Accepted";
                                    break;
                                }
                                case "2":
                                {
                                    st="Refused";
                                    break;
                                }
                                case "3":
                                {
                                    st="Deliveried";
                                    break;
                                }
                                case "4":
                                {
                                    st="Compleated";
                                    break;
                                }
                                case "5":
                                {
                                    st="Canceld by user";
                                    break;
                                }

                            }


                            // Same fields and "null" handling as the Arabic page, with English
                            // labels.
                            info = "<p> "+"Title:"+TextUtils.htmlEncode((!pageInfo.getString("title").equals("null")) ? pageInfo.getString("title") : "") +"</p>"+
                                     "<p> Subject  :"+TextUtils.htmlEncode((!pageInfo.getString("inquiry_content").equals("null")) ? pageInfo.getString("inquiry_content") : "") +"</p>"+
                                     "<p> Date     :"+ TextUtils.htmlEncode((!pageInfo.getString("add_date").equals("null")) ? pageInfo.getString("add_date") : "") + "</p>"+
                                "<p> Replay Date     :"+ TextUtils.htmlEncode((!pageInfo.getString("replay_date").equals("null")) ? pageInfo.getString("replay_date") : "") + "</p>"+
                                "<p> Status :"+st+"</p>";

                        }



            }
                    else {


                        // A photo name that is neither empty nor "null" becomes an image under a
                        // fixed base path; otherwise a fixed logo image is used.
                        String image = pageInfo.getString("Service_photo");
                        if ((!(image.equals("")))&&(!(image.equals(null))) && (!(image.equals("null"))) && (!(image.isEmpty()))) {
                            int width;
                            try {
                                // The image width is the screen width minus 17 pixels, for example
                                // 1080 gives 1063px; if LangHelper throws, 256px is used.
                                width = LangHelper.getScreenWidth(getBaseContext())- 17;
                            } catch (Exception e) {
                                width = 256;
                            }
                            String imageUrl = "https://www.federation-one.example/SD08/msf/"+image;

                            // The URL is HTML-encoded so that characters such as & or quotes in
                            // the photo name cannot break out of the src attribute.
                            image = "<p><img src=\""+TextUtils.htmlEncode(imageUrl)+"\" alt=\"http://league-two.example/site\" style=\"width:"+ width+"px;height:auto;\"></P>";
                        } else {
                            int width;
                            try {
                                width = LangHelper.getScreenWidth(getBaseContext())- 17;
                            } catch (Exception e) {
                                width = 256;
                            }
                            image = "<p><img src=\"http://league-two.example/site/img/logo.png\" alt=\"http://league-two.example/site\" style=\"width:"+ width+"px;height:auto;\"></P>";
                        }
                        // The rating bar is preset only when the record has a rating key with a
                        // non-empty value other than "null".
                        if (pageInfo.has("rating")==true) {

                            String ratingVal = "";
                            if (pageInfo.getString("rating") instanceof String) {

                                ratingVal = pageInfo.getString("rating");
                            } else {

                                ratingVal="0";
                            }
                            if ((!(ratingVal.equals(""))) && (!(ratingVal.equals(null))) && (!(ratingVal.equals("null"))) && (!(ratingVal.isEmpty()) )) {


                                // Float.valueOf throws NumberFormatException on non-numeric text,
                                // which the outer catch turns into "-3", and no page is shown.
                                ratingBar.setRating(Float.valueOf(ratingVal));
                            }

                        }


                        String status = "";

                        String st = "";
                        // Same status normalization and mapping as the complaint branch, applied
                        // to the order record.
                        if (pageInfo.getString("status").equals("null"))
                            status = "0";
                        else
                            status = pageInfo.getString("status");

                        if (LangHelper.getLangShortName(getBaseContext()).equals("ar"))
                        {



                            switch (status)
                            {
                                case "0":
                                {
                                    st="قيد الانتظار";
                                    break;
                                }
                                case "1":
                                {
                                    st="مقبولة";
                                    break;
                                }
                                case "2":
                                {
                                    st="مرفوضة";
                                    break;
                                }
                                case "3":
                                {
                                    st="مسلمة";
                                    break;
                                }
                                case "4":
                                {
                                    st="منفذة";
                                    break;
                                }
                                case "5":
                                {
                                    st="ملغاة من قبل العميل";
                                    break;
                                }

                            }
                            // The total price is qty times PriceA as doubles, for example "3" and
                            // "2.5" give 7.5; it is left empty when either field is empty or
                            // "null", and non-numeric text throws and returns "-3".
                            info = image +
                                    "<p> "+"\u0641\u0626\u0629 \u0627\u0644\u0645\u0646\u062a\u062c         :"+" " +TextUtils.htmlEncode((!pageInfo.getString("AR_Category").equals("null")) ? pageInfo.getString("AR_Category") : "")+"</p>"+
                                    "<p> "+"\u0627\u0644\u0634\u0631\u0643\u0629                  :"+" " +TextUtils.htmlEncode((!pageInfo.getString("Company").equals("null")) ? pageInfo.getString("Company") : "") + "</p>"+
                                    "<p> "+"\u0627\u0644\u062a\u0627\u0631\u064a\u062e             :"+" " + TextUtils.htmlEncode((!pageInfo.getString("order_date").equals("null")) ? pageInfo.getString("order_date") : "") + "</p>"+
                                    "<p> "+"\u0627\u0644\u0643\u0645\u064a\u0629             :"+" " + TextUtils.htmlEncode((!pageInfo.getString("qty").equals("null")) ? pageInfo.getString("qty") : "") + "</p>"+
                                    "<p> "+"\u0627\u0644\u0633\u0639\u0631 \u0627\u0644\u0625\u062c\u0645\u0627\u0644\u064a  :" + (((pageInfo.getString("qty").equals("")) || (pageInfo.getString("qty").equals("null")) || (pageInfo.getString("PriceA").equals("")) || (pageInfo.getString("PriceA").equals("null"))) ? "" :Double.toString(Double.parseDouble(pageInfo.getString("qty").toString()) * Double.parseDouble(pageInfo.getString("PriceA").toString()))) + "</p>"+
                                    "<p> "+"\u0627\u0644\u062d\u0627\u0644\u0629             :"+" " + st + "</p>";
                        }
                        else
                        {




                            switch (status)
                            {
                                case "0":
                                {
                                    st="Pending";
                                    break;
                                }
                                case "1":
                                {
                                    st="Accepted";
                                    break;
                                }
                                case "2":
                                {
                                    st="Refused";
                                    break;
                                }
                                case "3":
                                {
                                    st="Deliveried";
                                    break;
                                }
                                case "4":
                                {
                                    st="Compleated";
                                    break;
                                }
                                case "5":
                                {
                                    st="Canceld by user";
                                    break;
                                }

                            }


                            // The English page reads the category from encategory where the Arabic
                            // page reads AR_Category, with the same total-price rule.
                            info = image +
                                    "<p> "+"Category :" +TextUtils.htmlEncode((!pageInfo.getString("encategory").equals("null")) ? pageInfo.getString("encategory") : "")+"</p>"+
                                    "<p> "+"Company  :"+TextUtils.htmlEncode((!pageInfo.getString("Company").equals("null")) ? pageInfo.getString("Company") : "") +"</p>"+
                                    "<p> "+"Date     :"+ TextUtils.htmlEncode((!pageInfo.getString("order_date").equals("null")) ? pageInfo.getString("order_date") : "") + "</p>"+
                                    "<p> "+"Quantity  :"+ TextUtils.htmlEncode((!pageInfo.getString("qty").equals("null")) ? pageInfo.getString("qty") : "") + "</p>"+
                                    "<p> "+"Total Price    :"+ (((pageInfo.getString("qty").equals("")) || (pageInfo.getString("qty").equals("null")) || (pageInfo.getString("PriceA").equals("")) || (pageInfo.getString("PriceA").equals("null"))) ? "" :(Double.parseDouble(pageInfo.getString("qty").toString()) * Double.parseDouble(pageInfo.getString("PriceA").toString()))) + "</p>"+

                                    "<p> "+"Status :"+st+"</p>";

                        }


                    }

                }
                else return "-1";




            }
            catch (JSONException e) { return "-2"; }
            catch (Exception e) { return "-3"; }

            return "1";
        }


        @Override
        protected void onPostExecute(String res) {
            // The progress bar is hidden whatever the result, including the "-2" and "-3"
            // failures, which have no case and show nothing.
            mProgress.setVisibility(View.INVISIBLE);
            switch (res)
            {
                case "-1":
                {

                    break;
                }
                case "1":
                {


                    // For Arabic the stored HTML gets an RTL doctype and html header before it is
                    // loaded, so the text runs right to left.
                    if (lang.equals("1"))
                    {info = "<!DOCTYPE html>\n<html dir=\"rtl\" lang=\"ar\">\n"+info;
                    }
                    // menu 1111 shows the contact page instead of the loaded details
                    if (mid==1111)
                    {
                        // The contact page is picked by language from fixed addresses and replaces
                        // the details, which are loaded but not shown.
                        if (lang.equals("1"))
                        {wv.loadUrl("http://portal-three.example/site/contactUsMobile_ar.php");}
                        else
                        {wv.loadUrl("http://portal-three.example/site/contactUsMobile_en.php");}
                        wv.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        });

                        wv.setWebViewClient(new WebViewClient());
                        // JavaScript is turned on only for this external page; the details HTML
                        // loaded by loadData in the other branch runs with the WebView's default
                        // settings.
                        wv.getSettings().setJavaScriptEnabled(true);

                    }
                    else
                    { wv.loadData(info, "text/html; charset=UTF-8",null);
                    // The comments are appended to info and reloaded, so only over the details.
                    taskParseComments = new AsyncTaskParseComments();
                    taskParseComments.execute();}
                    // The comment box is shown only after a successful load, in both branches.
                    cView.setVisibility(View.VISIBLE);

                    break;
                }

            }
        }}}
