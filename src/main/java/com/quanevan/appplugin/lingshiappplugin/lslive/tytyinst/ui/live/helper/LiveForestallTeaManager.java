/*
 * Runs the teacher's side of a quick-answer round. start() snapshots the eligible students into
 * mCandidateMap, broadcasts the start command and schedules a countdown on a single-thread
 * executor. Meanwhile updateForestallView queues candidate ids in arrival order until the
 * countdown times out. At zero, onStartEnd takes the head of the queue as winner, shows them, sets
 * the big button's mode and broadcasts the end command. The big button then starts a new round
 * (mode 0), brings the winner onto the platform (1) or takes them off (2), using different calls
 * for one-to-many and public-lecture controllers. showView creates the executor and hideView shuts
 * it down, so a round can only start while the panel is shown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.text.TextUtils;
import android.view.View;

import app.syroro.callbacks.CallbackRouter;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.IO2MTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.IPublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveForestallTeaManager extends LiveToolManagerBase {
    private static final int TOTAL_TIME_MS = 10000;
    private static final int STEP_TIMES = 500;

    // 收到抢答的用户ID队列
    private final LinkedBlockingQueue<String> mReceiverCallQueue = new LinkedBlockingQueue<>();

    // 会中所有参与抢答的学生
    private final Map<String, SLiveOnlineUser> mCandidateMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Current countdown task; it is cancelled before a new one is scheduled.
     */
    private ScheduledFuture<?> mFuture;

    /**
     * Set by the countdown task on the executor thread and read in updateForestallView; once true,
     * further calls are dropped.
     */
    private volatile boolean isTimeout;

    /**
     * Null until showView and again after release.
     */
    private ScheduledExecutorService mPool;

    private LiveForestallTeaView mView;
    /**
     * Winner of the last round, or null after start resets it and when nobody called. Big-button
     * modes 1 and 2 act on it.
     */
    private SLiveOnlineUser mOnlineWinner;

    public LiveForestallTeaManager(BaseActivity activity, LiveSuperController<ILiveSuperView, IOnlineManager> mController) {
        super(activity, mController);
    }

    @Override
    public void initView(BaseActivity activity) {
        mView = new LiveForestallTeaView(activity);

        initViewListener();
    }

    @Override
    public void initViewListener() {
        mView.setClosePanelClickListener(mClosePanelClickListener);
        mView.setStartBigBtnClickListener(mStartBigClickListener);

        mView.setStartSmallBtnClickListener(mStartSmallClickListener);
    }

    /**
     * The listeners are created in field initializers, so they already exist when initView calls
     * initViewListener.
     */
    private View.OnClickListener mClosePanelClickListener = (view) -> onClosePanelClick(view);

    private View.OnClickListener mStartBigClickListener = (view) -> onStartBigClick(view);

    private View.OnClickListener mStartSmallClickListener = (view) -> onStartSmallClick(view);

    private void onClosePanelClick(View view) {
        hideView();

        sendMsgToAll(eCmdType.LIVE_RESPONDER_CLOSE, null);
    }

    private void onStartBigClick(View view) {

        if (null != Global.mSoundpoolUtil) {
            Global.mSoundpoolUtil.play();
        }

        // The tag is the mode set through changeBtnStatus: 0 starts a round, 1 brings the winner
        // up, 2 takes the winner down.
        int btnMode = mView.getBtnTag();
        switch (btnMode) {
            case 0:
                start();
                break;

            case 1:
                platformUp(mOnlineWinner);
                break;

            case 2:
                platformDown(mOnlineWinner);
                break;

            default:
                break;
        }
    }

    private void onStartSmallClick(View view) {
        start();
    }

    public void updateForestallView (String strCallMsgUserId) {
        if (TextUtils.isEmpty(strCallMsgUserId)) {
            return;
        }

        // Once the countdown has expired, late calls cannot change the result.
        if (isTimeout) {
            return;
        }

        // Only students counted when the round started can win it.
        if (!mCandidateMap.containsKey(strCallMsgUserId)) {
            return;
        }

        // 接收方法
        if (mReceiverCallQueue.offer(strCallMsgUserId)) {
            mView.updateCallNum(mReceiverCallQueue.size(), mCandidateMap.size());
        }
    }

    /**
     * 发送给全部人
     */
    private void sendMsgToAll (eCmdType type, String targetUserId) {
        mController.sendCmdMsgToAll(type, targetUserId, null);
    }

    private void start () {
        // Candidates are collected before the count is shown, so the total reflects this round.
        // The call count restarts at 0.
        getOnlineStudents();

        mView.updateAtWorkingSelection();

        int callNum = 0;
        int nTotalNum = mCandidateMap.size();
        mView.updateCallNum(callNum, nTotalNum);


        sendMsgToAll(eCmdType.LIVE_RESPONDER_START, null);

        // 开始计时
        startCountdown(this::onStartEnd);
    }

    private void startCountdown (final iAsyncCallListener listener) {
        // Progress units, not milliseconds: with progressMax 1000 each tick removes 2, so 500
        // ticks of 20 ms take about 10 seconds.
        final int progressMax = mView.getProgressMax();
        final AtomicInteger timeMillis = new AtomicInteger(progressMax);
        mView.setProgress(timeMillis.get());
        final int stepProgress = progressMax / STEP_TIMES;
        // Cancelling the previous task keeps a restart from running two countdowns, and clearing
        // isTimeout lets calls be accepted again.
        if (null != mFuture) {
            mFuture.cancel(true);
        }
        isTimeout = false;
        // mPool must exist, which means showView must come before start. The first tick runs after
        // 20 ms.
        mFuture = mPool.scheduleAtFixedRate(() -> onCountdownTick(timeMillis, stepProgress, listener), 20, 20, TimeUnit.MILLISECONDS);
    }

    private void onStartEnd (boolean isTimeout) {
        SLiveOnlineUser onlineUser = null;
        String strOnlineUserId = null;
        // With no caller, the view ends without a winner, mOnlineWinner stays null and the end
        // command goes out with a null id.
        if (mReceiverCallQueue.isEmpty()) {
            mView.updateEndWorkSelection(false, null, null, null);
        } else {
            // peek leaves the id in the queue; the winner is the earliest accepted caller.
            strOnlineUserId = mReceiverCallQueue.peek();
            if (null != strOnlineUserId) {
                onlineUser = mCandidateMap.get(strOnlineUserId);

                if (onlineUser == null) {
                    // This early return also skips the winner update and the end broadcast.
                    return;
                }

                mView.updateEndWorkSelection(true, ShowUtils.getShowName(onlineUser), null, onlineUser.photourl);

                // Mode 1 (bring up) unless the winner already is the platform student, compared by
                // txImUserId, in which case mode 2 (take down).
                int iTmpMode = 1;

                SUser stuOnPlatform = null;
                // For any other controller type stuOnPlatform stays null, so the mode stays 1.
                if (mController instanceof IO2MTeaController) {
                    stuOnPlatform = ((IO2MTeaController) mController).getPlatformStu();
                } else if (mController instanceof IPublicTeaController) {
                    stuOnPlatform = ((IPublicTeaController) mController).getPlatformStu();
                }

                if (stuOnPlatform != null && TextUtils.equals(stuOnPlatform.txImUserId, onlineUser.txImUserId)) {
                    iTmpMode = 2;
                }

                mView.changeBtnStatus(iTmpMode);
            }
        }

        if (onlineUser != null) {
            mOnlineWinner = onlineUser;
        }
        sendMsgToAll(eCmdType.LIVE_RESPONDER_END, strOnlineUserId);
    }

    /**
     * 获取全部在线学生
     */
    private void getOnlineStudents() {
        mOnlineWinner = null;

        mReceiverCallQueue.clear();
        mCandidateMap.clear();

        for (SLiveOnlineUser liveOnlineUser : mController.getOnlineManager().getOnlineUsers()) {

            // 讲师和助教不参与抢答
            if (mController.amIHoster(liveOnlineUser.txImUserId) || mController.amIAssistant(liveOnlineUser.txImUserId)) {
                continue;
            }

            // 不在线的用户不参与抢答
            if (!liveOnlineUser.online) {
                continue;
            }

            mCandidateMap.put(liveOnlineUser.txImUserId, liveOnlineUser);
        }


    }

    @Override
    public void showView() {
        // mView is null until initView runs. The executor is created once and reused until
        // hideView releases it.
        if (null != mView) {
            mView.show(true);

            if (null == mPool) {
                mPool = Executors.newSingleThreadScheduledExecutor();
            }
        }
    }

    @Override
    public void hideView() {
        if (null != mView) {
            mView.show(false);

            // shutdownNow stops the periodic countdown, so a round still running when the panel is
            // hidden never reaches onStartEnd.
            release();
        }
    }

    private void onCountdownTick (AtomicInteger timeMillis, int stepProgress, iAsyncCallListener listener) {
        // Each tick subtracts stepProgress. At zero or below the task cancels itself and sets
        // isTimeout before calling onFinish, so calls arriving during onStartEnd are rejected.
        int tmp = timeMillis.get() - stepProgress;
        timeMillis.set(tmp);

        mView.setProgress(timeMillis.get());
        if (timeMillis.get() <= 0) {
            mFuture.cancel(true);

            isTimeout = true;

            listener.onFinish(true);
        }
    }

    private void release () {
        if (null != mPool) {
            mPool.shutdownNow();
            mPool = null;
        }
    }

    private void platformDown(SLiveOnlineUser target) {
        if (null == target) {
            return;
        }

        // One-to-many controllers go down through platformDown, public-lecture controllers through
        // finishLinkMic; other types do nothing.
        if (mController instanceof IO2MTeaController) {
            IO2MTeaController controller = (IO2MTeaController)mController;

            doPlatformDown(controller, target);
        } else if (mController instanceof IPublicTeaController) {
            ((IPublicTeaController) mController).finishLinkMic(target, isSuccess -> onPlatformDownConfirmed(target, isSuccess));
        }
    }

    private void platformUp(SLiveOnlineUser target) {
        if (null == target) {
            return;
        }
        
        // A user who has left only triggers a toast; the button mode stays as it was.
        if (mController.isUserLeave(target.txImUserId)) {
            mView.showShortToast(R.string.message_the_user_has_left_live_room);
            
            return;
        }

        if (mController instanceof IO2MTeaController) {
            IO2MTeaController controller = (IO2MTeaController)mController;

            // A student already in the platforms list goes up at once. Otherwise the student is
            // first asked to show video, with a callback router registered as the remote
            // enter-room callback and passed along.
            if (mController.isInPlatforms(target.txImUserId)) {
                doPlatformUp(controller, target);
            } else {

                // 学生进入房间后再上讲台
                CallbackRouter enterRoomCallback = new CallbackRouter(9, this, controller, target);
                mController.setRemoteEnterRoomCallback(enterRoomCallback);
                controller.makeStuShowVideo(true, target, enterRoomCallback);
            }
        } else if (mController instanceof IPublicTeaController) {
            ((IPublicTeaController) mController).askForStu(target, isSuccess -> onPlatformUpConfirmed(target, isSuccess));
        }
    }

    /**
     * Static entry point that forwards to the private onPlatformUpFinished, so the up step can be
     * resumed from outside the instance.
     */
    public static void dispatchPlatformUpFinished(LiveForestallTeaManager manager, IO2MTeaController controller, SLiveOnlineUser target, String errorMsg) {
        manager.onPlatformUpFinished(controller, target, errorMsg);
    }

    private void onPlatformUpFinished(IO2MTeaController controller, SLiveOnlineUser target, String errorMsg) {
        LSLogUtils.dLive("抢答器 上轮播台完成");
        doPlatformUp(controller, target);
    }

    private void doPlatformDown(IO2MTeaController controller, SLiveOnlineUser target) {
        controller.platformDown(target, true, isSuccess -> onPlatformDownSuccess(target, isSuccess));
    }

    private void doPlatformUp(IO2MTeaController controller, SLiveOnlineUser target) {
        controller.platformUp(target, isSuccess -> onPlatformUpSuccess(target, isSuccess));
    }

    private void onPlatformDownSuccess(SLiveOnlineUser target, boolean isSuccess) {
        LSLogUtils.dLive("抢答器 下讲台Success：%s, target: %s", isSuccess, target.txImUserId);

        // After a down call the button returns to mode 1 when a winner is set, and to mode 2
        // otherwise.
        int nModeTmp = mOnlineWinner != null ? 1 : 2;

        mView.changeBtnStatus(nModeTmp);
    }

    private void onPlatformUpSuccess(SLiveOnlineUser target, boolean isSuccess) {
        LSLogUtils.dLive("抢答器 上讲台Success：%s, target: %s", isSuccess, target.txImUserId);

        // On failure the button stays as it was, so the teacher can try again.
        if (!isSuccess) {
            return;
        }

        mView.changeBtnStatus(2);
    }

    private void onPlatformUpConfirmed(SLiveOnlineUser target, boolean isSuccess) {
        LSLogUtils.dLive("抢答器 上讲台Success：%s, target: %s", isSuccess, target.txImUserId);

        // Public-lecture path; as above, only a successful request switches the button to mode 2.
        if (!isSuccess) {
            return;
        }

        mView.changeBtnStatus(2);
    }

    private void onPlatformDownConfirmed(SLiveOnlineUser target, boolean isSuccess) {
        LSLogUtils.dLive("抢答器 下讲台Success：%s, target: %s", isSuccess, target.txImUserId);

        // Same rule as the one-to-many down path: mode 1 when a winner is set, mode 2 otherwise.
        int nModeTmp = mOnlineWinner != null ? 1 : 2;

        mView.changeBtnStatus(nModeTmp);
    }
}
