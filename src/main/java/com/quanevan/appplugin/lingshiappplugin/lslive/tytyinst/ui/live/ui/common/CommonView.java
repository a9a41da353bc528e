/*
 * Looks up the live room's shared controls in the activity's view hierarchy once, at construction,
 * and exposes them as public fields. Setters swap skin-aware icons, toggle visibility and forward
 * click or settings listeners to the right child, mostly by passing through to the setting view or
 * the doc control view. Every setter uses fields that init fills, so init must finish before any
 * of them is called. A few lookups are null-checked before use (the course-history image, llBoard,
 * and the doc image and doc control view in some methods), while the others are used directly.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LiveSwitchButtonView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;

public class CommonView {

    public ImageView mWhiteBoardDocIm;

    public ImageView mliveOpenlesson;
    public ImageView mliveOpenwWhiteBoard;
    public ImageView mChatIm;
    public ImageView mSettingIm;
    public ImageView mOnlineIm;
    public ImageView mLiveOpenCourseHistoryImage;

    public View mHandUpTipPoint;
    public View mChatImContain;
    public View mChatTipPoint;
    public ViewGroup mRightContainer;
    public LiveSettingView mLiveSettingView;
    public ViewGroup whiteBoardFunctionView;
    public ViewGroup mBoardParent;
    public ViewGroup mBoardContainer;

    public LiveWhiteboardDocControlView mWhiteboardDocControlView;

    public ImageView mCloseIm;
    public ImageView mRefreshIm;

    public ColorFiltImageView mQuestionButton;

    public AutoConstraintLayout mMainContainer;
    public ViewGroup mBigContainer;
    public ViewGroup mFullScreenContainer;
    public ViewGroup mFullScreenRoom;
    public ViewGroup mBeginClassContainer;
    public BaseActivity mActivity;

    public AutoShadowLayout llBoard;
    public AutoLinearLayout pageController;

    public CommonView(BaseActivity activity) {
        this.mActivity = activity;
        init();
    }

    public void init() {
        pageController = findView(AppResources.id.pageController);

        mMainContainer = findView(AppResources.id.live_main_contain);
        mBigContainer = findView(AppResources.id.live_rtc_big_contain);
        // Both fields refer to the same big container, so begin-class content is hosted there.
        mBeginClassContainer = mBigContainer;

        mWhiteBoardDocIm = findView(AppResources.id.live_online_board_doc_image);

        mliveOpenlesson = findView(AppResources.id.live_open_lesson);
        mliveOpenwWhiteBoard = findView(AppResources.id.live_open_white_board);

        mChatIm = findView(AppResources.id.live_chat_image);
        mSettingIm = findView(AppResources.id.live_setting_image);
        mOnlineIm = findView(AppResources.id.live_online_image);

        mHandUpTipPoint = findView(AppResources.id.live_online_point);

        mChatImContain = findView(AppResources.id.live_online_chat_contain);

        mChatTipPoint = findView(AppResources.id.live_online_chat_point);

        mRightContainer = findView(AppResources.id.live_rtc_right_contain);

        mLiveSettingView = findView(AppResources.id.live_rtc_setting);

        mWhiteboardDocControlView = findView(AppResources.id.live_custom_whiteboard_doc_view);

        whiteBoardFunctionView = findView(AppResources.id.ls_push_white_board_func_container);

        mBoardParent = findView(AppResources.id.live_whiteboard_area);
        mBoardContainer = findView(AppResources.id.lite_rtc_white_board_attacher);

        mCloseIm = findView(AppResources.id.live_rtc_close_board_img);
        mRefreshIm = findView(AppResources.id.live_rtc_refresh_board_img);

        mFullScreenContainer = findView(AppResources.id.live_fullScreen_container);
        mFullScreenRoom = findView(AppResources.id.live_fullScreen_room);

        mQuestionButton = findView(AppResources.id.live_ques_button);

        llBoard = findView(AppResources.id.llBoard);

        mLiveOpenCourseHistoryImage = findView(AppResources.id.live_open_course_history_image);
        // The course-history entry starts hidden, and nothing in this class makes it visible
        // again.
        if (mLiveOpenCourseHistoryImage != null) {
            mLiveOpenCourseHistoryImage.setVisibility(View.GONE);
        }

        // Runs after all lookups because initView casts whiteBoardFunctionView, which must already
        // be set and must be an AutoShadowLayout.
        initView();
    }


    /**
     * Gives both shadow layouts the same white-board background color, taken from the current
     * skin.
     */
    private void initView() {
        AutoShadowLayout mWbFuncContainer = (AutoShadowLayout) whiteBoardFunctionView;
        mWbFuncContainer.setLayoutBackground(LiveSkinResourceUtils.getColor(AppResources.color.bg_ls_push_white_board));

        if (null != llBoard) {
            llBoard.setLayoutBackground(LiveSkinResourceUtils.getColor(AppResources.color.bg_ls_push_white_board));
        }
    }

    /**
     * Picks the selected (_s) or normal (_n) textbook icon; the Boolean is auto-unboxed, so
     * passing null throws a NullPointerException.
     */
    public void setOpenlessonChoose(Boolean llesson) {
        LiveSkinResourceUtils.setImageResource(mliveOpenlesson, llesson ? AppResources.drawable.btn_live_tool_textbook_s : AppResources.drawable.btn_live_tool_textbook_n);
    }

    public void setOpenWhiteBoardChoose(Boolean wwhiteboard) {
        LiveSkinResourceUtils.setImageResource(mliveOpenwWhiteBoard, wwhiteboard ? AppResources.drawable.btn_live_tool_whiteboard_s : AppResources.drawable.btn_live_tool_whiteboard_n);
    }

    /**
     * With state true, the doc image is shown only for an answerer, its icon is left unchanged
     * (src 0), and the answer item follows isAnswerer. With state false, the icon is reset to the
     * normal sheet drawable, and the image is visible for an answerer or INVISIBLE (still taking
     * its space) otherwise. For example, state=false and isAnswerer=false gives INVISIBLE with
     * btn_live_sheet_n.
     */
    public void setWhiteBoardDocImStatus(boolean state, boolean isAnswerer) {
        if (state) {
            int visibility = isAnswerer ? View.VISIBLE : View.GONE;
            setWhiteBoardDocImStatus(visibility, 0);
            mWhiteboardDocControlView.setAnswerItemVisible(isAnswerer);
        } else {
            if (isAnswerer) {
                setWhiteBoardDocImStatus(View.VISIBLE, AppResources.drawable.btn_live_sheet_n);
            } else {
                setWhiteBoardDocImStatus(View.INVISIBLE, AppResources.drawable.btn_live_sheet_n);
            }
        }
        // 计时器、骰子、随机提问和抢答的可见性
        mWhiteboardDocControlView.setTimerItemVisible(isAnswerer);
        mWhiteboardDocControlView.setDiceItemVisible(isAnswerer);
        mWhiteboardDocControlView.setRandomQuestionVisible(isAnswerer);
        mWhiteboardDocControlView.setForestallAnswerVisible(isAnswerer);
    }

    /**
     * Two sentinels let either part be updated alone: visibility -1 keeps the current visibility
     * and src 0 keeps the current icon. The method does nothing when the doc image is null.
     */
    public void setWhiteBoardDocImStatus(int visibility, int src) {
        if (mWhiteBoardDocIm != null) {
            if (visibility != -1) {
                mWhiteBoardDocIm.setVisibility(visibility);
            }
            if (src != 0) {
                LiveSkinResourceUtils.setImageResource(mWhiteBoardDocIm, src);
            }
        }
    }

    public void setOnlineImageClickListener(View.OnClickListener listener) {
        mOnlineIm.setOnClickListener(listener);
    }

    public void setOnlineImStatus(int src) {
        // A src of 0 means keep the current icon.
        if (src != 0) {
            LiveSkinResourceUtils.setImageResource(mOnlineIm, src);
        }
    }

    public void setChatImageClickListener(View.OnClickListener listener) {
        mChatIm.setOnClickListener(listener);
    }

    public void setWhiteboardDocListener(LiveWhiteboardDocControlView.iWhiteboardDocListener listener) {
        mWhiteboardDocControlView.setWhiteboardDocListener(listener);
    }

    public void setOnClickWhiteBoardDocImListener(View.OnClickListener listener) {
        mWhiteBoardDocIm.setOnClickListener(listener);
    }

    public void setOnClickCloseWhiteboardImListener(View.OnClickListener listener) {
        mCloseIm.setOnClickListener(listener);
    }

    public void setOnClickSettingImListener(View.OnClickListener listener) {
        mSettingIm.setOnClickListener(listener);
    }

    public void setOnClickOpenlessonListener(View.OnClickListener listener) {
        mliveOpenlesson.setOnClickListener(listener);
    }

    public void setOnClickRefreshWhiteboardImListener(View.OnClickListener listener) {
        mRefreshIm.setOnClickListener(listener);
    }

    public void setOnClickOpenwWhiteBoardListener(View.OnClickListener listener) {
        mliveOpenwWhiteBoard.setOnClickListener(listener);
    }

    public void setOnClickOpenCourseHistoryListener(View.OnClickListener listener) {
        if (mLiveOpenCourseHistoryImage != null) {
            mLiveOpenCourseHistoryImage.setOnClickListener(listener);
        }
    }

    public void setSettingListener(LiveSettingView.iSettingListener listener) {
        mLiveSettingView.setChooseSwitchButton(listener);
    }

    public void setLeaveListener(LiveSettingView.iLeaveListener listener) {
        mLiveSettingView.setLeaveListener(listener);
    }

    public void setOpenPermissionListener(LiveSettingView.iOpenPermissionListener listener) {
        mLiveSettingView.setOpenPermissionListener(listener);
    }

    /**
     * Expects an Android View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setSettingViewVisible(int visible) {
        mLiveSettingView.setVisibility(visible);
    }
    //配置帮助按钮点击监听
    public void setSettingSeekHelpListener(View.OnClickListener listener) {
        mLiveSettingView.setSeekHelpOnClickListener(listener);
    }
    /**
     * Disabling also swaps in the disabled message icon; enabling always restores btn_live_msg_n,
     * not whatever icon was shown before.
     */
    public void setChatEnable(boolean enable) {
        mChatIm.setEnabled(enable);
        int resId = enable ? AppResources.drawable.btn_live_msg_n : AppResources.drawable.btn_live_msg_disabled;
        LiveSkinResourceUtils.setImageResource(mChatIm, resId);
    }

    /**
     * Shows or hides the textbook and whiteboard buttons together, with the same visibility
     * constant.
     */
    public void setOpenlessonAndOpenwWhiteBoard(int visible) {
        mliveOpenlesson.setVisibility(visible);
        mliveOpenwWhiteBoard.setVisibility(visible);
    }

    public void setOnPlayAudioVideoSettingListener(View.OnClickListener listener) {
        mLiveSettingView.setOnPlayAudioVideoSettingListener(listener);
    }

    public void setOnPlayAudioVideoSettingVisible(int visible) {
        mLiveSettingView.setOnPlayAudioVideoSettingVisible(visible);
    }


    public void changeMicStatusEnSureListener(LiveSwitchButtonView.OnClickEnSureListener listener) {
        mLiveSettingView.changeMicStatusEnSureListener(listener);
    }

    public void setEndTimeForSetting(String endTime) {
        mLiveSettingView.setEndTime(endTime);
    }

    /**
     * Tells the setting view that the class has started, through its startClass.
     */
    public void startClassFinish() {
        mLiveSettingView.startClass();
    }

    public void banRandomQuestion(boolean answerBan) {
        // Does nothing when the doc control view was not found.
        if (null != mWhiteboardDocControlView) {
            mWhiteboardDocControlView.banRandomQuestion(answerBan);
        }
    }

    public void banForestallAnswer(boolean answerBan) {
        if (null != mWhiteboardDocControlView) {
            mWhiteboardDocControlView.banForestallAnswer(answerBan);
        }
    }


    protected SUser mTeacher;


    /**
     * The return type is inferred from the assignment target, so call sites need no cast; the
     * lookup itself is done by the activity.
     */
    public <T extends View> T findView(int resId) {
        return mActivity.findView(resId);
    }
}
