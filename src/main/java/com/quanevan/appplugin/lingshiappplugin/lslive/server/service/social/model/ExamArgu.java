/*
 * Request argument holding one array of exam ids as strings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 试卷参数
 */
public class ExamArgu {

    public String[] ids;

}
