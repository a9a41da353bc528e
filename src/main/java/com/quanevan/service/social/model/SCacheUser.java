package com.quanevan.service.social.model;

/**
 * Plain data holder. All dates and times stay as unparsed strings, and isvalidate is the only
 * non-string field.
 */
public class SCacheUser {

    public String id;
    public String userId;
    public String ownerInstitutionId;
    public String ownerInstRole;
    public String instCode;
    public String txImUserId;
    public String wyAccid;
    public String startDate;
    public String endDate;
    /**激活日期*/
    public String activeDate;
    /**使用状态*/
    public boolean isvalidate;

    public String username;
    public String nickname;
    public String headUserId;//头像userID
    public String photoUrl;
    public String mobile;
    public String remark;
    public String gender;
    public String nicknameNote;
    public String hxUsername;
    public String lastAccessTime;
    public String updateTime;
}
