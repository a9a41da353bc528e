// Stands for: Aliyun player SDK (com.aliyun.player.FilterConfig): video filter settings, kept as given.
package com.aliyun.player;

public class FilterConfig {
    public static class FilterOptions {
        public final java.util.Map<String, Object> options = new java.util.HashMap<>();

        public void setOption(String key, Object value) {
            options.put(key, value);
        }
    }
}
