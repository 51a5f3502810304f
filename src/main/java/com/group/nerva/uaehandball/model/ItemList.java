package com.group.nerva.uaehandball.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One home feed card: its id, its name and its tiles.
 */
public class ItemList {
    private int id;
    private String itemName;
    private ArrayList<ItemImage> images;

    public ItemList(int id, String itemName, ArrayList<ItemImage> images) {
        this.id = id;
        this.itemName = itemName;
        this.images = images;
    }

    public String getItemName() {
        return itemName;
    }

    /** Raw, because ParentAdapter keeps the tiles in a List<String> that it hands to the child adapters. */
    public List getImages() {
        return images;
    }
}
