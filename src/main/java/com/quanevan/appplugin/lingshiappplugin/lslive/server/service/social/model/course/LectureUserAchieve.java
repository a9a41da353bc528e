package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;

/**
 * 排名用数据用户成果
 */

public class LectureUserAchieve implements Serializable {

	public SUser user;
	public int totalAnswerRightRate;
	public String reviewId;	//课堂内容评测单ID

	public String lectureTitle;	//课堂题目
	public String startTime;	//开始时间
	public boolean readStatus;	//是否已读分享
	public eDataOper operateType;	//上课状态
	public eLectureType lectureType;	//课堂类型
	public String endTime;	//结束时间
	/**
	 * Used only to mark list selection. It is not transient, so it is serialized along with the
	 * data.
	 */
	public boolean isChecked = false;	//辅助值判断列表条目是否被选中

	public int rightAnswer;	//回答正确问题数量
	public int totalAnswer;	//总共回答问题数量
	public int studyMinute;	//本堂课学习分钟数
	public int scoreTeacher;	//老师评分
	public int speakCount;  //老师 开口 次数 后台 加上字段

	public int starlet;	//消耗小精灵数量
	public int flower;	//消耗小红花数量
	public String commentText;	//课评文本
	public int answerRightRate;

	/**
	 * Set by the server; the client only displays it.
	 */
	public int ranking;	//排名 ：第二中间位置 名次(用户当前显示成果的排名，由后台根据当前选中的排行类型，按排行规则计算排列，由前端展示排列的名次)
	private boolean hasCourseEnd;
	public boolean isHasCourseEnd() {
		return hasCourseEnd;
	}
	public void setHasCourseEnd(boolean hasCourseEnd) {
		this.hasCourseEnd = hasCourseEnd;
	}
}
