package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.select;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryMeidaType;

import opusselect.OpusSelectListener;

/** The user's created works (made in the work editor), to pick from. */
class BoardPageManager extends OpusPage {

    BoardPageManager(BaseActivity activity, OpusSelectListener selectAction) {
        super(activity, selectAction, eQueryMeidaType.agc);
    }
}
