/*
 * Backs the reflection loader and saver with Android SharedPreferences, storing every value kind
 * as a string and parsing it back on read. Reads go through the SharedPreferences passed to one
 * constructor and writes through the Editor passed to the other, so each instance serves only the
 * direction it was built for. No method here commits the editor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect;

import android.content.SharedPreferences;

import java.io.Serializable;

public class PreferencesReflectHelper implements iReflectHelper {
    SharedPreferences mPref;
    SharedPreferences.Editor mEditor;

    public PreferencesReflectHelper(SharedPreferences pref){
        mPref = pref;
    }
    public PreferencesReflectHelper(SharedPreferences.Editor editor){
        mEditor = editor;
    }

    @Override
    public boolean contain(String name){
        return mPref.contains(name);
    }

    @Override
    public boolean getBool(String name){
        // Only a stored "true" yields true; a missing key or any other text yields false.
        String value = mPref.getString(name, "false");
        if (value.equals("true")){
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public Object getEnum(String name, Class<?> typeClass){
        String value = mPref.getString(name, "");
        return ReflectUtils.stringToEnum(value, typeClass);
    }

    @Override
    public int getInt(String name){
        String value = mPref.getString(name, "");
        // A missing key reads as zero; a non-numeric string makes parseInt throw
        // NumberFormatException.
        if (value.equals("")){
            return 0;
        }
        return Integer.parseInt(value);
    }

    @Override
    public long getLong(String name){
        String value = mPref.getString(name, "");
        if (value.equals("")){
            return 0;
        }
        return Long.parseLong(value);
    }

    @Override
    public String getString(String name){
        // A missing key yields null.
        return mPref.getString(name, null);
    }

    @Override
    public void setBool(String name, boolean b) {
        mEditor.putString(name, String.valueOf(b));
    }

    @Override
    public void setEnum(String name, Object o, Class<?> typeClass) {
        // A null enum value writes nothing, leaving any string already stored under that key.
        if (o != null){
            mEditor.putString(name, o.toString());
        }
    }

    @Override
    public void setInt(String name, int i) {
        mEditor.putString(name, String.valueOf(i));
    }

    @Override
    public void setLong(String name, long l) {
        mEditor.putString(name, String.valueOf(l));
    }

    @Override
    public void setString(String name, String s) {
        mEditor.putString(name, s);
    }

    @Override
    public Serializable getSerializable(String s) {
        // Serializable values are not stored in preferences, so reads give null and the loader
        // sets such fields to null.
        return null;
    }

    @Override
    //not supported on pref
    public void setSerializable(String key, Serializable value) {
    }
}
