/*
 * Adapts a log item's key-value map to the reflection helper interface in write-only form. Every
 * setter stores its value as a string in the wrapped item. The getters and contain return fixed
 * defaults and never read the item.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog;

import logservice.DeleteConfirmListener;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect.iReflectHelper;

import java.io.Serializable;

public class AliLogReflectHelper implements iReflectHelper {

    DeleteConfirmListener mAliLog;

    public AliLogReflectHelper(DeleteConfirmListener aliLog) {
        mAliLog = aliLog;
    }

    public DeleteConfirmListener getLog() {
        return mAliLog;
    }

    @Override
    public boolean contain(String key) {
        return false;
    }

    @Override
    public int getInt(String key) {
        return 0;
    }

    @Override
    public long getLong(String key) {
        return 0;
    }

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public boolean getBool(String key) {
        return false;
    }

    @Override
    public Serializable getSerializable(String key) {
        return null;
    }

    @Override
    public Object getEnum(String key, Class<?> clazz) {
        return null;
    }

    @Override
    public void setInt(String key, int defaultVal) {
        mAliLog.put(key, String.valueOf(defaultVal));
    }

    @Override
    public void setLong(String key, long defaultVal) {
        mAliLog.put(key, String.valueOf(defaultVal));
    }

    @Override
    public void setString(String key, String defaultVal) {
        // Null and empty strings are skipped and leave any earlier value in place.
        if (!TextUtils.isEmpty(defaultVal))
            mAliLog.put(key, defaultVal);
    }

    @Override
    public void setBool(String key, boolean defaultVal) {
        mAliLog.put(key, String.valueOf(defaultVal));
    }

    @Override
    public void setSerializable(String key, Serializable defaultVal) {
        // String.valueOf turns a null value into the text "null".
        mAliLog.put(key, String.valueOf(defaultVal));
    }

    @Override
    public void setEnum(String key, Object defaultVal, Class<?> cls) {
        // A null enum is skipped.
        if (defaultVal != null) {
            mAliLog.put(key, String.valueOf(defaultVal));
        }
    }
}
