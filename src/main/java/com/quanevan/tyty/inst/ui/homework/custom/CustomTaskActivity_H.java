/*
 * Hosts a CustomTaskService editor for creating or editing a custom task, inside a title bar that
 * has a save button. Callers use startCreate or startWithAgcId, which put CustomTaskParams into
 * the intent and turn the returned TaskResult into a TaskResultCallback call. onCreate picks the
 * editor field by the subjectConfig.hasNewCustomTask flag. It either builds an empty editor or
 * first loads an existing item by id, and save and release go to whichever field was filled.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import resutil.ResourceUtils2;

import login.LoginChecker;

import clicktrack.ClickTracker;

/**
 * 视频绘本自编新建页面
 */
public class CustomTaskActivity_H extends ViewBaseActivity {

    /**
     * The callback runs only for RESULT_OK with non-null data, so a cancelled or empty result
     * never reaches the caller.
     */
    public static void startCreate(BaseActivity context, boolean isVideo, final TaskResultCallback callback) {
        Intent intent = new Intent(context, CustomTaskActivity_H.class);
        IntentUtils.putObject(intent, new CustomTaskParams(null, isVideo, eLocalAgcType.CustomTask));
        context.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        CustomTaskService.TaskResult result = IntentUtils.getObject(data, CustomTaskService.TaskResult.class);
                        callback.onResult(true, result.pageAgcId, result.pageAgcThumbnailUrl);
                    }
                }
            }
        });
    }

    /**
     * Unlike startCreate, this reports whenever data is non-null, whatever the result code; both
     * pass success as true.
     */
    public static void startWithAgcId(BaseActivity context, boolean isVideo, String agcId, final TaskResultCallback callback) {
        Intent intent = new Intent(context, CustomTaskActivity_H.class);
        IntentUtils.putObject(intent, new CustomTaskParams(agcId, isVideo, eLocalAgcType.CustomTask));
        context.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null) {
                    CustomTaskService.TaskResult result = IntentUtils.getObject(data, CustomTaskService.TaskResult.class);
                    callback.onResult(true, result.pageAgcId, result.pageAgcThumbnailUrl);
                }
            }
        });
    }

    /**
     * Read from the params in onCreate and passed to save, so both editors save in the mode the
     * screen was opened with.
     */
    boolean isVideoCreate;

    /**
     * At most one of these is set, chosen by hasNewCustomTask. Both stay null while an existing
     * item is loading, and after a failed load.
     */
    private CustomTaskService legacyTaskFragment;
    private CustomTaskService taskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class sets up
        // the screen.
        setHeaderEnabled(false);
        super.onCreate(savedInstanceState);

        CustomTaskParams params = IntentUtils.getObject(getIntent(), CustomTaskParams.class);

        isVideoCreate = params.isVideo;
        String title = ResourceUtils2.getString(isVideoCreate ? R.string.title_create_video_homework : R.string.title_qywzyytphspdyclx);
        TitleBar titleBar = new TitleBar2(title);
        setTitleBar(titleBar);

        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);
        // Editors are attached to this container, either at once or after the load finishes.
        final ViewGroup container = inflateFrameContainer();

        if (AppContext.subjectConfig.hasNewCustomTask) {
            // An empty or null agcId means a new task; otherwise the saved item is fetched and the
            // editor is rebuilt from resp.content.
            if(TextUtils.isEmpty(params.agcId)) {
                taskFragment = CustomTaskService.create(activity, params.isVideo, eContentType.CustomTask);
                taskFragment.attachTo(container);
            } else {
                showProgressOnUi();
                // params.typeName must name an eLocalAgcType constant, or valueOf throws before
                // any request is made.
                CustomTaskService.loadAgc(eLocalAgcType.valueOf(params.typeName), params.agcId, eContentType.CustomTask, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse resp, Exception e) {
                        dismissLoading();
                        // When the check fails the callback returns early, so no editor is created
                        // and the save button has nothing to call.
                        if (!ResponseChecker2.check(getActivity2(), resp, e, ResourceUtils2.getString(R.string.description_hqzdyzy)))
                            return;

                        taskFragment = CustomTaskService.createFromContent(activity, params.isVideo, resp.content);
                        taskFragment.attachTo(container);
                    }
                });
            }
        } else {
            // The legacy path mirrors the one above but stores the editor in legacyTaskFragment.
            if (TextUtils.isEmpty(params.agcId)) {
                legacyTaskFragment = CustomTaskService.create(activity, params.isVideo, eContentType.CustomTask);
                legacyTaskFragment.attachTo(container);
            } else {
                showProgressOnUi();
                CustomTaskService.loadAgc(eLocalAgcType.valueOf(params.typeName), params.agcId, eContentType.CustomTask, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse resp, Exception e) {
                        dismissLoading();
                        if (!ResponseChecker2.check(getActivity2(), resp, e, ResourceUtils2.getString(R.string.description_hqzdyzy)))
                            return;

                        legacyTaskFragment = CustomTaskService.createFromContent(activity, params.isVideo, resp.content);
                        legacyTaskFragment.attachTo(container);
                    }
                });
            }
        }

        // The button can be tapped before an async load finishes; the null checks below make such
        // taps do nothing.
        View btnSave = titleBar.addButton(ResourceUtils2.getString(R.string.button_b_cun), R.dimen.spinner_2_length_w);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Saving runs only when LoginChecker.isLoggedIn() passes.
                if (LoginChecker.isLoggedIn()) {
                    // The flag is read again here, so it must not change while the screen is open,
                    // or the save would go to the empty field.
                    if (AppContext.subjectConfig.hasNewCustomTask) {
                        if (taskFragment != null)
                            taskFragment.save(isVideoCreate);
                    } else if (legacyTaskFragment != null)
                        legacyTaskFragment.save(isVideoCreate);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Each editor is released only if it was created.
        if (legacyTaskFragment != null)
            legacyTaskFragment.release();
        if (taskFragment != null)
            taskFragment.release();

        super.onDestroy();
    }

    /**
     * The calls made in this screen always pass true for success, with the id and thumbnail taken
     * from CustomTaskService.TaskResult.
     */
    public interface TaskResultCallback {
        void onResult(boolean success, String pageAgcId, String pageAgcThumbnailUrl);
    }
}
