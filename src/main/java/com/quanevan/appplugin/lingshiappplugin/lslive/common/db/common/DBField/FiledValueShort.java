/*
 * Maps database values onto a short field, defaulting to 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，short
 */
public class FiledValueShort extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // Narrowing keeps only the low sixteen bits, so 70000 stores 4464.
        field.set(object, value.shortValue());
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // Text outside -32768 to 32767, such as "70000", throws NumberFormatException.
        field.set(object, Short.valueOf(value));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, (short) 0);
    }
}
