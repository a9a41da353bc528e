/*
 * Builds a log record for an API call around one error item, which holds the request details and
 * the failure message or response code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.alilog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.ThrowableLogItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpConnectionInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.model.ApiErrorLogItem;

public class ApiLog extends AliLogBase {

	private ApiErrorLogItem mApiErrorLogItem;

	/**
	 * Records built from connection info always use the logicError topic and the "api" category.
	 */
	public ApiLog(HttpConnectionInfo connInfo) {
		super(eLogTopic.logicError, "api");
		mApiErrorLogItem = new ApiErrorLogItem(connInfo);
	}

	public void addApiError(String errorMsg, ServiceResponse resp) {
		// Without a response only the message is stored; with one, its code is stored as well.
		if (resp != null)
			mApiErrorLogItem.setResponse(errorMsg, resp.code);
		else
			mApiErrorLogItem.setResponse(errorMsg);
		addLogItem(mApiErrorLogItem);
	}

	public void addApiException(Exception e) {
		addLogItem(new ThrowableLogItem(e));
	}
	
	public ApiLog(eLogTopic topic, String category, String module, String method,
			String url) {
		// The record's category is fixed to "Api" here, and the given category goes into the error
		// item instead.
		super(topic, "Api");
		mApiErrorLogItem = new ApiErrorLogItem(url, category, module, method);
	}
}
