/*
 * Class initialization builds INSTANCE0, then hands ApiCallback with DEFAULT-mode bindings 1 to 7,
 * in order, to B_2.q and each result to B_2.B.
 */
package app.codec;

import com.xiaomi.push.B_2;
import errors.Failures;
import handlers.Handler2;

public final class StubRegistrarF3 implements Handler2
{

    public static final StubRegistrarF3 INSTANCE0 = new StubRegistrarF3();

    /**
     * A failure in any of these calls fails class initialization and leaves the class unusable
     * afterwards.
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
    }

    /**
     * Always throws the Failures.forValue(target) result, and value is unused.
     */
    @Override
    public final void reject(Object target, Object value)
    {
        throw Failures.forValue(target);
    }
}
