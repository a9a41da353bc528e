/*
 * Class initialization first creates INSTANCE0 and then runs the static block, so the B_2 calls
 * happen once per class loader and only after the instance exists.
 */
package app.codec;

import com.xiaomi.push.B_2;
import errors.Failures;
import handlers.Handler2;

public final class StubRegistrarG3 implements Handler2
{

    public static final StubRegistrarG3 INSTANCE0 = new StubRegistrarG3();

    /**
     * Bindings 1 through 12, all in DEFAULT mode, go in ascending order: B_2.q builds each one
     * with ApiCallback and hands it to B_2.B. An exception in any call fails class initialization.
     */
    static
    {
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(1, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(2, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(3, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(4, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(5, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(6, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(7, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(8, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(9, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(10, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(11, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(12, BindingMode.DEFAULT)));
    }

    /**
     * Never returns normally: it throws the exception Failures.forValue builds from target, and
     * value is ignored.
     */
    @Override
    public final void reject(Object target, Object value)
    {
        throw Failures.forValue(target);
    }
}
