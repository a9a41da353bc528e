/*
 * Persisted theme color card for this device. It is loaded through ConfigUtil under the inherited
 * Name() as soon as it is built, and written back by save(). isCurrentThemeColor compares the
 * stored themeColor with a given one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigUtil;

public class SkinColor extends ConfigBase {
    private final static String TAG = SkinColor.class.getName();
    //颜色
    public String color;
    //色卡主编号
    public String themeColor;
    //色卡标题
    public String title;
    //色卡编号
    public String date;
    //背景图
    public String backgroundUrl;
    //描述
    public String description;

    //判断该skinColor是否是本机端的色卡
    public boolean isCheck;
    public SkinColor(Context context) {
        super(context);
        load();
    }


    // 判断是否是当前机构现在的主题颜色
    public boolean isCurrentThemeColor(String currentInstThemeColor) {
        Log.d("themeColors","currentInstThemeColor = " + currentInstThemeColor);
        Log.d("themeColors","this SkinColor themeColor = " + themeColor);
        if (TextUtils.isEmpty(themeColor) || TextUtils.isEmpty(currentInstThemeColor)) {
            return false;
        } else return TextUtils.equals(currentInstThemeColor, themeColor);
    }

    @Override
    public void load() {
        // load and save both pass this instance and Name() to ConfigUtil to read or write its
        // fields.
        ConfigUtil.loadConfig(mContext, Name(), this);
    }

    @Override
    public void save() {
        ConfigUtil.saveConfig(mContext, Name(), this);
    }
}
