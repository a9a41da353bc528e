/*
 * Two read states: none, or viewed when marked as read.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.task;

public  enum eViewStatus {
    none,

    /**
     * 标记为已读的
     */
    viewed,
}
