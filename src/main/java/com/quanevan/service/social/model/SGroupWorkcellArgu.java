/*
 * Request data naming a group, share, workcell and user ids, with a date range, a title and a
 * late-submission flag.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;
import java.util.List;

public class SGroupWorkcellArgu implements Serializable {

    public List<String> userIds;                //userId组
    public String groupId;
    public String shareId;

    public String startDate;                    //日期
    public String endDate;                      //日期
    public String title;
    public String workcellId;
    public boolean hasSupportLateTask;//是否支持学生迟交
}
