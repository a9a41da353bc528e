/*
 * Hosts the remark screen for one lecture. The starters put the lecture, and optionally an int
 * type, into the Intent. onCreate builds a RemarkPresenter with that lecture and lets it fill the
 * frame container. onDestroy releases the presenter.
 */
package com.quanevan.tyty.inst.ui.course.remark;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import helper.FontUtils;

public class RemarkActivity extends ViewBaseActivity {

    private RemarkPresenter presenter;

    public static void startRemark(BaseActivity baseActivity, SLecture lecture) {
        Intent intent = new Intent(baseActivity, RemarkActivity.class);
        intent.putExtra("kLecture", lecture);
        baseActivity.startActivity(intent);
    }

    public static void startRemarkWithType(BaseActivity baseActivity, SLecture lecture, int type) {
        Intent intent = new Intent(baseActivity, RemarkActivity.class);
        intent.putExtra("kLecture", lecture);
        intent.putExtra("kShowRemarkType", type);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLecture lecture = (SLecture) getIntent().getSerializableExtra("kLecture");
        presenter = new RemarkPresenter(getActivity2(), lecture);
        // The font is applied only after the presenter has filled the container.
        presenter.show(inflateFrameContainer());
        FontUtils.applyFont(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only set in onCreate, so release assumes onCreate completed.
        presenter.release();
    }
}
