package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 部分组件s3的图片类型
 */
public enum ePictureContentType {
    /**
     * Which of the two image slots a picture fills.
     */
    PictureFrame,   // 图片框
    Background,     // 背景
}
