/*
 * Campus record built on ConfigBase, so each constructor needs a Context. It holds institution
 * details and a subject list that getSubject searches by instId.
 */
package com.quanevan.service.user.model;

import android.content.Context;

import com.quanevan.common.config.ConfigBase;

import java.util.List;

public class SCampus extends ConfigBase {
    public String domain;//== 机构id
    public String title;//== 机构名称
    public String desc;
    public String serverId;

    // 机构logo
    public String photoUrl;//对应instLogoUrl
    public String instId;//对应domain
    public String instCode;
    public String instLogoUrl;//对应photoUrl
    public String adminUserName;//代表机构
    public String course;//"c001"
    public String courseName;//"电子书"
    public String courseType;
    public boolean isMainSchool;//是否是主校区

    public List<SSubject> courses;

    // 机构创建状态
    boolean creatingStatus = false;

    public SCampus(Context context) {
        super(context);
    }

    /**
     * Stores the passed list itself, not a copy.
     */
    public SCampus(Context context, List<SSubject> subjects) {
        super(context);
        this.courses = subjects;
    }

    /**
     * Returns the first subject whose instId equals the argument, or null if courses is null or
     * nothing matches. A null argument throws NullPointerException once the list has an element.
     */
    public SSubject getSubject(String instId) {
        if (courses != null)
            for (SSubject course : courses) {
                if (instId.equals(course.instId))
                    return course;
            }
        return null;
    }

    public boolean isCreating() {
        return creatingStatus;
    }

    public void setCreating(boolean status) {
        this.creatingStatus = status;
    }

}
