/*
 * Binds one ItemImage from a shared list into a grid cell inflated from adapter_item. The image
 * loads through the Universal Image Loader singleton, the text fields come from the item, and a
 * "more" label overlays the last shown cell when the list holds more items than are displayed. The
 * constructor only inflates the layout and looks up the views. bind then fills the cell for a
 * position and sets the image's click to open one of three kinds of screen, chosen by the item's
 * CID.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.uaehandball.Albums.PhotoPagerActivity;
import com.group.nerva.uaehandball.GlobalDetailActivity;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.model.ItemImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Keeps direct references to the cell's views, so binding a recycled cell needs no further
 * findViewById lookups.
 */
class ViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mImageView;
    private final TextView countView;
    private final TextView nameView;
    private final TextView text1View;
    private final TextView text2View;


    public ViewHolder(ViewGroup parent, int viewType, final List<ItemImage> items) {
        super (LayoutInflater.from (parent.getContext()).inflate(R.layout.adapter_item,parent,false));


        mImageView= (ImageView) itemView.findViewById(R.id.mImageView);
        countView = (TextView) itemView.findViewById(R.id.tvCount);
        nameView = (TextView) itemView.findViewById(R.id.cellName);
        text1View = (TextView) itemView.findViewById(R.id.cellText1);
        text2View = (TextView) itemView.findViewById(R.id.cellText2);


    }

    /**
     * Every field is read from items at position, so position must be a valid index. display is
     * how many cells are shown and total is how many items exist; the two only drive the overlay.
     */
    public void bind(final List <ItemImage> items, final int position, int display, int total) {


        ImageLoader imageLoader=ImageLoader.getInstance();
        // The singleton is configured with default settings from the image view's context right
        // before each display call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mImageView.getContext()));
        // A failed load puts the ic_stub drawable in place. The other callbacks are empty, so a
        // successful load keeps the image the loader set.
        imageLoader.displayImage(String.valueOf(items.get(position).getImagePath()),mImageView,
                new ImageLoadingListener() {
                    @Override public void onLoadingStarted(String imageUri, View view) {



                    }
                    @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        mImageView.setImageResource(R.drawable.ic_stub);
                    }
                    @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {



                    }
                    @Override public void onLoadingCancelled(String imageUri, View view) {

                    }
                });



        nameView.setText(items.get(position).getName());
        text1View.setText(items.get(position).getText1());
        final int cid = items.get(position).getCID();
        // For CID 7, 8 and 9 the click handler below uses the second text as an address, so it is
        // not shown. For other CIDs a non-empty value is formatted as a date. An empty value
        // clears the field, so a recycled cell shows no stale date.
        if(items.get(position).getText2().length() > 0 && cid!=7 && cid!=8 && cid!=9){
            text2View.setText(LangHelper.formatDate(items.get(position).getText2()));
        }else{
            text2View.setText("");
        }

        countView.setText(R.string.more);
        // The "more" overlay appears only when total exceeds display, and only on the last
        // shown cell. For example, with display 4 and total 10, position 3 shows the overlay
        // with alpha 72 of 255. Every branch sets both alpha and visibility so recycled cells are
        // reset.
        if (total>display) {
            if (position == display - 1) {
                countView.setVisibility(View.VISIBLE);
                mImageView.setAlpha(72);
            } else {
                countView.setVisibility(View.INVISIBLE);
                mImageView.setAlpha(255);

            }
        }else {
            mImageView.setAlpha(255);
            countView.setVisibility(View.INVISIBLE);

        }


        // Each bind sets a new listener in place of the previous one. The listener captures this
        // bind's position and list and reads the item again when clicked.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int itemImageId = items.get(position).getItemImageId();
                final String detailName = items.get(position).getName();
                final int cid = items.get(position).getCID();

                switch (cid){
                    case 7 :
                        if(!items.get(position).getText2().equals("")){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"+items.get(position).getText2()));
                            mImageView.getContext().startActivity(intent);
                        } break;
                    case 8 :
                        if(!items.get(position).getText2().equals("")){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"+items.get(position).getText2()));
                            mImageView.getContext().startActivity(intent);
                        } break;
                    case 9 :
                        if(!items.get(position).getText2().equals("")){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"+items.get(position).getText2()));
                            mImageView.getContext().startActivity(intent);
                        } break;
                    case 6 :
                        Intent startNextIntent = new Intent(mImageView.getContext(), PhotoPagerActivity.class);
                        // Album id and name are passed as string extras, even though the id is
                        // an int.
                        startNextIntent.putExtra("albumID", String.valueOf(itemImageId));
                        startNextIntent.putExtra("albumName", detailName);
                        mImageView.getContext().startActivity(startNextIntent);
                        break;
                    default :
                        Intent intent = new Intent(mImageView.getContext(), GlobalDetailActivity.class);
                        // The detail screen gets the CID itself as menu_id, along with the item id
                        // and name, all as strings; for example CID 3 and id 42 arrive as "3" and
                        // "42".
                        intent.putExtra("menu_id", String.valueOf(cid));
                        intent.putExtra("detailID", String.valueOf(itemImageId));
                        intent.putExtra("detailName", detailName);
                        mImageView.getContext().startActivity(intent);
                        break;
                }
            }
        });



    }
}
