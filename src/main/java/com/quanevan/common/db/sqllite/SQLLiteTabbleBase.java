package com.quanevan.common.db.sqllite;

import com.quanevan.tyty.common.provider.table.Table;

/**
 * Base of the app's SQLite tables: the schema and row access of TableBase, and the columns every
 * table may carry.
 */
public abstract class SQLLiteTabbleBase extends Table {
    public static final String COL_SERVER_ID = "serverId";
    public static final String COL_EXTRA_JGON = "extraJson";

    public SQLLiteTabbleBase(String tableName, boolean enumAsString) {
        super(tableName, enumAsString);
    }

    public SQLLiteTabbleBase(String tableName) {
        this(tableName, true);
    }

    /** Whether an upgrade from crntOldVersion to crntNewVersion passes the feature's version. */
    public boolean isIncludeChange(int feature, int crntOldVersion, int crntNewVersion) {
        return crntOldVersion < feature && crntNewVersion >= feature;
    }
}
