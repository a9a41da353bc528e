/*
 * Expandable list-adapter entity whose sub-items are LSCategory objects, with flags for a
 * single-level catalogue and for pull-down refresh plus the current module's id and name. The
 * itemType given to the constructor is returned as both the view type and the expand level.
 */
package com.quanevan.service.social.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextBookAreaModel  extends AbstractExpandableItem<LSCategory> implements MultiItemEntity {


    /**
     * Candidate values for the constructor's itemType argument.
     */
    public static int TYPE_TITLE = 0;
    public static int TYPE_GROUP = 1;
    public static int TYPE_SINGLE = 2;
    public static int TYPE_ITEM = 3;
    public static int TYPE_Lint = 4;


    /**
     * 是否只有一级目录
     */
    public boolean isSingleCategory;

    /**
     * 当前模块Id
     */
    public String  moduleId;
    public String  moduleName;

    /**
     * 是否触发下拉刷新
     */
    public boolean isPullDown;

    public int itemType;


    public TextBookAreaModel (int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns itemType as the level as well, so the level equals the view type code; for example
     * TYPE_GROUP gives level 1.
     */
    @Override
    public int getLevel() {
        return itemType;
    }
}
