package properties;

import com.quanevan.common.log.alilog.AliLogEntry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Sets an object's public fields (boolean, int, long, String) from the properties of the same
 * name. Fields without a property keep their value.
 */
public class PropertyInjector {

    public static void inject(Object target, PropertyAdapter adapter) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isFinal(m) || !Modifier.isPublic(m)) continue;
                String key = field.getName();
                if (!adapter.has(key)) continue;
                try {
                    Class<?> t = field.getType();
                    if (t == boolean.class) field.setBoolean(target, adapter.getBoolean(key, field.getBoolean(target)));
                    else if (t == int.class) field.setInt(target, adapter.getInt(key, field.getInt(target)));
                    else if (t == long.class) field.setLong(target, adapter.getLong(key, field.getLong(target)));
                    else if (t == String.class) field.set(target, adapter.getString(key));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes an object's public fields into a log entry under their names, as text. Static and
     * transient fields and null values are left out.
     */
    public static void inject(Object source, AliLogEntry entry) {
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || !Modifier.isPublic(m)) continue;
                try {
                    Object value = field.get(source);
                    if (value != null) entry.setString(field.getName(), String.valueOf(value));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
