/*
 * Describes a package by url, type, MD5 checksum, key, description, version and core version, and
 * the app, language and device it targets.
 */
package com.quanevan.service.social.model;

import com.quanevan.common.app.eLan;
import com.quanevan.service.user.model.ePackageType;

public class SPromptPackage {

    public String packageUrl;
    public ePackageType packageType;
    public String packageMd5;
    public String key;
    public String description;
    public int version;
    public int coreVersion;
    public eAppType appType;
    public eLan lan;
    public eDeviceType deviceType;


}
