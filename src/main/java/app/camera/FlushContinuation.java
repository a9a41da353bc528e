/*
 * Stores fields for a suspended call to outer.f. On resume it saves the incoming value in result,
 * sets the sign bit of flags, and calls outer.f again with placeholder arguments and itself.
 * Because only placeholders are passed, outer.f has to take its working values from this object's
 * fields.
 */
package app.camera;

import java.util.List;

public final class FlushContinuation extends A7.c_2 {
    public r_2 callback;
    public Y_2 encoder;
    public final Y_2 outer;
    public List pending;
    public Object result;
    public AutoCloseable resource;
    public int flags;
    public int index;
    public long timestamp;

    public FlushContinuation(Y_2 outer, A7.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.outer.f(null, 0L, 0, null, this);
    }
}
