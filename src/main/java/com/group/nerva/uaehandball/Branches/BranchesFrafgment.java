/*
 * Shows a list of branches for one menu id. newInstance stores the id in the arguments, and
 * onCreate reads it together with the UI language. onCreateView builds the list, attaches the
 * adapter and starts queryJSON, whose asynchronous reply replaces the adapter's data. A tap on a
 * row opens MapsActivity with that row's "pranch_id" and "name".
 */
package com.group.nerva.uaehandball.Branches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchesFrafgment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Base endpoint; queryJSON appends the query string to it.
     */
    private static final String QUERY_URL = com.group.nerva.uaehandball.Globals.serverURL + "branch.php";
    private static final String ARG_MENU_ID = "menu_id";

    String lang;
    /**
     * Menu id sent to the server as the mid parameter; set once in onCreate from the arguments.
     */
    private int mid;

    ListView mainListView;
    JSONAdapter mJSONAdapter;

    /**
     * The id travels in the arguments Bundle because the system restores arguments when it
     * recreates the fragment through the empty constructor.
     */
    public static BranchesFrafgment newInstance(int menu_id) {
        BranchesFrafgment fragment = new BranchesFrafgment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menu_id);
        fragment.setArguments(args);
        return fragment;
    }

    public BranchesFrafgment (){
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor, so this
        // line relies on newInstance being used.
        mid = getArguments().getInt(ARG_MENU_ID);
        // Any language other than "ar" falls back to "en", so the server only ever sees these two
        // values.
        lang=LangHelper.getLangShortName(getContext()).equals("ar") ? "ar" : "en";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.multi_records, container , false);

        mainListView = (ListView)rootView.findViewById(R.id.main_listview);
        mainListView.setOnItemClickListener(this);

        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));

        mainListView.setAdapter(mJSONAdapter);
        // Runs with every new view (also back from the back stack), after mJSONAdapter exists,
        // since onSuccess writes into that adapter.
        queryJSON();

        return  rootView  ;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // A missing key gives an empty string, which matches no id in MapsActivity, so the map
        // then shows its default location.
        String branchID = mJSONAdapter.getItem(position).optString("pranch_id", "");

        String branchName = mJSONAdapter.getItem(position).optString("name", "");

        Intent intent = new Intent(getContext(), MapsActivity.class);
        intent.putExtra("branchID", branchID);
        intent.putExtra("branchName", branchName);
        startActivity(intent);

    }


    private void queryJSON(){

        AsyncHttpClient client = new AsyncHttpClient();
        // For example, lang "en" and mid 3 give QUERY_URL + "?lang=en&pid=0&mid=3"; pid is always
        // 0 here.
        String queryURL = QUERY_URL+"?lang="+lang+"&pid=0&mid=" + mid;
        client.get(queryURL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A fragment left before the answer came is detached and has no context to show it in.
                if (getContext() == null) return;

                Toast.makeText(getContext(),"Success!", Toast.LENGTH_SHORT).show();

                // optJSONArray returns null when "dataArr" is absent or is not an array (false when
                // the menu has no branches); the list is then emptied.
                JSONArray arr = response.optJSONArray("dataArr");

                mJSONAdapter.updateData(arr != null ? arr : new JSONArray());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,   JSONObject errorResponse) {
                // On failure only the status and message are logged, and the list keeps whatever
                // it showed before.
                Log.e("omg android", statusCode + " " + throwable.getMessage() );
            }
        });
    }
}
