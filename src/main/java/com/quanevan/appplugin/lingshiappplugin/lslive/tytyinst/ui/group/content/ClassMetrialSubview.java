/*
 * Shows a paged grid of a class group's teaching content (shares, folders, papers or courseware)
 * inside a right-hand pane, with cell layout, media type and normal clicks delegated to an
 * iGroupContent strategy. The grid pulls pages through onRequesterData, which picks one of three
 * service calls depending on whether a course group id is set and on the media type. The mode
 * field mAction (normal, collect, delete, move, sort) is switched by favContent, removeContent,
 * revertState and reloadData, and both cell binding and click handling read it. Courseware groups
 * open as a nested instance of this class pushed onto a shared subview stock, with the parent
 * acting as the child's close handler. initView must run before anything that uses the grid or the
 * sort helper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iListRefreshListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SharedMediaGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ManageBooksUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.SortBookOrFolderUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook.CBookOpener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.IndexViewAttacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.ArrayList;
import java.util.List;

public class ClassMetrialSubview extends RightBaseSubview implements iArraySubviewListener<SShare>, iContentManageListener, iCloseSubview {

    /**
     * When true, clicks only refresh the current page instead of acting, and each cell shows a
     * 1-based position badge.
     */
    private boolean isSorting;
    /**
     * Current interaction mode; initView sets it to normal, and both updateCellView and the click
     * handlers branch on it.
     */
    public eShowType mAction;
    public RefreshRecyclerView<SShare> mContentGridSubview;
    private MDialog mDialog;
    private IndexViewAttacher mIndexViewAttacher;
    /**
     * IDs of items collected successfully while this view lives; updateCellView marks matching
     * cells as added, even after a reload.
     */
    private List<String> mCollected = new ArrayList<>();
    private String mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_teaching_book_in_class_yet);
    private SortBookOrFolderUtils sortUtils;
    /**
     * Index of the first non-folder item in the grid's data list, or -1 until initPosition finds
     * one; it turns absolute positions into positions among books, e.g. with two folders first it
     * becomes 2.
     */
    public int mPosition = -1;
    /**
     * Items picked in move mode; membership is tested by shareId and contentType in contain.
     */
    private List<SShare> mSelectedOpus = new ArrayList<>();
    /**
     * Search text, sent only with the classroom-content query; an empty string means no search.
     */
    private String strSearchKey = "";
    private SGroupInfo mGroupInfo;
    public iGroupContent mGroupContent;
    private boolean mIsFullScreen;
    /**
     * When non-empty, this instance is a nested courseware-group view: it gets a title bar with a
     * close button, uses the courseware service and requests its first page at once.
     */
    private String mCourseGroupId;
    /**
     * Stack of subviews that nested courseware views are pushed onto and popped from.
     */
    private iSubviewStock mCoureseStock;
    private iCloseSubview mCloseSubview;
    private String mCoureTitle;
    /**
     * Selects the school-level courseware listing when it is schoolFolder, and the collection
     * listing otherwise.
     */
    private eShareGroupType shareGroupType;


    /**
     * Builds a top-level class content view; the course fields stay null, so initView adds no
     * title bar and onRequesterData uses the group share or class content queries.
     */
    public ClassMetrialSubview(BaseActivity activity, SGroupInfo groupInfo, iGroupContent contentInfo, boolean isFullScreen) {
        super(activity);
        mGroupInfo = groupInfo;
        mGroupContent = contentInfo;
        mIsFullScreen = isFullScreen;
    }

    /**
     * Builds a nested courseware-group view, as openCourseWareGroup does, passing the parent as
     * close handler and the shared stock for further nesting.
     */
    public ClassMetrialSubview(BaseActivity activity, SGroupInfo groupInfo, iGroupContent contentInfo, boolean isFullScreen, String courseGroupId, String coureTitle, iSubviewStock coureseStock, iCloseSubview closeSubview, eShareGroupType shareGroupType) {
        super(activity);
        mGroupInfo = groupInfo;
        mGroupContent = contentInfo;
        mIsFullScreen = isFullScreen;
        mCourseGroupId = courseGroupId;
        mCoureseStock = coureseStock;
        mCloseSubview = closeSubview;
        mCoureTitle = coureTitle;
        this.shareGroupType = shareGroupType;

    }

    @Override
    public void favContent() {
        // Toggles collect mode: calling it again returns to normal, and calling it from any other
        // mode switches straight to collect; the reload redraws cells so plus icons appear or
        // vanish.
        mAction = mAction == eShowType.eCollect ? eShowType.eNormal : eShowType.eCollect;
        mContentGridSubview.reloadData();
    }

    /**
     * Folders cannot be moved, so they raise a toast and return false; any other item passes.
     */
    public boolean checkMove(SShare data) {
        if (data.isFolder()) {
            toastShort(SkinResourcesUtils.getString(AppResources.string.message_file_use_content_manager_not_support_move));
            return false;
        }
        return true;
    }

    @Override
    public void addContent() {
        // Adding is left to the group content; the completion result is not used here.
        mGroupContent.addContent(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
            }
        });
    }

    @Override
    public void removeContent() {
        // Same toggle as favContent, but for delete mode, which puts a delete icon on every cell.
        mAction = mAction == eShowType.eDelete ? eShowType.eNormal : eShowType.eDelete;
        mContentGridSubview.reloadData();
    }

    public void resetCurrentPageData() {
        // The grid exists only between initView and onDestoryView, hence the null check here and
        // in resetData.
        if (mContentGridSubview != null)
            mContentGridSubview.resetCurrentPageData();
    }

    public void resetData() {
        if (mContentGridSubview != null)
            mContentGridSubview.resetData();
    }

    @Override
    public void closeSubview() {
        // Used as the close handler of nested views: a child's close button calls its parent's
        // closeSubview, which pops the child from the shared stock.
        if (mCoureseStock != null)
            mCoureseStock.popTop();

    }

    private void resetPageAfterSortFlag(boolean flag) {
        // Callback from the sort helper; only a true flag refetches the current page so the new
        // order shows.
        if (flag) {
            if (mContentGridSubview != null)
                mContentGridSubview.resetCurrentPageData();
        }
    }

    private void resetPageAfterSortDoneFlag(boolean flag) {
        if (flag) {
            if (mContentGridSubview != null)
                mContentGridSubview.resetCurrentPageData();
        }
    }

    private void deleteShareResult(ServiceResponse response, Exception e) {
        // On success the whole list is reset so the removed item disappears; the failure message
        // uses the content's name.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, String.format(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), mGroupContent.getContentName()))) {
            mContentGridSubview.resetData();
        }
    }

    public eShowType getStatus() {
        return mAction;
    }


    @Override
    public void revertState() {
        // Acts only if the mode is not normal or a search is active. A search change needs the
        // page fetched again because the key is part of the request, while a mode-only change just
        // redraws: delete mode with no search reloads, and search "abc" clears the key and
        // refetches.
        if (mAction != getDefaultAction() || !TextUtils.isEmpty(strSearchKey)) {
            mAction = getDefaultAction();
            if (!TextUtils.isEmpty(strSearchKey)) {
                strSearchKey = "";
                if (mContentGridSubview != null)
                    mContentGridSubview.resetCurrentPageData();
            } else if (mContentGridSubview != null)
                mContentGridSubview.reloadData();
        }
    }

    @Override
    public Class<?> getCellClass() {
        // Cell type and view creation are both delegated, so the layouts come from the group
        // content.
        return mGroupContent.getCellClass();
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return mGroupContent.createCellView(parent);
    }

    @Override
    public void setCellVisible(View view, boolean visible) {

    }

    @Override
    public boolean onClickItem(int position, SShare data) {
        // Dispatches by mode: delete asks to confirm, collect ignores folders, move toggles
        // selection if allowed, sort moves the item. In normal mode the item opens only if the
        // subject config allows its paid-book type, else the contact-teacher dialog shows. While
        // sorting, a click only refreshes the page. Every path returns false.
        if (!isSorting) {
            if (mAction == eShowType.eDelete) {
                deleteShare(data);
            } else if (mAction == eShowType.eCollect) {
                if (!data.isFolder())
                    favShare(data);
            } else if (mAction == eShowType.eMove) {
                if (checkMove(data))
                    multiSelect(data);
            } else if (mAction == eShowType.eSort) {
                sortBookOrFolder(data, position);
            } else {
                if (Global.subjectConfig.canUserPaidBook(data.paidBookType)) {
                    mGroupContent.onClickContent(data);
                } else {
                    //提示老师授权
                    CBookOpener.showContactTeacherDialog(getActivity());
                }
            }
        } else
            mContentGridSubview.resetCurrentPageData();
        return false;
    }

    private void favShare(SShare data) {
        // On success the ID is recorded before reloading, so the cell keeps its added state
        // through later redraws.
        new ManageBooksUtil(getActivity()).collectBook(data, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    mCollected.add(data.getID());
                    mContentGridSubview.reloadData();
                }
            }
        });
    }

    private void sortBookOrFolder(SShare data, int position) {
        // Folders are sorted by absolute position, books by position relative to the first book.
        // With mPosition 2, a book at position 5 passes an offset of 3.
        if (data.contentType == eContentType.Folder) {
            sortUtils.sortFolder(data.mediaId, position, flag -> resetPageAfterSortDoneFlag(flag));
        } else {
            sortUtils.sortBook(mGroupContent.getFolderType(), mGroupInfo.id, data.shareId, position - mPosition, mGroupContent.getMediaType(), flag -> resetPageAfterSortFlag(flag));
        }
    }

    @Override
    public void updateCellView(int position, View layout, SShare data) {
        mGroupContent.updateCellView(position, layout, data);
        PhotoWithActionCell tag = (PhotoWithActionCell) layout.getTag();
        if (isSorting)
            mIndexViewAttacher.addIndex2LT(layout, position + 1);
        else
            mIndexViewAttacher.setIndexHidden(layout);
        tag.action.setVisibility(View.VISIBLE);
        if (mAction == eShowType.eCollect && !data.isFolder()) {
            setThemeImageResource(tag.action, AppResources.drawable.ls_plus_btn);
        } else if (mAction == eShowType.eDelete) {
            setThemeImageResource(tag.action, AppResources.drawable.ls_icon_material_delete);
        } else if (mAction == eShowType.eMove && !data.isFolder()) {
            // In move mode the icon shows whether the item is currently in the selection.
            setThemeImageResource(tag.action, contain(data) ? AppResources.drawable.ls_icon_send : AppResources.drawable.ls_icon_send_n);
        } else {
            tag.action.setVisibility(View.GONE);
        }

        // Checks every collected ID against this item; a match switches the cell to the add
        // action.
        for (int index = 0; index < mCollected.size(); index++) {
            if (data.getID().equals(mCollected.get(index))) {
                tag.setAction(PhotoWithActionCell.eActionType.add);
            }
        }
        // Lesson content gets a more icon and its own container click handler, which takes the
        // place of the grid's item click logic for these cells.
        if (mGroupContent instanceof GroupContentLesson) {

            final GroupContentLesson groupContentLesson = (GroupContentLesson) mGroupContent;

            SharedMediaGridCell lessonTag = (SharedMediaGridCell) layout.getTag();

            // The more icon is hidden for folders, for courseware groups in normal mode and in
            // every non-normal mode; otherwise the lesson content decides.
            if (data.isFolder() || (data.isCoursewareGroup() && mAction == eShowType.eNormal) || mAction == eShowType.eDelete || mAction == eShowType.eCollect || mAction == eShowType.eMove || mAction == eShowType.eSort) {
                lessonTag.moreIcon.setVisibility(View.GONE);
            } else {
                if (groupContentLesson.showMoreIcon(data)) {
                    lessonTag.moreIcon.setVisibility(View.VISIBLE);
                } else {
                    lessonTag.moreIcon.setVisibility(View.GONE);
                }
            }
            // The listener is set only in normal mode and cleared otherwise, so a recycled view
            // keeps no handler from an earlier binding.
            if (mAction == eShowType.eNormal) {
                lessonTag.moreIcon.setOnClickListener(v -> groupContentLesson.clickMoreIcon(layout, data));
            } else {
                lessonTag.moreIcon.setOnClickListener(null);
            }

            // A tap on the locked overlay always goes to onClickContent, whatever the mode.
            lessonTag.mLockedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGroupContent.onClickContent(data);
                }
            });

            lessonTag.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the click sound before any dispatch.
                    Global.mSoundpoolUtil.play();
                    if (!isSorting) {
                        // In normal mode courseware groups open a nested view, folders go to
                        // onClickContent, and anything else opens as a story; other modes follow
                        // onClickItem's rules.
                        if (data.isCoursewareGroup() && mAction == eShowType.eNormal)
                            openCourseWareGroup(data);
                        else if (mAction == eShowType.eDelete)
                            deleteShare(data);
                        else if (mAction == eShowType.eCollect) {
                            if (!data.isFolder())
                                favShare(data);
                        } else if (mAction == eShowType.eMove) {
                            if (checkMove(data))
                                multiSelect(data);
                        } else if (mAction == eShowType.eSort) {
                            sortBookOrFolder(data, position);
                        } else if (data.isFolder()) {
                            mGroupContent.onClickContent(data);
                        } else {
                            groupContentLesson.openStory(layout, data);
                        }
                    } else
                        mGroupContent.onClickContent(data);
                }
            });
        }

        // Folders are numbered from absolute positions, others from the first book: position 3
        // with mPosition 2 shows 2. If mPosition is still -1, position 3 shows 5.
        mGroupContent.showIndexView(data.contentType == eContentType.Folder ? (position + 1) : position - mPosition + 1, layout, mAction == eShowType.eSort);
    }

    private void openCourseWareGroup(SShare data) {
        // Full-screen views never nest courseware groups.
        if (mIsFullScreen)
            return;

        // The new lesson content is bound to the child's refresh listener before the push, so it
        // can drive the child's grid. The stock is cast to StockSubviewHost, so it must be of that
        // type.
        final GroupContentLesson groupContentLesson = new GroupContentLesson(getActivity(), mGroupInfo, (StockSubviewHost) mCoureseStock, this);
        ClassMetrialSubview subview = new ClassMetrialSubview(getActivity(), mGroupInfo, groupContentLesson, false, data.mediaId, data.title, mCoureseStock, this, data.shareGroupType);
        groupContentLesson.setContentList(subview.getRefreshList());
        mCoureseStock.push(subview);
    }

    private void multiSelect(SShare data) {
        // Folders are rejected again here, because the lesson click path calls this after
        // checkMove as well.
        if (data.isFolder()) {
            ToastUtils.showToast(getActivity(), AppResources.string.message_file_use_content_manager_not_support_move, Toast.LENGTH_SHORT);
            return;
        }
        // The selection list is recreated if null, then membership is toggled and the grid redrawn
        // to update the send icons.
        if (mSelectedOpus == null)
            mSelectedOpus = new ArrayList<>();
        if (contain(data)) {
            mSelectedOpus.remove(data);
        } else
            mSelectedOpus.add(data);
        if (mContentGridSubview != null)
            mContentGridSubview.reloadData();
    }

    private boolean contain(SShare data) {
        // Linear scan over the selection, matching both shareId and contentType; a null or empty
        // selection returns false. data.shareId must not be null, since equals is called on it.
        if (mSelectedOpus != null && !mSelectedOpus.isEmpty()) {
            boolean isContain = false;
            for (SShare sShare : mSelectedOpus) {
                if (data.shareId.equals(sShare.shareId) && data.contentType == sShare.contentType)
                    isContain = true;
            }
            return isContain;
        }
        return false;
    }

    public List<SShare> getSelectedList() {
        // Returns the live list, so the caller sees, and can change, later selections.
        return mSelectedOpus;
    }

    public void clearSelectedOpus() {
        // Empties the selection, or creates it if it is null, so later calls find a list.
        if (mSelectedOpus != null)
            mSelectedOpus.clear();
        else
            mSelectedOpus = new ArrayList<>();
    }

    private void initTitle() {
        // Only nested views call this; the title is the courseware group's title, and the close
        // button goes through the parent's close handler.
        HeaderTitleBar headerTitleBar = new HeaderTitleBar(mCoureTitle);
        setHeaderResView(headerTitleBar);

        View rightView = headerTitleBar.addButton(AppResources.drawable.ls_close_chat_btn);

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseSubview.closeSubview();
            }
        });
    }

    @Override
    public void initView() {
        // Order matters: the grid is created, bound and given its no-data message before any page
        // is requested, and the mode is set before any cell binds.
        super.initView();

        mAction = getDefaultAction();

        if (!TextUtils.isEmpty(mCourseGroupId)) {
            initTitle();
        }
        // Five columns in full screen, four otherwise.
        mContentGridSubview = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, mIsFullScreen ? 5 : 4);
        UIUtils.setFontInView(getActivity(), mContentGridSubview);
        mContentGridSubview.bind(this, new DefaultItemCreateAdapter(this));
        mContentGridSubview.setOnClickItem(this);
        mIndexViewAttacher = new IndexViewAttacher();

        setNoDataMessage();
        mContentGridSubview.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, mNoDataMessage, "");
        // Nested views turn off duplicate prevention and request their first page at once.
        if (!TextUtils.isEmpty(mCourseGroupId)) {
            mContentGridSubview.setPreventDuplicate(false);
            mContentGridSubview.nextPage();
        }
        // Both registered messages reset the whole list, so fresh data is fetched after either
        // arrives.
        registerMessage(77, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int messageID, Object data) {
                resetData();
            }
        });

        registerMessage(MessageID.NotifyScoreUpdated, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int messageID, Object data) {
                resetData();
            }
        });

        // Created last; sorting before initView would hit a null helper.
        sortUtils = new SortBookOrFolderUtils(mHostActivity);
    }

    /**
     * Normal is the mode that revertState and initView return to.
     */
    private eShowType getDefaultAction() {
        return eShowType.eNormal;
    }

    private void setNoDataMessage() {
        // Chooses the empty-grid text by media type, and nested courseware views use the
        // teacher-share text. Other media types keep the field's initial book text.
        if(mGroupContent!=null) {
            switch (mGroupContent.getMediaType()) {
                case book:
                    mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_teaching_book_in_class_yet);
                    break;
                case examinationPaper:
                    mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_paper_in_class_yet);
                    break;
                case show_lesson_agc:
                    mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_teaching_story_in_class_yet);
                    if (!TextUtils.isEmpty(mCourseGroupId)) {
                        mNoDataMessage = SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share);
                    }
                    break;
            }
        }
    }

    /**
     * Asks for confirmation first: folders get a folder warning with the content name, other items
     * a prompt with their title. Only the yes action deletes.
     */
    public void deleteShare(SShare data) {
        mDialog = new MDialog(getActivity());
        String title = "";
        String description = "";
        if (data.isFolder()) {
            title = SkinResourcesUtils.getString(AppResources.string.message_tst_delete);
            description = SkinResourcesUtils.getStringFormat(AppResources.string.description_del_folder_move_category, mGroupContent.getContentName());
        } else {
            title = SkinResourcesUtils.getString(AppResources.string.title_t_shi);
            description = String.format(SkinResourcesUtils.getString(AppResources.string.message_dig_delete_enq_s), data.title);
        }
        mDialog.setTitle(title).setMessage(description);
        mDialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
        mDialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), view -> deleteShareAction(data, view));
        mDialog.show();
    }

    private void deleteShareAction(SShare data, View mLayout) {
        // Folders are deleted by mediaId through the folder service; other items are removed
        // through the share service by shareId, or by mediaId when shareId is empty.
        onServiceListener<ServiceResponse> listener = (response, e) -> deleteShareResult(response, e);
        String id;
        if (data.isFolder()) {
            DCPService.sFolderService.delFolder(data.mediaId, listener);
        } else {
            id = TextUtils.isEmpty(data.shareId) ? data.mediaId : data.shareId;
            DCPService.shareService.removeShare(id, listener);
        }

    }

    @Override
    public void onRequesterData(int page, int pageSize, iArrayDataReceiver<SShare> receiver) {
        if (!TextUtils.isEmpty(mCourseGroupId)) {
            onServiceListener<CoursewareListResponse> coursewareListener = (response, e) -> handleCoursewareList(receiver, response, e);
            if (shareGroupType == eShareGroupType.schoolFolder) {
                DCPService.coursewareService.getCoursewaresOfSchool(mCourseGroupId, "", page, pageSize, coursewareListener);
            } else {
                DCPService.coursewareService.getCoursewaresInCollection(mCourseGroupId, "", page, pageSize, coursewareListener);
            }
        } else if (mGroupContent != null && mGroupContent.getMediaType() == eQueryMeidaType.examinationPaper) {
            onServiceListener<SharesResponse> listener = new onServiceListener<SharesResponse>() {
                @Override
                public void onFinish(SharesResponse response, Exception e) {
                    if (ServiceUtils.checkServiceResponse(mHostActivity, response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
                        // Shares are passed on as returned, with no conversion.
                        receiver.receiveArray(response.shares, null);
                    } else {
                        receiver.receiveArray(null, new LSError(response, e));
                    }
                }
            };
            DCPService.shareService.getGroupShares(mGroupInfo.id, mGroupContent.getMediaType(), page, pageSize, null, listener);
        } else {
            onServiceListener<PapersResponse> listener = new onServiceListener<PapersResponse>() {
                @Override
                public void onFinish(PapersResponse response, Exception e) {
                    if (ServiceUtils.checkServiceResponse(mHostActivity, response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
                        // Papers are converted one by one to shares; a null or empty list gives an
                        // empty page, not an error.
                        ArrayList<SShare> ls = new ArrayList<>();
                        if (response.papers != null && response.papers.size() > 0) {
                            for (Paper paper : response.papers) {
                                ls.add(paper.toShare());
                            }
                        }
                        receiver.receiveArray(ls, null);
                        // Runs after the page is handed to the receiver, scanning the grid's data
                        // list for the first book.
                        initPosition();
                    } else {
                        receiver.receiveArray(null, new LSError(response, e));
                    }
                }
            };
            DCPService.sFolderService.getClassContent(mGroupInfo.id, mGroupContent.getMediaType(), page, pageSize, strSearchKey, listener);
        }
    }

    private void handleCoursewareList(iArrayDataReceiver receiver, CoursewareListResponse response, Exception e) {
        // Each courseware becomes a share; a missing or empty list still counts as a successful
        // empty page.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e)) {
            ArrayList<SShare> ls = new ArrayList<>();
            if (response.coursewares != null && !response.coursewares.isEmpty()) {
                for (int index = 0; index < response.coursewares.size(); index++) {
                    ls.add(response.coursewares.get(index).toShare());
                }
            }
            receiver.receiveArray(ls, null);
        } else {
            receiver.receiveArray(null, new LSError(null, e));
        }
    }

    /**
     * Sets the mode and drops the selection; nothing happens before initView builds the grid.
     */
    public void reloadData(eShowType mShowType) {
        if (mContentGridSubview != null) {
            mAction = mShowType;
            mSelectedOpus.clear();
            mContentGridSubview.reloadData();
        }
    }

    /**
     * Lets lesson content drive this grid: resetData with a list replaces the adapter's data
     * without a server request, and the other two fetch again. None of them checks for a null
     * grid, so they belong between initView and onDestoryView.
     */
    public iListRefreshListener<SShare> getRefreshList() {
        return new iListRefreshListener<SShare>() {
            @Override
            public void reloadData() {
                mContentGridSubview.reloadData();
            }

            @Override
            public void resetData(List<SShare> ls) {
                mContentGridSubview.getAdapter().setNewData(ls);
            }

            @Override
            public void resetData() {
                mContentGridSubview.resetData();
            }
        };
    }

    public void initPosition() {
        // Keeps the first index whose item is not a folder. For [folder, folder, book], mPosition
        // becomes 2; if no book is found, the previous value stays.
        if (mContentGridSubview.getDataList() != null && !mContentGridSubview.getDataList().isEmpty()) {
            for (int index = 0; index < mContentGridSubview.getDataList().size(); index++) {
                if (!mContentGridSubview.getDataList().get(index).isFolder()) {
                    mPosition = index;
                    break;
                }
            }
        }
    }

    public void setSearchKey(String strSearchKey) {
        // The current page is fetched again with the new key. The key must not be null, since
        // isSearch calls isEmpty on it.
        this.strSearchKey = strSearchKey;
        mContentGridSubview.resetCurrentPageData();
    }

    public boolean isSearch() {
        return !strSearchKey.isEmpty();
    }

    public eShowType getCurrentShowType() {
        return mAction;
    }

    @Override
    public void onDestoryView() {
        // Releases the group content, then destroys the grid and sets it to null, so the
        // null-checked methods do nothing afterwards.
        if (mGroupContent != null)
            mGroupContent.release();
        if (mContentGridSubview != null) {
            mContentGridSubview.onDestoryView();
            mContentGridSubview = null;
        }
        super.onDestoryView();
    }

    @Override
    public void onShowTab(boolean isShow) {
        super.onShowTab(isShow);
        // Each time the tab becomes visible the whole list is fetched again.
        if (mContentGridSubview != null && isShow)
            mContentGridSubview.resetData();
    }

    @Override
    public void reloadSubviewData() {
        // After the base reload, the grid is reset so its data is fetched again from the start.
        super.reloadSubviewData();
        mContentGridSubview.resetData();
    }

}
