// Stands for: the Aliyun log service's Log: one entry of key/value contents.
package logservice;

import java.util.HashMap;

public class DeleteConfirmListener {
    public HashMap<String, Object> contents = new HashMap<>();

    public void put(String key, String value) {
        contents.put(key, value);
    }
}
