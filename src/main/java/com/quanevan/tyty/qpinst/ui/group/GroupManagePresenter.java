package com.quanevan.tyty.qpinst.ui.group;

import android.app.AlertDialog;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.MemberPresenter;

/**
 * The management panel of a class on the phone: its members, and a menu whose item deletes the
 * class (for its managers) or leaves it (for everyone else), through the screen's confirmDelete.
 */
public class GroupManagePresenter extends MemberPresenter {

    private final GroupManageActivity_V screen;

    public GroupManagePresenter(GroupManageActivity_V screen, SGroupInfo groupInfo) {
        super(screen, groupInfo);
        this.screen = screen;
    }

    public void showManageMenu() {
        String item = screen.getString(screen.canManage() ? R.string.button_delete_class : R.string.button_quit_class);
        new AlertDialog.Builder(screen)
                .setItems(new String[]{item}, (dialog, which) -> screen.confirmDelete())
                .show();
    }
}
