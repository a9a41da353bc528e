// Stands for: MobSDK tools (com.mob.tools.gui.MobViewPager): the share panel's pager view.
package com.mob.tools.gui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MobViewPager extends ViewPager {
    public MobViewPager(Context context) {
        super(context);
    }

    public MobViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
