/*
 * Holds a server reply's status code, message and raw JSON, with predicates that map specific
 * codes to states. validCode sets the separate warning flag read by isWarningCode and shouldLog,
 * so call it before those.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

/**
 * 服务端返回
 */
public class ServiceResponse {

    /**
     * code 状态码,  0表示OK
     */
    public int code;

    public String message;


    public String json;

    /**
     * Always true here.
     */
    public boolean isValidResponse() {
        return true;
    }

    public boolean shouldLog() {
        // Internal errors or a missing or empty message are always logged; otherwise only
        // non-warning codes are.
        if (isServiceInternalError() || message == null || message.isEmpty()) {
            return true;
        } else {
            // 警告级别不记录日志
            return !isWarningCode();
        }
    }

    /**
     * 客户端的警告
     */
    public boolean isWarningMessage() {
        // Checks only code -6004; it is separate from the flag behind isWarningCode.
        return (code == -6004);
    }

    /**
     * 判断是否是警告消息
     */
    public boolean isWarningCode() {
        return mIsWarning;
    }

    /**
     * Transient, so Gson and Java serialization skip it; it is set only by validCode.
     */
    private transient boolean mIsWarning = false;

    public boolean isSucess() {
        return code == 0;
    }

    public boolean isInProcess() {
        return code == -8001;
    }

    public boolean isServiceInternalError() {
        return code == -1;
    }

    public boolean isInvalidToken() {
        return code == -1001;
    }

    public boolean isUserExpired(){ return code == -5104;}

    /**
     * 服务端无数据返回
     */
    public boolean isNoDataFromService() {
        return code == -9998;
    }

    /**
     * 离线模式
     *
     * @return true离线模式
     */
    public boolean isOfflineMode() {
        return code == -9999;
    }

    public void validCode() {
        if (code < 0) {
            //--判断是否带有警告标志位，有则清除该位
            if (((~code) & 0x20000000) == 0x20000000) {
                mIsWarning = true;
                code = code ^ 0x20000000;
            } else {
                mIsWarning = false;
            }
        }
    }
}
