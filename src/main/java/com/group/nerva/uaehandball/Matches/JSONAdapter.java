/*
 * Binds a JSONArray of match records to rows of a grid, where each element is a JSONObject read by
 * key into the upcoming_match_item layout. A fragment hands in a new array through updateData,
 * which swaps the dataset and calls notifyDataSetChanged so the grid asks getCount and getView
 * again. getView inflates a row only when no recycled row is offered, and caches its child views
 * in a ViewHolder stored as the view's tag. It then sets every field on each call, so a reused row
 * carries nothing over from the match it showed before. Team icons are loaded by Picasso from a
 * fixed base address joined with the icon file name.
 */
package com.group.nerva.uaehandball.Matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The purpose of this class is to manage and optimize the view holders to make our view scrolling more efficient. This adapter will return
 * a view for each object in our JSONArray.
 */

public class JSONAdapter extends BaseAdapter {
    /**
     * Prefix joined to the iconA and IconB file names; the file name is appended after only its
     * spaces are escaped.
     */
    private static final String IMAGE_URL_BASE = "https://www.federation-site.example/SD08/msf/";

    Context mContext;

    LayoutInflater mInflater;
    /**
     * Starts as an empty array so getCount returns 0 and the grid shows no rows until updateData
     * is first called.
     */
    JSONArray mJsonArray;

    private int mid;

    public JSONAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        mJsonArray = new JSONArray();
    }


    /**
     * Keeps a reference to the caller's array rather than building its own, and
     * notifyDataSetChanged must follow the swap so the grid re-reads the count and redraws its
     * rows.
     */
    public void updateData(JSONArray jsonArray, int id) {
        // update the adapter's dataset
        mJsonArray = jsonArray;
        mid = id;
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
        // The row position doubles as its id, so an id only identifies a row within the current
        // array and may point to a different match after updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JSONAdapter.ViewHolder holder;

        // A null convertView means the grid has no row to recycle; otherwise the view was built
        // here earlier and already carries a ViewHolder tag.
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the item's root are not
            // resolved against the grid.
            convertView = mInflater.inflate(R.layout.upcoming_match_item, null);

            holder = new JSONAdapter.ViewHolder();

            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.dateTextView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.firstTeamImageView = (ImageView) convertView.findViewById(R.id.iv_first_team);
            holder.firstTeamTextView = (TextView) convertView.findViewById(R.id.tv_first_team);
            holder.secondTeamImageView = (ImageView) convertView.findViewById(R.id.iv_second_team);
            holder.secondTeamTextView = (TextView) convertView.findViewById(R.id.tv_second_team);
            holder.placeTextView = (TextView) convertView.findViewById(R.id.tv_match_place);
            holder.chmpionshipTextView = (TextView) convertView.findViewById(R.id.tv_match_championship);
            holder.referee1TextView = (TextView) convertView.findViewById(R.id.tv_match_referee1);
            holder.referee2TextView = (TextView) convertView.findViewById(R.id.tv_match_referee2);
            holder.referee3TextView = (TextView) convertView.findViewById(R.id.tv_match_referee3);
            holder.referee4TextView = (TextView) convertView.findViewById(R.id.tv_match_referee4);
            holder.referee5TextView = (TextView) convertView.findViewById(R.id.tv_match_referee5);
            holder.referee6TextView = (TextView) convertView.findViewById(R.id.tv_match_referee6);


            // Storing the holder on the view lets later reuse skip all the findViewById lookups.
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (JSONAdapter.ViewHolder) convertView.getTag();
        }

        JSONObject jsonObject = getItem(position);


        // The key lookup is case-sensitive, and the two icon keys are spelled "iconA" and "IconB"
        // exactly as written here.
        if (jsonObject.has("iconA")) {
            // Spaces are escaped so the file name fits in a URL: "team logo.png" becomes
            // IMAGE_URL_BASE + "team%20logo.png", and other characters are left as they are.
            String iconUrl = IMAGE_URL_BASE + jsonObject.optString("iconA").replaceAll(" ", "%20");

            // The stub drawable shows while loading, and a new load into a recycled ImageView
            // replaces whatever request Picasso still had for that view.
            Picasso.with(mContext).load(iconUrl).placeholder(R.drawable.ic_stub).into(holder.firstTeamImageView);
        } else {
            // A recycled row must not keep or later receive the previous match's icon.
            Picasso.with(mContext).cancelRequest(holder.firstTeamImageView);
            holder.firstTeamImageView.setImageDrawable(null);
        }
        if (jsonObject.has("IconB")) {
            String iconUrl = IMAGE_URL_BASE + jsonObject.optString("IconB").replaceAll(" ", "%20");

            Picasso.with(mContext).load(iconUrl).placeholder(R.drawable.ic_stub).into(holder.secondTeamImageView);
        } else {
            Picasso.with(mContext).cancelRequest(holder.secondTeamImageView);
            holder.secondTeamImageView.setImageDrawable(null);
        }
        // Every field defaults to an empty string, so a key missing from this match blanks its
        // text instead of leaving the previous row's value in a recycled view.
        String team1Name = "";
        String team2Name = "";
        String date = "";
        String timeFrom = "";
        String timeTo = "";
        String place = "";
        String championshipName = "";
        String referee1 = "";
        String referee2 = "";
        String referee3 = "";
        String referee4 = "";
        String referee5 = "";
        String referee6 = "";

        if (jsonObject.has("ClubNam1")) team1Name = jsonObject.optString("ClubNam1");
        if (jsonObject.has("ClubName2")) team2Name = jsonObject.optString("ClubName2");
        if (jsonObject.has("GameDt")) date = jsonObject.optString("GameDt");
        if (jsonObject.has("GameTime")) timeFrom = jsonObject.optString("GameTime");
        if (jsonObject.has("GameTimeTo")) timeTo = jsonObject.optString("GameTimeTo");
        if (jsonObject.has("Stadium")) place = jsonObject.optString("Stadium");
        if (jsonObject.has("LegagueName")) championshipName = jsonObject.optString("LegagueName");
        if (jsonObject.has("Arbitrator1")) referee1 = jsonObject.optString("Arbitrator1");
        if (jsonObject.has("Arbitrator2")) referee2 = jsonObject.optString("Arbitrator2");
        if (jsonObject.has("arbitrator3")) referee3 = jsonObject.optString("arbitrator3");
        if (jsonObject.has("arbitrator4")) referee4 = jsonObject.optString("arbitrator4");
        if (jsonObject.has("arbitrator5")) referee5 = jsonObject.optString("arbitrator5");
        if (jsonObject.has("arbitrator6")) referee6 = jsonObject.optString("arbitrator6");


        // Builds a three-line block: a heading label, then the start time, then the end time; a
        // missing time leaves its label with nothing after it.
        holder.timeTextView.setText("التوقيت:" + "\n" + "من الساعة " + timeFrom + "\n" + "إلى الساعة " + timeTo);
        holder.dateTextView.setText(LangHelper.formatDate(date));
        holder.firstTeamTextView.setText(team1Name);
        holder.secondTeamTextView.setText(team2Name);
        holder.placeTextView.setText(place);
        holder.chmpionshipTextView.setText(championshipName);
        // Each referee line keeps its numbered label even when the name is empty.
        holder.referee1TextView.setText("حكم 1: " + referee1);
        holder.referee2TextView.setText("حكم 2: " + referee2);
        holder.referee3TextView.setText("حكم 3: " + referee3);
        holder.referee4TextView.setText("حكم 4: " + referee4);
        holder.referee5TextView.setText("حكم 5: " + referee5);
        holder.referee6TextView.setText("حكم 6: " + referee6);


        return convertView;
    }

    private static class ViewHolder {
        public TextView timeTextView;
        public TextView dateTextView;
        public ImageView firstTeamImageView;
        public TextView firstTeamTextView;
        public TextView secondTeamTextView;
        public ImageView secondTeamImageView;
        public TextView placeTextView;
        public TextView chmpionshipTextView;
        public TextView referee1TextView;
        public TextView referee2TextView;
        public TextView referee3TextView;
        public TextView referee4TextView;
        public TextView referee5TextView;
        public TextView referee6TextView;

    }
}
