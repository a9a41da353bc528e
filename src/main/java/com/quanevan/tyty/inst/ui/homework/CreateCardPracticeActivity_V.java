/*
 * Runs the screen for creating or editing a card practice. Each static launcher puts an edit
 * action and its own mix of workcell, task setting and flag extras into an Intent. onCreate reads
 * those extras back, picks the title, and builds a CreateCardPracticePresenter set up for update,
 * add, workcell-argument editing or everyday creation. That presenter is wrapped in a
 * CreateCardPracticeView, which receives the bottom button and a weighted frame container. The
 * title bar's back button either asks for confirmation and finishes, or hands control to the
 * view's onBack.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import bottombar.BottomLayoutBuilder;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import dialog.MessageDialog;

import tracking.ClickTracker;

import resource.ResourceUtils2;

public class CreateCardPracticeActivity_V extends ViewBaseActivityPort {
    private boolean isAuto = false;
    private boolean isCard = false;
    private CreateCardPracticeView practiceView;
    private boolean isCreateForAdd;
    private String workcellId;
    private STaskSetting taskSetting;
    private GroupHolder groupHolder;

    /**
     * Opens add mode for an existing workcell id. KIsCreateForAdd set to true makes the
     * presenter's saveAndFinish upload the setting to this workcell and open task editing, instead
     * of returning the setting to the caller.
     */
    public static void startAddCardPractice(BaseActivity activity, String workcellId, SWorkcell workcell, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateCardPracticeActivity_V.class);
        intent.putExtra("workcellid", workcellId);
        intent.putExtra("workcell", workcell);
        intent.putExtra("KIsCreateForAdd", true);

        intent.putExtra("editAction", eEditAction.eAdd);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Same as startAddCardPractice, plus an initial task setting. The presenter's init takes its
     * task type from that setting.
     */
    public static void startAddWithSetting(BaseActivity activity, String workcellId, SWorkcell workcell, STaskSetting setting, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateCardPracticeActivity_V.class);
        intent.putExtra("workcellid", workcellId);
        intent.putExtra("workcell", workcell);
        intent.putExtra("tasksetting", setting);
        intent.putExtra("editAction", eEditAction.eAdd);
        intent.putExtra("KIsCreateForAdd", true);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Creation launcher without a workcell. groupHolder is passed through IntentUtils rather than
     * as a plain extra, and onCreate reads it back with IntentUtils.getObject. eCreate matches
     * neither the update nor the add branch in onCreate.
     */
    public static void startAutoCreate(BaseActivity activity, GroupHolder groupHolder, STaskSetting setting, boolean isAuto, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateCardPracticeActivity_V.class);
        intent.putExtra("isauto", isAuto);
        intent.putExtra("tasksetting", setting);
        intent.putExtra("editAction", eEditAction.eCreate);
        IntentUtils.putObject(intent, groupHolder);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * With isAuto false, the non-null workcell extra leads onCreate into the branch that adds its
     * own button and sets isFromWorkcellArgu on the presenter.
     */
    public static void startEditInfo(BaseActivity activity, boolean isAuto, SWorkcellArgu workcell, boolean isCard, boolean isSimpleHomework, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateCardPracticeActivity_V.class);
        intent.putExtra("isauto", isAuto);
        intent.putExtra("isCard", isCard);
        intent.putExtra("workcell", workcell);
        intent.putExtra("isempty", isSimpleHomework);
        intent.putExtra("editAction", eEditAction.eEditInfo);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupHolder = IntentUtils.getObject(getIntent(), GroupHolder.class);
        isAuto = getIntent().getBooleanExtra("isauto", false);
        isCard = getIntent().getBooleanExtra("isCard", false);
        SWorkcell workcell = (SWorkcell) getIntent().getSerializableExtra("workcell");
        SWorkcellArgu workcellArgu = (SWorkcellArgu) getIntent().getSerializableExtra("workcell");
        workcellId = getIntent().getStringExtra("workcellid");

        isCreateForAdd = getIntent().getBooleanExtra("KIsCreateForAdd", false);
        taskSetting = (STaskSetting) getIntent().getSerializableExtra("tasksetting");
        eEditAction editAction = (eEditAction) getIntent().getSerializableExtra("editAction");
        boolean isSimpleHomework = getIntent().getBooleanExtra("isempty", false);
        // True when no workcell id came in but a workcell object did. It selects the amend title
        // here and the edit-back message in the back-button dialog.
        boolean isAddWorkcell = TextUtils.isEmpty(workcellId) && workcell != null;
        // Title precedence: a non-empty workcellId wins, then isAddWorkcell, then the create
        // title. The create title becomes the clock-in title only when the screen is not auto and
        // the subject config is in simple-homework mode.
        String title = this.isAuto ? ResourceUtils2.getString(R.string.title_create_card_practice) : ResourceUtils2.getString(AppContext.subjectConfig.isSimpleHomework() ? R.string.title_clock_in_desc : R.string.title_create_card_practice);
        if (!TextUtils.isEmpty(workcellId)) {
            title = ResourceUtils2.getString(R.string.title_add_card_practice_serial);
        } else if (isAddWorkcell) {
            title = ResourceUtils2.getString(R.string.title_amend_card_practice_serial);
        }
        TitleBar titleBar = new TitleBar2(title, true);
        setTitleBar(titleBar);
        BottomLayoutBuilder buttonFactory = new BottomLayoutBuilder();
        applyBottomLayout(buttonFactory);

        // Stays null in the update and add branches and in the auto everyday case. The fallback
        // below then adds the button, so every path ends with exactly one bottom button handed to
        // the view.
        ColorFiltButton customButton = null;
        if (editAction == eEditAction.eUpdate) {
            // The final true becomes the presenter's isEdit, so init reads period and lesson range
            // straight from taskSetting.
            CreateCardPracticePresenter presenter = new CreateCardPracticePresenter(this.getActivity2(), groupHolder, workcell, taskSetting, true);
            presenter.isUpdate = true;
            practiceView = new CreateCardPracticeView(this.getActivity2(), presenter);
        } else if (editAction == eEditAction.eAdd) {
            CreateCardPracticePresenter presenter = new CreateCardPracticePresenter(this.getActivity2(), groupHolder, workcellId, workcell, taskSetting, isCreateForAdd, true);
            presenter.isAddMode = true;
            practiceView = new CreateCardPracticeView(this.getActivity2(), presenter);
        } else if (workcellArgu != null && !this.isAuto) {
            customButton = buttonFactory.addButton(ResourceUtils2.getString(R.string.button_b_cun));
            CreateCardPracticePresenter presenter = new CreateCardPracticePresenter(this.getActivity2(), groupHolder, workcell);
            presenter.isFromWorkcellArgu = true;
            presenter.isCardMode = this.isCard;
            practiceView = new CreateCardPracticeView(this.getActivity2(), presenter, isSimpleHomework);
        } else {
            if (!this.isAuto) {
                customButton = buttonFactory.addButton(ResourceUtils2.getString(R.string.button_add_everyday_clockin_task));
            }

            // No workcell is passed here, and isAuto becomes the presenter's isEdit. Auto creation
            // therefore goes through the lesson-setting path, while manual creation goes through
            // the title and duration path.
            CreateCardPracticePresenter presenter = new CreateCardPracticePresenter(this.getActivity2(), groupHolder, null, taskSetting, this.isAuto);
            presenter.isEveryday = true;
            practiceView = new CreateCardPracticeView(this.getActivity2(), presenter);
        }

        if (customButton == null) {
            customButton = buttonFactory.addButton(ResourceUtils2.getString(R.string.button_xyb));
        }

        practiceView.bottomButton = customButton;
        practiceView.setContainer(inflateWeightedFrameContainer());
        // The lambda captures isAddWorkcell, so the confirm message matches the way the screen was
        // opened.
        titleBar.backButton.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            if (!isAuto && AppContext.subjectConfig.isSimpleHomework()) {
                // Cancel leaves the screen open through doNothing. Confirm finishes the activity
                // without consulting the view.
                MessageDialog.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), ResourceUtils2.getString(isAddWorkcell ? R.string.message_alt_edit_work_back : R.string.message_alt_creat_work_back), ResourceUtils2.getString(R.string.cancel), CreateCardPracticeActivity_V::doNothing, ResourceUtils2.getString(R.string.button_q_ding), this::finishActivity);
            } else {
                practiceView.onBack();
            }
        });
    }

    private static void doNothing(View view) {
    }

    private void finishActivity(View view) {
        getActivity2().finish();
    }
}
