/*
 * Handler2 singleton whose class initialization passes ten numbered MessageBinding values through
 * B_2, and whose handle never returns normally.
 */
package app.codec;

import errors.ErrorFactory;
import handler.Handler2;

public final class TenBindingRegistrar implements Handler2 {

    public static final TenBindingRegistrar INSTANCE = new TenBindingRegistrar();

    static {
        // Runs once, when the class is first initialized, after INSTANCE is assigned because the
        // field precedes this block. Each line hands ApiCallback.class and a DEFAULT binding,
        // numbered 1 to 10 in ascending order, to B_2.q, then passes that result to B_2.B.
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(1, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(2, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(3, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(4, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(5, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(6, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(7, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(8, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(9, BindingMode.DEFAULT)));
        com.xiaomi.push.B_2.B(com.xiaomi.push.B_2.q(ApiCallback.class, new MessageBinding(10, BindingMode.DEFAULT)));
    }

    @Override
    public final void handle(final Object value, final Object output) {
        // Throws whatever ErrorFactory.create builds from value; if that returned null, the throw
        // would raise NullPointerException instead.
        throw ErrorFactory.create(value);
    }
}
