/*
 * Builds each slider page in code: a FrameLayout holding a full-size, center-cropped image and, at
 * its bottom, a caption over a translucent black band. The image list sets the page count and the
 * other lists are read at the same index, so each must hold at least as many entries as images.
 * Pages are added to the pager in instantiateItem and removed in destroyItem, and the page itself
 * is the key that isViewFromObject compares.
 */
package com.group.nerva.uaehandball.RecentlyArrived;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The home slider's pages: the image of each entry, from the server's folder, with its title,
 * rating and two text lines over its foot when it has any. The lists run in parallel.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> titles;
    private final ArrayList<String> images;
    private final ArrayList<String> ratings;
    private final ArrayList<String> text1;
    private final ArrayList<String> text2;

    public SlidingImage_Adapter(Context context, ArrayList<String> titles, ArrayList<String> images,
                                ArrayList<String> ratings, ArrayList<String> text1,
                                ArrayList<String> text2, ArrayList<String> ids) {
        this.context = context;
        this.titles = titles;
        this.images = images;
        this.ratings = ratings;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        FrameLayout page = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty name skips Picasso and shows ic_stub at once; otherwise ic_stub shows while
        // loading and again if the load fails.
        if (images.get(position).equals("")) {
            imageView.setImageResource(R.drawable.ic_stub);
        } else {
            // serverURL is joined to the name with its spaces escaped, so "a b.jpg" becomes
            // serverURL + "a%20b.jpg".
            Picasso.with(context).load(Globals.serverURL + images.get(position).replaceAll(" ", "%20"))
                    .placeholder(R.drawable.ic_stub).error(R.drawable.ic_stub).into(imageView);
        }
        // trim drops the joining spaces and newline when fields are empty: all four empty gives ""
        // and so no caption view, while title "A", rating "5" and the rest empty gives "A 5".
        String caption = (titles.get(position) + " " + ratings.get(position) + "\n"
                + text1.get(position) + " " + text2.get(position)).trim();
        if (caption.length() > 0) {
            TextView captionView = new TextView(context);
            captionView.setText(caption);
            captionView.setTextColor(Color.WHITE);
            captionView.setBackgroundColor(Color.parseColor("#99000000"));
            page.addView(captionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        view.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
