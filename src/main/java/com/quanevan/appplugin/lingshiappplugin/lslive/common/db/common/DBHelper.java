/*
 * Looks up one id value in a table by matching one or several filter columns against values held
 * in a ContentValues, and returns -1 when no row matches.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public class DBHelper {

    public static long queryId(SQLiteDatabase database, String tableName, String idColumn, String filterColumn, ContentValues conditionValues) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableName);
        String[] columns = new String[] { idColumn };
        // appendWhere puts the placeholder into the builder's WHERE, and whereArgs binds the
        // filter column's value from conditionValues as a string.
        qb.appendWhere(filterColumn + "=?");
        String[] whereArgs = new String[] { conditionValues.getAsString(filterColumn) };
        Cursor cs = null;
        try {
            cs = qb.query(database, columns, null, whereArgs, null, null, null);
            if (cs.getCount() == 0)
                return -1;
            // If several rows match, only the first row's id is returned, in whatever order SQLite
            // yields them.
            cs.moveToFirst();
            long courseId = cs.getLong(0);
            return courseId;
        } finally {
            if (cs != null)
                cs.close();
        }
    }

    public static long queryId(SQLiteDatabase database, String tableName, String idColumn, String []filterColumn, ContentValues conditionValues) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableName);
        String[] columns = new String[] { idColumn };
        DBSelection filter = new DBSelection();
        // Each filter value goes through String.valueOf, so a key missing from conditionValues
        // binds the text "null" rather than SQL NULL.
        for (String col: filterColumn) {
            Object o = conditionValues.get(col);
            filter.addParameter(col, String.valueOf(o));
        }
        qb.appendWhere(filter.getSelection());
        String[] whereArgs = filter.getSelectionArg();
        // The selection string and the argument array have already been taken out, so clearing the
        // filter does not affect the query.
        filter.clear();
        Cursor cs = null;
        cs = qb.query(database, columns, null, whereArgs, null, null, null);
        if (cs.getCount() == 0) {
            cs.close();
            return -1;
        }
        cs.moveToFirst();
        long courseId = cs.getLong(0);
        cs.close();
        return courseId;
    }
}
