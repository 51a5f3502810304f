package com.group.nerva.uaehandball.Competitions;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The championship lists show each row's caption ("1") as the category grid does.
 */
public class JSONAdapter extends CategoriesJsonAdapter {

    public JSONAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }
}
