package com.group.nerva.uaehandball.Assymetric;

/**
 * An item of an AsymmetricRecyclerView: how many columns and rows it spans.
 */
public interface AsymmetricItem {
    int getColumnSpan();

    int getRowSpan();
}
