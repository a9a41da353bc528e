package com.quanevan.service.common;

/**
 * 服务端返回. Every service reply is parsed by Gson into a subclass of this.
 */
public class BaseResponse {

    /**
     * code 状态码, 0表示OK
     */
    public int code;

    public String message;

    public boolean isValidResponse() {
        return true;
    }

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

    public boolean isUserExpired() {
        return code == -5104;
    }

    /**
     * 服务端无数据返回
     */
    public boolean isNoDataFromService() {
        return code == -9998;
    }

    /**
     * 离线模式
     */
    public boolean isOfflineMode() {
        return code == -9999;
    }
}
