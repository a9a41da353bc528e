package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.message.model;

public enum eDotType {

	/**
	 * Most constants stand for a count of items waiting to be seen.
	 * reserve_course_teacher_time_change is used when both the teacher and the time change, apart
	 * from the single-change constants.
	 */
	friend, // 朋友-新朋友: 新朋友数
	book_update, // 绘本-已更新: 已更新的绘本数
	review_text, // 作品-文字评语: 待查收的文字点评数
	review_audio, // 作品-录音点评: 待查收的语音点评数
	check_task, // 任务-任务更新: 待查收的新任务数
	class_notice, // 班级-班级通知: 待查收的班级通知数
	class_cycle,//班级-班级撷英
	inst_notice, // 机构-机构通知: 待查收的机构通知数
	saler_notice,
	inst_moment, // 机构圈新点赞数
	lecture_add,//新增讲座
	lecture_start,//讲座开始
	lecture_done,//讲座结束
	points_redemption,	//积分兑换
	activity_center,	//活动中心
	join_inst,	//进入机构
	class_reports, //课程报告
	assessment_reports,		//评估报告
	classroom_evaluation,		//课堂评价
	leave_remind,//请假提醒
	reserve_course,//预约课程
	cancel_reserve_course,//取消课程预约
	reserve_course_time_change,//预约课程时间变更
	reserve_course_teacher_change,//预约课程老师变更
	reserve_course_teacher_time_change,//预约课程老师与时间都变更

	
}
