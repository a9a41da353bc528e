package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 按钮形状
 */
public enum eModuleShapeType {

     /**
      * horizontalMinRectangle2 and horizontalMinRectangle3 differ from horizontalMinRectangle only
      * in how many fit side by side: two or three.
      */
     verticalRectangle,         // 垂直长方形
     horizontalRectangle,       // 水平长方形
     square,                    // 正方形
     round,                     // 圆形
     bigSquare,                 // 大正方形
     horizontalMinRectangle,    // 水平小长方形
    horizontalMinRectangle2,    // 水平小长方长方形 横向两个
    horizontalMinRectangle3,    // 水平小长方长方形 横向三个
    verticalBigRectangle,       // 长方型 （封面超大号竖行）
    verticalMinRectangle,       // 垂直小长方形。如：oss默认选择按钮
    achievement,                // 海阅奖杯
    verticalTableRectangle,     // 垂直长方形（课程表）
}
