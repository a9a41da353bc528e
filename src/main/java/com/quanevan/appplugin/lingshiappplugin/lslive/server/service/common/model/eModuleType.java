/*
 * Names two module kinds, each a plain constant without fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public enum eModuleType {
    appBgmJson, // 每个年级music.json文件存放位置
    oss_mobile, // 移动端OSS类型
}
