/*
 * Describes one table column for TableBase's CREATE and ALTER statements: the constructor maps the
 * enum to an SQLite type and, when a default is asked for, picks NULL for text and 0 for numbers.
 */
package com.quanevan.common.db.common;

public  class Column
{
    public Column(String columnName, EType eType, boolean hasDefault)
    {
        this.columnName = columnName;
        switch (eType)
        {

            case text:
                this.sqlType = "TEXT";
                if(hasDefault)
                    this.defaultValue = "NULL";
                break;
            case number:
                this.sqlType = "INTEGER";
                if(hasDefault)
                    this.defaultValue = "0";
                break;
        }
        this.hasDefault = hasDefault;

    }

    public String columnName;
    public String sqlType;
    public boolean hasDefault;
    /**
     * Stays null when hasDefault is false, because the switch sets it only under hasDefault.
     */
    public String defaultValue;

    public enum EType
    {
        /**
         * 数字
         */
        number,
        /**
         * 字符串
         */
        text,
    }
}
