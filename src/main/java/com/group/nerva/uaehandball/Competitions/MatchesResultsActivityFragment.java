/*
 * Shows match results in a grid for one menu id and turn. newInstance packs both ids into the
 * fragment's arguments, and onCreate reads them back and picks a language code. onCreateView
 * builds the grid and its adapter, shows the progress bar and sends one asynchronous GET. The
 * success callback passes the response's dataArray to the adapter together with the menu id, and
 * each callback hides the progress bar. onDestroy cancels any request still running on the client
 * kept in the shared field.
 */
package com.group.nerva.uaehandball.Competitions;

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
import com.group.nerva.uaehandball.Matches.ResultsJSONAdapter;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of match results for one menu id and turn. The fetch starts in onCreateView, once the view
 * exists, so a view made again (for example, back from the back stack) is filled again.
 */
public class MatchesResultsActivityFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    private static String QUERY_URL = Globals.newsURL;
    GridView mainGridView;
    ResultsJSONAdapter mJSONAdapter;
    String lang;
    private ProgressBar mProgress;
    private AsyncHttpClient client;
    private static final String ARG_MENU_ID = "menu_id";
    private static final String ARG_SUB_ID = "sub_id";
    private int menuId;
    private int subId;

    /**
     * The ids go into the argument bundle rather than constructor parameters because the system
     * keeps a fragment's arguments when it re-creates the fragment with the empty constructor.
     */
    public static MatchesResultsActivityFragment newInstance(int menuId, int subId) {

        MatchesResultsActivityFragment fragment = new MatchesResultsActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        args.putInt(ARG_SUB_ID, subId);
        fragment.setArguments(args);
        return fragment;
    }

    // Default Constructor
    public MatchesResultsActivityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment built without arguments, so this throws unless the
        // fragment came from newInstance.
        menuId = getArguments().getInt(ARG_MENU_ID);
        subId = getArguments().getInt(ARG_SUB_ID);

        String lang_short_name = LangHelper.getLangShortName(getContext());
        // Language code for the server: "1" when the short name is "ar", and "2" for any other
        // language.
        if (lang_short_name.equals("ar"))
            lang = "1";
        else
            lang = "2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.images_grid, container, false);

        // Assign our Views
        mainGridView = (GridView) view.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        // A new, empty adapter is made with each view, so rows shown after the view is rebuilt
        // come only from the fetch started below.
        mJSONAdapter = new ResultsJSONAdapter(getContext(), getLayoutInflater(savedInstanceState));
        mainGridView.setAdapter(mJSONAdapter);

        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The bar stays visible until the success callback or one of the failure callbacks hides
        // it.
        mProgress.setVisibility(View.VISIBLE);

        // The success and failure callbacks use mProgress and mJSONAdapter, assigned above.
        queryJSON();

        return view;
    }

    /**
     * Taps on a result reach this listener but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    private void queryJSON() {

        // A new client is made for each fetch, and the field keeps the latest one so that
        // onDestroy can cancel its requests.
        client = new AsyncHttpClient();
        String query = QUERY_URL + "?lang=" + lang + "&type=26";

        int mid=menuId;

        // The token and device id are joined directly, followed by the function name, the menu id,
        // results=1 and the turn. For example, menuId 5 and subId 2 end the URL with
        // "&id=5&results=1&turn=2".
        String q = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getleg_all_games_URL+"&id="+menuId+"&results=1&turn="+subId;

        client.get(getContext(), q, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The bar is hidden before parsing, so it also disappears when the response
                // carries no data.
                mProgress.setVisibility(View.INVISIBLE);
                String da = null;
                try {
                    // getString throws when dataArray is absent, which leaves da null so the
                    // adapter is not touched.
                    da = response.getString("dataArray");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server can send the text "false" in place of the array; any other value is
                // passed on, and optJSONArray returns null if the value is not an array.
                if (da != null && !da.equals("false")){
                    mJSONAdapter.updateData(response.optJSONArray("dataArray"), menuId);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // This overload handles an error with a JSON body and the next handles a
                // plain-text body. Both only hide the bar and log the status code and message.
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
        // client is null until queryJSON runs, and instanceof is false for null, so this check
        // also skips a fragment that never fetched. The true argument lets running requests be
        // interrupted.
        if (client instanceof AsyncHttpClient) {
            client.cancelRequests(getContext(), true);
        }
        super.onDestroy();
    }
}
