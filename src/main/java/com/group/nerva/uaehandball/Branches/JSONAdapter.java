/*
 * Backs the branch ListView with a JSONArray of branch objects. updateData swaps the array and
 * notifies the list, and getView fills a recycled row from the object at each position, loading
 * its image with Picasso. Each row keeps its child views in a ViewHolder stored as the view's tag,
 * so findViewById runs only when a row is first inflated.
 */
package com.group.nerva.uaehandball.Branches;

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

public class JSONAdapter extends BaseAdapter{

    Context mContext;
    LayoutInflater mInflater;
    JSONArray mJsonArray;

    private static final String IMAGE_URL_BASE = "http://branch-data.example/files/images/" ;


    public JSONAdapter(Context context, LayoutInflater inflater) {

        mContext = context;
        mInflater = inflater;
        // Starts empty so that getCount is 0 until the first updateData.
        mJsonArray = new JSONArray();

    }

    public void updateData(JSONArray jsonArray) {

        // The array is replaced, not merged; a caller clears the list by passing an empty array.
        mJsonArray = jsonArray;

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mJsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null when the position is out of range or the element is not an
        // object.
        return mJsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the array is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_item, null);

            holder = new ViewHolder();

            holder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.rowImage);
            holder.titleTextView = (TextView)convertView.findViewById(R.id.row_title);
            holder.authorTextView = (TextView)convertView.findViewById(R.id.rowText);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final JSONObject jsonObject = getItem(position);

        if(jsonObject.has("image")) {

            // Spaces are escaped before joining; an image value "main hall.png" becomes the base
            // URL followed by "main%20hall.png".
            String imageURL = IMAGE_URL_BASE + jsonObject.optString("image").replaceAll(" ","%20");

            Picasso.with(mContext).
                    load(imageURL).
                    placeholder(R.drawable.ic_launcher).
                    into(holder.thumbnailImageView);

        } else {

            // Setting the icon here keeps a recycled row from showing the previous row's picture.
            holder.thumbnailImageView.setImageResource(R.drawable.ic_launcher);
        }

        // Text is set on every call, even when empty, so that a recycled row never keeps old text.
        String name = jsonObject.has("name") ? jsonObject.optString("name") : "";
        // Only the first entry of the "author_name" array is shown.
        String owner = jsonObject.has("author_name") ? jsonObject.optJSONArray("author_name").optString(0) : "";

        holder.titleTextView.setText(name);
        holder.authorTextView.setText(owner);

        return convertView;
    }




    private static class ViewHolder {

        public ImageView thumbnailImageView;
        public TextView titleTextView;
        public TextView authorTextView;

    }

}
