/*
 * Holds the four string values that the Flutter side sends as JSON to open a WeChat mini program.
 */
package com.quanevan.appplugin.lingshiappplugin.mini_program;

public class OpenMiniProgramArgu {
    //微信id
    public String wxAppId;
    //跳转小程序的Id
    public String miniProgramOriginalId;
    //跳转的path
    public String miniProgramPath;
    //扩展字段
    public String extData;
}
