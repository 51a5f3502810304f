package com.group.nerva.uaehandball;

import android.os.Bundle;

import com.group.nerva.uaehandball.Matches.RankingFragment;

/**
 * One content page of the server, shown by its document id (getdocbyid) in a WebView. The
 * fetching and display are RankingFragment's, which already handles the page ids used here.
 */
public class PageFragment extends RankingFragment {

    public static PageFragment newInstance(int pageId) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("menu_id", pageId);
        fragment.setArguments(args);
        return fragment;
    }
}
