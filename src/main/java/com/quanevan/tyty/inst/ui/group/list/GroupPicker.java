package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.common.UI.activity.BaseActivity;

/** The class list of the book picker dialog's class tab: a single pick. */
public class GroupPicker extends GroupListView {
    public GroupPicker(BaseActivity activity, boolean animateEnabled) {
        super(activity);
    }
}
