/*
 * Base response returning user entries for an order detail; the response and its nested User type
 * are both Serializable, so the list can be serialized whole.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBaseResponse extends BaseResponse implements Serializable {

    public List<User> users;

    public static class User implements Serializable{
        public String userId;           // 用户登录名
        public String nickName;         // 用户昵称
        public String nickNameNote;     // 用户备注
        public String gender;           // 性别
        public String startDate;        // 会员开始时间
        public String endDate;          // 会员结束时间
        public String mobile;           // 手机号
    }
}
