/*
 * Timer settings for a lecture: a display time, a type, a status and a role string. Type and
 * status are plain strings, and the constants list the values the code names for each.
 */
package com.quanevan.service.live.model;

public class TimerArg {
	public String lectureId;
	public int displayTime;
	public String timeType;
	public String timeStatus;
	/**
	 * Both constructors set role to "" again, so role never starts out null.
	 */
	public String role = "";
	
	public static final String TIMER_TYPE_DESC = "desc";
	public static final String TIMER_TYPE_ASC = "asc";
	public static final String TIMER_STATUS_START = "start";
	public static final String TIMER_STATUS_CONTINUE = "continue";
	//timeStatus为“ongoing”，表示倒计时正在执行；“pause”表示暂停；“end”,表示倒计时结束
	public static final String TIMER_STATUS_PAUSE = "pause";
	public static final String TIMER_STATUS_END = "end";
	public static final String TIMER_STATUS_ONGOING = "ongoing";

	/**
	 * lectureId stays null and displayTime stays 0, while the three strings start as "".
	 */
	public TimerArg(){
		this.timeType = "";
		this.timeStatus = "";
		this.role = "";
	}
	
	/**
	 * The arguments are stored unchecked, so timeType and timeStatus may be null or differ from
	 * the constants.
	 */
	public TimerArg(String lectureId, int displayTime, String timeType, String timeStatus){
		this.lectureId = lectureId;
		this.displayTime = displayTime;
		this.timeType = timeType;
		this.timeStatus = timeStatus;
		this.role = "";
	}

	public int getDisplayTime() {
		return displayTime;
	}

	public String getLectureId() {
		return lectureId;
	}

	public String getRole() {
		return role;
	}

	public String getTimeStatus() {
		return timeStatus;
	}

	public String getTimeType() {
		return timeType;
	}

	public void setDisplayTime(int displayTime) {
		this.displayTime = displayTime;
	}

	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setTimeStatus(String timeStatus) {
		this.timeStatus = timeStatus;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}
}
