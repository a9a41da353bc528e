/*
 * Shows a screen that places a MyBooksSubview inside the activity's frame container, under a title
 * bar with a back control and one added button that the subview takes as its delete control. The
 * subview is created in onCreate and released in onDestroy, so it lives exactly as long as the
 * activity.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.mine.MyBooksSubview;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import resource.ResourceUtils2;

public class DownloadedOffLineActivity extends ViewBaseActivity{
    /**
     * Uses a plain explicit intent with no extras, so onCreate reads nothing from the intent.
     */
    public static void start(BaseActivity activity){
        Intent intent = new Intent(activity, DownloadedOffLineActivity.class);
        activity.startActivity(intent);
    }

    private MyBooksSubview booksSubview;
    private ColorFiltButton btnEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_yxznr));
        setTitleBar(titleBar);
        titleBar.setBackVisible(true);
        // The returned button is kept because bindDeleteButton below needs it before the subview
        // is attached.
        btnEdit = titleBar.addButton(ResourceUtils2.getString(R.string.button_s_chu),R.dimen.spinner_2_length_w);

        booksSubview = new MyBooksSubview(this);
        booksSubview.bindDeleteButton(btnEdit);
        FrameLayout frameLayout = inflateFrameContainer();
        booksSubview.attachTo(frameLayout);
        frameLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.top_rec_half_circle_white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check means release is only called on a subview that was actually created.
        if(booksSubview != null){
            booksSubview.release();
        }
    }
}
