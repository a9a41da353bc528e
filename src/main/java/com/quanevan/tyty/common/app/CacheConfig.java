package com.quanevan.tyty.common.app;

import com.quanevan.common.config.PropertiesConfigBase;

/**
 * Limits of the file cache, from the app's /assets/config.properties: maxCacheSize in bytes
 * (512 MB when the file does not set it).
 */
public class CacheConfig extends PropertiesConfigBase {

    public long maxCacheSize = 512L * 1024 * 1024;

    public CacheConfig() {
        load("/assets/config.properties");
    }
}
