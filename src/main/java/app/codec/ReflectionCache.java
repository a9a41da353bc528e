/*
 * Holds one mutable static Method slot and one Class slot, with no initialization.
 */
package app.codec;

import java.lang.reflect.Method;

public abstract class ReflectionCache
{

    public static Method methodRef0;
    public static Class classRef0;
}
