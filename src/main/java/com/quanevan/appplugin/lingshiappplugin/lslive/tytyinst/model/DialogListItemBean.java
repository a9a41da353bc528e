package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model;

/**
 * One entry of a pop-up list: its type key and the text shown for it.
 */
public class DialogListItemBean {

    private String itemType;
    private String itemText;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
