/*
 * Pages coursewares from DCPService into a pull-to-refresh grid of BookCell items, optionally
 * filtered by a search key, and either hands tapped items to a share-select listener or collects
 * them in a delete/share selection mode. initView binds the grid with this object as both page
 * requester and cell adapter. The first nextPage leads to onRequesterData, whose service callback
 * returns through onRequesterResult to handleRequesterResponse, which feeds the grid's receiver.
 * Two selections are kept apart: mSelectedPapers for delete/share mode, matched by contentId and
 * contentType, and mSelectList for multi-select results reported back by the listener. The search
 * flag and key decide what the next reset requests.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.listener.iSelectedItemsListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.ArrayList;
import java.util.List;

public class CoursewareCollectionSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper>, iCloseSubview {
    /**
     * Assigned only in initView, so it is null before then; reset and reloadSubviewData check for
     * that.
     */
    public RefreshRecyclerView<Paper> mGridView;
    /**
     * eDelete and eShare show a per-cell toggle icon and send taps into mSelectedPapers; delete()
     * and share() switch between these and eNormal.
     */
    private eShowType mCurrentShowType = eShowType.eNormal;
    /**
     * Selection for delete/share mode, emptied by resetStatus and clearSelected and handed out as
     * this same list by getSelectedPapers.
     */
    private final List<Paper> mSelectedPapers = new ArrayList<>();
    /**
     * True while a search key is applied; the search button then acts as cancel.
     */
    private boolean isSearchStatus;
    private String mSearchKey;
    private iSelectedItemsListener<Paper> mSelectedItemsListener;
    public ColorFiltButton mSearchBtn;

    private iSelectShareListener mAddSelectListener;
    /**
     * Papers reported as checked through onAddSelectResult; in normal multi-select mode these
     * cells show a plus badge.
     */
    public List<Paper> mSelectList = new ArrayList<>();
    /**
     * Holds pushed courseware-group subviews and is popped by closeSubview; the button-only
     * constructor leaves it null.
     */
    private iSubviewStock mSubviewStock;

    /**
     * Selection constructor: with a non-null listener, initView also builds the title bars and
     * search button.
     */
    public CoursewareCollectionSubview(BaseActivity activity, iSelectShareListener addSelectListener, iSubviewStock subviewStock, boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_book, isDialog);
        this.mAddSelectListener = addSelectListener;
        this.mSubviewStock = subviewStock;
    }

    /**
     * Button-only constructor: no listener or stock, so tapping a non-group paper opens it
     * directly and no title bar is built.
     */
    public CoursewareCollectionSubview(BaseActivity activity, ColorFiltButton searchBtn) {
        super(activity);
        this.mSearchBtn = searchBtn;
    }

    // Entry points used by the callback dispatcher classes
    public static void onAddSelectResult(CoursewareCollectionSubview subview, Paper paper, boolean isChecked) {
        subview.addToSelectList(paper, isChecked);
    }

    public static void onRequesterResult(CoursewareCollectionSubview subview, iArrayDataReceiver dataReceiver, PapersResponse resp, Exception e) {
        subview.handleRequesterResponse(dataReceiver, resp, e);
    }

    public static void onSearchInput(CoursewareCollectionSubview subview, String searchKey) {
        subview.applySearchText(searchKey);
    }

    public static void onSearchBtnClick(CoursewareCollectionSubview subview, View v) {
        subview.onSearchClick(v);
    }

    @Override
    public void initView() {
        super.initView();
        // Title bars exist only when a select listener was supplied.
        if (this.mAddSelectListener != null) {
            initTitle();
        }

        // The grid calls back into this object for pages and for cell creation and update;
        // nextPage triggers the first onRequesterData.
        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridView.bind(this, new DefaultItemCreateAdapter(this));
        mGridView.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list), "");
        mGridView.nextPage();
    }

    private void initTitle() {
        // Outside dialog mode an empty main header is set in addition to the header that carries
        // the search button.
        if (!mIsDialog) {
            HeaderBaseBar headerBaseBar = new HeaderTitleBar("");
            setHeaderResView(headerBaseBar);
        }
        HeaderBaseBar otherHeaderBar = new HeaderTitleBar(SkinResourcesUtils.getString(AppResources.string.title_xznr), AppResources.layout.header_title_select_book);
        setOtherHeaderResView(otherHeaderBar);
        //添加其他按钮
        mSearchBtn = otherHeaderBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 8, 0);
        mSearchBtn.setOnClickListener(new ClickDispatcher(this, 5));
    }

    private void onSearchClick(View v) {
        startSearch();
    }

    @Override
    public void setCellVisible(View convertView, boolean selected) {

    }

    @Override
    public View createCellView(ViewGroup parentView) {
        // The select-book activity uses its own cell layout; every other host uses the default
        // BookCell view.
        if (getActivity() instanceof SelectBookActivity_H) {
            return BookCell.createView(getActivity().getLayoutInflater(), parentView, AppResources.layout.book_item_layout_select_book);
        } else
            return BookCell.createView(getActivity().getLayoutInflater(), parentView);
    }

    @Override
    public void updateCellView(int position, View convertView, Paper data) {
        Object tag = convertView.getTag();
        // Views not created by BookCell.createView carry no BookCell tag and are left untouched.
        if (!(tag instanceof BookCell)) {
            return;
        }
        BookCell cell = (BookCell) tag;
        cell.updateCellView(position, data, false);
        // The delete icon shows only in eDelete and the collect icon only in eShare; both show the
        // send image when isSelected matches, for example a selected paper in eShare gets a
        // visible collect icon with ls_icon_send.
        cell.delete.setVisibility(mCurrentShowType == eShowType.eDelete ? View.VISIBLE : View.GONE);

        SkinResourcesUtils.setImageResource(cell.delete, isSelected(data) ? AppResources.drawable.ls_icon_send : AppResources.drawable.ls_icon_send_n);

        cell.collect.setVisibility(mCurrentShowType == eShowType.eShare ? View.VISIBLE : View.GONE);

        setThemeImageResource(cell.collect, isSelected(data) ? AppResources.drawable.ls_icon_send : AppResources.drawable.ls_icon_send_n);

        // In normal mode with a multi-select listener, the collect icon becomes a plus badge for
        // papers in mSelectList and is hidden for the rest.
        if (mCurrentShowType == eShowType.eNormal) {
            if (mAddSelectListener != null && mAddSelectListener.canMultiSelect()) {
                if (mSelectList.contains(data)) {
                    setThemeImageResource(cell.collect, AppResources.drawable.ls_plus_btn);
                    cell.collect.setVisibility(View.VISIBLE);
                } else {
                    cell.collect.setVisibility(View.GONE);
                }
            }
        }
        cell.mContainer.setOnClickListener(v -> {
            // A null mode is handled like eNormal.
            if (mCurrentShowType == null || mCurrentShowType == eShowType.eNormal) {
                if (mAddSelectListener != null) {
                    addSelect(data);
                } else if (!data.isCoursewareGroup()) {
                    BookViewUtils.openShare(BookUtils.getDefaultServiceParam(), getActivity(), data.toShare(), eLoadStoryType.noRecord, eBVShowType.Play, null, null);
                }
            } else {
                switch (mCurrentShowType) {
                    case eDelete:
                    case eShare:
                        // 如果已经选中, 这取消选中.
                        if (isSelected(data))
                            mSelectedPapers.remove(data);
                        else
                            mSelectedPapers.add(data);

                        reloadSubviewData();
                        if (mSelectedItemsListener != null)
                            mSelectedItemsListener.getItems(!getSelectedPapers().isEmpty(), getSelectedPapers());
                        break;
                }
            }
        });
    }

    /**
     * A group opens its content subview on the stack, with this subview passed in as the one to
     * close; a single paper goes to the listener, and with multi-select a finish listener carrying
     * this paper is attached as well.
     */
    private void addSelect(Paper data) {
        if (data.isCoursewareGroup()) {
            CoursewareCollectContentSubview coursewareCollectContentSubview = new CoursewareCollectContentSubview(getActivity(), data.contentId, data.title, mAddSelectListener, this);
            mSubviewStock.push(coursewareCollectContentSubview);
        } else {
            if (mAddSelectListener != null && mAddSelectListener.canMultiSelect()) {
                mAddSelectListener.onSelectShare(data.toShare(), new BookSubviewFinishListener(this, data, 1));
            } else {
                if (mAddSelectListener != null) mAddSelectListener.onSelectShare(data.toShare(), null);
            }
        }
    }

    /**
     * Runs when a multi-select result comes back for a paper, and redraws the grid so the plus
     * badge follows the list.
     */
    private void addToSelectList(Paper data, boolean isChecked) {
        // A checked result adds the paper; an unchecked result removes it.
        // contains() keeps each paper in it once.
        if (isChecked) {
            if (!mSelectList.contains(data)) {
                mSelectList.add(data);
            }
        } else {
            mSelectList.remove(data);
        }
        mGridView.reloadData();
    }

    //region data request
    @Override
    public void onRequesterData(int startIndex, int pageSize, iArrayDataReceiver<Paper> dataReceiver) {
        // mSearchKey is null when no search is active; the result comes back on
        // handleRequesterResponse through the dispatcher.
        DCPService.coursewareService.getMathSchoolCoursewares(startIndex, pageSize, mSearchKey, null, new ServiceCallbackDispatcher(this, dataReceiver, 2));
    }

    private void handleRequesterResponse(iArrayDataReceiver<Paper> dataReceiver, PapersResponse resp, Exception e) {
        // On a failed check the receiver gets null data plus an LSError wrapping the exception.
        if (ServiceUtils.checkServiceResponse(resp, e, SkinResourcesUtils.getString(AppResources.string.description_hqkj))) {
            dataReceiver.receiveArray(resp.papers, null);
        } else {
            dataReceiver.receiveArray(null, new LSError(null, e));
        }
        // While searching, the no-data view is switched on so an empty result shows the message.
        if (isSearchStatus) {
            mGridView.setShowNoDataView(true);
        }
    }

    //endregion

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    /**
     * Matches by contentId and contentType rather than by object, so a newly loaded copy of a
     * selected paper still shows as selected; the same contentId with another contentType does not
     * match.
     */
    public boolean isSelected(Paper share) {
        for (Paper data : mSelectedPapers) {
            if (data.contentId.equals(share.contentId) && data.contentType == share.contentType) {
                return true;
            }
        }
        return false;
    }


    /**
     * Does not redraw; the caller has to reload for the icons to update.
     */
    public void clearSelected() {
        mSelectedPapers.clear();
    }


    /**
     * This listener is told after each toggle in delete or share mode.
     */
    public void setItemsListener(iSelectedItemsListener itemsListener) {
        this.mSelectedItemsListener = itemsListener;
    }

//region IRefresh

    @Override
    public void reloadSubviewData() {
        super.reloadSubviewData();
        // The grid redraw is skipped before initView has created it.
        if (mGridView != null) mGridView.reloadData();
    }

    @Override
    public void resetStatus() {
        mCurrentShowType = eShowType.eNormal;
        mSelectedPapers.clear();
        if (isSearchStatus) {
            isSearchStatus = false;
            mSearchKey = null;
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            mSearchBtn.resetState();
            reset();
        } else
            mGridView.reloadData();
    }
//endregion

//region Search

    /**
     * 开始搜索
     */
    public void startSearch() {
        // The button toggles: while searching, a press cancels and reloads unfiltered pages;
        // otherwise it opens an input dialog whose result goes to applySearchText.
        if (isSearchStatus) {
            mSearchKey = null;
            isSearchStatus = false;
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            mSearchBtn.resetState();
            reset();
        } else {
            new MInputDialog(getActivity(),
                    SkinResourcesUtils.getString(AppResources.string.button_s_suo),
                    "",
                    SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc),
                    searchKey -> applySearchText(searchKey)).show();
        }
    }

    private void applySearchText(String searchKey) {
        // Sets the key before reset so the restarted paging sends it, and swaps the button to its
        // cancel icon.
        this.mSearchKey = searchKey;
        isSearchStatus = true;
        LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
        mSearchBtn.resetState();
        reset();
    }

    /**
     * 重新开始请求
     */
    public void reset() {
        // Restarts paging from the first page; does nothing before initView.
        if (mGridView != null)
            mGridView.resetCurrentPageData();
    }

    //endregion
    //region 操作

    /**
     * 显示删除
     */
    public void delete() {
        // Toggles: eDelete goes back to eNormal and any other mode, eShare included, goes to
        // eDelete; the current selection is not cleared here.
        mCurrentShowType = mCurrentShowType == eShowType.eDelete ? eShowType.eNormal : eShowType.eDelete;
        reloadSubviewData();
    }

    /**
     * 分享
     */
    public void share() {
        // Toggles between eShare and eNormal, with the same handling of the existing selection as
        // delete.
        mCurrentShowType = mCurrentShowType == eShowType.eShare ? eShowType.eNormal : eShowType.eShare;
        reloadSubviewData();
    }

    /**
     * 获取当前状态
     */
    public eShowType getCurrentShowType() {
        return mCurrentShowType;
    }

    public List<Paper> getSelectedPapers() {
        // Returns the live list, so callers see later changes and their own edits affect this
        // selection.
        return mSelectedPapers;
    }
//endregion

    @Override
    public void closeSubview() {
        // Pops the top subview from the stack, for example a group content subview that was opened
        // from here; does nothing when the button-only constructor was used.
        if (mSubviewStock != null) mSubviewStock.popTop();
    }
}
