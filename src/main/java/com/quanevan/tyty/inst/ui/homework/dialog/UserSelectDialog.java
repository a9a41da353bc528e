package com.quanevan.tyty.inst.ui.homework.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.GroupUserListMode;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import basedialog.BaseDialog;
import resutil.ResourceUtils2;

/**
 * The students a task goes to, grouped by class: one row each, with a remove button when the
 * dialog is removable, and a button that adds more. A removed student leaves its class's list
 * (a class left empty leaves the list the dialog was given), then the listener hears of it.
 */
public class UserSelectDialog extends BaseDialog {
    public interface Listener {
        void onUserRemoved(SUser sUser);

        void onAddClicked();
    }

    private List<GroupUserListMode> modes;
    private boolean removable;
    private Listener listener;
    private LinearLayout targetList;

    public UserSelectDialog(BaseActivity activity, List<GroupUserListMode> modes) {
        super(activity);
        this.modes = modes != null ? modes : new ArrayList<>();
    }

    public UserSelectDialog setRemovable(boolean removable) {
        this.removable = removable;
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUserGroups(List<GroupUserListMode> modes) {
        this.modes = modes != null ? modes : new ArrayList<>();
        refresh();
    }

    public List<SUser> getSelectedItems() {
        List<SUser> users = new ArrayList<>();
        for (GroupUserListMode mode : modes) {
            if (mode.getUserList() != null) users.addAll(mode.getUserList());
        }
        return users;
    }

    public void dismissDialog() {
        if (isShowing()) dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(ResourceUtils2.getString(R.string.title_selected_students));
        setDialogContentView(R.layout.dialog_target_select);
        targetList = (LinearLayout) findView(R.id.ll_targets);
        setPositiveButton(ResourceUtils2.getString(R.string.button_add_targets), v -> {
            if (listener != null) listener.onAddClicked();
        });
        refresh();
    }

    @Override
    public void show() {
        super.show();
        refresh();
    }

    private void remove(SUser user) {
        Iterator<GroupUserListMode> iterator = modes.iterator();
        while (iterator.hasNext()) {
            GroupUserListMode mode = iterator.next();
            if (mode.getUserList() != null && mode.getUserList().remove(user) && mode.getUserList().isEmpty()) {
                iterator.remove();
            }
        }
    }

    private void refresh() {
        if (targetList == null) return;
        targetList.removeAllViews();
        for (SUser user : getSelectedItems()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_target_select, targetList, false);
            ((TextView) row.findViewById(R.id.tv_target_name)).setText(user.getShowName());
            View removeButton = row.findViewById(R.id.iv_target_remove);
            removeButton.setVisibility(removable ? View.VISIBLE : View.GONE);
            removeButton.setOnClickListener(v -> {
                remove(user);
                refresh();
                if (listener != null) listener.onUserRemoved(user);
            });
            targetList.addView(row);
        }
    }
}
