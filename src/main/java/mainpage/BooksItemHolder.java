package mainpage;

import android.widget.TextView;

/**
 * What a home page presenter asks of its home activity: the page's reload, paging and retry, the
 * title and share taps, the views it shows the title and message badge in, and the data load once
 * the page's views are bound.
 */
public interface BooksItemHolder {
    void onRefresh();

    void onLoadMore();

    void onScrollToEnd();

    void onRetry();

    void onPageChanged(int page);

    void onTitleClick(TextView titleView);

    void onShareClick();

    TextView getTitleView();

    TextView getBadgeTarget();

    void initData();

    void setAchievementCounts(int star, int flower, int thumb);
}
