/*
 * Shows a grid of paid books (papers) in a right-side panel, with optional search and a category
 * menu. initView binds the grid to this object, which both creates cells and supplies pages. In
 * normal mode it loads the first page straight away using the categoryId given to the constructor.
 * In select mode it first fetches categories, swaps in a new categoryId and then resets the grid.
 * Every page request reads the current categoryId and mSearchKey, so search, menu clicks and
 * category loading all work by changing those fields and calling resetData on the grid.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PaidBookTypeConstant;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.EmptyRvCommonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ManagerButtonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ManageBooksUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;

public class AmuseLearnSelectSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {

    /**
     * Created in initView and set to null in onDestoryView; the search, category and reset paths
     * use it without a null check, so they are only valid between those two calls.
     */
    public RefreshRecyclerView<Paper> mGridView;

    protected ManageBooksUtil mManageBooksUtil;
    public List<Paper> mSelectList = new ArrayList<>();

    /**
     * When set to eCollect or eShare, each cell shows its collect marker; any other value hides
     * it.
     */
    public eShowType mShowType = eShowType.eNormal;

    private LSSheetMenu popupWindow;
    private String[] mCategoryTitles;
    private HeaderTitleBar mHeaderTitleBar;
    public ColorFiltButton mSearchBtn;
    /**
     * True once a non-empty search key has been submitted; while true, the search button cancels
     * the search instead of opening the input dialog.
     */
    public boolean mIsSearching;
    /**
     * Sent with every page request; null means no text filter.
     */
    public String mSearchKey;

    public ManagerButtonUtils mManagerButtonUtils;
    /**
     * mMenuAttachView and mNeedShowMenu record a menu request made before the categories arrived,
     * so the menu can be shown once popupWindow has been built.
     */
    private View mMenuAttachView;
    /**
     * Position highlighted when the menu opens; it starts at 0, which matches the first category
     * picked when categories load.
     */
    private int mSelectIndex;
    private boolean mNeedShowMenu;
    private List<LSCategory> mCategories;

    /**
     * Category filter sent with each page request; it holds either one id or several ids joined by
     * commas.
     */
    private String categoryId;
    public String mSeriesTitle;

    public ColorFiltButton mSureBtn;
    public boolean isFromSelect;
    /**
     * Only takes effect if setNoHeader is called before initView, which skips the title bar and
     * its search button.
     */
    private boolean mNoHeader = false;
    /**
     * Chooses which category endpoint getCategories calls, and whether permitted book type keys
     * are recorded for famous lectures.
     */
    private final eMainItemActionType mainItemActionType;

    protected iSelectShareListener mSelectShareListener;

    /**
     * Only stores its arguments; views, the grid and any requests are set up later in initView.
     * isDialog goes to the base class and is read back as mIsDialog.
     */
    public AmuseLearnSelectSubview(BaseActivity activity,
                                   eMainItemActionType mainItemActionType,
                                   String categoryId,
                                   String seriestitle,
                                   boolean isFromSelect,
                                   iSelectShareListener selectShareListener,
                                   boolean isDialog) {
        super(activity, isDialog);

        this.mainItemActionType = mainItemActionType;
        this.categoryId = categoryId;
        this.mSeriesTitle = seriestitle;
        this.isFromSelect = isFromSelect;
        this.mSelectShareListener = selectShareListener;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        View view;
        if (getActivity() instanceof SelectBookActivity_H) {
            view = BookCell.createView(getActivity().getLayoutInflater(), parent, AppResources.layout.book_item_layout_select_book);
        } else {
            view = BookCell.createView(getLayoutInflater(), parent);
        }
        return view;
    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    /**
     * Called by the grid for each page it needs; the reply is converted by forwardRequesterResult,
     * so a failure reaches the receiver as an error and not as an empty list.
     */
    @Override
    public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<Paper> receiver) {
        DCPService.sFolderService.getPaidBooks(categoryId,
                pageIndex, pageSize, mSearchKey,
                (response, e) -> forwardRequesterResult(receiver, response, e));
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar is built before addListener runs at the end, so the search button it
        // creates gets its click handler.
        if (!mNoHeader) {
            initTitle();
        }
        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridView.bind(this, new DefaultItemCreateAdapter(this));

        // In select mode the first page waits for the categories, because
        // getCategoriesResponseData replaces categoryId and then resets the grid itself.
        if (!isFromSelect) {
            mGridView.nextPage();
        } else {
            getCategories();
        }

        mManageBooksUtil = new ManageBooksUtil(getActivity());

        mGridView.setOnClickItem(this::forwardInitViewSelect);

        ((EmptyRvCommonUtils) mGridView.getEmptyUtils()).setNoDataMessage(LSDefaultImageUtils.getDefaultImage(101),
                SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_for_this_category), "", SkinResourcesUtils.getColor(AppResources.color.ls_color_gray),
                AppResources.dimen.font_text_t2);

        // Runs last so it covers a search button from initTitle or one passed in earlier through
        // setSearchBtn.
        addListener();

    }

    private void addListener() {
        // With no search button, no search can be started from this view.
        if (mSearchBtn != null) {
            mSearchBtn.setOnClickListener(view -> doSearch());
        }
    }

    /**
     * Passes the tapped paper to the select-share listener as its share form; the callback given
     * back does nothing, and the method always returns false.
     */
    public boolean forwardInitViewSelect(int i, Paper paper) {

        mSelectShareListener.onSelectShare(paper.toShare(), AmuseLearnSelectSubview::forwardInitViewNoop);
        return false;
    }

    private static void forwardInitViewNoop(boolean value) {
    }

    @Override
    public void updateCellView(int index, View convertView, Paper itemData) {
        // The tag is expected to be the BookCell that BookCell.createView attached. Delete and
        // index markers are always hidden in this picker.
        BookCell cell = (BookCell) convertView.getTag();
        cell.updateCellView(index, itemData, false);
        cell.delete.setVisibility(View.INVISIBLE);
        cell.index.setVisibility(View.INVISIBLE);
        cell.collect.setVisibility((mShowType == eShowType.eCollect || mShowType == eShowType.eShare) ? View.VISIBLE : View.INVISIBLE);

        // paidSign may be absent from some layouts, so it is checked before use.
        if (cell.paidSign != null) {
            SkinResourcesUtils.setText(cell.paidSign, AppResources.string.description_pay);
            cell.paidSign.setVisibility(showPaidSign(itemData.paid) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCellVisible(View convertView, boolean isVisible) {
        if (convertView.getTag() instanceof iCell) {
            ((iCell) convertView.getTag()).setCellVisiable(isVisible);
        }
    }

    /**
     * Destroys the grid and drops the references, so later grid calls need a fresh initView.
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        if (mGridView != null) {
            mGridView.onDestoryView();
            mGridView = null;
        }
        if (mManageBooksUtil != null) {
            mManageBooksUtil = null;
        }
    }


    /**
     * Acts as a toggle: while searching it cancels, otherwise it opens an input dialog whose text
     * goes to forwardDoSearch.
     */
    public void doSearch() {
        if (mIsSearching) {
            cancelSearch();
        } else {
            new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "",
                    SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), this::forwardDoSearch).show();
        }
    }

    /**
     * Changes the key before resetData, so the requests that follow use the new filter; null
     * removes it.
     */
    public void resetSearchData(String key) {
        mSearchKey = key;
        mGridView.resetData();
    }

    public void setNoHeader() {
        this.mNoHeader = true;
    }

    public void setSearchBtn(ColorFiltButton searchBtn) {
        this.mSearchBtn = searchBtn;
    }

    /**
     * Empty or null input is ignored and leaves the current state unchanged. The button switches
     * to a cancel icon in SelectBookActivity_H and to cancel text elsewhere.
     */
    public void forwardDoSearch(String text) {
        if (!TextUtils.isEmpty(text)) {
            mIsSearching = true;
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            }
            resetSearchData(text);
        }
    }


    /**
     * Reached from doSearch only while mIsSearching is true, so the key is cleared and the grid is
     * reset before the flag is dropped.
     */
    private void cancelSearch() {
        if (mIsSearching) {
            resetSearchData(null);
        } else {
            if (mGridView != null) {
                mGridView.reloadData();
            }
        }
        mIsSearching = false;
        // Shows the manager buttons again, if they were supplied, and turns on duplicate
        // prevention in the grid.
        if (mManagerButtonUtils != null) {
            mManagerButtonUtils.showView();
            mGridView.setPreventDuplicate(true);
        }
        // Puts the button back to its search icon or text, matching the style chosen in
        // forwardDoSearch.
        if (mSearchBtn != null) {
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
        }
    }

    /**
     * On a successful check, hands the papers to the receiver; otherwise passes a null list with
     * an LSError that wraps the exception.
     */
    private void forwardRequesterResult(iArrayDataReceiver<Paper> callback, PapersResponse result, Exception ex) {
        if (ServiceUtils.checkRequestServiceResponse(getActivity(), result, ex)) {
            callback.receiveArray(result.papers, null);
        } else {
            callback.receiveArray(null, new LSError(null, ex));
        }
    }

    /**
     * Returns true only when the book is paid, the view is not in a dialog, and the host is
     * SelectBookActivity_H with isFromTask true. For example, a paid book in a dialog returns
     * false.
     */
    private boolean showPaidSign(boolean paid) {
        if (!paid) {
            return false;
        }
        if (mIsDialog) {
            return false;
        }
        if (getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
            return ((SelectBookActivity_H) getActivity()).isFromTask();
        }
        return false;
    }

    /**
     * Without a series title, the name for seriesCourses is used. The search button comes from the
     * title bar and is stored in mSearchBtn.
     */
    private void initTitle() {
        if (TextUtils.isEmpty(mSeriesTitle)) {
            mSeriesTitle = MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses);
        }
        mHeaderTitleBar = new HeaderTitleBar();
        setHeaderResView(mHeaderTitleBar);
        mSearchBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo));

    }

    /**
     * v2_famousLectures uses the V2 endpoint with the fixed key famousLectures; every other action
     * type uses the original endpoint.
     */
    private void getCategories() {
        if (eMainItemActionType.v2_famousLectures != mainItemActionType) {
            DCPService.shareService.getAmuseLearnCategories(mainItemActionType, this::forwardCategoriesResult);
        } else {
            DCPService.shareService.getAmuseLearnCategoriesV2("famousLectures", this::forwardCategoriesResultV2);
        }
    }

    public void forwardCategoriesResult(AmuseLearnCategoriesResponse result, Exception e) {
        if (ServiceUtils.checkRequestServiceResponse(getActivity(), result, e)) {
            getCategoriesResponseData(result);
        }
    }

    /**
     * Forces hasmore to false, so V2 categories are always merged into one comma-joined filter and
     * no menu is built.
     */
    public void forwardCategoriesResultV2(AmuseLearnCategoriesResponse result, Exception e) {
        if (ServiceUtils.checkRequestServiceResponse(getActivity(), result, e)) {
            result.hasmore = false;
            getCategoriesResponseData(result);
        }
    }

    /**
     * The result is dropped if the view was destroyed while the request was pending. A null or
     * empty category list changes nothing.
     */
    private void getCategoriesResponseData(AmuseLearnCategoriesResponse result) {
        if (mGridView == null) {
            return;
        }
        if (result.categories != null && !result.categories.isEmpty()) {
            // With hasmore, each permitted category becomes a menu entry and the first one is
            // selected; without it, all permitted categories are merged into a single filter.
            if (result.hasmore) {
                mCategories = new ArrayList<>();
                for (LSCategory category : result.categories) {
                    // Only categories allowed by the subject config are kept. For famous lectures,
                    // their non-null book type keys are also added to the shared
                    // famousLecturesBookType collection.
                    if (Global.subjectConfig.canUserPaidBook(category.paidBookTypeKey)) {
                        mCategories.add(category);
                        if (eMainItemActionType.v2_famousLectures == mainItemActionType) {
                            if (category.paidBookTypeKey != null) {
                                PaidBookTypeConstant.famousLecturesBookType.add(category.paidBookTypeKey);
                            }
                        }
                    }
                }

                // If no category is permitted, categoryId stays as it was and popupWindow stays
                // null, so menu requests keep being deferred.
                if (!mCategories.isEmpty()) {
                    categoryId = mCategories.get(0).id;
                    mSeriesTitle = mCategories.get(0).title;
                    if (mHeaderTitleBar != null) {
                        mHeaderTitleBar.setTitle(mCategories.get(0).title);
                    }
                    mGridView.resetData();
                    List<String> titleList = new ArrayList<>();
                    for (LSCategory category : mCategories) {
                        titleList.add(category.title);
                    }
                    // Titles keep the order of mCategories, so a menu position maps directly to an
                    // index in mCategories.
                    mCategoryTitles = titleList.toArray(new String[titleList.size()]);
                    popupWindow = new LSSheetMenu(mHostActivity, mCategoryTitles);
                    // A menu request that came in before the categories loaded is shown now,
                    // against the view that was remembered for it.
                    if (mNeedShowMenu) {
                        mNeedShowMenu = false;
                        showCategoryMenu(mMenuAttachView);
                    }
                }
            } else {
                List<LSCategory> subCategories = new ArrayList<>();
                for (LSCategory category : result.categories) {
                    if (Global.subjectConfig.canUserPaidBook(category.paidBookTypeKey)) {
                        subCategories.add(category);
                        if (eMainItemActionType.v2_famousLectures == mainItemActionType) {
                            if (category.paidBookTypeKey != null) {
                                PaidBookTypeConstant.famousLecturesBookType.add(category.paidBookTypeKey);
                            }
                        }
                    }
                }
                if (!subCategories.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    // Joins ids with commas and no trailing comma; for example, permitted ids 3
                    // and 7 give categoryId "3,7".
                    for (int i = 0; i < subCategories.size(); i++) {
                        builder.append(subCategories.get(i).id);
                        if (subCategories.size() != i + 1) {
                            builder.append(",");
                        }
                    }

                    categoryId = builder.toString();
                    mGridView.resetData();
                }
            }
        }
    }

    /**
     * position indexes mCategories. mSelectIndex is updated so the menu highlights this entry the
     * next time it opens.
     */
    void forwardCategoryMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectIndex = position;
        mSeriesTitle = mCategories.get(position).title;
        categoryId = mCategories.get(position).id;
        if (mHeaderTitleBar != null) {
            mHeaderTitleBar.setTitle(mSeriesTitle);
        }
        mGridView.resetData();
    }

    void showCategoryMenu(View v) {
        // Before the categories arrive there is no menu yet, so the request is remembered and
        // replayed by getCategoriesResponseData.
        if (popupWindow == null) {
            mMenuAttachView = v;
            mNeedShowMenu = true;
            return;
        }
        int[] screenLength = UIUtils.getScreenLength(getActivity());
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Space from the top of the view down to the screen bottom. For example, a screen 1920
        // high with the view at y 1500 gives 420; with a minimum item height of 100, this is
        // raised to 600, so six rows always fit.
        int containerHeight = screenLength[1] - location[1]; //目录区域高
        popupWindow.setSelectIndex(mSelectIndex);
        if (containerHeight < popupWindow.getMinItemHeight() * 6) {
            containerHeight = popupWindow.getMinItemHeight() * 6;
        }
        if (mIsDialog) {
            popupWindow.setDialogStyle();
            popupWindow.showRightByMaxHeightDialog(v, containerHeight);
        } else {
            popupWindow.showRightByMaxHeight(v, Global.var.scale.size().scaleY(250), 0, 5, true, containerHeight);
        }
        // The item click handler is set again on every show, after the menu is displayed.
        popupWindow.setItemClickListener(this::forwardCategoryMenuItemClick);
    }

}
