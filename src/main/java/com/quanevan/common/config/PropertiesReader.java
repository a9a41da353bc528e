package com.quanevan.common.config;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * A properties resource on the class path (e.g. "/assets/subjectmode/english.properties"), read as
 * UTF-8. A missing resource reads as empty, so every value falls back to its default.
 */
public class PropertiesReader {

    private final Properties properties = new Properties();

    public PropertiesReader(String resourcePath) {
        try (InputStream in = PropertiesReader.class.getResourceAsStream(resourcePath)) {
            if (in != null) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e("PropertiesReader", "cannot read " + resourcePath, e);
        }
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String readString(String key, String defaultValue) {
        String v = properties.getProperty(key);
        return v != null ? v.trim() : defaultValue;
    }

    /** Only "true" (any case) is true. */
    public boolean readBoolean(String key, boolean defaultValue) {
        String v = properties.getProperty(key);
        return v != null ? Boolean.parseBoolean(v.trim()) : defaultValue;
    }

    public int readInt(String key, int defaultValue) {
        try {
            String v = properties.getProperty(key);
            return v != null ? Integer.parseInt(v.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long readLong(String key, long defaultValue) {
        try {
            String v = properties.getProperty(key);
            return v != null ? Long.parseLong(v.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
