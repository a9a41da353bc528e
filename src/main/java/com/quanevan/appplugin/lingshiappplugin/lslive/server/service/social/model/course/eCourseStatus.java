/*
 * Three course states, with a static helper that picks a color resource id for each.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public enum eCourseStatus {
    not_start,
    done,
    doing;


    /**
     * Public, non-final static fallback returned for a null or unmatched status. Reassigning it
     * changes the result of every later lookup.
     */
    public static int Default = 0;

    /**
     * Returns an AppResources.color id, not a resolved color value. A null status skips the switch
     * and yields Default.
     */
    public static int getStatusColor(eCourseStatus status) {
        if (status != null) {
            switch (status) {
                case done:
                    return AppResources.color.text_warming_good;
                case doing:
                    return AppResources.color.ls_color_theme;
                case not_start:
                    return AppResources.color.ls_color_to_be_reviewed_txt;
            }
        }
        return Default;
    }
}
