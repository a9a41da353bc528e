/*
 * Holds the views of one account cell: LayoutSelector picks one of two cell layouts, and the
 * constructor looks up each child view by id once so callers can use the public fields directly.
 */
package com.quanevan.tyty.inst.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import oa.LayoutSelector;

public class AccountViewHolder extends ViewHolderBase {
    public AutoRelativeLayout addContainer;
    public AutoRelativeLayout infoContainer;
    public ColorFiltButton delButton;
    public CircleImageView userHead;
    public TextView userName;
    public AutoRelativeLayout currentBottom;
    public TextView userRole;

    public AccountViewHolder(ViewGroup parent, int layoutResId) {
        // layoutResId is passed to the base class along with the layout chosen by LayoutSelector.
        super(LayoutSelector.select(R.layout.user_account_cell, R.layout.user_account_cell_port), parent, layoutResId);

        this.addContainer = (AutoRelativeLayout) findView(R.id.account_add_container);
        this.infoContainer = (AutoRelativeLayout) findView(R.id.account_info_container);
        this.delButton = (ColorFiltButton) findView(R.id.del_btn);
        this.userHead = (CircleImageView) findView(R.id.account_user_head);
        this.userName = (TextView) findView(R.id.account_user_name);
        this.currentBottom = (AutoRelativeLayout) findView(R.id.account_current_bottom);
        // The role label is looked up only when AppContext.isShowUserRole() is true; otherwise
        // userRole stays null, so code using it must check that flag or test for null.
        if (AppContext.isShowUserRole()) {
            this.userRole = (TextView) findView(R.id.account_user_role);
        }
    }
}
