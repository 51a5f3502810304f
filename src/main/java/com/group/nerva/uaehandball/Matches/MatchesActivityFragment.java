/*
 * Shows the upcoming matches of one squad, or of all squads, in a grid backed by JSONAdapter.
 * newInstance stores the squad id in the fragment arguments, onCreate reads it back, and
 * onCreateView builds the grid, shows the progress bar and starts the request. The response
 * arrives asynchronously. On success the dataArray field is passed to the adapter, and both
 * success and failure hide the progress bar. onDestroy cancels any request still pending on the
 * client that the last query created.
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

public class MatchesActivityFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_MENU_ID = "menu_id";
    private static String QUERY_URL = Globals.newsURL;
    private AsyncHttpClient client;

    JSONAdapter mJSONAdapter;
    GridView mainGridView;
    private ProgressBar mProgress;
    String lang;

    private int mid;

    /**
     * Keeping the id in the arguments Bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static MatchesActivityFragment newInstance(int page) {
        MatchesActivityFragment fragment = new MatchesActivityFragment();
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
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        mProgress.setVisibility(View.VISIBLE);

        // Started here, after mProgress and mJSONAdapter are set, so a view built anew (back
        // stack, pager) loads its data again.
        queryJSON();

        return view;
    }


    private void queryJSON() {
        // A new client per query, kept in the field so onDestroy can cancel what it started.
        client = new AsyncHttpClient();

        String url = QUERY_URL + "?lang="+lang+"&type=26";


        // The squad call adds the id as a parameter and the all-squads call sends none; for
        // example, mid 12 ends the query with the squad function name followed by &id=12.
        String query;
        // 99999 stands for "all squads"
        if (mid != 99999) {
            // query the upcoming games of the selected squad
            query = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getsquad_upcoming_games_URL + "&id=" + mid;
        }
        else {
            // query the upcoming games of all squads
            if(LangHelper.getLangShortName(getContext()).equals("ar"))
                query = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getall_upcoming_games_URL ;
            else
                query = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getall_upcoming_games_URL ;
        }
        // The callbacks use mProgress and mJSONAdapter, which onCreateView assigns before calling
        // this method.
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
                // grid keeps what it had, which is empty on a first load.
                if(dataArray != null && !dataArray.equals("false"))
                mJSONAdapter.updateData(response.optJSONArray("dataArray"), mid);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure hides the progress bar too, so a failed load ends as an unchanged grid
                // rather than a spinner that never stops.
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The instanceof test is false for null, which covers a fragment whose view was never
        // created; passing true asks the library to interrupt requests already running.
        if (client instanceof  AsyncHttpClient)
            client.cancelRequests(getContext(), true);
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
