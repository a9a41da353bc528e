/*
 * Represents one recommended remark entry. It is shown as a list row whose item type is always
 * TextBookAreaModel.TYPE_ITEM and is serializable along with its category, usage and ownership
 * fields. The content text passes through TextEncoder on every write and read, so callers of the
 * accessors only ever deal with plain text.
 */
package com.quanevan.service.social.model.remark;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.social.model.TextBookAreaModel;

import codec.TextEncoder;

import java.io.Serializable;

public class RecommendRemarkDet implements Serializable, MultiItemEntity {
    public String categoryId;
    public eRemarkCategoryType categoryType;
    /**
     * useCount, hasCommend and sortWeight are strings, so any numeric use needs parsing first.
     */
    public String useCount;
    public String hasCommend;
    public String remarkId;
    public String sortWeight;
    public boolean deleted;
    public String instId;
    public String userId;

    public eRemarkType remarkType;
    public eRemarkSource sourceRemark;
    public eCommentType commentType;

    public boolean isSelected;

    // stored encoded, decoded on read
    private String content;

    /**
     * Decodes again on every call. If content was never set, decode is handed null.
     */
    public String getContent() {
        return TextEncoder.decode(content);
    }

    /**
     * Any path that fills content without this setter, such as deserialization, must supply
     * already-encoded text, or getContent passes unencoded text to TextEncoder.decode.
     */
    public void setContent(String content) {
        this.content = TextEncoder.encode(content);
    }

    public RecommendRemarkDet() {
    }

    public RecommendRemarkDet(String categoryId, eRemarkCategoryType categoryType) {
        this.categoryId = categoryId;
        this.categoryType = categoryType;
    }

    @Override
    public int getItemType() {
        return TextBookAreaModel.TYPE_ITEM;
    }
}
