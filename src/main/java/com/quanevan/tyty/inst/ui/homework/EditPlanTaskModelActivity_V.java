/*
 * An activity for editing a template. It reads the page arguments and a workcell from its intent,
 * sets up a title bar and a bottom bar, and hands the page content to HomeworkPresenter. The title
 * bar back button goes to onSubmitClicked. In simple-homework mode that asks for confirmation and
 * then closes without saving; otherwise it submits through the presenter. start builds the intent
 * whose extras onCreate reads.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import bottombar.BottomBarConfig;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import dialog.MessageDialog;

import tracking.ClickTracker;

import res.ResourceUtils2;

public class EditPlanTaskModelActivity_V extends ViewBaseActivityPort {
    private HomeworkPresenter homeworkPresenter;
    private GroupHolder pageArgs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageArgs = IntentHelper.getArgs(getIntent(), GroupHolder.class);
        // The "workcell" key must match the one written in start.
        SWorkcell workCell = (SWorkcell) getIntent().getSerializableExtra("workcell");
        TitleBar titleBar = new TitleBar2("编辑模板", true);
        setTitleBar(titleBar);

        BottomBarConfig layoutConfig = new BottomBarConfig();
        applyBottomLayout(layoutConfig);

        homeworkPresenter = new HomeworkPresenter(pageArgs, getActivity2(), workCell);
        // The bottom bar config is given the save label, and what buttonText returns is kept on
        // the presenter as its save button text.
        homeworkPresenter.saveButtonText = layoutConfig.buttonText(ResourceUtils2.getString(R.string.button_b_cun));
        // The container is inflated only after the presenter exists and is configured, then handed
        // to it.
        homeworkPresenter.setContainer(inflateWeightedFrameContainer());

        // The back button goes to the submit logic instead of simply closing the page.
        titleBar.backButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onSubmitClicked(View view) {
        ClickTracker.onClick(view);
        if (AppConfig.subjectConfig.isSimpleHomework()) {
            // Cancel leaves the user on the page; confirm finishes the activity without
            // submitting.
            MessageDialog.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), ResourceUtils2.getString(R.string.message_alt_edit_work_back), ResourceUtils2.getString(R.string.cancel), EditPlanTaskModelActivity_V::onCancelClicked, ResourceUtils2.getString(R.string.button_q_ding), this::onConfirmClicked);
        } else {
            homeworkPresenter.submit();
        }


    }

    /**
     * Empty on purpose in effect: the dialog closes and nothing else happens.
     */
    private static void onCancelClicked(View view) {
    }

    private void onConfirmClicked(View view) {
        getActivity2().finish();
    }

    public static void start(BaseActivity activity, GroupHolder pageArgs, SWorkcellArgu workcellArgu, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, EditPlanTaskModelActivity_V.class);
        intent.putExtra("workcell",workcellArgu);
        IntentHelper.putArgs(intent, pageArgs);
        // The result is delivered to the caller's callback through the BaseActivity launcher.
        activity.startActivityWithCallback(intent, callback);
    }
}
