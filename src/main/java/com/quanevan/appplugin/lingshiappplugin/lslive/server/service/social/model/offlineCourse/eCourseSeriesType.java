package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

/*
系列课程类型
 */
public enum eCourseSeriesType {
    /**
     * Reordering constants changes their ordinal() values and compareTo order.
     */
    seriesCourse,//系列课程
    interestingReading, //趣味读本
    drama//戏剧课系列
}
