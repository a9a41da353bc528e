/*
 * Builds log groups from AliLogBase records and posts them through the configured client to one
 * log store. initAliLogger must run first; until then every upload does nothing. Background
 * uploads go through one single-thread executor, so they run one at a time in the order submitted.
 * logBlock and logMessageBlock post on the caller's thread. Each group carries a global sequence
 * index and a timestamp taken from the service clock.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog;

import ParamUtils.TextJoiner;

import logservice.MenuActionListener;
import logservice.DeleteConfirmListener;
import logservice.DialogResultListener;
import logservice.DeviceChangeListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.ThrowableLogItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliLogHelper {
    /**
     * A single worker keeps background posts serialized.
     */
    private final ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    private String kLogStoreName;
    private MenuActionListener mLogClient;
    /**
     * Sequence number stamped into each record; only the synchronized addLogIndex reads or
     * increments it.
     */
    private int index;

    /**
     * Each group holds exactly one log item. The topic is the enum constant's name.
     */
    private DeviceChangeListener createLogGroup(AliLogBase logContent) {
        String topic = logContent.getLogTopic().name();
        String source = logContent.getSource();
        DeviceChangeListener logGroup = new DeviceChangeListener();
        logGroup.topic = "";
        logGroup.source = "";
        logGroup.logs = new ArrayList<>();
        logGroup.topic = topic;
        logGroup.source = source;
        addLogIndex(logContent);

        DeleteConfirmListener logItem = new DeleteConfirmListener();
        logItem.contents = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        logItem.contents.put("__time__", new Long(time).intValue());
        long serviceDateMS = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();
        // This second put replaces the first, so the stored __time__ is the service clock in whole
        // seconds.
        logItem.contents.put("__time__", (int) (serviceDateMS / 1000));
        logContent.fillLog(logItem);

        // The group date uses English day and month names in GMT, taken from the same service
        // clock.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        long nowMSec = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();
        logGroup.date = sdf.format(new Date(nowMSec));
        logGroup.logs.add(logItem.contents);
        return logGroup;
    }

    /**
     * tryTime 3 allows at most three posts: each DialogResultListener failure recurses with one
     * fewer try, and 0 stops. A null client returns without posting.
     */
    private void uploadLogWithRetry(AliLogBase logData, int tryTime) {
        if (tryTime == 0)
            return;

        try {
            if (mLogClient != null) {
                mLogClient.postLog(createLogGroup(logData), kLogStoreName);
            }

        } catch (DialogResultListener e2) {
            if (tryTime > 0) {
                uploadLogWithRetry(logData, tryTime - 1);
            }

            e2.printStackTrace();
        }
    }

    public synchronized void addLogIndex(AliLogBase logData){
        logData.addLog(NativeAliLogFieldConstant.kIndex, String.valueOf(index));
        index++;
    }

    public void initAliLogger(String ak, String sk, String endpoint, String project, String logStore) {
        MenuActionListener logService = new MenuActionListener();
        if ("".equals(endpoint)) {
            throw new NullPointerException("endpoint is null");
        }
        String temp = endpoint;
        logService.endpoint = temp;
        if (endpoint.startsWith("http://")) {
            temp = temp.substring(7);
            logService.endpoint = temp;
        } else if (endpoint.startsWith("https://")) {
            temp = temp.substring(8);
            logService.endpoint = temp;
        }
        while (temp.endsWith("/")) {
            logService.endpoint = TextJoiner.removeTail(1, 0, temp);
            temp = logService.endpoint;
        }
        if ("".equals(ak)) {
            throw new NullPointerException("accessKeyID is null");
        }
        logService.accessKeyId = ak;
        if ("".equals(sk)) {
            throw new NullPointerException("accessKeySecret is null");
        }
        logService.accessKeySecret = sk;
        if ("".equals(project)) {
            throw new NullPointerException("projectName is null");
        }
        logService.projectName = project;
        logService.accessToken = "";
        mLogClient = logService;
        kLogStoreName = logStore;
    }

    public boolean isValid() {
        return mLogClient != null;
    }

    public void logBlock(AliLogBase logData) {
        uploadLogWithRetry(logData, 3);
    }

    public void logInThread(final AliLogBase logData) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                uploadLogWithRetry(logData, 3);
            }
        });
    }

    public void logMessage(String source, String line) {
        logMessage(eLogTopic.infoCollection, source, line);
    }

    /**
     * Posts once on the calling thread, with no retry.
     */
    public void logMessageBlock(eLogTopic topic, String source, String line) {
        if (mLogClient == null)
            return;

        MessageLog logData = new MessageLog(topic, source);
        logData.setMessage(line);
        mLogClient.postLog(createLogGroup(logData), kLogStoreName);
    }

    /**
     * Sent on the background thread under the error topic with source "throwable".
     */
    public void logThrowable(Throwable t) {
        AliLogBase logData = new AliLogBase(eLogTopic.error, "throwable");
        logData.addLogItem(new ThrowableLogItem(t));
        logInThread(logData);
    }

    public void logMessage(eLogTopic topic, String source, String line) {
        MessageLog logData = new MessageLog(topic, source);
        logData.setMessage(line);
        logInThread(logData);
    }
}
