/*
 * Runs the teacher side of an answer card over the class IM channel. The constructor registers
 * handlers for the submit, start and end commands, then asks the server whether a question is
 * already open so the float button and result detail can be restored. To create a question, the
 * teacher confirms, fills in the AnswerCardPW dialog, sends the question to the server, and on
 * success broadcasts ANSWER_CARD_START to everyone. finishQA ends the question on the server and
 * then broadcasts ANSWER_CARD_END. The listener classes route their results back through the
 * static handle methods, which forward to the private handlers and share the dialog and
 * online-user state held here.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;


import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionValidResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.AsyncFinishBoolDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;

import java.util.List;

public class AnswerCardTeacher implements Runnable {
    /**
     * Public and replaced by createCard; this list is what gets passed to showResultDetail.
     */
    public List<SLiveOnlineUser> liveOnlineUsers;
    private final String mRoomId;
    private final iAnswerCardTeacherView mCardTeacherView;
    private final LiveChatManager mLiveChatManager;
    /**
     * Set in onCardConfirmed, and closed by onCreateQuestionResponse once the start broadcast
     * completes.
     */
    private AnswerCardPW mCardDialog;
    private final eClassColorType colorType;

    /**
     * Called from the constructor so a teacher who joins while a question is open sees its state
     * again.
     */
    private void checkHasNewQuestion() {
        DCPService.answerCardService.checkHasQuestion(mRoomId, new QuestionValidListener(this));
    }

    /**
     * Any exception is ignored; the view changes only when a response reports an open question.
     */
    private void onQuestionChecked(SQuestionValidResponse resp, Exception e) {
        if (resp != null && resp.hasQuestion) {
            mCardTeacherView.showFloatBtn();
            mCardTeacherView.showResultDetail(liveOnlineUsers);
        }
    }


    public AnswerCardTeacher(eClassColorType colorType, String roomId, LiveChatManager chatManager, iAnswerCardTeacherView answerCardView, List<SLiveOnlineUser> liveOnlineUsers) {
        this.mRoomId = roomId;
        this.mLiveChatManager = chatManager;
        this.mCardTeacherView = answerCardView;
        this.colorType = colorType;
        this.liveOnlineUsers = liveOnlineUsers;
        chatManager.regReceiveMsgWithHold(eCmdType.ANSWER_CARD_SUBMIT, new AnswerCardIMListener(this, 0));

        // A start command sent by this same user is skipped, because the sender's own view is
        // already updated in onCreateQuestionResponse.
        chatManager.regReceiveMsgWithHold(eCmdType.ANSWER_CARD_START, data -> {
            if (!data.senderId.equals(Global.user.profile.txImUserId)) {
                answerCardView.showFloatBtn();
                answerCardView.showResultDetail(liveOnlineUsers);
            }
        });
        chatManager.regReceiveMsgWithHold(eCmdType.ANSWER_CARD_END, new AnswerCardIMListener(this, 1));
        checkHasNewQuestion();
    }

    // Entry points used by the callback classes
    public static void handleFinishQuestionResponse(AnswerCardTeacher teacher, iAsyncCallListener listener, ServiceResponse resp, Exception e) {
        teacher.onFinishQuestionResponse(listener, resp, e);
    }

    public static void handleCreateQuestionResponse(AnswerCardTeacher teacher, BaseActivity activity, iAsyncCallListener listener, ServiceResponse resp, Exception e) {
        teacher.onCreateQuestionResponse(activity, listener, resp, e);
    }

    public static void handleArguReady(AnswerCardTeacher teacher, BaseActivity activity, iAsyncCallListener listener, SQuestionArgu argu) {
        teacher.onArguReady(activity, listener, argu);
    }

    public static void handleHideResultMessage(AnswerCardTeacher teacher, CourseIMRecData data) {
        teacher.onHideResultMessage(data);
    }

    public static void handleCardConfirmed(AnswerCardTeacher teacher, BaseActivity activity, iAsyncCallListener listener, boolean bConfirm) {
        teacher.onCardConfirmed(activity, listener, bConfirm);
    }

    public static void handleStuSubmitReceived(AnswerCardTeacher teacher, CourseIMRecData data) {
        teacher.onStuSubmitReceived(data);
    }

    public static void handleQuestionChecked(AnswerCardTeacher teacher, SQuestionValidResponse resp, Exception e) {
        teacher.onQuestionChecked(resp, e);
    }


    private void onArguReady(BaseActivity activity, iAsyncCallListener listener, SQuestionArgu argu) {
        createCard(activity, argu, listener);
    }

    /**
     * Declining does nothing. Confirming opens a new card dialog whose OK button goes through
     * AnswerCardSubmitListener.
     */
    private void onCardConfirmed(BaseActivity activity, iAsyncCallListener listener, boolean bConfirm) {
        if (bConfirm) {
            mCardDialog = new AnswerCardPW(activity, mRoomId,colorType);
            mCardDialog.setOnClickOkListener(new AnswerCardSubmitListener(this, listener, activity));
            mCardDialog.showCenter();
        }
    }

    private void onCreateQuestionResponse(BaseActivity activity, iAsyncCallListener listener, ServiceResponse resp, Exception e) {
        // On success every member is told the question started. The loading view started in
        // createCard is dismissed in both branches.
        if (ServiceUtils.checkServiceResponse(activity, resp, e, SkinResourcesUtils.getString(AppResources.string.button_c_jian))) {
            mLiveChatManager.sendCmdMsgToAll(eCmdType.ANSWER_CARD_START, new LSTIMCallback() {
                @Override
                public void onOver(boolean bSucess) {
                    // The caller gets the broadcast's result, but the dialog is closed and the
                    // float button is shown whether or not the broadcast succeeded.
                    listener.onFinish(bSucess);
                    mCardDialog.dismiss();
                    mCardTeacherView.showFloatBtn();
                    mCardTeacherView.showResultDetail(liveOnlineUsers);
                    activity.dismissLoadingView();
                }
            });
        } else {
            activity.dismissLoadingView();
            listener.onFinish(false);
        }
    }

    private void onFinishQuestionResponse(iAsyncCallListener listener, ServiceResponse resp, Exception e) {
        // isSucess is checked only when there is no exception.
        if (e == null && resp.isSucess()) {
            mLiveChatManager.sendCmdMsgToAll(eCmdType.ANSWER_CARD_END, new LSTIMCallback() {
                @Override
                public void onOver(boolean bSucess) {
                    // Reports true once the server has finished the question, whatever the outcome
                    // of the broadcast.
                    listener.onFinish(true);
                }
            });
        } else {
            listener.onFinish(false);
        }
    }

    private void onStuSubmitReceived(CourseIMRecData data) {
        mCardTeacherView.receiveStuSubmit();
    }

    private void onHideResultMessage(CourseIMRecData data) {
        // End commands sent by this same user are ignored, so only other senders hide the result
        // detail here.
        if (!data.senderId.equals(Global.user.profile.txImUserId))
            mCardTeacherView.hideResultDetail();
    }

    /**
     * create question
     */
    public void createCard(BaseActivity activity, List<SLiveOnlineUser> liveOnlineUsers, iAsyncCallListener listener) {
        // If a card dialog is already showing, this returns without calling the listener.
        if (mCardDialog != null && mCardDialog.isShowing()) return;
        this.liveOnlineUsers = liveOnlineUsers;
        mCardTeacherView.checkHasQuestion(new AsyncFinishBoolDispatcher(this, listener, activity));
    }

    public void finishQA(iAsyncCallListener listener) {
        DCPService.answerCardService.finishQuestion(mRoomId, (resp, e) -> handleFinishQuestionResponse(this, listener, resp, e));
    }

    /**
     * Private overload taking the filled-in question. It shows a loading view that
     * onCreateQuestionResponse dismisses.
     */
    private void createCard(BaseActivity activity, SQuestionArgu argu, iAsyncCallListener listener) {
        activity.showLoadingView();
        DCPService.answerCardService.createQuestion(argu, new AnswerCardSubmitListener(this, listener, activity));
    }

    @Override
    public void run() {

    }
}
