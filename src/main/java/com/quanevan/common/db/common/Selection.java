package com.quanevan.common.db.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause of column equalities joined by AND; the values go in as arguments, never into
 * the clause's text.
 */
public class Selection {

    private final List<String> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public Selection put(String column, Object value) {
        columns.add(column);
        values.add(value);
        return this;
    }

    public Selection and(String column, Object value) {
        return put(column, value);
    }

    public Selection equal(String column, Object value) {
        return put(column, value);
    }

    public Selection whereEq(String column, Object value) {
        return put(column, value);
    }

    public Selection whereEqValue(String column, Object value) {
        return put(column, value);
    }

    public Selection whereEquals(String column, Object value) {
        return put(column, value);
    }

    public Selection whereEnum(String column, Enum<?> value) {
        return put(column, value);
    }

    public Selection equalValue(String column, Object value) {
        return put(column, value);
    }

    /** The clause, e.g. "a=? AND b=?"; null when there is no condition. */
    public String getSelection() {
        if (columns.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (String c : columns) {
            if (sb.length() > 0) sb.append(" AND ");
            sb.append(c).append("=?");
        }
        return sb.toString();
    }

    /** The values, enums by name. */
    public String[] getSelectionArgs() {
        return getSelectionArgs(true);
    }

    /** The values, enums as a table keeps them: by name, or by index when enumAsString is false. */
    public String[] getSelectionArgs(boolean enumAsString) {
        if (columns.isEmpty()) return null;
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            Object v = values.get(i);
            args[i] = v == null ? null : v instanceof Enum
                    ? (enumAsString ? ((Enum<?>) v).name() : String.valueOf(((Enum<?>) v).ordinal())) : String.valueOf(v);
        }
        return args;
    }

    public String getWhere() {
        return getSelection();
    }

    public String[] getArgs() {
        return getSelectionArgs();
    }
}
