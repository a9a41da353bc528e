/*
 * Distinguishes interactive from normal exams; the two constants carry no data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public enum eExamContentType {
    Interactive, // 互动测验
    Normal, // 常规测验

}
