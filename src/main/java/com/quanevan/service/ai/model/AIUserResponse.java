/*
 * Response carrying one user record on top of what BaseResponse holds; every user field is a
 * public string.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

public class AIUserResponse extends BaseResponse {
    public User user;

    /**
     * An inner, non-static class, so each instance belongs to an enclosing AIUserResponse.
     */
    public class User {
        public String id;
        public String userId;
        public String instId;
        public String code;
        public String nickname;
        public String age;
        public String level;
        public String serverId;
        public String hxUsername;
        public String enabled;
    }
}
