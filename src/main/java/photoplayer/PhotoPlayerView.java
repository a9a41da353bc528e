package photoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.adapter.ImageViewPagerAdapter;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.customView.ScaleLayout.AutoScaleLayout;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.LayoutConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TimeSeekBar;
import com.quanevan.tyty.inst.ui.photoshow.RecordBarSubview;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import anim.OriginalPlayAnim;
import b5.AudioTarget;
import model.AnswerListener;
import pi.PhotoShowView;

/**
 * The picture-book reader's views (layouts activity_player and activity_player_port) and the
 * changes of state the reader asks of them: which page shows, which bars and buttons show in the
 * play, record and point-read modes, the playing and recording marks, and the pages' scores.
 */
public class PhotoPlayerView {
    public AutoRelativeLayout rootView;
    /** The whole screen's background view. */
    public View activity;
    public HackyViewPager viewPager;
    public TimeSeekBar playerBar;
    public RecordBarSubview recordBar;
    public ViewGroup recordBarContainer;
    public ImageViewPagerAdapter pagerAdapter;
    public View actionLayout, agcPanel, agcShowButton, audioButton, backButton, bottomBar, bottomLayout, bottomMenu, bottomView, continueRecordButton, controlBar, coursewareButton, doneButton, doneIcon, examButton, examTab, explainAudioButton, explainLayout, explainVideoButton, finishButton, finishFollowReadButton, finishIcon, gateButton, gateTab, landscapeBar, lastEvaluateView, menuButton, moreButton, myRecordButton, originalPlayButton, originalPlayIcon, overlayView, pageBar, pageRecordButton, picturesButton, picturesTab, playRecordButton, pointReadContainer, pointReadGuide, pointReadHint, pointRecordButton, portraitBar, previousShowView, readLayout, recordActionButton, recordAgainButton, recordButton, recordEntryButton, recordHint, recordLayout, recordShowButton, recordTab, rerecordButton, shareButton, shareReportButton, sheetHint, sideBar, songView, speedButton, startRecordButton, submitButton, switchBookButton, switchPageReadButton, switchPointReadButton, toggleButton, toggleIcon, toolsView, topBar, topView, uploadButton, videoButton, videoExplainButton, videoTab, wholeProgressBar, wholeProgressContainer, titleContainer, playAnimView, listenAnim, musicAnim, coursewareAnimView, pendingRecordAnimView, recordAnimView, replayAnimView, replayView, recordPlayView, sheetView, evaluateView;
    public TextView titleText, evaluateTextView, recordTabText, recordButtonText, switchBookTitle;
    public ViewGroup modeGroup;
    public AudioTarget playTarget, recordTarget, songTarget;
    public final PointReadController pointReadController = new PointReadController();
    public final PointReadBar pointReadBar = new PointReadBar();
    public final PointReadView pointReadView = new PointReadView();
    public final MenuBar menuBar = new MenuBar();
    public final BarController barController = new BarController();
    public final PageOverlay pageOverlay = new PageOverlay();
    public final Evaluation evaluation = new Evaluation();
    /** The answers of the page-recording session. */
    public final answering.AnswerHandler answerHandler = new answering.AnswerHandler();

    public PageState pageState = new PageState();
    public boolean hasBookPath;
    public boolean inEvaluation;
    public boolean recordChanged;
    public boolean showRecordHint = true;
    public boolean pointReadHintEnabled = true;

    private Activity host;
    private RecyclerAdapterCallback callback;
    private BookContent content;
    private View highlighted;
    private Dialog bgmDialog;
    private String bgmName;
    private int bgmCover;
    private final SparseArray<AnswerListener> answers = new SparseArray<>();
    private int[] pageScores = new int[0];
    private int[] finishedPages = new int[0];
    private int score;
    private int progress;
    private boolean landscape;
    private boolean autoPlay;
    private boolean autoPlaying;
    private boolean autoPlayOriginal;
    private boolean autoNextEnabled = true;
    private boolean audioListenMode;
    private boolean playing;
    private boolean playEnabled = true;
    private boolean recording;
    private boolean recordEnabled = true;
    private boolean pageRecordEnabled = true;
    private boolean evaluateEnabled;
    private boolean submitEnabled;
    private boolean forceReset;
    private boolean readToEnd;
    private boolean listenDone;
    private boolean controlsShown = true;
    private int showMode;
    private ePhotoShowPlayMode playMode = ePhotoShowPlayMode.Listen;
    private ePointReadMode pointReadMode = ePointReadMode.pageRead;

    /** Looks the views up in the activity's content view and builds the record bar in its place. */
    public void init(Activity activity, RecyclerAdapterCallback callback) {
        this.host = activity;
        this.callback = callback;
        View root = activity.findViewById(R.id.player_root);
        rootView = (AutoRelativeLayout) root;
        this.activity = root;
        actionLayout = root.findViewById(R.id.action_layout);
        agcPanel = root.findViewById(R.id.agc_panel);
        agcShowButton = root.findViewById(R.id.agc_show_button);
        audioButton = root.findViewById(R.id.audio_button);
        backButton = root.findViewById(R.id.back_button);
        bottomBar = root.findViewById(R.id.bottom_bar);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        bottomMenu = root.findViewById(R.id.bottom_menu);
        bottomView = root.findViewById(R.id.bottom_view);
        continueRecordButton = root.findViewById(R.id.continue_record_button);
        controlBar = root.findViewById(R.id.control_bar);
        coursewareButton = root.findViewById(R.id.courseware_button);
        doneButton = root.findViewById(R.id.done_button);
        doneIcon = root.findViewById(R.id.done_icon);
        examButton = root.findViewById(R.id.exam_button);
        examTab = root.findViewById(R.id.exam_tab);
        explainAudioButton = root.findViewById(R.id.explain_audio_button);
        explainLayout = root.findViewById(R.id.explain_layout);
        explainVideoButton = root.findViewById(R.id.explain_video_button);
        finishButton = root.findViewById(R.id.finish_button);
        finishFollowReadButton = root.findViewById(R.id.photoshow_finish_follow_read);
        finishIcon = root.findViewById(R.id.finish_icon);
        gateButton = root.findViewById(R.id.gate_button);
        gateTab = root.findViewById(R.id.gate_tab);
        landscapeBar = root.findViewById(R.id.landscape_bar);
        lastEvaluateView = root.findViewById(R.id.last_evaluate_view);
        menuButton = root.findViewById(R.id.menu_button);
        moreButton = root.findViewById(R.id.more_button);
        myRecordButton = root.findViewById(R.id.my_record_button);
        originalPlayButton = root.findViewById(R.id.original_play_button);
        originalPlayIcon = root.findViewById(R.id.original_play_icon);
        overlayView = root.findViewById(R.id.overlay_view);
        pageBar = root.findViewById(R.id.page_bar);
        pageRecordButton = root.findViewById(R.id.page_record_button);
        picturesButton = root.findViewById(R.id.pictures_button);
        picturesTab = root.findViewById(R.id.pictures_tab);
        playRecordButton = root.findViewById(R.id.play_record_button);
        pointReadContainer = root.findViewById(R.id.point_read_container);
        pointReadGuide = root.findViewById(R.id.point_read_guide);
        pointReadHint = root.findViewById(R.id.point_read_hint);
        pointRecordButton = root.findViewById(R.id.point_record_button);
        portraitBar = root.findViewById(R.id.portrait_bar);
        previousShowView = root.findViewById(R.id.previous_show_view);
        readLayout = root.findViewById(R.id.read_layout);
        recordActionButton = root.findViewById(R.id.record_action_button);
        recordAgainButton = root.findViewById(R.id.record_again_button);
        recordButton = root.findViewById(R.id.record_button);
        recordEntryButton = root.findViewById(R.id.record_entry_button);
        recordHint = root.findViewById(R.id.record_hint);
        recordLayout = root.findViewById(R.id.record_layout);
        recordShowButton = root.findViewById(R.id.record_show_button);
        recordTab = root.findViewById(R.id.record_tab);
        rerecordButton = root.findViewById(R.id.rerecord_button);
        shareButton = root.findViewById(R.id.share_button);
        shareReportButton = root.findViewById(R.id.share_report_button);
        sheetHint = root.findViewById(R.id.sheet_hint);
        sideBar = root.findViewById(R.id.side_bar);
        songView = root.findViewById(R.id.song_view);
        speedButton = root.findViewById(R.id.speed_button);
        startRecordButton = root.findViewById(R.id.start_record_button);
        submitButton = root.findViewById(R.id.submit_button);
        switchBookButton = root.findViewById(R.id.switch_book_button);
        switchPageReadButton = root.findViewById(R.id.photoshow_folowread_switch_page_read);
        switchPointReadButton = root.findViewById(R.id.photoshow_folowread_switch_point_read);
        toggleButton = root.findViewById(R.id.toggle_button);
        toggleIcon = root.findViewById(R.id.toggle_icon);
        toolsView = root.findViewById(R.id.tools_view);
        topBar = root.findViewById(R.id.top_bar);
        topView = root.findViewById(R.id.top_view);
        uploadButton = root.findViewById(R.id.upload_button);
        videoButton = root.findViewById(R.id.video_button);
        videoExplainButton = root.findViewById(R.id.video_explain_button);
        videoTab = root.findViewById(R.id.video_tab);
        wholeProgressBar = root.findViewById(R.id.whole_progress_bar);
        wholeProgressContainer = root.findViewById(R.id.whole_progress_container);
        titleContainer = root.findViewById(R.id.title_container);
        playAnimView = root.findViewById(R.id.play_anim_view);
        listenAnim = root.findViewById(R.id.listen_anim);
        musicAnim = root.findViewById(R.id.music_anim);
        coursewareAnimView = root.findViewById(R.id.courseware_anim_view);
        pendingRecordAnimView = root.findViewById(R.id.pending_record_anim_view);
        recordAnimView = root.findViewById(R.id.record_anim_view);
        replayAnimView = root.findViewById(R.id.replay_anim_view);
        replayView = root.findViewById(R.id.replay_view);
        recordPlayView = root.findViewById(R.id.record_play_view);
        sheetView = root.findViewById(R.id.sheet_view);
        evaluateView = root.findViewById(R.id.evaluate_view);
        titleText = root.findViewById(R.id.title_text);
        evaluateTextView = root.findViewById(R.id.evaluate_text_view);
        recordTabText = root.findViewById(R.id.record_tab_text);
        recordButtonText = root.findViewById(R.id.record_button_text);
        switchBookTitle = root.findViewById(R.id.switch_book_title);
        modeGroup = root.findViewById(R.id.mode_group);
        viewPager = root.findViewById(R.id.view_pager);
        playerBar = root.findViewById(R.id.player_bar);
        recordBarContainer = root.findViewById(R.id.record_bar_container);
        if (activity instanceof BaseActivity && activity instanceof LayoutConfig) {
            recordBar = new RecordBarSubview((BaseActivity) activity, (LayoutConfig) activity);
            if (activity instanceof PhotoShowView) {
                recordBar.setActivity((PhotoShowView) activity);
            }
            if (recordBarContainer != null) {
                recordBar.attachTo(recordBarContainer);
            }
        }
        playTarget = new OriginalPlayAnim(playAnimView);
        songTarget = new OriginalPlayAnim(musicAnim);
        recordTarget = new OriginalPlayAnim(recordPlayView);
    }

    // ---- pages ----

    public int getCurrentPage() {
        return pageState.pageIndex;
    }

    public int getPageIndex() {
        return pageState.pageIndex;
    }

    public void setCurrentPage(int page) {
        pageState.pageIndex = page;
        if (viewPager != null && viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page, false);
        }
        updatePageNumber();
    }

    public void setPageIndex(int page) {
        setCurrentPage(page);
    }

    public int getPageCount() {
        if (pagerAdapter != null) {
            return pagerAdapter.getCount();
        }
        return content != null ? content.getPicturesCount() : pageState.pageCount;
    }

    public boolean isAtEnd() {
        return getPageCount() == 0 || getCurrentPage() >= getPageCount() - 1;
    }

    public boolean isValidPagesOnly() {
        return content != null && content.getPicturesCount() < content.getTotalPicturesCount();
    }

    public void scrollToPage(int page, boolean smooth) {
        pageState.pageIndex = page;
        if (viewPager != null) {
            viewPager.setCurrentItem(page, smooth);
        }
        updatePageNumber();
    }

    public void goToPage(int page) {
        scrollToPage(page, true);
    }

    /** Shows the play page (0) or the record page (1). */
    public void showPage(int mode) {
        setShowMode(mode);
    }

    public void showPage(int page, boolean smooth) {
        scrollToPage(page, smooth);
        refreshPage(page, false);
    }

    public void updatePage(boolean smooth, int page) {
        scrollToPage(page, smooth);
    }

    public void updatePageNumber() {
        if (recordBar != null && recordBar.isViewCreated()) {
            recordBar.setPageIndicator(getCurrentPage() + 1, getPageCount());
        }
    }

    public View getCurrentPageView() {
        return viewPager != null ? viewPager.findViewWithTag(getCurrentPage()) : null;
    }

    /** The view of one point on a page, tagged with its index inside the page's layout. */
    public View getAudioView(int page, int index) {
        View pageView = viewPager != null ? viewPager.findViewWithTag(page) : null;
        return pageView != null ? pageView.findViewWithTag("point_" + index) : null;
    }

    public void bindContent(BookContent content) {
        this.content = content;
        pageState.pageCount = content.getPicturesCount();
        pageScores = new int[pageState.pageCount];
        finishedPages = new int[pageState.pageCount];
        loadScores(content);
        updatePageNumber();
    }

    public void resetPages() {
        pageState.pageIndex = 0;
        answers.clear();
        evaluation.pageResults.clear();
        evaluation.pointCounts.clear();
        pageScores = new int[getPageCount()];
        finishedPages = new int[getPageCount()];
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
        updatePageNumber();
    }

    public void resetPage() {
        int page = getCurrentPage();
        if (page >= 0 && page < pageScores.length) {
            pageScores[page] = 0;
        }
        recordChanged = false;
        refreshPage();
    }

    public void refresh() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        updatePageNumber();
        refreshControls();
    }

    public void refreshPage() {
        refreshPage(getCurrentPage(), false);
    }

    public void refreshPage(int page, boolean force) {
        if (force || page == getCurrentPage()) {
            updatePageNumber();
            refreshPageViews();
        }
    }

    public void refreshPageViews() {
        if (recordBar != null && recordBar.isViewCreated()) {
            recordBar.refreshAll();
        }
    }

    /** The page's point becomes the one read, and its view on the page is marked. */
    public void highlightPoint(int page, int point, View pageView) {
        selectPointRead(point, false);
        highlight(pageView != null ? pageView.findViewWithTag("point_" + point) : null);
    }

    public void highlight(View view) {
        stopHighlight();
        highlighted = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    public void stopHighlight() {
        if (highlighted != null) {
            highlighted.setSelected(false);
            highlighted = null;
        }
    }

    // ---- scores and task marks ----

    public void loadScores(BookContent content) {
        this.content = content;
        if (recordBar != null && recordBar.isViewCreated()) {
            recordBar.setScoreShown(content.isShowScore());
        }
    }

    public void showScore(int score) {
        this.score = score;
        int page = getCurrentPage();
        if (page >= 0 && page < pageScores.length) {
            pageScores[page] = score;
        }
        if (evaluateTextView != null) {
            evaluateTextView.setText(String.valueOf(score));
            evaluateTextView.setVisibility(View.VISIBLE);
        }
    }

    public int getScore() {
        return score;
    }

    /** The current page's score, or the last score when the page has none. */
    public int getScoreValue() {
        int page = getCurrentPage();
        return page >= 0 && page < pageScores.length && pageScores[page] > 0 ? pageScores[page] : score;
    }

    /** Keeps the evaluation of one point of a page; the evaluation counts it for that point. */
    public void showAnswer(int page, int point, AnswerListener answer) {
        answers.put(answerKey(page, point), answer);
        evaluation.pageResults.put(point, answer.isSuccess() ? 1 : 0);
        evaluation.pointCounts.put(point, evaluation.pointCounts.get(point) + 1);
    }

    public AnswerListener getAnswer(int page, int point) {
        return answers.get(answerKey(page, point));
    }

    private static int answerKey(int page, int point) {
        return (page << 16) | (point & 0xFFFF);
    }

    /** -1 clears every mark; 0 read, 1 recorded, 2 video, 3 exercise, 4 words marks that task done. */
    public void markFinished(int task) {
        View[][] marks = {{picturesTab, picturesButton}, {recordTab, recordButton}, {videoTab, videoButton},
                {examTab, examButton}, {gateTab, gateButton}};
        for (int i = 0; i < marks.length; i++) {
            if (task == -1 || task == i) {
                for (View v : marks[i]) {
                    if (v != null) {
                        v.setActivated(task == i);
                    }
                }
            }
        }
    }

    public void updateEvaluateState(int page, int point, Object pageView) {
        inEvaluation = true;
        if (evaluateView != null) {
            evaluateView.setVisibility(View.VISIBLE);
        }
    }

    public void setEvaluateEnabled(boolean enabled) {
        evaluateEnabled = enabled;
        if (evaluateView != null) {
            evaluateView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setEvaluationEnabled(boolean enabled) {
        setEvaluateEnabled(enabled);
    }

    // ---- modes ----

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        setVisible(landscapeBar, landscape);
        setVisible(portraitBar, !landscape);
    }

    /** 0 shows the play controls, 1 the record controls. */
    public void setShowMode(int mode) {
        showMode = mode;
        setVisible(readLayout, mode == 0);
        setVisible(recordLayout, mode != 0);
    }

    public void setShowMode(eBVShowType type) {
        setShowMode(type == eBVShowType.Play ? 0 : 1);
    }

    public void showPlayMode() {
        setShowMode(0);
        refreshControls();
    }

    public void showRecordMode() {
        setShowMode(1);
        refreshControls();
    }

    public void showRecordPage() {
        showRecordMode();
        setVisible(recordActionButton, true);
    }

    public void showRecordPage(int page) {
        showRecordPage();
        scrollToPage(page, false);
    }

    public void showRecord() {
        showRecordMode();
    }

    public void showOriginal() {
        setShowMode(0);
        setVisible(originalPlayButton, true);
    }

    public void showFollowRead() {
        playMode = ePhotoShowPlayMode.FollowRead;
        setFollowReadVisible(true);
    }

    public void setFollowReadVisible(boolean visible) {
        setVisible(finishFollowReadButton, visible);
    }

    public void startFollowRead() {
        playMode = ePhotoShowPlayMode.FollowRead;
        setFollowReadVisible(true);
        setPlaying(true);
    }

    public void updatePlayMode(eBVShowType type, ePhotoShowPlayMode mode, boolean originalEnabled, boolean playing) {
        setShowMode(type);
        playMode = mode;
        setVisible(originalPlayButton, originalEnabled);
        setPlaying(playing);
    }

    public void updatePlayViews(eBVShowType type, ePhotoShowPlayMode mode, boolean originalEnabled, boolean playing) {
        updatePlayMode(type, mode, originalEnabled, playing);
    }

    public void updateButtons(eBVShowType type, ePhotoShowPlayMode mode, boolean originalEnabled, boolean playing) {
        updatePlayMode(type, mode, originalEnabled, playing);
        refreshControls();
    }

    public void setupBottomControls(boolean segmentRecord, boolean pageRecord, ePhotoShowPlayMode mode) {
        playMode = mode;
        setVisible(continueRecordButton, segmentRecord);
        setVisible(pageRecordButton, pageRecord);
        setVisible(startRecordButton, !segmentRecord && !pageRecord);
    }

    public void refreshControls() {
        setVisible(bottomBar, controlsShown);
        setVisible(topBar, controlsShown);
        if (playButtonView() != null) {
            playButtonView().setEnabled(playEnabled);
        }
        setVisible(submitButton, showMode != 0);
        if (submitButton != null) {
            submitButton.setEnabled(submitEnabled);
        }
        if (recordButton != null) {
            recordButton.setEnabled(recordEnabled);
        }
        if (pageRecordButton != null) {
            pageRecordButton.setEnabled(pageRecordEnabled);
        }
    }

    public void toggleControls() {
        controlsShown = !controlsShown;
        refreshControls();
    }

    public void closePanels() {
        setVisible(agcPanel, false);
        setVisible(explainLayout, false);
        setVisible(toolsView, false);
    }

    public void setPageVisible(boolean visible) {
        setVisible(viewPager, visible);
    }

    // ---- point read ----

    public void setPointReadMode(ePointReadMode mode) {
        pointReadMode = mode;
        pageState.setMode(mode);
    }

    public void showPointReadMode(ePointReadMode mode) {
        setPointReadMode(mode);
        setVisible(pointReadContainer, true);
        setVisible(switchPointReadButton, mode != ePointReadMode.pointRead);
        setVisible(switchPageReadButton, mode == ePointReadMode.pointRead);
    }

    public void updatePointReadMode(ePointReadMode mode) {
        showPointReadMode(mode);
    }

    public void enterPointRead(ePointReadMode mode) {
        pageState.pointReadEnabled = true;
        showPointReadMode(mode);
    }

    public void exitPointRead() {
        pageState.pointReadEnabled = false;
        hidePointRead();
    }

    public void hidePointRead() {
        setVisible(pointReadContainer, false);
        setVisible(pointReadHint, false);
        setVisible(pointReadGuide, false);
    }

    public void selectPointRead(int point, boolean play) {
        pageState.pointIndex = point;
    }

    // ---- playing ----

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playerBar != null) {
            playerBar.setPlayButtonStatus(playing);
        }
    }

    public void setPlayState(boolean playing) {
        setPlaying(playing);
    }

    public void setOriginalPlaying(boolean playing) {
        if (originalPlayIcon != null) {
            originalPlayIcon.setSelected(playing);
        }
        setPlaying(playing);
    }

    public boolean isPlaybackRunning() {
        return playing;
    }

    public void onPlayStarted() {
        listenDone = false;
        setPlaying(true);
    }

    public void pausePlay() {
        setPlaying(false);
    }

    public void stopPlay() {
        setPlaying(false);
        autoPlaying = false;
    }

    public void resetPlayer() {
        stopPlay();
        setProgress(0);
    }

    public void onCoursewareFinished() {
        listenDone = true;
        if (isAtEnd()) {
            readToEnd = true;
        }
        setPlaying(false);
    }

    public boolean isListenDone() {
        return listenDone;
    }

    public boolean isReadToEnd() {
        return readToEnd;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (playerBar != null) {
            playerBar.getSeekbar().setProgress(progress);
        }
    }

    public void setPlayEnabled(boolean enabled) {
        playEnabled = enabled;
        refreshControls();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
    }

    public void setAutoPlayOriginal(boolean autoPlayOriginal) {
        this.autoPlayOriginal = autoPlayOriginal;
    }

    public void setAutoNextEnabled(boolean enabled) {
        autoNextEnabled = enabled;
        if (viewPager != null) {
            viewPager.setEnableListening(enabled);
        }
    }

    public void setAudioListenMode(boolean listen) {
        audioListenMode = listen;
        playMode = listen ? ePhotoShowPlayMode.Listen : ePhotoShowPlayMode.Read;
    }

    public void stopAll() {
        stopPlay();
        stopRecord(false, false);
        stopHighlight();
    }

    // ---- recording ----

    public void startRecord() {
        setRecording(true);
    }

    public void stopRecord(boolean save, boolean showResult) {
        setRecording(false);
        if (save) {
            recordChanged = true;
        }
    }

    public void setRecording(boolean recording) {
        setRecording(recording, false);
    }

    public void setRecording(boolean recording, boolean pending) {
        this.recording = recording;
        if (recordAnimView != null) {
            recordAnimView.setSelected(recording);
        }
        setVisible(pendingRecordAnimView, pending);
        if (recordBar != null && recordBar.isViewCreated()) {
            recordBar.setRecordEnabled(!recording || recordEnabled);
        }
    }

    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
        refreshControls();
    }

    public void setPageRecordEnabled(boolean enabled) {
        pageRecordEnabled = enabled;
        refreshControls();
    }

    public void setRecordButtons(boolean rerecord, boolean done, boolean upload) {
        setVisible(rerecordButton, rerecord);
        setVisible(doneButton, done);
        setVisible(uploadButton, upload);
    }

    public void resetRecordBar(boolean recording, boolean pendingUpload) {
        setRecording(recording, pendingUpload);
        setVisible(uploadButton, pendingUpload);
        if (recordBar != null && recordBar.isViewCreated()) {
            recordBar.resetState();
        }
    }

    public void showRecordState(boolean recording, boolean pendingUpload) {
        resetRecordBar(recording, pendingUpload);
    }

    public void hideRecordViews() {
        setVisible(recordLayout, false);
        setVisible(recordHint, false);
        setVisible(recordActionButton, false);
    }

    public void setSubmitEnabled(boolean enabled) {
        submitEnabled = enabled;
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    public void setForceReset(boolean forceReset) {
        this.forceReset = forceReset;
    }

    // ---- background music ----

    public void setBgmInfo(String name, int cover) {
        bgmName = name;
        bgmCover = cover;
        setVisible(songView, true);
        if (songView instanceof ImageView) {
            ((ImageView) songView).setImageResource(cover);
        }
        if (songView != null) {
            songView.setContentDescription(name);
        }
    }

    public void setBgmDialog(Dialog dialog) {
        bgmDialog = dialog;
    }

    public void clearBgm() {
        bgmName = null;
        bgmCover = 0;
        bgmDialog = null;
        setVisible(songView, false);
    }

    private View playButtonView() {
        return originalPlayButton;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The point-read marks on a page: playing, paused, recording and the replay button. */
    public class PointReadController {
        public void setPlayingState(RelativeLayout page) {
            setPlaying(true);
        }

        public void showPaused(RelativeLayout page) {
            setPlaying(false);
        }

        public void showRecording(RelativeLayout page) {
            setRecording(true);
            if (pagerAdapter != null && page != null) {
                pagerAdapter.setInterceptTouch(page, true);
            }
        }

        public void showRecordDone(RelativeLayout page) {
            setRecording(false);
            if (pagerAdapter != null && page != null) {
                pagerAdapter.setInterceptTouch(page, false);
            }
        }

        public void stopRecordAnim(RelativeLayout page) {
            if (recordAnimView != null) {
                recordAnimView.setSelected(false);
            }
        }

        public void setReplayEnabled(RelativeLayout page, boolean enabled) {
            if (replayView != null) {
                replayView.setEnabled(enabled);
            }
        }
    }

    /** The point-read bar over a page. */
    public class PointReadBar {
        public void showLayout(RelativeLayout page, boolean show) {
            setVisible(pointReadContainer, show);
        }

        public void pauseLayout(RelativeLayout page) {
            setPlaying(false);
        }

        public void playLayout(RelativeLayout page) {
            setPlaying(true);
        }
    }

    /** Point reading on the page layouts the adapter built. */
    public class PointReadView {
        /** The point becomes the one being read. */
        public void selectItem(int point) {
            selectPointRead(point, false);
        }

        public void attach(RelativeLayout page) {
            if (pagerAdapter != null && page != null) {
                pagerAdapter.bindLayout(page);
            }
        }

        public void detach(RelativeLayout page) {
            if (pagerAdapter != null && page != null) {
                pagerAdapter.unbindLayout(page);
            }
        }

        public void resume() {
            setVisible(pointReadContainer, pageState.pointReadEnabled);
        }

        /** Clears the page's point-read state; keepSelection leaves the selected point marked. */
        public void reset(RelativeLayout page, boolean keepSelection) {
            if (pagerAdapter != null && page != null) {
                pagerAdapter.clearPageState(page);
            }
            if (!keepSelection) {
                pageState.pointIndex = 0;
            }
        }

        public void clearMarks(RelativeLayout page) {
            AutoScaleLayout points = pointsOf(page);
            if (points != null) {
                points.clearScore();
            }
        }

        public void refresh(RelativeLayout page) {
            AutoScaleLayout points = pointsOf(page);
            if (points != null) {
                points.updateScoreText();
            }
        }

        private AutoScaleLayout pointsOf(RelativeLayout page) {
            if (page == null) {
                return null;
            }
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof AutoScaleLayout) {
                    return (AutoScaleLayout) page.getChildAt(i);
                }
            }
            return null;
        }

        public void setPointRead(boolean enabled, boolean pointRead) {
            pageState.pointReadEnabled = enabled;
            setPointReadMode(pointRead ? ePointReadMode.pointRead : ePointReadMode.pageRead);
        }
    }

    public class MenuBar {
        public void show() {
            setVisible(bottomMenu, true);
        }
    }

    /** Hands the portrait bar the tab buttons' visibility. */
    public class BarController {
        public void bind(View bar) {
            setVisible(bar, !landscape);
        }
    }

    public class PageOverlay {
        public void detachFrom(RelativeLayout page) {
            if (page != null && pagerAdapter != null) {
                pagerAdapter.clearPageState(page);
            }
        }
    }

    /** The follow-read evaluation of the current page: results by audio index, answered points, the answers. */
    public class Evaluation {
        public final SparseIntArray pageResults = new SparseIntArray();
        public final SparseIntArray pointCounts = new SparseIntArray();

        public int getScore() {
            return score;
        }

        /** The page (its number as text) the last evaluation was of. */
        public String pageNumber;

        /**
         * Has the speech engine score a take against the text being read: the take's audio goes to
         * the engine, whose result (its total score, 0..5, times 20) or error reaches the callback.
         */
        public void evaluate(com.quanevan.service.media.model.evaluate.eEvaluateType type, int page, int point, String file,
                             final upload.ResultCallback2<AnswerListener> resultCallback) {
            pageNumber = String.valueOf(page);
            String text = callback != null ? callback.host.getEvaluateText() : null;
            com.iflytek.cloud.SpeechEvaluator evaluator = com.iflytek.cloud.SpeechEvaluator.createEvaluator(host, null);
            evaluator.setParameter("language", "en_us");
            evaluator.setParameter("category", type == com.quanevan.service.media.model.evaluate.eEvaluateType.PointRead ? "read_sentence" : "read_chapter");
            evaluator.setParameter("result_level", "complete");
            evaluator.setParameter("audio_source", "-1");
            evaluator.startEvaluating(text != null ? text : "", null, new com.iflytek.cloud.EvaluatorListener() {
                @Override
                public void onVolumeChanged(int volume, byte[] data) {
                }

                @Override
                public void onBeginOfSpeech() {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onResult(com.iflytek.cloud.EvaluatorResult res, boolean isLast) {
                    if (!isLast) return;
                    result.PageView.Result scored = new result.PageView.Result();
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("total_score=\"([0-9.]+)\"")
                            .matcher(res != null && res.getResultString() != null ? res.getResultString() : "");
                    scored.defaultScore = m.find() ? Float.parseFloat(m.group(1)) * 20 : 0;
                    resultCallback.onResult(new result.PageView(scored, null, null));
                }

                @Override
                public void onError(com.iflytek.cloud.SpeechError error) {
                    resultCallback.onResult(new result.PageView(null, error, null));
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, android.os.Bundle obj) {
                }
            });
            try {
                byte[] audio = java.nio.file.Files.readAllBytes(new java.io.File(file).toPath());
                evaluator.writeAudio(audio, 0, audio.length);
            } catch (java.io.IOException e) {
                evaluator.cancel();
                resultCallback.onResult(new result.PageView(null, new com.iflytek.cloud.SpeechError(-1, e.getMessage()), null));
                return;
            }
            evaluator.stopEvaluating();
        }

        public List<AnswerListener> getScores() {
            List<AnswerListener> list = new ArrayList<>();
            for (int i = 0; i < answers.size(); i++) {
                list.add(answers.valueAt(i));
            }
            return list;
        }
    }
}
