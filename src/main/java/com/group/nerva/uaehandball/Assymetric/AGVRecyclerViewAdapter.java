package com.group.nerva.uaehandball.Assymetric;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter that AsymmetricRecyclerViewAdapter wraps: it also gives the item, whose spans place it.
 */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract AsymmetricItem getItem(int position);
}
