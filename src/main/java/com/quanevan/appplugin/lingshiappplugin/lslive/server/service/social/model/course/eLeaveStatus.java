/*
 * Four review states, each mapped to a fixed index and a display name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eLeaveStatus {
    toBeReviewed,
    failed,
    passed,
    retracted;


    /**
     * Returns the same numbers as ordinal() for the current declaration order: toBeReviewed 0,
     * failed 1, passed 2, retracted 3. Unlike ordinal(), this mapping stays fixed if the constants
     * are reordered.
     */
    public int getIndexByStatus() {
        // -1 comes back only for a constant without a case. All four current constants have one.
        int index = -1;
        switch (this) {
            case toBeReviewed:
                index = 0;
                break;

            case failed:
                index = 1;
                break;

            case passed:
                index = 2;
                break;

            case retracted:
                index = 3;
                break;
        }
        return index;
    }

    public String getStrName() {
        // Starts empty, so an unmatched constant yields an empty string, never null.
        String name = "";
        switch (this) {
            case toBeReviewed:
                name = SkinResourcesUtils.getString(AppResources.string.title_wait_audits);
                break;

            case failed:
                name = SkinResourcesUtils.getString(AppResources.string.button_wtg);
                break;

            case passed:
                name = SkinResourcesUtils.getString(AppResources.string.description_apply_success);
                break;

            case retracted:
                name = SkinResourcesUtils.getString(AppResources.string.button_ycx);
                break;
        }
        return name;
    }
}
