/*
 * A coroutine block that stores the resume flag in field r of the I.T_2 processor while holding
 * that processor's q lock. If owner.h.b() is true, it only logs a debug message under the CXCP tag
 * and skips the store. create copies owner and resume into a new instance, and invoke builds that
 * copy and runs it once.
 */
package app.camera;

import android.util.Log;

import app.codec.r4_2;

public final class SetResumeModeCoroutine extends A7.j_2 implements I7.p_2 {
    public final v1_2 owner;
    public final boolean resume;

    public SetResumeModeCoroutine(y7.c_2 continuation, v1_2 owner, boolean resume) {
        super(2, continuation);
        this.owner = owner;
        this.resume = resume;
    }

    @Override
    public final y7.c_2 create(Object obj, y7.c_2 continuation) {
        return new SetResumeModeCoroutine(continuation, this.owner, this.resume);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetResumeModeCoroutine) create((S7.A_2) obj, (y7.c_2) obj2)).invokeSuspend(u7.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.codec.N_2.d(obj);
        if (this.owner.h.b()) {
            if (r4_2.e("CXCP")) {
                Log.d("CXCP", "UseCaseCamera is closed before setActiveResumeMode, skipping setup.");
            }
        } else {
            L.b_2 camera = this.owner.a.a();
            boolean resume = this.resume;
            I.T_2 processor = camera.e;
            // Because the write is made inside a block synchronized on processor.q, it cannot
            // interleave with any other code that locks that same object.
            synchronized (processor.q) {
                processor.r = resume;
            }
        }
        return u7.o_2.a;
    }
}
