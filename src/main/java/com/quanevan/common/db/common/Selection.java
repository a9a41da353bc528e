package com.quanevan.common.db.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause of column equalities joined by AND; the values go in as arguments, never into
 * the clause's text.
 */
public class Selection {

    private final List<String> columns = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public Selection put(String column, Object value) {
        columns.add(column);
        args.add(value == null ? null : value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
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

    public String[] getSelectionArgs() {
        return columns.isEmpty() ? null : args.toArray(new String[0]);
    }

    public String getWhere() {
        return getSelection();
    }

    public String[] getArgs() {
        return getSelectionArgs();
    }
}
