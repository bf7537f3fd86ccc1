// Stand-in for the youth banner 1.4.x library (not served by any registry): page animations for Banner.setBannerAnimation.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    /** A page leaving the centre shrinks to 85 % and fades to half. */
    public static final ViewPager.PageTransformer ZoomOutSlide = (page, position) -> {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    };
}
