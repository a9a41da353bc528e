/*
 * Shows a leave-records screen: it sets a title bar with the leave-record label and attaches a
 * LeaveRecordsPresenter, built on this activity, to the inflated frame container, after
 * super.onCreate has run.
 */
package com.quanevan.tyty.inst.ui.course;

import android.os.Bundle;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import presenter.LeaveRecordsPresenter;

import resource.ResourceUtils2;

public class AskOffRecordActivity extends ViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar2 titleBar2 = new TitleBar2(ResourceUtils2.getString(R.string.button_leaverecord));
        setTitleBar(titleBar2);
        LeaveRecordsPresenter bootmBuild = new LeaveRecordsPresenter(getActivity2());
        bootmBuild.attachTo(inflateFrameContainer());
    }
}
