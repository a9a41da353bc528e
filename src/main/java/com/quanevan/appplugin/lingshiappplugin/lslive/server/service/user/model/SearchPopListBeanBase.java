package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

/**
 * 异构搜索弹窗数据基类
 */
public interface SearchPopListBeanBase {

    /**
     * 当前数据项对应的用户数据
     */
    SUser getShowUser();
}
