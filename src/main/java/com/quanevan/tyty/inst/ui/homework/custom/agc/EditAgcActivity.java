/*
 * Hosts the Agc editing screen. It takes a controller passed as a Serializable extra, builds a
 * DoTaskPage from the controller's content and type, and wires the title bar's submit button to
 * the controller's save. Back presses go first to the page, then to the controller, and only then
 * to the default handling.
 */
package com.quanevan.tyty.inst.ui.homework.custom.agc;

import android.os.Bundle;
import android.view.View;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoTaskPage;

import titlebar.BackClickListener;
import titlebar.TitleBar;
import titlebar.TitleBar2;
import tracker.ClickTracker;

public class EditAgcActivity extends ViewBaseActivity {
    private iEditAgcController agcController;
    private DoTaskPage taskPage;

    @Override
    public void onBackPressed() {
        if (taskPage != null && taskPage.handleBackPressed()) return;
        if (agcController != null && agcController.onClickBack()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, or without a controller under kEditDelegate as set by
        // AgcShowController.openEditAgcView, the screen closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        agcController = (iEditAgcController) getIntent().getExtras().getSerializable("kEditDelegate");
        if (agcController == null) {
            finish();
            return;
        }

        TitleBar titleBar = new TitleBar2(agcController.getTitle());
        setTitleBar(titleBar);
        titleBar.setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                // Lets the page handle back first. If the page declines, onBackPressed asks the
                // page again before asking the controller.
                if (taskPage != null && taskPage.handleBackPressed()) return;
                onBackPressed();
            }
        });
        // The page must exist before initController because the TaskHost comes from it.
        // initController must run before any submit click, because onClickSave reads the weak
        // references it sets.
        taskPage = new DoTaskPage(this, agcController.getAgcContent(), agcController.getContentType());
        agcController.initController(this, taskPage.getTaskHost());
        taskPage.setController(agcController);
        taskPage.attachTo(inflateFrameContainer());


        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);

        agcController.getSaveImg();

        titleBar.addButton(R.string.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                agcController.onClickSave();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
