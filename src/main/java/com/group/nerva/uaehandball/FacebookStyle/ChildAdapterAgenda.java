/*
 * Same pattern as ChildAdapter, but for agenda holders: one ItemImage list is both the data that
 * ViewHolderAgenda binds and the span source that the wrapping AsymmetricRecyclerViewAdapter reads
 * through getItem. Each holder is built with the full list and the view type.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.view.ViewGroup;

import com.group.nerva.uaehandball.Assymetric.AGVRecyclerViewAdapter;
import com.group.nerva.uaehandball.Assymetric.AsymmetricItem;
import com.group.nerva.uaehandball.model.ItemImage;

import java.util.List;

/**
 * The agenda rows of one home feed card. display and total go to each ViewHolderAgenda's bind.
 */
class ChildAdapterAgenda extends AGVRecyclerViewAdapter<ViewHolderAgenda> {
    private final List<ItemImage> items;
    private final int mDisplay;
    private final int mTotal;

    /**
     * Stores the list itself, without copying, so the count, the spans and the bound rows all come
     * from one list.
     */
    ChildAdapterAgenda(List<ItemImage> items, int display, int total) {
        this.items = items;
        this.mDisplay = display;
        this.mTotal = total;
    }

    @Override
    public ViewHolderAgenda onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderAgenda(parent, viewType, items);
    }

    @Override
    public void onBindViewHolder(ViewHolderAgenda holder, int position) {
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
