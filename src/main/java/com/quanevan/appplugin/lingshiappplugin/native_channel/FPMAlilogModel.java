/*
 * Gson target for log records sent from Flutter. The topic and source build the log entry. The
 * other top-level fields and the nested body carry optional string values that stay null when
 * absent.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;

public class FPMAlilogModel {
    /**
     * Gson matches the enum by constant name; a name it does not know gives null.
     */
    public eLogTopic topic;
    public String source;
    public String router;
    public String component;
    public String message;
    public LogBody body;

    /**
     * Fields are grouped by log kind; a record fills only those of its kind, and the rest stay
     * null.
     */
    static public class LogBody {
        //url&useTime
        public String url;//接口名
        public String useTime;//接口耗时
        public String method;//get...,
        public String host;//请求host
        public String header;
        public String request;
        public String response;
        public String responseHeader;

        //层级错误
        public String httpCode;
        public String isGetSize;

        //下载文件
        public String filePath;//'下载文件名',
        public String fileSize;//'下载文件大小',
        public String downloadUrl;
        public String downloadTime;

        //渲染耗时
        public String apiTime;//耗时
        public String apiLevel;

        //long_time_tracking
        public String long_time_tracking;
        public String itemTimes;

        public String targetPath;//目标路径
    }
}
