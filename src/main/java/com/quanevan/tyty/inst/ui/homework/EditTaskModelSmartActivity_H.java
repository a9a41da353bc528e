/*
 * Hosts the smart-task template editor. onCreate reads an optional workcell and the
 * "kFromEditOrCreate" flag, picks a title from them and attaches a SmartTaskEditor into a padded
 * frame. The flag also decides the title bar buttons: save-template and save-distribute when it is
 * set, a single distribute button when it is not. Each button, and back through submit, forwards
 * to the editor.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import screen.DensityUtils;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracker.ClickTracker;

import board.BaseBoardFragment;

import resource.ResourceUtils2;

public class EditTaskModelSmartActivity_H extends ViewBaseActivity {


    /**
     * The flag stored under "kFromEditOrCreate" becomes isCopy in onCreate, which drives both the
     * title and the buttons.
     */
    public static void start(BaseActivity activity, SWorkcellArgu workcellArgu, boolean isEditOrCreate, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, EditTaskModelSmartActivity_H.class);
        intent.putExtra("workcell", workcellArgu);
        intent.putExtra("kFromEditOrCreate", isEditOrCreate);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Passes no workcell, so onCreate uses the create-template title from resources.
     */
    public static void startNew(BaseActivity activity, boolean isEditOrCreate, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, EditTaskModelSmartActivity_H.class);
        intent.putExtra("kFromEditOrCreate", isEditOrCreate);
        activity.startActivityWithCallback(intent, callback);
    }

    private BaseBoardFragment editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SWorkcell workcell = (SWorkcell) getIntent().getSerializableExtra("workcell");
        boolean isCopy = getIntent().getBooleanExtra("kFromEditOrCreate", false);

        String title = "";
        // With a workcell, the flag picks between two fixed literal titles. Without one, the title
        // comes from resources whatever the flag is.
        if (workcell != null) {
            // 编辑
            if (isCopy) {
                title = "编辑活动模板";
            } else {
                title = "分发活动模板";
            }
        } else {
            // 新建
            title = ResourceUtils2.getString(R.string.menu_create_activity_template);
        }
        // Built in every case, with the workcell passed through even when it is null.
        editor = new SmartTaskEditor(getActivity2(), workcell, title, isCopy);

        TitleBar titleBar = buildTitleBar(title, isCopy);


        // 20 dp converted to pixels for the left, right and bottom margins of the editor frame.
        int padding = DensityUtils.dpToPx(20);
        editor.attachTo(inflateFrameContainerWithMargins(padding, 0, padding, padding));

        titleBar.backView.setOnClickListener(this::onNavClick);
    }

    private TitleBar2 buildTitleBar(String title, boolean isCopy) {
        TitleBar2 titleBar = new TitleBar2(title, true);
        setTitleBar(titleBar);

        // Set flag: two save buttons. Unset flag: a single distribute button.
        if (isCopy) {
            View saveTemplateView = titleBar.addButton(R.string.btn_save_template);
            saveTemplateView.setOnClickListener(this::onSaveTemplateClick);

            View saveDistributeView = titleBar.addButton(R.string.button_save_distribute);
            saveDistributeView.setOnClickListener(this::onSaveDistributeClick);
        } else {
            titleBar.addButton(R.string.button_distribute).setOnClickListener(this::onDistributeClick);
        }

        return titleBar;
    }

    private void onSaveTemplateClick(View v) {
        ClickTracker.onClick(v);
        if (editor instanceof SmartTaskEditor) {
            ((SmartTaskEditor) editor).saveTemplate();
        }
    }

    private void onSaveDistributeClick(View v) {
        ClickTracker.onClick(v);
        if (editor instanceof SmartTaskEditor) {
            ((SmartTaskEditor) editor).saveDistribute();
        }
    }

    private void onDistributeClick(View v) {
        ClickTracker.onClick(v);
        if (editor instanceof SmartTaskEditor) {
            ((SmartTaskEditor) editor).distribute();
        }
    }

    private void onNavClick(View v) {
        ClickTracker.onClick(v);
        submit();

    }

    /**
     * The finish fallback is only for an editor that is not a SmartTaskEditor, which onCreate
     * never builds.
     */
    public void submit() {
        if (editor instanceof SmartTaskEditor) {
            ((SmartTaskEditor) editor).submit();
        } else {
            finish();
        }
    }


}
