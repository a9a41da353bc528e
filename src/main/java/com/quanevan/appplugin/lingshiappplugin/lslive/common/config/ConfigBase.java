/*
 * Base for settings objects stored in SharedPreferences: every method forwards to ConfigUtil with
 * the context and Name(), so each subclass reads and writes its own preferences file named after
 * its class. load and save move the whole object through ConfigUtil's reflection path, while the
 * typed ByKey methods read or write single entries.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.config;

import android.content.Context;

import java.io.Serializable;

public class ConfigBase implements Serializable {

	protected Context mContext;

	public ConfigBase(Context context) {
		mContext = context;
	}

	/**
	 * Runtime class name, so a subclass com.example.UserConfig stores under that full name;
	 * renaming or moving the class switches it to a different, empty file.
	 */
	public String Name() {
		return this.getClass().getName();
	}

	public void clear() {
		ConfigUtil.clearConfig(mContext, Name());
	}

	/**
	 * Returns -1 when the key is absent, as set by ConfigUtil.
	 */
	public int geIntValueByKey(String key) {
		return ConfigUtil.getIntValueByKey(mContext, Name(), key);
	}
	public boolean getBooleanValueByKey(String key) {
		return ConfigUtil.getBooleanValueByKey(mContext, Name(), key);
	}
	public float getFloatValueByKey(String key) {
		return ConfigUtil.getFloatValueByKey(mContext, Name(), key);
	}
	public long getLongValueByKey(String key) {
		return ConfigUtil.getLongValueByKey(mContext, Name(), key);
	}
	public String getStringValueByKey(String key) {
		return ConfigUtil.getStringValueByKey(mContext, Name(), key);
	}


	public void load() {
		ConfigUtil.loadConfig(mContext, Name(), this);
	}

	public void removeByKey(String key){
	    ConfigUtil.removeValueByKey(mContext,Name(),key);
    }

	public void save() {

		ConfigUtil.saveConfig(mContext, Name(), this);
	}

	public void saveByKey(String key, String value){
	    ConfigUtil.savePreferences(mContext,Name(),key,value);
    }

    public boolean getBooleanValueByKey(String key, boolean defaultValue) {
        return ConfigUtil.getBooleanValueByKey(mContext, Name(), key,defaultValue);
    }
    public void saveByKey(String key, boolean value){
        ConfigUtil.savePreferences(mContext,Name(),key,value);
    }

    public void saveByKey(String key, int value){
        ConfigUtil.savePreferences(mContext,Name(),key,value);
    }

    public void saveByKey(String key, long value){
        ConfigUtil.savePreferences(mContext,Name(),key,value);
    }

    public void saveByKey(String key, float value){
        ConfigUtil.savePreferences(mContext,Name(),key,value);
    }
}
