/*
 * Shows a pull-to-refresh grid of shares (books, folders and courseware groups) and lets the user
 * pick them for a select-book screen. The grid pages data through onRequesterData, which reads
 * from a course group when one is set and otherwise from a class folder. loadCourseGroupBooks and
 * loadGroupBooks store the source id, reset the grid and hide the view until a response arrives.
 * updateCellView draws each cell's labels, flags and selection mark. Clicks go to onClickItem,
 * which hands the share to the iSelectShareListener and, in multi-select mode, records confirmed
 * picks in mSelectList.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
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

public class SelectClassFolderBookSubview extends RightBaseSubview implements iArraySubviewListener<SShare> {

    /**
     * Secondary header with the select-content title; it is created in initView, so setTitle only
     * works after initView has run.
     */
    private HeaderTitleBar otherHeaderBar;

    private RefreshRecyclerView<SShare> mSharesGrid;

    private View.OnClickListener onClickListener;
    /**
     * Source ids for paging; a non-empty mCourseGroupId is checked first in onRequesterData, so it
     * wins over mFolderId when both are set.
     */
    private String mFolderId, mCourseGroupId;


    /**
     * Starts as eNormal and becomes eShare on the first multi-select click; nothing here sets it
     * back.
     */
    private eShowType mShowType = eShowType.eNormal;
    /**
     * Shares confirmed in multi-select mode, kept free of duplicates by addSelectedShare using
     * SShare equality.
     */
    public List<SShare> mSelectList = new ArrayList<>();

    /**
     * When true, the header back button stays visible but gets no click listener.
     */
    private final boolean mIsHasOneClass;
    private final iSelectShareListener mSelectListener;

    public SelectClassFolderBookSubview(BaseActivity activity, iSelectShareListener listener, boolean isHasOneClass, boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_book, isDialog);
        mSelectListener = listener;
        mIsHasOneClass = isHasOneClass;

    }


    @Override
    public void initView() {
        super.initView();


        {
            //主展示区
            if (!mIsDialog) {
                // Outside dialog mode the main area gets an empty-titled header.
                setHeaderResView(new HeaderTitleBar(""));
            }
        }

        {
            //other
            setOtherHeaderResView(otherHeaderBar = new HeaderTitleBar(SkinResourcesUtils.getString(AppResources.string.title_xznr), AppResources.layout.header_title_select_book));
            otherHeaderBar.getBackButton().setVisibility(View.VISIBLE);
            if(!mIsHasOneClass){
                // Reads onClickListener at this moment, so setOnClickListener must be called
                // before initView or the back button gets null.
                otherHeaderBar.getBackButton().setOnClickListener(onClickListener);
            }
            //other显示区
            mSharesGrid = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
            mSharesGrid.bind(this, new DefaultItemCreateAdapter(this));
            UIUtils.setFontInView(getActivity(), mSharesGrid);
            mSharesGrid.setOnClickItem(this);
            // Asks for the first page right away; if neither source id is set yet, onRequesterData
            // answers with a null list and no error.
            mSharesGrid.nextPage();
            mSharesGrid.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon,
                    SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list), "");

        }
    }

    /**
     * Clears old rows and hides the whole subview; a later page request fills it and makes it
     * visible again.
     */
    public void loadCourseGroupBooks(String courseGroupId) {
        mCourseGroupId = courseGroupId;
        // Hidden until the course-group response arrives, whether it succeeds or fails.
        mSharesGrid.resetData();
        mView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does not clear mCourseGroupId, so a course group set earlier still takes priority over this
     * folder.
     */
    public void loadGroupBooks(String classFolder) {
        mFolderId = classFolder;

        mSharesGrid.resetData();
        mView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequesterData(int index, int count, final iArrayDataReceiver<SShare> receiver) {
        // Both branches turn the server items into SShare via toShare, keep their order, and send
        // an empty list rather than null when the response has no items.
        if (!TextUtils.isEmpty(mCourseGroupId)) {
            DCPService.coursewareService.getCoursewaresInCollection(mCourseGroupId, null, index, count, (CoursewareListResponse response, Exception e) -> {
                if (ServiceUtils.checkServiceResponse(getActivity(), response, e)) {
                    List<SShare> shareList = new ArrayList<>();
                    if (response.coursewares != null && !response.coursewares.isEmpty()) {
                        for (SCoursewares sCoursewares : response.coursewares) {
                            shareList.add(sCoursewares.toShare());
                        }
                    }
                    receiver.receiveArray(shareList, null);
                } else {
                    // On failure the error holds only the exception; the folder branch below also
                    // passes the response.
                    receiver.receiveArray(null, new LSError(null, e));
                }
                // Runs after success and after failure, ending the hidden state set by the load
                // methods.
                mView.setVisibility(View.VISIBLE);
            });
        } else if (mFolderId != null) {
            DCPService.sFolderService.getFolderContent(eSearchType.book, mFolderId, index, count, null, (PapersResponse papersResponse, Exception e) -> {
                if (ServiceUtils.checkServiceResponse(mHostActivity, papersResponse, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
                    List<SShare> shareList = new ArrayList<>();
                    if (papersResponse.papers != null && !papersResponse.papers.isEmpty()) {
                        for (Paper paper : papersResponse.papers) {
                            shareList.add(paper.toShare());
                        }
                    }
                    receiver.receiveArray(shareList, null);
                } else {
                    receiver.receiveArray(null, new LSError(papersResponse, e));
                }
                mView.setVisibility(View.VISIBLE);
            });
        } else {
            // No source is configured, so the receiver gets neither data nor an error.
            receiver.receiveArray(null, null);
        }
    }

    @Override
    public void updateCellView(final int position, View view, SShare share) {
        // Cells made by createCellView carry their BaseGridCell as the view tag; views with any
        // other tag are left as they are.
        if (view.getTag() instanceof BaseGridCell) {
            BaseGridCell cell = (BaseGridCell) view.getTag();
            cell.mLockView.setVisibility(share.isLock ? View.VISIBLE : View.INVISIBLE);
            // Tapping the lock icon acts like tapping the cell, so a locked share takes the
            // activation path in onClickItem.
            cell.mLockView.setOnClickListener(v -> onCellLockClick(position, share, v));
            // Label choice: a folder gets a yellow folder label, a courseware group gets a red
            // courseware-group label, both with a folder cover; any other share hides the label
            // and shows its snapshot.
            if (share.isFolder()) {
                if (cell.flagViw != null) {
                    cell.flagViw.setVisibility(View.VISIBLE);
                }
                cell.flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(AppResources.color.ls_color_book_label_yellow));
                cell.flagViw.setText(SkinResourcesUtils.getString(AppResources.string.description_wjj));
                Global.imageLoader.displayFolderCove(share.snapshotUrl, cell.photo);
            } else {
                if (share.isCoursewareGroup()) {
                    if (cell.flagViw != null) {
                        cell.flagViw.setVisibility(View.VISIBLE);
                    }
                    SkinResourcesUtils.setBackground(cell.flagViw, AppResources.drawable.bg_couse_color_red);
                    cell.flagViw.setText(SkinResourcesUtils.getString(AppResources.string.description_kjj));
                    Global.imageLoader.displayFolderCove(share.snapshotUrl, cell.photo);
                } else {
                    if (cell.flagViw != null) {
                        cell.flagViw.setVisibility(View.GONE);
                    }
                    cell.updatePhoto(share.snapshotUrl);
                }
            }

            // Evaluation, exercise/video/word and paid flags are drawn only outside dialog mode.
            if (!mIsDialog) {
                cell.showEvaluateFlag(share);
                if (mSelectListener != null) {
                    // The checks run in order and only the first match draws its flag, so exam
                    // beats video and video beats word.
                    if (SelectBookActivity_H.checkShowHasExam(mSelectListener.showSelectType(), cell.canTestView)) {
                        cell.showExerciseFlag(share);
                    } else if (SelectBookActivity_H.checkShowHasVideo(mSelectListener.showSelectType(), cell.canTestView)) {
                        cell.showVideoFlag(share);
                    }else if (SelectBookActivity_H.checkShowHasWord(mSelectListener.showSelectType(), cell.canTestView)) {
                        cell.showWordFlag(share);
                    }
                }

                if (cell.paidSign != null) {
                    SkinResourcesUtils.setText(cell.paidSign, AppResources.string.description_pay);
                    cell.paidSign.setVisibility(showPaidSign(share.paid) ? View.VISIBLE : View.GONE);
                }
            }

            cell.bottomTitle.setText(share.title);
            if (share.hasAgeDesc()) {
                // The age description is put into the localized template with a leading space.
                cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + share.ageDesc));
                cell.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                cell.mAgeTv.setVisibility(View.GONE);
            }

            // In share mode, selected cells show the plus icon and others hide it; in normal mode
            // the action view is not touched.
            if (mShowType == eShowType.eShare) {
                if (mSelectList.contains(share)) {
                    SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
                    cell.action.setVisibility(View.VISIBLE);
                } else {
                    cell.action.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void onCellLockClick(int position, SShare lesson, View v) {
        onClickItem(position, lesson);
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        try {
            // Inflates the select-book grid cell layout; any exception is logged and null is
            // returned.
            return BaseGridCell.createViewCover(getActivity().getLayoutInflater(),
                    parent, AppResources.layout.grid_cell_select_book);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), e.toString());
        }
        return null;
    }

    @Override
    public boolean onClickItem(int position, SShare share) {
        // Multi-select only applies when a listener exists and allows it; the first such click
        // moves the grid into share mode.
        if (mSelectListener != null && mSelectListener.canMultiSelect()) {
            mShowType = eShowType.eShare;

            // A locked share that is not a book must be activated first: the click returns false
            // and the current page reloads only if activation reports success.
            if (!eContentType.isBook(share) && share.isLock) {//锁住 先开课
                BookOpenerManager.toActiveBook(mHostActivity, share, eActiveOrigin.other, true, status -> resetGridOnToggle(status));
                return false;
            } else {
                // The listener decides the selection; its callback adds the share to mSelectList
                // and redraws the grid when status is true.
                return mSelectListener.onSelectShare(share, status -> addSelectedShare(share, status));
            }
        } else {
            if (mSelectListener != null) {
                // Single-select passes a callback that ignores the result; with no listener the
                // click is not handled.
                return mSelectListener.onSelectShare(share, status -> noOpToggle(status));
            }
        }
        return false;
    }

    @Override
    public void setCellVisible(View view, boolean visible) {
        // Forwards visibility only to tags that implement iCell.
        if (view.getTag() instanceof iCell) {
            ((iCell) view.getTag()).setCellVisiable(visible);
        }
    }

    static void noOpToggle(boolean status) {
    }

    /**
     * A false status leaves the grid unchanged.
     */
    void resetGridOnToggle(boolean status) {
        if (status) {
            mSharesGrid.resetCurrentPageData();
        }
    }

    /**
     * For example, selecting the same share twice leaves one entry, but the grid still reloads
     * each time status is true.
     */
    private void addSelectedShare(SShare share, boolean status) {
        if (status) {
            if (!mSelectList.contains(share)) {
                mSelectList.add(share);
            }
            mSharesGrid.reloadData();
        }
    }

    /**
     * The paid sign shows only for a paid share, outside dialog mode, when the host is a
     * SelectBookActivity_H opened from a task.
     */
    private boolean showPaidSign(boolean isPaid) {
        if (!isPaid) {
            return false;
        }

        if (mIsDialog) {
            return false;
        }

        if (getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
            if (((SelectBookActivity_H) getActivity()).isFromTask()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the folder without resetting the grid, unlike loadGroupBooks; the next page request
     * uses it.
     */
    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setTitle(String title) {
        // Empty or null titles keep the current header text.
        if (!TextUtils.isEmpty(title)) {
            otherHeaderBar.getTitleTv().setText(title);
        }
    }
}
