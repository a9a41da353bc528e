/*
 * Shrinks pager pages by their distance from the centre: inside -1..1 the scale runs linearly from
 * 1 at position 0 down to 0.9 at either edge, for example position 0.5 gives 0.9 + 0.1 × 0.5 =
 * 0.95, and pages farther out stay at 0.9.
 */
package com.quanevan.tyty.inst.ui.books.dub.tools;

import android.view.View;

import androidx.annotation.NonNull;

import com.quanevan.tyty.common.customView.graceViewPage.GracePageTransformer;
import com.quanevan.tyty.common.customView.graceViewPage.GracePagerAdapter;

public class ZoomOutPageTransformer extends GracePageTransformer {


    public ZoomOutPageTransformer(@NonNull GracePagerAdapter pagerAdapter) {
        super(pagerAdapter);
    }

    @Override
    public void transformView(@NonNull View view, float position) {
        float tp = 0.9f;
        // The negated range test also sends NaN to the 0.9 branch.
        if (!(position >= -1 && position <= 1)) {
            view.setScaleX(tp);
            view.setScaleY(tp);
        } else {
            float scaleFactor = tp + (1 - tp) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
