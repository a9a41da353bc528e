package com.quanevan.tyty.inst.ui.photoshow;

import a5.DataLoader;
import helper.FileUtils;
import com.quanevan.tyty.common.tools.NumberUtils;
import a5.PermissionHelper;
import helper.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import playback.AudioPlaybackListener;
import playback.OriginalPlayback;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.BookTitleAndLessonIdBean;
import com.quanevan.service.media.model.CreateContentResponse;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.PageTurningPointActivty;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkCustomHelper;

import events.ActivityEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import showview.PageState;
import showview.PhotoPlayerView;
import showview.PlayerTrack;

import record.AudioRecordHelper;
import record.BookContentHolder;
import record.PageHelper;
import record.PhotoShowView;

import dialog.ConfirmDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

import audio.AudioEventListener;
import audio.AudioManager2;
import z8.AudioPlayer;
import audio.AudioTargetHost;
import audio.TranscodedDocument;

import resource.ResourceUtils2;
import tracking.ClickTracker;

public class PhotoShowActivity extends BaseActivity
        implements ActivityEventListener,
        AudioTargetHost, AudioPlaybackListener,
        PhotoShowView, ActivityHost, RecordBarSubview.RecordBarListener,
        ShowController.SubviewListener, AudioEventListener {

    /**
     * Holds the two lists passed to setEvaluateResult together with the score.
     */
    private static class EvaluateLists {
        private List<String> firstList;
        private List<String> pointResults;
    }

    private PhotoPlayerView binding; // 演示视图
    private boolean isCompleted;//是否已读
    private boolean isFinished;
    private ePreferOrientation preferOrientation;
    private String recordFileName;
    public ePhotoShowRecordMode recordMode;

    private record.PageHelper audioController;
    private AudioRecordHelper audioPlayerHelper;
    private boolean autoNext;

    private AudioManager2<ePhotoShowAudioType> audioPlayers;

    private AudioPlayer originalAudioTrack;
    private ShowController bookTitleHelper;
    private long startTime;
    private eBVShowType showType2;
    private BookContent bookView;
    private record.BookViewHolder audioState;
    private boolean isLoading;
    private String assetName;

    private LoadingDialogView audioManager;

    private PageState pageState;
    private PlayerTrack bookPagerAdapter;
    Map<Integer, Integer> pageReadPages;
    Map<Integer, Integer> pendingPoints;
    private ePhotoShowPlayMode playMode;

    private DataLoader dataLoader;
    private OriginalPlayback originalPlayback;
    private Handler handler;
    private float speed;

    private record.AudioRecorder recorder;
    private BookContentHolder pageRecorder;
    private boolean finishing;
    boolean isPaused;

    /**
     * Order of calls: the AGC content is updated first, and only on success is the course show
     * created or updated. The callback may be null. When it is set, it is called exactly once on
     * every path, with false if any step fails.
     */
    private void saveAgcContent(final AgcResponse agcResponse, final String audioUrl, final int[] breakpoins, final upload.FinishCallback callback) {
        ServiceApi.social.updateAgcContent(agcResponse.content.contentType, agcResponse.content.id, bookView.getCoverUrl(),
                null, null, null, recordFileName, IntentUtils.joinInts(breakpoins), agcResponse.content.title, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse response, Exception ex) {
                        boolean result = ResponseChecker2.checkWithToast(PhotoShowActivity.this.getActivity2(), response, ex, ResourceUtils2.getString(R.string.description_bjzynr));
                        if (result) {
                            // The local record is stored before the course-show request. A later
                            // failure there still leaves the book showing this audio and
                            // breakpoints.
                            bookView.setRecord(getActivity2(), ePhotoShowRecordMode.continueRecord, audioUrl, breakpoins, null, null, null, 0, null);
                            // An empty audio URL here means no course show exists yet. It is
                            // created, and its id is stored below so that the next save takes the
                            // update branch.
                            if (TextUtils.isEmpty(getAudioUrl(PhotoShowActivity.this))) {
                                ServiceApi.courseShow.createCourseShow(agcResponse.content.id, agcResponse.content.contentType, getBookView(PhotoShowActivity.this).getTitle(),
                                        bookView.getLessonId(), bookView.getContentType(), new ResponseCallback<CreateContentResponse>() {
                                            @Override
                                            public void onResponse(CreateContentResponse createContentResponse, Exception ex) {
                                                boolean flag = ResponseChecker2.check(createContentResponse, ex,
                                                        ResourceUtils2.getString(com.quanevan.service.R.string.message_tst_create_courseshow));
                                                if (flag) {
                                                    // Storing the new id must happen before sharing, so
                                                    // the update branch is used on later saves.
                                                    setAudioUrl(PhotoShowActivity.this, createContentResponse.id);
                                                    shareAgcShow(PhotoShowActivity.this.getActivity2(), createContentResponse.id, agcResponse.content.id, true);
                                                }
                                                if (callback != null) {
                                                    callback.onFinish(flag);
                                                }
                                            }
                                        });

                            } else {
                                ServiceApi.courseShow.updateCourseShow(getAudioUrl(PhotoShowActivity.this), agcResponse.content.id,
                                        agcResponse.content.contentType, bookView.getTitle(), null, null, new ResponseCallback<BaseResponse>() {

                                            @Override
                                            public void onResponse(BaseResponse response, Exception ex) {
                                                boolean flag = ResponseChecker2.check(response, ex,
                                                        ResourceUtils2.getString(com.quanevan.service.R.string.message_tst_create_courseshow));
                                                if (flag) {
                                                    shareAgcShow(PhotoShowActivity.this.getActivity2(), getAudioUrl(PhotoShowActivity.this),
                                                            agcResponse.content.id, true);
                                                }
                                                if (callback != null) {
                                                    callback.onFinish(flag);
                                                }
                                            }
                                        });
                            }
                        } else {
                            if (callback != null) {
                                callback.onFinish(false);
                            }
                        }
                    }
                });
    }

    /**
     * The read time is enough when the span from startTime to now covers getValidAudioTime(). Only
     * an uncompleted book ends its read session and is marked read, so repeated submits do not
     * mark it twice.
     */
    private void handleSubmitState(boolean isFinished, boolean playMusic) {
        boolean canSubmitHW = TranscodedDocument.isReadTimeEnough(startTime, AppContext.session.clock.now(), getValidAudioTime());
        if (canSubmitHW) {
            // 预览模式不能提交作业
            if (isLoading) {
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
            } else if (!isCompleted) {
                endReadSession();
                bookView.setReaded(activity, isFinished);
            }
        } else {
            // 音乐图书或歌曲图书 提交 不提示已读时长不够
            if (AppContext.subjectConfig.hasSheetMusicContent || AppContext.subjectConfig.hasSongLibrary
                    || AppContext.subjectConfig.isProgressFollowSubject()) {
                if (!isCompleted) {
                    endReadSession();
                }
            } else {
                // Follow-read recording falls back to Listen before the toast, so the user is no
                // longer in a recording state.
                if (recordMode == ePhotoShowRecordMode.followReadRecord) {
                    switchPlayMode(ePhotoShowPlayMode.Listen, false, playMusic);
                }

                // Posting defers the toast until after the current handler work, including the
                // mode switch above, has run.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(PhotoShowActivity.this.activity, ResourceUtils2.getString(R.string.message_tst_read_time_too_short_unfinish), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void onTab5Click(View v) {
        ClickTracker.onClick(v);
        setMode(5);
    }

    /**
     * Nothing happens unless a recording exists for the current page and point. The content index
     * comes from the task's content indexes, not straight from the page index.
     */
    private void showEvaluateDialog() {
        int index = SElmTask.getContentIndexsPage(audioState.contentIndexes, pageState.pageIndex);
        int subIndex = pageState.pointIndex;
        String recordFile = recorder.getRecords().getFile(index, subIndex);
        if (recordFile == null) {
            return;
        }
        pageview.PageView pageView = new pageview.PageView();
        pageView.evaluating = true;
        // The request id ties the asynchronous result back to this evaluation. It is passed on to
        // applyRecordResult.
        pageView.requestId = pageView.hashCode();
        binding.updateEvaluateState(index, subIndex, pageView);

        if (audioState != null) {
            if (binding.evaluateView != null) {
                // The loading dialog is created once and reused. It is dismissed when the result
                // arrives.
                if (audioManager == null) {
                    audioManager = new LoadingDialogView(this);
                }
                binding.evaluateView.evaluate(getRecordEvaluateType(), index, subIndex, recordFile, result -> onPageSelectedResult(index, subIndex, pageView, result));
            }
        }
    }

    private void onTab7Click(View v) {
        ClickTracker.onClick(v);
        setMode(7);
    }

    /**
     * Everything stops first and the original audio type is restored, so each mode starts from the
     * same player state.
     */
    private void switchPlayMode(ePhotoShowPlayMode mode, boolean preserveOriginPos, boolean playMusic) {
        playMode = mode;

        binding.stopAll();

        ePhotoShowAudioType type = ePhotoShowAudioType.original;
        setAudioPlayerType(type, false);
        AudioPlayer player = audioPlayers.getPlayer(type);

        int pageIndex = binding.viewPager.getCurrentItem();
        switch (mode) {
            case Read: {
                autoNext = false;
                ePointReadMode pointReadMode = ePointReadMode.continueRead;
                applyReadMode(pointReadMode, playMusic);
                player.setPlayMode(ePhotoShowPlayMode.Read);
                player.setAutoPlay(false);
                setPointReadPlayback(pointReadMode);
                // With preserveOriginPos set, playback resumes at the current page. Otherwise the
                // player only seeks there without playing.
                if (preserveOriginPos) {
                    audioPlayers.playPage(pageIndex);
                } else {
                    audioPlayers.seekToPage(pageIndex);
                }

                // Read and Listen leave any recording mode and hide its views.
                recordMode = null;
                binding.hideRecordViews();
            }
            break;
            case Listen: {
                autoNext = false;
                ePointReadMode pointReadMode = ePointReadMode.continueRead;
                applyReadMode(pointReadMode, playMusic);
                player.setPlayMode(ePhotoShowPlayMode.Listen);
                // Music and song subjects show the music animation; all others show the listen
                // animation.
                player.setPlayAnim((AppContext.subjectConfig.hasSheetMusicContent || AppContext.subjectConfig.hasSongLibrary) ? binding.musicAnim : binding.listenAnim);
                player.setAutoPlay(true);
                setPointReadPlayback(pointReadMode);
                if (preserveOriginPos) {
                    player.playFrom(pageIndex);
                } else {
                    player.seekTo(pageIndex);
                }

                recordMode = null;
                binding.hideRecordViews();
            }
            break;
            // Auto-play is turned off before the audio type switches to followRead.
            case FollowRead: {
                autoNext = true;

                player.setPlayMode(ePhotoShowPlayMode.Listen);
                player.setAutoPlay(false);
                setAudioPlayerType(ePhotoShowAudioType.followRead, false);

                if (pageState.hasPoints) {
                    // 如果有页标识点就进入点读
                    if (tryShowReadPointGuide()) {
                        // Returning here skips disabling play and entering follow-read recording.
                        return;
                    }

                    // Passing false for playMusic keeps the mode-change toast from showing.
                    enterPointReadMode(ePointReadMode.pointRead, preserveOriginPos, false);
                } else {
                    // 默认进入跟读页
                    applyReadMode(ePointReadMode.pageRead, playMusic);
                }

                binding.setPlayEnabled(false);
                switchRecordMode(ePhotoShowRecordMode.followReadRecord);
            }
            break;
        }
    }

    private void showRecordOptions() {
        final VideoShow videoShow = new VideoShow();
        videoShow.sourceContentId = bookView.getLessonId();
        videoShow.sourceContentType = bookView.getContentType();
        videoShow.title = bookView.getTitle();
        if (null != getActiveLesson()) {
            videoShow.agcShowContentId = getActiveLesson().getLessonId();
        }
        videoShow.agcShowId = assetName;

        final ExplainDialog dialog = new ExplainDialog(this.getActivity2(), AppContext.app.features.get().flag(676));
        dialog.addSectionTitle(ResourceUtils2.getString(R.string.description_spms)).addOption(R.string.description_p_she, R.drawable.kjlx_ps, new CameraPermissionClickListener(this, videoShow)).addOption(R.string.description_s_pin, R.drawable.kjlx_sp, new VideoSelectClickListener(this, videoShow));
        dialog.addSectionTitleRes(R.string.description_ypms).addOption(R.string.description_l_yin, R.drawable.kjlx_ly, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PermissionHelper.INSTANCE.request(getActivity2(), new String[]{Manifest.permission.RECORD_AUDIO}, new upload.FinishCallback() {
                    @Override
                    public void onFinish(boolean result) {
                        if (result) {
                            setViewVisible(binding.bottomLayout, false);
                            binding.readLayout.setVisibility(View.GONE);
                            binding.explainLayout.setVisibility(View.GONE);
                            setRecordMode(PhotoShowActivity.this, ePhotoShowRecordMode.continueRecord);
                            // Recording starts only if an audio player exists. The dialog closes
                            // only after the audio permission is granted.
                            if (getAudioPlayer(PhotoShowActivity.this) != null)
                                getAudioPlayer(PhotoShowActivity.this).startRecord(getActivity2(), null);
                            dialog.dismiss();
                        }
                    }
                });
            }
        }).addOption(R.string.description_yin_pin, R.drawable.kjlx_yp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                requestSubmitAudio(PhotoShowActivity.this, new HomeworkCustomHelper.AudioSubmitCallback() {
                    @Override
                    public void onSongSelected(SongModel songModel) {
                        // The record mode is set directly, not through switchRecordMode, and
                        // playback is stopped before the file is checked.
                        recordMode = ePhotoShowRecordMode.continueRecord;
                        getAudioManager(PhotoShowActivity.this).stop();
                        Log.i("submitAudio", "--fileurl-->" + songModel.getFileUrl() + "==name-->" + songModel.getFileName());
                        // The selected file must exist locally.
                        if (!TextUtils.isEmpty(songModel.getFileUrl()) && FileUtils.exists(songModel.getFileUrl())) {
                            binding.explainLayout.setVisibility(View.GONE);
                            binding.bottomLayout.setVisibility(View.GONE);
                            // 根据page 确定 跳出
                            if (getBookView(PhotoShowActivity.this).getPicturesCount() > 1) {
                                PageTurningPointActivty.startImmediate(getActivity2(), songModel, new Gson().toJson(PhotoShowActivity.this.getBookView(PhotoShowActivity.this).getPictures()), true, new ActivityLauncher.ActivityResultCallback() {
                                    @Override
                                    public void onResult(int resultCode, Intent data) {
                                        // The dialog closes whatever the result code.
                                        dialog.dismiss();
                                        if (resultCode == RESULT_OK) {
                                            SAgcAudio sAgcAudio = IntentUtils.getExtra(data, SAgcAudio.class);
                                            Log.i("submitAudio", "--" + sAgcAudio.audioUrl + "--" + sAgcAudio.breakpoint);
                                            // Both an audio URL and a breakpoint string are
                                            // required. The string is split into ints.
                                            if (!TextUtils.isEmpty(sAgcAudio.audioUrl) && null != sAgcAudio.breakpoint)
                                                processAudioFile(PhotoShowActivity.this, sAgcAudio.audioUrl, IntentUtils.splitInts(sAgcAudio.breakpoint));
                                            else
                                                showLongToastSafely(ResourceUtils2.getString(R.string.message_tst_select_audio_fail));
                                        }
                                    }
                                });
                            } else {
                                // A single-picture book uses one breakpoint equal to the audio's
                                // duration. If getAudioDuration returns 42000, the breakpoints are
                                // {42000}.
                                int[] newBreakpoins = {IntentUtils.getAudioDuration(songModel.getFileUrl())};
                                processAudioFile(PhotoShowActivity.this, songModel.getFileUrl(), newBreakpoins);
                            }
                        } else {
                            showLongToastSafely(ResourceUtils2.getString(R.string.message_tst_select_audio_fail));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onClose() {

                    }
                });
            }
        });
        dialog.show();
        dialog.setHeaderTitle(ResourceUtils2.getString(R.string.title_select_explain_mode));
    }

    private void onTab4Click(View v) {
        ClickTracker.onClick(v);
        setMode(4);
    }

    /**
     * applyReadMode always receives true here, whatever playMusic is. playMusic only controls the
     * toast below.
     */
    private void enterPointReadMode(ePointReadMode pointRead, boolean preserveOriginPos, boolean playMusic) {
        applyReadMode(pointRead, true);

        // 恢复断点
        if (pointRead == ePointReadMode.pointRead) {
            // 局部页 按 标注的断点播放
            if (pageState.isPointSelected()) {
                // A selected point takes priority. Otherwise playback starts at the book's default
                // point for the page.
                originalPlayback.setStartPoint(pageState.pointIndex);
            } else {
                originalPlayback.setStartPoint(bookView.getDefaultIndex(pageState.pageIndex));
            }
        }

        if (playMusic) {
            if (pointRead == ePointReadMode.pointRead) {
                showLongToastSafelyRes(R.string.message_enter_point_read_mode);
            } else {
                showLongToastSafelyRes(R.string.message_enter_continue_read_mode);
            }
        }

        // 停止录音器播放
        if (recorder != null) {
            // The recorder's own playback is stopped so it does not overlap the original audio.
            recorder.stopPlay();
        }

        setPointReadPlayback(pointRead);
        setAudioPlayerType(ePhotoShowAudioType.original, true);
        if (preserveOriginPos) {
            audioPlayers.playPage(pageState.pageIndex);
        }

        // The play button is enabled only when a recorder exists and reports something playable.
        final boolean autoPlay = (recorder != null && recorder.isPlayable());
        binding.setPlayEnabled(autoPlay);
    }

    private void showUnfinishedPagesDialog() {
        final eEvaluateType evaluateType = getEvaluateType();
        List<Map.Entry<Integer, Integer>> pageList = null;

        String content = ResourceUtils2.getString(R.string.page_preview_no_allfinsh_record_title);
        StringBuilder builder = new StringBuilder();

        boolean enableButton = true;
        int textColor = R.color.text_stress_color_red;

        // Any other evaluation type leaves the page list null and the content empty.
        switch (evaluateType) {
            case PointRead: // 点读
                // Sorting by page and then by point puts the entries in reading order. For
                // example, (2,1), (0,3), (2,0) becomes (0,3), (2,0), (2,1).
                pageList = new ArrayList<Map.Entry<Integer, Integer>>(pendingPoints.entrySet());
                Collections.sort(pageList, new Comparator<Map.Entry<Integer, Integer>>() {
                    @Override
                    public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                        return o1.getKey().equals(o2.getKey()) ? o1.getValue() - o2.getValue() : o1.getKey() - o2.getKey();
                    }
                });

                // While point reading is incomplete, the confirm button is disabled, the text is
                // gray, and no pages are listed.
                if (isPointReadIncomplete()) {
                    enableButton = false;
                    textColor = R.color.ls_color_gray;
                    content = ResourceUtils2.getString(R.string.message_page_hmlwsyy_msg);
                    builder.append(ResourceUtils2.getString(R.string.message_page_hmlwsyy_msg));
                } else {
                    for (Map.Entry<Integer, Integer> entry : pageList) {
                        // 停留在最后一个未点读的页面
                        pageState.moveTo(entry.getKey(), entry.getValue());
                        // Keys are zero-based page indexes. Key 0 is shown as page 1.
                        builder.append(String.format(ResourceUtils2.getString(R.string.description_d_ye_enq_s), entry.getKey() + 1)).append("、");
                    }
                    // This relies on at least one entry having been appended. It drops the
                    // trailing 、 separator.
                    builder.deleteCharAt(builder.length() - 1);
                }
                break;
            case PageRead: {
                // These pages appear in the map's iteration order, not sorted.
                for (Map.Entry<Integer, Integer> entry : pageReadPages.entrySet()) {
                    builder.append(String.format(ResourceUtils2.getString(R.string.description_d_ye_enq_s), entry.getKey() + 1)).append("、");
                }
                builder.deleteCharAt(builder.length() - 1);
                break;
            }
            default:
                break;
        }


        // A final copy is needed so the click listener can capture the list.
        final List<Map.Entry<Integer, Integer>> finalPageList = pageList;
        final ConfirmDialog dialog = new ConfirmDialog(this.getActivity2());
        dialog.show();
        dialog.setConfirmEnabled(enableButton);
        dialog.setCancelOnTouchOutside(false);
        dialog.setTitle(content);
        dialog.setMessageColor(textColor);
        dialog.setMessage(builder.toString());
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(ResourceUtils2.getString(R.string.button_jxly), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                switch (evaluateType) {
                    case PointRead: // 点读
                        // The list is null for PageRead and empty when nothing is pending. The
                        // jump goes to the first entry, the lowest unread page and point.
                        if (finalPageList != null && finalPageList.size() > 0) {
                            Map.Entry<Integer, Integer> entry = finalPageList.get(0);
                            binding.viewPager.setCurrentItem(entry.getKey(), true);
                            checkPageAvailable(PhotoShowActivity.this, entry.getValue());
                        }
                        break;
                    case PageRead: {
                        // The target page comes from the score's page number text, not from
                        // pageReadPages.
                        int index = NumberUtils.toInt(binding.evaluateView.score.pageNumber);
                        binding.viewPager.setCurrentItem(index, true);
                    }
                    break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void onTab3Click(View v) {
        ClickTracker.onClick(v);
        setMode(3);
    }

    /**
     * recordMode is set and the players are stopped before the null check. So null clears the mode
     * and stops audio, but skips the record-bar refresh.
     */
    private void switchRecordMode(ePhotoShowRecordMode mode) {
        hideControls();

        this.recordMode = mode;
        audioPlayers.stop();

        if (mode == null) {
            return;
        }

        //获取原画音频服务
        AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.original);
        ePhotoShowAudioType type = ePhotoShowAudioType.original;
        switch (mode) {
            case followReadRecord: {
                // Each helper is built once and reused. taskReady is set only when it is created.
                if (audioController == null) {
                    audioController = new PageHelper(audioState);
                    audioController.setTaskReady(isTaskReady());
                }
                recorder = audioController;
                autoNext = true;

                binding.setEvaluateEnabled(isEvaluationEnabled());
                binding.setPlayEnabled(false);
                // 播放原音频
                if (player != null) {
                    player.setPlayAnim(binding.recordBar.getOriginalPlayAnim());
                    player.setAutoPlay(false);
                }
            }
            break;
            case continueRecord: {
                if (audioPlayerHelper == null) {
                    audioPlayerHelper = new AudioRecordHelper(audioState, bookView, showType2);
                    audioPlayerHelper.setTaskReady(isTaskReady());
                }
                //原声音频
                if (player != null) {
                    player.setAutoPlay(true);
                }

                // Continue-record replaces the original player with originalAudioTrack and turns
                // off auto-advance.
                audioPlayers.addPlayer(type, originalAudioTrack);
                autoNext = false;
                recorder = audioPlayerHelper;
                binding.setEvaluateEnabled(isEvaluationEnabled());
                binding.showRecordState(false, bookView.isPendingUploadRecord());
            }
            break;
            case pageRecord:
                if (pageRecorder == null) {
                    pageRecorder = new BookContentHolder(audioState, bookView, this, showType2, binding);
                    pageRecorder.setTaskReady(isTaskReady());
                }
                recorder = pageRecorder;
                autoNext = true;

                if (player != null) {
                    player.setPlayAnim(binding.recordBar.getOriginalPlayAnim());
                    player.setAutoPlay(false);
                }

                binding.setEvaluateEnabled(isEvaluationEnabled());
                // 原声点读时切换到原版状态
                if (pageState.getReadMode() == ePointReadMode.pointRead) {
                    audioPlayers.addPlayer(type, originalPlayback);
                    enterPointReadMode(ePointReadMode.pointRead, false, false);
                    binding.showPointReadMode(ePointReadMode.pointRead);
                }

                binding.setPageRecordEnabled(false);
                break;

        }
        binding.recordBar.refreshAll();
    }

    /**
     * Returns null when no ShowController is set.
     */
    private List<BookTitleAndLessonIdBean> getLessonList() {
        ShowController bkHelper = bookTitleHelper;
        if (bkHelper != null) {
            return bkHelper.getBookTitles();
        }
        return null;
    }

    /**
     * The loading dialog is dismissed first. The result is then applied with the id of the request
     * that produced it.
     */
    private void onPageSelectedResult(int modelIndex, int subModelIndex, pageview.PageView pageView, model.AnswerListener result) {
        if (audioManager != null) {
            audioManager.dismiss();
        }

        this.applyRecordResult(modelIndex, subModelIndex, result, pageView.requestId);
    }

    /**
     * Does nothing without a recorder. The score, details and both lists are saved together.
     */
    private void saveEvaluateResult() {
        if (recorder == null) {
            return;
        }

        final EvaluateLists lists = buildPageContent();
        bookView.setEvaluateResult(binding.evaluateView.score.getScore(), binding.evaluateView.score.getDetails(), lists.pointResults, lists.firstList);
    }
}
