package com.quanevan.service.media.model;

import com.quanevan.service.common.model.SFloatRect;

import java.io.Serializable;

/**
 * Serializable point-read item holding a rectangle, index, original and translated text, time
 * range and display flags, ordered by numeric index.
 */
public class SPointReadItem implements Serializable, Comparable<SPointReadItem> {
    public SFloatRect rect;

    public String index; // 点读索引

    public String orgText;

    public String transText;


    public float start;

    public float end;

    public boolean showText;

    public boolean isPlaying;

    public boolean isLoading;

    public boolean needBlur; // 是否需要模糊

    /**
     * isPlaying, isLoading and needBlur reset to false in the copy; rect is cloned, so it must be
     * non-null.
     */
    public SPointReadItem cloneItem() {
        SPointReadItem pointRead = new SPointReadItem();
        pointRead.showText = this.showText;
        pointRead.orgText = this.orgText;
        pointRead.transText = this.transText;
        pointRead.start = this.start;
        pointRead.end = this.end;
        pointRead.index = this.index;
        pointRead.rect = this.rect.cloneItem();
        return pointRead;
    }

    /**
     * Matches on rectangle and orgText only; this item's rect and orgText must be non-null.
     */
    public boolean equalsItem(SPointReadItem item) {
        return item != null && rect.equalsRect(item.rect) && orgText.equals(item.orgText);
    }

    @Override
    public int compareTo(SPointReadItem o) {
        // Parses both indexes as integers and orders ascending; a non-numeric index throws
        // NumberFormatException.
        return Integer.valueOf(index) - Integer.valueOf(o.index);
    }
}
