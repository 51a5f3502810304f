// A stand-in for the library Android-Coverflow (me.crosswall.lib:coverflow), which no registry serves.
// A FrameLayout whose first child is a ViewPager; with overlap on, neighbouring pages show beside
// the current one.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {
    private ViewPager mPager;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        setClipChildren(!overlapEnabled);
        mPager.setClipChildren(!overlapEnabled);
    }
}
