package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * LoaderHelper under the name the portrait book lists use.
 */
public class BookAdapter extends LoaderHelper {

    public BookAdapter(BaseActivity activity) {
        super(activity);
    }
}
