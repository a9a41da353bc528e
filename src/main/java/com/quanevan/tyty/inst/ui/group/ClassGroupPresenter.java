package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.quanevan.service.social.model.SGroupInfo;

import subview.ListItem;

/**
 * A class seen by someone who doesn't teach it: its students are listed in the client area.
 */
public class ClassGroupPresenter implements GroupPresenter {
    protected final Activity activity;
    protected final GroupManageViews views;
    protected final SGroupInfo groupInfo;
    private ListItem page;

    public ClassGroupPresenter(Activity activity, GroupManageViews views, SGroupInfo groupInfo) {
        this.activity = activity;
        this.views = views;
        this.groupInfo = groupInfo;
    }

    /** The page of the group's members. */
    protected ListItem createPage() {
        return new StudentManageSubview(activity, groupInfo);
    }

    @Override
    public ListItem getView() {
        if (page == null) {
            page = createPage();
        }
        return page;
    }

    /** The option rows are for the class's teachers; a visitor sees the title and members. */
    @Override
    public void start() {
        views.setOptionsVisible(false);
    }

    @Override
    public void release() {
        if (page != null) {
            page.release();
            page = null;
        }
    }

    /** Closes the soft keyboard. */
    @Override
    public void onTouchDown() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
