/*
 * A coroutine block that passes items, startIndex, endIndex and flags unchanged to the b method of
 * the object that u0_2.n returns for owner, and returns that method's result. create copies all
 * five stored values into a new instance, so invoke always uses the values given at construction
 * and never uses its own first argument.
 */
package app.camera;

import java.util.ArrayList;

public final class StartCaptureCoroutine extends A7.j_2 implements I7.p_2 {
    public final int endIndex;
    public final u0_2 owner;
    public final int startIndex;
    public final int flags;
    public final ArrayList items;

    public StartCaptureCoroutine(u0_2 owner, y7.c_2 continuation, ArrayList items, int startIndex, int endIndex, int flags) {
        super(2, continuation);
        this.owner = owner;
        this.items = items;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.flags = flags;
    }

    @Override
    public final y7.c_2 create(Object obj, y7.c_2 continuation) {
        return new StartCaptureCoroutine(this.owner, continuation, this.items, this.startIndex, this.endIndex, this.flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartCaptureCoroutine) create((S7.A_2) obj, (y7.c_2) obj2)).invokeSuspend(u7.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.codec.N_2.d(obj);
        return u0_2.n(this.owner).b(this.items, this.startIndex, this.endIndex, this.flags);
    }
}
