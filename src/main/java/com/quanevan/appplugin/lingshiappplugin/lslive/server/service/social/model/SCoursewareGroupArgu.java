/*
 * Plain holder with the group fields of SCoursewareGroup except userId, plus a category, a group
 * type and a public flag that starts as true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class SCoursewareGroupArgu {
    public String id;  //分组id
    public String title;
    public eCategoryType categoryType;
    public eCoursewareGroupType coursewareGroupType;
    public String desc;   //备注
    public String snapshoturl;   //封面图地址
    public boolean coursePublic=true;//是否是公开课程
}
