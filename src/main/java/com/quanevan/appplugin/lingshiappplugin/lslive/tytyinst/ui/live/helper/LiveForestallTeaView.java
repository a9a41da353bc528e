/*
 * Drives the forestall panel. init() looks up its views, and later calls switch the panel between
 * three layouts: the initial one set by reset, the in-progress one, and the finished one. The
 * public update, show, changeBtnStatus and setProgress methods only post the matching private
 * apply method to the activity's UI thread, so they can be called from any thread. The plain show,
 * enable and set helpers change views directly. The tag on the large start button holds the
 * current stage (0 start, 1 up platform, 2 down platform), and getBtnTag reads it back.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.graphics.Bitmap;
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CircleProgressBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;

public class LiveForestallTeaView extends LiveToolViewBase {
    /**
     * Stage codes stored as the large start button's tag; applyBtnStatus maps each of them to its
     * button text.
     */
    public final static int STATUS_START_GAME = 0;
    public final static int STATUS_UP_PLATFORM = 1;
    public final static int STATUS_DOWN_PLATFORM = 2;

    /**
     * Outer draggable container; its visibility is what isShowing reports and what applyShow
     * toggles.
     */
    private DragLayout mOutContainer;
    private TextView tvStuName;
    private ImageView ivHeadPortrait;
    private TextView btnClosePanel;

    private LinearLayout llStartBigBtn;
    private ImageView ivInnerIconBtn;
    private TextView tvStartBtnText;

    private RelativeLayout rlStartSmallBtn;
    private ImageView ivStartSmallBtn;

    private CircleProgressBar progressBar;
    private TextView tvForestallStatus;
    private TextView btnStart;

    public LiveForestallTeaView(BaseActivity activity) {
        super(activity);
    }


    @Override
    public void init() {
        mOutContainer = findView(R.id.live_forestall_answer_container);
        tvStuName = findView(R.id.tv_forestall_stu_name);
        ivHeadPortrait = findView(R.id.iv_forestall_head_portrait);
        btnClosePanel = findView(R.id.btn_close_panel);

        llStartBigBtn = findView(R.id.ll_start_big_btn);
        ivInnerIconBtn = findView(R.id.iv_inner_icon_btn);
        tvStartBtnText = findView(R.id.tv_start_btn_text);

        rlStartSmallBtn = findView(R.id.rl_start_small_btn);
        ivStartSmallBtn = findView(R.id.iv_start_small_btn);

        progressBar = findView(R.id.circle_progress_bar);
        tvForestallStatus = findView(R.id.tv_forestall_status);
        btnStart = findView(R.id.btn_start_forestall);

        progressBar.setCircleColor(LiveSkinResourceUtils.getColor(R.color.ls_color_white));
    }

    public void setClosePanelClickListener(View.OnClickListener listener) {
        btnClosePanel.setOnClickListener(listener);
    }

    /**
     * The same listener goes on the small image and on its container, so a tap on either one
     * triggers it.
     */
    public void setStartSmallBtnClickListener(View.OnClickListener listener) {
        ivStartSmallBtn.setOnClickListener(listener);
        rlStartSmallBtn.setOnClickListener(listener);
    }

    /**
     * The large button layout and btnStart share one listener, so both start the same action.
     */
    public void setStartBigBtnClickListener(View.OnClickListener listener) {
        llStartBigBtn.setOnClickListener(listener);
        btnStart.setOnClickListener(listener);
    }

    /**
     * 显示/隐藏 抢答布局
     */
    @Override
    public void show(boolean isShow) {
        // Posted to the UI thread; see applyShow for why showing a panel that is already visible
        // changes nothing.
        this.mActivity.runOnUiThread(() -> applyShow(isShow));
    }

    @Override
    public boolean isShowing() {
        return this.mOutContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 更新学生姓名与头像
     */
    public void updateUserInfo(final String strCaption, final Bitmap iconBitmap, final String url) {
        this.mActivity.runOnUiThread(() -> applyUserInfo(strCaption, iconBitmap, url));
    }

    /**
     * 显示抢答数量
     * 参与多少/总数
     */
    public void updateCallNum(final int selected, final int total) {
        this.mActivity.runOnUiThread(() -> applyCallNum(selected, total));
    }

    public void updateEndWorkSelection(boolean isTeacher, String strCaption, Bitmap iconBitmap, final String url) {
        this.mActivity.runOnUiThread(() -> applyEndWorkSelection(isTeacher, strCaption, iconBitmap, url));
    }

    public void updateAtWorkingSelection() {
        this.mActivity.runOnUiThread(() -> applyAtWorkingSelection());
    }

    public void changeBtnStatus(int status) {
        this.mActivity.runOnUiThread(() -> applyBtnStatus(status));
    }

    public void setProgress(int progress) {
        this.mActivity.runOnUiThread(() -> applyProgress(progress));
    }

    /**
     * Looks up the string through the skin resources and shows it as a short toast; unlike the
     * update methods, it is not posted to the UI thread.
     */
    public void showShortToast(int id) {
        String title = LiveSkinResourceUtils.getString(id);
        ToastUtils.makeText(this.mActivity, title, Toast.LENGTH_SHORT).show();
    }


    /**
     * This helper and the show, enable and set helpers after it touch views directly, so a caller
     * outside the apply methods must already be on the UI thread.
     */
    public void showInnerIcon(boolean isShow) {
        ivInnerIconBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setInnerIcon(int resId) {
        LiveSkinResourceUtils.setImageResource(ivInnerIconBtn, resId);
    }

    public void setStartBtnText(int resId) {
        LiveSkinResourceUtils.setText(tvStartBtnText, resId);
    }

    public void showStartSmallBtn(boolean isShow) {
        rlStartSmallBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Disabling swaps in the disabled round background and makes both the image and its container
     * unclickable; enabling restores the normal background and clickability.
     */
    public void enableStartSmallBtn(boolean isEnable) {
        ivStartSmallBtn.setEnabled(isEnable);
        ivStartSmallBtn.setClickable(isEnable);

        rlStartSmallBtn.setEnabled(isEnable);
        rlStartSmallBtn.setClickable(isEnable);
        rlStartSmallBtn.setBackground(LiveSkinResourceUtils.getDrawable(isEnable ? R.drawable.live_round_btn_bg : R.drawable.live_round_btn_disabled));
    }

    public void enableStartBigBtn(boolean isEnable) {
        llStartBigBtn.setEnabled(isEnable);
        llStartBigBtn.setClickable(isEnable);
        llStartBigBtn.setBackground(LiveSkinResourceUtils.getDrawable(isEnable ? R.drawable.live_random_btn_bg : R.drawable.live_random_btn_disabled));
    }

    public void showStartBigBtn(boolean isShow) {
        llStartBigBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showCloseIcon(boolean isShow) {
        btnClosePanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a stage code to the large button's text and stores the code as its tag. Any value other
     * than 0, 1 or 2 keeps the start-random text: status 5 shows button_start_random, yet
     * getBtnTag later returns 5.
     */
    public void applyBtnStatus(int status) {
        int resId = R.string.button_start_random;
        if (status == 0) {
            resId = R.string.button_start_random;
        } else if (status == 1) {
            resId = R.string.button_sjt;
        } else if (status == 2) {
            resId = R.string.button_xjt;
        }
        this.setStartBigBtnTag(status);
        this.setStartBtnText(resId);
    }

    public int getBtnTag() {
        // The tag is read back as an Integer. reset stores 0 and the apply methods store STATUS_
        // constants, so a tag that was never set also reads as 0, the same as STATUS_START_GAME.
        return this.llStartBigBtn.getTag() != null ? (Integer) llStartBigBtn.getTag() : 0;
    }

    private void setStartBigBtnTag(Object obj) {
        llStartBigBtn.setTag(obj);
    }

    public int getProgressMax() {
        return progressBar.getProgressMax();
    }

    public void setHeadPortrait(int resId) {
        LiveSkinResourceUtils.setImageResource(ivHeadPortrait, resId);
        ivHeadPortrait.postInvalidate();
    }

    public void setHeadPortrait(Bitmap iconBitmap, String url) {
        // With no bitmap, the portrait is loaded from url through the global image loader, with
        // the user_head drawable passed along; with a bitmap, that bitmap is shown directly and
        // url is ignored.
        if (iconBitmap == null) {
            Global.imageLoader.displayImage(url, ivHeadPortrait, R.drawable.user_head);
            return;
        }
        ivHeadPortrait.setImageBitmap(iconBitmap);
    }

    public void setStuName(String name) {
        this.tvStuName.setText(name);
    }

    private void applyProgress(int progress) {
        progressBar.setProgress(progress);
    }

    private void applyUserInfo(String strCaption, Bitmap iconBitmap, final String url) {
        this.setStuName(strCaption);
        this.setHeadPortrait(iconBitmap, url);
    }

    // 已应答n人/总数
    private void applyCallNum(int selected, int total) {
        // Appends the counts to the answering message: selected 3 and total 10 give the message
        // followed by 3/10.
        String statusText = SkinResourcesUtils.getString(R.string.message_answering) + selected + "/" + total;
        tvForestallStatus.setText(statusText);

    }

    /**
     * Finished-round layout. For a teacher, it shows the chosen student, the up-platform text with
     * the inner icon and an enabled small button, and sets the tag to STATUS_UP_PLATFORM.
     * Otherwise it shows the restart text, the no-one portrait and an empty name, and sets the tag
     * to STATUS_START_GAME. Both cases then show the close icon and show and enable the large
     * button.
     */
    private void applyEndWorkSelection(boolean isTeacher, String strCaption, Bitmap iconBitmap, final String url) {
        if(isTeacher) {
            // updateUserInfo posts a further UI-thread task, so the name and portrait are applied
            // after this method returns, not right away.
            this.updateUserInfo(strCaption, iconBitmap, url);
            this.setStartBtnText(R.string.button_sjt);
            this.showInnerIcon(true);
            this.showStartSmallBtn(true);
            this.enableStartSmallBtn(true);
            this.showForestallStatus(false);
            this.setStartBigBtnTag(STATUS_UP_PLATFORM);

        } else {
            this.setStartBtnText(R.string.button_live_tool_cxks);
            this.showStartSmallBtn(false);
            this.enableStartSmallBtn(false);
            this.setHeadPortrait(R.drawable.live_tool_forestall_answer_onone);
            this.showForestallStatus(false);
            this.setStuName("");
            this.setStartBigBtnTag(STATUS_START_GAME);

        }
        this.showCloseIcon(true);
        this.showStartBigBtn(true);
        this.enableStartBigBtn(true);
    }

    /**
     * In-progress layout: every start button, btnStart included, is hidden and disabled, while the
     * portrait, progress ring and answering status are shown.
     */
    private void applyAtWorkingSelection() {
        this.showStartSmallBtn(false);
        this.showInnerIcon(false);
        this.showStartBigBtn(false);
        btnStart.setVisibility(View.GONE);
        ivHeadPortrait.setVisibility(View.VISIBLE);
        this.enableStartBigBtn(false);
        this.enableStartSmallBtn(false);
        this.showProgressBar(true);
        this.setHeadPortrait(R.drawable.live_tool_forestall_answer_ongoing);
        this.setStuName("");
        this.showForestallStatus(true);
        this.setForestallStatus(R.string.message_answering);
    }

    private void applyShow(boolean isShow) { // 显示/隐藏 抢答布局，并重置状态
        // Hiding always applies and resets. Showing applies only when the container is not visible
        // yet, so a repeated show does not wipe a round that is under way.
        if(!isShow || !this.isShowing()) {
            this.mOutContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            this.reset();
        }
    }

    /**
     * Sets progress to 0, clears the name, sets both start tags to 0 and makes btnStart visible.
     * It hides the portrait, hides the large button but leaves it enabled, and hides and disables
     * the small button.
     */
    private void reset() { // 初始化窗口
        int STATUS_NORMAL = 0;

        // setProgress posts another UI-thread task, so the ring is cleared just after the rest of
        // this reset runs.
        setProgress(0);
        this.setStuName("");
        this.setStartBigBtnTag(STATUS_NORMAL);
        btnStart.setTag(STATUS_NORMAL);
        btnStart.setVisibility(View.VISIBLE);

        this.setHeadPortrait(R.drawable.live_tool_forestall_answer_ongoing);
        ivHeadPortrait.setVisibility(View.GONE);

        this.showStartBigBtn(false);
        this.showCloseIcon(true);
        this.enableStartBigBtn(true);
        this.showForestallStatus(false);
        this.showInnerIcon(false);
        this.showStartSmallBtn(false);
        this.enableStartSmallBtn(false);
    }

    public void showForestallStatus(boolean isShow) {
        tvForestallStatus.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setForestallStatus(int resId) {
        LiveSkinResourceUtils.setText(tvForestallStatus, resId);
    }

    public void showProgressBar(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
