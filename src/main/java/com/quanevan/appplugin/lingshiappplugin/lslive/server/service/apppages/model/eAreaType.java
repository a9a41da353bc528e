package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * Area kinds on the main page. Many areas come in one value per role, marked by the manage_, tea_
 * and stu_ prefixes.
 */
public enum eAreaType {
    top, // 顶部
    schoolManagement, // 校长管理
    mySchool, // 我的学校
    MyMaterial, // 我的资料
    schoolMaterial, // 学校资料
    openCourse, // 公开课
    undoTask, // 待完成作业
    shareStatistics, // 分享统计
    notice, // 通知公告
    topFunction, // 顶部功能
    middleFunction, // 居中功能
    eduAffairsCenter,//教务中心
    financialManageCenter,//财务管理
    marketCenter,//营销中心
    manage_teachCenter,//教学中心-管理员
    tea_teachCenter,//教学中心-老师
    manage_taskCenter,//任务中心-管理员
    tea_taskCenter,//任务中心-老师
    manageCenter,//管理中心
    manage_materialManager,//资料管理-管理员
    tea_materialManager,//资料管理-老师
    manage_expandLearn,//扩展学习-管理员
    tea_expandLearn,//扩展学习-老师
    manage_expandMaterial,//扩展资料-管理员
    tea_expandMaterial,//扩展资料-老师
    stu_expandMaterial, // 扩展资料-学生
    courseLearn,//课程学习
    extracurricularLearn,//课外拓展
    personShow,//个人展示
    syncStudy,//同步学习
    manage_eduAffairsCenter,//教务中心-管理员
    tea_eduAffairsCenter,//教务中心-老师
    stu_eduAffairsCenter,//教务中心-学生
    manage_marketCenter,//营销中心-管理员
    tea_marketCenter,//营销中心-老师
    stu_marketCenter,//营销中心-学生
    manage_manageCenter,//管理中心-管理员
    tea_manageCenter,//管理中心-老师
    stu_manageCenter,//管理中心-学生
    manage_study_tools,//学习工具-管理员
    tea_study_tools,//学习工具-老师
    stu_study_tools,//学习工具-学生
    manage_growthFootprint,//成长足迹-管理员
    tea_growthFootprint,//成长足迹-老师
    stu_growthFootprint,//成长足迹-学生
    stu_readArea,//阅读区-学生
    tea_readArea,
    manage_readArea,
    manager_tea_addLocalInfo,
    memorizeWordsArea,
    saleCenter,//销售中心
    stu_dramaArea,//剧场模块
    tea_dramaArea,
    manage_dramaArea,
    manage_customArea,//自定义模块-管理老师
    tea_customArea,          //自定义模块-普通老师
    stu_customArea;

    /**
     * Only syncStudy returns true. Every other value, and null, gives false, so hiding another
     * area means adding it to this check.
     */
    public static boolean needHideForShelfReviewInst(eAreaType eAreaType) {
        if (eAreaType == syncStudy) {
            return true;
        }
        return false;
    }
}
