/*
 * Shows the papers inside one self-made folder as a pull-to-refresh grid and passes taps on them
 * to the selection listeners. initView builds the headers and binds the recycler to this object,
 * which serves both as the page requester and as the cell adapter. It then asks for the first
 * page. Every later page goes through onRequesterData, which uses the current search key and
 * search type. The search dialogs, search() and cancelSearch change that search state, and each
 * change is followed by resetData so the grid reloads. In multi-select mode, confirmed papers
 * collect in mSelectList and updateCellView marks them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.ArrayList;
import java.util.List;

public class FolderMediaSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {

    /**
     * Created in initView, so search, cancelSearch, the dialog callbacks and addSelectedPaper all
     * need initView to have run first.
     */
    RefreshRecyclerView mDataBinder;
    private final String mFolderId;
    private final String mTitle;
    /**
     * When true, the search button opens a plain input dialog. Otherwise it opens a SeachDialog,
     * which can also change mESearchType.
     */
    private final boolean isOnlySearchBook;

    /**
     * Sent with every page request. Null or empty means no key, and isSearchStatus only tests this
     * value.
     */
    private String mSearchKey;
    /**
     * The constructor stores the button it is given, but initView replaces it with the image
     * button added to the select-book header.
     */
    private TextView mSearchBtn;
    private iSelectShareListener mCheckShowListener;
    private iSelectMediaListener mSelectMediaListener;
    /**
     * Set to eShare on the first multi-select tap and never set back anywhere in this class.
     * Selection marks are drawn only in eShare.
     */
    private eShowType mShowType = eShowType.eNormal;
    /**
     * Papers the share listener has confirmed. Duplicates are filtered with contains, so they
     * depend on how Paper defines equality.
     */
    public List<Paper> mSelectList = new ArrayList<>();
    /**
     * Changed by the SeachDialog type listener and set back to book only by cancelSearch.
     */
    private eSearchType mESearchType = eSearchType.book;
    private iCloseSubview mCloseSubviewListener;
    /**
     * Read by toggleSearch. It becomes true when a key is accepted and false after cancelSearch.
     */
    private boolean isSearching;

    /**
     * The layout depends on the host: a SelectBookActivity_H gets the select-book layout, and any
     * other activity gets the generic right-side layout.
     */
    public FolderMediaSubview(BaseActivity activity, String FolderId, String title, ColorFiltButton mSearchBtn, boolean isOnlySearchBook) {
        super(activity, (activity instanceof SelectBookActivity_H) ? AppResources.layout.subview_right_select_book : AppResources.layout.fragment_right_base);
        this.mFolderId = FolderId;
        this.mTitle = title;
        this.mSearchBtn = mSearchBtn;
        this.isOnlySearchBook = isOnlySearchBook;
    }

    /**
     * Same as the other constructor, but passes isDialog to the base class. There it becomes
     * mIsDialog, which suppresses the main header, the evaluate, exercise, video and word flags,
     * and the paid sign.
     */
    public FolderMediaSubview(BaseActivity activity, String FolderId, String title, ColorFiltButton mSearchBtn, boolean isOnlySearchBook, boolean isDialog) {
        super(activity, (activity instanceof SelectBookActivity_H) ? AppResources.layout.subview_right_select_book : AppResources.layout.fragment_right_base, isDialog);
        this.mFolderId = FolderId;
        this.mTitle = title;
        this.mSearchBtn = mSearchBtn;
        this.isOnlySearchBook = isOnlySearchBook;
    }

    /**
     * selectPaperItem and updateCellView check the share and media listeners for null. The back
     * button calls the close listener with no check, so it must be set before the user can tap
     * back.
     */
    public void initListener(iSelectShareListener checkShowListener, iSelectMediaListener mSelectMediaListener, iCloseSubview mCloseSubviewListener) {
        this.mCheckShowListener = checkShowListener;
        this.mCloseSubviewListener = mCloseSubviewListener;
        this.mSelectMediaListener = mSelectMediaListener;
    }

    @Override
    public void initView() {
        super.initView();
        if (!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }
        // A null title becomes an empty string.
        HeaderTitleBar otherHeaderTitleBar = new HeaderTitleBar(mTitle != null ? mTitle : "", AppResources.layout.header_title_select_book);
        setOtherHeaderResView(otherHeaderTitleBar);
        mSearchBtn = otherHeaderTitleBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
        otherHeaderTitleBar.getBackButton().setVisibility(View.VISIBLE);

        otherHeaderTitleBar.getBackButton().setOnClickListener(v -> {
            closeSubviewClick(v);
        });
        mSearchBtn.setOnClickListener(v -> {
            toggleSearch(v);
        });

        // Binding must happen before nextPage so the first request finds both this requester and
        // the cell adapter.
        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mDataBinder.bind(this, new DefaultItemCreateAdapter<>(this));
        mDataBinder.nextPage();
        mDataBinder.setOnClickItem((pos, item) -> {
            return selectPaperItem(pos, item);
        });

        // Shown when a page load returns no papers.
        mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_own_made_textbook_yet), SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_own_made_textbook_yet));
    }

    private void closeSubviewClick(View view) {
        mCloseSubviewListener.closeSubview();
    }

    /**
     * Passes the current state: if a search is active it is cancelled, otherwise a search dialog
     * opens.
     */
    private void toggleSearch(View v) {
        seach(isSearching);
    }

    /**
     * start and count come from the recycler's paging. The reply, or an error, goes back through
     * handlePapersResponse to the callback.
     */
    @Override
    public void onRequesterData(int start, int count, iArrayDataReceiver<Paper> callback) {
        DCPService.mediaService.getSelfMadeFolderContent(mFolderId, start, count, mSearchKey, mESearchType, (response, e) -> handlePapersResponse(callback, response, e));
    }

    /**
     * Runs when the share listener reports back. It adds the paper once per contains check and
     * reloads so the new mark appears. If success is false, nothing changes.
     */
    private void addSelectedPaper(Object result, boolean success) {
        if(success) {
            if (!mSelectList.contains((Paper) result))
                mSelectList.add((Paper) result);
            mDataBinder.reloadData();
        }
    }

    /**
     * Nothing happens unless the media listener is set and the item is a Paper, even in
     * multi-select mode. With multi-select, the paper is shared and added to mSelectList if that
     * succeeds. Otherwise an EduLesson paper is shared with an empty callback, and any other paper
     * goes to onSelectMedia. Only that last branch can return true.
     */
    private boolean selectPaperItem(int pos, Object item) {
        if (mSelectMediaListener != null && item instanceof Paper) {
            Paper paper = (Paper) item;
            if (mCheckShowListener != null && mCheckShowListener.canMultiSelect()) {
                mShowType = eShowType.eShare;
                mCheckShowListener.onSelectShare(paper.toShare(), success -> addSelectedPaper(paper, success));
            } else {
                if (paper.contentType == eContentType.EduLesson) {
                    if (mCheckShowListener != null) {
                        mCheckShowListener.onSelectShare(paper.toShare(), success -> { });
                    }
                } else {
                    return mSelectMediaListener.onSelectMedia(paper.toMedia(), success -> { });
                }
            }
        }
        return false;
    }

    /**
     * checkServiceResponse decides success using the given message string. On failure, the
     * receiver gets a null array and an LSError that wraps e.
     */
    private void handlePapersResponse(iArrayDataReceiver receiver, PapersResponse book, Exception e) {
        if (ServiceUtils.checkServiceResponse(getActivity(), book, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_book), false, true) == true) {
            receiver.receiveArray(book.papers, null);
        } else {
            receiver.receiveArray(null, new LSError(null, e));
        }
    }


    /**
     * Only cells whose tag is a BaseGridCell are filled. Folders use the folder cover built from
     * the paper's snapshotUrl, and other papers use the snapshot of the converted media.
     */
    @Override
    public void updateCellView(int position, View cellview, Paper paper) {
        if (cellview.getTag() instanceof BaseGridCell) {
            BaseGridCell tag = (BaseGridCell) cellview.getTag();
            SMedia media = paper.toMedia();
            if (paper.isFolder()) {
                Global.imageLoader.displayFolderCove(paper.snapshotUrl, tag.photo);
            } else {
                tag.updatePhoto(media.snapshotUrl);
            }

            if (!mIsDialog) {
                tag.showEvaluateFlag(media);
                if (mCheckShowListener != null) {
                    // Only the first matching flag is shown, in the order exam, video, word, even
                    // when more than one check would pass.
                    if (SelectBookActivity_H.checkShowHasExam(mCheckShowListener.showSelectType(), tag.canTestView)) {
                        tag.showExerciseFlag(media);
                    } else if (SelectBookActivity_H.checkShowHasVideo(mCheckShowListener.showSelectType(), tag.canTestView)) {
                        tag.showVideoFlag(media);
                    } else if (SelectBookActivity_H.checkShowHasWord(mCheckShowListener.showSelectType(), tag.canTestView)) {
                        tag.showWordFlag(media);
                    }
                }
                tag.checkContentFlag(media.bookType, media.isFolder());
                if (tag.paidSign != null) {
                    SkinResourcesUtils.setText(tag.paidSign, AppResources.string.description_pay);
                    tag.paidSign.setVisibility(showPaidSign(paper.paid) ? View.VISIBLE : View.GONE);
                }
            }
            tag.bottomTitle.setText(media.title);
            if (media.hasAgeDesc()) {
                // ageDesc gets a leading space before it is put into the localized format. For
                // example, "3-6" is inserted as " 3-6".
                tag.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + media.ageDesc));
                tag.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                tag.mAgeTv.setVisibility(View.GONE);
            }

            // Marks are drawn only in share mode with multi-select still allowed. A selected paper
            // shows the plus icon, and any other paper keeps the space but hides the icon.
            if (mShowType == eShowType.eShare) {
                if (mCheckShowListener != null && mCheckShowListener.canMultiSelect()) {
                    if (mSelectList.contains(paper)) {
                        SkinResourcesUtils.setImageResource(tag.action, AppResources.drawable.ls_plus_btn);
                        tag.action.setVisibility(View.VISIBLE);
                    } else {
                        tag.action.setVisibility(View.INVISIBLE);
                    }
                }
            }
            tag.updateSelect(paper.isFolder(), paper.getContentId());
        }
    }

    @Override
    public void setCellVisible(View view, boolean visible) {

    }

    /**
     * All four conditions are needed: the paper is paid, the view is not a dialog, the host is a
     * SelectBookActivity_H, and that activity reports isFromTask.
     */
    private boolean showPaidSign(boolean paid) {
        if (!paid) return false;
        if (mIsDialog) return false;
        if (getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
            return ((SelectBookActivity_H)getActivity()).isFromTask();
        }
        return false;
    }

    /**
     * Sets the key and reloads, but leaves the button icon and mESearchType as they are.
     */
    public void search(String key) {
        setSearchStatus(key);
        mDataBinder.resetData();
    }

    private void setSearchStatus(String key) {
        mSearchKey = key;
        isSearching = true;
    }

    /**
     * Clears the key and the search type, then turns the no-data view back on before reloading.
     */
    public void cancelSearch() {
        isSearching = false;
        mSearchKey = null;
        mESearchType = eSearchType.book;
        mDataBinder.setShowNoDataView(true);
        mDataBinder.resetData();
    }

    /**
     * Tests only the key, not isSearching. After search("") isSearching is true, but this method
     * returns false.
     */
    public boolean isSearchStatus() {
        return !TextUtils.isEmpty(mSearchKey);
    }

    /**
     * true restores the normal button look and cancels the search. false opens the input dialog.
     * An empty or null input is ignored, so the state stays as it was.
     */
    public void seach(boolean inSearchStatus) {
        if (mSearchBtn == null) return;
        if (inSearchStatus) {//当前是搜索状态
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
            cancelSearch();
        } else {
            if (isOnlySearchBook) {
                MInputDialog inputDialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_srkbmc),
                        new MInputDialog.MInputDialogListener() {
                            @Override
                            public void OnAcceptClick(String value) {
                                if (!android.text.TextUtils.isEmpty(value)) {
                                    setSearchStatus(value);
                                    if (getActivity() instanceof SelectBookActivity_H) {
                                        LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
                                    } else {
                                        LiveContentSubview.setSearchBtnCancel(mSearchBtn);
                                    }
                                    mDataBinder.resetData();
                                }
                            }
                        });
                inputDialog.setLimitable(false);
                inputDialog.show();
            } else {
                SeachDialog mDialog = new SeachDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_srkbmc),
                        new MInputDialog.MInputDialogListener() {
                            @Override
                            public void OnAcceptClick(String value) {
                                if (!TextUtils.isEmpty(value)) {
                                    mSearchKey = value;
                                    isSearching = true;
                                    if (getActivity() instanceof SelectBookActivity_H) {
                                        LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
                                    } else {
                                        LiveContentSubview.setSearchBtnCancel(mSearchBtn);
                                    }
                                    mDataBinder.resetData();
                                }
                            }
                        });
                // The new type is used from the next page request on. This listener does not
                // reload the grid itself.
                mDialog.setSeachBookTypeExChangeListener(searchType -> {
                    mESearchType = searchType;
                });
                mDialog.setLimitable(false);
                mDialog.show();
            }
        }
    }

    /**
     * If inflating fails, the error is logged and null is returned.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        try {
            if (getActivity() instanceof SelectBookActivity_H) {
                return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
            } else {
                return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
        return null;
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }
}
