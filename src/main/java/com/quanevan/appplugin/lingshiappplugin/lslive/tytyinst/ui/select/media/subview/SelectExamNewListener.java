/*
 * One object covers four callback interfaces: dialog input, tab switching, service results and
 * list item clicks. Each callback is forwarded to a static handler on SelectExamNewSubview along
 * with the stored subview. Only the service result looks at type, so the same class can serve as
 * either the exam-category loader callback or the tab-category loader callback.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructCategoryResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;

public final class SelectExamNewListener implements onServiceListener, MInputDialog.MInputDialogListener, TabMenu.iSwitchMenuClickListener, RecyclerAdapterBase.OnItemClickListener {
    public final int type;
    public final SelectExamNewSubview subview;

    public SelectExamNewListener(SelectExamNewSubview subview, int type) {
        this.type = type;
        this.subview = subview;
    }

    @Override
    public void OnAcceptClick(String value) {
        SelectExamNewSubview.onSearchKeyInput(subview, value);
    }

    @Override
    public void onClick(View view, int position) {
        SelectExamNewSubview.onTabSwitched(subview, view, position);
    }

    @Override
    public void onFinish(Object result, Exception e) {
        // Type 0 sends the result to the exam-category handler, and any other type sends it to the
        // tab-category handler. The result is cast to ExerciseStructCategoryResponse: null passes
        // through the cast, but a non-null object of another class throws ClassCastException.
        switch (type) {
            case 0:
                SelectExamNewSubview.onExamCategoriesLoaded(subview, (ExerciseStructCategoryResponse) result, e);
                break;
            default:
                SelectExamNewSubview.onTabCategoriesLoaded(subview, (ExerciseStructCategoryResponse) result, e);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder adapter, int pos, Object item) {
        SelectExamNewSubview.onSubCategoryItemSelected(subview, adapter, pos, item);
    }
}
