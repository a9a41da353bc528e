package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

/**
 * Declaration order fixes each constant's ordinal.
 */
public enum ePhotoShowPlayMode {
    Read,/** 朗读模式 **/
    Listen,/** 听读模式 **/
    PointRead,/** 点读模式 **/
    FollowRead;/** 跟读模式 **/
}
