/*
 * Three-argument function that ignores all its arguments and always returns null, shared through
 * the single INSTANCE.
 */
package app.state;

import function.TriFunction;

public final class NullFunction3 implements TriFunction {
    public static final NullFunction3 INSTANCE = new NullFunction3();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return null;
    }
}
