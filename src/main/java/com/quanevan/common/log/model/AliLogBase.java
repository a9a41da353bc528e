/*
 * Collects one log record as string key/value fields and writes it into a log SDK Log through
 * fillLog. The constructor records the topic and source and seeds fields (class name, store flag,
 * version, time, optional subject) from AppContext, while a LogItemCommon captures user and device
 * data at the same moment. Subclasses and callers add fields with addLog or addLogs and attach
 * LogItemBase groups; fillLog later injects the common item, then every field, then each item
 * whose shouldLog() is true.
 */
package com.quanevan.common.log.model;

import android.text.TextUtils;

import com.aliyun.logsdk.Log;
import com.quanevan.common.app.AppContext;
import com.quanevan.common.cominterface.iNoObfuscateClassName;
import com.quanevan.common.log.alilog.LogItemBase;
import com.quanevan.common.log.alilog.AliLogEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import properties.PropertyInjector;

public class AliLogBase implements iNoObfuscateClassName {
    private eLogTopic mLogTopic;
    private String mSource;
    private Map<String, String> mFieldLog;
    /**
     * Built when the log object is created, so its user and device values reflect that moment, not
     * the time fillLog runs.
     */
    private final LogItemCommon mCommonItem= new LogItemCommon();
    private final ArrayList<LogItemBase> mLogItems = new ArrayList<>();

    public AliLogBase(eLogTopic logTopic, String src)
    {
        mLogTopic = logTopic;
        // A null topic falls back to error and a null source to an empty string, so getGroupKey
        // never formats null.
        if(mLogTopic==null)
            mLogTopic= eLogTopic.error;
        mSource = src;
        if(src==null)
            mSource= "";
        addLog("logClass", getClass().getSimpleName());
        addLog("isAppStore", String.valueOf(AppContext.instance.appInfo.isAppStore));
        Long appVersion = AppContext.instance.appInfo.appVersionInt;
        if(appVersion!=null)
            addLog("appVersionInt", appVersion.toString());

        Date date = new Date();
        // Holds month, day and milliseconds but no year, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
        String time = simpleDateFormat.format(date);
        addLog("time", time);

        if (!TextUtils.isEmpty(AppContext.instance.subject))
        {
            addLog("subject", AppContext.instance.subject);
        }
    }

    public  void addLog(String key, String val)
    {
        if(mFieldLog==null)
        {
            mFieldLog = new HashMap<String, String>();
        }
        mFieldLog.put(key, val);
    }

    public  void addLogs(Map<String, String> logs)
    {
        if(mFieldLog==null)
        {
            mFieldLog = new HashMap<String, String>();
        }
        mFieldLog.putAll(logs);
    }


    public final void fillLog(Log log)
    {
        AliLogEntry logEntry = new AliLogEntry(log);
        PropertyInjector.inject(mCommonItem, logEntry);
        if(mFieldLog!=null)
        {
            for (Map.Entry<String, String> entrys:mFieldLog.entrySet())
            {
                logEntry.setString(entrys.getKey(), entrys.getValue());
            }
        }

        for (LogItemBase item: mLogItems)
        {
            if(item.shouldLog())
                PropertyInjector.inject(item, logEntry);
        }

    }

    public  String getGroupKey()
    {
        // Joins the topic's toString() and the source with an underscore; with an empty source the
        // key ends in the underscore.
        return String.format("%s_%s", mLogTopic.toString(), mSource);
    }

    public void addLogItem(LogItemBase item)
    {
        mLogItems.add(item);
    }

    public eLogTopic getLogTopic() {
        return mLogTopic;
    }

    public String getSource() {
        return mSource;
    }

    protected void setSource(String mSource) {
        this.mSource = mSource;
    }
}
