/*
 * Runs a recording screen where the user draws over content while a VideoRecorder, given
 * contentLayout, captures the session; a ButtonContainer delegate supplies the content (one
 * question, a URL list, a show, or a serialized parameter object). The static start methods ask
 * for RECORD_AUDIO, put the parameters in the intent and launch only if permission is granted;
 * onCreate then builds the matching delegate. The record button starts, pauses and resumes one
 * lazily created recorder, and finish stops it, uploads the file, and on success hands path and
 * URL to the delegate and closes. Paint color and size from the whiteboard toolbar go to the
 * delegate, the question doodle and every whiteboard page, and undo/clear go to the whiteboard or
 * the delegate depending on whiteboardOpen.
 */
package com.quanevan.tyty.inst.ui.common.tools.solvent;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import pager.ItemBinder;
import pager.PagerHelper;

import orientation.OrientationHelper;

import timer.DataLoader;

import whiteboard.WhiteboardFunc;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.SystemUiUtils;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.agc.iVideoRecordParam;
import android.webkit.ValueCallback;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import display.DensityUtils;

import da.ResourceLoader;
import da.WebViewHelper;
import delegate.ButtonContainer;
import delegate.QuestionDelegate;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import a5.PermissionHelper;
import recorder.RecorderUtils;
import recorder.VideoRecorder;

import upload.FinishCallback;
import upload.ResultCallback2;
import upload.AssignedSharesCallback;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils;

import y9.FontUtils;
public class RecordingVideoActivity extends ViewBaseActivity implements WhiteboardFunc.Listener, View.OnClickListener,
        ItemBinder<DoodleView>, ResultCallback2<String> {

    /**
     * Read from the intent in onCreate; stays null when the screen is launched through
     * startWithDelegate, which passes its parameter as a separate extra.
     */
    private RecordingParams params;
    public BoardPageManager contentPage;
    private BoardPageManager whiteboardPage; // 画板

    private ColorFiltImageView backButton;
    private View viewBg;
    private ImageView recordingIcon;
    private View recordButton;
    private TextView recordingTime;
    private ColorFiltImageView finishButton;
    private ColorFiltImageView openWhiteboardButton;
    private ImageView originalQuestionView;
    private TextView recordingStatus;
    private DoodleView originalDoodle;
    private View contentLayout;
    private WhiteboardFunc whiteboardFunc;
    private PagerHelper<DoodleView> doodlePager;
    /**
     * Backing list of whiteboard pages: position i in the pager is doodleViews.get(i), which
     * releaseView and the undo/clear handlers rely on.
     */
    private List<DoodleView> doodleViews = new ArrayList<>();
    private OrientationHelper orientationHelper;

    private ResourceLoader uploadHelper = new ResourceLoader();
    /**
     * Set when the recorder is created and reused by stopAndUpload, so the upload reads the same
     * file the recorder writes.
     */
    private String videoPath;
    /**
     * Indexed by the "which" value of onSizeSelected: index 0 is 6dp, 1 is 4dp (the default), 2 is
     * 2dp; converted to pixels once, when the class loads.
     */
    public static int[] paintSizes = {
            DensityUtils.dp2px(6),
            DensityUtils.dp2px(4),
            DensityUtils.dp2px(2),
    };
    /**
     * Indexed by the "which" value of onColorSelected; index 0, opaque black, matches the default
     * paintColor and the question doodle's initial color.
     */
    private int[] paintColors = {
            0xFF000000,
            ResourceUtils.getColor(R.color.text_blue1),
            0xFFFF0000,
            ResourceUtils.getColor(R.color.ls_color_paint_green),
            ResourceUtils.getColor(R.color.ls_color_paint_purple),
            ResourceUtils.getColor(R.color.ls_color_paint_yellow),
            ResourceUtils.getColor(R.color.ls_color_paint_white),
    };

    /**
     * Current pen settings, applied to each new whiteboard page created in onCreate and addPage.
     */
    private int paintColor = 0xFF000000;
    private int paintSize = paintSizes[1];
    /**
     * Orientation re-applied when recording starts in non-question modes; the OrientationHelper
     * callbacks overwrite it with the device's latest orientation.
     */
    private int originalOrientation;
    /**
     * Cached from the record button's background when recording starts, so updateRecordingUi can
     * stop the same animation later.
     */
    private AnimationDrawable recordingAnimation;
    /**
     * Null until the first start; once set it marks a session in progress, even when paused, which
     * makes back and the back button ask for confirmation instead of closing.
     */
    private VideoRecorder recorder;
    /**
     * Selects where undo and clear go: the current whiteboard page when true, the delegate when
     * false.
     */
    private boolean whiteboardOpen;
    private AutoLinearLayout webviewParent;
    private ScrollView exerciseScrollView;
    private WebViewHelper exerciseWebView;
    /**
     * Chosen in onCreate; stays null if the parameters match no branch, which is why the undo,
     * clear, color and size handlers check it.
     */
    private ButtonContainer recordingDelegate;
    private DataLoader recordTimer;

    /**
     * The start methods fill exactly one of question, videoShow or urls; onCreate tests them in
     * that order.
     */
    private static class RecordingParams {
        Question question;
        VideoShow videoShow;
        private List<String> urls;

        static List getUrls(RecordingParams recordingParams) {
            return recordingParams.urls;
        }

        static void setUrls(RecordingParams recordingParams, List list) {
            recordingParams.urls = list;
        }
    }

    /**
     * Static, so it is shared by every instance: startWithQuestion and startWithUrls set it even
     * when permission is refused, a later launch overwrites it, and onDestroy clears it.
     */
    private static ActivityLauncher.ActivityResultCallback resultCallback;

    /**
     * Stores the callback both in the static field, for QuestionDelegate, and in
     * startActivityWithCallback.
     */
    public static void startWithQuestion(final BaseActivity activity, final Question question, ActivityLauncher.ActivityResultCallback callback) {
        resultCallback = callback;
        PermissionHelper.INSTANCE.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                if (ok) {
                    Intent intent = new Intent(activity, RecordingVideoActivity.class);
                    RecordingParams params = new RecordingParams();
                    params.question = question;
                    IntentHelper.putParam(intent, params, RecordingParams.class.getSimpleName());
                    activity.startActivityWithCallback(intent, callback);
                }
            }
        });
    }

    /**
     * Same flow as startWithQuestion, with the URL list carried in RecordingParams instead of a
     * question.
     */
    public static void startWithUrls(final BaseActivity activity, final List<String> urls, ActivityLauncher.ActivityResultCallback callback) {
        resultCallback = callback;
        PermissionHelper.INSTANCE.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                if (ok) {
                    Intent intent = new Intent(activity, RecordingVideoActivity.class);
                    RecordingParams params = new RecordingParams();
                    params.setUrls(params, urls);
                    IntentHelper.putParam(intent, params, RecordingParams.class.getSimpleName());
                    activity.startActivityWithCallback(intent, callback);
                }
            }
        });
    }

    /**
     * Launches without a result callback and leaves resultCallback untouched.
     */
    public static void startWithShow(final BaseActivity activity, final VideoShow show) {
        PermissionHelper.INSTANCE.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                if (ok) {
                    Intent intent = new Intent(activity, RecordingVideoActivity.class);
                    RecordingParams params = new RecordingParams();
                    params.videoShow = show;
                    IntentHelper.putParam(intent, params, RecordingParams.class.getSimpleName());
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * The parameter goes in as the "kParamDelegate" extra, not through IntentHelper, so params is
     * null in onCreate and the delegate comes from param.createDelegate.
     */
    public static void startWithDelegate(final BaseActivity activity, final iVideoRecordParam param) {
        PermissionHelper.INSTANCE.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                if (ok) {
                    Intent intent = new Intent(activity, RecordingVideoActivity.class);
                    intent.putExtra("kParamDelegate", param);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden once here and again from the listener below each time the system UI visibility
        // changes, so a navigation bar that reappears is hidden again.
        SystemUiUtils.hideNavigationBar(getWindow().getDecorView());

        setContentView(R.layout.activity_solvent_video);
        findViews();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                SystemUiUtils.hideNavigationBar(getWindow().getDecorView());
            }
        });

        this.params = IntentHelper.getParam(getIntent(), RecordingParams.class, RecordingParams.class.getSimpleName());
        iVideoRecordParam recordParamDelegate = (iVideoRecordParam) getIntent().getSerializableExtra("kParamDelegate");

        // Question mode uses the original-question web view and doodle and hides the content page;
        // show and URL modes use the content page and hide the question views.
        if (params != null) {
            if (params.question != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // 单题, 强制横向
                recordingDelegate = new QuestionDelegate(this, params.question, originalDoodle, resultCallback);
                initOriginalQuestion();
                contentPage.root.setVisibility(View.GONE);
            } else if (params.videoShow != null) {
                recordingDelegate = new VideoShowDelegate(this, contentPage, params.videoShow);
                originalQuestionView.setVisibility(View.GONE);
                webviewParent.setVisibility(View.GONE);
            } else if (RecordingParams.getUrls(params) != null) {
                recordingDelegate = new UrlsDelegate(this, contentPage, RecordingParams.getUrls(params), resultCallback);
                originalQuestionView.setVisibility(View.GONE);
                webviewParent.setVisibility(View.GONE);
            }
        } else if (recordParamDelegate != null) {
            recordingDelegate = recordParamDelegate.createDelegate(this);
        }

        // The toolbar reports color, size, undo and clear back to this activity through
        // WhiteboardFunc.Listener.
        initWhiteboardFunc();

        // 初始化画板
        doodlePager = new PagerHelper<>(this, this, whiteboardPage.pager);
        // Starts with a single enabled page; addPage appends more.
        whiteboardPage.pager.setConsumeTouch(true);

        DoodleView doodleView = new DoodleView(getActivity2());
        doodleView.setEnable(true);
        doodleView.setReloadEnable(true);
        doodleView.setPaintColor(paintColor);
        doodleView.setPaintSize(paintSize);
        doodleViews.add(doodleView);
        doodlePager.setItems(doodleViews);

        bindClickListeners();
        initHook();

        // Drives the elapsed-time text in recordingTime; started, paused and stopped alongside the
        // recorder.
        recordTimer = new DataLoader(recordingTime, "ms");
        // Read after the question branch, so in question mode this is the forced landscape
        // orientation.
        originalOrientation = getRequestedOrientation();

        // Each callback records the new orientation and applies it; the helper is enabled only by
        // toggleRecording, and only outside question mode.
        orientationHelper = new OrientationHelper(this, new OrientationHelper.Callback() {
            @Override
            public void onReverseLandscape() {
                originalOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                setRequestedOrientation(originalOrientation);
            }

            @Override
            public void onPortrait() {
                originalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                setRequestedOrientation(originalOrientation);
            }

            @Override
            public void onLandscape() {
                originalOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                setRequestedOrientation(originalOrientation);
            }
        });
    }

    private void bindClickListeners() {
        whiteboardPage.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ClickTracker.onClick(v);
                showPrevPage();
            }
        });
        whiteboardPage.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ClickTracker.onClick(v);
                addPage();
            }
        });
        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // Finish stays disabled until toggleRecording starts a recording, so stop and upload
        // cannot run on a null recorder.
        finishButton.setClickable(false);
        openWhiteboardButton.setOnClickListener(this);
        openWhiteboardButton.setHasAudio(false);
    }

    /**
     * The recording UI resets at once, without waiting for the recorder to stop. The upload uses
     * the path chosen when the recorder was created. Only a successful upload hands the URL to the
     * delegate and closes the activity; otherwise the screen stays open and finish takes a tap
     * again.
     */
    private void stopAndUpload() {
        showProgressOnUi();
        // The ok flag is ignored: the upload is attempted whether or not the recorder reports a
        // clean stop.
        recorder.stop(new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                // Closes the progress shown by showProgressOnUi before the upload starts.
                dismissLoading();
                uploadHelper.upload(videoPath, new AssignedSharesCallback<Boolean, String>() {
                    @Override
                    public void onResult(Boolean bOk, String url) {

                        if (bOk) {
                            recordingDelegate.onVideoUploaded(videoPath, url);
                            finish();
                        } else {
                            // Re-enables finish, which the click handler disabled before calling
                            // this method, so the user can try the upload again.
                            finishButton.setClickable(true);
                        }
                    }
                });
            }
        });

        // Runs right after stop is requested, before the stop callback arrives.
        updateRecordingUi(false);
    }

    @Override
    protected void onDestroy() {
        // An existing recorder, running or paused, is stopped with an empty callback, so nothing
        // is uploaded when the activity is destroyed.
        if (recorder != null) {
            recorder.stop(new FinishCallback() {
                @Override
                public void onFinish(boolean ok) {

                }
            });
        }
        // Releases the static callback so it is not kept after the screen closes.
        resultCallback = null;
        if (exerciseWebView != null) {
            exerciseWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResult(final String filePath) {
        dismissLoading();
        uploadHelper.upload(filePath, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean bOk, String url) {
                if (bOk) {
                    recordingDelegate.onVideoUploaded(filePath, url);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A non-null recorder, running or paused, means there is footage to lose, so the user is
        // asked first.
        if (recorder != null) {
            ConfirmDialog2.showExitConfirm(getActivity2(), recordingDelegate.getExitMessage());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBack() {
        // With the whiteboard closed, undo goes to the delegate, or to nothing when there is none;
        // with it open, only a page that has strokes is undone.
        if (!whiteboardOpen) {
            if (recordingDelegate != null) {
                recordingDelegate.undo();
                return;
            }
        }
        if (whiteboardOpen && doodleViews.get(whiteboardPage.pager.getCurrentItem()) != null) {
            if (doodleViews.get(whiteboardPage.pager.getCurrentItem()).hasStrokes()) {
                doodleViews.get(whiteboardPage.pager.getCurrentItem()).undo();
            }
        }
    }

    @Override
    public void onClear() {
        // Same routing as onBack, but the whiteboard page is cleared whether or not it has
        // strokes.
        if (!whiteboardOpen) {
            if (recordingDelegate != null) {
                recordingDelegate.clear();
                return;
            }
        }
        if (whiteboardOpen && doodleViews.get(whiteboardPage.pager.getCurrentItem()) != null) {
            doodleViews.get(whiteboardPage.pager.getCurrentItem()).clear();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pauses a running recording when the screen is no longer visible; it resumes only when
        // the user taps record again.
        if (recorder != null) {
            if (recorder.isRecording()) {
                pauseRecording();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onColorSelected(int which, boolean check) {
        if (recordingDelegate != null) {
            recordingDelegate.setPaintColor(paintColors[which]);
        }
        paintColor = paintColors[which];
        applyPaintColor(paintColor);
    }

    @Override
    public void onSizeSelected(int which, boolean check) {
        if (recordingDelegate != null) {
            recordingDelegate.setPaintSize(paintSizes[which]);
        }
        paintSize = paintSizes[which];
        applyPaintSize(paintSize);
    }

    @Override
    public void onTapHeld(int type, boolean isTapHeld) {

    }

    @Override
    public void onToolSelected(int which, boolean check) {

    }

    @Override
    public void onPreviousTap() {

    }

    @Override
    public void onNextTap() {

    }

    @Override
    public void onClick(final View v) {
        ClickTracker.onClick(v);

        if (v == backButton) {
            if (recorder != null) {
                ConfirmDialog2.showExitConfirm(getActivity2(), recordingDelegate.getExitMessage());
            } else {
                finish();
            }
        } else if (v == recordButton) {
            // Pauses a running recording; otherwise toggleRecording either starts a new recorder
            // or resumes the existing one.
            if (recorder != null && recorder.isRecording()) {
                pauseRecording();
            } else {
                toggleRecording();
            }
        } else if (v == finishButton) {
            // Disabled before anything else so a second tap cannot start a second stop and upload;
            // only a failed upload re-enables it.
            finishButton.setClickable(false);
            recordTimer.stop();
            stopAndUpload();
        } else if (v == openWhiteboardButton) {
            // Toggles the whiteboard overlay; when open, the icon depends on the app's
            // original-text mode, and the delegate is told it opened.
            if (whiteboardPage.root.getVisibility() == View.VISIBLE) {
                whiteboardPage.root.setVisibility(View.GONE);
                ResourceUtils.setImage(openWhiteboardButton, R.drawable.btn_open_whiteboard_n);
                whiteboardOpen = false;
            } else {
                whiteboardPage.root.setVisibility(View.VISIBLE);
                ResourceUtils.setImage(openWhiteboardButton, AppContext.appState.isOriginalTextMode() ? R.drawable.btn_read_original_text_n : R.drawable.btn_read_question_n);
                whiteboardOpen = true;
                recordingDelegate.onWhiteboardOpened();
            }
        }
    }

    private void findViews() {
        contentPage = new BoardPageManager(findViewTyped(R.id.video_record_content));
        whiteboardPage = new BoardPageManager(findViewTyped(R.id.video_record_whiteboard));
        backButton = (ColorFiltImageView) findViewTyped(R.id.back_btn);
        recordingIcon = (ImageView) findViewTyped(R.id.video_recording);
        viewBg = findViewTyped(R.id.view_bg);
        recordButton = findViewTyped(R.id.video_record);
        recordingTime = (TextView) findViewTyped(R.id.video_recording_time);
        finishButton = (ColorFiltImageView) findViewTyped(R.id.finish_recording);
        openWhiteboardButton = (ColorFiltImageView) findViewTyped(R.id.open_whiteboard);
        originalQuestionView = (ImageView) findViewTyped(R.id.original_question);
        recordingStatus = (TextView) findViewTyped(R.id.status_video_recording);
        originalDoodle = (DoodleView) findViewTyped(R.id.original_question_doodle);
        contentLayout = findViewTyped(R.id.contentLayout);
        webviewParent = (AutoLinearLayout) findViewTyped(R.id.webview_parent);
        // bg
        FontUtils.setBackground(viewBg, AppContext.global.skin.current().getBackground(40));
    }

    private void initWhiteboardFunc() {
        ViewGroup whiteboardContaienr = (ViewGroup) findViewTyped(R.id.ls_push_white_board_func_container);
        // History controls are turned off and hidden; page navigation uses the whiteboard page's
        // own prev and next buttons.
        whiteboardFunc = new WhiteboardFunc(this, this, whiteboardContaienr, false, false);
        whiteboardFunc.show();
        whiteboardFunc.setToolsEnabled(true, true);
        whiteboardFunc.setHistoryEnabled(false);
        whiteboardFunc.setHistoryVisible(false);
    }

    private void pauseRecording() {
        recorder.pause();
        recordTimer.pause();
        updateRecordingUi(false);
    }

    private void toggleRecording() {
        // A non-zero status blocks recording and shows a message whose confirm button closes the
        // screen; only status 0 continues.
        int networkType = RecorderUtils.checkStatus(contentLayout);
        if (networkType != 0) {
            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
            dialog.setMessage(RecorderUtils.getStatusMessage(networkType));
            dialog.setNegativeButton(R.string.button_q_xiao);
            dialog.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        } else {
            // Outside question mode, the last known orientation is applied and orientation
            // tracking is turned on; question mode stays forced landscape.
            if (params == null || params.question == null) {
                this.setRequestedOrientation(originalOrientation);
            }
            if (!orientationHelper.isEnabled() && (params == null || params.question == null)) {
                orientationHelper.enable();
            }
            if (recorder == null) {
                // Each session gets a new file named by the current millisecond time, e.g.
                // videoDir + "12345" + ".mp4".
                videoPath = AppContext.global.videoDir + System.currentTimeMillis() + ".mp4";
                // Portrait or reverse portrait at the moment the recorder is created; later
                // rotations do not change this recorder.
                boolean isPortrait =
                        getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                recorder = new VideoRecorder(isPortrait, contentLayout, videoPath);
                // prepare runs only once, when the recorder is created; later taps call start on
                // the existing recorder to resume it.
                recorder.prepare();
            }
            recorder.start();
            recordTimer.start();
            updateRecordingUi(true);
            finishButton.setClickable(true);
        }
    }

    private void updateRecordingUi(boolean isRecording) {
        if (isRecording) {
            ResourceUtils.setText(recordingStatus, R.string.description_recording_tip);
            ResourceUtils.setImage(recordingIcon, R.drawable.icon_stop);
            // The animation runs only if the button background is an AnimationDrawable; the
            // stopped case uses the cached reference instead.
            if (recordButton.getBackground() instanceof AnimationDrawable) {
                recordingAnimation = (AnimationDrawable) recordButton.getBackground();
                recordingAnimation.start();
            }
        } else {
            ResourceUtils.setText(recordingStatus, R.string.description_record_tip);
            ResourceUtils.setImage(recordingIcon, R.drawable.icon_record);
            if (recordingAnimation != null) {
                recordingAnimation.stop();
            }
        }
    }

    /**
     * Moves to the next page, creating it when the current page is the last. Example: 2 pages on
     * index 1 gives nextIndex 2 and pageNo 3 > 2, so a page is added and the indicator reads
     * "3/3"; on index 0 it only moves and reads "2/2".
     */
    private void addPage() {
        int totalCount = doodlePager.getItems().size();
        int nextIndex = whiteboardPage.pager.getCurrentItem() + 1;
        int pageNo = nextIndex + 1;

        if (pageNo > totalCount) {
            // Not enabled here; bindView enables it on first bind, when it has no layout params
            // yet.
            DoodleView doodleView = new DoodleView(getActivity2());
            doodleView.setReloadEnable(true);
            doodleView.setPaintColor(paintColor);
            doodleView.setPaintSize(paintSize);
            doodleViews.add(doodleView);
            doodlePager.notifyDataSetChanged();
        }
        whiteboardPage.pager.setCurrentItem(nextIndex);
        whiteboardPage.prevButton.setVisibility(View.VISIBLE);
        whiteboardPage.nextButton.setVisibility(View.VISIBLE);
        whiteboardPage.pageIndicator.setText(String.format("%d/%d", pageNo, doodlePager.getItems().size()));
    }

    /**
     * Does nothing on the first page; reaching index 0 makes the prev button INVISIBLE, so the
     * layout keeps its space. Example: index 2 of 3 goes to index 1 and reads "2/3".
     */
    private void showPrevPage() {
        int prevIndex = whiteboardPage.pager.getCurrentItem() - 1;
        if (prevIndex >= 0) {
            whiteboardPage.pager.setCurrentItem(prevIndex);
            if (prevIndex == 0) {
                whiteboardPage.prevButton.setVisibility(View.INVISIBLE);
            } else {
                whiteboardPage.prevButton.setVisibility(View.VISIBLE);
            }
            whiteboardPage.pageIndicator.setText(String.format("%d/%d", prevIndex + 1, doodlePager.getItems().size()));
        }
    }

    private void applyPaintColor(int color) {
        originalDoodle.setPaintColor(color);

        if (doodleViews != null && doodleViews.size() > 0) {
            for (DoodleView doodleView : doodleViews) {
                doodleView.setPaintColor(color);
            }
        }
    }

    private void applyPaintSize(int size) {
        originalDoodle.setPaintSize(size);

        if (doodleViews != null && doodleViews.size() > 0) {
            for (DoodleView doodleView : doodleViews) {
                doodleView.setPaintSize(size);
            }
        }
    }

    private void initOriginalQuestion() {
        // The page loads only when a URL is given; the web view stays transparent until
        // adjustWebViewSize has set its size, while the doodle is set up in every case.
        if (!TextUtils.isEmpty(params.question.questionOriUrl)) {
            exerciseScrollView = (ScrollView) findViewTyped(R.id.exercise_scrollview);
            exerciseWebView = new WebViewHelper(getActivity2(), R.id.webview_parent, R.id.exercise_webview, false);
            exerciseWebView.getWebView().setAlpha(0);
            ClickTracker.loadUrl(exerciseWebView, params.question.questionOriUrl);
            exerciseWebView.setOnPageLoaded(() -> adjustWebViewSize());
        }
        originalDoodle.setVisibility(View.VISIBLE);
        originalDoodle.setEnable(true);
        originalDoodle.setReloadEnable(true);
        originalDoodle.setPaintColor(paintColors[0]);
    }

    private void adjustWebViewSize() {
        // Called once the page has loaded; the script's return value is ignored, and the callback
        // only provides a moment to read the web view's current size.
        exerciseWebView.getWebView()
                .evaluateJavascript(
                        "javascript:$('#app').ready()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) exerciseWebView.getWebView().getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new AutoRelativeLayout.LayoutParams(exerciseWebView.getWebView().getWidth(), exerciseWebView.getWebView().getHeight());
                        }
                        layoutParams.width = exerciseWebView.getWebView().getWidth();
                        layoutParams.height = exerciseWebView.getWebView().getHeight();

                        // at least as tall as the screen
                        int[] size = FontUtils.getScreenSize(getActivity2());
                        // Example: a 1500 px web view on a 1080 px tall screen keeps 1500; an 800
                        // px one is raised to 1080.
                        if (layoutParams.height < size[1]) {
                            layoutParams.height = size[1];
                        }

                        exerciseWebView.getWebView().setLayoutParams(layoutParams);
                        // make the original question doodle as tall as the webview
                        originalDoodle.setCanvasHeight(layoutParams.height);
                        // Visibility is restored 100 ms after the new layout params, so the resize
                        // is not shown mid-layout.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exerciseWebView.getWebView().setAlpha(1);
                            }
                        }, 100);
                    }
                }
        );
    }

    private void initHook() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        FrameLayout answerContainer = new FrameLayout(getActivity2());
        answerContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        answerContainer.setBackgroundColor(ResourceUtils.getColor(R.color.ls_color_white));
        return answerContainer;
    }

    @Override
    public void releaseView(int position, View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(doodleViews.get(position));
        }
    }

    @Override
    public void bindView(int position, View view, DoodleView doodle) {
        if (doodle.getLayoutParams() == null) {
            doodle.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            doodle.setEnable(true);
            doodle.setReloadEnable(true);
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(doodle);
        }
    }
}
