/*
 * One screen that creates, adds or updates a check-in task setting. onCreate picks the mode from
 * the "editAction" extra and hands the work to a CardEditPresenter placed in the frame container.
 * The static launchers build the intents: launchCreateFlow shows the task type picker before
 * opening the screen, while startAddTask and startUpdateTask store the workcell in CacheStore
 * under "workcell" and pass its share and draft ids as extras. onCreate reads that cached entry
 * back and onDestroy removes it, so the workcell stays shared until this screen is destroyed. The
 * close button either asks for confirmation or leaves exiting to the presenter.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import n1.ClickTracker;

import dialog.ConfirmDialog2;
import taskedit.TaskSettingEditor;

import xp.ResourceUtils2;

public class CreateCardPracticeActivity extends ViewBaseActivity {
    private GroupHolder sourceInfo;

    private CardEditPresenter cardPresenter;
    private boolean isAuto;
    private String workcellId;
    private STaskSetting taskSetting;
    private boolean isCreateForAdd;
    private boolean isFromWorkcell = false;
    private boolean isCard = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceInfo = IntentUtils.getExtra(getIntent(), GroupHolder.class);
        isAuto = getIntent().getBooleanExtra("isauto", false);
        isFromWorkcell = getIntent().getBooleanExtra("isfromworkcell", false);
        isCard = getIntent().getBooleanExtra("isCard", false);
        // The workcell comes through CacheStore, not the intent. It is read again below as
        // SWorkcellArgu.
        SWorkcell workcell = (SWorkcell) CacheStore.getInstance().get("workcell");

        String shareId = getIntent().getStringExtra("shareId");
        String draftId = getIntent().getStringExtra("draftId");
        // Share and draft ids from the extras are copied onto the cached workcell, and an absent
        // extra writes null.
        if (workcell != null){
            workcell.shareId = shareId;
            workcell.draftId = draftId;
        }

        // This cast is used only as a non-null check that selects the third presenter branch
        // below.
        SWorkcellArgu workcellArgu = (SWorkcellArgu) CacheStore.getInstance().get("workcell");
        workcellId = getIntent().getStringExtra("workcellid");
        isCreateForAdd = getIntent().getBooleanExtra("KIsCreateForAdd", false);
        taskSetting = (STaskSetting) getIntent().getSerializableExtra("tasksetting");
        eEditAction editAction = (eEditAction) getIntent().getSerializableExtra("editAction");

        TitleBar2 titleBar = new TitleBar2("");
        setTitleBar(titleBar);
        titleBar.setTitle(isAuto ? ResourceUtils2.getString(R.string.title_create_card_practice_serial)
                : ResourceUtils2.getString(AppContext.config.isSimpleHomework() ? R.string.title_clock_in_desc :  R.string.title_create_card_practice));

        boolean isEmptyData = getIntent().getBooleanExtra("isempty", false);
        boolean isNewCreate = TextUtils.isEmpty(workcellId);
        // With a workcell id the title becomes the task content title, otherwise the amend title.
        if (!TextUtils.isEmpty(workcellId)) {
            titleBar.setTitle(ResourceUtils2.getString(R.string.title_task_content));
        } else if (isNewCreate) {
            titleBar.setTitle(ResourceUtils2.getString(R.string.title_amend_card_practice_serial));
        }

        ColorFiltButton confirmButton = null;
        // Update and add modes get no extra button here. Any mode left without a button gets the
        // confirm button at the end, so for example eAdd ends with a confirm button.
        if (editAction == eEditAction.eUpdate) {
            cardPresenter = new CardEditPresenter(getActivity2(), sourceInfo, taskSetting, workcell,isFromWorkcell);
        } else if (editAction == eEditAction.eAdd) {
            cardPresenter = new CardEditPresenter(getActivity2(), sourceInfo, workcellId, workcell, taskSetting, isCreateForAdd,isFromWorkcell);
        } else if (workcellArgu != null && !isAuto) {
            confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_b_cun), R.dimen.spinner_2_length_w);
            cardPresenter = new CardEditPresenter(getActivity2(), sourceInfo, workcell, isCard, isEmptyData,isFromWorkcell);
        } else {
            if (!isAuto) {
                confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_add_everyday_clockin_task), R.dimen.spinner_10_length_w);
            }
            cardPresenter = new CardEditPresenter(getActivity2(), sourceInfo, taskSetting, isAuto,isFromWorkcell,workcell);
        }
        if (confirmButton == null) {
            confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding_confirm), R.dimen.spinner_4_length_w);
        }
        // The presenter receives whichever button was added, so it can use it as the confirm
        // action.
        cardPresenter.confirmButton = confirmButton;


        cardPresenter.setContainer(inflateFrameContainer());
        // Copy captured by the close-button lambda.
        boolean finalIsNewCreate = isNewCreate;
        titleBar.closeButton.setOnClickListener((v) -> {
            ClickTracker.onClick(v);
            // In simple homework mode, outside auto mode, closing asks for confirmation:
            // confirming finishes the screen and cancelling does nothing. In every other case the
            // presenter handles leaving.
            if (!isAuto && AppContext.config.isSimpleHomework()) {
                //新建 点关闭提示取消创建打卡项
                String title = ResourceUtils2.getString(R.string.title_qxdj);
                String contentString = ResourceUtils2.getString(finalIsNewCreate ? R.string.message_alt_edit_work_back : R.string.message_alt_creat_work_back);
                String confirmString = ResourceUtils2.getString(R.string.button_q_ding);
                String cancelString = ResourceUtils2.getString(R.string.cancel);
                ConfirmDialog2.showConfirm(getActivity2(), title, contentString, cancelString, CreateCardPracticeActivity::onDialogCancel, confirmString, this::onDialogConfirm);
            } else {
                cardPresenter.exitEditing();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the workcell that the launchers cached, so it does not outlast this screen.
        CacheStore.getInstance().remove("workcell");
    }


    private void onDialogConfirm(View v) {
        getActivity2().finish();
    }

    private static void onDialogCancel(View v) {

    }

    /**
     * Opens create mode with an already prepared setting. The isCard argument is written under the
     * "isfromworkcell" key.
     */
    private static void startEditSetting(BaseActivity activity, boolean isAuto, boolean isCard, GroupHolder groupHolder, STaskSetting taskSettings) {
        Intent intent = new Intent(activity, CreateCardPracticeActivity.class);
        intent.putExtra("isauto", isAuto);
        intent.putExtra("tasksetting", taskSettings);
        intent.putExtra("editAction", eEditAction.eCreate);
        intent.putExtra("isfromworkcell", isCard);
        IntentUtils.putExtra(intent, groupHolder);

        activity.startActivity(intent);
    }

    private static void startCreateWithType(BaseActivity activity, boolean isAuto, boolean isCard, GroupHolder groupHolder, eTaskType taskType) {
        Intent intent = new Intent(activity, CreateCardPracticeActivity.class);
        intent.putExtra("isauto", isAuto);
        // A fresh setting is built from the chosen type and opened in create mode.
        intent.putExtra("tasksetting",STaskSetting.initTaskSetting(taskType,isAuto));
        intent.putExtra("editAction", eEditAction.eCreate);
        intent.putExtra("isfromworkcell", isCard);
        IntentUtils.putExtra(intent, groupHolder);

        activity.startActivity(intent);
    }

    public static void launchCreateFlow(BaseActivity activity, GroupHolder groupHolder,
                                        TaskSettingEditor editor,
                                        boolean isAuto, boolean isCard) {
        TaskTypeFormatter formatter = new TaskTypeFormatter();
        // In auto mode the picked type is first prepared by the editor; otherwise the screen opens
        // right away with an initial setting.
        if (isAuto) {
            formatter.show(activity, isAuto, (taskSettings) -> {
                applyInitialTaskSetting(editor,isAuto, activity, isCard, groupHolder,taskSettings);
            });
        } else {
            formatter.show(activity, isAuto, (taskType) -> {
                startCreateWithType(activity, isAuto,isCard, groupHolder,taskType);
            });
        }
    }

    private static void applyInitialTaskSetting(TaskSettingEditor taskSettingEditor,
                                                boolean isAuto, BaseActivity activity,
                                                boolean isCard, GroupHolder groupHolder,
                                                eTaskType taskType) {
        // The editor receives an initial setting for the type, and its callback opens the screen
        // with the result.
        STaskSetting settings = STaskSetting.initTaskSetting(taskType,isAuto);
        taskSettingEditor.prepareSetting(settings, (taskResult) -> {
            startEditSetting(activity, isAuto, isCard, groupHolder, taskResult);
        });
    }

    public static void startBlankCreate(BaseActivity activity, GroupHolder groupHolder,
                                        boolean isAuto, boolean isCard) {
        // With no editAction, onCreate takes the third branch if a cached workcell exists and
        // isAuto is false, and the last branch otherwise.
        Intent intent = new Intent(activity, CreateCardPracticeActivity.class);
        intent.putExtra("isauto", isAuto);
        intent.putExtra("isfromworkcell", isCard);
        IntentUtils.putExtra(intent, groupHolder);
        activity.startActivity(intent);
    }

    /**
     * The workcell must not be null. It goes through CacheStore, and onDestroy removes it there.
     */
    public static void startAddTask(BaseActivity activity, String workcellId, SWorkcell workcell, STaskSetting taskSetting, ActivityLauncher.ActivityResultCallback callback) {
        // Share and draft ids go into extras only when they are non-empty.
        Intent intent = new Intent(activity, CreateCardPracticeActivity.class);
        intent.putExtra("workcellid", workcellId);
        CacheStore.getInstance().put("workcell", workcell);
        if (!TextUtils.isEmpty(workcell.shareId)) {
            intent.putExtra("shareId", workcell.shareId);
        }
        if (!TextUtils.isEmpty(workcell.draftId)) {
            intent.putExtra("draftId", workcell.draftId);
        }
        intent.putExtra("tasksetting", taskSetting);
        intent.putExtra("editAction", eEditAction.eAdd);

        activity.startActivityWithCallback(intent, callback);
    }

    public static void startUpdateTask(BaseActivity activity, STaskSetting taskSetting, SWorkcell workcell, ActivityLauncher.ActivityResultCallback callback) {
        // Works like startAddTask, but without a workcell id and in eUpdate mode.
        Intent intent = new Intent(activity, CreateCardPracticeActivity.class);
        CacheStore.getInstance().put("workcell", workcell);
        if (!TextUtils.isEmpty(workcell.shareId)) {
            intent.putExtra("shareId", workcell.shareId);
        }
        if (!TextUtils.isEmpty(workcell.draftId)) {
            intent.putExtra("draftId", workcell.draftId);
        }
        intent.putExtra("tasksetting", taskSetting);
        intent.putExtra("editAction", eEditAction.eUpdate);

        activity.startActivityWithCallback(intent, callback);
    }

}
