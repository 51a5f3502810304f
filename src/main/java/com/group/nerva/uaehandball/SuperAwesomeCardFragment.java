/*
 * Fragment that shows a centred, light grey text panel, built in code inside a FrameLayout, with a
 * page number taken from its arguments.
 */
package com.group.nerva.uaehandball;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Placeholder page for pager positions that have no content of their own: a card with the page's
 * number.
 */
public class SuperAwesomeCardFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * Zero-based pager position read in onCreate; the number shown is one higher.
     */
    private int position;

    public static SuperAwesomeCardFragment newInstance(int position) {
        SuperAwesomeCardFragment fragment = new SuperAwesomeCardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come only from newInstance; a fragment made with the plain constructor has
        // none and fails here.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 8 dp to pixels for the screen's density, truncated by the cast: at density 1.5
        // this gives 12.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        FrameLayout fl = new FrameLayout(getActivity());
        TextView v = new TextView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        v.setLayoutParams(params);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.parseColor("#EEEEEE"));
        v.setTextColor(Color.BLACK);
        // Position 0 is shown as page 1 through the about_card_page format string.
        v.setText(getString(R.string.about_card_page, position + 1));
        fl.addView(v);
        return fl;
    }
}
