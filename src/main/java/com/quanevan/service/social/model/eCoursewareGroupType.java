package com.quanevan.service.social.model;

/**
 * Whose folder a courseware collection is.
 */
public enum eCoursewareGroupType {
    /**
     * 我的文件夹
     */
    myFolder,
    /**
     * 学校文件夹
     */
    schoolFolder
}
