/*
 * Describes one table column for CREATE TABLE generation, mapping the number or text kind to a
 * SQLite type and a default that is used only when the column is nullable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

public class Column {
    public enum EType {
        number,
        text
    }
    public String col_name;
    public String col_type;
    public boolean canBeNull;
    public String defaultValue;
    /**
     * When canBeNull is false, defaultValue stays null and TableBase writes NOT NULL instead of a
     * DEFAULT clause.
     */
    public Column(String name, EType type, boolean canBeNull) {
        col_name = name;
        switch (type) {
            case number: {
                col_type = "INTEGER";
                if (canBeNull)
                    defaultValue = "0";
            } break;
            case text: {
                col_type = "TEXT";
                if (canBeNull)
                    defaultValue = "NULL";
            } break;
            default:break;
        }
        this.canBeNull = canBeNull;
    }

}
