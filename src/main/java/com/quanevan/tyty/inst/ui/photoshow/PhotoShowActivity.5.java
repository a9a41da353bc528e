package com.quanevan.tyty.inst.ui.photoshow;

import a5.DataLoader;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import playback.AudioPlaybackListener;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import events.ActivityEventListener;
import java.lang.reflect.Field;
import pages.PageView;
import photoview.PhotoPlayerView;

import player.AudioRecordHelper;
import player.BookViewHolder;
import player.PageHelper;
import player.PhotoShowView;

import scroll.FixedSpeedScroller;
import texts.TextResources;

import audio.AudioTargetHost;
import audio.AudioEventListener;
import z8.AudioPlayer;

public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost, AudioPlaybackListener, ActivityEventListener, RecordBarSubview.RecordBarListener, ShowController.SubviewListener {

    private BookContent bookView;
    private PhotoPlayerView binding;
    private boolean autoNext;
    private long startTime;
    private boolean canRecord;
    private BookViewHolder audioState;
    private AudioRecordHelper audioPlayerHelper;
    private PageHelper audioController;
    private AudioPlayer originalAudioTrack;
    private DataLoader dataLoader;
    private final String logTag = IntentHelper.getTag(PhotoShowActivity.class);
    private final String cacheKey;
    private boolean autoPlay;
    private boolean audioEnabled;
    private ePreferOrientation preferOrientation;
    private int currentMode;

    /**
     * 音频模式菜单：录音、音频
     */
    private void setupSoundMenu(ExplainDialog dialog) {
        dialog.addModeGroup(R.string.description_ypms)
                .addOption(R.string.description_l_yin, R.drawable.kjlx_ly, view -> this.onRecordClick(view))
                .addOption(R.string.description_yin_pin, R.drawable.kjlx_yp, view -> this.onPhotoClick(view));
    }
    /**
     * 初始化翻页组件
     */
    private void setupViewPager() {
        try {
            // The ViewPager's private "mScroller" field is swapped for a FixedSpeedScroller so
            // every page turn takes 400 ms with acceleration. If reflection fails, the exception
            // is only printed and the default scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller newScroller = new FixedSpeedScroller(this.binding.viewPager.getContext(), new AccelerateInterpolator());
            newScroller.setDuration(400);
            mScroller.set(this.binding.viewPager, newScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 翻页事件完成后的回调
             */
            @Override
            public void onPageSelected(int position) {
                // This looks up the page view tagged with the selected index as it stands before
                // setProgressIndex runs below. The overlay is detached from the page being left
                // before the new position is recorded.
                getBinding(PhotoShowActivity.this).pageOverlay.detachFrom((RelativeLayout) getBinding(PhotoShowActivity.this).viewPager.findViewWithTag(getSelectedIndex(PhotoShowActivity.this)));
                setProgressIndex(PhotoShowActivity.this, position);
                notifyRecordChanged(PhotoShowActivity.this);
                getBinding(PhotoShowActivity.this).updatePage(false, position);
                // Point-read and audio handling is skipped when only valid pages are shown and
                // that list is still null. The page number, bottom controls and barrage below
                // still refresh.
                if (!getBinding(PhotoShowActivity.this).isValidPagesOnly() || getBookView(PhotoShowActivity.this).getValidPages() != null) {
                    getPointReadState(PhotoShowActivity.this).pageIndex = position;
                    getPointReadState(PhotoShowActivity.this).pointIndex = getBookView(PhotoShowActivity.this).getDefaultIndex(position);
                    // During synced playback that is active, the player drives point selection.
                    // The page turn only selects the default point when that is not the case.
                    if (!isPlaybackActive() || !isSyncedPlayback()) {
                        getBinding(PhotoShowActivity.this).selectPointRead(getPointReadState(PhotoShowActivity.this).pointIndex, false);
                        if (getPlaylistPresenter(PhotoShowActivity.this) != null) {
                            getPlaylistPresenter(PhotoShowActivity.this).selectItem(getPointReadState(PhotoShowActivity.this).pointIndex);
                        }
                    }
                    getBinding(PhotoShowActivity.this).refreshPageViews();
                    if (getAudioPlayer(PhotoShowActivity.this) != null) {
                        getAudioPlayer(PhotoShowActivity.this).resetPage();
                    }
                    setPaused(PhotoShowActivity.this, false);
                    boolean isPlaying = false;
                    if (getBvShowType(PhotoShowActivity.this) == eBVShowType.Record) {
                        if (getAudioPlayer(PhotoShowActivity.this) != null && getAudioPlayer(PhotoShowActivity.this).isRecording()) {
                            if (isMenuShown(PhotoShowActivity.this)) {
                                // With the menu open, any move away from the recording page is
                                // undone.
                                if (position != getAudioPlayer(PhotoShowActivity.this).getRecordingPage()) {
                                    getBinding(PhotoShowActivity.this).goToPage(getAudioPlayer(PhotoShowActivity.this).getRecordingPage());
                                }
                            }
                            // 不能翻回正在录制的页之前
                            else {
                                // Moving forward while recording is allowed and moves the page
                                // tracker. Moving backward snaps back to the recording page.
                                if (position < getAudioPlayer(PhotoShowActivity.this).getRecordingPage()) {
                                    getBinding(PhotoShowActivity.this).goToPage(getAudioPlayer(PhotoShowActivity.this).getRecordingPage());
                                } else {
                                    getAudioPlayer(PhotoShowActivity.this).getPageTracker().setPage(position);
                                }
                            }
                        }
                        else {
                            // When not recording, audio counts as playing only if the menu is
                            // hidden. With the menu open, all record buttons are turned off.
                            if (!isMenuShown(PhotoShowActivity.this)) {
                                isPlaying = getAudioManager(PhotoShowActivity.this).isPlaying();
                            } else {
                                getBinding(PhotoShowActivity.this).setRecordButtons(false, false, false);
                            }
                        }
                    } else {
                        // In follow-read play mode, point or page reading counts as playing even
                        // when the audio manager is idle. This keeps reading going onto the next
                        // page.
                        isPlaying = ((getPointReadState(PhotoShowActivity.this).getReadMode() == ePointReadMode.pointRead
                                || getPointReadState(PhotoShowActivity.this).getReadMode() == ePointReadMode.pageRead) && getPlayMode(PhotoShowActivity.this) == ePhotoShowPlayMode.FollowRead);
                        if (!isPlaying) {
                            isPlaying = getAudioManager(PhotoShowActivity.this) != null && getAudioManager(PhotoShowActivity.this).isPlaying();
                        }
                    }

                    if (getAudioManager(PhotoShowActivity.this) != null) {
                        ePhotoShowAudioType playType = getAudioManager(PhotoShowActivity.this).getAudioType();
                        // 回放类音频在翻页后不继续播放
                        isPlaying = isPlaying && !(
                                playType == ePhotoShowAudioType.replay_courseware ||
                                        playType == ePhotoShowAudioType.replay_original ||
                                        playType == ePhotoShowAudioType.replay_record);
                        // Audio stops in any of these cases: synced playback is not active,
                        // nothing was playing, or the new page has no audio and the audio is not
                        // continuous. Otherwise playback restarts from the new page.
                        if ((isSyncedPlayback() && !isPlaybackActive()) || !isPlaying || !(getAudioManager(PhotoShowActivity.this).hasAudioAt(position) || getAudioManager(PhotoShowActivity.this).isContinuous())) {
                            getAudioManager(PhotoShowActivity.this).stop();
                            getBinding(PhotoShowActivity.this).recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
                        } else {
                            getAudioManager(PhotoShowActivity.this).playFrom(position);
                        }
                    }

                    PageView currentActive = (PageView) getBinding(PhotoShowActivity.this).getCurrentPageView();
                    if (currentActive != null) {
                        getBinding(PhotoShowActivity.this).highlightPoint(getPointReadState(PhotoShowActivity.this).pageIndex, getPointReadState(PhotoShowActivity.this).pointIndex, currentActive);
                    }
                }
                getBinding(PhotoShowActivity.this).updatePageNumber();
                if (getBvShowType(PhotoShowActivity.this) == eBVShowType.Play) {
                    getBinding(PhotoShowActivity.this).setupBottomControls(false, true, getPlayMode(PhotoShowActivity.this));
                } else if (isRecordEnabled() && getBvShowType(PhotoShowActivity.this) == eBVShowType.Record) {
                    if (getAudioPlayer(PhotoShowActivity.this) != null) {
                        // Continuous recording enables the segment control only if segment
                        // recording is allowed. Page recording always enables it. Any other record
                        // mode leaves the controls as they were.
                        if (getAudioPlayer(PhotoShowActivity.this).getRecordMode() == ePhotoShowRecordMode.continueRecord) {
                            getBinding(PhotoShowActivity.this).setupBottomControls(isSegmentRecordAllowed(), false, getPlayMode(PhotoShowActivity.this));
                        } else if (getAudioPlayer(PhotoShowActivity.this).getRecordMode() == ePhotoShowRecordMode.pageRecord) {
                            getBinding(PhotoShowActivity.this).setupBottomControls(true, false, getPlayMode(PhotoShowActivity.this));
                        }
                    } else {
                        getBinding(PhotoShowActivity.this).setupBottomControls(false, false, getPlayMode(PhotoShowActivity.this));
                    }
                }
                getBinding(PhotoShowActivity.this).recordBar.refreshBarrage();
            }

            /**
             * 翻页事件状态变更的回调（滚动、切换、停止）
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll state is only logged at verbose level; page changes are handled in
                // onPageSelected.
                Log.v(getLogTag(PhotoShowActivity.this), String.format("setOnPageChangeListener %d", state));
            }

            /**
             * 翻页事件滚动中的回调
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v(getLogTag(PhotoShowActivity.this), String.format("onPageScrolled %d, %f, %d", position, positionOffset, positionOffsetPixels));
            }
        });
    }
    /**
     * 录音菜单
     */
    private void setupRecordMenu(ExplainDialog dialog) {
        dialog.addTitledGroup(TextResources.getString(R.string.description_record_mode))
                .addOption(R.string.button_page_record, R.drawable.kjlx_ly, view -> this.onOptionClick(view))
                .addOption(R.string.button_l_yin, R.drawable.kjlx_ly, view -> this.onTab5Click(view));
    }
    /**
     * 布局全进度条
     */
    private void layoutWholeProgress() {
        // The whole-progress bar is placed only when the feature is on and the book has some
        // record, audio, lesson or media content.
        if (AppConfig.features.hasWholeProgress && (bookView.hasRecord() || hasAudioContent() || hasAgcLessonMedia() || hasMediaContent())) {
            AutoRelativeLayout.LayoutParams lpPage = new AutoRelativeLayout.LayoutParams(AppConfig.ui.layout.getSizeScaler().scaleWidth(120), AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
            lpPage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpPage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpPage.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleHeight(23);
            binding.wholeProgressContainer.setLayoutParams(lpPage);
            setThemeColor(binding.wholeProgressBar, R.color.ls_color_theme);
        }
    }

    /**
     * 按模式执行对应操作，未知模式时显示模式说明
     */
    private void setMode(int index) {
        // Indexes 1 to 7 are stored and run their action. Any other index is stored as 999 and
        // opens the mode explanation instead.
        switch (currentMode = index) {
            case 1:
                requestRecordPermission();
                break;
            case 2:
                selectAudioFile();
                break;
            case 3:
                requestCameraPermission();
                break;
            case 4:
                pickVideo();
                break;
            case 5:
                continueRecord();
                break;
            case 6:
                startRecord();
                break;
            case 7:
                openVideoRecorder();
                break;
            default:
                currentMode = 999;
                showExplainModeDialog();
                break;
        }
    }

    private void setupLpMenu(ExplainDialog dialog) {
        dialog.addModeGroup(R.string.description_lpms)
                .addOption(R.string.button_bbjj, R.drawable.kjlx_lp, view -> this.onTab7Click(view));
    }
    /**
     * 视频模式菜单：拍摄、视频
     */
    private void setupSpMenu(ExplainDialog dialog) {
        dialog.addTitledGroup(TextResources.getString(R.string.description_spms))
                .addOption(R.string.description_p_she, R.drawable.kjlx_ps, view -> this.onTab3Click(view))
                .addOption(R.string.description_s_pin, R.drawable.kjlx_sp, view -> this.onTab4Click(view));
    }
    /**
     * 布局底部导航
     */
    private void layoutBottomBar() {
        boolean pendingRecord = bookView.isPendingUploadRecord();
        // Nothing is laid out when recording is not possible. In landscape the menu is also left
        // as is when there is no pending record and no audio or lesson media.
        if (isLandscape()) {
            if (canRecord) {
                if (pendingRecord || hasAudioContent() || hasAgcLessonMedia()) {
                    AutoRelativeLayout.LayoutParams lpBottomMenu = new AutoRelativeLayout.LayoutParams(AppConfig.ui.layout.getSizeScaler().scaleWidth(800), AppConfig.ui.layout.getSizeScaler().scaleHeight(40));
                    lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (pendingRecord) {
                        lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (hasAudioContent() || hasAgcLessonMedia()) {
                        lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // The right margin is 90 when both audio and lesson media exist, and 185
                        // when only one does, before scaling.
                        lpBottomMenu.rightMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(hasAudioContent() && hasAgcLessonMedia() ? 90 : 185);
                    }
                    lpBottomMenu.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(25);
                    binding.bottomMenu.setLayoutParams(lpBottomMenu);
                }
            }
        } else {
            if (canRecord) {
                // In portrait, the menu is hidden when both audio and lesson media exist and no
                // record is pending.
                if (hasAudioContent() && hasAgcLessonMedia() && !pendingRecord) {
                    binding.bottomMenu.setVisibility(ViewGroup.GONE);
                } else {
                    AutoRelativeLayout.LayoutParams lpBottomMenu = new AutoRelativeLayout.LayoutParams(AppConfig.ui.layout.getSizeScaler().scaleWidth(410), AppConfig.ui.layout.getSizeScaler().scaleHeight(40));
                    lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // The menu is centered when a record is pending or when there is no media.
                    // Otherwise it is right-aligned with a margin of 90.
                    if (pendingRecord) {
                        lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (!hasAudioContent() && !hasAgcLessonMedia()) {
                        lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else {
                        lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lpBottomMenu.rightMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(90);
                    }
                    lpBottomMenu.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(25);
                    binding.bottomMenu.setLayoutParams(lpBottomMenu);
                }
            }
        }
    }

    /**
     * 布局待上传录音
     */
    private void layoutPendingUploadBar() {
        if (canRecord && (bookView.isPendingUploadRecord() || hasAudioContent())) {
            // The cast requires bottomMenu to already hold AutoRelativeLayout params. The existing
            // rules are kept and changed in place.
            AutoRelativeLayout.LayoutParams lpBottomMenu = (AutoRelativeLayout.LayoutParams) binding.bottomMenu.getLayoutParams();
            // Clearing the right alignment lets the centering rule below take effect, because the
            // rules are added to the existing params.
            lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lpBottomMenu.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpBottomMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpBottomMenu.bottomMargin = AppConfig.ui.layout.getMarginScaler().scaleWidth(25);
            binding.bottomMenu.setLayoutParams(lpBottomMenu);
            // layoutWholeProgress checks its own feature and content conditions, so the bar may
            // still stay unchanged.
            layoutWholeProgress();
        }
    }
}
