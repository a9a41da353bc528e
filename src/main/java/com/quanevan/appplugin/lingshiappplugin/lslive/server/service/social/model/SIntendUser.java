/*
 * Describes a prospective student, or lead, with its follow-up, deletion, account and address
 * details, and can be filled from SIntentionStudent.toIntendUser. It labels its account kind from
 * skin string resources and can be turned into a minimal SUser.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SSubject;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eClueGenderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.util.List;

public class SIntendUser implements Serializable {

    public static final int NO_CREATE = 0;  // 未创建
    public static final int HAS_CREATED = 1;  // 已创建
    public static final int HAS_DELETED = -1;  // 已删除

    public String studentType;
    public String formastudentId;
    public String avatar;
    public String studentName;
    public eClueStudentStatus studentStatus;
    public String intentionLevel;
    public String intentionLevelDesc;
    public String traceType;
    public String traceTypeDesc;
    public String tracerAccount;
    public String tracerId;
    public String tracerName;
    public String traceContentDesc;
    public String traceStage;
    public String id;
    public boolean isMine;
    public boolean isPool;
    public String phone;
    public eClueGenderType gender;
    public String genderDesc;
    public String subjectId;
    public String deleteUserId;
    public String deleteUser;
    public String deleteUserAccount;
    public String deleteType;
    /**
     * An int flag; SIntentionStudent documents 0 as not in the bin and 1 as in it.
     */
    public int isCycleBin;
    public String deleteReason;
    public String deleteReasonDesc;
    public String realPhone;
    public String school;
    public String remark;
    public String address;
    public int age;
    public String ageDesc;
    public String birthday;
    public String appAccount;
    public int appAccountStatus;
    public String enrollmentSourceId;    //线索入库来源ID
    public String enrollmentSourceDesc;  //线索入库来源描述
    public String introducerId;          //介绍人ID
    public String introducerName;        //介绍人名称
    public String province;              //省（自治区、直辖市、特别行政区）
    public String city;                  //市
    public String district;              //区（县、市、镇、乡）
    public String detailedAddress;       //详细地址
    public String grade;                 //年级
    public String gradeDesc;             //年级描述
    public String createTime;            //新增时间

    public List<SSubject> courses;       //意向感兴趣的课程
    public boolean ishomeschoolAccount;

    //账号类型名称
    public String getAccountType() {
        // Picks the home-school or the standard account title based only on ishomeschoolAccount,
        // so the text comes from the active skin's string resources.
        return ishomeschoolAccount ?
                SkinResourcesUtils.getString(AppResources.string.title_homeschool_account) :
                SkinResourcesUtils.getString(AppResources.string.title_standard_account);
    }

    /**
     * Maps the lead onto a user. formastudentId, not id, becomes userId; studentName fills both
     * username and nickname; and phone, not realPhone, becomes mobile. Gender becomes "1" only for
     * women, while men, any other value and a null gender all become "0".
     */
    public SUser toSUser() {
        SUser user = new SUser();
        user.username = user.nickname = studentName;
        user.userId = formastudentId;
        user.gender = eClueGenderType.women == gender ? "1" : "0";
        user.mobile = phone;
        return user;
    }
}
