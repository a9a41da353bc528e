/*
 * Handler2 singleton whose class initialization passes ApiCallback.class and one DEFAULT
 * MessageBinding numbered 1 through B_2.q and B_2.B; handle always throws.
 */
package app.codec;

import errors.ErrorFactory;
import handler.Handler2;

public final class OneBindingRegistrar implements Handler2 {

    public static final OneBindingRegistrar INSTANCE = new OneBindingRegistrar();

    static {
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(1, BindingMode.DEFAULT)));
    }

    @Override
    public final void handle(final Object value, final Object output) {
        // Throws whatever ErrorFactory.create builds from value.
        throw ErrorFactory.create(value);
    }
}
