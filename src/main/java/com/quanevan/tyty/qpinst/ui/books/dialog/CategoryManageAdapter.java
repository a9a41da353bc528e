/*
 * Binds categories into a draggable list where each row shows the title and the category logo,
 * with edit and delete buttons in eNormal mode. Each handler first passes its row's category to
 * listener.setCategory and then calls the matching shared handler, so delete, edit or sort acts on
 * the tapped row. There is no position number, and sorting is reached only by tapping the title in
 * eSort mode.
 */
package com.quanevan.tyty.qpinst.ui.books.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.books.OpenCourseCategorySubview;

import java.util.List;

import sk.CategoryActionListener;
import state.AppState;
import tracking.ClickTracker;

public class CategoryManageAdapter extends BaseItemDraggableAdapter<LSCategory, BaseViewHolder> {
    CategoryActionListener listener;
    protected OpenCourseCategorySubview.eShowType showType = OpenCourseCategorySubview.eShowType.eNormal;

    public CategoryManageAdapter(@Nullable List<LSCategory> data, CategoryActionListener listener) {
        super(R.layout.item_category_manage, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LSCategory category) {
        helper.setText(R.id.category_title, category.title);
        // Delete appears only in eNormal mode and when AppState.canDeleteMaterials() allows it.
        // Edit needs eNormal mode alone.
        helper.setGone(R.id.del_btn, showType == OpenCourseCategorySubview.eShowType.eNormal && AppState.canDeleteMaterials());
        helper.setGone(R.id.edit_btn, showType == OpenCourseCategorySubview.eShowType.eNormal);

        helper.setOnClickListener(R.id.del_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.setCategory(category);
                listener.getDeleteListener().onClick(v);
            }
        });

        helper.setOnClickListener(R.id.edit_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.setCategory(category);
                listener.getEditListener().onClick(v);
            }
        });

        helper.setOnClickListener(R.id.category_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // In any other mode the tap is tracked and nothing else happens.
                if (showType == OpenCourseCategorySubview.eShowType.eSort) {
                    listener.setCategory(category);
                    listener.getSortListener().onClick(v);
                }
            }
        });

        // The logo is loaded from categoryLogoUrl through the shared AppConfig.imageLoader on
        // every bind.
        ImageView iView = (ImageView) helper.getView(R.id.category_icon);
        AppConfig.imageLoader.loadImage(category.categoryLogoUrl, iView);
    }
}
