/*
 * Drives the class timer, an H5 page hosted in a LiveH5ToolView, with timer state exchanged as
 * TimerArg JSON. The page reports status changes through a JSTool callback, and these become
 * start, pause, continue or end commands on the ITeaToolController. State goes back to the page
 * through the onTimerStatusChange JS function. If a command reports failure, the shown time and
 * status are rolled back and a toast appears. mLastTimerArg records the last state pushed or
 * received, and showLiveTimer uses it to skip a repeated end. showTimerBasic loads the same page
 * with no controller and no status handling.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSTool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;

import java.math.BigDecimal;

public class LiveTimerManager extends LiveH5ToolManager {

    /**
     * 上次的计时状态.
     */
    private TimerArg mLastTimerArg;

    public LiveTimerManager(ShareData shareData, LiveH5ToolView h5ToolView) {
        super(shareData, h5ToolView);
    }

    public LiveTimerManager(LiveH5ToolView h5ToolView) {
        super(h5ToolView);
    }

    /**
     * Passed as the second callback of setOnH5LoadListener. It simply reloads the same URL and
     * ignores eventId and arg.
     */
    private void loadLiveTimerPage(String remoteUrl, int eventId, String arg) {
        mLiveH5ToolView.load(remoteUrl);
    }

    private void closeLiveTimer(ITeaToolController controller, View v) {
        closeTimer(controller);
    }

    /**
     * Only a false result does anything: the state is rolled back using the time the command was
     * sent. checkContinueResult and checkPauseResult behave the same way.
     */
    private void checkStartResult(TimerArg timerArg, long cmdSendTime, boolean result) {
        if (result) {
        } else {
            onCmdFailed(timerArg, cmdSendTime);
        }
    }

    private void checkContinueResult(TimerArg timerArg, long cmdSendTime, boolean result) {
        if (result) {
        } else {
            onCmdFailed(timerArg, cmdSendTime);
        }
    }


    private void checkPauseResult(TimerArg timerArg, long cmdSendTime, boolean result) {
        if (result) {
        } else {
            onCmdFailed(timerArg, cmdSendTime);
        }
    }

    /**
     * When the end command fails, it is sent again through onTimerEnd. This repeats for as long as
     * the controller keeps reporting false.
     */
    private void checkEndResult(ITeaToolController controller, boolean result) {
        if (result) {
        } else {
            onTimerEnd(controller);
        }
    }

    /**
     * 加载暖场计时器页面
     */
    private void loadBasicTimerPage(String remoteUrl, int eventId, String arg) {
        mLiveH5ToolView.load(remoteUrl);
    }

    /**
     * 关闭 暖场计时器
     */
    private void closeBasicTimer(View v) {
        closeTimer(null);
    }


    /**
     * Rolls back first, so the page is corrected before the toast shows.
     */
    private void onCmdFailed(TimerArg timerArg, long cmdSendTime) {
        rollbackTimer(timerArg, cmdSendTime);
        ToastUtils.toastShort(Global.context, SkinResourcesUtils.getString(AppResources.string.description_timer_czsb_qcs));
    }

    /**
     * Continue reuses startLiveTimer on the controller. The send time is captured before the call
     * so a rollback can measure how long the page kept counting meanwhile.
     */
    private void onTimerContinued(ITeaToolController controller, TimerArg timerArg) {
        if (controller != null) {
            long cmdSendTime = System.currentTimeMillis();
            controller.startLiveTimer(result -> checkContinueResult(timerArg, cmdSendTime, result));
        }
    }

    private void onTimerEnd(ITeaToolController controller) {
        if (controller != null) {
            controller.endLiveTimer(result -> checkEndResult(controller, result));
        }
    }


    private void onTimerPause(ITeaToolController controller, TimerArg timerArg) {
        if (controller != null) {
            long cmdSendTime = System.currentTimeMillis();
            controller.pauseLiveTimer(result -> checkPauseResult(timerArg, cmdSendTime, result));
        }
    }

    private void onTimerStart(ITeaToolController controller, TimerArg timerArg) {
        if (controller != null) {
            long cmdSendTime = System.currentTimeMillis();
            controller.startLiveTimer(result -> checkStartResult(timerArg, cmdSendTime, result));
        }
    }


    /**
     * Pushes two ended states with 0, one counting up (asc) and one counting down (desc). The desc
     * one goes last, so it ends up in mLastTimerArg.
     */
    public void resetTimer() {

        TimerArg tearchTimerArg = new TimerArg("", 0, "desc", "end");
        TimerArg studentTimerArg = new TimerArg("", 0, "asc", "end");

        setH5TimerStatus(studentTimerArg);
        setH5TimerStatus(tearchTimerArg);
    }

    /**
     * 计算时间
     */
    private void applyElapsedTime(TimerArg arg, long timerReportTime) {
        // When not paused, moves displayTime by the seconds elapsed since timerReportTime, rounded
        // half up. For example, 2.6 s becomes 3, so asc 10 becomes 13 and desc 60 becomes 57. A
        // non-positive report time skips the correction. The state is pushed to the page in every
        // non-null case.
        if (arg != null) {
            if (!TextUtils.equals(arg.timeStatus, "pause")) {
                if (timerReportTime > 0) {
                    double elapsed = (System.currentTimeMillis() - timerReportTime) / 1000.0;
                    int offsetTime = 0;
                    offsetTime = BigDecimal.valueOf(elapsed).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    switch (arg.timeType) {
                        case "asc":
                            arg.displayTime = arg.displayTime + offsetTime;
                            break;
                        case "desc":
                            arg.displayTime = arg.displayTime - offsetTime;
                            break;
                    }

                }
            }
            setH5TimerStatus(arg);
        }
    }

    /**
     * Reverses the time the page ran on since the command was sent, and flips the status. For
     * example, asc at 20 with a 1.4 s delay goes back to 19, and start becomes pause. Pause turns
     * back to start. Unknown types or statuses are left as they are.
     */
    private void rollbackTimer(TimerArg arg, long cmdSendTime) {
        if (arg == null) {
            return;
        }
        double elapsed = (System.currentTimeMillis() - cmdSendTime) / 1000.0;
        int offsetTime = 0;
        offsetTime = BigDecimal.valueOf(elapsed).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        switch (arg.timeType) {
            case "asc":
                arg.displayTime = arg.displayTime - offsetTime;
                break;
            case "desc":
                arg.displayTime = arg.displayTime + offsetTime;
                break;
        }

        switch (arg.timeStatus) {
            case "start":
            case "continue":
                arg.timeStatus = "pause";
                break;
            case "pause":
                arg.timeStatus = "start";
                break;
        }
        setH5TimerStatus(arg);
    }


    /**
     * Calls the page function with the JSON argument inside a javascript: URL. mLastTimerArg is
     * updated only when something was actually pushed.
     */
    private void setH5TimerStatus(TimerArg arg) {
        if (mLiveH5ToolView == null || arg == null) {
            return;
        }
        mLiveH5ToolView.loadJsFunc("javascript:" + "onTimerStatusChange" + "(" + JsonUtils.objToJson(arg) + ")");
        mLastTimerArg = arg;
    }

    /**
     * 关闭计时器.
     */
    public void closeTimer(ITeaToolController controller) {
        // Resets the page first, then sends end to the controller (skipped when it is null), then
        // closes the view.
        resetTimer();
        onTimerEnd(controller);
        closeH5ToolView();
    }

    /**
     * Maps the reported status to an index and dispatches on it. An unknown status does nothing
     * but is still recorded. An end from the "Student" role re-shows the close button. Bad JSON,
     * or a null status hitting the string switch, throws and is caught here.
     */
    private void onTimerStatusChanged(String arg, ITeaToolController controller) {
        try {
            int case1;
            TimerArg timerArg = JsonUtils.jsonToObj(arg, TimerArg.class);
            switch (timerArg.timeStatus) {
                case "start":
                    case1 = 0;
                    break;
                case "pause":
                    case1 = 1;
                    break;
                case "continue":
                    case1 = 2;
                    break;
                case "end":
                    case1 = 3;
                    break;
                default:
                    case1 = -1;
                    break;
            }
            switch (case1) {
                case 0:
                    onTimerStart(controller, timerArg);
                    break;
                case 1:
                    onTimerPause(controller, timerArg);
                    break;
                case 2:
                    onTimerContinued(controller, timerArg);
                    break;
                case 3:
                    if (TextUtils.equals(timerArg.role, "Student")) {
                        mLiveH5ToolView.switchCloseShow(true);
                    }
                    onTimerEnd(controller);
            }

            // Recorded after dispatch for every parsed status, whether or not any command was
            // sent.
            mLastTimerArg = timerArg;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The close button shows only when a controller is present. An incoming end is dropped if the
     * last state was already end. If the page is already showing, the state is pushed directly,
     * without elapsed-time correction. Otherwise the JS bridge, load listener and close handler
     * are set up and the page is loaded.
     */
    public void showLiveTimer(ITeaToolController controller, TimerArg timerArg) {
        if (mLiveH5ToolView == null) {
            return;
        }

        mLiveH5ToolView.switchCloseShow(controller != null);
        mLiveH5ToolView.setTitle(SkinResourcesUtils.getString(AppResources.string.button_course_timer));

        if (controller != null && timerArg != null && TextUtils.equals(timerArg.timeStatus, "end")) {
            //上次已是结束状态则不再处理
            if (mLastTimerArg != null && TextUtils.equals(mLastTimerArg.timeStatus, "end")) {
                return;
            }
        }


        if (mLiveH5ToolView.isShowing()) {
            setH5TimerStatus(timerArg);
            return;
        }

        // Captured before loading, so applyElapsedTime also accounts for the time the page took to
        // load.
        long cmdSend = System.currentTimeMillis();

        String url = getToolUrl("timer");
        JSTool jsTool = new JSTool(new JSTool.jSToolActionListener() {
            @Override
            public void onTimerStatusChange(String result) {
                onTimerStatusChanged(result, controller);
            }

            @Override
            public void onDiceShake(String result) {

            }
        });

        mLiveH5ToolView.addLiveToolJsInterface(jsTool);
        //加载监听
        mLiveH5ToolView.setOnH5LoadListener(() -> applyElapsedTime(timerArg, cmdSend), (eventId, arg) -> loadLiveTimerPage(url, eventId, arg));
        mLiveH5ToolView.load(url);
        //点击关闭事件
        mLiveH5ToolView.setOnH5ToolCloseClickListener(v -> closeLiveTimer(controller, v));
    }

    /**
     * Loads the timer page with no controller. Status changes from the page are ignored, and
     * closing calls closeTimer(null), which resets and closes without sending any command.
     */
    public void showTimerBasic() {

        if (mLiveH5ToolView == null) {
            return;
        }
        mLiveH5ToolView.switchCloseShow(true);
        mLiveH5ToolView.setTitle(SkinResourcesUtils.getString(AppResources.string.button_course_timer));

        String url = getToolUrl("timer");
        JSTool jsTool = new JSTool(new JSTool.jSToolActionListener() {
            @Override
            public void onTimerStatusChange(String result) {
            }

            @Override
            public void onDiceShake(String result) {

            }
        });
        mLiveH5ToolView.addLiveToolJsInterface(jsTool);
        mLiveH5ToolView.load(url);

        mLiveH5ToolView.setOnH5LoadListener(() -> {

        }, (eventId, arg) -> loadBasicTimerPage(url, eventId, arg));
        mLiveH5ToolView.setOnH5ToolCloseClickListener(this::closeBasicTimer);
    }

}
