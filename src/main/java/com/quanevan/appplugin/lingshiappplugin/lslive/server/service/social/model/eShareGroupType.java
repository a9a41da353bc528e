/*
 * Share folder scope: the user's own folder or the school's folder, with the same constants as
 * eCoursewareGroupType.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eShareGroupType {
    /**
     * 我的文件夹
     */
    myFolder,
    /**
     * 学校文件夹
     */
    schoolFolder
}
