/*
 * Shows the contents of one folder as a pull-to-refresh grid. Pages come from the folder service,
 * filtered by an optional search key. Users with permission can switch into delete, move or sort
 * modes from a manage menu in the header. mAction holds the current mode; onClickItem and
 * updateCellView both read it to decide what a tap does and which action icon a cell shows. Cell
 * creation, opening and index display are delegated to the iGroupFolderContent passed in. initHead
 * must run before any mode handler because they use the header buttons it creates, and mPosition
 * ties displayed indexes and sort targets to list positions.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import ParamUtils.TextJoiner;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewareGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.FunctionPermissionConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenuHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.view.ShareContenToDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iListRefreshListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SharedMediaGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.SortBookOrFolderUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderTextBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.CreateOrUpdateFolderDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook.CBookOpener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the data source and click handler for its own RefreshRecyclerView, delegating
 * media-specific work to mGroupFolderContent.
 */
public class ClassFolderMetrilSubview extends RightBaseSubview implements iArraySubviewListener<SShare> {

    /**
     * Created in initView and set to null in onDestoryView, so the callbacks that check it for
     * null do nothing once the view is destroyed.
     */
    public RefreshRecyclerView<SShare> mDataBinder;

    /**
     * mSearchKey is sent with every page request; null or empty means the folder is listed
     * unfiltered.
     */
    private String mSearchKey, mFolderId;
    /**
     * Current interaction mode; eNormal opens content, while eDelete, eMove and eSort change what
     * a tap does and how cells are drawn.
     */
    public eShowType mAction = eShowType.eNormal;

    private ColorFiltButton mSearch, mConfirmBtn, mCancelBtn;
    /**
     * Spinner that opens the manage menu; stays hidden unless headerShowInClass finds an add or
     * delete permission.
     */
    private SheetMenuControllerView btnManager;

    private iGroupFolderContent mGroupFolderContent;
    private PullToRefreshAdapterViewBase mContentGrid;
    private String snapshotUrl;
    private ActivityHeaderTextBar headerBaseBar;
    private ImageView mSearchBtn;
    private String mTitle;
    private boolean mIsFullScreen;
    /**
     * Default text for an empty list; setNoDataMessage may replace it according to the media type
     * before it reaches the binder.
     */
    private String mNoDataMessage=SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list);
    private iCloseSubview mCloseSubviewListener;

    private SortBookOrFolderUtils utils;
    /**
     * Index of the first non-folder item in the data list, or -1 until initPosition finds one;
     * displayed indexes and sort targets are counted from it.
     */
    public int mPosition=-1;


    /**
     * Items picked in move mode; cleared on cancel and after a successful move.
     */
    private List<SShare> mSelectedOpus=new ArrayList<>();

    /**
     * Only stores its arguments; the header and list are built later in initView or initHead.
     */
    public ClassFolderMetrilSubview(BaseActivity activity, String snapshotUrl, String mFolderId, iGroupFolderContent groupFolderContent, iCloseSubview closeSubview, String title, boolean isFullScreen, ImageView searchBtn) {
        super(activity);
        this.snapshotUrl = snapshotUrl;
        this.mFolderId = mFolderId;
        this.mGroupFolderContent = groupFolderContent;
        this.mCloseSubviewListener = closeSubview;
        this.mTitle = title;
        this.mIsFullScreen = isFullScreen;
        this.mSearchBtn=searchBtn;
        utils=new SortBookOrFolderUtils(mHostActivity);
    }

    /**
     * Builds the header buttons; confirm, cancel and manage start hidden, and headerShowInClass
     * then shows manage only when the user may add or delete.
     */
    public void initHead(ActivityHeaderTextBar headBar) {
        headerBaseBar = headBar;

        mSearch = headBar.addLongerBtn(AppResources.string.button_s_suo);
        btnManager = headBar.addSpinnerRectView(false, AppResources.dimen.spinner_6_length_w);
        btnManager.setText(SkinResourcesUtils.getString(AppResources.string.button_manage));

        mConfirmBtn = headBar.addLongerBtn(AppResources.string.button_q_ding);
        mCancelBtn = headBar.addLongerBtn(AppResources.string.button_q_xiao);

        // A close button is added only when embedded; in full screen the title is read back from
        // the existing header, replacing the constructor title that the folder-edit dialog later
        // uses.
        if (!mIsFullScreen) {
            headBar.addResNoRedDot(AppResources.drawable.ls_close_chat_btn).setOnClickListener(v -> {
                onCloseClick(v);
            });
        } else {
            mTitle = headBar.getTitleView().getText().toString();
        }

        mConfirmBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        btnManager.setVisibility(View.GONE);

        // Must run after the buttons above exist, because it attaches their listeners and may show
        // the manage spinner.
        headerShowInClass();
    }

    @Override
    public void initView() {
        super.initView();

        // When not full screen this subview creates and sets up its own header; in full screen the
        // caller is expected to call initHead with its own bar.
        if (!mIsFullScreen) {
            String title = mTitle == null ? "" : mTitle;
            headerBaseBar = new ActivityHeaderTextBar(title);
            setHeaderResView(headerBaseBar);
            headerBaseBar.goneBackBtn(true);
            initHead(headerBaseBar);
        }

        // Full screen uses a five-column grid and the embedded view a four-column grid.
        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, mIsFullScreen ? 5 : 4);
        mDataBinder.bind(this, new DefaultItemCreateAdapter(this));
        mDataBinder.setOnClickItem(this);
        UIUtils.setFontInView(getActivity(), mDataBinder);
        // Asks the binder for the first page, which it fetches through onRequesterData.
        mDataBinder.nextPage();

        // Must run before the next line, which passes mNoDataMessage on to the binder.
        setNoDataMessage();

        mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, mNoDataMessage, "");

        // Any message registered as 66 triggers a full reset of the list through onShareChanged.
        registerMessage(66, (message, args) -> onShareChanged(message, args));
        // Lesson content gets a refresh handle so it can reload or replace this list itself.
        if (mGroupFolderContent instanceof GroupFolderLesson)
            ((GroupFolderLesson) mGroupFolderContent).setContentList(getRefreshList());
    }

    /**
     * Only book, show_lesson_agc and examinationPaper are matched; any other media type, or a null
     * content object, keeps the default book-list message.
     */
    private void setNoDataMessage() {
        if (mGroupFolderContent != null) {
            switch (mGroupFolderContent.getMediaType()) {
                case book:
                    mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list);
                    break;
                case show_lesson_agc:
                    mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list);
                    break;
                case examinationPaper:
                    mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_paper_in_class_yet);
                    break;
            }
        }

    }

    /**
     * Returns a fresh adapter object on each call, and each one forwards to whatever mDataBinder
     * is at call time.
     */
    public iListRefreshListener<SShare> getRefreshList() {
        return new iListRefreshListener<SShare>() {

            @Override
            public void reloadData() {
                mDataBinder.reloadData();
            }

            @Override
            public void resetData(List<SShare> newDataList) {
                // Replaces the adapter's items directly, without a server request.
                mDataBinder.getAdapter().setNewData(newDataList);
            }

            @Override
            public void resetData() {
                mDataBinder.resetData();
            }
        };
    }

    /**
     * Every page is requested with eSearchType.book for this folder, starting at from, pageSize
     * items long, and filtered by the current mSearchKey.
     */
    @Override
    public void onRequesterData(int from, final int pageSize, final iArrayDataReceiver<SShare> dataReceiver) {
        DCPService.sFolderService.getFolderContent(eSearchType.book, mFolderId, from, pageSize, mSearchKey, new onServiceListener<PapersResponse>() {
            @Override
            public void onFinish(PapersResponse response, Exception e) {
                if (ServiceUtils.checkServiceResponse(mHostActivity, response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
                    List<SShare> shareList = new ArrayList<>();
                    // A null or empty papers list still produces an empty page rather than an
                    // error, so the binder can show its no-data view.
                    if (response.papers != null && response.papers.size() > 0) {
                        for (Paper paper : response.papers) {
                            shareList.add(paper.toShare());
                        }
                    }

                    dataReceiver.receiveArray(shareList, null);
                    // Runs after the page is handed to the receiver, so the scan covers the
                    // binder's data list as it stands at that point.
                    initPosition();
                } else {
                    // On failure the receiver gets a null list and an LSError wrapping the
                    // exception.
                    dataReceiver.receiveArray(null, new LSError(null, e));
                }
            }
        });

    }

    /**
     * Scans for the first non-folder item; for example [folder, folder, book, book] gives
     * mPosition 2. An empty list, or one made only of folders, leaves mPosition as it was.
     */
    public void initPosition() {
        if (mDataBinder.getDataList() != null && !mDataBinder.getDataList().isEmpty()) {
            for (int i = 0; i < mDataBinder.getDataList().size(); i++) {
                if (!mDataBinder.getDataList().get(i).isFolder()) {
                    mPosition = i;
                    return;
                }
            }
        }
    }

    @Override
    public Class<?> getCellClass() {
        return mGroupFolderContent.getCellClass();
    }

    @Override
    public View createCellView(ViewGroup viewGroup) {
        return mGroupFolderContent.createCellView(viewGroup);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // The cell object is kept in the view's tag; views without an iCell tag are ignored.
        Object object = cellView.getTag();
        if (object instanceof iCell) {
            ((iCell) object).setCellVisiable(visible);
        }
    }

    @Override
    public boolean onClickItem(int position, SShare groupContent) {
        if (mAction == eShowType.eDelete) {
            deleteShare(groupContent);
        } else if (mAction == eShowType.eMove) {
            multiSelect(groupContent);
        } else if (mAction == eShowType.eSort) {
            sortBook(groupContent, position);
        } else {
                if (Global.subjectConfig.canUserPaidBook(groupContent.paidBookType))
                    mGroupFolderContent.onClickContent(groupContent);
                else CBookOpener.showContactTeacherDialog(getActivity());
        }

        return false;
    }

    @Override
    public void updateCellView(int position, View cellView, SShare groupContent) {
        mGroupFolderContent.updateCellView(position, cellView, groupContent);
        // Assumes the tag set by mGroupFolderContent.createCellView is a PhotoWithActionCell; the
        // action icon is shown only in delete and move modes.
        PhotoWithActionCell cell = (PhotoWithActionCell) cellView.getTag();
        if (mAction == eShowType.eDelete) {
            cell.action.setVisibility(View.VISIBLE);
            setThemeImageResource(cell.action, AppResources.drawable.ls_icon_material_delete);
        } else if (mAction == eShowType.eMove) {
            cell.action.setVisibility(View.VISIBLE);
            // In move mode the icon shows whether this item is in mSelectedOpus, so multiSelect
            // reloads the list after each toggle.
            setThemeImageResource(cell.action, contain(groupContent) ? AppResources.drawable.ls_icon_send : AppResources.drawable.ls_icon_send_n);
        } else
            cell.action.setVisibility(View.GONE);

        if (mGroupFolderContent instanceof GroupFolderLesson) {
            GroupFolderLesson contentLesson = (GroupFolderLesson) mGroupFolderContent;

            // Lesson content keeps a SharedMediaGridCell tag, whose container gets its own click
            // handling below.
            SharedMediaGridCell gridCell = (SharedMediaGridCell) cellView.getTag();
            // The listener is set again on every update so it captures the position and item this
            // view currently shows.
            gridCell.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In any management mode a container tap goes through onClickItem, so it
                    // follows the same delete, select or sort rules as a grid item tap.
                    if (mAction != eShowType.eNormal) {
                        onClickItem(position, groupContent);
                        return;
                    }
                    if (groupContent.isFolder()) {
                        mGroupFolderContent.onClickContent(groupContent);
                    } else {
                        contentLesson.openStory(v, groupContent);
                    }
                }
            });

            // The more icon is hidden for folders, for courseware groups in normal mode, and in
            // all management modes; otherwise lesson content decides.
            if (groupContent.isFolder() || (groupContent.isCoursewareGroup() && mAction == eShowType.eNormal)) {
                gridCell.moreIcon.setVisibility(View.GONE);
            } else if (mAction == eShowType.eDelete || mAction == eShowType.eCollect || mAction == eShowType.eMove || mAction == eShowType.eSort) {
                gridCell.moreIcon.setVisibility(View.GONE);
            } else {
                if (contentLesson.showMoreIcon(groupContent)) {
                    gridCell.moreIcon.setVisibility(View.VISIBLE);
                } else {
                    gridCell.moreIcon.setVisibility(View.GONE);
                }
            }

            // Clearing the listener outside normal mode stops a reused view from keeping a
            // more-icon action from an earlier bind.
            if (mAction == eShowType.eNormal) {
                gridCell.moreIcon.setOnClickListener(v -> onMoreIconClick(contentLesson, cellView, groupContent, v));
            } else {
                gridCell.moreIcon.setOnClickListener(null);
            }
        }
        // The shown index counts from the first non-folder item: with mPosition 2, position 2
        // shows 1 and position 3 shows 2. The last argument is true only in sort mode.
        mGroupFolderContent.showIndexView(position - mPosition + 1, cellView, mAction == eShowType.eSort);
    }


    /**
     * Releases the content delegate first, then destroys the binder and sets it to null before the
     * base class tears down.
     */
    @Override
    public void onDestoryView() {
        if (mGroupFolderContent != null) {
            mGroupFolderContent.release();
        }
        if (mDataBinder != null) {
            mDataBinder.onDestoryView();
            mDataBinder = null;
        }
        super.onDestoryView();
    }

    /**
     * Search is always wired; the manage spinner and confirm/cancel listeners are set up only if
     * adding or deleting is permitted.
     */
    private void headerShowInClass() {
        mSearch.setOnClickListener(v -> onSearchClick(v));

        // 可添加、管理、删除
        boolean canAdd = hasPermissonModify() && FunctionPermissionConfig.canAddBooks();
        // Delete permission is checked against the creator of the group that owns this content.
        boolean canDeleteDedicatedCourse = FunctionPermissionConfig.canDeleteGroupMaterial(mGroupFolderContent.getGroupInfo().creator.userId);
        if (!canAdd && !canDeleteDedicatedCourse) {
            return;
        }

        btnManager.setText(SkinResourcesUtils.getString(AppResources.string.button_manage));
        btnManager.setVisibility(View.VISIBLE);
        initSpinner(canAdd, canDeleteDedicatedCourse);

        mConfirmBtn.setOnClickListener(v -> onFinishSelectClick(v));
        mCancelBtn.setOnClickListener(v -> onManageCancelClick(v));
    }

    /**
     * True only when the current user is a teacher.
     */
    public boolean hasPermissonModify() {
        if (Global.user.amITeacher()) {
            return true;
        }
        return false;

    }

    /**
     * canAdd adds edit, add, move and sort entries; delete adds the delete entry.
     * headerShowInClass guarantees at least one of the two is true.
     */
    private void initSpinner(boolean canAdd, boolean delete) {
        LSSheetMenuHelper.Builder menuBuilder = new LSSheetMenuHelper.Builder();
        if (canAdd) {
            menuBuilder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.description_modify_file_folder), v -> onEditFolderClick(v));
            menuBuilder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_add), v -> onAddContentClick(v));
            menuBuilder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_move), v -> onMoveModeClick(v));
            menuBuilder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu), v -> onSortModeClick(v));
        }

        if (delete) {
            menuBuilder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), v -> onDeleteModeClick(v));
        }
        // Menu margin is scaled from 5 and width from 180, and the menu is bound to btnManager to
        // open from the bottom.
        menuBuilder.setMargin(Global.var.scale.margin().scaleY(5)).setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage))
                .setScalaWidth(180).bind(getActivity(), btnManager).initShowBottom();
    }

    /**
     * Changes the mode and redraws cells; if the binder is gone the mode is left unchanged.
     */
    public void reloadData(eShowType showType) {
        if (mDataBinder != null) {
            this.mAction = showType;
            mDataBinder.reloadData();
        }
    }

    /**
     * Swaps manage and search for confirm and cancel while a management mode is active.
     */
    private void startManagerBtn() {
        btnManager.setVisibility(View.GONE);
        mSearch.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses startManagerBtn when leaving management mode.
     */
    private void finishManagerBtn() {
        btnManager.setVisibility(View.VISIBLE);
        mSearch.setVisibility(View.VISIBLE);
        mConfirmBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
    }

    /**
     * Only move mode acts on confirm; with nothing selected, confirm does nothing.
     */
    private void finishSelect() {
        if (mSelectedOpus != null && !mSelectedOpus.isEmpty()) {
            switch (mAction) {
                case eMove:
                    getFolderList(mSelectedOpus);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Loads the group's folders of the same type as move targets; the result goes to
     * onFolderListResult with the selection.
     */
    private void getFolderList(final List<SShare> mSelectedOpus) {
        DCPService.sFolderService.getFolders(mGroupFolderContent.getFolderType(), mGroupFolderContent.getGroupInfo().id,
                (response, e) -> onFolderListResult(mSelectedOpus, response, e));
    }

    /**
     * The move result is handled by onMoveContentResult.
     */
    private void moveContent(String destFolder, String sourceFolder, List<SShare> selector) {
        BookUtils.moveContent(getActivity(), destFolder, sourceFolder, selector, ok -> onMoveContentResult(ok));
    }

    /**
     * Sets the key to null and re-enables the no-data view before reloading from the first page.
     */
    public void cancelSearch() {
        mSearchKey = null;
        mDataBinder.setShowNoDataView(true);
        mDataBinder.resetData();
    }

    /**
     * Asks for confirmation with the item title; only the yes action calls onDeleteClick.
     */
    public void deleteShare(final SShare type) {
        MDialog dialog = new MDialog(getActivity());
        String message = String.format(SkinResourcesUtils.getString(AppResources.string.message_dig_delete_enq_s), type.title);
        dialog.setTitle(String.format(SkinResourcesUtils.getString(AppResources.string.title_t_shi))).setMessage(message);
        dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
        dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), v -> onDeleteClick(type, v));
        dialog.show();
    }

    public void resetData() {
        if (mDataBinder != null) {
            mDataBinder.resetData();
        }
    }

    public void addContent() {
        mGroupFolderContent.addContent(mFolderId, ok -> onAddContentResult(ok));
    }

    /**
     * Shows a toast and returns false when the list is null or empty.
     */
    public boolean checkHasCourseWare() {
        if (mDataBinder.getDataList() == null || mDataBinder.getDataList().isEmpty()) {
            toastShort(SkinResourcesUtils.getString(AppResources.string.message_tst_no_movable_courseware));
            return false;
        }
        return true;
    }

    /**
     * Empties the selection, or creates it if it is null, so later calls can rely on a non-null
     * list.
     */
    public void clearSelectedOpus(){
        if(mSelectedOpus!=null){
            mSelectedOpus.clear();
        }else {
            mSelectedOpus=new ArrayList<>();
        }

    }

    /**
     * Matches by shareId and contentType rather than object identity, so an equal item from a
     * reloaded page counts as selected.
     */
    private boolean contain(SShare post) {
        if (mSelectedOpus == null || mSelectedOpus.isEmpty()) {
            return false;
        }

        boolean has = false;
        for (SShare courseId : mSelectedOpus) {
            if (post.shareId.equals(courseId.shareId) && post.contentType == courseId.contentType) {
                has = true;
            }
        }
        return has;
    }

    /**
     * Toggles the item in the selection, then reloads so the move icons in updateCellView match
     * the new selection.
     */
    private void multiSelect(SShare post) {
        if (mSelectedOpus == null) {
            mSelectedOpus = new ArrayList<>();
        }

        if (contain(post)) {
            mSelectedOpus.remove(post);
        } else {
            mSelectedOpus.add(post);
        }
        if (mDataBinder != null) {
            mDataBinder.reloadData();
        }
    }

    /**
     * The target index is relative to the first non-folder item: with mPosition 2, tapping
     * position 5 sends 3.
     */
    private void sortBook(SShare groupContent, int position) {
        utils.sortBookInFolder(mGroupFolderContent.getFolderType(),mFolderId,groupContent.shareId,position-mPosition,ok -> onSortResult(ok));

    }

    /**
     * Stores the key, reloads from the first page, and relabels the search button as cancel so the
     * next press clears the search.
     */
    public void onSearchReset(String searchKey) {
        mSearchKey = searchKey;
        mDataBinder.resetData();
        mSearch.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
    }

    /**
     * Lists every group folder except the current one as a move target; an empty folder list shows
     * nothing.
     */
    public void onFolderListResult(List list, FolderListResponse response, Exception e){
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e)) {
            if (response.folders.isEmpty()) return;
            ArrayList<ShareContenToDialog.ShareDestParamter> paramterList = new ArrayList<>();
            for (SCoursewareGroup group : response.folders) {
                if (group.id.equals(mFolderId)) continue;
                paramterList.add(ShareContenToDialog.ShareDestParamter.fromCoursewareGroup(group));
            }

            ShareContenToDialog shareContenToDialog = new ShareContenToDialog(getActivity(), paramterList, true);
            shareContenToDialog.setFirstTitle(TextJoiner.concat(mGroupFolderContent.getConttentName(), SkinResourcesUtils.getString(AppResources.string.desciption_catalog_parentheses)), SkinResourcesUtils.getString(AppResources.string.desciption_catalog_parentheses));
            shareContenToDialog.setSelectItemListener(paramter -> onMoveDestSelected(list, paramter));
            shareContenToDialog.show();
        }
    }

    /**
     * Moves the selected items from this folder to the chosen one.
     */
    public void onMoveDestSelected(List list,ShareContenToDialog.ShareDestParamter paramter){
        moveContent(paramter.id, mFolderId, list);
    }

    /**
     * Arguments are ignored; any such message reloads the list from the start.
     */
    public void onShareChanged(int size, Object o){
        if (mDataBinder != null) {
            mDataBinder.resetData();
        }
    }

    /**
     * After a successful move, reloads, clears the selection, and clicks cancel to run
     * onManageCancelClick and restore the normal header.
     */
    private void onMoveContentResult(boolean ok){
        if (ok) {
            mDataBinder.resetData();
            clearSelectedOpus();
            mCancelBtn.performClick();
        }
    }

    /**
     * A successful sort reloads only the current page.
     */
    public void onSortResult(boolean ok){
        if (ok) {
            if (mDataBinder != null) {
                mDataBinder.resetCurrentPageData();
            }
        }
    }

    /**
     * A successful delete reloads the list from the start.
     */
    public void onDeleteResult(SShare share, ServiceResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, String.format(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), share.title))) {
            mDataBinder.resetData();
        }
    }

    //按钮点击事件
    public void onFinishSelectClick(View view){
        finishSelect();
    }

    /**
     * Acts as a toggle: with an active key it clears the search and reloads, otherwise it opens
     * the input dialog that leads to onSearchReset.
     */
    public void onSearchClick(View view){
        if (!TextUtils.isEmpty(mSearchKey)) {
            mSearchKey = "";
            mSearch.setText(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
            mDataBinder.resetData();
        } else {
            new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), searchKey -> onSearchReset(searchKey)).show();
        }
    }

    public void onCloseClick(View view){
        if (mCloseSubviewListener != null) {
            mCloseSubviewListener.closeSubview();
        }
    }

    private static void onAddContentResult(boolean ok){

    }

    public void onDeleteClick(SShare share,View view){
        // Uses shareId when present, otherwise falls back to mediaId.
        String id=TextUtils.isEmpty(share.shareId) ? share.mediaId : share.shareId;
        DCPService.sFolderService.delBookInFolders(id, (response, e) -> onDeleteResult(share, response, e));
    }

    public void onMoveModeClick(View view){
        startManagerBtn();

        reloadData(eShowType.eMove);
    }

    /**
     * Sort mode hides confirm because each tap sends a sort request right away.
     */
    public void onSortModeClick(View view){
        reloadData(eShowType.eSort);
        startManagerBtn();
        mConfirmBtn.setVisibility(View.GONE);
    }

    /**
     * Delete mode hides confirm because each tap opens its own confirmation dialog.
     */
    public void onDeleteModeClick(View view){
        reloadData(eShowType.eDelete);
        startManagerBtn();
        mConfirmBtn.setVisibility(View.GONE);
    }

    public void onTitleChanged(String title,String pic){
        mTitle = title;
        snapshotUrl = pic;
        // Needs headerBaseBar, set by initHead or initView, to be non-null.
        headerBaseBar.resetTitle(title);
    }

    public void onEditFolderClick(View view){
        new CreateOrUpdateFolderDialog(getActivity(), mFolderId, mTitle, snapshotUrl, (title, pic) -> onTitleChanged(title, pic)).show();
    }

    public void onAddContentClick(View view){
        addContent();
    }

    /**
     * Clears the selection, returns to normal mode, and restores the header buttons.
     */
    public void onManageCancelClick(View view){
        clearSelectedOpus();
        reloadData(eShowType.eNormal);
        finishManagerBtn();
    }

    /**
     * Static, so it only forwards the tap to the lesson content's clickMoreIcon.
     */
    public static void onMoreIconClick(GroupFolderLesson contentLesson, View cellView, SShare share, View clickedView){
        contentLesson.clickMoreIcon(cellView, share);
    }
}
