package com.quanevan.tyty.common.app;

/**
 * The app's shared state under its other name: every member of AppContext is reached through
 * AppConfig as well. The members here are the ones only AppConfig's callers use.
 */
public class AppConfig extends AppContext {

    /** The media volume, which the recorders turn down while they record. */
    public static final AudioSettings audioSettings = new AudioSettings();

    /** The home and splash screens a saved session continues to. */
    public static final PageRouter pageRouter = new PageRouter();

    /** A phone-sized screen (under 600dp at its smallest side), where lists drop their outer margins. */
    public static boolean isCompactScreen() {
        return isPhoneLayout();
    }

    /**
     * Whether a student of the subject takes the plain account form (no account-type choice): the
     * institution's extended setting names the courses where home-school accounts are unsupported,
     * and the subject is one of them (a comma-separated list of subject types).
     */
    public static boolean isSubjectSupported(com.quanevan.service.user.model.eSubjectType subjectType) {
        if (!flags.hasUnsupportedHomeSchoolCourse || flags.unsupportedHomeSchoolCourse == null || subjectType == null) {
            return false;
        }
        for (String course : flags.unsupportedHomeSchoolCourse.split(",")) {
            if (course.trim().equals(subjectType.name())) {
                return true;
            }
        }
        return false;
    }

    /** The word book (collected words) is offered where the institution has the word-study features. */
    public static boolean hasLexiconCollect() {
        return session.institution != null && session.institution.supportRememberWord;
    }

    /**
     * Whether the camera service runs beside the app (a creation screen then tells it, through
     * event 81, that the screen is back in front). An app-variant switch: nothing in the tree sets
     * it, so it stays off.
     */
    public static boolean cameraServiceOn;

    /** The app runs in English only when the device language is English. */
    public static boolean isEnglishMode() {
        return java.util.Locale.getDefault().getLanguage().equals("en");
    }

    public static boolean isPortraitMode() {
        return isPortrait();
    }

    /** The student entry app is the kids (student) build: students sign in there rather than sign up. */
    public static boolean isStudentEntry() {
        return isKidsApp();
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

    /** Whether member lists mark the users who have not activated their account yet. */
    public static boolean showInactivatedMark = true;

    public static boolean isInactivatedMarkEnabled() {
        return showInactivatedMark;
    }

    /** Whether the institution's home page, as the server set it up, holds the module of that action. */
    public static boolean hasHomeModule(com.quanevan.service.apppages.model.eMainItemActionType actionType) {
        return flags.customConfig != null && flags.customConfig.template != null
                && flags.customConfig.template.getSubassemblyByActionType(actionType) != null;
    }

    /** Rankings are shown where the institution's home page has the task ranking. */
    public static boolean isRankEnabled() {
        return hasHomeModule(com.quanevan.service.apppages.model.eMainItemActionType.task_ranking);
    }

    /** Lecture rows offer a navigation link; an app-variant switch that nothing sets, so off. */
    public static boolean navigationEnabled;

    public static boolean isNavigationEnabled() {
        return navigationEnabled;
    }
}
