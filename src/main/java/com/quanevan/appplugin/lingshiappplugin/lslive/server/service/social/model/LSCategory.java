/*
 * Serializable textbook category entry that also implements MultiItemEntity, so a multi-type
 * RecyclerView adapter can show it in a list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LSCategory implements Serializable, MultiItemEntity {
    public String moduleId;//教材模块
    public eCategoryType categoryType;//分类的类型(独有)
    public String id;//分类唯一id
    public String title;
    public boolean isDubbing;
    public int index;
    public String categoryLogoUrl;
    public int bookCount; // 选项包含的书籍数量
    public boolean hasCategoryRelation; // 分类是否带了赠送关系
    public String wordBookCategoryType; // 原始：背单词书分类
    public String paidBookTypeKey; // 新增：服务给的书籍分类type
    public String paidBookType; // 新增: 服务给的书籍分类type 的翻译
    public long userId; // 排行榜userID
    public String desc; // 排行榜描述

    /*
    * 空布尔值，用于控制绘本目录能否展示出书籍
    * */
    public boolean tempIsBook;

    /**
     * Always returns TextBookAreaModel.TYPE_ITEM, whatever categoryType holds, so the adapter
     * gives every category the same item view type.
     */
    @Override
    public int getItemType() {
        return TextBookAreaModel.TYPE_ITEM;
    }
}
