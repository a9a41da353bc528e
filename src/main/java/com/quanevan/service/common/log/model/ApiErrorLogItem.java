/*
 * Builds an API error log entry from one HTTP call and then from its result. The constructor
 * copies the url, body, method, both header dumps, host and HTTP status out of HttpCallInfo. One
 * of the setResponse overloads is then called to store the response text, set apiLevel and call
 * setShouldLog from LogItemBase.
 */
package com.quanevan.service.common.log.model;

import com.quanevan.common.log.alilog.LogItemBase;
import com.quanevan.common.log.model.eApiErrorLevel;
import com.quanevan.service.common.HttpCallInfo;

import network.RequestEntity;

/// <summary>
/// 接口请求的错误日志项，记录请求、响应及api返回码
/// </summary>
public class ApiErrorLogItem extends LogItemBase {
    public String url;           // 完整的请求url
    public String request;       // 请求包，原始串 string
    public String multEntity;    // 分部请求的body内容
    public String requestMethod; // 请求的http方法
    public String requestHeader; // 请求header
    public String responseHeader; // 响应header
    public String response;      // 响应包即响应body   string
    public String responseCode;  // 返回给客户端的状态码 string
    public eApiErrorLevel apiLevel; // "error", "warning", "success"
    public String host;
    public String httpCode;

    /**
     * Only bit 24 is tested; see setResponse(String, int) for how codes are classified.
     */
    private final static int ERROR_Bitmask=0x01000000;

    public ApiErrorLogItem(HttpCallInfo httpCallInfo) {
        url = httpCallInfo.url;
        request = httpCallInfo.body;
        RequestEntity requestEntity = httpCallInfo.requestEntity;
        // The entity is rendered into text only when it exists and is not empty; otherwise
        // multEntity stays null.
        if (requestEntity != null && !requestEntity.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            httpCallInfo.requestEntity.writeTo(sb);
            this.multEntity = sb.toString();
        }
        requestMethod=httpCallInfo.method;
        requestHeader=httpCallInfo.requestHeader();
        responseHeader=httpCallInfo.responseHeader();
        // httpCallInfo.connectionUrl must be non-null, or building the log item throws.
        host=httpCallInfo.connectionUrl.getHost();
        httpCode=httpCallInfo.responseCode;
    }

    public void setResponse(String response, int errCode) {
        this.response = response;
        responseCode = String.valueOf(errCode);

        // The mask leaves either 0 or the bit itself, so any code with that bit set counts as an
        // error, even a negative one. For example, 0x01000003 gives error, 0 gives success and 3
        // gives warning.
        if ((errCode & ERROR_Bitmask) >0) {
            this.apiLevel = eApiErrorLevel.error;
        } else if (errCode == 0 ) {
            this.apiLevel = eApiErrorLevel.success;
        }
        else{
            this.apiLevel=eApiErrorLevel.warning;
        }
        // Called only after response and apiLevel have both been assigned.
        setShouldLog();
    }

    public void setResponse(String response) {
        // responseCode is left as it was, which is null unless the other overload ran first.
        this.response = response;
        this.apiLevel = eApiErrorLevel.error;
        setShouldLog();
    }
}
