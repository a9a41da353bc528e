/*
 * Plain record of one operation log entry: time, type, content, operator and status.
 */
package com.quanevan.service.social.model;

public class SIntendLog {

	public String operationTime;
	public eLogIntentionType operationType;
	public String operationContent;
	/**
	 * 操作人
	 */
	public String operatorName;

	/**
	 * 状态
	 */
	public String operatorStatus;
}
