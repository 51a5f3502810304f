/*
 * Backs the categories grid with a JSONArray of objects and shows each row as the black text of
 * its "1" field. updateData swaps in a new array and refreshes the grid. Until updateData is
 * called, the empty array gives a count of zero.
 */
package com.group.nerva.uaehandball.Competitions;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.group.nerva.uaehandball.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesJsonAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    JSONArray mJsonArray;
    private int mid;
    private static final String IMAGE_URL_BASE = "https://media.federation.example/SD08/msf/";


    public CategoriesJsonAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        mJsonArray = new JSONArray();
    }

    /**
     * The array is replaced rather than merged, so earlier rows are dropped. m_id is stored
     * alongside it.
     */
    public void updateData(JSONArray jsonArray, int m_id) {
        // update the adapter's dataset
        mJsonArray = jsonArray;
        mid = m_id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mJsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null instead of throwing when the index is out of range or the
        // entry is not an object.
        return mJsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Use ViewHolder pattern to prevent unnecessary findViewById calls
        final ViewHolder holder;
        // Recycled rows reuse the holder kept in their tag, so findViewById and the text colour
        // run only once for each inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.category_item, null);
            holder = new ViewHolder();

            holder.titleTextView = (TextView) convertView.findViewById(R.id.cellText);
            holder.titleTextView.setTextColor(Color.BLACK);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject jsonObject = getItem(position);

           String detailCaption = "";

        if (jsonObject.has("1")) {
            detailCaption = jsonObject.optString("1");

            holder.titleTextView.setText(detailCaption);
        } else {

            // The text is blanked because a recycled row would otherwise keep the previous item's
            // title.
            holder.titleTextView.setText("");


        }

        return convertView;
    }


    private static class ViewHolder {
        public TextView titleTextView;

    }
}
