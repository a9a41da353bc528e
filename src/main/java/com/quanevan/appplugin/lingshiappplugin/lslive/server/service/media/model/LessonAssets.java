/*
 * Tracks which point-read items of one lesson asset the user has selected, plus a full-screen
 * flag, on top of the asset data inherited from SLessonAssets. The selection is held in two pieces
 * of state: selectItems and the allChecked flag. onClickPointReadItem toggles one item and then
 * recomputes the flag. setAllChecked and setSelectItems replace the selection as a whole. The
 * methods that fill the list sort it afterwards. Items are matched with equalsItem.
 * onClickPointReadItem needs pointRead and its item list to be non-null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.SFloatRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LessonAssets extends SLessonAssets {
    /**
     * Whether the whole asset counts as selected; when pointRead has no items, hasChecked returns
     * only this flag.
     */
    private boolean allChecked = false;
    /**
     * Mutated in place everywhere except copyData, so a list obtained from getSelectItems sees
     * later clicks and setters until copyData replaces it.
     */
    private List<SPointReadItem> selectItems = new ArrayList();
    private boolean isFullScreen = false;

    /**
     * Leaves pointRead unset, so hasChecked answers from allChecked until point-read data is
     * present.
     */
    public LessonAssets(String lessonAssetId, String lessonId, SContentUtil contentUtil, String index) {
        this.lessonassetId = lessonAssetId;
        this.lessonId = lessonId;
        this.contentUtil = contentUtil;
        this.contentIndex = index;
    }

    public void clearSelectItems() {
        this.selectItems.clear();
    }

    /**
     * Copies base data through super, then the selection and flag only when the source is also a
     * LessonAssets; a plain SLessonAssets source leaves this instance's selection and flag
     * unchanged.
     */
    @Override
    public void copyData(SLessonAssets lessonAssets) {
        super.copyData(lessonAssets);
        if (lessonAssets instanceof LessonAssets) {
            LessonAssets lessonAsset = (LessonAssets) lessonAssets;
            this.allChecked = lessonAsset.isAllChecked();
            List<SPointReadItem> selectItems = lessonAsset.getSelectItems();
            // This keeps a copy of the other instance's list, so the two selections stay
            // independent, and the sort below reorders only this copy.
            this.selectItems = new ArrayList<>(selectItems);
            Collections.sort(this.selectItems);
        }
    }

    public List<SPointReadItem> getSelectItems() {
        return this.selectItems;
    }

    /**
     * An item counts as selected if it is equal to a stored one or matches one through equalsItem,
     * so both kinds of match are accepted.
     */
    public boolean hasCheckPointReadItem(SPointReadItem item) {
        if (this.selectItems.contains(item)) {
            return true;
        }
        List<SPointReadItem> list = this.selectItems;
        if (list != null) {
            for (SPointReadItem s : list) {
                if (s.equalsItem(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any non-empty selection counts here even when not all items are chosen; without point-read
     * items the flag is the answer.
     */
    public boolean hasChecked() {
        if (this.pointRead == null || this.pointRead.getItems() == null || this.pointRead.getItems().size() == 0) {
            return this.allChecked;
        }
        List<SPointReadItem> list = this.selectItems;
        return list != null && list.size() > 0;
    }

    public boolean isAllChecked() {
        return this.allChecked;
    }

    public boolean isFullScreen() {
        return this.isFullScreen;
    }

    /**
     * Toggles the item, then recomputes allChecked and reshapes the selection; returns true when
     * the item was added and false when a match was removed.
     */
    public boolean onClickPointReadItem(SPointReadItem item) {
        SPointReadItem findItem = null;
        List<SPointReadItem> list = this.selectItems;
        if (list != null) {
            Iterator<SPointReadItem> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    SPointReadItem i = it.next();
                    if (i.equalsItem(item)) {
                        findItem = i;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (findItem != null) {
            // Removes the stored match rather than the argument, because the two may match only
            // through equalsItem.
            this.selectItems.remove(findItem);
        } else {
            this.selectItems.add(item);
        }
        ArrayList<SPointReadItem> noneRectList = new ArrayList<>();
        ArrayList<SPointReadItem> rectList = new ArrayList<>();
        Iterator<SPointReadItem> it2 = this.pointRead.getItems().iterator();
        while (it2.hasNext()) {
            SPointReadItem i2 = it2.next();
            SFloatRect rect = i2.rect;
            // Only a rect with positive width and height makes a rect item; a null or zero-sized
            // rect puts the item in noneRectList.
            if (rect != null && rect.width > 0.0f && i2.rect.height > 0.0f) {
                rectList.add(i2);
            } else {
                noneRectList.add(i2);
            }
        }
        if (rectList.isEmpty()) {
            // With no rect items, every item must be selected, for example 4 selected of 4 items.
            this.allChecked = this.selectItems.size() == this.pointRead.getItems().size();
        } else {
            // Stays true only while every rect item is found in the selection.
            boolean testAllChecked = true;
            Iterator<SPointReadItem> it3 = rectList.iterator();
            while (it3.hasNext()) {
                SPointReadItem readItem = it3.next();
                boolean found = false;
                Iterator<SPointReadItem> it4 = this.selectItems.iterator();
                while (it4.hasNext()) {
                    if (readItem.equalsItem(it4.next())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    testAllChecked = false;
                }
            }
            // With 3 rect items, all are checked only if 3 items are selected and every rect
            // item is among them.
            this.allChecked = this.selectItems.size() == rectList.size() && testAllChecked;
            // Example: A and B have rects and C has none. Selecting A, then B, gives a selection
            // of size 2 that matches both rect items, so C is added and all three are selected.
            // Clicking A again leaves B and C selected and fails the check, so C is removed and
            // only B remains.
            if (this.allChecked) {
                this.selectItems.clear();
                this.selectItems.addAll(this.pointRead.getItems());
            } else {
                this.selectItems.removeAll(noneRectList);
            }
        }
        // Collections.sort needs SPointReadItem to be Comparable.
        Collections.sort(this.selectItems);
        return findItem == null;
    }

    /**
     * False empties the selection. True fills it with every item when pointRead has items;
     * otherwise the flag is true while the list stays empty.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        this.selectItems.clear();
        if (allChecked && this.pointRead != null && this.pointRead.getItems() != null) {
            this.selectItems.addAll(this.pointRead.getItems());
            Collections.sort(this.selectItems);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
    }

    /**
     * Copies the given items into the existing list instead of keeping the argument.
     */
    public void setSelectItems(List<SPointReadItem> selectItems) {
        this.selectItems.clear();
        this.selectItems.addAll(selectItems);
        Collections.sort(this.selectItems);
    }

    /**
     * A null argument leaves every field at its default; otherwise base fields are copied but not
     * the selection, so the new instance starts unselected and not full-screen.
     */
    public LessonAssets(SLessonAssets lessonAssets) {
        if (lessonAssets == null) {
            return;
        }
        this.lessonassetId = lessonAssets.getLessonassetId();
        this.lessonId = lessonAssets.getLessonId();
        this.assettype = lessonAssets.getAssettype();
        this.contentUtil = lessonAssets.getContentUtil();
        this.contentIndex = lessonAssets.getContentIndex();
        this.pointReadText = lessonAssets.getPointReadText();
        this.pointRead = lessonAssets.getPointRead();
    }
}
