/*
 * A listener whose reset puts videoUsage.a back to 0 and logs this when r4_2.e allows the CXCP
 * tag; update ignores its session.
 */
package app.camera;

import android.util.Log;

import app.codec.F4_2;
import app.codec.r4_2;

public final class VideoUsageReset implements ResettableListener {
    public final R7.b_2 videoUsage = F4_2.b(0);

    @Override
    public final void reset() {
        this.videoUsage.a = 0;
        if (r4_2.e("CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }

    @Override
    public final void update(y1_2 session) {
    }
}
