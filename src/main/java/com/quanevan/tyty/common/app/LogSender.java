package com.quanevan.tyty.common.app;

import android.util.Log;

import com.quanevan.common.log.alilog.MessageLog;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects app logs by topic until they are taken for upload.
 */
public class LogSender {

    private final List<AliLogBase> pending = new ArrayList<>();

    public synchronized void send(AliLogBase log) {
        pending.add(log);
        Log.i("LogSender", log.getLogTopic() + " " + log.getSource());
    }

    public void log(AliLogBase log) {
        send(log);
    }

    /** Hands out the collected logs and empties the queue. */
    public synchronized List<AliLogBase> takePending() {
        List<AliLogBase> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }

    /** Sends a message log of the given source. */
    public void record(String source, String message) {
        MessageLog log = new MessageLog(eLogTopic.infoCollection, source);
        log.setMessage(message);
        send(log);
    }

    /** The same as record: an information log under the source's name. */
    public void report(String source, String message) {
        record(source, message);
    }
}
