/*
 * Lazily creates one EvaluatorConfig per process. The first initConfig call reads keys through
 * ZipPropertiesUtil from the "default.data" properties and, when iflyAppid is present and a
 * context is given, initializes the SpeechUtility speech SDK with it.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.config;

import android.content.Context;

import com.iflytek.cloud.SpeechUtility;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.config.ZipPropertiesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 1、读取ossAccessKeyId、 ossAccessKeySecret、 iflyAppid等
 */
public class EvaluatorConfig {


    private static volatile EvaluatorConfig instance = null;

    private String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String time = formatter.format(date);
        return time;
    }

    /**
     * The instance is published only after init finishes, so other threads never see it half set
     * up. Context arguments after the first call are ignored.
     */
    public static EvaluatorConfig initConfig(Context context) {
        if (instance == null) {
            synchronized (EvaluatorConfig.class) {
                if (instance == null) {
                    EvaluatorConfig config = new EvaluatorConfig();
                    config.init(context);
                    instance = config;
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        ZipPropertiesUtil properties = new ZipPropertiesUtil("default.data");
        String ossAccessKeyId = properties.readString("ossAccessKeyId", null);
        String ossAccessKeySecret = properties.readString("ossAccessKeySecret", null);

        String iflyAppid = properties.readString("iflyAppid", null);

        // If iflyAppid is missing or the context is null, SDK setup is skipped, yet the instance
        // is still cached, so later calls do not retry it. The application context is passed so
        // the SDK does not hold a shorter-lived one.
        if (iflyAppid != null && context != null) {
            SpeechUtility.createUtility(context.getApplicationContext(), "appid=" + iflyAppid);
        }
    }


}
