package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;
import selection.ShareSelectListener;
import selectsection.CoursewareSource;
import u4.ContentSwitcher;

/**
 * The school courseware store tab of the book picker: the institution's coursewares, picked as
 * shares; a courseware group opens in the tab.
 */
public class CoursewareListPresenter extends CoursewareSource {

    public CoursewareListPresenter(BaseActivity activity, ShareSelectListener shareListener, ContentSwitcher switcher) {
        super(activity, ResourceUtils2.getString(R.string.title_school_courseware_store), false, false, shareListener, null, switcher);
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public CoursewareListPresenter(BaseActivity activity, ShareSelectListener shareListener, ContentSwitcher switcher, boolean animateEnabled) {
        this(activity, shareListener, switcher);
    }
}
