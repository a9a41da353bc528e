/*
 * Serializable category entry that also acts as a multi-type list item, and every instance reports
 * TextBookAreaModel.TYPE_ITEM as its type.
 */
package com.quanevan.service.social.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LSCategory implements Serializable, MultiItemEntity {

    public String id;
    public long userId;
    public String title;
    public String desc;
    public String moduleId;
    public eCategoryType categoryType;
    public boolean hasCategoryRelation;
    public boolean isDubbing;
    public int bookCount = 0;
    public int index;
    public String categoryLogoUrl;
    public String paidBookType;
    public String paidBookTypeKey;

    public LSCategory() {
    }

    /**
     * Returns the same constant for every instance, so a multi-item adapter gives all categories
     * one view type.
     */
    @Override
    public int getItemType() {
        return TextBookAreaModel.TYPE_ITEM;
    }
}
