package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * The Javadoc placed after group_ranking_share on the same line documents competition_media_share,
 * the constant that follows it.
 */
public enum eShareUrlType {
    content_share,// 动态页面（首页）分享
    app_download_share,// app下载页面 // 客户端分享
    record_share,// 录音分享
    lesson_share,// 课程分享
    ranking_share,//个人荣耀榜
    invite_share,// 邀请好友页面分享
    exam_result_share, //测评结果页面分享
    annual_report_share, //学习报告服务端图片分享
    moment_share, //微校动态 明星弟子分享
    solvent_share, //测评报告H5二维码分享
    registration_share,//报名页h5二维码分享
    home_page_share, //订单小程序首页分享
    ai_production_share, //看图说话生成作品分享
    ai_practice_record_share, //AI 能力中添加的录音分享
    evaluate_share, //评价中心
    appraisal_share, //考评中心

    /*
    * 任务系统 - 荣誉榜
    * */
    task_ranking_share,

    /**
     * 班级跑道分享
     */
    group_ranking_share,/**
     * 竞课相关分享
     */
    competition_media_share,

    /**
     * 公开课分享
     */
    public_course_share,
    /**
     * 测评报告分享
     */
    evaluate_content_share,
}
