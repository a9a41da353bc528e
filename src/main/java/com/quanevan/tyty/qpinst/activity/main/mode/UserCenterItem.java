/*
 * A serializable menu entry for the user centre, holding its order index, display name, an int
 * image value, a mine-item action type and a red-dot flag.
 */
package com.quanevan.tyty.qpinst.activity.main.mode;

import com.quanevan.service.apppages.model.eMineItemActionType;

import java.io.Serializable;

public class UserCenterItem implements Serializable {

    public int index; // 序号
    public String itemName; // 名称
    public int itemImage; // 图片
    public eMineItemActionType actionType;
    public boolean showRedDot;

    /**
     * Leaves showRedDot at Java's default of false.
     */
    public UserCenterItem(int index, String itemName, int itemImage, eMineItemActionType actionType) {
        this.index = index;
        this.itemName = itemName;
        this.itemImage = itemImage;
        this.actionType = actionType;
    }

    /**
     * Same as the four-argument constructor but sets the red-dot flag explicitly.
     */
    public UserCenterItem(int index, String itemName, int itemImage, eMineItemActionType actionType, boolean showRedDot) {
        this.index = index;
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.actionType = actionType;
        this.showRedDot = showRedDot;
    }
}
