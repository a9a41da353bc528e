/*
 * Runs the student side of an in-class answer card. When a question arrives, it checks the server
 * response, shows a ready dialog, and then fills in and shows the answer sheet. The sheet's submit
 * button hands the selected options to the AnswerCardStu delegate, so setDelegate must be called
 * before a student can submit. The delegate later reports the outcome through showAnswerResult,
 * which plays a flower reward or shows the correct answer. receiveQuestionFinish closes the sheet.
 * The sheet is looked up from the activity on the first question and reused after that.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.app.Activity;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SUserAnswer;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.ShowAwardDialog;

import java.util.List;

public class AnswerCardStuView implements iAnswerCardStuView {
    private BaseActivity mActivity;
    private AnswerSheet mAnswerSheet;
    /**
     * Anchor view that the answer sheet is shown against at the bottom; setAttacheView can replace
     * it.
     */
    private View mAttacheView;
    /**
     * Hidden whenever a question sheet is shown.
     */
    private View mOnlineUserView;
    private AnswerCardStu mAnswerCardStu;
    /**
     * Dialog for a correct answer; the wrong-answer dialog is kept separately in mShowAnsDialog.
     */
    private ShowAwardDialog mShowAwardDialog;
    private ShowAwardDialog mShowAnsDialog;
    private eClassColorType colorType;

    public AnswerCardStuView(BaseActivity activity, View attacheView, View onlineUserView, eClassColorType colorType) {
        this.mActivity = activity;
        this.mAttacheView = attacheView;
        this.mOnlineUserView = onlineUserView;
        this.colorType = colorType;
    }

    /**
     * An empty selection only shows a toast and submits nothing. Otherwise the correct answers are
     * converted with AnswerCardUtils.getOptions and sent along with the student's choices.
     */
    private void onClickSubmit(String questionId, List<String> correctAns) {
        List<String> userAns = mAnswerSheet.mAnswerOptionsView.getSelectedOptions();
        if (userAns.size() == 0) {
            ToastUtils.toastShort(mActivity, AppResources.string.message_tst_select_ans);
            return;
        }

        mAnswerCardStu.submitAnswer(mActivity, questionId, mAnswerSheet.mAnswerOptionsView.getSelectedOptions(), AnswerCardUtils.getOptions(correctAns), new iAsyncCallListener() {
            @Override
            public void onFinish(boolean bSucess) {
                // The sheet closes whether or not the submit succeeded.
                mAnswerSheet.hide();
            }
        });
    }

    @Override
    public void changeLocation(Activity activity, View attacheView, boolean inverse) {
        if (mAnswerSheet != null) {
            mAnswerSheet.changeLocation(activity, attacheView, inverse);
        }
    }

    /**
     * Each dialog is closed in its own way: hideDialog for the award dialog and dismiss for the
     * answer dialog. Clearing the delegate means any later submit has no delegate to call.
     */
    @Override
    public void onDestory() {
        if (mShowAwardDialog != null) {
            mShowAwardDialog.hideDialog();
            mShowAwardDialog = null;
        }
        if (mShowAnsDialog != null) {
            mShowAnsDialog.dismiss();
            mShowAnsDialog = null;
        }
        mAnswerCardStu = null;
    }

    @Override
    public void onFullScreenVideo(boolean bFullScreen) {
        // Does nothing until a valid sheet exists. Full-screen video hides the sheet, and leaving
        // full screen shows it again.
        if (mAnswerSheet != null && mAnswerSheet.isValid()) {
            if (bFullScreen) mAnswerSheet.setVisibility(View.GONE);
            else mAnswerSheet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void receiveNewQuestion(SQuestionResponse resp, Exception e) {
        // Continues only when checkServiceResponse accepts the response. The ready dialog's
        // success flag is ignored, so the sheet is set up once that dialog finishes.
        if (ServiceUtils.checkServiceResponse(mActivity, resp, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
            ReadyAnswerDialog.show(mActivity, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean bSucess) {
                    // A response that carries no question is logged and dropped, and the sheet
                    // stays as it was.
                    if (resp.question == null) {
                        LSLogUtils.dAli("获取答题为空");
                        return;
                    }

                    // The sheet is looked up lazily and cached, so it is found only on the first
                    // question.
                    if (mAnswerSheet == null)
                        mAnswerSheet = (AnswerSheet) mActivity.findView(AppResources.id.live_stu_answer_sheet);

                    if (mOnlineUserView != null)
                        mOnlineUserView.setVisibility(View.GONE);
                    mAnswerSheet.showBottom(mActivity, mAttacheView);

                    //set item margin of answer options view
                    switch (resp.question.questionType) {
                        // For choice questions the margin shrinks as options grow, using integer
                        // division. For example, 4 options give 100/4 = 25, and 3 options give 33.
                        // Judgement questions use a fixed 50, and any other type keeps the
                        // previous margin.
                        case singleChoice:
                        case multipleChoice:
                            mAnswerSheet.mAnswerOptionsView.setItemMargin(100 / resp.question.items.size());
                            break;
                        case judgement:
                            mAnswerSheet.mAnswerOptionsView.setItemMargin(50);
                            break;
                    }
                    mAnswerSheet.mAnswerOptionsView.setQuestionType(resp.question.questionType, resp.question.items.size());
                    // Each new question replaces the listener, so a submit always sends the
                    // question id and answers of the latest response.
                    mAnswerSheet.mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickSubmit(resp.question.questionId, resp.question.answer);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void receiveQuestionFinish() {
        if (mAnswerSheet != null) {
            // If the student still has the sheet open, a dialog tells them answering has ended.
            // The sheet is hidden either way.
            if (mAnswerSheet.isShowing()) {
                NoTitlePointDialog noTitlePointDialog = new NoTitlePointDialog(mActivity,colorType);
                noTitlePointDialog.setMessage(AppResources.string.message_living_answer_end);
                noTitlePointDialog.setCloseBtnDesc(SkinResourcesUtils.getString(AppResources.string.button_zdl));
                noTitlePointDialog.setLiveStyle();
                noTitlePointDialog.show();
            }

            mAnswerSheet.hide();
        }
    }

    @Override
    public void setAttacheView(View attacheView) {
        mAttacheView = attacheView;
    }

    @Override
    public void setDelegate(AnswerCardStu delegate) {
        mAnswerCardStu = delegate;
    }

    @Override
    public void showAnswerResult(SUserAnswer resp, List<String> correctAns) {
        // A correct answer shows the flower count from the response and plays the flower sound. A
        // wrong answer shows the correct options as a string and plays the failure sound.
        if (resp.correct) {
            // Each result creates a new dialog and overwrites the field, so onDestory closes only
            // the most recent one.
            mShowAwardDialog = new ShowAwardDialog(mActivity);
            mShowAwardDialog.showFlower(resp.flowers);
            SoundPoolUtil.getInstance(mActivity).playLiveFlower();
        } else {
            mShowAnsDialog = new ShowAwardDialog(mActivity, true);
            mShowAnsDialog.showFail(AnswerCardUtils.getOptionStr(correctAns));
            SoundPoolUtil.getInstance(mActivity).playLiveAnswerFail();
        }
    }
}
