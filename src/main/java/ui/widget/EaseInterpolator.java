/*
 * Maps animation progress t in [0,1] to eased progress, with the curve picked by type.
 */
package ui.widget;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator
{
    public final int type;

    public EaseInterpolator(int type)
    {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float t)
    {
        switch (type) {
            case 0: {
                // Cosine ease-in-out gives 0 at t=0, 0.5 at t=0.5 and 1 at t=1. Other types use
                // (t-1)^5+1, which gives 0.96875 at t=0.5.
                return (float) (Math.cos((t + 1) * Math.PI) / 2.0f)
                        + 0.5f;
            }
            case 1: {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
            default: {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        }
    }
}
