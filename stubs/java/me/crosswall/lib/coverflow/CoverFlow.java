// A stand-in for the library Android-Coverflow (me.crosswall.lib:coverflow), which no registry serves.
// build() gives the pager a transformer that scales, shifts and turns each page by its distance
// from the centre.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    public static class Builder {
        private ViewPager viewPager;
        private float pagerMargin;
        private float scale;
        private float spaceSize;
        private float rotationY;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public CoverFlow build() {
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float realScale = Math.max(0f, Math.min(1f, 1 - Math.abs(position * scale)));
                    page.setScaleX(realScale);
                    page.setScaleY(realScale);
                    page.setTranslationX(position * (pagerMargin + spaceSize));
                    page.setRotationY(position * rotationY);
                }
            });
            return new CoverFlow();
        }
    }
}
