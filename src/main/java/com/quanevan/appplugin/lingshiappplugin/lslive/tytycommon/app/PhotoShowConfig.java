/*
 * Holds reading and playback preferences that are persisted through ConfigBase. Point-read mode,
 * play speed and font size are kept as integer codes. reload() and save() also keep pointReadMode
 * in step with Global.setting.isNewReadPoint. getPlaySpeedValue and setPlaySpeedValue convert
 * between speed codes and multipliers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;

public class PhotoShowConfig extends ConfigBase {

    public static final int TYPE_POINT_READ_TEXT = 1001;
    public static final int TYPE_POINT_READ_LINE = 1002;

    /**
     * Speed codes are 2000 plus the multiplier times 100, so 2075 stands for 0.75.
     * getPlaySpeedValue holds the actual mapping.
     */
    public static final int TYPE_PLAY_SPEED_050 = 2050;
    public static final int TYPE_PLAY_SPEED_075 = 2075;
    public static final int TYPE_PLAY_SPEED_100 = 2100;
    public static final int TYPE_PLAY_SPEED_125 = 2125;
    public static final int TYPE_PLAY_SPEED_150 = 2150;
    public static final int TYPE_PLAY_SPEED_200 = 2200;

    public static final int FONT_SIZE_SMALL = 3100;
    public static final int FONT_SIZE_MIDDLE = 3200;
    public static final int FONT_SIZE_BIG = 3300;

    public boolean showTranslateSetting = true;// 显示原文翻译
    public int pointReadMode = TYPE_POINT_READ_TEXT;  // 点读方式
    public int playSpeed = TYPE_PLAY_SPEED_100; // 播放速度
    public boolean autoPlayCorrection = true;// 答案自动朗读
    public boolean autoShowCorrection = true;// 答案自动翻译
    public int fontSize =  FONT_SIZE_MIDDLE;// 文本大小

    public boolean isNewReadPoint() {
        return pointReadMode == TYPE_POINT_READ_LINE;
    }

    public PhotoShowConfig(Context context) {
        super(context);
        reload();
    }

    /**
     * After load(), pointReadMode is taken from Global.setting rather than from the stored value.
     * playSpeed is reset to the 1.0 code on every reload, so a saved speed does not survive a
     * reload.
     */
    public void reload() {
        load();
        pointReadMode = Global.setting.isNewReadPoint ? TYPE_POINT_READ_LINE : TYPE_POINT_READ_TEXT;
        playSpeed = TYPE_PLAY_SPEED_100;
    }

    @Override
    public void save() {
        super.save();
        // Mirrors the mode back into Global.setting and saves it, so the next reload() sees the
        // same mode.
        Global.setting.isNewReadPoint = pointReadMode == TYPE_POINT_READ_LINE;
        Global.setting.save();
        Global.common.config.isShowTransText = showTranslateSetting;
    }

    @Override
    public String Name() {
        return "com.quanevan.tyty.common.app.PhotoShowConfig";
    }

    public float getPlaySpeedValue(){
        switch (playSpeed){
            case TYPE_PLAY_SPEED_050:
                return 0.5f;
            case TYPE_PLAY_SPEED_075:
                return 0.75f;
            case TYPE_PLAY_SPEED_100:
                return 1.0f;
            case TYPE_PLAY_SPEED_125:
                return 1.25f;
            case TYPE_PLAY_SPEED_150:
                return 1.5f;
            case TYPE_PLAY_SPEED_200:
                return 2.0f;
        }
        // Any code not listed, such as 0, falls back to normal speed.
        return 1.0f;
    }

    public void setPlaySpeedValue(Float value){
        // Compares by exact float equality after unboxing, so only the six listed values map to
        // their codes. For example, 0.8f or 1.3f gives the 1.0 code, and a null argument throws on
        // unboxing.
        if(value==0.5f) playSpeed=TYPE_PLAY_SPEED_050;
        else if(value==0.75f) playSpeed=TYPE_PLAY_SPEED_075;
        else if(value==1.0f) playSpeed=TYPE_PLAY_SPEED_100;
        else if(value==1.25f) playSpeed=TYPE_PLAY_SPEED_125;
        else if(value==1.5f) playSpeed=TYPE_PLAY_SPEED_150;
        else if(value==2.0f) playSpeed=TYPE_PLAY_SPEED_200;
        else playSpeed=TYPE_PLAY_SPEED_100;
    }


}
