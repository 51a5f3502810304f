/*
 * Shows a grid of age categories fetched from the server, and on a tap stores the chosen category
 * id in Globals.cId and opens CompetitionsActivity. newInstance packs the menu and category ids
 * into the arguments, and onCreate reads them and starts the request. onCreateView builds the
 * grid, the adapter and the progress bar, which the response callbacks later fill and hide. Rows
 * go to CategoriesJsonAdapter together with the menu id, and onDestroy cancels any request still
 * pending.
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

public class CategoriesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_MENU_ID = "menu_id";
    private static final String ARG_CAT_ID = "cat_id";

    private static String QUERY_URL = Globals.competitionsURL;

    String lang;

    private int mid;
    private int cid;

    GridView mainGridView;

    CategoriesJsonAdapter mJSONAdapter;

    private AsyncHttpClient client;
    private ProgressBar mProgress;


    /**
     * The ids travel in the arguments Bundle so they survive when the system recreates the
     * fragment through the empty constructor.
     */
    public static CategoriesFragment newInstance(int menu_id, int category_id) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menu_id);
        args.putInt(ARG_CAT_ID, category_id);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoriesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mid = getArguments().getInt(ARG_MENU_ID);
        cid = getArguments().getInt(ARG_CAT_ID);


        // Arabic maps to language code "1" and any other language maps to "2".
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "1";
        } else {
            lang = "2";
        }

        // The request starts before onCreateView runs, but its callbacks use mProgress and
        // mJSONAdapter, which exist only once the view has been built.
        queryJSON();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.categories_list, container, false);


        mainGridView = (GridView) view.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        mJSONAdapter = new CategoriesJsonAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The progress bar stays visible until the success callback or one of the failure
        // callbacks hides it.
        mProgress.setVisibility(View.VISIBLE);

        return view;

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Column "0" holds the category id and column "1" holds its title, both read as strings.
        String category_id = mJSONAdapter.getItem(position).optString("0", "");
        String category_title = mJSONAdapter.getItem(position).optString("1", "");

        // The selection reaches CompetitionsActivity only through this static field, because the
        // intent carries no extras. An empty or non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        Globals.cId = Integer.valueOf(category_id);


        Intent comp_intent = new Intent(getContext(), CompetitionsActivity.class);
        startActivity(comp_intent);


    }


    private void queryJSON() {

        client = new AsyncHttpClient();
        // The token and the device id are joined with nothing between them, so token "ab" and
        // device "42" give "?token=ab42".
        String token = "?token=" + Globals.token + Globals.device_id;
        String live_url = Globals.siteURL + token + "&fun=" + Globals.getagecategories_URL;

        client.get(getContext(), live_url,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        mProgress.setVisibility(View.INVISIBLE);
                        String resultKey = null;
                        try {
                            // getString throws when "dataArray" is missing, which leaves resultKey
                            // null. The server returns "false" when there is no data. In either
                            // case the grid is left as it was.
                            resultKey = response.getString("dataArray");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (resultKey != null && !resultKey.equals("false")) {
                            mJSONAdapter.updateData(response.optJSONArray("dataArray"), mid);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                        mProgress.setVisibility(View.INVISIBLE);
                        Log.e("omg android", statusCode + " " + e.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                        mProgress.setVisibility(View.INVISIBLE);
                        Log.e("omg android", statusCode + " " + e.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // instanceof is false for null, so the cancel is also skipped when queryJSON never ran.
        // Passing true lets requests that are already running be interrupted.
        if (client instanceof AsyncHttpClient)
            client.cancelRequests(getContext(), true);
        super.onDestroy();
    }

}
