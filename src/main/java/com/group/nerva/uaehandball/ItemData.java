package com.group.nerva.uaehandball;

/**
 * One entry of the country spinner: a text and a flag image.
 */
public class ItemData {
    private final String text;
    private final int imageId;

    public ItemData(String text, int imageId) {
        this.text = text;
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }

    public int getImageId() {
        return imageId;
    }
}
