package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;

/** The empty page of a picker tab, under the name the book picker dialog uses. */
public class NoDataView extends EmptyContentView {
    public NoDataView(BaseActivity activity, String title, String message) {
        super(activity, title, message);
    }
}
