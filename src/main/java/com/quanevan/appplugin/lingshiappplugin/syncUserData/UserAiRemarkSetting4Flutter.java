/*
 * Holds three AI remark preferences as strings, loaded by fromSetting from the shared preference
 * store named ai_strategy; until that call all three fields are null.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.tools.SharedPreferenceUtils;

import java.io.Serializable;

public class UserAiRemarkSetting4Flutter implements Serializable {

    public static final String AI_STRATEGY			= "ai_strategy";
    public static final String TONE_STYLE			= "tone_style";
    public static final String TONE_STYLE_PEACEFUL	= "tone_style_peaceful";
    public static final String	NUMBER_LIMIT		= "number_limit";
    public static final String	NUMBER_LIMIT_100	= "number_limit_100";
    public static final String	CONTAIN_EXPRESSION	= "contain_expression";
    public static final String	EXPRESSION			= "expression";

    public String toneStyle;
    public String numberLimit;
    public String containExpression;

    public void fromSetting(Context context) {
        String[] settingNames = new String[] {TONE_STYLE, NUMBER_LIMIT, EXPRESSION};
        // Paired by index with settingNames: a missing tone_style yields tone_style_peaceful, a
        // missing number_limit yields number_limit_100, and a missing expression key yields
        // contain_expression.
        String[] defaultNames = new String[] {TONE_STYLE_PEACEFUL, NUMBER_LIMIT_100, CONTAIN_EXPRESSION};

        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context, AI_STRATEGY);
        // Stored values are cast to String, so a value saved under one of these keys with another
        // type fails with ClassCastException.
        this.toneStyle = (String) sharedPreferenceUtils.getSharedPreference(settingNames[0], defaultNames[0]);
        this.numberLimit = (String) sharedPreferenceUtils.getSharedPreference(settingNames[1], defaultNames[1]);
        this.containExpression = (String) sharedPreferenceUtils.getSharedPreference(settingNames[2], defaultNames[2]);
    }
}
