package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

/**
 * 数据库字段值，Character
 */
public class FiledValueCharacter extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) throws IllegalAccessException {
        field.set(object, (char) value.intValue());
    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        if (value.isEmpty()) {
            setDefault(object, field);
            return;
        }
        field.set(object, value.charAt(0));
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, '\u0000');
    }
}
