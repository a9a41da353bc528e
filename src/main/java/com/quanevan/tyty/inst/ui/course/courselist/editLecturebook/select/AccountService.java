package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.select;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryMeidaType;

import opusselect.OpusSelectListener;

/** The user's recorded works (shows), to pick from. */
class AccountService extends OpusPage {

    AccountService(BaseActivity activity, OpusSelectListener selectAction) {
        super(activity, selectAction, eQueryMeidaType.show);
    }
}
