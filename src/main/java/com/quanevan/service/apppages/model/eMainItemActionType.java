package com.quanevan.service.apppages.model;

public enum eMainItemActionType {
    v2_employeeCount,
    v2_studentCount,
    v2_classesManage,
    v2_courseManage,
    v2_workShow,
    v2_prize,
    v2_followToday,
    v2_followManage,
    v2_cluesManage,
    v2_renewWarning,
    v2_dataStatistics,
    v2_liveNow,
    v2_offline_start_course,
    v2_lecture_remark,
    v2_course,
    v2_course_new,
    v2_seriesCourses,
    v2_cloud_space,
    v2_my_collect,
    v2_classBook,
    v2_school_common_materail,
    v2_readArea,
    v2_publicContent,
    v2_evaluationCenter,
    v2_examPaper,
    v2_dubing,
    v2_listenMusic,
    v2_realDialogue,
    v2_AiRoom_new,
    v2_dictation,
    v2_contour,
    v2_palette,
    v2_metronome,
    v2_classes,
    v2_stu_homework,
    v2_stu_clockInActivity,
    v2_stu_readArea,
    v2_stu_classBook,
    v2_levelTest,
    v2_stu_examPaper,
    v2_stu_publicContent,
    v2_stu_evaluationCenter,
    v2_stu_dubing,
    v2_stu_listenMusic,
    v2_stu_realDialogue,
    v2_stu_AiRoom_new,
    v2_stu_dictation,
    v2_stu_contour,
    v2_stu_palette,
    v2_stu_metronome,
    v2_stu_course,
    v2_createWork,
    v2_HaiMaKnight,
    v2_oxfordInterestingReadingCourse,
    v2_bigCat,
    v2_NGBook,
    v2_amuseLearn,
    v2_aiReadTogether,
    v2_Cambridge_PET,
    v2_Cambridge_KET,
    v2_RAZ,
    v2_hulalaBook,
    v2_attainment,
    v2_championBook,
    v2_school_common_course,
    v2_schoolCourseware,
    v2_syncTeachMaterial,
    v2_greatPicture,
    v2_loveWithWord,
    v2_LoveWordSyncClassroom2C,
    v2_haiMaCourse,
    v2_Mathematical,
    v2_English,
    v2_Mentalarithmetic,
    v2_Chinese,
    v2_allContent,
    v2_actionCommunityMarking,
    v2_actionMarketingSkills,
    v2_actionStressAndNegative,
    v2_actionCommunicationTechniques,
    v2_actionTargetManagement,
    v2_actionThinkingManagement,
    v2_LoveWordSyncClassexercises2C,
    v2_ArtKnowledge,
    v2_CalligraphyAppreciation,
    v2_CompanionTraining,
    v2_SynchronousWord,
    v2_member_my_work,
    v2_member_prize,
    v2_HardPenCalligraphy,
    v2_SoftPenCalligraphy,
    v2_ChineseAndEnglishScripts,
    v2_DramaAppreciation,
    v2_DramaGradingTextbooks,
    v2_AestheticEduClassroom,
    v2_wrongQuestion,
    v2_stu_wrongQuestion,
    v2_memorizeWords,
    v2_stu_memorizeWords,
    v2_stu_memorizeWords_big,
    v2_quick_review,
    v2_classroom_tasks,
    v2_courseOrder,
    v2_stu_my_course,
    v2_stu_class_record,
    v2_stu_leave_record,
    v2_courseReserve,
    v2_stu_courseReserve,
    v2_dramaDubbing,
    v2_stu_dramaDubbing,
    v2_memorizeLines,
    v2_stu_memorizeLines,
    v2_famousLectures,
    v2_stu_comment_center,
    v2_Cshr,
    v2_stu_ai_piano_room,
    v2_ai_piano_room,
    v2_stu_ai_drum_room,
    v2_ai_drum_room,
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
    workShow,
    v2_stu_workShow_new,
    mall,
    userManage,
    settingMiddleBtn,
    employeeCount,
    studentCount,
    statistics,
    educationalCentre,
    marketCentre,
    dataStatistics,
    personalized,
    regulation,
    recommendRead,
    extracurricular,
    courseDetails,
    creativeSpace,
    parent,
    renewWarning,
    cluesManage,
    followToday,
    followManage,
    dubing,
    realDialogue,
    AiRoom,
    examPaper,
    RAZ,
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
    championBook,
    hulalaBook,
    createWork,
    creationCourseware,
    school_common_course,
    school_common_materail,
    schoolCourseware,
    levelTest,
    haiMaCourse,
    Chinese,
    Mathematical,
    English,
    Mentalarithmetic,
    seriesCourses,
    amuseLearn,
    enAmuseLearn,
    chAmuseLearn,
    bigCat,
    HaiMaKnight,
    evaluationCenter,
    loveWithWord,
    attainment,
    greatPicture,
    backgroundMakeCourse,
    teacherShareContent,
    mineCommonCourse,
    mineCommonMaterail,
    areaTitle,
    classesManage,
    courseManage,
    readAreaManage,
    systemSetting,
    school_schedule,
    arrange_course,
    course_progress,
    schedule,
    lecture_remark,
    member_period,
    oxfordInterestingReadingCourse,
    actionFamousTeacherCourses,
    actionSellingSkills,
    actionSalesStrategy,
    actionTelemarketingSkills,
    actionThinkingManagement,
    actionTargetManagement,
    actionCommunicationTechniques,
    actionStressAndNegative,
    actionCommunityMarking,
    actionMarketingSkills,
    actionAISparring,
    organizationStructure,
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
    leave_record,
    createCourse,
    school_notice,
    class_Notice,
    add_user_collection,
    offline_start_course,
    cloud_space,
    my_collect,
    course_report,
    exam_history,
    read_bookmarks,
    my_friends,
    collect_content,
    mainSetting,
    learn_situaction,
    my_work,
    experience_role,
    LoveWordSyncClassexercises2C,
    actionCourseShop,
    actionMiniGM,
    ArtKnowledge,
    CalligraphyAppreciation,
    CompanionTraining,
    SynchronousWord,
    member_my_work,
    member_prize,
    HardPenCalligraphy,
    SoftPenCalligraphy,
    ChineseAndEnglishScripts,
    DramaAppreciation,
    DramaGradingTextbooks,
    AestheticEduClassroom,
    AddMembers,
    online_course_modules,
    offline_course_modules,
    ApplicationForAccession,
    growth_Footprint,
    v2_assignTask,
    v2_checkTask,
    v2_clockInActivity_new,
    v2_mySchedule,
    v2_member_period,
    v2_course_progress,
    v2_classRollCall,
    classRollCall,
    eMainActionType_activityEvents,
    inst_setting,
    all_class_scheduling,
    template_library,
    assign_classroom_tasks,
    assign_clock_tasks,
    assign_template,
    quick_review,
    completion_rate,
    assignTask,
    checkTask,
    clockInActivity_new,
    wrongQuestion,
    memorizeWords,
    classroom_tasks,
    courseOrder,
    class_record,
    courseReserve,
    forwardIntroduce,
    dramaDubbing,
    memorizeLines;


    /**
     * Folds a v2_ or v2_stu_ variant onto the constant that stands for the same feature, for
     * example v2_stu_dubing and v2_dubing to dubing. Null in gives null out. Java rejects a
     * constant used as a case label twice, so each constant can sit in only one group.
     */
    public static eMainItemActionType getOriginalType(eMainItemActionType type) {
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
            // The student-side v2_stu_workShow_new shares the result of the older workShow.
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
            // The student entry joins the teacher one, so both map to course.
            case v2_stu_course: // 学生端“个人课程”（v2和v1功能相同）
            case course:
            // The newer personal-course entry, which leaves out scheduling, still folds to the
            // same course as the full one.
            case v2_course_new:  //个人课程（新版本，不适用于排课） = 班级 + 全部课
                return course;

            // 系列课程
            case v2_seriesCourses:
            case seriesCourses:
                return seriesCourses;

            // 课后作业
            case homework:
            // There is no v2_homework, so only the student entry folds here.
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
                // classRollCall is not listed here and reaches default, which returns it
                // unchanged, so both spellings end at classRollCall.
                return classRollCall;

            case assignTask:
            case v2_assignTask: // 布置任务（i玩家）
                return assignTask;

            case checkTask:
            case v2_checkTask: // 检查作业（i玩家）
                return checkTask;

            // 错题集
            case v2_wrongQuestion:

            // The plain v2_ entry and the student entry both end at wrongQuestion.
            case v2_stu_wrongQuestion: // 学生端错题集

                case wrongQuestion:
                    return wrongQuestion;

            // 学生端背单词
            case v2_memorizeWords:
            case v2_stu_memorizeWords: // 学生端背单词
            // Three variants, including the big-button student one, fold to memorizeWords.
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

            // The student entry maps to my_course, whose name does not match v2_stu_my_course.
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

            // No unprefixed constant exists for these three, so each returns itself; default would
            // return the same value.
            case v2_famousLectures: // e听名师
                return eMainItemActionType.v2_famousLectures;

            case v2_stu_comment_center: // 学生评价中心
                return eMainItemActionType.v2_stu_comment_center;

            case v2_Cshr: // 国际音乐考级
                return eMainItemActionType.v2_Cshr;
            // AI学琴
            case v2_stu_ai_piano_room: // 学生端AI琴行
            case v2_ai_piano_room:

                return eMainItemActionType.v2_ai_piano_room;

            // AI架子鼓
            case v2_stu_ai_drum_room: // 学生端AI架子鼓
            case v2_ai_drum_room:

                return eMainItemActionType.v2_ai_drum_room;

            // Reached only by unprefixed constants without a listed case, such as messageCenter or
            // mall, which come back unchanged.
            default:
                return type;
        }
    }
}
