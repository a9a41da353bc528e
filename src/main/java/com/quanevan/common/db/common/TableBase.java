/*
 * Base for one SQLite table: a subclass registers its columns with addColun, and those columns
 * drive the CREATE statement, the copy in recreateTable and which fields toValues keeps. Schema
 * methods use the SQLiteDatabase the caller passes in, while row methods share one static
 * SQLiteOpenHelper set through setOpenHelper. save relies on the subclass's queryId to choose
 * between update and insert. Queries, updates and deletes take either a raw where clause or a
 * Selection, whose arguments are rendered with the table's enum-as-string setting.
 */
package com.quanevan.common.db.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;

public abstract  class TableBase implements BaseColumns
{
    /**
     * Set once in the constructor and spliced unquoted into every statement, so it must be a plain
     * SQL identifier.
     */
    public  final String  TABLE_NAME;
    public final String DEFAULT_SORT_ORDER = _ID + " ASC";
    /**
     * Given values with _ID already removed, returns the id of the stored row those values match;
     * save treats any id of 0 or more as a match and anything negative as no row.
     */
    public abstract long queryId(SQLiteDatabase db, ContentValues cols);

    /**
     * Order of addition is the column order in CREATE TABLE, and only these names survive
     * toValues.
     */
    private ArrayList<Column> mColumns = new ArrayList<>();
    /**
     * Passed both to RowMapper and to Selection.getSelectionArgs, so stored enum values and the
     * values they are matched against use the same form.
     */
    protected boolean mEnumAsString = false;


    public boolean getEnumAsString()
    {
        return  mEnumAsString;
    }

    public TableBase(String tableName, boolean  enumAsString)
    {
        TABLE_NAME = tableName;
        mEnumAsString = enumAsString;
    }

    /**
     * Drops first, so any rows already in the table are lost.
     */
    public  void createTable(SQLiteDatabase db)
    {
        dropTable(db);
        createTableIfNotExist(db);
    }
    private  void createTableIfNotExist(SQLiteDatabase db)
    {
        StringBuilder sql = new StringBuilder();
        // _id INTEGER PRIMARY KEY is always the first column; with no registered columns the
        // result is "CREATE TABLE IF NOT EXISTS T (_id INTEGER PRIMARY KEY );".
        sql.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " " + "(" + _ID + " INTEGER PRIMARY KEY ");

        for(Column col: mColumns)
        {
            sql.append(", ");
            sql.append(col.columnName);
            sql.append(" ");
            sql.append(col.sqlType);
            // For example, a text column with a default adds ", name TEXT DEFAULT NULL ", and a
            // number column without one adds ", count INTEGER NOT NULL ".
            if (col.hasDefault)
                sql.append(" DEFAULT " +col.defaultValue+" ");
            else
                sql.append(" NOT NULL ");

        }
        sql.append(");");
        String ss = sql.toString();
        db.execSQL(ss);
    }

    public  void dropTable(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public void removeID(ContentValues cv)
    {
        cv.remove(BaseColumns._ID);
    }

    public long getId(ContentValues cv)
    {
        // Returns -1 when _ID is absent or getAsLong yields null.
        long id = -1;
        Long v = cv.getAsLong(BaseColumns._ID);
        if(v!=null)
        {
            id = v;
        }
        return  id;
    }

    /**
     * Adds an INTEGER column with the given default straight to the database without registering
     * it in mColumns; failures, such as the column already existing, are only printed, so a
     * repeated call does not throw.
     */
    protected void alterAddCol(SQLiteDatabase db, String colomn , int defaultValue)
    {
        Column col = new Column(colomn, Column.EType.number, true);

        String sql = String.format("ALTER TABLE %s ADD %s %s DEFAULT %d"
                , TABLE_NAME, col.columnName, col.sqlType, defaultValue);

        try
        {

            db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    protected void alterAddCol(SQLiteDatabase db, String colomn , String defaultValue)
    {
        Column col = new Column(colomn, Column.EType.text, defaultValue!=null);

        String sql = String.format("ALTER TABLE %s ADD %s %s ", TABLE_NAME, col.columnName, col.sqlType);
        // Null and empty defaults both give DEFAULT NULL; any other string is spliced in verbatim,
        // so "'abc'" with its quotes gives DEFAULT 'abc'.
        if(defaultValue!=null)
        {
            if(defaultValue.isEmpty())
            {
                sql += ("DEFAULT NULL "
                );
            }
            else
            {
                sql += ("DEFAULT " + defaultValue + " "
                );
            }

        }
        else
        {
            sql += ("DEFAULT NULL "
            );
        }

        try
        {
            db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Ignores both versions and only creates the table when it is missing.
        createTableIfNotExist(db);
    }

    /**
     * Renames the table to <name>_tmp, creates a fresh table from mColumns, copies the rows across
     * and drops the copy. Each pair maps a new column (first) to an expression selected from the
     * old table (second): [("a","x"),("b","y")] gives "insert into T (a,b) select x,y from T_tmp".
     * A null or empty list gives "select *", which needs the old and new tables to have matching
     * column counts and order.
     */
    public void recreateTable(SQLiteDatabase db, ArrayList<Pair<String, String>> tableDescList)
    {
        boolean renamed = false;
        try
        {
            String sql = "";
            sql = String.format("alter table %s rename " + " to %s_tmp", TABLE_NAME, TABLE_NAME);
            db.execSQL(sql);
            // Marks that the original table now lives under _tmp, so the catch block knows whether
            // there is anything to restore.
            renamed = true;

            createTableIfNotExist(db);

            StringBuilder primaryDesc = new StringBuilder();
			StringBuilder subDesc = new StringBuilder();

            if(tableDescList != null && tableDescList.size() > 0){
                Pair<String,String> pair = tableDescList.get(0);
                primaryDesc.append("(");
                primaryDesc.append(pair.first);
                subDesc.append(pair.second);

                for(int i = 1; i < tableDescList.size(); i++){
                    pair = tableDescList.get(i);
                    primaryDesc.append(String.format(",%s", pair.first));
                    subDesc.append(String.format(",%s", pair.second));
                }
                primaryDesc.append(")");
            }else{
                primaryDesc.append("");
                subDesc.append("*");
            }

            String sql2 = String.format("insert into %s %s select %s from %s_tmp",
                    TABLE_NAME, primaryDesc.toString(), subDesc.toString(), TABLE_NAME);

            Log.i("TableBase", sql2);
            db.execSQL(sql2);

            // A failure at any earlier step is caught below, which puts the old table back.
            sql = String.format("drop table %s_tmp", TABLE_NAME);
            db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // If the first rename failed, nothing changed; otherwise the half-built new table is
            // dropped and the _tmp table renamed back.
            if (renamed) {
                try {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                    db.execSQL(String.format("alter table %s_tmp rename to %s", TABLE_NAME, TABLE_NAME));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run before createTable, upgradeTable or recreateTable, which read mColumns. Names are
     * not checked, so adding the same name twice puts a duplicate column in CREATE and SQLite
     * rejects it.
     */
    public void addColun(String columnName, Column.EType eType, boolean hasDefault)
    {
        Column column = new Column(columnName, eType, hasDefault);
        mColumns.add(column);
    }

    public void downgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        createTableIfNotExist(db);
    }

    // ---- reading and writing rows ----

    private static SQLiteOpenHelper openHelper;

    /** The database every table reads and writes; set once the app opens it. */
    public static void setOpenHelper(SQLiteOpenHelper helper) {
        openHelper = helper;
    }

    public static SQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * The helper is static and shared by every table; calling this before setOpenHelper throws
     * IllegalStateException, and each call asks the helper for its writable database again.
     */
    protected SQLiteDatabase db() {
        if (openHelper == null) throw new IllegalStateException("the database is not open");
        return openHelper.getWritableDatabase();
    }

    /** The row's values for this table's columns; enums go in as names or indices as the table says. */
    public ContentValues toValues(Object row) {
        // RowMapper maps the whole object; only keys that match a registered column are copied.
        // Object fields without a Column are dropped, and a column the row lacks is left out, so
        // on insert its DEFAULT applies, or its NOT NULL constraint fails.
        ContentValues all = RowMapper.toContentValues(row, mEnumAsString);
        ContentValues values = new ContentValues();
        for (Column col : mColumns) {
            if (all.containsKey(col.columnName)) RowMapper.copy(all, values, col.columnName);
        }
        return values;
    }

    public Cursor query(String[] columns, String where, String[] whereArgs, String orderBy) {
        // A null where clause selects every row; grouping and having are not used.
        return db().query(TABLE_NAME, columns, where, whereArgs, null, null, orderBy);
    }

    public Cursor query(String[] columns, Selection selection, String orderBy) {
        // A null Selection selects every row.
        return selection == null ? query(columns, null, null, orderBy)
                : query(columns, selection.getSelection(), selection.getSelectionArgs(mEnumAsString), orderBy);
    }

    /**
     * queryWhere, queryRaw and querySelection forward unchanged to the matching query overload.
     */
    public Cursor queryWhere(String[] columns, String where, String[] whereArgs, String orderBy) {
        return query(columns, where, whereArgs, orderBy);
    }

    public Cursor queryRaw(String[] columns, String where, String[] whereArgs, String orderBy) {
        return query(columns, where, whereArgs, orderBy);
    }

    public Cursor querySelection(String[] columns, Selection selection, String orderBy) {
        return query(columns, selection, orderBy);
    }

    /** Adds the row; returns its id, or -1 when it could not be added. */
    public long insert(Object row) {
        ContentValues values = toValues(row);
        // _ID is removed so SQLite assigns a new id instead of taking one from the object.
        removeID(values);
        return db().insert(TABLE_NAME, null, values);
    }

    /**
     * Writes the row: over the stored row the table's key columns find (queryId), else as a new
     * one. Returns the row's id, or -1 when it could not be written.
     */
    public long save(Object row) {
        SQLiteDatabase db = db();
        ContentValues values = toValues(row);
        // _ID is removed before queryId, so matching must rely on the table's other columns, and
        // the update cannot change the id.
        removeID(values);
        long id = queryId(db, values);
        // For example, if queryId returns 5, the row with _id=5 is overwritten and 5 is returned;
        // if it returns -1, a new row is inserted and its new id is returned.
        if (id >= 0) {
            db.update(TABLE_NAME, values, BaseColumns._ID + "=?", new String[]{String.valueOf(id)});
            return id;
        }
        return db.insert(TABLE_NAME, null, values);
    }

    /** Sets one column of the selected rows; returns how many changed. */
    public int update(String column, String value, Selection selection) {
        ContentValues values = new ContentValues();
        // The value is stored as a string, and a null Selection updates every row.
        values.put(column, value);
        return db().update(TABLE_NAME, values, selection == null ? null : selection.getSelection(),
                selection == null ? null : selection.getSelectionArgs(mEnumAsString));
    }

    /** Sets one column of the rows the where clause picks; returns how many changed. */
    public int updateColumn(String column, String value, String where, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return db().update(TABLE_NAME, values, where, whereArgs);
    }

    public int delete(String where, String[] whereArgs) {
        // A null where clause deletes every row and returns how many were removed.
        return db().delete(TABLE_NAME, where, whereArgs);
    }

    public int delete(Selection selection) {
        return selection == null ? delete(null, null) : delete(selection.getSelection(), selection.getSelectionArgs(mEnumAsString));
    }

    /**
     * deleteWhere, deleteAll and deleteRows all forward unchanged to delete(where, whereArgs).
     */
    public int deleteWhere(String where, String[] whereArgs) {
        return delete(where, whereArgs);
    }

    public int deleteAll(String where, String[] whereArgs) {
        return delete(where, whereArgs);
    }

    public int deleteRows(String where, String[] whereArgs) {
        return delete(where, whereArgs);
    }

    public int deleteBySelection(Selection selection) {
        return delete(selection);
    }
}
