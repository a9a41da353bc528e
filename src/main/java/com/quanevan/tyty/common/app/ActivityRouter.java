package com.quanevan.tyty.common.app;

/**
 * The screens the common start flow leads to. They live in the app module, which this module is
 * built without, so they are found by name: the home screen, and the login screen in its skinned
 * (landscape) and plain (portrait) forms. The KLXT app shows its home and sign-in as Flutter pages,
 * so there both lead to its Flutter host.
 */
public class ActivityRouter {

    public static final String HOME = "com.quanevan.tyty.inst.activity.main.MainActivity";
    public static final String LOGIN = "com.quanevan.tyty.inst.activity.UserLoginRegistActivity";
    public static final String LOGIN_PORT = "com.quanevan.tyty.qpinst.activity.UserLoginRegistPortActivity";
    public static final String FLUTTER_HOST = "com.quanevan.inst.klxt.BaseFlutterActivity";
    public static final String CODE_REGISTER = "com.quanevan.tyty.inst.activity.RegistWithRedcodeActivity";
    public static final String CODE_REGISTER_PORT = "com.quanevan.tyty.qpinst.activity.RegistWithRedcodePortActivity";
    public static final String EYE_CARE_CHECK = "com.quanevan.tyty.inst.activity.CalculatorActivity";

    public Class<?> getHomeActivityClass() {
        return find(AppContext.isKlxtBuild() ? FLUTTER_HOST : HOME);
    }

    /** The login screen: the skinned one when the calling screen supports skins. */
    public Class<?> getActivityClass(boolean supportsSkin) {
        return find(AppContext.isKlxtBuild() ? FLUTTER_HOST : supportsSkin ? LOGIN : LOGIN_PORT);
    }

    public Class<?> getLoginActivityClass() {
        return getActivityClass(true);
    }

    /**
     * The sign-up with an invitation code, which the login screens open when the code
     * registration is open: the skinned one when the calling screen supports skins.
     */
    public Class<?> getRegisterActivityClass(boolean supportsSkin) {
        return find(supportsSkin ? CODE_REGISTER : CODE_REGISTER_PORT);
    }

    /** The eye care check: a sum to solve before going on. */
    public Class<?> getEyeCareCheckClass() {
        return find(EYE_CARE_CHECK);
    }

    private static final java.util.Map<String, Class<?>> bound = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Binds one of the names above to a class directly, so it is not looked up by name; for an
     * app that names its screens itself (and for tests, where the app module is absent).
     */
    public static void bind(String name, Class<?> screen) {
        if (screen == null) {
            bound.remove(name);
        } else {
            bound.put(name, screen);
        }
    }

    private static Class<?> find(String name) {
        Class<?> screen = bound.get(name);
        if (screen != null) {
            return screen;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("screen not in this build: " + name, e);
        }
    }
}
