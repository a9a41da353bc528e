/*
 * Folder scope for courseware: the user's own folder or the school's folder.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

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
