package com.quanevan.service.social.model.remark;

public enum eRemarkCategoryType {
    oftenRemark,
    recommendRemark,
    useRemark
}
