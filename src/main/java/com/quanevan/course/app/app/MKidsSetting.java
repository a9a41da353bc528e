/*
 * Config holder with two institution fields; its constructor runs load() right after the base
 * constructor.
 */
package com.quanevan.course.app.app;

import android.content.Context;

import com.quanevan.common.config.ConfigBase;

/**
 * 特殊配置
 */
public class MKidsSetting extends ConfigBase {

    public String institutionGroup;
    public String institutionCode;

    protected MKidsSetting(Context context) {
        super(context);
        load();
    }

}
