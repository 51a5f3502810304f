package com.group.nerva.uaehandball.AsymmetricGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the category grid's tiles, two columns by two rows each, numbered on from earlier calls.
 */
public class DemoUtils {
    private int currentOffset;

    public List<DemoItem> moarItems(int qty, int[] images) {
        List<DemoItem> items = new ArrayList<>();
        for (int i = 0; i < qty; i++) {
            items.add(new DemoItem(2, 2, currentOffset + i, images[i]));
        }
        currentOffset += qty;
        return items;
    }
}
