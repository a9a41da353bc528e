/*
 * Integer result codes that service responses are compared against. 0 means success and 1 to 3
 * cover login, signature and message-version states. The negative values mark a roll call in
 * progress (-8001) or a refused course deletion or deduction (-2029 to -2036); codes like these
 * are meant to be matched by equality.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.code;

public class ResCode {
    /**
     * 请求成功
     */
    public static final int RES_SUCCESS = 0;
    /**
     * 消息IM版本太低
     */
    public static final int IM_VERSION_UP = 3;
    public static final int SIGN_EXPIRED = 2;

    //用户中心登录返回
    public static final int OFFLINE_CODE = 1;
    /**
     * 正在点名中
     */
    public static final int RES_ROLL_CALL_DOING = -8001;
    /**
     * 删除的课程有绑定微信群
     */
    public static final int RES_DEL_COURSE_WITH_GROUP_NAMES = -2029;
    /**
     * 删除的课程有绑定课程表或课程求
     */
    public static final int RES_DEL_COURSE_CAN_NOT = -2030;
    /**
     * 删除出现需要处理的课程或者课时
     */
    public static final int RES_DEL_COURSE_TO_DEAL_WITH = -2031;
    /**
     * 不可扣除
     */
    public static final int RES_CAN_NOT_DEDUCTION = -2033;
    /**
     * 删除存在课时
     */
    public static final int RES_DEL_HAS_COURSE_CARD = -2034;
    /**
     * 删除存在排课
     */
    public static final int RES_DEL_HAS_SCHEDULE = -2035;
    /**
     * 删除存在购买
     */
    public static final int RES_DEL_HAS_PURCHASE = -2036;
}
