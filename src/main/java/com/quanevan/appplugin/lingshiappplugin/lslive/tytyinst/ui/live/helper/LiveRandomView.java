/*
 * Drives the random-pick panel of a live class, switching the text, icons, visibility and enabled
 * state of its views according to whether the viewer is the hoster. The public entry points
 * changeBtnStatus, show, updateInRandomSelection, updateAfterRandomSelection and updateUserInfo
 * post their work through runOnUiThread. The plain setters change views at once, so callers must
 * already be on the UI thread. init has to run first, because every other method uses the view
 * fields it fills, and each show or hide resets the panel to its start state. The tag on
 * llRandomStartBtn always holds the status constant the button currently stands for.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;

/**
 * Description :随机抽选组件
 */
public class LiveRandomView extends LiveToolViewBase {

    /**
     * Fixed at construction; decides who sees the start text button, the close icon and the start
     * button row, and whether changeBtnStatus does anything.
     */
    private final boolean mIsHoster;

    private DragLayout mRandomContainer;
    private TextView tvStuName;
    private ImageView ivHeadPortrait;
    private TextView btnCloseRandomPanel;

    private LinearLayout llRandomStartBtn;
    private ImageView ivRandomIcon;
    private TextView tvRandomText;

    private RelativeLayout rlStartRandomContainer;
    private ImageView ivStartRandomBtn;
    private TextView btnStart;
    private TextView tvNoOnlineStuTip;

    /**
     * These values are stored as the tag of llRandomStartBtn by applyBtnStatus, reset and
     * updateAfterRandomSelectionUi.
     */
    public static final int STATUS_START_GAME = 0; // 开始随机
    public static final int STATUS_UP_PLATFORM = 1; // 上讲台
    public static final int STATUS_DOWN_PLATFORM = 2; // 下讲台

    public LiveRandomView(BaseActivity mActivity, boolean isHoster) {
        super(mActivity);
        this.mIsHoster = isHoster;
    }

    /**
     * 通过状态改变按钮相关的样式
     */
    private void applyBtnStatus(int status) {
        // The start-random text is the default, so a status outside the three constants still gets
        // a label. STATUS_START_GAME changes only the text and leaves the current icon as it is.
        String tvText = LiveSkinResourceUtils.getString(R.string.button_start_random);
        switch (status) {
            case STATUS_START_GAME: // 开始游戏
                tvText = LiveSkinResourceUtils.getString(R.string.button_start_random);
                break;
            case STATUS_UP_PLATFORM: // 上讲台
                tvText = LiveSkinResourceUtils.getString(R.string.button_sjt);
                // Up and down use the same platform icon; only the text tells them apart.
                setRandomIcon(R.drawable.tool_live_platform);
                showRandomIcon(true);
                break;
            case STATUS_DOWN_PLATFORM: // 下讲台
                tvText = LiveSkinResourceUtils.getString(R.string.button_xjt);
                setRandomIcon(R.drawable.tool_live_platform);
                showRandomIcon(true);
                break;
        }

        // Runs for every status, including unknown ones, so the button is re-enabled even after
        // updateInRandomSelectionUi disabled it.
        setLlRandomStartBtnTag(status);
        setRandomText(tvText);
        enableLlRandomStartBtn(true);
    }

    private void setLlRandomStartBtnTag(Object tag) {
        llRandomStartBtn.setTag(tag);
    }

    /**
     * 上下讲台变化
     */
    public void changeBtnStatus(int status) {
        // Non-hosters never see llRandomStartBtn (showStartRandomBtn hides it unless mIsHoster),
        // so their status changes are dropped.
        if (!mIsHoster) {
            return;
        }

        mActivity.runOnUiThread(() -> applyBtnStatus(status));
    }

    /**
     * 初始化控件
     */
    @Override
    public void init() {
        // findView comes from the base class; each cast assumes the layout declares that view type
        // for the id.
        mRandomContainer = (DragLayout) findView(R.id.live_random_container); // 随机抽选组件容器
        tvStuName = (TextView) findView(R.id.tv_stu_name); // 学员名字
        ivHeadPortrait = (ImageView) findView(R.id.iv_head_portrait); // 头像
        btnCloseRandomPanel = (TextView) findView(R.id.btn_close_random_panel); // 关闭按钮

        llRandomStartBtn = (LinearLayout) findView(R.id.ll_random_btn_container);
        ivRandomIcon = (ImageView) findView(R.id.iv_random_icon);
        tvRandomText = (TextView) findView(R.id.tv_random_text);

        rlStartRandomContainer = (RelativeLayout) findView(R.id.rl_start_random_container); // 开始随机按钮容器
        ivStartRandomBtn = (ImageView) findView(R.id.iv_start_random); // 开始随机按钮
        btnStart = (TextView) findView(R.id.btn_start_random); // 开始随机按钮
        tvNoOnlineStuTip = (TextView) findView(R.id.tv_no_online_stu_tip); // 没有在线学生提示语
    }

    @Override
    public boolean isShowing() {
        // Needs init to have run, since mRandomContainer is only assigned there.
        return mRandomContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the panel to its start state: an empty name, the start text button for the hoster or
     * the head portrait otherwise, the start tag, and the refresh icon.
     */
    public void reset() {
        setStuName("");
        btnStart.setVisibility(mIsHoster ? View.VISIBLE : View.GONE);
        ivHeadPortrait.setVisibility(!mIsHoster ? View.VISIBLE : View.GONE);
        setHeadPortrait(LiveSkinResourceUtils.getDrawable(R.drawable.live_tool_random_ongoing));
        setRandomText(LiveSkinResourceUtils.getString(R.string.button_start_random));
        setLlRandomStartBtnTag(STATUS_START_GAME);
        enableLlRandomStartBtn(true);

        setRandomIcon(R.drawable.tool_live_refresh);
        showRandomIcon(true);
        // Hides both the start container and llRandomStartBtn, so the text and icon set above stay
        // out of sight until showStartRandomBtn(true).
        showStartRandomBtn(false);
    }

    public void setCloseRandomPanelClickListener(View.OnClickListener listener) {
        btnCloseRandomPanel.setOnClickListener(listener);
    }

    public void setHeadPortrait(Drawable drawable) {
        ivHeadPortrait.setImageDrawable(drawable);
    }


    /**
     * One listener is set on the image, its container and the text button, so a click on any of
     * the three triggers the same action.
     */
    public void setIvStartRandomBtnClickListener(View.OnClickListener listener) {
        ivStartRandomBtn.setOnClickListener(listener);
        rlStartRandomContainer.setOnClickListener(listener);
        btnStart.setOnClickListener(listener);
    }

    public void setRandomIcon(int icon) {
        LiveSkinResourceUtils.setImageResource(ivRandomIcon, icon);
    }

    public void setRandomStartBtnClickListener(View.OnClickListener listener) {
        llRandomStartBtn.setOnClickListener(listener);
    }

    public void setRandomText(String text) {
        tvRandomText.setText(text);
    }

    public void setStuName(String name) {
        tvStuName.setText(name);
    }

    @Override
    public void show(boolean doShow) {
        mActivity.runOnUiThread(() -> updateVisibility(doShow));
    }

    /**
     * 显示或隐藏面板并重置状态
     */
    private void updateVisibility(boolean doShow) {
        // reset runs on both show and hide, so the panel reopens fresh. Only the hoster gets the
        // close icon here.
        mRandomContainer.setVisibility(doShow ? View.VISIBLE : View.GONE);
        showCloseIcon(mIsHoster);
        reset();
    }

    public void showCloseIcon(boolean showCloseIcon) {
        btnCloseRandomPanel.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
    }

    public void showNoOnlineStuTip(boolean isShow) {
        tvNoOnlineStuTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showRandomIcon(boolean showRandomIcon) {
        ivRandomIcon.setVisibility(showRandomIcon ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示或隐藏开始抽选按钮
     */
    public void showStartRandomBtn(boolean show) {
        rlStartRandomContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // The row follows show only for the hoster. For example, show=true for a non-hoster makes
        // the container visible but leaves the button gone.
        llRandomStartBtn.setVisibility(show && mIsHoster ? View.VISIBLE : View.GONE);
    }

    /**
     * The id is resolved through the skin utilities before the short toast is built.
     */
    public void showShortToast(int toastId) {
        String msg = LiveSkinResourceUtils.getString(toastId);
        ToastUtils.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    // 更新抽选状态
    public void updateAfterRandomSelection(String name, Bitmap bitmap, String headPortraitUrl) {
        mActivity.runOnUiThread(() -> updateAfterRandomSelectionUi(name, bitmap, headPortraitUrl));
    }

    /**
     * 抽选结束后更新界面
     *
     */
    private void updateAfterRandomSelectionUi(String name, Bitmap bitmap, String headPortraitUrl) {
        // After a pick, everyone gets the close icon, unlike updateVisibility, which gives it only
        // to the hoster.
        showCloseIcon(true);

        if (mIsHoster) {
            String tvText = LiveSkinResourceUtils.getString(R.string.button_sjt);
            // A null or empty name means nobody was picked. The text goes back to start-random and
            // the start row hides. Otherwise the student is shown and the platform icon is set.
            if (TextUtils.isEmpty(name)) {
                tvText = LiveSkinResourceUtils.getString(R.string.button_start_random);
                showStartRandomBtn(false);
            } else {
                // updateUserInfo posts another runnable, so the name and portrait change after
                // this method returns.
                updateUserInfo(name, bitmap, headPortraitUrl);
                setRandomIcon(R.drawable.tool_live_platform);
            }
            showRandomIcon(true);
            setRandomText(tvText);
            enableLlRandomStartBtn(true);
            enableIvStartRandomBtn(true);
            // Uses the same empty-name test as above: empty gives STATUS_START_GAME, a name gives
            // STATUS_UP_PLATFORM.
            setLlRandomStartBtnTag(TextUtils.isEmpty(name) ? STATUS_START_GAME : STATUS_UP_PLATFORM);
        } else {
            // Non-hosters only get the picked student's name and portrait, posted as a separate
            // UI-thread task.
            updateUserInfo(name, bitmap, headPortraitUrl);
        }
    }

    public void enableLlRandomStartBtn(boolean enable) {
        llRandomStartBtn.setEnabled(enable);   //设置可用
        llRandomStartBtn.setClickable(enable);
        // The background is swapped together with the enabled state, so a disabled button also
        // looks disabled.
        llRandomStartBtn.setBackground(
                LiveSkinResourceUtils.getDrawable(
                        enable ? R.drawable.live_random_btn_bg : R.drawable.live_random_btn_disabled
                )
        );
    }

    public void enableIvStartRandomBtn(boolean enable) {
        // Disabling removes the image entirely, while the container stays visible but stops taking
        // clicks.
        ivStartRandomBtn.setVisibility(enable ? View.VISIBLE : View.GONE);
        rlStartRandomContainer.setEnabled(enable);
        rlStartRandomContainer.setClickable(enable);
    }

    // 学员抽选中
    public void updateInRandomSelection() {
        mActivity.runOnUiThread(() -> updateInRandomSelectionUi());
    }

    /**
     * 点击抽选中的状态
     *
     */
    private void updateInRandomSelectionUi() {
        // The in-progress state shows the head portrait to everyone and hides btnStart. Both
        // controls stay disabled until updateAfterRandomSelectionUi or applyBtnStatus enables them
        // again.
        ivHeadPortrait.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.GONE);
        showStartRandomBtn(true);
        showRandomIcon(false);
        String tvText = LiveSkinResourceUtils.getString(R.string.button_live_tool_sjcq);
        setRandomText(tvText);

        enableLlRandomStartBtn(false);
        enableIvStartRandomBtn(false);
    }

    public void updateUserInfo(String name, Bitmap bitmap, String headPortraitUrl) {
        mActivity.runOnUiThread(() -> updateUserInfoUi(name, bitmap, headPortraitUrl));
    }

    private void updateUserInfoUi(String name, Bitmap bitmap, String headPortraitUrl) {
        setStuName(name);
        setHeadPortrait(bitmap, headPortraitUrl);
    }

    /**
     * 显示用户头像   用户变更的时候
     *
     */
    public void setHeadPortrait(Bitmap bitmap, String headPortraitUrl) {
        // With no bitmap, the image loader fetches headPortraitUrl into the view and is given the
        // user_head drawable; a bitmap given here is shown directly.
        if (bitmap == null) {
            Global.imageLoader.displayImage(headPortraitUrl, ivHeadPortrait, R.drawable.user_head);
        } else {
            ivHeadPortrait.setImageBitmap(bitmap);
        }
    }
}
