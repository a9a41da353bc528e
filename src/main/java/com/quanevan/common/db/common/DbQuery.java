package com.quanevan.common.db.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Finds the stored row a set of values belongs to: the id of the first row whose key columns equal
 * the values' entries, or -1. A key the values do not hold matches rows where that column is null.
 */
public class DbQuery {

    public static long findId(SQLiteDatabase db, String table, String idColumn, String[] keyColumns, ContentValues values) {
        StringBuilder where = new StringBuilder();
        java.util.List<String> args = new java.util.ArrayList<>();
        for (String key : keyColumns) {
            if (where.length() > 0) where.append(" AND ");
            String value = values.getAsString(key);
            if (value == null) {
                where.append(key).append(" IS NULL");
            } else {
                where.append(key).append("=?");
                args.add(value);
            }
        }
        try (Cursor c = db.query(table, new String[]{idColumn}, where.toString(), args.toArray(new String[0]), null, null, null, "1")) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    public static long lookupId(SQLiteDatabase db, String table, String idColumn, String[] keyColumns, ContentValues values) {
        return findId(db, table, idColumn, keyColumns, values);
    }

    public static long queryIdByColumns(SQLiteDatabase db, String table, String idColumn, String[] keyColumns, ContentValues values) {
        return findId(db, table, idColumn, keyColumns, values);
    }

    public static long queryIdByKeys(SQLiteDatabase db, String table, String idColumn, String[] keyColumns, ContentValues values) {
        return findId(db, table, idColumn, keyColumns, values);
    }

    public static long queryIdByColumn(SQLiteDatabase db, String table, String idColumn, String keyColumn, ContentValues values) {
        return findId(db, table, idColumn, new String[]{keyColumn}, values);
    }

    public static long queryIdByKey(SQLiteDatabase db, String table, String idColumn, String keyColumn, ContentValues values) {
        return findId(db, table, idColumn, new String[]{keyColumn}, values);
    }
}
