package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

/**
 * The landscape card practice form (title, duration, description) and its saving. The four
 * constructors match the four launches of CreateCardPracticeActivity: update a task setting, add
 * one to a workcell, edit a workcell's info, or create a new card workcell.
 */
public class CardEditPresenter {
    private enum Mode { update, add, editInfo, create }

    public ColorFiltButton confirmButton;
    private final BaseActivity activity;
    private final Mode mode;
    private SWorkcell workcell;
    private STaskSetting taskSetting;
    private String workcellId;
    private boolean isCreateForAdd;
    private EditText titleEdit;
    private EditText durationEdit;
    private EditText descEdit;

    public CardEditPresenter(BaseActivity activity, GroupHolder launchParams, STaskSetting taskSetting, SWorkcell workcell, boolean isFromWorkcell) {
        this(activity, launchParams, Mode.update, workcell, taskSetting, isFromWorkcell);
    }

    public CardEditPresenter(BaseActivity activity, GroupHolder launchParams, String workcellId, SWorkcell workcell, STaskSetting taskSetting, boolean isCreateForAdd, boolean isFromWorkcell) {
        this(activity, launchParams, Mode.add, workcell, taskSetting, isFromWorkcell);
        this.isCreateForAdd = isCreateForAdd;
        if (this.workcellId == null) {
            this.workcellId = workcellId;
        }
    }

    public CardEditPresenter(BaseActivity activity, GroupHolder launchParams, SWorkcell workcell, boolean isCard, boolean isEmptyData, boolean isFromWorkcell) {
        this(activity, launchParams, Mode.editInfo, workcell, null, isFromWorkcell);
    }

    public CardEditPresenter(BaseActivity activity, GroupHolder launchParams, STaskSetting taskSetting, boolean isAuto, boolean isFromWorkcell, SWorkcell workcell) {
        this(activity, launchParams, Mode.create, workcell, taskSetting, isFromWorkcell);
    }

    private CardEditPresenter(BaseActivity activity, GroupHolder launchParams, Mode mode, SWorkcell workcell, STaskSetting taskSetting, boolean isFromWorkcell) {
        this.activity = activity;
        this.mode = mode;
        this.workcell = workcell;
        this.taskSetting = taskSetting;
        if (workcell != null) {
            workcellId = workcell.workcellId;
        }
    }

    public void setContainer(FrameLayout container) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        titleEdit = new EditText(activity);
        titleEdit.setHint(R.string.hint_card_title);
        durationEdit = new EditText(activity);
        durationEdit.setHint(R.string.hint_card_duration);
        durationEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        descEdit = new EditText(activity);
        descEdit.setHint(R.string.hint_card_desc);
        String title = workcell != null ? workcell.title : null;
        if (TextUtils.isEmpty(title)) {
            title = String.format(ResourceUtils2.getString(R.string.description_text_card_title_edit), AppContext.session.profile.getShowName());
        }
        titleEdit.setText(title);
        if (workcell != null) {
            if (workcell.duration > 0) {
                durationEdit.setText(String.valueOf(workcell.duration));
            }
            descEdit.setText(workcell.desc);
        } else if (taskSetting != null && taskSetting.duration > 0) {
            durationEdit.setText(String.valueOf(taskSetting.duration));
        }
        form.addView(titleEdit);
        form.addView(durationEdit);
        form.addView(descEdit);
        container.addView(form);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(v -> onConfirm());
        }
    }

    public void exitEditing() {
        activity.finish();
    }

    private int readDuration() {
        String text = durationEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            // Only digits can be typed here, so this is a value too large for an int.
            return Integer.MAX_VALUE;
        }
    }

    private void onConfirm() {
        int duration = readDuration();
        switch (mode) {
            case update:
                taskSetting.duration = duration;
                ServiceApi.workcellService.updateTaskSetting(workcellId, taskSetting.id, taskSetting, this::onTaskSettingUpdated);
                break;
            case add:
                taskSetting.duration = duration;
                if (!isCreateForAdd) {
                    // The caller adds the setting itself.
                    Intent intent = new Intent();
                    intent.putExtra("workcell_update", taskSetting);
                    activity.setResult(111, intent);
                    activity.finish();
                } else {
                    ServiceApi.workcellService.addTaskSetting(workcellId, taskSetting, this::onWorkcellSaved);
                }
                break;
            case editInfo:
                SWorkcellArgu argu = workcell != null ? workcell : new SWorkcellArgu();
                fillArgu(argu, duration);
                ServiceApi.workcellService.updateWorkcell(argu, this::onWorkcellSaved);
                break;
            default:
                SWorkcellArgu arguments = new SWorkcellArgu();
                fillArgu(arguments, duration);
                arguments.workcellModel = "custom";
                if (taskSetting != null) {
                    arguments.taskType = taskSetting.taskType;
                }
                activity.showProgress();
                ServiceApi.workcellService.createWorkcell(arguments, this::onWorkcellCreated);
                break;
        }
    }

    private void fillArgu(SWorkcellArgu argu, int duration) {
        argu.title = titleEdit.getText().toString();
        argu.desc = descEdit.getText().toString();
        argu.duration = duration;
        argu.workcellType = eWorkcellType.serial;
    }

    /**
     * Result code 110 returns the updated workcell, as the portrait form does.
     */
    private void onTaskSettingUpdated(WorkcellResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_gxzy))) {
            Intent intent = new Intent();
            intent.putExtra("workcell_update", response.workcell);
            activity.setResult(110, intent);
            activity.finish();
        }
    }

    private void onWorkcellSaved(WorkcellResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e, "")) {
            finishWithWorkcell(response.workcell);
        }
    }

    /**
     * A created workcell gets the starting task setting, if one was picked, then returns.
     */
    private void onWorkcellCreated(WorkcellResponse response, Exception e) {
        activity.dismissLoading();
        if (ResponseChecker2.checkAndShow(activity, response, e, ResourceUtils2.getString(R.string.tst_c_jian), true)) {
            AppContext.platform.notifier.post(34, null);
            if (response.workcell == null) {
                return;
            }
            if (taskSetting != null) {
                ServiceApi.workcellService.addTaskSetting(response.workcell.workcellId, taskSetting, this::onWorkcellSaved);
            } else {
                finishWithWorkcell(response.workcell);
            }
        }
    }

    private void finishWithWorkcell(SWorkcell result) {
        Intent intent = new Intent();
        if (result != null) {
            IntentUtils.putObject(intent, result);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
