/*
 * A single shared callback that logs a throwable as a surface setup error under the CXCP tag. Null
 * and CancellationException are skipped before r4_2.f() is even checked. It always returns
 * u7.o_2.a.
 */
package app.camera;

import android.util.Log;

import java.util.concurrent.CancellationException;

import app.codec.r4_2;

public final class SurfaceErrorLogger implements I7.l_2 {
    public static final SurfaceErrorLogger INSTANCE = new SurfaceErrorLogger();

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th != null && !(th instanceof CancellationException) && r4_2.f()) {
            Log.e("CXCP", "Surface setup error!", th);
        }
        return u7.o_2.a;
    }
}
