package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

/**
 * 文件描述: 接口解析等级类型
 */
public enum eApiErrorLevel {

    // 成功
    success,
    // 错误
    error,
    // 警告
    warning

}
