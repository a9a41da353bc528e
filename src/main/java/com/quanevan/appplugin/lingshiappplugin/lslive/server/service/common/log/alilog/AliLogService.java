/*
 * Turns plain messages and API results into log records and hands each one to the helper's
 * logInThread. logApiFail also tags slow calls by comparing the elapsed time against two tunable
 * thresholds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.alilog;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.AliLogHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.MessageLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogTag;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpConnectionInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;

public class AliLogService {

	/**
	 * Both thresholds are compared against apiTime in logApiFail, with the higher one checked
	 * first. Both are public and mutable.
	 */
	public static int kLogTimeLevel1 = 6000;
	public static int kLogTimeLevel2 = 3000;
	private AliLogHelper mLogHelper;
	
	public AliLogService() {
		// The helper is read from the global only once, here, so the global must be set before
		// this constructor runs.
		mLogHelper = ServiceGlobal.common.alilog;
	}
	
	public void log(AliLogBase log) {
		mLogHelper.logInThread(log);
	}
	
	public void logMessage(eLogTopic topic, String category, String messageKey, String message) {
		MessageLog log = new MessageLog(topic, category);
		log.setMessage(message);
		
		// TextUtils.isEmpty treats null and "" alike, so the messageKey entry is skipped in both
		// cases.
		if (!TextUtils.isEmpty(messageKey)) {
			log.addLog("messageKey",messageKey);
		}
		
		this.log(log);
	}

	public void logApi(eLogTopic topic, String category, String apiModule,
			String apiMethod, String apiLocation, String apiMessage,
			ServiceResponse response, String log) {
		if(topic == null)
			topic = eLogTopic.infoCollection;
		
		ApiLog alilog = new ApiLog(topic, category, apiModule, apiMethod, apiLocation);
		
		alilog.addApiError(apiMessage, response);
		
		alilog.addLog("message",log);
		
		this.log(alilog);
	}
	
	public void logApiFail(HttpConnectionInfo info,String apimsg, ServiceResponse response, Exception e, long apiTime){
		ApiLog alilog = new ApiLog(info);
		
		alilog.addApiError(apimsg,response);
		
		if(e != null)
			alilog.addApiException(e);
		
		if(apiTime > 0){
			// apiTime is divided by 1000 for the logged value. So 4500 logs "4.5", and because it
			// is at least 3000 but below 6000 it adds the kApi_time_3 tag. 7000 adds kApi_time_6
			// instead. Zero or negative times add neither entry.
			alilog.addLog("apiTime",String.valueOf(apiTime/1000.0));
			
			if(apiTime >= kLogTimeLevel1){
				alilog.addLog(AliLogTag.kApi_Time_Tracking,AliLogTag.kApi_time_6);
			}else if(apiTime >= kLogTimeLevel2){
				alilog.addLog(AliLogTag.kApi_Time_Tracking,AliLogTag.kApi_time_3);
			}
		}
		
		this.log(alilog);
	}
}
