/*
 * Lets the user pick shares from one paged grid: each row is drawn by the injected adapter item,
 * then overlaid with a marker when its share is in the selected list. Tapping a row asks the
 * lesson listener whether the share may be chosen, and a positive answer toggles it in or out of
 * the list before the grid reloads. Select-all first loads any remaining pages and then copies the
 * whole data list; if loading fails, the flag and the shared button are rolled back. Finishing
 * hands the selected list to the shares listener and closes the activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.widget.Toast;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerCompatUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MyRecordsCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.RecordShowGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.TeachingCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectSharesListener;

import java.util.ArrayList;
import java.util.List;

public class SelectRecordChildSubview_H extends RightBaseSubview implements iAdapterItem<SShare> {

    private RefreshRecyclerView<SShare> mDataHelper;
    private iPageDataRequester<SShare> mPageRequester;
    RefreshRecyclerCompatUtils<SShare> objectRefreshRecyclerCompatUtils;
    /**
     * Read by the owning tab view to set the shared select-all button when this tab is shown; it
     * becomes true as soon as select-all starts, before any extra pages have loaded.
     */
    public boolean mIsAllSelected;
    private iAdapterItem<SShare> mAdapterItem;
    /**
     * Selection for this tab only; membership is tested with contains, so a row shows as selected
     * when its share equals one held here.
     */
    private List<SShare> mSelectedList = new ArrayList<>();
    protected iSelectSharesListener mSelectSharesListener;
    protected final iSelectLessonListener selectLessonListener;
    /**
     * The same button instance is given to the sibling tabs; this class writes to it only when
     * loading all pages fails.
     */
    ColorFiltButton mSelectAllBtn;

    public SelectRecordChildSubview_H(BaseActivity activity, iAdapterItem<SShare> adapterItem, iPageDataRequester<SShare> queryService, iSelectSharesListener selectListener, iSelectLessonListener selectLessonListener, ColorFiltButton selectAllBtn) {
        super(activity);
        this.mAdapterItem = adapterItem;
        this.mPageRequester = queryService;
        this.mSelectSharesListener = selectListener;
        this.selectLessonListener = selectLessonListener;
        this.mSelectAllBtn = selectAllBtn;
    }

    /**
     * Creation, cell class and visibility go straight to the injected item; only updateCellView
     * adds the selection drawing.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        return mAdapterItem.createCellView(parent);
    }

    @Override
    public Class<?> getCellClass() {
        return mAdapterItem.getCellClass();
    }

    @Override
    public void setCellVisible(View cell, boolean bVisible) {
        mAdapterItem.setCellVisible(cell, bVisible);
    }

    /**
     * 更新cell并显示选中状态
     */
    @Override
    public void updateCellView(int position, View convertView, SShare item) {
        // The injected item fills the row first, so the overlay below decides the final state of
        // the action view. The tag picks the cell kind: my-records and grid cells show the add
        // action when selected and hide it otherwise, while teaching cells toggle their delete
        // button; both branches set the same image.
        mAdapterItem.updateCellView(position, convertView, item);
        if (convertView.getTag() instanceof MyRecordsCell) {
            PhotoWithActionCell cell = (MyRecordsCell) convertView.getTag();
            if (mSelectedList.contains(item)) {
                cell.setAction(PhotoWithActionCell.eActionType.add);
                cell.action.setVisibility(View.VISIBLE);
                SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
            } else {
                cell.setAction(PhotoWithActionCell.eActionType.none);
                cell.action.setVisibility(View.GONE);
                SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
            }
        }
        if (convertView.getTag() instanceof RecordShowGridCell) {
            PhotoWithActionCell cell = (RecordShowGridCell) convertView.getTag();
            if (mSelectedList.contains(item)) {
                cell.setAction(PhotoWithActionCell.eActionType.add);
                cell.action.setVisibility(View.VISIBLE);
                SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
            } else {
                cell.setAction(PhotoWithActionCell.eActionType.none);
                cell.action.setVisibility(View.GONE);
                SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
            }
        }
        if (convertView.getTag() instanceof TeachingCell) {
            TeachingCell cell = (TeachingCell) convertView.getTag();
            if (mSelectedList.contains(item)) {
                cell.mDeleteBtn.setVisibility(View.VISIBLE);
                SkinResourcesUtils.setImageResource(cell.mDeleteBtn, AppResources.drawable.ls_plus_btn);
            } else {
                cell.mDeleteBtn.setVisibility(View.GONE);
                SkinResourcesUtils.setImageResource(cell.mDeleteBtn, AppResources.drawable.ls_plus_btn);
            }
        }
    }


    @Override
    public void initView() {
        super.initView();

        // mDataHelper stays null until this call, so binding and the first page request must come
        // after it.
        mDataHelper = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);

        mDataHelper.bind(mPageRequester, new DefaultItemCreateAdapter(this));
        // Row taps go through the lesson check instead of selecting directly.
        mDataHelper.setOnClickItem((position, item) -> checkLessonSelectable(position, item));

        mDataHelper.nextPage();
        // selectAll uses this helper, so initView must run before selectAll is called.
        objectRefreshRecyclerCompatUtils = new RefreshRecyclerCompatUtils<SShare>(mDataHelper);
    }


    boolean checkLessonSelectable(int i, SShare share) {
        if (selectLessonListener != null) {
            // The lesson is checked with -1 as the second argument; the answer arrives through the
            // callback, so the selection may change after this method has returned.
            selectLessonListener.canSelectLesson(share.toAgcSimpleLesson(), -1, bSelected -> updateSelectedList(share, bSelected));
        }
        // Returns false for every tap; the list only changes through the callback.
        return false;
    }

    /**
     * A false answer leaves both the list and the grid untouched. A true answer toggles, so
     * tapping an already selected share removes it and this path never holds a share twice.
     */
    void updateSelectedList(SShare item, boolean bSelected) {
        if (bSelected) {
            if (mSelectedList.contains(item)) {
                mSelectedList.remove(item);
            } else {
                mSelectedList.add(item);
            }
            // Reloading redraws the visible rows so updateCellView shows the new state.
            mDataHelper.reloadData();
        }
    }

    public void selectAll() {
        if (!mIsAllSelected) {
            mIsAllSelected = true;
            // While more pages remain, all of them are fetched first so that select-all also
            // covers rows not yet scrolled to; the callback reports whether loading succeeded.
            if (!objectRefreshRecyclerCompatUtils.isLastPage()) {
                objectRefreshRecyclerCompatUtils.loadAllData(loaded -> applySelectAllState(loaded));
            } else {
                applySelectAllState(true);
            }
        } else {
            // A second press clears the whole selection, including rows picked one by one.
            mIsAllSelected = false;
            mSelectedList.clear();
            mDataHelper.reloadData();
        }
    }

    public void selectFinish() {

        if (mSelectSharesListener != null) {
            // The list itself is passed, and the completion callback does nothing, so the activity
            // finishes straight away whatever the listener does with it.
            mSelectSharesListener.onSelectShares(mSelectedList, bFinished -> {
            });
        }
        getActivity().finish();

    }

    void applySelectAllState(boolean b) {
        if (b) {
            //全选
            mSelectedList.clear();
            // Replaces any one-by-one picks with every row the helper holds; with three pages
            // loaded, every row of all three pages becomes selected.
            mSelectedList.addAll(mDataHelper.getDataList());
            mDataHelper.reloadData();
        } else {
            // On a failed load the flag, the button state and the button text return to unselected
            // and a short toast is shown; the current selection is left as it was.
            mIsAllSelected = false;
            mSelectAllBtn.setSelected(false);
            SkinResourcesUtils.setText(mSelectAllBtn, AppResources.string.button_all_selected);
            BaseActivity activity = getActivity();
            Toast.makeText(activity, AppResources.string.message_tst_qxsblqsxcs, Toast.LENGTH_SHORT).show();
        }
    }
}
