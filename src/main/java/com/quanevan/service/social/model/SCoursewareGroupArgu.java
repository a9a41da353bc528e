package com.quanevan.service.social.model;

/**
 * What a courseware collection is created or changed with.
 */
public class SCoursewareGroupArgu {
    public String id;  //分组id
    public String title;
    public eCategoryType categoryType;
    public eCoursewareGroupType coursewareGroupType;
    public String desc;   //备注
    public String snapshoturl;   //封面图地址
    /**
     * Defaults to true, so a new argument object is public unless this is cleared.
     */
    public boolean coursePublic = true;//是否是公开课程
}
