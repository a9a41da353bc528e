/*
 * Resume holder for k1_2.a. It stores the incoming value, sets the sign bit of resumeFlags, and
 * calls k1_2.a again with null arguments and itself, so its fields supply the saved values.
 */
package app.camera;

public final class SetupContinuation extends A7.c_2 {
    public d1_2 delegate;
    public Object lastInput;
    public final k1_2 outer;
    public y1_2 session;
    public int resumeFlags;

    public SetupContinuation(k1_2 outer, A7.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return k1_2.a(this.outer, null, null, this);
    }
}
