/*
 * Drives the Tencent interactive whiteboard during a live lesson. A single TEduBoardController
 * shows several kinds of content: blank boards, staff-paper boards, image-page documents,
 * transcoded files, exam H5 pages, board videos and OPW courseware. This class switches between
 * them, tracks the page position in each, and keeps the tool buttons, page bar and course-process
 * popup in step. addBoardView registers observers on the presenter's listener and sets mBoard and
 * the webview helper, so it must run before the methods that use them. Opening a document runs
 * openLessonDocument, then a cache hit or loadDocument, then enterDocMode or openWps, then
 * asynchronous board creation through BoardHelper, whose callbacks set mCurMode and mCurDocMode
 * before the caller's listener is told. The board id lists, mOpenActionList and the teacher flag
 * isHosterKey are shared by every switch, hide and paging method.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.LSScheduledPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.StringUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ExamUrlUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.WebviewShieldUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player.LivingVodPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.CommonView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow.RtcCourseProcessPopupwindow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveIMSendDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.AbsTEduBoardCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardBeanManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardManger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteboardFunctionControl;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.StepInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.iPageData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.DocInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.OpwDocumentManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.WBDocFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.WPSDocument;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.WhitebordPageAudioControl;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.iWhiteboardDocument;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements the page-exchange listener so that page audio played by WhitebordPageAudioControl can
 * move the visible document board through onPlayedPage.
 */
public class TEduBoardSubview extends UIResSubview
		implements WhitebordPageAudioControl.AudioPlayerPageExChangeListener {
	private static final int PIC_MODE = 0;
	/**
	 * File id that updateWpsPageIndex treats as having no real file for non-OPW documents; boards
	 * in that file are skipped.
	 */
	private final String defaultFileId = "#DEFAULT";
	/**
	 * Batch size for document page images: addBoardImages and addLargeFileCallBack pass at most
	 * this many URLs to a single addImagesFile call.
	 */
	private final int maxCount = 40;
	/**
	 * Limit for cacheDocInfoMap: saveDocToCache evicts the oldest entry and deletes its boards
	 * once the map holds more than this many entries.
	 */
	private static final int MAX_DOC_COUNT = 999;
	/**
	 * Collects board ids created for image pages; paging and addLargeFileCallBack copy them into
	 * mDocBoardIds when that list is still empty.
	 */
	private WhiteBoardBeanManager whiteBoardBeanManager = new WhiteBoardBeanManager();

	/**
	 * Top-level content on the board, held in mCurMode; unknow means nothing is open, and paging
	 * then does nothing.
	 */
	public enum eBoardMode {
		unknow, White, Doc, Staff
	}

	/**
	 * Sub-mode that only matters while mCurMode is Doc; it chooses how paging, restoring and the
	 * tool bar behave, and opw routes paging through opwDocumentManager.
	 */
	public enum eDocMode {
		unknow, Doc, Video, Exam, opw
	}

	public static int[] sColorRes = { AppResources.color.ls_color_black, AppResources.color.ls_plus_text_blue,
			AppResources.color.ls_color_red_100, AppResources.color.ls_color_paint_green,
			AppResources.color.ls_color_paint_purple, AppResources.color.ls_color_paint_yellow,
			AppResources.color.ls_color_paint_white };
	public static int[] sSizeRes = { 45, 30, 15, };
	public static int[] sTextSizeRes = { 600, 450, 300 };
	public static int[] sTextRes = { 0, 1, 2, 3 };

	private WhiteboardFunctionControl mWhiteboardFunctionControl;
	private TEduBoardController mBoard;
	public ImageView mBeginClassBtn;
	private ProgressBar mProgressBar;
	private FrameLayout mBoardContainer;
	private CommonView mCommonView;
	private View mFunctionButton;
	/**
	 * Gate for every tool setter and for openLessonDocument. setUserDrawEnable sets it true for
	 * the teacher, or for a student who has been granted drawing.
	 */
	private boolean mIsWBEditable = false;
	private boolean isWBInited = false;
	private eLectureType mLectureType = eLectureType.one_to_many_live;
	private BoardHelper mBoardHelper;
	protected TrtcHelper mTrtcHelper;
	protected TEduBoardPresenter mBoardPresenter;

	private final List<String> mWhiteBoardIds = new ArrayList<>();
	private final List<String> mStaffBoardIs = new ArrayList<>();
	/**
	 * Board ids of the open document in page order, indexed by the document's getDocBoardCurIndex.
	 * Closing assigns a new list instead of clearing this one, so the list object handed to a
	 * cached DocInfo is not emptied.
	 */
	private LinkedList<String> mDocBoardIds = new LinkedList<>();
	private String mExamBoardId;
	private String mVideoBoardId;
	/**
	 * Positions in mWhiteBoardIds and mStaffBoardIs; new boards are appended and these indexes are
	 * then set to the last slot.
	 */
	private int mWhiteBoardCurIndex = 0;
	private int mStaffBoardCurIndex = 0;
	public iWhiteboardDocument mDocument;
	/**
	 * Last H5 PPT media status seen, so the video listener is only called when the status changes.
	 */
	private int mPPTStatus;

	/**
	 * Modes in the order they were last opened, each present at most once because addCurModeAction
	 * removes older copies before appending. checkGotoPreOpened restores the last entry when a
	 * mode is hidden.
	 */
	private final LinkedList<eBoardMode> mOpenActionList = new LinkedList<eBoardMode>();
	/**
	 * Closed documents keyed by document id, "_" and content type. Insertion order makes the first
	 * entry the oldest, which is the one saveDocToCache evicts.
	 */
	private final LinkedHashMap<String, DocInfo> cacheDocInfoMap = new LinkedHashMap<>();

	/**
	 * Board file id of the transcoded document. When it is non-null, returning to the document
	 * uses switchFile instead of gotoBoard on a page board.
	 */
	private String mCurTranscodeFileID;

	/**
	 * Set once a white, staff or document board has been opened. isWhiteBoardOpened, isStaffStatus
	 * and isFlipMode combine these with isWBInited.
	 */
	private boolean isWhite, isStaff, isDoc;
	/**
	 * Drawing right granted through setUserDrawEnable. It decides whether a student may draw and
	 * whether the student sees tools after a board change.
	 */
	private boolean isDrawEnable;

	/**
	 * Tool type last passed to setToolType. It starts at 1, the value the brush setters switch to,
	 * and 11 is the value the text setters use.
	 */
	private int mCurrentToolType = 1;

	/**
	 * Exam board id keyed by the document's raw exam URL, so reopening the same exam returns to
	 * its existing board.
	 */
	private final HashMap<String, String> mExamBoardIdMap = new LinkedHashMap<>();
	/**
	 * Video board id keyed by video URL; playVideoByBoard fills it only after switchFile reports
	 * back.
	 */
	private final Map<String, String> mVideoBoardIdsMap = new HashMap<>();

	private AbsTEduBoardCallback mTEduBoardCallback;
	/**
	 * Created on the first clearMine and kept registered, so undo-status events can keep driving
	 * the repeated undo.
	 */
	private WeakTEDUBoardCallback mWeakTEDUBoardCallback;

	private eBoardMode mCurMode = eBoardMode.unknow;
	public eDocMode mCurDocMode = eDocMode.unknow;

	/**
	 * Each mode switch is pushed to the front, so the newest entry is first.
	 */
	public final LinkedList<eBoardMode> mBoardModeHistoryList = new LinkedList<eBoardMode>();

	public SwitchPageToLesson mSwitchPageToLesson;
	private WhitebordPageAudioControl mWhiteboardPageControl;
	private VideoStatusListener mVideoStatusListener;
	private TebSwitchFileListener mTebSwitchFileListener;
	private DocLoadingListener mDocLoadingStatusListener;
	private final boolean isHosterKey;
	private final ShareData mShareData;

	private LivingVodPlayer mLivingVodPlayer;

	private WebviewShieldUtils workaround;
	/**
	 * True while a student sees a board video; setUserDrawEnable keeps the tools hidden while it
	 * is set.
	 */
	private boolean stuBoardIsVideo;

	private OpwDocumentManager opwDocumentManager;
	private final ScheduledExecutorService mScheduledExecutorService = LSScheduledPool.getInstance();

	public void setDocVideoChange(DocLoadingListener docLoadingListener) {
		this.mDocLoadingStatusListener = docLoadingListener;
	}

	public interface VideoStatusListener {
		void videoIsPlaying(boolean isPlaying);
	}

	/**
	 * isHosterKey is fixed here and is true when the logged-in user is the lecture's teacher. It
	 * gates board reset, video control, page audio, BGM and unrestricted drawing.
	 */
	public TEduBoardSubview(BaseActivity activity, TrtcHelper trtcHelper, TEduBoardPresenter boardPresenter, ShareData shareData,
							LivingVodPlayer.ILivingVodPlayerListener livingVodPlayerListener) {
		super(activity, AppResources.layout.whiteboard_subview);

		this.mShareData = shareData;
		this.isHosterKey = Global.user.isMe(mShareData.getLecture().teacher);
		this.mTrtcHelper = trtcHelper;
		this.mBoardPresenter = boardPresenter;
	}

	@Override
	public void initView() {
		mProgressBar = (ProgressBar) findView(AppResources.id.whiteboard_loading_pbar);
		mBoardContainer = (FrameLayout) findView(AppResources.id.whiteboard_container);
		mBeginClassBtn = (ImageView) findView(AppResources.id.live_begin_live_in_wb_btn);
	}

	/**
	 * Binds this view to the presenter's board controller and puts its render view into the
	 * container. The observers, initBoardRefresh, resetBoard and isShowVideoControl all use
	 * mBoard, so it is fetched first. isWBInited becomes true before the view is attached.
	 */
	public void addBoardView() {
		mBoard = mBoardPresenter.getBoardController();
		// Main observer. It turns board events into video-listener and file-listener calls and
		// keeps the page index and tools in step with board changes.
		mBoardPresenter.getEduBoardListener().addObserver(mTEduBoardCallback = new AbsTEduBoardCallback() {

			@Override
			public void onTEBVideoStatusChanged(String url, int status, float duration, float curTime) {
				super.onTEBVideoStatusChanged(url, status, duration, curTime);
				updateTEBVideoStatusChanged(status,duration);
			}

			@Override
			public void onTEBAddBoard(List<String> list, String s) {
				super.onTEBAddBoard(list, s);
				// Draw permission and the delete checker are reapplied each time boards are added.
				resetBoardState();
			}

			@Override
			public void onTEBSwitchFile(String s) {
				super.onTEBSwitchFile(s);
				// A file switch ends any board video, so the video listener is told that nothing
				// is playing before the switch-file listener runs.
				if(mVideoStatusListener != null){
					mVideoStatusListener.videoIsPlaying(false);
				}

				if (mTebSwitchFileListener != null) {
					mTebSwitchFileListener.onSwitchFile();
				}
			}

			@Override
			public void onTEBRefresh() {
				getActivity().dismissLoadingView();
			}

			@Override
			public void onTEBHistroyDataSyncCompleted() {
				super.onTEBHistroyDataSyncCompleted();
			}

			@Override
			public void onTEBGotoBoard(String boardId, String fileId, String boardName) {
				super.onTEBGotoBoard(boardId, fileId, boardName);

				// For a transcoded document the page buttons are updated from the new board before
				// the shared goto handling runs.
				if (isWps()) {
					updateWpsPageIndex(boardId, fileId);
				}
				updateTEBGotoBoardChanged(boardId, fileId);

				if (mVideoStatusListener != null){
					mVideoStatusListener.videoIsPlaying(false);
				}
			}

			@Override
			public void onTEBImageStatusChanged(String url, String boardId, int status) {
				super.onTEBImageStatusChanged(url, boardId, status);
				Logger.d("onTEBImageStatusChanged mVideoStatusListener.videoIsPlaying(false);");
				if (mVideoStatusListener != null) {
					mVideoStatusListener.videoIsPlaying(false);
				}
			}

			@Override
			public void onTEBH5PPTMediaStatusChanged(String boardId, String resolver, int status, double duration) {
				super.onTEBH5PPTMediaStatusChanged(boardId, resolver, status, duration);
				// Only a change is forwarded: status 1 is reported as playing and any other status
				// as not playing.
				if (mPPTStatus != status){
					mPPTStatus = status;
					if (mVideoStatusListener != null)
						mVideoStatusListener.videoIsPlaying(status == 1);
				}
			}

			@Override
			public void onTEBH5pptDownGrade(String baseUrl, int pptCount) {
			}

			@Override
			public void onTEBSetBackgroundImage(String url) {
				super.onTEBSetBackgroundImage(url);
			}
		});

		initBoardRefresh();
		mBoardPresenter.getEduBoardListener().addObserver(mBoardHelper = new BoardHelper(mBoard, whiteBoardBeanManager));
		// Second observer that only handles the scale button: it is hidden for an OPW web page,
		// otherwise checkScaleAble decides.
		mBoardPresenter.getEduBoardListener().addObserver(new AbsTEduBoardCallback() {
			@Override
			public void onTEBGotoBoard(String boardId, String fileId, String boardName) {

				if (mWhiteboardFunctionControl != null) {

					if (mCurMode == eBoardMode.Doc && mCurDocMode == eDocMode.opw && isWebpage()) {
						mWhiteboardFunctionControl.hideScaleBtn();
					} else {
						mWhiteboardFunctionControl.checkScaleAble();
					}
				}
			}

			@Override
			public void onTEBH5pptDownGrade(String baseUrl, int pptCount) {
			}
		});
		resetBoard();
		isShowVideoControl();
		mProgressBar.setVisibility(View.GONE);
		isWBInited = true;

		// The controller's render view can still be attached from an earlier view instance. It is
		// removed from this container first and then from any other parent, because addView throws
		// for a view that already has a parent.
		View renderView = mBoard.getBoardRenderView();
		if (renderView.getParent() != null) {
			removeBoardView();
			checkBoardLeakCanary(renderView);
		}
		// setToolType relies on workaround, so tool changes must come after this assignment.
		workaround = WebviewShieldUtils.assistActivity(mHostActivity, renderView);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mBoardContainer.addView(renderView, params);
		LSLogUtils.dTwbTag("TX_WHITE_BOARD INIT", "添加腾讯白板View到父容器");
	}

	/**
	 * Detaches renderView from whatever parent still holds it; any exception is logged and
	 * ignored, not rethrown.
	 */
	private void checkBoardLeakCanary(View renderView) {
		try {
			if (renderView.getParent() != null) {
				((ViewGroup) renderView.getParent()).removeView(renderView);
				return;
			}
		} catch (Exception e) {
			LSLogUtils.dTagAli("TX_WHITE_BOARD", "白板内存泄漏," + e.getMessage());
		}

	}

	/**
	 * Removes only the main observer; BoardHelper and the undo callback are removed separately in
	 * onDestoryView.
	 */
	private void removeBoardCallback() {
		if (mBoardPresenter != null && mBoardPresenter.getEduBoardListener() != null)
			mBoardPresenter.getEduBoardListener().removeObserver(mTEduBoardCallback);
	}

	private void removeBoardView() {
		if (mBoard != null) {
			View renderView = mBoard.getBoardRenderView();
			if (mBoardContainer != null && renderView != null)
				mBoardContainer.removeView(renderView);
		}
	}

	/**
	 * Only the teacher gets the video control bar and video status sync; students get both turned
	 * off.
	 */
	private void isShowVideoControl() {
		// 设置是否打开视频控制栏
		mBoard.showVideoControl(isHosterKey);
		mBoard.setSyncVideoStatusEnable(isHosterKey, false);
		LSLogUtils.d("TEduBoardSubview: 设置用户是否打开视频控制栏：%s", isHosterKey);
	}

	/**
	 * Acts on board video status codes 3, 1, 6, 8 and 4; any other code is ignored apart from the
	 * log line.
	 */
	private void updateTEBVideoStatusChanged(int status,float duration) {
		LSLogUtils.d( "updateTEBVideoStatusChanged: status = " + status);

			switch (status) {
				case 3: {
					// Only the toast depends on isHostTeacher; the steps after it run for every
					// user.
					if (mShareData.isHostTeacher())
					ToastUtils.toastLong(mHostActivity,
							LiveSkinResourceUtils.getString(
									AppResources.string.message_live_playing_video_tip));

					if (mBoard != null && isHosterKey){
						LSLogUtils.d( "TEduBoardSubview: 老师播放视频和同步");
					}
					getActivity().dismissLoadingView();
					// Marks a video as showing and hides the drawing tools, so setUserDrawEnable
					// will not show them again.
					stuBoardIsVideo = true;
					showWhitebordFunction(false);
					// When the teacher's video reports zero duration, the video is paused and then
					// played, and status sync starts with 20 as its argument.
					if (mBoard != null && isHosterKey && duration == 0){
						// 播放视频
						mBoard.pauseVideo();
						mBoard.playVideo();
						// 开启老师和学生视频状态的同步
						mBoard.startSyncVideoStatus(20);
						LSLogUtils.d("TEduBoardSubview: 暂停并播放视频");

					}

				} break;
				// Failure path: the video listener is told that nothing is playing, a generic
				// error toast is shown, and the loading view is dismissed.
				case 1:
						LSLogUtils.dLive("白板播放视频出错");
						if (mVideoStatusListener != null) {
							mVideoStatusListener.videoIsPlaying(false);
						}
						ToastUtils.makeText(getActivity(), SkinResourcesUtils.getString(AppResources.string.message_error_generic), Toast.LENGTH_SHORT).show();
						dismissLoading();
					break;
				case 6:
				{
					getActivity().dismissLoadingView();
					if (mVideoStatusListener != null){
						mVideoStatusListener.videoIsPlaying(false);
					}}
				break;
				case 8: {
					if (mVideoStatusListener != null){
						mVideoStatusListener.videoIsPlaying(false);
					}
				} break;
				case 4: {
					if (mVideoStatusListener != null){
						mVideoStatusListener.videoIsPlaying(true);
					}
				} break;
			}
	}

	/**
	 * Runs the goto-board handling once for the board and file that are already current when the
	 * view is attached.
	 */
	private void initBoardRefresh() {
		updateTEBGotoBoardChanged(mBoard.getCurrentBoard(), mBoard.getCurrentFile());
		LSLogUtils.d("TEduBoardSubview: mTicManager.onTEBHistroyDataSyncCompleted: boardId->%s  fileId->%s", mBoard.getCurrentBoard(),
				mBoard.getCurrentFile());
	}

	/**
	 * For a student, any board change clears the video flag and shows the tools only if drawing is
	 * granted and the whiteboard is shown. The loading listener is told whiteBoard for every user.
	 */
	private void updateTEBGotoBoardChanged(String boardId, String fileId) {
		if (!StringUtil.isEmpty(fileId)) {
			fileId.equals(defaultFileId);
		}
		if (!isHosterKey) {
			stuBoardIsVideo = false;
			showWhitebordFunction(isDrawEnable && mShareData.isWhiteboardShow());
		}
		if (mDocLoadingStatusListener != null) {
			mDocLoadingStatusListener.gotoBoardType(eCourseOpenType.whiteBoard);
		}
		LSLogUtils.d("TEduBoardSubview: updateTEBGotoBoardChanged -> boardId: %s, fileId: %s", boardId, fileId);
	}

	/**
	 * Only the teacher clears the shared board; every user then reapplies the draw state.
	 */
	private void resetBoard() {
		if (isHosterKey) {
			if (mBoard != null) {
				mBoard.reset();
			}
		}

		resetBoardState();
	}

	/**
	 * The teacher can always draw, and a student only after setUserDrawEnable(true). Students also
	 * get a permission checker: the delete-element permission is paired with the single target
	 * "creator/" followed by their IM user id. The log describes this as limiting them to their
	 * own shapes.
	 */
	private void resetBoardState() {
		if (mBoard != null) {
			boolean drawEnable = isHosterKey || isDrawEnable;
			LSLogUtils.dTwbTag("TX_WHITE_BOARD", "设置白板是否可涂鸦：" + drawEnable);
			mBoard.setDrawEnable(drawEnable);
			if (!isHosterKey) {
				LSLogUtils.dTwbTag("TX_WHITE_BOARD", "设置学员只可以操作白板上自己绘制的图形");
				List<String> permissions = new ArrayList<String>();
				permissions.add("Element::Delete::*");
				List<String> targets = new ArrayList<String>();
				String txImUserId = "creator/" + Global.user.profile.txImUserId;
				targets.add(txImUserId);
				mBoard.enablePermissionChecker(permissions, targets);
			}
		}
	}

	/**
	 * Makes document the current document and loads it onto the board. Playing media is released
	 * first. A null document is still stored in mDocument and reported as failure.
	 */
	private void enterDocMode(iWhiteboardDocument document, iAsyncCallListener listener) {
		releaseLivingVodPlayer();
		stopBgm();
		mDocument = document;
		if (document == null) {
			LSLogUtils.d("TEduBoardSubview: Document为空");
			listener.onFinish(false);
			return;
		}
		// 等待页面与音频全部加载完成后再回调
		WaitAllFinishHelper helper = new WaitAllFinishHelper("waitLoadBoard");
		loadAllPages(helper.newWaitingObj("loadAllPages"));
		pageLoaded(helper.newWaitingObj("loadAudio"));
		// The listener is set after both waiting objects exist, so it is called once page loading
		// and audio loading have both reported.
		helper.setOnFinishListener(listener);
	}

	/**
	 * Page audio is loaded only for the teacher; a student's audio step finishes at once with
	 * true.
	 */
	private void pageLoaded(iAsyncCallListener listener) {
		if (isHosterKey) {
			loadPageAudio(mDocument, listener);
			return;
		}
		listener.onFinish(true);
	}

	private void loadPageAudio(iWhiteboardDocument document, iAsyncCallListener listener) {
		document.loadPageAudio(info -> finishPageAudio(listener, info));
	}

	/**
	 * Touches the audio bar only while this view is visible. Every path reports true, so a missing
	 * or late audio never fails the document load. With audio present it calls play with this as
	 * the page listener and then pauseBGM.
	 */
	private void finishPageAudio(iAsyncCallListener listener, AudioInfo info) {
		if (getView() != null && getView().getVisibility() == View.VISIBLE) {
			if (info == null) {
				mWhiteboardPageControl.isShowWhiteBoardSeekBar(false);
				listener.onFinish(true);
				return;
			}
			mWhiteboardPageControl.isShowWhiteBoardSeekBar(true);
			mWhiteboardPageControl.play(info, null, this);
			mWhiteboardPageControl.pauseBGM();
			listener.onFinish(true);
			return;
		}
		listener.onFinish(true);
	}

	/**
	 * Chooses the loading path in this order: transcoded file, image pages, audio-only, exam
	 * paper, and first page video. Every path ends in a board-creation callback except live video,
	 * which switches immediately.
	 */
	private void loadAllPages(iAsyncCallListener listener) {
		if (mDocument == null) {
			if (listener != null) {
				listener.onFinish(false);
			}
			return;
		}

		if (mDocument.getTranscodeFileResult() != null) {
			openWps(mDocument, listener);
		} else {
			if (mDocument.getPageCount() > 0) {
				// Page buttons are disabled and the counter reads 1 of the page count before the
				// images go up. Old image board ids are cleared so they are not mixed with the new
				// document's.
				mBoard.setBoardContentFitMode(0);
				mWhiteboardPageControl.previousPage.setClickable(false);
				mWhiteboardPageControl.nextPage.setClickable(false);
				mWhiteboardPageControl.curPageIndexTv.setText(String.format("%d", 1));
				mWhiteboardPageControl.pagesText.setText(String.format("/%d", mDocument.getPageCount()));
				whiteBoardBeanManager.getImageBean().clear();
				// The image URLs are gathered on the scheduled pool; the board calls themselves
				// are posted to the message handler.
				mScheduledExecutorService.submit(() -> addBoardImages(listener));
			} else if (mDocument.hasAudio()) {
				mBoard.setBoardContentFitMode(0);
				String audioBg = getAudioBg();
				addBoard(audioBg, boardId -> finishLoadAllPages(listener, boardId));
			} else if (mDocument.isExamPaper()) {
				loadH5(listener);
			} else if (mDocument.getPageVideoUrl() != null && mDocument.getPageVideoUrl().size() > 0) {
				// During a live lesson the video opens directly; otherwise boardLoadVideo adds a
				// board first.
				if (mShareData.isLiving()) {
					switchToDocVideo();
					listener.onFinish(true);
				} else {
					boardLoadVideo(listener);
				}
			}
		}
	}

	/**
	 * Audio-only result: the board holding the audio background becomes the first document board.
	 * A null id is only logged, and the mode becomes Doc/Doc either way.
	 */
	private void finishLoadAllPages(iAsyncCallListener listener, String boardId) {
		if (boardId == null) {
			LSLogUtils.dTwb("TEduBoardSubview: 新增白板为空: %s", "null");
		} else {
			mDocBoardIds.addFirst(boardId);
		}
		hasVideoFunc(false);
		mCurMode = eBoardMode.Doc;
		mCurDocMode = eDocMode.Doc;
		addCurModeAction(mCurMode);
		addBoardModeHistoryFirst(mCurMode);
		showPageControlWithCheck();
		listener.onFinish(true);
	}

	/**
	 * Opens an exam as an H5 page on a fresh board. The URL gets teacher preview, the liveRoom
	 * open type and the room's cloudRoomId, and the board id is stored under the raw exam URL.
	 */
	private void loadH5(iAsyncCallListener listener) {
		mBoardHelper.addBoard(null, (boardId, extra) -> {
			String url = mDocument.getExamUrl();
			url = ExamUrlUtils.addOpenType(
					ExamUrlUtils.teacherPreview(url, true), ExamUrlUtils.eOpenType.liveRoom
							, mShareData.getRoomInfo().cloudRoomId);
			mBoardHelper.addH5(url, result -> {
			});
			mExamBoardId = boardId;
			mExamBoardIdMap.put(mDocument.getExamUrl(), boardId);

			mCurMode = eBoardMode.Doc;
			mCurDocMode = eDocMode.Exam;

			hasVideoFunc(false);
			addCurModeAction(mCurMode);
			addBoardModeHistoryFirst(mCurMode);
			showPageControlWithCheck();

			listener.onFinish(true);
		});

	}

	/**
	 * Adds an empty board for the first page video, then switches to it; without videos it
	 * switches straight to document video mode.
	 */
	private void boardLoadVideo(iAsyncCallListener listener) {
		mBoard.setBoardContentFitMode(0);
		if (mDocument.getPageVideoUrl() != null && mDocument.getPageVideoUrl().size() > 0){
			LSLogUtils.d("TEduBoardSubview: mDocument.getPageVideoUrl():" + mDocument.getPageVideoUrl().get(0));
			 addBoard(null, boardId -> finishBoardLoadVideo(listener, boardId));
		}else {
			hasVideoFunc(false);
			eBoardMode videoMode = eBoardMode.Doc;
			this.mCurMode = videoMode;
			addCurModeAction(this.mCurMode);
			switchToDocVideo();
			listener.onFinish(true);
		}
	}

	private void finishBoardLoadVideo(iAsyncCallListener listener, String boardId) {
		hasVideoFunc(false);
		mCurMode = eBoardMode.Doc;
		addCurModeAction(mCurMode);
		switchToDocVideo();
		listener.onFinish(true);
	}

	private void hasVideoFunc(boolean hasVideo) {
		if (mWhiteboardFunctionControl == null) return;
		mWhiteboardFunctionControl.setVideoContainerVisible(hasVideo);
	}

	/**
	 * Collects every page URL of mDocument and tells BoardHelper the total. The images are then
	 * added in batches starting at batch 0, and a null document reports false.
	 */
	private void addBoardImages(iAsyncCallListener listener) {
		if (mDocument == null) {
			if (listener != null) {
				listener.onFinish(false);
			}
			return;
		}

		ArrayList<String> fileUrl = new ArrayList<>();
		for (int i = 0; i < mDocument.getPageCount(); i++) {
			fileUrl.add(mDocument.getPageUrl(i));
		}
		mBoardHelper.setTotalCount(fileUrl.size());

		LSLogUtils.d("需要的图片组 addBoardImages fileUrl ", fileUrl + "---" + fileUrl.size());
		addBoardImages(fileUrl, 0, isSuccess -> {
			if (listener != null) {
				listener.onFinish(isSuccess);
			}
		});
	}

	/**
	 * start is a batch number, not a URL index; outIndex and outImageUrls keep the position for
	 * addLargeFileCallBack. For example, 100 URLs with start 0 give a first batch covering indexes
	 * 0 to 39.
	 */
	private void addBoardImages(List<String> fileUrls, int start, iAsyncCallListener listener) {
		this.outIndex = start;
		this.outImageUrls = fileUrls;
		// 每次最多添加 maxCount 张图片，剩余部分在 addLargeFileCallBack 中继续添加
		List<String> list = fileUrls.subList(start * maxCount, Math.min(fileUrls.size(), (start + 1) * maxCount));
		Global.var.messageHandler.post(() -> addImagesToBoard(list));
	}

	/**
	 * Called by BoardHelper after each image batch. It advances outIndex and either posts the next
	 * 40 URLs or finishes. With 100 URLs, outIndex goes 1, 2, 3: batches 40 to 79 and 80 to 99 are
	 * posted, and at 3 the check 120 > 100 ends loading. A true flag ends it at once.
	 */
	private void addLargeFileCallBack(Boolean flag,LinkedList<String> boards,iAsyncCallListener listener){
		// OPW documents add their images through addMoreNewBoardOPWImages, so batches are not
		// handled here in that mode.
		if (mCurDocMode == eDocMode.opw) return;

		outIndex ++;

		if (flag ||outIndex * maxCount > outImageUrls.size()){
			outIndex = -1;
			outImageUrls = null;

			// If no board ids came back through other paths, the image board ids collected by
			// whiteBoardBeanManager become the document's pages.
			if (mDocBoardIds == null || mDocBoardIds.isEmpty()) {
				if (!whiteBoardBeanManager.getImageBean().isEmpty()) {
					for (String boardId : whiteBoardBeanManager.getImageBean()) {
						mDocBoardIds.addLast(boardId);
					}
				}
			}

			// A document with page videos also shows the video switch and tells the switch
			// listener that the document is showing.
			if (mDocument.getPageVideoUrl() != null && mDocument.getPageVideoUrl().size() > 0) {
				hasVideoFunc(true);

				if (mSwitchTypeListener != null) {
					mSwitchTypeListener.onSwitchDoc();
				}
			} else {
				hasVideoFunc(false);
			}

			mCurDocMode = eDocMode.Doc;
			mCurMode = eBoardMode.Doc;
			addCurModeAction(mCurMode);
			showPageControlWithCheck();
			listener.onFinish(true);
		}else {
			List<String> list = outImageUrls.subList(outIndex * maxCount, Math.min(outImageUrls.size(), (outIndex + 1) * maxCount));
			Global.var.messageHandler.post(() -> addLargeImagesToBoard(list));
		}
	}

	/**
	 * The first batch passes true as the third argument; later batches in addLargeImagesToBoard
	 * pass false.
	 */
	private void addImagesToBoard(List<String> fileUrls) {
		mBoard.addImagesFile(fileUrls, null, true);
	}

	private void addLargeImagesToBoard(List<String> fileUrls) {
		mBoard.addImagesFile(fileUrls, null, false);
	}

	public void openStaff(iAsyncCallListener listener) {
		runOnUiThread(() -> openStaffOnUiThread(listener));
	}

	/**
	 * Reuses the existing staff boards if any were added; otherwise it creates one with the staff
	 * background. Nothing happens before addBoardView has set mBoard.
	 */
	private void openStaffOnUiThread(iAsyncCallListener listener) {
		if (mBoard != null) {
			if (mStaffBoardIs.size() > 0) {
				//已经添加过五线谱，直接显示五线谱
				switchToStaff();
				if (listener != null) {
					listener.onFinish(true);
				}
			} else {
				String staffBg = getStaffBg();
				addBoard(staffBg, boardId -> finishOpenStaff(listener, boardId));
			}
		}
	}

	private void finishOpenStaff(iAsyncCallListener listener, String boardId) {
		mStaffBoardIs.add(boardId);
		isStaff = true;
		mCurMode = eBoardMode.Staff;
		addCurModeAction(mCurMode);
		addBoardModeHistoryFirst(mCurMode);
		showPageControlWithCheck();
		if (listener != null) {
			listener.onFinish(true);
		}
	}

	/**
	 * Refused silently for a user who cannot edit; the listener is not called in that case.
	 */
	public void openStaffBoard(iAsyncCallListener listener) {
		if (!mIsWBEditable) {
			return;
		}
		openStaff(listener);
	}

	/**
	 * Reuses the first added whiteboard if there is one, returning to the current whiteboard page;
	 * otherwise it creates a blank board.
	 */
	public void openWhiteBoard(iAsyncCallListener listener) {
		if (mWhiteBoardIds.size() > 0) {
			//已经添加过白板，直接显示白板
			switchToWhiteBoard();
			if (listener != null) {
				listener.onFinish(true);
			}
		} else {
			addBoard(null, boardId -> finishOpenWhiteBoard(listener, boardId));
		}
	}

	private void finishOpenWhiteBoard(iAsyncCallListener listener, String boardId) {
		isWhite = true;
		mWhiteBoardIds.add(boardId);
		mCurMode = eBoardMode.White;
		addCurModeAction(mCurMode);
		addBoardModeHistoryFirst(mCurMode);
		showPageControlWithCheck();
		if (listener != null) {
			listener.onFinish(true);
		}
	}

	/**
	 * staffBg is the new board's background, or null for a blank board. The extra value from
	 * BoardHelper is dropped, and only the board id reaches the listener.
	 */
	public void addBoard(String staffBg, iAsyncCallP1Listener<String> listener) {
		mBoardHelper.addBoard(staffBg, (boardId, extra) -> listener.onFinish(boardId));
	}

	/**
	 * Returns to the staff page at mStaffBoardCurIndex, so at least one staff board must already
	 * exist.
	 */
	public void switchToStaff() {
		mCurMode = eBoardMode.Staff;
		addCurModeAction(mCurMode);
		addBoardModeHistoryFirst(mCurMode);
		mBoard.gotoBoard(mStaffBoardIs.get(mStaffBoardCurIndex));
		isStaff = true;
		showPageControlWithCheck();
	}

	public void switchToWhiteBoard() {
		mBoard.gotoBoard(mWhiteBoardIds.get(mWhiteBoardCurIndex));
		isWhite = true;
		mCurMode = eBoardMode.White;
		addCurModeAction(mCurMode);
		addBoardModeHistoryFirst(mCurMode);
		showPageControlWithCheck();
		// Also calls saveDoc on the OPW manager when one exists.
		if (opwDocumentManager != null) {
			opwDocumentManager.saveDoc();
		}
	}

	private void addBoardModeHistoryFirst(eBoardMode boardMode) {
		mBoardModeHistoryList.addFirst(boardMode);
	}

	private void addCurModeAction(eBoardMode mode) {
		clearOldSameAction(mode);
		mOpenActionList.add(mode);
	}

	/**
	 * Resets clearMineClicked so that any running clearMine undo chain stops, then clears the
	 * board with false as clearAllElements.
	 */
	public void clear() {
		clearMineClicked = false;
		boolean clearAllElements = false;
		mBoard.clear(clearAllElements);
	}

	private boolean clearMineClicked;

	/**
	 * Removes the user's own strokes by undoing repeatedly. One undo is issued here, and
	 * WeakTEDUBoardCallback issues the next one each time undo is still possible. It needs edit
	 * rights, no chain already running, and mCanUndo set on the listener.
	 */
	public void clearMine() {
		if (isWBEditable() && !clearMineClicked && mBoardPresenter.getEduBoardListener().mCanUndo) {
			if (mWeakTEDUBoardCallback == null)
				addEduBoardCallback(mWeakTEDUBoardCallback = new WeakTEDUBoardCallback());
			clearMineClicked = true;
			mBoard.undo();
		}
	}

	/**
	 * Continues the clearMine chain: while canUndo is true and the flag is set it undoes again.
	 * The first event with canUndo false, or with the flag cleared, ends the chain.
	 */
	public class WeakTEDUBoardCallback extends AbsTEduBoardCallback {
		private WeakTEDUBoardCallback() {
		}

		@Override
		public void onTEBUndoStatusChanged(boolean canUndo) {
			if (canUndo && clearMineClicked) {
				undoPaint();
			} else {
				clearMineClicked = false;
			}
		}

		@Override
		public void onTEBH5pptDownGrade(String baseUrl, int pptCount) {
		}
	}

	public void undoPaint() {
		if (!mIsWBEditable) {
			return;
		}
		mBoard.undo();
	}

	/**
	 * A document can be restored if it has a transcoded file or at least one page board.
	 */
	public boolean canShowHistoryToDocMode() {
		return mCurTranscodeFileID != null || mDocBoardIds.size() > 0;
	}

	public boolean canSwitchToDocMode() {
		// The && binds first, so a transcoded file alone is enough; page boards only count while
		// white or staff is open.
		return mCurTranscodeFileID != null || mDocBoardIds.size() > 0 && (isWhiteBoardOpened() || isStaffStatus());
	}

	public boolean hasExam() {
		return mDocument != null && mDocument.hasExam();
	}

	public boolean hasAudio() {
		return mDocument != null && mDocument.hasAudio();
	}

	public boolean hasVideo() {
		if (mDocument == null) return false;
		// Unlike hasExam and hasAudio, this reads getPageVideoUrl without a null check on the
		// list.
		return mDocument.getPageVideoUrl().size() > 0;
	}

	public boolean hasLesson() {
		return mDocument != null && (mDocument.getPageCount() > 0 || mDocument.hasAudio());
	}

	public boolean canSwitchToStaff() {
		return mStaffBoardIs.size() > 0 && (isFlipMode() || isWhiteBoardOpened());
	}

	public boolean canSwitchToVideoMode() {
		if (mDocument == null) return false;
		return mVideoBoardId != null && (isWhiteBoardOpened() || isStaffStatus());
	}

	public boolean canShowHistoryToVideoMode() {
		if (mDocument == null) return false;
		if (mShareData.isLiving()) {
			return mDocument.getPageVideoUrl().size() > 0;
		}
		// Outside a live lesson the first video must already have a board in mVideoBoardIdsMap.
		return mDocument.getPageVideoUrl().size() > 0 && mVideoBoardIdsMap.get(mDocument.getPageVideoUrl().get(0)) != null;
	}

	public boolean canSwitchToExamMode() {
		if (mDocument == null) return false;
		return mExamBoardId != null && (isWhiteBoardOpened() || isStaffStatus());
	}

	public boolean isPlayVideo() {
		if (mDocument == null) return false;
		// Reads the static mVideoBoardIds of iWhiteboardDocument, not anything held by this
		// document instance.
		return iWhiteboardDocument.mVideoBoardIds.size() > 0;
	}

	public boolean canShowHistoryToExamMode() {
		if (mDocument == null) return false;
		return mExamBoardIdMap.get(mDocument.getExamUrl()) != null;
	}

	public boolean canSwitchToOPWMode() {
		return opwDocumentManager != null && (isWhiteBoardOpened() || isStaffStatus());
	}

	public boolean canSwitchToWhiteBoard() {
		return mWhiteBoardIds.size() > 0 && (isFlipMode() || isStaffStatus());
	}

	public eBoardMode getCurMode() {
		return mCurMode;
	}

	/**
	 * Goes to the document board at the document's current index, but only when that index is
	 * inside mDocBoardIds.
	 */
	public void switchToDoc() {
		if (mDocument != null && mDocument.getDocBoardCurIndex() < mDocBoardIds.size() && mDocBoardIds.size() > 0) {
			this.mCurDocMode = eDocMode.Doc;
			mBoard.gotoBoard(mDocBoardIds.get(mDocument.getDocBoardCurIndex()));
			showPageControlWithCheck();
			if (mSwitchTypeListener != null) mSwitchTypeListener.onSwitchDoc();
		}
	}

	/**
	 * Only the first video URL is played. The history gets a Doc entry on every call, but the
	 * action list only gets one when the mode actually changes.
	 */
	public void switchToDocVideo() {
		if (mDocument != null) {
			List<String> videoUrl = mDocument.getPageVideoUrl();
			if (videoUrl != null && videoUrl.size() > 0) {
				addBoardModeHistoryFirst(eBoardMode.Doc);
				if (mCurMode != eBoardMode.Doc) {
					this.mCurMode = eBoardMode.Doc;
					addCurModeAction(this.mCurMode);
				}
				this.mCurDocMode = eDocMode.Video;
				String url = videoUrl.get(0);
				playVideoByBoard(url);
			}
		}
	}

	/**
	 * Reuses the board already made for this URL, otherwise adds a video file. The URL-to-board
	 * entry is stored only after switchFile calls back.
	 */
	private void playVideoByBoard(String url) {
		if (!TextUtils.isEmpty(url)) {
			LSLogUtils.dTwb("TEduBoardSubview: 切换视频模式 -> url:%s mVideoBoardIs:%s"
					, url, mVideoBoardIdsMap.get(url));
			if (mVideoBoardIdsMap.get(url) == null) {
				mVideoBoardId = mBoardHelper.addVideoFile(url);
			} else {
				mVideoBoardId = mVideoBoardIdsMap.get(url);
			}
			mBoardHelper.switchFile(mVideoBoardId, (result, extra) -> mVideoBoardIdsMap.put(url, mVideoBoardId));
			showPageControlWithCheck();
			if (mSwitchTypeListener != null) mSwitchTypeListener.onSwitchVideo();
		}
	}

	/**
	 * Reuses the exam board stored for the exam URL; otherwise it adds a board, and setExamBoardId
	 * loads the exam page into it once created.
	 */
	public void switchToDocExam() {
		if (mDocument != null) {
			if (mCurMode != eBoardMode.Doc) {
				mCurMode = eBoardMode.Doc;
				addCurModeAction(mCurMode);
				addBoardModeHistoryFirst(mCurMode);
			}

			LSLogUtils.dTwb("TEduBoardSubview: 切换习题模式 -> url:%s examBoardId:%s", mDocument.getExamUrl(), mExamBoardIdMap.get(mDocument.getExamUrl()));
			mExamBoardId = mExamBoardIdMap.get(mDocument.getExamUrl());
			if (mExamBoardId == null) {
				if (!TextUtils.isEmpty(mDocument.getExamUrl())) {
					mCurDocMode = eDocMode.Exam;
					mBoardHelper.addBoard(null, (boardId, extra) -> setExamBoardId(boardId, extra));
					showPageControlWithCheck();
					if (mSwitchTypeListener != null) mSwitchTypeListener.onSwitchExam();
				}
			} else {
				this.mCurDocMode = eDocMode.Exam;
				mBoardHelper.gotoBoard(mExamBoardId, (result, extra) -> {
				});
				if (mSwitchTypeListener != null) mSwitchTypeListener.onSwitchExam();
				showPageControlWithCheck();
			}
		}
	}

	/**
	 * A transcoded document returns with switchFile on its file id. Other documents go to the page
	 * board at the current index and log an error if that index is not in mDocBoardIds.
	 */
	public void switchToDocDocument() {
		if (mDocument == null) {
			LSLogUtils.d("TEduBoardSubview: 切换至白板失败\n,mDocument==null");
			return;
		}
		if (mDocument.getTranscodeFileResult() != null) {
			switchFile(mCurTranscodeFileID);
			mCurMode = eBoardMode.Doc;
			addCurModeAction(this.mCurMode);
			addBoardModeHistoryFirst(mCurMode);
			showPageControlWithCheck();
		} else {
			if (mDocument.getDocBoardCurIndex() > mDocBoardIds.size() - 1) {
				LSLogUtils.d("TEduBoardSubview: 切换至白板失败\n,id不存在,");
				return;
			}

			String docBoardId = mDocBoardIds.get(mDocument.getDocBoardCurIndex());
			if (docBoardId != null) {
				mBoard.gotoBoard(docBoardId);
				eBoardMode docMode = eBoardMode.Doc;
				this.mCurMode = docMode;
				addCurModeAction(this.mCurMode);
				addBoardModeHistoryFirst(this.mCurMode);
				showPageControlWithCheck();
				if (mSwitchTypeListener != null) mSwitchTypeListener.onSwitchDoc();
			} else {
				LSLogUtils.d("TEduBoardSubview: 切换至教材失败\n，ID为空");
			}
		}
	}

	/**
	 * Switching to OPW sets mCurDocMode to opw only when coming from another mode; resumeOPW is
	 * called every time.
	 */
	public void switchToDocOPW() {
		if (opwDocumentManager != null) {
			isDoc = true;
			if (mCurMode != eBoardMode.Doc) {
				mCurMode = eBoardMode.Doc;
				mCurDocMode = eDocMode.opw;
				addCurModeAction(mCurMode);
				addBoardModeHistoryFirst(mCurMode);
			}
			opwDocumentManager.resumeOPW();
		}
	}

	public boolean isWBInited() {
		return isWBInited;
	}

	/**
	 * True while a document is open on an initialised board; changePages only acts in this state.
	 */
	public boolean isFlipMode() {
		return isWBInited && isDoc;
	}

	public boolean isStaffStatus() {
		return isWBInited && isStaff;
	}

	public boolean isWhiteBoardOpened() {
		return isWBInited && isWhite;
	}

	/**
	 * Leaves every board mode. Media is dropped and the document is cached before the state is
	 * reset, because saveDocToCache needs mDocument, isDoc and the board lists still set. The
	 * whiteboard and staff board lists are kept.
	 */
	public void leaveWhiteBoard() {
		LSLogUtils.dTwbTag("TX_WHITE_BOARD", "leaveWhiteBoard");
		dropMedia();
		saveDocToCache();
		stopBgm();
		if (mCurDocMode == eDocMode.opw) {
			opwDocumentManager.closeOpw();
			isWebpage = false;
		}
		mCurTranscodeFileID = null;
		mDocBoardIds = new LinkedList<>();
		mExamBoardId = null;
		mVideoBoardId = null;
		mCurMode = eBoardMode.unknow;
		mCurDocMode = eDocMode.unknow;
		mOpenActionList.clear();
		isWhite = false;
		isStaff = false;
		isDoc = false;
		if (mWhiteboardPageControl != null)
			mWhiteboardPageControl.reset();
	}

	/**
	 * Teacher only; a failure to stop BGM is logged and swallowed.
	 */
	private void stopBgm() {
		if (mTrtcHelper != null && isHosterKey) {
			try {
				LSLogUtils.dTwbTag("LIVE_AUDIO", "音频播放已停止");
				mTrtcHelper.stopBGM();
			} catch (Exception e) {
				LSLogUtils.dTwbTag("LIVE_AUDIO", "音频播放停止时出现异常");
			}
		}
	}

	/**
	 * The key must match saveDocToCache: document id, "_", then the content type's string form.
	 */
	public DocInfo getDocFormCache(String docId, eContentType docType) {
		if (cacheDocInfoMap.isEmpty()) return null;
		String key = docId + "_" + docType;
		return cacheDocInfoMap.get(key);
	}

	/**
	 * Caches the current document's boards and modes so reopening it can skip loading. It does
	 * nothing unless a document is open. With 1000 entries already cached, the first-inserted
	 * entry is removed and its boards are deleted before the new entry goes in. Saving an existing
	 * key replaces its value in place.
	 */
	private void saveDocToCache() {
		if (mDocument == null || !isDoc) {
			return;
		}

		DocInfo docInfo = new DocInfo(mDocBoardIds, mCurTranscodeFileID, mCurDocMode, mDocument);
		String key = mDocument.getDocId() + "_" + mDocument.getContentType();

		if (cacheDocInfoMap.size() > MAX_DOC_COUNT) {
			Map.Entry<String, DocInfo> entry = cacheDocInfoMap.entrySet().iterator().next();
			DocInfo oldDocInfo = entry.getValue();
			cacheDocInfoMap.remove(entry.getKey());
			//删除白板
			for (String boardId : oldDocInfo.mDocBoardIds) {
				mBoard.deleteBoard(boardId);
			}
		}

		cacheDocInfoMap.put(key, docInfo);
	}

	// 获取 LinkedHashMap 中最后一个元素
	public <K, V> Map.Entry<K, V> getTail(LinkedHashMap<K, V> map) {
		Iterator<Map.Entry<K, V>> iterator =
				map.entrySet().iterator();
		Map.Entry<K, V> tail = null;
		while (iterator.hasNext()) {
			tail = iterator.next();
		}
		return tail;
	}

	/**
	 * Dispatches to the next-page routine of the current mode; Doc mode also covers OPW and
	 * transcoded files.
	 */
	public void nextPage() {
		if (mCurMode == null || mCurMode == eBoardMode.unknow) return;

		switch (mCurMode) {
			case White:
				gotoWhiteBoardNextPage();
				break;
			case Doc:
				gotoDocBoardNextPage();
				break;
			case Staff:
				gotoStaffBoardNextPage();
				break;
		}
	}

	public void prevPage() {
		if (mCurMode == null || mCurMode == eBoardMode.unknow) return;

		switch (mCurMode) {
			case White:
				gotoWhiteBoardPrePage();
				break;
			case Doc:
				gotoDocBoardPrePage();
				break;
			case Staff:
				gotoStaffBoardPrePage();
				break;
		}
	}

	/**
	 * Transcoded documents step through BoardHelper, and page audio follows when the board
	 * changes. Image documents move one board forward, and past the last page the lesson-switch
	 * listener is asked for the next lesson. With no document, OPW paging is used.
	 */
	private void gotoDocBoardNextPage() {
		if (mDocument != null) {
			if (mDocument.getTranscodeFileResult() != null) {
				// On the last board of the current OPW page, the manager moves to its next page
				// instead of stepping.
				if (isOPWSource() && mDocument.getDocBoardCurIndex() >= mDocument.getDocBoardPageCount() - 1) {
					opwDocumentManager.nextPage();
				} else {
					nextStep(new AbsTEduBoardCallback() {
						@Override
						public void onTEBGotoBoard(String boardId, String fileId, String boardName) {
							super.onTEBGotoBoard(boardId, fileId, boardName);
							if (mWhiteboardPageControl != null && mDocument != null)
								mWhiteboardPageControl.playAtPageAudio(mDocument.getDocBoardCurIndex());
						}

						@Override
						public void onTEBH5pptDownGrade(String baseUrl, int pptCount) {
						}
					});
				}
			} else {
				if (mDocument.getDocBoardCurIndex() >= mDocument.getPageCount() - 1) {
					updatePageIndex();
					LSLogUtils.d("TEduBoardSubview: 已是最后一页");
					mSwitchPageToLesson.onNextLesson();
				} else {
					if (mDocBoardIds == null || mDocBoardIds.isEmpty()) {
						if (!whiteBoardBeanManager.getImageBean().isEmpty()) {
							for (String boardId : whiteBoardBeanManager.getImageBean()) {
								mDocBoardIds.addLast(boardId);
							}
						}
					}
					// Moves forward only when the current board is not the last id. userClicked
					// marks this change as the user's, so onPlayedPage ignores the audio's older
					// page.
					if (mDocBoardIds != null && !mDocBoardIds.isEmpty() && mDocBoardIds.indexOf(mBoard.getCurrentBoard()) != mDocBoardIds.size() - 1) {
						userClicked = true;
						mDocument.setDocBoardCurIndex(mDocument.getDocBoardCurIndex() + 1);
						mBoardHelper.gotoBoard(mDocBoardIds.get(mDocument.getDocBoardCurIndex()), null);
						LSLogUtils.dTwb("TEduBoardSubview: 下一页");
						changePages(true);
					} else {
						updatePageIndex();
					}
				}
			}
		} else if (opwDocumentManager != null) {
			opwDocumentManager.nextPage();
		}
	}

	/**
	 * Set when the user changes page. onPlayedPage then accepts only the audio's report for that
	 * same page, and clears the flag.
	 */
	private boolean userClicked = false;

	private void gotoDocBoardPrePage() {
		if (mDocument != null) {
			if (mDocument.getTranscodeFileResult() != null) {
				// && binds first: any non-OPW transcoded file steps back, and OPW steps back
				// unless it is on index 0 or its page has only one board; otherwise the OPW
				// manager goes to its previous page.
				if (!isOPWSource() || mDocument.getDocBoardCurIndex() != 0 && mDocument.getDocBoardPageCount() != 1) {
					prevStep(new AbsTEduBoardCallback() {
						@Override
						public void onTEBGotoBoard(String boardId, String fileId, String boardName) {
							super.onTEBGotoBoard(boardId, fileId, boardName);
							if (mWhiteboardPageControl != null && mDocument != null)
								mWhiteboardPageControl.playAtPageAudio(mDocument.getDocBoardCurIndex());
						}

						@Override
						public void onTEBH5pptDownGrade(String baseUrl, int pptCount) {
						}
					});

				} else {
					opwDocumentManager.prePage();
				}
			} else {
				// At the first board the lesson-switch listener is asked for the previous lesson.
				// A current board not in the list gives -1 and also steps back.
				if (mDocBoardIds.indexOf(mBoard.getCurrentBoard()) == 0) {
					LSLogUtils.d("TEduBoardSubview: 已经到第一页");
					mSwitchPageToLesson.onPreLesson();
				} else {
					mDocument.setDocBoardCurIndex(mDocument.getDocBoardCurIndex() - 1);
					if (mDocument.getDocBoardCurIndex() < 0) {
						mDocument.setDocBoardCurIndex(0);
					}
					userClicked = true;
					changePages(true);
					try {
						mBoardHelper.gotoBoard(mDocBoardIds.get(mDocument.getDocBoardCurIndex()), null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (opwDocumentManager != null) {
			opwDocumentManager.prePage();
		}
	}

	/**
	 * Works only in document mode. An out-of-range index is clamped, and the UI is not updated in
	 * that call. An in-range index updates the page bar and, when play is true, starts that page's
	 * audio.
	 */
	private void changePages(boolean play) {
		if (isFlipMode()) {
			if (mDocument.getDocBoardCurIndex() <0) {
				mDocument.setDocBoardCurIndex(0);
			}else if (mDocument.getDocBoardCurIndex() >= mDocument.getPageCount()) {
				mDocument.setDocBoardCurIndex(mDocument.getPageCount() - 1);
			} else {
				mWhiteboardPageControl.updatePagesUI(mCurMode, mDocument.getPageCount(), mDocument.getDocBoardCurIndex(), isWps(),false);
				LSLogUtils.dTwb("TEduBoardSubview: 显示%d页，Url:%s", (mDocument.getDocBoardCurIndex() + 1), mDocument.getPageUrl(mDocument.getDocBoardCurIndex()));
				if (play && mWhiteboardPageControl != null)
					mWhiteboardPageControl.playAtPageAudio(mDocument.getDocBoardCurIndex());
			}
		}

	}

	/**
	 * Called as page audio advances. If the user just changed page, only a report for that page is
	 * accepted. Otherwise only a report for a different page is accepted. Example: the user moves
	 * from page 2 to page 3; a late report for page 2 is ignored, and the report for page 3 clears
	 * userClicked.
	 */
	@Override
	public void onPlayedPage(int page) {
		if (mDocument != null && page < mDocument.getPageCount()
				&& (!userClicked || mDocument.getDocBoardCurIndex() == page)
				&& (userClicked || mDocument.getDocBoardCurIndex() != page)) {
			userClicked = false;
			LSLogUtils.dTwbTag("LIVE_AUDIO", String.format("播放第%d页", page + 1));
			mDocument.setDocBoardCurIndex(page);
			if (mDocBoardIds != null) {
				if (mDocument.getDocBoardCurIndex() < mDocBoardIds.size()) {
					String boardId = mDocBoardIds.get(mDocument.getDocBoardCurIndex());
					mBoard.gotoBoard(boardId);
				} else {
					// If the audio page has no board yet, the index is pulled back to the last
					// board id.
					mDocument.setDocBoardCurIndex(mDocBoardIds.size() - 1);
				}
				changePages(false);
			}
		}
	}

	/**
	 * playBySeekTimeAtPage gives a page index. For a normal document it becomes the current index,
	 * with userClicked cleared so that audio drives paging. For OPW it is offset by the current
	 * page's step start: start 4 and seek 2 switch to page 6 unless that page is already shown.
	 */
	public void seekToInCurrentPageTime(int time) {

		int seek = mWhiteboardPageControl.playBySeekTimeAtPage(time);
		if (mDocument != null) {
			userClicked = false;
			mDocument.setDocBoardCurIndex(seek);

		} else if (mCurMode == eBoardMode.Doc && mCurDocMode == eDocMode.opw) {
			if (opwDocumentManager != null) {
				int step = opwDocumentManager.getCurPageDataStepStartIndex();
				seek += step;
				if (opwDocumentManager.getCurrentPageIndex() != seek)
					opwDocumentManager.switchPage(seek, false, -1);
			}
		}
	}

	/**
	 * At the last staff page a new staff board is appended. updatePageIndex runs here before that
	 * asynchronous add ends, and appendStaffBoard updates it again.
	 */
	private void gotoStaffBoardNextPage() {
		if (mStaffBoardCurIndex >= mStaffBoardIs.size() - 1) {
			// 添加五线谱
			String url = getStaffBg();
			addBoard(url, this::appendStaffBoard);
		} else {
			mStaffBoardCurIndex++;
			mBoard.gotoBoard(mStaffBoardIs.get(mStaffBoardCurIndex));
		}

		updatePageIndex();
	}

	private void gotoStaffBoardPrePage() {
		if (mStaffBoardCurIndex <= 0) {
			LSLogUtils.d("TEduBoardSubview: 已是第一页");
			return;
		}
		mStaffBoardCurIndex--;
		mBoard.gotoBoard(mStaffBoardIs.get(mStaffBoardCurIndex));

		updatePageIndex();
	}

	/**
	 * At the last whiteboard page a new board is appended, and appendWhiteBoard moves to it and
	 * updates the page bar.
	 */
	private void gotoWhiteBoardNextPage() {
		if (mWhiteBoardCurIndex >= mWhiteBoardIds.size() - 1) {
			// 添加白板
			addBoard(null, this::appendWhiteBoard);
			return;
		}
		mWhiteBoardCurIndex++;
		mBoard.gotoBoard(mWhiteBoardIds.get(mWhiteBoardCurIndex));
		updatePageIndex();
	}

	private void gotoWhiteBoardPrePage() {
		if (mWhiteBoardCurIndex <= 0) {
			LSLogUtils.d("TEduBoardSubview: 已是第一页");
			return;
		}
		mWhiteBoardCurIndex--;
		mBoard.gotoBoard(mWhiteBoardIds.get(mWhiteBoardCurIndex));

		updatePageIndex();
	}

	/**
	 * index is zero-based and must lie within mDocBoardIds. Page audio is moved only if it is
	 * already playing, and BoardHelper records the target board through setTmpBoardId.
	 */
	private void gotoDocPage(int index) {
		if (index < 0) {
			LSLogUtils.d("TEduBoardSubview: 不能输入小于0的页数");
			return;
		}

		if (index > mDocBoardIds.size() - 1) {
			LSLogUtils.d("TEduBoardSubview: 已超过最大页数");
			return;
		}

		userClicked = true;
		mDocument.setDocBoardCurIndex(index);
		if (mDocument != null && mDocument.hasAudio() && mWhiteboardPageControl.isAudioPlaying()) {
			mWhiteboardPageControl.playAtPageAudio(mDocument.getDocBoardCurIndex());
		}
		mBoard.gotoBoard(mDocBoardIds.get(index));
		// 跳页
		mBoardHelper.setTmpBoardId(mDocBoardIds.get(index));
		LSLogUtils.dTwb("TEduBoardSubview: 跳转到%s页", mDocument.getDocBoardCurIndex() + 1);
		changePages(true);
	}

	/**
	 * Jumps to a page for document or white mode; staff mode and unknow are ignored.
	 */
	public void stepPageExceptOpw(Integer lessonStep) {
		if (mCurMode == eBoardMode.Doc) {
			gotoDocPage(lessonStep);
		}
		if (mCurMode == eBoardMode.White) {
			gotoWhiteboardPage(lessonStep);
		}
	}

	/**
	 * Zero-based page within the existing whiteboards; no boards are created here.
	 */
	private void gotoWhiteboardPage(int lessonPage) {
		if (lessonPage < 0) {
			LSLogUtils.d("TEduBoardSubview: 不能输入小于0的页数");
			return;
		}

		if (lessonPage > mWhiteBoardIds.size() - 1) {
			LSLogUtils.d("TEduBoardSubview: 已超过最大页数");
			return;
		}

		mWhiteBoardCurIndex = lessonPage;
		updatePageIndex();
		mBoard.gotoBoard(mWhiteBoardIds.get(lessonPage));
	}

	/**
	 * Refreshes the page bar for the current mode; the last argument is true for white and staff
	 * boards and false for documents.
	 */
	private void updatePageIndex() {
		if (mCurMode == null || mCurMode == eBoardMode.unknow) return;

		switch (mCurMode) {
			case White:
				mWhiteboardPageControl.updatePagesUI(mCurMode, mWhiteBoardIds.size(), mWhiteBoardCurIndex, isWps(),true);
				break;
			case Doc:
				if (mDocument != null) {
					mWhiteboardPageControl.updatePagesUI(mCurMode, mDocument.getPageCount(), mDocument.getDocBoardCurIndex(), isWps(),false);
				}
				break;
			case Staff:
				mWhiteboardPageControl.updatePagesUI(mCurMode, mStaffBoardIs.size(), mStaffBoardCurIndex, isWps(),true);
				break;

		}
	}

	/**
	 * Callback for a newly added exam board: it loads the exam page with teacher preview, the
	 * liveRoom open type and the room id, then records the board under the raw exam URL.
	 */
	private void setExamBoardId(String boardId, String extra) {
		String addOpenType = ExamUrlUtils.teacherPreview(mDocument.getExamUrl(), true);
		String url = ExamUrlUtils.addOpenType(addOpenType, ExamUrlUtils.eOpenType.liveRoom
				, mShareData.getRoomInfo().cloudRoomId);
		mBoardHelper.addH5(url, result -> {
		});
		mExamBoardIdMap.put(mDocument.getExamUrl(), boardId);
		mExamBoardId = boardId;
	}

	/**
	 * A failed add gives null and is only logged; on success the new board becomes the current
	 * page.
	 */
	private void appendWhiteBoard(String boardID) {
		if (boardID != null) {
			mWhiteBoardIds.add(boardID);
			mWhiteBoardCurIndex = mWhiteBoardIds.size() - 1;
			updatePageIndex();
		} else LSLogUtils.d("TEduBoardSubview: 新增白板失败");
	}

	private void appendStaffBoard(String boardID) {
		if (boardID != null) {
			mStaffBoardIs.add(boardID);
			mStaffBoardCurIndex = mStaffBoardIs.size() - 1;
			updatePageIndex();
		} else LSLogUtils.d("TEduBoardSubview: 新增白板失败");
	}

	/**
	 * Switches to the previously opened mode before isWhite is cleared.
	 */
	public void hideWhiteBoard() {
		checkGotoPreOpened(eBoardMode.White);
		isWhite = false;
	}

	/**
	 * Closes the document. It first returns to the previous mode, then caches the document while
	 * mDocument and the board ids are still set, and only then resets the document state.
	 */
	public void hideDocBoard() {
		LSLogUtils.dTwbTag("TX_WHITE_BOARD", "TEduBoardSubview: hideDocBoard");
		checkGotoPreOpened(eBoardMode.Doc);
		// 以防缓存文档，保存至缓存
		saveDocToCache();
		if (mWhiteboardPageControl != null)
			mWhiteboardPageControl.reset();
		if (mDocLoadingStatusListener != null) {
			mDocLoadingStatusListener.closeVideoWhiteBoard();
		}

		mDocBoardIds = new LinkedList<>();
		mExamBoardId = null;
		mVideoBoardId = null;
		isDoc = false;
		mDocument = null;
		mCurTranscodeFileID = null;
		// Checked before mCurDocMode is reset below. In OPW mode opwDocumentManager is
		// set, because that mode is only entered through it.
		if (mCurDocMode == eDocMode.opw) {
			opwDocumentManager.closeOpw();
			isWebpage = false;
		}
		mCurDocMode = eDocMode.unknow;
	}

	/**
	 * Same teardown as hideDocBoard, but it does not switch boards or touch mOpenActionList.
	 */
	public void overRideDocBoard() {
		// 以防缓存文档，保存至缓存
		saveDocToCache();
		if (mWhiteboardPageControl != null)
			mWhiteboardPageControl.reset();
		if (mDocLoadingStatusListener != null) {
			mDocLoadingStatusListener.closeVideoWhiteBoard();
		}

		mDocBoardIds = new LinkedList<>();
		mExamBoardId = null;
		mVideoBoardId = null;
		isDoc = false;
		mDocument = null;
		mCurTranscodeFileID = null;
		if (mCurDocMode == eDocMode.opw) {
			opwDocumentManager.closeOpw();
			isWebpage = false;
		}
		mCurDocMode = eDocMode.unknow;
	}

	public void hideStaffBoard() {
		checkGotoPreOpened(eBoardMode.Staff);
		isStaff = false;
	}

	/**
	 * Removes mode from mOpenActionList and returns to the newest remaining mode, unless that is
	 * mode itself. For example, White, Doc and Staff opened in that order, then hiding Staff,
	 * leave White and Doc, and the document is shown again.
	 */
	private void checkGotoPreOpened(eBoardMode mode) {
		clearOldSameAction(mode);
		eBoardMode curMode = mOpenActionList.peekLast();
		if (curMode == null) return;
		switch (curMode) {
			case White:
				if (mode != eBoardMode.White) {
					if (mWhiteBoardCurIndex < mWhiteBoardIds.size()) {
						mBoard.gotoBoard(mWhiteBoardIds.get(mWhiteBoardCurIndex));
					}
					mCurMode = eBoardMode.White;
					showPageControlWithCheck();
				}
				break;
			case Doc:
				if (mode != eBoardMode.Doc) {
					// A transcoded document returns through its file id, image pages through the
					// board at the current index, and exam or video through their switch methods.
					if (mDocument != null && mDocument.getTranscodeFileResult() != null) {
						switchFile(mCurTranscodeFileID);
						mCurMode = eBoardMode.Doc;
						this.mCurDocMode = eDocMode.Doc;
						showPageControlWithCheck();
					} else if (mDocument != null) {
						if (this.mCurDocMode == eDocMode.Doc && mDocument.getDocBoardCurIndex() < mDocBoardIds.size()) {
							mBoard.gotoBoard(mDocBoardIds.get(mDocument.getDocBoardCurIndex()));
							mCurMode = eBoardMode.Doc;
							showPageControlWithCheck();
						} else if (this.mCurDocMode == eDocMode.Video) {
							switchToDocVideo();
						} else if (this.mCurDocMode == eDocMode.Exam) {
							switchToDocExam();
						}
					} else if (this.mCurDocMode == eDocMode.opw) {
						switchToDocOPW();
					}
				}
				break;
			case Staff:
				if (mode != eBoardMode.Staff) {
					if (mStaffBoardCurIndex < mStaffBoardIs.size()) {
						mBoard.gotoBoard(mStaffBoardIs.get(mStaffBoardCurIndex));
					}
					mCurMode = eBoardMode.Staff;
					showPageControlWithCheck();
				}
				break;
		}
	}

	// 移除列表中所有相同的模式记录
	private void clearOldSameAction(eBoardMode mode) {
		boolean removeSuccess = false;
		while (!removeSuccess) {
			removeSuccess = !mOpenActionList.remove(mode);
		}
	}

	public void refreshBoard() {
		mBoard.refresh();
	}

	/**
	 * The wide variant is chosen when isO2More is true; getStaffBg uses the same rule.
	 */
	private String getAudioBg() {
		if (mShareData != null && mShareData.isO2More()) {
			return "https://static.example/downloads/appRes/whiteboard/ls_default_live_audio_16_9.png";
		} else {
			return "https://static.example/downloads/appRes/whiteboard/ls_default_live_audio.png";
		}
	}

	private String getStaffBg() {
		if (mShareData != null && mShareData.isO2More()) {
			return "https://static.example/downloads/appRes/whiteboard/img_whiteboard_staff_16_9.png";
		} else {
			return "https://static.example/downloads/appRes/whiteboard/img_whiteboard_staff.png";
		}
	}

	/**
	 * Opens a document for editing users only; others get false at once. The image bean is cleared
	 * first. OPW sources go through opwDocumentManager. Other sources are restored from
	 * cacheDocInfoMap when possible, otherwise built by WBDocFactory according to the content
	 * type.
	 */
	public void openLessonDocument(OpenSource openSource, iAsyncCallListener openDocFinishCallDispath) {
		whiteBoardBeanManager.getImageBean().clear();
		if (!mIsWBEditable) {
			if (openDocFinishCallDispath != null)
				openDocFinishCallDispath.onFinish(false);
			return;
		}
		isDoc = true;

		if (openSource.isOpwType()) {
			// The manager is created on the first OPW open and reused later, so the constructor's
			// openSource and callbacks come from that first open.
			if (opwDocumentManager == null) {
				opwDocumentManager = new OpwDocumentManager(openSource, getActivity(), mShareData,
						mBoardHelper, mWhiteboardPageControl, isSuccess -> showPageControlWithCheck(),
						new OpwDocumentManager.WhiteboardFunctionListener() {
					@Override
					public void isShowErasureAndRubber(boolean enable) {
						isShowRubberBtn(enable);
						// isWebpage is the inverse of whether the eraser is shown.
						isWebpage = !enable;
					}

					@Override
					public void isShowMouseBtn(boolean enabled) {
						TEduBoardSubview.this.isShowMouseBtn(enabled, false);
						if (enabled) {
							mWhiteboardFunctionControl.useMouse();
						} else {
							mWhiteboardFunctionControl.usePaint();
						}
					}

					@Override
					public void showWhitebordFunction(boolean show) {
						TEduBoardSubview.this.showWhitebordFunction(show);
					}
				});
			}

			// The first OPW page reports with showProgress true; later pages arrive through
			// setOpwToTeduListener with false.
			opwDocumentManager.open(openSource, (data) -> selectOPWFinish(data, openSource, openDocFinishCallDispath, true));
			mBoardHelper.setAddLargeFileCallBackListener(new BoardHelper.AddLargeFileCallBack() {
				@Override
				public void largeFileCallBack(Boolean flag, LinkedList<String> boardIds) {
					// Image batches for OPW are handed back to BoardHelper instead of
					// addLargeFileCallBack.
					if (openSource.isOpwType()) {
						mBoardHelper.addMoreNewBoardOPWImages(flag, boardIds);
					}
				}
			});
			opwDocumentManager.setOpwToTeduListener(new OpwDocumentManager.OpwToTeduBoardSubview() {
				@Override
				public void opwToTeduBoardSubviewCallBack(iPageData data) {
					selectOPWFinish(data, openSource, openDocFinishCallDispath, false);
				}
			});
			return;
		}

		String key = openSource.getId();
		ServiceParam businessServiceParam = openSource.getServiceParam();
		eContentType contentType = openSource.getContentType();
		String cacheKey = key + "_" + contentType;
		DocInfo docInfo = cacheDocInfoMap.get(cacheKey);
		// Registered before the cache check, so image batches from this open finish through
		// addLargeFileCallBack with the caller's listener.
		mBoardHelper.setAddLargeFileCallBackListener(new BoardHelper.AddLargeFileCallBack() {
			@Override
			public void largeFileCallBack(Boolean flag, LinkedList<String> boardIds) {
				addLargeFileCallBack(flag,boardIds,openDocFinishCallDispath);
			}
		});
		// Cache hit: the saved document, sub-mode, board ids and file id are restored and the
		// saved sub-mode is shown again. Only Doc mode without audio returns early; every other
		// path reaches onFinish(true) once at the end.
		if (docInfo != null) {
			mDocument = docInfo.mDocument;
			mCurDocMode = docInfo.mCurDocMode;
			mDocBoardIds = docInfo.mDocBoardIds;
			mCurTranscodeFileID = docInfo.mCurTranscodeFileID;

			showCourseProcess(openSource.isOpwType());
			rtcCpPopupWindow.clearAndSetType(openSource.isOpwType());
			rtcCpPopupWindow.setData(mDocument.getTxThumbnailUrls());
			if (canShowHistoryToDocMode() && mCurDocMode == eDocMode.Doc) {
				switchToDocDocument();

				mWhiteboardPageControl.pauseBGM();

				if (mDocument.getAudio() == null) {
					mWhiteboardPageControl.isShowWhiteBoardSeekBar(false);
					openDocFinishCallDispath.onFinish(true);
					return;
				} else {
					mWhiteboardPageControl.isShowWhiteBoardSeekBar(true);
					mWhiteboardPageControl.play(mDocument.getAudio(), null, this);
					mWhiteboardPageControl.pauseBGM();

					// Audio restarts at the saved page unless that page is the first.
					if (mDocument.getDocBoardCurIndex() != 0) {
						mWhiteboardPageControl.playAtPageAudio(mDocument.getDocBoardCurIndex());
					}
				}
			} else if (canShowHistoryToVideoMode() && mCurDocMode == eDocMode.Video) {
				switchToDocVideo();
			} else if (canShowHistoryToExamMode() && mCurDocMode == eDocMode.Exam) {
				mExamBoardId = mExamBoardIdMap.get(mDocument.getExamUrl());
				switchToDocExam();
			}
			openDocFinishCallDispath.onFinish(true);
		} else {
			// Cache miss: Agc content uses factory type 3 and loadDocument; LectureLiveContent
			// uses type 4 through openWps. Everything else becomes a lesson document, flagged as
			// an exam paper for four content types.
			String examUrl = openSource.getExamUrl();
			if (contentType != null && contentType.equals(eContentType.Agc)) {
				iWhiteboardDocument document = WBDocFactory.createDocument(businessServiceParam, 3
						, key, mHostActivity);
				document.setContentType(contentType);
				initDocument(document, openDocFinishCallDispath, openSource);
			} else if (contentType == eContentType.LectureLiveContent) {
				iWhiteboardDocument document = WBDocFactory.createDocument(businessServiceParam, 4, key, mHostActivity);
				document.setContentType(contentType);
				openWps(document, new iAsyncCallListener() {
					@Override
					public void onFinish(boolean isSuccess) {
						showCourseProcess(openSource.isOpwType());
						rtcCpPopupWindow.clearAndSetType(openSource.isOpwType());
						rtcCpPopupWindow.setData(document.getTxThumbnailUrls());
						openDocFinishCallDispath.onFinish(isSuccess);
					}
				});
			} else {
				boolean isExamPaper = contentType == eContentType.ExaminationPaper
						|| contentType == eContentType.Exam
						|| contentType == eContentType.TEACH_MATERIAL
						|| contentType == eContentType.ExamBook;
				iWhiteboardDocument document = WBDocFactory.createLessonDocument(openSource.getServiceParam(), key, isExamPaper, examUrl, mHostActivity);
				document.setContentType(contentType);
				initDocument(document, openDocFinishCallDispath, openSource);
			}
		}
	}

	/**
	 * The document loads itself first; board work starts only in onDocumentLoaded.
	 */
	private void initDocument(iWhiteboardDocument document, iAsyncCallListener openDocFinishCallDispath, OpenSource openSource) {
		document.loadDocument(isSuccess -> onDocumentLoaded(openSource, document, openDocFinishCallDispath, isSuccess));
	}

	/**
	 * On success the course-process popup and chapter id are set before enterDocMode. The caller
	 * learns the final result only after pages and audio finish, with the loading view dismissed
	 * first.
	 */
	private void onDocumentLoaded(OpenSource openSource, iWhiteboardDocument document,
								  iAsyncCallListener openDocFinishCallDispath, boolean isSuccess) {
		if (isSuccess) {
			showCourseProcess(openSource.isOpwType());
			rtcCpPopupWindow.clearAndSetType(openSource.isOpwType());
			rtcCpPopupWindow.setData(document.getTxThumbnailUrls());
			mShareData.setChapterId(document.getChapterId());
			enterDocMode(document, entered -> {
				dismissLoading();
				if (openDocFinishCallDispath != null) {
					openDocFinishCallDispath.onFinish(entered);
				}
			});
			return;
		}
		if (openDocFinishCallDispath != null) {
			openDocFinishCallDispath.onFinish(false);
		}
	}

	/**
	 * The popup is created once, so showStepChange only counts on the first call. Selection goes
	 * to the OPW manager with the chosen step, or to stepPageExceptOpw for other documents.
	 */
	private void showCourseProcess(Boolean showStepChange) {
		if (rtcCpPopupWindow == null) {
			rtcCpPopupWindow = new RtcCourseProcessPopupwindow(mHostActivity, showStepChange, mWhiteboardPageControl.dragPagesLayout);
			rtcCpPopupWindow.setSelectCallBackListener((pageIndex, stepIndex) -> {
				if (isOPWSource()) {
					opwDocumentManager.switchPage(pageIndex, false, stepIndex);
				} else {
					stepPageExceptOpw(pageIndex);
				}
				return null;
			});
			mCommonView.pageController.setOnClickListener(this::toggleCourseProcessPopup);
		}
	}

	/**
	 * Handles a loaded OPW page: it enters Doc/opw, loads ppt and lectureLiveContent pages as
	 * transcoded files, and refreshes the popup with the lesson info. A null page is ignored and
	 * the caller is not told.
	 */
	private void selectOPWFinish(iPageData pageData, OpenSource openSource, iAsyncCallListener openDocFinishCallDispath, boolean showProgress) {
		if (pageData == null) return;
		mCurMode = eBoardMode.Doc;
		mCurDocMode = eDocMode.opw;

		addCurModeAction(mCurMode);

		switch (pageData.getCourseOpenType()) {
			case ppt:
			case lectureLiveContent:
				switchPPT(openSource.getServiceParam(), openSource.getId(), openSource.getContentType(),
						pageData.getTranscodeFileResult());
				break;
			default:

				break;
		}
		showCourseProcess(openSource.isOpwType());
		rtcCpPopupWindow.clearAndSetType(openSource.isOpwType());
		rtcCpPopupWindow.setData(opwDocumentManager.getCourseLessonInfo(), showProgress);
		openDocFinishCallDispath.onFinish(true);
	}

	/**
	 * Builds a type-4 document for the page. The transcoded result is set only when the factory
	 * returns a WPSDocument, and no listener is passed to openWps.
	 */
	private void switchPPT(ServiceParam businessServiceParam, String key, eContentType docType,
						   TEduBoardController.TEduBoardTranscodeFileResult transcodeFileResult) {
		iWhiteboardDocument document = WBDocFactory.createDocument(businessServiceParam, 4, key, mHostActivity);
		if (document != null) {
			document.setContentType(docType);
			if (document instanceof WPSDocument) {
				((WPSDocument) document).setTranscodeFileResult(transcodeFileResult);
			}
			openWps(document, null);
		}
	}

	private void openWps(iWhiteboardDocument document, iAsyncCallListener openDocFinishCallDispath) {
		document.loadDocument(isSuccess -> finishOpenWps(document, openDocFinishCallDispath, isSuccess));
	}

	/**
	 * On success mDocument is replaced before the file is added, so the board callbacks read the
	 * new document.
	 */
	private void finishOpenWps(iWhiteboardDocument document, iAsyncCallListener openDocFinishCallDispath, boolean isSuccess) {
		// On a failed load the callback is told false and mDocument is left unchanged.
		if (!isSuccess) {
			if (openDocFinishCallDispath != null)
				openDocFinishCallDispath.onFinish(false);
			return;
		}

		mDocument = document;
		addBoardFile(document.getTranscodeFileResult(), new BoardHelper.iAddFileCallback() {
			@Override
			public void onTEBAddTranscodeFile(String s) {

			}

			@Override
			public void onTEBAddBoardToFile(List<String> docBoardIds, String fileID) {
				LSLogUtils.e("boards = " + docBoardIds + " fileId = " + fileID);
				mCurTranscodeFileID = mBoard.getCurrentFile();
				/*
				 * 直播异常： 获取当前白板fileid 为null 则使用回调fileid
				 * */
				if (mCurTranscodeFileID == null) {
					mCurTranscodeFileID = fileID;
					LSLogUtils.dTwb("TEduBoardSubview: 直播异常：获取当前白板fileid 为null  回调fileid %s", fileID);
				}
				// Appends to the current list; earlier ids stay unless a close has already
				// replaced the list.
				mDocBoardIds.addAll(docBoardIds);

				// BoardHelper gets the full board list before any paging steps through it.
				mBoardHelper.prepareGotoStep(mDocBoardIds);

				mCurMode = eBoardMode.Doc;
				// In OPW mode the sub-mode stays opw and no action is added, since selectOPWFinish
				// already added Doc.
				if (mCurDocMode != eDocMode.opw) {
					mCurDocMode = eDocMode.Doc;
					addCurModeAction(mCurMode);
				}
				hasVideoFunc(false);
				isShowMouseBtn(true, true);
				showPageControlWithCheck();
				mWhiteboardPageControl.setPageMode(isHosterKey);
				mWhiteboardPageControl.setIsOwner(isHosterKey);
				mWhiteboardPageControl.updatePageBtnStatus(mCurMode, docBoardIds.size(), 0, true, true, true);
				if (openDocFinishCallDispath != null)
					openDocFinishCallDispath.onFinish(true);
			}
		});
	}

	private void addBoardFile(TEduBoardController.TEduBoardTranscodeFileResult transcodeFileResult,
							  BoardHelper.iAddFileCallback callback) {
		mBoardHelper.addFile(transcodeFileResult, callback);
	}

	/**
	 * Syncs the document's page index after a board change in a transcoded file. For OPW, non-PPT
	 * pages count as one page. For PPT the position is the page count before the current page plus
	 * the board's index: 5 earlier pages and board 2 show position 7. Non-OPW files use the
	 * board's index in mDocBoardIds.
	 */
	private void updateWpsPageIndex(String boardId, String fileIdNonNull) {
		if (mDocument != null) {
			if (isOPWSource()) {
				if (fileIdNonNull == null) {
					LSLogUtils.d("TEduBoardSubview: updateWpsPageIndex异常：boardId：%s, fileId：%s", boardId, fileIdNonNull);
					return;
				}
				iPageData pageData = opwDocumentManager.getCurrentPageDate();
				StepInfo curPageStepInfo = pageData.getStepInfo();
				int pageCountBefore = opwDocumentManager.getPageCountAllBeforeCurrentPage();
				// This local list from BoardHelper shadows the field; mDocBoardIds of the class is
				// not read or changed in this branch.
				List<String> mDocBoardIds = mBoardHelper.getBoards(fileIdNonNull);
				if (mDocBoardIds == null || mDocBoardIds.isEmpty())
					return;
				int index = mDocBoardIds.indexOf(boardId);
				if (!(pageData.getCourseOpenType() == eCourseOpenType.ppt || pageData.getCourseOpenType() == eCourseOpenType.lectureLiveContent)) {
					mDocument.setDocBoardCurIndex(0);
					mDocument.setDocBoardPageCount(1);
					mWhiteboardPageControl.updatePageBtnStatus(mCurMode, curPageStepInfo.getTotalCount(), pageCountBefore, true, true, isWps());
				} else {
					if (index == -1)
						return;
					mDocument.setDocBoardCurIndex(index);
					mDocument.setDocBoardPageCount(mDocBoardIds.size());
					mWhiteboardPageControl.updatePageBtnStatus(mCurMode, curPageStepInfo.getTotalCount(), pageCountBefore + index, true, true, isWps());
				}
			} else {
				if (fileIdNonNull == null || fileIdNonNull.equals(defaultFileId)) {
					LSLogUtils.d("TEduBoardSubview: updateWpsPageIndex异常：boardId：%s, fileId：%s", boardId, fileIdNonNull);
					return;
				}
				if (mDocBoardIds != null && !mDocBoardIds.isEmpty()) {
					for (int i = 0; i < mDocBoardIds.size(); i++) {
						if (mDocBoardIds.get(i).equals(boardId)) {
							mDocument.setDocBoardCurIndex(i);
							mWhiteboardPageControl.updatePageBtnStatus(mCurMode, mDocBoardIds.size(), i, true, true, isWps());
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * True only for a document open from a transcoded file.
	 */
	private boolean isWps() {
		return mCurMode == eBoardMode.Doc && mDocument != null && mDocument.getTranscodeFileResult() != null;
	}

	/**
	 * In one-to-many lessons with the top or video layout, only the tool container is toggled.
	 * Other layouts toggle the function button and mouse button and keep the container hidden.
	 * Non-one-to-many lessons toggle the button and hide the container only when show is false.
	 */
	public void showWhitebordFunction(boolean show) {
		if (mLectureType == eLectureType.one_to_many_live) {
			if (mShareData.getO2MLayoutType() == eClassLayoutType.top
					|| mShareData.getO2MLayoutType() == eClassLayoutType.video) {
				if (mWhiteboardFunctionControl != null)
					mWhiteboardFunctionControl.setOnlyContainerVisible(show);
			} else {
				if (mFunctionButton != null) {
					mFunctionButton.setVisibility(show ? View.VISIBLE : View.GONE);
					if (show) {
						LiveSkinResourceUtils.setImageResource((ImageView)mFunctionButton, AppResources.drawable.btn_live_tool_edit_s);
					}
					mWhiteboardFunctionControl.getMouseBtn().setVisibility(show ? View.VISIBLE : View.GONE);
				}
				if (mWhiteboardFunctionControl != null)
					mWhiteboardFunctionControl.setOnlyContainerVisible(false);
			}
		} else {
			if (mFunctionButton != null) {
				mFunctionButton.setVisibility(show ? View.VISIBLE : View.GONE);
				if (show) {
					LiveSkinResourceUtils.setImageResource((ImageView)mFunctionButton, AppResources.drawable.btn_live_tool_edit_s);
				}
				mWhiteboardFunctionControl.getMouseBtn().setVisibility(show ? View.VISIBLE : View.GONE);
			}

			if (!show && mWhiteboardFunctionControl != null) {
				mWhiteboardFunctionControl.setOnlyContainerVisible(false);
			}

		}
	}


	/**
	 * Owner and page mode are set even when nothing is open. After that the page bar, seek bar,
	 * lesson/whiteboard choice and tool buttons are set for the current mode. OPW sub-mode has no
	 * case, so only the shared settings apply to it.
	 */
	private void showPageControlWithCheck() {
		mWhiteboardPageControl.setIsOwner(isHosterKey);
		mWhiteboardPageControl.setPageMode(isHosterKey);

		if (mCurMode == null || mCurMode == eBoardMode.unknow) return;

		mWhiteboardPageControl.setPlayBtnStatus(ePlayerStatus.Pause);
		if (mCurMode == eBoardMode.White) {
			mCommonView.setOpenWhiteBoardChoose(true);
			mCommonView.setOpenlessonChoose(false);
		} else {
			mCommonView.setOpenWhiteBoardChoose(false);
			mCommonView.setOpenlessonChoose(true);
		}
		switch (mCurMode) {
			case White:
				pauseBgm();
				mWhiteboardPageControl.isShowWhiteBoardSeekBar(false);
				mWhiteboardPageControl.updatePagesUI(mCurMode, mWhiteBoardIds.size(), mWhiteBoardCurIndex, isWps(),true);
				showWhitebordFunction(true);
				isShowMouseBtn(mShareData.isHostTeacher()||mShareData.isAssTeacher(), false);
				isShowRubberBtn(true);
				mWhiteboardFunctionControl.usePaint();
				hideSwitchBtn();
				break;
			case Doc:
				switch (mCurDocMode) {
					case Doc:
						if (mDocument != null) {
							if (mDocument.getTranscodeFileResult() != null) {
								mWhiteboardPageControl.updatePageBtnStatus(mCurMode, mDocument.getPageCount(), mDocument.getDocBoardCurIndex(), true, true, true);
							} else {
								mWhiteboardPageControl.updatePagesUI(mCurMode, mDocument.getPageCount(), mDocument.getDocBoardCurIndex(), isWps(),false);
							}
							mWhiteboardPageControl.isShowWhiteBoardSeekBar(mDocument.hasAudio());
							showWhitebordFunction(true);
							isShowRubberBtn(true);
							isShowMouseBtn(true, false);
							mWhiteboardFunctionControl.useMouse();
						}
						break;
					case Exam:
						pauseBgm();
						mWhiteboardPageControl.isShowWhiteBoardSeekBar(false);
						mWhiteboardPageControl.setPagesLayoutVisibility(View.GONE);
						isShowRubberBtn(false);
						showWhitebordFunction(true);
						isShowMouseBtn(true, true);
						// Exam pages count as web pages, which getter isWebpage and the scale
						// observer read.
						isWebpage = true;
						mWhiteboardFunctionControl.useMouse();
						break;
					case Video:
						pauseBgm();
						mWhiteboardPageControl.isShowWhiteBoardSeekBar(false);
						mWhiteboardPageControl.setPagesLayoutVisibility(View.VISIBLE);
						showWhitebordFunction(false);
						isShowMouseBtn(true, true);
						// Leaving text tool 11 when a video shows, so the pen is selected instead.
						if (mCurrentToolType == 11) {
							mWhiteboardFunctionControl.changeToPen();
						}
						break;
				}
				break;
			case Staff:
				pauseBgm();
				mWhiteboardPageControl.isShowWhiteBoardSeekBar(false);
				mWhiteboardPageControl.updatePagesUI(mCurMode, mStaffBoardIs.size(), mStaffBoardCurIndex, isWps(),true);
				showWhitebordFunction(true);
				isShowRubberBtn(true);
				isShowMouseBtn(false, false);
				hideSwitchBtn();
				break;
		}
	}
	private void hideSwitchBtn() {
		if (mWhiteboardFunctionControl != null) {
			mWhiteboardFunctionControl.setVideoContainerVisible(false);
		}
		if (opwDocumentManager != null) opwDocumentManager.setNavigationBtnVisibility(false);
	}

	/**
	 * When hiding the mouse button with isChoose set while tool 0 is active, the control's mouse
	 * tool is selected again.
	 */
	private void isShowMouseBtn(boolean show, boolean isChoose) {
		if (mWhiteboardFunctionControl != null) {
			mWhiteboardFunctionControl.setMouseBtnVisible(show);
			if (!show && isChoose && mCurrentToolType == 0) {
				mWhiteboardFunctionControl.useMouse();
			}
		}
	}

	/**
	 * Hiding the eraser while tool 2 is active resets the control's tool selection.
	 */
	private void isShowRubberBtn(boolean show) {
		if (mWhiteboardFunctionControl != null) {
			mWhiteboardFunctionControl.setRubberBtnVisible(show);
			if (!show && mCurrentToolType == 2) {
				mWhiteboardFunctionControl.reset();
			}
		}
	}

	private void switchFile(String fileId) {
		mBoard.switchFile(fileId);
		LSLogUtils.d("TEduBoardSubview: switchFile:" + fileId);
	}

	/**
	 * Teacher only, and only with a document open.
	 */
	public void pauseBgm() {
		if (mTrtcHelper != null && mDocument != null && isHosterKey) {
			mWhiteboardPageControl.pauseBGM();
		}
	}

	/**
	 * Teacher only: stops BGM, switches the board file, pauses the board video and stops video
	 * status sync.
	 */
	private void dropMedia() {
		if (isHosterKey) {
			stopBgm();
			switchFile("");
			mBoard.pauseVideo();
			mBoard.stopSyncVideoStatus();
		}
	}

	public void releaseLivingVodPlayer() {
		if (mLivingVodPlayer != null) {
			mLivingVodPlayer.release();
			mLivingVodPlayer = null;
		}
	}

	public void resetWhiteBoard() {
		resetBoard();
	}

	private void addEduBoardCallback(AbsTEduBoardCallback callback) {
		if (mBoardPresenter != null && mBoardPresenter.getEduBoardListener() != null)
			mBoardPresenter.getEduBoardListener().addObserver(callback);
	}

	public void removeEduBoardCallback(TEduBoardController.TEduBoardCallback callback) {
		if (mBoardPresenter != null && mBoardPresenter.getEduBoardListener() != null && callback != null)
			mBoardPresenter.getEduBoardListener().removeObserver(callback);
	}

	/**
	 * isWBInited is cleared first so the opened-state checks turn false. The render view is
	 * detached, and the main, BoardHelper and undo observers are removed before the VOD player is
	 * released.
	 */
	@Override
	public void onDestoryView() {
		super.onDestoryView();
		isWBInited = false;
		removeBoardView();
		removeBoardCallback();
		removeEduBoardCallback(mBoardHelper);
		removeEduBoardCallback(mWeakTEDUBoardCallback);
		releaseLivingVodPlayer();
	}

	/**
	 * The board is told only when the type changes, but the new type is always recorded. Text tool
	 * 11 turns on the webview listener and every other type turns it off, so addBoardView must
	 * have run.
	 */
	public void setToolType(int toolType) {
		if (mCurrentToolType != toolType) {
			mBoard.setToolType(toolType);
		}
		mCurrentToolType = toolType;
		if (mCurrentToolType == 11) {
			workaround.initListener();
		} else {
			workaround.removeListener();
		}
	}

	public void setCommonView(CommonView commonView) {
		mCommonView = commonView;
	}

	/**
	 * Page-count changes in the page control are forwarded to the course-process popup.
	 */
	public void setPageControl(WhitebordPageAudioControl pageControl) {
		mWhiteboardPageControl = pageControl;
		mWhiteboardPageControl.setPageCountChangeListener(this::setRtcCpPopupWindowChangeAction);
	}

	/**
	 * 指点功能
	 */
	public void useMouse() {
		if (!mIsWBEditable) {
			return;
		}
		setToolType(0);
	}

	public void useRubber() {
		if (!mIsWBEditable) {
			return;
		}
		setToolType(2);
	}

	public void useHandScale() {
		if (!mIsWBEditable) {
			return;
		}
		setToolType(12);
	}

	/**
	 * With useBrush false only the thickness changes, and the current tool stays.
	 */
	public void setPaintSize(int realSize, boolean useBrush) {
		if (!mIsWBEditable) {
			return;
		}

		if (useBrush && mCurrentToolType != 1) {
			setToolType(1);
		}
		mBoard.setBrushThin(realSize);
	}

	public void setPaintColor(int color) {
		if (!mIsWBEditable) {
			return;
		}

		if (mCurrentToolType != 1) {
			setToolType(1);
		}
		TEduBoardController.TEduBoardColor param = new TEduBoardController.TEduBoardColor(color);
		mBoard.setBrushColor(param);
	}

	/**
	 * Text size and color switch to tool 11 only when useText is true.
	 */
	public void setFrontSize(int frontSize, boolean useText) {
		if (!mIsWBEditable) {
			return;
		}

		if (mCurrentToolType != 11 && useText) {
			setToolType(11);
		}
		mBoard.setTextSize(frontSize);
	}

	public void setFrontColor(int frontColor, boolean useText) {
		if (!mIsWBEditable) {
			return;
		}

		if (mCurrentToolType != 11 && useText) {
			setToolType(11);
		}
		TEduBoardController.TEduBoardColor param = new TEduBoardController.TEduBoardColor(frontColor);
		mBoard.setTextColor(param);
	}

	public void setSwitchLesson(SwitchPageToLesson switchLesson) {
		mSwitchPageToLesson = switchLesson;
	}

	public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
		mVideoStatusListener = videoStatusListener;
	}

	/**
	 * 设置用户是否可以涂鸦
	 */
	public void setUserDrawEnable(boolean drawEnable) {
		if(mBoard == null)return;
		isDrawEnable = drawEnable;
		mIsWBEditable = isHosterKey || drawEnable;
		resetBoardState();
		showWhitebordFunction(isDrawEnable && !stuBoardIsVideo);
	}

	public boolean isWBEditable() {
		return mIsWBEditable;
	}

	public void setLectureType(eLectureType type) {
		if (mLectureType == type) return;
		mLectureType = type;
	}

	public boolean isWebpage() {
		return isWebpage;
	}

	public void setFunctionControl(WhiteboardFunctionControl whiteboardFunctionControl) {
		mWhiteboardFunctionControl = whiteboardFunctionControl;
	}

	public void setFunctionButton(View functionButton) {
		mFunctionButton = functionButton;
	}

	public void setSwitchTypeListener(WhiteBoardManger.OnSwitchTypeListener switchTypeListener) {
		mSwitchTypeListener = switchTypeListener;
	}

	public interface SwitchPageToLesson {
		void onNextLesson();

		void onPreLesson();
	}

	private WhiteBoardManger.OnSwitchTypeListener mSwitchTypeListener;

	/**
	 * Batch number and URL list of an image load in progress; -1 and null once
	 * addLargeFileCallBack finishes.
	 */
	private int outIndex = -1;
	private List<String> outImageUrls = null;

	public void setTebSwitchFileListener(TebSwitchFileListener tebSwitchFileListener) {
		mTebSwitchFileListener = tebSwitchFileListener;
	}

	/**
	 * Keeps the popup's highlighted page and the shared page index in step while a document is
	 * open. For OPW without a document, the manager's total up to the current page is used. With a
	 * document, the OPW total is added to the page control's current number. Other documents use
	 * the board index.
	 */
	private void setRtcCpPopupWindowChangeAction() {
		if (rtcCpPopupWindow != null && mCurMode == eBoardMode.Doc) {
			int index = 0;
			if (mCurDocMode == eDocMode.opw) {
				if (mDocument == null) {
					index = opwDocumentManager.getPageCountAll(opwDocumentManager.getCurrentPageIndex());
				} else {
					index = opwDocumentManager.getOPWPageCountAll(opwDocumentManager.getCurrentPageIndex())
							+ mWhiteboardPageControl.getCurrentPageNum();
				}
				rtcCpPopupWindow.setOutChangePageAction(index);
			} else {
				index = mDocument.getDocBoardCurIndex();
				rtcCpPopupWindow.setOutChangePageAction(index);
			}

			mShareData.setPageIndex(index);
		}
	}

	public interface TebSwitchFileListener {
		void onSwitchFile();
	}

	private boolean isOPWSource() {
		return mCurDocMode == eDocMode.opw;
	}

	boolean isWebpage;

	private RtcCourseProcessPopupwindow rtcCpPopupWindow;

	/**
	 * The popup opens only in document mode; each click toggles it.
	 */
	private void toggleCourseProcessPopup(View v) {
		if (mCurMode != eBoardMode.Doc || rtcCpPopupWindow == null) return;

		if (rtcCpPopupWindow.isShowing()) {
			rtcCpPopupWindow.dismiss();
		} else {
			rtcCpPopupWindow.show(mWhiteboardPageControl.pageslayout);
		}
	}

	/**
	 * Not offered for OPW. Input that KidsUtils.isNumeric rejects is dropped, and the listener
	 * receives the typed number unchanged.
	 */
	private void showGotoPageDialog(iAsyncCallP1Listener<Integer> listener, View v) {
		if (isOPWSource()) return;

		LiveIMSendDialog dialog = new LiveIMSendDialog(mHostActivity, mShareData.getLecture().classColorType);
		dialog.setButtonName(SkinResourcesUtils.getString(AppResources.string.button_q_ding));
		dialog.setEditHint(SkinResourcesUtils.getString(AppResources.string.message_tst_please_enter_a_positive_integer));
		dialog.setOnClickSendListener((page, callback) -> {
			if (KidsUtils.isNumeric(page)) {
				listener.onFinish(Integer.valueOf(page));
			}
		});
		dialog.show();

	}

	public interface DocLoadingListener {
		void gotoBoardType(eCourseOpenType courseOpenType);

		void closeVideoWhiteBoard();
	}

	/**
	 * Adapts BoardHelper's step callback to an AbsTEduBoardCallback, forwarding board and step
	 * events; prevStep does the same for stepping back.
	 */
	private void nextStep(AbsTEduBoardCallback nextOrPrepPageCallback) {
		mBoardHelper.nextStep(new BoardHelper.iGotoStepCallback() {
			@Override
			public void onTEBGotoBoard(String boardId, String fileId, String boardName) {
				nextOrPrepPageCallback.onTEBGotoBoard(boardId, fileId, boardName);
			}

			@Override
			public void onTEBGotoStep(int result, int H5PPTSlideIndex) {
				nextOrPrepPageCallback.onTEBGotoStep(result, H5PPTSlideIndex);
			}
		});
	}

	private void prevStep(AbsTEduBoardCallback nextOrPrepPageCallback) {
		mBoardHelper.prevStep(new BoardHelper.iGotoStepCallback() {
			@Override
			public void onTEBGotoBoard(String boardId, String fileId, String boardName) {
				nextOrPrepPageCallback.onTEBGotoBoard(boardId, fileId, boardName);
			}

			@Override
			public void onTEBGotoStep(int result, int H5PPTSlideIndex) {
				nextOrPrepPageCallback.onTEBGotoStep(result, H5PPTSlideIndex);
			}
		});
	}

	/**
	 * Clicking the lesson number opens the go-to-page dialog, whose number is passed to
	 * gotoPageCallback.
	 */
	public void setGotoPageCallback(iAsyncCallP1Listener<Integer> gotoPageCallback) {
		mWhiteboardPageControl.wbLessonNumberLl.setOnClickListener(v -> showGotoPageDialog(gotoPageCallback, v));
	}
}
