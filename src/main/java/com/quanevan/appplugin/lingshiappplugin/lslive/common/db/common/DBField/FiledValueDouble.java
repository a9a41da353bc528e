/*
 * Maps database values onto a double field, defaulting to 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，double
 */
public class FiledValueDouble extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // Every Number subtype is widened or converted here, so Long 5 stores 5.0.
        field.set(object, value.doubleValue());
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // Forms like "1e3" parse to 1000.0, while non-numeric text such as "abc" throws
        // NumberFormatException.
        field.set(object, Double.valueOf(value));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, 0d);
    }
}
