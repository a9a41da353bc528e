/*
 * Wraps a list of RecommendRemarkDet entries in a package-private field. The list reference is
 * kept exactly as given.
 */
package com.quanevan.service.social.model.remark;

import java.util.ArrayList;

public class RemarkTeacherArgu {
    ArrayList<RecommendRemarkDet> remarkTeachers;

    public RemarkTeacherArgu(ArrayList<RecommendRemarkDet> remarkTeachers) {
        this.remarkTeachers = remarkTeachers;
    }
}
