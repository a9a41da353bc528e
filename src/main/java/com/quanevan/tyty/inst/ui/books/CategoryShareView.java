package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.eOpenType;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.BookViewActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import java.util.List;

import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;
import gc.PaperViewHolder;
import titlebar.TitleBar;

/**
 * The tab of one public-material category: a grid of the category's books, loaded page by page
 * through PublicMetrialPrsenter. A tapped book is bound first when the page selects sync material,
 * and then opens in the book screen.
 */
public class CategoryShareView extends PracticePresenter implements WorkcellViewUtils, ListDataSource<SShare>, PagedDataSource<SShare> {

    private final PublicMetrialPrsenter presenter = new PublicMetrialPrsenter();
    private final boolean selectSync;
    private ListController<SShare, ?> pager;

    public CategoryShareView(BaseActivity activity, String categoryId, boolean selectSync, String paidBookType, eBindType bindType) {
        super(activity);
        this.selectSync = selectSync;
        presenter.categoryId = categoryId;
        presenter.paidBookType = paidBookType;
        presenter.bindType = bindType;
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter.fillDefaultTitle();
        setTitle(presenter.categoryTitle);
        PullToRefreshGridView gridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        pager = new ListController<>(getActivity2(), this, gridView, 20);
        pager.setEmptyView(R.drawable.ls_default_teaching_material_icon, getActivity2().getString(R.string.nodata_message_header_no_content_teacher_share), "");
        pager.setOnItemClickListener((position, share) -> {
            if (selectSync) {
                presenter.bindBook(share);
            } else {
                presenter.onItemClick(position, share);
            }
            return true;
        });
        pager.refresh();
    }

    // ListDataSource / PagedDataSource

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        presenter.loadPapers(start, count, callback);
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PaperViewHolder.create(getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(int position, View cellView, SShare share) {
        ((PaperViewHolder) cellView.getTag()).bind(position, share, false);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Class<?> getCellClass() {
        return PaperViewHolder.class;
    }

    // WorkcellViewUtils

    @Override
    public void clearList() {
        if (pager != null) {
            pager.notifyDataChanged();
        }
    }

    @Override
    public void notifyDataChanged() {
        if (pager != null) {
            pager.notifyDataChanged();
        }
    }

    @Override
    public void refreshList() {
        if (pager != null) {
            pager.refresh();
        }
    }

    /** This page has no share mode, so it has no share button. */
    @Override
    public void setShareButtonVisible(boolean visible) {
    }

    /** This page has no share mode; nothing is picked to share. */
    @Override
    public void showShareDialog(eContentType contentType, eBookType bookType, boolean custom, List<ShareParamter> params, String snapshotUrl) {
    }

    @Override
    public void openBook(SShare share, eLoadStoryType loadType, eBVShowType showType, eOpenType openType, String paidBookType, eBindType bindType) {
        openBookView(share, paidBookType, bindType);
    }

    @Override
    public void openPaper(SShare share, boolean onlyPlay) {
        openBookView(share, presenter.paidBookType, presenter.bindType);
    }

    /** This page has no collect mode. */
    @Override
    public void addCollect(SShare share) {
    }

    @Override
    public void showLongToast(String message) {
        hostActivity.showLongToastSafely(message);
    }

    @Override
    public void setTitle(String title) {
        setTitleBar(new TitleBar(title));
    }

    /** The activity lays out the categories as its own tabs. */
    @Override
    public void showCategoryTitles(String[] categoryTitles) {
    }

    /**
     * The book screen reads the book and its lessons from the device's books, so the share's book
     * is downloaded there first (a book not stored yet starts from the share's row); a failed
     * download only tells the user.
     */
    private void openBookView(SShare share, String paidBookType, eBindType bindType) {
        BookHolder holder = AppContext.bookManager.getBook(share.mediaId);
        if (holder == null) {
            BookRow row = new BookRow();
            row.fromSShare(share);
            row.userId = AppContext.appSession.user.userId;
            holder = new BookHolder(row, share.mediaId);
        }
        showLoading();
        AppContext.bookManager.download(holder, holder.getMediaType(), null, null, (success, book) -> {
            hideLoading();
            if (!success) {
                showToast(R.string.message_tst_download_book_fail_again);
                return;
            }
            Intent intent = new Intent(getActivity2(), BookViewActivity.class);
            intent.putExtra("mediaId", share.mediaId);
            intent.putExtra("kPaidBookType", paidBookType);
            intent.putExtra("kBindType", bindType);
            startActivity(intent);
        });
    }
}
