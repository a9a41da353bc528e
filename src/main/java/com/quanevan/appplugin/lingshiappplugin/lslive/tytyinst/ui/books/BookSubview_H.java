/*
 * Shows a paged grid of Paper items (books, folders and shared content) and lets the user open,
 * search, pick, share, delete, sort and add them. The grid asks for pages through onRequesterData,
 * which hands them to the presenter. updateCellView draws each cell from state held on the
 * presenter: the show mode, the selection list, the collected ids and the first non-folder index.
 * initView must run before any data is used: it builds the title bar, binds the grid, wires the
 * search button, requests the first page and registers for NotifySelectedList messages, and
 * onDestoryView releases that registration. With a select-share listener, taps pick items or push
 * nested subviews for folders onto the subview stock; without one, taps go to the presenter, and
 * the more icon opens a popup whose options open the book in a chosen mode through
 * ManageBooksUtil.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.MessageCallbackHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonCover;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ManagerButtonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add.SelectedForCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid data source (cells through iAdapterItem, pages through iPageDataRequester)
 * and as the iBookSubviewView whose callbacks the presenter invokes.
 */
public class BookSubview_H extends RightBaseSubview<iBookSubviewView, BookSubviewPresenter> implements iPageDataRequester<Paper>, iAdapterItem<Paper>, iCloseSubview, iBookSubviewView {

    /**
     * Null until initView binds it and null again after onDestoryView, so most methods check it
     * before use; the notification handler ignores messages while it is null.
     */
    public RefreshRecyclerView<Paper> mGridView;
    private ManagerButtonUtils mManagerButtonUtils;
    public SheetMenuControllerView mSpinner;
    /**
     * The spinner's default label; resetSpinner clicks the spinner whenever its current text
     * differs from this value.
     */
    public String mSpinnerTitle;
    /**
     * Either passed in by a constructor or created by initTitle when the header is shown; its
     * click toggles between starting a search and cancelling one.
     */
    public ColorFiltButton mSearchBtn;
    private HeaderTitleBar mHeaderTitleBar;
    /**
     * Created in initView and cleared in onDestoryView; the open, collect, delete and sort paths
     * all call through it.
     */
    protected ManageBooksUtil mManageBooksUtil;
    protected iSelectShareListener mSelectShareListener;
    private iSubviewStock mSubviewStock;
    private iCloseSubview mCloseSubview;
    /**
     * Starts false; setSingleCategory copies it to the presenter, and openFolder passes it on when
     * a folder activity starts.
     */
    private boolean isSingleCategory;
    /**
     * mHasBackView forces the header back button and must be set before initView, because
     * initTitle reads it; mHasHeader decides whether the header adds its own search button.
     */
    private boolean mHasBackView, mHasHeader;
    protected MessageCallbackHolder mMessageCallbackHolder; //通知回调

    //选择的作业列表有更新
    public void onReceiveNotifySelectedList(int messageId, Object object) {
        // Messages arrive for any category, but only category "0" is handled. The type of the
        // first element picks the add path, so the list is treated as all one type; for example,
        // three SMedia items call addBooks(list, 2).
        if (null != mGridView && object instanceof SelectedForCategory) {
            SelectedForCategory data = (SelectedForCategory) object;
            if (data.categoryId.equals("0")) {
                List list = data.list;
                if (null != list && !list.isEmpty()) {
                    if (list.get(0) instanceof SMedia) {
                        // The last index is passed as the starting position; empty lists never get
                        // here, so the index is never negative.
                        addBooks(list, list.size() - 1);
                    } else if (list.get(0) instanceof SShare) {
                        addPublicLib(list);
                    } else if (list.get(0) instanceof SOpus) {
                        addAgc(list, list.size() - 1);
                    }
                }
            }
        }
    }

    /**
     * Same as the folder constructor with a null folder id, meaning the root listing.
     */
    public BookSubview_H(BaseActivity activity, String title, boolean hasHeader, boolean isOnlySearchBook, iSelectShareListener selectShareListener, iSubviewStock subviewStock, iCloseSubview closeSubview, boolean isDialog) {
        this(activity, title, hasHeader, isOnlySearchBook, selectShareListener, subviewStock, closeSubview, null, isDialog);

    }

    public BookSubview_H(BaseActivity activity, String title, boolean hasHeader, boolean isOnlySearchBook, final iSelectShareListener selectShareListener,
                         final iSubviewStock subviewStock, iCloseSubview closeSubview, String mFolderId, boolean mIsDialog) {
        // The seven-argument constructor creates the presenter, so the folder id and search flag
        // can only be set after it returns. A non-empty folder id together with a close callback
        // makes initTitle show a back button.
        this(activity, title, hasHeader, selectShareListener, subviewStock, closeSubview, mIsDialog);
        mPresenter.isOnlySearchBook = isOnlySearchBook;
        mPresenter.mFolderId = mFolderId;
        this.mIsDialog = mIsDialog;

    }

    /**
     * For embedding with a search button supplied from outside, no folder and the full search
     * dialog.
     */
    public BookSubview_H(BaseActivity activity, ColorFiltButton searchBtn) {
        this(activity, searchBtn, null, false);
    }

    public BookSubview_H(BaseActivity activity, ColorFiltButton searchBtn, String folderId) {
        this(activity, searchBtn, folderId, false);
    }

    public BookSubview_H(BaseActivity activity, ColorFiltButton searchBtn, String folderId, boolean isOnlySearchBook) {
        // The layout depends on the host activity; createCellView makes the same check to pick the
        // matching item layout.
        super(activity, activity instanceof SelectBookActivity_H ? R.layout.subview_right_select_book : R.layout.fragment_right_base);
        // Must come before any mPresenter field is assigned below.
        initPresenter();
        mSearchBtn = searchBtn;
        if (null != folderId)
            mPresenter.mFolderId = folderId;
        // At this point the field still has its default of false; setSingleCategory later updates
        // both copies.
        mPresenter.isSingleCategory = isSingleCategory;
        mPresenter.isOnlySearchBook = isOnlySearchBook;
    }

    public BookSubview_H(final BaseActivity activity, String title, final boolean hasHeader, final iSelectShareListener selectShareListener, final iSubviewStock subviewStock, iCloseSubview closeSubview, boolean isDialog) {
        // Main constructor for the header and picker variants; isDialog goes to the base class,
        // and the title is stored on the presenter for initTitle to show.
        super(activity, activity instanceof SelectBookActivity_H ? R.layout.subview_right_select_book : R.layout.fragment_right_base, isDialog);
        initPresenter();
        mPresenter.mCurrentCategoryTitle = title;
        mHasHeader = hasHeader;
        mSelectShareListener = selectShareListener;
        mSubviewStock = subviewStock;
        mCloseSubview = closeSubview;
    }

    @Override
    public BookSubviewPresenter createPresenter() {
        return new BookSubviewPresenter();
    }

    @Override
    public void reloadData() {
        // Does nothing before initView or after onDestoryView, when the grid is null.
        if (mGridView != null)
            mGridView.reloadData();
    }

    @Override
    public void resetData() {
        // Refreshes only the page that is currently loaded, not the whole list; it does nothing
        // while the grid is null.
        if (mGridView != null)
            mGridView.resetCurrentPageData();
    }

    private void initTitle() {
        // Headers appear for Tyty app users or when a header was requested. Outside dialog mode an
        // empty bar fills the main header slot, and the select-book bar goes into the other header
        // slot.
        if (Global.isTytyAppAndUser() || mHasHeader) {
            if (!mIsDialog) {
                setHeaderResView(new HeaderTitleBar(""));
            }
            mHeaderTitleBar = new HeaderTitleBar(mPresenter.mCurrentCategoryTitle, R.layout.header_title_select_book);
            setOtherHeaderResView(mHeaderTitleBar);
            if (mHasHeader) {
                // Replaces any search button passed in earlier, so initView attaches the click
                // listener to this header button.
                mSearchBtn = mHeaderTitleBar.addImageBtn(R.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
                if (mHasBackView) {
                    showTopBackButton();
                } else {
                    // A nested folder view (close callback present and a folder id set) gets a
                    // back button even when setHasBackView was not called.
                    if (mCloseSubview != null && !TextUtils.isEmpty(mPresenter.mFolderId)) {
                        showTopBackButton();

                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // Order matters: the title must exist before the search listener is attached, and the grid
        // must be bound before nextPage requests the first page through onRequesterData.
        super.initView();
        initTitle();
        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridView.bind(this, new DefaultItemCreateAdapter(this));
        mGridView.setNoDataMessage(R.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(R.string.nodata_message_book_list), "");
        mManageBooksUtil = new ManageBooksUtil(getActivity());
        if (mSearchBtn != null) {
            mSearchBtn.setOnClickListener(v -> doSearch());
        }
        mGridView.nextPage();
        // Registered last, after the grid exists, because the handler feeds items into mGridView.
        mMessageCallbackHolder = Global.var.messageHandler.registerMessage(MessageID.NotifySelectedList, (messageId, object) -> onReceiveNotifySelectedList(messageId, object));
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // Releasing the registration stops NotifySelectedList callbacks from reaching this view
        // after the grid is cleared below.
        if (mMessageCallbackHolder != null) {
            mMessageCallbackHolder.release();
            mMessageCallbackHolder = null;
        }
        if (mGridView != null) {
            mGridView.onDestoryView();
            mGridView = null;
        }
        if (mManageBooksUtil != null) {
            mManageBooksUtil = null;
        }
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Inside the select-book activity the picker item layout is used, matching the page layout
        // chosen in the constructor.
        if (getActivity() instanceof SelectBookActivity_H)
            return BookCell.createView(getActivity().getLayoutInflater(), parent, R.layout.book_item_layout_select_book);
        return BookCell.createView(getActivity().getLayoutInflater(), parent);
    }

    @Override
    public void updateCellView(final int position, View cellView, final Paper paper) {
        // The BookCell was stored as the view's tag by BookCell.createView in createCellView.
        final BookCell cell = (BookCell) cellView.getTag();
        cell.updateCellView(position, paper,false);
        if (!mIsDialog) {
            //显示点评查看标志
            cell.showEvaluateFlag(paper);
            if (null != mSelectShareListener) {
                // The exam badge is checked before the video badge, so a cell shows at most one of
                // the two.
                if (SelectBookActivity_H.checkShowHasExam(mSelectShareListener.showSelectType(), cell.canTest)) {
                    SkinResourcesUtils.setText(cell.hasExerciseImgv, R.string.description_yxt);
                    cell.hasExerciseImgv.setVisibility(paper.hasExam ? View.VISIBLE : View.INVISIBLE);
                } else if (SelectBookActivity_H.checkShowHasVideo(mSelectShareListener.showSelectType(), cell.canTest)) {
                    if (cell.hasVideoImgv instanceof TextView) {
                        SkinResourcesUtils.setText((TextView) cell.hasVideoImgv, R.string.description_ysp);
                    }
                    cell.hasVideoImgv.setVisibility(paper.hasVideo ? View.VISIBLE : View.INVISIBLE);
                }
            }
            if (null != cell.paidSign) {
                SkinResourcesUtils.setText(cell.paidSign, R.string.description_pay);
                // GONE rather than INVISIBLE, so a hidden paid sign takes no space in the cell.
                cell.paidSign.setVisibility(showPaidSign(paper.paid) ? View.VISIBLE : View.GONE);
            }
        } else {
            if (null != cell.contentFlag) {
                cell.contentFlag.setVisibility(View.GONE);
            }
        }

        // Only non-folder cells show mode icons; folders hide the delete, index and collect views
        // entirely.
        if (!paper.isFolder()) {
            cell.delete.setVisibility(mPresenter.mShowType == eShowType.eDelete ? View.VISIBLE : View.INVISIBLE);
            // The sort index appears only in sort mode and only after initPostion has found the
            // first non-folder item.
            cell.index.setVisibility(mPresenter.mShowType == eShowType.eSort && mPresenter.mPostion != -1 ? View.VISIBLE : View.INVISIBLE);
            cell.collect.setVisibility((mPresenter.mShowType == eShowType.eCollect || mPresenter.mShowType == eShowType.eShare) ? View.VISIBLE : View.INVISIBLE);
            if (mPresenter.mShowType == eShowType.eCollect) {
                SkinResourcesUtils.setImageResource(cell.collect, R.drawable.ls_plus_btn);
                // The plus icon is the default and any matching share id in mCollected switches it
                // to the sent icon; the loop does not stop early, so duplicates make no
                // difference.
                for (int i = 0; i < mPresenter.mCollected.size(); i++) {
                    if (paper.getShareId().equals(mPresenter.mCollected.get(i))) {
                        SkinResourcesUtils.setImageResource(cell.collect, R.drawable.ls_icon_send);
                    }
                }
            } else if (mPresenter.mShowType == eShowType.eShare) {
                // In multi-select share mode only cells already in mSelectList show the icon; in
                // single-select mode every cell shows an unselected or selected icon.
                if (null != mSelectShareListener && mSelectShareListener.canMultiSelect()) {
                    if (mPresenter.mSelectList.contains(paper)) {
                        SkinResourcesUtils.setImageResource(cell.collect, R.drawable.ls_plus_btn);
                        cell.collect.setVisibility(View.VISIBLE);
                    } else {
                        cell.collect.setVisibility(View.INVISIBLE);
                    }

                } else {
                    SkinResourcesUtils.setImageResource(cell.collect, R.drawable.ls_icon_send_n);
                    if (mPresenter.mSelectList.contains(paper)) {
                        SkinResourcesUtils.setImageResource(cell.collect, R.drawable.ls_icon_send);
                    }
                }

            }
            if (mPresenter.mShowType == eShowType.eDelete) {
                if (mPresenter.mSelectList.contains(paper)) {
                    SkinResourcesUtils.setImageResource(cell.delete, R.drawable.ls_icon_send);
                } else
                    SkinResourcesUtils.setImageResource(cell.delete, R.drawable.ls_icon_send_n);
            }
            cell.updateSelect(paper.isFolder(), paper.getContentId());
            // Numbering counts from the first non-folder item: with mPostion 2, position 2 shows
            // "1" and position 5 shows "4".
            cell.index.setText(String.valueOf(position - mPresenter.mPostion + 1));
        } else {
            cell.delete.setVisibility(View.GONE);
            cell.index.setVisibility(View.GONE);
            cell.collect.setVisibility(View.GONE);
        }
        // The more icon needs normal mode, no picker listener and the presenter's approval for
        // this share.
        if (mPresenter.mShowType == eShowType.eNormal && mSelectShareListener == null && mPresenter.showMoreIcon(paper.toShare())) {
            cell.mMoreIcon.setVisibility(View.VISIBLE);
        } else {
            cell.mMoreIcon.setVisibility(View.GONE);
        }


        // Listeners are set again on every bind because cells are recycled; each lambda captures
        // this bind's position and paper.
        cell.mMoreIcon.setOnClickListener(v -> clickMoreIcon(paper.toShare(), cell.mContainer));
        cell.mContainer.setOnClickListener(v -> clickCellItem(position, paper, v));

    }

    private void clickCellItem(int position, final Paper paper, View view) {
        // Plays the tap sound before any branch, folders included.
        Global.mSoundpoolUtil.play();
        if (null != mSelectShareListener) {
            if (paper.isFolder()) {
                // A folder in picker mode opens as a nested subview with this view as its close
                // callback, so the child's back button pops the stack through closeSubview.
                BookSubview_H subView = new BookSubview_H(getActivity(), paper.title, true, mPresenter.isOnlySearchBook, mSelectShareListener, mSubviewStock, BookSubview_H.this, paper.contentId, mIsDialog);
                // In dialog mode the child is told to show a back button.
                subView.setHasBackView(mIsDialog);
                mSubviewStock.push(subView);
            } else {
                if (mSelectShareListener.canMultiSelect()) {
                    // Multi-select switches to share mode first, so cells draw selection icons.
                    // When the listener reports the item as selected it is added once (duplicates
                    // are skipped) and the grid reloads to redraw the icons.
                    mPresenter.setShowType(eShowType.eShare);
                    mSelectShareListener.onSelectShare(paper.toShare(), selected -> {
                        if (selected) {
                            if (!mPresenter.mSelectList.contains(paper))
                                mPresenter.mSelectList.add(paper);
                            mGridView.reloadData();
                        }
                    });
                } else {
                    // Single select passes no callback, so no selection is recorded here.
                    mSelectShareListener.onSelectShare(paper.toShare(), null);
                }
            }

        } else
            mPresenter.clickItem(position, paper);


    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    public void doSearch() {
        // The same button toggles: a click while a search is active cancels it.
        if (mPresenter.mIsSearching) {
            cancelSearch();
            return;
        }
        // The single-type dialog searches with a keyword only; the other dialog also lets the user
        // switch the search type.
        if (mPresenter.isOnlySearchBook)
            showSeachOneTypeDialog();
        else
            showSeachMoreTypeDialog();
    }

    @Override
    public void cancelSearch() {
        // The search type always falls back to book.
        mPresenter.mESearchType = eSearchType.book;
        if (mPresenter.mIsSearching) {
            // An active search is cleared through the presenter with a null keyword; otherwise the
            // grid just reloads.
            mPresenter.resetSearchData(null);
        } else
            reloadData();
        mPresenter.mIsSearching = false;
        if (mManagerButtonUtils != null)//显示顶部按钮
            mManagerButtonUtils.showView();
        // Restores the idle search button: the icon form in the select-book activity, a text label
        // elsewhere.
        if (mSearchBtn != null) {
            if (getActivity() instanceof SelectBookActivity_H)
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            else
                SkinResourcesUtils.setText(mSearchBtn, R.string.button_s_suo);
        }
    }

    public void clickSure() {
        if (mPresenter != null)
            mPresenter.clickSure();
    }

    public eShowType getCurrentShowType() {
        return mPresenter.mShowType;
    }

    public void setShowType(eShowType showType) {
        if (mPresenter != null)
            mPresenter.setShowType(showType);
    }

    @Override
    public void reloadData(eShowType showType) {
        // A null show type is ignored; otherwise the mode changes and the grid reloads so every
        // cell redraws for the new mode.
        if (mGridView != null && showType != null) {
            mPresenter.setShowType(showType);
            mGridView.reloadData();
        }
    }

    public void revert() {
        mPresenter.revert();
    }

    @Override
    public void initPostion() {
        // Runs only while mPostion is -1 and sets it once, to the index of the first non-folder
        // item; for [folder, folder, book] it becomes 2. It stays -1 for an empty list or one of
        // only folders. The grid must already be bound, since it is not null-checked here.
        if (mPresenter.mPostion == -1 && mGridView.getDataList() != null && !mGridView.getDataList().isEmpty())
            for (int i = 0; i < mGridView.getDataList().size(); i++) {
                if (!mGridView.getDataList().get(i).isFolder()) {
                    mPresenter.mPostion = i;
                    break;
                }
            }
    }

    @Override
    public void onRequesterData(int skip, int count, iArrayDataReceiver<Paper> receiver) {
        // Paging callback from the grid; skip and count go to the presenter unchanged, and it
        // fills the receiver.
        mPresenter.onRequesterData(skip, count, receiver);
    }

    @Override
    public void closeSubview() {
        // A nested subview calls this on its parent through the close callback, which removes the
        // top subview from the stack.
        if (mSubviewStock != null)
            mSubviewStock.popTop();
    }

    public void setHasBackView(boolean mHasBackView) {
        // Has no effect unless it is called before initView, because initTitle reads the flag
        // there.
        this.mHasBackView = mHasBackView;
    }

    public void setSingleCategory(boolean isSingleCategory) {
        // Keeps the view's copy and the presenter's copy the same; when the presenter does not
        // exist yet, only the field is set.
        this.isSingleCategory = isSingleCategory;
        if (null != mPresenter) {
            mPresenter.isSingleCategory = isSingleCategory;
        }
    }

    public void setSpinner(SheetMenuControllerView mSpinner, String mSpinnerTitle) {
        this.mSpinner = mSpinner;
        this.mSpinnerTitle = mSpinnerTitle;
    }

    @Override
    public void shareAction(List<Paper> selectList) {
        // Exactly one Agc item is shared as courseware under the owner's nickname, taken from
        // user, then shareUser, else left empty. Every other case shares a book list, which is
        // empty for a null or empty selection.
        if (null != selectList && selectList.size() == 1 && selectList.get(0).contentType == eContentType.Agc) {
            Paper data = selectList.get(0);
            String name = "";
            if (data.user != null)
                name = data.user.nickname;
            else if (data.shareUser != null)
                name = data.shareUser.nickname;
            ShareUtils.shareCourseware(getActivity(), name, data.contentType, data.contentId, data.title, data.snapshotUrl, false, true, Global.subjectConfig.hasShareToOther, false, data.hasVideo, true, null);
        } else {
            ArrayList<ShareParamter> sList = new ArrayList<>();
            if (null != selectList) {
                for (Paper data : selectList) {
                    sList.add(new ShareParamter(data.toShare()));
                }
            }
            ShareUtils.shareBook(getActivity(), null, null, false, sList, null);
        }

    }

    @Override
    public void deleteAction() {
        // Deletion runs only from the confirm button; cancel just closes the dialog.
        MDialog mDialog = new MDialog(getActivity());
        mDialog.setTitle(SkinResourcesUtils.getString(R.string.title_t_shi));
        mDialog.setMessage(SkinResourcesUtils.getString(R.string.message_dia_delete_select_book));
        mDialog.addNoAction(SkinResourcesUtils.getString(R.string.button_q_xiao));
        mDialog.addYesAction(SkinResourcesUtils.getString(R.string.button_q_ding), view -> deleteSelectedBooks(view));
        mDialog.show();

    }

    private void deleteSelectedBooks(View view) {
        mPresenter.deleteBooks();
    }

    @Override
    public void deleteBooks(SShare share) {
        // Deletes one share under category "0". Any failure clears mAllDeleteStatus and nothing
        // here sets it back. After each reply, control returns to mPresenter.deleteBooks.
        Global.common.loadingDialog.show();
        mManageBooksUtil.deleteBook("0", share, success -> {
            if (!success)
                mPresenter.mAllDeleteStatus = false;
            Global.common.loadingDialog.dismiss();
            mPresenter.deleteBooks();
        });
    }

    @Override
    public void collectBook(SShare share, iAsyncCallListener listener) {
        mManageBooksUtil.collectBook(share, listener);
    }

    @Override
    public void sortBook(String categoryId, int position) {
        // The grid position is turned into a position counted from the first non-folder item:
        // position 5 with mPostion 2 sends 3. Only a successful reply refreshes the current page.
        mManageBooksUtil.sortBook("0", categoryId, position - mPresenter.mPostion, success -> {
            if (success) {
                if (mGridView != null)
                    mGridView.resetCurrentPageData();
            }
        });
    }

    @Override
    public void addBooks(List<SMedia> booksList, int currentPostion) {
        // A negative index, which comes from an empty list's size minus one, means there is
        // nothing to add, so the grid is reset. Otherwise the loading dialog is shown and the
        // presenter works through the list from currentPostion.
        if (mGridView != null) {
            if (currentPostion < 0) {
                mGridView.resetData();
            } else {
                Global.common.loadingDialog.show();
                mPresenter.addBooks(booksList, currentPostion);
            }
        }

    }

    @Override
    public void addAgc(List<SOpus> agcList, int currentPostion) {
        // Same rule as addBooks: a negative index resets the grid, and any other index starts the
        // presenter's add with the loading dialog shown.
        if (mGridView != null) {
            if (currentPostion < 0) {
                mGridView.resetData();
            } else {
                Global.common.loadingDialog.show();
                mPresenter.addAgc(agcList, currentPostion);
            }
        }

    }

    public void addPublicLib(List<SShare> shareList) {
        // A null list is ignored; an empty list gives index -1, which resets the grid.
        if (null == shareList)
            return;
        addPublicLib(shareList, shareList.size() - 1);

    }

    @Override
    public void addPublicLib(List<SShare> bookList, int currentPostion) {
        // Same contract as addBooks and addAgc, but for shares from the public library.
        if (null != mGridView) {
            if (currentPostion < 0) {
                mGridView.resetData();
            } else {
                Global.common.loadingDialog.show();
                mPresenter.addPublicLib(bookList, currentPostion);
            }
        }


    }

    @Override
    public void resetSpinner() {
        // callOnClick fires the spinner's click listener only while its label differs from the
        // stored default title.
        if (null != mSpinner && !mSpinner.getText().equals(mSpinnerTitle))
            mSpinner.callOnClick();
    }

    @Override
    public void openBook(SShare share, boolean read) {
        mManageBooksUtil.openBook(share, read);
    }

    @Override
    public void openBook(SShare share, eBVShowType bvShowType, eOpenType openType) {
        mManageBooksUtil.openBook(share, bvShowType, openType);
    }

    @Override
    public void openFolder(Paper paper) {
        // Opens the folder as its own activity, passing the single-category flag, the folder's
        // content id and its title.
        AllMetrialsActivity.StartFromFolder(getActivity(), isSingleCategory, paper.contentId, paper.title);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Tags that are not iCell are ignored, so views without a cell tag are left unchanged.
        if (cellView.getTag() instanceof iCell) {
            iCell cell = (iCell) cellView.getTag();
            cell.setCellVisiable(visible);
        }
    }

    //搜索

    /**
     * 搜索关键字输入框 单个选择
     */
    public void showSeachOneTypeDialog() {
        // The dialog returns the typed keyword to applySearchKeyOne.
        MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "", SkinResourcesUtils.getString(R.string.description_qsrkbmc), value -> applySearchKeyOne(value));
        dialog.show();
    }

    private void applySearchKeyOne(String value) {
        // An empty keyword leaves the search state unchanged. Otherwise the button switches to its
        // cancel form, so the next click on it goes to cancelSearch.
        if (!TextUtils.isEmpty(value)) {
            mPresenter.mIsSearching = true;
            if (getActivity() instanceof SelectBookActivity_H)
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            else
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            mPresenter.resetSearchData(value);
        }
    }

    /**
     * 搜索关键字输入框 多选择
     */
    private void showSeachMoreTypeDialog() {
        //初始化SeachDialog
        SeachDialog dialog = new SeachDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "", SkinResourcesUtils.getString(R.string.description_qsrkbmc), value -> applySearchKeyMore(value));
        //搜索类型切换监听
        dialog.setSeachBookTypeExChangeListener(status -> applySearchType(status));
        // A type change only stores the new type; it takes effect when a keyword is submitted
        // through applySearchKeyMore.
        dialog.show();
    }

    private void applySearchKeyMore(String key) {
        // A lesson search also hides the manager buttons; cancelSearch shows them again.
        if (!TextUtils.isEmpty(key)) {
            mPresenter.mIsSearching = true;
            if (mManagerButtonUtils != null && mPresenter.mESearchType == eSearchType.lesson)
                mManagerButtonUtils.hideViews();
            if (getActivity() instanceof SelectBookActivity_H)
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            else
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            mPresenter.resetSearchData(key);
        }
    }

    private void applySearchType(eSearchType status) {
        // Stored on the presenter and read by the next search; cancelSearch sets it back to book.
        mPresenter.mESearchType = status;
    }

    private void showTopBackButton() {
        // Errors here are logged and swallowed, so a header without a back button or title view
        // cannot stop setup.
        try {
            if (mHeaderTitleBar != null && mHeaderTitleBar.getBackButton() != null) {
                mHeaderTitleBar.getBackButton().setVisibility(View.VISIBLE);
                mHeaderTitleBar.getBackButton().setBackground(SkinResourcesUtils.getDrawable(R.drawable.icon_offline_dialog_back));
                // In dialog mode the button becomes a 42-unit square, scaled by the width factor,
                // centred vertically with no margins.
                if (mIsDialog) {//设置返回 大小位置
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.width = Global.var.scale.size().scaleX(42);
                    params1.height = Global.var.scale.size().scaleX(42);
                    params1.gravity = Gravity.CENTER_VERTICAL;
                    params1.setMargins(0, 0, 0, 0);
                    mHeaderTitleBar.getBackButton().setLayoutParams(params1);
                }
                // The back button and the title text both close the subview through the same close
                // callback.
                mHeaderTitleBar.getBackButton().setOnClickListener(v -> closeSubviewFromBack(v));
                mHeaderTitleBar.getTitleTv().setOnClickListener(v -> closeSubviewFromCloseBtn(v));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }


    private void closeSubviewFromBack(View v) {
        // Does nothing when no close callback was given, for example in the root view.
        if (mCloseSubview != null)
            mCloseSubview.closeSubview();
    }

    private void closeSubviewFromCloseBtn(View view) {
        if (mCloseSubview != null)
            mCloseSubview.closeSubview();
    }

    public void setmManagerButtonUtils(ManagerButtonUtils mManagerButtonUtils) {
        // Gives this view the buttons that cancelSearch and lesson searches show and hide; without
        // it those steps are skipped.
        this.mManagerButtonUtils = mManagerButtonUtils;
    }

    /**
     * 是否显示支付标志
     */
    private boolean showPaidSign(boolean paid) {
        // Returns true only for paid items shown outside dialog mode inside a SelectBookActivity_H
        // that reports isFromTask; every other case returns false.
        if (!paid) {
            return false;
        }
        if (mIsDialog) {
            return false;
        }
        if (getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
            SelectBookActivity_H basectivity = (SelectBookActivity_H) getActivity();
            return basectivity.isFromTask();
        }
        return false;
    }

    public void clickMoreIcon(SShare shareInfo, View container) {
        // Resolves the local book for this share so its download state can limit the options
        // below.
        BVStoryBook book = BookManager.getBVStoryBook(shareInfo);

        boolean iMeHasAgc = Global.subjectConfig.isMeHasAgcSpeech() && Global.user.amIMember();
        //是否显示 播放/录音
        boolean showPlayRecord = shareInfo.showPlayRecord(iMeHasAgc);
        //是否显示 朗读
        boolean showRead = showPlayRecord && (!book.isDownloaded() || book.hasPictures());
        //是否显示 录音
        boolean showRecord = showPlayRecord && (!book.isDownloaded() || book.canUserRecord());
        //是否显示 考试
        boolean showExam = shareInfo.showExam();
        //是否显示 当前微课/录屏视频播放
        boolean showPlay = BookManager.showPlay(shareInfo, book);
        //是否显示 当前微课/录屏视频配音
        boolean showDubbing = BookManager.showDubbing(shareInfo, book);
        //是否显示 练测
        boolean showPractiseCheck = Global.subjectConfig.hasPractice && Global.user.amITeacher();
        // The read and record options follow the play/record rule, and a downloaded book must also
        // have pictures or allow recording; for example, a downloaded book without pictures gets
        // no read option. The practice listener is attached without a flag.
        showMoreSelectDialog(shareInfo, container, book, showRead, showRecord, showExam, showPlay, showDubbing);
    }

    /**
     * 练测
     */
    void openPractiseCheck(BVStoryBook book, SShare shareInfo, View v) {
        // When the book cannot report completion itself, a fresh BVStoryBook is built from a
        // LessonCover of the share with noRecord loading. The result callback does nothing.
        boolean localBook = book.canJudgeSmtDone();
        if (!localBook) {
            final LessonCover lesson = new LessonCover(shareInfo);
            book = new BVStoryBook(book.getServiceParam(), lesson, shareInfo.contentType, null, eLoadStoryType.noRecord, null, false);
        }
        ManageBooksUtil.clickPractiseCheckNow(getActivity(), book, shareInfo.mediaId, shareInfo.lessonId, localBook, (requestCode, data) -> {
        });
    }

    /**
     * 朗读
     */
    private void openReadBook(BVStoryBook book, SShare shareInfo, OpenLessonFuncDialogUtil dialogUtil, View v) {
        // Checks the same condition as showRead; the popup closes whether or not the book opens.
        if (!book.isDownloaded() || book.hasPictures()) {
            mManageBooksUtil.openBook(shareInfo, eBVShowType.Play, null);
        }
        dialogUtil.dismiss();
    }

    /**
     * 录音
     */
    private void openRecordBook(BVStoryBook book, SShare shareInfo, OpenLessonFuncDialogUtil dialogUtil, View v) {
        // Checks the same condition as showRecord before opening in record mode; the popup always
        // closes.
        if (!book.isDownloaded() || book.canUserRecord()) {
            mManageBooksUtil.openBookToRecord(shareInfo, eBVShowType.Record, null);
        }
        dialogUtil.dismiss();
    }

    /**
     * 考试
     */
    private void openExamBook(SShare shareInfo, OpenLessonFuncDialogUtil dialogUtil, View v) {
        // Opens in exam mode with the exam open type, then closes the popup.
        mManageBooksUtil.openBook(shareInfo, eBVShowType.Exam, eOpenType.exam);
        dialogUtil.dismiss();
    }

    /**
     * 考试回顾
     */
    private void openExamPlayBook(SShare shareInfo, OpenLessonFuncDialogUtil dialogUtil, View v) {
        // Opens in exam mode with the play open type, then closes the popup.
        mManageBooksUtil.openBook(shareInfo, eBVShowType.Exam, eOpenType.play);
        dialogUtil.dismiss();
    }

    /**
     * 配音
     */
    private void openDubbingBook(SShare shareInfo, OpenLessonFuncDialogUtil dialogUtil, View v) {
        // Opens in video dubbing mode, then closes the popup.
        mManageBooksUtil.openBook(shareInfo, eBVShowType.VideoDubbing, null);
        dialogUtil.dismiss();
    }

    private void showMoreSelectDialog(SShare shareInfo, View container, BVStoryBook book, boolean showRead, boolean showRecord, boolean showExam, boolean showPlay, boolean showDubbing) {
        // The popup is anchored at the cell container's position in the window and sized 227 by
        // 367 scaled units. Each listener captures this share and book, and all of them except
        // practice close the popup when done.
        int[] location = new int[2];
        container.getLocationInWindow(location);
        OpenLessonFuncDialogUtil dialogUtil = new OpenLessonFuncDialogUtil(showRead, showRecord, showExam, showPlay, showDubbing);
        dialogUtil.getLessonFuncDialog(getActivity(), R.layout.dialog_select_function, location[0], location[1], Global.var.scale.size().scaleX(227), Global.var.scale.size().scaleY(367));
        dialogUtil.setSelectReadListener(v -> openReadBook(book, shareInfo, dialogUtil, v))
                .setSelectRecordListener(v -> openRecordBook(book, shareInfo, dialogUtil, v))
                .setSelectExamListener(v -> openExamBook(shareInfo, dialogUtil, v))
                .setSelectPlayVideoListener(v -> openExamPlayBook(shareInfo, dialogUtil, v))
                .setSelectDubbingListener(v -> openDubbingBook(shareInfo, dialogUtil, v))
                .setSelectPractiseListener(v -> openPractiseCheck(book, shareInfo, v))
                .show();

    }

}
