/*
 * onCreate installs an adapter over an empty list and then requests the album's photos; on success
 * the photos field is replaced and the adapter notified, and PhotosAdapter reads that field afresh
 * in getCount and instantiateItem. Each page is a new ImageView filled by Picasso and removed
 * again in destroyItem. The home button finishes the activity, and onDestroy cancels the request.
 */
package com.group.nerva.uaehandball.Albums;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through the photos of one album (extras "albumID" and "albumName"), read from
 * albumsURL?lang=&id= as {"dataArray":[{"photo": file}, ...]}.
 */
public class PhotoPagerActivity extends AppCompatActivity {

    /**
     * Starts empty so getCount returns 0 until the response arrives.
     */
    private JSONArray photos = new JSONArray();
    private ViewPager pager;
    private AsyncHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_photo_pager);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("albumName"));

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PhotosAdapter());

        // The language goes to the server as a number: "1" for Arabic, "2" for any other language.
        String lang = LangHelper.getLangShortName(this).equals("ar") ? "1" : "2";
        client = new AsyncHttpClient();
        // E.g. album id 5 in Arabic requests albumsURL?lang=1&id=5.
        client.get(Globals.albumsURL + "?lang=" + lang + "&id=" + getIntent().getStringExtra("albumID"),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        JSONArray dataArray = response.optJSONArray("dataArray");
                        // A missing or non-array dataArray keeps the current list, which may still
                        // be empty.
                        if (dataArray != null) {
                            photos = dataArray;
                            // The ViewPager re-reads getCount only after this notify; without it
                            // the new photos would not appear.
                            pager.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        Log.e("omg android", statusCode + " " + throwable.getMessage());
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // client is created in onCreate, so it is set here.
        client.cancelAllRequests(true);
        super.onDestroy();
    }

    /**
     * An inner class, so it reads the activity's current photos field; replacing that field needs
     * only a notify.
     */
    private class PhotosAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoPagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The photo path is relative and is joined to serverURL with spaces escaped as %20, as
            // in the album grid.
            String photo = photos.optJSONObject(position).optString("photo");
            Picasso.with(PhotoPagerActivity.this)
                    .load(Globals.serverURL + photo.replaceAll(" ", "%20"))
                    .placeholder(R.drawable.ic_stub)
                    .into(image);
            // PagerAdapter requires instantiateItem to add the page view to the container itself.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the view that instantiateItem added, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}
