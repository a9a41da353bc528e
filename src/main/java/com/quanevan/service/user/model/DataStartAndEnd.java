/*
 * Holds page ranges grouped into lists, where each Page is a start and end pair.
 */
package com.quanevan.service.user.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换后的 页码数据
 */
public class DataStartAndEnd {

    public static class Page {
        public Page(int start, int end) {
            this.start = start;
            this.end = end;
        }
        public int start;
        public int end;
    }

    private List<List<Page>> pageList = new ArrayList<>();

    /**
     * Drops the first group when there is one and does nothing on an empty list.
     */
    public void remoIndex0() {
        if (pageList != null && pageList.size() > 0) {
            pageList.remove(0);
        }
    }

    public void add(List<Page> item) {
        pageList.add(item);
    }

    /**
     * Returns the live list, so changes made by the caller alter this object.
     */
    public List<List<Page>> getPageList() {
        return pageList;
    }
}
