/*
 * Contract for the student-side answer card view, driven by an AnswerCardStu delegate: placement
 * against an attached view, full-screen changes, a new question or its load error, the student's
 * answer result, the question's end and teardown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.app.Activity;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SUserAnswer;

import java.util.List;

public interface iAnswerCardStuView {

    void changeLocation(Activity activity, View attacheLayout, boolean isFullScreen);

    void setAttacheView(View floatView);

    void setDelegate(AnswerCardStu stuDelegate);

    void receiveNewQuestion(SQuestionResponse questionResponse, Exception exception);

    void showAnswerResult(SUserAnswer usrAnswer, List<String> answers);

    void receiveQuestionFinish();

    void onFullScreenVideo(boolean isFullScreen);

    void onDestory();
}
