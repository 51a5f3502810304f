/*
 * Lists championship types for one type and category in a grid and opens a details screen when one
 * is tapped. onCreate reads the two ids, picks a language code and sends an asynchronous GET
 * straight away. onCreateView builds the grid, its adapter and a visible progress bar, which the
 * response callbacks use. A tap reads fields of the tapped JSON item and starts
 * CompetitionDetailsActivity with them as string extras. onDestroy cancels any request still
 * running on the client.
 */
package com.group.nerva.uaehandball.Competitions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportsActivity extends Fragment implements
        AdapterView.OnItemClickListener {

    private static String QUERY_URL = Globals.competitionsURL;
    GridView mainGridView;
    JSONAdapter mJSONAdapter;
    String lang;
    private ProgressBar mProgress;
    private AsyncHttpClient client;
    private static final String ARG_MENU_ID = "menu_id";
    private static final String ARG_CAT_ID = "cat_id";
    private int mid;
    private int cid;
    /**
     * The ids go into the argument bundle, which the system keeps when it re-creates the fragment.
     */
    public static ReportsActivity newInstance(int menuId, int catId) {

        ReportsActivity fragment = new ReportsActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        args.putInt(ARG_CAT_ID, catId);
        fragment.setArguments(args);
        return fragment;
    }

    // Default Constructor
    public ReportsActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mid is sent as the type and cid as the category in the query. getArguments() is null
        // unless the fragment came from newInstance.
        mid = getArguments().getInt(ARG_MENU_ID);
        cid = getArguments().getInt(ARG_CAT_ID);

        String lang_short_name = LangHelper.getLangShortName(getContext());
        // "1" for Arabic and "2" otherwise. The query below does not include it.
        if (lang_short_name.equals("ar"))
            lang = "1";
        else
            lang = "2";

        // The fetch starts here, before onCreateView has assigned mProgress and mJSONAdapter,
        // which the callbacks use.
        queryJSON();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The categories_list layout must provide both the grid and progress_bar ids.
        View view = inflater.inflate(R.layout.categories_list, container, false);

        // Assign our Views
        mainGridView = (GridView) view.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The bar stays visible until a callback hides it.
        mProgress.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {// Opens the details activity if an entry is clicked

        // Every field is read with optString and an empty default, so a missing key gives an empty
        // extra rather than an exception.
        String classID  = mJSONAdapter.getItem(position).optString("Class_ID","");
        String class1  = mJSONAdapter.getItem(position).optString("1","");
        String class4  = mJSONAdapter.getItem(position).optString("4","");
        String is_rank  = mJSONAdapter.getItem(position).optString("is_rank","");
        String no_results  = mJSONAdapter.getItem(position).optString("no_results","");
        String category  = mJSONAdapter.getItem(position).optString("ID","");

        Intent i = new Intent(getContext(), CompetitionDetailsActivity.class);
        // The category id cid, turned into a string, is sent under the key "menu_id".
        i.putExtra("menu_id", String.valueOf(cid));
        i.putExtra("detailID", classID);
        // The title joins the values under keys "1" and "4". For example, "A" and "B" give "A -
        // B", and when both are missing the title is " - ".
        i.putExtra("detailTitle", class1+" - "+class4);
        i.putExtra("detailIsRanked", is_rank);
        i.putExtra("detailShowWinner", no_results);
        i.putExtra("categoryID", category);
        startActivity(i);
    }

    private void queryJSON() {

        client = new AsyncHttpClient();
        // For example, mid 3 and cid 9 end the URL with "&type=3&category=9".
        String query = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getchampionstypes_bycategory_URL+"&type="+mid+"&category="+cid;


        client.get(getContext(), query, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The bar is hidden before parsing, so it also disappears when no data arrives.
                mProgress.setVisibility(View.INVISIBLE);
                String da = null;
                try {
                    // getString throws when dataArray is absent, which leaves da null and the
                    // adapter untouched.
                    da = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The text "false" means the server has no data. Any other value is passed on with
                // mid, and optJSONArray returns null if the value is not an array.
                if (da != null && !da.equals("false"))
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"),mid);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
                // Both failure overloads only hide the bar and log the status code and message;
                // the grid stays empty.
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // client is null until queryJSON runs, and instanceof is false for null. The true argument
        // lets requests that are already running be interrupted.
        if (client instanceof AsyncHttpClient) {
            client.cancelRequests(getContext(), true);
        }
        super.onDestroy();
    }
}
