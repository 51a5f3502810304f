/*
 * Gives each RecyclerView item a gap of a fixed number of pixels below it, and no other spacing.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space below every item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public SpacesItemDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is set, so items get no side or top spacing from this decoration,
        // and the last item gets the gap too.
        outRect.bottom = padding;
    }
}
