/*
 * Hosts a BookMarkSubview under a titled bar with clear and share buttons. The subview is attached
 * to the frame container and then given both buttons.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import usercenter.BookMarkSubview;

import xp.ResourceUtils2;

public class ReadBookMarkActivity extends ViewBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReadBookMarkActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.button_ydsq));
        setTitleBar(titleBar);

        ColorFiltButton clearBtn = titleBar.addButton(R.string.button_q_kong);
        // Clear starts hidden, and nothing in this class shows it again; the subview receives it
        // through setButtons after attachTo.
        clearBtn.setVisibility(View.GONE);
        ColorFiltButton shareBtn = titleBar.addButton(R.string.button_s_chu);
        BookMarkSubview bookmarkView = new BookMarkSubview(this, true);
        bookmarkView.attachTo(inflateFrameContainer());
        bookmarkView.setButtons(shareBtn, clearBtn);
    }
}
