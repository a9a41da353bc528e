package com.quanevan.tyty.inst.activity.main;

import com.quanevan.common.UI.activity.BaseActivity;

import listener.SubassemblyClickListener;
import mainpage.BooksItemHolder;
import mainview.MainCallback;
import mainview.ResourceUtils;

/** A student's personalised home: the module areas in the common content rows. */
public class MainPagePresenterStudent extends MainPagePresenter {

    public MainPagePresenterStudent(BaseActivity activity, StudentCenterPresenter courseController, MainCallback callback,
                                    ResourceUtils resources, BooksItemHolder host, SubassemblyClickListener listener) {
        super(activity, courseController, callback, host, listener);
    }
}
