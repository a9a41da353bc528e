package com.quanevan.service.user.model;

/**
 * 用来存放 快速筛选选择类
 */
public class QuickChosen {

    /**
     * 快速筛选 类型
     */
    public eQuickChosen type;
    /**
     * 快速筛选 标题
     */
    public String title;
    /**
     * 快速筛选 各类型的总数
     */
    public String count;

}
