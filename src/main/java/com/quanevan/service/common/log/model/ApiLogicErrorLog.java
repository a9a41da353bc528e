/*
 * Collects key/value pairs for a logic-error log under topic logicError, using the inherited
 * addLog. Each setter adds entries, skips a null api or response, and stores a BaseResponse as its
 * Gson JSON.
 */
package com.quanevan.service.common.log.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.BaseResponse;

public class ApiLogicErrorLog extends AliLogBase {

    public String response;
    public String api;

    public void setMessage(String message) {
        addLog("message", message);
    }

    public void setResponse(String api, BaseResponse response) {
        if (null != response) {
            Gson gson = new Gson();
            // A new Gson is made on each call, and the response object's runtime class, subclass
            // fields included, becomes one string under "response".
            addLog("response", gson.toJson(response));
        }
        if (api != null) {
            addLog("api", api);
        }
    }


    public void setResponseString(String api, String response) {
        if (null != response) {
            addLog("responseStr", response);
        }
        if (api != null) {
            addLog("api", api);
        }
    }

    public void setMessage(String key, String value) {
        // Both null and "" become "", so addLog never receives a null value from this method.
        value = TextUtils.isEmpty(value) ? "" : value;
        addLog(key, value);
    }

    public ApiLogicErrorLog() {
        super(eLogTopic.logicError, "api");
    }
}
