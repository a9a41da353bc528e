/*
 * String codes for app types, compared with AppConfig fields such as storeInstAppType.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

public class AppType {
    public static final String kInst = "4";
    public static final String kKLXT = "6";
    public static final String kOnline = "7";
    public static final String kStoreInst = "9";
    public static final String kTytyUSA = "11";
    public static final String T_MALL_GENIE = "17";
}
