package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.tyty.common.model.DataCallback;

/**
 * A source of lesson pages that a lesson picker shows instead of a media's chapters: one tab per
 * item (e.g. the chapters of a share's teaching materials), each tab's lessons loaded page by page
 * from here.
 */
public interface PageDataRequester<E> {

    /** What one tab asks for: its item and the page size. */
    class PageRequest {
        public String chapterId;
        public String chapterName;
        public int pageSize;
    }

    void loadPage(int startIndex, int pageSize, PageRequest pageRequest, DataCallback<E> callback);

    /** Whether there is at least one item, so the picker builds its tabs from here. */
    boolean hasItems();

    String getHint();

    String getTitle();

    String getItemId(int i);

    String getItemTitle(int i);

    int getCount();

    /** The picture an empty tab shows. */
    int getPlaceholderRes();
}
