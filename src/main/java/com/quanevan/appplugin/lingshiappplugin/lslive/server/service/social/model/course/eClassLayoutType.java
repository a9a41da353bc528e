package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

/**
 * 上课版式
 */

public enum eClassLayoutType {
    /**
     * The per-constant comments state that each name is the value taken.
     */
    speaker, /*讲台版式  取值 speaker*/
    around, /*围绕版式 取值 around*/
    list,  /*列表版式 取值 list*/
    top, /*居中版式  取值 top*/
    video /*视频版式 取值 video*/
}
