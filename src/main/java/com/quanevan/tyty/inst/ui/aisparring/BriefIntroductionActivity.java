/*
 * Shows a scenario's title and brief and launches the AI chat in learning or practice mode, with
 * the layout chosen by whether an AIChatParameter extra was passed. Without it, the plain buttons
 * start a chat, and this screen finishes when that chat returns RESULT_OK. With it, a task panel
 * shows progress, best and target scores and an overdue label, all taken from the AiTask that
 * createPhotoshow builds. Practice stays disabled until the completed count reaches the total.
 * Each task chat returns an updated parameter, which replaces the stored one and re-runs
 * refreshTaskStats, so the screen stays open and tracks progress.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.KidsSetting;
import com.quanevan.tyty.common.model.bookview.AIChatParameter;
import com.quanevan.tyty.common.model.bookview.task.AiTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

import utils.FontUtils;

public class BriefIntroductionActivity extends BaseActivity {
    private String scenarioId;
    private String brief;
    private String title;
    private TextView briefTv;
    private TextView toolbarTitle;
    private View btnContainer;
    private View taskBtnContainer;
    private View practiceModeBtn;
    private TextView countTv;
    private ImageView lockIv;
    /**
     * Set only in task mode. Whether it is null decides the layout in initViews, and each
     * successful task chat result replaces it.
     */
    private AIChatParameter aiChatParameter;
    /**
     * Built from aiChatParameter. The help dialog, isTaskIncomplete and refreshTaskStats all read
     * it, and all of them are wired up only in task mode.
     */
    private AiTask taskStats;
    private ImageView helpBtn;
    private TextView bestScoreTv;
    private TextView targetScoreTv;
    private TextView taskStatsTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brief);

        // These keys match the ones written by start and startWithParameter below.
        scenarioId = getIntent().getStringExtra("key_scenario_id");
        brief = getIntent().getStringExtra("brief");
        title = getIntent().getStringExtra("title");
        aiChatParameter = (AIChatParameter) getIntent().getSerializableExtra("ai_chat_parameter");
        // taskStats is built only when a parameter was passed, so in plain mode it stays null and
        // none of its readers are attached.
        if (aiChatParameter != null) {
            taskStats = aiChatParameter.createPhotoshow();
        }

        initViews();
    }

    private void initViews() {
        briefTv = findViewTyped(R.id.tv_brief);
        toolbarTitle = findViewTyped(R.id.toolbar_title);
        btnContainer = findViewTyped(R.id.btn_container);
        taskBtnContainer = findViewTyped(R.id.task_btn_container);
        toolbarTitle.setText(title);
        FontUtils.setBoldFont(toolbarTitle);
        View taskInfoView = findViewTyped(R.id.task_info);
        if (aiChatParameter != null) {
            taskInfoView.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.GONE);
            taskBtnContainer.setVisibility(View.VISIBLE);
            // Task-only views are looked up only in this branch, so they stay null in plain mode;
            // refreshTaskStats may only run here.
            practiceModeBtn = findViewTyped(R.id.btn_task_practice_mode);
            countTv = findViewTyped(R.id.tv_count);
            lockIv = findViewTyped(R.id.lock_iv);
            helpBtn = findViewTyped(R.id.help_btn);
            helpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
                    dialog.setTitle(ResourceUtils2.getString(R.string.title_zyt));
                    // A positive total means a limited number of attempts, so the message is
                    // formatted with both the total and the target score; otherwise only the
                    // target score is used. For example, total 3 and target 80 fill the first
                    // format with 3 and 80.
                    if (taskStats.getTotalCount() > 0) {
                        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_ai_task_help),
                                taskStats.getTotalCount(), taskStats.getTargetScore()));
                    } else {
                        // ai任务不限次数
                        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_ai_task_help_not_count), taskStats.getTargetScore()));
                    }
                    dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_zdl), view -> dismissDialog(dialog, view));
                    dialog.show();
                }

                private void dismissDialog(ConfirmDialog2 dialog, View view) {
                    dialog.dismiss();
                }
            });
            helpBtn.setVisibility(View.VISIBLE);
            // The help dialog opens automatically only once. It is clicked after its listener is
            // set, then the flag is cleared and saved, so later visits need a tap.
            if (AppConfig.KidsSetting2.showAiTip) {
                helpBtn.performClick();
                KidsSetting kidsSetting = AppConfig.KidsSetting2;
                kidsSetting.showAiTip = false;
                kidsSetting.save();
            }
            bestScoreTv = findViewTyped(R.id.best_score_tv);
            targetScoreTv = findViewTyped(R.id.target_score_tv);
            taskStatsTv = findViewTyped(R.id.task_stats_tv);

            // Runs after the score views above are found, because it writes into all of them.
            refreshTaskStats();

            findViewTyped(R.id.btn_task_learning_mode).setOnClickListener(this::onTaskLearningClick);
            practiceModeBtn.setOnClickListener(this::onTaskPracticeClick);
        } else {
            taskInfoView.setVisibility(View.GONE);
            btnContainer.setVisibility(View.VISIBLE);
            taskBtnContainer.setVisibility(View.GONE);
            findViewTyped(R.id.btn_learning_mode).setOnClickListener(this::onLearningClick);
            findViewTyped(R.id.btn_practice_mode).setOnClickListener(this::onPracticeClick);
        }
        findViewTyped(R.id.user_regist_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });
        briefTv.setText(brief);
    }

    /**
     * The chat screen returns an updated parameter under the same key used at launch. The stats
     * are rebuilt from it, so progress and the lock change without restarting this screen. Any
     * other result keeps the old values.
     */
    private void onTaskLearningResult(int result, Intent data) {
        if (result == Activity.RESULT_OK) {
            aiChatParameter = (AIChatParameter) data.getSerializableExtra("ai_chat_parameter");
            taskStats = aiChatParameter.createPhotoshow();
            refreshTaskStats();
        }
    }

    private void onTaskLearningClick(View v) {
        ClickTracker.onClick(v);
        AiChatActivity.startWithParameter(getActivity2(), scenarioId, eMatchRecordType.LearningModel, aiChatParameter,
                (r, d) -> onTaskLearningResult(r, d));
    }

    /**
     * Handles the result the same way as onTaskLearningResult, written inline.
     */
    private void onTaskPracticeClick(View v) {
        ClickTracker.onClick(v);
        AiChatActivity.startWithParameter(getActivity2(), scenarioId, eMatchRecordType.PracticeMode, aiChatParameter, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int result, Intent data) {
                if (result == Activity.RESULT_OK) {
                    aiChatParameter = (AIChatParameter) data.getSerializableExtra("ai_chat_parameter");
                    taskStats = aiChatParameter.createPhotoshow();
                    refreshTaskStats();
                }
            }
        });
    }

    /**
     * True while fewer attempts are completed than the total. With 1 of 3 done it is true, so the
     * lock shows and practice is disabled; with 3 of 3 it is false. A total of zero (no limit)
     * gives false for any non-negative completed count, so practice is open.
     */
    private boolean isTaskIncomplete() {
        return taskStats.getCompletedCount() < taskStats.getTotalCount();
    }

    private void onLearningClick(View v) {
        ClickTracker.onClick(v);
        AiChatActivity.start(getActivity2(), scenarioId, eMatchRecordType.LearningModel, (r, d) -> onLearningResult(r, d));
    }

    /**
     * In plain mode, a successful chat in either mode closes this screen as well.
     */
    private void onPracticeClick(View v) {
        ClickTracker.onClick(v);
        AiChatActivity.start(getActivity2(), scenarioId, eMatchRecordType.PracticeMode, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int result, Intent data) {
                if (result == Activity.RESULT_OK) {
                    finish();
                }
            }
        });
    }

    private void onLearningResult(int result, Intent data) {
        if (result == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Plain-mode entry. No parameter extra is passed, so the screen shows the untracked pair of
     * mode buttons.
     */
    public static void start(BaseActivity activity, String scenarioID, String brief, String title) {
        Intent intent = new Intent(activity, BriefIntroductionActivity.class);
        intent.putExtra("key_scenario_id", scenarioID);
        intent.putExtra("brief", brief);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Task-mode entry. The parameter travels as a Serializable extra and is read back in onCreate.
     */
    public static void startWithParameter(BaseActivity activity, String scenarioID, String brief, String title, AIChatParameter chatParameter) {
        Intent intent = new Intent(activity, BriefIntroductionActivity.class);
        intent.putExtra("key_scenario_id", scenarioID);
        intent.putExtra("brief", brief);
        intent.putExtra("title", title);
        intent.putExtra("ai_chat_parameter", chatParameter);
        activity.startActivity(intent);
    }

    private void refreshTaskStats() {
        // The counter reads completed/total, such as "2/5", and is shown only when a total is set;
        // unlimited tasks hide it.
        if (taskStats.getTotalCount() > 0) {
            countTv.setText(String.format("%s/%s", taskStats.getCompletedCount(), taskStats.getTotalCount()));
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.GONE);
        }
        lockIv.setVisibility(isTaskIncomplete() ? View.VISIBLE : View.GONE);
        practiceModeBtn.setEnabled(!isTaskIncomplete());

        // A negative best score counts as no score yet, so the default placeholder string is shown
        // instead of a number.
        int bestScore = taskStats.getBestScore();
        bestScoreTv.setText(bestScore < 0 ? ResourceUtils2.getString(R.string.description_live_default) : String.valueOf(bestScore));
        targetScoreTv.setText(String.valueOf(taskStats.getTargetScore()));

        taskStatsTv.setVisibility(taskStats.isOverdue() ? View.VISIBLE : View.GONE);
    }
}
