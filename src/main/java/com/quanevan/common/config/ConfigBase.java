/*
 * Base for settings kept in ConfigStore, with each object's data stored under the name returned by
 * Name(). Single keys are read and written through typed getters and saveByKey overloads. load and
 * save move the whole object under that same name, so both paths share one store.
 */
package com.quanevan.common.config;

import android.content.Context;

import java.io.Serializable;

public class ConfigBase  implements Serializable {

    protected Context mContext;

	/**
	 * Kept for every ConfigStore call; each accessor needs it.
	 */
	protected ConfigBase(Context context) {
        mContext = context;
    }

	public boolean getBooleanValueByKey(String key) {
        return ConfigStore.getBoolean(mContext, Name(), key);
    }

    public void saveByKey(String key, String value) {
        ConfigStore.putString(mContext, Name(), key, value);
    }

    /**
     * Returns defaultValues when the key is absent, where the one-argument form relies on
     * ConfigStore's own default.
     */
    public boolean getBooleanValueByKey(String key, boolean defaultValues) {
        return ConfigStore.getBooleanOrDefault(mContext,Name(),key,defaultValues);
    }

    public void saveByKey(String key,boolean value) {
        ConfigStore.putBoolean(mContext, Name(), key, value);
    }

    public void saveByKey(String key,int value) {
        ConfigStore.putInt(mContext, Name(), key, value);
    }

    public void saveByKey(String key,long value) {
        ConfigStore.putLong(mContext, Name(), key, value);
    }

    /**
     * The runtime class name gives each subclass its own namespace. Renaming or moving a class
     * means data stored under the old name is no longer found.
     */
    protected String Name() {
        return getClass().getName();
    }


    public void clear() {
        ConfigStore.clear(mContext,Name());
    }

    public int geIntValueByKey(String key) {
        return ConfigStore.getInt(mContext,Name(),key);
    }

    public long getLongValueByKey(String key) {
        return ConfigStore.getLong(mContext,Name(),key);
    }

    public String getStringValueByKey(String key) {
        return ConfigStore.getString(mContext,Name(),key);
    }
    /**
     * Subclasses such as UserConfig call this in their constructor after field initializers, so
     * loaded values replace the defaults.
     */
    public void load() {
        ConfigStore.load(mContext,Name(), this);
    }

    public void removeByKey(String key) {
        ConfigStore.remove(mContext,Name(),key);
    }
    public void save() {
        ConfigStore.save(mContext, Name(), this);
    }
}
