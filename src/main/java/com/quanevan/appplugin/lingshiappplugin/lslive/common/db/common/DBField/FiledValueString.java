/*
 * Maps database values onto a String field, defaulting to "".
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，String
 */
public class FiledValueString extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // Numbers are stored as their decimal text, so Integer 5 gives "5" and Double 5 gives
        // "5.0".
        field.set(object, String.valueOf(value));
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // The comparison is case-sensitive: only the exact text "null" becomes a null reference,
        // and "NULL" is stored as given.
        if (value.equals("null")){
            field.set(object, null);
        } else {
            field.set(object, value);
        }
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, "");
    }
}
