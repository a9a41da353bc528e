/*
 * Holds one lesson page's asset data from SLessonAssets, plus the reader's selection of point-read
 * items, an all-checked flag and a full-screen flag. Every method that fills or changes the
 * selection sorts it afterwards with Collections.sort, so SPointReadItem must be Comparable. Items
 * are matched by equalsItem rather than only by equals. setAllChecked fills the selection from
 * pointRead's items, onClickPointReadItem toggles one item and recomputes allChecked by comparing
 * counts, and copyData carries the selection over from another LessonAssets.
 */
package com.quanevan.service.media.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LessonAssets extends SLessonAssets {

    private boolean allChecked = false;

    /**
     * The selection belongs to this object, but getSelectItems hands out this same list, so any
     * caller that changes the returned list changes the selection.
     */
    private List<SPointReadItem> selectItems = new ArrayList<SPointReadItem>();

    private boolean isFullScreen = false;

    public LessonAssets(String lessonassetId, String lessonId, SContentUtil contentUtil, String contentIndex) {
        this.lessonassetId = lessonassetId;
        this.lessonId = lessonId;
        this.contentUtil = contentUtil;
        this.contentIndex = contentIndex;
    }

    @Override
    public void copyData(SLessonAssets lessonAssets) {
        super.copyData(lessonAssets);
        // Only another LessonAssets has a selection to copy; for a plain SLessonAssets, the
        // current selection and the allChecked flag stay as they were.
        if (lessonAssets instanceof LessonAssets) {
            LessonAssets lessonAssets1 = (LessonAssets) lessonAssets;
            allChecked = lessonAssets1.isAllChecked();
            selectItems.clear();
            selectItems.addAll(lessonAssets1.getSelectItems());
            Collections.sort(selectItems);
        }
    }

    /**
     * Tries equals first through contains, then falls back to equalsItem, so an item that matches
     * by equalsItem but fails equals still counts as checked.
     */
    public boolean hasCheckPointReadItem(SPointReadItem item) {
        if (selectItems.contains(item)) {
            return true;
        } else {
            if (selectItems != null) {
                for (SPointReadItem tmpItem : selectItems) {
                    if (tmpItem.equalsItem(item)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public boolean hasChecked(){
        // With no point-read items, the stored allChecked flag decides; otherwise any selected
        // item means checked, whatever allChecked holds.
        if (pointRead == null || pointRead.getItems() == null || pointRead.getItems().size() == 0){
            return allChecked;
        }
        else{
            return selectItems != null && selectItems.size() > 0;
        }
    }

    /**
     * @return true 选中, false 取消选中
     */
    public boolean onClickPointReadItem(SPointReadItem item) {
        SPointReadItem findItem = null;
        if (selectItems != null) {
            for (SPointReadItem tmpItem : selectItems) {
                if (tmpItem.equalsItem(item)) {
                    findItem = tmpItem;
                    break;
                }
            }
        }
        if (findItem != null) {
            selectItems.remove(findItem);
        } else {
            selectItems.add(item);
        }

        // Count comparison: with 3 items on the page, selecting the third one gives 3 == 3 and
        // sets allChecked; removing any of them sets it back to false.
        allChecked = selectItems.size() == pointRead.getItems().size();
        Collections.sort(selectItems);
        return findItem == null;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        selectItems.clear();
        // Unchecking, or having no point-read items, leaves the selection empty.
        if (allChecked && pointRead != null && pointRead.getItems() != null) {
            selectItems.addAll(pointRead.getItems());
            Collections.sort(selectItems);
        }
    }

    public void setSelectItems(List<SPointReadItem> items) {
        selectItems.clear();
        selectItems.addAll(items);
        Collections.sort(selectItems);
    }

    /**
     * A null source leaves every field at its default. Only the listed fields are taken over, as
     * shared references, and the selection starts empty.
     */
    public LessonAssets(SLessonAssets lessonAssets) {
        if (lessonAssets == null) {
            return;
        }
        lessonassetId = lessonAssets.getLessonassetId();
        lessonId = lessonAssets.getLessonId();
        assettype = lessonAssets.getAssettype();
        contentUtil = lessonAssets.getContentUtil();
        contentIndex = lessonAssets.getContentIndex();
        pointReadText = lessonAssets.getPointReadText();
        pointRead = lessonAssets.getPointRead();
    }

    public void clearSelectItems() {
        selectItems.clear();
    }

    public List<SPointReadItem> getSelectItems() {
        return selectItems;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }
}
