/*
 * Maps database values onto a long field, defaulting to 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，long
 */
public class FiledValueLong extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // Fractions are truncated toward zero, so Double 2.7 stores 2.
        field.set(object, value.longValue());
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // Text must be a plain integer, so "12L" or "1.0" throws NumberFormatException.
        field.set(object, Long.valueOf(value));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, 0L);
    }
}
