/*
 * Response that bundles lookup lists for stages, courses, grades, account-deletion reasons and
 * traceWayList. Every list holds EnumItemBean except courses, which holds SSubject.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.EnumItemBean;
import com.quanevan.service.user.model.SSubject;

import java.util.List;

public class EnumListResponse extends BaseResponse {

    // 学段
    public List<EnumItemBean> stageList;
    // 课程
    public List<SSubject> courses;
    // 年级
    public List<EnumItemBean> gradeList;
    // 删除账号原因
    public List<EnumItemBean> deleteReasonList;
    public List<EnumItemBean> traceWayList;


}
