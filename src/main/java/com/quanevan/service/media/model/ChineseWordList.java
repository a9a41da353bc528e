/*
 * Wraps a list of ChineseWord under a parentId, so the multi-item adapter library can show it as
 * its own row kind.
 */
package com.quanevan.service.media.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 生字集合类
 */

public class ChineseWordList implements MultiItemEntity, Serializable {

    private List<ChineseWord> words;
    private String parentId;

    /**
     * Always reports type 1, which sets it apart from ChineseWordbook's type 0 when both sit in
     * one adapter list.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getParentId() {
        return parentId;
    }

    public List<ChineseWord> getWords() {
        return words;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setWords(List<ChineseWord> words) {
        this.words = words;
    }
}
