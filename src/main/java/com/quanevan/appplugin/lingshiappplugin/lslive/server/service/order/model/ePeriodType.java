/*
 * Billing period kinds, each with two sets of labels read from localized resources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 周期类型
 */
public enum ePeriodType {

    ordinary,           //普通
    day,                //天
    month,              //月
    quarter,            //季
    year,               //年

    ordinaryAndDay,     //课时/按天

    ;

    /**
     * Month and year labels carry a leading space while ordinary and day do not; quarter and
     * ordinaryAndDay return an empty string.
     */
    public String getTypeName() {
        switch (this) {
            case ordinary:
                return SkinResourcesUtils.getString(AppResources.string.description_k_shi);
            case day:
                return SkinResourcesUtils.getString(AppResources.string.description_tian);
            case month:
                return " " + SkinResourcesUtils.getString(AppResources.string.description_yue);
            case year:
                return " " + SkinResourcesUtils.getString(AppResources.string.description_nian);
            default:
                return "";
        }
    }

    /**
     * Covers only ordinary, day and ordinaryAndDay. The last joins the per-lesson label and the
     * duration label with a slash, and month, quarter and year return an empty string.
     */
    public String getTypeNameV2() {
        switch (this) {
            case ordinary:
                return SkinResourcesUtils.getString(AppResources.string.title_lesson_consume_type_period);
            case day:
                return SkinResourcesUtils.getString(AppResources.string.title_lesson_consume_type_duration);
            case ordinaryAndDay:
                return SkinResourcesUtils.getString(AppResources.string.description_ankeshi) + "/" + SkinResourcesUtils.getString(AppResources.string.title_lesson_consume_type_duration);
            default:
                return "";
        }
    }
}
