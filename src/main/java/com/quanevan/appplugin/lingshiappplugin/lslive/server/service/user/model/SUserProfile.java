/*
 * Holds a user's full profile as a plain, method-free record. It covers identity, contact and
 * address data, account flags, communication ids, campus details and share links. Role and
 * adminRole are stored raw here; the role checks that interpret them live on SUser, which repeats
 * many of these fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.mall.model.Dress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;

/**
 * Unlike SUser, this class is not Serializable and has no behaviour, so it cannot stand in
 * wherever an iIDObj or search popup item is expected.
 */
public class SUserProfile {
    public String username;
    public String userId;
    public String instId;
    public String nickname;
    public String gender;
    public String birthday;
    public String realname;
    public String telephone;
    public String photourl;
    public String signature;
    public String selfIntroduce;
    public String school;
    public String province;
    public String city;
    public String district;
    public String homeAddress;
    public boolean isvalidate;
    /**
     * hasPassword, hasQQ, hasWeixin and hasTimeTable are booleans, so a value absent from the data
     * reads as false.
     */
    public boolean hasPassword;
    public boolean hasQQ;
    public boolean hasWeixin;
    public boolean hasTimeTable;
    public String promptMessage;
    public Dress dress;
    public String campusId;
    public eGroupRole role;
    public String grade;
    public String level;
    public eRegisterType registerType;
    public String activeDate;
    public int adminRole;
    public String email;
    public String im;
    public String im2;
    public String mobile;
    public String mobile2;
    public String hxUsername;
    public boolean needChangepwd;
    public boolean needUpdatepwd;
    public String personalSmallProgramUrl;
    public String comefrom;
    public boolean isExampleAccount;

    /*通信类*/
    public String usersig;
    public String realTimeUsersig;
    public String sigDate;
    public String txImUserId;
    public String txRealTimeUserId;
    public String wyAccid;
    public String wxUsername;
    public String wxTdc;
    public String wxTdcGroup;
    public String wxTip;

    /*校区*/
    public eCampusType campusType;
    public String campusTitle;
    public String campusShortTitle;
    /**
     * Kept separately from instId; both are plain strings with no link enforced in this class.
     */
    public String principalInstId;

    /*TDC二维码 path*/
    public String tdcImgUrl;
    public String homepage;
    public String receiveName;
    public String receiveMobile;
    public String receiveAddress;

}
