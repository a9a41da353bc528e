/*
 * A RelativeLayout whose laid-out height is multiplied by scale after normal layout, with an
 * integer viewId kept for callers. Each constructor casts the context to Activity, so building it
 * with a non-Activity context throws ClassCastException.
 */
package com.quanevan.music.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MusicView extends RelativeLayout {

    public int viewId = -1;
    public float scale = 1.0f;
    public MusicView(Context context) {
        super(context);
        Activity activity = (Activity) context;
    }

    public float getScale() {
        return scale;
    }

    public int getViewId() {
        return viewId;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int top = getTop();
        // Keeps the top fixed and sets the bottom to top plus height times scale, rounded; for
        // example, top 100, bottom 300 and scale 0.5 give a bottom of 200. Children have already
        // been laid out at the full height.
        setBottom(Math.round((getBottom() - getTop()) * scale) + top);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity activity = (Activity) context;
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Activity activity = (Activity) context;
    }
}
