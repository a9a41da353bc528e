/*
 * Hosts a web page for viewing or answering one homework task, framed by a native title bar and
 * back button. One of the static launch methods packs a DoCustomTaskArgs into the Intent. onCreate
 * unpacks it, builds the page URL from the global config, the session account and the task's
 * fields, and loads it into a WebViewHelper. The page talks back through a bridge registered as
 * "exercise": it can close the screen, ask for microphone or storage permission, or report a
 * submission, which is posted on the app event bus. Back presses step through the page history
 * before leaving the screen.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import a5.PermissionHelper;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoCustomTaskActivity_V;

import web.H5BridgeHandler;
import da.WebViewHelper;
import upload.FinishCallback;
import events.ActionKeys;

import tracking.ClickTracker;

import y9.UrlBuilder;

/**
 * 作业
 */
public class HomeWorkH5Activity_V extends BaseActivity {
    private WebViewHelper webView;//web组件
    private DoCustomTaskActivity_V.DoCustomTaskArgs taskArgs;//传参

    //================================下面为 跳转============================================================
    public static void launchReadOnly(BaseActivity activity, AnswerTask answerTask, boolean isTutor) {
        Intent intent = new Intent(activity, HomeWorkH5Activity_V.class);
        DoCustomTaskActivity_V.DoCustomTaskArgs args = new DoCustomTaskActivity_V.DoCustomTaskArgs(answerTask, true);
        args.setReviewMode(isTutor);
        IntentUtils.putArgs(intent, args);
        activity.startActivity(intent);
    }

    /**
     * Opens the task together with the given content and reports back through callback once the
     * screen closes; onTaskFinished turns the result code into a flag.
     */
    public static void launchForResult(BaseActivity activity, AnswerTask answerTask, SAgcContent agcContent, FinishCallback callback) {
        Intent intent = new Intent(activity, HomeWorkH5Activity_V.class);
        DoCustomTaskActivity_V.DoCustomTaskArgs args = new DoCustomTaskActivity_V.DoCustomTaskArgs(answerTask, agcContent);
        IntentUtils.putArgs(intent, args);
        activity.startActivityWithCallback(intent, (resultCode, result) -> onTaskFinished(callback, resultCode, result));
    }

    private static void onTaskFinished(FinishCallback callback, int resultCode, Intent result) {
        // Only RESULT_OK counts as a change; any other result code, such as the default when the
        // user just backs out, gives false.
        boolean changed = (resultCode == RESULT_OK);
        callback.onFinish(changed);
    }

    /**
     * Unlike launchReadOnly, isTutor is passed straight to the args constructor, and the caller's
     * result callback receives the raw result unchanged.
     */
    public static void launchWithResultCallback(BaseActivity activity, AnswerTask answerTask, boolean isTutor, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, HomeWorkH5Activity_V.class);
        DoCustomTaskActivity_V.DoCustomTaskArgs args = new DoCustomTaskActivity_V.DoCustomTaskArgs(answerTask, isTutor);
        IntentUtils.putArgs(intent, args);
        activity.startActivityWithCallback(intent, resultCallback);
    }
    //================================上面为 跳转============================================================


    private void onBackButtonClick(View view) {
        ClickTracker.onClick(view);
        onBackPressed();
    }

    /**
     * While the web view has page history, back moves to the previous page; only when there is
     * none does it close the activity.
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the web view helper; the null check guards against the
        // helper not having been created yet.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // taskArgs is read below without a null check; every launch method in this class puts one
        // into the Intent.
        taskArgs = IntentUtils.getArgs(getIntent(), DoCustomTaskActivity_V.DoCustomTaskArgs.class);
        setContentView(R.layout.layout_home_work_h5);
        TextView tv_title = (TextView) findViewTyped(R.id.tv_title);
        // With an empty task title, the title view keeps the text its layout gives it.
        if (!TextUtils.isEmpty(taskArgs.answerTask.getElement().taskTitle)) {
            tv_title.setText(taskArgs.answerTask.getElement().taskTitle);
        }
        findViewTyped(R.id.back_btn).setOnClickListener(v -> onBackButtonClick(v));

        String url = GlobalConfig.urls.TaskTypeH5Url + "/HomeWork?";
        // Finished tasks are keyed by the answer's content id (the result), all others by answerId.
        String cacheKey = taskArgs.answerTask.getElement().taskStatus == eTaskStatus.done ? taskArgs.answerContentId : taskArgs.answerId;

        // The URL carries the user, start-up server, answer content id, status, cache key, review
        // mode, content timestamp, title and task type, so a change to any of these fields changes
        // what the page loads.
        url = UrlBuilder.buildHomeworkUrl(url, GlobalConfig.session.account.serverIdUser, GlobalConfig.urls.getStartUpServer(), taskArgs.answerContentId, taskArgs.answerTask.getElement().taskStatus, cacheKey, taskArgs.reviewMode,
                taskArgs.answerTask.getElement().task.contentTimestamp, taskArgs.answerTask.getTitle(), taskArgs.answerTask.getTaskType()
        );

        webView = new WebViewHelper(this, R.id.layout_parent, R.id.priview_webview);
        ClickTracker.loadUrl(webView, url);
        webView.addBridge(new H5BridgeHandler(new H5BridgeHandler.H5BridgeListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void applyForPermission(String permission) {
                // Each permission name the page may send maps to a fixed set of Android
                // permissions; any other name is ignored, and no callback reports the outcome back
                // to the page.
                switch (permission) {
                    case "recording":
                        PermissionHelper.INSTANCE.requestPermissions(HomeWorkH5Activity_V.this.getActivity2(), new String[]{Manifest.permission.RECORD_AUDIO}, null);
                        break;
                    case "fileLimits":
                        PermissionHelper.INSTANCE.requestPermissions(HomeWorkH5Activity_V.this.getActivity2(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, null);
                        break;
                    case "limits":
                        PermissionHelper.INSTANCE.requestPermissions(HomeWorkH5Activity_V.this.getActivity2(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, null);
                        break;
                }
            }

            @Override
            public void onSubmit(int score) {
                AppContext.AppFlags.eventBus.post(ActionKeys.TASK_SUBMITTED, taskArgs.answerTask.getElement());
            }
        }), "exercise");
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }
}
