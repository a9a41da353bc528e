package com.quanevan.tyty.inst.ui.group;

import subview.ListItem;

/** Holds the page of one tab of the group management screen until the screen lets it go. */
public class TabHelper {
    private ListItem page;

    public TabHelper(ListItem page) {
        this.page = page;
    }

    public void release() {
        if (page != null) {
            page.release();
            page = null;
        }
    }
}
