/*
 * Fetches a list of items for one p_id and type and shows them in a grid; tapping an item opens
 * GlobalDetailActivity with that item's fields. newInstance stores p_id and cid in the fragment
 * arguments, and onCreate reads them back, sets lang, and starts the HTTP request. onCreateView
 * builds mJSONAdapter, and the request's success callback writes its array into that adapter.
 * onDestroy cancels any request still in flight.
 */
package com.group.nerva.uaehandball.Clubs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubChildActivity extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_P_ID = "p_id";
    private static final String ARG_C_ID = "cid";
    private static String QUERY_URL = Globals.siteURL;
    private int pid;
    private int cid;
    String lang;
    private AsyncHttpClient client;
    GridView mainGridView;
    JSONAdapter mJSONAdapter;

    /**
     * Stores both ids in the argument bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read them back.
     */
    public static ClubChildActivity newInstance(int p_id, int cid) {
        ClubChildActivity fragment = new ClubChildActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_P_ID, p_id);
        args.putInt(ARG_C_ID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this empty public constructor, so the ids have to
     * travel in the arguments rather than as constructor parameters.
     */
    public ClubChildActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getArguments().getInt(ARG_P_ID);
        cid = getArguments().getInt(ARG_C_ID);

        //get lang from strings
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            // Request language code: "1" for Arabic and "2" for every other language.
            lang = "1";
        }
        else {
            lang = "2";
        }

        queryJSON();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.images_grid, container, false);

        //populate grid
        mainGridView = (GridView) view.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        // The grid's adapter is created here, and the callback in queryJSON fills it when data
        // arrives.
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item fields are read by the string keys "0" to "4"; optString returns "" for a missing
        // key, so an incomplete item gives empty fields rather than throwing.
        String global_id = mJSONAdapter.getItem(position).optString("0", "");
        String title = mJSONAdapter.getItem(position).optString("1", "");
        String image = "";

        //prepend the item's image, sized to the screen width
        String imgURL = mJSONAdapter.getItem(position).optString("4", "");
        // An image tag is built only when field "4" is non-empty. It sits in front of the
        // description HTML, with a width of the screen width minus 17, e.g. a 1080 px screen gives
        // width:1063px.
        if (!imgURL.equals("") && !imgURL.equals(null) && !imgURL.isEmpty()) {
            int screenWidth = LangHelper.getScreenWidth(getContext()) - 17;
            String imageURL = "https://www.sports-portal.example/SD08/msf/" + imgURL;
            image = "<p><img src=\"" + imageURL + "\" alt=\"media-studio.example/site\" style=\"width:" + screenWidth + "px;height:auto;\">" + "</P>";
        }

        String otherDescr = mJSONAdapter.getItem(position).optString("3", "");

        String description = image + otherDescr;
        String title_view = title;

        // For pid 13 the detail title is field "2" with its HTML markup turned into plain text, in
        // place of field "1".
        if (pid == 13) {
            title_view = String.valueOf(Html.fromHtml(mJSONAdapter.getItem(position).optString("2", "")));
        }

        Intent intent = new Intent(getContext(), GlobalDetailActivity.class);
        // menu_id is sent as a string, so the receiving screen has to parse it back into a number.
        intent.putExtra("menu_id", String.valueOf(pid));
        intent.putExtra("detailID", global_id);
        intent.putExtra("detailName", title_view);
        intent.putExtra("detailDescription", description);
        startActivity(intent);
    }

    /**
     * Builds a GET URL from Globals.newsURL, so lang 2, pid 5 and cid 3 give
     * "?lang=2&clinic_id=5&type=3" after that base.
     */
    private void queryJSON() {
        client = new AsyncHttpClient();
        QUERY_URL = Globals.newsURL;

        String url = QUERY_URL + "?lang=" + lang + "&clinic_id=" + pid + "&type=" + cid;
        client.get(getContext(), url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // dataArray is read as a string first to skip the literal "false". When the key is
                // missing, getString throws, the error is logged, and the grid is left unchanged.
                // Otherwise the same key is read again as a JSONArray and passed to the adapter
                // together with pid.
                String dataArray = null;
                try {
                    dataArray = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataArray != null && !dataArray.equals("false")) {
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"), pid);
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure is only logged with its status code, and the grid keeps whatever it
                // already shows.
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The instanceof check is false while client is still null; otherwise every request
        // started with this context is cancelled before the fragment goes away.
        if (client instanceof AsyncHttpClient) {
            client.cancelRequests(getContext(), true);
        }
        super.onDestroy();
    }

}
