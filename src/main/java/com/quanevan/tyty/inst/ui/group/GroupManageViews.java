package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.AutoFitView.AutofitButton;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import subview.ListItem;

/**
 * The group management screen's left page: the group's photo, title, subtitle and hint, then the
 * option rows (class code, delete, quit).
 */
public class GroupManageViews extends ListItem {
    public ImageView photo;
    public TextView title;
    public AutofitButton subtitle;
    public TextView hint;
    public View codeRow;
    public AutoLinearLayout deleteRow;
    public AutoLinearLayout quitRow;
    private View options;

    public GroupManageViews(Activity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.layout_group_manage_info, container, false);
        photo = root.findViewById(R.id.group_manage_photo);
        title = root.findViewById(R.id.group_manage_title);
        subtitle = root.findViewById(R.id.group_manage_subtitle);
        hint = root.findViewById(R.id.group_manage_hint);
        options = root.findViewById(R.id.group_manage_options);
        codeRow = root.findViewById(R.id.group_manage_code_row);
        deleteRow = root.findViewById(R.id.group_manage_delete_row);
        quitRow = root.findViewById(R.id.group_manage_quit_row);
        return root;
    }

    /** Shows or hides the option rows together. */
    public void setOptionsVisible(boolean visible) {
        options.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
