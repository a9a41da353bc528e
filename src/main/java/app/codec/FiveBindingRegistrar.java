/*
 * Handler2 singleton whose class initialization passes five numbered MessageBinding values through
 * B_2, and whose handle never returns normally.
 */
package app.codec;

import errors.ErrorFactory;
import handler.Handler2;

public final class FiveBindingRegistrar implements Handler2 {

    public static final FiveBindingRegistrar INSTANCE = new FiveBindingRegistrar();

    static {
        // Runs once, at class initialization and after INSTANCE is assigned; each line hands
        // ApiCallback.class and a DEFAULT binding (1 to 5) to B_2.q, then that result to B_2.B.
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(1, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(2, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(3, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(4, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(5, BindingMode.DEFAULT)));
    }

    @Override
    public final void handle(final Object value, final Object output) {
        // Throws whatever ErrorFactory.create builds from value.
        throw ErrorFactory.create(value);
    }
}
