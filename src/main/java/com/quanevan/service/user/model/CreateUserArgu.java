package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eGroupRole;

public class CreateUserArgu {

    /**
     * Register code signup. instId is left null here, and registerOrigin is fixed to "regCode".
     */
    public CreateUserArgu(String nickname, String username, String password, int userType, eGroupRole role, eTimeType timeType, String regCode) {
        this.nickname = nickname;
        this.username = username;
        this.password = password;
        this.repassword = password;
        this.userType = userType;
        this.role = role;
        this.timeType = timeType;
        this.regCode = regCode;
        registerOrigin = "regCode";
    }

    /**
     * 自主注册
     * @param nickname
     * @param username
     * @param password
     * @param instId   机构Id
     * @param userType
     * @param role
     * @param timeType
     */
    public CreateUserArgu(String nickname, String username, String password, String instId,  int userType, eGroupRole role, eTimeType timeType) {
        // Autonomous signup. It sets instId and marks the origin as "regAutonomous".
        registerOrigin = "regAutonomous";
        this.nickname = nickname;
        this.username = username;
        this.password = password;
        // Both constructors copy password into repassword, so the two always match when built this
        // way.
        this.repassword = password;
        this.instId = instId;
        this.userType = userType;
        this.role = role;
        this.timeType = timeType;
    }
    /**
     * No field here has a getter or setter. Values can be set only through the two constructors
     * and the defaults below.
     */
    private long reqUserId;

    private String nickname; //昵称

    private String username; //手机号码

    private String password; //密码

    private String repassword; //再次输入密码

    private String smsCode; //短信验证码

    private boolean isValidate = false; //是否开通

    private String registerType = "mobile";//注册类型 默认手机号注册

    private int userType; //不用发值


    private String regCode; //注册码（场景图）注册生效

    private eGroupRole role;//角色：1讲师，2教辅，3学生,5 班主任、8班主任（ 兼任），10微信学员，11全职导学  eGroupRole
    private boolean callByCreateUser = false; ///不用发值


    private eTimeType timeType;


    // Timedur_type (月，季，年)
    private eTimeDurType timeDurType;

    // 服务期
    private int duration;

    private boolean needSendSMS = true; //是否发短信通知，默认为是

    private boolean needChangePassword = false; // 是否是第一次登录需要修改密码

    /**
     * Used as is unless something outside the constructors changes it, because neither constructor
     * touches endDate.
     */
    private String endDate = "2099-12-31"; // 服务截止日期


    private int gender = 0;// 性别：1=男，0=女
    private String instId; // 自主注册的机构

    private int studentOrigin; //学员来源 1 公众号， 2 引流素材
    private String registerOrigin; // regCode 注册码注册， regAutonomous：自主注册
}
