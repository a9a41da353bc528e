package com.quanevan.service.user.model;

/**
 * Cover and icon setup for one page item. Every field is a String, including index and the 0/1 and
 * y/n flags, so parse values or use equals before acting on them.
 */
public class InstPageCover {

    public String id;
    public String instId;
    public String pageType;//页面类型 t001 课程表 t002 学习报告
    public String courseType;//页面对象类型 1 ai课 2阅读课 3小古文
    public String defaultIconId;//默认的是哪一个icon

    public String deleted;//记录有效状态(y/n)
    public String imageDefaultId;//icon ：t003
    public String move;//能否被移动(0/1)
    public String itemActionType;//item配置行为 (t001新课上课_ t002学习报告_ t003课程详情_ t004课程目录)
    public String itemName;//所在参数项的默认名称
    public String itemIconUrl;//icon 地址的url
    public String itemCardPhoneUrl;//item 配置手机样式
    public String itemCardPadUrl;//item 配置平板样式
    /**
     * Two comma-separated numbers, e.g. "1,5". Split on the comma before using them.
     */
    public String itemLocation;//流中的 item 坐标 "1,5"
    public String index;//item 在流中的位置 1-25
    public String defaultCardId;//默认的是哪一个icon , 一般和 icon 的是相同 id
    public String defaultPhoneId;//默认的 cover 子ID
    public String hasHide;//是否显示 name (y/n)

    public String changeIcon;//是否可修改 icon (y/n)
    public String changeCover;// 是否可修改 子元素 (y/n)

}
