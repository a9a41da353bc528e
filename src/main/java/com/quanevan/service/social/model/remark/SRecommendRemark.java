/*
 * A remark category that acts as an expandable list row with RecommendRemarkDet children, built on
 * the adapter library's expandable item type. One int, itemType, serves as both the row type and
 * the expansion level.
 */
package com.quanevan.service.social.model.remark;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SRecommendRemark extends AbstractExpandableItem<RecommendRemarkDet> implements Serializable, MultiItemEntity {

    private int itemType;
    public String categoryId;
    private String categoryName;

    public eRemarkType remarkType;
    public eRemarkCategoryType categoryType;
    public boolean isSelected;

    public SRecommendRemark(int itemType) {
        this.itemType = itemType;
    }

    /**
     * remarkList is a separate public field. Nothing in this class copies it into the expandable
     * item's children.
     */
    public ArrayList<RecommendRemarkDet> remarkList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns itemType, so calling setItemType also changes the level the adapter sees.
     */
    @Override
    public int getLevel() {
        return itemType;
    }

    /**
     * isPullDown and total are public fields that default to false and 0.
     */
    public boolean isPullDown;
    public int total;
}
