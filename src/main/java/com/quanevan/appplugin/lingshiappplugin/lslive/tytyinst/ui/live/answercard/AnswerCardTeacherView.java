/*
 * Teacher-side answer-card UI. A floating button over the content root stands for an active
 * question, and tapping it opens a dialog of student answers whose actions go back to the
 * AnswerCardTeacher delegate set through setDelegate. showFloatBtn marks a question active and
 * discards any earlier dialog, so the next showResultDetail builds a fresh one; hideFloatBtn and
 * exitCurQues clear that state. The button's visibility doubles as the question-in-progress signal
 * that checkHasQuestion reads, and mCreateQuestion stops full-screen toggling from re-showing a
 * finished question's button.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

import java.util.List;

public class AnswerCardTeacherView implements iAnswerCardTeacherView {
    @Override
    public void setDelegate(AnswerCardTeacher cardTeacher) {
        this.mCardTeacher=cardTeacher;
    }

    @Override
    public void showFloatBtn() {
        mCreateQuestion = true;
        if(mQuesFolderBtn==null){
            createFloatView();
        }
        if(mDetailsDialog!=null&&mDetailsDialog.isShowing()){
            mDetailsDialog.dismiss();
        }
        mDetailsDialog=null;
        mQuesFolderBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFullScreenVideo(boolean full) {
        // Without the mCreateQuestion check, leaving full screen after hideFloatBtn would make a
        // finished question's button visible again.
        if (mQuesFolderBtn != null && mCreateQuestion) {
            if (full) {
                mQuesFolderBtn.setVisibility(View.GONE);
            } else {
                mQuesFolderBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showResultDetail(List<SLiveOnlineUser> users) {
        // The users list is captured only when the dialog is built; later calls reuse the dialog
        // and ignore their argument until showFloatBtn clears it.
        if(mDetailsDialog==null){
            mDetailsDialog = new AnswerDetailsDialog(mActivity, mRoomId, colorType, users);
            mDetailsDialog.setFinishQAListener(new AnswerDetailsDialog.iFinishQAListener() {
                @Override
                public void onFinish() {
                    mActivity.showLoadingView();
                    // The loading view is dismissed whatever the result, but the dialog is marked
                    // invalid only when the delegate reports true.
                    mCardTeacher.finishQA(ignore -> {
                        mActivity.dismissLoadingView();
                        if (ignore) {
                            mDetailsDialog.beInvalid();
                        }
                    });
                }

                @Override
                public void exit(){
                    exitCurQues();
                }

                @Override
                public void onceMore() {
                    exitCurQues();
                    // exitCurQues runs first, so the button is hidden and the dialog closed before
                    // a new card goes to the same users.
                    mCardTeacher.createCard(mActivity,users, z -> {});
                }
            });
        }
        mDetailsDialog.showCenter();
    }

    @Override
    public void hideResultDetail() {
        // The dialog may not exist if showResultDetail has not been called since the last question.
        if(isTeacher){
            ToastUtils.makeText(mActivity, R.string.message_assistant_end_answer, Toast.LENGTH_SHORT).show();
        }else {
            ToastUtils.makeText(mActivity, R.string.message_teacher_end_answer, Toast.LENGTH_SHORT).show();
        }
        if(mDetailsDialog!=null){
            mDetailsDialog.beInvalid();
        }
    }

    @Override
    public void hideFloatBtn() {
        mCreateQuestion = false;
        if(mQuesFolderBtn!=null){
            mQuesFolderBtn.setVisibility(View.GONE);
        }
    }

    final BaseActivity mActivity;
    ColorFiltImageView mQuesFolderBtn;
    private final View mAttachView;
    AnswerDetailsDialog mDetailsDialog;
    AnswerCardTeacher mCardTeacher;
    private final String mRoomId;
    private final boolean isTeacher;
    private final eClassColorType colorType;
    /**
     * True while a question is active; showFloatBtn sets it and hideFloatBtn clears it.
     */
    private boolean mCreateQuestion;


    public AnswerCardTeacherView(BaseActivity activity, String mRoomId, View attachView,boolean isTeacher, eClassColorType colorType) {
        this.mActivity = activity;
        this.mRoomId=mRoomId;
        this.mAttachView=attachView;
        this.isTeacher = isTeacher;
        this.colorType = colorType;
    }

    public void setQuesFolderBtn(ColorFiltImageView btn) {
        mQuesFolderBtn=btn;
        // mCardTeacher.liveOnlineUsers is read at click time, so setDelegate must have run before
        // the first tap.
        mQuesFolderBtn.setOnClickListener(v -> {
            showResultDetail(mCardTeacher.liveOnlineUsers);
        });
    }

    @Override
    public void checkHasQuestion(iAsyncCallListener listener) {
        // During full-screen video the button is GONE, so the check goes straight to true. When
        // the alert does show, its first action reports false and its second reports true.
        if(mQuesFolderBtn!=null&&mQuesFolderBtn.getVisibility()==View.VISIBLE){
            MDialog.showLiveAlert(mActivity, colorType, SkinResourcesUtils.getString(R.string.message_answer_card_recover_sure),
                    v -> listener.onFinish(false), v -> listener.onFinish(true));
        }else{
            listener.onFinish(true);
        }
    }

    @Override
    public void receiveStuSubmit() {

    }

    public void createFloatView(){
        mQuesFolderBtn = new ColorFiltImageView(mActivity);
        SkinResourcesUtils.setBackgroundResource(mQuesFolderBtn,R.drawable.bg_circle_gray);
        SkinResourcesUtils.setImageResource(mQuesFolderBtn,R.drawable.icon_answer_card_collapse);
        // Worked example with assumed scaled values: an attach view at x 0 and 1080 wide, with
        // FABSize 70 and rightPadding 15, gives x = 0 + 1080 - 70 - 15 = 995, which pins the
        // button inside the attach view's right edge.
        int FABSize = Global.var.scale.size().scaleX(70);
        int rightPadding = Global.var.scale.margin().scaleY(15);
        int bottomPadding = Global.var.scale.margin().scaleY(200);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FABSize, FABSize);
        mQuesFolderBtn.setLayoutParams(lp);
        ViewGroup mRoot = mActivity.findViewById(android.R.id.content);
        mRoot.addView(mQuesFolderBtn);
        int[] location = new int[2];
        // The attach view must already be laid out, because before layout its width and height are
        // 0 and the button would land above and to the left of its corner.
        mAttachView.getLocationInWindow(location);
        mQuesFolderBtn.setX(location[0] + mAttachView.getWidth() - FABSize - rightPadding);
        mQuesFolderBtn.setY(location[1] + mAttachView.getHeight() - FABSize - bottomPadding);
        mQuesFolderBtn.setOnClickListener(v -> {
            showResultDetail(mCardTeacher.liveOnlineUsers);
        });
    }

    final void exitCurQues() {
        // Called from the dialog listeners, so mDetailsDialog is set at this point; hideFloatBtn
        // also clears mCreateQuestion.
        hideFloatBtn();
        mDetailsDialog.dismiss();
    }

}
