/*
 * Request body for self-registration with a phone, a password and the chosen subjects.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.InstSubject;

import java.util.List;

public class AutonomouslyRegisterReq {

    /**
     * Only phone, password and subjectList come from the arguments; enrollmentSourceId is public,
     * so it can be set directly.
     */
    public AutonomouslyRegisterReq(String phone, String password, List<InstSubject> subjectList) {
         this.phone = phone;
         this.password = password;
        this.smsCode = smsCode;
        this.subjectList = subjectList;
        this.deviceUniqueId = deviceUniqueId;
        this.domain = domain;
    }

    private String phone;//手机号

    private String password;//密码

    private String smsCode;

    public int enrollmentSourceId; // 异业

    private String deviceUniqueId;//设备id

    private String domain;

    private List<InstSubject> subjectList;//科目
}
