package refreshlistener;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A pull-to-refresh layout's listener for both the refresh and the load-more gesture.
 */
public interface RefreshListener extends OnRefreshLoadMoreListener {
}
