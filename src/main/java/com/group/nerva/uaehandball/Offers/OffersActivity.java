/*
 * A fragment that loads one offers list each time its view is created and shows it in a grid
 * through JSONAdapterOffers. onCreateView reads the menu id from the arguments, builds the grid
 * and starts queryJSON. The response handler hides the progress bar and fills the adapter from the
 * dataArray field. A tap passes the chosen item to OfferOrderActivity with extras derived from the
 * same menu id, and onDestroy cancels requests still pending.
 */
package com.group.nerva.uaehandball.Offers;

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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Offer grid of one menu from the offers script, for the country of the action-bar spinner: 7777 all
 * offers, 4444 the new arrivals (fun=getnewarrival), 0 (no category picked yet) all offers, any other
 * id the offers of that product category. A tap opens OfferOrderActivity for the item.
 */
public class OffersActivity extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_MENU_ID = "menu_id";
    private AsyncHttpClient client;
    private JSONAdapterOffers mJSONAdapter;
    private ProgressBar mProgress;
    private int mid;

    public static OffersActivity newInstance(int menuId) {
        OffersActivity fragment = new OffersActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mid = getArguments().getInt(ARG_MENU_ID);
        View rootView = inflater.inflate(R.layout.images_grid, container, false);
        GridView grid = (GridView) rootView.findViewById(R.id.grid);
        mJSONAdapter = new JSONAdapterOffers(getContext(), inflater);
        grid.setAdapter(mJSONAdapter);
        grid.setOnItemClickListener(this);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mProgress.setVisibility(View.VISIBLE);
        queryJSON();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JSONObject item = mJSONAdapter.getItem(i);
        // For example, from the all-offers menu 7777 the order screen gets c_id and offer_type
        // 9999; from any other menu, 4444 included, both are 7777.
        String cid = mid == 7777 ? "9999" : "7777";
        Intent intent = new Intent(getContext(), OfferOrderActivity.class);
        intent.putExtra("menu_id", String.valueOf(mid));
        intent.putExtra("detailID", item.optString("id"));
        // The name follows the app language: ar_name in Arabic, en_name otherwise. A missing key
        // gives an empty string.
        intent.putExtra("detailName", item.optString(LangHelper.getLangShortName(getContext()).equals("ar") ? "ar_name" : "en_name"));
        intent.putExtra("c_id", cid);
        intent.putExtra("offer_type", cid);
        startActivity(intent);
    }

    private void queryJSON() {
        client = new AsyncHttpClient();
        // For example, menu 12 with country 2 queries offersURL + "?country_id=2&category_id=12";
        // 7777 and 0 leave the category out.
        String url = Globals.offersURL + "?country_id=" + Globals.countryid + (mid == 7777 || mid == 0 ? "" : "&category_id=" + mid);
        if (mid == 4444) {
            // 4444 replaces that address with the api script's new-arrival function, still
            // filtered by country.
            url = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.getnewarrival_URL + "&country_id=" + Globals.countryid;
        }
        // The request runs asynchronously, so onCreateView returns with the progress bar showing
        // before any response arrives.
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProgress.setVisibility(View.INVISIBLE);
                JSONArray items = response.optJSONArray("dataArray");
                // A response without a dataArray array leaves the grid as it was, empty on the
                // first load, with the progress bar already hidden.
                if (items == null) {
                    return;
                }
                mJSONAdapter.updateData(items, mid);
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
        if (client != null) {
            // true allows requests already in progress to be interrupted as well.
            client.cancelAllRequests(true);
        }
        super.onDestroy();
    }
}
