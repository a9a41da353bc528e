/*
 * Groups the tables of one SQLite database and builds its open helper. Tables are registered with
 * addTable, and then initDB builds a DatabaseHelper from the registered creators, name and version
 * and hands it to each operator. An operator added after initDB never receives the helper.
 * dropTable also needs initDB to have run, because mOpenHelper is only assigned there.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DatabaseHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.iTableCreator;

import java.util.ArrayList;
import java.util.List;

public class SQLLiteDB {
    private static final String TAG = "SQLLiteDB";
    protected Context mContext;
    private DatabaseHelper mOpenHelper;
    /**
     * 数据库名字
     */
    public String mDBName = "quanevan.db";
    /**
     * 数据库版本号
     */
    public int mDBVersion;

    /**
     * Each operator is put into both lists: one is passed to the helper as table creators, the
     * other is used to wire the helper and to list table names.
     */
    private List<SQLLiteOpertator> mDBOperators = new ArrayList<SQLLiteOpertator>();
    private List<iTableCreator> mTableCreator = new ArrayList<iTableCreator>();

    public SQLLiteDB(Context context, String dbName, int dbVersion) {
        this.mContext = context;
        this.mDBVersion = dbVersion;
        this.mDBName = dbName;
    }

    public SQLLiteOpertator addTable(SQLLiteTabbleBase table, DBListener dbListener) {
        SQLLiteOpertator oper = new SQLLiteOpertator(table, dbListener);
        mTableCreator.add(oper);
        mDBOperators.add(oper);
        return oper;
    }

    public void dropTable(String table){

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public DatabaseHelper getOpenHelper() {
        return mOpenHelper;
    }

    public boolean initDB() {
        mOpenHelper = new DatabaseHelper(mContext, mTableCreator, mDBName, mDBVersion);
        for (SQLLiteOpertator operator : mDBOperators) {
            operator.setOpenHelper(mOpenHelper);
        }
        return true;
    }

    /**
     * Names are returned in addTable order, one per operator, with duplicates kept.
     */
    public List<String> tables() {
        List<String> tables = new ArrayList<>();
        for (SQLLiteOpertator operator : mDBOperators) {
            tables.add(operator.tableName());
        }
        return tables;
    }

    /**
     * Most operator reads and writes ask this first, and a null listener is treated as a denial.
     */
    public interface DBListener {
        /**
         * DB操作是否允许
         */
        public boolean permissionAllowed();
    }
}
