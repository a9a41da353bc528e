/*
 * Runs reads and writes against one table through an SQLiteOpenHelper and passes the create,
 * upgrade and downgrade callbacks on to the table's own schema methods. SQLLiteDB.initDB must call
 * setOpenHelper before any database method runs, since those methods dereference mOpenHelper.
 * Every read and write synchronizes on one static lock, so operators for all tables run one at a
 * time. Most methods ask the DBListener first and return -1 or null when the listener is absent or
 * refuses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.iTableCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.File;

public class SQLLiteOpertator implements iTableCreator {

    /**
     * The lock is static and therefore shared by every instance. Java monitors are reentrant,
     * which lets saveToDB and update(ContentValues) call update while they already hold it.
     */
    private static Object sLock = new Object();
    private SQLLiteDB.DBListener mDBListener;
    private TableBase mTable;
    /**
     * This stays null until setOpenHelper is called.
     */
    private SQLiteOpenHelper mOpenHelper = null;

    public SQLLiteOpertator(TableBase table, SQLLiteDB.DBListener dbListener) {
        this.mTable = table;
        this.mDBListener = dbListener;
    }

    private String getDBPath(){

        return mOpenHelper.getDatabaseName();
    }
    /**
     * Opening the writable database makes the helper create or migrate the schema if needed. The
     * version that is read is thrown away, so the call only forces that open while the lock is
     * held.
     */
    public void checkDB(){

        synchronized (sLock) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.getVersion();
        }
    }

    /**
     * A null selection passes a null where clause, which deletes every row. The method returns
     * SQLiteDatabase.delete's count, or -1 when permission is refused.
     */
    public int delete(DBSelection selection) {
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            int ret;
            synchronized (sLock) {
                ret = mOpenHelper.getWritableDatabase().delete(mTable.TABLE_NAME,
                        selection != null ? selection.getSelection() : null, selection != null ? selection.getSelectionArg() : null);
            }
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * Columns are paired with values only up to the shorter array, so cols {"a","b"} with vals
     * {"1"} filters on a alone. When either array is null, no condition is built.
     */
    public int deleteByCol(String[] cols, String[] vals) {
        String where = null;
        String args[] = vals;

        synchronized (sLock) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            if (cols != null && vals != null) {
                DBSelection selection = new DBSelection();
                for (int i = 0; i < cols.length && i < vals.length; i++) {
                    selection.addParameter(cols[i], vals[i]);
                }
                where = selection.getSelection();
                args = selection.getSelectionArg();
            }
            return db.delete(mTable.TABLE_NAME, where, args);
        }
    }

    /**
     * @return 返回数据库文件状态
     */
    public String getFileStatusInfo() {

        File file = new File(getDBPath());
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("数据库文件提示信息；");
        // Write and read access are only probed when the file exists. Otherwise the message just
        // reports the path as missing.
        if (file.exists()) {

            messageBuilder.append("文件").append(file.getAbsolutePath()).append("存在；");
            if (file.canWrite()) {
                messageBuilder.append("可写；");
            } else {
                messageBuilder.append("不可写；");
            }
            if (file.canRead()) {
                messageBuilder.append("可读；");
            } else {
                messageBuilder.append("不可读；");
            }
        } else {
            messageBuilder.append("文件").append(file.getAbsolutePath()).append("不存在；");
        }
        return messageBuilder.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These three callbacks do no work of their own; each passes its arguments straight to the
        // table.
        mTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mTable.upgradeTable(db, oldVersion, newVersion);
    }

    @Override
    public void onDownGrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mTable.downgradeTable(db, oldVersion, newVersion);
    }

    public Cursor query(String[] cols, String where, String[] whereArgs,
                        String orderBy) {
        // Returns null when permission is denied or the query throws. A disk I/O error also shows
        // a storage toast, and every other Throwable is logged. A returned cursor must be closed
        // by the caller.
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            Cursor c = null;
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(mTable.TABLE_NAME);
            // A null or empty ordering falls back to ascending _id.
            if (TextUtils.isEmpty(orderBy)) {
                orderBy = "_id ASC";
            }
            synchronized (sLock) {
                try {
                    // The handle is fetched inside the lock, so opening and querying cannot
                    // interleave with other operators' writes.
                    c = builder.query(mOpenHelper.getReadableDatabase(), cols, where, whereArgs, null, null, orderBy);
                }catch (SQLiteDiskIOException ignore) {
                    ToastUtils.toastShort(
                            CommonGlobal.sInst.appContext,
                            SkinResourcesUtils.getString(AppResources.string.message_tst_phone_has_no_storage_release_restart));
                }catch (Throwable ex){
                    Log.e("SQLLiteOpertator", "Query failed", ex);
                }
            }
            return c;
        }
        return null;
    }

    /**
     * Builds the same column/value filter as deleteByCol and uses the same default ordering as
     * query. Exceptions from the query reach the caller, and the caller must close the returned
     * cursor.
     */
    public Cursor queryByCol(String[] cols, String colNames[], String colVals[],
                             String orderBy) {

        Cursor c = null;
        String where = null;
        String args[] = colVals;

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(mTable.TABLE_NAME);
        if (TextUtils.isEmpty(orderBy)) {
            orderBy = "_id ASC";
        }
        if (colNames != null && colVals != null) {
            DBSelection sel = new DBSelection();
            for (int i = 0; i < colNames.length && i < colVals.length; i++) {
                sel.addParameter(colNames[i], colVals[i]);
            }
            where = sel.getSelection();
            args = sel.getSelectionArg();
        }
        synchronized (sLock) {
            c = builder.query(mOpenHelper.getReadableDatabase(), cols, where, args, null, null, orderBy);
        }
        return c;
    }

    /**
     * Inserts or updates the bean's row and returns its _id. It returns -1 when permission is
     * refused, when the database cannot be opened, or when the insert fails.
     */
    public long saveToDB(Object bean) {
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            long id = -1;
            ContentValues cv = DBUtils.toContentValues(bean, mTable.getEnumAsString());

            try{
                synchronized (sLock) {
                    SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                    // An id carried in the values takes priority; queryId searches the database
                    // only when that id is negative.
                    id = mTable.getId(cv);
                    if (id < 0) {
                        id = mTable.queryId(db, cv);
                    }
                    // This runs before either branch, so the id is removed from the values for
                    // both the insert and the update.
                    mTable.removeID(cv);

                    if (id < 0) {
                        // SQLiteDatabase.insert returns the new row id, or -1 if the row is
                        // rejected.
                        id = db.insert(mTable.TABLE_NAME, null, cv);
                    } else {
                        // This re-checks permission and re-enters sLock. The existing id is
                        // returned even when no row changed: id 7 binds "7" to _id=?, and saveToDB
                        // returns 7.
                        update(cv, "_id=?", new String[]{String.valueOf(id)});
                    }
                }
            } catch (SQLiteCantOpenDatabaseException e) {
                // Only the open failure is caught here. The file check adds a log line when the
                // file is missing or unreadable, and then -1 is returned.
                Log.e("SQLLiteOpertator", "Failed to open database: " + e.getMessage());

                File file = new File(getDBPath());
                if (file.exists() && file.canRead()) {
                    // 文件存在且可读
                } else {
                    // 文件不存在或无法读取
                    Log.e("SQLLiteOpertator", "Database file does not exist or is not readable: " + file.getAbsolutePath());
                }
                return -1;
            }
            return id;
        }
        return -1;
    }

    public void setOpenHelper(SQLiteOpenHelper helper) {
        mOpenHelper = helper;
    }

    public String tableName() {
        return mTable.TABLE_NAME;
    }

    /**
     * 更新数据库
     *
     * @param cv
     * @return <ul>
     * <li>如果数据更新成功，将会返回匹配到的项目的ID</li>
     * <li>如果数据更新失败，将会返回-1</li>
     * </ul>
     */
    public long update(ContentValues cv) {
        // Unlike saveToDB, this method neither reads an id from the values nor removes one. The
        // row is found only through queryId, and the values are written as given.
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            long id;
            synchronized (sLock) {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                id = mTable.queryId(db, cv);
                if (id < 0) {
                    id = db.insert(mTable.TABLE_NAME, null, cv);
                } else {
                    update(cv, "_id=?", new String[]{String.valueOf(id)});
                }
            }
            return id;
        }
        return -1;
    }

    /**
     * The integer is formatted straight into the SQL, while args bind only the placeholders in
     * where. For col count, value 3 and where _id=?, the statement is UPDATE <table> SET count = 3
     * where _id=?.
     */
    public void updateInt(String col, int value, String where, String[] args) {
        synchronized (sLock) {
            mOpenHelper.getWritableDatabase().execSQL(String.format("UPDATE %s SET %s = %d where %s", mTable.TABLE_NAME, col, value, where), args);
        }
    }

    public void updateString(String col, String value, DBSelection where) {
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            // The SET placeholder comes before the condition's placeholders, so withValueArg puts
            // the value first: value "x" with selection args {"5"} binds {"x","5"}. The selection
            // must not be null.
            String sql = "UPDATE " + mTable.TABLE_NAME + " SET " + col + " = ? where " + where.getSelection();
            synchronized (sLock) {
                mOpenHelper.getWritableDatabase().execSQL(sql, withValueArg(value, where.getSelectionArg()));
                return;
            }
        }
    }

    /**
     * 把要写入的值作为第一个绑定参数放在条件参数之前
     */
    private static Object[] withValueArg(String value, String[] args) {
        // The result has one slot more than the condition arguments: null args give {value}, and
        // {"a","b"} gives {value,"a","b"}.
        Object[] bindArgs = new Object[args == null ? 1 : args.length + 1];
        // A null value is bound as SQL NULL.
        bindArgs[0] = value;
        if (args != null) {
            System.arraycopy(args, 0, bindArgs, 1, args.length);
        }
        return bindArgs;
    }

    /**
     * Any exception is logged at info level and becomes -1, so -1 means either refused or failed.
     */
    public int delete(String where, String[] whereArgs) {
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            synchronized (sLock) {
                try {
                    return mOpenHelper.getWritableDatabase().delete(mTable.TABLE_NAME, where, whereArgs);
                }catch (Exception ex) {
                    Log.i("SQLLiteOpertator", ex.toString());
                }finally {
                }
            }
        }
        return -1;
    }

    /**
     * The selection must not be null, because its clause and arguments are read directly. The
     * method returns the number of changed rows, or -1 when permission is refused.
     */
    public int update(ContentValues cv, DBSelection where) {
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            synchronized (sLock) {
                return mOpenHelper.getWritableDatabase()
                        .update(mTable.TABLE_NAME,
                                cv, where.getSelection(), where.getSelectionArg());
            }
        }
        return -1;
    }

    /**
     * A null selection queries every row. Otherwise the call goes to query with the selection's
     * clause and arguments, so it keeps that method's null-on-failure result.
     */
    public Cursor query(String[] cols, DBSelection sel, String orderBy) {
        if (null != sel) {
            return query(cols, sel.getSelection(), sel.getSelectionArg(), orderBy);
        }
        return query(cols, null, null, orderBy);
    }

    /**
     * 更新数据库
     *
     * @return 如果数据更新成功，将会返回匹配到的项目的数量
     */
    public int update(ContentValues cv, String where, String[] whereArgs) {
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            synchronized (sLock) {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                return db.update(mTable.TABLE_NAME, cv, where, whereArgs);
            }
        }
        return -1;
    }

    public void updateString(String col, String value, String where, String[] args) {
        if (null != mDBListener && mDBListener.permissionAllowed()) {
            // where is raw SQL placed after the SET clause, and its placeholders bind after the
            // value, as in the DBSelection overload.
            String sql = "UPDATE " + mTable.TABLE_NAME + " SET " + col + " = ? where " + where;
            synchronized (sLock) {
                mOpenHelper.getWritableDatabase().execSQL(sql, withValueArg(value, args));
            }
        }
    }
}
