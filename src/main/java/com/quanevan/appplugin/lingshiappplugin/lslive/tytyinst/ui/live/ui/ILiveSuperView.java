/*
 * Declares the view contract shared by the teacher and student live rooms. It covers whiteboard
 * setup, retry and teardown, in-class tools such as forestall answers, random questions, timers
 * and dice, class start and finish, user presence, flower counts, and the lifecycle hooks that
 * controllers call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

/**
 * 老师学生公用的接口
 */
public interface ILiveSuperView {
    void addFirstWhiteBoard();

    void resetWhiteboard();

    void updateSettingView();

    void showRetryWhiteboard();

    void closeWhiteBoard();

    void updateForestallView(String stringQuesId);

    void showForestallAnswer();

    void hideForestallAnswer();

    /**
     * Exposes the view's LiveViewHelper, the same helper type that the forwarding callbacks in
     * this package route their events into.
     */
    LiveViewHelper getLiveViewHelper();

    void showRandomQuestion(String stringQuesId);

    void hideRandomQuestion();

    void showH5LiveTimer(TimerArg arg);

    void hideH5LiveTimer();

    void showH5LiveDice(DiceArg arg);

    void hideH5LiveDice();

    boolean isWbPreView();

    boolean isWhiteBoardShow();

    //上课相关
    void showNoStartStateView();

    void onDestroy();

    void onResume();

    void onStop();

    /**
     * Receives the TrtcHelper and the current SUser along with an intro image URL when class
     * begins.
     */
    void classBegin(TrtcHelper trtcHelper,SUser user, String introImageUrl);

    void onClickBackKey();

    void userLeave(String userId);
    void userEnterWithCheck(String userId,boolean bRoom);
    void showStartStateView(String state);
    void kickedOut(int reason);
    void finishCourse(eLectureStatus status, int teacherLeftMinute);
    /**
     * The outcome is reported through the given listener instead of a return value.
     */
    void openWhiteBoard(iAsyncCallListener listener);
    void prepareOpenWhiteBoard(TrtcHelper trtcHelper, TEduBoardPresenter wbPresenter);

    /**
     * Pairs the new flower count with the list of online users.
     */
    void updateFlowerChangeCount(int count, List<SLiveOnlineUser> users);

    void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener loadListener);
    void onPreDestory();
}
