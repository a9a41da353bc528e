package com.quanevan.tyty.common.app;

/**
 * The app's shared state under its other name: every member of AppContext is reached through
 * AppConfig as well. The members here are the ones only AppConfig's callers use.
 */
public class AppConfig extends AppContext {

    /** The home and splash screens a saved session continues to. */
    public static final PageRouter pageRouter = new PageRouter();

    /** The app runs in English only when the device language is English. */
    public static boolean isEnglishMode() {
        return java.util.Locale.getDefault().getLanguage().equals("en");
    }

    public static boolean isPortraitMode() {
        return isPortrait();
    }

    /** The AliCat build pays by QR code only, even where WeChat is installed. */
    public static boolean useQrCode() {
        return "17".equals(getAppType());
    }

    /** App-store builds sell nothing outside the store, so buying is hidden there. */
    public static boolean isBuyHidden() {
        return flags.appInfo.isAppStore;
    }

    /** Whether classes show their class number and invitation code, which others join them by. */
    public static boolean enableClassCode = true;

    public static boolean isClassNumberAllowed() {
        return enableClassCode;
    }
}
