package com.quanevan.common.db.common;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Moves a row object's public fields to and from database values by name: strings, numbers,
 * booleans (0/1), enums (by name, or by index when a table keeps them as numbers) and the JSON
 * column extraJson. Fields without a matching column or value keep what they hold.
 */
public class RowMapper {

    public static final String COL_EXTRA_JGON = "extraJson";

    private static final Gson gson = new Gson();

    // ---- from a cursor ----

    public static void fromCursor(Object row, Cursor cursor) {
        for (Field field : fields(row)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0) continue;
            try {
                set(row, field, cursor.isNull(index) ? null : read(cursor, index, field.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void fillFromCursor(Object row, Cursor cursor) {
        fromCursor(row, cursor);
    }

    public static void readCursor(Object row, Cursor cursor) {
        fromCursor(row, cursor);
    }

    public static void load(Object row, Cursor cursor) {
        fromCursor(row, cursor);
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) return cursor.getInt(index);
        return cursor.getString(index);
    }

    // ---- from content values ----

    public static void fromValues(Object row, ContentValues values) {
        for (Field field : fields(row)) {
            if (!values.containsKey(field.getName())) continue;
            try {
                set(row, field, values.get(field.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void fillFromValues(Object row, ContentValues values) {
        fromValues(row, values);
    }

    public static void readValues(Object row, ContentValues values) {
        fromValues(row, values);
    }

    public static void copyValues(Object row, ContentValues values) {
        fromValues(row, values);
    }

    // ---- to content values ----

    /** Every public field of the row; a null string is written as "". */
    public static ContentValues toContentValues(Object row, boolean enumAsString) {
        ContentValues values = new ContentValues();
        for (Field field : fields(row)) {
            try {
                Object v = field.get(row);
                String name = field.getName();
                Class<?> type = field.getType();
                if (type.isEnum()) {
                    if (v == null) values.putNull(name);
                    else if (enumAsString) values.put(name, ((Enum<?>) v).name());
                    else values.put(name, ((Enum<?>) v).ordinal());
                } else if (type == String.class) values.put(name, v == null ? "" : (String) v);
                else if (type == int.class || type == Integer.class) values.put(name, v == null ? 0 : (Integer) v);
                else if (type == long.class || type == Long.class) values.put(name, v == null ? 0L : (Long) v);
                else if (type == boolean.class || type == Boolean.class) values.put(name, v != null && (Boolean) v ? 1 : 0);
                else if (type == float.class || type == Float.class) values.put(name, v == null ? 0f : (Float) v);
                else if (type == double.class || type == Double.class) values.put(name, v == null ? 0d : (Double) v);
                else if (type == short.class || type == Short.class) values.put(name, v == null ? (short) 0 : (Short) v);
                else if (v != null) values.put(name, name.equals(COL_EXTRA_JGON) ? gson.toJson(v) : String.valueOf(v));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /** Copies one value between ContentValues, keeping its type. */
    public static void copy(ContentValues from, ContentValues to, String key) {
        Object v = from.get(key);
        if (v == null) to.putNull(key);
        else if (v instanceof String) to.put(key, (String) v);
        else if (v instanceof Integer) to.put(key, (Integer) v);
        else if (v instanceof Long) to.put(key, (Long) v);
        else if (v instanceof Boolean) to.put(key, (Boolean) v);
        else if (v instanceof Float) to.put(key, (Float) v);
        else if (v instanceof Double) to.put(key, (Double) v);
        else if (v instanceof Short) to.put(key, (Short) v);
        else if (v instanceof byte[]) to.put(key, (byte[]) v);
        else to.put(key, String.valueOf(v));
    }

    // ---- fields ----

    private static java.util.List<Field> fields(Object row) {
        java.util.List<Field> out = new java.util.ArrayList<>();
        for (Field field : row.getClass().getFields()) {
            int m = field.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !Modifier.isFinal(m)) out.add(field);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void set(Object row, Field field, Object value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (value == null) {
            if (!type.isPrimitive()) field.set(row, null);
            return;
        }
        String text = String.valueOf(value);
        if (type == String.class) field.set(row, text);
        else if (type == int.class || type == Integer.class) field.set(row, number(value).intValue());
        else if (type == long.class || type == Long.class) field.set(row, number(value).longValue());
        else if (type == float.class || type == Float.class) field.set(row, number(value).floatValue());
        else if (type == double.class || type == Double.class) field.set(row, number(value).doubleValue());
        else if (type == short.class || type == Short.class) field.set(row, number(value).shortValue());
        else if (type == boolean.class || type == Boolean.class) {
            field.set(row, value instanceof Boolean ? (Boolean) value : !"0".equals(text) && !"false".equalsIgnoreCase(text) && !text.isEmpty());
        } else if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            if (value instanceof Number) {
                int i = ((Number) value).intValue();
                if (i >= 0 && i < constants.length) field.set(row, constants[i]);
            } else if (!text.isEmpty()) {
                try {
                    field.set(row, Enum.valueOf((Class) type, text));
                } catch (IllegalArgumentException ignored) {
                    // an index kept in a text column (a table that keeps enums as numbers) picks
                    // that constant; a name this build does not know leaves the field as it was
                    if (text.matches("\\d{1,9}") && Integer.parseInt(text) < constants.length) {
                        field.set(row, constants[Integer.parseInt(text)]);
                    }
                }
            }
        } else if (!text.isEmpty()) {
            field.set(row, gson.fromJson(text, field.getGenericType()));
        }
    }

    private static Number number(Object value) {
        if (value instanceof Number) return (Number) value;
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        String text = String.valueOf(value).trim();
        if (text.isEmpty()) return 0;
        return text.contains(".") ? (Number) Double.parseDouble(text) : (Number) Long.parseLong(text);
    }
}
