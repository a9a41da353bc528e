package com.quanevan.tyty.common.provider.table;

/**
 * A database table as its rows reach it; see TableBase.
 */
public abstract class Table extends DbTable {

    public Table(String tableName, boolean enumAsString) {
        super(tableName, enumAsString);
    }
}
