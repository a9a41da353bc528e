/*
 * Class initialization creates INSTANCE0, then passes ApiCallback with DEFAULT-mode bindings 1 to
 * 3 to B_2.q and each result to B_2.B. reject always throws Failures.forValue(target) and ignores
 * value.
 */
package app.codec;

import com.xiaomi.push.B_2;
import errors.Failures;
import handlers.Handler2;

public final class StubRegistrarG2 implements Handler2
{

    public static final StubRegistrarG2 INSTANCE0 = new StubRegistrarG2();

    static
    {
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(1, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(2, BindingMode.DEFAULT)));
        B_2.B(B_2.q(ApiCallback.class, new MessageBinding(3, BindingMode.DEFAULT)));
    }

    @Override
    public final void reject(Object target, Object value)
    {
        throw Failures.forValue(target);
    }
}
