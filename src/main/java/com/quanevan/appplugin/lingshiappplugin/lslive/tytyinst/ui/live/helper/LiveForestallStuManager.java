/*
 * Runs the student side of a quick-answer round. showView opens the popup and arms a 15-second
 * auto-hide. The view's own callback then starts a 3-2-1 countdown that moves the popup to a
 * random spot each second, after which it switches to the answering state. A tap sends a responder
 * call to the host teacher. updateForResult shows the winner or a no-one message and hides it
 * after 3 seconds. The three timer fields are shared with hideView, which cancels all of them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.LSScheduledPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveForestallStuManager extends LiveToolManagerBase {

    /**
     * Created in initView; every other method assumes initView has already run.
     */
    private LiveForestallStuView mView;
    /**
     * Repeating countdown task; onRandomTick cancels it through this field when the count reaches
     * zero.
     */
    private ScheduledFuture<?> mFuture;
    private final ScheduledExecutorService mPool = LSScheduledPool.getInstance();
    private final Random mRandom = new Random();
    /**
     * Pending 15-second auto-hide armed by showView.
     */
    private ScheduledFuture<?> mSaveCloseFuture;
    /**
     * Pending 3-second hide of the result popup.
     */
    private ScheduledFuture<?> mResultCloseFuture;

    public LiveForestallStuManager(BaseActivity activity, LiveSuperController<ILiveSuperView, IOnlineManager> controller) {
        super(activity, controller);
    }

    @Override
    public void initView(BaseActivity activity) {
        mView = new LiveForestallStuView(activity, this::randomStuViewShow);
        initViewListener();
    }

    @Override
    public void initViewListener() {
        mView.setQuickBtnClickListener(view -> onAnswerClick(view));
    }

    @Override
    public void showView() {
        // Cancels timers left from an earlier round first, so they cannot hide or move the new
        // popup.
        hideView();
        mView.show(true);
        saveCloseOnSchedule();
    }

    @Override
    public void hideView() {
        mView.show(false);
        if (mFuture != null) {
            mFuture.cancel(true);
            mFuture = null;
        }

        if (mSaveCloseFuture != null) {
            mSaveCloseFuture.cancel(true);
            mSaveCloseFuture = null;
        }

        if (mResultCloseFuture != null) {
            mResultCloseFuture.cancel(true);
            mResultCloseFuture = null;
        }
    }

    /**
     * An empty peer id means no one answered. An id with no matching online user leaves the
     * content and state unchanged, but the popup is still shown and the close is still scheduled.
     */
    public void updateForResult(String peerId) {
        if (TextUtils.isEmpty(peerId)) {
            mView.setAnswerNoOneMessage();
            mView.setViewState(LiveForestallStuView.EViewState.ANSWERED);
        } else {
            SUser stu = mController.getOnlineUserByTxUserId(peerId);
            if (stu != null) {
                mView.setEndResult(stu.username, stu.photourl);
                mView.setViewState(LiveForestallStuView.EViewState.ENDING);
            }
        }
        mView.popupWindowShow(Gravity.CENTER, 0, 0, null);
        startCloseOnSchedule();
    }

    /**
     * stayTime is 2 when the first tick comes, one second after start. That tick shows "2", the
     * next shows "1", and the third reads 0: it shows the popup without text, sets ANSWERING and
     * stops the task.
     */
    private void onRandomTick(AtomicInteger stayTime) {
        int time = stayTime.getAndDecrement();
        if (time <= 0) {
            doRandomPos(null);
            mView.setViewState(LiveForestallStuView.EViewState.ANSWERING);
            mFuture.cancel(true);
        }else {
            doRandomPos(String.valueOf(time));
        }
    }

    private void startCloseOnSchedule() {
        // The result popup is hidden 3 seconds later. This future is kept, so hideView cancels it.
        mResultCloseFuture = mPool.schedule(() -> onStartCloseTick(), 3, TimeUnit.SECONDS);
    }

    private void onStartCloseTick() {
        mView.show(false);
    }

    private void randomStuViewShow() {
        // Patrol and assistant users never see the countdown.
        if (mController.amIPatrol() || mController.amIAssistant(Global.user.profile.txImUserId)) {
            return;
        }
        // The value 3 is shown at once; getAndDecrement leaves 2 for the first scheduled tick.
        AtomicInteger stayTime = new AtomicInteger(3);
        int time = stayTime.getAndDecrement();
        doRandomPos(String.valueOf(time));

        mFuture = mPool.scheduleAtFixedRate(() -> onRandomTick(stayTime), 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels any earlier auto-hide, so only one is ever pending.
     */
    private void saveCloseOnSchedule() {
        if (mSaveCloseFuture != null) {
            mSaveCloseFuture.cancel(true);
            mSaveCloseFuture = null;
        }
        mSaveCloseFuture = mPool.schedule(() -> onSaveCloseTick(), 15, TimeUnit.SECONDS);
    }

    /**
     * Does nothing if the popup was already hidden by other means.
     */
    private void onSaveCloseTick() {
        if (mView.isShowing()) {
            mView.show(false);
        }
    }

    private void onAnswerClick(View view) {
        sendMsgToTeacher();
        mView.setViewState(LiveForestallStuView.EViewState.ANSWERED);
        mView.setAnsweredMessage();
        mView.popupWindowShow(Gravity.CENTER, 0, 0, null);
    }

    private void sendMsgToTeacher() {
        String teacherUserId = mController.getHostTeacher().txImUserId;
        mController.sendCmdMsg(teacherUserId, eCmdType.LIVE_RESPONDER_CALL, null);
    }

    /**
     * Both parent sizes must exist in the map as numeric strings and be positive; a missing key or
     * a zero size throws. For example, with width 1000 and viewSize 200, x 50 becomes 250 and x
     * 900 becomes 700, which keeps the popup away from the edges.
     */
    private void doRandomPos(String message) {
        Map<String,String> mapSizes = mView.getShowViewSize();
        String widthValue = mapSizes.get("parentViewWidth");
        Objects.requireNonNull(widthValue);
        int parentWidth = Integer.parseInt(widthValue);
        String heightValue = mapSizes.get("parentViewHeight");
        Objects.requireNonNull(heightValue);
        int parentHeight = Integer.parseInt(heightValue);
        int showX = mRandom.nextInt(parentWidth);
        int showY = mRandom.nextInt(parentHeight);
        int viewSize = AutoUtils.getSizePercentWidthPx(220);
        if (showX < viewSize) {
            showX += viewSize;
        } else if (showX > parentWidth - viewSize) {
            showX -= viewSize;
        }
        if (showY < viewSize) {
            showY += viewSize;
        } else if (showY > parentHeight - viewSize) {
            showY -= viewSize;
        }
        mView.popupWindowShow(Gravity.NO_GRAVITY, showX, showY, message);
    }
}
