/*
 * Holds postil content for each page and looks it up by page number through a SparseArray that is
 * built lazily.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.util.SparseArray;

import java.util.List;

public class PostilBean {
    public boolean openSystemScore;
    public List<PagesBean> pages;

    private SparseArray<String> pageMap;

    /**
     * Builds the map once from pages on the first call with a non-null list. Entries with null
     * content are skipped, and a later duplicate index overwrites an earlier one. Changes to pages
     * after that are not seen.
     */
    public String getData(int page) {
        if (pages == null) {
            return null;
        }
        if (pageMap == null) {
            pageMap = new SparseArray<>();
            for (PagesBean pagesBean : pages) {
                if (pagesBean.content != null) {
                    pageMap.put(pagesBean.index, pagesBean.content);
                }
            }
        }
        // The page argument is zero-based and the stored index is one-based, so getData(0) returns
        // the content stored under index 1.
        if (pageMap.indexOfKey(page + 1) >= 0) {
            return pageMap.get(page + 1);
        } else {
            return null;
        }
    }

    public static class PagesBean {
        public int index;
        public String content;
    }
}
