package com.group.nerva.uaehandball.Halls;

import android.os.Bundle;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.Matches.RankingFragment;

/**
 * The server's document whose id Globals.mId holds when the page is made (the caller sets it
 * just before), shown in a WebView like the root PageFragment.
 */
public class PageFragment extends RankingFragment {

    public static PageFragment newInstance(int mid, int x) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("menu_id", Globals.mId);
        fragment.setArguments(args);
        return fragment;
    }
}
