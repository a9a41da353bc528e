/*
 * Contract for the teacher-side answer card view driven by an AnswerCardTeacher delegate: float
 * button and result detail toggling, student submits, full-screen changes and an async question
 * check.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

import java.util.List;

public interface iAnswerCardTeacherView {

    void setDelegate(AnswerCardTeacher delegate);

    void onFullScreenVideo(boolean fullScreen);

    void hideResultDetail();

    void showResultDetail(List<SLiveOnlineUser> userAnswers);

    void showFloatBtn();

    void hideFloatBtn();

    void receiveStuSubmit();

    void checkHasQuestion(iAsyncCallListener listener);
}
