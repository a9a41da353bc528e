/*
 * Dialog listener tied to a teacher view and an online-user list. Finishing shows a loading view,
 * asks the card delegate to end the question, and marks the dialog invalid when the delegate
 * reports true. Exiting and asking again both leave the current question, and asking again then
 * issues a new card to the same users.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import java.util.List;

class AnswerCardTeacherView$1 implements AnswerDetailsDialog.iFinishQAListener {
    final  AnswerCardTeacherView teacherView ;

    final  List liveOnlineUsers ;

    public AnswerCardTeacherView$1(final AnswerCardTeacherView teacherView, final List liveOnlineUsers) {
        this.teacherView = teacherView;
        this.liveOnlineUsers = liveOnlineUsers;
    }

    @Override
    public void onFinish() {
        teacherView.mActivity.showLoadingView();
        teacherView.mCardTeacher.finishQA(z -> {
            teacherView.mActivity.dismissLoadingView();
            if (z) {
                teacherView.mDetailsDialog.beInvalid();
            }
        });
    }

    @Override
    public void exit() {
         teacherView.exitCurQues();
    }

    @Override
    public void onceMore() {
         teacherView.exitCurQues();
         teacherView.mCardTeacher.createCard(teacherView.mActivity, liveOnlineUsers, z -> {});
    }
}
