/*
 * The request starts in onCreate, before the view exists, while the grid, adapter and progress bar
 * are made in onCreateView; the success handler then hides the progress bar and fills the adapter.
 * Both ids come from the arguments bundle, so they come back when the framework recreates the
 * fragment. onDestroy cancels the request.
 */
package com.group.nerva.uaehandball.Competitions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.Matches.JSONAdapter;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of the matches of one competition and round that have no result yet; the counterpart of
 * MatchesResultsActivityFragment.
 */
public class MatchesActivityFragment extends Fragment {

    private static final String ARG_MENU_ID = "menu_id";
    private static final String ARG_SUB_ID = "sub_id";
    JSONAdapter mJSONAdapter;
    private ProgressBar mProgress;
    private AsyncHttpClient client;
    private int menuId;
    private int subId;

    public static MatchesActivityFragment newInstance(int menuId, int subId) {
        MatchesActivityFragment fragment = new MatchesActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        args.putInt(ARG_SUB_ID, subId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before queryJSON, which puts both ids into the URL.
        menuId = getArguments().getInt(ARG_MENU_ID);
        subId = getArguments().getInt(ARG_SUB_ID);
        queryJSON();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.images_grid, container, false);
        GridView mainGridView = (GridView) view.findViewById(R.id.grid);
        // This is the Matches package's JSONAdapter, as imported, not the Competitions class of
        // the same name.
        mJSONAdapter = new JSONAdapter(getContext(), inflater);
        mainGridView.setAdapter(mJSONAdapter);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        mProgress.setVisibility(View.VISIBLE);
        return view;
    }

    private void queryJSON() {
        client = new AsyncHttpClient();
        // menuId goes in as id and subId as turn, with results=0; e.g. menuId 12 and subId 3 give
        // ...&fun=<getleg_all_games_URL>&id=12&results=0&turn=3.
        String q = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getleg_all_games_URL + "&id=" + menuId + "&results=0&turn=" + subId;

        client.get(q, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProgress.setVisibility(View.INVISIBLE);
                // dataArray is read as a string first so that a plain false can be told apart from
                // a list; if the key is missing, getString throws, da stays null and the grid
                // stays empty.
                String da = null;
                try {
                    da = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (da != null && !da.equals("false")) {
                    // menuId is passed along with the rows.
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"), menuId);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mProgress.setVisibility(View.INVISIBLE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the request if it is still running, whether or not the view has already gone.
        if (client != null) {
            client.cancelAllRequests(true);
        }
        super.onDestroy();
    }
}
