/*
 * Shows a draggable popup that lists each user's answer to the current answer-card question, with
 * the correct answer, the number of submissions and the correct rate, and lets the host end, close
 * or repeat the question. The dialog is both the page requester and the cell factory for its
 * refresh list. onRequesterData fetches results from the answer card service, and
 * forwardRequesterData fills the list and the header, then posts run on the global message handler
 * five seconds later. run refreshes the current page while the popup is showing, and dismiss
 * removes the pending run. What the buttons do depends on mInvalid, which beInvalid switches on,
 * and the user's choices are reported through iFinishQAListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.AnswerResultResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SUserAnswer;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import java.text.NumberFormat;
import java.util.List;

public class AnswerDetailsDialog extends DraggablePopupWindow implements Runnable, View.OnClickListener, iPageDataRequester<SUserAnswer>, iAdapterItem<SUserAnswer> {

    private ColorFiltButton btn_jsdt;
    private ColorFiltImageView btn_sq;
    private TextView common_dialog_title, mTypeTv;
    private TextView tv_zqda, tv__tjrs, tv__zql;
    private RefreshRecyclerView<SUserAnswer> mPulltoRefreshGridSubView;

    private eClassColorType colorType;
    private String mRoomId;
    private List<SLiveOnlineUser> liveOnlineUsers;
    /**
     * Set by beInvalid and cleared nowhere in this class. While it is true, the end button means
     * "once more", and both close controls call exit instead of dismissing.
     */
    private boolean mInvalid;

    private iFinishQAListener mFinishQAListener;
    private ColorFiltButton common_dialog_close;

    /**
     * Receives the user's decisions from the buttons: onceMore and exit are called only in the
     * invalid state, and onFinish is reached through onFinishClick.
     */
    public interface iFinishQAListener {
        void onFinish();//问答结束
        void exit();
        void onceMore();
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.dialog_answer_details;
    }

    /**
     * The entity ID is used as the room ID for every result request, and liveOnlineUsers is handed
     * to each row's view holder. initData runs last, so the first page is requested as soon as the
     * dialog is built.
     */
    public AnswerDetailsDialog(BaseActivity activity, String entityID, eClassColorType colorType, List<SLiveOnlineUser> liveOnlineUsers) {
        super(activity);
        this.colorType = colorType;
        this.mRoomId = entityID;
        this.liveOnlineUsers = liveOnlineUsers;

        initData();
    }

    // 供答题结果请求的回调调用
    public static void dispatchRequesterData(AnswerDetailsDialog dialog, iArrayDataReceiver receiver, AnswerResultResponse response, Exception e) {
        // The request callback at onRequesterData goes through here to reach the private
        // forwardRequesterData.
        dialog.forwardRequesterData(receiver, response, e);
    }

    // 供结束答题确认框的回调调用
    public static void dispatchFinishClick(AnswerDetailsDialog dialog, View view) {
        dialog.onFinishClick(view);
    }

    @Override
    public void initView(View view) {
        common_dialog_title = view.findViewById(AppResources.id.common_dialog_title);
        SkinResourcesUtils.setText(common_dialog_title, AppResources.string.title_answer_detail);
        mTypeTv = view.findViewById(AppResources.id.answer_detail_type_tv);
        btn_jsdt = view.findViewById(AppResources.id.btn_jsdt);
        btn_sq = view.findViewById(AppResources.id.btn_sq);
        common_dialog_close = view.findViewById(AppResources.id.common_dialog_close);
        btn_jsdt.setOnClickListener(this);
        btn_sq.setOnClickListener(this);
        common_dialog_close.setOnClickListener(this);

        tv_zqda = (TextView) view.findViewById(AppResources.id.tv_zqda);
        tv__tjrs = (TextView) view.findViewById(AppResources.id.tv__tjrs);
        tv__zql = (TextView) view.findViewById(AppResources.id.tv__zql);
        TextView tv_xh = view.findViewById(AppResources.id.tv_xh);
        SkinResourcesUtils.setText(tv_xh, AppResources.string.description_x_hao);
        TextView tv_xync = view.findViewById(AppResources.id.tv_xync);
        SkinResourcesUtils.setText(tv_xync, AppResources.string.description_member_nickname);
        TextView tv_xx = view.findViewById(AppResources.id.tv_xx);
        SkinResourcesUtils.setText(tv_xx, AppResources.string.description_select_item);
        TextView tv_ys = view.findViewById(AppResources.id.tv_ys);
        SkinResourcesUtils.setText(tv_ys, AppResources.string.description_time_cost);
        TextView tv_jl = view.findViewById(AppResources.id.tv_jl);
        SkinResourcesUtils.setText(tv_jl, AppResources.string.description_reward);
        mPulltoRefreshGridSubView = view.findViewById(AppResources.id.live_answer_card_result_detail);
    }

    @Override
    public void setTouchInterceptor() {
    }

    private void initData() {
        // 下拉刷新列表
        mPulltoRefreshGridSubView.setDividerHeight(0);
        // Without an activity the list is left unbound and no page is requested, so no polling
        // starts.
        if (mActivity != null) {
            // The dialog acts both as the list's data requester and as its cell creator through
            // the adapter.
            mPulltoRefreshGridSubView.bind(this, new DefaultItemCreateAdapter(this));
            mPulltoRefreshGridSubView.setShowLoading(false);
            mPulltoRefreshGridSubView.nextPage();
        }


        // Touches on the type label go to onTouch, which turns the label into a handle for
        // dragging the popup.
        mTypeTv.setOnTouchListener(this);
    }

    private void onFinishClick(View view) {
        if (mFinishQAListener != null) {
            mFinishQAListener.onFinish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        super.onTouch(view, motionEvent);
        // The base class handles the drag first; returning true then consumes the whole gesture.
        return true;//要拖动
    }

    @Override
    public void showCenter() {
        super.showCenter();
        //每次显示都要刷新显示
        if (mPulltoRefreshGridSubView != null) {
            // Reloads the current page each time the popup is shown, so results left over from an
            // earlier showing are replaced.
            mPulltoRefreshGridSubView.resetCurrentPageData();
        }
    }

    public void reset() {
        mPulltoRefreshGridSubView.resetData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the pending run so the five-second polling stops once the dialog is gone.
        Global.var.messageHandler.removeCallbacks(this);
    }

    /**
     * Puts the dialog into its invalid state. It relabels the end button and swaps the collapse
     * icon for a close icon, matching the branches onClick takes from now on.
     */
    public void beInvalid() {
        mInvalid = true;
        btn_jsdt.setText(SkinResourcesUtils.getString(AppResources.string.button_zlyt));
        SkinResourcesUtils.setBackgroundResource(btn_jsdt, AppResources.drawable.shape_corner_50_blue_bg);
        LiveSkinResourceUtils.setImageResource(btn_sq,AppResources.drawable.live_dialog_close);
    }

    public boolean isValid() {
        return !mInvalid;
    }

    public void setFinishQAListener(iFinishQAListener listener) {
        mFinishQAListener = listener;
    }

    @Override
    public void onClick(View view) {
        // While the question is valid, ending it first asks for confirmation in a live alert. Once
        // it is invalid, the same button starts another round through onceMore.
        if (view.getId() == AppResources.id.btn_jsdt) {
            if (!mInvalid) {
                MDialog.showLiveAlert(mActivity, colorType, SkinResourcesUtils.getString(AppResources.string.message_answer_card_end_sure), null, new QuestionValidListener(this));
            } else {
                if (mFinishQAListener != null) {
                    mFinishQAListener.onceMore();
                }
            }
        } else if (view.getId() == AppResources.id.btn_sq) {
            // When valid, this only hides the popup. When invalid, the question is over, so the
            // listener's exit is called.
            if (!mInvalid) {
                dismiss();
            } else {
                if (mFinishQAListener != null) {
                    mFinishQAListener.exit();
                }
            }
        } else if (view.getId() == AppResources.id.common_dialog_close) {
            if (mInvalid) {//问答失效了,此时点X按钮就是退出
                if (mFinishQAListener != null) {
                    mFinishQAListener.exit();
                }
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<SUserAnswer> onArrayDataReceiver) {
        // Skips the request when the dialog's activity is not on top. The receiver then gets no
        // answer and forwardRequesterData does not run, so run is not posted again.
        if (Global.common.activityStack.topActivity() != mActivity) {
            return;
        }

        DCPService.answerCardService.getAnswerResult(mRoomId, pageIndex, pageSize, (response, e) -> dispatchRequesterData(this, onArrayDataReceiver, response, e));
    }

    @Override
    public void run() {// 定时器拉取答题结果
        // Timer tick posted by forwardRequesterData. When the dialog is hidden it skips the
        // refresh, and run never posts itself again.
        if (isShowing()) {
            mPulltoRefreshGridSubView.resetCurrentPageData();
        }
    }

    private void forwardRequesterData(iArrayDataReceiver onArrayDataReceiver, AnswerResultResponse result, Exception exception) {
        // If checkServiceResponse accepts the response, the rows go to the list and the header
        // fields are filled. Otherwise the list receives an LSError that wraps the exception.
        if (ServiceUtils.checkServiceResponse(mActivity, result, exception, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
            onArrayDataReceiver.receiveArray(result.userListAnswer, null);
            List<String> rightAnswer = result.rightAnswer;
            if (rightAnswer != null) {
                // When the response has no right answers, the correct-answer text keeps its
                // previous value.
                tv_zqda.setText(AnswerCardUtils.getOptionStr(rightAnswer));
            }

            tv__tjrs.setText(String.valueOf(result.totalSubmit));

            // The correct rate is shown as a percentage. For example, 3 right out of 4 submitted
            // gives 0.75, which the locale's percent format shows as 75%.
            tv__zql.setText(NumberFormat.getPercentInstance().format(getRightRate(result.rightAnswerNumbers, result.totalSubmit)));

            // Any other question type leaves the type label as it was.
            switch (result.questionType) {
                case judgement:
                    mTypeTv.setText(SkinResourcesUtils.getString(AppResources.string.description_judge_question));
                    break;
                case multipleChoice:
                    mTypeTv.setText(SkinResourcesUtils.getString(AppResources.string.description_multi_question));
                    break;
                case singleChoice:
                    mTypeTv.setText(SkinResourcesUtils.getString(AppResources.string.description_single_question));
                    break;
            }
        } else {
            onArrayDataReceiver.receiveArray(null, new LSError(exception));
        }
        // Posted after success and failure alike, so results are pulled every five seconds until
        // dismiss removes the callback or run finds the dialog hidden.
        Global.var.messageHandler.postDelayed(this, 5 * 1000);
    }

    private float getRightRate(int rightAnswerNumbers, int totalSubmit) {
        // Returns 0 when nobody has submitted, which avoids a NaN or infinite rate from float
        // division by zero.
        if (totalSubmit == 0)
            return 0f;
        // Multiplying by 1f forces float division: 3 right of 4 gives 0.75 instead of the integer
        // 0.
        return rightAnswerNumbers * 1f / totalSubmit;
    }

    @Override
    public Class<?> getCellClass() {
        return AnswerDetailViewHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Each row gets a new AnswerDetailViewHolder built with the online user list.
        return new AnswerDetailViewHolder(liveOnlineUsers).createCellView(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void updateCellView(int position, View view, SUserAnswer data) {
        // Rows whose tag is not an AnswerDetailViewHolder are left unchanged.
        if (view.getTag() instanceof AnswerDetailViewHolder) {
            ((AnswerDetailViewHolder) view.getTag()).updateCellView(position, data, false);
        }
    }

    @Override
    public void setCellVisible(View view, boolean visible) {

    }
}
