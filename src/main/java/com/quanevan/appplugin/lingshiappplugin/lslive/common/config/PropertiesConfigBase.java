/*
 * Fills a subclass's members from a properties resource by passing a PropertiesUtil, wrapped in
 * PropertiesReflectHelper, to ReflectUtils.loadObj.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.config;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect.PropertiesReflectHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect.ReflectUtils;

public class PropertiesConfigBase implements iNoObfuscateMember {

    /**
     * 从配置资源中读取数据到对象的成员中
     *
     * @param filePath
     */
    private static void loadConfig(String filePath, Object obj) {
        PropertiesUtil propertiesUtil = new PropertiesUtil(filePath);
        ReflectUtils.loadObj(obj, new PropertiesReflectHelper(propertiesUtil));
    }

    /**
     * filePath goes to Class.getResourceAsStream on PropertiesUtil, so a path without a leading
     * slash resolves relative to that class's package.
     */
    public void load(String filePath) {
        PropertiesConfigBase.loadConfig(filePath, this);
    }
}
