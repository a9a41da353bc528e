/*
 * Copies an object's public fields to and from a key-value backend by reflection, using each field
 * name as the key. loadObj and saveObj pick a typed accessor from the field's generic type string
 * via GenericTypeHelper. If no typed accessor fits, they try the enum check and then the
 * Serializable check, in that order. Fields of other types are skipped, and a field whose access
 * fails is printed and skipped without stopping the rest.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtils {
    public static void loadObj(Object obj, iReflectHelper reflectHelper){
        Class<?> objClass = obj.getClass();
        // getFields returns only public fields, inherited ones included, so non-public state is
        // neither loaded nor saved.
        Field[] fields = objClass.getFields();
        for (Field itemField: fields){
            try {
                int mod = itemField.getModifiers();
                // Field.set would fail on a final field, so finals are skipped on load, while
                // saveObj still writes them.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod)){
                    //不加载static域
                    //不加载transeint域
                    //不加载final域
                    continue;
                }

                String type = itemField.getGenericType().toString();
                String fieldName = itemField.getName();
                // Keys the backend lacks leave the field at its current value.
                if (reflectHelper.contain(fieldName)) {
                    if (GenericTypeHelper.isString(type)) {
                        itemField.set(obj, reflectHelper.getString(fieldName));
                    } else if (GenericTypeHelper.isInt(type)) {
                        int intValue = reflectHelper.getInt(fieldName);
                        Class<?> fieldType = itemField.getType();
                        // The value is narrowed first because Field.set rejects an Integer for a
                        // short field; e.g. 70000 becomes 4464.
                        if (fieldType == short.class || fieldType == Short.class) {
                            itemField.set(obj, (short) intValue);
                        } else {
                            itemField.set(obj, intValue);
                        }
                    } else if (GenericTypeHelper.isLong(type)) {
                        itemField.set(obj, reflectHelper.getLong(fieldName));
                    } else if (GenericTypeHelper.isBool(type)) {
                        itemField.set(obj, reflectHelper.getBool(fieldName));
                    }
                    else if (itemField.getType().isEnum()){
                        Object value = reflectHelper.getEnum(itemField.getName(), itemField.getType());
                        itemField.set(obj, value);
                    }
                    else if (Serializable.class.isAssignableFrom(itemField.getType())){
                        Serializable so = reflectHelper.getSerializable(itemField.getName());
                        // Only an exact class match is assigned; a subclass instance or a null
                        // read clears the field to null.
                        if (so != null && itemField.getType() == so.getClass()){
                            itemField.set(obj, so);
                        }
                        else {
                            itemField.set(obj, null);
                        }
                    }
                }
            }catch (IllegalArgumentException e) {
                // Failures are printed and the loop moves on, so one bad field does not stop the
                // others from loading.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    public static void saveObj(Object obj, iReflectHelper reflectHelper){
        Class<?> objClass = obj.getClass();
        Field[] fields = objClass.getFields();
        for (Field itemField : fields) {
            try {
                int mod = itemField.getModifiers();
                // Unlike loadObj, final fields are saved here, since reading them is allowed.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)){
                    //不保存static域
                    //不保存transeint域
                    continue;
                }

                String type = itemField.getGenericType().toString();
                if (GenericTypeHelper.isString(type)) {
                    reflectHelper.setString(itemField.getName(), (String)itemField.get(obj));
                } else if (GenericTypeHelper.isInt(type)) {
                    Object value = itemField.get(obj);
                    // Null boxed values are skipped, leaving whatever the backend already holds
                    // for that key.
                    if (value != null) {
                        // Number covers both the int and short fields that isInt groups together.
                        reflectHelper.setInt(itemField.getName(), ((Number) value).intValue());
                    }
                } else if (GenericTypeHelper.isLong(type)) {
                    Object value = itemField.get(obj);
                    if (value != null) {
                        reflectHelper.setLong(itemField.getName(), ((Number) value).longValue());
                    }
                } else if (GenericTypeHelper.isBool(type)) {
                    Object value = itemField.get(obj);
                    if (value != null) {
                        reflectHelper.setBool(itemField.getName(), (Boolean) value);
                    }
                }
                else if (itemField.getType().isEnum()){
                    reflectHelper.setEnum(itemField.getName(), itemField.get(obj), itemField.getType());
                }
                else if (Serializable.class.isAssignableFrom(itemField.getType())){
                    reflectHelper.setSerializable(itemField.getName(), (Serializable) itemField.get(obj));
                }
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the constant whose toString equals value, e.g. "RED" finds a constant printing as
     * RED. A non-enum class or no match yields null.
     */
    public static Object stringToEnum(String value, Class<?> enumClass){
        if (enumClass.isEnum()){
            Object[] objs = enumClass.getEnumConstants();
            for (Object obj : objs){
                if (obj.toString().equals(value))
                    return obj;
            }
        }

        return null;
    }
}
