/*
 * Enumerates the action types of home-page items, where many features exist both as a v2_ prefixed
 * constant (often with a v2_stu_ twin) and as a plain constant. getOriginalType folds these
 * variants into one canonical constant, so code comparing actions can treat a v2 or student button
 * the same as its plain form. isPaidModule and needHideForShelfReviewInst then test only canonical
 * values. Both compare by identity against plain constants and v2_famousLectures alone, so a raw
 * v2_ value should be normalized through getOriginalType before asking either predicate.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * Constants are compared by identity in the switch and predicates below, so renaming or removing
 * one breaks every case that names it. Declaration order sets ordinal() and values() order, and
 * inserting a constant in the middle shifts them for all later constants.
 */
public enum  eMainItemActionType {

    /**
     * Each v2_ constant declared in this enum has its own case in getOriginalType. One added later
     * without a case falls to the default branch and normalizes to itself.
     */
    v2_employeeCount,//员工
    v2_studentCount,//学生
    v2_classesManage,//班级
    v2_courseManage,//课程
    v2_workShow,//机构作品展示
    v2_prize,//活动奖励

    /**
     * v2_followToday, v2_followManage and v2_cluesManage each map to their own plain namesakes,
     * not to one shared follow-up constant.
     */
    v2_followToday,
    v2_followManage,
    v2_cluesManage,//跟进管理

    v2_renewWarning,
    v2_dataStatistics,
    v2_liveNow,
    v2_offline_start_course,
    v2_lecture_remark,
    /**
     * v2_course, v2_course_new and v2_stu_course all normalize to course, so after getOriginalType
     * the difference noted on v2_course_new can no longer be told apart.
     */
    v2_course,  //个人课程 = 班级 + 排课 + 全部课
    v2_course_new,  //个人课程（新版本，不适用于排课） = 班级 + 全部课
    v2_seriesCourses,
    // 共用
    v2_cloud_space,  //云空间
    v2_my_collect,  //我的收藏
    v2_classBook, // 云课本
    v2_school_common_materail, //学校素材2.0 = 公共课素材 + 我的课素材
    v2_readArea, //阅读专区（包含机构内容、封闭内容、海阅世界、读书挑战）注：学生看海阅世界、读书挑战
    v2_publicContent, //公开课
    v2_evaluationCenter, //评测中心
    /**
     * v2_examPaper and v2_stu_examPaper normalize to examPaper. needHideForShelfReviewInst hides
     * examPaper, but it returns false for these raw values.
     */
    v2_examPaper,

    //训练中心
    v2_dubing,
    /**
     * Each training-centre constant from v2_dubing to v2_metronome, and its v2_stu_ twin,
     * normalizes to the same name without the prefix. The exception is v2_AiRoom_new, which maps
     * to AiRoom.
     */
    v2_listenMusic,
    v2_realDialogue,
    v2_AiRoom_new,
    v2_dictation,
    v2_contour,
    v2_palette,
    v2_metronome,

    //教育管理
    v2_classes,

    //学生首页
    v2_stu_homework, //最新任务
    /**
     * Normalizes to clockInActivity, while v2_clockInActivity_new further down normalizes to
     * clockInActivity_new, so the two check-in entries stay distinct.
     */
    v2_stu_clockInActivity, //打卡活动（默认：一起用功），与老版本相同，保持v2_stu_
    v2_stu_readArea, //阅读专区
    v2_stu_classBook,
    /**
     * v2_levelTest has no v2_stu_ twin and maps to levelTest.
     */
    v2_levelTest, //水平测试
    v2_stu_examPaper, //模考专区
    v2_stu_publicContent, //公开课
    v2_stu_evaluationCenter, //评测中心
    v2_stu_dubing,
    v2_stu_listenMusic,
    v2_stu_realDialogue,
    v2_stu_AiRoom_new,
    v2_stu_dictation,
    v2_stu_contour,
    v2_stu_palette,
    v2_stu_metronome,
    /**
     * Joins v2_course and v2_course_new under course.
     */
    v2_stu_course, //个人课程 = 班级 + 排课 +全部课
    v2_createWork,

    // 分馆名称
    v2_HaiMaKnight,//海梦骑士
    /**
     * Like v2_HaiMaKnight above, the branch constants down to v2_championBook map one-to-one to
     * plain namesakes. Only the plain ones are tested by isPaidModule, so v2_bigCat, for example,
     * counts as paid only after normalization to bigCat.
     */
    v2_oxfordInterestingReadingCourse,//牛津阅读
    v2_bigCat,//大猫英文
    v2_NGBook,//国家地理 STEAM
    v2_amuseLearn,//寓教于乐
    v2_aiReadTogether,//AI练读外教课
    v2_Cambridge_PET,//剑桥PET小升初
    v2_Cambridge_KET,//剑桥KET
    v2_RAZ,//iRAZ点读环绕音课程
    v2_hulalaBook, // 呼啦啦等均读本
    v2_attainment,// 兴趣赢在起跑线
    v2_championBook, //夺冠赢在起跑点

    v2_school_common_course, //学校公共课程2.0 = 线上课程 + 线下课程 + 排课 + 全部课程
    v2_schoolCourseware, //公共课素材+我的课素材+富媒体课件
    v2_syncTeachMaterial, //伴教书包 = 智能书包+导学神器
    v2_greatPicture, // 海阅大图
    v2_loveWithWord, // 爱上文字
    v2_LoveWordSyncClassroom2C, //爱上文字sync课堂

    /**
     * v2_haiMaCourse normalizes to haiMaCourse, which isPaidModule counts as paid.
     * v2_Mathematical, v2_English, v2_Mentalarithmetic and v2_Chinese map to their own plain
     * names, which it does not count.
     */
    v2_haiMaCourse, // 海猫
    v2_Mathematical, // 数学
    v2_English, // 英语
    v2_Mentalarithmetic, // 珠心算
    v2_Chinese, // 语文
    v2_allContent,
    /**
     * The six v2_action constants map to plain action constants with the same suffix. The plain
     * action group also holds names such as actionSellingSkills that have no v2_ form.
     */
    v2_actionCommunityMarking, // 社群营销新模式
    v2_actionMarketingSkills, // 精准营销专业营销技巧
    v2_actionStressAndNegative, // 压力解读和正向转化
    v2_actionCommunicationTechniques, // 沟通技巧与技能训练
    v2_actionTargetManagement, // 目标管理与团队执行
    v2_actionThinkingManagement, // 创造性思考与冲突管理
    v2_LoveWordSyncClassexercises2C, //爱上文字sync课后
    v2_ArtKnowledge, //美育常识
    v2_CalligraphyAppreciation, //经典书法欣赏
    v2_CompanionTraining, //经典书法陪练
    v2_SynchronousWord, //经典临贴
    v2_member_my_work,// 成员公共作品
    v2_member_prize,
    v2_HardPenCalligraphy, //硬笔书法
    v2_SoftPenCalligraphy, //软笔书法
    v2_ChineseAndEnglishScripts, //中英文剧本
    v2_DramaAppreciation,
    v2_DramaGradingTextbooks,//戏剧分级教材
    v2_AestheticEduClassroom,//美育课堂

    v2_wrongQuestion,//错题集
    v2_stu_wrongQuestion,//学生端错题集
    v2_memorizeWords,//背单词
    v2_stu_memorizeWords,//学生端背单词
    /**
     * v2_memorizeWords, v2_stu_memorizeWords and this one all normalize to memorizeWords.
     */
    v2_stu_memorizeWords_big,//学生端 大按钮背单词
    v2_quick_review,
    v2_classroom_tasks,
    // 孩子间
    v2_courseOrder, // 课程预约
    /**
     * There is no v2_my_course, so this student value normalizes to my_course. The same pattern
     * holds for v2_stu_class_record and v2_stu_leave_record.
     */
    v2_stu_my_course, // 我的课程（孩子端）
    v2_stu_class_record, // 上课记录（孩子端）
    v2_stu_leave_record, // 请假记录（孩子端）
    /**
     * v2_courseOrder and v2_courseReserve normalize to different constants, courseOrder and
     * courseReserve, and are not merged.
     */
    v2_courseReserve, //课程预约
    v2_stu_courseReserve, //学生端课程预约
    v2_dramaDubbing,
    v2_stu_dramaDubbing,
    v2_memorizeLines,
    v2_stu_memorizeLines,
    /**
     * Has no plain counterpart, so getOriginalType returns it unchanged. isPaidModule names it
     * directly, which makes it the only v2_ value that isPaidModule reports as paid.
     */
    v2_famousLectures, //   e听名师

    v2_stu_comment_center, // 学生评价中心

    /**
     * Like v2_stu_comment_center above, it normalizes to itself; no plain Cshr constant exists.
     */
    v2_Cshr, // 国际音乐考级

    // AI学琴
    v2_stu_ai_piano_room, // 学生AI琴行
    /**
     * Canonical form for both piano-room values: the student variant normalizes to this v2_
     * constant, not to a plain name. The drum pair below follows the same pattern.
     */
    v2_ai_piano_room,    // 教师管理AI琴行

    // AI架子鼓
    v2_stu_ai_drum_room, // 学生AI架子鼓
    v2_ai_drum_room,    // 教师管理AI架子鼓

    /**
     * Plain constants from here on are the values getOriginalType returns for most v2_ inputs. Any
     * constant without the v2_ prefix normalizes to itself.
     */
    classes,
    course,
    teachOrLearn,
    homework,
    clockInActivity,

    listenMusic,
    contour,
    palette,
    LoveWordSyncClassroom2C,
    metronome,

    messageCenter,
    instMoment,

    enrollStudent,
    activityManage,
    prize,
    workShow,  //机构作品展示
    /**
     * Although declared among plain constants, it carries the v2_ prefix and normalizes to
     * workShow, together with v2_workShow.
     */
    v2_stu_workShow_new,    // 新的（学生端）机构作品展示
    mall,

    userManage,//个人管理

    //教师和销售,中间按钮
    settingMiddleBtn,

    //销售首页按钮
    employeeCount,
    studentCount,
    /**
     * Deprecated and absent from the switch, so getOriginalType returns statistics unchanged.
     */
    @Deprecated
    statistics,
    educationalCentre,//教育中心
    marketCentre,//营销中心
    dataStatistics,//数据统计

    //家长端首页按钮
    personalized,
    regulation,
    recommendRead,

    //学习中心(个人中心)
    extracurricular,//课外学习
    courseDetails,
    creativeSpace,
    parent,

    //跟进
    renewWarning,
    cluesManage,
    followToday,
    followManage,

    //训练中心
    dubing,
    realDialogue,
    AiRoom,

    //云课本
    examPaper,
    RAZ,//I RAZ 点读环绕音课程
    NGBook,
    aiReadTogether,
    Cambridge_PET,
    Cambridge_KET,


    classBook,
    readArea,
    publicContent,
    syncTeachMaterial,
    allContent,
    dictation,

    //分馆名称
    championBook, //夺冠赢在起跑点
    hulalaBook, //呼啦啦等均读本

    //课程
    createWork,
    creationCourseware,
    school_common_course, //线上课程 + 线下课程 + 排课 + 全部课程
    school_common_materail, //我的课素材 + 公共课素材
    schoolCourseware,

    levelTest,     //水平测试(水平测试 + 公共课程 + 他的作业 + 他的作品)
    haiMaCourse,
    Chinese,
    Mathematical,
    English,
    Mentalarithmetic,

    seriesCourses,

    amuseLearn,//寓教于乐
    /**
     * enAmuseLearn and chAmuseLearn have no v2_ variants and no case in getOriginalType, yet
     * isPaidModule counts both as paid, alongside amuseLearn.
     */
    enAmuseLearn,//English Learn
    chAmuseLearn,//汉语

    bigCat,
    HaiMaKnight,

    evaluationCenter,//评测中心
    loveWithWord,//爱上文字
    attainment,//兴趣赢在起跑线
    greatPicture,//海阅大图
    backgroundMakeCourse,
    teacherShareContent,

    //老师老家素材
    mineCommonCourse,
    mineCommonMaterail,

    //管理后台
    //头部标题
    areaTitle,

    //左方菜单
    classesManage,
    courseManage,
    readAreaManage,
    systemSetting,
    school_schedule,  //机构排课（线上课程的排课 + 智能课程的排课）
    arrange_course,   //排课（智能课程的排课）
    course_progress,  //上课进度（带上线按钮）
    schedule, // 学生上课表
    lecture_remark,
    member_period,
    oxfordInterestingReadingCourse,
    actionFamousTeacherCourses, //名师课程
    actionSellingSkills, //销售心法
    actionSalesStrategy, //销售策略及方法
    actionTelemarketingSkills, //电销技巧
    actionThinkingManagement, //创造性思维-冲突及管理
    actionTargetManagement, //目标管理与团队处理
    actionCommunicationTechniques, //沟通技巧与能量提升
    actionStressAndNegative, //压力解读与正能量转化
    actionCommunityMarking, //社区营销新模式
    actionMarketingSkills, //精准营销及营销技巧
    actionAISparring, //AI陪练


    organizationStructure, //机构架构

    dim,
    mySchedule,
    curriculum,
    sheduleClassesImmediately,

    liveNow,
    publishTask,
    publishedTasks,
    projects,
    taskCompletion,
    taskComments,

    liveClass,
    offlineCourses,

    ossModule,
    notice,

    leaveOverLiveTime,

    mineCourses,
    task_example,
    task_statistics,
    task_ranking,
    create_task,
    my_course,
    previous_classes,
    add_clues,
    live_class_scheduling,
    offline_course_scheduling,
    smart_Classroom_scheduling,
    leave_record, // 请假记录 （包含教育管理、家长端）
    createCourse,
    school_notice,
    class_Notice,
    add_user_collection,

    offline_start_course,
    cloud_space,
    my_collect,

    course_report,//课程评价
    exam_history,
    read_bookmarks,
    my_friends,
    collect_content,

    mainSetting,
    learn_situaction,
    my_work,
    experience_role,


    LoveWordSyncClassexercises2C, //爱上文字sync课后
    actionCourseShop, //团队课程商城
    actionMiniGM, //迷你商城
    ArtKnowledge, //美育常识
    CalligraphyAppreciation, //经典书法欣赏
    CompanionTraining, //经典书法陪练
    SynchronousWord, //经典临贴
    member_my_work,// 成员公共作品
    member_prize,
    HardPenCalligraphy, //硬笔书法
    SoftPenCalligraphy, //软笔书法
    ChineseAndEnglishScripts, //中英文剧本
    DramaAppreciation,
    DramaGradingTextbooks,//戏剧分级教材
    AestheticEduClassroom,//美育课堂
    AddMembers,//机构添员工

    online_course_modules, //线上课程模块
    offline_course_modules, //线下课程模块
    ApplicationForAccession, //申请加入机构
    growth_Footprint, //成长足迹
    /**
     * These v2_ constants sit among plain names but still normalize: v2_assignTask to assignTask,
     * v2_checkTask to checkTask, v2_clockInActivity_new to clockInActivity_new, v2_mySchedule to
     * mySchedule, v2_member_period to member_period and v2_course_progress to course_progress.
     */
    v2_assignTask, //布置任务（i玩家榜单中，不同课程使用不同的布置任务）
    v2_checkTask, //检查作业（i玩家榜单中，不同课程使用不同的布置任务）
    v2_clockInActivity_new, //打卡活动,老师、机构端（新版本）
    v2_mySchedule, //我的排课（老师、机构、1v1销售、1v1老师）
    v2_member_period,
    v2_course_progress, // 上课进度2.0
    /**
     * Normalizes to classRollCall on the next line. That plain constant has no case of its own, so
     * it reaches the default branch and returns itself.
     */
    v2_classRollCall, //点名
    classRollCall, // 点名

    //v3 EMainActionType 转化 eMainItemActionType
    eMainActionType_activityEvents, //活动动态
    inst_setting,
    all_class_scheduling, //全部排课
    template_library,  //模板库
    assign_classroom_tasks, //布置课堂作业
    assign_clock_tasks, //布置打卡任务
    assign_template,  //新建模板

    quick_review,
    completion_rate, //完成率
    assignTask, //布置任务（i玩家榜单中，不同课程使用不同的布置任务）
    checkTask, //检查作业（i玩家榜单中，不同课程使用不同的布置任务）
    clockInActivity_new, //打卡活动,老师、机构端（新版本）
    wrongQuestion,
    memorizeWords,
    classroom_tasks,
    courseOrder, // 课程预约
    class_record,
    courseReserve, //课程预约
    forwardIntroduce, //转发介绍语
    dramaDubbing,
    memorizeLines,
    /**
     * The lone semicolon closes the constant list; new constants go above it, before the static
     * methods.
     */
    ;
    /**
     * Maps a v2_ or student variant to the single constant used for comparisons by falling through
     * stacked case labels to one return. Null yields null, and anything unlisted yields itself.
     * Applying it twice gives the same result as applying it once, because every returned constant
     * either has its own case returning itself or reaches default. Example: v2_stu_dubing falls
     * through with v2_dubing and dubing to return dubing, and dubing then maps to dubing again.
     */
    public static eMainItemActionType getOriginalType(eMainItemActionType type) {
        // This guard is required because a switch on a null enum throws NullPointerException, so
        // null must be returned before the switch.
        if(null == type) return null;

        switch (type) {
            // 员工
            case v2_employeeCount:
            case employeeCount:
                return employeeCount;

            // 学生
            case v2_studentCount:
            case studentCount:
                return studentCount;

            // 班级
            case v2_classesManage:
            case classesManage:
                return classesManage;

            // 课程
            case v2_courseManage:
            case courseManage:
                return courseManage;

            // 机构作品展示
            case v2_workShow:
            // Three labels share this return, so the student showcase value and v2_workShow are
            // indistinguishable once normalized.
            case v2_stu_workShow_new:
            case workShow:
                return workShow;

            // 活动奖励
            case v2_prize:
            case prize:
                return prize;

            // 跟进
            case v2_followToday:
            case followToday:
                return followToday;
            case v2_followManage:
            case followManage:
                return followManage;
            case v2_cluesManage:
            case cluesManage:
                return cluesManage;

            // 续费预警
            case v2_renewWarning:
            case renewWarning:
                return renewWarning;

            // 数据统计
            case v2_dataStatistics:
            case dataStatistics:
                return dataStatistics;

            // 直播现场
            case v2_liveNow:
            case liveNow:
                return liveNow;

            // 线下开课
            case v2_offline_start_course:
            case offline_start_course:
                return offline_start_course;

            // 上课点评
            case v2_lecture_remark:
            case lecture_remark:
                return lecture_remark;

            // 个人课程
            case v2_course:
            case v2_stu_course: // 学生端“个人课程”（v2和v1功能相同）
            case course:
            case v2_course_new:  //个人课程（新版本，不适用于排课） = 班级 + 全部课
                return course;

            // 系列课程
            case v2_seriesCourses:
            case seriesCourses:
                return seriesCourses;

            // 课后作业
            case homework:
            // Only the student variant joins here; there is no v2_homework constant.
            case v2_stu_homework: // 学生端“课后作业”（v2和v1功能相同）
                return homework;

            // 云空间
            case v2_cloud_space:
            case cloud_space:
                return cloud_space;

            // 我的收藏
            case v2_my_collect:
            case my_collect:
                return my_collect;

            // 云课本
            case v2_classBook:
            case v2_stu_classBook: // 学生端“云课本”
            case classBook:
                return classBook;

            // 教育-学校素材 / 2C-课程素材
            case v2_school_common_materail:
            case school_common_materail:
                return school_common_materail;
            //阅读专区
            case v2_readArea:
            case v2_stu_readArea: // 学生端“阅读专区”
            case readArea:
                return readArea;

            //封闭内容
            case v2_publicContent:
            case v2_stu_publicContent: // 学生端“封闭内容”
            case publicContent:
                return publicContent;

            //评测中心
            case v2_evaluationCenter:
            case v2_stu_evaluationCenter: // 学生端“评测中心”
            case evaluationCenter:
                return evaluationCenter;

            //模考专区 V2_examPaper
            case v2_examPaper:
            case v2_stu_examPaper: // 学生端“模考专区”
            case examPaper:
                return examPaper;

            //训练中心
            case v2_dubing:
            case v2_stu_dubing: // 学生端“配音秀”
            case dubing:
                return dubing;
            case v2_listenMusic:
            case v2_stu_listenMusic: // 学生端“听音练歌”
            case listenMusic:
                return listenMusic;
            case v2_realDialogue:
            case v2_stu_realDialogue: // 学生端“真实对话”
            case realDialogue:
                return realDialogue;
            case v2_AiRoom_new:
            case v2_stu_AiRoom_new: // 学生端“Ai教室（新）”
            case AiRoom:
                return AiRoom;
            case v2_dictation:
            case v2_stu_dictation: // 学生端“听音写字”
            case dictation:
                return dictation;
            case v2_contour:
            case v2_stu_contour: // 学生端“描红”
            case contour:
                return contour;
            case v2_palette:
            case v2_stu_palette: // 学生端“画板”
            case palette:
                return palette;
            case v2_metronome:
            case v2_stu_metronome: // 学生端“节奏训练”
            case metronome:
                return metronome;

            // 班级管理
            case v2_classes:
            case classes:
                return classes;

            // 水平测试
            case v2_levelTest:
            case levelTest:
                return levelTest;

                // 创作空间
            case v2_createWork:
            case createWork:
                return createWork;

            // 海猫骑士分馆
            case v2_HaiMaKnight:
            case HaiMaKnight:
                return HaiMaKnight;

            // 牛津阅读
            case v2_oxfordInterestingReadingCourse:
            case oxfordInterestingReadingCourse:
                return oxfordInterestingReadingCourse;

            // 大猫英文
            case v2_bigCat:
            case bigCat:
                return bigCat;

            // 国家地理
            case v2_NGBook:
            case NGBook:
                return NGBook;
                
            // 寓教于乐
            case v2_amuseLearn:
            case amuseLearn: 
                return amuseLearn;

            // AI练读外教课
            case v2_aiReadTogether:
            case aiReadTogether:
                return aiReadTogether;

            // 剑桥PET
            case v2_Cambridge_PET:
            case Cambridge_PET:
                return Cambridge_PET;

            // 剑桥KET
            case v2_Cambridge_KET:
            case Cambridge_KET:
                return Cambridge_KET;

            // iRAZ点读环绕音课程
            case v2_RAZ:
            case RAZ:
                return RAZ;

            // 呼啦啦等均读本
            case v2_hulalaBook:
            case hulalaBook:
                return hulalaBook;

            // 兴趣赢在起跑线
            case v2_attainment:
            case attainment:
                return attainment;

            // 夺冠赢在起跑点
            case v2_championBook:
            case championBook:
                return championBook;

            // 学校公共课程
            case v2_school_common_course:
            case school_common_course:
                return school_common_course;

            // 学校课件
            case v2_schoolCourseware:
            case schoolCourseware:
                return schoolCourseware;

            // 伴教书包
            case v2_syncTeachMaterial:
            case syncTeachMaterial:
                return syncTeachMaterial;

            // 爱上文字
            case v2_loveWithWord:
            case loveWithWord:
                return loveWithWord;

            // 爱上文字sync课堂
            case v2_LoveWordSyncClassroom2C:
            case LoveWordSyncClassroom2C:
                return LoveWordSyncClassroom2C;
                
            // 英语夏令营
            case v2_haiMaCourse:
            case haiMaCourse:
                return haiMaCourse;

                // 数学分馆
            case v2_Mathematical:
            case Mathematical:
                return Mathematical;

                // 英语分馆
            case v2_English:
            case English:
                return English;

                // 珠心算
            case v2_Mentalarithmetic:
            case Mentalarithmetic:
                return Mentalarithmetic;

                // 语文分馆
            case v2_Chinese:
            case Chinese:
                return Chinese;

                // 全部内容
            case v2_allContent:
            case allContent:
                return allContent;

                // 海阅大图
            case v2_greatPicture:
            case greatPicture:
                return greatPicture;

                // action课程
                // 社区营销新模式
            case v2_actionCommunityMarking:
            case actionCommunityMarking:
                return actionCommunityMarking;

                // 精准营销及营销技巧
            case v2_actionMarketingSkills:
            case actionMarketingSkills:
                return actionMarketingSkills;

                // 压力解读与正能量转化
            case v2_actionStressAndNegative:
            case actionStressAndNegative:
                return actionStressAndNegative;

                // 沟通技巧与能量提升
            case v2_actionCommunicationTechniques:
            case actionCommunicationTechniques:
                return actionCommunicationTechniques;

                // 目标管理与团队处理
            case v2_actionTargetManagement:
            case actionTargetManagement:
                return actionTargetManagement;


                // 创造性思考与冲突管理
            case v2_actionThinkingManagement:
            case actionThinkingManagement:
                return actionThinkingManagement;
                
                // 爱上文字sync课后
            case v2_LoveWordSyncClassexercises2C:
            case LoveWordSyncClassexercises2C:
                return LoveWordSyncClassexercises2C;

                // 美育常识
            case v2_ArtKnowledge:
            case ArtKnowledge:
                return ArtKnowledge;

                // 经典书法欣赏
            case v2_CalligraphyAppreciation:
            case CalligraphyAppreciation:
                return CalligraphyAppreciation;
                // 经典书法陪练
            case v2_CompanionTraining:
            case CompanionTraining:
                return CompanionTraining;
                // 经典临贴
            case v2_SynchronousWord:
            case SynchronousWord:
                return SynchronousWord;

                // 员工作品 / 成员公共作品
            case v2_member_my_work:
            case member_my_work:
                return member_my_work;

                // 员工荣誉 / 成员公共奖励
            case v2_member_prize:
            case member_prize:
                return member_prize;

                // 硬笔书法
            case v2_HardPenCalligraphy:
            case HardPenCalligraphy:
                return HardPenCalligraphy;

                // 软笔书法
            case v2_SoftPenCalligraphy:
            case SoftPenCalligraphy:
                return SoftPenCalligraphy;

                // 中英文剧本
            case v2_ChineseAndEnglishScripts:
            case ChineseAndEnglishScripts:
                return ChineseAndEnglishScripts;

                //戏剧欣赏
            case v2_DramaAppreciation:
            case DramaAppreciation:
                return DramaAppreciation;

                //戏剧分级教材
            case v2_DramaGradingTextbooks:
            case DramaGradingTextbooks:
                return DramaGradingTextbooks;

                // 打卡活动（学生端）
            case v2_stu_clockInActivity: // 学生端“一起用功”
            case clockInActivity:
                return clockInActivity;

                // 打卡活动（老师、机构、1v1销售、1v1老师）
            case v2_clockInActivity_new:
            case clockInActivity_new:
                return clockInActivity_new;

            case AestheticEduClassroom:
            case v2_AestheticEduClassroom: 
                return AestheticEduClassroom;

            case mySchedule:
            case v2_mySchedule:
                return mySchedule;

            case member_period:
            case v2_member_period: //课时
            	return member_period;
            	
            case course_progress:
            case v2_course_progress: // 上课进度2.0
                return course_progress;


            // 点名
            case v2_classRollCall:
                return classRollCall;

            case assignTask:
            case v2_assignTask: // 布置任务（i玩家）
                return assignTask;

            case checkTask:
            case v2_checkTask: // 检查作业（i玩家）
                return checkTask;

            // 错题集
            case v2_wrongQuestion:

            // The blank lines and the deeper indent of the next label do not break the
            // fall-through, so all three labels reach the same return of wrongQuestion.
            case v2_stu_wrongQuestion: // 学生端错题集

                case wrongQuestion:
                    return wrongQuestion;

            // 学生端背单词
            case v2_memorizeWords:
            case v2_stu_memorizeWords: // 学生端背单词
            case v2_stu_memorizeWords_big: // 学生端背单词 大按钮
            case memorizeWords:
                return memorizeWords;

            case v2_quick_review:
            case quick_review:
                return quick_review;

            case v2_classroom_tasks:
            case classroom_tasks:
                return classroom_tasks;

            case v2_courseOrder:
            case courseOrder:
                return courseOrder;

            case v2_stu_my_course:
            case my_course:
                return my_course;

            case v2_stu_class_record:
            case class_record:
                return class_record;

            case v2_stu_leave_record:
            case leave_record:
                return leave_record;

            case v2_courseReserve:
            case v2_stu_courseReserve: // 学生端课程预约
            case courseReserve:
                return courseReserve;

            case v2_dramaDubbing:
            case v2_stu_dramaDubbing:
            case dramaDubbing:
                return dramaDubbing;
            case v2_memorizeLines:
            case v2_stu_memorizeLines:
            case memorizeLines:
                return memorizeLines;

            // Returns the same constant the default branch would give, as do the next two cases.
            case v2_famousLectures: // e听名师
                return eMainItemActionType.v2_famousLectures;

            case v2_stu_comment_center: // 学生评价中心
                return eMainItemActionType.v2_stu_comment_center;

            case v2_Cshr: // 国际音乐考级
                return eMainItemActionType.v2_Cshr;
            // AI学琴
            case v2_stu_ai_piano_room: // 学生端AI琴行
            // Both piano labels return v2_ai_piano_room, so the student-side value loses its
            // student distinction after normalization.
            case v2_ai_piano_room:

                return eMainItemActionType.v2_ai_piano_room;

            // AI架子鼓
            case v2_stu_ai_drum_room: // 学生端AI架子鼓
            case v2_ai_drum_room:

                return eMainItemActionType.v2_ai_drum_room;

            // Reached by every constant without a case, such as statistics or
            // eMainActionType_activityEvents, and returns the input unchanged.
            default:
                return type;
        }
    }

    /**
     * Reports whether a constant belongs to a fixed paid set by identity comparison, and null
     * yields false. Only plain constants plus v2_famousLectures are listed, so a raw v2_ value
     * must go through getOriginalType first. For example, isPaidModule(v2_NGBook) is false, while
     * isPaidModule(getOriginalType(v2_NGBook)) tests NGBook and is true.
     */
    public static boolean isPaidModule(eMainItemActionType itemType) {
        if (itemType == null) return false;

        return itemType == eMainItemActionType.NGBook //国家地理课程
                || itemType == eMainItemActionType.bigCat //我们说英语
                || itemType == eMainItemActionType.amuseLearn  //(寓教于乐)-> 龙楼乐
                || itemType == eMainItemActionType.enAmuseLearn  //(English Learn)
                || itemType == eMainItemActionType.chAmuseLearn  //汉语
                || itemType == eMainItemActionType.haiMaCourse //我们说语文、数、英
                || itemType == eMainItemActionType.HaiMaKnight // 海猫骑士分馆
                || itemType == eMainItemActionType.loveWithWord //爱上文字
                || itemType == eMainItemActionType.oxfordInterestingReadingCourse //牛津阅读
                || itemType == eMainItemActionType.seriesCourses // 系列课程
                || itemType == eMainItemActionType.aiReadTogether // AI练读外教课
                || itemType == eMainItemActionType.Cambridge_PET // Cambridge_PET
                || itemType == eMainItemActionType.Cambridge_KET // Cambridge_KET
                || itemType == eMainItemActionType.v2_famousLectures; // e听名师
    }

    /**
     * True for any paid module plus publicContent and examPaper. Null gives false because
     * isPaidModule returns false and neither comparison matches. Like isPaidModule, it expects
     * normalized input: v2_stu_publicContent gives false until it is mapped to publicContent.
     */
    public static boolean needHideForShelfReviewInst(eMainItemActionType itemType) {
        return isPaidModule(itemType)
                || itemType == eMainItemActionType.publicContent // 封闭内容
                || itemType == eMainItemActionType.examPaper; // 模考专区
    }
}
