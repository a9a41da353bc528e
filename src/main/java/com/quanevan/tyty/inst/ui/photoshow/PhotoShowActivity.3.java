package com.quanevan.tyty.inst.ui.photoshow;

import a5.DataLoader;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import b9.AudioPlaybackListener;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.TimeSeekBar;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.homework.custom.UploadRequest;

import i8.ActivityEventListener;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.UploadCallback;
import oi.EvaluateReporter;
import oi.PageState;
import oi.PhotoPlayerView;
import oi.PlayerTrack;

import pi.BookViewHolder;
import pi.PhotoShowView;
import pi.ShowRecorder;

import r5.ProgressListener;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

import xp.ResourceUtils2;

import z8.AudioEventListener;
import z8.AudioTargetHost;
import z8.BasicAudioPlayer;

public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost, PhotoShowView,
        ActivityHost, AudioPlaybackListener, ActivityEventListener, RecordBarSubview.PhotoShowCallback, ShowController.SubviewListener {

    /*播放时,录音的状态*/
    public enum RecordWithPauseStatus {
        playingOriginal,
        playingRecord,
        recording,
        stop,//非录音状态
        pause,
        /*停止录音*/
        stopRecord
    }

    private BookViewHolder audioState;

    private ShowRecorder recorder;

    private BookContent bookView;

    private DataLoader dataLoader;
    private ShowPercentProgress loadingProgress;
    private LoadingDialogView loadingDialog;

    private RecordWithPauseStatus recordStatus;
    private int currentMode;

    private String assetName;
    private float speed;
    private boolean isMuted;
    private PhotoPlayerView binding;
    private PlayerTrack bookPagerAdapter;
    private PageState pageState;

    /**
     * A new DataLoader replaces any previous one on each call. If the upload succeeds but
     * assetName is still null, the caller gets false and no toast is shown.
     */
    private void uploadAgcShow(String recordPath, FinishCallback callback) {
        dataLoader = new DataLoader("agcshow");
        loadingProgress = new ShowPercentProgress(getActivity2());
        loadingProgress.setText(ResourceUtils2.getString(R.string.description_scz_shang), "");
        loadingProgress.showDelayed();
        UploadRequest uploadRequest = new UploadRequest();
        uploadAudio(recordPath, uploadRequest);
        uploadHomeworkFiles(uploadRequest, eContentType.AgcShow);
        dataLoader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                // The progress dialog is dismissed on both the success and failure paths.
                getProgressDialog(PhotoShowActivity.this).dismiss();
                if (success) {
                    if (assetName == null) {
                        callback.onFinish(false);
                        return;
                    }
                    callback.onFinish(true);
                } else {
                    IntentUtils.showToast(getActivity2(), ResourceUtils2.getString(R.string.message_tst_network_low_upload_fail), 0);
                    callback.onFinish(false);
                }
            }
        });
    }

    /**
     * Returns false when the script line is null or empty, not only when it is missing.
     */
    private boolean hasPageText() {
        int contentIndex = SElmTask.getContentIndexsPage(audioState.contentIndexs, pageState.pageIndex);
        int lineIndex = pageState.lineIndex;
        String text = recorder.getScript().getLineText(contentIndex, lineIndex);
        return !TextUtils.isEmpty(text);
    }

    private void uploadFiles(eUploadFileType filetype, String path, eContentType elmtype, UploadCallback<String> callback) {
        // A null path or a file missing on disk fails at once with an empty url. Nothing is
        // uploaded or converted in that case.
        if (path == null || !new File(path).exists()) {
            LSLogUtils.d("photoShowActivity uploadFiles 要上传的文件可能为空 " + path);
            callback.onResult(false, "");
            return;
        }

        // The extension match ignores case. Files ending in .amr, .flac, .ape, .ogg or .wma go to
        // AudioConvertTask on a new thread instead of being uploaded directly. In that case the
        // callback comes from that task, not from this method.
        if (path.toLowerCase().endsWith(".amr")
                || path.toLowerCase().endsWith(".flac")
                || path.toLowerCase().endsWith(".ape")
                || path.toLowerCase().endsWith(".ogg")
                || path.toLowerCase().endsWith(".wma")) {
            new Thread(new AudioConvertTask(this, path, filetype, elmtype, callback)).start();
        } else {
            uploadFileToServer(filetype, path, elmtype, new ProgressListener() {
                @Override
                public void onProgress(String objectName, long currentSize, long totalSize) {
                    // Progress is reported under the local path, not the objectName given by the
                    // uploader.
                    getProgressDialog(PhotoShowActivity.this).getProgressListener()
                            .onProgress(path, currentSize, totalSize);
                }
            }, new UploadCallback<String>() {
                @Override
                public void onResult(boolean bOk, String url) {
                    callback.onResult(bOk, url);
                }
            });
        }
    }

    /**
     * Requires a duration strictly greater than 30, so exactly 30 counts as too short. It returns
     * false when the controller or its recorder is null.
     */
    private boolean isRecordLongEnough() {
        if (binding.recordController != null) {
            a9.AudioRecorder recorder = binding.recordController.recorder;
            if (recorder != null && recorder.getDuration() > 30) {
                return true;
            }
        }
        return false;
    }

    private void startRecord() {
        binding.recordBar.setRecording(true);
        // When page recording is disabled in settings, only a dialog is shown. The controller is
        // not started and the mode is not switched.
        if (!AppConfig.settings.supportPageRecord.isEnabled()) {
            showConfirmDialog(ResourceUtils2.getString(R.string.title_t_shi), ResourceUtils2.getString(R.string.message_dig_phone_not_support_record_page_use_continue_record), ResourceUtils2.getString(R.string.button_q_ding), null);
            return;
        }
        setAudioPlayerType(null, false);
        // Recording ends by itself only in pointRead mode. In other modes it must be stopped
        // explicitly.
        boolean autoEndRecord = pageState.getPointReadMode() == ePointReadMode.pointRead;
        binding.recordController.startRecord(true, autoEndRecord);
        switchRecordMode(ePhotoShowRecordMode.pageRecord);
    }

    private void submitContent(final eContentType type, final String localFilePath,
                               final FinishCallback callback) {
        // EduShow reports success at once, without looking for XML paths or uploading.
        if (type == eContentType.EduShow) {
            callback.onFinish(true);
            return;
        }
        Map<String, String> xmlPathMap = null;
        boolean xmlOk = false;
        eEvaluateType evaluateType = resolveEvaluateType();

        List<i9.XmlFileInfo.PathEntry> ossFilePathArray = null;
        // If bookView is both a RecordTask and a BVStoryBook, the BVStoryBook paths win because
        // they are read second.
        if (bookView instanceof RecordTask) {
            ossFilePathArray = ((RecordTask) bookView).getXmlOssFilePath();
        }
        if (bookView instanceof BVStoryBook) {
            ossFilePathArray = ((BVStoryBook) bookView).getXmlOssFilePath();
        }
        if (ossFilePathArray != null && ossFilePathArray.size() > 0) {
            xmlOk = true;
        }
        // A null or empty path list falls through to fetching XML paths by contentId. With
        // duplicate keys in the list, the later entry overwrites the earlier one in the map.
        if (xmlOk) {
            xmlPathMap = new HashMap<String, String>();
            for (i9.XmlFileInfo.PathEntry x : ossFilePathArray) {
                xmlPathMap.put(x.key, x.path);
            }
            uploadShow(type, localFilePath, xmlPathMap, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    callback.onFinish(success);
                }
            });
        } else {
            EvaluateReporter.fetchXmlPaths(audioState.contentId, evaluateType,
                    map -> uploadShowWithXmlMap(type, localFilePath, callback, map));
        }
    }

    private void continueRecord() {
        // The mode is switched even when there is no recorder to start.
        switchRecordMode(ePhotoShowRecordMode.continueRecord);
        if (recorder != null) {
            recorder.startRecord(getActivity2(), null);
        }
    }

    private void resumeRecordIfReady() {
        // The evaluate result is saved only when a result exists, a recorder exists and evaluation
        // is enabled. Playback is stopped in every case.
        if (audioState.task.evaluateResult != null && binding.recordController.recorder != null
                && isEvaluationEnabled()) saveEvaluateResult();
        stopPlaybackForRecord();
    }

    private void hideControls() {
        binding.topView.setVisibility(View.GONE);
        binding.bottomView.setVisibility(View.GONE);
        binding.toolsView.setVisibility(View.GONE);
        binding.overlayView.setVisibility(View.GONE);
    }

    private void updateRecordPageView() {
        if (!isViewReady() || isSwitchingMode()) return;
        if (binding.pagerAdapter == null) return;

        // Pause and stopRecord leave the page as it is. Recording stops the page. Every other
        // status, including null, starts it.
        if (recordStatus == RecordWithPauseStatus.pause
                || recordStatus == RecordWithPauseStatus.stopRecord) {
            return;
        }
        if (recordStatus == RecordWithPauseStatus.recording) {
            binding.pagerAdapter.onPageStop(findPointReadLayout());
        } else {
            binding.pagerAdapter.onPageStart(findPointReadLayout());
        }
    }

    private void removeRecordPageView() {
        if (!isViewReady() || isSwitchingMode()) return;
        if (binding.pagerAdapter == null) return;
        binding.pagerAdapter.onPageEnd(findPointReadLayout());
    }

    private void pickVideo() {
        MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize())
                .start(getActivity2(), new ResultCallback2<String>() {
                    @Override
                    public void onResult(String s) {
                        // A null path from the selector leaves the current video untouched.
                        if (s != null) {
                            VideoShow vs = getVideoShow(PhotoShowActivity.this);
                            vs.videoPath = s;
                            playVideo(PhotoShowActivity.this, vs, true);
                        }
                    }
                });
    }

    private void setupListeners() {
        layoutWholeProgress();
        layoutBottomBar();
        binding.timeSeekBar.setOnSeekBarChangeListener(
                new TimeSeekBar.SeekBarChangeAdapter() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Only drags by the user move the player. Programmatic progress updates
                        // are just logged.
                        if (fromUser) {
                            ePhotoShowAudioType playerType = (ePhotoShowAudioType) getAudioManager(PhotoShowActivity.this).getCurrentType();
                            if (playerType == ePhotoShowAudioType.original) {
                                z8.AudioPlayer player = getAudioManager(PhotoShowActivity.this).getPlayer(ePhotoShowAudioType.original);
                                if (player != null) {
                                    // PhotoAudioPlayer is paused with setPlaying(false) so it can
                                    // resume from the new position later. BasicAudioPlayer is
                                    // stopped instead. Other player classes are not sought.
                                    if (player instanceof PhotoAudioPlayer) {
                                        player.setPlaying(false);
                                        player.seekTo(progress);
                                    } else if (player instanceof BasicAudioPlayer) {
                                        player.stop();
                                        player.seekTo(progress);
                                    }
                                }
                            } else if (playerType == ePhotoShowAudioType.courseware) {
                                z8.AudioPlayer player = getAudioManager(PhotoShowActivity.this).getPlayer(ePhotoShowAudioType.courseware);
                                if (player != null) {
                                    if (player instanceof PhotoAudioPlayer) {
                                        player.setPlaying(false);
                                        player.seekTo(progress);
                                    }
                                }
                            } else if (playerType == ePhotoShowAudioType.record) {
                                z8.AudioPlayer player = getAudioManager(PhotoShowActivity.this).getPlayer(ePhotoShowAudioType.record);
                                if (player != null) {
                                    if (player instanceof PhotoAudioPlayer) {
                                        player.setPlaying(false);
                                        player.seekTo(progress);
                                    }
                                }
                            }

                        } else {
                            Log.i("tan__", "--onProgress--" + progress + "==" + fromUser);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.i("tan_", "--onStopTrackingTouch--");
                        // This resumes the same player kinds that the drag handler paused or
                        // stopped. Any other current type, including null, leaves playback as it
                        // is.
                        ePhotoShowAudioType playerType = (ePhotoShowAudioType) getAudioManager(PhotoShowActivity.this).getCurrentType();
                        if (playerType == ePhotoShowAudioType.original) {
                            z8.AudioPlayer player = getAudioManager(PhotoShowActivity.this).getPlayer(ePhotoShowAudioType.original);
                            if (player != null) {
                                if (player instanceof PhotoAudioPlayer) {
                                    player.resume();
                                } else if (player instanceof BasicAudioPlayer) {
                                    player.resume();
                                }
                            }
                        } else if (playerType == ePhotoShowAudioType.courseware) {
                            z8.AudioPlayer player = getAudioManager(PhotoShowActivity.this).getPlayer(ePhotoShowAudioType.courseware);
                            if (player != null) {
                                if (player instanceof PhotoAudioPlayer) {
                                    player.resume();
                                }
                            }
                        } else if (playerType == ePhotoShowAudioType.record) {
                            z8.AudioPlayer player = getAudioManager(PhotoShowActivity.this).getPlayer(ePhotoShowAudioType.record);
                            if (player != null) {
                                if (player instanceof PhotoAudioPlayer) {
                                    player.resume();
                                }
                            }
                        }
                    }
                });
        binding.timeSeekBar.setPlayButtonOnClickListener(v -> onPlayButtonClick(v)
        );
    }

}
