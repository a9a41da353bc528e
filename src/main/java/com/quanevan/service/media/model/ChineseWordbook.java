/*
 * One expandable word book row. It extends the adapter library's expandable item with
 * ChineseWordList children and reports item type 0 at level 0, which puts it at the top of the
 * tree. Besides display data such as title and position, it carries two separate ChineseWord lists
 * and an isAll flag that starts false. Nothing in this class links the lists or the flag.
 */
package com.quanevan.service.media.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChineseWordbook extends AbstractExpandableItem<ChineseWordList> implements MultiItemEntity {

    private String title;
    private String chineseWordBookType;
    private String instId;
    private String elementId;
    private int position;
    private List<ChineseWord> words;
    /**
     * A second list, apart from words. The accessors for one never touch the other.
     */
    private List<ChineseWord> chineseWordList;
    private String lessonId;
    /**
     * Served by isAll() and setAll() rather than isIsAll, so the bean property name differs from
     * the field name.
     */
    private boolean isAll = false;

    public String getChineseWordBookType() {
        return chineseWordBookType;
    }

    public List<ChineseWord> getChineseWordList() {
        return chineseWordList;
    }

    /**
     * Returns the words field, not chineseWordList, despite the similar names.
     */
    public List<ChineseWord> getChineseWords() {
        return words;
    }

    public String getElementId() {
        return elementId;
    }

    public String getInstId() {
        return instId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getLessonId() {
        return lessonId;
    }

    /**
     * Fixed at 0, so every book is a root node in the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setChineseWordBookType(String chineseWordBookType) {
        this.chineseWordBookType = chineseWordBookType;
    }

    public void setChineseWordList(List<ChineseWord> chineseWordList) {
        this.chineseWordList = chineseWordList;
    }

    public void setChineseWords(List<ChineseWord> words) {
        this.words = words;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
