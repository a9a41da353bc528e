/*
 * Serializable record of one institution subject entry, with most counts and flags held as
 * Strings, plus a selection flag.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import java.io.Serializable;

public class InstSubject implements Serializable {
    public String instId;
    public String userId;
    public String serverId;
    public String subject;
    public String subjectType;
    public String subjectEnglishName;
    public String password;
    public String paused;
    public boolean deleted;
    public String headAccount;
    public String openingTime;
    public String activatedUserCount;
    public String teacherCount;

    public String code;
    public String domain;
    public String message;
    public String logoUrl;
    public String subNickname;  //子分馆的别名
    public String enumSubjectType; //枚举类型， 父馆/分馆/分校


    /**
     * Not transient, so the selection state is serialized along with the other fields.
     */
    public boolean isSelected;

    /**
     * Prefers subNickname; when that is null or empty it returns subject, which may itself be
     * null.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(subNickname)) {
            return subNickname;
        }
        return subject;
    }
}
