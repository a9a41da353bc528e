package com.quanevan.common.log.alilog;

import com.aliyun.logsdk.Log;

/**
 * Writes fields into one log-service entry; each value is stored as text, and a null value is
 * left out.
 */
public class AliLogEntry {

    private final Log log;

    public AliLogEntry(Log log) {
        this.log = log;
    }

    public Log getLog() {
        return log;
    }

    public void setString(String key, String value) {
        if (key != null && value != null) {
            log.putContent(key, value);
        }
    }
}
