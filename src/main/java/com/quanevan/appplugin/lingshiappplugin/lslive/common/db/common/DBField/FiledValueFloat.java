/*
 * Maps database values onto a float field, defaulting to 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，float
 */
public class FiledValueFloat extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // Large longs and doubles lose precision, so 16777217 stores 16777216.
        field.set(object, value.floatValue());
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // Non-numeric text such as "abc" throws NumberFormatException.
        field.set(object, Float.valueOf(value));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, 0f);
    }
}
