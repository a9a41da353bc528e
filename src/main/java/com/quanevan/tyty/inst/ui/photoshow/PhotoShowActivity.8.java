package com.quanevan.tyty.inst.ui.photoshow;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import playback.AudioPlaybackListener;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.GateWordsBean;
import com.quanevan.service.social.model.GateWordsResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.user.model.BgmModel;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.ReadPointModeSettingActivity;
import com.quanevan.tyty.inst.ui.Oxford.OxfordModuleListActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.RecordingVideoActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.SelectBgmDialog;
import com.quanevan.tyty.inst.ui.word.assign.StudyWordActivity;

import event.ActivityEventListener;

import da.ResourceLoader;
import upload.AssignedSharesCallback;
import upload.ResultCallback2;
import upload.SpeedFinishCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import player.PageState;
import player.PhotoPlayerView;

import showview.PageHelper;
import showview.PhotoShowView;
import showview.RecordPlayer;
import dialog.ConfirmDialog2;
import share.ShareType;

import density.DensityUtils;
import audio.AudioEventListener;
import audio.AudioManager2;
import z8.AudioPlayer;
import audio.AudioTargetHost;

public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost, AudioPlaybackListener, ActivityEventListener, RecordBarSubview.PhotoShowCallback, ShowController.SubviewListener {

    private BookContent bookView;
    private String bookPath;
    private RecordPlayer recorder;
    private boolean isMuted;
    private PageState pageState;
    private float speed;
    private boolean autoNext;
    private ResourceLoader resourceLoader;
    private SelectBgmDialog bgmDialog;

    /**
     * Dismisses the loading indicator before checking the response, so it closes on failure as
     * well as on success.
     */
    private void loadGateWords(GateWordsResponse resp, Exception e) {
        dismissLoading();
        if (ResponseChecker2.checkResponse(resp, e, resource.ResourceUtils2.getString(R.string.tst_q_qiu))) {
            GateWordsBean bean;
            String wordBookId = null;
            String gateId = null;
            // Only the first gate word is used. A null or empty list leaves both ids null, and
            // nothing more happens.
            if (resp.gateWords != null && !resp.gateWords.isEmpty()) {
                bean = resp.gateWords.get(0);
                wordBookId = bean.wordBookId;
                gateId = bean.gateId;
            }
            // Opens the word study page only when both the word book id and the gate id are
            // non-empty.
            if (!TextUtils.isEmpty(wordBookId) && !TextUtils.isEmpty(gateId)) {
                StudyWordActivity.start(activity, getLessonList(), getBookTitle(), gateId, getCurrentMediaKey(), bookView.getLessonId());
            }
        }
    }

    /***
     * 拍摄相关
     */
    private void createAgcFromVideo(final VideoShow video, boolean isTrickle) {
        // The loader is created on first use and reused by later recordings.
        if (resourceLoader == null) {
            resourceLoader = new ResourceLoader();
        }
        showProgressOnUi();
        // The thumbnail path and the isNew flag are set on the video before the create page opens.
        // If thumbnail creation fails, the loading indicator closes and nothing else happens.
        resourceLoader.createThumbnail(video.videoPath, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean isSuccess, String thumbnailPath) {
                dismissLoading();
                if (isSuccess) {
                    video.thumbnailPath = thumbnailPath;
                    video.isNew = true;
                    CreateAgcActivity.openCreatePage(getActivity2(), new CreateAgcActivity.AgcSource(video, isTrickle), new upload.FinishCallback() {
                        @Override
                        public void onFinish(boolean b) {

                        }
                    });
                }
            }
        });

    }

    private void togglePlayback(View view) {
        tracking.ClickTracker.onClick(view);
        // The button status is set from the state read before toggling: a player that was playing
        // shows as not playing afterwards, and the reverse.
        boolean isPlaying = audioPlayers.isPlaying();
        if (isPlaying) {
            audioPlayers.pause(false);
        } else {
            audioPlayers.resume();
        }
        binding.playButton.setPlayButtonStatus(!isPlaying);
    }

    private void shareStoryOf(BaseActivity act, boolean isAdd, boolean isShowRead) {
        // Story books take the inverse of isShowRead. Other books ignore it.
        if (bookView instanceof BVStoryBook) {
            ((BVStoryBook) bookView).shareStoryBase(act, isAdd, !isShowRead);
        } else bookView.shareStory(act, isAdd);
    }

    private String getBookTitle() {
        // Returns an empty title when there is no title helper or no current book, so callers
        // never get null.
        if (bookTitleHelper == null || bookTitleHelper.getCurrentBook() == null)
            return "";
        return bookTitleHelper.getCurrentBook().getTitle();
    }

    private void onCloseClick(View view) {
        tracking.ClickTracker.onClick(view);
        // Leaving the detail view restores the back icon and resets the page index to the book's
        // default for the current pager item.
        if (isDetailShown()) {
            resource.ResourceUtils2.setImage(binding.backButton, R.drawable.photoshow_back);
            //重置状态
            pageState.pageIndex = bookView.getDefaultIndex(binding.viewPager.getCurrentItem());
        }
        // Detaches the page helper's callback and hides the bottom caption.
        if (audioController != null) {
            audioController.setCallback(null);
            binding.recordBar.setBottomCaptionVisibility(View.GONE);
        }
    }


    private void shareToDiscover(BaseActivity activity) {
        List<ShareParamter> list = new ArrayList<>();
        String lsid = null;
        String title = null;
        // The lesson takes precedence. The current show is used only for teachers. Otherwise the
        // share parameter is added with a null id and title.
        if (lesson != null) {
            lsid = lesson.getLessonId();
            title = lesson.getTitle();
        } else if (getCurrentShow() != null && AppContext.session.isTeacher()) {
            lsid = getCurrentShow().contentId;
            title = getCurrentShow().title;
        }
        list.add(new ShareParamter(lsid, title, eContentType.AgcShow, eAgcType.tutorial));
        share.ReportDialogHelper.showAgcShare(activity, false, true, AppContext.session.isTeacher(), false, list, title, null, AppContext.session.user.nickname, eContentType.Agc, resource.ResourceUtils2.getString(ShareType.titleRes), AppContext.session.isTeacher(), "");
    }

    private void fetchAgcVideo(String agcId) {
        showProgressOnUi();
        ServiceApi.agcApi.getAgc(eContentType.AgcShow, agcId, new ResponseCallback<AgcResponse>() {
            @Override
            public void onResponse(AgcResponse resp, Exception e) {
                dismissLoading();
                if (ResponseChecker2.checkResponseWithContext(getApplicationContext(), resp, e, resource.ResourceUtils2.getString(R.string.tst_q_qiu))) {
                    // Submits only when the returned content has a video URL. A missing URL ends
                    // silently after the loading indicator closes.
                    if (resp.content.getVideoUrl() != null) {
                        submitAudioFile(PhotoShowActivity.this, resp.content.getVideoUrl(), getBookView(PhotoShowActivity.this).getTitle(), getBookView(PhotoShowActivity.this).getContentType());
                    }
                }
            }
        });
    }

    private void onRecordBarStatus(RecordBarSubview.eRecordBarStatus status, boolean practice) {
        if (binding.bottomBar != null && binding.viewPager != null) {
            RecordWithPauseStatus pauseStatus;
            switch (status) {
                case recording:
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
                case playingOriginal:
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
                case playingRecord:
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
                default:
                    if (practice) {
                        pauseStatus = RecordWithPauseStatus.playingOriginal;
                        break;
                    }
                    pauseStatus = RecordWithPauseStatus.playingOriginal;
                    break;
            }
        }
    }

    private void showBgmDialog(boolean isSubmit) {
        // The dialog and its listeners are created once and kept for later calls. Later calls only
        // update the enabled state and show it again.
        if (bgmDialog == null) {
            bgmDialog = new SelectBgmDialog(getActivity2());
            bgmDialog.setStartListener(new SelectBgmDialog.OnBgmStartListener() {
                @Override
                public void onStart() {
                    //停止正在播放的音乐
                    if (getAudioManager(PhotoShowActivity.this) != null && getAudioManager(PhotoShowActivity.this).isPlaying()) {
                        getAudioManager(PhotoShowActivity.this).stop();
                    }
                }
            });
            bgmDialog.setSelectListener(new SelectBgmDialog.OnBgmSelectListener() {
                @Override
                public void onSelect(BgmModel bgm, boolean isManualFinish) {
                    // The recorder is released only when the selection was finished manually.
                    if (isManualFinish && getRecorder(PhotoShowActivity.this) != null) {
                        getRecorder(PhotoShowActivity.this).release();
                    }
                    // A null selection, or one without a type, clears the background music.
                    // Otherwise the song name follows the app language: Chinese when it is ch,
                    // English for any other value.
                    if (bgm != null && bgm.getBgmType() != null) {
                        getBinding(PhotoShowActivity.this).setBgmInfo(AppContext.settings.language == eLan.ch ? bgm.getSongName() : bgm.getSongNameEn(), bgm.getBgmCover(bgm.getBgmType()));
                        getBinding(PhotoShowActivity.this).setBgmDialog(getBgmDialog(PhotoShowActivity.this));
                    } else {
                        getBinding(PhotoShowActivity.this).clearBgm();
                    }

                }
            });
        }
        // Stops the app-wide background music player each time before the dialog is shown.
        AppContext.bgmPlayer.stop();
        bgmDialog.setEnabled(isSubmit);
        bgmDialog.show();
    }

    private void onRecordResult(final BVLessonResult result) {
        hideLoading();
        if (result.isSuccess()) {
            playRecord();
            if (bookView instanceof RecordTask) {
                binding.setPageVisible(true);
            }
            // Playback is reported only on the first attempt, not on an upload retry. A null
            // content type is reported as EduLesson.
            if (!uploadRetry) {
                AppContext.session.learning.reportPlayed(bookView.getContentId(), bookView.getContentType() == null ? eContentType.EduLesson : bookView.getContentType(), null);
            }
            // Record tasks upload the recording first and the content second. The needs-upload
            // flag is cleared, and message 136 broadcast, only when both succeed. Any failure
            // hides the progress dialog and clears playback.
            if (bookView instanceof RecordTask) {
                ((RecordTask) bookView).uploadRecording(getActivity2(), getPercentProgress(), result.getContentId(), new upload.FinishCallback() {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        if (isSuccess) {
                            uploadContent(PhotoShowActivity.this, result.getContentType(), result.getContentId(), new upload.FinishCallback() {
                                @Override
                                public void onFinish(boolean isSuccess) {
                                    if (getPercentProgressOf(PhotoShowActivity.this) != null)
                                        getPercentProgressOf(PhotoShowActivity.this).hideDialog();
                                    if (isSuccess) {
                                        setNeedsUpload(PhotoShowActivity.this, false);
                                        AppContext.app.broadcaster.send(136, null);
                                    } else {
                                        clearPlayback(PhotoShowActivity.this);
                                    }
                                }
                            });
                        } else {
                            if (getPercentProgressOf(PhotoShowActivity.this) != null)
                                getPercentProgressOf(PhotoShowActivity.this).hideDialog();
                            clearPlayback(PhotoShowActivity.this);
                        }
                    }
                }, new SpeedFinishCallback() {
                    @Override
                    public void onFinish() {
                        if (getPercentProgressOf(PhotoShowActivity.this) != null)
                            getPercentProgressOf(PhotoShowActivity.this).hideDialog();
                        clearPlayback(PhotoShowActivity.this);
                        ((RecordTask) getBookView(PhotoShowActivity.this)).submit(getActivity2(), getResultCallback(PhotoShowActivity.this));
                    }
                });
            }

            // Story books follow the same two-step upload. On failure they report false through
            // the finish callback instead of clearing playback.
            if (bookView instanceof BVStoryBook) {
                ((BVStoryBook) bookView).uploadRecordingFileAndAnserRecord(getActivity2(), getPercentProgress(), result.getContentId(), result.getRecordFile(), new upload.FinishCallback() {
                    @Override
                    public void onFinish(boolean b) {
                        if (b) {
                            uploadContent(PhotoShowActivity.this, result.getContentType(), result.getContentId(), new upload.FinishCallback() {
                                @Override
                                public void onFinish(boolean b) {
                                    if (getPercentProgressOf(PhotoShowActivity.this) != null)
                                        getPercentProgressOf(PhotoShowActivity.this).hideDialog();
                                    if (b) {
                                        setNeedsUpload(PhotoShowActivity.this, false);
                                        AppContext.app.broadcaster.send(136, null);
                                    } else {
                                        getFinishCallback(PhotoShowActivity.this).onFinish(false);
                                    }
                                }
                            });

                        } else {
                            if (getPercentProgressOf(PhotoShowActivity.this) != null)
                                getPercentProgressOf(PhotoShowActivity.this).hideDialog();
                            if (getBookView(PhotoShowActivity.this) instanceof BVStoryBook) {
                                getFinishCallback(PhotoShowActivity.this).onFinish(false);
                            }
                        }
                    }
                });
            }
        } else {
            // A failed result hides the progress dialog. Record tasks report the point read, and
            // story books report false through the finish callback.
            percentProgress.hideDialog();
            if (bookView instanceof RecordTask)
                reportPointRead();
            if (bookView instanceof BVStoryBook) {
                finishCallback.onFinish(false);
            }
        }
        /*新指点的完成，弹出结果页*/
        if (recordMode == ePhotoShowRecordMode.pageRecord) {
            binding.showRecordPage();
        }/*跟读录制*/ else if (recordMode == ePhotoShowRecordMode.followReadRecord) {
            if (result.isSuccess()) {
                playWithMode(ePhotoShowPlayMode.Listen, false);
            } else binding.showFollowRead();
        }

        // Record tasks report success through the finish callback only for a successful result.
        if (bookView instanceof RecordTask && result.isSuccess()) finishCallback.onFinish(result.isSuccess());
        /*牛津要求*/
        if (eOpenMode.isOxfordType(bookView.getOpenMode())) {
            OxfordModuleListActivity.StepResult sr = new OxfordModuleListActivity.StepResult(getActivity2());
            if (AppContext.session.isTeacher()) {
                SShow show = new SShow();
                if (bookView instanceof BVStoryBook) {
                    show.contentId = ((BVStoryBook) bookView).getStoryId();
                    show.id = ((BVStoryBook) bookView).getStoryId();
                    sr.recordUrl = ((BVStoryBook) bookView).getStoryRecordUrl();
                }
                show.contentType = eContentType.EduShow;
                show.mediaId = bookView.getMediaId();
                show.lessonId = bookView.getLessonId();
                show.targetContentId = bookView.getLessonId();
                show.targetContentType = bookView.getContentType();
                show.title = bookView.getTitle();
                show.snapshotUrl = bookView.getCoverUrl();
                show.openMode = bookView.getOpenMode();
                sr.show = show;
            } else {
                SOpus opus = new SOpus();
                if (bookView instanceof BVStoryBook) {
                    opus.id = ((BVStoryBook) bookView).getStoryId();
                    sr.recordUrl = ((BVStoryBook) bookView).getStoryRecordUrl();
                }
                opus.contentType = eContentType.EduStory;
                opus.lessonId = bookView.getLessonId();
                opus.sourceContentId = bookView.getLessonId();
                opus.sourceContentType = bookView.getContentType();
                opus.title = bookView.getTitle();
                opus.snapshotUrl = bookView.getCoverUrl();
                opus.openMode = bookView.getOpenMode();
                sr.opus = opus;
            }
            AppContext.app.broadcaster.send(123, sr);
        }
    }

    /**
     * 跟读获取评测类型
     *
     * @return PointRead 指读 PageRead  翻页读 WholeRead  默认
     */
    private eEvaluateType getEvaluateType() {
        // Point read maps to PointRead, page read to PageRead, and continue read or any other mode
        // to WholeRead.
        if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
            return eEvaluateType.PointRead;
        } else if (pageState.getPointReadMode() == ePointReadMode.pageRead) {
            return eEvaluateType.PageRead;
        } else if (pageState.getPointReadMode() == ePointReadMode.continueRead) {
            return eEvaluateType.WholeRead;
        }
        return eEvaluateType.WholeRead;
    }

    private void handleIntent(Intent intent, boolean isWake) {
        // When woken, an empty book path ends the activity. Otherwise the page view is shown, and
        // it goes back to the first page only if the RollBackFirstPage extra is true.
        if (isWake) {
            if (TextUtils.isEmpty(bookPath))
                finishWithRetryLog();
            else {
                binding.showPage(binding.pageView, true);
                if (intent.getBooleanExtra("RollBackFirstPage", false)) {
                    binding.setPageIndex(0);
                }
            }
        } else {
            // When not woken, the session is reset first. Follow-read mode stops recorder
            // playback, enables point reading, turns autoplay off and restarts the player from
            // page 0. Any other mode starts the original audio.
            resetSession();
            if (playMode == ePhotoShowPlayMode.FollowRead) {
                if (recorder != null) recorder.stopPlayback();
                binding.pointReadView.setPointRead(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                binding.setAutoPlay(false);
                binding.setPageIndex(0);  /*重置到第一页*/
                binding.resetPlayer();
            } else {
                startPlayback(ePhotoShowAudioType.original);
                binding.showOriginal();
            }
        }
    }

    private void showPointReadSetting() {
        // The first-use flag is cleared and saved before the dialog shows, so it appears only once
        // even if it is dismissed without choosing.
        AppContext.settings.isFirstUseReadPoint = false;
        AppContext.settings.save();
        ConfirmDialog2 dlg = new ConfirmDialog2(getActivity2());
        dlg.setTitle(resource.ResourceUtils2.getString(R.string.title_xgn))
                .setCustomLayoutRes(R.layout.view_stub_pointread_setting)
                .setNegativeButton(resource.ResourceUtils2.getString(R.string.button_notset_now), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                })
                .setPositiveButton(resource.ResourceUtils2.getString(R.string.button_qsz), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReadPointModeSettingActivity.start(getActivity2(), null);
                        dlg.dismiss();
                    }
                });
        dlg.show();
    }

    /**
     * 录制时获取评测类型
     *
     * @return PointRead 指读 PageRead  翻页读 WholeRead
     */
    private eEvaluateType getRecordEvaluateType() {
        ePointReadMode pointReadMode = pageState.getPointReadMode();
        eEvaluateType type = eEvaluateType.WholeRead;
        // Continuous recording, and any mode other than page recording, evaluates as WholeRead.
        // Page recording becomes PointRead or PageRead only for those point-read modes and stays
        // WholeRead for the rest.
        if (recordMode == ePhotoShowRecordMode.continueRecord) {
            type = eEvaluateType.WholeRead;
        } else if (recordMode == ePhotoShowRecordMode.pageRecord) {
            if (pointReadMode == ePointReadMode.pointRead) {
                type = eEvaluateType.PointRead;
            } else if (pointReadMode == ePointReadMode.pageRead) {
                type = eEvaluateType.PageRead;
            }
        }
        return type;
    }

    /*设置播放倍速*/
    private void setSpeed(float speed) {
        // The speed is stored and applied to every player that exists. Null players are skipped
        // and pick up the stored value only if they read it later.
        this.speed = speed;
        showSpeedToast(this.speed);
        if (originalAudioTrack != null) {
            originalAudioTrack.setSpeed(this.speed);
        }
        if (playbackView != null) {
            playbackView.setSpeed(this.speed);
        }
        if (audioPlayers != null) {
            audioPlayers.setSpeed(this.speed);
        }
    }

    /**
     * 替换 重新录制
     */
    private void showReplaceDialog(final boolean isReplace, @Nullable final upload.FinishCallback callback) {

        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(resource.ResourceUtils2.getString(R.string.title_cxtjzy));
        dialog.setMessage(resource.ResourceUtils2.getString(RecordTask.promptId));
        dialog.setNegativeButton(resource.ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports false to the callback, when there is one.
                if (callback != null)
                    callback.onFinish(false);
            }
        });
        dialog.setPositiveButton(resource.ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                applyRecordingState(PhotoShowActivity.this, isReplace, callback);
            }
        });
        dialog.show();
    }

    private void uploadWithParams(final eContentType type, final String cid, final upload.FinishCallback callback, Map map) {
        // A non-empty map has each key and value cast to String, so entries of any other type
        // throw ClassCastException. The resulting params are attached to the book before the show
        // upload.
        if (map != null && map.size() > 0) {
            List<params.ExtraParams.Param> list = new ArrayList<>();
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                params.ExtraParams.Param param = new params.ExtraParams.Param((String) entry.getKey(), (String) entry.getValue());
                list.add(param);
            }
            if (bookView instanceof RecordTask) ((RecordTask) bookView).setParams(list);
            if (bookView instanceof BVStoryBook) {
                ((BVStoryBook) bookView).setXmlOssFilePath(list);
            }
            uploadShow(type, cid, map, new upload.FinishCallback() {
                @Override
                public void onFinish(boolean b) {
                    callback.onFinish(b);
                }
            });
        } else if (map == null) {
            percentProgress.hideDialog();
            callback.onFinish(false);
            if (bookView instanceof RecordTask) {
                reportPointRead();
                ((RecordTask) bookView).submit(getActivity2(), resultCallback);
            }
        } else {
            callback.onFinish(true);
        }
    }

    private void showRecordOptions() {
        final VideoShow show = new VideoShow();
        show.sourceContentId = bookView.getLessonId();
        show.title = bookView.getTitle();
        show.sourceContentType = bookView.getContentType();
        if (getCurrentShow() != null) {
            // Shows of type EduShow get no content id. Without a current show, a story book's
            // story id is used when it has one.
            show.agcShowContentId = getCurrentShow().contentType == eContentType.EduShow ? null : getCurrentShow().contentId;
            show.agcShowId = getCurrentShow().id;
        } else if (bookView instanceof BVStoryBook && ((BVStoryBook) bookView).getStoryId() != null) {
            show.agcShowContentId = ((BVStoryBook) bookView).getStoryId();
        }
        // The dialog width is the design value 676, scaled by DensityUtils for the screen.
        ExplainDialog dialog = new ExplainDialog(getActivity2(), DensityUtils.scale(676));
        dialog.addTitledGroup(resource.ResourceUtils2.getString(R.string.description_spms))
                .addItem(R.string.description_p_she, R.drawable.kjlx_ps, new CameraRecordClickListener(this, show))
                .addItem(R.string.description_s_pin, R.drawable.kjlx_sp, new VideoPickClickListener(this, show));
        dialog.addGroup(R.string.description_lpms)
                .addItem(R.string.button_bbjj, R.drawable.kjlx_lp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tracking.ClickTracker.onClick(v);
                        RecordingVideoActivity.startWithShow(getActivity2(), show);
                    }
                });

        dialog.show();
    }

    /*轮训获取可以版本的指读语音的下标
     * */
    private int findNextPlayableIndex(int i) {
        // The loop stops at the first playable index. It also stops at the current index whenever
        // hasNext() reports true.
        for (; i < audioPlayers.getCount(); ++i) {
            if (audioPlayers.isPlayableAt(i)) break;
            if (audioPlayers.hasNext()) break;
        }
        // Running past the end wraps to 0. For example, with 3 players, a start of 1, nothing
        // playable and hasNext() false, i reaches 3 and 0 is returned.
        return i == audioPlayers.getCount() ? 0 : i;
    }

    // Shows the record view for record-type content, the original view otherwise
    private void refreshShowTypeView() {
        // Only the Record show type uses the record view. Every other value, including null, shows
        // the original.
        if (currentShowType == eBVShowType.Record) {
            binding.showRecord();
        } else {
            binding.showOriginal();
        }
    }

    public enum RecordWithPauseStatus {
        playingOriginal, playingRecord, recording, stop, pause, stopRecord,
    }

    private ShowPercentProgress percentProgress;
    private boolean uploadRetry;
    private String assetName;
    private upload.FinishCallback finishCallback;
    private ResultCallback2<BVLessonResult> resultCallback;
    private boolean showSubtitle;
    private int pageCount;
    public ePhotoShowRecordMode recordMode;
    private ePhotoShowPlayMode playMode;
    private PageHelper audioController;
    private ePreferOrientation preferOrientation;
    private AudioPlayer playbackView, originalAudioTrack;
    private AudioManager2<ePhotoShowAudioType> audioPlayers;
    private PhotoPlayerView binding;
    private ShowController bookTitleHelper;
    private eBVShowType showType;
    private eBVShowType currentShowType;
    private int pagingIconRes;

    private Lesson lesson;
}
