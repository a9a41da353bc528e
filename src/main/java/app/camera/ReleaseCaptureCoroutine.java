/*
 * A two-argument coroutine block that, when run, closes owner.c if it is not null and then returns
 * u7.o_2.a. create copies only owner into a new instance, and invoke builds that instance and runs
 * its body at once, ignoring its first argument.
 */
package app.camera;

public final class ReleaseCaptureCoroutine extends A7.j_2 implements I7.p_2 {
    public final u0_2 owner;

    public ReleaseCaptureCoroutine(u0_2 owner, y7.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final y7.c_2 create(Object obj, y7.c_2 continuation) {
        return new ReleaseCaptureCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseCaptureCoroutine) create((S7.A_2) obj, (y7.c_2) obj2)).invokeSuspend(u7.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.codec.N_2.d(obj);
        P1_2 capture = this.owner.c;
        if (capture != null) {
            capture.close();
        }
        return u7.o_2.a;
    }
}
