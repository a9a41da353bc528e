/*
 * Keeps annotation text per page and returns it by zero-based page number. getData builds the
 * SparseArray lookup from pages on its first call and reuses it afterwards, so later edits to
 * pages are not reflected. Pages with null content are skipped.
 */
package com.quanevan.service.social.model;

import android.util.SparseArray;

import java.util.List;

public class PostilBean {

    public List<PagesBean> pages;

    public boolean openSystemScore;

    private SparseArray<String> pageMap;

    public String getData(int pageNumber) {
        if (pages == null) {
            return null;
        }

        if (pageMap == null) {
            pageMap = new SparseArray<>();
            for (PagesBean page : pages) {
                if (page.content != null) {
                    pageMap.put(page.index, page.content);
                }
            }
        }

        // Keys sit one above the page number, so page 0 reads the entry stored with index 1.
        int pageIndex = pageNumber + 1;
        if (pageMap.indexOfKey(pageIndex) >= 0) {
            return pageMap.get(pageIndex);
        } else {
            return null;
        }
    }

    public static class PagesBean {
        public int index;

        public String content;
    }
}
