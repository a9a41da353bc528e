package com.quanevan.service.social.model;

public enum eWayCreationType {
    all,
    onlyPaint;


    /**
     * True only for onlyPaint. Both null and all give false.
     */
    public static boolean isOnlyPaint(eWayCreationType eWayCreationType) {
        if (eWayCreationType == onlyPaint) {
            return true;
        }
        return false;
    }
}
