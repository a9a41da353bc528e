/*
 * Request body naming the target courseware group, a sync flag and the SCoursewares entries to
 * move into that group.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.util.List;

/**
 * 转移课件至课件组的request参数实体类
 */

public class SMoveCoursewareArgu {
    public String coursewareGroupId;                  //课件组ID
    public boolean synchrodata;                         //是否同步
    public List<SCoursewares> coursewares;            //课件集合
}
