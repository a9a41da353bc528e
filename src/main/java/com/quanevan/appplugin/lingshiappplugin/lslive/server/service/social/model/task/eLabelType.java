package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.task;

/**
 * Declaration order gives ordinals 0, 1, 2, matching the numbered list above. Reordering shifts
 * them.
 */
public enum eLabelType {
    /**
     * 0:非标签任务
     * 1:人工智能机构训练任务
     * 2:内部训练标签任务
     * */

    none,
    ai,  //人工智能机构训练任务
    internalTrainingCourse //内部训练标签任务
    ;
}
