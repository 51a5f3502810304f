/*
 * Shows a list of SectionDataModel objects in a RecyclerView, one holder per section, each a
 * vertical LinearLayout built in code. onBindViewHolder rebuilds the holder's children for its
 * section: a bold header TextView, then one TextView per item joining title and price. Only text
 * is shown; no images are loaded.
 */
package com.group.nerva.uaehandball.NGPlaystore;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per section: its header title, then a line per item with its title and price.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.SectionHolder> {
    private final Context mContext;
    private final ArrayList<SectionDataModel> dataList;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width and wrapped height let each section grow with the number of its items.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionHolder(layout);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        SectionDataModel section = dataList.get(position);
        // A recycled holder still has the previous section's views, and clearing them keeps lines
        // from two sections from piling up.
        holder.layout.removeAllViews();
        TextView header = new TextView(mContext);
        header.setTypeface(null, Typeface.BOLD);
        header.setText(section.getHeaderTitle());
        holder.layout.addView(header);
        for (SingleItemModel item : section.getAllItemsInSection()) {
            TextView line = new TextView(mContext);
            // Two spaces separate title and price; a null price is shown as the text null.
            line.setText(item.getTitle() + "  " + item.getPrice());
            holder.layout.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;

        SectionHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }
}
