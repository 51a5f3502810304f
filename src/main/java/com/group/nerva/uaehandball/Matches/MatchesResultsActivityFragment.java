/*
 * Shows the games of one squad in a grid backed by ResultsJSONAdapter, following the same flow as
 * the upcoming-matches fragment. newInstance puts the squad id in the arguments and onCreate reads
 * it back. onCreateView then builds the grid and starts the request, and the response handler
 * fills the adapter and hides the progress bar. Unlike that fragment, every query here names a
 * squad id, and there is no all-squads case.
 */
package com.group.nerva.uaehandball.Matches;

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

public class MatchesResultsActivityFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_MENU_ID = "menu_id";
    private static String QUERY_URL = Globals.newsURL;
    private AsyncHttpClient client;

    ResultsJSONAdapter mJSONAdapter;
    GridView mainGridView;
    private ProgressBar mProgress;
    String lang;

    private int mid;

    public static MatchesResultsActivityFragment newInstance(int page) {
        MatchesResultsActivityFragment fragment = new MatchesResultsActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, page);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to have been made through newInstance, which sets the arguments
        // read here.
        mid = getArguments().getInt(ARG_MENU_ID);

        if(LangHelper.getLangShortName(getContext()).equals("ar"))
            lang="1";
        else lang="2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.images_grid, container, false);

        // set up the grid view with the adapter
        mainGridView = (GridView) view.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        mJSONAdapter = new ResultsJSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        mProgress.setVisibility(View.VISIBLE);

        // Started here, after mProgress and mJSONAdapter are set, so a view built anew (back
        // stack, pager) loads its data again.
        queryJSON();

        return view;
    }


    private void queryJSON() {
        // A new client per query, kept in the field so onDestroy can cancel the request it
        // started.
        client = new AsyncHttpClient();

        String url = QUERY_URL + "?lang="+lang+"&type=26";


        // query the games of the selected squad
        String query = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getsquad_games_URL + "&id=" + mid;

        // Every query carries the id; for example, mid 7 adds &id=7 after the squad-games function
        // name.
        client.get(getContext(), query, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // hide loading indicator to reveal data
                mProgress.setVisibility(View.INVISIBLE);

                // update data source and notify the GridView to update its content
                String dataArray=null;
                try {
                    // getString throws when dataArray is absent, which leaves dataArray null; a
                    // boolean false from the server comes back as the string "false".
                    dataArray=response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a present, non-false dataArray replaces the adapter's data; otherwise the
                // grid keeps its current rows, which are none on a first load.
                if(dataArray != null && !dataArray.equals("false"))
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"), mid);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Hiding the bar on failure too means a failed load shows an unchanged grid
                // instead of a spinner that never stops.
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The instanceof test is false for null, and passing true asks the library to interrupt
        // requests already running.
        if (client instanceof  AsyncHttpClient)
            client.cancelRequests(getContext(), true);
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
