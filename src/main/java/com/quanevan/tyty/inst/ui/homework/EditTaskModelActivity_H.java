/*
 * Hosts the template editor for plan or serial workcells. If the launching intent carries a
 * workcell, it is edited, or copied when the "kFrom" flag is set, and checkIsPlanTask picks the
 * editor. If the intent carries only a type string, that string picks a new plan or serial editor,
 * and any other value closes the screen at once. The editor is attached into a padded frame and
 * does the work, while the title bar's save, save-and-publish and back buttons forward to it by
 * type, passing along the group info and inlet flag read from the intent.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import screen.DensityUtils;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracker.ClickTracker;

import board.BaseBoardFragment;

import resource.ResourceUtils2;

public class EditTaskModelActivity_H extends ViewBaseActivity {

    private BaseBoardFragment editor;
    private SGroupInfo groupInfo;
    private boolean clockInActivitiesInlet;

    /**
     * The workcell argument goes under "workcell", and onCreate casts it back to SWorkcell. Group
     * info is stored only when it is non-null, and onCreate reads it with IntentUtils.getObject.
     */
    public static void start(BaseActivity activity, SWorkcellArgu workcellArgu, boolean isEditOrCreate, SGroupInfo info, boolean inActivitiesInlet, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, EditTaskModelActivity_H.class);
        intent.putExtra("workcell", workcellArgu);
        intent.putExtra("kFrom", isEditOrCreate);
        if (info != null) {
            IntentUtils.putObject(intent, info);
        }
        intent.putExtra("clockInActivitiesInlet", inActivitiesInlet);
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * Opens an existing workcell for editing rather than copying, since "kFrom" is always false
     * here.
     */
    public static void startSimple(BaseActivity activity, SWorkcellArgu workcellArgu, SGroupInfo info, boolean inActivitiesInlet, ActivityResultCallback callback) {
        EditTaskModelActivity_H.start(activity, workcellArgu, false, info, inActivitiesInlet, callback);
    }

    /**
     * The type is passed by its string name, and onCreate compares it with the plan and serial
     * names.
     */
    public static void startWithGroup(BaseActivity activity, eWorkcellType type, SGroupInfo info, boolean inActivitiesInlet, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, EditTaskModelActivity_H.class);
        intent.putExtra("workcellType", type.toString());
        if (info != null) {
            IntentUtils.putObject(intent, info);
        }
        intent.putExtra("clockInActivitiesInlet", inActivitiesInlet);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Like startWithGroup, plus a collection id that is handed to whichever editor onCreate
     * builds.
     */
    public static void startWithType(BaseActivity activity, eWorkcellType type, SGroupInfo info, String collectionId, boolean inActivitiesInlet, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, EditTaskModelActivity_H.class);
        intent.putExtra("workcellType", type.toString());
        if (info != null) {
            IntentUtils.putObject(intent, info);
        }
        intent.putExtra("clockInActivitiesInlet", inActivitiesInlet);
        intent.putExtra("collectionId", collectionId);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SWorkcell workcell = (SWorkcell) getIntent().getSerializableExtra("workcell");
        String workcellType = getIntent().getStringExtra("workcellType");
        boolean isCopy = getIntent().getBooleanExtra("kFrom", false);
        groupInfo = IntentUtils.getObject(getIntent(), SGroupInfo.class);
        clockInActivitiesInlet = getIntent().getBooleanExtra("clockInActivitiesInlet", false);

        String collectionId = getIntent().getStringExtra("collectionId");
        String title = "";
        // With a workcell, the editors are built with their last flag false. Without one, they are
        // built with it true, and the type string decides which editor.
        if (workcell != null) {
            // 编辑
            if (workcell.checkIsPlanTask()) {
                title = ResourceUtils2.getString(R.string.title_edit_plan_task_template);
                editor = new PlanTaskEditor(getActivity2(), workcell, title, isCopy, false).setCollectionId(collectionId);
            } else {
                title = ResourceUtils2.getString(R.string.title_edit_serial_task_template);
                editor = new SerialTaskEditor(getActivity2(), workcell, title, isCopy, false).setCollectionId(collectionId);
            }
        } else {
            // 新建
            if (eWorkcellType.plan.toString().equals(workcellType)) {
                title = ResourceUtils2.getString(R.string.title_create_plan_task_template);
                editor = new PlanTaskEditor(getActivity2(), workcell, title, isCopy, true).setCollectionId(collectionId);
            } else if (eWorkcellType.serial.toString().equals(workcellType)) {
                title = ResourceUtils2.getString(R.string.title_create_serial_task_template);
                editor = new SerialTaskEditor(getActivity2(), workcell, title, isCopy, true).setCollectionId(collectionId);
            } else {
                // A missing or unknown type closes the screen and returns before the title bar or
                // editor is set up, so nothing below runs with a null editor.
                finish();
                return;
            }
        }
        // Copy mode replaces whichever title was chosen above.
        if (isCopy) {
            title = ResourceUtils2.getString(R.string.button_copy_template);
        }

        TitleBar titleBar = buildTitleBar(title, isCopy);

        // 20 dp converted to pixels for the left, right and bottom margins; the top margin is
        // zero.
        int padding = DensityUtils.dpToPx(20);
        editor.attachTo(inflateFrameContainerWithMargins(padding, 0, padding, padding));

        // Back calls submit, which hands leaving the screen to the editor's own submit.
        titleBar.backView.setOnClickListener(this::onFinishClick);
    }

    private TitleBar2 buildTitleBar(String title, boolean isCopy) {
        TitleBar2 titleBar = new TitleBar2(title, true);
        setTitleBar(titleBar);
        View saveView = titleBar.addButton(R.string.button_b_cun);
        saveView.setOnClickListener(this::onSaveClick);
        View saveAllView = titleBar.addButton(R.string.button_save_and_publish);
        saveAllView.setOnClickListener(this::onSaveAndPublishClick);

        return titleBar;
    }

    private void onFinishClick(View v) {
        ClickTracker.onClick(v);
        submit();

    }

    /**
     * Dispatches on the editor's concrete type. For any other type, the click does nothing beyond
     * tracking.
     */
    private void onSaveClick(View v) {
        ClickTracker.onClick(v);
        if (editor instanceof PlanTaskEditor) {
            ((PlanTaskEditor) editor).save();
        } else if (editor instanceof SerialTaskEditor) {
            ((SerialTaskEditor) editor).save();
        }
    }

    private void onSaveAndPublishClick(View v) {
        ClickTracker.onClick(v);
        if (editor instanceof PlanTaskEditor) {
            ((PlanTaskEditor) editor).saveAndPublish(groupInfo, clockInActivitiesInlet);
        } else if (editor instanceof SerialTaskEditor) {
            ((SerialTaskEditor) editor).saveAndPublish(groupInfo, clockInActivitiesInlet);
        }
    }

    /**
     * Only when the editor is neither known type does this close the screen directly.
     */
    public void submit() {
        if (editor instanceof PlanTaskEditor) {
            ((PlanTaskEditor) editor).submit();
        } else if (editor instanceof SerialTaskEditor) {
            ((SerialTaskEditor) editor).submit();
        } else {
            finish();
        }
    }
}
