package com.group.nerva.uaehandball.InformationCenter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The information centre's lists show their rows the way the news lists do.
 */
public class JSONAdapter extends com.group.nerva.uaehandball.NEWS.JSONAdapter {

    public JSONAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }
}
