/*
 * Same pattern as ChildAdapter, but for match holders: one ItemImage list is both the data that
 * ViewHolderMatch binds and the span source that the wrapping AsymmetricRecyclerViewAdapter reads
 * through getItem. Each holder is built with the full list and the view type.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.view.ViewGroup;

import com.group.nerva.uaehandball.Assymetric.AGVRecyclerViewAdapter;
import com.group.nerva.uaehandball.Assymetric.AsymmetricItem;
import com.group.nerva.uaehandball.model.ItemImage;

import java.util.List;

/**
 * The upcoming-match tiles of one home feed card. display and total go to each ViewHolderMatch's bind.
 */
class ChildAdapterMatch extends AGVRecyclerViewAdapter<ViewHolderMatch> {
    private final List<ItemImage> items;
    private final int mDisplay;
    private final int mTotal;

    /**
     * Stores the list itself, without copying, so the count, the spans and the bound tiles all
     * come from one list.
     */
    ChildAdapterMatch(List<ItemImage> items, int display, int total) {
        this.items = items;
        this.mDisplay = display;
        this.mTotal = total;
    }

    @Override
    public ViewHolderMatch onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMatch(parent, viewType, items);
    }

    @Override
    public void onBindViewHolder(ViewHolderMatch holder, int position) {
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
