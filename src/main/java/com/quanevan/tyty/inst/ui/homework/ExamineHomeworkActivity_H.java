/*
 * Screen that shows a group's assignment records inside the activity's frame container, with a
 * title-bar button that opens search in that list. The group id comes from the "groupId" intent
 * extra, which is null when the extra is absent, as with launch().
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

/**
 * Screen hosting AssignmentRecordsView in a frame container, with a lock button added to the
 * title bar.
 */
public class ExamineHomeworkActivity_H extends ViewBaseActivity {

    private AssignmentRecordsView examinePresenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ExamineHomeworkActivity_H.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar2(R.string.button_xywcd);
        setTitleBar(titleBar);
        String groupId = getIntent().getStringExtra("groupId");
        // The list is attached to the container inflated here, so it is built after the title bar
        // is set.
        examinePresenter = new AssignmentRecordsView(getActivity2(), groupId);
        examinePresenter.attachTo(inflateFrameContainer());
        View lockBtnObj = titleBar.addButton(R.string.button_s_suo);
        // The button starts with a Boolean false tag. The click handler passes this same view,
        // cast to TextView, to showSearch.
        lockBtnObj.setTag(false);
        lockBtnObj.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            examinePresenter.showSearch(((TextView) v));
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
