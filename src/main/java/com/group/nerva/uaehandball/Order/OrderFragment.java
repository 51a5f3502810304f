/*
 * Shows one offer item fetched from the server and posts an order for it. newInstance stores the
 * item id and c_id as arguments, and onCreateView reads them, binds the views and starts loadItem,
 * whose callback fills the name, price and photo through showItem. The send button runs sendOrder,
 * which posts the item, c_id and quantity with the account, country and offer type from Globals.
 * One AsyncHttpClient serves both requests, and onStart and onStop bound the time the fragment
 * listens on ActivityResultBus.
 */
package com.group.nerva.uaehandball.Order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order form of one item (detailID) of OfferOrderActivity: the item as the offers script gives it, a
 * quantity, and a button that posts the order (with c_id and Globals.offerType) to ordersURL.
 * Activity results that OfferOrderActivity reposts on ActivityResultBus reach onActivityResult.
 */
public class OrderFragment extends Fragment implements ActivityResultBus.Receiver {

    private static final String ARG_DETAIL_ID = "detailID";
    private static final String ARG_C_ID = "c_id";
    private static final String IMAGE_URL_BASE = "https://www.media-host.example/SD08/msf/";
    /**
     * Shared by the item load and the order post, so onDestroy can cancel both with one call.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();
    private String detailID;
    private String cid;
    private ProgressBar mProgress;
    private ImageView photoView;
    private TextView nameView;
    private TextView priceView;
    private EditText qtyView;

    /**
     * The only place the arguments are set; a fragment built any other way has no arguments, and
     * onCreateView then fails on getArguments() returning null.
     */
    public static OrderFragment newInstance(String detailID, String cid) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DETAIL_ID, detailID);
        args.putString(ARG_C_ID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read again each time a view is created, and loadItem runs again too,
        // so a recreated view fetches the item afresh.
        detailID = getArguments().getString(ARG_DETAIL_ID);
        cid = getArguments().getString(ARG_C_ID);
        View rootView = inflater.inflate(R.layout.order_form, container, false);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        photoView = (ImageView) rootView.findViewById(R.id.order_photo);
        nameView = (TextView) rootView.findViewById(R.id.order_name);
        priceView = (TextView) rootView.findViewById(R.id.order_price);
        qtyView = (EditText) rootView.findViewById(R.id.order_qty);
        rootView.findViewById(R.id.order_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrder();
            }
        });
        // Runs after every view field is bound, because the response callbacks write into
        // mProgress and the item views.
        loadItem();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so results reposted while the fragment is
        // stopped do not reach it.
        ActivityResultBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        ActivityResultBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResultReceived(ActivityResultEvent event) {
        // Hands the event's request code, result code and data to the fragment's own
        // onActivityResult.
        onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    private void loadItem() {
        // detailID is appended as it is, so for detailID "15" the request goes to offersURL +
        // "?id=15".
        client.get(Globals.offersURL + "?id=" + detailID, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The spinner is hidden on success and on failure alike, whether or not anything
                // is then shown.
                mProgress.setVisibility(View.GONE);
                JSONArray items = response.optJSONArray("dataArray");
                // Only the first entry of dataArray is shown, and a reply without that array
                // leaves the views empty.
                if (items != null) {
                    showItem(items.optJSONObject(0));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mProgress.setVisibility(View.GONE);
                Log.e("omg android", statusCode + " " + throwable.getMessage());
            }
        });
    }

    private void showItem(JSONObject item) {
        boolean ar = LangHelper.getLangShortName(getContext()).equals("ar");
        // optString gives an empty string for a missing key, so a missing name shows blank instead
        // of failing.
        nameView.setText(item.optString(ar ? "ar_name" : "en_name"));
        priceView.setText(item.optString("sellprice") + (ar ? " درهم " : " AED "));
        if (item.has("photo")) {
            // Spaces are escaped for the URL: a photo named "a b.jpg" loads IMAGE_URL_BASE +
            // "a%20b.jpg", with ic_stub shown until it arrives.
            Picasso.with(getContext())
                    .load(IMAGE_URL_BASE + item.optString("photo").replaceAll(" ", "%20"))
                    .placeholder(R.drawable.ic_stub)
                    .into(photoView);
        }
    }

    private void sendOrder() {
        RequestParams params = new RequestParams();
        params.put("item_id", detailID);
        params.put("c_id", cid);
        params.put("offer_type", Globals.offerType);
        // The quantity is sent as the field's raw text.
        params.put("qty", qtyView.getText().toString());
        params.put("user_id", Globals.accountId);
        params.put("country_id", String.valueOf(Globals.countryid));
        client.post(Globals.ordersURL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The body is not read; which toast appears depends only on whether the request
                // counts as a success.
                Toast.makeText(getContext(), R.string.order_form_sent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getContext(), R.string.order_form_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // true lets requests that are already running be interrupted, not only queued ones.
        client.cancelAllRequests(true);
        super.onDestroy();
    }
}
