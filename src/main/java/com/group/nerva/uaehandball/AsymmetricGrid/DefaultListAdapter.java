/*
 * Array adapter whose rows are plain ImageViews; getView is overridden, so the resource id 0
 * passed to super is never inflated.
 */
package com.group.nerva.uaehandball.AsymmetricGrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each category tile as its image.
 */
public class DefaultListAdapter extends ArrayAdapter<DemoItem> implements DemoAdapter {

    public DefaultListAdapter(Context context, List<DemoItem> items) {
        super(context, 0, items);
    }

    public DefaultListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; the scale type and image are set
        // on every call, so a reused view keeps no old image.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(getItem(position).getImageId());
        return imageView;
    }
}
