package com.group.nerva.uaehandball.Categories;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid adapter over category objects. Each cell shows "ar_title" or "en_title" depending on the
 * current language, or "Title" when the object lacks that key.
 */
public class JSONAdapter extends BaseAdapter{

    Context mContext;
    LayoutInflater mInflater;
    JSONArray mJsonArray;
    private int mid = 0;

    private static final String IMAGE_URL_BASE = "https://federation-media.example/SD08/msf/" ;

    public JSONAdapter(Context context, LayoutInflater inflater) {

        mContext = context;
        mInflater = inflater;
        mJsonArray = new JSONArray();

    }

    /**
     * Replaces the array and mid together, then redraws.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_category, null);

            holder = new ViewHolder();
            holder.titleTextView = (TextView)convertView.findViewById(R.id.cellText);
            // The text color is set once, at inflation. Recycled cells keep it.
            holder.titleTextView.setTextColor(Color.BLACK);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final JSONObject jsonObject = getItem(position);

        String name = "";
        // The language is read for every cell, so a language change shows on the next redraw. Any
        // language other than "ar" uses "en_title". Without that key the cell shows "Title" (the
        // fixed list of menu 5555 has only that one), or an empty string.
        if(LangHelper.getLangShortName(mContext).equals("ar")) {
            name = (jsonObject.has("ar_title")) ? jsonObject.optString("ar_title") : jsonObject.optString("Title");
        }
        else {
            name = (jsonObject.has("en_title")) ? jsonObject.optString("en_title") : jsonObject.optString("Title");
        }


        holder.titleTextView.setText(name);


        return convertView;
    }




    private static class ViewHolder {

        public TextView titleTextView;

    }

}
