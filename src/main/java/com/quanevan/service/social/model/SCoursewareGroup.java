package com.quanevan.service.social.model;

/**
 * Returned group data, without the category, group type and public flag that SCoursewareGroupArgu
 * carries.
 */
public class SCoursewareGroup {
    public String id;  //分组id
    public String title;
    public String desc;   //备注
    public String snapshoturl;   //封面图地址
    public String userId;
}
