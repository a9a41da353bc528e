/*
 * Screen where a teacher picks AI sparring tasks to create homework from. The caller passes a
 * serializable listener creator, which onCreate turns into a SelectAITaskCreateHomework bound to
 * this activity's result helper. The creator's parameter decides whether the TaskSelector allows
 * multiple choice. The confirm button hands the selected tasks to createTasks, and on success the
 * activity returns RESULT_OK with data filled in by putResult, then finishes.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectAITaskCreateHomework;
import com.quanevan.tyty.inst.ui.select.media.TaskCreateListener;

import toolbar.ToolbarHelper;
import titlebar.TitleBar2;
import tracking.ClickTracker;

import java.util.Map;

import resources.ResourceUtils2;

public class AiTaskSelectActivity extends ViewBaseActivity {

    private TaskSelector taskSelector;
    private iActivityListenerCreator<SelectAITaskCreateHomework> listenerCreator;

    private SelectAITaskCreateHomework createHomework;

    private ColorFiltButton confirmButton;


    private void onSelectFinished(boolean success) {
        // On failure the activity stays open and no result is set.
        if (success) {
            Intent data = new Intent();
            if (createHomework != null) {
                createHomework.putResult(data);
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
    private void onConfirmClick(View v){
        ClickTracker.onClick(v);
        Map tasks = taskSelector.selectedTasks;
        createHomework.createTasks(tasks, (success) -> onSelectFinished(success));
    }
    public static void start(BaseActivity context, iActivityListenerCreator<TaskCreateListener> listenerCreator, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, AiTaskSelectActivity.class);
        // The extra is omitted when no creator is given.
        if (listenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", listenerCreator);
        }
        context.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBar(new TitleBar2(R.string.title_aiduilian, true));
        ToolbarHelper builder = new ToolbarHelper();
        setBottomBar(builder);
        confirmButton = builder.addButton( ResourceUtils2.getString(R.string.button_w_cheng));

        // Read back under the same key that start used, and cast to the concrete creator type.
        listenerCreator = (iActivityListenerCreator<SelectAITaskCreateHomework>) getActivity2().getIntent().getSerializableExtra("kActivityLisstenerCreator");
        createHomework = listenerCreator.create(getActivity2().getResultHelper());

        // Multiple choice is taken from the creator's parameter.
        taskSelector = new TaskSelector(this, createHomework.getParameter().multipleChoice);
        taskSelector.attachTo(inflateFrameContainer());

        setParentBackgroundColor(R.color.ls_new_color_bg);

        confirmButton.setOnClickListener((v)->onConfirmClick(v));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
