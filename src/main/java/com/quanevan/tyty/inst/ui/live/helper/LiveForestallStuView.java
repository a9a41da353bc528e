/*
 * Drives a popup for the student side of a quick-answer round: a popup window with four
 * containers, of which exactly one is visible for the current EViewState. initView must run first,
 * because it builds the popup and looks up every child view that the other methods touch. The
 * public show and state methods post their work to the UI thread through activity.runOnUiThread,
 * so callers on other threads can drive it. A click listener supplied by the caller handles taps
 * on the answer button. resetToStart either dismisses the popup or, when it is already hidden,
 * resets to START and reports the end through OnForestallListener.
 */
package com.quanevan.tyty.inst.ui.live.helper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import ao.DensityUtils;

import ig.LiveBaseView;

import xp.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveForestallStuView extends LiveBaseView {
    
    /**
     * Both sizes go through DensityUtils.scaleWidth and scaleHeight in initPopup before they reach
     * the PopupWindow.
     */
    private static final int POPUP_WIDTH_DP = 220;
    private static final int POPUP_HEIGHT_DP = 220;
    
    /**
     * View the popup is anchored to in showAtLocation; its measured size is also what
     * getParentSize reports.
     */
    private View parentView;
    private PopupWindow popupWindow;
    /**
     * Last state applied; it is only written here, while visibility is driven directly from the
     * state passed in.
     */
    private EViewState viewState;
    
    /**
     * May be null, in which case resetToStart(true) neither changes state nor reports anything.
     */
    private final OnForestallListener forestallListener;
    
    // View references
    private RelativeLayout countdownContainer;
    /**
     * Receives the same click listener as the button, so a tap anywhere in the container counts as
     * a tap on the button.
     */
    private RelativeLayout quickBtnContainer;
    private RelativeLayout resultContainer;
    private RelativeLayout answeredContainer;
    private TextView countdownText;
    private Button quickAnswerButton;
    private ImageView targetUserIcon;
    private TextView usernameText;
    private TextView resultStatusText;
    private TextView answeredMessageText;
    
    public interface OnForestallListener {
        void onForestallEnd();
    }
    
    public enum EViewState {
        START,      // 显示倒计时
        ANSWERING,  // 显示抢答按钮
        ANSWERED,   // 显示已抢答信息
        ENDING      // 显示结束状态
    }

    public LiveForestallStuView(BaseActivity baseActivity, OnForestallListener listener) {
        super(baseActivity);
        this.forestallListener = listener;
    }

    @Override
    protected void initView() {
        // live_main_contain is looked up in the activity's layout, while the views below are
        // looked up in the popup's own content view.
        parentView = findView(R.id.live_main_contain);
        
        // Initialize popup first
        initPopup();
        
        // These lookups depend on initPopup having set the content view, which is why the popup is
        // built first.
        View popupContent = popupWindow.getContentView();
        
        // Find views within popup content
        countdownContainer = popupContent.findViewById(R.id.rl_countdown_time_container);
        quickBtnContainer = popupContent.findViewById(R.id.rl_quick_btn_container);
        resultContainer = popupContent.findViewById(R.id.rl_result_container);
        answeredContainer = popupContent.findViewById(R.id.rl_answered_container);
        
        countdownText = popupContent.findViewById(R.id.tv_countdown_time);
        quickAnswerButton = popupContent.findViewById(R.id.btn_quick_answer);
        
        targetUserIcon = popupContent.findViewById(R.id.iv_target_user_icon);
        usernameText = popupContent.findViewById(R.id.tv_username_text);
        resultStatusText = popupContent.findViewById(R.id.tv_result_status);
        answeredMessageText = popupContent.findViewById(R.id.tv_answered_message);
    }
    
    private void initPopup() {
        int width = DensityUtils.scaleWidth(POPUP_WIDTH_DP);
        int height = DensityUtils.scaleHeight(POPUP_HEIGHT_DP);
        // Inflated with a null parent, so the popup sets the size itself below instead of taking
        // it from layout params.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_tool_forestall_answer_stu, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // The transparent background lets the layout's own drawing show at the popup edges.
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        // With focus and outside touches off, the popup does not take key focus and does not
        // consume taps outside it, so the screen underneath stays usable.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }
    
    private void showPopup(int gravity, int x, int y, String countdown) {
        // Dismissing first lets a repeated call move an already showing popup to a new gravity and
        // offset instead of failing on a second show.
        popupWindow.dismiss();
        popupWindow.showAtLocation(parentView, gravity, x, y);
        // A null or empty countdown keeps whatever text the countdown view already shows.
        if (!TextUtils.isEmpty(countdown)) {
            countdownText.setText(countdown);
        }
    }

    /**
     * Returns the anchor size as decimal strings; 1080 by 720 is used only while parentView is
     * null, and an anchor not yet measured reports 0 by 0.
     */
    public Map<String, String> getParentSize() {
        Map<String, String> map = new HashMap<>();
        int width = 1080;
        int height = 720;
        if (parentView != null) {
            width = parentView.getMeasuredWidth();
            height = parentView.getMeasuredHeight();
        }
        map.put("parentViewWidth", String.valueOf(width));
        map.put("parentViewHeight", String.valueOf(height));
        return map;
    }

    /**
     * Must be called after initView, because both views are null until then.
     */
    public void setClickListeners(View.OnClickListener listener) {
        quickAnswerButton.setOnClickListener(listener);
        quickBtnContainer.setOnClickListener(listener);
    }

    /**
     * Trace: with isRealStop true and the popup showing, nothing happens; true and hidden with a
     * listener, visibility goes back to START and onForestallEnd fires on the calling thread;
     * false only posts a dismiss to the UI thread.
     */
    public void resetToStart(boolean isRealStop) {
        if (isRealStop) {
            if (isShowing()) {
                return;
            }
            if (forestallListener != null) {
                viewState = EViewState.START;
                updateViewVisibility(viewState);
                forestallListener.onForestallEnd();
            }
        } else {
            activity.runOnUiThread(this::dismissPopup);
        }
    }

    /**
     * Joins the two string resources with a newline, so the answered message shows on one line and
     * the waiting message on the next.
     */
    private void showWaitingMessage() {
        String message = String.format("%s\n%s", 
            ResourceUtils.getString(R.string.message_answered),
            ResourceUtils.getString(R.string.message_waiting_for_results));
        answeredMessageText.setText(message);
    }
    
    private void showNoOneAnswer() {
        ResourceUtils.setText(answeredMessageText, R.string.message_no_one_answer);
    }
    
    /**
     * Fills the result container; it becomes visible only once the state is set to ENDING.
     */
    private void showAnswered(String studentName, String avatarUrl) {
        usernameText.setText(studentName);
        // The user_head drawable is passed together with the avatar URL to the shared image
        // loader.
        AppContext.imageLoader.display(avatarUrl, targetUserIcon, R.drawable.user_head);
        ResourceUtils.setText(resultStatusText, R.string.message_answered_successfully);
    }
    
    private void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Reads the window state directly and is not posted, so it reflects the moment of the call.
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupOnUi(int gravity, int x, int y, String countdown) {
        activity.runOnUiThread(() -> LiveForestallStuView.this.showPopup(gravity, x, y, countdown));
    }

    public void showNoAnswer() {
        activity.runOnUiThread(this::showNoOneAnswer);
    }

    public void showWaitingOnUi() {
        activity.runOnUiThread(this::showWaitingMessage);
    }

    public void showAnsweredOnUi(String studentName, String avatarUrl) {
        activity.runOnUiThread(() -> LiveForestallStuView.this.showAnswered(studentName, avatarUrl));
    }

    /**
     * Posted to the UI thread, so viewState changes after this method returns, not during it.
     */
    public void setViewState(EViewState state) {
        activity.runOnUiThread(() -> applyViewState(state));
    }
    
    private void applyViewState(EViewState state) {
        viewState = state;
        updateViewVisibility(state);
    }
    
    /**
     * Each case makes one container visible and hides the other three: ANSWERED shows the message
     * container and ENDING shows the result container with name, avatar and status.
     */
    private void updateViewVisibility(EViewState state) {
        switch (state) {
            case START:
                countdownContainer.setVisibility(View.VISIBLE);
                quickBtnContainer.setVisibility(View.GONE);
                resultContainer.setVisibility(View.GONE);
                answeredContainer.setVisibility(View.GONE);
                break;
            case ANSWERING:
                countdownContainer.setVisibility(View.GONE);
                quickBtnContainer.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.GONE);
                answeredContainer.setVisibility(View.GONE);
                break;
            case ANSWERED:
                countdownContainer.setVisibility(View.GONE);
                quickBtnContainer.setVisibility(View.GONE);
                resultContainer.setVisibility(View.GONE);
                answeredContainer.setVisibility(View.VISIBLE);
                break;
            case ENDING:
                countdownContainer.setVisibility(View.GONE);
                quickBtnContainer.setVisibility(View.GONE);
                resultContainer.setVisibility(View.VISIBLE);
                answeredContainer.setVisibility(View.GONE);
                break;
        }
    }
}
