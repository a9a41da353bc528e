/*
 * Serves as both a dialog button listener and an item click listener for SelectLessonPagesSubview.
 * Dialog clicks go to handleSelectFinish and item clicks go to onClickItemAction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class LessonPagesItemListener implements MDialog.OnClickListener, iOnClickItem {
    public final SelectLessonPagesSubview subview;

    public LessonPagesItemListener(SelectLessonPagesSubview selectLessonPagesSubview) {
        this.subview = selectLessonPagesSubview;
    }

    @Override
    public boolean onClickItem(int i, Object obj) {
        // The item is cast to LessonAssets without a check, and the subview's boolean is returned
        // unchanged to the caller of onClickItem.
        return this.subview.onClickItemAction(i, (LessonAssets) obj);
    }

    @Override
    public void onClick(View view) {
        this.subview.handleSelectFinish(view);
    }
}
