/*
 * Request arguments for obtaining a share URL. Each constructor fills one kind of share: content
 * with an optional competition id, lecture student, lecture, parent report, dated content, or
 * group ranking. Fields a constructor does not touch stay null. withTask later adds a task id and
 * work cell type, and resetPlatform replaces the platform.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class ShareUrlArgu {
	public String sharePlatformType;
	public eContentType contentType;
	public String contentKey;
	/**
	 * These private fields have no accessors in this class and are written only by constructors
	 * and withTask.
	 */
	private String competitionId;
	/**课堂学生 id*/
	private String studentId;
	/**课堂 id*/
	private String lectureId;
	private String taskId;
	private eWorkcellType workcellType;
	private eShareUrlType shareUrlType;

	//家长端-教学报告分享
	private String reportId;

	//学生日历
	private String date;

	/**班级排行*/
	private String groupId;
	private eCrowdScope crowdScope;
	private eRankType rankType;
	private eTimeScope statTimeType;
	private String startDate;
	private String endDate;

	public ShareUrlArgu(String contentKey, eContentType contentType,eShareUrlType shareUrlType){
		this.contentKey=contentKey;
		this.contentType=contentType;
		this.shareUrlType=shareUrlType;
	}

	public void resetPlatform(String sharePlatformType) {
		this.sharePlatformType = sharePlatformType;
	}

	/**
	 * Mutates this instance and returns it for chaining, so every holder of the same object sees
	 * the task.
	 */
	public ShareUrlArgu withTask(String taskId, eWorkcellType workcellType) {
		this.taskId = taskId;
		this.workcellType = workcellType;
		return this;
	}

	public ShareUrlArgu(String contentKey, eContentType contentType, String sharePlatformType, eShareUrlType shareUrlType){
		this.contentKey=contentKey;
		this.contentType=contentType;
		this.sharePlatformType=sharePlatformType;
		this.shareUrlType=shareUrlType;
	}

	public ShareUrlArgu(String contentKey, eContentType contentType, String sharePlatformType, eShareUrlType shareUrlType, String competitionId){
		this.contentKey=contentKey;
		this.contentType=contentType;
		this.sharePlatformType=sharePlatformType;
		this.shareUrlType=shareUrlType;
		this.competitionId=competitionId;
	}


	public ShareUrlArgu(eShareUrlType shareUrlType, String studentId, String lectureId){
		this.shareUrlType = shareUrlType;
		this.studentId = studentId;
		this.lectureId = lectureId;
	}

	public ShareUrlArgu(eShareUrlType shareUrlType, String lectureId){
		this.shareUrlType = shareUrlType;
		this.lectureId = lectureId;
	}

	/**家长端-教学报告分享*/
	public ShareUrlArgu(String studentId, String reportId, eShareUrlType shareUrlType) {
		this.shareUrlType = shareUrlType;
		this.studentId = studentId;
		this.reportId = reportId;
	}

	/**
	 * date is stored only when isDate is true; with false it stays null even though the argument
	 * is passed. contentType is not set by this constructor.
	 */
	public ShareUrlArgu(String contentKey, eShareUrlType shareUrlType, String sharePlatformType, String date, boolean isDate) {
		this.contentKey = contentKey;
		this.sharePlatformType = sharePlatformType;
		this.shareUrlType = shareUrlType;
		if (isDate) {
			this.date = date;
		}
	}

	/**
	 * For a ranking share, contentKey and contentType stay null; only the group, the scopes, the
	 * rank type and the date range are set.
	 */
	public ShareUrlArgu(String groupId, eShareUrlType shareUrlType, String sharePlatformType, eCrowdScope crowdScope, eRankType rankType, eTimeScope statTimeType, String startDate, String endDate) {
		this.sharePlatformType = sharePlatformType;
		this.shareUrlType = shareUrlType;
		this.groupId = groupId;
		this.crowdScope = crowdScope;
		this.rankType = rankType;
		this.statTimeType = statTimeType;
		this.startDate = startDate;
		this.endDate = endDate;
	}
}
