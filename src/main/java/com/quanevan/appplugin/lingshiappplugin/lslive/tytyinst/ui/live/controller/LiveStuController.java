/*
 * Student-side controller for a live lesson. It loads room info with bounded retries and enters
 * the room. A non-public course joins the cloud room through mTrtcHelper; a public course starts
 * directly. Entry happens either on refresh or from a 15-second polling timer that stops once the
 * room is live. It raises and lowers the student's hand with a 10-second cooldown and reacts to
 * teacher IM commands (chat, hand, sub-stream, whiteboard, flower, brush, silent mode and
 * course-finish commands). Static methods take the controller and forward to private instance
 * methods, so router and callback objects can call back into it. The enterRoom flag, the timer
 * handle and the last hand-down time are the state these paths share.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.cast_screen.CastCallbackAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.FastCallIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.LSScheduledPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.cmdext.IMExt_AUTHORIZED_BRUSH;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.MessageRouter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.LiveAward;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveStuSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * V is the student view and T the online-user manager passed to LiveSuperController; the class
 * stays abstract, so a subclass supplies the remaining members.
 */
public abstract class LiveStuController<V extends ILiveStuSuperView, T extends IOnlineManager>  extends LiveSuperController<V,T> {
    /**
     * Set true by a successful entry and false by a failed one; read by the timer start and by the
     * create-live and retry paths to avoid entering twice. It is volatile because it is written
     * from async callbacks and read from the scheduler's timer thread.
     */
    private volatile boolean enterRoom;
    /**
     * Wall-clock millis of the last hand-down reply. It starts at 0, so the first click always
     * passes the 10000 ms check in clickHandUp.
     */
    long lastCancelHandTime;
    /**
     * Handle of the 15-second room-info poll; null when no poll is running or after
     * cancelScheduledFuture.
     */
    private ScheduledFuture<?> mScheduledFuture;

    private static final String TAG_ALI_LOG_ENTER_ROOM = "enterRoomByTimer";

    public LiveStuController(BaseActivity activity, ILiveSuperView appView, ShareData shareData) {
        super(activity, appView, shareData);

        // Binds activity message id 85 to a MessageRouter that holds this controller and selector
        // 5, at construction time.
        activity.registMessage(85, new MessageRouter(this, 5));
    }

    @Override
    public void initLiveStatus() {
        // The started branch reads startTime from the room info, so room info must already be
        // loaded before this is called.
        if(isNotStart()){
            //未开始
            getView().showNoStartStateView();
        }else{
            getView().showStartStateView(this.mShareData.getRoomInfo().startTime);
        }
    }

    /**
     * Allows three attempts in total. A failure at loopCount 3 retries with 2, then 1, and a
     * failure at 1 reports false.
     */
    public void getRoomInfo(iAsyncCallListener finishListener){
        this.getRoomInfo(3, finishListener);
    }

    private void getRoomInfo(int loopCount, iAsyncCallListener finishListener){
        // The lecture id is sent as a string; the callback carries loopCount so that
        // onRoomInfoResponse can decide whether to retry.
        DCPService.courseService.getLiveRoomInfo(this.mShareData.getLecture().id + "", (serviceResponse, e) -> onRoomInfoResponse(finishListener, loopCount, serviceResponse, e));
    }

    private void onRoomInfoResponse(iAsyncCallListener finishListener, int loopCount, V2RoomOnlineResponse response, Exception e){
        boolean isOK = ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu));
        if (isOK) {
            // Room info is replaced before the listener fires, so the listener reads the fresh
            // data.
            this.mShareData.resetRoomInfo(response.v2Room);
            finishListener.onFinish(true);
        } else {
            // A loopCount of 1 is the last attempt. Otherwise the request is re-sent at once with
            // no delay between tries.
            if (loopCount == 1) {
                finishListener.onFinish(false);
            } else {
                this.getRoomInfo(loopCount - 1, finishListener);
            }
        }
    }

    @Override
    public void placeOnlineUsers() {}


    @Override
    public void onAfterPlaceUsers() {
        super.onAfterPlaceUsers();
        // Once users are placed, open the whiteboard and sub-stream if the room info says they are
        // active.
        this.syncCurrentLiveState();
    }

    public void onClickHandup(){
        // Acts only when the room allows hands (hasHand) and the lesson is live. Otherwise the
        // click is silently ignored.
        if (this.mShareData.getRoomInfo().hasHand && this.mShareData.isLiving()) {
            SLiveOnlineUser onlineUser = null;
            // Uses the current user as is when it is already an SLiveOnlineUser; any other
            // non-null user is converted to a light online user.
            if(this.getMe() instanceof SLiveOnlineUser){
                onlineUser = (SLiveOnlineUser) this.getMe();
            }else if(this.getMe() != null){
                onlineUser = SLiveOnlineUser.transformToLightOnlineUser(this.getMe());
            }
            if(onlineUser != null){
                this.clickHandUp(onlineUser);
            }else{
                // With no local user, the user is looked up by lecture and IM user id. The lookup
                // result comes back through LiveStuUserResultRouter with selector 0.
                Global.var.userCache.getUserByTXID(this.mShareData.getLectureId(), Global.user.profile.txImUserId, new LiveStuUserResultRouter(this, 0));
            }
        }
    }

    public static void onClickHandupUser(LiveStuController controller, SLiveOnlineUser onlineUser){
        controller.onClickHandupUser(onlineUser);
    }

    private void onClickHandupUser(SLiveOnlineUser onlineUser){
        if(onlineUser != null){
            // The looked-up user is also converted to a light copy before toggling, and a null
            // result is ignored.
            this.clickHandUp(SLiveOnlineUser.transformToLightOnlineUser(onlineUser));
        }
    }

    private void clickHandUp(SLiveOnlineUser onlineUser){
        // A user whose handType is "speaking" cannot toggle the hand.
        if(onlineUser == null || "speaking".equals(onlineUser.handType)){
            return;
        }

        long curTime = System.currentTimeMillis();
        // Any click within 10 seconds of the last hand-down reply is refused with a toast.
        // Example: lowered at 100000 ms and clicked at 105000 ms gives 5000 < 10000, so it is
        // refused.
        if (curTime - this.lastCancelHandTime < 10000L) {
            ToastUtils.toastShort(this.mActivity, SkinResourcesUtils.getString(AppResources.string.message_tst_hand_up_too_short));
        } else {
            // The loading view is dismissed in each callback branch below, whether the send
            // succeeds or fails.
            this.mActivity.showLoadingView();
            if ("up_hand".equals(onlineUser.handType)) {
                // A raised hand is lowered in two steps: first broadcast HANDS_DOWN to everyone,
                // and only if that succeeds persist "down_hand" on the server.
                this.sendCmdMsgToAll(eCmdType.HANDS_DOWN, new LSTIMCallback() {
                    @Override
                    public void onOver(boolean success) {
                        if (success) {
                            LiveStuController.this.setHandupState(onlineUser.userId, "down_hand", finish -> {
                                // The cooldown timestamp is stamped whenever the server replies,
                                // even when the update failed.
                                lastCancelHandTime = System.currentTimeMillis();
                                if (finish) {
                                    // The local handType changes only on server success, so the
                                    // next click toggles from the confirmed state.
                                    onlineUser.handType = "down_hand";
                                }

                                // Manager and button are reset only when the user is not on the
                                // platform, per hasUpPlatFormUser.
                                if (!LiveStuController.this.mOnlineManager.hasUpPlatFormUser(onlineUser.txImUserId)) {
                                    LiveStuController.this.mOnlineManager.enableHand(onlineUser.txImUserId, false);
                                    LiveStuController.this.getView().setHandupState(false);
                                }
                                LiveStuController.this.mActivity.dismissLoadingView();
                            });
                        } else {
                            LiveStuController.this.mActivity.dismissLoadingView();
                        }
                    }
                });
            } else if ("down_hand".equals(onlineUser.handType)) {
                // Mirror of the lowering path: broadcast HANDS_UP, then persist "up_hand". This
                // path does not touch lastCancelHandTime.
                this.sendCmdMsgToAll(eCmdType.HANDS_UP, new LSTIMCallback() {
                    @Override
                    public void onOver(boolean success) {
                        if (success) {
                            LiveStuController.this.setHandupState(onlineUser.userId, "up_hand", finish -> {
                                if (finish) {
                                    onlineUser.handType = "up_hand";
                                }

                                if (!LiveStuController.this.mOnlineManager.hasUpPlatFormUser(onlineUser.txImUserId)) {
                                    // Records the raise in the online manager and flips the
                                    // button, again only when the user is not on the platform.
                                    LiveStuController.this.mOnlineManager.reviceUserHandup(onlineUser.txImUserId);
                                    LiveStuController.this.getView().setHandupState(true);
                                }

                                LiveStuController.this.mActivity.dismissLoadingView();
                            });
                        } else {
                            LiveStuController.this.mActivity.dismissLoadingView();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void registIMListener() {
        // Parent listeners are registered first. Each command then gets its own router holding
        // this controller and a distinct integer selector.
        super.registIMListener();
        this.registImMessage(eCmdType.LIVE_CREATE, new LiveStuImMessageRouter(this, 19));
        this.registImMessage(eCmdType.LIVE_CLOSE, new LiveStuImMessageRouter(this, 6));
        this.registImMessage(eCmdType.OPEN_WB, new LiveStuImMessageRouter(this, 11));
        this.registImMessage(eCmdType.CLOSE_WB, new LiveStuImMessageRouter(this, 12));
        // GIVE_FLOWERS, HANDS_DOWN and LINK_MIC_REJECT are registered through
        // regReceiveMsgWithHold rather than registImMessage.
        this.mLiveChatManager.regReceiveMsgWithHold(eCmdType.GIVE_FLOWERS, new LiveStuImMessageRouter(this, 13));
        this.registImMessage(eCmdType.MESSAGE_BAN, new LiveStuImMessageRouter(this, 14));
        this.registImMessage(eCmdType.MESSAGE_ALLOW, new LiveStuImMessageRouter(this, 15));
        this.registImMessage(eCmdType.HANDS_BAN, new LiveStuImMessageRouter(this, 16));
        this.registImMessage(eCmdType.HANDS_ALLOW, new LiveStuImMessageRouter(this, 17));
        this.registImMessage(eCmdType.HANDS_UP, new LiveStuImMessageRouter(this, 18));
        this.mLiveChatManager.regReceiveMsgWithHold(eCmdType.HANDS_DOWN, new LiveStuImMessageRouter(this, 20));
        this.mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_REJECT, new LiveStuImMessageRouter(this, 21));
        this.registImMessage(eCmdType.OPEN_SUBSTREAM, new LiveStuImMessageRouter(this, 22));
        this.registImMessage(eCmdType.CLOSE_SUBSTREAM, new LiveStuImMessageRouter(this, 23));
        this.registImMessage(eCmdType.CLEAR_H5WHITEBOARDDRAW, new LiveStuImMessageRouter(this, 0));
        this.registImMessage(eCmdType.LIVE_ROLLCALL_START, new LiveStuImMessageRouter(this, 1));
        this.registImMessage(eCmdType.LIVE_ROLLCALL_END, new LiveStuImMessageRouter(this, 2));
        this.registImMessage(eCmdType.LIVE_RESPONDER_START, new LiveStuImMessageRouter(this, 3));
        this.registImMessage(eCmdType.LIVE_RESPONDER_END, new LiveStuImMessageRouter(this, 4));
        this.registImMessage(eCmdType.LIVE_RESPONDER_CLOSE, new LiveStuImMessageRouter(this, 5));
        this.registImMessage(eCmdType.LIVE_AUTHORIZED_BRUSH, new LiveStuImMessageRouter(this, 7));
        this.registImMessage(eCmdType.LIVE_UNAUTHORIZED_BRUSH, new LiveStuImMessageRouter(this, 8));
        this.registImMessage(eCmdType.LIVE_TEA_SWITCH_STATUS_ON, new LiveStuImMessageRouter(this, 9));
        this.registImMessage(eCmdType.LIVE_TEA_SWITCH_STATUS_OFF, new LiveStuImMessageRouter(this, 10));
    }

    @Override
    public void preRelease() {
        super.preRelease();
        // Stops the poll so no room-info requests are started after release begins.
        this.cancelScheduledFuture();
    }

    public void cancelScheduledFuture() {
        // A local copy is taken so the null check and the cancel act on the same reference even if
        // the field changes on another thread.
        Future<?> scheduledFuture = this.mScheduledFuture;
        if (scheduledFuture != null) {
            // cancel(true) may interrupt a tick that is running. The field is then cleared so
            // later calls see no timer.
            scheduledFuture.cancel(true);
            this.mScheduledFuture = null;
        }
    }

    @Override
    public void startCheckRoomInfoTimer() {
        super.startCheckRoomInfoTimer();
        // Once the room is entered, no polling is started; the parent timer still runs.
        if (this.enterRoom) {
            return;
        }
        // First tick runs immediately (delay 0), then every 15 seconds. Each tick makes a
        // single-attempt fetch.
        this.mScheduledFuture = LSScheduledPool.scheduleAtFixedRate(() -> onRoomInfoTimerTick(this), 0L, 15L, TimeUnit.SECONDS);
    }

    @Override
    public void refreshRoom(){
        // Before the lesson is live, a plain room-info fetch is reported through
        // LiveStuResultRouter with selector 1.
        if(!isLiving()){
            this.getRoomInfo(new LiveStuResultRouter(this, 1));
        }else{
            // While live, the whiteboard state before the fetch is captured so the result can be
            // compared with the refreshed room info.
            boolean preOpen = this.mShareData.isWhiteBoardOpen();
            this.getRoomInfo(new LiveStuBoolResultRouter(this, preOpen, 0));
        }
    }

    public static void onRefreshRoomResult(LiveStuController controller, boolean res){
        if(res){
            controller.dismissLoading();
            // On success the heartbeat starts, the start view is shown with a null time, and
            // whiteboard and sub-stream are synced. On failure only an entry-failure log is
            // written and loading is hidden.
            controller.startHeartbeat(); //获取直播信息成功，开始心跳
            ((ILiveStuSuperView) controller.getView()).showStartStateView(null);
            controller.syncCurrentLiveState();
        }else {
            controller.printLog(false, false);
            controller.dismissLoading();
        }
    }

    /**
     * Handles the outcome of entering the room. Loading is hidden first in every case, and
     * enterRoom follows the result.
     */
    public static void onRoomInfoEntered(LiveStuController controller, boolean isFromTimer, boolean res){
        controller.dismissLoading();
        if(res){
            controller.enterRoom = true;
            Logger.d("LIVE_CREATE", "Enter room successful!");

            controller.startHeartbeat(); //获取直播信息成功，开始心跳

            ((ILiveStuSuperView) controller.getView()).showStartStateView(null);
            controller.syncCurrentLiveState();
        }else{
            controller.enterRoom = false;
        }
        // Logs a failure in every failed case, and a success only when the entry came from the
        // timer.
        controller.printLog(isFromTimer, res);
    }

    /**
     * Handles a room-info fetch result. A timer fetch continues only once the lesson is live, and
     * then stops the timer. Example: a tick while not yet live returns here and the timer fires
     * again 15 seconds later.
     */
    public static void onRoomInfoRetry(LiveStuController controller, boolean isFromTimer, boolean res){
        if(res){
            if(isFromTimer){
                if(controller.isLiving()){
                    controller.cancelScheduledFuture(); //结束定时器
                }else{
                    return;
                }
            }
            // A repeated success after entry is only logged, so the room is never joined twice.
            if (controller.enterRoom) {
                Logger.d("LIVE_CREATE", "Repeat enter room!");
            } else {
                if (!controller.mShareData.isPublic()) {
                    // Non-public courses join the cloud room. The outcome arrives through
                    // CastCallbackAdapter, which carries isFromTimer.
                    controller.mTrtcHelper.enterRoom(controller.mShareData.getCloudRoomId(), controller.mShareData.isPatrolTeacher(), new CastCallbackAdapter(controller, isFromTimer));
                } else {
                    // Public courses skip the cloud room and are marked entered at once, then
                    // started as on a normal entry.
                    controller.enterRoom = true;

                    controller.startHeartbeat(); //获取直播信息成功，开始心跳

                    ((ILiveStuSuperView) controller.getView()).showStartStateView(null);
                    controller.syncCurrentLiveState();

                    controller.printLog(isFromTimer, true);
                }
            }
        }else{
            // Fetch failure is only logged; a running timer keeps polling.
            LSLogUtils.dLive("获取直播间信息失败");
        }
    }

    public static void onRoomInfoTimerTick(LiveStuController controller){
        controller.getRoomInfo(true);
    }

    private void getRoomInfo(boolean isFromTimer){
        // Single attempt (loopCount 1) with no retry, because the timer or the caller provides any
        // repetition. The result goes through LiveStuBoolResultRouter with selector 1.
        getRoomInfo(1, new LiveStuBoolResultRouter(this, isFromTimer, 1));
    }

    private void printLog(boolean isFromTimer, boolean res){
        // Failures are always logged with the cloud room id. Successes are logged only when
        // entered by the timer.
        if(!res){
            LSLogUtils.dLive("进入直播间失败, CloudRoomId: %s", this.mShareData.getCloudRoomId());
            return;
        }
        if(isFromTimer){
            LSLogUtils.dLive("%s: 学员通过计时器进入直播间, CloudRoomId: %s", TAG_ALI_LOG_ENTER_ROOM, this.mShareData.getCloudRoomId());
        }
    }

    public static void onRefreshRoomCloud(LiveStuController controller, boolean res){
        // The result flag is ignored; the code acts only when the room info holds a cloudRoomId.
        if (controller.mShareData.getRoomInfo().cloudRoomId != null) {
            if (!controller.mShareData.isPublic()) {
                // Non-public courses join the cloud room with LiveStuEnterRoomCallback. Public
                // courses start the heartbeat and views without joining.
                controller.mTrtcHelper.enterRoom(controller.mShareData.getCloudRoomId(), controller.mShareData.isPatrolTeacher(), new LiveStuEnterRoomCallback(controller));
            } else {
                controller.startHeartbeat();
                ((ILiveStuSuperView) controller.getView()).showStartStateView(null);
                controller.syncCurrentLiveState();
            }
        }
    }

    public static void onRefreshWhiteBoard(LiveStuController controller, boolean preOpen, boolean res){
        controller.onRefreshWhiteBoard(preOpen, res);
    }

    private void onRefreshWhiteBoard(boolean preOpen, boolean res){
        // The result flag is ignored, and only a change in whiteboard state triggers work.
        // Example: preOpen false and now open initializes the board with dispatcher 11. Open to
        // closed closes the view. If unchanged, the parent refresh runs instead.
        if (this.mShareData.getRoomInfo().openWhiteBoard != preOpen) {
            if (this.mShareData.getRoomInfo().openWhiteBoard) {
                AsyncFinishDispatcher dispatcher = new AsyncFinishDispatcher(11);
                this.initWhiteBoard(dispatcher);
            } else {
                this.getView().closeWhiteBoard();
            }
        } else {
            super.refreshRoom();
        }
    }

    public static void onRoomInfoResponse(LiveStuController controller, iAsyncCallListener finishListener, int loopCount, V2RoomOnlineResponse response, Exception e) {
        // Static entry for callbacks; loopCount keeps its meaning of attempts left.
        controller.onRoomInfoResponse(finishListener, loopCount, response, e);
    }

    private void syncCurrentLiveState(){
        // Only opens what the room info reports as active (whiteboard with dispatcher 10,
        // sub-stream view); nothing is closed here.
        if(this.mShareData.isWhiteBoardOpen()){
            AsyncFinishDispatcher dispatcher = new AsyncFinishDispatcher(10);
            this.initWhiteBoard(dispatcher);
        }

        if(this.mShareData.isSubStreamOpen()) {
            this.getView().showSubStreamView(true);
        }
    }

    public static void onWhiteBoardCheck(LiveStuController controller, boolean finish){
        // The whiteboard is initialized with dispatcher 9 only when not already shown, which
        // avoids a second initialization. The finish flag is ignored.
        if (!((ILiveStuSuperView) controller.getView()).isWhiteBoardShow()) {
            AsyncFinishDispatcher dispatcher = new AsyncFinishDispatcher(9);
            controller.initWhiteBoard(dispatcher);
        }
    }

    public static void onTeacherMsgUpdateFinish(LiveStuController controller, CourseIMRecData imRecData){
        // Only valid messages from the teacher trigger a user-list refresh, and its completion
        // goes through LiveStuResultRouter with selector 4.
        if (controller.isMsgFromTeacher(imRecData) && controller.isMsgValid(imRecData)) {
            controller.checkUpdateUserFinishListener(new LiveStuResultRouter(controller, 4));
        }
    }

    public static void onWhiteBoardClose(LiveStuController controller, boolean finish){
        ((ILiveStuSuperView) controller.getView()).closeWhiteBoard();
    }

    public static void onGiftFlowersCheck(LiveStuController controller, CourseIMRecData imRecData){
        // Same gate as above (valid and from the teacher), reported through selector 2.
        if (controller.isMsgValid(imRecData) && controller.isMsgFromTeacher(imRecData)) {
            controller.checkUpdateUserFinishListener(new LiveStuResultRouter(controller, 2));
        }

    }

    public static void onUserFlowerReceived(LiveStuController controller, int updateUserListenFlag, Object obj){
        controller.onUserFlowerReceived(updateUserListenFlag, obj);
    }

    private void onUserFlowerReceived(int updateUserListenFlag, Object obj) {
        // Both parameters are ignored; the flower is always credited to the current user's IM id.
        this.receiveUserGetFlower(Global.user.profile.txImUserId);
    }

    public static void onFlowerShown(LiveStuController controller, SLiveOnlineUser se){
        controller.onFlowerShown(se);
    }

    private void onFlowerShown(SLiveOnlineUser se) {
        // A null lookup result shows nothing; otherwise the sender's nickname is shown with the
        // flower.
        if (se != null) {
            this.getView().showFlower(false, se.nickname);
        }

    }

    public static void onFlowerGiftReceived(LiveStuController controller, CourseIMRecData imRecData, boolean isHoldMsg){
        controller.onFlowerGiftReceived(imRecData, isHoldMsg);
    }

    private void onFlowerGiftReceived(CourseIMRecData imRecData, boolean isHoldMsg) {
        long msgTime = imRecData.t;
        // A message time of 0 is accepted, and so is any time at or after entry. Example: entered
        // at 1000 and message t=990 means the message is ignored. The isHoldMsg flag is not used.
        if (msgTime == 0L || msgTime >= this.mLiveChatManager.getEnterTimeSeconds()) {
            this.receiveUserGetFlower(imRecData.uid);
            // The sender is looked up by IM id so its nickname can be shown, through
            // LiveStuUserResultRouter with selector 1.
            Global.var.userCache.getUserByTXID(this.mShareData.getLectureId(), imRecData.uid, new LiveStuUserResultRouter(this, 1));
            SoundPoolUtil.getInstance(this.mActivity).playLiveFlower();
            if (this.isMsgSendToMe(imRecData)) {
                // Only the addressed student gets activity message 52 with a LiveAward, sent after
                // a 2000 ms delay.
                Global.var.messageHandler.sendMessageDelay(52, new LiveAward(5, 0), 2000);
            }

        }
    }

    public static void onGroupMsgCheck(LiveStuController controller, CourseIMRecData imRecData){
        controller.onGroupMsgCheck(imRecData);
    }

    private void onGroupMsgCheck(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            // A valid group message waits for the user-list update. The message travels with the
            // router so it can be handled after the update.
            this.checkUpdateUserFinishListener(new LiveCallbackRouter(this, imRecData, 2));
        }
    }

    public static void onMessageBanCheck(LiveStuController controller, CourseIMRecData imRecData){
        controller.onMessageBanCheck(imRecData);
    }

    private void onMessageBanCheck(CourseIMRecData imRecData) {
        // Messages not from the teacher are dropped before any refresh, which then goes through
        // selector 0.
        if (!this.isMsgFromTeacher(imRecData)) {
            return;
        }

        this.checkUpdateUserFinishListener(new LiveStuResultRouter(this, 0));
    }

    public static void onChatDisabled(LiveStuController controller, CourseIMRecData imRecData){
        controller.onChatDisabled(imRecData);
    }

    private void onChatDisabled(CourseIMRecData imRecData) {
        if (imRecData != null && this.isMsgValid(imRecData)) {
            // A null uid means the whole room: hasSpeak is cleared, every user in the manager is
            // disabled, and the chat view is disabled.
            if (imRecData.uid == null) {  //全体禁言
                this.mShareData.getRoomInfo().hasSpeak = false;
                this.mOnlineManager.enableChat(null, false);
                this.getView().setChatViewEnable(false);
            } else {
                // For one user, the own chat view changes only if the message targets this
                // student; the manager entry always changes.
                if (this.isMsgSendToMe(imRecData)) {
                    this.getView().setChatViewEnable(false);
                }

                this.mOnlineManager.enableChat(imRecData.uid, false);
            }

        }
    }

    public static void onChatEnabled(LiveStuController controller, CourseIMRecData imRecData){
        controller.onChatEnabled(imRecData);
    }

    private void onChatEnabled(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            // Mirror of the ban: a null uid re-enables chat for the whole room and restores
            // hasSpeak. A given uid updates that user and, if it is this student, the chat view.
            if (imRecData.uid == null) { //全体解除禁言
                this.mShareData.getRoomInfo().hasSpeak = true;
                this.getView().setChatViewEnable(true);
                this.mOnlineManager.enableChat(null, true);
            } else {
                if (this.isMsgSendToMe(imRecData)) {
                    this.getView().setChatViewEnable(true);
                }
                this.mOnlineManager.enableChat(imRecData.uid, true);
            }
        }

    }

    public static void onHandupDisabledByUid(LiveStuController controller, CourseIMRecData imRecData){
        controller.onHandupDisabledByUid(imRecData);
    }

    private void onHandupDisabledByUid(CourseIMRecData imRecData) {
        String uid;
        if (this.isMsgValid(imRecData)) {
            uid = imRecData.uid;

            // The target is the message uid, falling back to senderId. Example: uid null and
            // senderId "x" disables hand for "x". If both are null, nothing changes.
            if (uid != null) {
                this.mOnlineManager.enableHand(uid, false);
            } else {
                uid = (imRecData.senderId);

                if (uid != null) {
                    this.mOnlineManager.enableHand(uid, false);
                }
            }

        }
    }

    public static void onHandEnableOff(LiveStuController controller, CourseIMRecData imRecData){
        controller.onHandEnableOff(imRecData);
    }

    private void onHandEnableOff(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            // Clearing hasHand makes onClickHandup ignore clicks until hands are allowed again.
            this.mShareData.getRoomInfo().hasHand = false;
            this.getView().setRoomHandupAble(false);
            this.mOnlineManager.enableHand(null, false);
        }

    }

    public static void onHandupEnabled(LiveStuController controller, CourseIMRecData imRecData){
        controller.onHandupEnabled(imRecData);
    }

    private void onHandupEnabled(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            // hasHand is restored only for a room-wide message (null uid). The manager and view
            // are re-enabled for everyone in either case.
            if (imRecData.uid == null) {
                this.mShareData.getRoomInfo().hasHand = true;
            }

            this.mOnlineManager.enableHand(null, true);
            this.getView().setRoomHandupAble(true);
        }

    }

    public static void onHandupRejected(LiveStuController controller, CourseIMRecData imRecData){
        controller.onHandupRejected(imRecData);
    }

    private void onHandupRejected(CourseIMRecData imRecData) {
        // Acts only while the room allows hands. It records the sender as raising the hand and
        // refreshes the user states in the view.
        if (this.isMsgValid(imRecData) && this.mShareData.getRoomInfo().hasHand) {
            this.mOnlineManager.reviceUserHandup(imRecData.senderId);
            this.getView().receiveUserStateChanged();
        }

    }

    public void setHandupState(String userId, String handState, iAsyncCallListener finishListener) {
        // Persists the hand state on the server; onHandupStateSet reports the result.
        DCPService.courseService.changeOnlineUserState(this.mShareData.getLectureId(), userId, handState, (serviceResponse, e) -> onHandupStateSet(finishListener, serviceResponse, e));
    }

    public static void onHandupStateSet(LiveStuController controller, iAsyncCallListener finishListener, ServiceResponse serviceResponse, Exception e){
        controller.onHandupStateSet(finishListener, serviceResponse, e);
    }

    private void onHandupStateSet(iAsyncCallListener finishListener, ServiceResponse response, Exception e) {
        // The listener is always called, with true only when the response passes isRequestSuccess.
        boolean isOK = this.isRequestSuccess(response, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu));
        finishListener.onFinish(isOK);
    }

    public static void onHandupStateOff(LiveStuController controller, CourseIMRecData imRecData){
        controller.onHandupStateOff(imRecData);
    }

    private void onHandupStateOff(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            // Disables that user's hand in the manager; the own button resets only when the
            // message targets this student.
            this.mOnlineManager.enableHand(imRecData.uid, false);
            if (this.isMsgSendToMe(imRecData)) {
                this.getView().setHandupState(false);
            }
        }

    }

    public static void onSubStreamOpen(LiveStuController controller, CourseIMRecData imRecData){
        controller.onSubStreamOpen(imRecData);
    }

    private void onSubStreamOpen(CourseIMRecData imRecData) {
        // Ignores null messages, messages not from the teacher, and repeated open messages while
        // already open, so the view is not shown twice.
        if (imRecData == null || !this.isMsgFromTeacher(imRecData) || this.mShareData.getRoomInfo().hasSubStream) {
            return;
        }
        this.mShareData.getRoomInfo().hasSubStream = true;
        this.getView().showSubStreamView(true);
    }

    public static void onSubStreamClosed(LiveStuController controller, CourseIMRecData imRecData){
        controller.onSubStreamClosed(imRecData);
    }

    private void onSubStreamClosed(CourseIMRecData imRecData) {
        // Symmetric to opening: only a teacher message while the sub-stream is open clears the
        // flag and hides the view.
        if (imRecData == null || !this.isMsgFromTeacher(imRecData) || !this.mShareData.getRoomInfo().hasSubStream) {
            return;
        }
        this.mShareData.getRoomInfo().hasSubStream = false;
        this.getView().showSubStreamView(false);
    }

    public static void onH5DrawClear(LiveStuController controller, CourseIMRecData imRecData){
        controller.onH5DrawClear(imRecData);
    }
    private void onH5DrawClear(CourseIMRecData imRecData) {
        // Each of the next handlers checks validity before touching the view, and the question
        // text comes from the message txt field.
        if (this.isMsgValid(imRecData)) {
            this.getView().clearH5Draw();
        }
    }

    public static void onShowRandomQuestion(LiveStuController controller, CourseIMRecData imRecData){
        controller.onShowRandomQuestion(imRecData);
    }

    private void onShowRandomQuestion(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            this.mModelView.showRandomQuestion(imRecData.txt);
        }
    }

    public static void onHideRandomQuestion(LiveStuController controller, CourseIMRecData imRecData){
        controller.onHideRandomQuestion(imRecData);
    }

    private void onHideRandomQuestion(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            this.mModelView.hideRandomQuestion();
        }
    }

    public static void onForestallShown(LiveStuController controller, CourseIMRecData forestallShowMsgData){
        controller.onForestallShown(forestallShowMsgData);
    }

    private void onForestallShown(CourseIMRecData forestallShowMsgData) {
        // Assistants and patrol users do not get the answer view; only students do.
        if (this.isMsgValid(forestallShowMsgData) && !this.amIAssistant(Global.user.profile.txImUserId) && !this.amIPatrol()) {
            this.mModelView.showForestallAnswer();
        }
    }

    public static void onForestallUpdate(LiveStuController controller, CourseIMRecData imRecData){
        controller.onForestallUpdate(imRecData);
    }

    private void onForestallUpdate(CourseIMRecData imRecData) {
        // Updates the answer view with the message text when valid; hiding follows the same rule.
        if (this.isMsgValid(imRecData)) {
            this.mModelView.updateForestallView(imRecData.txt);
        }
    }

    public static void onForestallHide(LiveStuController controller, CourseIMRecData imRecData){
        controller.onForestallHide(imRecData);
    }

    private void onForestallHide(CourseIMRecData imRecData) {
        if (this.isMsgValid(imRecData)) {
            this.mModelView.hideForestallAnswer();
        }
    }

    public static void onStuDrawAuthorized(LiveStuController controller, CourseIMRecData imRecData){
        controller.onStuDrawAuthorized(imRecData);
    }
    private void onStuDrawAuthorized(CourseIMRecData imRecData) {
        // Acts only on valid messages addressed to this student. The ej extension is parsed before
        // the role check, and assistants and patrol users are then skipped.
        if (this.isMsgValid(imRecData) && this.isMsgSendToMe(imRecData)) {
            IMExt_AUTHORIZED_BRUSH data = IMExt_AUTHORIZED_BRUSH.fromJson(imRecData.ej);
            if (!this.amIAssistant(Global.user.profile.txImUserId) && !this.amIPatrol()) {
                this.setStuDrawEnable(imRecData.uid, true, data.authorizeByTeacher());
            }
        }
    }

    public static void onStuDrawRevoked(LiveStuController controller, CourseIMRecData imRecData){
        controller.onStuDrawRevoked(imRecData);
    }
    private void onStuDrawRevoked(CourseIMRecData imRecData) {
        // Same gate as granting; this path revokes drawing, keeping the teacher-authorized flag
        // parsed from ej.
        if (this.isMsgValid(imRecData) && this.isMsgSendToMe(imRecData)) {
            IMExt_AUTHORIZED_BRUSH data = IMExt_AUTHORIZED_BRUSH.fromJson(imRecData.ej);
            if (!this.amIAssistant(Global.user.profile.txImUserId) && !this.amIPatrol()) {
                this.setStuDrawEnable(imRecData.uid, false, data.authorizeByTeacher());
            }
        }
    }

    public void setStuDrawEnable(String uid, boolean enable, boolean authorizeByTeacher) {
        // Does nothing unless the model view is a student view. Otherwise it updates the manager
        // entry and then the view's draw switch.
        if(this.mModelView instanceof ILiveStuSuperView){
            this.mOnlineManager.updateUserDrawStatus(uid, enable, authorizeByTeacher);
            ((ILiveStuSuperView)this.mModelView).setDrawEnable(enable);
        }
    }

    public static void onSilentModeOn(LiveStuController controller, CourseIMRecData imRecData){
        controller.onSilentModeOn(imRecData);
    }

    private void onSilentModeOn(CourseIMRecData imRecData) {
        if (!this.isMsgValid(imRecData)) {
            return;
        }
        // Patrol teachers are not affected by silent mode at all.
        if (!this.mShareData.isPatrolTeacher()) {
            //非公开课模式下管控白板音视频
            if (this.mShareData.getLecture().lectureType != eLectureType.public_course) {
                // In non-public courses remote audio is muted only while whiteboard media is
                // playing. The silentMode flag is set for every course type.
                if (this.getView().getWhiteBoardIsPlaying()) {
                    this.muteAllRemoteAudio(true);
                }
            }

            this.mShareData.getRoomInfo().silentMode = true;
        }
    }

    public static void onSilentModeOff(LiveStuController controller, CourseIMRecData imRecData){
        controller.onSilentModeOff(imRecData);
    }

    private void onSilentModeOff(CourseIMRecData imRecData) {
        if (!this.isMsgValid(imRecData)) {
            return;
        }
        if (!this.mShareData.isPatrolTeacher()) {

            // Turning silent mode off unmutes remote audio in non-public courses unconditionally,
            // then clears the flag.
            if (this.mShareData.getLecture().lectureType != eLectureType.public_course) {
                this.muteAllRemoteAudio(false);
            }
            this.mShareData.getRoomInfo().silentMode = false;
        }
    }

    @Override
    public void notifyCourseFinish() {
        LSLogUtils.dLive("用户: %s, notifyCourseFinish", Global.user.profile.txImUserId);
        // Exits with no first argument; the exit result goes through LiveStuResultRouter with
        // selector 5.
        this.exitRoom(null, new LiveStuResultRouter(this, 5));
    }

    public static void onCourseFinishNotify(LiveStuController controller, boolean item){
        controller.onCourseFinishNotify(item);
    }

    private void onCourseFinishNotify(boolean item) {
        // The flag is ignored and the same finish path runs.
        this.notifyCourseFinish();
    }

    public static void onCourseFinishCheck(LiveStuController controller, boolean item){
        controller.onCourseFinishCheck(item);
    }

    private void onCourseFinishCheck(boolean item) {
        // Shows loading and requests the live star data, with LiveStuEnterRoomCallback receiving
        // the reply.
        this.showLoading();
        DCPService.achievementsService.getLiveStar(this.mShareData.getLectureId(), new LiveStuEnterRoomCallback(this));
    }

    public static void onCourseFinishResult(LiveStuController controller, ServiceResponse serviceResponse, Exception e){
        controller.onCourseFinishResult(serviceResponse, e);
    }

    private void onCourseFinishResult(ServiceResponse serviceResponse, Exception e) {
        // The response and exception are not inspected, so the course is shown as done, the award
        // is queued after 2000 ms, and the log is uploaded even if the request failed.
        this.getView().finishCourse(eLectureStatus.done, 0);
        Global.var.messageHandler.sendMessageDelay(52, new LiveAward(0, 30), 2000);
        this.dismissLoading();
        this.uploadLiveLog();
    }

    public static void onCourseStatusCheck(LiveStuController controller, boolean item){
        controller.onCourseStatusCheck(item);
    }

    private void onCourseStatusCheck(boolean item) {
        // One room-info fetch marked as not from the timer, so the timer is not cancelled by its
        // result.
        this.getRoomInfo(false);
    }

    public static void onLiveCreateMessage(LiveStuController controller, CourseIMRecData imRecData){
        controller.onLiveCreateMessage(imRecData);
    }

    private void onLiveCreateMessage(CourseIMRecData imRecData) {
        // A repeat of the same command within FastCallIUtils' window is logged and dropped.
        if (FastCallIUtils.isFastDoubleCallback(eCmdType.LIVE_CREATE.toString())) {
            Logger.d("LIVE_CREATE", "LIVE_CREATE 2000ms REPEAT MESSAGE！RETURN!");
        } else {
            Logger.d("LIVE_CREATE", "LIVE_CREATE MESSAGE！Get room information and enter room!");
            // Entry is started only for a non-null teacher message while not yet entered; the
            // user-list update then continues through selector 3.
            if (imRecData != null && !this.enterRoom && this.isMsgFromTeacher(imRecData)) {
                this.checkUpdateUserFinishListener(new LiveStuResultRouter(this, 3));
            }
        }

    }

    @Override
    public void removeOnlineUser(String uid) {
        // Removal only updates the view here.
        this.getView().userLeave(uid);
    }

    @Override
    public void placeOnlneUser(SLiveOnlineUser user, boolean testUser){
        // The view checks the user by IM id and whether it is a test user.
        this.getView().userEnterWithCheck(user.txImUserId, testUser);
    }

    private static void noopRefreshRoom(boolean finish) {
    }

    /**
     * Public no-op receivers for results that need no handling; each forwards to an empty private
     * method and discards the flag.
     */
    public static void ignoreRefreshRoom(boolean finish) {
        noopRefreshRoom(finish);
    }

    private static void noopCourseCheck(boolean finish) {
    }

    public static void ignoreCourseCheck(boolean finish) {
        noopCourseCheck(finish);
    }

    private static void noopLiveStateSync(boolean finish) {
    }

    public static void ignoreLiveStateSync(boolean finish) {
        noopLiveStateSync(finish);
    }
}
