// Stands for: Aliyun log service SDK (com.aliyun.logsdk.Log): one log entry of key/value contents.
package com.aliyun.logsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, String> getContent() {
        return content;
    }
}
