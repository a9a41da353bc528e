/*
 * Shows a grid of selectable shares for a class folder or a course group. The refresh view pages
 * data through onRequesterData, which fetches either the courseware in a collection or a folder's
 * papers and converts each one to an SShare. Clicks go through onClickItem. When the listener
 * allows multi-select, the view switches to share mode, unlocks locked non-book items, and records
 * confirmed picks in mSelectList so updateCellView can badge them. Otherwise the item is handed to
 * the group content callback. setOnClickListener must come before initView, and setTitle needs
 * initView to have built the header.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookOpenerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;

public class SelectClassFolderContentSubview extends RightBaseSubview implements iArraySubviewListener<SShare> {

    /**
     * Answers whether multi-select is allowed, confirms each selection and gives the select type
     * that picks a cell flag; when null, clicks go to mGroupContent and no exam, video or word
     * flag is shown.
     */
    private final iSelectShareListener mCheckShowTypeListener;
    RefreshRecyclerView<SShare> mGridOutil;
    /**
     * Starts as eNormal and becomes eShare on the first multi-select click; only in eShare does
     * updateCellView change the action icon.
     */
    private eShowType mShowType = eShowType.eNormal;
    /**
     * Items confirmed through onSelectShare, each added at most once; the contains checks use
     * SShare.equals.
     */
    public List<SShare> mSelectList = new ArrayList<>();
    private iGroupContent mGroupContent;
    /**
     * Used by onRequesterData only while mCourseGroupId is empty.
     */
    private String mFolderId;
    HeaderTitleBar headerTitleBar;
    private String mCourseGroupId;
    /**
     * Read once, in initView, so a listener set after that never reaches the back button.
     */
    private View.OnClickListener onClickListener;

    public SelectClassFolderContentSubview(BaseActivity context, iSelectShareListener checkShowTypeListener) {
        this(context, checkShowTypeListener, false);
    }

    public SelectClassFolderContentSubview(BaseActivity context, iSelectShareListener checkShowTypeListener, boolean isDialog) {
        super(context, AppResources.layout.subview_right_select_book, isDialog);
        mCheckShowTypeListener = checkShowTypeListener;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Logs the exception and returns null if inflating the cover cell fails.
        try {
            View cellView = BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
            return cellView;
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), ex.toString());
            return null;
        }
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    /**
     * Returns whether the selection is finished; without multi-select, mGroupContent must already
     * be set, because the item is passed to it and false is returned.
     */
    @Override
    public boolean onClickItem(int index, final SShare target) {
        if (mCheckShowTypeListener != null && mCheckShowTypeListener.canMultiSelect()) {
            mShowType = eShowType.eShare;

            boolean finish = true;
            if (!eContentType.isBook(target)) {
                finish = false;
                // A locked non-book item starts activation and returns false at once; a successful
                // activation reloads the current page so the lock icon is refreshed.
                if (target.isLock) {
                    BookOpenerManager.toActiveBook(mHostActivity, target, eActiveOrigin.other, true, success -> {
                        if (success) {
                            mGridOutil.resetCurrentPageData();
                        }
                    });
                    return finish;
                }
            }

            // For books and unlocked items, the result comes from onSelectShare, which overrides
            // the earlier value; its callback adds the item and redraws the grid only when
            // selected is true.
            finish = mCheckShowTypeListener.onSelectShare(target, selected -> {
                if (selected) {
                    if (!mSelectList.contains(target)) {
                        mSelectList.add(target);
                    }
                    mGridOutil.reloadData();
                }
            });
            return finish;
        } else {
            mGroupContent.onSelect(target, null);
            return false;
        }
    }

    /**
     * The paid badge shows only when all three hold: the item is paid, this is not a dialog, and
     * the host is a SelectBookActivity_H opened from a task.
     */
    private boolean showPaidSign(boolean paid) {
        if (!paid){
            return false;
        }
        if (mIsDialog){
            return false;
        }
        if (getActivity()!=null && getActivity() instanceof SelectBookActivity_H){
            return ((SelectBookActivity_H) getActivity()).isFromTask() ;
        }
        return false;
    }

    @Override
    public void updateCellView(int index, View convertView, final SShare target) {

        // Rows whose tag is not a BaseGridCell are left unchanged.
        if (convertView.getTag() instanceof BaseGridCell) {

            BaseGridCell cell = (BaseGridCell) convertView.getTag();

            cell.mLockView.setVisibility(target.isLock ? View.VISIBLE : View.INVISIBLE);
            // Tapping the lock icon follows the same path as tapping the cell, so a locked item
            // can be activated from it.
            cell.mLockView.setOnClickListener(v -> onClickItem(index, target));

            if (target.isFolder()) {
                Global.imageLoader.displayFolderCove(target.snapshotUrl, cell.photo);
            } else {
                cell.updatePhoto(target.snapshotUrl);
            }
            if (!mIsDialog) {
                cell.showEvaluateFlag(target);
                if (null != mCheckShowTypeListener) {
                    // At most one flag is shown, checked in the order exam, video, word; the first
                    // type that matches wins.
                    if (SelectBookActivity_H.checkShowHasExam(mCheckShowTypeListener.showSelectType(), cell.canTestView)) {
                        cell.showExerciseFlag(target);
                    } else if (SelectBookActivity_H.checkShowHasVideo(mCheckShowTypeListener.showSelectType(), cell.canTestView)) {
                        cell.showVideoFlag(target);
                    } else if (SelectBookActivity_H.checkShowHasWord(mCheckShowTypeListener.showSelectType(), cell.canTestView)) {
                        cell.showWordFlag(target);
                    }
                }
                if (cell.paidSign != null) {
                    SkinResourcesUtils.setText(cell.paidSign, AppResources.string.description_pay);
                    cell.paidSign.setVisibility(showPaidSign(target.paid) ? View.VISIBLE : View.GONE);
                }
            }
            cell.bottomTitle.setText(target.title);

            // The age text is formatted with a leading space added before ageDesc; without an age
            // description the view is removed from layout.
            if (target.hasAgeDesc()) {
                cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), ' ' + target.ageDesc));
                cell.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                cell.mAgeTv.setVisibility(View.GONE);
            }

            // Outside share mode the action icon's visibility is not changed here; in share mode
            // only selected items show the plus icon.
            if (mShowType == eShowType.eShare) {
                if (mSelectList.contains(target)) {
                    SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
                    cell.action.setVisibility(View.VISIBLE);
                } else {
                    cell.action.setVisibility(View.INVISIBLE);
                }
            }

            cell.updateContentFlag(target);
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Dialog mode gets no main header, but the select-book title bar below is always added.
        if (!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }
        headerTitleBar = new HeaderTitleBar("", AppResources.layout.header_title_select_book);
        setOtherHeaderResView(headerTitleBar);
        // The back button always uses the listener set before this call, which may be null.
        headerTitleBar.getBackButton().setVisibility(View.VISIBLE);
        headerTitleBar.getBackButton().setOnClickListener(onClickListener);
        mGridOutil = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridOutil.bind(SelectClassFolderContentSubview.this, new DefaultItemCreateAdapter(this));
        mGridOutil.setPreventDuplicate(false);
        mGridOutil.setOnClickItem(this);
        // The first load starts here only when a folder id is already set; a course group id set
        // before initView does not trigger it.
        if (mFolderId != null) {
            mGridOutil.resetData();
        }
        mGridOutil.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list), "");
    }

    @Override
    public void onRequesterData(int page, int pageSize, final iArrayDataReceiver<SShare> receiver) {

        // A non-empty course group id takes priority over the folder id.
        if (!TextUtils.isEmpty(mCourseGroupId)) {
            DCPService.coursewareService.getCoursewaresInCollection(mCourseGroupId, null, page, pageSize, (response, e) -> {
                if (ServiceUtils.checkServiceResponse(getActivity(), response, e)) {
                    List<SShare> list = new ArrayList<>();
                    // A null or empty courseware list is delivered as an empty list, not as an
                    // error.
                    if (response.coursewares != null && !response.coursewares.isEmpty()) {
                        for (SCoursewares courseware : response.coursewares) {
                            list.add(courseware.toShare());
                        }
                    }
                    receiver.receiveArray(list, null);
                    return;
                }
                // On failure the error carries only the exception, not the response.
                receiver.receiveArray(null, new LSError(null, e));
            });
            return;
        }

        // With neither id set, the method returns without calling the receiver.
        if (mFolderId == null) {
            return;
        }

        // Folder content is requested with the book search type; null or empty papers again give
        // an empty list.
        DCPService.sFolderService.getFolderContent(eSearchType.book, mFolderId, page, pageSize, null, (response, e) -> {
            if (ServiceUtils.checkServiceResponse(mHostActivity, response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
                List<SShare> list = new ArrayList<>();
                if (response.papers != null && !response.papers.isEmpty()) {
                    for (Paper paper : response.papers) {
                        list.add(paper.toShare());
                    }
                }
                receiver.receiveArray(list, null);
                return;
            }
            receiver.receiveArray(null, new LSError(response, e));
        });

    }

    @Override
    public void setCellVisible(View convertView, boolean visible) {

        if (convertView.getTag() instanceof iCell) {
            iCell cell = (iCell) convertView.getTag();

            cell.setCellVisiable(visible);
        }
    }

    /**
     * Stores the folder id and, once the grid exists, restarts paging from the first page; before
     * initView, the id is used when initView runs.
     */
    public void reload(String folderId) {
        mFolderId = folderId;
        if (null != mGridOutil) {
            mGridOutil.resetData();
        }
    }

    /**
     * Stores the course group id, which takes over onRequesterData from then on; before initView,
     * no reload is triggered.
     */
    public void reloadCoureGroup(String courseGroupId) {
        mCourseGroupId = courseGroupId;
        if (null != mGridOutil) {
            mGridOutil.resetData();
        }
    }

    public void setGroupContent(iGroupContent groupContent) {
        mGroupContent = groupContent;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * Must be called after initView, since headerTitleBar is created there; an empty or null title
     * keeps the current one.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            headerTitleBar.setTitle(title);
        }
    }

    /**
     * Safe to call before initView; it has no effect until the header exists.
     */
    public void setTitleVisible(boolean visible) {
        if (headerTitleBar != null) {
            headerTitleBar.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
