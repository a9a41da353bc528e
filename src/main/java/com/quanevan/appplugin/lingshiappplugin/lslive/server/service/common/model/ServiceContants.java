/*
 * Collects base server addresses as string constants, each ending with a slash, plus a default
 * share URL. The class holds no state or logic and is read only through its static fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public class ServiceContants {
    /**
     * Appending a path that starts with a slash to any of these values yields a double slash.
     */
    public static final String kWebSite4 = "https://school.portal.example/";
    public static final String kWebSiteGS = "https://gs.service.example/";
    public static final String kWebSiteVs2 = "https://vs2.service.example/";
    public static final String kWebSiteVs = "https://vs.service.example/";
    public static final String kWebSiteUs = "https://us.service.example/";
    public static final String kWebSiteYs2 = "https://ys2.service.example/";
    public static final String kWebSiteYs = "https://ys.service.example/";
    public static final String kWebSite45 = "https://203.0.113.45/";
    public static final String kWebSite161 = "https://203.0.113.161/";
    public static final String kWebSite240 = "https://s2.service.example/";

    public static final String kWebSite167 = "https://192.168.10.167/";

    public static final String kDefaultShareUrl = "https://app.service.example/";
}
