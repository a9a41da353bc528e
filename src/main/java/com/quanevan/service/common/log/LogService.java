package com.quanevan.service.common.log;

import android.text.TextUtils;

import com.quanevan.common.app.AppContext;
import com.quanevan.common.log.alilog.MessageLog;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;

/**
 * The app's log service: hands log items to the app's log sender, which collects them by topic
 * for upload.
 */
public class LogService {

    public void log(AliLogBase log) {
        AppContext.instance.logSender.send(log);
    }

    public void send(AliLogBase log) {
        log(log);
    }

    public void report(AliLogBase log) {
        log(log);
    }

    public void submit(AliLogBase log) {
        log(log);
    }

    /**
     * Logs a message under the topic and category. A null or empty key is left out.
     */
    public void logEvent(eLogTopic topic, String category, String messageKey, String message) {
        MessageLog log = new MessageLog(topic, category);
        log.setMessage(message);
        if (!TextUtils.isEmpty(messageKey)) {
            log.addLog("messageKey", messageKey);
        }
        log(log);
    }
}
