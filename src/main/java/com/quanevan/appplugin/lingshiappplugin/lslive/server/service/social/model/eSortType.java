/*
 * Sort orders by period or by day, each ascending or descending, plus a default order and a
 * lesson-start-time order. getSortName gives a localized label for each.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eSortType {
    defaultSort,
    periodSortASC,
    periodSortDESC,
    daySortASC,
    daySortDESC,
    lessonStartTimeDesc;

    /**
     * Maps each constant to a string resource through SkinResourcesUtils.
     */
    public String getSortName() {
        switch (this) {
            case defaultSort:
                return SkinResourcesUtils.getString(R.string.description_default_sort);
            case periodSortASC:
                return SkinResourcesUtils.getString(R.string.description_period_sort_asc);
            case periodSortDESC:
                return SkinResourcesUtils.getString(R.string.description_period_sort_desc);
            case daySortASC:
                return SkinResourcesUtils.getString(R.string.description_day_sort_asc);
            case daySortDESC:
                return SkinResourcesUtils.getString(R.string.description_day_sort_desc);
            // lessonStartTimeDesc has no case of its own, so it lands here and shows the default
            // sort label.
            default:
                return SkinResourcesUtils.getString(R.string.description_default_sort);
        }
    }
}
