/*
 * Fills this object's fields from a properties source named by className. A PropertiesReader is
 * wrapped in a PropertyAdapter and handed to PropertyInjector.
 */
package com.quanevan.common.config;

import com.quanevan.common.cominterface.iNoObfuscateMember;

import properties.PropertyAdapter;
import properties.PropertyInjector;

public class PropertiesConfigBase implements iNoObfuscateMember {

    /**
     * A new reader is built on every call; nothing is cached between loads.
     */
    private static void loadConfig(String name, Object config) {
        PropertiesReader reader = new PropertiesReader(name);
        PropertyInjector.inject(config, new PropertyAdapter(reader));
    }

    public void load(String className) {
        loadConfig(className, this);
    }
}
