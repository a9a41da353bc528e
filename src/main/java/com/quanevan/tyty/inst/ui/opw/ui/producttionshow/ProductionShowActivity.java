/*
 * Runs a per-student capture screen for one lecture: it loads the lecture's users, merges each
 * with any items cached in preferences under the lecture id, and lets the operator take photos or
 * record or pick videos for the selected user. New photos go through an edit step (optional crop,
 * rotate or copy) and are stored on the current LectureUserItem with the chosen picture frame's id
 * and the framed image's cache key. The fields currentPath and originalPath track temporary image
 * files between steps, and inEditMode and videoMode decide how frame changes and camera state are
 * applied. Every visibility change goes through applyViewState via the named applyState presets.
 * The whole ProductionCache is written back to preferences with a fresh timestamp in onDestroy,
 * and entries older than two days are purged at most once a day.
 */
package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.customview.RecordVideoButton;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.apppages.model.PictureFrameResponse.PictureFrameBean;
import com.quanevan.service.apppages.model.PictureFrameResponse.PictureFrameBean.PictureFrameSubassembly;
import com.quanevan.service.apppages.model.eSubassemblyType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.LectureUsersResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.SimpleFrameView;

import files.FileUtils;
import dialog.ProductionShareDialog;
import crop.CropCallback;
import imaging.ImageEditor;
import production.LectureUserItem;
import production.ProductionCache;
import production.ProductionItem;
import tracking.ClickTracker;
import resources.ResourceUtils2;
import y9.LoginChecker;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The activity owns all shared state; the mode-button selection, inEditMode and videoMode together
 * act as the screen's mode, so changes to one usually need the matching changes made by the
 * helpers below.
 */
public class ProductionShowActivity extends BaseActivity {
    /**
     * Intent extra that keys both the user request and the preferences entry holding this
     * lecture's cache.
     */
    private String lectureId;
    /**
     * Passed only to the share dialog on commit.
     */
    private String sourceCourseId;
    private String currentPath;      // 当前正在预览/编辑的文件路径
    /**
     * Drives the user list; its selected position is compared in onUserItemClick to ignore
     * repeated taps on the same user.
     */
    private ProductionShowUserAdapter userAdapter;
    private RecyclerView userRecyclerView;
    private TextView titleUserNameView;
    private Button exitButton;
    private Button commitButton;

    private TextView takePhotoView;
    private TextView recordVideoView;
    private TextView previewView;
    private TextView decorateView;
    /**
     * Shows and plays the current video item; it is created in bindViews rather than looked up by
     * id.
     */
    private ProductionBottomBar bottomBar;
    /**
     * Shows the item panel and the frame picker; each is hidden before another panel or the share
     * dialog opens.
     */
    private PanelHelper panelHelper;

    private RecordVideoButton recordVideoButton;
    private Group editPhotoGroup;
    private Group editVideoGroup;                   //录制视频相关的控件 只在录制视频时显示
    private TextView photoBackView;
    private TextView photoSaveView;
    private TextView photoEditView;
    private TextView cameraSwitchView;

    private TextView recordTimeView;
    private SimpleFrameView previewFrameView;

    private Group cropEditGroup;
    private Group startCropGroup;
    private TextView cropSaveView;
    private TextView cropBackView;
    private TextView cropRotateView;
    private TextView cropReverseView;
    private TextView cropView;
    private TextView cropDuiView;
    private TextView cropCuoView;
    private TextView videoBackView;
    private TextView videoSaveView;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the activity; it carries only the recordTimer ticks.
     */
    private final Handler handler = new Handler();
    /**
     * Whole seconds shown for the running recording; capped at maxRecordSeconds when that limit is
     * positive.
     */
    private int recordSeconds = 0;

    private ProductionController productionController;
    private CameraHelper cameraHelper;
    /**
     * Built from the loaded users in onLectureUsersLoaded; stays null until then, so saveCacheData
     * writes nothing if loading never finished.
     */
    private ProductionCache productionCache;
    private List<LectureUserItem> userList;
    /**
     * User whose items are being added or edited; also passed to the share dialog on commit.
     */
    private LectureUserItem currentUser;
    private List<PictureFrameBean> frameList;
    /**
     * Frame applied to new captures and to the live camera view; defaults to frameList index 1
     * because index 0 means "no frame" in the frame picker.
     */
    private PictureFrameBean currentFrame;
    /**
     * True while an existing item is shown for review; frame picks then change that item instead
     * of currentFrame, and showImageData keeps the current image and frame.
     */
    private boolean inEditMode;
    /**
     * Item currently shown in edit mode; the frame picker edits its frameId and cacheKey in place.
     */
    private ProductionItem currentItem = null;
    /**
     * File written by the camera for the photo being edited; cropping and rotating work on copies
     * in currentPath, so this one stays available for the crop back button.
     */
    private String originalPath;
    /**
     * True in video recording mode; onResume uses it to re-enable camera capture.
     */
    private boolean videoMode;

    /**
     * Joins mediaDir directly with a random UUID and ".jpg" without adding a separator, so each
     * call gives a new file name.
     */
    public static String newImagePath() {
        return AppContext.flags.mediaDir + UUID.randomUUID() + ".jpg";
    }

    /**
     * Same scheme as newImagePath with an ".mp4" extension.
     */
    public static String newVideoPath() {
        return AppContext.flags.mediaDir + UUID.randomUUID() + ".mp4";
    }

    // ---- 录制定时器 ----
    private void postRecordTimer() {
        // Schedules a single tick one second ahead; the timer reposts itself only while recording.
        handler.postDelayed(recordTimer, 1000);
    }

    /**
     * One tick per second: increments the counter, clamps it, and updates both the button progress
     * (in milliseconds) and the label. With maxRecordSeconds = 60, a tick at 60 gives 61, which is
     * clamped back to 60, so the display stays at "01:00".
     */
    private final Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            if (recordSeconds > productionController.maxRecordSeconds
                    && productionController.maxRecordSeconds > 0) {
                recordSeconds = productionController.maxRecordSeconds;
            }
            recordVideoButton.setCurrentRecordTime(recordSeconds * 1000);
            recordTimeView.setText(formatTime(recordSeconds));
            // The repost is conditional, so the tick chain stops on its own once the button leaves
            // the RECORDING state.
            if (recordVideoButton.getRecordState() == RecordVideoButton.RecordState.RECORDING) {
                postRecordTimer();
            }
        }
    };

    /**
     * Formats seconds as zero-padded mm:ss; 75 gives "01:15" and 600 gives "10:00". Minutes are
     * not capped, so 6000 seconds gives "100:00".
     */
    private String formatTime(int seconds) {
        int min = seconds / 60;
        int sec = seconds % 60;
        String minute = min < 10 ? String.format("0%d", min) : String.valueOf(min);
        String second = sec < 10 ? String.format("0%d", sec) : String.valueOf(sec);
        return minute + ":" + second;
    }

    /**
     * Shows the current count and cancels any pending tick so that a following postRecordTimer
     * starts a single chain, not a second one.
     */
    private void updateRecordTime() {
        recordTimeView.setText(formatTime(recordSeconds));
        handler.removeCallbacks(recordTimer);
    }

    /**
     * Zeroes the counter, updates the label and drops any pending tick; called when switching
     * users, entering video mode and restarting the camera.
     */
    private void resetRecordTime() {
        recordSeconds = 0;
        recordTimeView.setText(formatTime(recordSeconds));
        handler.removeCallbacks(recordTimer);
    }

    // ---- 相框选择 ----
    private int indexOfFrame(String frameId) {
        if (TextUtils.isEmpty(frameId)) return 0;
        int index = 0;
        if (frameList != null && frameList.size() > 0) {
            for (int i = 0; i < frameList.size(); i++) {
                if (TextUtils.equals(frameList.get(i).id, frameId))
                    index = i;
            }
        }
        return index;
    }

    /**
     * Looks up the frame by id and applies it to whichever frame views are visible; an unknown id
     * applies entry 0.
     */
    private void selectFrameById(String id) {
        if (frameList != null && frameList.size() > 0) {
            int index = indexOfFrame(id);
            if (index != -1 && index < frameList.size()) {
                applyFrameBean(frameList.get(index));
            }
        }
    }

    /**
     * Takes the side and corner image URLs from the frame's subassemblies; a later entry of the
     * same type overwrites an earlier one. A frame lacking either URL, such as the empty frame,
     * hides the border.
     */
    private void applyFrameBean(PictureFrameBean frameBean) {
        if (null == frameBean)
            return;
        String frameUrl = "";
        String cornerUrl = "";
        for (PictureFrameSubassembly item : frameBean.pictureFrameSubassembly) {
            if (item.subassemblyType == eSubassemblyType.corner_of_the_frame) {
                cornerUrl = item.srcOssUrl;
            }
            if (item.subassemblyType == eSubassemblyType.side_of_the_frame) {
                frameUrl = item.srcOssUrl;
            }
        }
        if (TextUtils.isEmpty(frameUrl) || TextUtils.isEmpty(cornerUrl)) {
            LSLogUtils.d("移除边框");
            setFrameVisibilityAll(false);
        } else {
            setFrameVisibilityAll(true);
            setFrameUrls(frameUrl, cornerUrl);
        }
    }

    /**
     * Only touches views that are already VISIBLE, so callers must set the view visibility first
     * or the change is skipped for that view.
     */
    private void setFrameVisibilityAll(boolean visible) {
        if (previewFrameView.getVisibility() == View.VISIBLE) {
            previewFrameView.setFrameVisibility(visible);
        }
        if (productionController.getFrameView().getVisibility() == View.VISIBLE) {
            productionController.getFrameView().setFrameVisibility(visible);
        }
    }

    /**
     * Like setFrameVisibilityAll, only visible views receive the new URLs; passes null as the
     * third argument.
     */
    private void setFrameUrls(String frameUrl, String cornerUrl) {
        if (previewFrameView.getVisibility() == View.VISIBLE) {
            previewFrameView.setFrameUrl(frameUrl, cornerUrl, null);
        }
        if (productionController.getFrameView().getVisibility() == View.VISIBLE) {
            productionController.getFrameView().setFrameUrl(frameUrl, cornerUrl, null);
        }
    }

    private void clearImageFrame() {
        previewFrameView.setEmptyImageAndFrameData();
    }

    // ---- Refresh frame for current item ----
    private void refreshCurrentFrame(boolean success) {
        if (!TextUtils.isEmpty(currentItem.frameId)) {
            selectFrameById(currentItem.frameId);
        } else {
            setFrameVisibilityAll(false);
        }
    }

    // ---- Show an existing item on preview frame ----
    private void showFrameItem(ProductionItem item) {
        if (item == null) return;
        boolean isVideo = item.isVideo();
        currentItem = item;
        bottomBar.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        previewFrameView.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        if (isVideo) {
            bottomBar.showItem(currentItem);
        } else {
            // Setting visibility above comes first because refreshCurrentFrame only updates
            // visible frame views.
            previewFrameView.setData(currentItem.imagePath, this::refreshCurrentFrame);
        }
    }

    // ---- Show image on preview frame + apply default frame ----
    private void showImageData(String path) {
        if (!inEditMode) {
            previewFrameView.setEmptyImageData();
        }
        previewFrameView.setData(path, this::applyDefaultFrame);
    }

    private void applyDefaultFrame(boolean success) {
        if (!inEditMode) {
            applyFrameBean(currentFrame);
        }
    }

    /**
     * Callback after the camera restarts: returns to photo capture mode with currentFrame applied
     * and the photo mode button selected. Camera capture is disabled here, matching videoMode =
     * false for onResume.
     */
    private void resetToCaptureMode(boolean success) {
        dismissLoading();
        recordVideoButton.setAction(RecordVideoButton.Action.capture);
        applyStateCapture();
        videoMode = false;
        inEditMode = false;
        applyFrameBean(currentFrame);
        productionController.setCaptureEnabled(false);
        updateModeButtons(true, false, false);
    }

    // ---- Camera preview ----
    private void requestCamera() {
        showProgressOnUi();
        productionController.requestCapture(true, this::resetToCaptureMode);
    }

    // ---- Cache cleanup ----
    private void cleanOldCacheIfNeeded() {
        long lastDelete = ConfigStore.getLong(this, "sp_lastDelete", "sp_lastDelete_key");
        if (lastDelete < 0
                || System.currentTimeMillis() - lastDelete > 24 * 60 * 60 * 1000) {
            ConfigStore.putLong(this, "sp_lastDelete", "sp_lastDelete_key", System.currentTimeMillis());
            // The cleanup parses every cached lecture, so it runs on the shared executor instead
            // of the UI thread.
            AppContext.flags.executor.execute(this::cleanupOldCache);
        }
    }

    /**
     * Walks every lecture entry in the "sp_productionShow" preferences, where each value is a JSON
     * ProductionCache keyed by lecture id. Entries whose timestamp is more than two days old
     * (172,800,000 ms) have their items cleared and the entry removed.
     */
    private void cleanupOldCache() {
        Iterator<? extends Map.Entry<String, ?>> iterator =
                ConfigStore.getPrefs(this, "sp_productionShow").getAll().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> entry = iterator.next();
            // The cast assumes every value in this preferences file is a String, which holds for
            // entries written by saveCacheData.
            String json = (String) entry.getValue();
            ProductionCache cache = new Gson().fromJson(json, ProductionCache.class);
            if (System.currentTimeMillis() - cache.timestamp > 2 * 24 * 60 * 60 * 1000) {
                cache.clearItems();
                ConfigStore.remove(this, "sp_productionShow", entry.getKey());
            }
        }
    }

    // ================== Button handlers ==================

    private void onPhotoBackClick(View view) {
        ClickTracker.onClick(view);
        FileUtils.delete(originalPath);
        originalPath = null;
        applyStateCapture();
        productionController.resetCapture();
    }

    /**
     * Bound to the video save button: asks the controller to save the recording, and onVideoSaved
     * receives the resulting path. Nothing happens unless the login check passes.
     */
    private void onSelectVideoClick(View view) {
        ClickTracker.onClick(view);
        if (LoginChecker.isLoggedIn()) {
            showProgressOnUi();
            productionController.selectVideo(this::onVideoSaved);
        }
    }

    /**
     * When the photo mode button is already selected, a non-forced call returns early; forced
     * calls come from user switches and the initial load. A user who is already full gets a toast
     * instead of the camera.
     */
    private void startCaptureFlow(boolean forceCheck) {
        if (takePhotoView.isSelected() && !forceCheck) return;
        if (currentUser.isFull()) {
            showToastSafely(ResourceUtils2.getString(R.string.message_max_picture_is_nine));
        } else {
            requestCamera();
        }
    }

    /**
     * Marks edit mode before enterEditMode so that the frame callbacks triggered by showFrameItem
     * keep the item's frame. resolveItem chooses which of the user's items to show for the given
     * default, which may be null.
     */
    private void enterEditWithItem(ProductionItem defaultItem) {
        inEditMode = true;
        enterEditMode(true);
        ProductionItem item = currentUser.resolveItem(defaultItem);
        showFrameItem(item);
        // Videos are shown only in the bottom bar; images get an emptied frame view and the
        // preview state.
        if (currentItem != null && currentItem.isVideo()) {
            applyStateHidden();
        } else {
            clearImageFrame();
            applyStatePreview();
        }
    }

    /**
     * Switching users drops any unsaved temporary files, stops the timer, restarts the camera and
     * resets currentFrame to the default. A full user opens in edit mode; any other user goes
     * straight to photo capture.
     */
    private void onUserItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (userAdapter.getSelectedPosition() == position) return;
        userAdapter.setSelectedPosition(position);
        showUserName(position);
        currentUser = userList.get(position);
        deleteTempFiles();
        resetRecordTime();
        productionController.requestCapture(true, null);
        if (frameList != null && frameList.size() > 1) {
            currentFrame = frameList.get(1);
        } else {
            currentFrame = createEmptyFrame();
        }
        panelHelper.hide();
        bottomBar.reset();
        if (currentUser.isFull()) {
            enterEditWithItem(null);
        } else {
            clearImageFrame();
            startCaptureFlow(true);
        }
    }

    /**
     * True when no separate edited copy exists, including when both paths are null; callers rely
     * on it to avoid deleting the original capture.
     */
    private boolean isSamePath() {
        return TextUtils.equals(originalPath, currentPath);
    }

    /**
     * Starts editing from the original capture; later crop and rotate steps replace currentPath
     * but leave originalPath.
     */
    private void onPhotoEditClick(View view) {
        ClickTracker.onClick(view);
        currentPath = originalPath;
        applyStateCropping();
    }

    /**
     * Saves the unedited capture as a new item; the edited-copy path is used only by the crop save
     * button.
     */
    private void onPhotoSaveClick(View view) {
        ClickTracker.onClick(view);
        if (LoginChecker.isLoggedIn()) {
            saveCurrentItem(originalPath);
        }
    }

    /**
     * Restarts the camera and, once it is ready, resets the record button and timer for a new
     * recording.
     */
    private void onVideoBackClick(View view) {
        ClickTracker.onClick(view);
        showProgressOnUi();
        productionController.requestCapture(true, this::onVideoRecordResult);
    }

    private void onVideoRecordResult(boolean success) {
        dismissLoading();
        recordVideoButton.resetRecording();
        resetRecordTime();
        applyStateRecordVideo();
    }

    /**
     * Capture result arrives through onCaptureResult, which also dismisses the spinner.
     */
    private void onCaptureClick(View view) {
        showProgressOnUi();
        productionController.captureImage(this::onCaptureResult);
    }

    /**
     * On failure only the spinner is removed and the camera stays up. On success the controller
     * hands over the file path, and the photo is shown with currentFrame in the edit-photo state.
     */
    private void onCaptureResult(boolean success) {
        dismissLoading();
        if (success) {
            originalPath = productionController.takeCapturedPath();
            applyStateEditPhoto();
            showImageData(originalPath);
        }
    }

    private void onTakePhotoClick(View view) {
        ClickTracker.onClick(view);
        startCaptureFlow(false);
    }

    /**
     * A selected video mode button means recording mode is already active, so the tap is ignored.
     */
    private void onRecordVideoClick(View view) {
        ClickTracker.onClick(view);
        if (recordVideoView.isSelected()) return;
        enterVideoRecordMode();
    }

    private void onPreviewClick(View view) {
        ClickTracker.onClick(view);
        panelHelper.hide();
        showPanel(previewView);
    }

    /**
     * The buttons' selected flags double as the screen mode: startCaptureFlow, onRecordVideoClick
     * and enterEditMode read them to skip repeated entry.
     */
    private void updateModeButtons(boolean photo, boolean video, boolean preview) {
        takePhotoView.setBackgroundResource(photo ? R.drawable.shape_item_production_show_select : 0);
        takePhotoView.setSelected(photo);
        recordVideoView.setBackgroundResource(video ? R.drawable.shape_item_production_show_select : 0);
        recordVideoView.setSelected(video);
        previewView.setBackgroundResource(preview ? R.drawable.shape_item_production_show_select : 0);
        previewView.setSelected(preview);
    }

    /**
     * The frame picker opens only when either frame view is on screen; otherwise a toast asks the
     * operator to show a picture first.
     */
    private void onDecorateClick(View view) {
        ClickTracker.onClick(view);
        if (previewFrameView.getVisibility() == View.VISIBLE || productionController.getFrameView().getVisibility() == View.VISIBLE) {
            panelHelper.hide();
            showFramePicker(decorateView);
        } else {
            showToastSafely(ResourceUtils2.getString(R.string.message_please_frame_picture));
        }
    }

    /**
     * Bound to the crop button. It shows the crop controls and hands the current file to the
     * cropper. currentPath must be set first (onPhotoEditClick does this), because new File(null)
     * throws a NullPointerException.
     */
    private void onEditFrameClick(View view) {
        ClickTracker.onClick(view);
        applyStateEditVideo();
        cameraHelper.cropUri(Uri.fromFile(new File(currentPath)));
    }

    /**
     * Bound to the rotate button: writes a copy rotated by -90 degrees on a background thread.
     */
    private void onCropDuiClick(View view) {
        ClickTracker.onClick(view);
        saveImageAsync(true);
    }

    /**
     * Bound to the confirm button of the crop controls. A successful crop replaces currentPath,
     * deleting the previous edited copy unless it is the original capture. Both outcomes reload
     * the preview and return to the crop editing state.
     */
    private void onCropClick(View view) {
        ClickTracker.onClick(view);
        showProgressOnUi();
        cameraHelper.crop(new CropCallback() {
            @Override
            public void onCropped(@NonNull Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                dismissLoading();
                String path = FileUtils.getPathFromUri(getActivity2(), uri);
                if (!TextUtils.isEmpty(path)) {
                    if (currentPath != null && !isSamePath()) {
                        FileUtils.delete(currentPath);
                    }
                    currentPath = path;
                }
                showImageData(currentPath);
                applyStateCropping();
            }

            @Override
            public void onCropFailed(@NonNull Throwable throwable) {
                dismissLoading();
                showToastSafely(ResourceUtils2.getString(R.string.message_crop_failed));
                showImageData(currentPath);
                applyStateCropping();
            }
        });
    }

    /**
     * Bound to the cancel button of the crop controls: returns to the crop editing state without
     * cropping.
     */
    private void onCropCuoClick(View view) {
        ClickTracker.onClick(view);
        applyStateCropping();
    }

    private void onCameraSwitchClick(View view) {
        ClickTracker.onClick(view);
        productionController.switchCamera();
    }

    private void onExitClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    /**
     * Closes any open panel before showing the share dialog for the current user.
     */
    private void onCommitClick(View view) {
        ClickTracker.onClick(view);
        panelHelper.hide();
        new ProductionShareDialog(getActivity2(), lectureId, sourceCourseId, currentUser).show();
    }

    /**
     * Only acts when not already in preview mode: selects the preview mode button, restarts the
     * camera with the given clear flag and drops temporary image files.
     */
    private void enterEditMode(boolean reClear) {
        if (!previewView.isSelected()) {
            updateModeButtons(false, false, true);
            productionController.requestCapture(reClear, null);
            deleteTempFiles();
        }
    }

    /**
     * Refused with a toast when the user already has their video. Otherwise it switches to
     * recording with the camera enabled, the timer at zero and currentFrame on the live view, and
     * drops unsaved photo files.
     */
    private void enterVideoRecordMode() {
        if (currentUser.isVideoFull()) {
            showToastSafely(ResourceUtils2.getString(R.string.message_zdkpsygzp));
        } else {
            videoMode = true;
            inEditMode = false;
            applyStateRecordVideo();
            productionController.setCaptureEnabled(true);
            resetRecordTime();
            applyFrameBean(currentFrame);
            recordVideoButton.setAction(RecordVideoButton.Action.recordVideo);
            updateModeButtons(false, true, false);
            deleteTempFiles();
        }
    }

    /**
     * An empty path means the save failed and only a toast is shown. Otherwise a video item is
     * appended, the preview mode is selected and the new item is played in the bottom bar.
     */
    private void onVideoSaved(String path) {
        dismissLoading();
        if (!TextUtils.isEmpty(path)) {
            ProductionItem item = new ProductionItem();
            item.type = "video";
            item.videoPath = path;
            currentUser.addItem(item);
            enterEditMode(false);
            applyStateHidden();
            showFrameItem(item);
        } else {
            showToastSafely(ResourceUtils2.getString(R.string.message_video_save_failed));
        }
    }

    /**
     * The frame id and framed-image cache key are stored only when a real frame is chosen. The
     * image file now belongs to the item, so the path fields are cleared without deleting files. A
     * user who becomes full moves to edit mode; otherwise the camera is made ready for the next
     * shot.
     */
    private void saveCurrentItem(String path) {
        ProductionItem pItem = new ProductionItem();
        pItem.type = "image";
        pItem.imagePath = path;
        if (!currentFrame.isEmptyFrameBean()) {
            pItem.frameId = currentFrame.id;
            pItem.cacheKey = previewFrameView.getCacheKey();
        }
        currentUser.addItem(pItem);
        currentPath = null;
        originalPath = null;
        if (currentUser.isFull()) {
            enterEditWithItem(null);
        } else {
            applyStateCapture();
            productionController.resetCapture();
        }
    }

    /**
     * When an edited copy exists, the original capture is deleted and the copy is saved as the
     * item.
     */
    private void saveCurrentPicture() {
        if (!TextUtils.isEmpty(currentPath) && !isSamePath()) {
            FileUtils.delete(originalPath);
        }
        saveCurrentItem(currentPath);
    }

    /**
     * Deletes both temporary image files and forgets their paths; this must not run after the
     * paths were handed to an item.
     */
    private void deleteTempFiles() {
        FileUtils.delete(currentPath);
        FileUtils.delete(originalPath);
        currentPath = null;
        originalPath = null;
    }

    /**
     * The timestamp set here is what cleanupOldCache compares against the two-day limit.
     */
    public void saveCacheData() {
        if (productionCache != null) {
            productionCache.timestamp = System.currentTimeMillis();
            ConfigStore.putString(this, "sp_productionShow", lectureId, new Gson().toJson(productionCache));
        }
    }

    // ================== 相框选择面板 ==================
    private void showFramePicker(View anchor) {
        int currentIndex = inEditMode
                ? (currentItem != null ? indexOfFrame(currentItem.frameId) : 0)
                : (currentFrame != null ? indexOfFrame(currentFrame.id) : 0);
        // Selections change data (the item or currentFrame), onFrameChanged previews a frame, and
        // close reapplies currentFrame to the visible views.
        panelHelper.showFrames(anchor, frameList, currentIndex, new PanelHelper.PanelSelectListener() {
            @Override
            public void onItemSelected(int index) {
                if (index < 0) return;
                PictureFrameBean selected = frameList.get(index);
                if (inEditMode) {
                    if (currentItem == null || currentItem.isVideo()) return;
                    // Index 0 removes the item's frame; the old framed-image cache file is deleted
                    // on the executor.
                    if (index == 0) {
                        if (!TextUtils.isEmpty(currentItem.cacheKey)) {
                            // The key is copied into a final local because the field is cleared
                            // before the background delete runs.
                            final String key = currentItem.cacheKey;
                            AppContext.flags.executor.execute(() -> FileUtils.delete(key));
                        }
                        currentItem.frameId = null;
                        currentItem.cacheKey = null;
                    } else {
                        // Picking the frame the item already has changes nothing; otherwise the
                        // old cache file is deleted and the preview's current cache key is stored
                        // with the new frame id.
                        if (!TextUtils.equals(currentItem.frameId, selected.id)) {
                            if (!TextUtils.isEmpty(currentItem.cacheKey)) {
                                final String key = currentItem.cacheKey;
                                AppContext.flags.executor.execute(() -> FileUtils.delete(key));
                            }
                            currentItem.frameId = selected.id;
                            currentItem.cacheKey = previewFrameView.getCacheKey();
                        }
                    }
                } else {
                    // Outside edit mode the pick only becomes the frame for future captures.
                    currentFrame = selected;
                }
            }

            @Override
            public void onFrameChanged(PictureFrameBean frame) {
                applyFrameBean(frame);
            }

            @Override
            public void close() {
                applyFrameBean(currentFrame);
            }
        });
    }

    private PictureFrameBean createEmptyFrame() {
        return PictureFrameBean.createEmptyFrameBean();
    }

    // ================== 面板展示项目选择 ==================
    private void showPanel(View anchor) {
        ProductionItem item = inEditMode ? currentUser.resolveItem(currentItem) : null;
        panelHelper.showItems(anchor, currentUser, item, new PanelHelper.PanelActionListener() {
            @Override
            public void onCaptureRequested() {
                startCaptureFlow(false);
            }

            @Override
            public void onItemPicked(ProductionItem item) {
                if (inEditMode) {
                    showFrameItem(item);
                } else {
                    enterEditWithItem(item);
                }
            }
        });
    }

    // ================== Helpers & lifecycle ==================
    private void bindViews() {
        userRecyclerView = (RecyclerView) findViewTyped(R.id.rv_users);
        titleUserNameView = (TextView) findViewTyped(R.id.title_user_name);
        exitButton = (Button) findViewTyped(R.id.exit_production);
        commitButton = (Button) findViewTyped(R.id.commit_production);
        takePhotoView = (TextView) findViewTyped(R.id.take_photo);
        recordVideoView = (TextView) findViewTyped(R.id.record_video);
        previewView = (TextView) findViewTyped(R.id.preview_production);
        decorateView = (TextView) findViewTyped(R.id.zhuang_biao);
        recordVideoButton = (RecordVideoButton) findViewTyped(R.id.record_video_button);
        recordVideoButton.setMaxRecordTime(productionController.maxRecordSeconds * 1000);
        editPhotoGroup = (Group) findViewTyped(R.id.group_edit_photo);
        editVideoGroup = (Group) findViewTyped(R.id.group_edit_video);
        photoBackView = (TextView) findViewTyped(R.id.photo_back);
        photoSaveView = (TextView) findViewTyped(R.id.photo_save);
        photoEditView = (TextView) findViewTyped(R.id.photo_edit);
        recordTimeView = (TextView) findViewTyped(R.id.record_time);
        videoBackView = (TextView) findViewTyped(R.id.video_back);
        videoSaveView = (TextView) findViewTyped(R.id.video_save);
        previewFrameView = (SimpleFrameView) findViewTyped(R.id.iv_preview);
        cropEditGroup = (Group) findViewTyped(R.id.gl_crop_edit);
        cropBackView = (TextView) findViewTyped(R.id.button_crop_back);
        cropSaveView = (TextView) findViewTyped(R.id.button_crop_save);
        cropReverseView = (TextView) findViewTyped(R.id.button_crop_reverse);
        cropRotateView = (TextView) findViewTyped(R.id.button_crop_rotate);
        cropView = (TextView) findViewTyped(R.id.button_crop);
        startCropGroup = (Group) findViewTyped(R.id.gl_start_crop);
        cropDuiView = (TextView) findViewTyped(R.id.button_crop_dui);
        cropCuoView = (TextView) findViewTyped(R.id.button_crop_cuo);
        cameraSwitchView = (TextView) findViewTyped(R.id.camera_switch);
        bottomBar = new ProductionBottomBar(this);
        panelHelper = new PanelHelper(this);
    }

    /**
     * Reads the name from the adapter data, so it must be called after setNewData and with a valid
     * position.
     */
    private void showUserName(int position) {
        titleUserNameView.setText(userAdapter.getData().get(position).getName());
    }

    /**
     * Needs userAdapter from setupUserList and the views from bindViews.
     */
    private void bindListeners() {
        userAdapter.setOnItemClickListener(this::onUserItemClick);
        exitButton.setOnClickListener(this::onExitClick);
        commitButton.setOnClickListener(this::onCommitClick);
        recordVideoButton.setOnCaptureClickListener(this::onCaptureClick);
        recordVideoButton.setOnRecordStateChangedListener(new RecordVideoButton.RecordStateListener() {
            @Override
            public void onRecordStart() {
                updateRecordTime();
                recordVideoButton.startRecording();
                productionController.toggleRecording();
                applyStateCropConfirm();
                postRecordTimer();
            }

            @Override
            public void onRecordReset() {
                resetRecordTime();
                productionController.toggleRecording();
            }

            @Override
            public void onRecordPause() {
                applyStateGroup();
                productionController.pauseRecording();
                postRecordTimer();
            }

            @Override
            public void onRecordResume() {
                applyStateStart();
                productionController.pauseRecording();
                handler.removeCallbacks(recordTimer);
                postRecordTimer();
            }
        });
        videoBackView.setOnClickListener(this::onVideoBackClick);
        videoSaveView.setOnClickListener(this::onSelectVideoClick);
        photoBackView.setOnClickListener(this::onPhotoBackClick);
        photoSaveView.setOnClickListener(this::onPhotoSaveClick);
        photoEditView.setOnClickListener(this::onPhotoEditClick);
        takePhotoView.setOnClickListener(this::onTakePhotoClick);
        recordVideoView.setOnClickListener(this::onRecordVideoClick);
        previewView.setOnClickListener(this::onPreviewClick);
        decorateView.setOnClickListener(this::onDecorateClick);
        cropView.setOnClickListener(this::onEditFrameClick);
        // The rotate and reverse buttons both write a new copy through saveImageAsync; only the
        // rotate button turns the image.
        cropRotateView.setOnClickListener(this::onCropDuiClick);
        cropReverseView.setOnClickListener(this::onCropReverseClick);
        cropBackView.setOnClickListener(this::onCropBackClick);
        cropSaveView.setOnClickListener(this::onCropSaveClick);
        // The confirm and cancel buttons of the crop controls finish or abandon an actual crop.
        cropDuiView.setOnClickListener(this::onCropClick);
        cropCuoView.setOnClickListener(this::onCropCuoClick);
        cameraSwitchView.setOnClickListener(this::onCameraSwitchClick);
    }

    private void setupUserList() {
        userAdapter = new ProductionShowUserAdapter();
        userRecyclerView.setAdapter(userAdapter);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Abandons all edits: deletes the edited copy unless it is the original, then shows the
     * original capture in the edit-photo state.
     */
    private void onCropBackClick(View view) {
        ClickTracker.onClick(view);
        if (!TextUtils.isEmpty(currentPath) && !isSamePath()) {
            FileUtils.delete(currentPath);
        }
        currentPath = null;
        showImageData(originalPath);
        applyStateEditPhoto();
    }

    /**
     * Keeps the edited copy (or the original when there is none) as the saved item.
     */
    private void onCropSaveClick(View view) {
        ClickTracker.onClick(view);
        saveCurrentPicture();
    }

    /**
     * Bound to the reverse button: writes an unrotated copy of the current file through the same
     * background path as rotation.
     */
    private void onCropReverseClick(View view) {
        ClickTracker.onClick(view);
        saveImageAsync(false);
    }

    private void saveImageAsync(boolean rotate90) {
        showProgressOnUi();
        AppContext.flags.executor.execute(() -> saveFileInBackground(rotate90));
    }

    /**
     * Runs on the executor. isNewFile is false while currentPath is still the original capture,
     * for example on the first rotate after entering edit, and true afterwards because currentPath
     * then points at the previous copy. The UI update is posted back with runOnUiThread.
     */
    private void saveFileInBackground(boolean rotate90) {
        String destPath = newImagePath();
        boolean isNewFile = !isSamePath();
        if (rotate90) {
            ImageEditor.rotateAndSave(-90, currentPath, destPath, isNewFile);
        } else {
            ImageEditor.copyAndSave(currentPath, destPath, isNewFile);
        }
        currentPath = destPath;
        runOnUiThread(() -> onImageSaved(destPath));
    }

    private void onImageSaved(String path) {
        showImageData(path);
        dismissLoading();
    }

    private void loadLectureUsers() {
        showProgressOnUi();
        // Asks for the full user list of the lecture; the result is handled by
        // onLectureUsersLoaded.
        ServiceApi.courseService.getLectureUsers("", lectureId, 0, 0,
                this::onLectureUsersLoaded);
    }

    /**
     * Builds the user list in server order. Each server user reuses their cached item (restored)
     * when the user id matches, or else gets a fresh item with an empty list, and init then
     * refreshes the profile fields. Cached users missing from the response are not kept in the new
     * cache.
     */
    private void onLectureUsersLoaded(LectureUsersResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.checkResponse(response, e,
                ResourceUtils2.getString(R.string.description_hqsj))) {
            List<LectureUserItem> items = new ArrayList<>();
            String json = ConfigStore.getString(this, "sp_productionShow", lectureId);
            ProductionCache cached = null;
            if (!TextUtils.isEmpty(json)) {
                cached = new Gson().fromJson(json, ProductionCache.class);
            }
            // A lecture with no users cannot be worked on, so the screen closes after a toast.
            if (response.lectureUsers == null || response.lectureUsers.size() == 0) {
                showToastSafely(ResourceUtils2.getString(R.string.message_dqkcmyxy));
                finish();
                return;
            }
            for (int i = 0; i < response.lectureUsers.size(); i++) {
                SUser sSimpleUser = response.lectureUsers.get(i).getUser();
                LectureUserItem item = null;
                if (cached != null && cached.users != null) {
                    for (int j = 0; j < cached.users.size(); j++) {
                        final LectureUserItem cachedItem = cached.users.get(j);
                        if (TextUtils.equals(sSimpleUser.userId, cachedItem.userId)) {
                            item = cachedItem;
                            item.restore();
                            break;
                        }
                    }
                }
                if (null == item) {
                    item = new LectureUserItem();
                    item.items = new ArrayList<>();
                }
                item.init(sSimpleUser.userId, sSimpleUser.nicknameNote, sSimpleUser.nickname,
                        sSimpleUser.username, sSimpleUser.photourl);
                items.add(item);
            }
            productionCache = new ProductionCache(items);
            userList = productionCache.users;
            userAdapter.setNewData(userList);
            // Starts on the first user: edit mode when they are full, otherwise a forced capture
            // start.
            showUserName(0);
            currentUser = userList.get(0);
            if (currentUser.isFull()) {
                enterEditWithItem(null);
            } else {
                startCaptureFlow(true);
            }
        }
    }

    /**
     * Default frame is index 1 when at least two frames exist. Otherwise the empty frame is used
     * and both frame views get the plain background color instead.
     */
    private void loadFrameList() {
        frameList = AppContext.flags.pictureFrames;
        if (frameList != null && frameList.size() > 1) {
            currentFrame = frameList.get(1);
        } else {
            currentFrame = createEmptyFrame();
            ((View) productionController.getFrameView().getInnerView())
                    .setBackgroundColor(ResourceUtils2.getColor(R.color.bg_production_show));
            ((View) previewFrameView.getInnerView())
                    .setBackgroundColor(ResourceUtils2.getColor(R.color.bg_production_show));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_show);
        Intent intent = getIntent();
        lectureId = intent.getStringExtra("LECTURE_ID_KEY");
        sourceCourseId = intent.getStringExtra("LECTURE_SOURCE_COURSE_ID_KEY");
        // finish() only schedules closing, so the setup below still runs for an empty id.
        if (TextUtils.isEmpty(lectureId)) {
            showToastSafely("lectureId is null");
            finish();
        }
        cleanOldCacheIfNeeded();
        cameraHelper = new CameraHelper(this);
        productionController = new ProductionController(this);
        bindViews();
        setupUserList();
        loadLectureUsers();
        bindListeners();
        loadFrameList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Single place where visibility is applied. The record button is shown only when the
     * controller can record video, and the camera switch only when more than one camera exists,
     * whatever the flags say.
     */
    public void applyViewState(boolean showCameraPreview,
                               boolean showRecordButton,
                               boolean showEditPhotoGroup,
                               boolean showRecordTime,
                               boolean showEditVideoGroup,
                               boolean showImagePreview,
                               boolean showCropEditGroup,
                               boolean showStartCropGroup,
                               boolean showCameraSwitch,
                               boolean showBottomBar) {
        previewFrameView.setVisibility(showImagePreview ? View.VISIBLE : View.GONE);
        productionController.setCaptureVisible(showCameraPreview);
        if (productionController.canRecordVideo()) {
            recordVideoButton.setVisibility(showRecordButton ? View.VISIBLE : View.GONE);
        } else {
            recordVideoButton.setVisibility(View.GONE);
        }
        editPhotoGroup.setVisibility(showEditPhotoGroup ? View.VISIBLE : View.GONE);
        recordTimeView.setVisibility(showRecordTime ? View.VISIBLE : View.GONE);
        editVideoGroup.setVisibility(showEditVideoGroup ? View.VISIBLE : View.GONE);
        cropEditGroup.setVisibility(showCropEditGroup ? View.VISIBLE : View.GONE);
        startCropGroup.setVisibility(showStartCropGroup ? View.VISIBLE : View.GONE);
        if (productionController.getCameraCount() > 1) {
            cameraSwitchView.setVisibility(showCameraSwitch ? View.VISIBLE : View.GONE);
        } else {
            cameraSwitchView.setVisibility(View.GONE);
        }
        bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
    }

    /**
     * Live camera with the record button, timer and camera switch, used in video mode.
     */
    private void applyStateRecordVideo() {
        applyViewState(
                true,          // showCameraPreview
                true,          // showRecordButton
                false,         // showEditPhotoGroup
                true,          // showRecordTime
                false,         // showEditVideoGroup
                false,         // showImagePreview
                false,         // showCropEditGroup
                false,         // showStartCropGroup
                true,          // showCameraSwitch
                false          // showBottomBar
        );
    }

    /**
     * Live camera with the capture button and camera switch, no timer.
     */
    private void applyStateCapture() {
        applyViewState(
                true,          // showCameraPreview
                true,          // showRecordButton
                false,         // showEditPhotoGroup
                false,         // showRecordTime
                false,         // showEditVideoGroup
                false,         // showImagePreview
                false,         // showCropEditGroup
                false,         // showStartCropGroup
                true,          // showCameraSwitch
                false          // showBottomBar
        );
    }
    /**
     * Live camera, button and timer without the camera switch; used after resuming a recording.
     */
    private void applyStateStart() {
        applyViewState(
                true,          // showCameraPreview
                true,          // showRecordButton
                false,         // showEditPhotoGroup
                true,          // showRecordTime
                false,         // showEditVideoGroup
                false,         // showImagePreview
                false,         // showCropEditGroup
                false,         // showStartCropGroup
                false,          // showCameraSwitch
                false          // showBottomBar
        );
    }

    /**
     * Recording in progress: camera, button and timer plus the video edit controls (back and
     * save).
     */
    private void applyStateCropConfirm() {
        applyViewState(
                true,          // showCameraPreview
                true,          // showRecordButton
                false,         // showEditPhotoGroup
                true,          // showRecordTime
                true,         // showEditVideoGroup
                false,         // showImagePreview
                false,         // showCropEditGroup
                false,         // showStartCropGroup
                false,          // showCameraSwitch
                false          // showBottomBar
        );
    }
    /**
     * Paused recording: camera, button and timer only.
     */
    private void applyStateGroup() {
        applyViewState(
                true,   // showCameraPreview
                true,   // showRecordButton
                false,  // showEditPhotoGroup
                true,   // showRecordTime
                false,  // showEditVideoGroup
                false,  // showImagePreview
                false,  // showCropEditGroup
                false,  // showStartCropGroup
                false,   // showCameraSwitch
                false   // showBottomBar
        );
    }

    /**
     * Framed image preview alone, used for reviewing an existing photo item.
     */
    private void applyStatePreview() {
        applyViewState(
                false,         // showCameraPreview
                false,         // showRecordButton
                false,         // showEditPhotoGroup
                false,         // showRecordTime
                false,         // showEditVideoGroup
                true,          // showImagePreview
                false,         // showCropEditGroup
                false,         // showStartCropGroup
                false,         // showCameraSwitch
                false          // showBottomBar
        );
    }

    /**
     * Crop controls and crop start controls only, shown while the cropper works on the image.
     */
    private void applyStateEditVideo() {
        applyViewState(
                false,         // showCameraPreview
                false,         // showRecordButton
                false,         // showEditPhotoGroup
                false,         // showRecordTime
                false,         // showEditVideoGroup
                false,         // showImagePreview
                true,          // showCropEditGroup
                true,         // showStartCropGroup
                false,         // showCameraSwitch
                false          // showBottomBar
        );
    }
    /**
     * Only the bottom bar, used while a video item is shown.
     */
    private void applyStateHidden() {
        applyViewState(
                false,          // showCameraPreview
                false,          // showRecordButton
                false,          // showEditPhotoGroup
                false,          // showRecordTime
                false,          // showEditVideoGroup
                false,          // showImagePreview
                false,          // showCropEditGroup
                false,         // showStartCropGroup
                false,          // showCameraSwitch
                true          // showBottomBar
        );
    }

    /**
     * Image preview with the crop editing controls.
     */
    private void applyStateCropping() {
        applyViewState(
                false,         // showCameraPreview
                false,         // showRecordButton
                false,         // showEditPhotoGroup
                false,         // showRecordTime
                false,         // showEditVideoGroup
                true,          // showImagePreview
                true,          // showCropEditGroup
                false,         // showStartCropGroup
                false,         // showCameraSwitch
                false          // showBottomBar
        );
    }
    /**
     * Image preview with the back, save and edit buttons for a fresh capture.
     */
    private void applyStateEditPhoto() {
        applyViewState(
                false,         // showCameraPreview
                false,         // showRecordButton
                true,          // showEditPhotoGroup
                false,         // showRecordTime
                false,         // showEditVideoGroup
                true,          // showImagePreview
                false,         // showCropEditGroup
                false,         // showStartCropGroup
                false,         // showCameraSwitch
                false          // showBottomBar
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera capture is kept on only in video mode; photo mode leaves it disabled.
        productionController.setCaptureEnabled(videoMode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bottomBar.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraHelper.stop();
    }

    @Override
    protected void onDestroy() {
        // The cache is saved after the controller and bottom bar are released and before the
        // superclass teardown.
        productionController.release();
        bottomBar.release();
        saveCacheData();
        super.onDestroy();
    }
}
