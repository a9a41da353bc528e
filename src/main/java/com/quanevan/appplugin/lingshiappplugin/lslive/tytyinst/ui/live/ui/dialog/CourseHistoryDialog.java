/*
 * Full-screen dialog where the user marks a course page as finished or not finished. For not
 * finished, the user must outline a rectangle on the page image before confirming. Confirming with
 * finished calls the image-path listener at once with a null URL and the no_start status.
 * Confirming with not finished submits a TaskDispatcher in mode 4 to a single-thread executor. The
 * snapshot, upload and finish steps take matching inputs in turn: captureDrawView saves drawView
 * to a local path, uploadFile sends a local path behind a percent progress dialog, and
 * finishUpload closes that dialog, reports, and deletes the file.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ePageStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFilterTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonBaseDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.DownProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.SharePictureUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiCallbackAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.TaskDispatcher;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CourseHistoryDialog extends CommonBaseDialog {
    private static final String TAG = "CourseHistoryDialog";
    AppCompatImageView imageView;
    CheckBox finishCb;
    CheckBox noFinishCb;
    ColorFilterTextView finishCourse;
    ColorFilterTextView backLive;
    RectDrawView rectDrawView;
    AutoRelativeLayout rl;
    RAutoLinearLayout tipShow;
    ColorFilterTextView tvTipContent;
    /**
     * Becomes true once a rectangle is reported through markRectDrawn. It is reset to false when
     * the finished box is clicked, which also clears the drawn rectangle, so a later switch to not
     * finished needs a fresh drawing.
     */
    private boolean isHaveDraw;
    AutoFrameLayout drawView;
    /**
     * Single-threaded, so submitted tasks run one at a time in submission order. It is shut down
     * in onStop and replaced in onStart, because a shut-down executor rejects new tasks.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    AppCompatImageView ivPaint;
    /**
     * Image URI or path shown in imageView through Global.imageLoader; it is set once, in the
     * constructor.
     */
    private String mCourseImagePath;

    public CourseHistoryDialog(BaseActivity activity, String courseImagePath) {
        super(activity);
        mCourseImagePath = courseImagePath;
    }

    // Entry points used by the listener and task classes that forward to this dialog
    public static void dispatchConfirmResult(CourseHistoryDialog dialog, View view) {
        dialog.confirmResult(view);
    }

    public static void dispatchCloseDialog(CourseHistoryDialog dialog, View view) {
        dialog.closeDialog(view);
    }

    public static void dispatchRectDrawn(CourseHistoryDialog dialog, float startX, float startY, float endX, float endY) {
        dialog.markRectDrawn(startX, startY, endX, endY);
    }

    public static void dispatchCaptureDrawView(CourseHistoryDialog dialog) {
        dialog.captureDrawView();
    }

    public static void dispatchUploadFile(CourseHistoryDialog dialog, String localPath) {
        dialog.uploadFile(localPath);
    }

    public static void dispatchCloseDialogFromBack(CourseHistoryDialog dialog, View view) {
        dialog.closeDialogFromBack(view);
    }

    public static void dispatchFinishUpload(CourseHistoryDialog dialog, ShowPercentProgress progress, String src, boolean success, String mCourseUrl) {
        dialog.finishUpload(progress, src, success, mCourseUrl);
    }

    /**
     * Must run after setContentView in onCreate, because every findViewById here reads the
     * inflated dialog_course_history layout.
     */
    private void init() {
        ivPaint = findViewById(AppResources.id.ivPaint);
        imageView = findViewById(AppResources.id.image);
        finishCb = findViewById(AppResources.id.finishCb);
        noFinishCb = findViewById(AppResources.id.noFinishCb);
        finishCourse = findViewById(AppResources.id.finishCourse);
        backLive = findViewById(AppResources.id.backLive);
        rectDrawView = findViewById(AppResources.id.rectDrawView);
        rl = findViewById(AppResources.id.rl);
        tipShow = findViewById(AppResources.id.tipShow);
        tvTipContent = findViewById(AppResources.id.tvTipContent);
        drawView = findViewById(AppResources.id.drawView);
        TextView tvLivePageFinish = findViewById(AppResources.id.tv_live_page_finish);
        TextView tvLivePageNoFinish = findViewById(AppResources.id.tv_live_page_no_finish);
        // The two page-status labels are optional in the layout, so they are null-checked; the
        // other views are used without a check.
        if (tvLivePageFinish != null) {
            SkinResourcesUtils.setText(tvLivePageFinish, AppResources.string.description_live_page_finish);
        }
        if (tvLivePageNoFinish != null) {
            SkinResourcesUtils.setText(tvLivePageNoFinish, AppResources.string.description_live_page_no_finish);
        }
        SkinResourcesUtils.setText(finishCourse, AppResources.string.message_tst_close_course);
        SkinResourcesUtils.setText(backLive, AppResources.string.description_live_back);
        SkinResourcesUtils.setText(tvTipContent, AppResources.string.description_live_no_check_history_tip);

        // Being clickable makes this view consume taps on it, so those taps are not handed on to
        // the views behind it.
        View viewMiddle = findViewById(AppResources.id.view_middle);
        viewMiddle.setClickable(true);
        viewMiddle.setFocusable(true);

        // Drawing starts disabled and only the not-finished box enables it, so touches on
        // rectDrawView are ignored until then.
        rectDrawView.setEnabled(false);
        rl.setOnClickListener(new CourseHistoryClickListener(this, 0));
        findViewById(AppResources.id.backLive).setOnClickListener(new CourseHistoryClickListener(this, 1));

        // The two boxes act as one choice: each click handler checks its own box and unchecks the
        // other, whatever their previous state.
        finishCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rectDrawView.setEnabled(false);
                finishCb.setChecked(true);
                noFinishCb.setChecked(false);
                rectDrawView.clearRect();
                isHaveDraw = false;
                tipShow.setVisibility(View.GONE);
                ivPaint.setVisibility(View.GONE);
            }
        });
        noFinishCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rectDrawView.setEnabled(true);
                noFinishCb.setChecked(true);
                finishCb.setChecked(false);
                ivPaint.setVisibility(View.VISIBLE);
                // The white tip asks for a rectangle only when none exists yet. confirmResult
                // shows the same text in goldenrod as a warning.
                if (isHaveDraw) {
                    tipShow.setVisibility(View.GONE);
                } else {
                    tipShow.setVisibility(View.VISIBLE);
                    tvTipContent.setText(SkinResourcesUtils.getString(AppResources.string.description_live_history_tip));
                    tvTipContent.setTextColor(SkinResourcesUtils.getColor(AppResources.color.white));
                }
            }
        });
        finishCourse.setOnClickListener(new CourseHistoryClickListener(this, 2));

        Global.imageLoader.displayImage(mCourseImagePath, imageView);
        rectDrawView.setOnRectDrawListener(new MultiCallbackAdapter(this, 5));
    }

    /**
     * Receives the confirmed result as a snapshot URL and a page status name. While it is null,
     * confirming finished and a successful upload both leave the dialog open without reporting.
     */
    private OnImagePathUploadListener onImagePathUploadListener;

    private void closeDialog(View v) {
        dismiss();
    }

    private void closeDialogFromBack(View v) {
        dismiss();
    }

    /**
     * Checks run in order. No box checked shows the no-check tip; not finished without a rectangle
     * shows the draw tip. Both tips are goldenrod, and both return without closing. Example: not
     * finished checked with nothing drawn stops at the second check.
     */
    private void confirmResult(View view) {
        if (!(finishCb.isChecked() || noFinishCb.isChecked())) {
            tipShow.setVisibility(View.VISIBLE);
            tvTipContent.setText(SkinResourcesUtils.getString(AppResources.string.description_live_no_check_history_tip));
            tvTipContent.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_goldenrod));
            return;
        }
        if (noFinishCb.isChecked() && !isHaveDraw) {
            tipShow.setVisibility(View.VISIBLE);
            tvTipContent.setText(SkinResourcesUtils.getString(AppResources.string.description_live_history_tip));
            tvTipContent.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_goldenrod));
            return;
        }
        // Finished reports at once with no URL and the no_start status name; no snapshot or upload
        // takes place.
        if (finishCb.isChecked()) {
            if (onImagePathUploadListener != null) {
                onImagePathUploadListener.onImagePathUpload(null, ePageStatus.no_start.name());
                dismiss();
            }
        } else {
            makeImageUpload();
        }
    }

    /**
     * The coordinates are not used. Only the fact that a rectangle now exists is recorded, and the
     * pending tip is hidden.
     */
    private void markRectDrawn(float startX, float startY, float endX, float endY) {
        isHaveDraw = true;
        tipShow.setVisibility(View.GONE);
    }

    /**
     * shotView saves a snapshot of drawView and returns its local path. The next step is posted
     * with runOnUiThread, so it runs on the UI thread whichever thread calls this.
     */
    private void captureDrawView() {
        String savePath =  SharePictureUtils.shotView(drawView);
        Log.e(TAG, "本地文件" + savePath);
        getActivity().runOnUiThread(new DispatchRunnable(this, savePath, 0));
    }

    /**
     * The progress dialog is built and shown here, and its listener receives upload progress. The
     * same dialog and localPath go into the LoadingFinishDispatcher, matching what finishUpload
     * needs to close the dialog and delete the file.
     */
    private void uploadFile(String localPath) {
        DownProgress progress = new ShowPercentProgress(this.getActivity());
        progress.setProgressText(SkinResourcesUtils.getString(AppResources.string.description_scz_shang), "");
        progress.show();

        DCPService.sUploadService.uploadImage(localPath, progress.getProgressListener(), new LoadingFinishDispatcher(0, this, progress, localPath));
    }

    /**
     * On success, the listener gets a null URL with no_start if finished is checked, or mCourseUrl
     * with no_end if not finished is checked, and then the dialog closes. On failure, a toast asks
     * the user to try later and the dialog stays open.
     */
    private void finishUpload(ShowPercentProgress progress, String src, boolean success, String mCourseUrl) {
        progress.dismiss();
        if (success) {
            if (onImagePathUploadListener != null) {
                if (finishCb.isChecked()) {
                    onImagePathUploadListener.onImagePathUpload(null, ePageStatus.no_start.name());
                }
                if (noFinishCb.isChecked()) {
                    onImagePathUploadListener.onImagePathUpload(mCourseUrl, ePageStatus.no_end.name());
                }
                dismiss();
            }
        } else {
            ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(AppResources.string.message_tst_pic_upload_fail_try_later));
        }
        // The local snapshot file is deleted whatever the upload outcome.
        FileUtils.delFile(new File(src), true);
    }

    /**
     * Runs the TaskDispatcher in mode 4 off the UI thread, on the dialog's own executor.
     */
    private void makeImageUpload() {
        executorService.execute(new TaskDispatcher(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view in it.
        setContentView(AppResources.layout.dialog_course_history);
        UIUtils.dialogFullScreen(CourseHistoryDialog.this);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreating the executor here lets a dialog that was stopped and then shown again still
        // accept uploads.
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // shutdown lets an already submitted task finish but rejects new ones until onStart
        // replaces the executor.
        executorService.shutdown();
    }

    public void setOnImagePathUploadListener(OnImagePathUploadListener onImagePathUploadListener) {
        this.onImagePathUploadListener = onImagePathUploadListener;
    }

    public interface OnImagePathUploadListener {
        void onImagePathUpload(String snapShotUrl, String pageStatus);
    }

}
