package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 获取工作区列表的类型
 */
public enum ePubWorkcellTypeEnum {
    /**
     * 工作区集合
     */
    workcellCollector,
    /**
     * 我的工作区
     */
    workcell,
    /**
     * 收藏工作区
     */
    workcellCollection,
    /**
     * 用户新建工作区用于创建任务通知时候公共分组名称保存
     */
    workcellGroupMove
}
