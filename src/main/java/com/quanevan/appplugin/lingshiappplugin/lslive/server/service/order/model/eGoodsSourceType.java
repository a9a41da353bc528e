/*
 * Goods source types whose labels are read from, and parsed back against, localized resource
 * strings through SkinResourcesUtils.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 商品类型来源
 */
public enum eGoodsSourceType {

    all,                //全部
    course,             //课程
    courseCard,         //课时卡

    ;

    /**
     * Matches the localized label exactly; a null or unmatched name returns all, since equals is
     * called on the resource string and not on typeName.
     */
    public static eGoodsSourceType parseTypeByName(String typeName) {
        if (SkinResourcesUtils.getString(AppResources.string.description_k_cheng).equals(typeName)) {
            return course;
        } else if (SkinResourcesUtils.getString(AppResources.string.description_p_o_class_hour_card).equals(typeName)) {
            return courseCard;
        } else {
            return all;
        }
    }

    public String getStrName() {
        return SkinResourcesUtils.getString(this == course ? AppResources.string.description_k_cheng : AppResources.string.description_p_o_class_hour_card);
    }

    /**
     * Unlike getStrName, this switch gives all its own label through the default branch.
     */
    public String getStrNameWithAll() {
        switch (this) {
            case course:
                return SkinResourcesUtils.getString(AppResources.string.description_k_cheng);
            case courseCard:
                return SkinResourcesUtils.getString(AppResources.string.description_p_o_class_hour_card);
            default:
                return SkinResourcesUtils.getString(AppResources.string.button_q_bu);
        }
    }
}
