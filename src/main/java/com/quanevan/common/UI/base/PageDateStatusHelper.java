/*
 * Keeps a page's current mode and search keyword as public mutable state. search switches to
 * search mode with a keyword, and reset or clear return to normal with an empty keyword. The
 * keyword stays null until one of these is called.
 */
package com.quanevan.common.UI.base;

public class PageDateStatusHelper {
    public enum Status {
        normal,
        search,
        collect, //  收藏
        share,
        delete,
        add,
        sort,
    }

    public String searchKeyword; // 搜索关键字
    public Status status = Status.normal;

    public void reset() {
        searchKeyword = "";
        status = Status.normal;
    }

    public void search(String keyword) {
        this.searchKeyword = keyword;
        this.status = Status.search;
    }

    public void clear() {
        reset();
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public boolean isSearching() {
        return status == Status.search;
    }

    public boolean isSorting() {
        return status == Status.sort;
    }
}
