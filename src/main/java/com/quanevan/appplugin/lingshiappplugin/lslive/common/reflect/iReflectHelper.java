/*
 * Typed key-value backend that ReflectUtils reads and writes objects through. contain decides
 * whether the loader touches a field at all, and each implementation supplies its own storage
 * behind these methods.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect;

import java.io.Serializable;

/**
 * 阅读各个平台平台实现
 */
public interface iReflectHelper {
    boolean contain(String name);

    boolean getBool(String name);
    Object getEnum(String name, Class<?> typeClass);
    int getInt(String name);
    long getLong(String name);
    String getString(String name);
    Serializable getSerializable(String key);

    void setBool(String name, boolean b);
    void setEnum(String name, Object o, Class<?> typeClass);
    void setInt(String name, int i);
    void setLong(String name, long l);
    void setString(String name, String s);
    void setSerializable(String key, Serializable value);
}
