/*
 * Defines the integer codes that tag notification messages exchanged between parts of the app. The
 * class holds nothing but public static int fields, so other code compares or dispatches on these
 * numbers directly. Most fields are final, which makes them compile-time constants that the
 * compiler copies into each class that reads them, and which lets them serve as switch case
 * labels. The remaining fields are plain static fields whose values any code can reassign at
 * runtime. Values are written in both hexadecimal and decimal and are not declared in numeric
 * order. As declared, no two fields share a value, so a new code must be checked against the whole
 * list, not just its neighbours.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message;

/**
 * 外部消息ID封装
 */
public final class MessageID {

    /**
     * 切换国服外服消息
     */
    public static int NotifySwitchAccountSuccess = 0x0001;

    /**
     * 任务完成
     */
    public static final int NotifyTaskDone = 0x0002;

    /**
     * 作业完成
     */
    public static int NotifyUpdateReview = 0x0003;

    /**
     * Like NotifySwitchAccountSuccess and NotifyUpdateReview above, this field is not final, so it
     * holds 4 only until some code assigns it. A switch statement cannot use it as a case label;
     * only an if comparison can.
     */
    public static int NotifyUpdateElement = 0x0004;

    /**
     * The value 5 continues the hexadecimal run that starts at 0x0001, and this field is also
     * reassignable.
     */
    public static int NotifySharesUpdate = 0x0005;

    /**
     * 任务改变
     */
    public static int NotifyTaskChanged = 0x0006;
    /**
     * 刷新公告栏
     */
    public static int NotifyRefreshNotice = 0x0007;

    /**
     * This field is declared before NotifyUpdateGroup but holds the higher value, 9 against 8.
     * Declaration order carries no meaning here; only the number does.
     */
    public static int NotifyDeleteGroup = 0x0009;
    public static int NotifyUpdateGroup = 0x0008;


    /**
     * Being final, the value 10 is a compile-time constant copied into every class that reads it.
     * A change here takes effect in those classes only after they are recompiled.
     */
    public static final int NotifyPhotoShowGoNext = 10;

    /**
     * Codes 11 and 12 are not final, although their neighbours 10 and 13 are, so they cannot
     * appear as case labels.
     */
    public static int NotifyPhotoShowShowStory = 11;
    public static int NotifyPhotoShowFailLoadImage = 12;

    public static int NotifyChatHistoryUpdated = 13;

    public static int NotifyRefreshExchangeablePrizeList = 14;

    public static int NotifyRefreshUnexchangeablePrizeList = 15;

    public static int NotifyExchangePrizeSuccess = 16;

    public static int NotifyCancelExchangeSuccess = 17;

    public static int NotifyUserPointChange = 18;

    public static int NotifyMyBooks = 19;

    /**
     * The value 159 sits among codes in the teens and twenties. A receiver matches on the number,
     * and no other field here uses 159.
     */
    public static final int NotifyCourseMaterial = 159;

    /**
     * The next value declared in this run is 22, because 21 belongs to NotifySelectedList, written
     * as 0x0015 much further down.
     */
    public static int NotifyCheckWeeklyTaskReviewUnread = 20;

    public static final int NotifyTaskAnswerDelete = 22;

    public static final int NotifyTaskRefresh = 23;

    /**
     * This field is reassignable, unlike the final codes on either side of it.
     */
    public static int NotifyUpdateInfo = 24;

    public static final int NotifyReadHistoryUpdate = 25;

    public static final int NotifyHasStore = 26;

    public static final int NotifyAgcRefresh = 27;

    public static final int NotifyRecordBaseRefresh = 28; // 刷新录音

    public static final int NotifyShareRecordInPhotoshow = 29;

    /**
     * The codes from 29 to 35 are declared out of order: 32, 31, 30, 35, and then 34 and 33
     * further down. Picking a new code from nearby lines alone could therefore reuse one of them.
     */
    public static final int NotifyBookReadRecordFlageUpdated = 32; // 更新绘本阅读记录

    public static final int NotifyRecordUploaded = 31; // 录音上传完成

    public static final int NotifyUploadRecordInPhotoshow = 30 ;

    public static final int NotifyReocrdScoreUpdated = 35;

    public static final int NotifyEyeCareModePause = 36;

    public static final int NotifyClassUserRefresh = 37;

    public static final int NotifyClassRefresh = 38;

    public static final int NotifySwitchLanguage = 39;

    public static final int NotifyCourceProgressRefresh = 40;

    public static final int NotifyCourceLessonListRefresh = 41;

    /**
     * Codes 34 and 33 close the block of 29 to 41 that starts above.
     */
    public static final int NotifyHomeworkRefresh = 34;

    public static final int NotifyClassTaskListRefresh = 33;

    /**
     * 套课听录音分享
     */
    public static final int NotifyShareDubbing = 91;

    /**
     * 套课点评
     */
    public static final int NotifySharePracticeOrCustom = 42;

    /**
     * 表明是否是已购课程
     */
    public static final int NotifyUpdateHasCourseRefresh = 135;
    /**
     * The value 43 resumes the sequence after 42. The codes 91 and 135, declared just above,
     * belong to later ranges.
     */
    public static final int NotifyLiveOnline = 43;
    /**
     * 获取直播间实时麦位信息
     */
    public static final int NotifyStartMic = 44;
    /**
     * Codes 45 to 48 continue the sequence in declaration order.
     */
    public static final int NotifyIMUserStatusError = 45;
    public static final int NotifyVideoViewState = 46;
    public static final int NotifyThemeChanged = 47;
    public static final int NotifyPhoneRefreshImgInSd = 48;

    /**
     * 刷新消息相关icon红点
     */
    public static final int NotifySettingRedUpdated = 140;

    /**
     * Codes 49 to 51 follow 48, and 140 lies in between in the range used much further down.
     */
    public static final int NotifySchoolTaskModelRefresh = 49;
    public static final int NotifyShareFinish = 50;

    public static final int NotifyShareCollect = 51;

    /**课程大图的点赞信息更新*/
    public static final int NotifyLiveGiveFlower = 52;
    /**
     * The value 53 is followed directly by the Update-prefixed codes, which draw from the same
     * single sequence as the Notify codes.
     */
    public static final int NotifyVideoPlayComplete = 53;

    /**
     * The Update-prefixed codes run from 54 to 58, so a receiver matches them by value exactly as
     * it matches Notify codes.
     */
    public static final int UpdateSchoolDynamic = 54; // 更新学校动态消息

    public static final int UpdateClassDynamic = 55; // 更新班级动态消息

    public static final int UpdateCourseDynamic = 56; // 更新套课动态消息

    public static final int UpdateDisguise = 57; // 更新马甲用户的名字

    public static final int UpdateLevelMessege = 58; // 更新道具或等级信息

    /**
     * The codes from 59 to 69 are declared in ascending order.
     */
    public static final int NotifySerialListenRequestComplete = 59;
    /**录音带+绘本장满足条件后，创建一个音频刷*/
    public static final int NotifyCreateAgcShowResult = 60;
    public static final int NotifyFinishCreateAgcActivity = 61;
    /**拍照点读播放完成，通知拍照那边去生教课刷*/
    public static final int NotifyQuestionDone = 62;
    public static final int NotifyFinishPhotoShow = 63;
    public static final int NotifyAgcReplaceAudioShow = 64;
    /**gate返回结果*/
    public static final int NotifyGateResult = 65;
    /**右侧分享到群*/
    public static final int NotifyShareBookToGroupSuccess = 66;
    /**音乐小课程分享到群*/
    public static final int NotifyShareMusicCourseToGroupSuccess = 67;
    /**教育版通知点名页面，更改直播名字*/
    public static final int NotifyEduShowReplaceAgcShow = 68;
    /**课程大图的人数的更新信息*/
    public static final int UpdateGroupInfo = 69;

    /**
     * The value 71 follows 69. The code 70 is NotifyTimeoutSend, declared further down.
     */
    public static final int NotifySelectLessonDone = 71;

    public static final int NotifyHxConflict = 72;
    /**
     * 布置作业(完成布置 完成布置跳主页刷新)
     */
    public static final int NotifyAssignTask = 73;
    /**
     * 辅导书列表收藏/取消收藏事件
     */
    public static final int NotifyLecTureBooksChange = 76;

    /**
     * 兑换码兑换成功
     */
    public static final int NotifyExchangeCodeSuccess = 77;
    /**
     * 管理员或主讲变动
     */
    public static final int NotifyManageMainChange = 78;

    /**阅读记录有变*/
    public static final int NotifyReadHistoryChange = 79;

    /**结束录音*/
    public static final int NotifyVocieRecordPause = 80;
    /**
     * The code 81 follows NotifyVocieRecordPause at 80.
     */
    public static final int NotifyVocieRecordResumeDialog = 81;
    /**自定义分享到校内，更新首页刷*/
    public static final int NotifyShareCustomToSchool = 82;
    /**更新生教课刷结束*/
    public static final int NotifyUpdateAgcFinish = 83;
    /**
     * The code 86 is declared before 85, and both fields are final.
     */
    public static final int NotifySelectWordSize = 86;

    public static final int NotifyUpdateMyFlowerChangeInLive = 85;
    /**
     * chosed word changed
     */
    public static final int NotifySelectWordChanged = 87;

    /**
     * Codes 88, 89 and 90 run in order, and 91 was taken earlier by NotifyShareDubbing.
     */
    public static final int NotifyWhiteBoardWriting = 88;

    public static final int NotifyFinishActivity = 89;
    public static final int NotifyShowAssignTask = 90;

    /**
     * The value 92 follows 90, skipping 91, which is already declared above.
     */
    public static final int NotifyPlayVideoBack = 92;

    public static final int NotifyScoreViewVisiable = 93;

    /**
     * The codes from 94 to 101 then continue without gaps.
     */
    public static final int RefreshIntentionList = 94;//更新意向列表
    public static final int TraceOperation = 95;
    /** 跟进完成打勾*/
    public static final int TraceCompleteClick = 96;
    /**
     * Codes 97, 98 and 99 are consecutive. The spacing before the semicolon on some of these lines
     * does not affect the value.
     */
    public static final int NotifyCommonClueRefresh = 97;
    public static final int NotifyRecycleBinClueRefresh = 98;
    public static final int NotifyClueRefreshFromDetail = 99 ;
    public static final int NotifyBackToBookViewInScoreActivity = 100 ;
    public static final int NotifyBuyCourseSuccess = 101;
    /**
     * 编辑资料成功备注
     */
    public static final int NotifyEditRemarkSuccess = 102;
    /**
     * 课程退款成功
     */
    public static final int NotifyCourseRefundSuccess = 103;
    /**
     * 课程转课成功
     */
    public static final int NotifyCourseTransformSuccess = 104;
    /**+课后点评成功*/
    public static final int NotifyAddRemarkSuccess = 105;
    /**
     * The V2 and V3 variants take 190 and 215, far from 105. They are separate codes, so a
     * comparison against NotifyAddRemarkSuccess alone does not match them.
     */
    public static final int NotifyAddRemarkSuccessV2 = 190;
    public static final int NotifyAddRemarkSuccessV3 = 215;
    /**设置缴费提醒，刷新缴费信息*/
    public static final int NotifyChargeModeSettingSuccess = 106;
    /**课后抵扣成功*/
    public static final int NotifyDeductionSuccess = 107;
    /**班级选课刷新*/
    public static final int NotifyClassUserChanged = 108;
    /**处理超课*/
    public static final int NotifyHandleBeyondSuccess = 109;

    /**预约成功*/
    public static final int NotifySignInSuccess = 110;
    /** 推荐好友 */
    public static final int NotifyRecommendAddSuccess = 111;
    /**推荐更新 */
    public static final int NotifyRecommendListUpdate = 112;
    /** 播放历史更新 **/
    public static final int NotifyPlayHistoryListUpdate = 113;
    /** 收藏更新 **/
    public static final int NotifyCollectListUpdate = 114;
    /**
     * 退出播放器，关闭弹窗
     */
    public static final int NotifyPlayerExit = 115;
    /** 作废成功 */
    public static final int NotifyInvalidOrderSuccess = 116;
    /** 模板调整 **/
    public static final int NotifyTemplateChange = 117;
    /** 课程概览刷新 **/
    public static final int NotifyCourseDetailRefresh = 118;
    /**
     * The value 119 continues the run from 106 to 129.
     */
    public static final int NotifyCourseComment = 119;
    /** 直播时间更新 **/
    public static final int NotifyLiveTimeUpdate = 120;
    /** 直播课结束关闭当前讲S **/
    public static final int NotifyOxfordModuleFinish = 121;
    /** 直播课结束离开所有页面，进入首页 **/
    public static final int NotifyOxfordModuleLoop = 122;

    public static final int NotifyPageComplete = 123;

    public static final int NotifyStudyPageBack = 124;
    /** 班级信息分享成功 **/
    public static final int NotifyShareClassSuccess = 125;

    /**
     * Codes 126 and 127 keep the sequence going after 125.
     */
    public static final int NotifyCourseListUpdate = 126;// 课程列表更新

    public static final int NotifyOrganizationListUpdate = 127;// 机构列表更新
    /** AI作业任务更新 */
    public static final int NotifyAITaskUpdate = 128;
    /** 绑定手机号 */
    public static final int NotifyBindPhone = 129;

    /**
     * 无痕浏览完成
     */
    public static final int NOTIFY_WISDOM_ACTIVE_SUCCESS = 132;
    /**
     * Codes 130 and 131 are declared after 132, again out of numeric order.
     */
    public static final int NotifyWechatRedUpdated = 130; // 微信消息红点更新
    public static final int NotifyCourseMallUpdate = 131; // 课程商城红点更新
    /**直播助手-课程列表的刷新*/
    public static final int Notify_H5_Refresh_Class_Schedule = 133;

    /** 刷新数据统计页面 */
    public static final int Notify_H5_Refresh_Data_Page = 134;

    /**
     * The value 136 follows 135, which was taken earlier by NotifyUpdateHasCourseRefresh.
     */
    public static final int NOTIFY_REFRESH_WORKS = 136;

    /** 主页刷新 今日课程Fragment刷新 */
    public static final int NOTIFY_MAIN_PAGE_TODAY_COURSE = 137;

    /** 首页音频和 BGM合成成功 **/
    public static final int NOTIFY_MEGER_AUDIO_AND_BGM_SUCCESS = 138;

    /** 我的模块刷新 **/
    public static final int NotifyMyModelRefresh = 145;

    /** 重新刷新二维码图片 */
    public static final int NotifyCoverUploadRefresh = 146;
    /** 打卡详情刷新 **/
    public static final int NotifyClockInDetailsListRefresh = 147;

    /**
     * Codes 141 to 144 are declared after 145 to 147 and complete the range that starts at 140.
     */
    public static final int NotifyUpdateGroupInfo = 141;
    public static final int NotifyAddOrDelUserInfo = 142;
    public static final int NotifyReturnUserInfo = 143;
    public static final int NotifyReturnGroupInfo = 144;
    /**上课预约列表 刷新*/
    public static final int NotifyRefreshReservationList = 180;

    /**刷新测评模板列表*/
    public static final int NotifyRefreshEvaluateTemplate = 181;

    /**刷新测评模板列表*/
    public static final int NotifyRefreshEvaluateTemplateList = 182;

    /**更新学员查看过来的是哪个门*/
    public static final int NotifyUpdateStuDateToStuSearch = 0x00AE;
    /**手机端修改了考试信息*/
    public static final int NotifyExamineChange = 0x00AF;
    /**兑换成功，通知刷新积分 */
    public static final int NotifyExchangeSuccess = 0x00B0;
    /**绘本刷选阅读，播放下一个视频*/
    public static final int NotifyBookPlayNextVideo = 0x00B1;
    /**手Q词库累计背诵切换组*/
    public static final int NotifyWordNextGroup = 0x00B2;
    /**手机Q语言评测，刷新绘本列表*/
    public static final int NotifyRefreshWorkBook = 169;

    /**语言评测，刷新bookview的词语本和句子本列表*/
    public static final int NotifyRefreshWorkBookXqList = 171;

    /**语言首页布置作业成功刷新*/
    public static final int NotifyRefreshHomePageWorkBook = 172;
    /**语言首页布置竞赛作业成功刷新*/
    public static final int NotifyRefreshHomePageCompetition = 173;
    /**打开作业，刷新首页作业列表*/
    public static final int NotifyRefreshMemorizeWordsList = 170;

    /**录音课听录播，绘本切换要暂停或者播放当前课程audio，老师说话是通知暂停听录播*/
    public static final int NotifyPauseByOtherPlayer = 0x00C1;
    /**班级曲线页面，右上角变换 本班级全部 或者 点名课程 其中一个 收藏页面要刷新*/
    public static final int NotifyCollectionPageRefresh = 155;

    /**
     * These values appear as 161, 163, 162, so the order of declaration does not follow the
     * numbers.
     */
    public static final int NotifyAssignClassesSuccess = 161;
    public static final int NotifyWatchVideoFinish = 163;
    public static final int NotifyUpdateUserInfoSuccess = 162;
    /**单流多学员，选择该学员观看其他学生直播信息时，发送通知给收藏和近期上课页面*/
    public static final int NotifyRecentAndAttendClassPageRefresh = 156;
    /**录播下end点击继续学习，跳回绘本后点击台阶刷新积分通知监听刷新*/
    public static int NotifyScoreUpdated;
    /**学习页面 送的课程信息*/
    public static int NotifyRewardUpdate = 157;
    /**刷新备课页面*/
    public static final int NotifyRefreshCourseSchedule = 158;
    /**绘本刷班级点名切换绘本，老师没有切换，停止课程翻页，点击播放的动画后同步上次翻页按钮，从超出到目录处回来后，页数也要是登陆的最新页数*/
    public static final int NotifyBookViewUpdateLessonId = 154;
    /** 单流绘本切换时，绘本关闭时停止下载app， 当录播超出，切换下一本绘本，等上课完毕网络情况良好再开始下载APP **/
    public static final int NotifyStopDownloadApp = 153;
    /**教育版通知点名页面，更改课程信息名字*/
    public static final int NotifyScheduleCourseChangeCourseName = 148;
    /**教育版通知点名页面，更改课程类型*/
    public static final int NotifyScheduleCourseChangeCourseType = 149;
    /**课表v1，删除教室*/
    public static final int NotifyScheduleDeleteClassroom = 150;
    /**
     * The value 151 fills the slot between 150 and 152.
     */
    public static final int NOTIFY_MAIN_PAGE_SYNC_LEARNING = 151;
    /**精品绘本，目录页和绘本切换*/
    public static final int NotifyPhotoShowShowBookList = 152;

    /**
     * The hexadecimal 0x0015 equals 21, which fills the slot between 20 and 22. This field is not
     * final.
     */
    public static int NotifySelectedList = 0x0015;

    /**
     * The value 70 fills the slot between 69 and 71 in the earlier run.
     */
    public static final int NotifyTimeoutSend = 70;
    /**点击 点名课程收藏 笔记在 点名课程信息中有展示*/
    public static final int NotifySaveCollectionPageRefresh = 160;
    /**
     * The value 168 lies in the range near 0x00A6 and 0x00A7, which equal 166 and 167.
     */
    public static final int NotifyHomeSeriesCourse = 168;

    /*****************************金鼠标用*********************************/
    public static final int NotifyLectureDetailDataByEdit = 0x00CE;// 课程编辑 讲次数据
    /**
     * Codes 184 to 189 are declared in mixed order. The hexadecimal 0x00CE just above equals 206.
     */
    public static final int NotifyClueSearch = 186;// 线索查询 通知线索管理列表 搜索
    public static final int NotifyClueQuickSearch = 187;// 线索查询 通知线索管理列表 快捷搜索
    public static final int NotifySaveIntentionRuleEvent = 185;// 通知保存意向列表规则事件
    public static final int NotifyCreateTraceFinish = 184;// 通知新建跟踪成功
    public static final int NotifyRefreshMyProfile = 188;// 刷新资料
    public static final int NotifyRefreshSelectWord = 189;


    /**
     * 0x00A6 is 166, and 0x00A7 below is 167.
     */
    public static final int NotifyRefreshCourseCardList = 0x00A6;
    /** 点名列表信息*/
    public static final int NotifyRefreshRollCallList = 0x00A7;

    /**
     * 0x00A4 is 164, and the decimal 165 follows it on the next line.
     */
    public static final int NotifyShowedScoreChanged = 0x00A4;
    public static final int NotifyAssignTaskToGroupOrUserSuccess = 165;
    /**教师外教列表*/
    public static final int NotifyRefreshForeignCourseList = 0x00C5;
    /**老师+外教*/
    public static final int NotifyRefreshForeignTeacherList = 0x00C7;
    /**手机修改老师海报，要把老师信息重新登陆刷新*/
    public static final int NotifySaveForeignCourseByLessonChange = 198;


    /**********************级联选模块*********************************/
    public static final int NotifyTokenInvalid = 1001;
    /**
     * The codes 1001 and 5104 lie well outside the range below 220 that every other field here
     * uses.
     */
    public static final int NotifyUserExpired = 5104;

    /************************** 智慧教学客户端刷新点名相关信息 *******************************/
    public static final int NotifyChangeStudent = 179; // 修改学员信息(新增、编辑 )
    /**
     * The value 203 sits just above the descending codes 202, 201 and 200 declared after it.
     */
    public static final int NotifyRefreshRole  = 203; // 角色变化

    /**
     * Codes 202, 201 and 200 are written in descending order.
     */
    public static final int NotifyRefreshTeacherAddClass = 202; // 布置作业成功通知点名刷新
    public static final int NotifyEndClassStatus = 201; // 课程结束状态
    public static final int NotifyRefreshClueStudentInfo = 200; // 学生详情线索刷新

    /**
     * Codes 204 and 205 extend that block upward.
     */
    public static final int NotifyRefreshPhotoShowSetting = 204; // 精品绘本改变学习数据信息
    public static final int NotifyRefreshBatchReservationList = 205; // 批量预约刷新列表

    /************************** 作业中心刷新作业列表 *******************************/
    public static final int NotifyCheckedNewTeacher = 217;
    /**
     * 0x00D0 equals 208 and 0x00CF equals 207, declared in descending order next to 217 above.
     */
    public static final int NotifyRefreshFormalization = 0x00D0;
    public static final int NotifyRefreshHomeModels = 0x00CF;

    /**
     * 0x00D1 and 0x00D2 are 209 and 210.
     */
    public static final int NotifyCommentCenterDone = 0x00D1; // 点评完成
    public static final int NotifyRefreshBcRule = 0x00D2; // 点评完成规则变更

    /**
     * These three hexadecimal codes are 212, 213 and 214.
     */
    public static final int NotifySubmissionCompletedContinueRecordDialog = 0x00D4; // 作品提交完成,显示继续录制按钮弹框
    public static final int NotifySubmissionCompletedContinueRecordResult = 0x00D5; // 作品提交完成,继续录制按钮弹框响应
    public static final int NotifySubmissionCompletedResetRecordingStatus = 0x00D6; // 重置录制状态

    /**
     * 0x00D8 is 216. The 0x00D3 below is 211, which completes the run from 206 to 217 together
     * with the decimal 215 and 217 declared elsewhere.
     */
    public static final int NotifyCloseNewTeacherTip = 0x00D8;
    /*****************************AI**************************************/
    public static final int NotifyAISelfRoomFinish = 0x00D3; // AI自由说老师端结束时，关闭真人视频

    /**学员端退出课程*/
    public static final int NOTIFY_LIVE_LEAVE_OR_OFFLINE = 139;
}
