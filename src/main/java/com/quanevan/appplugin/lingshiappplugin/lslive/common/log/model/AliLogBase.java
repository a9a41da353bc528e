/*
 * Builds one Ali log record. The constructor stamps common fields: class name, app version, a
 * formatted time, subject and real version name. Callers then add more key-value fields and item
 * objects. fillLog later writes everything into the given record, in this order: a LogItemCommon
 * snapshot through ReflectUtils, then the string fields, then each item whose shouldLog is true.
 * getGroupKey joins topic and source so records can be grouped.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

import ParamUtils.TextJoiner;

import logservice.DeleteConfirmListener;

import text.StringConcat;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AppUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateClassName;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.AliLogReflectHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.LogItemBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect.ReflectUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 阿里日志
 */
public class AliLogBase implements iNoObfuscateClassName {
    /**
     * Created together with this object, so user and device fields reflect global state when the
     * record is built, not when fillLog runs.
     */
    private final LogItemCommon mCommonItem=new LogItemCommon();

    /**
     * Never null after construction, because a null topic falls back to error.
     */
    private eLogTopic mLogTopic;
    private String mSource;
    /**
     * Created lazily by addLog or addLogs. Being a HashMap, a repeated key keeps only its last
     * value and insertion order is not kept.
     */
    private Map<String, String> mFieldLog;
    private final ArrayList<LogItemBase> mLogItems=new ArrayList<>();



    public AliLogBase(eLogTopic logTopic, String source) {
        mLogTopic = logTopic;
        if (logTopic == null) {
            mLogTopic = eLogTopic.error;
        }

        mSource = source;
        if (source == null) {
            mSource = "";
        }

        //log源类名
        addLog("logClass", this.getClass().getSimpleName());

        //app version
        Long appVersionInt = CommonGlobal.sInst.app.appVersionInt;
        // The boxed version may be null; the field is then left out rather than stored as text.
        if (appVersionInt != null) {
            addLog("appVersionInt", appVersionInt.toString());
        }

        //输出实际log时间
        Date date = new Date();
        // A local formatter per record avoids sharing SimpleDateFormat, which is not thread-safe.
        // The pattern gives month-day and time to milliseconds, with no year.
        SimpleDateFormat dateFormat4 = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
        String time = dateFormat4.format(date);
        addLog("time", time);

        //当前课程
        if (!TextUtils.isEmpty(CommonGlobal.sInst.subject)) {
            addLog("subject", CommonGlobal.sInst.subject);
        }

        addLog("realVersionName", getRealVersionName());
    }

    /**
     * volatile so a value cached on one thread is seen by others. Empty results are not cached, so
     * later calls retry until a context and version name are available.
     */
    private static volatile String sRealVersionNameCache;

    private static String getRealVersionName() {
        if (sRealVersionNameCache != null)
            return sRealVersionNameCache;

        Context context = CommonGlobal.sInst.appContext;
        if (context == null)
            return "";

        String versionName = AppUtils.getAppVersionName(context);

        if (TextUtils.isEmpty(versionName))
            return "";

        // 三段式版本号后追加版本号码
        if (versionName.split("\\.").length == 3) {
            versionName = TextJoiner.concatToBuilder(versionName, ".").append(AppUtils.getAppVersionCode(context)).toString();
        }

        sRealVersionNameCache = versionName;
        return sRealVersionNameCache;
    }

    public void addLog(String key, String value) {
        if (mFieldLog == null) {
            mFieldLog = new HashMap<>();
        }
        mFieldLog.put(key, value);
    }

    public void addLogs(Map<String,String> value){
        if (mFieldLog == null) {
            mFieldLog = new HashMap<>();
        }
        // HashMap.putAll throws NullPointerException for a null map. Keys already present are
        // replaced.
        mFieldLog.putAll(value);
    }

    public void addLogItem(LogItemBase logItem) {
        mLogItems.add(logItem);
    }

    /**
     * Each call wraps the record in a new AliLogReflectHelper. String fields are set after the
     * common snapshot, so they are written later.
     */
    public final void fillLog(DeleteConfirmListener record) {
        AliLogReflectHelper  reflect=new AliLogReflectHelper(record);
        ReflectUtils.saveObj(mCommonItem, reflect);
        if (mFieldLog != null) {
            for (Map.Entry<String, String> entry : mFieldLog.entrySet()) {
                reflect.setString(entry.getKey(), entry.getValue());
            }
        }
        // 遍历每个数据item，进行数据赋值
        for (LogItemBase logItem : mLogItems) {
            if (logItem.shouldLog()) {
                ReflectUtils.saveObj(logItem, reflect);
            }
        }
    }

    public String getGroupKey() {
        // For example, topic infoCollection with source download gives infoCollection_download.
        return StringConcat.concat(mLogTopic.toString(), "_", mSource);
    }

    public eLogTopic getLogTopic() {
        return mLogTopic;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

}
