/*
 * Plain holder that pairs a pen paint type with a display name and a background resource for its
 * normal state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager

class PenStyleInfo(penStyle: PenManager.ePaintType, penName: String, normalBg: Int) {

    //选择画笔状态
    var paintType: PenManager.ePaintType = penStyle
    var penName: String = penName
    //一般状态下的背景
    var normalBg: Int = normalBg
}
