/*
 * Holds two lists of follow-up trace entries, list and plan, which share the same nested type.
 * Each entry can convert itself to a TraceManageList.TraceDetail.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;
import java.util.List;

public class SIntendTraceList implements Serializable {

	public List<SIntendTrace> list;
	public List<SIntendTrace> plan;

	public static class SIntendTrace {
		public String id;
		public String traceMode;
		public String traceModeDesc;
		public String traceStatus;
		public String traceStatusDesc;
		public String tmCreate;
		public String planTime;
		public String content;
		public String cancelContent;
		public String tracerNickname;
		public List<String> subjectList;
		/**
		 * 跟进课目
		 */
		public String courseId;
		public String courseName;

		public String traceStage;

		public String traceStageDesc;

		public List<String> pictureList;

		public boolean isFirstItem;

		/**
		 * tracerNickname becomes traceName; studentName stays unset, as the entry has none. tmCreate,
		 * courseId, courseName, subjectList, pictureList and cancelContent are not carried over.
		 */
		public TraceManageList.TraceDetail toTraceDetail(){
			// Builds a new detail on every call, so edits to it do not touch this entry.
			// traceStatusDesc goes into statusDescription, and the stage fields pass through under
			// their own names.
			TraceManageList.TraceDetail traceDetail = new TraceManageList.TraceDetail();
			traceDetail.id = this.id;
			traceDetail.traceName = this.tracerNickname;
			traceDetail.planTime = this.planTime;
			traceDetail.content = this.content;
			traceDetail.traceStatus = this.traceStatus;
			traceDetail.statusDescription = this.traceStatusDesc;
			traceDetail.traceStage = this.traceStage;
			traceDetail.traceStageDesc = this.traceStageDesc;
			return traceDetail;
		}
	}

}
