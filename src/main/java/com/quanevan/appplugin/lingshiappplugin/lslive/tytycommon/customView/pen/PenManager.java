package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen;

/**
 * Pen style types of the drawing board and the white board, and where a pen style list is used.
 */
public class PenManager {

    public enum ePaintType {
        empty, // 占位，选择真实，正确，错误
        normal,// 正常模式，无渐变色
        colorful, // 彩色渐变
        hollow, // 空心
        carbon, // 刮灰
        steel // 硬笔
    }

    public enum eStyleUsageTag {
        board, // 白板里使用
        zhihui // 智慧幼教
    }
}
