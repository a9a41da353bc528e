/*
 * Shows the current user's practice list under a title bar with a visible back button. The
 * presenter is attached to the inflated frame container in onCreate and released in onDestroy.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import practice.MyPracticePresenter;

import cd.PracticePresenter;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import resource.ResourceUtils2;

public class MyPracticeDetailActivity_H extends ViewBaseActivity {

    private PracticePresenter homeworkPresenter = null;

    /**
     * Unlike the other launchers in this package, this one takes a BaseActivity rather than any
     * Context. It adds no extras.
     */
    public static void launch(BaseActivity context) {
        Intent intent = new Intent(context, MyPracticeDetailActivity_H.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.button_all_homework));
        setTitleBar(titleBar);
        titleBar.setBackVisible(true);
        homeworkPresenter = new MyPracticePresenter(getActivity2());
        homeworkPresenter.attachTo(inflateFrameContainer());
    }

    /**
     * The presenter is released before super.onDestroy runs. The null check covers a destroy that
     * happens before onCreate assigned it.
     */
    @Override
    protected void onDestroy() {
        if (null != homeworkPresenter) {
            homeworkPresenter.release();
        }
        super.onDestroy();
    }
}
