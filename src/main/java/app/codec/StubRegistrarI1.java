/*
 * Class initialization builds INSTANCE0, then hands ApiCallback with DEFAULT-mode bindings 1 to 6,
 * in ascending order, to B_2.q and each result to B_2.B.
 */
package app.codec;

import com.xiaomi.push.B_2;
import errors.Failures;
import handlers.Handler2;

public final class StubRegistrarI1 implements Handler2
{

    public static final StubRegistrarI1 INSTANCE0 = new StubRegistrarI1();

    static
    {
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(1, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(2, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(3, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(4, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(5, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(6, BindingMode.DEFAULT)));
    }

    /**
     * Never returns normally: it throws what Failures.forValue builds from target, and value is
     * ignored.
     */
    @Override
    public final void reject(Object target, Object value)
    {
        throw Failures.forValue(target);
    }
}
