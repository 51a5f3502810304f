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

    public List<ItemImage> getImages() {
        return images;
    }
}
