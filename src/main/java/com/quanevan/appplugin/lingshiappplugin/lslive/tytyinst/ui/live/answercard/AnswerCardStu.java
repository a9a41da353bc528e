/*
 * Student side of the answer card: on creation it subscribes to chat commands that start and end a
 * question, then asks the server whether a question is already open. Every start signal leads to
 * fetching the latest question and handing it to the view. Submitting an answer goes to the server
 * first, then notifies the teacher over chat, shows the result and, for a correct answer, tells
 * the whole room.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionValidResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SUserAnswerResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;

import java.util.List;

public class AnswerCardStu {
    private SUser mTeacher;
    private LiveChatManager mLiveChatManager;
    private String mRoomId;
    private iAnswerCardStuView mAnswerCardStuView;
    public AnswerCardStu(String roomId, SUser teacher, LiveChatManager liveChatManager, iAnswerCardStuView answerCardStuView) {
        mRoomId = roomId;
        mTeacher = teacher;
        mLiveChatManager = liveChatManager;
        mAnswerCardStuView = answerCardStuView;

        // Both listeners are registered before the server check, so a start command that arrives
        // while the check is pending still triggers a fetch; the command's payload is ignored.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.ANSWER_CARD_START, new iReceiveCustomMessageListener() {
            @Override
            public void onReceive(CourseIMRecData recData) {
                receiveNewQuestion();
            }
        });

        mLiveChatManager.regReceiveMsgWithHold(eCmdType.ANSWER_CARD_END, new iReceiveCustomMessageListener() {
            @Override
            public void onReceive(CourseIMRecData recData) {
                mAnswerCardStuView.receiveQuestionFinish();
            }
        });
        checkHasNewQuestion();
    }

    private void checkHasNewQuestion() {
        DCPService.answerCardService.checkHasQuestion(mRoomId, new onServiceListener<SQuestionValidResponse>() {
            @Override
            public void onFinish(SQuestionValidResponse validResponse, Exception ex) {
                // A failed call, a null response or hasQuestion false all leave the view
                // untouched.
                if (null != validResponse && validResponse.hasQuestion) {
                    receiveNewQuestion();
                }
            }
        });
    }
    /**
     * 学生获取最新的题目
     */
    public void receiveNewQuestion() {
        DCPService.answerCardService.getLatestQuestion(mRoomId, new onServiceListener<SQuestionResponse>() {
            @Override
            public void onFinish(SQuestionResponse result, Exception ex) {
                // Result and exception go to the view as they are, so the view must cope with a
                // null result on failure.
                mAnswerCardStuView.receiveNewQuestion(result,ex);
            }
        });
    }

    /**
     * 学生提交答案
     */
    public void submitAnswer(final Activity activity, String qId, List<String> option, final List<String> answer, final iAsyncCallListener listener) {
        // Only option is sent to the server; answer is used only when showing the result.
        DCPService.answerCardService.submitAnswer(qId, option, new onServiceListener<SUserAnswerResponse>() {
            @Override
            public void onFinish(final SUserAnswerResponse response, Exception ex) {
                if (ServiceUtils.checkServiceResponse(activity, response, ex, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu), false, true)) {
                    if (null != mTeacher) {
                        // The teacher is messaged by their chat user id; the listener gets true
                        // once sending is over, whether or not it succeeded.
                        mLiveChatManager.sendCmdMsgToUser(eCmdType.ANSWER_CARD_SUBMIT, mTeacher.txImUserId, new LSTIMCallback() {
                            @Override
                            public void onOver(boolean success) {
                                listener.onFinish(true);
                            }
                        });
                    } else {
                        // With no teacher the listener gets false even though the server accepted
                        // the answer; the result is still shown below.
                        listener.onFinish(false);
                    }
                    // Runs right after the teacher message is started, without waiting for it to
                    // finish.
                    mAnswerCardStuView.showAnswerResult(response.userAnswer,answer);

                    // 回答正确则向所有人发送命令
                    if (response.userAnswer.correct) {
                        mLiveChatManager.sendCmdMsgToAll(eCmdType.ANSWER_CARD_RIGHT, new LSTIMCallback() {
                            @Override
                            public void onOver(boolean success) {
                                // Posted once the broadcast is over, whatever its outcome.
                                Global.var.messageHandler.sendMessageDelay(85, null, 0);
                            }
                        });
                    }
                } else {
                    // A rejected submission reports false and shows no result.
                    listener.onFinish(false);
                }
            }
        });
    }

}
