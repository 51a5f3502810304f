package com.group.nerva.uaehandball.Clubs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;

/**
 * Info page of a club (x 37: the HTML SubCategoryActivity left in Globals.globalHtmlString) or of a
 * squad (x 47: the HTML ReportsActivity left in Globals.globalDetailsHtmlString), in a WebView.
 */
public class PageFragment extends Fragment {

    private static final String ARG_HTML = "html";
    WebView wv;

    public static PageFragment newInstance(int mid, int x) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // Taken now, while the HTML in Globals is still the one of this club or squad.
        args.putString(ARG_HTML, x == 47 ? Globals.globalDetailsHtmlString : Globals.globalHtmlString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_fragment, container, false);
        wv = (WebView) rootView.findViewById(R.id.webView);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setBackgroundResource(R.color.white_color);
        ((ProgressBar) rootView.findViewById(R.id.progress_bar)).setVisibility(View.INVISIBLE);

        String info = getArguments().getString(ARG_HTML);
        if (LangHelper.getLangShortName(getContext()).equals("ar")) {
            info = "<!DOCTYPE html>\n<html dir=\"rtl\" lang=\"ar\">\n" + info;
        }
        wv.loadData(LangHelper.getStyledFont(info), "text/html; charset=UTF-8", null);
        return rootView;
    }
}
