/*
 * Shows a paged, pull-to-refresh grid of shares and lets the user pick one or several of them.
 * There are two ways to fetch: a paged book search by category id, search key and search type, or
 * a single module-content entry when a temporary category flagged as a book has been set. initView
 * binds the grid with this object as both page requester and cell adapter, seeds the category id
 * and asks for the first page. The two response handlers turn service results into SShare lists
 * for the grid's receiver. Item clicks go through ItemClickCallback to selectShareOnClick, and the
 * listener's confirmation either updates mSelectList and reloads the grid, or returns an Intent
 * result and finishes the activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ProductionWithTaskResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page requester and cell adapter, so the grid calls back into this object for
 * both data and cell rendering.
 */
public class ReadChildSubview extends RightBaseSubview implements iPageDataRequester<SShare>, iAdapterItem<SShare> {

    protected iSelectShareListener mSelectShareListener;
    public RefreshRecyclerView<SShare> mGridView;
    /**
     * Null until setSearchKey is called, and set back to null whenever the tab is hidden.
     */
    private String mSearchKey = null;

    private final String id;
    private final String eFrom;
    private final iSelectLessonListener mSelectLessonListener;
    /**
     * Starts as eNormal and switches to eShare on the first click in multi-select mode; only in
     * eShare does updateCellView touch the action icon.
     */
    private eShowType mShowType = eShowType.eNormal;
    private LSCategory mCurrentCategory;
    /**
     * Shares chosen in multi-select mode; contains/remove rely on SShare equality, so equal shares
     * count as one entry.
     */
    public List<SShare> mSelectList = new ArrayList<>();

    public ReadChildSubview(BaseActivity activity, String id, iSelectShareListener l, String eFrom, iSelectLessonListener lessonListener, boolean isDialog) {
        // The layout depends on the hosting activity type; createCellView makes the same
        // SelectBookActivity_H check for its cell layout.
        super(activity, activity instanceof SelectBookActivity_H ? AppResources.layout.subview_right_select_book : AppResources.layout.fragment_right_base, isDialog);
        this.id = id;
        mSelectShareListener = l;
        this.eFrom = eFrom;
        mSelectLessonListener = lessonListener;
    }


    @Override
    public void initView() {
        super.initView();
        mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridView.bind(this, new DefaultItemCreateAdapter(this));
        mGridView.setOnClickItem(new ItemClickCallback(this));
        mGridView.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_for_this_category), "");

        // A category holding only the id; onRequesterData returns an empty result while this id is
        // null.
        mCurrentCategory = new LSCategory();
        mCurrentCategory.id = id;
        // 初始化刷新数据
        mGridView.nextPage();
    }

    @Override
    public void onShowTab(boolean bShow) {
        super.onShowTab(bShow);
        // Hiding the tab puts the search back to no key with type book and clears the loaded
        // pages, so the tab starts fresh when shown again.
        if (!bShow) {
            setSearchKey(null, eSearchType.book);
            resetData();
        }
    }

    /**
     * Set only through setCategory; when it is flagged tempIsBook, paging switches to the
     * module-content fetch and its logo and title are copied onto the returned paper.
     */
    private LSCategory tempCategory;
    private eSearchType mESearchType = eSearchType.book;


    @Override
    public void onRequesterData(int startIndex, int numberOfItemPerPage, final iArrayDataReceiver<SShare> receiver) {
        if (mCurrentCategory == null || mCurrentCategory.id == null) {
            // No category id means the grid gets a null list with no error, not a failure.
            receiver.receiveArray(null, null);
        } else if (tempCategory != null && tempCategory.tempIsBook) {

            // Paging arguments are ignored and 0, 0 is passed, because this path yields at most
            // one share.
            DCPService.shareService.getModuleContent(tempCategory.id, 0, 0, (response, exception) -> handleProductionResponse(receiver, response, exception));

        } else {

            DCPService.sFolderService.getBooksInCategory(mESearchType, mCurrentCategory.id, mSearchKey, startIndex, numberOfItemPerPage, (response, exception) -> handlePapersResponse(receiver, response, exception));
        }
    }

    public void setCategory(LSCategory category) {
        tempCategory = category;
    }

    /**
     * Only stores the values; the next page request picks them up, so the caller has to reset or
     * refresh the grid.
     */
    public void setSearchKey(String searchKey, eSearchType type) {
        mSearchKey = searchKey;
        mESearchType = type;
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        if (getActivity() instanceof SelectBookActivity_H) {
            return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
        } else {
            return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent);
        }
    }

    @Override
    public void updateCellView(int position, View cellView, SShare share) {

        if (cellView.getTag() instanceof BaseGridCell) {
            BaseGridCell baseGridCell = (BaseGridCell) cellView.getTag();
            // In dialog mode the evaluate, exercise, video, word, content and paid flags are all
            // skipped; only the photo, title, age, action and selection state are updated.
            if (!mIsDialog) {
                baseGridCell.showEvaluateFlag(share);

                // At most one of these flags is shown, checked in the order exam, then video, then
                // word.
                if (SelectBookActivity_H.checkShowHasExam(mSelectShareListener.showSelectType(), baseGridCell.canTestView)) {
                    baseGridCell.showExerciseFlag(share);
                } else if (SelectBookActivity_H.checkShowHasVideo(mSelectShareListener.showSelectType(), baseGridCell.canTestView)) {
                    baseGridCell.showVideoFlag(share);
                } else if (SelectBookActivity_H.checkShowHasWord(mSelectShareListener.showSelectType(), baseGridCell.canTestView)) {
                    baseGridCell.showWordFlag(share);
                }

                baseGridCell.updateContentFlag(share.contentType, share.bookType);

                if (baseGridCell.paidSign != null) {
                    SkinResourcesUtils.setText(baseGridCell.paidSign, AppResources.string.description_pay);
                    baseGridCell.paidSign.setVisibility(showPaidSign(share.paid) ? View.VISIBLE : View.GONE);
                }
            }
            baseGridCell.updatePhoto(share.snapshotUrl);
            baseGridCell.bottomTitle.setText(share.title);
            if (share.hasAgeDesc()) {
                baseGridCell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + share.ageDesc));
                baseGridCell.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                baseGridCell.mAgeTv.setVisibility(View.GONE);
            }
            if (mShowType == eShowType.eShare) {
                // Batch mode shows a sent or not-sent icon on every cell; when coming from the
                // listen-music flow, shares without audio hide the icon.
                if (isNeedBatchSelect()) {
                    if ("eFromListenMusic".equals(eFrom)) {
                        baseGridCell.action.setVisibility(share.hasAudio ? View.VISIBLE : View.GONE);
                    } else {
                        baseGridCell.action.setVisibility(View.VISIBLE);
                    }
                    SkinResourcesUtils.setImageResource(baseGridCell.action, mSelectList.contains(share) ? AppResources.drawable.ls_icon_send : AppResources.drawable.ls_icon_send_n);
                } else {
                    // Single-add mode shows a plus icon on selected shares only; INVISIBLE keeps
                    // the icon's layout space on the other cells.
                    if (mSelectList.contains(share)) {
                        SkinResourcesUtils.setImageResource(baseGridCell.action, AppResources.drawable.ls_plus_btn);
                        baseGridCell.action.setVisibility(View.VISIBLE);
                    } else {
                        baseGridCell.action.setVisibility(View.INVISIBLE);
                    }
                }
            }

            baseGridCell.updateSelect(share.isFolder(), share.toPaper().getContentId());
        }
    }

    /**
     * Returns true only when the share is paid, this is not a dialog, and the host is a
     * SelectBookActivity_H whose isFromTask is true.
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

    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    public void resetData() {
        if (mGridView != null) {
            mGridView.resetData();
        }
    }

    /**
     * Always returns false because finish is never reassigned; the real result arrives later
     * through the listener's done callback.
     */
    boolean selectShareOnClick(int position, SShare share) {
        boolean finish = false;

        if (mSelectShareListener.canMultiSelect()) {
            mShowType = eShowType.eShare;
            // Multi-select mode turns on eShare display right away, before the listener confirms.
            mSelectShareListener.onSelectShare(share, done -> toggleShareSelection(share, done));
        } else {
            mSelectShareListener.onSelectShare(share, done -> finishIfSelected(done));
        }
        return finish;
    }

    /**
     * A static class holding an explicit reference, so the grid's click handler reaches the
     * subview only through this field.
     */
    private static final class ItemClickCallback implements iOnClickItem {
        public final ReadChildSubview subview;

        public ItemClickCallback(ReadChildSubview subview) {
            this.subview = subview;
        }

        @Override
        public boolean onClickItem(int position, Object param) {
            return subview.selectShareOnClick(position, (SShare) param);
        }
    }

    /**
     * Nothing happens when done is false. In batch mode a second confirmed click on the same share
     * removes it again; otherwise a share is added once and never removed here.
     */
    private void toggleShareSelection(SShare share, boolean finish) {
        if (finish) {
            if (isNeedBatchSelect()) {
                if (!mSelectList.contains(share)) {
                    mSelectList.add(share);
                } else {
                    mSelectList.remove(share);
                }
                mGridView.reloadData();
            } else {
                if (!mSelectList.contains(share)) {
                    mSelectList.add(share);
                }
                mGridView.reloadData();
            }
        }
    }

    private boolean isNeedBatchSelect() {
        // Batch toggling applies only to these three eFrom values; any other value, including
        // null, uses add-only selection.
        return "eFromPractiseSelect".equals(eFrom) || "eFromListenMusic".equals(eFrom) || "eFromLetureBooks".equals(eFrom);
    }

    /**
     * Uses mSelectLessonListener and the activity without null checks; finishIfSelected guards the
     * listener, but direct callers must ensure both are present.
     */
    public void finishSelect() {
        Intent intent = new Intent();
        mSelectLessonListener.resultToIntent(intent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    void finishIfSelected(boolean finish) {
        if (finish) {
            if (mSelectLessonListener != null) {
                finishSelect();
            }
        }
    }

    /**
     * Each returned Paper is converted with toShare in order. When the check fails, the error is
     * built from the response if one exists, otherwise from the exception.
     */
    public void handlePapersResponse(iArrayDataReceiver receiver, PapersResponse response, Exception exception) {
        List<SShare> list = new ArrayList<SShare>();
        // a successful response without papers is reported as an error
        if (ServiceUtils.checkServiceResponse(getActivity(), response, exception, SkinResourcesUtils.getString(AppResources.string.message_tst_get_book))
                && response.papers != null) {
            for (Paper paper : response.papers) {
                list.add(paper.toShare());
            }
            receiver.receiveArray(list, null);
        } else if (response != null) {
            receiver.receiveArray(null, new LSError(response));
        } else {
            receiver.receiveArray(null, new LSError(null, exception));
        }
    }

    public void handleProductionResponse(iArrayDataReceiver receiver, ProductionWithTaskResponse response, Exception exception) {
        List<SShare> list = new ArrayList<>();
        // Same three-way outcome as handlePapersResponse, but the failure check uses a different
        // message string.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, exception, SkinResourcesUtils.getString(AppResources.string.title_jzkb))) {
            // Here a missing or empty papers list is delivered as an empty success, not an error,
            // and only the first paper is used.
            if (response.papers != null && !response.papers.isEmpty()) {
                Paper paper = response.papers.get(0);
                // Logo and title come from tempCategory as it stands when the response arrives, so
                // it must still be set at that point.
                paper.snapshotUrl = tempCategory.categoryLogoUrl;
                paper.title = tempCategory.title;
                list.add(paper.toShare());
            }
            receiver.receiveArray(list, null);
        } else if (response != null) {
            receiver.receiveArray(null, new LSError(response));
        } else {
            receiver.receiveArray(null, new LSError(null, exception));
        }
    }
}
