// Stand-in for SmartRefreshLayout 1.x RefreshFooter: the view below the content that shows the load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows (or stops showing) that everything is loaded; returns whether the footer handles it. */
    boolean setNoMoreData(boolean noMoreData);
}
