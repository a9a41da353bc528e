/*
 * Shows a paged grid of SShare book items under a header bar whose buttons depend on the user's
 * role, the subject config and how the view was opened. Loading, category, search and
 * collect/share mode state live in PublicMetrialPrsenter, and this class is the view that
 * presenter calls back. The constructors write presenter fields before initView reads them.
 * initView builds the header, binds the grid to this object as both page requester and cell
 * adapter, then either loads the first page or asks for categories. Header clicks switch the
 * presenter's mode and reload the grid, and updateCellView reads the presenter's mShowType,
 * mCollected and mSelectList to draw each cell's badges.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import android.widget.Toast;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eBindType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenuHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.EmptyRvCommonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ManagerButtonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;

import java.util.List;

public class PublicMetrialSubview_H extends RightBaseSubview<iPublicMetrialView, PublicMetrialPrsenter> implements iPageDataRequester<SShare>, iAdapterItem<SShare>, iPublicMetrialView {
    /**
     * Null when the five-argument sync constructor is used, so every use below checks it first.
     */
    protected iSelectShareListener mSelectShareListener;
    public RefreshRecyclerView<SShare> mGridView;
    public ColorFiltButton mSearchBtn;
    public ColorFiltButton mSureBtn;
    public ColorFiltButton mCollectBtn;
    public ColorFiltButton mShareBtn;
    public SheetMenuControllerView mSheetMenuControllerView;
    public ManagerButtonUtils mManagerButtonUtils;
    protected ManageBooksUtil mManageBooksUtil;
    /**
     * Created only for admin or group-educator users when the subject config allows public
     * operations; cancelSearch and onSearchTextSubmit null-check it for that reason.
     */
    ColorFiltButton noteBtn = null;
    /**
     * Assigned only in the from-select branch of initTitle; setTitle and onCategorySelected
     * dereference it.
     */
    private HeaderTitleBar mHeaderTitleBar;
    /**
     * Stays null until the presenter delivers category titles through showCategoryTitles.
     */
    private LSSheetMenu popupWindow;
    /**
     * Anchor saved when the category menu is requested before its titles exist, so it can be shown
     * once they arrive.
     */
    private View mMenuAttachView;
    private boolean mNeedShowMenu;

    public PublicMetrialSubview_H(BaseActivity activity, String categoryId, String categoryTitle, boolean isFromSelect, boolean isOnlySearchBook, String paidBookType, iSelectShareListener selectShareListener) {
        // Uses the default fragment_right_base layout and the non-dialog style.
        this(activity, AppResources.layout.fragment_right_base, categoryId, categoryTitle, isFromSelect, isOnlySearchBook, paidBookType, selectShareListener, false);
    }

    public PublicMetrialSubview_H(BaseActivity activity, String categoryId, String categoryTitle, boolean isFromSelect, boolean isOnlySearchBook, String paidBookType, iSelectShareListener selectShareListener, boolean isDialog) {
        super(activity, isDialog);
        // initPresenter runs before any field assignment so mPresenter exists when its category,
        // select and paid-type fields are set for initView to read.
        initPresenter();

        mPresenter.mCategoryId = categoryId;
        mPresenter.mCategoryTitle = categoryTitle;
        mPresenter.isFromSelect = isFromSelect;
        mPresenter.paidBookType = paidBookType;
        mSelectShareListener = selectShareListener;
        mPresenter.isOnlySearchBook = isOnlySearchBook;
    }

    public PublicMetrialSubview_H(BaseActivity activity, int layout, String categoryId, String categoryTitle, boolean isFromSelect, boolean isOnlySearchBook, String paidBookType, iSelectShareListener selectShareListener, boolean isDialog) {
        // Same as the previous constructor but with a caller-chosen layout.
        super(activity, layout, isDialog);
        initPresenter();

        mPresenter.mCategoryId = categoryId;
        mPresenter.mCategoryTitle = categoryTitle;
        mPresenter.isFromSelect = isFromSelect;
        mPresenter.paidBookType = paidBookType;
        mSelectShareListener = selectShareListener;
        mPresenter.isOnlySearchBook = isOnlySearchBook;
    }

    @Override
    public PublicMetrialPrsenter createPresenter() {
        return new PublicMetrialPrsenter();
    }

    public PublicMetrialSubview_H(BaseActivity activity, String categoryId, boolean isSelectSync, String paidBookType, eBindType paidTYPE) {
        // Entry for synchronised-book selection: no select listener is set, so onItemClick goes
        // straight to SelectSyncBook and updateCellView skips the exam, video and multi-select
        // branches.
        super(activity);
        initPresenter();
        mPresenter.mCategoryId = categoryId;
        mPresenter.isSelectSync = isSelectSync;
        mPresenter.paidBookType = paidBookType;
        mPresenter.bindType = paidTYPE;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Inside SelectBookActivity_H the cell uses the select-book item layout; elsewhere
        // BookCell's default layout.
        if (getActivity() instanceof SelectBookActivity_H) {
            return BookCell.createView(getActivity().getLayoutInflater(), parent, AppResources.layout.book_item_layout_select_book);
        } else {
            return BookCell.createView(getLayoutInflater(), parent);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    @Override
    public void initView() {
        super.initView();

        // Must run before addListener at the end, which wires click handlers onto the buttons
        // initTitle creates.
        initTitle();

        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        // This object acts as both data requester (onRequesterData) and cell factory
        // (createCellView/updateCellView) for the grid.
        mGridView.bind(this, new DefaultItemCreateAdapter(this));
        // Outside select mode the first page is requested immediately; in select mode the
        // presenter first fetches categories.
        if (!mPresenter.isFromSelect) {
            mGridView.nextPage();
        } else {
            mPresenter.getCategories();
        }

        // Needed by collectBook and openBook, which the presenter calls back after items are
        // clicked.
        mManageBooksUtil = new ManageBooksUtil(getActivity());
        mGridView.setOnClickItem((index, item) -> onItemClick(index, item));

        ((EmptyRvCommonUtils) mGridView.getEmptyUtils()).setNoDataMessage(LSDefaultImageUtils.getDefaultImage(101),
                SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_for_this_category), "",
                SkinResourcesUtils.getColor(AppResources.color.ls_new_color_main), AppResources.dimen.font_text_t2, new String[]{});


        // Relies on mSearchBtn being non-null, which every branch of initTitle guarantees.
        addListener();
    }

    /**
     * Builds one of three headers: regular users, admin or group educators, or the from-select
     * picker, then applies GoneOperate last so its hiding rules win.
     */
    public void initTitle() {
        if (!mPresenter.isFromSelect) {
            HeaderTitleBar headerTitleBar = new HeaderTitleBar();
            setHeaderResView(headerTitleBar);
            mManagerButtonUtils = new ManagerButtonUtils();
            // Regular users get search and collect; teachers and head teachers also get share plus
            // a hidden confirm button.
            if (!Global.user.amIAdmin() && !Global.user.amIGroupEducator()) {
                if (getActivity() instanceof SelectBookActivity_H) {
                    // The picker activity uses a 52x52 icon button; other hosts use a text button.
                    mSearchBtn = headerTitleBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
                } else {
                    mSearchBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
                }

                mCollectBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.message_tst_collect));

                if (Global.user.amITeaAndHeadTeacher()) {
                    mShareBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_f_xiang));
                    setViewVisible(mShareBtn, SubjectModelUtils.hasShareBooks());

                    mSureBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding));
                    // Kept hidden until onShareToggleClick switches into share mode.
                    mSureBtn.setVisibility(View.GONE);

                    // Registers these buttons with the manager so lesson searches can hide them
                    // and cancelSearch can show them again.
                    mManagerButtonUtils.setViews(mShareBtn, mCollectBtn);
                } else {
                    mManagerButtonUtils.setViews(mCollectBtn);
                }
            } else {

                if (Global.subjectConfig.hasPublicOperate) {
                    noteBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_rhbj));
                    // Hidden in the USA build or whenever a paid book type is set; cancelSearch
                    // restores it with the same rule.
                    noteBtn.setVisibility(Global.isTytyUSA() || mPresenter.paidBookType != null ? View.GONE : View.VISIBLE);
                    noteBtn.setOnClickListener(v -> onTitleHelpClick(v));
                }

                if (getActivity() instanceof SelectBookActivity_H) {
                    mSearchBtn = headerTitleBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
                } else {
                    mSearchBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
                }

                mSureBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding));
                mSureBtn.setVisibility(View.GONE);

                // With favourites enabled, admins get a single dropdown whose menu (built in
                // addListener) replaces separate collect and share buttons.
                if (Global.subjectConfig.hasFavContent) {
                    mSheetMenuControllerView = headerTitleBar.addSpinnerButton(UIUtils.getDimensonX(getActivity(),AppResources.dimen.spinner_4_length_w));
                    mManagerButtonUtils.setViews(mSheetMenuControllerView);
                } else {
                    mCollectBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.message_tst_collect));

                    mShareBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_f_xiang));
                    setViewVisible(mShareBtn, SubjectModelUtils.hasShareBooks());

                    mManagerButtonUtils.setViews(mShareBtn, mCollectBtn);
                }

            }
            // Sync selection titles the page "champion book" for the two named paid types and a
            // generic sync-book title otherwise, and never offers collecting.
            if (mPresenter.isSelectSync) {
                headerTitleBar.setTitle("Champion_Book".equals(mPresenter.paidBookType) || "Hulala_Book".equals(mPresenter.paidBookType) ? SkinResourcesUtils.getString(AppResources.string.title_select_champion_book) : SkinResourcesUtils.getString(AppResources.string.title_xztbjc));
                if (mCollectBtn != null) {
                    mCollectBtn.setVisibility(View.GONE);
                }
            }
        } else {
            // The picker header has only a search button; its title comes from the presenter's
            // current category.
            mPresenter.initCategoryTitle();
            mHeaderTitleBar = new HeaderTitleBar();
            setHeaderResView(mHeaderTitleBar);
            if (getActivity() instanceof SelectBookActivity_H) {
                mSearchBtn = mHeaderTitleBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
            } else {
                mSearchBtn = mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
            }
        }

        // Runs after all buttons exist so it can override the visibility set above.
        GoneOperate();
    }

    /**
     * Hides favourite controls when the subject has no favourite content; for the Champion_Book
     * and Hulala_Book paid types it also hides share, search and the dropdown.
     */
    public void GoneOperate() {
        if (mCollectBtn != null && !Global.subjectConfig.hasFavContent) {
            mCollectBtn.setVisibility(View.GONE);
        }
        if (mSheetMenuControllerView != null && !Global.subjectConfig.hasFavContent) {
            mSheetMenuControllerView.setVisibility(View.GONE);
        }
        if ("Champion_Book".equals(mPresenter.paidBookType) || "Hulala_Book".equals(mPresenter.paidBookType)) {
            setViewVisible(mShareBtn, false);
            setViewVisible(mSearchBtn, false);
            if (mSheetMenuControllerView != null) {
                mSheetMenuControllerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();

        // Releases the grid first, then drops references so later callbacks cannot reach destroyed
        // views.
        if (mGridView != null) {
            mGridView.onDestoryView();
            mGridView = null;
        }

        if (mSheetMenuControllerView != null) {
            mSheetMenuControllerView = null;
        }

        if (mManageBooksUtil != null) {
            mManageBooksUtil = null;
        }
    }

    @Override
    public void onRequesterData(int index, int count, iArrayDataReceiver<SShare> dataReciver) {
        // The grid asks for a page by start index and count; the presenter fills dataReciver with
        // SShare items.
        mPresenter.onRequesterData(index, count, dataReciver);
    }

    @Override
    public void updateCellView(int index, View convertView, SShare bookDescription) {
        // The tag is the BookCell attached when the cell view was created; a different tag type
        // would fail this cast.
        BookCell lsCell = (BookCell) convertView.getTag();
        lsCell.updateCellView(index, bookDescription, false);
        // Badges are skipped in dialog style, where cells show only the base book content.
        if (!mIsDialog) {
            lsCell.showEvaluateFlag(bookDescription);
            if (mSelectShareListener != null) {
                // The listener's select type decides whether cells advertise exercises or videos;
                // only the first matching check applies.
                if (SelectBookActivity_H.checkShowHasExam(mSelectShareListener.showSelectType(), lsCell.canTest)) {
                    SkinResourcesUtils.setText(lsCell.hasExerciseImgv, AppResources.string.description_yxt);
                    lsCell.hasExerciseImgv.setVisibility(bookDescription.hasExam ? View.VISIBLE : View.INVISIBLE);
                } else if (SelectBookActivity_H.checkShowHasVideo(mSelectShareListener.showSelectType(), lsCell.canTest)) {
                    if (lsCell.hasVideoImgv instanceof TextView) {
                        SkinResourcesUtils.setText((TextView) lsCell.hasVideoImgv, AppResources.string.description_ysp);
                    }
                    lsCell.hasVideoImgv.setVisibility(bookDescription.hasVideo ? View.VISIBLE : View.INVISIBLE);
                }
            }
            // Not every cell layout has a paid label, hence the null check.
            if (lsCell.paidSign != null) {
                SkinResourcesUtils.setText(lsCell.paidSign, AppResources.string.description_pay);
                lsCell.paidSign.setVisibility(showPaidSign(bookDescription.paid) ? View.VISIBLE : View.GONE);
            }
        }

        // Delete and index markers are never used in this screen.
        lsCell.delete.setVisibility(View.INVISIBLE);
        lsCell.index.setVisibility(View.INVISIBLE);
        // The action icon appears only in collect or share mode; the branches below choose its
        // image.
        lsCell.collect.setVisibility(mPresenter.mShowType == eShowType.eCollect || mPresenter.mShowType == eShowType.eShare ? View.VISIBLE : View.INVISIBLE);
        if (mPresenter.mShowType == eShowType.eCollect) {
            SkinResourcesUtils.setImageResource(lsCell.collect, AppResources.drawable.ls_plus_btn);
            // Starts with the plus icon and switches to the sent icon when the book's ID matches
            // any entry in mCollected; the loop scans the whole list.
            for (int i = 0; i < mPresenter.mCollected.size(); i++) {
                if (bookDescription.getID().equals(mPresenter.mCollected.get(i)))
                    SkinResourcesUtils.setImageResource(lsCell.collect, AppResources.drawable.ls_icon_send);
            }
        } else if (mPresenter.mShowType == eShowType.eShare) {
            // In multi-select share mode only already-selected books show an icon; unselected ones
            // hide it.
            if (mSelectShareListener != null && mSelectShareListener.canMultiSelect()) {
                if (mPresenter.mSelectList.contains(bookDescription)) {
                    SkinResourcesUtils.setImageResource(lsCell.collect, AppResources.drawable.ls_plus_btn);
                } else {
                    lsCell.collect.setVisibility(View.INVISIBLE);
                }
            } else {
                // Single-select share mode shows an unsent icon by default and a sent icon once
                // the book is in mSelectList.
                SkinResourcesUtils.setImageResource(lsCell.collect, AppResources.drawable.ls_icon_send_n);
                if (mPresenter.mSelectList.contains(bookDescription)) {
                    SkinResourcesUtils.setImageResource(lsCell.collect, AppResources.drawable.ls_icon_send);
                }
            }
        }
        lsCell.updateSelect(bookDescription.isFolder(), bookDescription.toPaper().getContentId());
    }

    /**
     * 显示已付费标志
     * 1.paid 为 true
     * 2.不是pop样式
     * 3.从任务进入选书页
     */
    private boolean showPaidSign(boolean paid) {
        // Example: paid true, not a dialog, hosted in SelectBookActivity_H with isFromTask() false
        // gives false; any host other than that activity also gives false.
        if (!paid) {
            return false;
        }
        if (mIsDialog) {
            return false;
        }
        if (getActivity() != null) {
            if (getActivity() instanceof SelectBookActivity_H) {
                return ((SelectBookActivity_H) getActivity()).isFromTask();
            }
        }

        return false;
    }


    /**
     * Wires header clicks; the branch chosen must match the header shape initTitle built so the
     * referenced buttons exist.
     */
    private void addListener() {
        mSearchBtn.setOnClickListener(v -> onSearchClick(v));
        if (!mPresenter.isFromSelect) {
            // Same condition as initTitle's dropdown branch, so mSureBtn and
            // mSheetMenuControllerView exist here.
            if ((Global.user.amIAdmin() || Global.user.amIGroupEducator()) && Global.subjectConfig.hasFavContent) {
                mSureBtn.setOnClickListener(v -> onShareButtonClick(v));
                LSSheetMenuHelper.Builder builder = new LSSheetMenuHelper.Builder();
                builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_collect), true, v -> onCollectClick(v));

                // The share entry is added only when share books exist, matching the share
                // button's visibility elsewhere.
                if (SubjectModelUtils.hasShareBooks()) {
                    builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, v -> onShareModeClick(v));
                }

                // Cancelling the sheet leaves any mode through onRevertClick; the sheet is bound
                // to the dropdown view created in initTitle.
                builder.setCancelable(v -> onRevertClick(v)).setMargin(Global.var.scale.margin().scaleY(5))
                        .setTitle(SkinResourcesUtils.getString(AppResources.string.button_c_zuo))
                        .setScalaWidth(UIUtils.getDimensonX(getActivity(), AppResources.dimen.spinner_5_length_w))
                        .bind(getActivity(), mSheetMenuControllerView).initShowBottom();
            } else {
                // Collect exists in both remaining header shapes; share and confirm do not, so
                // they are null-checked.
                mCollectBtn.setOnClickListener(v -> onCollectToggleClick(v));
                if (mShareBtn != null) {
                    mShareBtn.setOnClickListener(v -> onShareToggleClick(v));
                }
                if (mSureBtn != null) {
                    mSureBtn.setOnClickListener(v -> onShareItemClick(v));
                }
            }

        }
    }

    /**
     * Each press flips collect mode; the label becomes cancel while collecting and search is
     * hidden, then the grid redraws so collect icons update.
     */
    void onCollectToggleClick(View v) {
        mPresenter.onClickCollect();
        setText(mCollectBtn, mPresenter.isCollectType() ? AppResources.string.button_q_xiao : AppResources.string.message_tst_collect);
        if (mPresenter.isCollectType()) {
            mSearchBtn.setVisibility(View.INVISIBLE);
        } else {
            mSearchBtn.setVisibility(View.VISIBLE);
        }
        mGridView.reloadData();
    }

    /**
     * Flips share mode; the confirm button appears disabled until the presenter calls
     * setSureBtnEnable, and collect hides while sharing.
     */
    void onShareToggleClick(View v) {
        mPresenter.onClickShare();
        setText(mShareBtn, mPresenter.isShareType() ? AppResources.string.button_q_xiao : AppResources.string.button_f_xiang);
        if (mPresenter.isShareType()) {
            mSearchBtn.setVisibility(View.INVISIBLE);
        } else {
            mSearchBtn.setVisibility(View.VISIBLE);
        }
        mSureBtn.setVisibility(mPresenter.isShareType() ? View.VISIBLE : View.GONE);
        UIUtils.enableImageButton(mSureBtn, false);
        mCollectBtn.setVisibility(mPresenter.isShareType() ? View.GONE : (Global.subjectConfig.hasFavContent ? View.VISIBLE : View.GONE));
        // When collect reappears after share mode ends, its label is reset and the selection
        // gathered while sharing is cleared.
        if (mCollectBtn.getVisibility() == View.VISIBLE) {
            SkinResourcesUtils.setText(mCollectBtn, AppResources.string.message_tst_collect);
            mPresenter.clearSelectList();
        }
        mGridView.reloadData();
    }

    /**
     * Dropdown cancel: restores search, hides confirm and lets the presenter leave the current
     * mode.
     */
    void onRevertClick(View v) {
        setViewVisible(mSureBtn, false);
        setViewVisible(mSearchBtn, true);
        revert();
    }

    /**
     * Dropdown share: shows confirm, hides search, enters share mode and redraws cells.
     */
    void onShareModeClick(View v) {
        setViewVisible(mSureBtn, true);
        setViewVisible(mSearchBtn, false);
        mPresenter.onClickShare();
        mGridView.reloadData();
    }

    /**
     * Dropdown collect: hides both confirm and search while collecting.
     */
    void onCollectClick(View v) {
        setViewVisible(mSureBtn, false);
        setViewVisible(mSearchBtn, false);
        mPresenter.onClickCollect();
        mGridView.reloadData();
    }

    void onShareButtonClick(View v) {
        mPresenter.shareAction();
    }

    /**
     * Opens the category menu on finger lift; returning false leaves the touch unconsumed for
     * other handlers.
     */
    private boolean onBookMenuTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCategoryMenu(v);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

        }
        return false;
    }

    @Override
    public void showCategoryTitles(String[] titles) {

        // Rebuilt on each delivery of titles, so a later call replaces the previous menu.
        popupWindow = new LSSheetMenu(mHostActivity, titles);

        // Shows a menu that was requested before the titles arrived, using the saved anchor, and
        // clears the flag so it opens only once.
        if (mNeedShowMenu) {
            mNeedShowMenu = false;
            showCategoryMenu(mMenuAttachView);
        }
    }

    /**
     * 弹出分类选择菜单
     */
    private void showCategoryMenu(View v) {
        // No titles yet: remember the anchor and let showCategoryTitles open the menu later.
        if (popupWindow == null) {
            //延迟显示
            this.mMenuAttachView = v;
            mNeedShowMenu = true;
            return;
        }
        int[] location = new int[2];
        int[] wm = UIUtils.getRealScreenLength(getActivity());
        //获取在当前窗口内的绝对坐标，含通知栏
        v.getLocationInWindow(location);
        // Available height is screen height minus the anchor's top in the window.
        int maxHeight = wm[1] - location[1];

        popupWindow.setSelectIndex(mPresenter.mSelectIndex);
        // Example: screen 1920, anchor y 1700 gives 220; with a 60 minimum item height, 6 x 60 =
        // 360 > 220, so maxHeight becomes 360 and at least six rows fit.
        if (maxHeight < popupWindow.getMinItemHeight() * 6) {
            maxHeight = popupWindow.getMinItemHeight() * 6;
        }
        if (mIsDialog) {
            popupWindow.setDialogStyle();
            popupWindow.showRightByMaxHeightDialog(v, maxHeight);
        } else {
            popupWindow.showRightByMaxHeight(v, Global.var.scale.size().scaleX(250), 0, 5, true, maxHeight);
        }
        // The item listener is attached after every show, routing the choice to
        // onCategorySelected.
        popupWindow.setItemClickListener((parent, view, position, id) -> onCategorySelected(parent, view, position, id));
    }

    public void onCategorySelected(AdapterView parent, View view, int position, long id) {
        // The presenter updates the selected index and mCategoryTitle; resetData then reloads the
        // grid from the first page of the new category.
        mPresenter.onItemClickCategory(position);
        mHeaderTitleBar.setTitle(mPresenter.mCategoryTitle);
        mGridView.resetData();
    }

    private void revert() {
        mPresenter.revert();
    }

    void onSearchTextSubmit(String title) {
        // An empty query is ignored and search mode stays off.
        if (!TextUtils.isEmpty(title)) {
            mPresenter.mIsSearching = true;
            if (noteBtn != null) {
                noteBtn.setVisibility(View.GONE);
            }
            if (mManagerButtonUtils != null) {
                // Lesson searches hide the manager buttons and let the grid accept duplicate
                // items; cancelSearch reverses both.
                if (mPresenter.mESearchType == eSearchType.lesson) {
                    mManagerButtonUtils.hideViews();
                    mGridView.setPreventDuplicate(false);
                }
            }

            // The search button turns into a cancel control, so the next press runs cancelSearch
            // through doSearch.
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            }
            mPresenter.resetSearchData(title);

        }
    }

    void onSearchTypeSelected(eSearchType type) {
        mPresenter.setSearchType(type);
    }

    /**
     * Only a successful collect adds the book to the presenter's list and redraws its icon.
     */
    void onCollectBookResult(SShare share, boolean success) {
        if (success) {
            mPresenter.addCollectList(share);
            mGridView.reloadData();
        }
    }

    /**
     * A deselect result changes nothing here; only selections are added and redrawn.
     */
    void onSelectShareResult(SShare share, boolean selected) {
        if (selected) {
            mPresenter.addSelectList(share);
            mGridView.reloadData();
        }
    }

    /**
     * Sync selection first, then picker selection through the listener, otherwise the presenter's
     * own click handling; the return value is always false.
     */
    boolean onItemClick(int index, SShare book) {
        if (mPresenter.isSelectSync) {
            mPresenter.SelectSyncBook(book);
        } else {
            if (mSelectShareListener != null && mPresenter.isFromSelect) {
                // Multi-select switches the presenter to share mode so selected cells show their
                // marker after the callback reports success.
                if (mSelectShareListener.canMultiSelect()) {
                    mPresenter.setShowType(eShowType.eShare);
                    mSelectShareListener.onSelectShare(book, selected -> onSelectShareResult(book, selected));
                } else {
                    mSelectShareListener.onSelectShare(book, null);
                }
            } else {
                mPresenter.clickItem(index, book);
            }
        }
        return false;
    }

    /**
     * Book-only search from MInputDialog: unlike onSearchTextSubmit it has no search type and
     * leaves the note and manager buttons alone.
     */
    void onSearchSubmit(String text) {
        if (!TextUtils.isEmpty(text)) {
            mPresenter.mIsSearching = true;
            if ((getActivity() instanceof SelectBookActivity_H)) {
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            }
            mPresenter.resetSearchData(text);

        }
    }

    void onSearchClick(View v) {
        doSearch();
    }

    /**
     * The search button toggles: while searching it cancels, otherwise it opens the typed search
     * dialog or the plain input dialog for book-only search.
     */
    public void doSearch() {
        if (mPresenter.mIsSearching) {
            cancelSearch();
        } else {
            if (!mPresenter.isOnlySearchBook) {
                SeachDialog seachDialog = new SeachDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), text -> onSearchTextSubmit(text));
                seachDialog.setSeachBookTypeExChangeListener(type -> onSearchTypeSelected(type));
                seachDialog.show();
            } else {
                new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), text -> onSearchSubmit(text)).show();
            }
        }

    }

    @Override
    public void cancelSearch() {
        // Restores the note button with the same rule initTitle used.
        if (noteBtn != null) {
            noteBtn.setVisibility(Global.isTytyUSA() || mPresenter.paidBookType != null ? View.GONE : View.VISIBLE);
        }
        mPresenter.mIsSearching = false;
        // Resets to book search and reloads with an empty query so the normal listing returns.
        mPresenter.setSearchType(eSearchType.book);
        mPresenter.resetSearchData("");
        // The manager exists only outside select mode; duplicate prevention is turned back on
        // together with the buttons.
        if (mManagerButtonUtils != null) {
            mManagerButtonUtils.showView();
            mGridView.setPreventDuplicate(true);
        }
        if (mSearchBtn != null) {
            if ((getActivity() instanceof SelectBookActivity_H)) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
        }
    }

    void onTitleHelpClick(View v) {

        NoTitlePointDialog.showStudyTime(getActivity(), SkinResourcesUtils.getString(AppResources.string.message_dig_public_content_manage_explain), "",
                SkinResourcesUtils.getString(AppResources.string.button_wzdl_le), null);
    }

    public View.OnTouchListener showBookMenuView() {
        // Given to callers as a touch listener that opens the category menu on release.
        return (v, event) -> onBookMenuTouch(v, event);
    }

    /**
     * 收藏
     */
    @Override
    public void collectBook(SShare bookDescription) {
        // The result callback records the book and redraws only on success.
        mManageBooksUtil.collectBook(bookDescription, success -> onCollectBookResult(bookDescription, success));
    }

    /**
     * 分享
     */
    @Override
    public void shareBook(eContentType contentType, eBookType bookType, boolean includeBook, List<ShareParamter> shareUsers, String paperId) {
        ShareUtils.shareBook(getActivity(), null, null, false, shareUsers, paperId);
    }

    /**
     * 打开课文
     */
    @Override
    public void openBook(SShare bookDescription, boolean onlySPPT) {
        mManageBooksUtil.openBook(bookDescription, onlySPPT);
    }

    @Override
    public void openShare(SShare bookDescription, eLoadStoryType loadStoryType, eBVShowType showType, eOpenType openType, String taskGroupId, eBindType bindType) {
        // Resolves the book's server from its domain and serverId before opening it.
        ServiceParam server = BookUtils.getSafeServiceParam(bookDescription.domain, bookDescription.serverId);
        BookViewUtils.openShare1(server, getActivity(), bookDescription, loadStoryType, showType, openType, false, isOpen -> onOpenShareResult(isOpen), taskGroupId, false);
    }

    /**
     * Shows a failure toast when opening failed, then closes the host activity in either case.
     */
    private void onOpenShareResult(boolean isOpen) {
        if (!isOpen) {
            Toast.makeText(getActivity(), AppResources.string.message_tst_download_book_fail, Toast.LENGTH_SHORT).show();
        }
        getActivity().finish();
    }

    @Override
    public void reloadData() {
        mGridView.reloadData();
    }

    @Override
    public void resetData() {
        mGridView.resetData();
    }

    @Override
    public void setSureBtnEnable(boolean enable) {
        // The confirm button exists only in some header layouts.
        if (mSureBtn != null) {
            UIUtils.enableImageButton(mSureBtn, enable);
        }
    }

    void onShareItemClick(View view) {
        mPresenter.shareAction();
    }

    @Override
    public void setCellVisible(View view, boolean visible) {
        // Views whose tag is not an iCell are left unchanged.
        Object obj = view.getTag();
        if (obj instanceof iCell) {
            iCell cell = (iCell) obj;
            cell.setCellVisiable(visible);
        }
    }

    @Override
    public void setTitle(String title) {
        // Relies on mHeaderTitleBar, which exists only when the view was opened from select.
        mHeaderTitleBar.setTitle(title);
    }
}
