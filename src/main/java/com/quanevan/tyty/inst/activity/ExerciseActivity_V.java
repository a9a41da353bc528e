/*
 * Hosts a web-based exercise page in a WebView and connects it to native features through a
 * JavaScript bridge registered as "exercise". The page drives the flow: its callbacks record a
 * submitted answer, start sharing, open homework review, or fill the shared questionData and then
 * show a menu for attaching photos, videos, gallery images, drawings or recordings. The attach
 * paths, after optional permission, capture or upload steps, end in attachImages, onVideoUploaded
 * or the recording screen, and the first two open CreateAgcActivity with the built Question.
 * finishWithResult releases the WebView and reports the saved answer id to the caller.
 */
package com.quanevan.tyty.inst.activity;

import a5.PermissionHelper;
import utils.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.ProductShareResponse;
import com.quanevan.service.social.model.ShareStudyClockRecordResponse;
import com.quanevan.service.social.model.eQuestionType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.common.tools.solvent.RecordingVideoActivity;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;

import da.ResourceLoader;
import web.ResourceUtils;
import da.WebViewHelper;
import ea.DoodleInfo;

import tracker.ClickTracker;

import share.ReportDialogHelper;

import actions.ActionKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习题
 */

public class ExerciseActivity_V extends BaseActivity {


    /**
     * Stays unset when onCreate exits early because of a missing parameter or URL.
     */
    WebViewHelper webHelper;

    /**
     * Set only by the page's onAnswerSaved callback, and returned to the caller by
     * finishWithResult.
     */
    private String answerContentId;//作业提交的id
    private boolean hasAnswer;//是否提交了答案
    /**
     * Shared state filled by onSaveWork or onSaveWorkParams; its questionId is also what
     * pushValueToWeb sends back to the page.
     */
    private ExerciseActivity.QuestionInfo questionData = new ExerciseActivity.QuestionInfo();//问题对象
    private ExerciseActivity.Parameter parameter;

    private ResourceLoader uploader = new ResourceLoader();

    /**
     * The parameter goes under the ".kParameter" extra, the same key onCreate reads, so the two
     * must stay in sync.
     */
    public static void start(ActivityLauncher activityLauncher, ExerciseActivity.Parameter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activityLauncher.getActivity(), ExerciseActivity_V.class);
        intent.putExtra(".kParameter", parameter);
        activityLauncher.startActivityForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView inflates any WebView, because whole-document drawing only
        // takes effect when enabled before a WebView is created.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.activity_common_web_port);

        parameter = (ExerciseActivity.Parameter) getIntent().getSerializableExtra(".kParameter");

        // A null parameter or an empty URL means there is nothing to load; the toast text depends
        // on whether the content type is WordPractice, and the early return keeps the bridge and
        // listener from being registered.
        if (parameter == null || TextUtils.isEmpty(parameter.url)) {

            int msgId;
            if (parameter != null && parameter.contentType == eContentType.WordPractice) {
                msgId = R.string.message_tst_word_deleted_warning;
            } else {
                msgId = R.string.message_tst_exam_deleted_warning;
            }

            ToastUtils.toastShort(getActivity2(), msgId);
            finish();

            return;
        }

        ClickTracker.loadUrl(webHelper = new WebViewHelper(getActivity2(), R.id.web_view_parent, R.id.web_view_content, false), parameter.url);
        // Bridge callbacks arrive off the UI thread, which is why most of them hop to it with
        // runOnUiThread before touching views or finishing.
        webHelper.addBridge(new ResourceUtils(new ResourceUtils.JsBridgeListener() {
            @Override
            public void onClose() {
                runOnUiThread(() -> finishWithResult());
            }

            @Override
            public void onShare(String productId) {
                runOnUiThread(() -> requestShare(productId));
            }

            @Override
            public void onExit() {
                runOnUiThread(() -> finishWithResult());
            }

            @Override
            public void onAnswerSaved(String contentId) {
                runOnUiThread(() -> {
                    // Both fields are written on the UI thread, where finishWithResult later reads
                    // them.
                    answerContentId = contentId;
                    hasAnswer = true;
                    // 发出跟新动作
                    AppContext.flags.notifier.post(ActionKeys.UPDATE, null);
                });
            }

            @Override
            public void onReviewWork(String questionId, String title) {
                // Passes a null question type, unlike onReviewWorkParams, which always supplies
                // one.
                openHomeworkReview(questionId, title, null);
            }

            // questionType is not set here, so the Question takes whatever type questionData
            // already holds: the default, or the value left by an earlier onSaveWorkParams.
            @Override
            public void onSaveWork(String workId, String srcId, String questionOriUrl, String title, String pic) {
                questionData.sourceId = workId;
                questionData.questionId = srcId;
                questionData.questionOriUrl = questionOriUrl;
                questionData.thumbnailPath = toNullIfBlank(pic);
                questionData.title = title;
                // The attach menu appears only when the page supplied an original question URL.
                if (questionData.questionOriUrl != null) {
                    Question question = new Question();
                    question.title = questionData.title;
                    question.questionId = questionData.questionId;
                    question.questionOriUrl = questionData.questionOriUrl;
                    question.questionType = questionData.questionType;
                    runOnUiThread(() -> showAttachMenu(question));
                }
            }

            @Override
            public void onPlayEnd() {
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onSaveImage(String url) {
            }

            @Override
            public void onSaveWorkParams(String params) {
                // Expects six comma-separated fields: source id, question id, original URL, title,
                // thumbnail, question type. A title containing a comma shifts every later field.
                // String.split drops trailing empty strings, so "w,q,u,t,p," yields five elements
                // and returns here.
                String[] arr = params.split(",");
                if (arr.length < 6) {
                    return;
                }
                questionData.sourceId = arr[0];
                questionData.questionId = arr[1];
                questionData.questionOriUrl = arr[2];
                questionData.title = arr[3];
                // A thumbnail of "" or "null" in any case becomes null; for example
                // "w,q,u,t,NULL,xkb" stores a null thumbnailPath.
                questionData.thumbnailPath = toNullIfBlank(arr[4]);
                if (TextUtils.isEmpty(arr[5])) {
                    questionData.questionType = eQuestionType.xkb;
                } else {
                    // Enum.valueOf throws IllegalArgumentException when the name matches no
                    // eQuestionType constant.
                    questionData.questionType = eQuestionType.valueOf(arr[5]);
                }
                if (questionData.questionOriUrl != null) {
                    Question question = new Question();
                    question.title = questionData.title;
                    question.questionId = questionData.questionId;
                    question.questionOriUrl = questionData.questionOriUrl;
                    question.questionType = questionData.questionType;
                    runOnUiThread(() -> showAttachMenu(question));
                }
            }

            @Override
            public void onReviewWorkParams(String params) {
                // Fields are review id, title and question type; an empty type falls back to xkb,
                // the same default that onSaveWorkParams uses.
                String[] arr = params.split(",");
                if (arr.length < 3) {
                    return;
                }
                if (TextUtils.isEmpty(arr[2])) {
                    openHomeworkReview(arr[0], arr[1], eQuestionType.xkb);
                } else {
                    openHomeworkReview(arr[0], arr[1], eQuestionType.valueOf(arr[2]));
                }
            }

            @Override
            public void onPlayResource() {//播放资源
                // Calls the page's own playVoice function, so playback is handled inside the web
                // content.
                runOnUiThread(() -> webHelper.loadUrl("javascript:playVoice()"));
            }


            private void requestShare(String productId) {
                if (TextUtils.isEmpty(productId))
                    return;

                // Serial work cells need two requests: the product share provides the title, then
                // the clock-record share provides id, description and snapshot. Other content uses
                // only the clock-record share, with its own title and an empty task id.
                if (parameter.mWorkCellType != null && parameter.mWorkCellType == eWorkcellType.serial) {//系列任务的分享
                    ServiceApi.shareService.fetchWorkcellProducts(productId, parameter.contentType, parameter.taskId, (response, e) -> handleProductShare(productId, response, e));
                } else {
                    ServiceApi.shareService.getStudyClockRecordShare(productId, (response, exception) -> handleStudyClockShare(productId, response, exception));
                }

            }

            private void handleProductShare(String productId, ProductShareResponse response, Exception e) {
                // The dialog opens only when ResponseChecker2 accepts the response, so a failed
                // first request also skips the second request.
                if (ResponseChecker2.checkResponse(getActivity2(), response, e, "", false, false)) {
                    String title = response.productShare.shareTitle;
                    ServiceApi.shareService.getStudyClockRecordShare(productId, (response1, exception) -> handleClockShare(title, productId, response1, exception));
                }
            }

            private void handleClockShare(String title, String productId, ShareStudyClockRecordResponse response2, Exception exception) {
                if (ResponseChecker2.checkResponse(getActivity2(), response2, exception, "", false, false)) {
                    ReportDialogHelper.showShareDialog(getActivity2(), response2.dataInfo.id, parameter.contentType, title, response2.dataInfo.description, response2.dataInfo.snapshotUrl, productId, parameter.taskId);
                }
            }

            private void handleStudyClockShare(String productId, ShareStudyClockRecordResponse response, Exception e) {
                if (ResponseChecker2.checkResponse(getActivity2(), response, e, "", false, false)) {
                    ReportDialogHelper.showShareDialog(getActivity2(), response.dataInfo.id, parameter.contentType, response.dataInfo.title, response.dataInfo.description, response.dataInfo.snapshotUrl, productId, "");
                }
            }
        }), "exercise");

        // When the listener registered under key 62 fires, pushValueToWeb runs; it ignores the
        // type and value it receives.
        putListener(62, this::pushValueToWeb);

    }

    /**
     * The review result is passed to a callback that does nothing, so returning from review has no
     * effect here.
     */
    private void openHomeworkReview(String id, String title, eQuestionType mType) {
        CustomeHomeworkReviewActivity.start(getActivity2(), id, title, mType
                , (resultCode, resultIntent) -> ignoreHomeworkResult(resultCode, resultIntent));
    }

    @Override
    public void onBackPressed() {
        // The WebView's own history is walked back first; the activity closes only when the page
        // has no earlier entry.
        if (webHelper.canGoBack()) {
            webHelper.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The WebView is destroyed before finish so its resources are released even while the activity
     * is still closing.
     */
    private void finishWithResult() {
        if (webHelper != null) {
            webHelper.destroy();
        }
        // With no saved answer, setResult is never called, so the caller sees Android's default
        // RESULT_CANCELED; otherwise code 10 carries the id under "kAnswerContentId".
        if (hasAnswer) {
            Intent intent = new Intent();
            intent.putExtra("kAnswerContentId", answerContentId);

            setResult(10, intent);
        }
        finish();
    }

    /**
     * 原生向web 传递字符串
     */
    private void pushValueToWeb(int type, Object value) {
        // String.valueOf turns a null questionId into the text "null", which is then escaped and
        // passed to setVal like any other value.
        String methodName = "javascript:setVal('" + escapeJsString(String.valueOf(questionData.questionId)) + "')";
        ClickTracker.loadUrl(webHelper.getWebView(), methodName);
    }

    /**
     * The menu is grouped into three sections; each button closes over the same Question, so
     * whichever path the user picks fills in that object.
     */
    private void showAttachMenu(Question question) {
        ExplainDialog dialog = new ExplainDialog(getActivity2());
        dialog.addSection(R.string.description_spms)
                .addButton(R.string.description_p_she, R.drawable.kjlx_ps, (v) -> onPhotoClick(question, v))
                .addButton(R.string.description_s_pin, R.drawable.kjlx_sp, (v) -> pickVideo(question, v));
        dialog.addSection(R.string.description_hbms)
                .addButton(R.string.description_t_pian, R.drawable.kjlx_tp, (v) -> pickFromGallery(question, v))
                .addButton(R.string.description_p_zhao, R.drawable.kjlx_ps, (v) -> requestCameraPermission(question, v))
                .addButton(R.string.description_h_ban, R.drawable.kjlx_hb, (v) -> openDrawingBoard(question, v));
        dialog.addSection(R.string.description_lpms)
                .addButton(R.string.button_bblz, R.drawable.kjlx_lp, (v) -> recordVideo(question, v));
        dialog.show();
    }

    private void onPhotoClick(Question question, View view) {
        ClickTracker.onClick(view);
        // This button captures through CameraActivity and uploads the file. The other camera
        // button, requestCameraPermission, takes a photo through MediaSelector and attaches it as
        // an image.
        PermissionHelper.Companion.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, succeed -> openCamera(question, succeed));
    }

    private void openCamera(Question question, boolean succeed) {
        if (succeed) {
            CameraActivity.startCameraForResult(getActivity2(), CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), path -> onCameraResult(question, path));
        }
    }

    private void onCameraResult(Question question, String path) {
        // A null path means capture was cancelled, and nothing is uploaded.
        if (path != null) {
            uploadQuestionFile(question, path);
        }
    }

    private void pickVideo(Question question, View view) {
        ClickTracker.onClick(view);
        MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(getActivity2(), path -> onVideoPicked(question, path));
    }

    private void onVideoPicked(Question question, String path) {
        if (path != null) {
            uploadQuestionFile(question, path);
        }
    }

    /**
     * Progress stays visible until the uploader callback calls dismissLoading, whether or not the
     * upload succeeded.
     */
    private void uploadQuestionFile(Question question, String filepath) {
        this.showProgressOnUi();
        uploader.upload(filepath, (succeed, thumbnailPath) -> onVideoUploaded(question, filepath, succeed, thumbnailPath));
    }

    /**
     * Used for both camera captures and picked videos; on failure the loader is dismissed and the
     * user stays on this screen with no message.
     */
    private void onVideoUploaded(Question question, String videoPath, Boolean succeed, String thumbnailLocalPath) {
        dismissLoading();
        if (succeed) {
            question.videoPath = videoPath;
            question.thumbnailPath = thumbnailLocalPath;
            jumpToCreateDoodle(question);
        }
    }

    private void pickFromGallery(Question question, View view) {
        ClickTracker.onClick(view);
        MediaSelector.getInstance().setMaxCount(MediaSelector.getDefaultMaxCount()).pickMultiple(getActivity2(), paths -> onGalleryPicked(question, paths));
    }

    private void onGalleryPicked(Question question, List<String> paths) {
        // A null list means the picker was cancelled; a non-null list is attached unchanged, even
        // if it is empty.
        if (paths != null) {
            attachImages(question, paths);
        }
    }

    private void requestCameraPermission(Question question, View view) {
        ClickTracker.onClick(view);
        PermissionHelper.Companion.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, succeed -> takePhoto(question, succeed));
    }

    private void takePhoto(Question question, boolean succeed) {
        if (succeed) {
            // Runs only after camera permission is granted; a denial ends the flow silently.
            MediaSelector.getInstance().takePhoto(getActivity2(), path -> attachImage(question, path));
        }
    }

    private void attachImage(Question question, String path) {
        if (path != null) {
            List<String> paths = new ArrayList<>();
            paths.add(path);
            attachImages(question, paths);
        }
    }

    private void openDrawingBoard(Question question, View view) {
        ClickTracker.onClick(view);
        // Starts the board with an empty DoodleInfo, and only its mixPath is attached when the
        // user returns with a drawing.
        DrawingBoardActivity.startWithoutWorks(getActivity2(), new DoodleInfo(null, null)
                , (n, doodleInfo) -> onDrawingResult(question, n, doodleInfo));
    }

    private void onDrawingResult(Question question, int requestType, DoodleInfo doodleInfo) {
        if (doodleInfo != null) {
            List<String> paths = new ArrayList<>();
            paths.add(doodleInfo.mixPath);
            attachImages(question, paths);
        }
    }

    private void attachImages(Question question, List<String> paths) {
        // Replaces any earlier image list on this Question instead of adding to it.
        question.imgPaths = paths;
        jumpToCreateDoodle(question);
    }

    private void recordVideo(Question question, View view) {
        ClickTracker.onClick(view);
        startRecording(question);
    }

    private void startRecording(Question question) {
        // Passes a null callback, so this screen is not told when recording ends.
        RecordingVideoActivity.startWithQuestion(getActivity2(), question, null);
    }

    private void jumpToCreateDoodle(Question question) {
        CreateAgcActivity.AgcSource agcSource = new CreateAgcActivity.AgcSource(question);
        CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), agcSource, uploaded -> ignoreUploadStatus(uploaded));
    }

    private static void ignoreUploadStatus(boolean uploaded) {
    }

    private static void ignoreHomeworkResult(int requestType, Intent resultIntent) {
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private String toNullIfBlank(String s) {
        // Treats the literal text "null" in any letter case as absent, because the page may send
        // that text in place of a missing value.
        return (TextUtils.isEmpty(s) || s.equalsIgnoreCase("null")) ? null : s;
    }
}
