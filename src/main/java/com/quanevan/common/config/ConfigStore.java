package com.quanevan.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Settings kept in SharedPreferences, one preferences file per store name. A whole config object is
 * kept field by field (a text as it is, any other value as JSON, under the field's name: the
 * plugin's configs read the same files); single values are kept under their own keys.
 */
public class ConfigStore {

    private static final Gson gson = new Gson();

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        return getPreferences(context, name);
    }

    public static String getString(Context context, String name, String key) {
        return getPreferences(context, name).getString(key, null);
    }

    public static void putString(Context context, String name, String key, String value) {
        getPreferences(context, name).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String name, String key) {
        return getString(context, name, key);
    }

    public static void putValue(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return getPreferences(context, name).getBoolean(key, false);
    }

    public static boolean get(Context context, String name, String key) {
        return getBoolean(context, name, key);
    }

    public static boolean getBooleanOrDefault(Context context, String name, String key, boolean defaultValue) {
        return getPreferences(context, name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        getPreferences(context, name).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String name, String key, boolean value) {
        putBoolean(context, name, key, value);
    }

    public static int getInt(Context context, String name, String key) {
        return getPreferences(context, name).getInt(key, 0);
    }

    public static void putInt(Context context, String name, String key, int value) {
        getPreferences(context, name).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String name, String key) {
        return getPreferences(context, name).getLong(key, 0L);
    }

    public static void putLong(Context context, String name, String key, long value) {
        getPreferences(context, name).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String name, String key) {
        getPreferences(context, name).edit().remove(key).apply();
    }

    public static void clear(Context context, String name) {
        getPreferences(context, name).edit().clear().apply();
    }

    /**
     * A value kept per user: the key is the user's name joined to the given key.
     */
    public static void save(Context context, String name, String userName, String value) {
        putString(context, name, userName + "_" + name, value);
    }

    public static void save(Context context, String name, String userName, Enum<?> value) {
        save(context, name, userName, value == null ? null : value.name());
    }

    public static void saveUserConfig(Context context, String name, String userName, Object value) {
        putString(context, name, userName + "_" + name, value == null ? null : String.valueOf(value));
    }

    /**
     * Writes every instance field of the object (its class and superclasses, up to ConfigBase)
     * except the context.
     */
    public static void save(Context context, String name, Object config) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        for (Class<?> c = config.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isStored(field)) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(config);
                    if (value == null) {
                        editor.remove(field.getName());
                    } else {
                        editor.putString(field.getName(), field.getType() == String.class ? (String) value : gson.toJson(value, field.getGenericType()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        editor.apply();
    }

    /**
     * Reads back what save wrote. Fields with no stored value keep their current value.
     */
    public static void load(Context context, String name, Object config) {
        SharedPreferences preferences = getPreferences(context, name);
        for (Class<?> c = config.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isStored(field)) continue;
                Object raw = preferences.getAll().get(field.getName());
                if (!(raw instanceof String)) continue;
                try {
                    field.setAccessible(true);
                    field.set(config, field.getType() == String.class ? raw : gson.fromJson((String) raw, field.getGenericType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isStored(Field field) {
        int m = field.getModifiers();
        if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()) return false;
        // a nested config saves itself under its own name
        if (ConfigBase.class.isAssignableFrom(field.getType())) return false;
        return !Context.class.isAssignableFrom(field.getType());
    }
}
