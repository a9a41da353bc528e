/*
 * Builds a logic-error log entry under the logicError topic by adding key/value pairs through the
 * inherited addLog. The response setters add a key only for a non-null input, while the message
 * setters always add one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import com.google.gson.Gson;

public class ApiLogicErrorLog extends AliLogBase {
    public String api;
    public String response;

    public ApiLogicErrorLog() {
        super(eLogTopic.logicError, "api");
    }

    public void setMessage(String message) {
        addLog("message", message);
    }

    /**
     * The response object is written as Gson JSON under "response"; a null api or a null response
     * adds nothing for that key.
     */
    public void setResponse(String api, ServiceResponse response) {
        if (response != null) {
            addLog("response", new Gson().toJson(response));
        }

        if (api != null) {
            addLog("api", api);
        }
    }

    public void setResponseString(String api, String responseString) {
        if (responseString != null) {
            addLog("responseStr", responseString);
        }

        if (api != null) {
            addLog("api", api);
        }
    }

    /**
     * A null or empty message is logged as an empty string, unlike setMessage(String), which
     * passes the value through unchanged.
     */
    public void setMessage(String aKey, String message) {
        addLog(aKey, TextUtils.isEmpty(message) ? "" : message);
    }
}
