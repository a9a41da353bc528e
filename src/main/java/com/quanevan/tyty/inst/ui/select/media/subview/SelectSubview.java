package com.quanevan.tyty.inst.ui.select.media.subview;

import com.quanevan.common.UI.activity.BaseActivity;

import contentview.MenuGridView;
import selection.ShareSelectListener;

/**
 * A content tab of the book picker whose button opens the tab's category menu (getTouchListener).
 */
public abstract class SelectSubview<T> extends MenuGridView<T> {

    public SelectSubview(BaseActivity activity, ShareSelectListener shareListener, String title) {
        super(activity, shareListener, title);
    }
}
