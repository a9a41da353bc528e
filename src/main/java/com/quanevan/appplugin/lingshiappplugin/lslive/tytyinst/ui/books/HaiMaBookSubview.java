/*
 * Shows a caller-supplied list of BVStoryBook items in a pull-to-refresh grid, acting as both the
 * grid's data requester and its cell provider. initView builds the grid and starts the first load,
 * after which onRequesterData returns the whole held list regardless of page; refreshData swaps
 * the list and resets the grid. A tap on a locked item offers exchange or sale through
 * PaidBookItemClickUtil and reports back via OnLockViewClickListener, while an unlocked item opens
 * WebPlayerActivity, records reading history, saves the last media and lesson ids and reloads the
 * grid.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.PaidBookItemClickUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.HaiMaBookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.solving.WebPlayerActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook.PaidBookDelegateV2;

import java.util.List;

public class HaiMaBookSubview extends RightBaseSubview implements iPageDataRequester<BVStoryBook>, iAdapterItem<BVStoryBook> {

    private RefreshRecyclerView<BVStoryBook> mPullToRefreshGridSubView;
    private PaidBookDelegateV2 mPaidBookDelegate;
    private List<BVStoryBook> mBVStoryBooks;
    /**
     * Paper for the whole set: the exchange dialog receives it for a locked tap, and its content
     * id is saved as the last media id on an unlocked tap, so it must be non-null before an
     * unlocked item is tapped.
     */
    private Paper mPaper;
    private OnLockViewClickListener mOnLockViewClickListener;

    public HaiMaBookSubview(BaseActivity activity, List<BVStoryBook> stories, Paper paper, OnLockViewClickListener onLockViewClickListener) {
        super(activity);
        mBVStoryBooks = stories;
        mPaper = paper;
        mOnLockViewClickListener = onLockViewClickListener;
    }

    @Override
    public void initView() {
        super.initView();
        // The grid is bound with this object as requester and, through DefaultItemCreateAdapter,
        // as cell source, and its page size is set, all before nextPage asks for data.
        mPaidBookDelegate = new PaidBookDelegateV2(mHostActivity);
        mPullToRefreshGridSubView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mPullToRefreshGridSubView.bind(this, new DefaultItemCreateAdapter(this));
        mPullToRefreshGridSubView.setPageSize(-1);
        mPullToRefreshGridSubView.nextPage();
    }

    public void notifyLastViewedPositionChanged() {
        // The grid exists only after initView, so earlier calls do nothing.
        if (mPullToRefreshGridSubView != null) {
            mPullToRefreshGridSubView.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequesterData(int pageindex, int countperpage, iArrayDataReceiver<BVStoryBook> receiver) {
        // Page index and count are ignored and the full list is handed over on every request; with
        // a null list the receiver is never called.
        if (mBVStoryBooks != null) {
            receiver.receiveArray(mBVStoryBooks, null);
        }
    }

    public void refreshData(List<BVStoryBook> stories) {
        this.mBVStoryBooks = stories;
        // Before initView only the list is stored, and the first load then picks it up through
        // onRequesterData.
        if (mPullToRefreshGridSubView != null) mPullToRefreshGridSubView.resetData();
    }

    public void setSelectedPosition(int pos){
        // No null check here, so this throws if called before initView has created the grid.
        mPullToRefreshGridSubView.getRv().smoothScrollToPosition(pos);
    }

    @Override
    public Class<?> getCellClass() {
        return HaiMaBookCell.class;
    }

    @Override
    public View createCellView(ViewGroup pvCell) {
        return HaiMaBookCell.createView(getActivity().getLayoutInflater(), pvCell);
    }

    @Override
    public void setCellVisible(View pvCell, boolean bExamPrepareGone) {

    }

    @Override
    public void updateCellView(int pos, View pvCell, final BVStoryBook story) {
        // The view's tag must be the HaiMaBookCell created for it, or this cast fails.
        HaiMaBookCell cell = (HaiMaBookCell) pvCell.getTag();
        cell.updateCellView(pos, story, false);
        cell.index.setVisibility(View.GONE);
        cell.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (story.isLocked()) {
                    PaidBookItemClickUtil.onPaidBookItemClick(mHostActivity, new PaidAuthorizeSaleListener() {
                        @Override
                        public void onExchange() {
                            // The exchange uses the default service param and this subview's
                            // mPaper, not the tapped story, and the owner hears of it only when
                            // the exchange succeeds.
                            ExchangeCodeDialog_V3.enter(mHostActivity, BookUtils.getDefaultServiceParam(), mPaper, eActiveOrigin.paidBook, new iAsyncCallListener() {
                                @Override
                                public void onFinish(boolean bSuccess) {
                                    if (mOnLockViewClickListener != null && bSuccess) {
                                        mOnLockViewClickListener.onLockClick();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSale() {
                            if (mOnLockViewClickListener != null) mOnLockViewClickListener.onLockSale();
                        }
                    });
                } else {
                    // The media id saved comes from mPaper while the lesson id comes from the
                    // story; both saves happen before reloadData, so anything reading them during
                    // the reload sees the new values.
                    WebPlayerActivity.start(mHostActivity, story);
                    mPaidBookDelegate.createReadHistory(story.getLessonId(), story.getContentId(), story.getContentType(), story.getTitle());
                    Global.bookManager.saveHaiMaLastMediaId(mPaper.getContentId());
                    Global.bookManager.saveHaiMaLastLessonId(story.getLessonId());
                    mPullToRefreshGridSubView.reloadData();
                }
            }
        });
    }

    /**
     * Lets the owner react to a locked item: onLockClick after a successful exchange, onLockSale
     * when the sale option is chosen.
     */
    public interface OnLockViewClickListener{
        void onLockClick();
        void onLockSale();
    }
}
