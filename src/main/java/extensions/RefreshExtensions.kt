@file:JvmName("RefreshExtensions")

package extensions

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Ends whichever gesture the layout is running: the pull-to-refresh and the load-more spinner both
 * stop.
 */
fun SmartRefreshLayout.finishLoading() {
    finishRefresh()
    finishLoadMore()
}
