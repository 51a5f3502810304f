/*
 * A Fragment that lists the items for a parent id and a child id in a grid, and opens
 * GlobalDetailActivity with an HTML body for the tapped item. newInstance stores the two ids as
 * arguments, and onCreate reads them, picks the language code and sends the request. onCreateView
 * builds the grid and the JSONAdapter that the response fills. onItemClick turns the tapped row's
 * string columns into detail extras, and onDestroy cancels any request still pending.
 */
package com.group.nerva.uaehandball.Competitions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.group.nerva.uaehandball.Clubs.GlobalDetailActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionChildActivity extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_P_ID = "p_id";
    private static final String ARG_C_ID = "cid";
    private static String QUERY_URL = Globals.siteURL;

    String lang;

    private int pid;
    private int cid;

    GridView mainGridView;

    JSONAdapter mJSONAdapter;

    private AsyncHttpClient client;

    public static CompetitionChildActivity newInstance(int parent_id, int child_id) {
        CompetitionChildActivity fragment = new CompetitionChildActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_P_ID, parent_id);
        args.putInt(ARG_C_ID, child_id);
        fragment.setArguments(args);
        return fragment;
    }

    public CompetitionChildActivity() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getArguments().getInt(ARG_P_ID);
        cid = getArguments().getInt(ARG_C_ID);

        // Arabic maps to "1" and every other language maps to "2"; the code is sent as the lang
        // query parameter.
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "1";
        } else {
            lang = "2";
        }

        // The request is sent before onCreateView runs, but the success callback uses
        // mJSONAdapter, which is built there.
        queryJSON();


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.images_grid, container, false);

        mainGridView = (GridView) view.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String detailID = mJSONAdapter.getItem(position).optString("0", "");
        String detailCaption = mJSONAdapter.getItem(position).optString("1", "");
        String detailImage = "";

        // Column "4" holds an image file name relative to the media base URL; an empty value means
        // the item has no image.
        String img = mJSONAdapter.getItem(position).optString("4", "");
        if (!img.equals("") && !img.equals(null) && !img.isEmpty()) {

            // The width is the screen width less 17 px, so 1080 gives 1063; the image is sized to
            // that width with auto height.
            int screenWidth = LangHelper.getScreenWidth(getContext()) - 17;
            String resize_img = "https://media.federation.example/SD08/msf/" + img;
            detailImage = "<p><img src=\"" + resize_img + "\" alt=\"portal.example/site\" style=\"width:" + screenWidth + "px;height:auto;\"></P>";

        }

        String detailText = mJSONAdapter.getItem(position).optString("3", "");

        // The image paragraph, if any, comes before the text from column "3".
        String html = detailImage + detailText;

        String detailDate = "";

        // For parent id 13 the name is column "2", parsed from HTML into plain text; for any other
        // parent it is the caption from column "1".
        if (pid == 13) {

            Spanned date = Html.fromHtml(mJSONAdapter.getItem(position).optString("2", ""));
            detailDate = String.valueOf(date);
        } else {
            detailDate = detailCaption;
        }


        Intent detail_intent = new Intent(getContext(), GlobalDetailActivity.class);
        // Every extra is a string, the menu id included.
        detail_intent.putExtra("menu_id", String.valueOf(pid));
        detail_intent.putExtra("detailID", detailID);
        detail_intent.putExtra("detailName", detailDate);
        detail_intent.putExtra("detailDescription", html);

        startActivity(detail_intent);


    }


    private void queryJSON() {

        client = new AsyncHttpClient();
        // QUERY_URL is static, so this assignment is shared by every instance of the class.
        QUERY_URL = Globals.newsURL;
        // For example, lang "2", pid 13 and cid 5 give newsURL + "?lang=2&clinic_id=13&type=5".
        String url = QUERY_URL + "?lang=" + lang + "&clinic_id=" + pid + "&type=" + cid;

        client.get(getContext(), url,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        String resultKey = null;
                        try {
                            resultKey = response.getString("dataArray");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A missing key leaves resultKey null, and "false" means there is no data;
                        // in both cases the grid stays unchanged.
                        if (resultKey != null && !resultKey.equals("false")) {
                            mJSONAdapter.updateData(response.optJSONArray("dataArray"), pid);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                        Log.e("omg android", statusCode + " " + e.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // instanceof is also false for null, so a fragment whose request never started skips the
        // cancel.
        if (client instanceof AsyncHttpClient)
            client.cancelRequests(getContext(), true);
        super.onDestroy();
    }

}
