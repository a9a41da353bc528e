package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 教室通道
 */
public enum eChannel {

    /**
     * 答题通道
     */
    exercises,
    /**
     * 任务通道
     */
    task
}
