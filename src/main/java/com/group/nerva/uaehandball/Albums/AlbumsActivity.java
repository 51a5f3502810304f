/*
 * Fetches the album list each time the view is created and shows it in a grid. onCreateView builds
 * the adapter and progress bar, then queryJSON starts an async GET whose callbacks hide the
 * progress bar and, on success, hand dataArray to the adapter. A tap reads the tapped JSONObject
 * back from the adapter and passes its id and name as extras to the photo pager. onDestroy cancels
 * any request still in flight.
 */
package com.group.nerva.uaehandball.Albums;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of the server's photo albums (fun=allalbums: name, icon, id); a tap opens the album's photos
 * in PhotoPagerActivity.
 */
public class AlbumsActivity extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_MENU_ID = "menu_id";
    private AsyncHttpClient client;
    private AlbumsAdapter mAdapter;
    private ProgressBar mProgress;

    /**
     * The menu id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static AlbumsActivity newInstance(int menuId) {
        AlbumsActivity fragment = new AlbumsActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.images_grid, container, false);
        GridView grid = (GridView) rootView.findViewById(R.id.grid);
        // The adapter starts with an empty array, so the grid is blank until the response arrives.
        mAdapter = new AlbumsAdapter(inflater);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mProgress.setVisibility(View.VISIBLE);
        // Called only after mProgress is assigned, because both callbacks hide it.
        queryJSON();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // optString gives an empty string instead of throwing when "id" or "name" is missing, so
        // the photo pager still opens.
        JSONObject album = mAdapter.getItem(i);
        Intent intent = new Intent(getContext(), PhotoPagerActivity.class);
        intent.putExtra("albumID", album.optString("id"));
        intent.putExtra("albumName", album.optString("name"));
        startActivity(intent);
    }

    private void queryJSON() {
        client = new AsyncHttpClient();
        // The token and device id are joined with no separator into the one token parameter,
        // giving siteURL?token=<token><device id>&fun=<allalbums_URL>.
        String url = Globals.siteURL + "?token=" + Globals.token + Globals.device_id + "&fun=" + Globals.allalbums_URL;
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProgress.setVisibility(View.INVISIBLE);
                // optJSONArray returns null when dataArray is missing or is not an array; the grid
                // then keeps its current contents.
                JSONArray albums = response.optJSONArray("dataArray");
                if (albums != null) {
                    mAdapter.updateData(albums);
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
        // client is only created in queryJSON, so the check covers a fragment destroyed before its
        // view was ever created.
        if (client != null) {
            client.cancelAllRequests(true);
        }
        super.onDestroy();
    }

    /**
     * Static, so it keeps no reference to the fragment; it needs only the inflater.
     */
    private static class AlbumsAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private JSONArray mJsonArray = new JSONArray();

        AlbumsAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        /**
         * Replaces the whole array instead of appending, then tells the grid to redraw.
         */
        void updateData(JSONArray jsonArray) {
            mJsonArray = jsonArray;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mJsonArray.length();
        }

        @Override
        public JSONObject getItem(int position) {
            return mJsonArray.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; items have no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A cell is inflated only when the grid has none to recycle; the image and text are
            // set on every call, so a reused cell shows nothing from its old album.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_grid_image, parent, false);
            }
            JSONObject album = getItem(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.cellimage);
            String icon = album.optString("icon");
            // An empty icon or the literal text "null" gets the stub drawable and no network load.
            if (icon.isEmpty() || icon.equals("null")) {
                image.setImageResource(R.drawable.ic_stub);
            } else {
                // Spaces in the path become %20 before it is joined to serverURL, e.g. "img/a
                // b.jpg" loads serverURL + "img/a%20b.jpg"; the stub shows until Picasso delivers
                // the image.
                Picasso.with(parent.getContext())
                        .load(Globals.serverURL + icon.replaceAll(" ", "%20"))
                        .placeholder(R.drawable.ic_stub)
                        .into(image);
            }
            ((TextView) convertView.findViewById(R.id.cellText)).setText(album.optString("name"));
            return convertView;
        }
    }
}
