/*
 * Shows one JSON array as a grid of cells, each with an image and a title taken from one JSON
 * object of the array. updateData swaps in a new array and the category value mid, then makes the
 * grid redraw. getView reuses cell views through a holder kept in the view tag. The image comes
 * from "Banner" or "photo" added to a fixed base URL and loaded with Picasso, or from a local
 * drawable chosen by mid. The title comes from the first key present among "FullName", "ar_name"
 * and "0".
 */
package com.group.nerva.uaehandball.NationalTeam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.uaehandball.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONAdapter extends BaseAdapter {

    /**
     * Item image paths are added to this base to form the full image URL.
     */
    private static final String IMAGE_URL_BASE = "https://www.handball-portal.example/SD08/msf/";

    /**
     * Category value passed in by updateData; getView uses it to choose placeholder or fixed
     * images, and it stays 0 until the first updateData call.
     */
    private int mid;
    Context mContext;
    LayoutInflater mInflater;
    JSONArray mJsonArray;


    public JSONAdapter(Context context, LayoutInflater inflater) {

        mContext = context;
        mInflater = inflater;
        // Starts with an empty array, so getCount returns 0 and the grid shows nothing until data
        // arrives.
        mJsonArray = new JSONArray();
    }


    @SuppressLint("NewApi")
    public void updateData(JSONArray jsonArray, int mid) {
        // The new array replaces the old one by reference; it must not be null, since getCount
        // calls length on it.
        mJsonArray = jsonArray;
        this.mid = mid;
        // Makes the attached grid ask again for getCount and getView, so the new items appear.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mJsonArray.length();
    }


    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null for a position out of range or for an element that is not a
        // JSON object.
        return mJsonArray.optJSONObject(position);
    }


    @Override
    public long getItemId(int position) {

        // The id is the position itself, so ids change whenever the array is replaced.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell is inflated only when the grid has no view to recycle; the holder stores
            // the child lookups so they run once per cell.
            convertView = mInflater.inflate(R.layout.item_grid_image, null);
            holder = new ViewHolder();
            holder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.cellimage);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.cellText);
            holder.titleTextView.setTextColor(android.graphics.Color.BLACK);
            convertView.setTag(holder);

        } else {
            // A recycled view still shows the last item's image and title, so each branch below
            // sets both again.
            holder = (ViewHolder) convertView.getTag();
        }


        // Get the item object
        JSONObject jsonObject = getItem(position);
        // Get and set image
        if (jsonObject.has("Banner")) {
            // Only spaces are escaped: a Banner of "team a.jpg" becomes the base URL followed by
            // "team%20a.jpg".
            String imageUrl = IMAGE_URL_BASE + jsonObject.optString("Banner").replaceAll(" ", "%20");
            // Category 27 shows the pdf drawable while loading, and 5552 skips the network and
            // shows the media drawable. Every other category loads with the stub placeholder.
            if (mid == 27){
                Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.pdf).into(holder.thumbnailImageView);

            }else if (mid == 5552){
                holder.thumbnailImageView.setImageResource(R.drawable.media);
            }
            else{
                Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.ic_stub).into(holder.thumbnailImageView);
            }
            if (mid == 2221 ) {
                Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.ic_stub).into(holder.thumbnailImageView);
            }


        } else if (jsonObject.has("photo")) {
            String imageUrl = IMAGE_URL_BASE + jsonObject.optString("photo").replaceAll(" ", "%20");
            if (mid == 27){
                Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.pdf).into(holder.thumbnailImageView);
            }else if (mid == 5552){
                holder.thumbnailImageView.setImageResource(R.drawable.media);
            }


            else{
                Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.ic_stub).into(holder.thumbnailImageView);
            }
        } else {

            // Cancels any Picasso load still pending for this recycled view, so it cannot replace
            // the drawable set below once it finishes.
            Picasso.with(mContext).cancelRequest(holder.thumbnailImageView);
            // The stub is the default here; category 27 replaces it with the pdf drawable and 999
            // with the media drawable.
            holder.thumbnailImageView.setImageResource(R.drawable.ic_stub);
            if (mid == 27){
                holder.thumbnailImageView.setImageResource(R.drawable.pdf);
            }
            if (mid == 999){
                holder.thumbnailImageView.setImageResource(R.drawable.media);
            }
        }
        // Set title text
        String title = "";
        if (jsonObject.has("FullName")) {
            title = jsonObject.optString("FullName");
        } else if (jsonObject.has("ar_name")) {
            title = jsonObject.optString("ar_name");
        } else if (jsonObject.has("0")) {
            title = jsonObject.optString("0");
        }
        holder.titleTextView.setText(title);


        return convertView;
    }

    /**
     * Holds a cell's child views so that getView does not look them up again on each reuse.
     */
    private static class ViewHolder {
        public ImageView thumbnailImageView;
        public TextView titleTextView;
        public TextView authorTextView;
    }
}
