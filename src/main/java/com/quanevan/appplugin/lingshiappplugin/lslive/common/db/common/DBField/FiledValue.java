/*
 * Writes a raw database value into a reflected field of an object, with one subclass per target
 * field type. setValue routes null and any value that is neither Number nor String to setDefault,
 * numbers to setNumber and strings to setString.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，目前支持8种基本数据类型，以及String两种类型
 */
public abstract class FiledValue {
    /**
     * The field must be accessible, or Field.set in the subclass throws IllegalAccessException.
     */
    public void setValue(Object object, Field field, Object value) throws IllegalAccessException {
        if (null == value) {
            setDefault(object, field);
        } else {
            if (value instanceof Number) {
                setNumber(object, field, (Number) value);
            } else if (value instanceof String) {
                setString(object, field, (String) value);
            } else {
                setDefault(object, field);
            }
        }
    }

    public abstract void setNumber(Object object, Field field, Number value) throws IllegalAccessException;

    public abstract void setString(Object object, Field field, String value) throws IllegalAccessException;

    public abstract void setDefault(Object object, Field field) throws IllegalAccessException;
}
