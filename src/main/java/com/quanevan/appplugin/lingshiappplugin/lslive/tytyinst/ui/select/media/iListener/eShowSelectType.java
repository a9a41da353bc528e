/*
 * Three display kinds returned by iSelectShareListener.showSelectType to choose what to show.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

public enum eShowSelectType {

    eExam,    // 考试
    eVideo,   // 视频
    eWord,    // 生词本
}
