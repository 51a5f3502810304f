/*
 * Adapts two parallel arrays, labels and drawable resource ids, to an AdapterView, with one cell
 * per label. getCount uses values alone while getView indexes both arrays by the same position, so
 * images must be at least as long as values.
 */
package com.group.nerva.uaehandball;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A grid of named icons: each cell shows its icon above its name.
 */
public class GridAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] values;
    private final int[] images;

    public GridAdapter(Context context, String[] values, int[] images) {
        this.mContext = context;
        this.values = values;
        this.images = images;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView. Each cell is a bare TextView with
        // its icon as the top compound drawable, so no layout is inflated.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        cell.setGravity(Gravity.CENTER);
        cell.setText(values[position]);
        // Zeros mean no drawable on the left, right and bottom; images[position] must be a valid
        // drawable id.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, images[position], 0, 0);
        return cell;
    }
}
