/*
 * Hosts a web page in a WebView and answers its requests over two JavaScript bridges: one lets the
 * page close this activity, the other lets it ask for an audio recording, a photo or a video. Each
 * capture path checks the needed permission, collects a local file path and hands it to
 * postUpload, which runs uploadFile through the app handler. uploadFile shows a progress dialog,
 * uploads the file and answers the page by calling getResoursePath with the uploaded path and a
 * type, or getErrorResoursePath when a permission, a path or the upload fails. The recorder field
 * is shared between starting and stopping a recording, and onDestroy tears down the web helper, a
 * running recording and the study-room helper.
 */
package com.quanevan.tyty.inst.activity;

import a5.PermissionHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eInComeEnum;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.Utils.StudyRoomHelper;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.review.PauseablePageRecorder;

import da.JsBridge;
import da.ResourceBridge;
import da.WebViewHelper;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.List;
import java.util.UUID;

import callback.UploadCallback;
import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.UrlBuilder;

import recorder.RecordUiListener;

public class AISelfStudyRoomWebActivity extends BaseActivity {

    /**
     * Created by startRecording and read by onStopRecord and onDestroy; it stays null until the
     * page first asks to record, so every reader checks for null.
     */
    PauseablePageRecorder recorder;
    /**
     * Names handed to webViewHelper.addBridge in initWebView: this one for the close bridge, the
     * next one for the resource bridge.
     */
    private final String commentBridgeName = "commentAndroid";
    private final String exerciseBridgeName = "exercise";

    private WebViewHelper webViewHelper;
    private StudyRoomHelper studyRoomHelper;

    /**
     * Starts the activity without extras; all setup happens in onCreate.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AISelfStudyRoomWebActivity.class));
    }

    public int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }

    /**
     * Appends the studyRoom path and a trailing '?' to the configured base, then lets
     * UrlBuilder.build combine it with the startup base URL; initWebView adds the exercise origin
     * parameter after this result.
     */
    public String getStudyRoomUrl() {
        String url = GlobalConfig.urls.WeworkBaseUrl + "/studyRoom?";
        return UrlBuilder.build(url, GlobalConfig.urls.startUpBaseUrl, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView inflates the layout, because this WebView switch only takes
        // effect if set before any WebView is created; it makes the WebView draw the whole
        // document, not just the visible part.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(getLayoutId());
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // webViewHelper is not null-checked because initWebView sets it during onCreate, unlike
        // recorder and studyRoomHelper, which may never have been created.
        webViewHelper.destroy();
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        if (studyRoomHelper != null) {
            studyRoomHelper.release();
        }
        super.onDestroy();
    }

    private void initWebView() {
        // The same content view id given here is later cast to X5WebView and handed to the
        // study-room helper.
        webViewHelper = new WebViewHelper(activity, R.id.web_view_parent, R.id.web_view_content, false);

        // The study-room URL plus the exercise origin parameter for the AI_STUDY source; the full
        // URL is also logged under the DataStatisticsWeb tag.
        String url = getStudyRoomUrl() + ExamUrlUtils.exerciseOriginParam(eInComeEnum.AI_STUDY);
        ClickTracker.loadUrl(webViewHelper, url);

        Log.d("DataStatisticsWeb","AI自习室url="+url);

        // The page asks to leave the study room
        JsBridge commentBridge = new JsBridge(new JsBridge.JsBridgeCallback() {
            @Override
            public void onClose(String data) {
                AISelfStudyRoomWebActivity.this.finish();
            }

            // Tip requests from the page are ignored.
            @Override
            public void onShowTip(String text, String tip, boolean showTip) {

            }
        });
        webViewHelper.addBridge(commentBridge, commentBridgeName);

        // The page asks for photos, videos and recordings, which are uploaded and handed back to it
        ResourceBridge resourceBridge = new ResourceBridge(new ResourceBridge.ResourceBridgeCallback() {
            @Override
            public void onStartRecord() {
                // The permission result arrives as a boolean; startRecording records when it is
                // true and reports an error to the page when it is false.
                PermissionHelper.PermissionHelper.requestPermissions(getActivity2(), new String[]{"android.permission.RECORD_AUDIO"}, result -> startRecording(result));
            }

            private void startRecording(boolean isNeedInit) {
                if (isNeedInit) {
                    // Each recording gets its own cache file named audio_ plus a random UUID and
                    // the recorder's AAC suffix, so repeated recordings do not share a file name.
                    String path = AppContext.flags.cacheDir + "audio_" + UUID.randomUUID().toString() + PauseablePageRecorder.AAC_SUFFIX;
                    // The UI listener callbacks are all empty, so the page hears nothing about the
                    // recording until onStopRecord uploads the file.
                    recorder = new PauseablePageRecorder(getActivity2(), path, new RecordUiListener() {
                        @Override
                        public void onPageChanged(int pageIndex) {

                        }

                        @Override
                        public void onDuration(int ms) {

                        }

                        @Override
                        public void onRecordStateChanged(boolean recording) {

                        }

                        @Override
                        public void onElapsed(int ms) {

                        }

                        @Override
                        public void onRecordEnd(boolean success) {

                        }
                    }, false, 1);

                    recorder.startRecordingAt(0, null);
                } else {
                    // A denied permission is reported to the page as getErrorResoursePath(false).
                    reportResourceError(AISelfStudyRoomWebActivity.this, false);
                }
            }

            @Override
            public void onSelectImage() {
                // Uses the multi-picker capped at one item and reads only the first path; a null
                // or empty list or an empty first path reports an error instead of uploading.
                MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).setMaxCount(1).pickMultiple(getActivity2(), new ResultCallback2<List<String>>() {
                    @Override
                    public void onResult(List<String> imageList) {
                        if (imageList == null || imageList.isEmpty() || imageList.get(0).isEmpty()) {
                            reportResourceError(AISelfStudyRoomWebActivity.this, false);
                        } else {
                            // Picked images upload as image files with the DoExam content type,
                            // which uploadFile reports to the page as photo.
                            postUpload(eUploadFileType.image, eContentType.DoExam, imageList.get(0));
                        }
                    }
                });
            }

            @Override
            public void onTrialText(String trialText) {

            }

            @Override
            public void onOpenMedia() {
                // The picker opens only when the app flags report ready, and its result callback
                // does nothing, so this request never answers the page.
                if (AppContext.flags.isReady()) {
                    IntentUtils.openMediaPicker(getActivity2(), false, AppContext.flags.getConfig(), AppContext.flags.width, AppContext.flags.height, result -> {
                    });
                }
            }

            @Override
            public void onRecordVideo() {
                // Recording a video needs CAMERA; the permission result goes to openCamera.
                PermissionHelper.PermissionHelper.requestPermissions(getActivity2(), new String[]{"android.permission.CAMERA"}, result -> openCamera(result));
            }

            @Override
            public void onImageBase64(String base64Code) {

            }

            @Override
            public void onAudioBase64(String base64Code) {

            }

            @Override
            public void onCapturePhoto() {
                // Capturing a photo also asks only for CAMERA and continues in pickImage.
                PermissionHelper.PermissionHelper.requestPermissions(getActivity2(), new String[]{"android.permission.CAMERA"}, result -> pickImage(result));
            }

            @Override
            public void onVideoBase64(String base64Code) {

            }

            @Override
            public void onSelectVideo() {
                // Selected videos are capped at the camera's default maximum size and go to
                // uploadVideoResult.
                MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(getActivity2(), path -> uploadVideoResult(path));
            }

            @Override
            public void onStopRecord() {
                // Does nothing unless a recorder exists and is recording, so a stop that follows
                // no start gets no reply.
                if (recorder != null && recorder.isRecording()) {
                    recorder.resume();
                    recorder.finishRecording(new FinishCallback() {
                        @Override
                        public void onFinish(boolean isDeleteCurrent) {
                            // The file path is read from the recorder after it finishes; a null or
                            // empty path becomes an error, otherwise the file uploads as a record
                            // and reaches the page as audio.
                            if (recorder.getFilePath() == null || recorder.getFilePath().isEmpty()) {
                                reportResourceError(AISelfStudyRoomWebActivity.this, false);
                            } else {
                                postUpload(eUploadFileType.record, eContentType.DoExam, recorder.getFilePath());
                            }
                        }
                    });
                }
            }

            // Takes a photo only when the permission result is true; a false result or a null or
            // empty photo path reports an error.
            private void pickImage(boolean isNeedInit) {
                if (isNeedInit) {
                    MediaSelector.getInstance().takePhoto(getActivity2(), new ResultCallback2<String>() {
                        @Override
                        public void onResult(String path) {
                            if (path == null || path.isEmpty()) {
                                reportResourceError(AISelfStudyRoomWebActivity.this, false);
                            } else {
                                postUpload(eUploadFileType.image, eContentType.DoExam, path);
                            }
                        }
                    });
                } else {
                    reportResourceError(AISelfStudyRoomWebActivity.this, false);
                }
            }

            // Opens the camera with its default duration and size limits; the returned path goes
            // to uploadVideoPath.
            private void openCamera(boolean isNeedInit) {
                if (isNeedInit) {
                    CameraActivity.startCameraForResult(getActivity2(), CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), path -> uploadVideoPath(path));
                } else {
                    reportResourceError(AISelfStudyRoomWebActivity.this, false);
                }
            }

            // Checks a recorded video's path; uploadVideoResult applies the same check to selected
            // videos, with an empty or null path becoming an error and any other path uploading as
            // a video.
            private void uploadVideoPath(String path) {
                if (path == null || path.isEmpty()) {
                    reportResourceError(AISelfStudyRoomWebActivity.this, false);
                } else {
                    postUpload(eUploadFileType.video, eContentType.DoExam, path);
                }
            }

            private void uploadVideoResult(String path) {
                if (path == null || path.isEmpty()) {
                    reportResourceError(AISelfStudyRoomWebActivity.this, false);
                } else {
                    postUpload(eUploadFileType.video, eContentType.DoExam, path);
                }
            }
        });
        webViewHelper.addBridge(resourceBridge, exerciseBridgeName);

        // The study-room helper is attached to the same WebView the bridges were added to and is
        // released in onDestroy.
        X5WebView webView = (X5WebView) findViewTyped(R.id.web_view_content);
        studyRoomHelper = new StudyRoomHelper();
        studyRoomHelper.attach(this, webView);
    }

    /**
     * Every upload passes through here; posting to the app handler runs uploadFile later on that
     * handler rather than inside the picker, camera or recorder callback that supplied the path.
     */
    private void postUpload(eUploadFileType fileType, eContentType contentType, String filePath) {
        AppContext.flags.handler.post(() -> uploadFile(fileType, contentType, filePath));
    }

    private void uploadFile(eUploadFileType fileType, eContentType contentType, String local) {
        // The dialog is wired to the uploader's progress manager and hidden on both success and
        // failure.
        ShowPercentProgress progress = new ShowPercentProgress(getActivity2());
        progress.setText(ResourceUtils2.getString(R.string.description_scz_shang), "");
        progress.showDelayed();
        ServiceApi.uploader.uploadFile(fileType, contentType.toString(), local, progress.getProgressManager(), new UploadCallback<String>() {
            @Override
            public void onResult(boolean result, String data) {
                progress.hideDialog();
                // On success the returned data string is handed to the page as the path, tagged by
                // file type; for example, a successful record upload calls getResoursePath with
                // type audio, while a file type outside these three sends nothing.
                if (result) {
                    if (fileType == eUploadFileType.image) {
                        notifyResourceReady(AISelfStudyRoomWebActivity.this, data, "photo");
                    } else if (fileType == eUploadFileType.record) {
                        notifyResourceReady(AISelfStudyRoomWebActivity.this, data, "audio");
                    } else if (fileType == eUploadFileType.video) {
                        notifyResourceReady(AISelfStudyRoomWebActivity.this, data, "video");
                    }
                } else {
                    reportResourceError(AISelfStudyRoomWebActivity.this, false);
                }
            }
        });
    }

    /**
     * Static wrappers that forward to the matching instance methods; every call here passes false,
     * so the page always receives getErrorResoursePath(false).
     */
    static void reportResourceError(AISelfStudyRoomWebActivity activity, boolean result) {
        activity.notifyErrorResourceJs(result);
    }

    static void uploadResource(AISelfStudyRoomWebActivity activity, eUploadFileType fileType, eContentType contentType, String filePath) {
        activity.postUpload(fileType, contentType, filePath);
    }

    static void notifyResourceReady(AISelfStudyRoomWebActivity activity, String resourcePath, String resourceType) {
        activity.notifyResourcePathJs(resourcePath, resourceType);
    }

    private void notifyErrorResourceJs(boolean result) {
        // Turns the flag into a javascript: URL, such as javascript:getErrorResoursePath(false),
        // and loads it into the helper's WebView.
        String js = String.format("javascript:getErrorResoursePath(%s)", Boolean.valueOf(result));
        ClickTracker.loadUrl(webViewHelper.getWebView(), js);
    }

    private void notifyResourcePathJs(String resoursePath, String resourceType) {
        // Passes the page a JSON string in single quotes; path x.jpg with type photo gives
        // getResoursePath('{"path":"x.jpg","rescourceType":"photo"}'), with the key spelled
        // rescourceType.
        String js = String.format("javascript:getResoursePath('{\"path\":\"%s\",\"rescourceType\":\"%s\"}')", resoursePath, resourceType);
        ClickTracker.loadUrl(webViewHelper.getWebView(), js);
    }
}
