/*
 * Holds three mutable static Method slots and one Class slot, all uninitialized.
 */
package app.codec;

import java.lang.reflect.Method;

public abstract class ReflectionCacheExt
{

    public static Method firstMethod;
    public static Method secondMethod;
    public static Method thirdMethod;
    public static Class targetClass;
}
