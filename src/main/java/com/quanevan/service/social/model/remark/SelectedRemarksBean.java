/*
 * Serializable holder that lets a list of chosen remarks be passed as one object. The no-argument
 * constructor leaves remarkList null.
 */
package com.quanevan.service.social.model.remark;

import java.io.Serializable;
import java.util.List;

public class SelectedRemarksBean implements Serializable {
    public List<RecommendRemarkDet> remarkList;

    public SelectedRemarksBean(List<RecommendRemarkDet> remarkList) {
        this.remarkList = remarkList;
    }

    public SelectedRemarksBean() {
    }
}
