/*
 * Records one HTTP call for error logging. The request side is captured at construction, either
 * from separate strings or from an HttpConnectionInfo. A later setResponse call stores the
 * response text, sets apiLevel and then calls the inherited setShouldLog. Because apiLevel is
 * assigned only in setResponse, it stays null until one of the two overloads has run.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.LogItemBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eApiErrorLevel;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpConnectionInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart.MultiHttpPart;

public class ApiErrorLogItem extends LogItemBase {

    //异常code掩码,根据掩码区别日志的严重性
    private final static int ERROR_Bitmask = 0x01000000;

    public String url;                      // 请求的url
    public String host;                     //url的host
    public String httpCode;                 //http请求的结果码
    public String request;                  // 请求的参数
    public String responseCode;             // Response code
    public String response;                 //  Response的字符串，可能为空
    public String requestMethod;            // 请求的方法
    public String requestHeader;            // 请求的Header  key:value
    public String responseHeader;           // response的Header key:value
    public String multEntity;               //参杂二进制的post请求

    public eApiErrorLevel apiLevel;              // 错误级别

    /**
     * Leaves host, httpCode, responseHeader and multEntity null; only the four given request
     * values are stored.
     */
    public ApiErrorLogItem(String url, String request, String requestHeader, String methodName) {
        this.url = url;
        this.request = request;
        this.requestHeader = requestHeader;
        this.requestMethod = methodName;
    }

    /**
     * Picks the level from the code: 0x01000005 has the 0x01000000 bit set and becomes error, 0
     * becomes success, and 5 becomes warning.
     */
    public void setResponse(String responseStr, int code) {
        this.response = responseStr;
        this.responseCode = String.valueOf(code);
        if ((code & ERROR_Bitmask) > 0) {
            apiLevel = eApiErrorLevel.error;
        } else if (code == 0) {
            apiLevel = eApiErrorLevel.success;
        } else {
            apiLevel = eApiErrorLevel.warning;
        }

        setShouldLog();
    }

    /**
     * connectionInfo and its connectionUrl must be non-null here. multEntity is filled only when a
     * non-empty multipart entity exists; otherwise it stays null.
     */
    public ApiErrorLogItem(HttpConnectionInfo connectionInfo) {
        url = connectionInfo.url;
        request = connectionInfo.request;

        MultiHttpPart entity = connectionInfo.mpEntity;
        if (entity != null && ((!entity.isEmpty()))) {
            StringBuilder sb = new StringBuilder();
            connectionInfo.mpEntity.buildLog(sb);
            multEntity = sb.toString();
        }

        requestMethod = connectionInfo.methodName;
        requestHeader = connectionInfo.getRequestHeaderStr();
        responseHeader = connectionInfo.getResponseHeaderStr();

        host = connectionInfo.connectionUrl.getHost();
        httpCode = connectionInfo.httpCode;
    }

    /**
     * Marks the item as error without touching responseCode, so responseCode keeps any earlier
     * value or stays null.
     */
    public void setResponse(String responseStr) {
        this.response = responseStr;
        apiLevel = eApiErrorLevel.error;

        setShouldLog();
    }
}
