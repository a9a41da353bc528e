package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.AddStaffToInstActivity;

import resources.ResourceUtils2;
import roles.RoleTextFormatter;
import y9.UserNameUtils;

/**
 * The institution's staff (administrators and teachers). A tapped member opens a detail panel over
 * the list (name, role, account, mobile) until it is closed; in batch mode a tap picks the member
 * instead. The search screen is opened with searchType (head-teacher mode) and searchScope (the
 * current head teacher left out), and the user it hands back is put at the top of the list.
 */
public class EmployeeListPanel extends MemberSearchList {
    public boolean searchType;
    public String searchScope;
    private final TitleChangeListener titleListener;
    private TextView panelView;

    public EmployeeListPanel(Activity activity, String groupId, boolean searchType, boolean searchMode, String searchScope,
                             EditText searchText, TitleChangeListener titleListener) {
        super(activity, groupId, eManageType.employee, searchMode, searchText);
        this.searchType = searchType;
        this.searchScope = searchScope;
        this.titleListener = titleListener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(super.onCreateView(inflater, container), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        panelView = new TextView(activity);
        panelView.setBackgroundResource(android.R.color.white);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        panelView.setPadding(padding, padding, padding, padding);
        panelView.setVisibility(View.GONE);
        frame.addView(panelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    protected void onRowClick(int position) {
        if (isBatchMode()) {
            super.onRowClick(position);
        } else if (position < users.size() && panelView != null) {
            SUser user = users.get(position);
            panelView.setText(ResourceUtils2.formatString(R.string.description_employee_detail_ssss, UserNameUtils.getDisplayName(user),
                    user.role == null ? "" : RoleTextFormatter.format(user.role, null, 0),
                    user.username == null ? "" : user.username, user.mobile == null ? "" : user.mobile));
            panelView.setVisibility(View.VISIBLE);
        }
    }

    /** Same as checkTips: batch mode on or off, the picked count in tipsView; true while it is on. */
    public boolean updateTips(TextView tipsView) {
        return checkTips(tipsView);
    }

    public void refreshList() {
        reloadData();
    }

    /** Adding a member opens the staff-adding screen. */
    public void openAddDialog() {
        AddStaffToInstActivity.Companion.startAdd(activity);
    }

    /** Puts the user at the top of the list, unless it is listed already. */
    public void addUser(SUser user) {
        for (SUser listed : users) {
            if (listed.userId != null && listed.userId.equals(user.userId)) {
                return;
            }
        }
        users.add(0, user);
        showUsers();
    }

    /** Drops the search key, so that the list shows every member again. */
    public void hideSearch() {
        clearFilter();
    }

    /** The search closed: the screen gets back the list's own title (and loads the list again). */
    public void onSearchClosed() {
        if (titleListener != null) {
            titleListener.onTitleChange(ResourceUtils2.getString(R.string.title_yggl));
        }
    }

    public boolean hasOpenPanel() {
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
    }

    public View getPanelView() {
        return panelView;
    }

    public void closePanel() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }
}
