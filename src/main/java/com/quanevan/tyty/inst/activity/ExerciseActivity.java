/*
 * Hosts a web-based exercise page in a WebView and connects the page's JavaScript bridges to
 * native features. The static start puts a Parameter into the intent. onCreate either fetches an
 * entrance URL first (the "wrongBook" case) or goes straight to loadExam, which loads the page and
 * registers the "exercise" and "commentAndroid" bridges. Bridge callbacks capture photos, video,
 * audio or drawings, upload them and report the file URL or a failure back to the page through
 * javascript: calls. They also open share, assign and report dialogs, and start question creation
 * from media. Shared state is questionInfo, filled by the add-question callbacks, and the
 * answered/answerContentId pair set on submission, which finishWithResult returns with result code
 * 10.
 */
package com.quanevan.tyty.inst.activity;

import utils.JsonHelper;
import a5.PermissionHelper;
import utils.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import callback.UploadCallback;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.WrongBookCorrectionShareReport;
import com.quanevan.service.media.model.WrongBookShareReport;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.ProductShare;
import com.quanevan.service.social.model.ProductShareResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SShareStudyClockRecord;
import com.quanevan.service.social.model.ShareStudyClockRecordResponse;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.UrlEnterH5Reponse;
import com.quanevan.service.social.model.eQuestionType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.Utils.ExamWebHelper;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.review.PauseablePageRecorder;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.common.tools.solvent.RecordingVideoActivity;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupAssignHomework;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupShareContent;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;

import web.CommentBridge;
import web.ExamJsBridge;
import da.ResourceLoader;
import da.WebViewHelper;
import ea.DoodleInfo;

import events.EventKeys;

import tracking.ClickTracker;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import wrongbook.WrongBookCorrectionDialog;
import wrongbook.WrongBookDialog;

import share.ReportDialogHelper;

import sharing.ShareUtils;

import resources.ResourceUtils2;

import recorder.RecordUiListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 去练习
 */

public class ExerciseActivity extends BaseActivity {

    /**
     * Created only in loadExam, so it stays null when loadExam returns early or has not run yet;
     * onDestroy and onKeyDown check for that.
     */
    WebViewHelper examWebView;
    private ViewStub examStub;
    private ColorFiltImageView backButton;
    /**
     * A single instance reused across calls: each add-question callback overwrites its fields, and
     * setWebValue later reads questionId from whatever was stored last.
     */
    private QuestionInfo questionInfo = new QuestionInfo();
    /**
     * Read from the ".kParameter" extra in onCreate; in the wrongBook case its url is filled in
     * from the server response before loadExam reads it.
     */
    private Parameter parameter;
    /**
     * Null until audio permission is granted in onRecordingPermissionForWebResult, which replaces
     * it with a new recorder on every start request.
     */
    PauseablePageRecorder pageRecorder;
    /**
     * Set together with answered by saveAnswer; returned to the caller only when answered is true.
     */
    private String answerContentId;
    private boolean answered;
    /**
     * Uploads picked or recorded videos for question creation and hands back a thumbnail path
     * along with the success flag.
     */
    private ResourceLoader videoUploader = new ResourceLoader();
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Attached to the exam WebView at the end of loadExam and released in onDestroy.
     */
    private ExamWebHelper webHelper;

    /**
     * Turns a finished drawing into a one-image list made of its mixPath and sends it down the
     * same path as album images; a null DoodleInfo creates nothing.
     */
    private void onDrawingSelected(Question question, int type, DoodleInfo doodleInfo)
    {
        if(doodleInfo != null)
        {
            List<String> thumbnail = new ArrayList<>();
            thumbnail.add(doodleInfo.mixPath);
            createHomeworkFromImages(question, thumbnail);
        }
    }

    private void onDrawingBoardClick(Question question, View v)
    {
        ClickTracker.onClick(v);
        // Starts the board from an empty DoodleInfo; the lambda carries the question so the
        // drawing is attached to the right one when the board returns.
        DrawingBoardActivity.startWithoutWorks(getActivity2(), new DoodleInfo(null, null)
                , (type, drawInfo)-> onDrawingSelected(question, type, drawInfo));
    }

    private void onRecordClick(Question question, View v)
    {
        ClickTracker.onClick(v);
        openRecordingVideo(question);
    }

    /**
     * On grant, records a video with the camera's default duration and size limits and passes the
     * path to onCameraVideoResult, which uploads it for question creation; a denial does nothing
     * here, unlike the web-page camera paths, which report failure.
     */
    private void onCameraPermissionResult(Question question, boolean result)
    {
        if(result)
        {
            CameraActivity.startCameraForResult(getActivity2()
                    , CameraActivity.getDefaultDuration()
                    , CameraActivity.getDefaultMaxSize()
                    , (path)-> onCameraVideoResult(question, path));
        }
    }

    private void onPhotoClick(Question question, View v)
    {
        ClickTracker.onClick(v);
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}
                , result -> onCameraPermissionResult(question, result));
    }

    /**
     * Shows a percent dialog, uploads the file, then maps the upload type to the resource type the
     * page expects: image to "photo", record to "audio", video to "video". A successful upload of
     * any other type sends nothing to the page, and a failed upload reports false through
     * getErrorResoursePath.
     */
    private void uploadFile(final eUploadFileType fileType, eContentType contentType, String filePath)
    {
        ShowPercentProgress progress = new ShowPercentProgress(getActivity2());
        progress.setText(ResourceUtils2.getString(R.string.description_scz_shang), "");
        progress.showDelayed();
        ServiceApi.uploader.uploadFile(fileType, contentType.toString(), filePath, progress.getProgressManager(), new UploadCallback<String>() {
            @Override
            public void onResult(boolean success, String fileUrl) {
                // Hidden before branching so the dialog closes on both success and failure.
                progress.hideDialog();
                if (success) {
                    if (fileType == eUploadFileType.image) {
                        sendFilePath(fileUrl, "photo");
                    } else if (fileType == eUploadFileType.record) {
                        sendFilePath(fileUrl, "audio");
                    } else if (fileType == eUploadFileType.video) {
                        sendFilePath(fileUrl, "video");
                    }
                } else {
                    //返回错误信息给网页
                    reportUploadFailed(false);
                }
            }
        });
    }


    private void reportUploadFailed(boolean value)
    {
        // The boolean is formatted as a JavaScript literal, so reportUploadFailed(false) loads
        // "javascript:getErrorResoursePath(false)".
        String url = String.format("javascript:getErrorResoursePath(%s)", value);
        ClickTracker.loadUrl(examWebView.getWebView(), url);
    }


    private void sendFilePath(String path, String type)
    {
        String url = String.format("javascript:getResoursePath('{\"path\":\"%s\",\"rescourceType\":\"%s\"}')", escapeJsString(path), escapeJsString(type));
        ClickTracker.loadUrl(examWebView.getWebView(), url);
    }


    /**
     * Accepts and discards the boolean result that CreateAgcActivity reports back.
     */
    private static void onNoop(boolean unused) {}

    /**
     * Stores the paths on the caller's Question object itself, then opens CreateAgcActivity with
     * that question as its source.
     */
    private void createHomeworkFromImages(Question question, List<String> imagePaths)
    {
        question.imgPaths = imagePaths;
        CreateAgcActivity.startCreateAgcWithCallback(getActivity2()
                , new CreateAgcActivity.AgcSource(question)
                , ExerciseActivity::onNoop);
    }

    /**
     * Builds a three-section dialog in which every button closes over the same question. In the
     * first section both buttons yield a video: onPhotoClick records one, onVideoClick picks one.
     * The second section yields images from the album, the camera or the drawing board. The third
     * opens the recording screen.
     */
    private void showAddQuestionMenu(Question question)
    {
        ExplainDialog dialog = new ExplainDialog(getActivity2());
        {
            ExplainDialog.Section section = dialog.addSection(R.string.description_spms);
            section.addButton(R.string.description_p_she, R.drawable.kjlx_ps
                    , v-> onPhotoClick(question, v))
                .addButton(R.string.description_s_pin, R.drawable.kjlx_sp
                    , v-> onVideoClick(question, v));
        }
        {
            ExplainDialog.Section section = dialog.addSection(R.string.description_hbms);
            section.addButton(R.string.description_t_pian, R.drawable.kjlx_tp
                    , v-> onImageClick(question, v))
                .addButton(R.string.description_p_zhao, R.drawable.kjlx_ps
                    , v-> onCameraClick(question, v))
                .addButton(R.string.description_h_ban, R.drawable.kjlx_hb
                    , v-> onDrawingBoardClick(question, v));
        }
        {
            ExplainDialog.Section section = dialog.addSection(R.string.description_lpms);
            section.addButton(R.string.button_bblz, R.drawable.kjlx_lp
                    , v-> onRecordClick(question, v));
        }
        dialog.show();
    }

    /**
     * Shows the loading indicator, uploads the local video, and on success stores the local path
     * and the returned thumbnail on the question before opening CreateAgcActivity; on failure it
     * only dismisses the indicator.
     */
    private void uploadVideo(Question question, String path)
    {
        showProgressOnUi();
        videoUploader.upload(path, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean success, String thumbnailPath) {
                dismissLoading();
                if(success)
                {
                    question.videoPath = path;
                    question.thumbnailPath = thumbnailPath;
                    CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new CreateAgcActivity.AgcSource(question)
                            , value -> ignoreResult(value));
                }
            }

            private static void ignoreResult(boolean value) {}
        });
    }

    /**
     * Serializable so it can travel as an intent extra. Every constructor except the one-argument
     * form turns a null contentType into Exam; the one-argument form sets only from and leaves url
     * and contentType null.
     */
    public static class Parameter implements Serializable{
        public String url;
        public String from;
        public String taskId;
        public String snapshotUrl;//快照地址
        public eContentType contentType;
        public eWorkcellType mWorkCellType;
        public Parameter(String fromWrongBook) {
            from = fromWrongBook;
        }
        public Parameter(String url, eContentType contentType, String taskId, eWorkcellType mWorkCellType, String snapshotUrl) {
            this.url = url;
            this.contentType = contentType==null ? eContentType.Exam :contentType;
            this.taskId = taskId;
            this.mWorkCellType = mWorkCellType;
            this.snapshotUrl = snapshotUrl;
        }
        public Parameter(String url, eContentType contentType, String taskId, eWorkcellType mWorkCellType) {
            this.url = url;
            this.contentType = contentType==null ? eContentType.Exam :contentType;
            this.taskId = taskId;
            this.mWorkCellType = mWorkCellType;
        }

        public Parameter(String url, eContentType contentType) {
            this.url = url;
            this.contentType = contentType==null? eContentType.Exam :contentType;
        }
    }

    /**
     * Follows String.split rules: "a,b" gives ["a","b"], "a" gives ["a"], "a,b," gives ["a","b"]
     * because trailing empty parts are dropped, and null or "" gives null.
     */
    private  String[] splitIds(String ids)
    {
        if(!TextUtils.isEmpty(ids))
        {
            if (ids.contains(",")) {
                String[] idArray = ids.split(",");
                return idArray;
            }
            else
            {
                String[] idArray = {ids};
                return idArray;
            }
        }
        return null;
    }
    /**
     * type is 0 for onAssignHomework and 1 for onAssignSingleHomework and is passed through
     * unchanged to shareToClass; an empty id string makes no request.
     */
    private void loadShares(String ids, final int type)
    {
        String[] shareIds = splitIds(ids);
        if(shareIds == null){
            return;
        }
        ServiceApi.shareService.getSharesByIds(shareIds, (response, e) -> onSharesLoaded(type, response, e));
    }

    private void onSharesLoaded(int type, SharesResponse response, Exception e)
    {
        // The class selector opens only when the response check passes and at least one share came
        // back.
        if(ResponseChecker2.checkResponse(this, response, e))
        {
            if(response.shares != null && response.shares.size() > 0)
            {
                shareToClass(response.shares, type);
            }
        }
    }

    /**
     * The ".kParameter" key must match the one onCreate reads; the callback receives the result
     * set by finishWithResult.
     */
    public static void start(ActivityLauncher launcher, Parameter parameter
            , ActivityLauncher.ActivityResultCallback callback)
    {
        Intent intent = new Intent(launcher.getActivity(), ExerciseActivity.class);
        intent.putExtra(".kParameter", parameter);
        launcher.startForResult(intent, callback);
    }

    /**
     * With a submission, returns result code 10 and the content id under "kAnswerContentId";
     * without one, no result is set, so the caller gets the activity's default result.
     */
    private void finishWithResult()
    {
        if(answered)
        {
            Intent intent = new Intent();
            intent.putExtra("kAnswerContentId", answerContentId);
            setResult(10, intent);
        }
        finish();
    }

    private void bindViews()
    {
        backButton = (ColorFiltImageView)findViewById(R.id.lessonlist_back_btn);
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this before any WebView is created in the process, which is why it runs
        // ahead of setContentView; it lets the whole document be drawn, not only the visible part.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.layout_exercise);
        bindViews();
        parameter = (Parameter)getIntent().getSerializableExtra(".kParameter");
        // Only a Parameter built with from "wrongBook" takes this path; its URL comes from the
        // server's entrance map, and if the check fails or the URL is empty, loadExam never runs
        // and only the native back button remains.
        if(parameter != null && "wrongBook".equals(parameter.from)) {
            //加载地址
            showProgressOnUi();
            ServiceApi.socialService.getEntranceUrl(new ServiceCallback<UrlEnterH5Reponse>() {
                @Override
                public void onResponse(UrlEnterH5Reponse response, Exception e) {
                    dismissLoading();
                    if (ResponseChecker2.checkResponseWithTag(getActivity2(), response, e, "entrance", false)) {
                        String url = response.urlMap.webShowToErrorBook;
                        if(!TextUtils.isEmpty(url)) {
                            url = ExamUrlUtils.buildUserUrl(url);
                            parameter.url = url;
                            loadExam();
                        }
                    }
                }
            });
        }else {
            loadExam();
        }
    }

    private void loadExam()
    {
        // Without a parameter or URL, the toast text depends on contentType: WordPractice gets the
        // word warning, anything else gets the exam warning. The return stops setup after finish.
        if(this.parameter == null || TextUtils.isEmpty(this.parameter.url)){
           int type = (this.parameter!=null && this.parameter.contentType == eContentType.WordPractice) ? R.string.message_tst_word_deleted_warning:R.string.message_tst_exam_deleted_warning;
			ToastUtils.toastShort(getActivity2(), type);
            finish();
            return;
        }
        examStub = this.<ViewStub>findViewTyped(R.id.examin_webview_vs);
		examWebView = new WebViewHelper(getActivity2(), R.id.layout_examine, R.id.examin_webview, false);
        ClickTracker.loadUrl(examWebView, this.parameter.url);
        // The native back button is needed only while the page loads; once loaded, leaving goes
        // through the page and the bridges' onBack and onClose.
        examWebView.setOnPageLoaded(()-> hideWebStub());
        // Registered under the name "exercise"; the page listener handles navigation, sharing,
        // answers and questions, while the media listener handles capture and upload.
        examWebView.addBridge(new ExamJsBridge(new ExamJsBridge.PageListener() {
            @Override
            public void onBack() {
                // Bridge calls hop to the UI thread with runOnUiThread before finishing the
                // activity.
                runOnUiThread(ExerciseActivity.this::finishWithResult);

            }

            @Override
            public void onShare(String shareId) {
                runOnUiThread(()->shareResult(shareId));

            }

            private void shareResult(String shareId)
            {
                // An empty share id is ignored. Non-word content with a taskId loads a product
                // share; word practice, or any call without a taskId, loads a study clock record
                // share.
                if(TextUtils.isEmpty(shareId)) {
                    return;
                }
                if(parameter.contentType != eContentType.WordPractice && parameter.taskId != null) {
                    ServiceApi.shareService.fetchWorkcellProducts(shareId, parameter.contentType, parameter.taskId
                            , (response, e) -> onProductShareLoaded(shareId, response, e));
                } else {
                    ServiceApi.shareService.getStudyClockRecordShare(shareId
                            , (response, e) -> onClockRecordShareLoaded(shareId, response, e));
                }
            }

            private void onProductShareLoaded(String shareId, ProductShareResponse response, Exception e)
            {
                if(ResponseChecker2.checkResponseWithOptions(getActivity2(), response, e, "", false, false)) {
                    ProductShare productShare = response.productShare;
                    // "${taskType}" in the server title is replaced with the type name, so "Share
                    // ${taskType}" becomes "Share " followed by eTaskType.getTypeName(taskType).
                    ReportDialogHelper.showShareDialog(getActivity2(), shareId, parameter.contentType
                            , productShare.shareTitle.replace("${taskType}", eTaskType.getTypeName(productShare.taskType))
                            , response.productShare.shareDesc, parameter.snapshotUrl, null, parameter.taskId);
                }
            }

            private void onClockRecordShareLoaded(String shareId, ShareStudyClockRecordResponse response, Exception e)
            {
                if(ResponseChecker2.checkResponseWithOptions(getActivity2(), response, e, "", false, false)) {
                    SShareStudyClockRecord dataInfo = response.dataInfo;
                    // Here the record's own id is the first argument and the page's shareId goes
                    // in a later slot, unlike the product path, where shareId comes first.
                    ReportDialogHelper.showShareDialog(getActivity2(), response.dataInfo.id, parameter.contentType
                            , dataInfo.title, dataInfo.description, dataInfo.snapshotUrl, shareId, "");
                }
            }

            @Override
            public void onClose() {
                runOnUiThread(ExerciseActivity.this::finishWithResult);
            }

            @Override
            public void onSubmitted(String contentId) {
                runOnUiThread(()->saveAnswer(contentId));
            }

            private void saveAnswer(String contentId)
            {
                // Stored so finishWithResult can return it; the event is posted with a null
                // payload to notify other listeners of the submission.
                answerContentId = contentId;
                answered = true;
                AppContext.flags.events.post(EventKeys.answerSubmitted, null);
            }

            @Override
            public void onReviewQuestion(String param) {
                // Expects "sourceId,answerContentId,type"; fewer than three parts are ignored. An
                // empty type means xkb, and a type that is not an eQuestionType constant makes
                // valueOf throw IllegalArgumentException.
                String[] strings = param.split(",");
                if(strings.length < 3) {
                    return;
                }
                if(TextUtils.isEmpty(strings[2])){
                    openHomeworkReview(strings[0], strings[1], eQuestionType.xkb);
                } else {
                    openHomeworkReview(strings[0], strings[1], eQuestionType.valueOf(strings[2]));
                }

            }

            @Override
            public void onLoaded() {

            }

            @Override
            public void onOpenWrongBook() {
                // Opens another instance of this activity with from set to "wrongBook", so that
                // instance fetches its own entrance URL; its result is ignored.
                start(getActivity2().getResultHelper(), new Parameter("wrongBook"), new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                    }
                });
            }

            @Override
            public void onMessage(String param) {

            }

            @Override
            public void onAddQuestionWithType(String param) {

                // Expects six comma-separated fields in order: sourceId, questionId,
                // questionOriUrl, title, thumbnailPath, type. A thumbnail of "" or "null" is
                // stored as null, and an empty type becomes xkb.
                String[] strings = param.split(",");
                if(strings.length < 6) {
                    return;
                }

                questionInfo.sourceId = strings[0];
                questionInfo.questionId=strings[1];
                questionInfo.questionOriUrl = strings[2];
                questionInfo.title = strings[3];
                questionInfo.thumbnailPath = nullIfEmptyOrNullString(strings[4]);
                if(TextUtils.isEmpty(strings[5])){
                    questionInfo.questionType = eQuestionType.xkb;
                }else{
                    questionInfo.questionType = eQuestionType.valueOf(strings[5]);
                }
                if(questionInfo.questionOriUrl != null) {
                    // A fresh Question copies the stored fields so the menu's callbacks hold their
                    // own object even if questionInfo is overwritten later.
                    Question question = new Question();
                    question.title = questionInfo.title;
                    question.questionId = questionInfo.questionId;
                    question.questionOriUrl = questionInfo.questionOriUrl;
                    question.questionType = questionInfo.questionType;

                    runOnUiThread(() -> showAddQuestionMenu(question));
                }

            }

            @Override
            public void onPlayVoice() {
                // Asks the page to run its own playVoice function, from the UI thread.
                runOnUiThread(() -> examWebView.evaluate("javascript:playVoice()"));
            }

            @Override
            public void onReviewAnswer(String questionId, String answerContentId) {
                openHomeworkReview(questionId, answerContentId, null);
            }

            @Override
            public void onAddQuestion(String sourceId, String questionId, String quesContentUrl, String title, String thumbnailPath) {
                // questionType is not assigned here, so the Question gets whatever type the last
                // onAddQuestionWithType stored, or null if none has run.
                questionInfo.sourceId = sourceId;
                questionInfo.questionId = questionId;
                questionInfo.questionOriUrl = quesContentUrl;
                questionInfo.thumbnailPath = nullIfEmptyOrNullString(thumbnailPath);
                questionInfo.title = title;
                if(questionInfo.questionOriUrl != null) {
                    Question question = new Question();
                    question.title = questionInfo.title;
                    question.questionId = questionInfo.questionId;
                    question.questionOriUrl = questionInfo.questionOriUrl;
                    question.questionType = questionInfo.questionType;

                    runOnUiThread(() -> showAddQuestionMenu(question));
                }
            }
        }, new ExamJsBridge.MediaListener() {
            @Override
            public void onRecordVideo() {
                // Camera permission first; a denial reports failure to the page.
                PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}
                        , result -> onCameraPermissionForWebResult(result));
            }

            private void onCameraPermissionForWebResult(boolean result)
            {
                if(result)
                {
                    CameraActivity.startCameraForResult(getActivity2()
		                    , CameraActivity.getDefaultDuration()
		                    , CameraActivity.getDefaultMaxSize()
		                    , s -> onWebCameraVideoResult(s));
                }
                else
                {
                    reportUploadFailed(false);
                }
            }

            // A recorded video is uploaded as DoExam content and its URL is sent back as "video";
            // a null or empty path reports failure instead.
            private void onWebCameraVideoResult(String path)
            {
                if(path != null && !path.isEmpty())
                {
                    postUpload(eUploadFileType.video, eContentType.DoExam, path);
                }
                else
                {
                    reportUploadFailed(false);
                }
            }

            @Override
            public void onPickImage() {
                // Limited to one image; only the first path is uploaded, and an empty list or an
                // empty first path reports failure.
                MediaSelector.getInstance()
                        .setConfig(MediaSelector.defaultOptions())
                        .setMaxCount(1)
                        .pickMultiple(getActivity2(), new ResultCallback2<List<String>>() {
                            @Override
                            public void onResult(List<String> lst) {
                                if(lst != null && !lst.isEmpty() && !lst.get(0).isEmpty())
                                {
                                    postUpload(eUploadFileType.image, eContentType.DoExam, lst.get(0));
                                }
                                else
                                {
                                    reportUploadFailed(false);
                                }
                            }
                        });
            }

            @Override
            public void onAssignHomework(String ids) {
                loadShares(ids, 0);
            }

            @Override
            public void onOpenMediaPicker() {
                // Runs only once the flags report ready, because the picker needs their config and
                // dimensions; the picker's result is discarded.
                if(AppContext.flags.isReady())
                {
                    IntentUtils.openMediaPicker(getActivity2(), false, AppContext.flags.getConfig()
                            , AppContext.flags.width, AppContext.flags.height
                            , ignore -> ExerciseActivity.ignoreResult(ignore));
                }
            }

            @Override
            public void onShowCorrectionReport(String correctedErrorBook) {
                showWrongBookCorrectionReport(correctedErrorBook);
            }

            @Override
            public void onStopAudioRecord() {
                // Does nothing, and tells the page nothing, unless a recorder exists and is ready.
                // resume is called before finishRecording, and the first page file is then
                // uploaded as a record.
                if(pageRecorder != null && pageRecorder.isReady())
                {
                    pageRecorder.resume();
                    pageRecorder.finishRecording(new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // If no page file was produced, the page gets the failure callback
                            // instead of an upload.
                            if(pageRecorder.getPagePathList() != null
                                    && !pageRecorder.getPagePathList().isEmpty())
                            {
                                postUpload(eUploadFileType.record, eContentType.DoExam, pageRecorder.getPagePathList().get(0));
                            }
                            else
                            {
                                reportUploadFailed(false);
                            }
                        }
                    });
                }
            }

            private void onRecordingPermissionForWebResult(boolean result)
            {
                if(result) {
                    // Each recording gets a unique file such as cacheDir + "audio_" + a random
                    // UUID + AAC_SUFFIX; the name is appended to cacheDir with no separator added.
                    String audioPath = AppContext.flags.cacheDir + "audio_" + UUID.randomUUID().toString() + PauseablePageRecorder.AAC_SUFFIX;
                    pageRecorder = new PauseablePageRecorder(getActivity2(), audioPath
                            , new RecordUiListener() {
                        @Override
                        public void onPageChanged(int pageIndex) {
                        }

                        @Override
                        public void onElapsed(int ms) {

                        }

                        @Override
                        public void onRecordStateChanged(boolean recording) {

                        }

                        @Override
                        public void onDuration(int ms) {

                        }

                        @Override
                        public void onRecordEnd(boolean success) {

                        }
                    }, false, 1);
                    // Starts recording at page index 0; stopping and uploading happen later in
                    // onStopAudioRecord.
                    pageRecorder.startRecordingAt(0, null);
                }
                else
                {
                    reportUploadFailed(false);
                }
            }

            @Override
            public void onPickVideo() {
                MediaSelector.getInstance()
                    .setMaxSize(CameraActivity.getDefaultMaxSize())
                    .selectVideo(getActivity2(), s -> onCameraVideoResult2(s));
            }

            // Same behaviour as postUpload, written inline: a picked video is uploaded through the
            // handler, or failure is reported when no path came back.
            private void onCameraVideoResult2(String path)
            {
                if(path != null && !path.isEmpty())
                {
                    AppContext.flags.handler.post(()->uploadFile(eUploadFileType.video, eContentType.DoExam, path));
                }
                else
                {
                    reportUploadFailed(false);
                }
            }

            private void onWebCameraPermissionResult(boolean result)
            {
                if(result)
                {
                    // MediaSelector.start returns one captured photo path, which is uploaded as an
                    // image and reported to the page as "photo".
                    MediaSelector.getInstance().start(getActivity2(), new ResultCallback2<String>() {
                        @Override
                        public void onResult(String path) {
                            if(path != null && !path.isEmpty())
                            {
                                postUpload(eUploadFileType.image, eContentType.DoExam, path);
                            }
                            else
                            {
                                reportUploadFailed(false);
                            }
                        }
                    });
                }
                else
                {
                    reportUploadFailed(false);
                }
            }

            @Override
            public void onAssignSingleHomework(String ids) {
                loadShares(ids, 1);
            }

            @Override
            public void onShowWrongBookReport(String errorBook) {
                showWrongBookReport(errorBook);
            }

            // Needs RECORD_AUDIO; the recorder is created only after the grant.
            @Override
            public void onStartAudioRecord() {
                PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.RECORD_AUDIO}
                        , result -> onRecordingPermissionForWebResult(result));
            }

            @Override
            public void onTakePhoto() {
                PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}
                        , result -> onWebCameraPermissionResult(result));
            }
        }), "exercise");
        // Registered under "commentAndroid"; closing the comment page finishes the activity the
        // same way as the exam bridge does.
        examWebView.addBridge(new CommentBridge(new CommentBridge.CommentListener() {
            @Override
            public void onClose(String param) {
                runOnUiThread(ExerciseActivity.this::finishWithResult);
            }
        }), "commentAndroid");
        // When key 62 is fired for this activity, the current questionId is pushed into the page.
        putListener(REFRESH_WEB_VALUE, (key, param) -> {
            setWebValue(key, param);
        });
        X5WebView webView = (X5WebView)findViewTyped(R.id.examin_webview);
        webHelper = new ExamWebHelper();
        // The helper receives the same X5WebView by id and stays attached until onDestroy releases
        // it.
        webHelper.attach(this, webView);
    }

    /**
     * Treats the literal text "null" (any case) like an empty value: "" and "NULL" give null,
     * while "a.png" is returned unchanged.
     */
    private String nullIfEmptyOrNullString(String src)
    {
        if(TextUtils.isEmpty(src) || src.equalsIgnoreCase("null"))
        {
            return null;
        }
        return src;
    }

    private void openRecordingVideo(Question question)
    {
        RecordingVideoActivity.startWithQuestion(getActivity2(), question, null);
    }

    private void openHomeworkReview(String sourceId, String answerContentId
            , eQuestionType questionType)
    {
        CustomeHomeworkReviewActivity.start(getActivity2(), sourceId, answerContentId
                , questionType, (result, data) -> {});
    }

    /**
     * Hides only the native back button; the web page itself is left as it is.
     */
    private void hideWebStub()
    {
        backButton.setVisibility(View.GONE);
    }

    private void onBackClick(View v)
    {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * Both checks are needed because loadExam may have finished early without creating either
     * object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(examWebView != null)
        {
            examWebView.destroy();
        }
        if(webHelper!=null)
            webHelper.release();
    }

    /**
     * Type 0 opens a multi-select assignment and type 1 a single-select one, both titled from the
     * shares as an examination paper; type 3 shares the content as parameters; any other type
     * leaves the creator null. Since type == 0 ? type : 1 yields 0 for 0 and 1 for 1, the value
     * passes through unchanged.
     */
    public void shareToClass(List<SShare> selectedShares, int type){

        Intent intent = new Intent(this, SelectMyClassActivity.class);

        SelectClassConfig config = new SelectClassConfig();
        iActivityListenerCreator<GroupSelectListener> creator = null;
        if(type==0 || type==1){
            String shareTitle = ShareUtils.buildTitle(eTaskType.examinationPaper, selectedShares);
            creator = SelectGroupAssignHomework.creator(type == 0 ? type : 1, selectedShares, eWorkcellType.plan /*作业蓝图*/, shareTitle, null, 1);
            if (type == 0){
               config.setMultipleSelect(true);
           }

        } else if(type== 3){
            List<ShareParamter> shareParamters = new ArrayList<>();
            for (SShare share : selectedShares) {
                shareParamters.add(new ShareParamter(share));
            }
            creator = SelectGroupShareContent.creator(eContentType.ExaminationPaper, null, null, null, shareParamters, null, null);
        }
        config.setSelectGroupListenerCreator(creator);
        intent.putExtra("kSelectClassConfig", config);

        startActivity(intent);

    }

    /**
     * Parses the page's JSON into a report model and shows it in a dialog; the correction variant
     * below works the same way with its own types.
     */
    public void showWrongBookReport(String json) {
        WrongBookShareReport report = JsonHelper.fromJson(json, WrongBookShareReport.class);
        WrongBookDialog.Model model = new WrongBookDialog.Model(report);
        WrongBookDialog dialog = new WrongBookDialog(getActivity2(), model);
        dialog.show();
    }

    public void showWrongBookCorrectionReport(String json) {
        WrongBookCorrectionShareReport report = JsonHelper.fromJson(json, WrongBookCorrectionShareReport.class);
        WrongBookCorrectionDialog.Model model = new WrongBookCorrectionDialog.Model(report);
        WrongBookCorrectionDialog dialog = new WrongBookCorrectionDialog(getActivity2(), model);
        dialog.show();
    }

    /**
     * For the back key, when the page allows system back the default handling runs; otherwise the
     * page's androidTrunBack is called and the key is consumed. Before the page exists the key is
     * still consumed, so only the on-screen button leaves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (examWebView != null && examWebView.getWebView() != null) {
                if (examWebView.allowSystemBack) {
                    return super.onKeyDown(keyCode, event);
                }
                ClickTracker.loadUrl(examWebView.getWebView(), "javascript:androidTrunBack()");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null path, such as when capture is cancelled, creates nothing; the picked-video and album
     * callbacks below follow the same rule.
     */
    private void onCameraVideoResult(Question question, String path)
    {
        if(path != null)
        {
            uploadVideo(question, path);
        }
    }

    private void onVideoPicked(Question question, String path)
    {
        if(path != null)
        {
            uploadVideo(question, path);
        }
    }

    private void onAlbumSelected(Question question, List paths)
    {
        if(paths != null)
        {
            createHomeworkFromImages(question, paths);
        }
    }

    /**
     * A single camera photo is wrapped in a one-element list so it shares the album's creation
     * path.
     */
    private void onCameraImage(Question question, String path)
    {
        if(path != null)
        {
            List<String> paths = new ArrayList<>();
            paths.add(path);
            createHomeworkFromImages(question, paths);
        }
    }

    private void onCameraPermissionForQuestion(Question question, boolean result)
    {
        if(result)
        {
            MediaSelector.getInstance().start(getActivity2()
                    , path -> onCameraImage(question, path));
        }
    }

    /**
     * Picks a video limited to the camera's default max size and sends it to uploadVideo.
     */
    private void onVideoClick(Question question, View v)
    {
        ClickTracker.onClick(v);
        (MediaSelector.getInstance()
                .setMaxSize(CameraActivity.getDefaultMaxSize()))
                .selectVideo(getActivity2(), s -> onVideoPicked(question, s));
    }

    private void onImageClick(Question question, View v)
    {
        ClickTracker.onClick(v);
        MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions())
                .pickMultiple(getActivity2(), lst -> onAlbumSelected(question, lst));
    }

    private void onCameraClick(Question question, View v)
    {
        ClickTracker.onClick(v);
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}
                , result -> onCameraPermissionForQuestion(question, result));
    }

    /**
     * Holds the fields of the last add-question request coming from the page.
     */
    public static final class QuestionInfo {
        public String sourceId;
        public String questionId;
        public String thumbnailPath;
        public String questionOriUrl;
        public String title;
        public eQuestionType questionType;
    }

    /**
     * Sends the stored questionId to the page's setVal; a null questionId becomes the text "null"
     * through escapeJsString.
     */
    private void setWebValue(int key, Object param) {
        ClickTracker.loadUrl(examWebView.getWebView(), "javascript:setVal('" + escapeJsString(questionInfo.questionId) + "')");
    }

    private static String escapeJsString(String value) {
        String src = String.valueOf(value);
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Listener key that setWebValue is registered under in loadExam.
     */
    public static final int REFRESH_WEB_VALUE = 62;
    private static void ignoreResult(boolean result) {
    }

    /**
     * Posts the upload to the shared handler instead of running it inside the calling callback;
     * uploadFile then shows its own progress dialog and reports the result to the page.
     */
    private void postUpload(eUploadFileType type, eContentType contentType
        , String path)
    {
        AppContext.flags.handler.post(()->uploadFile(type, contentType, path));
    }
}
