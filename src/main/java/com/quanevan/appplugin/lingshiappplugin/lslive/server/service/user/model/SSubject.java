/*
 * Course entry that ties a user to a course on an institution's server, with display data and a
 * student type. It extends ConfigBase, built from a Context, and implements MultiItemEntity so it
 * can appear in a multi-type adapter list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.eStudentType;

public class SSubject extends ConfigBase implements MultiItemEntity {
    public String serverId;    //服务器id
    public String courseName;  //课程名字
    public String courseType;  //课程类型
    public String domain;      //域名
    public String title;       //标题
    public String instLogoUrl; //学校服务器logo
    public String role;        //平台所有权限级标识
    public String photoUrl;    //学校图标
    public String instId;      //此课程的学校ID
    public String instName;    //此课程的学校名称
    public String instLogo;    //此课程的学校logo
    public String userId;      //用户存储到服务器上的ID
    public String formastudentId;//用户存储到服务器上的ID,家长追课使用的是学生的入班记录ID，其余的都是用户的ID

    // 额外存储的属性
    public boolean isMainCourse;// 是否是主修课程
    public eStudentType studentType; //用于区分学生身份：0：正常学生，1免费试听,2买课体验

    public SSubject(Context context) {
        super(context);
    }

    /**
     * Equality depends only on courseType, so two subjects from different institutions with the
     * same type are equal and collapse into one entry in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SSubject)) {
            return false;
        }
        SSubject subject = (SSubject) o;
        if (this == subject) {
            return true;
        }

        return courseType.equals(subject.courseType);
    }

    /**
     * Consistent with equals: the hash uses courseType alone, with 0 for a null type.
     */
    @Override
    public int hashCode() {
        return courseType != null ? courseType.hashCode() : 0;
    }

    /**
     * Always 0, the value of EducationSSubject, so every subject uses the same adapter view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public static final int EducationSSubject = 0;
    public static final int QPSSubject = 1;
}
