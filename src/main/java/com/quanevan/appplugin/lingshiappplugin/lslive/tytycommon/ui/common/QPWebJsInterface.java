/*
 * Gives an H5 page cached app data as one JSON string, built from three stored settings and the
 * user's token type, and answers "{}" until all four are present.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * 向 H5 页面提供本地缓存的应用数据
 */
class QPWebJsInterface {

    public QPWebJsInterface() {
    }

    @JavascriptInterface
    public String getAppData(String startup){
        // Returned when any setting is empty or tokenType is null.
        String result  = "{}";
        if(!Global.setting.getStringValueByKey("h5_institution").isEmpty() &&
                !Global.setting.getStringValueByKey("h5_profile").isEmpty() &&
                !Global.setting.getStringValueByKey("h5_startup").isEmpty() && Global.user.profile.tokenType!=null){
            // The three settings are inserted raw as JSON values and only tokenType is quoted, so
            // each stored setting must already be valid JSON. For example, values A, B and C with
            // token T give {"institution":A,"myProfile":B,"startup":C,"tokenType":"T"}.
            result = "{\"institution\":"+Global.setting.getStringValueByKey("h5_institution") +",\"myProfile\":"+ Global.setting.getStringValueByKey("h5_profile") + ",\"startup\":"+ Global.setting.getStringValueByKey("h5_startup") +",\"tokenType\":\""+Global.user.profile.tokenType+"\"}";
            LSLogUtils.d("getAppData",result);

        }
        return result;
    }

}
