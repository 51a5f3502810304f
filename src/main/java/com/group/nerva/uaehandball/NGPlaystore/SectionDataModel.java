/*
 * A mutable holder for one section's header and item list, filled through setters and read by
 * RecyclerViewDataAdapter.
 */
package com.group.nerva.uaehandball.NGPlaystore;

import java.util.ArrayList;

/**
 * One home section: a header title and its items.
 */
public class SectionDataModel {
    private String headerTitle;
    /**
     * Starts as an empty list, so a section whose items were never set binds as just its header.
     * The getter returns this same list, so callers that add to it change the section.
     */
    private ArrayList<SingleItemModel> allItemsInSection = new ArrayList<SingleItemModel>();

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
