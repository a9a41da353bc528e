/*
 * Read-only adapter that lets the reflection loader fill objects from a PropertiesUtil. Each typed
 * read is delegated with a default: false, zero, an empty string for enums, or null for strings.
 * Every setter does nothing, so saving through it stores nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesUtil;

import java.io.Serializable;

public class PropertiesReflectHelper implements iReflectHelper {
    private PropertiesUtil mPropertiesUtil;

    public PropertiesReflectHelper(PropertiesUtil prop){
        mPropertiesUtil = prop;
    }

    @Override
    public boolean contain(String name) {
        return mPropertiesUtil.containParam(name);
    }

    @Override
    public boolean getBool(String name) {
        return mPropertiesUtil.readBoolean(name, false);
    }

    @Override
    public Object getEnum(String name, Class<?> typeClass) {
        // Enums are matched back through stringToEnum by their toString text, giving null when no
        // constant matches.
        String value = mPropertiesUtil.readString(name, "");
        return ReflectUtils.stringToEnum(value, typeClass);
    }

    @Override
    public int getInt(String name) {
        return mPropertiesUtil.readInt(name, 0);
    }

    @Override
    public long getLong(String name) {
        return mPropertiesUtil.readLong(name, 0);
    }

    @Override
    public String getString(String name) {
        return mPropertiesUtil.readString(name, null);
    }

    @Override
    public Serializable getSerializable(String s) {
        // Serializable values are never read here, so the loader sets Serializable fields to null
        // when the key exists.
        return null;
    }


    @Override
    public void setBool(String s, boolean b) {

    }

    @Override
    public void setEnum(String s, Object o, Class<?> typeClass) {

    }

    @Override
    public void setInt(String s, int i) {
    }

    @Override
    public void setLong(String s, long l) {

    }

    @Override
    public void setString(String s, String s1) {

    }

    @Override
    public void setSerializable(String key, Serializable value) {
    }
}
