/*
 * Maps database values onto a boolean field, defaulting to false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，boolean
 */
public class FiledValueBoolean extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        // The value is truncated first, so 0.5 becomes 0 and is stored as false, while -2 is
        // stored as true.
        field.set(object, value.intValue() != 0);
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // Only "true", in any letter case, gives true, so "1" stores false.
        field.set(object, Boolean.valueOf(String.valueOf(value)));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, false);
    }
}
