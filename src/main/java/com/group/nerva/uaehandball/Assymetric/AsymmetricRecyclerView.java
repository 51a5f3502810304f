/*
 * Holds the settings the adapter and the item decoration read. AsymmetricRecyclerViewAdapter reads
 * the column count once, when it is constructed, and the debugging flag on every bind. The
 * decoration added in the constructor reads both spacing fields each time item offsets are
 * computed, so later spacing changes apply on the next layout.
 */
package com.group.nerva.uaehandball.Assymetric;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView whose items span columns and rows: AsymmetricRecyclerViewAdapter lays them on a
 * grid of the requested column count, with cells at least square, and the requested spacing
 * between items.
 */
public class AsymmetricRecyclerView extends RecyclerView {
    /**
     * Defaults to two columns; setRequestedColumnCount must be called before the adapter is built,
     * because the GridLayoutManager receives the count only then.
     */
    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing;
    private int requestedVerticalSpacing;
    private boolean debugging;

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // The horizontal spacing is split between the two sides, with the odd pixel on the
                // right: for 7 px, left gets 3 and right 4. The vertical spacing goes entirely
                // below each item.
                outRect.left = requestedHorizontalSpacing / 2;
                outRect.right = requestedHorizontalSpacing - outRect.left;
                outRect.bottom = requestedVerticalSpacing;
            }
        });
    }

    public void setRequestedColumnCount(int requestedColumnCount) {
        this.requestedColumnCount = requestedColumnCount;
    }

    int getRequestedColumnCount() {
        return requestedColumnCount;
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        this.requestedHorizontalSpacing = spacing;
    }

    public void setRequestedVerticalSpacing(int spacing) {
        this.requestedVerticalSpacing = spacing;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    boolean isDebugging() {
        return debugging;
    }
}
