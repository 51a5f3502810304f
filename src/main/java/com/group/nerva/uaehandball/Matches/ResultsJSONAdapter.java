/*
 * Shows a list of match results held in a JSONArray, one row per JSON object. The owner passes in
 * the array with updateData, which swaps the whole array and tells the list to redraw. getCount
 * and getItem read that array directly. getView reuses a recycled row or inflates a new one,
 * caches its child views in a ViewHolder stored as the row's tag, then reads each field (or an
 * empty string), loads both team logos with Picasso and styles the scores from the "Win" code.
 */
package com.group.nerva.uaehandball.Matches;

import android.content.Context;
import android.graphics.Color;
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

public class ResultsJSONAdapter extends BaseAdapter {

    // Declare Variables
    Context mContext;
    /**
     * The inflater builds each new row; mJsonArray starts as an empty array, so getCount is 0
     * until updateData supplies data.
     */
    LayoutInflater mInflater;
    JSONArray mJsonArray;
    private int mid;
    /**
     * Icon paths from the feed are appended to this base after spaces become %20, e.g. "team
     * a.png" becomes the base followed by "team%20a.png".
     */
    private static final String IMAGE_URL_BASE =
            "https://media.sportsfed.example/SD08/msf/";


    public ResultsJSONAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        mJsonArray = new JSONArray();
    }

    /**
     * Replaces the array reference rather than merging, then notifyDataSetChanged makes the list
     * call getCount and getView again against the new array.
     */
    public void updateData(JSONArray jsonArray, int mid) {
        mJsonArray = jsonArray;
        this.mid = mid;
        // refresh View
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
        // The id is just the position, so ids do not follow a match when updateData brings a
        // reordered array.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declare Variables
        ViewHolder holder;
        // Each field defaults to an empty string, so a missing key shows as blank text; since
        // every one is written to the holder below, a recycled row never keeps the previous
        // match's text.
        String clubName1 = "";
        String clubName2 = "";
        String resultB = "";
        String result2 = "";
        String win = "";
        String gameDate = "";
        String gameTime = "";
        String gameTimeTo = "";
        String stadium = "";
        String leagueName = "";
        String arbitrator1 = "";
        String arbitrator2 = "";
        String arbitrator3 = "";
        String arbitrator4 = "";
        String arbitrator5 = "";
        String arbitrator6 = "";


        View resultView = convertView;
        // Only rows with no recycled view are inflated; the holder is built once per inflated row
        // and kept as its tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {

            // Inflate the layout
            resultView = mInflater.inflate(R.layout.result_match_item, null);

            holder = new ViewHolder();
            holder.timeTextView = (TextView) resultView.findViewById(R.id.tv_time);
            holder.dateTextView = (TextView) resultView.findViewById(R.id.tv_date);
            holder.firstTeamImageView = (ImageView) resultView.findViewById(R.id.iv_first_team);
            holder.firstTeamIsWinnerImageView = (ImageView) resultView.findViewById(R.id.iv_first_team_winner);
            holder.firstTeamTextView = (TextView) resultView.findViewById(R.id.tv_first_team);
            holder.firstTeamResultTextView = (TextView) resultView.findViewById(R.id.tv_first_team_score);
            holder.secondTeamImageView = (ImageView) resultView.findViewById(R.id.iv_second_team);
            holder.secondTeamIsWinnerImageView = (ImageView) resultView.findViewById(R.id.iv_second_team_winner);
            holder.secondTeamTextView = (TextView) resultView.findViewById(R.id.tv_second_team);
            holder.secondTeamResultTextView = (TextView) resultView.findViewById(R.id.tv_second_team_score);
            holder.placeTextView = (TextView) resultView.findViewById(R.id.tv_match_place);
            holder.chmpionshipTextView = (TextView) resultView.findViewById(R.id.tv_match_championship);
            holder.referee1TextView = (TextView) resultView.findViewById(R.id.tv_match_referee1);
            holder.referee2TextView = (TextView) resultView.findViewById(R.id.tv_match_referee2);
            holder.referee3TextView = (TextView) resultView.findViewById(R.id.tv_match_referee3);
            holder.referee4TextView = (TextView) resultView.findViewById(R.id.tv_match_referee4);
            holder.referee5TextView = (TextView) resultView.findViewById(R.id.tv_match_referee5);
            holder.referee6TextView = (TextView) resultView.findViewById(R.id.tv_match_referee6);

            resultView.setTag(holder);
        } else {
            // A recycled row brings back the holder cached when it was first inflated.
            holder = (ViewHolder) resultView.getTag();
        }

        JSONObject json = getItem(position);
        String item_photo = "";
        // has() matches keys exactly and case-sensitively, so the spellings used here ("iconA"
        // beside "IconB", "Arbitrator1" beside "arbitrator3") must match the feed character for
        // character or the field stays blank.
        if (json.has("iconA")) {
            item_photo = json.optString("iconA");
            // Only spaces are percent-encoded; any other character in the icon path goes into the
            // URL unchanged.
            item_photo = IMAGE_URL_BASE + item_photo.replaceAll(" ", "%20");
            // The stub drawable shows until the download finishes; Picasso replaces any earlier
            // request still pending for this same ImageView.
            Picasso.with(mContext)
                    .load(item_photo)
                    .placeholder(R.drawable.ic_stub)
                    .into(holder.firstTeamImageView);
        } else {
            // A recycled row must not keep or later receive the previous match's logo.
            Picasso.with(mContext).cancelRequest(holder.firstTeamImageView);
            holder.firstTeamImageView.setImageDrawable(null);
        }

        if (json.has("IconB")) {
            item_photo = json.optString("IconB");
            item_photo = IMAGE_URL_BASE + item_photo.replaceAll(" ", "%20");
            Picasso.with(mContext)
                    .load(item_photo)
                    .placeholder(R.drawable.ic_stub)
                    .into(holder.secondTeamImageView);
        } else {
            // Same as the first logo: cancel any pending load and clear the image so the recycled
            // row shows nothing.
            Picasso.with(mContext).cancelRequest(holder.secondTeamImageView);
            holder.secondTeamImageView.setImageDrawable(null);
        }

        if (json.has("ClubNam1")) {
            clubName1 = json.optString("ClubNam1");
        }

        if (json.has("ClubName2")) {
            clubName2 = json.optString("ClubName2");
        }

        if (json.has("ResultB")) {
            resultB = json.optString("ResultB");
        }

        if (json.has("Result2")) {
            result2 = json.optString("Result2");
        }

        if (json.has("Win")) {
            win = json.optString("Win");
        }

        if (json.has("GameDt")) {
            gameDate = json.optString("GameDt");
        }

        if (json.has("GameTime")) {
            gameTime = json.optString("GameTime");
        }

        if (json.has("GameTimeTo")) {
            gameTimeTo = json.optString("GameTimeTo");
        }

        if (json.has("Stadium")) {
            stadium = json.optString("Stadium");
        }

        if (json.has("LegagueName")) {
            leagueName = json.optString("LegagueName");
        }

        if (json.has("Arbitrator1")) {
            arbitrator1 = json.optString("Arbitrator1");
        }
        if (json.has("Arbitrator2")) {
            arbitrator2 = json.optString("Arbitrator2");
        }

        if (json.has("arbitrator3")) {
            arbitrator3 = json.optString("arbitrator3");
        }
        if (json.has("arbitrator4")) {
            arbitrator4 = json.optString("arbitrator4");
        }
        if (json.has("arbitrator5")) {
            arbitrator5 = json.optString("arbitrator5");
        }
        if (json.has("arbitrator6")) {
            arbitrator6 = json.optString("arbitrator6");
        }

        // Builds a three-line label: a heading, then the start time and the end time, each after
        // its own fixed Arabic prefix.
        holder.timeTextView.setText("التوقيت:\n" + "من الساعة " + gameTime + "\n" + "إلى الساعة " + gameTimeTo);
        // The raw date string goes through LangHelper.formatDate before it is shown.
        holder.dateTextView.setText(LangHelper.formatDate(gameDate));

        holder.firstTeamTextView.setText(clubName1);
        holder.secondTeamTextView.setText(clubName2);
        // Both scores are set before the switch, so when case "4" or "5" overwrote one score with
        // a label on an earlier use of this row, that label is replaced here.
        holder.firstTeamResultTextView.setText(resultB);
        holder.secondTeamResultTextView.setText(result2);
        // Every branch sets both score colours and both winner badges, which a recycled row needs.
        // "1" marks the first team as winner (green, badge) and the second red; "2" mirrors it.
        // "4" is like "1" but the second score is replaced with the Arabic label for withdrawal;
        // "5" mirrors that. "3" and any other value, including the empty default, colour both blue
        // with no badge.
        switch (win) {
            case "1":
                holder.firstTeamResultTextView.setTextColor(Color.parseColor("#049840"));
                holder.secondTeamResultTextView.setTextColor(Color.parseColor("#DA2929"));
                holder.firstTeamIsWinnerImageView.setVisibility(View.VISIBLE);
                holder.secondTeamIsWinnerImageView.setVisibility(View.GONE);
                break;
            case "2":
                holder.firstTeamResultTextView.setTextColor(Color.parseColor("#DA2929"));
                holder.secondTeamResultTextView.setTextColor(Color.parseColor("#049840"));
                holder.firstTeamIsWinnerImageView.setVisibility(View.GONE);
                holder.secondTeamIsWinnerImageView.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.firstTeamResultTextView.setTextColor(Color.BLUE);
                holder.secondTeamResultTextView.setTextColor(Color.BLUE);
                holder.firstTeamIsWinnerImageView.setVisibility(View.GONE);
                holder.secondTeamIsWinnerImageView.setVisibility(View.GONE);
                break;
            case "4":
                holder.firstTeamResultTextView.setTextColor(Color.parseColor("#049840"));
                holder.secondTeamResultTextView.setTextColor(Color.parseColor("#DA2929"));
                holder.secondTeamResultTextView.setText("انسحاب");
                holder.firstTeamIsWinnerImageView.setVisibility(View.VISIBLE);
                holder.secondTeamIsWinnerImageView.setVisibility(View.GONE);
                break;
            case "5":
                holder.firstTeamResultTextView.setTextColor(Color.parseColor("#DA2929"));
                holder.firstTeamResultTextView.setText("انسحاب");
                holder.secondTeamResultTextView.setTextColor(Color.parseColor("#049840"));
                holder.firstTeamIsWinnerImageView.setVisibility(View.GONE);
                holder.secondTeamIsWinnerImageView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.firstTeamResultTextView.setTextColor(Color.BLUE);
                holder.secondTeamResultTextView.setTextColor(Color.BLUE);
                holder.firstTeamIsWinnerImageView.setVisibility(View.GONE);
                holder.secondTeamIsWinnerImageView.setVisibility(View.GONE);
                break;
        }
        holder.placeTextView.setText(stadium);
        holder.chmpionshipTextView.setText(leagueName);
        // Each referee line is always shown with its numbered Arabic prefix, even when the name is
        // empty.
        holder.referee1TextView.setText("حكم 1: " + arbitrator1);
        holder.referee2TextView.setText("حكم 2: " + arbitrator2);
        holder.referee3TextView.setText("حكم 3: " + arbitrator3);
        holder.referee4TextView.setText("حكم 4: " + arbitrator4);
        holder.referee5TextView.setText("حكم 5: " + arbitrator5);
        holder.referee6TextView.setText("حكم 6: " + arbitrator6);

        return resultView;
    }

    /**
     * Holds the row's child views so getView can rebind a recycled row without searching its
     * layout again.
     */
    private static class ViewHolder {
        public TextView timeTextView;
        public TextView dateTextView;
        public ImageView firstTeamImageView;
        public ImageView firstTeamIsWinnerImageView;
        public TextView firstTeamTextView;
        public TextView firstTeamResultTextView;
        public TextView secondTeamTextView;
        public ImageView secondTeamImageView;
        public ImageView secondTeamIsWinnerImageView;
        public TextView secondTeamResultTextView;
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
