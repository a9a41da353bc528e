/*
 * Drives the whiteboard area of a live classroom. It creates one TEduBoardSubview on demand, wires
 * its page, audio and drawing-tool panels, and opens, switches, hides or closes its three board
 * modes: plain whiteboard, document and staff. Content to show is picked in a book-selection
 * screen, turned into an OpenSource, stored in ShareData, opened through openLessonDocument, and
 * pushed onto a source history. When a live video-on-demand playback stops, that history and the
 * subview's mode history are replayed to bring the earlier board back. Most open paths first call
 * controller.initWhiteBoard when no board is open, then showBoardSubview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AntiShakeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eOpType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ePageStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.WhiteBoardSeekbar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.LiveCourseHistoryBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player.LivingVodPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.BeginClassView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.CommonView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.LiveServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.iWhiteBoardMangerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.DocInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.WhitebordPageAudioControl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the board state for one classroom screen. The regist and preOpen methods are expected to
 * run before the first showBoardSubview, because several of the values they store are handed to
 * the subview only when it is created.
 */
public class WhiteBoardManger {

    /**
     * Set by preOpenWhiteboard. It goes to the subview constructor and to the page control only
     * once, when each is first built, so a later preOpenWhiteboard call does not reach an existing
     * subview.
     */
    private TrtcHelper mTrtcHelper;
    private TEduBoardPresenter mBoardPresenter;
    /**
     * Null until the first showBoardSubview. Many methods check for null, but setWhiteboardStatus,
     * openedLesson and the switch clicks use it directly, so they require showBoardSubview to have
     * run.
     */
    public TEduBoardSubview mTEduBoardSubview;
    protected ShareData mShareData;
    /**
     * Read once from the lecture in the constructor. isTeacher compares the signed-in user against
     * this value, so a later change of lecture teacher in ShareData is not seen.
     */
    private final SUser mTeacher;
    private final CommonView mCommonView;
    final BaseActivity mActivity;

    private final boolean mBoardDrawable = true;

    private ImageView mWhiteboardIm;
    private final iWhiteBoardMangerView mBoardMangerView;
    /**
     * Lesson list of the current media, replaced by each successful getAllSimpleLessons response.
     * The current position in it is kept by mWhitebordPageAudioControl, not here, and paging uses
     * both together.
     */
    public ArrayList<SSimpleLesson> mSimpleLessons;

    /**
     * Created once by initWhiteBoardFunction and then reused, so the role flags given to its
     * constructor are fixed at that time.
     */
    private WhiteboardFunctionControl mWhiteboardFunctionControl;

    /**
     * Called only from clearBoardDraw, and only when the teacher clears a webpage document.
     */
    private ClearH5DrawListener clearH5DrawListener;
    /**
     * This listener and mTebSwitchFileListener are passed to the subview only when
     * showBoardSubview creates it, so they must be registered before that first call.
     */
    private TEduBoardSubview.VideoStatusListener mVideoStatusListener;
    private ImageView mSwitchToVideoBtn;
    private View.OnClickListener mBeginLiveListener;
    /**
     * Read each time the DocLoadingListener built in showBoardSubview fires, so it may be
     * registered before or after the subview exists, and it may be left null.
     */
    private TEduBoardSubview.DocLoadingListener loadingListener;
    /**
     * Built by registPlayVideoListener and passed to the TEduBoardSubview constructor. It must be
     * registered before the first showBoardSubview, or the subview gets null.
     */
    private LivingVodPlayer.ILivingVodPlayerListener mPlayerListener;
    private TEduBoardSubview.TebSwitchFileListener mTebSwitchFileListener;

    /**
     * Needs a ShareData whose lecture is already loaded, because the teacher is read from it here.
     * The activity comes from the CommonView.
     */
    public WhiteBoardManger(CommonView commonView, ShareData shareData, iWhiteBoardMangerView boardMangerView) {
        this.mShareData = shareData;
        this.mCommonView = commonView;
        mActivity = commonView.mActivity;
        mTeacher = shareData.getLecture().teacher;
        mBoardMangerView = boardMangerView;
    }

    /**
     * Does nothing before the subview exists. showBoardSubview applies its own flag each time it
     * runs, which overrides an earlier value.
     */
    public void setDrawEnable(boolean boardDrawEnable) {
        if (mTEduBoardSubview == null) {
            return;
        }
        mTEduBoardSubview.setUserDrawEnable(boardDrawEnable);
    }

    /**
     * Must run before showBoardSubview creates the subview. Later changes are not pushed to an
     * existing subview or to an existing page control.
     */
    public void preOpenWhiteboard(TrtcHelper trtcHelper, TEduBoardPresenter boardPresenter) {
        this.mTrtcHelper = trtcHelper;
        this.mBoardPresenter = boardPresenter;
    }

    /**
     * The same image is later passed to setFunctionButton and to the WhiteboardFunctionControl in
     * initWhiteBoardFunction, so it has to be registered before that first setup.
     */
    public void registWhiteboardMenuListener(ImageView img) {
        this.mWhiteboardIm = img;
        this.mWhiteboardIm.setOnClickListener(this::onWhiteboardMenuClick);
    }

    /**
     * Clicks are ignored until the board SDK reports it is initialised. In a one-to-one lecture,
     * opening the tool panel also hides the settings panel, the document control panel and the
     * chat window, so they do not overlap.
     */
    private void onWhiteboardMenuClick(View view) {
        if (mTEduBoardSubview == null || !mTEduBoardSubview.isWBInited()) {
            return;
        } else {
            changeShowWhiteboardControlView();
            if (mShareData.getLecture().lectureType == eLectureType.one_to_one_live) {
                mCommonView.mLiveSettingView.setVisibility(View.GONE);
                changeShowWhiteboardDocControlView(View.GONE);
                mBoardMangerView.hideChatWindow();
            }
        }
    }

    /**
     * Toggles only the tool container. initAction runs only when the panel is shown. Both branches
     * then reset the mouse button to its normal icon and the menu button to its selected icon.
     * Nothing happens before initWhiteBoardFunction has created the control.
     */
    public void changeShowWhiteboardControlView() {
        if (mWhiteboardFunctionControl != null) {
            if (mWhiteboardFunctionControl.getContainerVisible() == View.VISIBLE) {
                mWhiteboardFunctionControl.setOnlyContainerVisible(false);
            } else {
                mWhiteboardFunctionControl.setOnlyContainerVisible(true);
                mWhiteboardFunctionControl.initAction();
            }
            LiveSkinResourceUtils.setImageResource(mWhiteboardFunctionControl.getMouseBtn(), R.drawable.btn_live_tool_mouse_n);
            LiveSkinResourceUtils.setImageResource(mWhiteboardIm, R.drawable.btn_live_tool_edit_s);
        }
    }

    /**
     * The visibility is read back after it is set, and that value picks the icon: the selected
     * icon when the panel is visible, the normal one otherwise. The -1 is passed through as given.
     */
    public void changeShowWhiteboardDocControlView(int visibility) {
        mCommonView.mWhiteboardDocControlView.setVisibility(visibility);
        if (mCommonView.mWhiteboardDocControlView.getVisibility() == View.VISIBLE) {
            mCommonView.setWhiteBoardDocImStatus(-1, R.drawable.btn_live_tool_s);
        } else {
            mCommonView.setWhiteBoardDocImStatus(-1, R.drawable.btn_live_tool_n);
        }
    }

    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public TEduBoardSubview.DocLoadingListener getLoadingListener() {
        return this.loadingListener;
    }

    public void registClearH5DrawListener(ClearH5DrawListener clearH5DrawListener) {
        this.clearH5DrawListener = clearH5DrawListener;
    }

    /**
     * Lets the owner clear drawing made on top of an H5 page, which clearMine on the subview does
     * not cover.
     */
    public interface ClearH5DrawListener {
        void clearH5Draw();
    }

    /**
     * Only forwards to the subview. The manager's own references, histories and listeners are left
     * as they are.
     */
    public void onDestoryView() {
        if (mTEduBoardSubview != null) {
            mTEduBoardSubview.onDestoryView();
        }
    }

    public void registerVideoStatusListener(TEduBoardSubview.VideoStatusListener videoStatusListener) {
        this.mVideoStatusListener = videoStatusListener;
    }

    public void registerTebSwitchFileListener(TEduBoardSubview.TebSwitchFileListener listener) {
        this.mTebSwitchFileListener = listener;
    }

    /**
     * 直播时播放视频监听
     *
     * @param controller
     */
    public void registPlayVideoListener(LiveTeaController controller) {
        // onStart announces the sub-stream, marks playback as running, turns the local microphone
        // back on if it was muted and shows a toast, then closes the board. The board is closed
        // because video playback replaces it. mTrtcHelper must already be set by
        // preOpenWhiteboard.
        mPlayerListener = new LivingVodPlayer.ILivingVodPlayerListener() {
            @Override
            public void onStart() {
                controller.sendOpenSubStreamIM();
                mShareData.setVodPlayerPlaying(true);

                boolean isMute = mTrtcHelper.isLocalAudioMute();
                if (isMute) {
                    controller.doMuteLocalAudio(false, SkinResourcesUtils.getString(R.string.message_tips_on_open_microphone));
                    controller.reloadMicSettingStatus();
                    ToastUtils.toastShort(mActivity, R.string.message_tips_on_open_microphone);
                }

                // Uses the private one-argument close. It hides the view without a reset after the
                // controller finishes, whether or not that succeeds.
                closeWhiteBoard(controller);
            }

            @Override
            public void onStop(boolean backHistory) {
                // Stopping always clears the sub-stream flags on both sides. The earlier board is
                // restored only when backHistory is true and a subview exists.
                controller.sendCloseSubStreamIM();
                mShareData.setVodPlayerPlaying(false);

                LiveServiceUtils.setSubStreamStatus(mShareData.getLectureId(), false, null);

                if (mTEduBoardSubview != null && backHistory) {
                    // The mode history belongs to the subview and is consumed from the front.
                    // Unknown entries, and Doc entries with no usable source, are dropped and the
                    // loop goes on. The first White or Staff entry, or a Doc entry with a source,
                    // ends it. Example: history [Doc, White] with an empty source history. Doc is
                    // skipped through continue, then the whiteboard is opened.
                    LinkedList<TEduBoardSubview.eBoardMode> historyList = mTEduBoardSubview.mBoardModeHistoryList;
                    if (historyList.size() == 0) {
                        return;
                    }

                    while (!historyList.isEmpty()) {
                        TEduBoardSubview.eBoardMode model = historyList.pollFirst();

                        if (model == TEduBoardSubview.eBoardMode.Doc) {
                            // Pops the newest non-video source. Sources it skips are removed from
                            // the history for good.
                            OpenSource source = getHisOpenSource();
                            if (source == null) {
                                continue;
                            }
                            // Reopens only a document still held in the subview's cache. The
                            // cached entry is forced back to document view first. When the cache
                            // has no entry, the method returns without reopening anything, and the
                            // remaining history stays unused.
                            DocInfo docInfo = mTEduBoardSubview.getDocFormCache(source.getId(),
                                    source.getContentType());
                            if (docInfo != null) {
                                docInfo.mCurDocMode = TEduBoardSubview.eDocMode.Doc;
                                doOpenSource(controller, source, null);
                            }
                            return;
                        } else if (model == TEduBoardSubview.eBoardMode.White) {
                            openWhiteboard(controller);
                            return;
                        } else if (model == TEduBoardSubview.eBoardMode.Staff) {
                            openStaff(controller);
                            return;
                        }
                    }
                }
            }
        };
    }

    /**
     * Both histories are cleared and a progress record is saved before closing, so a later
     * playback stop cannot restore this board. Only the mode now on screen is closed. If the mode
     * is unknow, nothing is closed but the histories are still cleared. Closing the whiteboard
     * also clears the whiteboard choice in CommonView.
     */
    public void clickCloseWhiteboardIm(LiveTeaController controller) {
        clearSourceHistory();//清空打开手机历史
        createHistoryBookProgressArguBean();//缓存打开的历史
        if (getCurBoardMode() == TEduBoardSubview.eBoardMode.White) {
            closeWhiteBoard(controller, TEduBoardSubview.eBoardMode.White);
            mCommonView.setOpenWhiteBoardChoose(false);
            return;
        }
        if (getCurBoardMode() == TEduBoardSubview.eBoardMode.Doc) {
            closeWhiteBoard(controller, TEduBoardSubview.eBoardMode.Doc);
            return;
        }
        if (getCurBoardMode() == TEduBoardSubview.eBoardMode.Staff) {
            closeWhiteBoard(controller, TEduBoardSubview.eBoardMode.Staff);
        }
    }

    /**
     * 操作记录
     */
    private final LinkedList<OpenSource> mSourceHistoryList = new LinkedList<>();

    /**
     * Newest entries go to the front. getHisOpenSource polls from the front, so the history is
     * read newest first. Both doOpenSource and openedLesson add to it.
     */
    private void addOpenSourceFirst(OpenSource source) {
        mSourceHistoryList.addFirst(source);
    }

    /**
     * Clears the manager's source list and also the subview's mode list, which onStop replays. The
     * two are cleared together so that neither history is replayed without the other.
     */
    private void clearSourceHistory() {
        mSourceHistoryList.clear();
        if (mTEduBoardSubview != null) {
            mTEduBoardSubview.mBoardModeHistoryList.clear();
        }
    }

    /**
     * Reached from the refresh button only after onRefreshWhiteboardImClick confirms the SDK is
     * initialised.
     */
    private void clickRefreshWhiteboardIm() {
        if (mTEduBoardSubview != null) {
            mTEduBoardSubview.refreshBoard();
        }
    }

    private TextView switchExamTv;//切换试卷Tv view
    private TextView switchLessonTv;//切换课件Tv view
    private TextView switchVideoTv;//切换视频Tv view
    private ImageView switchExamIv;//切换试卷Iv view
    private ImageView switchLessonIv;//切换课件Iv view
    private ImageView switchVideoIv;//切换视频Iv view
    private View switchSourceFunction;//切换界面按钮的off on状态
    private View switchSourceContainer;//切换按钮容器
    private View switchLessonContainer;//切换课件容器
    private View switchVideoContainer;//切换视频容器
    private View switchExamContainer;//切换试卷容器
    /**
     * Null until initWhiteBoardFunction runs. showBoardSubview uses this null check so that the
     * setup runs only once.
     */
    WhitebordPageAudioControl mWhitebordPageAudioControl;

    /**
     * Runs once, right after the subview is first created in its container. It looks up the
     * content-switch views and binds the toggle and the three switch buttons. Any method that
     * touches these fields before then finds null, which showSwitchSourceFunction guards against.
     */
    private void initView() {
        switchSourceFunction = mActivity.findView(R.id.live_switch_sourc_function);

        switchSourceContainer = mActivity.findView(R.id.live_switch_source_container);

        switchLessonContainer = mActivity.findView(R.id.btn_lesson);
        switchExamContainer = mActivity.findView(R.id.btn_exam);
        switchVideoContainer = mActivity.findView(R.id.btn_video);

        switchLessonIv = mActivity.findView(R.id.iv_lesson);
        switchExamIv = mActivity.findView(R.id.iv_exam);
        switchVideoIv = mActivity.findView(R.id.iv_video);

        switchLessonTv = mActivity.findView(R.id.tv_lesson);
        switchExamTv = mActivity.findView(R.id.tv_exam);
        switchVideoTv = mActivity.findView(R.id.tv_video);

        mSwitchToVideoBtn = mActivity.findView(R.id.lite_rtc_switch2video);

        mSwitchToVideoBtn.setOnClickListener(this::onSwitchSourceToggle);
        switchLessonContainer.setOnClickListener(this::switchToDocClick);
        switchExamContainer.setOnClickListener(this::switchToDocExamClick);
        switchVideoContainer.setOnClickListener(this::switchToDocVideoClick);
    }

    /**
     * Builds the page and audio control from the activity's views and gives it to the subview. It
     * is shown only to the teacher. Then it creates the drawing-tool panel once and binds it to
     * the subview. Needs mTEduBoardSubview to exist, which showBoardSubview ensures.
     */
    private void initWhiteBoardFunction() {
        mWhitebordPageAudioControl = new WhitebordPageAudioControl();
        mWhitebordPageAudioControl.dragPagesLayout = (ViewGroup) mActivity.findView(R.id.drag_layout_wb_lesson_page);
        mWhitebordPageAudioControl.pageslayout = (ViewGroup) mActivity.findView(R.id.wb_lesson_page_container);
        // 空的点击监听
        mWhitebordPageAudioControl.pageslayout.setOnClickListener(view -> {
        });
        mWhitebordPageAudioControl.pagesText = (TextView) mActivity.findView(R.id.wb_lesson_pages_number);
        mWhitebordPageAudioControl.curPageIndexTv = (TextView) mActivity.findView(R.id.wb_lesson_cur_pages_number);
        mWhitebordPageAudioControl.wbLessonNumberLl = (LinearLayout) mActivity.findView(R.id.wb_lesson_number_ll);
        mWhitebordPageAudioControl.whiteBoardSeekbar = (WhiteBoardSeekbar) mActivity.findView(R.id.whiteboard_seekbar);
        mWhitebordPageAudioControl.previousPage = (ColorFiltImageView) mActivity.findView(R.id.wb_lesson_pre_page);
        mWhitebordPageAudioControl.nextPage = (ColorFiltImageView) mActivity.findView(R.id.wb_lesson_next_page);
        // Copied once. A TrtcHelper set later through preOpenWhiteboard does not reach this
        // control.
        mWhitebordPageAudioControl.trtcHelper = mTrtcHelper;
        mTEduBoardSubview.setPageControl(mWhitebordPageAudioControl);
        if (isTeacher()) {
            mWhitebordPageAudioControl.setVisibility(View.VISIBLE);
        } else {
            mWhitebordPageAudioControl.setVisibility(View.GONE);
        }
        mWhitebordPageAudioControl.previousPage.setOnClickListener(this::onPrevPageClick);
        mWhitebordPageAudioControl.nextPage.setOnClickListener(this::onNextPageClick);
        // The touched flag is set for the whole drag. The seek runs only when the drag ends, using
        // the final progress, so intermediate positions are never sent to the board.
        mWhitebordPageAudioControl.whiteBoardSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mWhitebordPageAudioControl.setTouchedBar(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mWhitebordPageAudioControl.setTouchedBar(false);
                mTEduBoardSubview.seekToInCurrentPageTime(seekBar.getProgress());
            }
        });
        // The play button inside the seek bar forwards straight to the page control, which decides
        // between play and pause.
        mWhitebordPageAudioControl.whiteBoardSeekbar.getmPlayBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWhitebordPageAudioControl.clickPlayBtn();
            }
        });
        mTEduBoardSubview.setFunctionButton(mWhiteboardIm);
        ViewGroup containerRoot = (ViewGroup) mActivity.findView(R.id.ls_push_white_board_func_container);
        // Created only on the first setup. isTeacher, isAssTeacher, the menu button and ShareData
        // are captured at that moment.
        if (mWhiteboardFunctionControl == null) {
            mWhiteboardFunctionControl = new WhiteboardFunctionControl(mActivity, new WhiteboardFunctionControl.IWhiteBoardFunction() {

                @Override
                public void setToolType(int toolType) {
                    mTEduBoardSubview.setToolType(toolType);
                }

                @Override
                public void refreshBoard() {
                    if (mTEduBoardSubview == null) {
                        return;
                    }
                    mTEduBoardSubview.refreshBoard();
                }

                @Override
                public void onScaleScreen(boolean isFullScreen) {
                }

                @Override
                public void onSelectPaintSize(int position, boolean isByUser) {
                    if (mTEduBoardSubview == null) {
                        return;
                    }
                    mTEduBoardSubview.setPaintSize(TEduBoardSubview.sSizeRes[position], isByUser);
                }

                @Override
                public void onSelectPaintColor(int position, boolean isByUser) {
                    if (mTEduBoardSubview == null) {
                        return;
                    }
                    mTEduBoardSubview.setPaintColor(LiveSkinResourceUtils.getColor(TEduBoardSubview.sColorRes[position]));
                }

                @Override
                public void onSelectFrontSize(int position, boolean isByUser) {
                    if (mTEduBoardSubview == null) {
                        return;
                    }
                    mTEduBoardSubview.setFrontSize(TEduBoardSubview.sTextSizeRes[position], isByUser);
                }

                @Override
                public void onSelectFrontColor(int position, boolean isByUser) {
                    if (mTEduBoardSubview == null) {
                        return;
                    }
                    mTEduBoardSubview.setFrontColor(LiveSkinResourceUtils.getColor(TEduBoardSubview.sColorRes[position]), isByUser);
                }

                @Override
                public void onBackspace() {
                    if (mTEduBoardSubview != null) {
                        mTEduBoardSubview.undoPaint();
                    }
                }

                @Override
                public void onErasure() {
                    clearBoardDraw();
                }

                @Override
                public void useRubber() {
                    if (mTEduBoardSubview != null) {
                        mTEduBoardSubview.useRubber();
                    }
                }

                @Override
                public void useHandScale() {
                    if (mTEduBoardSubview != null) {
                        mTEduBoardSubview.useHandScale();
                    }
                }

                @Override
                public void useMouse() {
                    if (mTEduBoardSubview != null) {
                        mTEduBoardSubview.useMouse();
                    }
                }
            }, containerRoot, isTeacher(), isAssTeacher(), mWhiteboardIm, mShareData);
        }
        // Lets the tool panel coordinate with the content-switch control found by initView. That
        // is why initView must run before this setup.
        mWhiteboardFunctionControl.setWhiteBoradVideoContainer(switchSourceFunction);
        // The colour picker is placed on the right only in a one-to-many lecture whose layout is
        // top or video. Every other case passes false.
        mWhiteboardFunctionControl.withColorShowRight(mShareData.isO2More() && (mShareData.getO2MLayoutType() == eClassLayoutType.top
                || mShareData.getO2MLayoutType() == eClassLayoutType.video));
        mTEduBoardSubview.setFunctionControl(mWhiteboardFunctionControl);
        // The function bar starts hidden on each setup. Callers show it later through
        // showWhitebordFunction.
        mTEduBoardSubview.showWhitebordFunction(false);
        mTEduBoardSubview.setCommonView(mCommonView);
    }

    /**
     * For the teacher on a webpage document, only their own strokes are removed and the H5
     * listener, if any, clears drawing on the page. Every other case clears the whole board.
     */
    public void clearBoardDraw() {
        if (mTEduBoardSubview != null) {
            if (isTeacher() && mTEduBoardSubview.isWebpage()) {
                mTEduBoardSubview.clearMine();
                if (clearH5DrawListener != null) {
                    clearH5DrawListener.clearH5Draw();
                }
            } else {
                mTEduBoardSubview.clear();
            }
        }
    }

    /**
     * Only the teacher leaves the board session, and only when the subview exists. forceReset
     * resets the board first. Every caller here passes false. The teacher, or anyone in a
     * one-to-one lecture, also gets the function bar and the page control hidden. Then every role
     * hides the board area and refreshes the mode buttons.
     */
    public void doCloseWhiteBoardView(boolean forceReset) {
        if (mTEduBoardSubview != null && Global.user.amITeacher()) {
            if (forceReset) {
                mTEduBoardSubview.resetWhiteBoard();
            }
            mTEduBoardSubview.leaveWhiteBoard();
        }
        // This branch and setWhiteboardStatus use the subview without a null check, so the method
        // expects showBoardSubview to have run.
        if (Global.user.amITeacher() || mShareData.isO2O()) {
            mTEduBoardSubview.showWhitebordFunction(false);
            if (mWhitebordPageAudioControl != null) {
                mWhitebordPageAudioControl.setVisibility(View.GONE);
            }
        }

        hideWhiteBoard();
        setWhiteboardStatus();
    }

    public void hideWhiteboardFunctionView() {
        if (mWhiteboardFunctionControl != null) {
            mWhiteboardFunctionControl.setOnlyContainerVisible(false);
        }
    }

    /**
     * Drops entries from the front until it finds a non-null, non-video source, calling itself
     * once for each skipped entry. Example: [videoA, docB] gives docB and leaves the list empty.
     * An empty list, or one holding only videos, gives null.
     */
    private OpenSource getHisOpenSource() {
        if (mSourceHistoryList.isEmpty()) {
            return null;
        }
        OpenSource sMediaFile = mSourceHistoryList.poll();
        //当不为空，并为视频的媒体内容的话，需要遍历过滤
        if (sMediaFile != null && sMediaFile.getBookType() != eBookType.video) {
            return sMediaFile;
        } else {
            return getHisOpenSource();
        }
    }

    /**
     * 缓存当前打开内容的进度记录
     */
    private void createHistoryBookProgressArguBean() {
        // Requires mActivity to be a SyroRoActivity. A record is kept only when that activity
        // asks for one and a document is open.
        boolean openSubStream = ((SyroRoActivity) mActivity).isNeedSaveRecord(mShareData);
        // The record is built only when the activity asks for it and a document object exists.
        // Otherwise the activity's previous record is kept.
        if (openSubStream) {
            if (mTEduBoardSubview == null || mTEduBoardSubview.mDocument == null) {
                return;
            }
            LiveCourseHistoryBean liveCourseHistoryBean = new LiveCourseHistoryBean();
            liveCourseHistoryBean.iWhiteboardDocument = mTEduBoardSubview.mDocument;
            liveCourseHistoryBean.mShareData = this.mShareData;
            OpenSource openSource = mShareData.getOpenSource();
            // The Gson round trip stores a separate OpenSource, so later in-place edits to the
            // shared one, such as lesson paging, do not change the saved record. The document and
            // ShareData are stored by reference.
            String sOpenSource = new com.google.gson.Gson().toJson(openSource);
            liveCourseHistoryBean.op = new com.google.gson.Gson().fromJson(sOpenSource, OpenSource.class);
            ((SyroRoActivity) mActivity).liveCourseHistoryBean = liveCourseHistoryBean;
        }
    }

    /**
     * True when any one of the three modes is open in the subview. This is separate from
     * isBoardOpenShow, which checks only whether the board area is visible.
     */
    public boolean isBoardOpen() {
        return mTEduBoardSubview != null && (mTEduBoardSubview.isWhiteBoardOpened() || mTEduBoardSubview.isFlipMode() || mTEduBoardSubview.isStaffStatus());
    }

    /**
     * Hides the whole board area and records that in ShareData. It does not close any mode, so the
     * board can be shown again as it was.
     */
    public void hideWhiteBoard() {
        LSLogUtils.dTag("TX_WHITE_BOARD INIT", "mBoardParent 设置隐藏");
        mCommonView.mBoardParent.setVisibility(View.GONE);
        mShareData.setWhiteboardShow(false);
        hideBeginClassBtnInBoard();
    }

    /**
     * Does nothing when the subview or its button has not been created.
     */
    public void hideBeginClassBtnInBoard() {//设置白板的开始上课按钮显示隐藏
        if (mTEduBoardSubview != null) {
            if (mTEduBoardSubview.mBeginClassBtn != null) {
                mTEduBoardSubview.mBeginClassBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first call creates the subview, sets up its callbacks, builds it into the board
     * container, looks up the switch views and adds the board view. Later calls only make it
     * visible again. Every call then runs the one-time tool setup if needed, syncs the tools,
     * shows the area, applies the draw flag and reloads the lesson list.
     */
    public void showBoardSubview(boolean boardDrawEnable) {
        if (mTEduBoardSubview == null) {
            mTEduBoardSubview = new TEduBoardSubview(mActivity, mTrtcHelper, mBoardPresenter, mShareData, mPlayerListener);
            // Lesson paging needs at least two lessons in mSimpleLessons. The index kept by the
            // page control must stay in range. The shared OpenSource is changed in place (lesson
            // id and id) before reopening. Example: with 3 lessons at index 2, onNextLesson
            // does nothing and onPreLesson moves to index 1.
            mTEduBoardSubview.setSwitchLesson(new TEduBoardSubview.SwitchPageToLesson() {
                @Override
                public void onPreLesson() {
                    //上一个课件
                    if (mSimpleLessons == null || mSimpleLessons.size() < 2) {
                        return;
                    } else {
                        int currentLessonIndex = mWhitebordPageAudioControl.getCurrentLessonNum();
                        if (currentLessonIndex > 0) {
                            mWhitebordPageAudioControl.setCurrentLessonNum(currentLessonIndex - 1);
                            mShareData.getOpenSource().setLessonId(mSimpleLessons.get(currentLessonIndex - 1).lessonId);
                            mShareData.getOpenSource().setId(mSimpleLessons.get(currentLessonIndex - 1).lessonId);
                            // openedLesson also overrides the document board and adds the source
                            // to the history again. Paging through lessons therefore grows the
                            // source history.
                            openedLesson(mShareData.getOpenSource(), null);
                        }
                    }
                }

                @Override
                public void onNextLesson() {
                    //下一个课件
                    if (mSimpleLessons == null || mSimpleLessons.size() < 2) {
                        return;
                    } else {
                        int currentLessonIndex = mWhitebordPageAudioControl.getCurrentLessonNum();
                        if (currentLessonIndex < mSimpleLessons.size() - 1) {
                            mWhitebordPageAudioControl.setCurrentLessonNum(currentLessonIndex + 1);
                            mShareData.getOpenSource().setLessonId(mSimpleLessons.get(currentLessonIndex + 1).lessonId);
                            mShareData.getOpenSource().setId(mSimpleLessons.get(currentLessonIndex + 1).lessonId);
                            openedLesson(mShareData.getOpenSource(), null);
                        }
                    }
                }
            });
            mTEduBoardSubview.setVideoStatusListener(mVideoStatusListener);
            mTEduBoardSubview.setTebSwitchFileListener(mTebSwitchFileListener);
            // The subview reports which content kind it switched to, and the three switch buttons
            // are highlighted to match.
            mTEduBoardSubview.setSwitchTypeListener(new OnSwitchTypeListener() {
                @Override
                public void onSwitchDoc() {
                    setSwitchViewDocStatus();
                }

                @Override
                public void onSwitchExam() {
                    setSwitchViewExamStatus();
                }

                @Override
                public void onSwitchVideo() {
                    setSwitchViewVideoStatus();
                }
            });
            // initView runs after this call and looks its views up through the activity, so the
            // content-switch views it finds must be present in the layout by then.
            mTEduBoardSubview.createInContainer(mCommonView.mBoardContainer);

            initView();

            mTEduBoardSubview.setLectureType(mShareData.getLecture().lectureType);
            // Each event goes to the registered loadingListener first, if one is set, and then
            // updates this manager's own controls. Closing the video hides the content switch.
            // Going to a board type shows the refresh button and sets the refresh and close icons.
            mTEduBoardSubview.setDocVideoChange(new TEduBoardSubview.DocLoadingListener() {
                @Override
                public void closeVideoWhiteBoard() {
                    if (loadingListener != null) {
                        loadingListener.closeVideoWhiteBoard();
                    }
                    showSwitchSourceFunction(false);
                }

                @Override
                public void gotoBoardType(eCourseOpenType type) {
                    if (loadingListener != null) {
                        loadingListener.gotoBoardType(type);
                    }
                    mCommonView.mRefreshIm.setVisibility(View.VISIBLE);
                    LiveSkinResourceUtils.setImageResource(mCommonView.mRefreshIm, R.drawable.ic_live_whiteboard_refresh);
                    LiveSkinResourceUtils.setImageResource(mCommonView.mCloseIm, R.drawable.ic_live_whiteboard_close);
                }
            });
            mTEduBoardSubview.addBoardView();
        } else {
            mTEduBoardSubview.setVisibility(View.VISIBLE);
            LSLogUtils.dTag("TX_WHITE_BOARD INIT", "mTEduBoardSubview 设置显示");
        }

        // The page control and the tool panel are both built by this one setup. That is why
        // syncToolStats below can use mWhiteboardFunctionControl without a check.
        if (mWhitebordPageAudioControl == null) {
            initWhiteBoardFunction();
        }

        mWhiteboardFunctionControl.syncToolStats();//同步白板工具
        showWhiteboardArea();

        mTEduBoardSubview.setUserDrawEnable(boardDrawEnable);
        //获取所有的课件列表
        initAllSimpleLessons();
    }

    /**
     * Expects the subview's begin-class button to exist. The listener is null until
     * setBeginClassListener has been called.
     */
    public void showClassBtnInBoard() {//设置白板的开始上课按钮显示隐藏
        if (mTEduBoardSubview != null) {
            mTEduBoardSubview.mBeginClassBtn.setVisibility(View.VISIBLE);
            mTEduBoardSubview.mBeginClassBtn.setOnClickListener(mBeginLiveListener);
        }
    }

    /**
     * The click is wrapped and stored. If the button already exists it is bound now, and
     * showClassBtnInBoard binds it again whenever the button is shown.
     */
    public void setBeginClassListener(BeginClassView.iBeginClassListener listener) {
        mBeginLiveListener = view -> listener.onBeginClassClick();
        if (mTEduBoardSubview != null) {
            if (mTEduBoardSubview.mBeginClassBtn != null) {
                mTEduBoardSubview.mBeginClassBtn.setOnClickListener(mBeginLiveListener);
            }
        }
    }

    /**
     * Only the host teacher gets the close button. The assistant and other users do not. The
     * refresh button is shown to everyone. The area is then made visible and the flag is set in
     * ShareData.
     */
    public void showWhiteboardArea() {
        //根据角色调整关闭和刷新按钮
        if (mShareData.isHostTeacher()) {
            mCommonView.mCloseIm.setVisibility(View.VISIBLE);
        } else if (mShareData.isAssTeacher()) {
            mCommonView.mCloseIm.setVisibility(View.GONE);
        } else {
            mCommonView.mCloseIm.setVisibility(View.GONE);
        }
        mCommonView.mRefreshIm.setVisibility(View.VISIBLE);
        LSLogUtils.dTag("TX_WHITE_BOARD INIT", "mBoardParent 设置显示");
        mCommonView.mBoardParent.setVisibility(View.VISIBLE);
        mShareData.setWhiteboardShow(true);
    }

    /**
     * Gives unknow until the subview exists, so callers can compare the mode without a null check.
     */
    public TEduBoardSubview.eBoardMode getCurBoardMode() {
        return mTEduBoardSubview == null ? TEduBoardSubview.eBoardMode.unknow : mTEduBoardSubview.getCurMode();
    }

    /**
     * Runs only when the activity's source has a non-empty media id. The loading view is dismissed
     * in onFinish whatever the outcome. A failed or empty response leaves mSimpleLessons as it
     * was.
     */
    public void getAllSimpleLessons(ServiceParam serviceParam) {
        if (getActivityOpenSource() != null && getActivityOpenSource().getMediaId() != null && !getActivityOpenSource().getMediaId().isEmpty()) {

            mActivity.showLoadingView();
            DCPService.lessonService.getSimpleLessonsOfMedia(serviceParam, 0, 999, getActivityOpenSource().getMediaId(),
                    "", null, new onServiceListener<SimpleLessonResponse>() {
                @Override
                public void onFinish(SimpleLessonResponse response, Exception ex) {
                    mActivity.dismissLoadingView();
                    if (ServiceUtils.checkServiceResponse(mActivity, response, ex, "", false, false)) {

                        if (response.simpleLessons != null && !response.simpleLessons.isEmpty()) {
                            // The response's list replaces the field. The current index becomes
                            // the position whose lessonId equals the activity's lesson id, and the
                            // last match wins. With no match, the index stays where
                            // initAllSimpleLessons put it, which is 0.
                            mSimpleLessons = response.simpleLessons;
                            if (mWhitebordPageAudioControl != null) {
                                mWhitebordPageAudioControl.setTotalLessonNum(mSimpleLessons.size());
                            }
                            for (int i = 0; i < mSimpleLessons.size(); i++) {
                                if (mSimpleLessons.get(i).lessonId.equals(((SyroRoActivity) mActivity).getOpenSource().getLessonId())) {
                                    if (mWhitebordPageAudioControl != null) {
                                        mWhitebordPageAudioControl.setCurrentLessonNum(i);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing before the subview exists.
     */
    public void showWhitebordFunction(boolean show) {
        if (mTEduBoardSubview != null) {
            mTEduBoardSubview.showWhitebordFunction(show);
        }
    }

    /**
     * Null when the activity is not a SyroRoActivity.
     */
    final OpenSource getActivityOpenSource() {
        if (mActivity != null && mActivity instanceof SyroRoActivity) {
            return ((SyroRoActivity) mActivity).getOpenSource();
        } else {
            return null;
        }
    }

    /**
     * Only for EduLesson sources. The old list is emptied in place and the index is reset to 0
     * before the request, so lesson paging does nothing until the new list arrives.
     */
    public void initAllSimpleLessons() {//初始化
        if (getActivityOpenSource() != null && getActivityOpenSource().getContentType() == eContentType.EduLesson) {
            if (mSimpleLessons != null) {
                mSimpleLessons.clear();
            }
            if (mWhitebordPageAudioControl != null) {
                mWhitebordPageAudioControl.setCurrentLessonNum(0);
            }
            getAllSimpleLessons(getActivityOpenSource().getServiceParam());
        }
    }

    /**
     * Opens the landscape book picker. The flags allow lecture lessons, course books, live
     * content, exam papers, smart class books and dubbing, and hide recent history. The chosen
     * item is resolved in onSelectBookResult and then handed to the listener.
     */
    private void selectSource(iAsyncCallP1Listener<OpenSource> listener) {
        SelectBookPresenter.Parameter params = new SelectBookPresenter.Parameter(true, false, false, true, false);
        params.setHasLectureLesson(mShareData.getLecture().hasContent);
        params.setLectureId(mShareData.getLectureId());
        params.setHasLectureBook(mShareData.getLecture().hasCourseContent);
        params.setCourseId(mShareData.getLecture().courseId);

        params.setHasLiveContent(true);
        params.setHasExaminationPaper(true);
        params.setHasSmartClassBook(true);

        // Self dubbing is offered only when both the institution and the subject configuration
        // allow it.
        params.hasSelfDubbing = Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing();
        params.hasExaminationPaper = true;
        params.hasDubbing = true;
        params.hasRecentHistory = false;
        params.workcellEnterType = eWorkcellEnterType.liveroom.toString();
        SelectBookActivity_H.startToLand(mActivity, SelectBookToOnlineLive.creator(false), params, eActiveOrigin.course, false,
                (resultCode, data) -> onSelectBookResult(listener, resultCode, data));
    }

    /**
     * The chosen source is opened into the existing subview through openedLesson. This overload is
     * used only when the board is already open.
     */
    private void selectSource(iAsyncCallListener listener) {
        selectSource((OpenSource source) -> openedLesson(source, listener));
    }

    /**
     * Acts only in document mode, and not for opw documents. It counts the available content
     * kinds, and the switch appears only when there are at least two. Example: document and video
     * but no exam gives 2, so the switch, the lesson button and the video button are shown and the
     * exam button is hidden. A single kind hides the switch. Other modes leave these views
     * unchanged.
     */
    private void setSwitchSourceStatus() {
        if (mTEduBoardSubview.getCurMode() == TEduBoardSubview.eBoardMode.Doc && mTEduBoardSubview.mCurDocMode != TEduBoardSubview.eDocMode.opw) {
            boolean hasDoc = mTEduBoardSubview.hasLesson();
            boolean hasVideo = mTEduBoardSubview.hasVideo();
            boolean hasExam = mTEduBoardSubview.hasExam();
            int showNum = 0;

            if (hasDoc) {
                showNum++;
            }

            if (hasVideo) {
                showNum++;
            }

            if (hasExam) {
                showNum++;
            }

            if (showNum > 1) {
                showSwitchSourceFunction(true);
                switchLessonContainer.setVisibility(hasDoc ? View.VISIBLE : View.GONE);
                switchVideoContainer.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                switchExamContainer.setVisibility(hasExam ? View.VISIBLE : View.GONE);
                mSwitchToVideoBtn.setVisibility(View.VISIBLE);
            } else {
                showSwitchSourceFunction(false);
                mSwitchToVideoBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The switch view is null before initView. In that case the call only logs.
     */
    private void showSwitchSourceFunction(boolean show) {
        if (switchSourceFunction != null) {
            switchSourceFunction.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            LSLogUtils.d("切换课件按钮控件未赋值");
        }
    }

    /**
     * Highlights the lesson button with its selected icon and yellow text, and shows the exam and
     * video buttons in their normal state. The two methods below do the same for exam and for
     * video.
     */
    private void setSwitchViewDocStatus() {
        LiveSkinResourceUtils.setImageResource(switchLessonIv, R.drawable.btn_select_live_sourse_book);
        LiveSkinResourceUtils.setImageResource(switchExamIv, R.drawable.btn_live_sourse_examation);
        LiveSkinResourceUtils.setImageResource(switchVideoIv, R.drawable.btn_live_sourse_video);
        LiveSkinResourceUtils.setTextColor(switchLessonTv, R.color.ls_color_yellow);
        LiveSkinResourceUtils.setTextColor(switchExamTv, R.color.live_207_whiteboard_textsize_set);
        LiveSkinResourceUtils.setTextColor(switchVideoTv, R.color.live_207_whiteboard_textsize_set);
    }

    private void setSwitchViewExamStatus() {
        LiveSkinResourceUtils.setImageResource(switchLessonIv, R.drawable.btn_live_sourse_book);
        LiveSkinResourceUtils.setImageResource(switchExamIv, R.drawable.btn_select_live_sourse_examation);
        LiveSkinResourceUtils.setImageResource(switchVideoIv, R.drawable.btn_live_sourse_video);
        LiveSkinResourceUtils.setTextColor(switchLessonTv, R.color.live_207_whiteboard_textsize_set);
        LiveSkinResourceUtils.setTextColor(switchExamTv, R.color.ls_color_yellow);
        LiveSkinResourceUtils.setTextColor(switchVideoTv, R.color.live_207_whiteboard_textsize_set);
    }

    private void setSwitchViewVideoStatus() {
        LiveSkinResourceUtils.setImageResource(switchLessonIv, R.drawable.btn_live_sourse_book);
        LiveSkinResourceUtils.setImageResource(switchExamIv, R.drawable.btn_live_sourse_examation);
        LiveSkinResourceUtils.setImageResource(switchVideoIv, R.drawable.btn_select_live_sourse_video);
        LiveSkinResourceUtils.setTextColor(switchLessonTv, R.color.live_207_whiteboard_textsize_set);
        LiveSkinResourceUtils.setTextColor(switchExamTv, R.color.live_207_whiteboard_textsize_set);
        LiveSkinResourceUtils.setTextColor(switchVideoTv, R.color.ls_color_yellow);
    }

    /**
     * With a board open in document mode, a new source is always picked. In another mode, the kept
     * document is restored when the subview allows it and its saved document mode matches.
     * Example: whiteboard on screen, saved mode Video, canSwitchToVideoMode true, so
     * switchToDocVideo runs and no picker opens. If nothing can be restored, the picker opens.
     * With no board open, the picker runs first and the board is then initialised through
     * doOpenSource.
     */
    public void openLesson(LiveTeaController controller, iAsyncCallListener listener) {
        if (mTEduBoardSubview != null && isBoardOpen()) {
            if (mTEduBoardSubview.getCurMode() == TEduBoardSubview.eBoardMode.Doc) {
                selectSource(listener);
                return;
            }
            if (mTEduBoardSubview.canSwitchToDocMode() && mTEduBoardSubview.mCurDocMode == TEduBoardSubview.eDocMode.Doc) {
                mTEduBoardSubview.switchToDocDocument();
                setWhiteboardStatus();
                setSwitchSourceStatus();
                return;
            } else if (mTEduBoardSubview.canSwitchToVideoMode() && mTEduBoardSubview.mCurDocMode == TEduBoardSubview.eDocMode.Video) {
                mTEduBoardSubview.switchToDocVideo();
                setWhiteboardStatus();
                setSwitchSourceStatus();
                return;
            } else if (mTEduBoardSubview.canSwitchToExamMode() && mTEduBoardSubview.mCurDocMode == TEduBoardSubview.eDocMode.Exam) {
                mTEduBoardSubview.switchToDocExam();
                setWhiteboardStatus();
                setSwitchSourceStatus();
                return;
            } else if (mTEduBoardSubview.canSwitchToOPWMode() && mTEduBoardSubview.mCurDocMode == TEduBoardSubview.eDocMode.opw) {
                mTEduBoardSubview.switchToDocOPW();
                setWhiteboardStatus();
                setSwitchSourceStatus();
                return;
            }
            selectSource(listener);
        } else {
            selectSource((OpenSource source) -> {
                if (source != null) {
                    doOpenSource(controller, source, listener);
                    return;
                }
                LSLogUtils.dLive("打开内容失败");
            });
        }
    }

    /**
     * The source is recorded in the history right after the document open starts, not after it
     * succeeds. A null source only logs, and the listener is not called.
     */
    final void openedLesson(OpenSource source, iAsyncCallListener listener) {
        if (source != null) {
            mTEduBoardSubview.overRideDocBoard();
            showOpenedLesson(source, listener);
            addOpenSourceFirst(source);
            return;
        }
        LSLogUtils.dLive("打开内容失败");
    }

    /**
     * The source enters the history before the board init, so it is recorded even when the init
     * fails. On failure the listener, if any, gets false.
     */
    private void doOpenSource(LiveTeaController controller, OpenSource source, iAsyncCallListener listener) {
        addOpenSourceFirst(source);
        mActivity.showLoadingView();
        controller.initWhiteBoard(succeed -> {
            mActivity.dismissLoadingView();
            if (succeed) {
                showOpenedLesson(source, listener);
                return;
            }
            if (listener != null) {
                listener.onFinish(false);
            }
        });
    }

    /**
     * The subview's result goes to onShowOpenedLessonResult, which updates the controls and then
     * calls the listener.
     */
    private void showOpenedLesson(OpenSource source, iAsyncCallListener listener) {
        mTEduBoardSubview.openLessonDocument(source, succeed -> onShowOpenedLessonResult(source, listener, succeed));
    }

    /**
     * With a board open, an existing staff board is brought back, or a new one is opened on the
     * subview. The content switch is hidden either way. With no board open, the board is
     * initialised first and onOpenStaffBoardDone continues.
     */
    public void openStaff(LiveTeaController controller) {
        if (mTEduBoardSubview != null && isBoardOpen()) {
            if (mTEduBoardSubview.canSwitchToStaff()) {
                mTEduBoardSubview.switchToStaff();
                setWhiteboardStatus();
                showSwitchSourceFunction(false);
            } else {
                mTEduBoardSubview.openStaff(succeed -> {
                    setWhiteboardStatus();
                    showSwitchSourceFunction(false);
                });
            }
        } else {
            mActivity.showLoadingView();
            controller.initWhiteBoard(this::onOpenStaffBoardDone);
        }
    }

    /**
     * On failure only the loading view is dismissed. On success the subview is shown with drawing
     * enabled before the staff board is opened, because openStaffBoard needs the subview.
     */
    private void onOpenStaffBoardDone(boolean succeed) {
        mActivity.dismissLoadingView();
        if (succeed) {
            showBoardSubview(true);
            mTEduBoardSubview.openStaffBoard(opened -> {
                setWhiteboardStatus();
                showSwitchSourceFunction(false);
            });
        }
    }

    /**
     * The close button closes only the mode now on screen. See clickCloseWhiteboardIm.
     */
    public void registerCloseWhiteBoardListener(LiveTeaController controller) {
        this.mCommonView.setOnClickCloseWhiteboardImListener(view -> onCloseWhiteboardImClick(controller, view));
    }

    private void onCloseWhiteboardImClick(LiveTeaController controller, View view) {
        clickCloseWhiteboardIm(controller);
    }

    public void registerRefreshWhiteBoardListener(LiveSuperController controller) {
        this.mCommonView.setOnClickRefreshWhiteboardImListener(view -> onRefreshWhiteboardImClick(controller, view));
    }

    /**
     * When the view reports that the board SDK is not initialised, the init is retried instead of
     * refreshing. A refresh needs an initialised board.
     */
    private void onRefreshWhiteboardImClick(LiveSuperController controller, View view) {
        LSLogUtils.dTag("TX_WHITE_BOARD INIT", "刷新白板");
        if (!mBoardMangerView.isBoardSDKInited(controller)) {
            mBoardMangerView.retryWhiteBoard(controller);
            return;
        }
        clickRefreshWhiteboardIm();
    }

    /**
     * The controller's result is ignored. The loading view is dismissed and the view is hidden
     * without a reset even when closing fails.
     */
    private void closeWhiteBoard(LiveTeaController controller) {
        controller.closeWhiteBoard(succeed -> {
            mActivity.dismissLoadingView();
            doCloseWhiteBoardView(false);
        });
    }

    /**
     * Non-teachers only hide the view locally. A teacher with more than one mode open hides just
     * the given mode, with no loading view. Example: whiteboard and staff both open, model White,
     * so only the whiteboard is hidden. Otherwise the whole board is closed through the
     * controller.
     */
    public void closeWhiteBoard(LiveTeaController controller, TEduBoardSubview.eBoardMode model) {
        if (isTeacher()) {
            if (hasManyBoardOpened()) {
                if (model == TEduBoardSubview.eBoardMode.White) {
                    mTEduBoardSubview.hideWhiteBoard();
                } else if (model == TEduBoardSubview.eBoardMode.Doc) {
                    mTEduBoardSubview.hideDocBoard();
                } else if (model == TEduBoardSubview.eBoardMode.Staff) {
                    mTEduBoardSubview.hideStaffBoard();
                } else {
                    LSLogUtils.d("关闭白板无效");
                }
                setWhiteboardStatus();
                return;
            }
            mActivity.showLoadingView();
            // In a one-to-many lecture where the host teacher is on the platform, the teacher is
            // taken down first and the close is posted 1000 ms later. That path casts the
            // controller to LiveO2MoreTeaController, so the controller must be of that type.
            if (mShareData.getLecture().lectureType == eLectureType.one_to_many_live) {
                SUser teacher = controller.getOnlineManager().getUpPlatFormUser();
                if (teacher != null && mShareData.isHostTeacher(teacher.txImUserId)) {
                    ((LiveO2MoreTeaController) controller).platformDown(teacher, true,
                            succeed -> Global.var.messageHandler.postDelayed(() -> closeWhiteBoard(controller), 1000L));
                    return;
                } else {
                    closeWhiteBoard(controller);
                }
            } else {
                closeWhiteBoard(controller);
            }
        } else {
            doCloseWhiteBoardView(false);
        }
    }

    /**
     * Counts the open modes among whiteboard, document (flip mode) and staff. True only when two
     * or more are open.
     */
    private boolean hasManyBoardOpened() {
        if (mTEduBoardSubview == null) {
            return false;
        }
        int num = 0;

        if (mTEduBoardSubview.isWhiteBoardOpened()) {
            num++;
        }

        if (mTEduBoardSubview.isFlipMode()) {
            num++;
        }

        if (mTEduBoardSubview.isStaffStatus()) {
            num++;
        }

        return num > 1;
    }

    /**
     * Only shows or hides the container of switch buttons. It does not change the content.
     */
    private void onSwitchSourceToggle(View view) {
        boolean isOpen = switchSourceContainer.getVisibility() == View.VISIBLE;
        switchSourceContainer.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * These three clicks call the subview directly and need it to exist, which holds because
     * initView binds them only after the subview is created.
     */
    private void switchToDocClick(View view) {
        mTEduBoardSubview.switchToDoc();
    }

    private void switchToDocExamClick(View view) {
        mTEduBoardSubview.switchToDocExam();
    }

    private void switchToDocVideoClick(View view) {
        mTEduBoardSubview.switchToDocVideo();
    }

    /**
     * When AntiShakeUtils marks the click invalid for the 500 ms window, nothing happens, so fast
     * repeated taps do not skip several pages.
     */
    private void onPrevPageClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view, 500L)) {

        } else {
            mTEduBoardSubview.prevPage();
        }
    }

    private void onNextPageClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view, 500L)) {

        } else {
            mTEduBoardSubview.nextPage();
        }
    }

    /**
     * Uses the activity's source parameters when present. Otherwise, including when the activity
     * is not a SyroRoActivity, it falls back to the default from BookUtils. The result is never
     * null unless that default is.
     */
    public ServiceParam getServiceParam() {
        ServiceParam serviceParam = getActivityOpenSource() != null ? getActivityOpenSource().getServiceParam() : null;

        if (null == serviceParam) {
            serviceParam = BookUtils.getDefaultServiceParam();
        }

        return serviceParam;
    }

    /**
     * Turns a picker result into a new OpenSource and calls the listener synchronously. A simple
     * lesson takes precedence, and a share then adds only its book type. Without a lesson, a share
     * decides the id, and a course lesson comes last. If all three are null, it still reports
     * success with only the service parameter and the record set.
     */
    final void getOpenSource(SSimpleLesson simpleLesson, SShare share, CourseBookListResponse.Units.CourseLesson courseLesson,
                             List<SShare> dubbedCourseLessons, List<SCoursewares> shareList, SCourseBookRecord record,
                             final iAsyncCallP2BListener<OpenSource> listener) {
        final OpenSource openSource = new OpenSource();

        if (share != null) {
            openSource.setServiceParam(BookUtils.getSafeServiceParam(share.domain, share.serverId));
        } else {
            openSource.setServiceParam(getServiceParam());
        }

        // 普通点课的内容
        if (simpleLesson != null) {
            // A lesson is supported when it is an exam book or an exam paper, or when it has a
            // photo, a video or an audio. Example: a lesson with only hasAudio passes. Any other
            // lesson shows a toast and the listener receives false with no source.
            if (simpleLesson.contentType == eContentType.ExamBook || simpleLesson.contentType == eContentType.ExaminationPaper
                    || simpleLesson.hasPhoto || simpleLesson.hasVideo || simpleLesson.hasAudio
            ) {
            } else {
                //toast无法支持该类型
                ToastUtils.toastShort(mActivity, LiveSkinResourceUtils.getString(R.string.message_tst_not_support_this_type));
                listener.onFinish(false, null);
                return;
            }

            if (simpleLesson.getContentType() != null) {
                openSource.setContentType(simpleLesson.getContentType());
                // Agc content is addressed by media id and every other content type by lesson id.
                // Without a content type, the lesson id is used and no exam url is set.
                if (openSource.getContentType().equals(eContentType.Agc)) {
                    openSource.setId(simpleLesson.mediaId);
                } else {
                    openSource.setId(simpleLesson.lessonId);
                }
                openSource.setExamUrl(simpleLesson.examUrl);
            } else {
                openSource.setId(simpleLesson.lessonId);
            }
            openSource.setMediaId(simpleLesson.mediaId);
            openSource.setLessonId(simpleLesson.lessonId);
        }

        openSource.setmCourseBookRecord(record);

        if (simpleLesson != null) {
            if (share != null) {
                openSource.setBookType(share.bookType);
            }
        } else if (share != null) {
            // The id depends on the content type. Example: EduLesson and the series course types
            // use share.lessonId, while Agc, LectureLiveContent and any other type use
            // share.mediaId.
            if (share.contentType != null) {
                openSource.setContentType(share.contentType);
                if (openSource.getContentType().equals(eContentType.Agc)) {
                    openSource.setId(share.mediaId);
                } else if (openSource.getContentType().equals(eContentType.LectureLiveContent)) {
                    openSource.setId(share.mediaId);
                } else if (openSource.getContentType().equals(eContentType.SeriesCourseLecture)
                        || openSource.getContentType().equals(eContentType.SeriesCourseContent)
                        || openSource.getContentType().equals(eContentType.EduLesson)) {
                    openSource.setId(share.lessonId);
                } else {
                    openSource.setId(share.mediaId);
                }
                openSource.setExamUrl(share.examUrl);
            } else {
                openSource.setId(share.lessonId);
            }
        } else if (courseLesson != null) {
            // A course lesson is opened as an opw document, which setSwitchSourceStatus later
            // excludes from the content switch.
            openSource.setId(courseLesson.getId());
            openSource.setOpwType(true);
        }

        listener.onFinish(true, openSource);
    }

    /**
     * 打开白板并回调结果
     */
    public void openWhiteBoard(iAsyncCallListener listener) {
        // Needs the subview to exist. The listener may be null, and it receives the subview's
        // result unchanged.
        mTEduBoardSubview.openWhiteBoard(succeed -> {
            if (listener != null) {
                listener.onFinish(succeed);
            }
        });
    }

    /**
     * Runs after the board init. On success the subview is shown, and a teacher also opens the
     * whiteboard. The listener receives the init result, not the open result, and it must not be
     * null.
     */
    private void onOpenWhiteboardResult(iAsyncCallListener listener, boolean succeed) {
        if (succeed) {
            showBoardSubview(true);
            if (isTeacher()) {
                mTEduBoardSubview.openWhiteBoard(opened -> setWhiteboardStatus());
            }
        }

        listener.onFinish(succeed);
    }

    /**
     * Sends the current mode and the three open flags to the document control panel so its buttons
     * match the board. The subview must exist.
     */
    public void setWhiteboardStatus() {
        boolean hasOpenedWB = mTEduBoardSubview.isWhiteBoardOpened();
        boolean hasOpenFlip = mTEduBoardSubview.isFlipMode();
        boolean hasOpenStaff = mTEduBoardSubview.isStaffStatus();
        mCommonView.mWhiteboardDocControlView.setBoardStatus(getCurBoardMode(), hasOpenedWB, hasOpenFlip, hasOpenStaff);
    }

    /**
     * Runs whatever the open result was. It refreshes the mode buttons, hides the content switch
     * and dismisses the loading view.
     */
    private void afterOpenWhiteboardInit(boolean succeed) {
        setWhiteboardStatus();
        showSwitchSourceFunction(false);
        mActivity.dismissLoadingView();
    }

    /**
     * With no board open, it initialises the board behind a loading view and continues in
     * onOpenWhiteboardVodReleased. Otherwise it shows the board. A teacher also pauses background
     * music and releases the video player, then brings back an existing whiteboard or opens a new
     * one. A non-teacher only sees the area shown.
     */
    public void openWhiteboard(LiveSuperController controller) {
        if (mTEduBoardSubview == null || !isBoardOpen()) {
            mActivity.showLoadingView();
            controller.initWhiteBoard(this::onOpenWhiteboardVodReleased);
        } else {
            showBoardSubview(true);
            if (isTeacher()) {
                mTEduBoardSubview.pauseBgm();
                mTEduBoardSubview.releaseLivingVodPlayer();
                if (mTEduBoardSubview.canSwitchToWhiteBoard()) {
                    mTEduBoardSubview.switchToWhiteBoard();
                    setWhiteboardStatus();
                    showSwitchSourceFunction(false);
                    return;
                }
                mTEduBoardSubview.openWhiteBoard(succeed -> {
                    setWhiteboardStatus();
                    showSwitchSourceFunction(false);
                });
            }
        }
    }

    /**
     * Only a teacher continues after a successful init. The loading view is then dismissed in
     * afterOpenWhiteboardInit, and otherwise here.
     */
    private void onOpenWhiteboardVodReleased(boolean succeed) {
        if (succeed && isTeacher()) {
            showBoardSubview(true);
            mTEduBoardSubview.releaseLivingVodPlayer();
            mTEduBoardSubview.openWhiteBoard(this::afterOpenWhiteboardInit);
        } else {
            mActivity.dismissLoadingView();
        }
    }

    /**
     * Checks isWBInited rather than isBoardOpen, so an initialised board with no mode open goes
     * down the second branch. A teacher brings back or opens the whiteboard, and
     * setWhiteboardStatus runs right after that call, not in its callback. A non-teacher gets true
     * at once. This path does not release the video player.
     */
    public void openWhiteboard(LiveSuperController controller, iAsyncCallListener listener) {
        if (mTEduBoardSubview == null || !mTEduBoardSubview.isWBInited()) {
            controller.initWhiteBoard(succeed -> onOpenWhiteboardResult(listener, succeed));
        } else {
            showBoardSubview(true);
            if (isTeacher()) {
                mTEduBoardSubview.pauseBgm();
                if (mTEduBoardSubview.canSwitchToWhiteBoard()) {
                    mTEduBoardSubview.switchToWhiteBoard();
                    listener.onFinish(true);
                } else {
                    mTEduBoardSubview.openWhiteBoard(listener);
                }
                setWhiteboardStatus();
                return;
            }
            listener.onFinish(true);
        }
    }

    /**
     * Reflects only whether the board area is visible. A hidden board can still have modes open.
     */
    public boolean isBoardOpenShow() {
        return mCommonView.mBoardParent.getVisibility() == View.VISIBLE;
    }

    /**
     * The progress record is saved before the new source replaces the one in ShareData, so it
     * describes the source open before the picker. Nothing is resolved when NEW_INTENT_BACK is
     * set, when no intent came back, or when it holds no parameter, and in those cases the
     * listener is never called.
     */
    private void onSelectBookResult(iAsyncCallP1Listener<OpenSource> listener, int target, Intent args) {
        createHistoryBookProgressArguBean();//返回保存老师代学记录, 最后打开的资源

        LSLogUtils.d(getClass().getName() + " ActivityForResult>>>" + args + " NEW_INTENT_BACK = " + SelectBookActivity_H.NEW_INTENT_BACK);

        if (!SelectBookActivity_H.NEW_INTENT_BACK && args != null) {
            SelectBookToOnlineLive.Parameter parameter = KidsUtils.resultFromIntent(args, SelectBookToOnlineLive.Parameter.class);
            if (parameter != null) {
                getOpenSource(parameter.lesson, parameter.share, parameter.courseLesson, null, null, parameter.mCourseBookRecord,
                        (succeed, source) -> onLessonSourceResolved(parameter, listener, succeed, source));
            }
        }
    }

    /**
     * On success the source becomes the shared open source, a manual progress entry is posted when
     * the activity needs a record, the listener receives the source, and the lesson list is
     * reloaded. The progress callback posts message 156 to the global handler whatever the
     * response. On failure nothing happens and the listener is not called.
     */
    private void onLessonSourceResolved(SelectBookToOnlineLive.Parameter parameter, iAsyncCallP1Listener<OpenSource> listener,
                                        boolean succeed, OpenSource source) {
        if (succeed) {
            source.isShowLearningTag = parameter.isShowLearningTag;
            mShareData.setOpenSource(source);
            if (((SyroRoActivity) mActivity).isNeedSaveRecord(mShareData)) {
                DCPService.courseService.arrangementManualBookProgressAdd(
                        ((SyroRoActivity) mActivity).creatBookProgressArguBean(mShareData, mShareData.getOpenSource(), null,
                                ePageStatus.no_end.name(), -1, eOpType.system.name()),
                        (response, e) -> Global.var.messageHandler.sendMessage(156, null));
            }
            listener.onFinish(source);
            initAllSimpleLessons();
        }
    }

    /**
     * Compares the signed-in user with the teacher captured at construction.
     */
    private boolean isTeacher() {
        if (Global.user.isMe(mTeacher)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the assistant from the lecture on each call, unlike the teacher, which is fixed.
     */
    private boolean isAssTeacher() {
        if (Global.user.isMe(mShareData.getLecture().assistant)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On success the mode buttons and the content switch are refreshed, and the switch highlight
     * follows the subview's current document mode. A saved course-book record moves to its stored
     * page, whose index must be a numeric string for Integer.valueOf. The listener gets the result
     * either way.
     */
    private void onShowOpenedLessonResult(final OpenSource openSource, iAsyncCallListener listener, boolean _2) {
        if (_2) {
            setWhiteboardStatus();
            setSwitchSourceStatus();
            if (mTEduBoardSubview.mCurDocMode == TEduBoardSubview.eDocMode.Doc) {
                setSwitchViewDocStatus();
            } else if (mTEduBoardSubview.mCurDocMode == TEduBoardSubview.eDocMode.Exam) {
                setSwitchViewExamStatus();
            } else if (mTEduBoardSubview.mCurDocMode == TEduBoardSubview.eDocMode.Video) {
                setSwitchViewVideoStatus();
            }

            if (openSource.getmCourseBookRecord() != null) {
                String id = openSource.getmCourseBookRecord().pageIndex;
                mTEduBoardSubview.stepPageExceptOpw(Integer.valueOf(id));
            }
        }

        if (listener != null) {
            listener.onFinish(_2);
        }
    }

    /**
     * Given to the subview in showBoardSubview, which calls the method for the content kind it
     * switches to. Each method here only changes the highlight of the switch buttons.
     */
    public interface OnSwitchTypeListener {
        void onSwitchDoc();

        void onSwitchExam();

        void onSwitchVideo();
    }
}
