package com.quanevan.tyty.inst.ui.course.bookclass;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * The booking settings page under the name the settings screen gives it: the booking rules of
 * SettingView.
 */
public class HistoryPlayList extends SettingView {

    public HistoryPlayList(BaseActivity activity) {
        super(activity);
    }
}
