/*
 * Describes a downloadable module package with its URL, MD5, version and core version.
 */
package com.quanevan.service.apppages.model;

public class Module {

    public int id;
    public String module;
    public String moduleUrl;
    public String moduleMD5;
    public int version;
    public String date;
    public long coreVersion;
    public String moduleType;

    public boolean isBgmModule(){
        // Calling equals on the literal returns false for a null module instead of throwing.
        return "appBgmJson".equals(module);
    }
}
