package com.quanevan.tyty.common.provider.table;

/**
 * A database table as its rows reach it; see TableBase.
 */
public abstract class DbTable extends TableAccess {

    public DbTable(String tableName, boolean enumAsString) {
        super(tableName, enumAsString);
    }
}
