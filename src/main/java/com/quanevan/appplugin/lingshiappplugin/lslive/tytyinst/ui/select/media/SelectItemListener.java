/*
 * Adapts one object to five listener interfaces used on the select screens, casting the untyped
 * target to the class each called method needs. For closeSubview, getItems and onItemClick, the
 * interface method that gets called decides the target type; onClick and onClickItem branch
 * further on the kind code. A caller must pair each kind with a matching target and register the
 * instance only where it fits, since a mismatch shows up as a ClassCastException when the callback
 * fires.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.listener.iSelectedItemsListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.List;

public final class SelectItemListener implements MDialog.OnClickListener, iSelectedItemsListener, iCloseSubview, RecyclerAdapterBase.OnItemClickListener, iOnClickItem {

    public final int kind;

    /**
     * Declared as Object so one class can wrap a stack host, a button, an activity, several
     * subviews or a popup view.
     */
    public final Object target;

    public SelectItemListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Ignores kind and always pops the top of the target's subview stack.
     */
    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview
    public final void closeSubview() {
        ((StockSubviewHost) this.target).popTop();
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.listener.iSelectedItemsListener
    public final void getItems(boolean isSelected, List list) {
        // Passes the selection flag and list straight to onButtonEnabledChanged, with the target
        // cast to the button.
        SelectAgcGroupsActivity.onButtonEnabledChanged((ColorFiltButton) this.target, isSelected, list);
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 clears selections through QuickSelectClickListener; every other kind runs the
        // cancel handler of SelectLessonPagesActivity.
        switch (this.kind) {
            case 0:
                ((QuickSelectClickListener) this.target).handleClearSelections(view);
                return;
            default:
                SelectLessonPagesActivity.onCancelClick((SelectLessonPagesActivity) this.target, view);
                return;
        }
    }

    @Override
    public final boolean onClickItem(int i, Object obj) {
        // Kind 4 handles a course lesson click and kind 6 filters a courseware selection; any
        // other kind treats the target as SelectOpwCourseSubview. The item is cast to match, and
        // the boolean result is returned unchanged.
        switch (this.kind) {
            case 4:
                return ((SelectCourseLessonSubview) this.target).onClickItemAction(i, (CourseBookListResponse.Units.CourseLesson) obj);
            case 6:
                return ((SelectMyAgcSubview) this.target).filterSelect(i, (SCoursewares) obj);
            default:
                return ((SelectOpwCourseSubview) this.target).onClickItemAction(i, (CourseBookListResponse.Units.CourseLesson) obj);
        }
    }

    /**
     * Ignores kind and forwards the view holder, position and item to the popup view target.
     */
    @Override
    public final void onItemClick(RecyclerView.ViewHolder adapter, int i, Object obj) {
        ((SelectBookCategoryPopupView) this.target).handleItemClick(adapter, i, obj);
    }
}
