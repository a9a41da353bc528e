/*
 * One downloadable module entry with URL, MD5 and versions; isBgmModule tests its name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

public class Module {

    public int id;

    public String module;

    public String date;

    public String moduleType;

    public String moduleUrl;

    public String moduleMD5;

    public long coreVersion;

    public int version;

    /**
     * The literal is on the left, so a null module gives false.
     */
    public boolean isBgmModule() {
        return "appBgmJson".equals(module);
    }

}
