// Stands for: the Aliyun log service's LogGroup: the entries sent in one post, with their topic, source and time.
package logservice;

import java.util.ArrayList;
import java.util.Map;

public class DeviceChangeListener {
    public String topic;
    public String source;
    public String date;
    public ArrayList<Map<String, Object>> logs;
}
