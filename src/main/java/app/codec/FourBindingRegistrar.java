/*
 * Handler2 singleton whose class initialization passes four numbered MessageBinding values through
 * B_2, and whose handle never returns normally.
 */
package app.codec;

import errors.ErrorFactory;
import handler.Handler2;

public final class FourBindingRegistrar implements Handler2 {

    public static final FourBindingRegistrar INSTANCE = new FourBindingRegistrar();

    static {
        // Runs once, at class initialization and after INSTANCE is set; each line gives
        // ApiCallback.class and a DEFAULT binding (1 to 4) to B_2.q, then its result to B_2.B.
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(1, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(2, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(3, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(4, BindingMode.DEFAULT)));
    }

    @Override
    public final void handle(final Object value, final Object output) {
        // Throws whatever ErrorFactory.create builds from value.
        throw ErrorFactory.create(value);
    }
}
