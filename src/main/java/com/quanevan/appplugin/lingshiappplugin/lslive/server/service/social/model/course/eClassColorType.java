package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eClassColorType {
    /**
     * The per-constant comments state that each name is the value taken.
     */
    standard, /*标准版取值 standard*/
    cartoon /*动漫版 取值 cartoon*/
}
