/*
 * Resume point for outer.g. It keeps the incoming value in result, sets the sign bit of flags, and
 * calls outer.g again with placeholder arguments plus this object, whose fields hold the saved
 * values.
 */
package app.camera;

import java.util.List;

public final class ProcessContinuation extends A7.c_2 {
    public r_2 callback;
    public List pending;
    public final Y_2 outer;
    public Object result;
    public int flags;
    public int index;

    public ProcessContinuation(Y_2 outer, A7.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.outer.g(null, 0, 0, null, this);
    }
}
