/*
 * Two creation modes: all, or paint only.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eWayCreationType {
    // 全部
    all,

    // 仅涂画
    onlyPaint;

    /**
     * Null returns false, like all; the identity check never throws.
     */
    public static boolean isOnlyPaint(eWayCreationType eWayCreationType) {
        if (eWayCreationType == onlyPaint) {
            return true;
        }
        return false;
    }

}
