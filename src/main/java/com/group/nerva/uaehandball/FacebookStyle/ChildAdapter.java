/*
 * Serves one list of ItemImage both as row data and, through getItem, as the asymmetric spans,
 * since each ItemImage is an AsymmetricItem. Each new holder receives the whole list along with
 * the view type, and each bind passes the list and a position instead of a single item.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.view.ViewGroup;

import com.group.nerva.uaehandball.Assymetric.AGVRecyclerViewAdapter;
import com.group.nerva.uaehandball.Assymetric.AsymmetricItem;
import com.group.nerva.uaehandball.model.ItemImage;

import java.util.List;

/**
 * The news, album and link tiles of one home feed card. display and total go to each ViewHolder's bind.
 */
class ChildAdapter extends AGVRecyclerViewAdapter<ViewHolder> {
    private final List<ItemImage> items;
    private final int mDisplay;
    private final int mTotal;

    /**
     * The list is kept as given, not copied, so the same list is what onCreateViewHolder,
     * onBindViewHolder and the span lookup all read.
     */
    ChildAdapter(List<ItemImage> items, int display, int total) {
        this.items = items;
        this.mDisplay = display;
        this.mTotal = total;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, viewType, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items, position, mDisplay, mTotal);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AsymmetricItem getItem(int position) {
        return items.get(position);
    }
}
