// Stand-in for SmartRefreshLayout 1.x RefreshHeader: the view above the content that shows the refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
