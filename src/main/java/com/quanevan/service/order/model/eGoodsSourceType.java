package com.quanevan.service.order.model;

import com.quanevan.service.R;

import xp.ResourceUtils2;

public enum eGoodsSourceType {
    all,
    course,
    courseCard;

    /** The label of the goods: course, or class-hour card for every other type. */
    public String getStrName() {
        return ResourceUtils2.getString(this == course ? R.string.description_k_cheng : R.string.description_p_o_class_hour_card);
    }
}
