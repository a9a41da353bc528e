/*
 * Binds a mixed list of group and member rows for choosing students; type 1 rows use the group
 * layout, and types 2 and 3 share the detail layout. A group's remove icon and a row's unbinding
 * control both hand the tapped item to the same OnUserActionListener. That listener is optional
 * and is skipped when null.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.user.model.GroupUserMode;
import com.quanevan.tyty.inst.R;

import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

/**
 * 选中学生目录等适配器
 */

public class SelectStudentAdapter extends BaseMultiItemQuickAdapter<GroupUserMode, BaseViewHolder> {
    private OnUserActionListener listener;

    /**
     * The list is passed to the base adapter, which picks each row's layout by matching the item's
     * getItemType to the types registered below.
     */
    public SelectStudentAdapter(List<GroupUserMode> list, OnUserActionListener listener) {
        super(list);
        addItemType(1, R.layout.item_related_group_user);
        addItemType(2, R.layout.item_related_group_user_detail);
        addItemType(3, R.layout.item_related_group_user_detail);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserMode item) {
        switch (item.getItemType()) {
            case 1:
                TextView groupTextView = helper.getView(R.id.tv_name);
                groupTextView.setText(item.groupTitle);
                ImageView removeGroupView = helper.getView(R.id.iv_remove);
                // The remove icon is hidden when showRemove is false, but its click handler is set
                // either way.
                removeGroupView.setVisibility(item.showRemove() ? View.VISIBLE : View.GONE);
                removeGroupView.setOnClickListener((v -> onRemoveClick(item, v)));
                break;
            case 2:
            case 3:
                TextView nameView = (TextView) helper.getView(R.id.tv_name);
                helper.getView(R.id.ctv_unbinding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        if (listener != null) {
                            listener.onUserAction(item);
                        }
                    }
                });
                if (3 == item.getItemType()) {
                    String title = item.groupTitle;
                    // Group titles longer than ten characters are cut to ten plus "..", so the
                    // twelve-character title "ABCDEFGHIJKL" becomes "ABCDEFGHIJ..". The formatted
                    // member count is then appended inside full-width brackets.
                    if (title.length() > 10) {
                        title = title.substring(0, 10) + "..";
                    }
                    title = title + "（" + String.format(ResourceUtils2.getString(R.string.title_department_user_count), item.num) + "）";
                    nameView.setText(title);
                } else {
                    nameView.setText(item.nickname);
                }
                break;
        }
    }

    /**
     * Reports the click to ClickTracker before passing the item to the listener, the same order
     * the unbinding handler in convert uses.
     */
    private void onRemoveClick(GroupUserMode item, View v) {
        ClickTracker.onClick(v);
        if (listener != null)
            listener.onUserAction(item);

    }

    public interface OnUserActionListener {
        void onUserAction(GroupUserMode item);
    }
}
