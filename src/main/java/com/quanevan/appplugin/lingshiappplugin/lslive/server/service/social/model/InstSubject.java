/*
 * Serializable data holder for one subject opened under an institution, with its ids, counts and
 * status all kept as strings. It also has a display-name helper that prefers the editable
 * nickname.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import java.io.Serializable;

public class InstSubject implements Serializable {
    public String code;
    public String instId;
    public String subject;
    public String activatedUserCount;
    public String subjectEnglishName;
    public String enumSubjectType;
    public String teacherCount;
    public String subjectType;
    public String headAccount;
    public String userId;
    public String password;
    public String openingTime;
    public String paused;
    public String serverId;
    public String domain;
    public String subNickname; // 可编辑名称
    public String message;
    public boolean isSelected;
    public boolean deleted;
    public String logoUrl;

    /**
     * Returns subNickname when it is neither null nor empty, and otherwise subject, which may
     * itself be null. For example, a subNickname of "" falls back to subject.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(subNickname)) {
            return subNickname;
        } else {
            return subject;
        }
    }
}
