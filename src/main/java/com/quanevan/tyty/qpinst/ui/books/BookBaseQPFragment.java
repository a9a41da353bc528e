/*
 * Abstract base fragment for a book list that switches among normal, edit, collect, share, sort
 * and delete modes, all held in showType, with one selection list shared by every mode. Subclasses
 * supply the data source and adapter through setListData and implement initSubViews, prepareEdit
 * and onItemsSelected. onCreateView runs a fixed order: subclass views, then the list binder with
 * pull-to-refresh, then the bottom bar, then the current mode is applied. Every mode change or
 * search either calls binder.notifyDataChanged so rows redraw for the new mode, or resets the
 * binder so the list restarts with the new keyword.
 */
package com.quanevan.tyty.qpinst.ui.books;

import toast.ToastUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.ActivityChecker;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModel;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.SearchInputDialog;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinderNew;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ButtonStateHelper;
import com.quanevan.tyty.inst.ui.books.BookAdapter;
import com.quanevan.tyty.inst.ui.common.RightBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import density.DensityUtils;

import paging.PageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dialog.MessageDialog;

import event.EventRegistration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import share.ReportDialogHelper;

import resource.ResourceUtils2;

import font.FontUtils;

import listeners.BookListener;

/**
 * 课程基类 ,包含编辑、收藏、分享,重新排序和刪除功能
 */
public abstract class BookBaseQPFragment extends RightBaseFragment implements rk.EmptyStateView.Host {
    /**
     * Rows per page handed to the binder. With a positive initial load count, the first bind uses
     * the smaller value: 5 gives 5, 50 gives 20.
     */
    private static int pageSize = 20;
    public final String className = getClass().getSimpleName();
    public eShowType showType = eShowType.eNormal;
    /**
     * Filled and emptied by toggleSelection. It is cleared when share mode or sort mode ends, and
     * delete hands its iterator to onItemsSelected.
     */
    public List<SShare> selectedItems = new ArrayList<>();
    protected TextView editView;
    public boolean enableRefresh = true;
    public RecyclerViewBinderNew<SShare> binder;
    protected RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Built once in initRefresh. A pull calls binder.reset and a load-more calls binder.reload.
     */
    public PageLoader refreshHelper;
    public ActivityLauncher progressDialog;
    public ButtonStateHelper selectionBar;
    public String title;
    public eSearchType searchType = eSearchType.book;
    protected EventRegistration searchHelper;
    protected BookAdapter bookAdapter;
    protected View footerView;
    /**
     * Set by a non-empty search. While it is true, showSearchDialog cancels the search instead of
     * opening a dialog.
     */
    protected boolean isSearching;
    public ListDataSource<SShare> dataSource;
    /**
     * Decides which search dialog opens. Any value other than bookActivity, including null, gives
     * the plain book search.
     */
    private eFromType fromType;
    private ViewStub bottomStub;
    private TextView collectButton;
    private ColorFiltButton searchButton3, confirmButton, cancelButton, shareConfirmButton;
    private EditText searchInput;
    private BaseQuickAdapter<SShare, BaseViewHolder> adapter;
    private BookListener callback;
    private LSCategory category;

    /**
     * Does nothing until setCollectButton supplies a button. The selection bar wraps collect
     * alone, or collect, share and share-confirm when sharing is not hidden. Share-confirm starts
     * disabled, and toggleSelection enables it once something is picked.
     */
    private void initCollectButtons() {
        if (collectButton == null) return;
        collectButton.setVisibility(!AppContext.isSimpleMode() ? View.VISIBLE : View.GONE);
        ResourceUtils2.setText(collectButton, R.string.button_s_cang);
        collectButton.setOnClickListener(this::onCollectClick);
        // The bar exists only after a collect button was set, so resetSearch and onSearchLesson
        // skip it otherwise.
        selectionBar = new ButtonStateHelper();
        if (!AppContext.isShareHidden()) {
            ColorFiltButton shareButton = (ColorFiltButton) findViewById(R.id.share_btn);
            ResourceUtils2.setText(shareButton, R.string.button_f_xiang);
            shareButton.setVisibility(SubjectModel.canShare() ? View.VISIBLE : View.GONE);
            shareButton.setOnClickListener(view -> onShareClick(shareButton, view));

            shareConfirmButton = (ColorFiltButton) findViewById(R.id.sure_btn);
            ResourceUtils2.setText(shareConfirmButton, R.string.button_q_ding);
            FontUtils.setEnabled(shareConfirmButton, false);
            shareConfirmButton.setOnClickListener(this::onShareSureClick);

            selectionBar.setViews(collectButton, shareButton, shareConfirmButton);
        } else {
            selectionBar.setViews(collectButton);
        }
    }

    /**
     * In input mode, an active search clears the text and keyword and restarts the list; otherwise
     * rows are only redrawn. In dialog mode, an active search restarts with a null keyword; the
     * flag and the search button label are then restored either way.
     */
    private void resetSearch() {
        if (AppContext.isSearchInputMode()) {
            if (isSearching && searchInput != null) {
                isSearching = false;
                keyword = null;
                searchType = eSearchType.book;
                searchInput.setText("");
                applySearch(keyword);
            } else {
                if (binder != null) {
                    binder.notifyDataChanged();
                }
            }
        } else {
            if (isSearching) {
                searchType = eSearchType.book;
                applySearch(null);
            } else {
                if (binder != null) {
                    binder.notifyDataChanged();
                }
            }
            isSearching = false;
            if (searchButton3 != null) {
                ResourceUtils2.setText(searchButton3, R.string.button_s_suo);
            }
        }

        // Undoes the disableAll and the binder refresh lock applied by a lesson search.
        if (selectionBar != null) {
            selectionBar.enableAll();
            binder.setRefreshEnabled(true);
        }
    }


    /**
     * The positive button runs onDeleteConfirm, which passes the current selection to the
     * subclass.
     */
    private void showDeleteConfirmDialog() {
        MessageDialog dialog = new MessageDialog(getBaseActivity());
        dialog.setTitleVisibility(View.GONE);
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dia_delete_select_book));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::onDeleteConfirm);
        dialog.show();
    }

    private void initSearchButton() {
        searchButton3 = (ColorFiltButton) findViewById(R.id.header_book_search_btn);
        ResourceUtils2.setText(searchButton3, R.string.button_s_suo);
        searchButton3.setVisibility(AppContext.isSimpleMode() ? View.GONE : View.VISIBLE);
        searchButton3.setOnClickListener(this::onSearchClick);
    }

    /**
     * Edit mode turns off both pull-to-refresh and load-more so the list is not reloaded while
     * rows are being edited. Every other mode turns both back on.
     */
    private void initRefresh() {
        if (refreshHelper == null) {
            refreshHelper = new PageLoader(refreshLayout, null, true, false, 19, new PageLoader.PageLoaderCallback() {
                @Override
                public void onRefresh(RefreshLayout refreshEvent) {
                    binder.reset();
                }

                @Override
                public void onLoadMore(RefreshLayout refreshEvent) {
                    binder.reload();
                }
            });
        }

        if (refreshHelper != null && showType == eShowType.eEdit) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Toggles between collect and normal. The search bar is hidden and the label shows the cancel
     * text while collecting.
     */
    private void onCollectClick(View view) {
        tracker.ClickTracker.onClick(view);
        showType = showType == eShowType.eCollect ? eShowType.eNormal : eShowType.eCollect;
        setSearchBarVisibility(showType == eShowType.eCollect ? View.INVISIBLE : View.VISIBLE);
        ResourceUtils2.setText(collectButton, showType != eShowType.eCollect ? R.string.button_s_cang : R.string.button_q_xiao);
        binder.notifyDataChanged();
    }

    /**
     * Wired only when sharing is not hidden, so shareConfirmButton was found in the same branch
     * that wired this click.
     */
    private void onShareClick(ColorFiltButton button, View view) {
        tracker.ClickTracker.onClick(view);
        // Each toggle disables confirm until something is picked. Leaving share mode shows collect
        // again (outside simple mode) and clears the selection.
        showType = showType == eShowType.eShare ? eShowType.eNormal : eShowType.eShare;
        ResourceUtils2.setText(button, showType != eShowType.eShare ? R.string.button_f_xiang : R.string.button_q_xiao);
        setSearchBarVisibility(showType == eShowType.eShare ? View.INVISIBLE : View.VISIBLE);
        shareConfirmButton.setVisibility(showType != eShowType.eShare ? View.GONE : View.VISIBLE);
        FontUtils.setEnabled(shareConfirmButton, false);
        // Collect stays gone both in share mode and in simple mode.
        collectButton.setVisibility(showType == eShowType.eShare || AppContext.isSimpleMode() ? View.GONE : View.VISIBLE);
        if (showType != eShowType.eShare) {
            ResourceUtils2.setText(collectButton, R.string.button_s_cang);
            if (selectedItems != null) {
                selectedItems.clear();
            }
        }
        binder.notifyDataChanged();
    }

    /**
     * An empty selection shows a toast and stops. A null selection falls through, and sharing
     * happens only in share mode.
     */
    private void onShareSureClick(View view) {
        tracker.ClickTracker.onClick(view);
        if ((selectedItems != null && selectedItems.size() == 0)) {
            ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_tst_please_choose_textbook_first));
            return;
        }
        if (eShowType.eShare == showType) {
            shareBooks(selectedItems);
        }
    }

    /**
     * The selection is not cleared here; the subclass decides what the iterator's items undergo.
     */
    private void onDeleteConfirm(View view) {
        onItemsSelected(selectedItems.iterator());
    }


    /**
     * Null or empty input is ignored, leaving the search state untouched.
     */
    private void onSearchBook(String input) {
        if (!TextUtils.isEmpty(input)) {
            isSearching = true;
            ResourceUtils2.setText(searchButton3, R.string.button_q_xiao);
            applySearch(input);
        }
    }

    /**
     * Only when the dialog reported lesson as the search type does this lock the selection bar and
     * binder refresh; resetSearch unlocks both.
     */
    private void onSearchLesson(String input) {
        if (!TextUtils.isEmpty(input)) {
            isSearching = true;
            if (selectionBar != null && searchType == eSearchType.lesson) {
                selectionBar.disableAll();
                binder.setRefreshEnabled(false);
            }
            ResourceUtils2.setText(searchButton3, R.string.button_q_xiao);
            applySearch(input);
        }
    }

    /**
     * Same handling as a book search, used when the user has a material library.
     */
    private void onSearchCategory(String input) {
        if (!TextUtils.isEmpty(input)) {
            isSearching = true;
            ResourceUtils2.setText(searchButton3, R.string.button_q_xiao);
            applySearch(input);
        }
    }


    private void onConfirmClick(View view) {
        tracker.ClickTracker.onClick(view);
        onActionClick();
    }

    private void onCancelClick(View view) {
        tracker.ClickTracker.onClick(view);
        onEditClick();
    }

    private void onSearchClick(View view) {
        tracker.ClickTracker.onClick(view);
        showSearchDialog();
    }

    /**
     * Stores the keyword, then restarts the list through the same reset that pull-to-refresh uses.
     */
    private void applySearch(String input){
        keyword = input;
        binder.reset();
    }

    /**
     * Input mode hides the input's parent container. Dialog mode hides the search button, which
     * stays gone in simple mode whatever value is passed.
     */
    private void setSearchBarVisibility(int visibility) {
        if (AppContext.isSearchInputMode()) {
            if (searchInput != null) {
                (( ViewGroup ) searchInput.getParent()).setVisibility(visibility);
            }
        } else {
            if (searchButton3 != null) {
                searchButton3.setVisibility(AppContext.isSimpleMode() ? View.GONE : visibility);
            }
        }
    }

    /**
     * Passing the inflated ViewStub works because ViewStub.setVisibility applies to the inflated
     * view. Bottom padding of 125 design units, scaled, keeps the last rows clear of the bar.
     * Needs confirmButton and cancelButton, so initBottomButtons must have run.
     */
    public void setBottomBarVisible(View ll, boolean visible) {
        if (ll != null) {
            ll.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        setListPadding(0, 0, 0, visible ? 125 : 0);
        // Sort mode shows only confirm, labelled as finish and enabled without any selection.
        if (showType == eShowType.eSort) {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setText(ResourceUtils2.getString(R.string.button_w_cheng));
            FontUtils.setEnabled(confirmButton, true);
        } else {
            confirmButton.setText(ResourceUtils2.getString(R.string.button_q_ding));
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list does nothing. Each item becomes one share parameter in the same order, and the
     * snapshot comes from the first item: three items give three parameters plus item 0's
     * snapshot. An empty list still opens the dialog, with a null snapshot.
     */
    protected void shareBooks(List<SShare> items) {
        if (items == null) {
            return;
        }
        String snapshotUrl = null;
        List<ShareParamter> shareItems = new ArrayList<>();
        for (SShare item : items) {
            shareItems.add(new ShareParamter(item));
        }
        if (items.size() > 0) {
            snapshotUrl = items.get(0).snapshotUrl;
        }
        ReportDialogHelper.showShareDialog(getBaseActivity(), null, null, false, shareItems, snapshotUrl);
    }

    /**
     * 重新排序
     *
     * @param fromPosition 起始位置
     * @param toPosition   结束位置
     */
    public void moveItem(int fromPosition, int toPosition) {
        // The item is removed first, so the upper clamp is checked against the shortened list.
        // With 5 items, moving 1 to 3 removes index 1 and inserts at index 3 of the remaining 4. A
        // fromPosition out of range throws from List.get.
        SShare share = binder.getDataList().get(fromPosition);
        binder.getDataList().remove(fromPosition);
        if (toPosition < 0) {
            toPosition = 0;
        }
        if (toPosition > binder.getDataList().size()) {
            toPosition = binder.getItemCount3();
        }
        binder.getDataList().add(toPosition, share);
        binder.notifyDataChanged();
    }

    /**
     * Must be called after the content view exists, because initCollectButtons looks up the share
     * buttons with findViewById.
     */
    public void setCollectButton(TextView button) {
        collectButton = button;
        initCollectButtons();
    }

    /**
     * Acts as a toggle: while searching, it cancels the search. From the book activity with no
     * material library, the dialog also reports the chosen search type and routes input to the
     * lesson search. With a library, input goes to the category search; every other origin uses
     * the book search.
     */
    protected void showSearchDialog() {
        if (isSearching) {
            resetSearch();
        } else {
            if (fromType == eFromType.bookActivity) {
                if (AppContext.userInfo.myMaterialLibrary == null) {
                    SearchInputDialog dialog = new SearchInputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), this::onSearchLesson);
                    dialog.setSearchTypeListener(this::setSearchType);
                    dialog.show();
                } else {
                    InputDialog dialog = new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), this::onSearchCategory);
                    dialog.show();
                }
            } else {
                new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), this::onSearchBook).show();
            }
        }
    }

    /**
     * 初始化底部按钮
     */
    protected void initBottomButtons() {
        // A ViewStub can be inflated only once, so this method must run once per view.
        bottomStub = getViewStub(R.id.bottom_layout_fbr);
        bottomStub.setLayoutResource(R.layout.include_commom_bottom_btn_layout);
        bottomStub.inflate();
        LinearLayout layout = (LinearLayout) findViewById(R.id.action_ll);
        layout.setPadding(0, 0, DensityUtils.scaleWidth(30), 0);
        // This is the bottom-bar confirm button, kept apart from the share confirm button set in
        // initCollectButtons.
        confirmButton = (ColorFiltButton) findViewById(R.id.btn_confirm);
        cancelButton = (ColorFiltButton) findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // The bottom confirm starts hidden and disabled; toggleSelection enables it once an item
        // is picked.
        confirmButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this::onCancelClick);
        // Also resets the list's bottom padding to zero.
        setBottomBarVisible(bottomStub, false);
        cancelButton.setText(ResourceUtils2.getString(R.string.description_tjkb));

        FontUtils.setEnabled(confirmButton, false);
    }

    /**
     * 初始化列表
     */
    public void initList() {
        // dataSource and adapter must already be set through setListData before the binder is
        // bound below.
        recyclerView = setupRecyclerView();

        refreshLayout = getRefreshLayout();
        initRefresh();

        // A positive count from a subclass sets the starting page index and caps the first page:
        // 45 gives 20 rows, 8 gives 8. The default of -1 binds with pageSize.
        int initCount = getInitialLoadCount();
        if(initCount>0){
            binder = new RecyclerViewBinderNew<>(getBaseActivity(), recyclerView, null, 0, 1);
            binder.setPageIndex(initCount);
            binder.bindAdapter(dataSource, Math.min(pageSize, initCount), adapter);
        }else{
            binder = new RecyclerViewBinderNew<>(getBaseActivity(), recyclerView, null, 0, 1);
            binder.bindAdapter(dataSource, pageSize, adapter);
        }

        // Also wires the search button; the reload after it starts the first load.
        initEmptyView();

        binder.reload();
    }

    protected void initEmptyView(){
        initSearchButton();
        binder.setEmptyPlaceholder(R.drawable.ls_default_class_icon, R.string.nodata_message_header_no_content_for_this_category);
    }

    /**
     * 开始编辑
     */
    public void onEditClick() {
        // The subclass prepares first, then the mode flips using the stored edit view.
        prepareEdit();

        toggleEditMode(editView);
    }

    /**
     * 切换编辑模式
     */
    public void toggleEditMode(TextView editView) {
        // Only the first non-null view is kept, but the label is set on the view passed in. Any
        // mode other than edit, share included, switches to edit.
        if (this.editView == null) {
            this.editView = editView;
        }
        boolean shouldEdit = this.showType != eShowType.eEdit;
        this.showType = shouldEdit ? eShowType.eEdit : eShowType.eNormal;
        setBottomBarVisible(bottomStub, shouldEdit);
        ResourceUtils2.setText(editView, shouldEdit ? R.string.finish : R.string.button_g_li);

        if (shouldEdit) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }

        binder.notifyDataChanged();
    }

    /**
     * 初始化子控件
     */
    public abstract void initSubViews();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        this.bookAdapter = new BookAdapter(getBaseActivity());
        // Runs before initList so views and list data the subclass sets up are in place when the
        // binder is built.
        initSubViews();
        progressDialog = new ActivityLauncher(getActivity());
        initList();
        FontUtils.applyFont(getActivity(), contentView);
        // Comes after initList because setBottomBarVisible pads the recycler view that initList
        // creates. The mode is applied last so the bar matches it.
        initBottomButtons();
        setShowType(editView, showType);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references that the activity could otherwise keep alive after destruction.
        binder = null;
        progressDialog = null;
        bookAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Notifies the binder, then drops it. refreshList and onVisibilityChanged check for null
        // and skip it afterwards.
        if (binder != null) {
            binder.onLoadStart();
            binder = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);

        if (binder != null) {
            binder.onLoadEnd(visibility);
        }

        if (visibility) {
            setShowType(editView, showType);

            if (refreshLayout != null) {
                boolean shouldEdit = showType == eShowType.eEdit;
                if (shouldEdit) {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }
    }

    /**
     * 需要操作删除或者分享等动作
     */
    public void onActionClick() {
        // Handles the bottom confirm. Sort mode just exits, and an empty selection shows a toast.
        // Only delete and share go further; other modes do nothing.
        if (eShowType.eSort == showType) {
            exitSortMode();
            return;
        }
        if ((selectedItems != null && selectedItems.size() == 0)) {
            ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_tst_please_choose_textbook_first));
            return;
        }
        if (eShowType.eDelete == showType) {
            showDeleteConfirmDialog();
        } else if (eShowType.eShare == showType) {
            shareBooks(selectedItems);
        }
    }

    public void refreshList() {
        if (binder != null) {
            binder.notifyDataChanged();
        }
    }

    /**
     * Needs setFooterView to have been called. The footer shows only while ActivityChecker reports
     * the activity as active.
     */
    public void exitSortMode() {
        showType = eShowType.eNormal;
        setSearchBarVisibility(View.VISIBLE);
        resetSearch();
        setBottomBarVisible(bottomStub, false);
        footerView.setVisibility(ActivityChecker.isActive()? View.VISIBLE : View.GONE);
        if (selectedItems != null) {
            selectedItems.clear();
            FontUtils.setEnabled(confirmButton, false);
        }
    }

    /**
     * 设置展现形式
     */
    public void setShowType(TextView editView, eShowType type) {
        // The bottom bar changes only once the stub exists. With a null editView, neither the
        // label nor the rows are refreshed.
        showType = type;

        boolean isEdit = type == eShowType.eEdit;

        if (bottomStub != null) {
            setBottomBarVisible(bottomStub, isEdit);
        }

        if (editView != null) {
            ResourceUtils2.setText(editView, isEdit ? R.string.finish : R.string.button_g_li);
            binder.notifyDataChanged();
        }
    }


    /**
     * 选择item
     */
    public void toggleSelection(SShare item) {
        // Membership uses SShare equality. One tap on an empty list selects the item and enables
        // confirm; a second tap on the same item removes it and disables confirm again.
        if (selectedItems.contains(item))
            selectedItems.remove(item);
        else
            selectedItems.add(item);

        // In share mode, the share-confirm button, if it exists, reflects the selection; otherwise
        // the bottom confirm does.
        ColorFiltButton target = showType == eShowType.eShare && shareConfirmButton != null ? shareConfirmButton : confirmButton;
        if (target != null) {
            FontUtils.setEnabled(target, selectedItems.size() > 0);
        }

        binder.notifyDataChanged();
    }

    /**
     * Must run before initList, which binds both values.
     */
    public void setListData(ListDataSource<SShare> listData, BaseQuickAdapter<SShare, BaseViewHolder> adapter) {
        dataSource = listData;
        this.adapter = adapter;
    }

    /**
     * Subclasses return a positive count to preload that many rows; -1 means no preset count.
     */
    protected int getInitialLoadCount(){
        return -1;
    }

    /**
     * Values are design units scaled to the screen. Turning off clipping lets rows scroll into the
     * padded area.
     */
    public void setListPadding(int left, int top, int right, int bottom) {
        left = DensityUtils.scaleWidth(left);
        top = DensityUtils.scaleHeight(top);
        right = DensityUtils.scaleWidth(right);
        bottom = DensityUtils.scaleHeight(bottom);
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(false);
    }

    /**
     * Fed by the search dialog's type listener and read by onSearchLesson.
     */
    private void setSearchType(eSearchType type) {
        searchType = type;
    }

    /**
     * excute action
     */
    public abstract void onItemsSelected(Iterator<SShare> selection);

    /**
     * 编辑前的准备
     */
    public abstract void prepareEdit();

    /**
     * showSearchDialog checks only bookActivity.
     */
    public enum eFromType {
        bookActivity, selectActivity
    }

    public void setFromType(eFromType type) {
        fromType = type;
    }

    /**
     * The footer's visibility is later set by exitSortMode.
     */
    public void setFooterView(Activity context, View footer){
        footerView = footer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCallback(BookListener callback) {
        this.callback = callback;
    }

    public void setCategory(LSCategory category) {
        this.category = category;
    }
}
