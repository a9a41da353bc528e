/*
 * One piece of text in a spelling list, holding its text, position and selected state. It serves
 * as a multi-type list item whose type is 1 for special characters and 0 otherwise.
 */
package com.quanevan.service.media.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WordSpelling implements MultiItemEntity {


    private String str;
    private int index;
    private boolean selected;
    private boolean specialCharacters;


    /**
     * Leaves specialCharacters false, so items built here report type 0 until setSpecialCharacters
     * changes it.
     */
    public WordSpelling(String str, int index, boolean selected) {
        this.str = str;
        this.index = index;
        this.selected = selected;
    }

    public WordSpelling(String str, int index, boolean selected,boolean specialCharacters) {
        this.str = str;
        this.index = index;
        this.selected = selected;
        this.specialCharacters = specialCharacters;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getItemType() {
        // Example: an item built with specialCharacters true reports 1; calling
        // setSpecialCharacters(false) later makes the same item report 0.
        return specialCharacters?1:0;
    }

    public String getStr() {
        return str;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSpecialCharacters() {
        return specialCharacters;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSpecialCharacters(boolean specialCharacters) {
        this.specialCharacters = specialCharacters;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
