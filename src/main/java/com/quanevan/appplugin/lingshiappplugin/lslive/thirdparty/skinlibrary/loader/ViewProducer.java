/*
 * Builds a View from a layout tag name by reflection, calling the public (Context, AttributeSet)
 * constructor. A tag of "view" takes its class from the "class" attribute. Names without a dot are
 * tried with three framework package prefixes in turn, while qualified names are loaded as given.
 * Any failure yields null. Calls must not overlap, because they share one static argument array
 * that is filled before construction and cleared afterwards.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.collection.ArrayMap;

import java.lang.reflect.Constructor;
import java.util.Map;

public class ViewProducer {

    /**
     * Shared arguments for newInstance, filled by createViewFromTag and cleared in its finally
     * block.
     */
    private static final Object[] mConstructorArgs = new Object[2];

    /**
     * Keyed by the name without its prefix. "Button" loaded as "android.widget.Button" is cached
     * under "Button", and later calls reuse that constructor whatever prefix they pass.
     */
    private static final Map<String, Constructor<? extends View>> sConstructorMap = new ArrayMap<>(0);

    private static final Class<?>[] sConstructorSignature = new Class<?>[]{Context.class, AttributeSet.class};

    /**
     * Classpath prefix, to create the View the time may need to fill the classpath prefix
     */
    private static final String[] sClassPrefixList = {
            "android.widget.",
            "android.view.",
            "android.webkit."};

    /**
     * To create View
     */
    private static View createView(Context context, String name, String prefix) {
        Constructor<? extends View> constructor = sConstructorMap.get(name);

        try {
            // A prefix that fails to load throws into the catch below and caches nothing, so the
            // caller's loop moves on to the next prefix.
            if (constructor == null) {

                Class<? extends View> clazz = context.getClassLoader().loadClass(
                        prefix != null ? (prefix + name) : name).asSubclass(View.class);

                constructor = clazz.getConstructor(sConstructorSignature);
                sConstructorMap.put(name, constructor);
            }
            constructor.setAccessible(true);
            // Uses the context and attrs that createViewFromTag placed in mConstructorArgs.
            return constructor.newInstance(mConstructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * To create View
     */
    public static View createViewFromTag(Context context, String name, AttributeSet attrs) {
        // For a "view" tag the real class comes from the "class" attribute; if that attribute is
        // absent, name becomes null and the exception is turned into a null result.
        if (name.equals("view")) {
            name = attrs.getAttributeValue(null, "class");
        }

        try {
            mConstructorArgs[0] = context;
            mConstructorArgs[1] = attrs;

            if (-1 == name.indexOf('.')) {
                // No package given: try each framework prefix
                for (int i = 0; i < sClassPrefixList.length; i++) {
                    View view = createView(context, name, sClassPrefixList[i]);
                    if (view != null) {
                        return view;
                    }
                }
                // Null when no prefix yields a class with the expected constructor.
                return null;
            } else { // fully qualified class name
                return createView(context, name, null);
            }

        } catch (Exception e) {
            return null;
        } finally {
            // clear the constructor args
            mConstructorArgs[0] = null;
            mConstructorArgs[1] = null;
        }
    }
}
