/*
 * Describes a course a user can enter, with institution and display fields, as an item for a
 * multi-type list adapter. Equality and hashing rest on courseType alone.
 */
package com.quanevan.service.user.model;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.service.user.eStudentType;

public class SSubject extends ConfigBase implements MultiItemEntity {

    public static final int EducationSSubject = 0; //教育类课程
    public static final int QPSSubject = 1; //启蒙类课程

    public String instName;//学校名称
    public String instLogo;
    public String userId;
    public String serverId;
    public String instId;//机构序列号
    public String instLogoUrl;
    public String formastudentId;
    public String domain;
    public String courseType; //课程类型
    public String role;
    public boolean isMainCourse; //true为主要课程，false为文字
    public String courseName; //文字版课程名称
    public String photoUrl;
    public String title; //图片版课程名称
    public eStudentType studentType;

    public SSubject(Context context) {
        super(context);
    }

    /**
     * Returns 0 for every instance, the same value as EducationSSubject.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Only courseType is compared, so two subjects from different institutions with the same
     * courseType are equal; this.courseType must be non-null when o is a different SSubject,
     * because equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SSubject)) {
            return false;
        } else if (this == o) {
            return true;
        } else {
            SSubject s = (SSubject) o;
            return this.courseType.equals(s.courseType);
        }
    }

    @Override
    public int hashCode() {
        return courseType != null ? courseType.hashCode() : 0;
    }

}
