/*
 * Maps database values onto an int field, defaulting to 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，integer
 */
public class FiledValueInteger extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // Fractions are truncated toward zero, so 3.9 stores 3 and -3.9 stores -3.
        field.set(object, value.intValue());
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // Text must be a plain integer, so "3.9" throws NumberFormatException.
        field.set(object, Integer.valueOf(value));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, 0);
    }
}
