/*
 * Shows the contents of one group as a selectable grid, fetching pages from one of two services
 * depending on the group content type. The subview is both the data source and the click handler
 * for its own RefreshRecyclerView. updateCellView draws each cell: lock, cover, type flags, paid
 * sign, age text and selection mark. onClickItem sends a tap one of four ways: folder navigation,
 * activation of locked content, multi-select through the share listener, or single select through
 * the group content. Nothing loads until both a group id (via reload) and a group content (via
 * setGroupContent) are present, and mGroupContent must be set before cells are bound or tapped.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookOpenerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iSelectFolderListener;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements iArraySubviewListener so the grid asks this class for cell views, page data and click
 * handling.
 */
public class SelectClassContentFolderSubview extends RightBaseSubview implements iArraySubviewListener<SShare> {

    /**
     * Created in initView, so it is null until then; reload checks for that before resetting data.
     */
    RefreshRecyclerView<SShare> mGridOutil;
    HeaderTitleBar headerTitleBar;
    /**
     * Supplies the query type, whether locks are shown, and single-select handling. updateCellView
     * and the single-select click path use it without a null check.
     */
    private iGroupContent mGroupContent;
    private iSelectShareListener mCheckShowTypeListener;
    private iSelectFolderListener mOnlySelectShareListener;
    private String mGroupId;
    /**
     * Switched to eShare on the first multi-select tap. Nothing in this class sets it back, and
     * only eShare shows the plus mark on selected cells.
     */
    private eShowType mShowType = eShowType.eNormal;
    /**
     * Shares confirmed by the share listener. It is only added to, and contains() keeps an item
     * from being added twice.
     */
    public List<SShare> mSelectList = new ArrayList<>();
    /**
     * Plan-mode selection keyed by data.toString(). Tapping an item whose string is already a key
     * removes it, otherwise adds it, so two shares with the same string share one slot.
     */
    public HashMap<String, SShare> mSelectMaps = new HashMap<>();
    private View.OnClickListener onClickListener;
    private eActiveOrigin mActiveOrigin;
    /**
     * Set only by the six-argument constructor and false otherwise. When true it turns on the
     * selection toggle, the selection mark and the isCoursewareMenu marking of loaded papers.
     */
    private boolean isChooseFromPlan;


    /**
     * Leaves isChooseFromPlan at false, so the plan-mode toggle and marks stay off.
     */
    public SelectClassContentFolderSubview(BaseActivity activity, iSelectShareListener checkShowTypeListener, eActiveOrigin eActiveOrigin, boolean isDialog, iSelectFolderListener onlySelectShareListener) {
        super(activity, isDialog);
        mCheckShowTypeListener = checkShowTypeListener;
        mOnlySelectShareListener = onlySelectShareListener;
        mActiveOrigin = eActiveOrigin;
    }

    /***
     *
     * @param activity
     * @param checkShowTypeListener
     * @param eActiveOrigin
     * @param isDialog
     * @param onlySelectShareListener
     * @param isChooseFromPlan
     *  是否是在教学计划中添加绘本
     */
    public SelectClassContentFolderSubview(BaseActivity activity, iSelectShareListener checkShowTypeListener, eActiveOrigin eActiveOrigin, boolean isDialog,
                                           iSelectFolderListener onlySelectShareListener,boolean isChooseFromPlan) {
        super(activity, isDialog);
        mCheckShowTypeListener = checkShowTypeListener;
        mOnlySelectShareListener = onlySelectShareListener;
        mActiveOrigin = eActiveOrigin;
        this.isChooseFromPlan=isChooseFromPlan;
    }


    public void setGroupContent(iGroupContent groupContent) {
        mGroupContent = groupContent;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 点击item逻辑分发
     */
    public static void dispatchClickItem(SelectClassContentFolderSubview subview, SShare data, boolean flag) {
        subview.clickItemIfSelected(data, flag);
    }

    private void clickItemIfSelected(SShare data, boolean flag) {
        if (flag) {
            isLessonAgeMultiSelectClick(data);
        }
    }


    @Override
    public View createCellView(ViewGroup parent) {
        try {
            // Inflates the grid_cell_select_book layout through BaseGridCell. If inflation throws,
            // the error is logged and null is returned.
            return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
        return null;
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public void initView() {
        super.initView();

        // The header is built with its title but hidden right away; only setTitleVisible(true)
        // shows it.
        headerTitleBar = new HeaderTitleBar(SkinResourcesUtils.getString(AppResources.string.title_xznr));
        setHeaderResView(headerTitleBar);

        headerTitleBar.getView().setVisibility(View.GONE);


        // Asks the base subview for a pull-to-refresh grid container.
        mGridOutil = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);

        // Binds this subview as the page requester, with an item adapter built from it, and makes
        // it receive item clicks.
        mGridOutil.bind(this, new DefaultItemCreateAdapter<>(this));
        mGridOutil.setOnClickItem(this);
        // Loads only if reload already supplied a group id; otherwise the first load waits for
        // reload.
        if (mGroupId != null)
            mGridOutil.resetData();

        mGridOutil.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list), "");
    }

    @Override
    public void onRequesterData(int startIndex, int count, final iArrayDataReceiver<SShare> receiver) {
        if (mGroupId != null && mGroupContent != null)
            if (mGroupContent.getType() == eQueryMeidaType.examinationPaper) {
                DCPService.shareService.getGroupShares(mGroupId, mGroupContent.getType(), startIndex, count, null, new onServiceListener<SharesResponse>() {
                    @Override
                    public void onFinish(SharesResponse data, Exception e) {
                        // checkServiceResponse receives the error message text to use. On failure
                        // the receiver gets a null list plus an LSError built from the response
                        // and the exception.
                        if (ServiceUtils.checkServiceResponse(mHostActivity, data, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
                            receiver.receiveArray(data.shares, null);
                        } else {
                            receiver.receiveArray(null, new LSError(data, e));
                        }
                    }
                });
            } else {
                DCPService.sFolderService.getClassContent(mGroupId, mGroupContent.getType(), startIndex, count, null, new onServiceListener<PapersResponse>() {
                    @Override
                    public void onFinish(PapersResponse data, Exception e) {
                        if (ServiceUtils.checkServiceResponse(mHostActivity, data, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
                            // A successful reply with null or empty papers yields an empty list
                            // rather than an error.
                            List<SShare> shares = new ArrayList<SShare>();
                            if (data.papers != null && data.papers.size() > 0) {
                                for (Paper paper : data.papers) {
                                    SShare share = paper.toShare();
                                    // In plan mode each converted share is flagged as a courseware
                                    // menu entry before it reaches the grid.
                                    if(isChooseFromPlan)
                                        share.isCoursewareMenu=true;
                                    shares.add(share);

                                }
                            }
                            receiver.receiveArray(shares, null);
                        } else {
                            receiver.receiveArray(null, new LSError(data, e));
                        }

                    }
                });
            }
    }

    /**
     * Stores the id even before the view exists; initView then starts the load itself. Once the
     * grid exists it restarts paging from the beginning.
     */
    public void reload(String groupId) {
        this.mGroupId = groupId;
        if (mGridOutil != null)
            mGridOutil.resetData();
    }

    @Override
    public void setCellVisible(View cell, boolean disply) {
        if (cell.getTag() instanceof iCell) {
            ((iCell) cell.getTag()).setCellVisiable(disply);
        }
    }

    /**
     * Needs initView to have run first, since headerTitleBar is created there.
     */
    public void setTitleVisible(boolean visibility) {
        headerTitleBar.getView().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onClickItem(int position, SShare data) {
        // Folders and courseware groups go to the folder listener; its completion callback does
        // nothing here.
        if(data.isFolder() || data.isCoursewareGroup()){
            if(mOnlySelectShareListener!=null){
                mOnlySelectShareListener.onSelectFolderShare(data, mGroupContent, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean flag) {

                    }
                });
            }
        }else{
            // Multi-select applies only when a share listener exists and it allows multi-select;
            // otherwise the single-select branches below run.
            if (mCheckShowTypeListener != null && mCheckShowTypeListener.canMultiSelect()) {
                mShowType = eShowType.eShare;
                //当前选中的不是绘本，并且是锁定的内容，需要判断是否激活
                if (!eContentType.isBook(data) && data.isLock) {
                    // A successful activation reloads the current page so the unlocked item is
                    // redrawn without its lock.
                    BookOpenerManager.toActiveBook(mHostActivity, data, mActiveOrigin, true, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean flag) {
                            if (flag) {
                                mGridOutil.resetCurrentPageData();
                            }
                        }
                    });
                } else {
                    // The listener decides whether the share is accepted. Only when flag is true
                    // is it remembered and the grid updated.
                    mCheckShowTypeListener.onSelectShare(data, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean flag) {
                            if (flag) {
                                if (!mSelectList.contains(data)) {
                                    mSelectList.add(data);
                                }
                                //教学计划中切换选中状态，否则刷新当前页
                                if(isChooseFromPlan){
                                    isLessonAgeMultiSelectClick(data);
                                }else{
                                    mGridOutil.reloadData();
                                }
                            }

                        }
                    });
                }

            } else if (!eContentType.isBook(data) && data.isLock) {
                BookOpenerManager.toActiveBook(mHostActivity, data, mActiveOrigin, true, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean flag) {
                        if (flag) {
                            mGridOutil.resetCurrentPageData();
                        }
                    }
                });
            } else {
                // Single select is handed to the group content, with a FinishDispatchListener
                // built from this subview, the tapped share and the value 26.
                mGroupContent.onSelect(data, new FinishDispatchListener(this, data, 26));
            }
        }


        return false;
    }

    /**
     * Always returns false. Locked non-book content is sent to activation instead of being
     * toggled. Example: the first tap on an unlocked share puts its toString key in mSelectMaps,
     * and a second tap removes it.
     */
    private boolean isLessonAgeMultiSelectClick(SShare data) {
        /**
         * 当前选中的不是绘本，并且是锁定的内容，需要判断是否激活
         */
        if (!eContentType.isBook(data) && data.isLock) {
            BookOpenerManager.toActiveBook(mHostActivity, data, mActiveOrigin, true, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean flag) {
                    if (flag) {
                        mGridOutil.resetCurrentPageData();
                    }
                }
            });
        } else {
            /**
             * 已选中则取消选中，否则加入选中
             */
            if (mSelectMaps.containsKey(data.toString())) {
                mSelectMaps.remove(data.toString());
            } else {
                mSelectMaps.put(data.toString(), data);
            }

            // Redraws the visible cells so the selected/normal mark follows the map, without
            // fetching the page again.
            mGridOutil.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * Returns true only if the item is paid, the subview is not a dialog, and the host is a
     * SelectBookActivity_H whose isFromTask() is true. Example: paid content in a dialog gives
     * false, and so does paid content in any other host activity.
     */
    private boolean showPaidSign(boolean isPaid) {
        if (isPaid == false)
            return false;

        if (mIsDialog)
            return false;

        // 只有通过任务打开的，才具备的支付功能
        if (getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
            return ((SelectBookActivity_H) getActivity()).isFromTask();
        } else {
            return false;
        }
    }

    @Override
    public void updateCellView(final int position, final View cell, final SShare data) {
        if (cell.getTag() instanceof BaseGridCell) {
            final BaseGridCell ui = (BaseGridCell) cell.getTag();
            // When locks are hidden the lock view is INVISIBLE rather than GONE, so it still takes
            // up its space in the layout.
            if(mGroupContent.showLocked()){
                ui.mLockView.setVisibility(data.isLock ? View.VISIBLE : View.INVISIBLE);
            }else{
                ui.mLockView.setVisibility(View.INVISIBLE);
            }
            // Tapping the lock runs the same onClickItem logic as tapping the grid item.
            ui.mLockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position, data);
                }
            });
            // Folders and courseware groups each use their own cover loader; all other items use
            // the cell's normal photo update.
            if(data.isFolder()){
                Global.imageLoader.displayFolderCove(data.snapshotUrl,ui.photo);
            }else if (data.isCoursewareGroup()){
                Global.imageLoader.displayCoursewareGroupCover(data.snapshotUrl,ui.photo);
            } else {
                ui.updatePhoto(data.snapshotUrl);
            }
            // Dialog mode skips the evaluation flag, the type flags and the paid sign.
            if (!mIsDialog) {
                ui.showEvaluateFlag(data);

                if (mCheckShowTypeListener != null) {
                    // The exam, video and word checks run in that order, and only the first one
                    // that matches shows its flag.
                    if (SelectBookActivity_H.checkShowHasExam(
                            mCheckShowTypeListener.showSelectType(), ui.canTestView)) {
                        ui.showExerciseFlag(data);
                    } else if (SelectBookActivity_H.checkShowHasVideo(
                            mCheckShowTypeListener.showSelectType(), ui.canTestView)) {
                        ui.showVideoFlag(data);
                    }else if (SelectBookActivity_H.checkShowHasWord(mCheckShowTypeListener.showSelectType(), ui.canTestView) ){
                        ui.showWordFlag(data);
                    }

                }

                //是否付费
                RTextView paidSign = ui.paidSign;
                if (paidSign != null) {
                    SkinResourcesUtils.setText(paidSign, AppResources.string.description_pay);
                    ui.paidSign.setVisibility((showPaidSign(data.paid) ? View.VISIBLE : View.GONE));
                }
            }
            ui.bottomTitle.setText((data.title));

            if (data.hasAgeDesc()) {
                // The age description is inserted into the localized format with a leading space.
                ui.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + data.ageDesc));
                ui.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                ui.mAgeTv.setVisibility(View.GONE);
            }
            // The plus mark appears only after multi-select has switched mShowType to eShare, and
            // only on items already accepted into mSelectList.
            if (mShowType == eShowType.eShare) {
                if (mSelectList.contains(data)) {
                    SkinResourcesUtils.setImageResource(ui.action, AppResources.drawable.ls_plus_btn);
                    ui.action.setVisibility(View.VISIBLE);
                } else {
                    ui.action.setVisibility(View.INVISIBLE);
                }
            }

            // Runs after the eShare block, so in plan mode its result wins. Selectable items show
            // a selected or normal mark taken from mSelectMaps, while folders and courseware
            // groups have the mark hidden.
            if(isChooseFromPlan && !data.isFolder() && !data.isCoursewareGroup()){
                ui.action.setVisibility(View.VISIBLE);
                SkinResourcesUtils.setImageResource(ui.action,mSelectMaps.containsKey(data.toString()) ? AppResources.drawable.ls_cell_theme_new_selected : AppResources.drawable.ls_cell_theme_new_normal);
            } else if (isChooseFromPlan) {
                ui.action.setVisibility(View.INVISIBLE);
            }

            // The content flag is updated last, whatever branches ran before it.
            ui.updateContentFlag(data);
        }
    }


}
