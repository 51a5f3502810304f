/*
 * Binds country entries into one layout for both the closed spinner and its drop-down list,
 * setting the text view's text and putting the entry's image to its left.
 */
package com.group.nerva.uaehandball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The country spinner's adapter: each row is the given layout, whose TextView shows the entry's
 * text with its flag before it.
 */
public class SpinnerAdapter extends ArrayAdapter<ItemData> {
    private final int layoutId;
    private final int textId;

    public SpinnerAdapter(Context context, int layoutId, int textId, ArrayList<ItemData> list) {
        super(context, layoutId, textId, list);
        this.layoutId = layoutId;
        this.textId = textId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text and drawable are reset below.
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        TextView textView = (TextView) itemView.findViewById(textId);
        textView.setText(getItem(position).getText());
        // The image id is taken as a drawable resource, and the 0 in the other slots leaves top,
        // right and bottom empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getImageId(), 0, 0, 0);
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same layout and binding as the closed spinner.
        return getView(position, convertView, parent);
    }
}
