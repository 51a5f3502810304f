/*
 * Binds a match row inflated from adapter_match_item: two team images, two team texts and a
 * date-time line, all from one ItemImage. The image path supplies the first image and the thumb
 * the second. Each image loads through the Universal Image Loader singleton, or is replaced by the
 * ic_stub drawable when its field is empty or the load fails. The name field carries a date and a
 * time joined by a comma, which bind splits and puts back together.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.model.ItemImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

class ViewHolderMatch extends RecyclerView.ViewHolder {
    private final ImageView mImageViewFirst;
    private final ImageView mImageViewSecond;
    private final TextView textViewFirst;
    private final TextView textViewSecond;
    private final TextView textViewDate;


    public ViewHolderMatch(ViewGroup parent, int viewType, final List<ItemImage> items) {
        super (LayoutInflater.from (parent.getContext()).inflate(R.layout.adapter_match_item,parent,false));

        mImageViewFirst = (ImageView) itemView.findViewById(R.id.iv_first_team);
        mImageViewSecond = (ImageView) itemView.findViewById(R.id.iv_second_team);
        textViewFirst = (TextView) itemView.findViewById(R.id.tv_first_team);
        textViewSecond = (TextView) itemView.findViewById(R.id.tv_second_team);
        textViewDate = (TextView) itemView.findViewById(R.id.tv_date_time);
    }

    /**
     * display and total are not read. Each call sets every view of the row again, so a recycled
     * row shows only the new item's values once loading ends.
     */
    public void bind(final List <ItemImage> items, final int position, int display, int total) {

        // An empty path skips the loader and sets the stub at once, replacing any image a recycled
        // row still shows.
        if(!items.get(position).getImagePath().equals("")){
            ImageLoader imageLoader=ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(mImageViewFirst.getContext()));
            imageLoader.displayImage(items.get(position).getImagePath(),mImageViewFirst,
                    new ImageLoadingListener() {
                        @Override public void onLoadingStarted(String imageUri, View view) {
                        }
                        @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mImageViewFirst.setImageResource(R.drawable.ic_stub);
                        }
                        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }else{
            mImageViewFirst.setImageResource(R.drawable.ic_stub);
        }

        // The second image follows the same rule as the first, using the thumb field instead of
        // the image path.
        if(!items.get(position).getThumb().equals("")){
            ImageLoader imageLoader=ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(mImageViewSecond.getContext()));
            imageLoader.displayImage(items.get(position).getThumb(),mImageViewSecond,
                    new ImageLoadingListener() {
                        @Override public void onLoadingStarted(String imageUri, View view) {
                        }
                        @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mImageViewSecond.setImageResource(R.drawable.ic_stub);
                        }
                        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                        @Override public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }else{
            mImageViewSecond.setImageResource(R.drawable.ic_stub);
        }

        // The first and second texts go to the labels in the same first-then-second order as the
        // images.
        textViewFirst.setText(items.get(position).getText1());
        textViewSecond.setText(items.get(position).getText2());

        // The name is split at its first comma: for "A,B,C" the date part is "A" and the rest is
        // "B,C". The name must contain a comma, because indexOf returns -1 otherwise and
        // substring(0, -1) throws.
        String  dateStr = items.get(position).getName().substring(0, items.get(position).getName().indexOf(","));
        String  dateTimeStr = items.get(position).getName().substring(items.get(position).getName().indexOf(",")+1);
        // The formatted date and the rest are joined with no separator, so any space must already
        // follow the comma in the name.
        textViewDate.setText(LangHelper.formatDate(dateStr) + dateTimeStr);
    }
}
