/*
 * Runs the student's side of a quick-answer round in a small popup over the live screen. init must
 * run first: it builds the popup from its own layout and caches the four section containers and
 * their widgets. updateViewByState shows one section per EViewState and hides the other three.
 * show(true) resets to START and hands placement to the listener's randomShow, while
 * popupWindowShow puts the popup at a given gravity and offset over the main container. Text
 * setters and setViewState post their work to the UI thread.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import ParamUtils.TextJoiner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.HashMap;
import java.util.Map;

public class LiveForestallStuView extends LiveToolViewBase {

    // 页面的状态相关
    public enum EViewState {
        START,  // 初始状态
        ANSWERING,  // 正在答题
        ANSWERED,   // 已经答题
        ENDING      // 结束
    }

    private PopupWindow mPopupWindow;
    private final IStuViewListener mListener;

    /**
     * Keys of the map returned by getShowViewSize; both values are decimal strings.
     */
    public static final String PARENT_VIEW_WIDTH = "parentViewWidth";
    public static final String PARENT_VIEW_HEIGHT = "parentViewHeight";
    /**
     * Last state applied to the sections; written by show(true) on the calling thread and by
     * setViewState on the UI thread.
     */
    private EViewState mCurViewState;

    /**
     * Anchor for showAtLocation and source of the size reported by getShowViewSize; null until
     * init runs.
     */
    private View mMainContainer;
    
    // 各种布局容器
    private RelativeLayout rlCountdownTimeContainer;
    private RelativeLayout rlQuickBtnContainer;
    private RelativeLayout rlResultContainer;
    private RelativeLayout rlAnsweredContainer;

    // 各种控件
    private TextView tvCountdownTime;
    private Button btnQuickAnswer;

    private ImageView ivHeadIcon;
    private TextView tvUsernameText;
    private TextView tvResultStatus;

    private TextView tvAnsweredMessage;

    public LiveForestallStuView(BaseActivity activity, IStuViewListener iStuViewListener) {
        super(activity);

        mListener = iStuViewListener;
    }

    @Override
    public void init() {

        mMainContainer = findView(R.id.live_main_contain);

        initPopupWindow();

        // Widgets are looked up in the popup's content view, because that layout is inflated on
        // its own and is not part of the activity's view tree.
        View rootView = mPopupWindow.getContentView();
        rlCountdownTimeContainer = (RelativeLayout)rootView.findViewById(R.id.rl_countdown_time_container);
        rlQuickBtnContainer = (RelativeLayout)rootView.findViewById(R.id.rl_quick_btn_container);
        rlResultContainer = (RelativeLayout)rootView.findViewById(R.id.rl_result_container);
        rlAnsweredContainer = (RelativeLayout)rootView.findViewById(R.id.rl_answered_container);

        tvCountdownTime = (TextView)rootView.findViewById(R.id.tv_countdown_time);
        btnQuickAnswer = (Button)rootView.findViewById(R.id.btn_quick_answer);

        ivHeadIcon = (ImageView)rootView.findViewById(R.id.iv_target_user_icon);
        tvUsernameText = (TextView)rootView.findViewById(R.id.tv_username_text);
        tvResultStatus = (TextView)rootView.findViewById(R.id.tv_result_status);

        tvAnsweredMessage = (TextView)rootView.findViewById(R.id.tv_answered_message);
    }

    private void initPopupWindow () {

        // Width and height both start from 220 units, which AutoUtils scales against screen width
        // and screen height respectively.
        int width =  AutoUtils.getSizePercentWidthPx(220);
        int height =  AutoUtils.getSizePercentHeightPx(220);

        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.live_tool_forestall_answer_stu, null);

        mPopupWindow = new PopupWindow(mActivity);
        mPopupWindow.setContentView(rootView);

        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);

        // A transparent background leaves only the layout's own drawing visible; the popup takes
        // no focus, so the activity underneath keeps handling keys and touches outside it.
        mPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
    }

    @Override
    public boolean isShowing () {
        return mPopupWindow.isShowing();
    }

    /**
     * randomShow is called once each time show(true) opens the popup while it is hidden and a
     * listener is set.
     */
    public interface IStuViewListener {
        void randomShow();
    }

    public void popupWindowShow(final int gravity, final int x, final int y,
                                  final String countdownTime) {
        mActivity.runOnUiThread(() -> {
            // A showing PopupWindow ignores showAtLocation, so dismissing first lets a repeated
            // call move the popup to the new position.
            mPopupWindow.dismiss();

            mPopupWindow.showAtLocation(mMainContainer, gravity, x, y);
            // A null or empty countdownTime keeps whatever countdown text was shown before.
            if (!TextUtils.isEmpty(countdownTime)) {
                tvCountdownTime.setText(countdownTime);
            }
        });
    }

    @Override
    public void show(boolean isShow) {
        // show(true) does nothing while the popup is already showing or when no listener is set;
        // it resets the sections but does not display the popup itself.
        if (isShow) {
            if (!isShowing()) {
                if (null != mListener) {
                    mCurViewState = EViewState.START;
                    updateViewByState(mCurViewState);

                    mListener.randomShow();
                }
            }
        } else {
            // Dismiss is posted to the UI thread; on a popup that is not showing it has no effect.
            mActivity.runOnUiThread(() -> {
                mPopupWindow.dismiss();
            });
        }
    }

    /**
     * 没有人抢答的弹窗信息
     */
    public void setAnswerNoOneMessage () {
        mActivity.runOnUiThread(() -> {
            // This text sits in the answered container, which only the ANSWERED state makes
            // visible.
            LiveSkinResourceUtils.setText(tvAnsweredMessage, R.string.message_no_one_answer);
        });
    }

    /**
     * 已经抢答的弹窗信息
     */
    public void setAnsweredMessage () {
        mActivity.runOnUiThread(() -> {
            String strAnswered = LiveSkinResourceUtils.getString(R.string.message_answered);
            String strWaitingResults = LiveSkinResourceUtils.getString(R.string.message_waiting_for_results);
            // The two strings are joined with a newline so they render as two lines.
            String strAnsweredMessage = TextJoiner.concat(strAnswered, "\n", strWaitingResults);

            tvAnsweredMessage.setText(strAnsweredMessage);
        });
    }

    /**
     * 结束回复，设置抢答成功后的信息
     */
    public void setEndResult (String strUsername, String strHeadIcon) {
        // Fills the result section that the ENDING state shows.
        mActivity.runOnUiThread(() -> {
            tvUsernameText.setText(strUsername);
            Global.imageLoader.displayImage(strHeadIcon, ivHeadIcon, R.drawable.user_head);

            LiveSkinResourceUtils.setText(tvResultStatus, R.string.message_answered_successfully);
        });
    }

    public void setViewState(EViewState viewState) {
        mActivity.runOnUiThread(() -> {
            // The state is assigned on the UI thread, together with the visibility change, so the
            // two stay in order.
            mCurViewState = viewState;

            updateViewByState(mCurViewState);
        });
    }

    private void updateViewByState(EViewState viewState) {
        // START shows the countdown, ANSWERING the quick-answer button, ANSWERED the waiting
        // message and ENDING the result.
        switch (viewState) {
            case START:
                rlCountdownTimeContainer.setVisibility(View.VISIBLE);
                rlQuickBtnContainer.setVisibility(View.GONE);
                rlResultContainer.setVisibility(View.GONE);

                rlAnsweredContainer.setVisibility(View.GONE);
                break;

            case ANSWERING:
                rlCountdownTimeContainer.setVisibility(View.GONE);
                rlQuickBtnContainer.setVisibility(View.VISIBLE);
                rlResultContainer.setVisibility(View.GONE);

                rlAnsweredContainer.setVisibility(View.GONE);
                break;

            case ANSWERED:
                rlCountdownTimeContainer.setVisibility(View.GONE);
                rlQuickBtnContainer.setVisibility(View.GONE);
                rlResultContainer.setVisibility(View.GONE);

                rlAnsweredContainer.setVisibility(View.VISIBLE);
                break;

            case ENDING:
                rlCountdownTimeContainer.setVisibility(View.GONE);
                rlQuickBtnContainer.setVisibility(View.GONE);
                rlResultContainer.setVisibility(View.VISIBLE);

                rlAnsweredContainer.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public Map<String, String> getShowViewSize () {
        Map<String, String> map = new HashMap<>();

        // The 1080x720 fallback is used only when init has not run; before layout the measured
        // sizes are 0.
        int height = 720;
        int width = 1080;

        if (null != mMainContainer) {
            width = mMainContainer.getMeasuredWidth();
            height = mMainContainer.getMeasuredHeight();
        }
        map.put(PARENT_VIEW_WIDTH, String.valueOf(width));
        map.put(PARENT_VIEW_HEIGHT, String.valueOf(height));

        return map;
    }

    /**
     * The same listener goes on the button and its container, so a tap anywhere in that area
     * triggers it; init must have run first.
     */
    public void setQuickBtnClickListener (View.OnClickListener listener) {
        btnQuickAnswer.setOnClickListener(listener);
        rlQuickBtnContainer.setOnClickListener(listener);
    }
}
