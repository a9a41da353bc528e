/*
 * Maps each work item state, plus an all value, to view styling: a background drawable, a
 * background color, a localized name and a text color. The four static lookups are independent,
 * and each switches directly on its argument, so a null status throws NullPointerException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eWorkcellStatus {
    publishing,
    done,
    ongoing,
    expired,
    finished,
    all,
    ;

    /**
     * Returns a drawable resource id. Done and finished share the green circle, and all falls to
     * the default yellow circle, which differs from the new yellow that publishing uses.
     */
    public static int getStatusBg(eWorkcellStatus status) {
        switch (status) {
            case publishing:
                return AppResources.drawable.bg_circle_new_yellow;
            case done:
            case finished:
                return AppResources.drawable.bg_circle_green;
            case ongoing:
                return AppResources.drawable.bg_button_common;
            case expired:
                return AppResources.drawable.bg_circle_gray;
            default:
                return AppResources.drawable.bg_circle_yellow;
        }

    }
    /**
     * Returns a raw color resource id, not a resolved color as getStatusTextColor does. Only
     * publishing and ongoing get their own background.
     */
    public static int getStatusBgColor(eWorkcellStatus status){
        switch (status) {
            case publishing:
                return AppResources.color.ls_new_color_yellow_alpha_10;
            case ongoing:
                return AppResources.color.ls_color_task_re_upload_bg;
            default:
                return AppResources.color.ls_color_1_alpha_black;

        }
    }
    public static String getStatusName(eWorkcellStatus status) {
        int nameId = -1;
        switch (status) {
            case publishing:
                nameId = AppResources.string.description_wks;
                break;
            case done:
                nameId = AppResources.string.description_ywj;
                break;
            case ongoing:
                nameId = AppResources.string.description_jxz;
                break;
            case expired:
                nameId = AppResources.string.description_ygq;
                break;
            case finished:
                nameId = AppResources.string.description_yjs;
                break;
            // All takes a button label rather than a status description.
            case all:
                nameId = AppResources.string.button_q_bu;
                break;
        }
        // Only a constant missing from the switch reaches this, and it yields empty text.
        if (nameId == -1) {
            return "";
        }
        return SkinResourcesUtils.getString(nameId);
    }

    /**
     * Resolves the color through the skin helper, so the result is a color value, not a resource
     * id. All, and any constant not listed, keep the black default.
     */
    public static int getStatusTextColor(eWorkcellStatus status) {
        int theColor = AppResources.color.ls_color_black;
        switch (status) {
            case publishing:
                theColor = AppResources.color.ls_new_color_yellow;
                break;
            case done:
                theColor = AppResources.color.ls_color_passed_txt;
                break;
            case ongoing:
                theColor = AppResources.color.ls_color_theme;
                break;
            case expired:
                theColor = AppResources.color.ls_new_color_assist;
                break;
            case finished:
                theColor = AppResources.color.ls_color_black;
                break;
        }
        return SkinResourcesUtils.getColor(theColor);
    }
}
