/*
 * Row model for an expandable multi-type list from the BaseRecyclerViewAdapterHelper library; its
 * expandable children are LSCategory items. The TYPE constants name the row kinds and are static
 * but not final.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextBookAreaModel extends AbstractExpandableItem<LSCategory> implements MultiItemEntity {
    public static int TYPE_TITLE = 0;
    public static int TYPE_GROUP = 1;
    public static int TYPE_SINGLE = 2;
    public static int TYPE_ITEM = 3;
    public static int TYPE_Lint = 4;

    public int itemType;
    public String moduleName;
    public String moduleId;
    public boolean isSingleCategory;
    public boolean isPullDown;
    public TextBookAreaModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The item type doubles as the level, so a TYPE_GROUP row reports level 1 to the adapter's
     * expand logic.
     */
    @Override
    public int getLevel() {
        return itemType;
    }
}
