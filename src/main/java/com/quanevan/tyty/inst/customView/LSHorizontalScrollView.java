/*
 * A horizontal scroll container built on MHorizontalScrollView that starts with one empty
 * AutoLinearLayout child, wrap-content wide and match-parent tall. reset removes all children
 * before the parent's reset runs.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class LSHorizontalScrollView extends MHorizontalScrollView {

    public LSHorizontalScrollView(Context context) {
        this(context, null);
    }

    public LSHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        AutoLinearLayout linearLayout = new AutoLinearLayout(context);
        linearLayout.setLayoutParams(new AutoFrameLayout.LayoutParams(AutoFrameLayout.LayoutParams.WRAP_CONTENT, AutoFrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(linearLayout);
    }

    @Override
    public void reset() {
        // This also removes the linear layout added in the constructor, and nothing here adds it
        // back.
        removeAllViews();
        super.reset();
    }
}
