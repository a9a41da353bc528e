/*
 * Extends a wrapped RefreshRecyclerView: it reads and resets the view's hasMoreData flag, loads
 * page after page until none remain, and places one fixed header or footer cell built by an
 * iCellCreator. It works directly on the view's fields and on the header and footer layouts of its
 * BaseQuickAdapter, so every header or footer call needs the adapter to be set first and otherwise
 * returns silently. loadAllData drives paging through a finish listener that requests the next
 * page each time it is called, until hasMoreData is false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class RefreshRecyclerCompatUtils<DATA> {

    private RefreshRecyclerView<DATA> refreshRecyclerView;

    public RefreshRecyclerCompatUtils(RefreshRecyclerView<DATA> refreshRecyclerView) {
        this.refreshRecyclerView = refreshRecyclerView;
    }

    public void exchangeOtherDate() {
        // Resets paging so that load more works again after the last page was reached.
        refreshRecyclerView.hasMoreData = true;
        refreshRecyclerView.setEnableLoadMore(true);
    }

    public boolean haveMore() {
        return refreshRecyclerView.hasMoreData;
    }

    public boolean isLastPage() {
        return !refreshRecyclerView.hasMoreData;
    }

    /**
     * 如果有剩余数据就请求下一页
     * 如果没有剩余则回调结束
     */
    public void loadAllData(iAsyncCallListener callback) {
        // This replaces any earlier finish listener. If hasMoreData is already false, no page is
        // requested and the callback is invoked at once.
        refreshRecyclerView.setFinishLoadListener(finish -> loadAllDataCallback(this, callback, finish));
        // Starts the chain at once; each later call of the finish listener re-enters
        // loadAllDataCallback.
        loadAllDataCallback(this, callback, true);
    }

    public <CELL extends iCell> void setFixHead(iCellCreator<CELL> cellCreator, iOnClickItem<Object> onClickItemListener) {
        BaseQuickAdapter<DATA, BaseViewHolder> rvAdapter = refreshRecyclerView.getAdapter();
        if (rvAdapter == null)
            return;

        rvAdapter.setHeaderAndEmpty(true); //显示头  空状态 时  显示头

        if (rvAdapter.getHeaderLayout() == null) {//有headerView 就不用添加frameLayout
            FrameLayout rlHead = new FrameLayout(refreshRecyclerView.getContext());//头只允许添加一个 所以使用 Framelayout
            rvAdapter.addHeaderView(rlHead);
        }

        // The cell is inflated against the header layout, and setHeaderView then places it as the
        // first header view.
        View inflate = cellCreator.createCell(LayoutInflater.from(refreshRecyclerView.getContext()),rvAdapter.getHeaderLayout());
        AutoUtils.auto(inflate);
        rvAdapter.setHeaderView(inflate);
        // createCell must store the cell object as the view's tag; the cell is filled once with
        // position 0 and no data.
        CELL cell = (CELL) inflate.getTag();
        cellCreator.updateCell(0,null,cell,false);
        if (rvAdapter.getEmptyView() != null) {
            // The resize is posted so it runs after layout, when getHeight of both the empty view
            // and the header returns measured heights.
            ViewGroup emptyView = (ViewGroup) rvAdapter.getEmptyView();
            // 空布局高度减去头部高度
            emptyView.post(() -> fitHeightToHeader(emptyView, rvAdapter));
        }

        // Every index, including 0, gets a span size of 1, and any earlier lookup on this manager
        // is replaced.
        if (refreshRecyclerView.getRv().getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) refreshRecyclerView.getRv().getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int index) {
                    if (index == 0) {
                        return 1;
                    } else {
                        return 1;
                    }
                }
            });
        }


        if (onClickItemListener != null) {
            inflate.setOnClickListener(v -> onHeadItemClick(onClickItemListener, v));
        }
    }

    /**
     * The clicked view is ignored; the listener always receives position 0 and null data.
     */
    static void onHeadItemClick(iOnClickItem onClickItemListener, View v) {
        onClickItemListener.onClickItem(0,null);
    }

    public void showFixHead(boolean isShow) {
        if (refreshRecyclerView.getAdapter() == null) return;
        if (refreshRecyclerView.getAdapter().getHeaderLayout() == null) return;
        if (refreshRecyclerView.getAdapter().getHeaderLayout().getChildCount() == 0) return;

        // Here the whole header layout is hidden, whereas showFixEnd hides only the first footer
        // child.
        refreshRecyclerView.getAdapter().getHeaderLayout().setVisibility(isShow ?View.VISIBLE: View.GONE);

    }

    public <CELL extends iCell> void setFixEnd(iCellCreator<CELL> cellCreator, iOnClickItem<Object> onClickItemListener) {
        BaseQuickAdapter<DATA, BaseViewHolder> rvAdapter = refreshRecyclerView.getAdapter();
        if (rvAdapter == null)
            return;

        // On first use an empty FrameLayout is added so that getFooterLayout is non-null for the
        // inflation below.
        if (rvAdapter.getFooterLayout() == null) {//有footerView 就不用添加frameLayout
            FrameLayout rlFooter = new FrameLayout(refreshRecyclerView.getContext());
            rvAdapter.addFooterView(rlFooter);
        }

        View inflate = cellCreator.createCell(LayoutInflater.from(refreshRecyclerView.getContext()),rvAdapter.getFooterLayout());
        AutoUtils.auto(inflate);

        // As with the header, the cell's tag must hold its iCell, which is filled once with
        // position 0 and no data.
        rvAdapter.setFooterView(inflate);
        CELL cell = (CELL) inflate.getTag();
        cellCreator.updateCell(0,null,cell,false);

        // 关闭加载更多动画
        refreshRecyclerView.setRefreshFooter(new ClassicsFooter(refreshRecyclerView.getContext()).setFinishDuration(0),0,0);


        if (onClickItemListener != null) {
            inflate.setOnClickListener(v -> onEndItemClick(onClickItemListener, v));
        }
    }

    static void onEndItemClick(iOnClickItem onClickItemListener, View v) {
        onClickItemListener.onClickItem(0,null);
    }

    public void showFixEnd(boolean isShow) {
        if (refreshRecyclerView.getAdapter() == null) return;
        if (refreshRecyclerView.getAdapter().getFooterLayout() == null) return;
        if (refreshRecyclerView.getAdapter().getFooterLayout().getChildCount() == 0) return;

        // Only the first footer child is toggled; the footer layout itself and any other footer
        // views keep their visibility.
        View view = refreshRecyclerView.getAdapter().getFooterLayout().getChildAt(0);
        view.setVisibility(isShow ? View.VISIBLE: View.GONE);

    }

    private static void fitHeightToHeader(ViewGroup emptyView, BaseQuickAdapter rvAdapter) {
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // Example: an empty view 800 high under a header 200 high becomes 800 - 200 = 600; the
        // header's current height is used, so it must already be laid out.
        layoutParams.height = emptyView.getHeight() - rvAdapter.getHeaderLayout().getHeight();
        emptyView.setLayoutParams(layoutParams);
    }

    private static void loadAllDataCallback(RefreshRecyclerCompatUtils refreshRecyclerCompatUtils,iAsyncCallListener callback,boolean finish) {
        RefreshRecyclerView refreshRecyclerView = refreshRecyclerCompatUtils.refreshRecyclerView;

        // While more data remains, only the next page is requested and callback is not called;
        // once hasMoreData is false, callback receives finish, which is true on the first direct
        // call from loadAllData.
        if (refreshRecyclerView.hasMoreData) {
            refreshRecyclerView.nextPage();
        } else {
            // With no callback the chain ends quietly, but the finish listener stays installed on
            // the view.
            if (callback == null)
                return;
            callback.onFinish(finish);
        }
    }


}
