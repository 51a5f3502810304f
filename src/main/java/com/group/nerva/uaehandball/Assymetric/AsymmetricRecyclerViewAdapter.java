/*
 * Delegates view creation, binding, item count and view type to the wrapped adapter and adds only
 * layout. The constructor installs a GridLayoutManager on the view, with a span lookup that asks
 * the wrapped item for its column span. onBindViewHolder then sets each item's minimum height from
 * its row span and the list's current width.
 */
package com.group.nerva.uaehandball.Assymetric;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Wraps an AGVRecyclerViewAdapter for an AsymmetricRecyclerView: each item takes as many grid
 * columns as its column span, and is at least as tall as its row span times the column width.
 */
public class AsymmetricRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final String TAG = "AsymmetricRecyclerView";
    private final AsymmetricRecyclerView recyclerView;
    private final AGVRecyclerViewAdapter<T> wrappedAdapter;
    private final GridLayoutManager layoutManager;

    public AsymmetricRecyclerViewAdapter(Context context, AsymmetricRecyclerView recyclerView,
                                         AGVRecyclerViewAdapter<T> wrappedAdapter) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter = wrappedAdapter;
        // The column count is read once here; a later setRequestedColumnCount on the view does not
        // reach this manager.
        layoutManager = new GridLayoutManager(context, recyclerView.getRequestedColumnCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Capped at the span count because GridLayoutManager throws for an item that needs
                // more spans than it has; e.g. span 3 on a 2-column grid becomes 2.
                return Math.min(AsymmetricRecyclerViewAdapter.this.wrappedAdapter.getItem(position).getColumnSpan(),
                        layoutManager.getSpanCount());
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
        // The usable width excludes padding; it is 0 before the first layout pass, and then no
        // minimum height is set.
        int width = layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
        if (width > 0) {
            // The integer division happens first: width 1080 on 2 columns gives 540 per column,
            // times row span 2 gives a minimum of 1080 px; width 1081 also gives 540 per column,
            // because the remainder is dropped.
            int height = width / layoutManager.getSpanCount() * wrappedAdapter.getItem(position).getRowSpan();
            holder.itemView.setMinimumHeight(height);
            // With debugging on, each bind logs the item's column share and minimum height.
            if (recyclerView.isDebugging()) {
                Log.d(TAG, "item " + position + ": " + layoutManager.getSpanSizeLookup().getSpanSize(position)
                        + " of " + layoutManager.getSpanCount() + " columns, at least " + height + " px high");
            }
        }
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }
}
