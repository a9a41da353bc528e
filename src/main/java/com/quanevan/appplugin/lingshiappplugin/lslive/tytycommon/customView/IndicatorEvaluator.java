/*
 * Adapts a tab indicator container to the animation TypeEvaluator interface, computing either the
 * start or the end position for a fraction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.animation.TypeEvaluator;

public final class IndicatorEvaluator implements TypeEvaluator {
    public final int kind;
    public final TabMenu.IndicatorContainer container;

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Kind 0 interpolates the start position and any other kind the end position; both values
        // must be Integer objects or the casts fail.
        switch (kind) {
            case 0: 
                return this.container.interpolateStartPos(fraction, (Integer)startValue, (Integer)endValue);
            default: 
                return this.container.interpolateEndPos(fraction, (Integer)startValue, (Integer)endValue);
        }
    }

    public IndicatorEvaluator(TabMenu.IndicatorContainer indicatorContainer, int kind) {
        this.kind = kind;
        this.container = indicatorContainer;
    }
}
