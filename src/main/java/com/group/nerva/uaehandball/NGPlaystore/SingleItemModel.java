package com.group.nerva.uaehandball.NGPlaystore;

/**
 * One product of a home section: title, image, id, price and a flag ("1" marks the first one).
 */
public class SingleItemModel {
    private String title;
    private String image;
    private String id;
    private String price;
    private String flag;

    public SingleItemModel(String title, String image, String id, String price, String flag) {
        this.title = title;
        this.image = image;
        this.id = id;
        this.price = price;
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
