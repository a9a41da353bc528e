/*
 * Fills an object's field from a database string that holds JSON, decoding it with Gson.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField;

import java.lang.reflect.Field;

import com.google.gson.Gson;

public class JsonExtraValuteString extends FiledValue {
    @Override
    public void setNumber(Object object, Field field, Number value) {

    }

    @Override
    public void setString(Object object, Field field, String value) throws IllegalAccessException {
        // As with plain strings, the exact text "null" yields a null field and nothing is parsed.
        if (value.equals("null")){
            field.set(object, null);
        } else {
            Gson json = new Gson();
            // The JSON is parsed into the field's own type.
            Class<?> type = field.getType();
            // Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it.
            field.set(object, json.fromJson(value, type));
        }
    }

    @Override
    public void setDefault(Object object, Field field) throws IllegalAccessException {
        field.set(object, "");
    }
}
