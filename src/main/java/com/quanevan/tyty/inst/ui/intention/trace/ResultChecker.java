package com.quanevan.tyty.inst.ui.intention.trace;

import android.app.Activity;

import traceviews.TodayTraceView;

/**
 * Today's traces for the staff who manage them, driven by the screen's quick-search menu. The two
 * flags are kept as the callers pass them; nothing in the tree tells what they switch.
 */
public class ResultChecker extends TodayTraceView {

    final boolean firstFlag;
    final boolean secondFlag;

    public ResultChecker(Activity activity, boolean firstFlag, boolean secondFlag) {
        super(activity);
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
