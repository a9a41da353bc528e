/*
 * Implements five listener interfaces and forwards each callback to its target, casting the target
 * to the class that callback expects. onClickItem and onShow choose that class from kind; the
 * other three callbacks always use one fixed class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabMenuManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview;

public final class ItemClickCallback implements RecyclerAdapterBase.OnItemClickListener, onServiceListener, TabMenuManager.onItemShowListener, iOnClickItem, HeaderTabSubview.iSwitchMenuClickListener {
    /**
     * In onClickItem, 3 selects ExamChildNewSubview, 4 selects ReadChildSubview and any other
     * value selects SelectRecordChildSubview_H; in onShow, 2 selects ClassContentFolderSubview and
     * any other value selects SelectRecordSubview_H.
     */
    public final int kind;
    /**
     * Must be an instance of the class the called method casts to, or that call throws
     * ClassCastException.
     */
    public final Object target;

    public ItemClickCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view, int position) {
        (((SelectLiveContentSubview) target)).onTabSelected(view, position);
    }

    @Override
    public boolean onClickItem(int position, Object data) {
        // The data is cast to SShare in every branch.
        switch (kind) {
            case 3:
                return ExamChildNewSubview.forwardItemClick(position, (SShare) data, (ExamChildNewSubview) target);
            case 4:
                return ((ReadChildSubview) target).selectShareOnClick(position, (SShare) data);
            default:
                return ((SelectRecordChildSubview_H) target).checkLessonSelectable(position, (SShare) data);
        }
    }

    @Override
    public void onFinish(Object response, Exception e) {
        // The response is cast to CategoriesResponse whatever the kind is.
        ChEnSelectCategorySharePresenter.onCategoriesResponse((ChEnSelectCategorySharePresenter) target, (CategoriesResponse) response, e);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
        ((SelectDubbingSubview_H_V2) target).selectCategory(holder, position, data);
    }

    @Override
    public void onShow(int position, UISubviewBase subViews, String tabNames) {
        switch (kind) {
            case 2:
                ClassContentFolderSubview.dispatchContentTypeSelected((ClassContentFolderSubview) target, position, subViews, tabNames);
                break;
            default:
                ((SelectRecordSubview_H) target).updateCurrentSubview(position, subViews, tabNames);
                break;
        }
    }
}
