package com.quanevan.tyty.common.provider.table;

/**
 * A database table as its rows reach it; see TableBase.
 */
public abstract class TableAccess extends dbaccess.TableAccess {

    public TableAccess(String tableName, boolean enumAsString) {
        super(tableName, enumAsString);
    }
}
