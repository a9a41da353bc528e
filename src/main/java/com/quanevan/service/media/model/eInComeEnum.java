package com.quanevan.service.media.model;

public enum eInComeEnum {
    /**
     * Entry source of an exercise; unknown is the value with no source.
     */
    unknown,
    AI_STUDY,//AI提分路径
    MATERIALS_EXERCISE, //资源库 页面
    TASK,   //作业
    CLASS_EXERCISE,//课堂练习
    EXERCISE_BANK,//练习库

}
