/*
 * Holds one tile's data, fixed by the constructor except for the two spans and the position, which
 * have setters. Both spans start at 1, so a tile takes a single cell until setColumnSpan or
 * setRowSpan changes it; getColumnSpan and getRowSpan are its AsymmetricItem overrides.
 */
package com.group.nerva.uaehandball.model;

import com.group.nerva.uaehandball.Assymetric.AsymmetricItem;

/**
 * One tile of a home feed card: an id, two image addresses, a name, the card's CID and two text
 * lines, with the columns and rows it spans in the card's grid.
 */
public class ItemImage implements AsymmetricItem {
    private int itemImageId;
    private String imagePath;
    private String thumb;
    private String name;
    private int cid;
    private String text1;
    private String text2;
    private int columnSpan = 1;
    private int rowSpan = 1;
    private int position;

    /**
     * The spans are not taken here; callers set them after construction.
     */
    public ItemImage(int itemImageId, String imagePath, String thumb, String name, int cid,
                     String text1, String text2) {
        this.itemImageId = itemImageId;
        this.imagePath = imagePath;
        this.thumb = thumb;
        this.name = name;
        this.cid = cid;
        this.text1 = text1;
        this.text2 = text2;
    }

    public int getItemImageId() {
        return itemImageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumb() {
        return thumb;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the cid given to the constructor, which is the card's CID, not the tile's own id.
     */
    public int getCID() {
        return cid;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
