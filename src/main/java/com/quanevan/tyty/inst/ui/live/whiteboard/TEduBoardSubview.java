/*
 * Embeds a shared interactive whiteboard view in a live class and drives it. Boards fall into
 * three modes: plain white pages, staff pages backed by a placeholder image, and course documents.
 * A document can be image pages, a transcoded file, an audio placeholder, an exam page or a video
 * board. initBoard must run first: it takes the controller from the host, registers callbacks that
 * keep page indexes, video state and toolbars in step, and attaches the render view. Opening a
 * document runs from openCourseContent through readiness, page and audio loading, and ends in
 * refreshBoardState, which syncs the playback bar and toolbars to boardMode and docMode. A mode
 * history lets hiding one mode fall back to the last other one, and closed documents are cached by
 * id and content type for quick reopening.
 */
package com.quanevan.tyty.inst.ui.live.whiteboard;

import a5.DataLoader;
import uikit.ToastUtils;

import course.BindInfo;
import course.ContentItem;

import adapter.TEBCallbackAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import i8.AudioPlayer;

import live.LiveClassInfo;

import board.BoardDocument;
import board.ButtonContainer;
import board.DocumentFactory;
import board.SelectionBridge;
import board.TranscodedDocument;
import board.PlaybackHelper;

import cache.PageIdCache;

import upload.FinishCallback;
import upload.ResultCallback2;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.gson.OpenSource;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.thread.ThreadPools;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.Utils.FloatingToolsHelper;
import com.quanevan.tyty.inst.ui.live.ui.common.LiveToolbarLayout;
import com.quanevan.tyty.inst.ui.live.ui.popupwindow.RtcCourseProcessPopupwindow;
import com.quanevan.tyty.inst.ui.live.whiteboard.manager.BoardPageManager;
import com.quanevan.tyty.inst.ui.live.whiteboard.manager.BoardToolManager;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import functions.Unit2;

import host.BoardHost;

import logging.LogUtils;

import resource.ResourceUtils;
import resource.ResourceUtils2;

import setting.BoardSetting;

import subview.BaseBoardFragment;

import text.TextChecks;

import tracking.ClickTracker;

/**
 * Implements the playback helper's page callback (playPage), so audio playback can turn the
 * document's pages as it advances.
 */
public class TEduBoardSubview extends BaseBoardFragment implements PlaybackHelper.VideoControlListener {
 public static int[] colorResIds={
            R.color.ls_color_black,
            R.color.ls_plus_text_blue,
            R.color.ls_color_red_100,
            R.color.ls_color_paint_green,
            R.color.ls_color_paint_purple,
            R.color.ls_color_paint_yellow,
            R.color.ls_color_paint_white};
    public static int[] angleLevels={45,30,15};
    public static int[] widthLevels={600,450,300};
    public static int[] modeIndices={0,1,2,3};
    /**
     * Which kind of document content is showing while boardMode is Doc. It goes back to unknow
     * whenever a document is closed or the board is left, and refreshBoardState branches on it.
     */
    public eDocMode docMode=eDocMode.unknow;
    /**
     * Last value passed to setDrawAllowed. For non-teachers it alone decides operable. Together
     * with teacherFlag it decides whether the controller allows drawing at all.
     */
    private boolean drawAllowed;
    boolean examActiveFlag=false;
    protected AudioPlayer audioPlayer;
    protected BoardHost boardHost;
    public ImageView beginLiveButton;
    private FloatingToolsHelper floatingTools;
    private final String defaultBoardId="#DEFAULT";
    private final LiveClassInfo liveClassInfo;
    /**
     * True when the session user is the room's teacher. It is fixed at construction and gates
     * board reset, audio loading and stopping, video control and sync, and seek control on the
     * playback bar.
     */
    private final boolean teacherFlag;
    private final BoardSetting boardSetting;
    /**
     * Number of page image URLs handed to the controller in one batch; addImagesInBatches and
     * onBoardsLoaded slice the URL list by this size.
     */
    private final int pageBatchSize=40;
    private TEBCallbackAdapter boardCallback;
    private CourseBoardListener courseOpenListener;
    private boolean boardVideoPlaying;
    /**
     * Gate for the drawing, tool and content-opening methods. It stays false until setDrawAllowed
     * runs after initBoard. Teachers then always get true; others get drawAllowed.
     */
    private boolean operable=false;
    private eLectureType lectureType=eLectureType.one_to_many_live;
    private boolean initialized=false;
    /**
     * Board ids of white pages in creation order. whiteBoardIndex points at the one shown, and new
     * pages are appended when paging past the end.
     */
    private final List<String> whiteBoardIds=new ArrayList<>();
    private final List<String> staffBoardIds=new ArrayList<>();
    private TEduBoardController boardController;
    /**
     * Board ids of the open document's pages, indexed by the document's page index. On close it is
     * replaced with a new list rather than cleared.
     */
    private LinkedList<String> docPageIds=new LinkedList<>();
    private int whiteBoardIndex=0;
    private int staffBoardIndex=0;
    /**
     * Modes shown so far, each at most once, most recent last. pushBoardMode keeps that rule, and
     * switchBoardMode reads the tail to pick the mode to fall back to.
     */
    private final LinkedList<eBoardMode> boardModeHistory =new LinkedList<>();
    /**
     * Closed documents keyed as id_contentType in insertion order, so iteration starts at the
     * earliest inserted key, which saveCurrentDoc evicts first.
     */
    private final LinkedHashMap<String, ButtonContainer> cachedDocs=new LinkedHashMap<>();
    private int toolType=1;
    /**
     * Maps an exam URL to the board created for it, so reopening the same exam switches back to
     * that board instead of loading a new one.
     */
    private final HashMap<String,String> examBoardIds=new LinkedHashMap<>();
    /**
     * Maps a first video URL to its board id. An entry is written only once loadVideoBoard reports
     * back.
     */
    private final Map<String,String> videoBoardIds=new HashMap<>();
    private eBoardMode boardMode =eBoardMode.unknow;
    /**
     * Every mode shown, newest first, with repeats allowed; pushDisplayMode only ever adds to it.
     */
    public final LinkedList<eBoardMode> modeStack=new LinkedList<>();
    private String examBoardId;
    private String fileId;
    private ProgressBar loadingBar;
    private BoardDocument document;
    /**
     * Set when this side moved the document page (next, previous, jump), so playPage ignores audio
     * page reports that disagree with that choice. It is cleared when a matching report arrives or
     * the player syncs the page.
     */
    private boolean localPageSwitch;
    private BoardToolManager toolbar;
    private FrameLayout boardContainer;
    private PlaybackHelper videoControlBar;
    private View editButton;
    private VideoStatusListener videoStatusListener;
    private String videoBoardId;
    private PageIdCache pageIdCache=new PageIdCache();
    private BoardPageManager.BoardStateListener boardStateListener;
    private boolean whiteBoardActive;
    private boolean staffBoardActive;
    private UndoStatusListener undoListener;
    /**
     * True while an undoLastStroke request is waiting on undo-status callbacks; UndoStatusListener
     * reads and clears it.
     */
    private boolean undoPending;
    private SwitchFileListener switchFileListener;
    private BoardPageManager boardPageManager;
    private final ScheduledExecutorService executor=ThreadPools.getScheduledExecutor();
    /**
     * Index of the last batch handed to the controller, or -1 when no batched image load is
     * running. pendingPageUrls holds the full URL list for that load.
     */
    private int pageBatchIndex=-1;
    private List<String> pendingPageUrls=null;
    private BoardPageManager.PageChangeListener docPageListener;
    private FinishCallback docOpenCallback;
    private SelectionBridge opwController;
    private RtcCourseProcessPopupwindow processPopup;
    private LiveToolbarLayout toolbarLayout;
    private boolean docBoardActive;
    /**
     * Last status from the H5 PPT media callback, kept to drop repeated reports of the same
     * status.
     */
    private int pptMediaStatus;
    public enum eDocMode{
        unknow,
        Doc,
        Video,
        Exam,
        opw
    }
    /**
     * Stores collaborators only; the board controller is not read until initBoard. teacherFlag
     * compares the session user with the room's teacher id once, here.
     */
    public TEduBoardSubview( BaseActivity activity, AudioPlayer audioPlayer, BoardHost ticManager, LiveClassInfo liveClassInfo, BoardSetting boardSetting) {
        super(activity, R.layout.whiteboard_subview);
        this.liveClassInfo = liveClassInfo;
        this.teacherFlag = AppContext.AppSession.isCurrentUser(liveClassInfo.getRoomInfo().teacherId);
        this.audioPlayer = audioPlayer;
        this.boardHost = ticManager;
        this.boardSetting = boardSetting;
    }
    @Override
    protected void initViews() {
        this.loadingBar = (ProgressBar) this.findViewTyped(R.id.whiteboard_loading_pbar);
        this.boardContainer = (FrameLayout)findViewTyped(R.id.whiteboard_container);
        this.beginLiveButton = (ImageView)this.findViewTyped(R.id.live_begin_live_in_wb_btn);

    }

    /**
     * Must run once the host's controller exists, and before any board, tool or document call,
     * since those use boardController. refreshBoardState, reached from later opens and callbacks,
     * uses the playback bar, toolbar layout and toolbar without null checks. Set them first with
     * setVideoControlBar, setToolbarLayout and setToolbar.
     */
    public void initBoard() {
        boardController = boardHost.getBoardController();
        // 添加腾讯view回调
        boardHost.getCallbackHub().addCallback(boardCallback = new TEBCallbackAdapter() {
            @Override
            public void onTEBAddBoard(List<String> arrayList, String newBoardId) {
                super.onTEBAddBoard(arrayList, newBoardId);
                updateDrawPermission();
            }

            @Override
            public void onTEBGotoBoard(String boardId, String fileId, String operator) {
                super.onTEBGotoBoard(boardId, fileId, operator);
                // Only transcoded documents in Doc mode map the reported board back to a page
                // index here. Image-page documents move their index themselves while paging.
                if (isDocWithAudio()) {
                    updatePageIndex(boardId, fileId);
                }
                onBoardChanged(boardId, fileId);
                // Any board change is reported to the listener as video not playing.
                if (videoStatusListener != null) {
                    videoStatusListener.onVideoPlayingChanged(false);
                }
            }

            @Override
            public void onTEBH5PPTMediaStatusChanged(String url, String id, int status, double duration) {
                super.onTEBH5PPTMediaStatusChanged(url, id, status, duration);
                // Drops repeats so the listener hears only changes. Status 1 is reported as
                // playing; every other status is reported as not playing.
                if (pptMediaStatus==status){
                    return ;
                }
                pptMediaStatus = status;
                if (videoStatusListener != null) {
                    videoStatusListener.onVideoPlayingChanged(status == 1);
                }
            }

            @Override
            public void onTEBImageStatusChanged(String id, String url, int status) {
                super.onTEBImageStatusChanged(id, url, status);
                LogUtils.debug("onTEBImageStatusChanged mVideoStatusListener.videoIsPlaying(false);");
                if (videoStatusListener!=null){
                    videoStatusListener.onVideoPlayingChanged(false);
                }
            }

            @Override
            public void onTEBSwitchFile(String fileid) {
                super.onTEBSwitchFile(fileid);
                if (videoStatusListener!=null){
                    videoStatusListener.onVideoPlayingChanged(false);
                }
                if (switchFileListener!=null){
                    switchFileListener.onSwitchFile();
                }
            }

            @Override
            public void onTEBVideoStatusChanged(String fileid, int status, float startTime, float totalTime) {
                super.onTEBVideoStatusChanged(fileid, status, startTime, totalTime);

                onVideoStatusChanged(status, startTime);
            }

            @Override
            public void onTEBH5pptDownGrade(String url, int reason) {

            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {
                super.onTEBHistroyDataSyncCompleted();
            }

            @Override
            public void onTEBRefresh() {
                // A controller refresh dismisses the activity's loading indicator.
                getActivity2().dismissLoading();
            }

            @Override
            public void onTEBSetBackgroundImage(String fileid) {
                super.onTEBSetBackgroundImage(fileid);
            }
        });
        // Applies the controller's current board and file once, as if a board change had just been
        // reported, so the toolbar and the course listener start in step.
        onTicHistorySynced();
        // 注册教材响应处理事件
        boardHost.getCallbackHub().addCallback(boardPageManager = new BoardPageManager(this.boardController,this.pageIdCache));
        // On each board change, an opw document with the exam flag set shows the opw controls; any
        // other state shows the general controls.
        boardHost.getCallbackHub().addCallback(new TEBCallbackAdapter() {
            @Override
            public void onTEBGotoBoard(String boardId, String fileId, String operator) {
                if (toolbar != null) {
                    if (boardMode==eBoardMode.Doc && docMode == eDocMode.opw && isExamActive()) {
                        toolbar.showOpwControls();
                        return;
                    }
                    toolbar.showOtherControls();
                }
            }

            @Override
            public void onTEBH5pptDownGrade(String url, int reason) {

            }
        });
        // Resets the board (teacher only), applies draw permission, then applies video control
        // settings. initialized is set only after that, and isDocActive, isWhiteBoardActive and
        // isStaffActive all check it.
        resetBoard();
        setupVideoControls();
        this.loadingBar.setVisibility(View.GONE);
        this.initialized = true;
        //添加腾讯的白板view到当前的父容器中去
        View boardView = this.boardController.getBoardRenderView();
        // The render view may still hang under an earlier container. It is taken out of this
        // container and from whatever parent holds it before being added, since an Android view
        // can have only one parent.
        if(boardView.getParent()!=null){
            removeBoardView();
            removeFromParent(boardView);
        }
        // The floating tools are bound to the render view; setToolType shows or hides them.
        floatingTools = FloatingToolsHelper.create(activity,boardView);
        FrameLayout.LayoutParams boardLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        boardContainer.addView(boardView, boardLayoutParam);
        LSLogUtils.dTwbTag("TX_WHITE_BOARD INIT","添加腾讯白板View到父容器");
    }
    /**
     * Ignored unless operable. Otherwise the staff board is opened, deferred through runWhenReady.
     */
    public void showBoard(FinishCallback callback){
        if(!operable){
            return;
        }
        showStaffBoardLater( callback);

    }

    public void showStaffBoardLater(FinishCallback callback) {
        runWhenReady(()->showStaffBoard(callback));
    }

    public void setEditButton(View view){
        editButton = view;
    }

    public void setToolbar(BoardToolManager toolManager) {
        toolbar = toolManager;
    }

    public void setLectureType(eLectureType one_to_many_live) {
        lectureType = one_to_many_live;
    }
    public void setBoardStateListener(BoardPageManager.BoardStateListener boardStateListener) {
        this.boardStateListener = boardStateListener;
    }

    public void setSwitchFileListener(SwitchFileListener switchFileListener) {
        this.switchFileListener = switchFileListener;
    }

    public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
    }

    public interface SwitchFileListener{
        void onSwitchFile();
    }
    public void resetWhiteboard(){
        resetBoard();
    }

    public eBoardMode getBoardMode(){
        return boardMode;
    }

    public boolean isDocActive() {
        return this.initialized&&this.docBoardActive ;
    }

    public void setToolbarLayout(LiveToolbarLayout toolbarLayout){
        this.toolbarLayout = toolbarLayout;
    }

    public void refresh(){
        this.boardController.refresh();
    }

    public boolean hasPagesOrAudio() {
        return this.document!=null&& (this.document.getPageCount()>0||this.document.hasAudio());
    }
    /**
     * Adapts the manager's two-id result to the single board id callers need. White, staff and
     * audio placeholder creation all come through here, and some of those callers check the id for
     * null.
     */
    public void loadBoardFile(String fileName, ResultCallback2<String> callback) {
        this.boardPageManager.loadFile(fileName, (boardId,fileId)->callback.onResult(boardId));
    }

    public boolean hasVideo(){
        return this.document!=null&&this.document.getVideoUrls().size()>0;
    }
    public boolean isStaffActive(){
        return this.initialized&&this.staffBoardActive;
    }
    public boolean isOperable() {
        return this.operable;
    }

    /**
     * True when a transcoded file is open, or when image pages exist while a white or staff board
     * is active.
     */
    public boolean hasDocBoard() {
        return fileId!=null|| (docPageIds.size()>0&& (isWhiteBoardActive()||isStaffActive()));
    }

    public boolean hasOpwBoard(){
        return opwController!=null&& (isWhiteBoardActive()||isStaffActive());
    }

    /**
     * True when staff pages exist and either a document or a white board is active.
     */
    public boolean hasStaffAndVideo() {
        return staffBoardIds.size()>0&& (isDocActive()||isWhiteBoardActive());
    }

    public boolean isInitialized(){
        return this.initialized ;
    }

    /**
     * True when white pages exist and either a document or a staff board is active.
     */
    public boolean hasWhiteAndVideo() {
        return whiteBoardIds.size()>0&& (isDocActive()||isStaffActive());
    }
    public boolean isExamActive(){
        return examActiveFlag;
    }
    public boolean isDocumentReady(){
        return this.document!=null&&this.document.isReady();
    }

    public void onRelease() {
    }

    public boolean isWhiteBoardActive(){
        return this.initialized&&this.whiteBoardActive;
    }

    /**
     * Returns before storing anything when initBoard has not run, so an earlier call has no
     * effect. The toolbar is shown only when drawing is allowed and no board video is playing.
     */
    public void setDrawAllowed(boolean allowed) {
        if(boardController==null){
            return;
        }
        this.drawAllowed=allowed;
        if (this.teacherFlag) {
            operable=true;
        }else {
            operable=this.drawAllowed;
        }
        updateDrawPermission();
        setToolbarVisibility(this.drawAllowed &&!boardVideoPlaying);
    }

    /**
     * Falls back to the most recent mode other than White in the history, then marks white
     * inactive so isWhiteBoardActive turns false.
     */
    public void hideWhiteBoard(){
        switchBoardMode(eBoardMode.White);
        whiteBoardActive=false;
    }
    /**
     * Moves the page to match the player. With a document loaded, the index is set directly and
     * localPageSwitch is cleared so playPage does not skip the next report. In opw mode without a
     * document, the target is the bridge's page offset plus the converted page: offset 5 and page
     * 2 give 7. It goes there only if it is not already current.
     */
    public void syncPageFromPlayer(int page){
        int convertedPage= videoControlBar.convertPage(page);
        if (document!=null){
            localPageSwitch = false;
            document.setPageIndex(convertedPage);
        }else if(boardMode ==eBoardMode.Doc&&docMode==eDocMode.opw){
            if (opwController!=null){
                int target =opwController.getPageOffset()+convertedPage;
                if (opwController.getCurrentPage()!=target){
                    opwController.gotoPage(target,false,-1);
                }
            }
        }
    }
    /**
     * Opens content either through the opw bridge or as a single BoardDocument. The page id cache
     * is cleared first, even when a non-operable caller is then told false. For other content, a
     * cached entry under id_type is restored and shown without reloading. Otherwise a document is
     * built by content type and loaded, and callback reports the outcome.
     */
    public void openCourseContent(OpenSource content, FinishCallback callback) {
        this.pageIdCache.getIds().clear();
        if (!this.operable) {
            if (callback != null) {
                callback.onFinish(false);
            }
            return;
        }
        this.docBoardActive = true;
        if (content.isOpwType()) {
            // The bridge is built only on the first opw open and then reused. Its mode listener
            // ties the opw switch to the staff toolbar and the exam flag; its controls listener
            // swaps between doc and white tool groups.
            if (this.opwController == null) {
                this.opwController = new SelectionBridge(content, this.getActivity2(), this.liveClassInfo, this.boardPageManager, this.videoControlBar, (enabled) -> {
                    this.refreshBoardState();
                }, new SelectionBridge.ModeListener() {
                    @Override
                    public void onOpwSwitchChanged(boolean useOpw) {
                        TEduBoardSubview.this.setStaffToolbarEnabled(useOpw);
                        // examActiveFlag is the inverse of the opw switch; the goto callback in
                        // initBoard reads it to pick the opw controls.
                        TEduBoardSubview.this.examActiveFlag = !useOpw;
                    }

                    @Override
                    public void onControlsToggled(boolean docOpen) {
                        TEduBoardSubview.this.setBoardControlsEnabled(docOpen, false);
                        if (docOpen) {
                            TEduBoardSubview.this.toolbar.showDocControls();
                        } else {
                            TEduBoardSubview.this.toolbar.showWhiteControls();
                        }

                    }

                    @Override
                    public void onToolbarEnabledChanged(boolean enabled) {
                        TEduBoardSubview.this.setToolbarVisibility(enabled);
                    }
                });
            }

            this.opwController.openOpwContent(content, (item) -> {
                this.openOpwDocument(item, content, callback, true);
            });
            this.boardPageManager.addPageChangeListener(new BoardPageManager.PageChangeListener() {
                @Override
                public void onPagesUpdated(Boolean ended, LinkedList<String> pageIds) {
                    if (content.isOpwType()) {
                        TEduBoardSubview.this.boardPageManager.onPagesChanged(ended, pageIds);
                    }
                }
            });
            this.opwController.setContentListener(new SelectionBridge.ContentListener() {
                @Override
                public void onContentReady(ContentItem contentItem) {
                    TEduBoardSubview.this.openOpwDocument(contentItem, content, callback, false);
                }
            });
        } else {
            String id = content.getId();
            eContentType type = content.getContentType();
            final String key = String.format("%s_%s", id, type);
            ButtonContainer button = this.cachedDocs.get(key);
            // The page listener is added once and reads docOpenCallback when it fires, so each
            // open replaces the callback that the next finished page load reports to.
            this.docOpenCallback = callback;
            if (this.docPageListener == null) {
                this.docPageListener = new BoardPageManager.PageChangeListener() {
                    @Override
                    public void onPagesUpdated(Boolean ended, LinkedList<String> pageIds) {
                        TEduBoardSubview.this.onBoardsLoaded(ended, pageIds, TEduBoardSubview.this.docOpenCallback);
                    }
                };
                this.boardPageManager.addPageChangeListener(this.docPageListener);
            }
            // Cache hit: the state saved by saveCurrentDoc is put back, and the board for the
            // saved docMode is shown. An audio document restarts its audio and seeks to the saved
            // page when that is not the first page.
            if (button != null) {
                this.document = button.document;
                this.docMode = button.docMode;
                this.docPageIds = button.pageIds;
                this.fileId = button.fileId;
                this.initProcessPopup(content.isOpwType());
                this.processPopup.setOpwMode(content.isOpwType());
                this.processPopup.setTitle(this.document.getTitle());
                if (this.hasDocContent() && this.docMode == eDocMode.Doc) {
                    this.gotoDocBoard();
                    this.videoControlBar.resetAudio();
                    if (this.document.getAudio() == null) {
                        this.videoControlBar.setAudioEnabled(false);
                        // A document without audio reports success here and returns, skipping the
                        // onFinish below, so this path reports only once.
                        callback.onFinish(true);
                        return;
                    }

                    this.videoControlBar.setAudioEnabled(true);
                    this.videoControlBar.playAudio(this.document.getAudio(), null, this);
                    this.videoControlBar.resetAudio();
                    if (this.document.getPageIndex() != 0) {
                        this.videoControlBar.seekToPage(this.document.getPageIndex());
                    }
                } else if (this.hasVideoBoard() && this.docMode == eDocMode.Video) {
                    this.showVideoBoard();
                } else if (this.hasExamBoard() && this.docMode == eDocMode.Exam) {
                    this.examBoardId = this.examBoardIds.get(this.document.getExamUrl());
                    this.gotoExamBoard();
                }

                callback.onFinish(true);
                return;
            }
            String url = content.getExamUrl();
            // The content type picks the document kind. Agc and the default family go through
            // loadDocContent, which also loads pages and audio. Lecture live content goes straight
            // to the transcode path. ExaminationPaper, Exam and TEACH_MATERIAL set the exam flag
            // on the default kind.
            if (type != null && type.equals(eContentType.Agc)) {
                BoardDocument agcDocument = DocumentFactory.create(3, id);
                agcDocument.setContentType(type);
                this.loadDocContent(agcDocument, callback, content);
            } else if (type == eContentType.LectureLiveContent) {
                final BoardDocument lectureDocument = DocumentFactory.create(4, id);
                lectureDocument.setContentType(type);
                this.loadDocumentAsync(lectureDocument, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        TEduBoardSubview.this.initProcessPopup(content.isOpwType());
                        TEduBoardSubview.this.processPopup.setOpwMode(content.isOpwType());
                        TEduBoardSubview.this.processPopup.setTitle(lectureDocument.getTitle());
                        callback.onFinish(success);
                    }
                });
            } else {
                boolean isExam = type == eContentType.ExaminationPaper || type == eContentType.Exam || type == eContentType.TEACH_MATERIAL;
                BoardDocument examDocument = DocumentFactory.createExam(id, isExam, url);
                examDocument.setContentType(type);
                this.loadDocContent(examDocument, callback, content);
            }
        }
    }
    /**
     * Registered on the first undoLastStroke call and reused after that. While a request is
     * pending, each report that undo is still allowed triggers another undo. The first report that
     * disallows it ends the request.
     */
    private class UndoStatusListener extends TEBCallbackAdapter {
        private UndoStatusListener() {
        }

        @Override
        public void onTEBUndoStatusChanged(boolean undoAllowed) {
            if (undoAllowed&& undoPending) {
                undo();
            } else {
                undoPending=false;
            }

        }

        @Override
        public void onTEBH5pptDownGrade(String url, int reason) {

        }
    }

    /**
     * Skips silently when the host or its callback hub is missing.
     */
    private void registerCallback(TEBCallbackAdapter callback) {
        BoardHost host = boardHost;
        if (host != null && host.getCallbackHub() != null) {
            boardHost.getCallbackHub().addCallback(callback);
        }

    }

    /**
     * For students, a board change clears the board-video flag. The toolbar then shows only when
     * both the local draw permission and the class's draw permission allow it. Teachers keep their
     * toolbar state. The course listener, when set, is told a whiteBoard open.
     */
    private void onBoardChanged(String boardId, String fileId) {
        if (!TextChecks.isEmpty(fileId)) {
            fileId.equals(defaultBoardId);
        }
        if (!teacherFlag) {
            boardVideoPlaying=false;
            setToolbarVisibility(drawAllowed&&liveClassInfo.isDrawPermitted());
        }
        if (courseOpenListener != null) {
            courseOpenListener.onCourseOpened(eCourseOpenType.whiteBoard);
        }
        LSLogUtils.d("TEduBoardSubview: updateTEBGotoBoardChanged -> boardId: %s, fileId: %s", boardId,fileId);
    }

    /**
     * Switches to tool type 11 only when asked and not already on it. setTextSize uses the same
     * type, and setToolType shows the floating tools for it. The int is wrapped in the
     * controller's color type.
     */
    public void setTextColor(int textColorIndex,boolean updateToolType) {
        if(!operable){
            return;
        }
        if(toolType!=11&&updateToolType){
            setToolType(11);
        }
        TEduBoardController.TEduBoardColor textColor =new TEduBoardController.TEduBoardColor(textColorIndex);
        boardController.setTextColor(textColor);
    }

    public void setTextSize(int textSize,boolean updateToolType) {
        if(!operable){
            return;
        }
        if(toolType!=11&&updateToolType){
            setToolType(11);
        }
        boardController.setTextSize(textSize);
    }

    /**
     * Unlike the text and thickness setters, this always forces tool type 1 when another tool is
     * active, with no flag to opt out.
     */
    public void setBrushColor(int brushColorIndex) {
        if(!operable){
            return;
        }
        if(toolType!=1){
            setToolType(1);
        }
        TEduBoardController.TEduBoardColor brushColor =new TEduBoardController.TEduBoardColor(brushColorIndex);
        boardController.setBrushColor(brushColor);
    }

    public void setBrushThickness(int brushThickness,boolean updateToolType) {
        if(!operable){
            return;
        }
        if(updateToolType&&toolType!=1){
            setToolType(1);
        }
        boardController.setBrushThin(brushThickness);
    }

    /**
     * Maps controller video status codes to UI changes; codes not listed are ignored. Codes 1, 6
     * and 8 tell the listener not playing, and 4 tells it playing. Code 1 also shows a generic
     * error toast and hides loading, and 6 dismisses the activity's loading indicator.
     */
    private void onVideoStatusChanged(int status, float startTime) {
        LSLogUtils.d("updateTEBVideoStatusChanged: status = " + status);
        switch(status) {
            case 1:
                LSLogUtils.dLive("白板播放视频出错");
                if (videoStatusListener != null) {
                    videoStatusListener.onVideoPlayingChanged(false);
                }

                ToastUtils.makeText(
                        this.getActivity2(),
                        ResourceUtils2.getString(R.string.message_error_generic),
                        0)
                        .show();
                this.hideLoading();
                break;
            // Marks board video as playing and hides the toolbar. A teacher whose video starts at
            // time 0 also pauses and plays it again, then starts status sync with an argument of
            // 20.
            case 3:
                if (liveClassInfo.isTeacherRole()) {
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.message_live_playing_video_tip));
                }
                if(this.boardController!=null&&this.teacherFlag){
                    LSLogUtils.d("TEduBoardSubview: 老师播放视频和同步");
                }
                this.getActivity2().dismissLoading();
                boardVideoPlaying =true;
                setToolbarVisibility(false);
                if(boardController!=null&&this.teacherFlag&&startTime==0.0F){
                    boardController.pauseVideo();
                    boardController.playVideo();
                    boardController.startSyncVideoStatus(20);
                    LSLogUtils.d("TEduBoardSubview: 暂停并播放视频");
                }
                break;
            case 4:
                if(videoStatusListener !=null){
                    videoStatusListener.onVideoPlayingChanged(true);
                }
                break;
            case 6:
                getActivity2().dismissLoading();
                if(videoStatusListener !=null){
                    videoStatusListener.onVideoPlayingChanged(false);
                }
                break;
            case 8:
                if(videoStatusListener !=null){
                    videoStatusListener.onVideoPlayingChanged(false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Disables the tool toolbar and hides the opw bridge's UI, each only when present.
     */
    private void hideOpwToolbars() {
        if (toolbar != null) {
            toolbar.setEnabled(false);
        }

        if (opwController != null) {
            opwController.setVisible(false);
        }

    }

    private void setToolbarEnabled(boolean enabled) {
        if (toolbar != null) {
            toolbar.setEnabled(enabled);
        }

    }

    /**
     * Shows the board for the document's current page when that index has a board id. It returns
     * false with no document, or when the index is past the known ids: index 3 with only 3 ids
     * fails.
     */
    public boolean showDocPage() {
        if (document==null){
            return false;
        }else if(document.getPageIndex()<docPageIds.size()&&docPageIds.size()>0){
            docMode = eDocMode.Doc;
            boardController.gotoBoard(docPageIds.get(document.getPageIndex()));
            refreshBoardState();
            if (boardStateListener!=null){
                boardStateListener.onDocShown();
            }
            return true;
        }else {
            return false;
        }
    }
    /**
     * Runs when the playback bar reports control changes, as wired in setVideoControlBar, and only
     * in Doc mode. opw converts the bridge's current page and, with a document loaded, adds the
     * bar's audio offset. Other documents use the document's page index directly.
     */
    private void updateProcessPopup() {
        if (processPopup == null) {
            return;
        }

        int currentPage;
        if (boardMode == eBoardMode.Doc) {
            if (docMode == eDocMode.opw) {
                if (document == null) {
                    currentPage = opwController.convertEmptyPageIndex(opwController.getCurrentPage());
                } else {
                    currentPage = opwController.convertPageIndex(opwController.getCurrentPage()) + videoControlBar.getAudioOffset();
                }

                processPopup.setPage(currentPage);
            } else {
                processPopup.setPage(document.getPageIndex());
            }
        }

    }

    /**
     * The controller is called only when the type changes, but the floating tools are updated on
     * every call: shown for type 11, hidden for any other.
     */
    public void setToolType(int type) {
        if(toolType!=type){
            boardController.setToolType(type);
        }
        toolType = type;
        if (type == 11){
            floatingTools.showTools();

        }else {
            floatingTools.hideTools();
        }
    }

    /**
     * True only after an exam board was created for the current document's exam URL.
     */
    public boolean hasExamBoard() {
        return this.document == null ? false : this.examBoardIds.get(this.document.getExamUrl()) != null;
    }
    /**
     * Video-only classes need only a video URL. Other classes also need a board already recorded
     * for the first URL.
     */
    public boolean hasVideoBoard() {
        if (this.document == null) {
            return false;
        } else {
            return this.liveClassInfo.isVideoOnly() ? this.document.getVideoUrls().size() > 0 : this.document.getVideoUrls().size() > 0 && this.videoBoardIds.get(this.document.getVideoUrls().get(0)) != null;
        }
    }

    /**
     * True when a transcoded file id is set or image page ids exist.
     */
    public boolean hasDocContent() {
        return this.fileId != null || this.docPageIds.size() > 0;
    }

    /**
     * Closes the current document without changing boardMode or the mode history; hideDocBoard
     * does the same after falling back from Doc. The document is cached first, so these fields
     * must still hold it when saveCurrentDoc runs.
     */
    public void clearDocBoard() {
        saveCurrentDoc();
        if (videoControlBar != null) {
            videoControlBar.hideAll();
        }
        if (courseOpenListener != null) {
            courseOpenListener.onCourseClosed();
        }
        this.docPageIds = new LinkedList<>();
        this.examBoardId = null;
        this.videoBoardId = null;
        this.docBoardActive = false;
        this.document = null;
        this.fileId = null;
        // Closing an opw document also resets the bridge and the exam flag, so opwController is
        // expected to exist whenever docMode is opw.
        if (docMode == eDocMode.opw) {
            opwController.reset();
            examActiveFlag = false;
        }
        this.docMode = eDocMode.unknow;
    }

    /**
     * Like clearDocBoard, but it first drops Doc from the history and shows the previous mode.
     */
    public void hideDocBoard() {
        LSLogUtils.dTwbTag("TX_WHITE_BOARD", "TEduBoardSubview: hideDocBoard");
        switchBoardMode(eBoardMode.Doc);
        saveCurrentDoc();
        if (videoControlBar != null) {
            videoControlBar.hideAll();
        }
        if (courseOpenListener != null) {
            courseOpenListener.onCourseClosed();
        }
        this.docPageIds = new LinkedList<>();
        this.examBoardId = null;
        this.videoBoardId = null;
        this.docBoardActive = false;
        this.document = null;
        this.fileId = null;
        if (docMode == eDocMode.opw) {
            opwController.reset();
            examActiveFlag = false;
        }
        this.docMode = eDocMode.unknow;
    }

    /**
     * Only an active document is saved. For id 42 and type Agc the key is 42_Agc, the same form
     * openCourseContent looks up. With 11 entries cached, a save evicts one before putting, so the
     * cache never holds more than 11. Re-saving a cached key replaces its value but keeps its
     * insertion position, as LinkedHashMap does.
     */
    private void saveCurrentDoc() {
        if (document != null && docBoardActive) {
            ButtonContainer buttonContainer = new ButtonContainer(docPageIds, fileId, docMode, document);
            final String key = String.format("%s_%s", document.getDocId(), document.getContentType());
            // Bounds the cache. Once more than 10 entries exist, the oldest entry is dropped and
            // its boards are deleted from the controller, so those pages must be reloaded if
            // opened again.
            if (cachedDocs.size() > 10) {
                Map.Entry<String, ButtonContainer> lastEntry = cachedDocs.entrySet().iterator().next();
                ButtonContainer tailButton = lastEntry.getValue();
                cachedDocs.remove(lastEntry.getKey());
                final LinkedList<String> pageIds = tailButton.pageIds;
                for (String id : pageIds) {
                    boardController.deleteBoard(id);
                }
            }
            cachedDocs.put(key, buttonContainer);
        }
    }

    /**
     * Routes to the previous-page method for the current mode; unknow and null do nothing.
     */
    public void goPrevious() {
        if (this.boardMode != null&&this.boardMode!=eBoardMode.unknow) {
            switch(this.boardMode) {
                case White:
                    this.previousWhiteBoard();
                    break;
                case Doc:
                    this.goPreviousPage();
                    break;
                case Staff:
                    this.previousStaffBoard();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Routes to the next-page method for the current mode; unknow and null do nothing.
     */
    public void goNext() {
        if (this.boardMode != null&&this.boardMode!=eBoardMode.unknow) {
            switch(this.boardMode) {
                case White:
                    this.nextWhiteBoard();
                    break;
                case Doc:
                    this.goNextPage();
                    break;
                case Staff:
                    this.nextStaffBoard();
                    break;
                default:
                    break;
            }

        }

    }


    /**
     * Removes the first callback added in initBoard, if the host and hub still exist.
     */
    private void removeTeacherCallback() {
        BoardHost host = boardHost;
        if (host != null && host.getCallbackHub() != null) {
            boardHost.getCallbackHub().removeCallback(boardCallback);
        }
    }
    private void onTicHistorySynced() {
        this.onBoardChanged(this.boardController.getCurrentBoard(), this.boardController.getCurrentFile());
        LSLogUtils.d("TEduBoardSubview: mTicManager.onTEBHistroyDataSyncCompleted: boardId->%s  fileId->%s", this.boardController.getCurrentBoard(), this.boardController.getCurrentFile());
    }
    /**
     * The new document is stored before loading because loadBoardContent and loadAudioIfNeeded
     * read the field. Audio from the previous document is stopped first. A null document still
     * replaces the old one and fails the callback. The DataLoader joins the page task and the
     * audio task into one completion.
     */
    private void loadDocument(BoardDocument document, FinishCallback callback) {
        onRelease();
        stopAudioPlayback();
        this.document = document;
        if (document == null) {
            LSLogUtils.d("TEduBoardSubview: Document为空");
            callback.onFinish(false);
            return;
        }
        // 等待页面与音频都加载完成后再回调
        DataLoader loader = new DataLoader("waitLoadBoard");
        loadBoardContent(loader.addTask("loadAllPages"));
        loadAudioIfNeeded(loader.addTask("loadAudio"));
        loader.onAllFinished(callback);
    }
    /**
     * Picks one load path by the first feature the document has. The order is: transcode result,
     * image pages, audio only (one placeholder image board), exam document, then video URLs.
     */
    private void loadBoardContent(FinishCallback callback) {
        if (this.document == null) {
            if (callback != null) {
                callback.onFinish(false);
            }

        } else {
            if (this.document.getTranscodeResult() != null) {
                this.loadDocumentAsync(this.document, callback);
            } else if (this.document.getPageCount() > 0) {
                this.loadImagePages( callback);
            } else if (this.document.hasAudio()) {
                this.boardController.setBoardContentFitMode(0);

                this.loadBoardFile(this.getAudioPlaceholderUrl(), (id) -> {
                    this.onAudioBoardCreated(callback, id);
                });
            } else if (this.document.isExamDoc()) {
                this.loadExamDoc(callback);
            } else if (this.document.getVideoUrls() != null && this.document.getVideoUrls().size() > 0) {
                // Video-only classes show the video board at once; others first create a board
                // through openDocPages.
                if (this.liveClassInfo.isVideoOnly()) {
                    this.showVideoBoard();
                    callback.onFinish(true);
                } else {
                    this.openDocPages(callback);
                }

            }
        }
    }

    /**
     * While images load, prev and next are unclickable and the indicator reads page 1 of N: 12
     * pages shows 1 and /12. The URL list is built on the scheduled executor, and each batch is
     * posted back to the main handler.
     */
    private void loadImagePages(FinishCallback callback) {
        this.boardController.setBoardContentFitMode(0);
        this.videoControlBar.nextButton.setClickable(false);
        this.videoControlBar.prevButton.setClickable(false);
        this.videoControlBar.pageNumber.setText(String.format("%d", 1));
        this.videoControlBar.pageTotal.setText(String.format("/%d", this.document.getPageCount()));
        this.pageIdCache.getIds().clear();
        this.executor.submit(() -> {
            addBoardImages(callback);
        });
    }
    private void pushDisplayMode(eBoardMode data){
        this.modeStack.addFirst(data);
    }

    /**
     * Any exception raised while detaching is logged, not thrown.
     */
    private void removeFromParent(View view){
        try {
            if (view.getParent()!=null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            LSLogUtils.dTagAli("TX_WHITE_BOARD","白板内存泄漏,"+e.getMessage());
        }

    }
    /**
     * Walks the whole map to return the entry last in insertion order. Returns null for an empty
     * map. O(n).
     */
    public <K, V> Map.Entry<K, V> lastEntry(LinkedHashMap<K, V> linkedHashMap) {
        Iterator<Map.Entry<K, V>> iterator = linkedHashMap.entrySet().iterator();
        Map.Entry<K, V> entry = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
        }
        return entry;
    }
    private boolean isOpwMode(){
        return this.docMode == eDocMode.opw;
    }
    /**
     * Chooses the 16:9 staff placeholder image for wide-screen classes and the default image
     * otherwise, including when liveClassInfo is null.
     */
    private String getStaffPlaceholderUrl() {
        return liveClassInfo!=null&&liveClassInfo.isWideScreen() ? "https://assets.example/appRes/whiteboard/img_whiteboard_staff_16_9.png" : "https://assets.example/appRes/whiteboard/img_whiteboard_staff.png";
    }

    /**
     * Same wide-screen choice as the staff placeholder, for the image backing an audio-only
     * document.
     */
    private String getAudioPlaceholderUrl() {
        return this.liveClassInfo!=null&&this.liveClassInfo.isWideScreen() ? "https://assets.example/appRes/whiteboard/default_live_audio_16_9.png" : "https://assets.example/appRes/whiteboard/default_live_audio.png";
    }
    /**
     * True for a transcoded document shown in Doc mode; hasAudio is not consulted.
     */
    private boolean isDocWithAudio() {
        return this.boardMode == eBoardMode.Doc

                && document != null
                && document.getTranscodeResult() != null;
    }
    /**
     * Transcoded documents are reopened by file id. Image documents go to the board id at the
     * current page index. An index past the known ids, or a null id, only logs and leaves the mode
     * alone. onDocShown fires only on the image-page path.
     */
    public void gotoDocBoard() {
        if (this.document == null) {
           LSLogUtils.d("TEduBoardSubview: 切换至白板失败\n,mDocument==null");
        } else {
            if (this.document.getTranscodeResult() != null) {
                this.switchBoardFile(this.fileId);
                this.boardMode = eBoardMode.Doc;
                this.pushBoardMode(this.boardMode);
                this.pushDisplayMode(this.boardMode);
                this.refreshBoardState();
            } else if (this.document.getPageIndex() > this.docPageIds.size() - 1) {
                LSLogUtils.d("TEduBoardSubview: 切换至白板失败\n,id不存在,");
            } else {
                String id = this.docPageIds.get(this.document.getPageIndex());
                if (id != null) {
                    this.boardController.gotoBoard(id);
                    this.boardMode = eBoardMode.Doc;
                    this.pushBoardMode(this.boardMode);
                    this.pushDisplayMode(this.boardMode);
                    this.refreshBoardState();
                    if (this.boardStateListener != null) {
                        this.boardStateListener.onDocShown();
                    }
                } else {
                    LSLogUtils.d("TEduBoardSubview: 切换至教材失败\n，ID为空");
                }

            }
        }
    }
    /**
     * Marks the document active and enters opw Doc mode, unless Doc is already the mode; the
     * bridge's showOpw decides the result.
     */
    public boolean showOpwDoc() {
        if (this.opwController != null) {
            this.docBoardActive = true;
            if (this.boardMode != eBoardMode.Doc) {
                this.boardMode = eBoardMode.Doc;
                this.docMode = eDocMode.opw;
                this.pushBoardMode(this.boardMode);
                this.pushDisplayMode(this.boardMode);
            }
            return this.opwController.showOpw();
        } else {
            return false;
        }
    }
    /**
     * Non-ppt and non-lecture opw items count as one page: index 0 of 1, with the indicator at the
     * bridge's board offset. ppt and lecture items use the board's position in the file's page
     * list: offset 10 and index 2 put the indicator at 12. Other documents search docPageIds; an
     * unknown board leaves the index unchanged.
     */
    private void updatePageIndex(String boardId, String fileId) {
        if (document == null) {
            return;
        }

        if (isOpwMode()) {
            if (fileId != null) {
                ContentItem contentItem = opwController.getOpwContent();
                BindInfo bindInfo = contentItem.getBindInfo();
                int pageOffset = opwController.getBoardPageIndex();
                List<String> pageIds = boardPageManager.getPagesOf(fileId);
                if (pageIds != null && !pageIds.isEmpty()) {
                    int index = pageIds.indexOf(boardId);
                    if (contentItem.getOpenType() != eCourseOpenType.ppt && contentItem.getOpenType() != eCourseOpenType.lectureLiveContent) {
                        document.setPageIndex(0);
                        document.setTotalPages(1);
                        videoControlBar.updateWithContent(boardMode, bindInfo.getCount(), pageOffset, true, true, isDocWithAudio());
                    } else if (index != -1) {
                        document.setPageIndex(index);
                        document.setTotalPages(pageIds.size());
                        videoControlBar.updateWithContent(boardMode, bindInfo.getCount(), pageOffset + index, true, true, isDocWithAudio());
                    }
                }
            } else {
                LSLogUtils.d("TEduBoardSubview: updateWpsPageIndex异常：boardId：%s, fileId：%s", boardId, fileId);
            }
        } else if (fileId != null && !fileId.equals(defaultBoardId)) {
            if (docPageIds != null && !docPageIds.isEmpty()) {
                for(int i = 0; i < docPageIds.size(); ++i) {
                    if (docPageIds.get(i).equals(boardId)) {
                        document.setPageIndex(i);
                        videoControlBar.updateWithContent(boardMode, docPageIds.size(), i, true, true, isDocWithAudio());
                        return;
                    }
                }

            }
        } else {
            LSLogUtils.d("TEduBoardSubview: updateWpsPageIndex异常：boardId：%s, fileId：%s", boardId, fileId);
        }

    }
    /**
     * Enters Doc mode if needed. With no board yet for the exam URL, a new board is loaded, and
     * loadExamBoardFromUrl fills it and records its id. With one recorded, the manager switches
     * back to it. Returns false with no document, or with neither an exam URL nor a board.
     */
    public boolean gotoExamBoard() {
        if (this.document != null) {
            if (this.boardMode != eBoardMode.Doc) {
                this.boardMode = eBoardMode.Doc;
                this.pushBoardMode(this.boardMode);
                this.pushDisplayMode(this.boardMode);
            }
            LSLogUtils.dTwb("TEduBoardSubview: 切换习题模式 -> url:%s examBoardId:%s", this.document.getExamUrl(), this.examBoardIds.get(this.document.getExamUrl()));
            this.examBoardId = this.examBoardIds.get(this.document.getExamUrl());
            if (this.examBoardId == null) {
                if (!TextUtils.isEmpty(this.document.getExamUrl())) {
                    this.docMode = eDocMode.Exam;
                    this.boardPageManager.loadFile(null, (boardId,fileId)->loadExamBoardFromUrl(boardId,fileId));
                    this.refreshBoardState();
                    if (this.boardStateListener != null) {
                        this.boardStateListener.onExamShown();
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                docMode = eDocMode.Exam;
                this.boardPageManager.switchBoard(this.examBoardId, (boardId, fileId) -> {
                });
                if (this.boardStateListener != null) {
                    this.boardStateListener.onExamShown();
                }

                this.refreshBoardState();
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Runs in the manager's load callback. The exam URL gets the live-room open type and the
     * room's cloud id, opens on the new board, and the board id is recorded for reuse.
     */
    private void loadExamBoardFromUrl(String boardId, String fileId) {
        String examUrl = this.document.getExamUrl();
        String finalUrl = ExamUrlUtils.buildExamUrl(examUrl, true);
        finalUrl = ExamUrlUtils.appendLiveRoomStatus(finalUrl, ExamUrlUtils.eOpenType.liveRoom, this.liveClassInfo.getRoomInfo().cloudRoomId);
        this.boardPageManager.openExamUrl(finalUrl, (result) -> {
        });
        this.examBoardIds.put(this.document.getExamUrl(), boardId);
        this.examBoardId = boardId;
    }

    /**
     * Uses only the first video URL. It always records Doc in the display stack, but pushes the
     * history only when the mode actually changes.
     */
    public boolean showVideoBoard() {
        if (document != null) {
            List<String> videoUrls = this.document.getVideoUrls();
            if (videoUrls != null && videoUrls.size() > 0) {
                pushDisplayMode(eBoardMode.Doc);
                if(boardMode!=eBoardMode.Doc){
                    this.boardMode = eBoardMode.Doc;
                    pushBoardMode(boardMode);
                }
                docMode = eDocMode.Video;
                switchToVideoBoard(videoUrls.get(0));
                return true;
            }
        }
       return false;
    }

    private void goNextPage() {

        if (this.document != null) {
            if(this.document.getTranscodeResult()!=null){
                // In opw mode the last transcoded page hands over to the bridge's next item.
                if (isOpwMode()&&this.document.getPageIndex()>=this.document.getTotalPages()-1){
                    opwController.goNextOpw();
                    return;
                }
                // Transcoded files only get a listener set here. When the board reports a page
                // change, the audio is moved to the document's current index. Each call replaces
                // the listener, as goPreviousPage does.
                this.replaceGotoListener(new TEBCallbackAdapter() {
                    @Override
                    public void onTEBGotoBoard(String boardId, String fileId, String operator) {
                        super.onTEBGotoBoard(boardId, fileId, operator);
                        if (videoControlBar != null && document != null) {
                            videoControlBar.seekToPage(document.getPageIndex());
                        }
                    }

                    @Override
                    public void onTEBGotoStep(int step, int frameLength) {
                        super.onTEBGotoStep(step, frameLength);
                    }

                    @Override
                    public void onTEBH5pptDownGrade(String url, int reason) {
                    }
                });
                return;
            }
            // Image documents stop at the last page by page count, and again below by the current
            // board's position in docPageIds.
            if (this.document.getPageIndex() >= this.document.getPageCount() - 1) {
                updateBoardIndicator();
                LSLogUtils.d("TEduBoardSubview: 已是最后一页");
                return;
            }
            // An empty id list is refilled from the page id cache, in cache order, before paging.
            if (this.docPageIds == null || this.docPageIds.isEmpty()) {
                if (!pageIdCache.getIds().isEmpty()) {
                    for (String id : pageIdCache.getIds()) {
                        docPageIds.addLast(id);
                    }
                }
            }
            if (docPageIds == null || docPageIds.isEmpty() || docPageIds.indexOf(boardController.getCurrentBoard()) == docPageIds.size() - 1) {
                updateBoardIndicator();
                return;
            }
            // The flag is set before the index moves so playPage ignores audio reports for other
            // pages; showCurrentPage(true) then seeks the audio to the new page.
            this.localPageSwitch = true;
            this.document.setPageIndex(this.document.getPageIndex() + 1);
            boardPageManager.switchBoard(this.docPageIds.get(document.getPageIndex()),null);
            LSLogUtils.dTwb("TEduBoardSubview: 下一页");
            this.showCurrentPage(true);

        }else if (opwController!=null){
            opwController.goNextOpw();
        }
    }

    /**
     * Wraps a board callback as a manager goto listener through addGotoListener, forwarding board
     * and step events.
     */
    private void registerGotoListener(TEBCallbackAdapter gotoListener) {
        this.boardPageManager.addGotoListener(new BoardPageManager.GotoListener() {
            @Override
            public void onTEBGotoBoard(String boardId, String fileId, String operator) {
                gotoListener.onTEBGotoBoard(boardId, fileId, operator);
            }
            @Override
            public void onTEBGotoStep(int step, int frameLength) {
                gotoListener.onTEBGotoStep(step, frameLength);
            }
        });
    }

    /**
     * Same wrapping as registerGotoListener, but passed to setGotoListener.
     */
    private void replaceGotoListener(TEBCallbackAdapter gotoListener) {
        this.boardPageManager.setGotoListener(new BoardPageManager.GotoListener() {
            @Override
            public void onTEBGotoBoard(String boardId, String fileId, String operator) {
                gotoListener.onTEBGotoBoard(boardId, fileId, operator);
            }
            @Override
            public void onTEBGotoStep(int step, int frameLength) {
                gotoListener.onTEBGotoStep(step, frameLength);
            }
        });
    }

    /**
     * Requires a document, a video board id, and a white or staff board being active.
     */
    public boolean isVideoShowing() {
        return this.document == null ? false : videoBoardId != null && (this.isWhiteBoardActive() || this.isStaffActive());
    }
    /**
     * Requires a document, an exam board id, and a white or staff board being active.
     */
    public boolean isExamShowing() {
        return this.document == null ? false : this.examBoardId != null && (this.isWhiteBoardActive() || this.isStaffActive());
    }

    /**
     * An out-of-range index is clamped and the method returns without updating the indicator:
     * index 7 with 5 pages becomes 4. Passing true also seeks audio to the page; playPage passes
     * false because the player chose the page itself.
     */
    private void showCurrentPage(boolean teacherControl) {
        if (!isDocActive()) {
            return;
        }
        if (document.getPageIndex() < 0) {
            document.setPageIndex(0);
            return;
        } else if (document.getPageIndex() >= document.getPageCount()) {
            document.setPageIndex(document.getPageCount() - 1);
            return;
        }
        this.videoControlBar.updateIndicator(this.boardMode, document.getPageCount(), document.getPageIndex(), isDocWithAudio(), false);
        LSLogUtils.dTwb("TEduBoardSubview: 显示%d页，Url:%s", this.document.getPageIndex() + 1, this.document.getPageUrl(this.document.getPageIndex()));
        if(teacherControl&&videoControlBar!=null){
            videoControlBar.seekToPage(this.document.getPageIndex());
        }
    }

    /**
     * Handles a page picked in the process popup. opw goes to the bridge with the popup's total.
     * Otherwise Doc and White modes jump by index and Staff ignores it. Returns null as the
     * function result.
     */
    private Unit2 onProcessSelected(Integer page, Integer totalPage) {
        if (isOpwMode()) {
            opwController.gotoPage(page, false, totalPage);
        } else {
            if (boardMode == eBoardMode.Doc) {
                gotoDocPage(page);
            }
            if (boardMode == eBoardMode.White) {
                gotoWhiteBoardIndex(page);
            }
        }
        return null;
    }

    /**
     * Toggles the process popup, anchored on the playback bar, only in Doc mode.
     */
    private void onPopupButtonClick(View view) {
        ClickTracker.onClick(view);
        if (boardMode == eBoardMode.Doc) {
            if (processPopup != null) {
                if (processPopup.isShowing()) {
                    processPopup.dismiss();
                } else {
                    processPopup.showAt(videoControlBar.anchorView);
                }
            }
        }
    }

    /**
     * White and Staff show the size of their id list and their index. Doc uses the document's page
     * count and index, and does nothing without a document.
     */
    private void updateBoardIndicator() {
        if (this.boardMode != null&&this.boardMode!=eBoardMode.unknow) {
            switch(this.boardMode) {
                case White:
                    this.videoControlBar.updateIndicator(this.boardMode, this.whiteBoardIds.size(), this.whiteBoardIndex, this.isDocWithAudio(), true);
                    break;
                case Doc:
                    if (this.document != null) {
                        this.videoControlBar.updateIndicator(this.boardMode, this.document.getPageCount(), this.document.getPageIndex(), this.isDocWithAudio(), false);
                    }
                    break;
                case Staff:
                    this.videoControlBar.updateIndicator(this.boardMode, this.staffBoardIds.size(), this.staffBoardIndex, this.isDocWithAudio(), true);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * At the last staff page, a new placeholder board is created and becomes current once its id
     * arrives. The indicator is updated now and again when the id arrives.
     */
    private void nextStaffBoard() {
        if (this.staffBoardIndex >= this.staffBoardIds.size() - 1) {
            this.loadBoardFile(this.getStaffPlaceholderUrl(), (id) -> {
                this.addStaffBoardId(id);
            });
        } else {
            ++this.staffBoardIndex;
            this.boardController.gotoBoard(this.staffBoardIds.get(this.staffBoardIndex));
        }

        this.updateBoardIndicator();
    }

    private void addStaffBoardId(String id) {
        if (id != null) {
            this.staffBoardIds.add(id);
            this.staffBoardIndex = this.staffBoardIds.size() - 1;
            this.updateBoardIndicator();
        } else {
            LSLogUtils.d("TEduBoardSubview: 新增白板失败");
        }

    }

    private void previousStaffBoard() {
        if (this.staffBoardIndex <= 0) {
          LSLogUtils.d("TEduBoardSubview: 已是第一页");
        } else {
            this.boardController.gotoBoard(this.staffBoardIds.get(--this.staffBoardIndex));
            this.updateBoardIndicator();
        }

    }

    /**
     * Accepts 0 through size minus 1: with 3 white boards, index 3 only logs.
     */
    private void gotoWhiteBoardIndex(int index) {
        if (index < 0) {
            LSLogUtils.d("TEduBoardSubview: 不能输入小于0的页数");
        } else if (index > this.whiteBoardIds.size() - 1) {
            LSLogUtils.d("TEduBoardSubview: 已超过最大页数");
        } else {
            this.whiteBoardIndex = index;
            this.updateBoardIndicator();
            this.boardController.gotoBoard(this.whiteBoardIds.get(index));
        }

    }
    private void previousWhiteBoard() {
        if (this.whiteBoardIndex <= 0) {
            LSLogUtils.d("TEduBoardSubview: 已是第一页");
        } else {
            this.boardController.gotoBoard(this.whiteBoardIds.get(--this.whiteBoardIndex));
            this.updateBoardIndicator();
        }

    }
    /**
     * Jumps by index into docPageIds, seeking audio only while it plays, and also tells the
     * manager the new current board.
     */
    private void gotoDocPage(int index) {
        if (index < 0) {
            LSLogUtils.d("TEduBoardSubview: 不能输入小于0的页数");
        } else if (index > this.docPageIds.size() - 1) {
            LSLogUtils.d("TEduBoardSubview: 已超过最大页数");
        } else {
            this.localPageSwitch = true;
            this.document.setPageIndex(index);
            if (this.document != null&&document.hasAudio()) {
                if(videoControlBar.isAudioPlaying()){
                    videoControlBar.seekToPage(document.getPageIndex());
                }
            }
            this.boardController.gotoBoard(this.docPageIds.get(index));
            this.boardPageManager.setCurrentBoard(this.docPageIds.get(index));
            LSLogUtils.dTwb("TEduBoardSubview: 跳转到%s页", this.document.getPageIndex() + 1);
            this.showCurrentPage(true);
        }

    }

    /**
     * opw hands back to the previous item at the first page or on a single-page item. For image
     * pages, the first page is judged by the current board's position in docPageIds. The index is
     * floored at 0, and a switchBoard failure is printed rather than thrown.
     */
    private void goPreviousPage() {
        if (this.document != null) {
            if (document.getTranscodeResult() != null) {
                if (isOpwMode()&&(this.document.getPageIndex()==0||this.document.getTotalPages()==1)){
                    opwController.goPreviousOpw();
                    return;
                }
                this.replaceGotoListener(new TEBCallbackAdapter() {
                    @Override
                    public void onTEBGotoBoard(String boardId, String fileId, String operator) {
                        super.onTEBGotoBoard(boardId, fileId, operator);
                        if (videoControlBar != null && document != null) {
                            videoControlBar.seekToPage(document.getPageIndex());
                        }
                    }

                    @Override
                    public void onTEBGotoStep(int step, int frameLength) {
                        super.onTEBGotoStep(step, frameLength);
                    }

                    @Override
                    public void onTEBH5pptDownGrade(String url, int reason) {
                    }
                });
                return;
            }

            if(this.docPageIds.indexOf(boardController.getCurrentBoard()) == 0) {
                LSLogUtils.d("TEduBoardSubview: 已经到第一页");
            } else {
                this.document.setPageIndex(this.document.getPageIndex() - 1);
                if (this.document.getPageIndex() < 0) {
                    this.document.setPageIndex(0);
                }

                this.localPageSwitch = true;
                this.showCurrentPage(true);
                try {
                    boardPageManager.switchBoard(docPageIds.get(document.getPageIndex()),null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }else if (opwController!=null){
            opwController.goPreviousOpw();
        }
    }
    /**
     * At the last white page a new empty board is created and appended, becoming the current
     * index.
     */
    private void nextWhiteBoard() {
        if (this.whiteBoardIndex >= this.whiteBoardIds.size() - 1) {
            this.loadBoardFile(null, (id) -> {
                this.addWhiteBoardId(id);
            });
        } else {
            ++this.whiteBoardIndex;
            this.boardController.gotoBoard(this.whiteBoardIds.get(this.whiteBoardIndex));
            this.updateBoardIndicator();
        }

    }
    private void addWhiteBoardId(String id) {
        if (id != null) {
            this.whiteBoardIds.add(id);
            this.whiteBoardIndex = this.whiteBoardIds.size() - 1;
            this.updateBoardIndicator();
        } else {
            LSLogUtils.d("TEduBoardSubview: 新增白板失败");
        }

    }
    /**
     * Expects at least one staff board; showStaffBoard creates the first one when the list is
     * empty.
     */
    public void gotoStaffBoard() {
        this.boardMode = eBoardMode.Staff;
        this.pushBoardMode(this.boardMode);
        this.pushDisplayMode(this.boardMode);
        this.boardController.gotoBoard(this.staffBoardIds.get(this.staffBoardIndex));
        this.staffBoardActive = true;
        this.refreshBoardState();
    }
    /**
     * Expects at least one white board; showWhiteBoard creates one when none exist. The opw bridge
     * is refreshed afterwards when present.
     */
    public void gotoCurrentWhiteBoard() {
        this.boardController.gotoBoard(this.whiteBoardIds.get(this.whiteBoardIndex));
        this.whiteBoardActive = true;
        this.boardMode = eBoardMode.White;
        this.pushBoardMode(this.boardMode);
        this.pushDisplayMode(this.boardMode);
        this.refreshBoardState();
        if (opwController != null) {
            opwController.refreshOpw();
        }

    }
    public void showWhiteBoard(FinishCallback callback) {
        if (this.whiteBoardIds.size() > 0) {
            this.gotoCurrentWhiteBoard();
            if (callback != null) {
                callback.onFinish(true);
            }
            return;
        }
        this.loadBoardFile(null, (id) -> {
            this.onWhiteBoardCreated(callback, id);
        });
    }
    /**
     * Removes older entries of the mode first, so the history holds each mode once, most recent
     * last: [White, Doc] plus White gives [Doc, White].
     */
    private void pushBoardMode(eBoardMode mode) {
        this.removeBoardMode(mode);
        this.boardModeHistory.add(mode);
    }
    /**
     * LinkedList.remove(Object) drops one occurrence and returns false when none is left, so the
     * loop removes every occurrence.
     */
    private void removeBoardMode(eBoardMode mode) {
      boolean bool=false;
        while(!bool) {
            bool=!this.boardModeHistory.remove(mode);
        }

    }
    /**
     * Removes the given mode and shows whichever mode is now last in the history; an empty history
     * does nothing. With history [Staff, Doc, White], hiding White re-shows the document in its
     * saved docMode. For a transcoded document that means the file; for others the page, video or
     * exam board.
     */
    private void switchBoardMode(eBoardMode mode) {
        this.removeBoardMode(mode);
        eBoardMode lastMode = this.boardModeHistory.peekLast();
        if (lastMode == null) {
            return;
        }
        switch(lastMode) {
            case White:
                if (mode == eBoardMode.White) {
                    return;
                }

                if (this.whiteBoardIndex < this.whiteBoardIds.size()) {
                    this.boardController.gotoBoard(this.whiteBoardIds.get(this.whiteBoardIndex));
                }

                this.boardMode = eBoardMode.White;
                this.refreshBoardState();
                break;
            case Doc:
                if (mode == eBoardMode.Doc) {
                    return;
                }

                if (this.document != null && this.document.getTranscodeResult() != null) {
                    this.switchBoardFile(this.fileId);
                    this.boardMode = eBoardMode.Doc;
                    this.docMode = eDocMode.Doc;
                    this.refreshBoardState();
                } else if (this.document != null) {
                    if (this.docMode == eDocMode.Doc && this.document.getPageIndex() < this.docPageIds.size()) {
                        this.boardController.gotoBoard(this.docPageIds.get(this.document.getPageIndex()));
                        this.boardMode = eBoardMode.Doc;
                        this.refreshBoardState();
                    } else if (this.docMode == eDocMode.Video) {
                        this.showVideoBoard();
                    } else if (this.docMode == eDocMode.Exam) {
                        this.gotoExamBoard();
                    }
                } else if (this.docMode == eDocMode.opw) {
                    this.showOpwDoc();
                }
                break;
            case Staff:
                if (mode == eBoardMode.Staff) {
                    return;
                }

                if (this.staffBoardIndex < this.staffBoardIds.size()) {
                    this.boardController.gotoBoard(this.staffBoardIds.get(this.staffBoardIndex));
                }

                this.boardMode = eBoardMode.Staff;
                this.refreshBoardState();
                break;
            default:
                break;
        }

    }

    /**
     * Skips when the host, its hub, or the callback is null, so removing a never-created undo
     * listener is harmless.
     */
    public void removeCallback(TEduBoardController.TEduBoardCallback callback) {
        BoardHost host = this.boardHost;
        if (host != null && host.getCallbackHub() != null && callback!=null) {
            this.boardHost.getCallbackHub().removeCallback(callback);
        }

    }

    /**
     * initialized is cleared first so the active-state queries turn false. Then the render view
     * leaves the container, and boardCallback, the page manager and the undo listener are removed
     * from the hub.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        initialized = false;
        removeBoardView();
        removeTeacherCallback();
        removeCallback(boardPageManager);
        removeCallback(undoListener);
        onRelease();
    }
    private void removeBoardView() {
        if (this.boardController!=null) {
            View boardView =this.boardController.getBoardRenderView();
            if (boardContainer != null && boardView != null) {
                this.boardContainer.removeView(boardView);
            }
        }
    }

    /**
     * Removes Staff from the history, shows the previous mode, then marks staff inactive.
     */
    public void enterStaffBoard() {
        this.switchBoardMode(eBoardMode.Staff);
        this.staffBoardActive = false;
    }
    public void setZoomDragTool() {
        if(!operable){
            return;
        }
        setToolType(12);
    }
    /**
     * Cancels any pending undo chain before clearing, so undo-status reports that follow do not
     * trigger further undos.
     */
    public void clearBoard() {
        this.undoPending = false;
        this.boardController.clear(false);
    }
    public void setEraserTool() {
        if(!operable){
            return;
        }
        setToolType(2);
    }
    public void setSelectTool() {
        if(!operable){
            return;
        }
        setToolType(0);
    }

    public void undo() {
        if(!operable){
            return;
        }
        boardController.undo();
    }

    /**
     * Starts only when no request is pending and the hub reports undo allowed. The status listener
     * is registered once and reused on later calls.
     */
    public void undoLastStroke() {
        if(!isOperable()){
            return;
        }
        if(!undoPending && boardHost.getCallbackHub().undoAllowed){
            if (undoListener==null){
               registerCallback(undoListener = new UndoStatusListener());
            }
            undoPending=true;
            boardController.undo();
        }
    }

    /**
     * Turns the page for an audio page report. With localPageSwitch set, only the page the user
     * chose is accepted: after stepping to index 2, a report of 1 is skipped and a report of 2
     * proceeds. Without it, a report of the page already shown is skipped.
     */
    @Override
    public void playPage(int page) {
        BoardDocument document = this.document;
        if (document == null){
            return ;
        }

        if (page >= document.getPageCount()) {
            return ;
        }
        if (localPageSwitch && document.getPageIndex() != page) {
            return ;
        }
        if (!localPageSwitch&&   document.getPageIndex()==page){
            return ;
        }

        localPageSwitch =false;
        LSLogUtils.dTwbTag("LIVE_AUDIO", String.format("播放第%d页", page+ 1));
        document.setPageIndex(page);
        // A page with no board id pulls the index back to the last known id: page 9 with 6 ids
        // becomes 5.
        List<String> pageIds = this.docPageIds;
        if (pageIds != null) {
            if (document.getPageIndex() < pageIds.size()) {
                String boardId = pageIds.get(this.document.getPageIndex());
                boardController.gotoBoard(boardId);
            } else {
                document.setPageIndex(pageIds.size() - 1);
            }
            showCurrentPage(false);
        }
    }
    /**
     * Only a teacher with a player and a document resets the bar's audio.
     */
    public void resetAudioControl() {
        if(audioPlayer!=null && document != null&&teacherFlag){
            videoControlBar.resetAudio();
        }

    }
    /**
     * Teacher only; a failure while stopping is logged, not thrown.
     */
    private void stopAudioPlayback() {
        if (audioPlayer != null && teacherFlag) {
            try {
                LSLogUtils.dTwbTag("LIVE_AUDIO", "音频播放已停止");
                this.audioPlayer.stop();
            } catch (Exception e) {
                LSLogUtils.dTwbTag("LIVE_AUDIO", "音频播放停止时出现异常");
            }

        }

    }

    /**
     * Unlike hideDocBoard, this clears every mode, the history and all three active flags. The
     * document is cached first and the document field itself is kept. For teachers the
     * controller's file, video and sync are stopped first.
     */
    public void leaveWhiteBoard() {
        LSLogUtils.dTwbTag("TX_WHITE_BOARD","leaveWhiteBoard");
        this.stopTeacherBoard();
        saveCurrentDoc();
        stopAudioPlayback();
        if (docMode == eDocMode.opw) {
            opwController.reset();
            examActiveFlag = false;
        }
        this.fileId = null;
        this.docPageIds = new LinkedList<>();
        this.examBoardId = null;
        this.videoBoardId = null;
        this.boardMode = eBoardMode.unknow;
        this.docMode = eDocMode.unknow;
        this.boardModeHistory.clear();
        this.whiteBoardActive = false;
        this.staffBoardActive = false;
        this.docBoardActive = false;
        if(this.videoControlBar!=null){
            this.videoControlBar.hideAll();
        }
    }
    /**
     * Only a teacher with a controller resets the board; draw permission is applied for everyone.
     */
    private void resetBoard() {
        if (this.teacherFlag&&this.boardController!=null) {
            this.boardController.reset();
        }
        this.updateDrawPermission();
    }
    /**
     * Teacher only: stops audio, switches the controller to an empty file id, pauses board video
     * and stops video status sync.
     */
    private void stopTeacherBoard() {
        if (teacherFlag) {
            stopAudioPlayback();
            switchBoardFile("");
            boardController.pauseVideo();
            boardController.stopSyncVideoStatus();
        }
    }

    private void switchBoardFile(String fileId) {
        boardController.switchFile(fileId);
        LSLogUtils.d("TEduBoardSubview: switchFile:" + fileId);
    }

    /**
     * Builds a transcoded document for an opw ppt or lecture item and loads it with no completion
     * callback.
     */
    private void openTranscodedFile(String id, eContentType type, TEduBoardController.TEduBoardTranscodeFileResult result) {
        BoardDocument transcodedDocument = DocumentFactory.create(4, id);
        if (transcodedDocument != null) {
            transcodedDocument.setContentType(type);
            if (transcodedDocument instanceof TranscodedDocument) {
                ((TranscodedDocument) transcodedDocument).setTranscodeResult(result);
            }
            loadDocumentAsync(transcodedDocument, null);
        }
    }

    /**
     * Ignores a null item. refresh goes to the popup with the bridge's items: true on the first
     * open, false when the bridge later reports content ready. The callback reports success as
     * soon as the popup is set up.
     */
    private void openOpwDocument(ContentItem item, OpenSource content, FinishCallback callback, boolean refresh) {
        if (item == null) {
            return;
        }
        eBoardMode mode = boardMode = eBoardMode.Doc;
        docMode = eDocMode.opw;
        pushBoardMode(mode);
        switch (item.getOpenType()) {
            case lectureLiveContent:
            case ppt:
                openTranscodedFile(content.getId(), content.getContentType(), item.getTranscodeResult());
                break;
            default:
                break;
        }
        initProcessPopup(content.isOpwType());
        processPopup.setOpwMode(content.isOpwType());
        processPopup.setOpwItems(opwController.getOpwItems(), refresh);
        callback.onFinish(true);
    }

    /**
     * When ready, prepares the popup with the document title and then loads pages and audio;
     * finishLoading hides the loading state before passing on the result.
     */
    private void onContentDocReady(OpenSource content, BoardDocument document, FinishCallback callback, boolean ready) {
        if (ready) {
            initProcessPopup(content.isOpwType());
            processPopup.setOpwMode(content.isOpwType());
            processPopup.setTitle(document.getTitle());
            loadDocument(document, (success) -> finishLoading(callback, success));
        } else if (callback != null) {
            callback.onFinish(false);
        }
    }

    /**
     * Central UI sync for the current mode. Seek and teacher control follow teacherFlag. With a
     * known mode, the player is set to paused and the toolbar layout marks either the white tab or
     * the document tab. Each branch then sets audio, indicator, toolbar visibility and which tool
     * group is shown.
     */
    private void refreshBoardState() {
        videoControlBar.setTeacherControl(teacherFlag);
        videoControlBar.setSeekEnabled(teacherFlag);
        eBoardMode mode = this.boardMode;
        if (mode != null && mode != eBoardMode.unknow) {
            videoControlBar.setPlayerStatus(ePlayerStatus.Pause);
            if (this.boardMode == eBoardMode.White) {
                toolbarLayout.setWhiteBoardSelected(Boolean.TRUE);
                toolbarLayout.setDocSelected(Boolean.FALSE);
            } else {
                toolbarLayout.setWhiteBoardSelected(Boolean.FALSE);
                toolbarLayout.setDocSelected(Boolean.TRUE);
            }
            switch (this.boardMode) {
                // White: audio off; board controls are enabled only for teacher or assistant
                // roles.
                case White:
                    resetAudioControl();
                    videoControlBar.setAudioEnabled(false);
                    videoControlBar.updateIndicator(this.boardMode, whiteBoardIds.size(), whiteBoardIndex, isDocWithAudio(), true);
                    setToolbarVisibility(true);
                    setBoardControlsEnabled(liveClassInfo.isTeacherRole() || liveClassInfo.isAssistantRole(), false);
                    setStaffToolbarEnabled(true);
                    toolbar.showWhiteControls();
                    hideOpwToolbars();
                    break;
                case Doc:
                    switch (docMode) {
                        case Doc: {
                            // Doc with no document returns here, after the shared player and tab
                            // settings above.
                            if (document == null) {
                                return;
                            }
                            if (document.getTranscodeResult() != null) {
                                videoControlBar.updateWithContent(this.boardMode, document.getPageCount(), document.getPageIndex(), true, true, true);
                            } else {
                                videoControlBar.updateIndicator(this.boardMode, document.getPageCount(), document.getPageIndex(), isDocWithAudio(), false);
                            }
                            videoControlBar.setAudioEnabled(document.hasAudio());
                            setToolbarVisibility(true);
                            setStaffToolbarEnabled(true);
                            setBoardControlsEnabled(true, false);
                            toolbar.showDocControls();
                            break;
                        }
                        // Video hides the bar and the toolbar, and closes the text tool when type
                        // 11 is selected.
                        case Video:
                            resetAudioControl();
                            videoControlBar.setAudioEnabled(false);
                            videoControlBar.setBarVisibility(View.GONE);
                            setToolbarVisibility(false);
                            setBoardControlsEnabled(true, true);
                            if (toolType == 11) {
                                toolbar.closeTextTool();
                            }
                            break;
                        // Exam disables staff tools and sets examActiveFlag, which the initBoard
                        // goto callback reads.
                        case Exam:
                            resetAudioControl();
                            videoControlBar.setAudioEnabled(false);
                            videoControlBar.setBarVisibility(View.GONE);
                            setStaffToolbarEnabled(false);
                            setToolbarVisibility(true);
                            setBoardControlsEnabled(true, true);
                            examActiveFlag = true;
                            toolbar.showDocControls();
                            break;
                        default:
                            break;
                    }
                    break;
                // Staff: audio off, board controls disabled, opw UI hidden.
                case Staff:
                    resetAudioControl();
                    videoControlBar.setAudioEnabled(false);
                    videoControlBar.updateIndicator(this.boardMode, staffBoardIds.size(), staffBoardIndex, isDocWithAudio(), true);
                    setToolbarVisibility(true);
                    setStaffToolbarEnabled(true);
                    setBoardControlsEnabled(false, false);
                    hideOpwToolbars();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Defers to onDocReady once the document reports readiness, passing the callback through.
     */
    private void loadDocumentAsync(final BoardDocument document, final FinishCallback callback) {
        document.whenReady((ready) -> {
            this.onDocReady(document, callback, ready);
        });
    }
    private void loadExamDoc(FinishCallback callback) {
        this.boardPageManager.loadFile(null, (boardId,fileId)->this.onExamLoaded(callback, boardId,fileId));
    }
    private void loadAudioInfo(BoardDocument document, FinishCallback callback) {
        document.loadAudio((audio) -> {
            this.onAudioLoaded(callback, audio);
        });
    }

    private void loadDocContent(final BoardDocument document, final FinishCallback callback,OpenSource pContent) {
        document.whenReady((ready) -> {
            this.onContentDocReady( pContent,document, callback, ready);
        });
    }

    /**
     * Both image adders pass the URL list with a null second argument. This one, used for the
     * first batch, passes true as the last argument; later batches use addImagesWithoutCallback,
     * which passes false.
     */
    private void addImagesToBoard(List<String> fileNames) {
        boardController.addImagesFile(fileNames,null,true);
    }

    private void addImagesWithoutCallback(List<String> fileNames) {
        boardController.addImagesFile(fileNames,null,false);
    }

    /**
     * Teachers get the controller's video controls and video status sync; others get neither.
     */
    private void setupVideoControls() {
        this.boardController.showVideoControl(teacherFlag);
        this.boardController.setSyncVideoStatusEnable(teacherFlag, false);
        LSLogUtils.d("TEduBoardSubview: 设置用户是否打开视频控制栏：%s", teacherFlag);
    }

    /**
     * Created only once, so later calls ignore opwModel; callers then set the mode with
     * setOpwMode. Also wires the toolbar layout's process button to toggle the popup.
     */
    private void initProcessPopup(Boolean opwModel) {
        if (processPopup == null) {
            processPopup = new RtcCourseProcessPopupwindow(activity, opwModel, videoControlBar.popupConfig);
            processPopup.setOnSelectListener((page, total) -> {
                return onProcessSelected(page, total);
            });
            toolbarLayout.processButton.setOnClickListener((view -> onPopupButtonClick(view)));

        }
    }
    /**
     * Audio is attached only when the audio view is visible. A visible view with no audio disables
     * the bar's audio. The callback reports success on every path.
     */
    private void onAudioLoaded(FinishCallback callback, AudioInfo audioInfo) {
        if (getAudioView() != null && getAudioView().getVisibility() == View.VISIBLE) {
            if (audioInfo == null) {
                videoControlBar.setAudioEnabled(false);
                callback.onFinish(true);
                return;
            }
            videoControlBar.setAudioEnabled(true);
            videoControlBar.playAudio(audioInfo, null, this);
            videoControlBar.resetAudio();
        }
        callback.onFinish(true);
    }

    /**
     * Only teachers load audio; for others the audio task reports success at once.
     */
    private void loadAudioIfNeeded(FinishCallback callback) {
        if (teacherFlag) {
            loadAudioInfo(document, callback);
        } else {
            callback.onFinish(true);
        }
    }

    /**
     * The placeholder board goes to the front of docPageIds so page index 0 refers to it. A null
     * id only logs, but Doc mode is entered anyway.
     */
    private void onAudioBoardCreated(FinishCallback callback, String id) {
        if (id == null) {
            LSLogUtils.dTwb("TEduBoardSubview: 新增白板为空: %s", "null");
        } else {
            docPageIds.addFirst(id);
        }
        setToolbarEnabled(false);
        boardMode = eBoardMode.Doc;
        docMode = eDocMode.Doc;
        pushBoardMode(boardMode);
        pushDisplayMode(boardMode);
        refreshBoardState();
        callback.onFinish(true);
    }

    /**
     * Runs in the manager's load callback. The exam URL gets the live-room open type and the cloud
     * room id, opens on the new board, and the board is recorded under the exam URL before
     * Doc/Exam mode is shown.
     */
    private void onExamLoaded(FinishCallback callback, String boardId, String fileId) {
        String examUrl = document.getExamUrl();
        String finalUrl = ExamUrlUtils.buildExamUrl(examUrl, true);
        finalUrl = ExamUrlUtils.appendLiveRoomStatus(finalUrl, ExamUrlUtils.eOpenType.liveRoom, liveClassInfo.getRoomInfo().cloudRoomId);
        boardPageManager.openExamUrl(finalUrl, (result)->{
        });
        examBoardIds.put(document.getExamUrl(), boardId);
        examBoardId = boardId;
        boardMode = eBoardMode.Doc;
        docMode = eDocMode.Exam;
        setToolbarEnabled(false);
        pushBoardMode(boardMode);
        pushDisplayMode(boardMode);
        refreshBoardState();
        callback.onFinish(true);
    }

    /**
     * Hides the loading state before passing the result on, if there is a callback.
     */
    private void finishLoading(FinishCallback callback, boolean success) {
        hideLoading();
        if (callback != null) {
            callback.onFinish(success);
        }
    }
    private void onWhiteBoardCreated(FinishCallback callback, String id) {
        whiteBoardActive=true;
        whiteBoardIds.add(id);
        boardMode = eBoardMode.White;
        pushBoardMode(boardMode);
        pushDisplayMode(boardMode);
        refreshBoardState();
        if (callback != null) {
            callback.onFinish(true);
        }
    }
    /**
     * Does nothing before initBoard. It reuses the current staff board if one exists, otherwise
     * creates a placeholder board first.
     */
    private void showStaffBoard(FinishCallback callback) {
        if(this.boardController!=null){
            if (this.staffBoardIds.size() > 0) {
                this.gotoStaffBoard();
                if (callback != null) {
                    callback.onFinish(true);
                }
            } else {
                this.loadBoardFile(this.getStaffPlaceholderUrl(), (id) -> {
                    this.onStaffBoardCreated(callback, id);
                });
            }
        }
    }
    /**
     * Drawing is enabled for teachers or when drawing is allowed. Non-teachers also get a
     * permission checker. Its action list holds the element delete pattern, and its user list
     * holds a creator entry built from this session's IM user id.
     */
    private void updateDrawPermission() {
        if(boardController==null){
            return ;
        }
        boolean drawEnable = teacherFlag || drawAllowed;
        LSLogUtils.dTwbTag("TX_WHITE_BOARD","设置白板是否可涂鸦："+drawEnable);
        boardController.setDrawEnable(drawEnable);
        if(teacherFlag){
            return ;
        }
        //判断自己不是老师，只允许操作自己的
        LSLogUtils.dTwbTag("TX_WHITE_BOARD","设置学员只可以操作白板上自己绘制的图形");
        ArrayList<String> users=new ArrayList<>();
        ArrayList<String> actions =new ArrayList<>();
        actions.add("Element::Delete::*");
        users.add("creator/"+AppContext.AppSession.userInfo.txImUserId);
        boardController.enablePermissionChecker(actions,users);
    }

    private void onStaffBoardCreated(FinishCallback callback, String id) {
        staffBoardIds.add(id);
        staffBoardActive=true;
        boardMode = eBoardMode.Staff;
        pushBoardMode(boardMode);
        pushDisplayMode(boardMode);
        refreshBoardState();
        if (callback != null) {
            callback.onFinish(true);
        }
    }
    /**
     * For one-to-many lectures outside the top and video layouts, the edit button and toolbar view
     * follow show, and the toolbar's edit area stays hidden. In top and video layouts only the
     * edit area follows show. Other lecture types use the edit button path, and hide the edit area
     * only when hiding. The toolbar view changes only when editButton is set.
     */
    public void setToolbarVisibility(boolean show) {
        if (lectureType == eLectureType.one_to_many_live) {
            if (liveClassInfo.getLayoutType() != eClassLayoutType.top && liveClassInfo.getLayoutType() != eClassLayoutType.video) {
                if(editButton != null) {
                    editButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    if (show) {
                        ResourceUtils.setImage((ImageView) editButton, R.drawable.btn_live_tool_edit_s);
                    }
                    toolbar.getToolbarView().setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (toolbar != null) {
                    toolbar.setEditVisible(false);
                }
            } else {
                if (toolbar != null) {
                    toolbar.setEditVisible(show);
                }
            }
        } else {
            if (editButton != null) {
                editButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                if (show) {
                    ResourceUtils.setImage((ImageView) editButton, R.drawable.btn_live_tool_edit_s);
                }
                toolbar.getToolbarView().setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if(!show) {
                if (toolbar != null) {
                    toolbar.setEditVisible(false);
                }
            }
        }
    }
        /**
         * If the document is not ready, nothing else happens and the callback is told false.
         */
        private void onDocReady(final BoardDocument document, final FinishCallback callback, boolean ready) {
            if (ready) {
                this.document = document;
                this.loadTranscodeFile(document.getTranscodeResult(), new BoardPageManager.LoadCallback() {
                    @Override
                    public void onLoaded(List<String> boards, String loadedFileId) {
                        LSLogUtils.e("boards = " + boards + " fileId = " + loadedFileId);
                        // The controller's current file is preferred; the file id from the load is
                        // the fallback when that is null.
                        TEduBoardSubview.this.fileId = boardController.getCurrentFile();
                        if (TEduBoardSubview.this.fileId == null) {
                            TEduBoardSubview.this.fileId = loadedFileId;
                            LSLogUtils.dTwb("TEduBoardSubview: 直播异常：获取当前白板fileid 为null  回调fileid %s", loadedFileId);
                        }

                        // Pages are appended to the existing list and shared with the manager, so
                        // the same list backs paging in both.
                        docPageIds.addAll(boards);
                        boardPageManager.setDocPages(docPageIds);
                        TEduBoardSubview.this.boardMode = eBoardMode.Doc;
                        // opw keeps its docMode and the history entry already pushed by
                        // openOpwDocument.
                        if (TEduBoardSubview.this.docMode != eDocMode.opw) {
                            TEduBoardSubview.this.docMode = eDocMode.Doc;
                            pushBoardMode(boardMode);
                        }
                        setToolbarEnabled(false);
                        setBoardControlsEnabled(true, true);
                        refreshBoardState();
                        videoControlBar.setSeekEnabled(teacherFlag);
                        videoControlBar.setTeacherControl(teacherFlag);
                        videoControlBar.updateWithContent(boardMode, boards.size(), 0, true, true, true);
                        if (callback != null) {
                            callback.onFinish(true);
                        }
                    }

                    @Override
                    public void onTEBAddTranscodeFile(String transcodeFile) {
                    }
                });
            } else if (callback != null) {
                callback.onFinish(false);
            }

        }
    private void loadTranscodeFile(TEduBoardController.TEduBoardTranscodeFileResult result, BoardPageManager.LoadCallback callback) {
        this.boardPageManager.loadTranscodeFile(result, callback);
    }
    /**
     * Reuses the recorded board for this URL, or asks the manager for one. The id is recorded in
     * videoBoardIds only after loadVideoBoard reports back. An empty URL does nothing.
     */
    private  void switchToVideoBoard(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        LSLogUtils.dTwb("TEduBoardSubview: 切换视频模式 -> url:%s mVideoBoardIs:%s", videoUrl, this.videoBoardIds.get(videoUrl));
        if (this.videoBoardIds.get(videoUrl) == null) {
            this.videoBoardId = this.boardPageManager.getVideoBoardId(videoUrl);
        } else {
            this.videoBoardId = this.videoBoardIds.get(videoUrl);
        }

        this.boardPageManager.loadVideoBoard(this.videoBoardId, (boardId, fileId) -> {
            this.videoBoardIds.put(videoUrl, this.videoBoardId);
        });
        this.refreshBoardState();
        if (this.boardStateListener != null) {
            this.boardStateListener.onVideoShown();
        }

    }

    /**
     * Disabling while tool type 2 (the one setEraserTool selects) is active also resets the staff
     * tool.
     */
    private void setStaffToolbarEnabled(boolean enabled) {
        if (this.toolbar != null) {
            this.toolbar.setStaffEnabled(enabled);
            if (!enabled && this.toolType == 2) {
                this.toolbar.resetStaffTool();
            }

        }
    }
    /**
     * Called after each image batch lands, and ignored in opw mode. With 95 URLs: after batch 0
     * the index becomes 1, so 40 through 80 is posted; next 80 through 95. After that the index is
     * 3 and 120 exceeds 95, so the load ends. The ended flag also ends it early.
     */
    private void onBoardsLoaded(Boolean ended, LinkedList<String> pageIds, FinishCallback callback) {
        if (docMode == eDocMode.opw) {
            return;
        }
        ++pageBatchIndex;

        if (!ended&&pageBatchIndex*pageBatchSize<=pendingPageUrls.size()) {
            int start = pageBatchIndex*pageBatchSize;
            int end =Math.min(pendingPageUrls.size(),(pageBatchIndex+1)*pageBatchSize);
            List<String> nextUrls =pendingPageUrls.subList(start,end);
            AppContext.AppFlags.mainHandler.post(() ->{
                addImagesWithoutCallback(nextUrls);
            });
        }else {
            // End of load: batch state is reset, an empty id list is refilled from the page id
            // cache, and the toolbar is enabled only for documents with video.
            pageBatchIndex=-1;
            pendingPageUrls=null;
            if (docPageIds==null||docPageIds.isEmpty()){
                if (!pageIdCache.getIds().isEmpty()){
                    for(String id :pageIdCache.getIds()){
                        docPageIds.addLast(id);
                    }
                }
            }
            if (document.getVideoUrls() != null &&document.getVideoUrls().size() > 0) {
                this.setToolbarEnabled(true);
                if (this.boardStateListener != null) {
                    this.boardStateListener.onDocShown();
                }
            } else {
                this.setToolbarEnabled(false);
            }

            docMode= eDocMode.Doc;
            boardMode= eBoardMode.Doc;
            this.pushBoardMode(this.boardMode);
            this.refreshBoardState();
            callback.onFinish(true);
        }
    }
    /**
     * Records batch state before posting so onBoardsLoaded continues from batchIndex. Batch b
     * covers b*40 up to min(size, (b+1)*40), so 95 URLs split into 0 to 40, 40 to 80, and 80 to
     * 95.
     */
    private void addImagesInBatches(List<String> pageUrls, int batchIndex, FinishCallback callback) {
        this.pageBatchIndex = batchIndex;
        pendingPageUrls = pageUrls;
        int start = batchIndex*pageBatchSize;
        int end=Math.min(pageUrls.size(),(batchIndex+1)*pageBatchSize);
        List<String> currentUrls = pageUrls.subList(start,end);
        AppContext.AppFlags.mainHandler.post(()->{
            addImagesToBoard(currentUrls);
        });
    }
    /**
     * Runs on the executor. It builds one URL per page and tells the manager the page count before
     * the first batch is posted. Completion reaches docOpenCallback through onBoardsLoaded.
     */
    private void addBoardImages(FinishCallback callback) {
        if (this.document == null) {
            if (callback != null) {
                callback.onFinish(false);
            }

        } else {
            ArrayList<String> fileUrl = new ArrayList<>();

            for(int i = 0; i < this.document.getPageCount(); ++i) {
                fileUrl.add(this.document.getPageUrl(i));
            }
            boardPageManager.setPageCount(fileUrl.size());
            LSLogUtils.d("需要的图片组 addBoardImages fileUrl ", fileUrl + "---" + fileUrl.size());
            this.addImagesInBatches(fileUrl, 0, (isFinish) -> {
                if (callback != null) {
                    callback.onFinish(isFinish);
                }
            });
        }

    }

    /**
     * With video URLs, an empty board is created first and the video board is shown once its id
     * arrives. Otherwise Doc mode is entered and showVideoBoard is called at once.
     */
    private void openDocPages(FinishCallback callback) {
        this.boardController.setBoardContentFitMode(0);
        if (this.document.getVideoUrls() != null && this.document.getVideoUrls().size() > 0) {
            LSLogUtils.d("TEduBoardSubview: mDocument.getPageVideoUrl():" + this.document.getVideoUrls().get(0));
            this.loadBoardFile(null, (id) -> {
                this.onDocBoardCreated(callback, id);
            });
        } else {
            this.setToolbarEnabled(false);
            this.boardMode = eBoardMode.Doc;
            this.pushBoardMode(this.boardMode);
            this.showVideoBoard();
            callback.onFinish(true);
        }

    }

    /**
     * Called with the new board's id once created; enters Doc mode and shows the video board
     * before reporting success.
     */
    private void onDocBoardCreated(FinishCallback callback, String id) {
        this.setToolbarEnabled(false);
        this.boardMode = eBoardMode.Doc;
        this.pushBoardMode(this.boardMode);
        this.showVideoBoard();
        callback.onFinish(true);
    }
    /**
     * Also hooks the bar's control changes to updateProcessPopup, so the popup's page follows
     * playback.
     */
    public void setVideoControlBar(PlaybackHelper videoControlBar) {
        this.videoControlBar = videoControlBar;
        this.videoControlBar.setVideoControlsListener(() -> updateProcessPopup());
    }
    public void setCourseOpenListener(CourseBoardListener courseOpenListener) {
        this.courseOpenListener = courseOpenListener;
    }
    public interface CourseBoardListener {
        void onCourseClosed();

        void onCourseOpened(eCourseOpenType content);
    }

    public interface VideoStatusListener {
        void onVideoPlayingChanged(boolean playing);
    }
    public enum eBoardMode {
        unknow,
        White,
        Doc,
        Staff;
    }
    /**
     * When disabling with showDocTools set while tool type 0 (the one setSelectTool selects) is
     * active, the doc tool group is shown again.
     */
    private void setBoardControlsEnabled(boolean enabled, boolean showDocTools) {
        if (this.toolbar != null) {
            this.toolbar.setControlsEnabled(enabled);
            if (!enabled && showDocTools&&this.toolType==0){
                toolbar.showDocControls();
            }
        }
    }


}
