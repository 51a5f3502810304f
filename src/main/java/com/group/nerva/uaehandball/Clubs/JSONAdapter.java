/*
 * Backs a grid of JSON items. updateData swaps in a JSONArray together with the menu id. getView
 * inflates or reuses a cell, loads its image, and picks which JSON keys fill its two text lines,
 * all according to that menu id. Until updateData is called the grid is empty.
 */
package com.group.nerva.uaehandball.Clubs;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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

	// Constants
	private static final String IMAGE_URL_BASE = "https://media.sports-portal.example/SD08/msf/";

	// Member Variables
	private int mid;
	Context mContext;
	LayoutInflater mInflater;
	JSONArray mJsonArray;

	public JSONAdapter(Context context, LayoutInflater inflater) {
		mContext = context;
		mInflater = inflater;
		// Starting with an empty array makes getCount return 0 before any data arrives.
		mJsonArray = new JSONArray();
	}

	public void updateData(JSONArray jsonArray, int menuId) {
		// update the adapter's dataset
		mJsonArray = jsonArray;
		mid = menuId;
		// Redraws the visible cells; the menu id is set in the same call because getView reads
		// both the array and mid.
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

		// Check if an existing view is being reused, otherwise inflate the view
		ViewHolder viewHolder; // view lookup cache stored in tag

		// A null convertView means a new cell: it is inflated and its views are looked up once and
		// stored in its tag. A recycled cell reuses those stored views.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_grid_image, null);
			viewHolder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.cellimage);
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.cellText);
			viewHolder.titleTextView.setTextColor(Color.BLACK);
			viewHolder.authorTextView = (TextView) convertView.findViewById(R.id.cellText1);
			viewHolder.authorTextView.setTextColor(Color.BLACK);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Get the current item's data in JSON form
		JSONObject jsonObject = getItem(position);

		// See if there is a banner in the Object
		if (jsonObject.has("Banner")) {

			String bann = jsonObject.optString("Banner");
			// Spaces in the file name become %20 so the URL stays valid; for example "team
			// photo.jpg" becomes "team%20photo.jpg".
			bann = bann.replaceAll(" ", "%20");

			String imageURL = IMAGE_URL_BASE + bann;

			int pic_id = R.drawable.ic_stub;
			// Menu 27 uses a PDF icon as the placeholder while the image loads; all other menus
			// use the stub icon.
			if (mid == 27) {pic_id=R.drawable.pdf;}
			// Use Picasso to load the image
			// Temporarily have a placeholder in case it's slow to load
			if (mid == 27) {
			Picasso.with(mContext).load(imageURL).placeholder(pic_id).into(viewHolder.thumbnailImageView);
			} else
			if (mid == 999) {
				// Menu 999 shows a fixed media icon. Cancelling first stops a pending request from
				// an earlier use of this recycled cell from overwriting it.
				Picasso.with(mContext).cancelRequest(viewHolder.thumbnailImageView);
				viewHolder.thumbnailImageView.setImageResource(R.drawable.media);
			} else {
				Picasso.with(mContext).load(imageURL).placeholder(pic_id).into(viewHolder.thumbnailImageView);
			}

		}
		else {
			// If there is no banner in the object, use a placeholder
			Picasso.with(mContext).cancelRequest(viewHolder.thumbnailImageView);
			// Without a banner the image is set directly, after any load still in flight for this
			// recycled view has been cancelled. Menus 27 and 999 then swap in their own icons.
			viewHolder.thumbnailImageView.setImageResource(R.drawable.ic_stub);
			if (mid == 27) {
			viewHolder.thumbnailImageView.setImageResource(R.drawable.pdf);}
			if (mid == 999) {
				viewHolder.thumbnailImageView.setImageResource(R.drawable.media);
			}
		}

		// Grab the title and author from the JSON
		String titleText = "";
		String authorText = "";

		// Keys by menu: 13 shows key "2" with HTML converted to plain text; 3722 shows keys "1"
		// and "17"; 4711 shows key "1" and key "34" after an Arabic club prefix; all others show
		// keys "13" and "15".
		if (mid == 13) {
			if (jsonObject.has("2")) {
				titleText = String.valueOf(Html.fromHtml(jsonObject.optString("2")));
			}
		} else if (mid == 3722) {
			if (jsonObject.has("1")) {
				titleText = jsonObject.optString("1");
			}
			if (jsonObject.has("17")) {
				authorText = jsonObject.optString("17");
			}
		} else if (mid == 4711) {
			if (jsonObject.has("1")) {
				titleText = jsonObject.optString("1");
			}
			if (jsonObject.has("34")) {
				authorText = "نادي " + jsonObject.optString("34");
			}

		}

		else {

			if (jsonObject.has("13")) {
				titleText = jsonObject.optString("13");
			}
			if (jsonObject.has("15")) {
				authorText = jsonObject.optString("15");
			}
		}
		// Both texts are always set, "" when a key is missing, so a recycled cell never keeps the
		// previous item's text.
		viewHolder.titleTextView.setText(titleText);
		viewHolder.authorTextView.setText(authorText);

		return convertView;
	}

	/**
	 * Holds a cell's views, found once at inflation, so each later getView skips the findViewById
	 * lookups.
	 */
	private static class ViewHolder {

		public ImageView thumbnailImageView;
		public TextView titleTextView;
		public TextView authorTextView;
	}
}
