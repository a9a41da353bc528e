/*
 * Shows a paged grid of books for one category and lets the user open, collect, share or pick
 * them. Outside selection it loads the first page at once and adds header buttons that switch
 * mShowType between normal, collect and share; in share mode taps build mSelectList and the
 * confirm button shares it. In selection it first fetches custom categories for moduleId, takes
 * the first one and reloads the grid; taps go to the select-share listener, and for batch sources
 * confirm returns a result and finishes the activity. onRequesterData and updateCellView read
 * mCategoryId, mSearchKey, mESearchType, mShowType and mSelectList on each reload.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the grid's page source and its cell adapter: the grid calls onRequesterData for
 * each page and createCellView/updateCellView for each visible item.
 */
public class CustomContentSubview extends RightBaseSubview implements iPageDataRequester<SShare>,
        iAdapterItem<SShare> {
    /**
     * mSearchBtn is always created; mCollectBtn only outside selection; mShareBtn only for admins
     * or group educators outside selection; mSureBtn for those users or for batch selection. Any
     * button not created stays null.
     */
    public ColorFiltButton mSearchBtn, mCollectBtn, mShareBtn, mSureBtn;
    public RefreshRecyclerView<SShare> mGridView;
    protected iSelectShareListener mSelectShareListener;
    public boolean isFromSelect;
    protected ManageBooksUtil mManageBooksUtil;
    private HeaderTitleBar mHeaderTitleBar;
    /**
     * Decides what a tap does and how each cell's collect icon is drawn: eNormal opens the book,
     * eCollect collects it, eShare toggles it in mSelectList.
     */
    private eShowType mShowType = eShowType.eNormal;
    private ImageView mArrowView;
    /**
     * IDs of books collected successfully in this view; updateCellView checks each cell's ID
     * against this list to pick the sent icon.
     */
    private List<String> mCollected = new ArrayList<>();
    private List<LSCategory> mCategories;
    /**
     * Set only by getCategories and the category menu, so outside selection it stays null and is
     * passed to getBooksInCategory as is.
     */
    private String mCategoryId;
    public String mCategoryTitle;
    private LSSheetMenu popupWindow;
    private String[] mCategoryTitles;
    /**
     * Position of the current category in mCategories and in the menu; starts at 0, matching the
     * first category picked when categories load.
     */
    private int mSelectIndex;
    /**
     * Items picked in share or selection mode; contains and remove rely on SShare equality, so a
     * tapped item is matched against the one already stored.
     */
    public List<SShare> mSelectList = new ArrayList<>();
    private iSelectLessonListener mSelectLessonListener;
    /**
     * A menu tap that arrives before the categories load is stored here with mNeedShowMenu set;
     * getCategories opens the menu once it has built it.
     */
    private View mMenuAttachView;
    private boolean mNeedShowMenu;
    private String moduleId;
    public boolean mIsSearching;
    public String mSearchKey;
    /**
     * Search type sent with each page request; the search dialog changes it and cancelSearch puts
     * it back to book.
     */
    public eSearchType mESearchType = eSearchType.book;
    /**
     * Compared against fixed source names in isNeedBatchSelect; the first two constructors leave
     * it null, which turns batch selection off.
     */
    private String eFrom;

    /**
     * Leaves eFrom and the lesson listener null, so finishSelect returns an empty intent and batch
     * selection is off.
     */
    public CustomContentSubview(BaseActivity activity, iSelectShareListener selectShareListener, boolean isFromSelect, String moduleId) {
        super(activity);
        mSelectShareListener = selectShareListener;
        this.isFromSelect = isFromSelect;
        this.moduleId = moduleId;
    }

    /**
     * Same as the first constructor, but passes isDialog to the base constructor.
     */
    public CustomContentSubview(BaseActivity activity, iSelectShareListener selectShareListener, boolean isFromSelect, String moduleId, boolean isDialog) {
        super(activity, isDialog);
        mSelectShareListener = selectShareListener;
        this.isFromSelect = isFromSelect;
        this.moduleId = moduleId;
    }

    /**
     * The only constructor that sets eFrom and the lesson listener, which enable batch selection
     * and let finishSelect fill the result intent.
     */
    public CustomContentSubview(BaseActivity activity, iSelectShareListener selectShareListener, boolean isFromSelect, String moduleId, String eFrom, iSelectLessonListener selectListener) {
        super(activity);
        mSelectShareListener = selectShareListener;
        this.isFromSelect = isFromSelect;
        this.moduleId = moduleId;
        this.eFrom = eFrom;
        mSelectLessonListener = selectListener;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // updateCellView and setCellVisible later read the BookCell back from this view's tag.
        return BookCell.createView(getLayoutInflater(), parent);
    }

    @Override
    public void initView() {
        // initTitle must run before addListener, because it creates the header buttons that
        // addListener wires up.
        super.initView();
        initTitle();
        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, 4);
        mGridView.setDividerAndHeight(
                SkinResourcesUtils.getColor(AppResources.color.ls_color_grayish),
                AutoUtils.getSizePercentHeightPx(1));
        mGridView.bind(this, new DefaultItemCreateAdapter(this));
        mGridView.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon,
                SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list), "");

        // Outside selection the first page loads at once with no category id. In selection loading
        // waits: getCategories sets mCategoryId and then calls resetData.
        if (!isFromSelect) {
            mGridView.nextPage();
        } else {
            getCategories();
        }
        // Created after the first request is issued; it is only used from tap handlers, which run
        // later.
        mManageBooksUtil = new ManageBooksUtil(getActivity());

        // Routes a tap either to the select-share listener, in selection mode with a listener, or
        // to clickItem by the current mode.
        mGridView.setOnClickItem(new iOnClickItem<SShare>() {
            @Override
            public boolean onClickItem(int position, SShare sShare) {
                if (mSelectShareListener != null && isFromSelect) {
                    // For multi-select the view moves to share mode and asks the listener;
                    // mSelectList changes only if the listener reports success.
                    if (mSelectShareListener.canMultiSelect()) {
                        mShowType = eShowType.eShare;
                        mSelectShareListener.onSelectShare(sShare, new iAsyncCallListener() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    // With batch selection, a click toggles the item and redraws.
                                    // Otherwise the item is only ever added, never removed, and
                                    // the current page is redrawn.
                                    if (isNeedBatchSelect()) {
                                        if (!mSelectList.contains(sShare)) {
                                            mSelectList.add(sShare);
                                        } else {
                                            mSelectList.remove(sShare);
                                        }
                                        mGridView.reloadData();
                                    } else {
                                        if (!mSelectList.contains(sShare)) {
                                            mSelectList.add(sShare);
                                        }
                                        mGridView.resetCurrentPageData();
                                    }
                                }
                            }
                        });
                    } else {
                        // Single select hands the item to the listener with no callback, so
                        // mSelectList and the grid stay unchanged.
                        mSelectShareListener.onSelectShare(sShare, null);
                    }
                } else {
                    clickItem(position, sShare);
                }
                return false;
            }
        });
        addListener();
    }

    /**
     * True only for the three named sources; a null eFrom gives false because equals is called on
     * the constant.
     */
    private boolean isNeedBatchSelect() {
        return "eFromPractiseSelect".equals(eFrom) || "eFromListenMusic".equals(eFrom) || "eFromLetureBooks".equals(eFrom);
    }

    /**
     * Acts on a tapped item according to mShowType; used outside selection and by the tap handler
     * when no select listener applies.
     */
    public void clickItem(int position, SShare share) {
        switch (mShowType) {
            case eCollect:
                // On success the ID is recorded and the grid redrawn so the cell shows the sent
                // icon; on failure nothing changes.
                mManageBooksUtil.collectBook(share, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            mCollected.add(share.getID());
                            mGridView.reloadData();
                        }
                    }
                });
                break;
            case eShare:
                selctShareList(share);
                break;
            default:
                // In normal mode the tapped book is opened.
                if (mIsSearching && mESearchType == eSearchType.lesson) {
                    mManageBooksUtil.openBook(share, false);
                } else {
                    mManageBooksUtil.openBook(share, false);
                }
                break;
        }
    }

    /**
     * Toggles the item in mSelectList, then enables confirm only while at least one item is
     * chosen: selecting one item and tapping it again leaves size 0 and disables it. The reload
     * redraws the send icons.
     */
    public void selctShareList(SShare share) {
        if (mSelectList.contains(share)) {
            mSelectList.remove(share);
        } else {
            mSelectList.add(share);
        }
        if (mSureBtn != null) {
            UIUtils.enableImageButton(mSureBtn, mSelectList.size() > 0);
        }
        mGridView.reloadData();
    }

    /**
     * Search is wired in both modes; the collect, share and confirm handlers are set only outside
     * selection, where initTitle created those buttons.
     */
    private void addListener() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        if (!isFromSelect) {
            // mSureBtn exists on this path because admins and group educators are the users for
            // whom initTitle creates it.
            if ((Global.user.amIAdmin() || Global.user.amIGroupEducator()) && Global.subjectConfig.hasFavContent) {
                mSureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareAction(mSelectList);

                    }
                });
            }
            {
                mCollectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches between collect and normal, relabels the button as cancel or
                        // collect, and redraws so cells show or hide the collect icon.
                        mShowType = mShowType != eShowType.eCollect ? eShowType.eCollect : eShowType.eNormal;
                        setText(mCollectBtn, mShowType == eShowType.eCollect ? AppResources.string.button_q_xiao : AppResources.string.message_tst_collect);
                        if (mShowType == eShowType.eCollect) {
                            // INVISIBLE hides search while collecting but keeps its place in the
                            // header, so the other buttons do not shift.
                            mSearchBtn.setVisibility(View.INVISIBLE);
                        } else {
                            mSearchBtn.setVisibility(View.VISIBLE);
                        }
                        mGridView.reloadData();
                    }
                });

                if (mShareBtn != null) {
                    mShareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switches between share and normal and relabels the button; the steps
                            // below then show or hide confirm and collect to match.
                            mShowType = mShowType != eShowType.eShare ? eShowType.eShare : eShowType.eNormal;
                            setText(mShareBtn, mShowType == eShowType.eShare ? AppResources.string.button_q_xiao : AppResources.string.button_f_xiang);
                            if (mShowType == eShowType.eShare) {
                                mSearchBtn.setVisibility(View.INVISIBLE);
                            } else {
                                mSearchBtn.setVisibility(View.VISIBLE);
                            }
                            // Confirm appears only in share mode and starts disabled until
                            // selctShareList adds an item.
                            mSureBtn.setVisibility(mShowType == eShowType.eShare ? View.VISIBLE : View.GONE);
                            UIUtils.enableImageButton(mSureBtn, false);
                            // Collect hides in share mode; otherwise it shows only when the
                            // subject config has favourite content.
                            mCollectBtn.setVisibility(mShowType == eShowType.eShare ? View.GONE : Global.subjectConfig.hasFavContent ? View.VISIBLE : View.GONE);
                            // When collect comes back on leaving share mode, its label is reset
                            // and the selection cleared. If hasFavContent is false, collect stays
                            // hidden and the earlier picks remain in mSelectList.
                            if (mCollectBtn.getVisibility() == View.VISIBLE) {
                                SkinResourcesUtils.setText(mCollectBtn, AppResources.string.message_tst_collect);
                                if (mSelectList != null) {
                                    mSelectList.clear();
                                }
                            }
                            mGridView.reloadData();
                        }
                    });
                }
                if (mSureBtn != null) {
                    mSureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareAction(mSelectList);
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it builds one ShareParamter per item, in
     * list order, and uses the first item's snapshot as the preview: three picks give three
     * parameters and the first one's image.
     */
    public void shareAction(List<SShare> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        ArrayList<ShareParamter> shareParamters = new ArrayList<>();
        for (SShare sShare : list) {
            ShareParamter shareParamter = new ShareParamter(sShare);
            shareParamters.add(shareParamter);
        }
        String previewImgPath = list.size() > 0 ? list.get(0).snapshotUrl : null;
        ShareUtils.shareBook(getActivity(), null, null, false, shareParamters, previewImgPath);
    }

    /**
     * 点击事件
     */
    public void doSearch() {
        // The search button toggles: while a search is active it cancels it, otherwise it opens
        // the input dialog.
        if (mIsSearching) {
            cancelSearch();
        } else {
            SeachDialog dialog = new SeachDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "",
                    SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new MInputDialog.MInputDialogListener() {
                @Override
                public void OnAcceptClick(String text) {
                    // Empty input is ignored, leaving the search flag, the button and the list
                    // unchanged.
                    if (!TextUtils.isEmpty(text)) {
                        mIsSearching = true;
                        // The button is switched to its cancel look before the grid is reset with
                        // the new key.
                        LiveContentSubview.setSearchBtnCancel(mSearchBtn);
                        resetSearchData(text);
                    }
                }
            });
            dialog.setSeachBookTypeExChangeListener(new SeachDialog.seachBookTypeExChangeListener() {
                @Override
                public void bookTypeExChange(eSearchType eSearchType) {
                    // The type picked in the dialog is stored at once and used by every later page
                    // request.
                    mESearchType = eSearchType;
                }
            });
            dialog.show();
        }
    }

    /**
     * 取消搜素
     */
    private void cancelSearch() {
        if (mIsSearching) {
            // Puts the search type back to book and clears the key, so the next requests return
            // the unfiltered category.
            mESearchType = eSearchType.book;
            resetSearchData(null);
        } else {
            if (mGridView != null) {
                mGridView.reloadData();
            }
        }
        // The flag is cleared after the reset, and the button gets its search label back.
        mIsSearching = false;
        if (mSearchBtn != null) {
            LiveContentSubview.setSearchBtnText(mSearchBtn);
        }
    }

    /**
     * 置空搜索列表
     */
    public void resetSearchData(String text) {
        // Stores the key that onRequesterData sends, then resets the grid so later page requests
        // carry it; a null key removes the filter set earlier.
        mSearchKey = text;
        mGridView.resetData();
    }

    private void initTitle() {
        // The header starts with mCategoryTitle, which is null unless a caller set the public
        // field; getCategories replaces it later in selection mode.
        mHeaderTitleBar = new HeaderTitleBar(mCategoryTitle, false);
        setHeaderResView(mHeaderTitleBar);
        mSearchBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
        if (!isFromSelect) {
            mCollectBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.message_tst_collect));
            // Only admins and group educators get share and confirm. Share is shown only when the
            // subject model has shareable books, and confirm stays hidden until share mode starts.
            if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                mShareBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_f_xiang));
                setViewVisible(mShareBtn, SubjectModelUtils.hasShareBooks());
                mSureBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding));
                mSureBtn.setVisibility(View.GONE);
            }
        } else {
            // For batch sources the view starts in share mode so cells show send icons, and
            // confirm ends the selection through finishSelect.
            if (isNeedBatchSelect()) {
                mShowType = eShowType.eShare;
                mSureBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding));
                mSureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishSelect();
                    }
                });
            }
        }
    }

    /******************分类********************/

    private void getCategories() {
        // On a successful, non-empty reply it selects the first category, shows its title, reloads
        // the grid and builds the menu. An empty or failed reply changes nothing, so the grid is
        // never loaded on this path.
        DCPService.shareService.getCustomCategories(0, 0, moduleId, new onServiceListener<CategoriesResponse>() {
            @Override
            public void onFinish(CategoriesResponse response, Exception e) {
                if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl))) {
                    List<LSCategory> list = response.categories;
                    if (list != null && list.size() > 0) {
                        mCategories = response.categories;
                        mCategoryId = mCategories.get(0).id;
                        mCategoryTitle = mCategories.get(0).title;
                        mHeaderTitleBar.setTitle(mCategoryTitle);

                        mGridView.resetData();
                        ArrayList tempList = new ArrayList<String>();
                        for (LSCategory category : mCategories) {
                            tempList.add(category.title);
                        }
                        // Titles follow mCategories order, so a menu position maps straight back
                        // to a category.
                        mCategoryTitles = (String[]) tempList.toArray(new String[tempList.size()]);
                        popupWindow = new LSSheetMenu(mHostActivity, mCategoryTitles);
                        // Opens a menu request that came in before the categories arrived, using
                        // the view saved by showCategoryMenu.
                        if (mNeedShowMenu) {
                            mNeedShowMenu = false;
                            showCategoryMenu(mMenuAttachView);
                        }
                    }
                }
            }
        });
    }

    private void showCategoryMenu(View v) {
        // Before the categories arrive there is no menu, so the view is saved and the request
        // deferred to getCategories.
        if (popupWindow == null) {
            mMenuAttachView = v;
            mNeedShowMenu = true;
            return;
        }
        int[] pos1 = UIUtils.getScreenLength(getActivity());
        int[] pos2 = new int[2];
        v.getLocationInWindow(pos2);
        // Maximum menu height is the second value from getScreenLength minus the view's window y:
        // 1920 and 200 give 1720.
        int height = pos1[1] - pos2[1];
        // Highlights the current category so the menu opens on the active choice.
        popupWindow.setSelectIndex(mSelectIndex);
        if (mIsDialog) {
            popupWindow.setDialogStyle();
            popupWindow.showRightByMaxHeightDialog(v, height);
        } else {
            popupWindow.showRightByMaxHeight(v, Global.var.scale.size().scaleX(250), 0, 5, true, height);
        }
        // A tap on the menu switches to the category at that position, updates the title and
        // resets the grid so the next pages come from the new category.
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectIndex = position;
                mCategoryTitle = mCategories.get(position).title;
                mCategoryId = mCategories.get(position).id;
                mHeaderTitleBar.setTitle(mCategoryTitle);
                mGridView.resetData();
            }
        });
    }

    @Override
    public void onRequesterData(int start, int count, final iArrayDataReceiver<SShare> receiver) {
        // Each page request sends the current search type, category id and key with the grid's
        // start and count.
        DCPService.sFolderService.getBooksInCategory(mESearchType, mCategoryId, mSearchKey, start, count,
                new onServiceListener<PapersResponse>() {
            @Override
            public void onFinish(PapersResponse serviceResponse, Exception e) {
                // On success each Paper is converted in order and passed on with no error. A reply
                // with null papers goes to the error branch instead: it becomes an LSError built
                // from the reply, or from the exception when there is no reply.
                if (ServiceUtils.checkServiceResponse(serviceResponse, e, "")
                        && serviceResponse.papers != null) {
                    ArrayList<SShare> plans = new ArrayList<SShare>();
                    for (Paper book : serviceResponse.papers) {
                        plans.add(book.toShare());
                    }
                    receiver.receiveArray(plans, null);
                } else {
                    if (serviceResponse != null) {
                        receiver.receiveArray(null, new LSError(serviceResponse));
                    } else {
                        receiver.receiveArray(null, new LSError(null, e));
                    }
                }
            }
        });
    }

    @Override
    public void updateCellView(int position, View view, SShare share) {
        // Reads back the cell stored by BookCell.createView, draws the item, and adds mode- and
        // listener-based badges.
        BookCell cell = (BookCell) view.getTag();
        cell.updateCellView(position, share, false);
        // Badges are skipped in dialog style; delete and index are hidden in every case below.
        if (!mIsDialog) {
            cell.showEvaluateFlag(share);
            if (mSelectShareListener != null) {
                // The exam badge takes priority; the video badge is checked only when the exam
                // badge is not shown.
                boolean isShowHasExam = SelectBookActivity_H.checkShowHasExam(mSelectShareListener.showSelectType(), cell.canTest);
                if (isShowHasExam) {
                    SkinResourcesUtils.setText(cell.hasExerciseImgv, AppResources.string.description_yxt);
                    cell.hasExerciseImgv.setVisibility(share.hasExam ? View.VISIBLE : View.INVISIBLE);
                } else {
                    boolean isShowHasVideo = SelectBookActivity_H.checkShowHasVideo(mSelectShareListener.showSelectType(), cell.canTest);
                    if (isShowHasVideo) {
                        // Text is set only when the video view is a TextView, but its visibility
                        // is set in either case.
                        if (cell.hasVideoImgv instanceof TextView) {
                            SkinResourcesUtils.setText((TextView) cell.hasVideoImgv, AppResources.string.description_ysp);
                        }
                        cell.hasVideoImgv.setVisibility(share.hasVideo ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
        }
        cell.delete.setVisibility(View.INVISIBLE);
        cell.index.setVisibility(View.INVISIBLE);
        // The collect icon shows only in collect or share mode; the branches below pick its image.
        cell.collect.setVisibility(mShowType == eShowType.eCollect || mShowType == eShowType.eShare ? View.VISIBLE : View.INVISIBLE);
        if (mShowType == eShowType.eCollect) {
            // In collect mode every cell shows the plus icon, and cells whose ID is in mCollected
            // switch to the sent icon.
            SkinResourcesUtils.setImageResource(cell.collect, AppResources.drawable.ls_plus_btn);
            for (int i = 0; i < mCollected.size(); i++) {
                if (share.getID().equals(mCollected.get(i))) {
                    SkinResourcesUtils.setImageResource(cell.collect, AppResources.drawable.ls_icon_send);
                }
            }
        } else if (mShowType == eShowType.eShare) {
            // For multi-select without batch, only chosen items show the plus icon and the rest
            // hide it. Otherwise unchosen items show the unsent icon and chosen ones the sent
            // icon.
            if (mSelectShareListener != null && mSelectShareListener.canMultiSelect() && !isNeedBatchSelect()) {
                if (mSelectList.contains(share)) {
                    SkinResourcesUtils.setImageResource(cell.collect, AppResources.drawable.ls_plus_btn);
                } else {
                    cell.collect.setVisibility(View.INVISIBLE);
                }
            } else {
                SkinResourcesUtils.setImageResource(cell.collect, AppResources.drawable.ls_icon_send_n);
                if (mSelectList.contains(share)) {
                    SkinResourcesUtils.setImageResource(cell.collect, AppResources.drawable.ls_icon_send);
                }
            }
        }
    }

    /**
     * Opens the category menu when a touch ends on the view. Returning false leaves the event
     * unconsumed, so the view still handles its own touches.
     */
    public View.OnTouchListener showBookMenuView() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showCategoryMenu(v);
                } else {
                    event.getAction();
                }
                return false;
            }
        };
    }

    public void setArrowView(ImageView arrowView) {
        mArrowView = arrowView;
    }

    public ImageView getArrowView() {
        return mArrowView;
    }

    /**
     * Lets the lesson listener fill the result intent if one was given, then returns RESULT_OK and
     * closes the activity; without a listener the intent is empty.
     */
    public void finishSelect() {
        Intent returnIntent = new Intent();
        if (mSelectLessonListener != null) {
            mSelectLessonListener.resultToIntent(returnIntent);
        }
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public void setCellVisible(View cell, boolean visable) {
        if (cell.getTag() instanceof iCell) {
            iCell iCell = (iCell) cell.getTag();
            iCell.setCellVisiable(visable);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }
}
