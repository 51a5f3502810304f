/*
 * Backs a grid of JSON objects that the caller hands over with updateData, one cell per array
 * entry, each showing a picture and a title. The menu id sent with the data decides both: some ids
 * get fixed icons instead of a downloaded picture, and some read the title from numbered keys.
 * Rows are recycled through a ViewHolder kept in the view's tag, and Picasso loads remote pictures
 * by paths relative to the server folder.
 */
package com.group.nerva.uaehandball.NEWS;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid adapter over the news and list rows of a menu: the picture ("Banner" or "photo") and the
 * title the item's menu id names.
 */
public class JSONAdapter extends BaseAdapter {

    /**
     * Image fields hold paths relative to the server folder, so the full address is this base plus
     * the path.
     */
    private static final String IMAGE_URL_BASE = Globals.serverURL;

    private int mid;
    Context mContext;
    LayoutInflater mInflater;
    JSONArray mJsonArray;

    public JSONAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        mJsonArray = new JSONArray();
    }

    /**
     * Replaces the whole data set. The mid sent with it then decides the icons and title keys of
     * every row, so both must belong to the same list.
     */
    public void updateData(JSONArray jsonArray, int mid) {
        mJsonArray = jsonArray;
        this.mid = mid;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the layout's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_grid_image, null);
            holder = new ViewHolder();
            holder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.cellimage);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.cellText);
            holder.titleTextView.setTextColor(Color.BLACK);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject jsonObject = getItem(position);

        String image = jsonObject.has("Banner") ? jsonObject.optString("Banner") : jsonObject.optString("photo");
        // Cancels any pending load aimed at this recycled view, so a slow download for an earlier
        // row cannot overwrite this row's picture.
        Picasso.with(mContext).cancelRequest(holder.thumbnailImageView);
        // Rows of 5552 always show the media icon, and rows of 32, 34, 1015 and 1018 the PDF icon,
        // whatever their image field holds. Otherwise an empty or "null" path shows the stub.
        if (mid == 5552) {
            holder.thumbnailImageView.setImageResource(R.drawable.media);
        } else if (mid == 32 || mid == 34 || mid == 1015 || mid == 1018) {
            holder.thumbnailImageView.setImageResource(R.drawable.pdf);
        } else if (image.equals("") || image.equals("null")) {
            holder.thumbnailImageView.setImageResource(R.drawable.ic_stub);
        } else {
            // Spaces become %20, so "img/a b.jpg" loads from the base + "img/a%20b.jpg"; other
            // characters are sent as they are.
            Picasso.with(mContext).load(IMAGE_URL_BASE + image.replaceAll(" ", "%20"))
                    .placeholder(R.drawable.ic_stub).into(holder.thumbnailImageView);
        }

        String title;
        // FullName wins for every menu. Next, 4400 reads key "4" and 2220 reads key "2", and other
        // objects use title and then key "1". optString gives "" for a missing key.
        if (jsonObject.has("FullName")) {
            title = jsonObject.optString("FullName");
        } else if (mid == 4400) {
            title = jsonObject.optString("4");
        } else if (mid == 2220) {
            title = jsonObject.optString("2");
        } else if (jsonObject.has("title")) {
            title = jsonObject.optString("title");
        } else {
            title = jsonObject.optString("1");
        }
        holder.titleTextView.setText(title);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView thumbnailImageView;
        public TextView titleTextView;
    }
}
