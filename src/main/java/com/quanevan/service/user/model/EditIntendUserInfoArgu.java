/*
 * Argument for editing an intended student's profile; every field is a String except serverId.
 */
package com.quanevan.service.user.model;

public class EditIntendUserInfoArgu {

    /**
     * Leaves every field null and serverId at 0.
     */
    public EditIntendUserInfoArgu() {
    }

    /**
     * Fills only id, studentName and phone; any other field must be set directly.
     */
    public EditIntendUserInfoArgu(String id, String studentName, String phone) {
        this.id = id;
        this.studentName = studentName;
        this.phone = phone;
    }

    public String id; //	意向学员用户id

    public String studentName; //	学员姓名

    public String gender; //	"1" //1：男性 0：女

    public String school; //	学校

    public String district; //	区

    public String city; //	城市

    public String phone; //	电话

    public String birthday; //	生日

    public String traceId;

    public String introducerId; //	员工id

    public String introduceType;

    public String enrollmentSourceId; //	"44" //枚举id

    public String remark; //	意向原因

    public String avatar; //	"" //头像图片

    public String intentionLevel; //	"1" //意向程度

    /**
     * Free text kept apart from birthday; nothing here keeps the two in step.
     */
    public String age; //"12岁",//年龄

    public String province; //	省

    public String detailedAddress; //	详细地址

    public String tracerAccount;

    public String grade;  //年级


    public String traceType;

    public int serverId;

}
