/*
 * Maps database values onto a byte field, defaulting to 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，Byte
 */
public class FiledValueByte extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // Narrowing keeps only the low eight bits, so 300 stores 44.
        field.set(object, value.byteValue());
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // Text that is out of range or not numeric, such as "300", throws NumberFormatException.
        field.set(object, Byte.valueOf(value));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, (byte) 0);
    }
}
