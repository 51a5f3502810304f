/*
 * Binds a JSON array of offer objects to grid cells built from the item_grid_offer layout.
 * updateData swaps in a new array and triggers a redraw, and getView reads each object with
 * getItem. getView reuses cells through a ViewHolder kept in the view tag and loads the photo with
 * Picasso. It then fills the title, rating bar and up to three text lines in one of three layouts
 * chosen by Globals.mId: 4444 and the default show price, quantity and free shipping, while 7777
 * shows price and a date range. LangHelper's short language name picks Arabic or English field
 * names and labels.
 */
package com.group.nerva.uaehandball.Offers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for an AdapterView whose rows are the JSONObjects of mJsonArray, one cell per array
 * element.
 */
public class JSONAdapterOffers extends BaseAdapter {

  /**
   * Prefix put in front of each item's "photo" value to form the image URL that Picasso loads.
   */
  private static final String IMAGE_URL_BASE = "https://www.media-host.example/SD08/msf/";
  Context mContext;
  LayoutInflater mInflater;
  /**
   * Current rows; it starts as an empty array, so getCount is 0 until updateData is called.
   */
  JSONArray mJsonArray;
  private int mid;
  public JSONAdapterOffers(Context context, LayoutInflater inflater) {
    mContext = context;
    mInflater = inflater;
    mJsonArray = new JSONArray();
  }

  /**
   * Keeps a reference to the given array rather than a copy, so later changes to that array show
   * up on the next redraw. notifyDataSetChanged makes the attached view call getCount and getView
   * again.
   */
  public void updateData(JSONArray jsonArray, int menuId) {
    mJsonArray = jsonArray;
    mid = menuId;

    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // Row count is the array length, so each array index from 0 to length-1 is one cell.
    return mJsonArray.length();
  }

  @Override
  public JSONObject getItem(int position) {
    // optJSONObject gives null when the element at that index is not a JSON object or the index is
    // out of range.
    return mJsonArray.optJSONObject(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so ids change when rows are inserted or removed.
    return position;
  }

  @SuppressLint("ResourceAsColor")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new cell is inflated only when the view offers none to recycle; otherwise the holder
    // stored in the tag is reused and only the data below is rebound.
    if (convertView == null) {
      // XML layout
      convertView = mInflater.inflate(R.layout.item_grid_offer, null);
      holder = new ViewHolder();
      holder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.cellimage);
      holder.titleTextView = (TextView) convertView.findViewById(R.id.cellText);
      holder.textView1 = (TextView) convertView.findViewById(R.id.cellText1);
      holder.textView2 = (TextView) convertView.findViewById(R.id.cellText2);
      holder.textView3 = (TextView) convertView.findViewById(R.id.cellText3);
      holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating);


		// Colours are set once at inflation because they do not depend on the row, so recycled
		// cells keep them.
		holder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.theme_primary));
		holder.textView1.setTextColor(mContext.getResources().getColor(R.color.theme_primary));
		holder.textView2.setTextColor(Color.BLACK);
		holder.textView3.setTextColor(Color.BLACK);
	    // This later call wins, so the third text line, which shows the free-shipping label, is
	    // drawn in red.
	    holder.textView3.setTextColor(Color.RED);



      // Stores the holder so the recycled branch can skip the findViewById lookups.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // JSON object
    JSONObject json = getItem(position);

    // Image. Picasso...
    if (json.has("photo")) {
      // Spaces in the photo name become %20 before joining the base, so "team kit.jpg" is
      // requested as "team%20kit.jpg". The placeholder shows while the image loads.
      String photoUrl = IMAGE_URL_BASE + json.optString("photo").replaceAll(" ", "%20");
      Picasso.with(mContext)
          .load(photoUrl)
          .placeholder(R.drawable.ic_stub)
          .into(holder.thumbnailImageView);
    } else {
      // Resetting to the stub keeps a recycled cell from still showing the previous row's photo.
      holder.thumbnailImageView.setImageResource(R.drawable.ic_stub);
    }

// Layout choice comes from the global Globals.mId, so every row drawn after it changes uses the
// new layout.
if(Globals.mId == 4444){
  String name = "";
  String RatingVal = "0";
  String offerDatesFrom="";
  String n_price="";
  String Sdate ="";
  String sellingPrice="";
  String offerQuantity ="";
  String nQuantity = "";
  String FreeShipping="";
  String nFreeShipping="";



  // Arabic picks ar_name and Arabic labels; any other language falls to en_name and English
  // labels.
  if (LangHelper.getLangShortName(mContext).equals("ar")) {
    if (json.has("ar_name")) {
      // org.json's optString returns the text "null" for a JSON null, so that value is turned into
      // an empty string instead of being shown.
      name = (json.optString("ar_name").equals("null") ? "" : json.optString("ar_name"));
    }

    if (json.has("dt_from")) {

      Sdate = json.optString("dt_from").equals("null") ? "" : json.optString("dt_from");
      offerDatesFrom = offerDatesFrom + "من: " + Sdate;
    }


    if (json.has("dt_to")) {
      Sdate = json.optString("dt_to").equals("null") ? "" : json.optString("dt_to");
      offerDatesFrom = offerDatesFrom + "   إلى: " + Sdate;
    }

    if (json.has("free_shipping")) {
      FreeShipping=(json.optString("free_shipping").equals("null") ? "" : json.optString("free_shipping"));



    }

  } else {
    if (json.has("en_name")) {
      name = (json.optString("en_name").equals("null") ? "" : json.optString("en_name"));
    }
    if (json.has("dt_from")) {
      Sdate = json.optString("dt_from").equals("null") ? "" : json.optString("dt_from");

      offerDatesFrom = offerDatesFrom + "From: " + Sdate;
    }


    if (json.has("dt_to")) {
      Sdate = json.optString("dt_to").equals("null") ? "" : json.optString("dt_to");
      offerDatesFrom = offerDatesFrom + "    To: " + Sdate;
    }
    if (json.has("free_shipping")) {
      if(json.optString("free_shipping").equals("null")){
        FreeShipping ="";
      }else{
        FreeShipping = json.optString("free_shipping");
      }

    }



  }

  // A missing or null qty and sellprice stay "", which the checks below treat as "nothing to
  // show".
  if (json.has("qty")) {
    offerQuantity =( json.optString("qty").equals("null") ? "" : json.optString("qty"));
  }
  if (json.has("sellprice") ) {
    sellingPrice = (json.optString("sellprice").equals("null") ? "" : json.optString("sellprice"));
  }

  // A missing or null rating ends as "0". Otherwise the raw string is kept, for example "3" gives
  // three filled stars; text that is not a number makes the parseFloat below throw.
  if (json.has("rating")) {
    RatingVal = json.optString("rating").equals("null") ? "" : json.optString("rating");
    if (RatingVal.equals("")) {
      RatingVal = "0";
    } else {
      RatingVal = json.optString("rating");
    }
  }

  // A price of "150" becomes "150 AED " in English or the Arabic currency word in Arabic. When
  // sellingPrice is empty, the else branch appends "" and the line stays blank.
  if(!sellingPrice.equals("") && !sellingPrice.equals(null) && !sellingPrice.isEmpty() && !sellingPrice.equals("null")) {
    if (LangHelper.getLangShortName(mContext).equals("ar")) {
      n_price = sellingPrice + " درهم ";
    } else {
      n_price = sellingPrice + " AED ";
    }
  }
  else{
    n_price= n_price + sellingPrice  ;
  }
  ///////qty////////
  if(!offerQuantity.equals("")&& !offerQuantity.equals(null) && !offerQuantity.isEmpty() && !offerQuantity.equals("null") ) {
    if (LangHelper.getLangShortName(mContext).equals("ar")) {
      nQuantity = " الكمية " +offerQuantity  ;
    } else {
      nQuantity = " Quantity "+ offerQuantity;
    }
  }
else{
    nQuantity= nQuantity + offerQuantity;
  }
  ///////Shipping////////
  if(!FreeShipping.equals("")&& !FreeShipping.equals(null) && !FreeShipping.isEmpty() && !FreeShipping.equals("null") ) {
    if(FreeShipping.equals("1")){
      if (LangHelper.getLangShortName(mContext).equals("ar")) {
        nFreeShipping = "الشحن مجاناً";
      } else {
        nFreeShipping = "Free Shipping";
      }


    }



  }
  // The 4444 layout ends here: title, stars, price with currency, quantity, then the free-shipping
  // label.
  holder.titleTextView.setText(name);
  // RatingVal is the average rating, such as "4.5"; it fills that many of the bar's stars.
  holder.ratingBar.setRating(Float.parseFloat(RatingVal));
	holder.textView1.setText(n_price);
	holder.textView2.setText(nQuantity);
	holder.textView3.setText(nFreeShipping);
}else{
	// For 7777 the price text is shown as received, with no currency suffix, and the second line
	// holds the built date range.
	if(Globals.mId == 7777){
  String name = "";
  String RatingVal = "0";
  String offerDatesFrom="";
  String Sdate ="";
  String nPre_Price="";
  String PriceVal ="";

  if (LangHelper.getLangShortName(mContext).equals("ar")) {
    if (json.has("ar_name")) {
      name = (json.optString("ar_name").equals("null") ? "" : json.optString("ar_name"));
    }

    if (json.has("dt_from")) {

      Sdate = json.optString("dt_from").equals("null") ? "" : json.optString("dt_from");
      offerDatesFrom = offerDatesFrom + "من: " + Sdate;
    }


    if (json.has("dt_to")) {
      Sdate = json.optString("dt_to").equals("null") ? "" : json.optString("dt_to");
      offerDatesFrom = offerDatesFrom + "   إلى: " + Sdate;
    }
  } else {
    if (json.has("en_name")) {
      name = (json.optString("en_name").equals("null") ? "" : json.optString("en_name"));
    }
    if (json.has("dt_from")) {
      Sdate = json.optString("dt_from").equals("null") ? "" : json.optString("dt_from");

      offerDatesFrom = offerDatesFrom + "From: " + Sdate;
    }


    if (json.has("dt_to")) {
      Sdate = json.optString("dt_to").equals("null") ? "" : json.optString("dt_to");
      // The range reads as "From: <dt_from>    To: <dt_to>", and a null date leaves its label with
      // no value after it.
      offerDatesFrom = offerDatesFrom + "    To: " + Sdate;
    }
  }

  if (json.has("Pre_Price")) {
    if(!json.optString("Pre_Price").equals("null")) {
      nPre_Price=(json.optString("Pre_Price"));
    }

  }

  // price, not sellprice, is the field read in this layout; a null value becomes "".
  if (json.has("price")) {
    PriceVal = (json.optString("price").equals("null") ? "" : json.optString("price"));
  }
  if (json.has("rating")) {
    RatingVal = json.optString("rating").equals("null") ? "" : json.optString("rating");
    if (RatingVal.equals("")) {
      RatingVal = "0";
    } else {
      RatingVal = json.optString("rating");
    }
  }


  holder.titleTextView.setText(name);
	holder.ratingBar.setRating(Float.parseFloat(RatingVal));
	holder.textView1.setText(PriceVal);
	holder.textView2.setText(offerDatesFrom);
}else{
  // Any other Globals.mId gets the same fields, labels and rules as the 4444 branch.
  String name = "";
  String RatingVal = "0";
  String offerDatesFrom="";
  String n_price="";
  String Sdate ="";
  String sellingPrice="";
  String offerQuantity ="";
  String nQuantity = "";
  String FreeShipping="";
  String nFreeShipping="";



  if (LangHelper.getLangShortName(mContext).equals("ar")) {
    if (json.has("ar_name")) {
      name = (json.optString("ar_name").equals("null") ? "" : json.optString("ar_name"));
    }

    if (json.has("dt_from")) {

      Sdate = json.optString("dt_from").equals("null") ? "" : json.optString("dt_from");
      offerDatesFrom = offerDatesFrom + "من: " + Sdate;
    }


    if (json.has("dt_to")) {
      Sdate = json.optString("dt_to").equals("null") ? "" : json.optString("dt_to");
      offerDatesFrom = offerDatesFrom + "   إلى: " + Sdate;
    }

    if (json.has("free_shipping")) {
      FreeShipping=(json.optString("free_shipping").equals("null") ? "" : json.optString("free_shipping"));



    }

  } else {
    if (json.has("en_name")) {
      name = (json.optString("en_name").equals("null") ? "" : json.optString("en_name"));
    }
    if (json.has("dt_from")) {
      Sdate = json.optString("dt_from").equals("null") ? "" : json.optString("dt_from");

      offerDatesFrom = offerDatesFrom + "From: " + Sdate;
    }


    if (json.has("dt_to")) {
      Sdate = json.optString("dt_to").equals("null") ? "" : json.optString("dt_to");
      offerDatesFrom = offerDatesFrom + "    To: " + Sdate;
    }
    if (json.has("free_shipping")) {
      if(json.optString("free_shipping").equals("null")){
        FreeShipping ="";
      }else{
        FreeShipping = json.optString("free_shipping");
      }

    }



  }

  if (json.has("qty")) {
    offerQuantity =( json.optString("qty").equals("null") ? "" : json.optString("qty"));
  }
  if (json.has("sellprice") ) {
    sellingPrice = (json.optString("sellprice").equals("null") ? "" : json.optString("sellprice"));
  }

  if (json.has("rating")) {
    RatingVal = json.optString("rating").equals("null") ? "" : json.optString("rating");
    if (RatingVal.equals("")) {
      RatingVal = "0";
    } else {
      RatingVal = json.optString("rating");
    }
  }

  if(!sellingPrice.equals("") && !sellingPrice.equals(null) && !sellingPrice.isEmpty() && !sellingPrice.equals("null")) {
    if (LangHelper.getLangShortName(mContext).equals("ar")) {
      n_price = sellingPrice + " درهم ";
    } else {
      n_price = sellingPrice + " AED ";
    }
  }
  else{
    n_price= n_price + sellingPrice;
  }
  ///////qty////////
  if(!offerQuantity.equals("") && !offerQuantity.equals(null) && !offerQuantity.isEmpty() && !offerQuantity.equals("null") ) {
    if (LangHelper.getLangShortName(mContext).equals("ar")) {
      nQuantity = " الكمية " +offerQuantity  ;
    } else {
      nQuantity = " Quantity "+ offerQuantity;
    }
  }
  else{
    nQuantity= nQuantity + offerQuantity;
  }
  ///////Shipping////////
  if(!FreeShipping.equals("") && !FreeShipping.equals(null) && !FreeShipping.isEmpty() && !FreeShipping.equals("null") ) {
    if(FreeShipping.equals("1")){
      if (LangHelper.getLangShortName(mContext).equals("ar")) {
        nFreeShipping = "الشحن مجاناً";
      } else {
        nFreeShipping = "Free Shipping";
      }


    }



  }
  holder.titleTextView.setText(name);
  holder.ratingBar.setRating(Float.parseFloat(RatingVal));
  holder.textView1.setText(n_price);
  holder.textView2.setText(nQuantity);
  holder.textView3.setText(nFreeShipping);
}
}



    // The same view object is returned whether it was inflated or recycled.
    return convertView;
  }

  /**
   * Caches the six child views of one cell so rebinding avoids repeated findViewById calls.
   */
  private static class ViewHolder {
    public ImageView thumbnailImageView;
    public TextView titleTextView;
    public RatingBar ratingBar;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
  }
}
