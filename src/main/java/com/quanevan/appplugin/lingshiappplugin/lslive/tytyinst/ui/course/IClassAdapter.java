/*
 * The operations a class-list adapter exposes to its users. These cover turning item dragging on
 * and off through an ItemTouchHelper, setting drag and click listeners, registering the
 * ClassAdapter callbacks, and marking groups whose selection cannot be cancelled. The adapter is
 * configured with init and setTabPageIndex, and notifyDataSetChanged and notifyItemChanged refresh
 * it the way RecyclerView adapters do.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.ClassListConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.adapter.ClassAdapter;

import java.util.List;

public interface IClassAdapter {
    void enableDragItem(ItemTouchHelper itemTouchHelper);

    void disableDragItem();

    boolean isItemDraggable();

    void setOnFastLikCallBack(ClassAdapter.OnFastLikCallBack callBack);

    void setOnRelatedCoursesCallBack(ClassAdapter.OnRelatedCoursesCallBack callBack);

    /**
     * The list given here is the reference that isSelectDisableCancel checks a single group
     * against.
     */
    void setSelectDisableCancelGroupList(List<SGroupInfo> groups);

    boolean isSelectDisableCancel(SGroupInfo group);

    void setOnItemDragListener(OnItemDragListener listener);

    void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener);

    void init(ClassListConfig config);

    void setTabPageIndex(int index);

    void notifyDataSetChanged();

    void notifyItemChanged(int position);
}
