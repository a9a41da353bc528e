package com.quanevan.tyty.inst.ui.group;

import subview.ListItem;

/**
 * What the group management screen shows under a group for a user who doesn't teach it: the page
 * it puts in the client area, started once the page is applied.
 */
public interface GroupPresenter {
    ListItem getView();

    void start();

    void release();

    /** A touch went down outside the page's own views. */
    void onTouchDown();
}
