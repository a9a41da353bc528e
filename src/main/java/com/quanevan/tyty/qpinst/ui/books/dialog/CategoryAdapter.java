/*
 * Renders each category as a list row whose controls depend on showType. In eNormal mode the
 * position number is hidden and the edit button is shown, with delete shown only when
 * AppState.canDeleteMaterials() allows it. In any other mode the number is shown and both buttons
 * are hidden. ClickTracker records each click before it is forwarded to the CategoryActionListener
 * passed at construction.
 */
package com.quanevan.tyty.qpinst.ui.books.dialog;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.books.OpenCourseCategorySubview;

import java.util.List;

import sk.CategoryActionListener;
import state.AppState;
import tracking.ClickTracker;

/**
 * Binds one category per row. Every tap handler first hands its row to
 * listener.setCategory, so the listener's shared delete, edit and sort handlers act on the
 * row that was tapped.
 */
public class CategoryAdapter extends BaseQuickAdapter<LSCategory, BaseViewHolder> {
    CategoryActionListener listener;
    /**
     * Read on every bind, so rows already on screen keep their old layout until they are rebound.
     */
    protected OpenCourseCategorySubview.eShowType showType = OpenCourseCategorySubview.eShowType.eNormal;

    public CategoryAdapter(@Nullable List<LSCategory> data, CategoryActionListener listener) {
        super(R.layout.item_category, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LSCategory item) {
        helper.getView(R.id.index).setVisibility(showType == OpenCourseCategorySubview.eShowType.eNormal ? View.GONE : View.VISIBLE);
        helper.setText(R.id.category_title, item.title);
        // item.index is zero-based but displayed one-based, so index 0 reads as 1.
        helper.setText(R.id.index, String.valueOf(item.index + 1));
        // setGone shows the view when the condition is true and hides it otherwise, so delete
        // needs both normal mode and the delete permission.
        helper.setGone(R.id.del_btn, showType == OpenCourseCategorySubview.eShowType.eNormal && AppState.canDeleteMaterials());
        helper.setGone(R.id.edit_btn, showType == OpenCourseCategorySubview.eShowType.eNormal);

        helper.setOnClickListener(R.id.del_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.setCategory(item);
                listener.getDeleteListener().onClick(v);
            }
        });

        helper.setOnClickListener(R.id.edit_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.setCategory(item);
                listener.getEditListener().onClick(v);
            }
        });

        helper.setOnClickListener(R.id.index, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.setCategory(item);
                listener.getSortListener().onClick(v);
            }
        });

        helper.setOnClickListener(R.id.category_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Outside eSort mode a title tap is only tracked. In eSort mode it behaves like
                // tapping the number.
                if (showType == OpenCourseCategorySubview.eShowType.eSort) {
                    listener.setCategory(item);
                    listener.getSortListener().onClick(v);
                }
            }
        });
    }
}
