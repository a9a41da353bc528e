/*
 * Shows the explanation of a custom task in a header-menu screen. One of three static launchers
 * packs an ExplainParams into the intent, and onCreate reads it back to set the title and may warn
 * that the task is past its time. It then loads the task content asynchronously and builds a
 * CustomTaskView from it, which is either attached into the content group or added as a menu item,
 * and may start review mode. Results from screens opened from here can close this one, and
 * onDestroy releases the view and the menu.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskService;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.app.AppGlobals;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.group.NoticeDialog;
import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskView;

import subview.ItemListView;
import subview.ListItem;

import titlebar.BackClickListener;
import res.ResUtils;

public class CustomTaskExplainActivity extends HeaderTopMenuActivity {

    ColorFiltImageView pictureFilterView;
    ColorFiltImageView audioFilterView;
    ColorFilterTextView labelFilterView;
    private ViewGroup contentGroup;
    private CustomTaskView taskFragment;
    private ExplainParams explainParams;

    /**
     * Opens the screen with both the custom-answer and the review flag taken from the arguments;
     * the whole parameter object travels through IntentUtils rather than as separate extras.
     */
    public static void startExplainFull(BaseActivity from, AnswerTask task, boolean forCustomAnswer, boolean needReview) {

        Intent intent = new Intent(from, CustomTaskExplainActivity.class);
        ExplainParams params = new ExplainParams(task, true);
        params.setForCustomAnswer(forCustomAnswer);
        params.setNeedReview(needReview);
        IntentUtils.putExtraObject(intent, params);

        from.startActivity(intent);
    }

    /**
     * Same as startExplainFull, except that forCustomAnswer keeps whatever value the ExplainParams
     * constructor gives it.
     */
    public static void startExplain(BaseActivity from, AnswerTask task, boolean needReview) {

        Intent intent = new Intent(from, CustomTaskExplainActivity.class);
        ExplainParams params = new ExplainParams(task, true);
        params.setNeedReview(needReview);
        IntentUtils.putExtraObject(intent, params);

        from.startActivity(intent);
    }

    /**
     * Unlike the other two launchers, this one passes forCustomAnswer as the constructor's second
     * argument and leaves needReview unset. It reports the outcome through the callback given to
     * startActivityWithCallback.
     */
    public static void startExplainForResult(BaseActivity from, AnswerTask task, boolean forCustomAnswer, ActivityLauncher.ActivityResultCallback callback) {

        Intent intent = new Intent(from, CustomTaskExplainActivity.class);
        ExplainParams params = new ExplainParams(task, forCustomAnswer);
        IntentUtils.putExtraObject(intent, params);

        from.startActivityWithCallback(intent, callback);
    }


    /**
     * Maps an action name to an eScoreActionType. Only BackToBookView is handled, by closing this
     * screen and returning true; a null name or any other action returns false.
     */
    private boolean executeAction(String json) {

        if (json == null) {
            return false;
        }

        eScoreActionType actionType = eScoreActionType.valueOf(json);
        if (actionType == null) {
            return false;
        }

        switch (actionType) {
            case BackToBookView:

                finish();
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // A screen opened from here asks this one to act by putting an action name under the
        // actiontype extra. A result without that extra is ignored.
        String json = data.getStringExtra("actiontype");
        if (json == null) {
            return;
        }

        executeAction(json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below reads explainParams, so the intent must carry one, and each of the
        // launchers above puts it there.
        explainParams = IntentUtils.getExtraObject(getIntent(), ExplainParams.class);

        if (explainParams.isSourceMode) {

            // In source mode, the title comes from formatting the source's title into a string
            // resource instead of using the task title.
            contentGroup = createTextMenu(String.format(ResUtils.getString(R.string.title_dzp_enqs_s), explainParams.source.title));
        }
        else {

            contentGroup = createTextMenu(explainParams.task.getTitle());

            final NoticeDialog dialog;
            if (explainParams.outOfTime) {

                // The out-of-time notice is skipped once the user has ticked not-show-again. The
                // confirm handler persists that choice by saving the settings.
                if (!AppGlobals.settings.not_showAgain_outtime_review) {
                    dialog = new NoticeDialog(getActivity2());
                    dialog.setMessage(ResUtils.getString(R.string.message_exercise_out_time_only_review));
                    dialog.setButtonText(ResUtils.getString(R.string.button_zdl));
                    dialog.setOnConfirmListener(new NoticeDialog.OnConfirmListener() {
                        @Override
                        public void onClick() {

                            if (dialog.isNotShowAgainChecked()) {
                                AppGlobals.settings.not_showAgain_outtime_review = true;
                                AppGlobals.settings.save();
                            }
                        }
                    });
                    dialog.show();
                }

            }
            else if (explainParams.includingReview) {

                // 暂不提示用户回顾知识点
            }

        }

        // The progress indicator stays up until the callback below dismisses it, whether the load
        // succeeds or fails.
        showProgressOnUi();
        // Custom answers are loaded by answer id, and every other agc type is loaded by content
        // id.
        CustomTaskService.loadAgc(explainParams.agcType, explainParams.agcType == eLocalAgcType.CustomAnswer ? explainParams.answerId : explainParams.contentId, eContentType.CustomTask, new ServiceCallback<AgcResponse>() {
            @Override
            public void onResponse(AgcResponse resp, Exception e) {

                dismissLoading();

                // ResponseChecker receives a message resource for the failure case, and on failure
                // the screen finishes because there is no content to show.
                if (ResponseChecker.isSuccess(getApplicationContext(), resp, e, ResUtils.getString(R.string.description_hqzyt))) {

                    if (!explainParams.isSourceMode) {

                        // No task view is built in source mode, so taskFragment stays null there.
                        taskFragment = CustomTaskView.create(CustomTaskExplainActivity.this, resp.content);
                        taskFragment.bind(explainParams, resp.content);

                        if (contentGroup != null) {
                            //如果是 新课堂 且 选择过配音 则 PPT浏览页面隐藏图片讲解、音频讲解、文本讲解
                            taskFragment.attachTo(contentGroup);
                            if (AppGlobals.config.hasSelectLocalMusic && explainParams.isPptMode() && AppGlobals.config.hasNewCustomTask) {
                                pictureFilterView.setVisibility(View.GONE);
                                audioFilterView.setVisibility(View.GONE);
                                labelFilterView.setVisibility(View.GONE);
                            }
                        }
                        else {

                            // When createTextMenu gave no content group, the task view becomes a
                            // menu item instead. Hiding the filter views is then deferred until
                            // that item is clicked.
                            addMenuItem(taskFragment);
                            setMenuListener(new ItemListView.ItemActionListener() {
                                @Override
                                public void onItemClick(View view, ListItem item) {
                                    //如果是 新课堂 且 选择过配音 则 ppt浏览页面隐藏 图片讲解、音频讲解、文本讲解
                                    if (AppGlobals.config.hasSelectLocalMusic && explainParams.isPptMode() && AppGlobals.config.hasNewCustomTask && (item instanceof CustomTaskView)) {
                                        pictureFilterView.setVisibility(View.GONE);
                                        audioFilterView.setVisibility(View.GONE);
                                        labelFilterView.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onItemLongClick(View view, ListItem item) {

                                }
                            });
                        }
                    }

                    // Review starts only after the view has been attached or added, and only for
                    // tasks that are past their time or were launched with review included.
                    if (explainParams.outOfTime || explainParams.includingReview) {

                        taskFragment.startReview();
                    }

                }
                else {

                    finish();
                }
            }
        });

        // The custom back handler finishes without setting a result, so a caller waiting through
        // startActivityWithCallback gets no result data.
        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);
        getMenuModel().setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {

                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {

        // Clearing the field after release keeps any later code from reaching a released view. The
        // menu is released before super.onDestroy runs.
        if (taskFragment != null) {

            taskFragment.release();
            taskFragment = null;
        }

        releaseMenu();

        super.onDestroy();
    }
}
