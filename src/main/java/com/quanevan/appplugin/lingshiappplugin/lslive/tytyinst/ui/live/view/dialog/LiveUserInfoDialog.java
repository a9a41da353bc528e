/*
 * Full-screen dialog showing one online user's name, avatar and flower count, with buttons to give
 * flowers, toggle the microphone, move the user up to the platform and toggle drawing. Views are
 * bound in the constructor. Callers set visibility through isAssTeacher and the set*Visibility
 * methods, then supply the audio map and button listener before showDialog fills in the fields and
 * picks each button's icon from the user's state. The buttons get DialogClickListener instances
 * bound to this dialog and an index. The static perform methods expose the private handlers, each
 * of which forwards to the matching iDialogBtnClickListener method.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonBaseDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.IndexedOnClickListener;

import java.util.Map;

public class LiveUserInfoDialog extends CommonBaseDialog {

    private final ImageView mUserHeadIm;
    private final TextView mUserName;
    private final TextView mFlowerCount;
    private final ImageView mFlower;
    private final ImageView mGiveFlower;
    private final ImageView mChangeMicBtn;
    private final ImageView mSetDrawEnable;
    private final RelativeLayout mGiveFlowerContainer;
    private final RelativeLayout mMicBtnContainer;
    private final RelativeLayout mUpPlatContainer;
    private final RelativeLayout mDrawEnableContainer;
    private final ImageView mUpPlatBtn;
    /**
     * Must be set before any action button is clicked, because the handlers call it without a null
     * check.
     */
    private iDialogBtnClickListener mDialogBtnClickListener;
    /**
     * Maps an IM user id to whether that user's audio is available. It must be set before
     * showDialog, which reads it without a null check.
     */
    private Map<String, Boolean> mAudioAvailableUsers;

    public LiveUserInfoDialog(BaseActivity activity, eClassColorType colorType) {
        super(activity);
        if (colorType == eClassColorType.cartoon) {
            setSkinSetting(SkinSetting.getLiveSetting());
        }
        // The content is inflated in the constructor rather than in onCreate, so views can be
        // looked up here and the view fields can stay final.
        setContentView(AppResources.layout.live_user_info_layout);

        UIUtils.dialogFullScreen(this);

        mUserHeadIm = findView(AppResources.id.live_user_head);
        mUserName = (TextView) findViewById(AppResources.id.live_dialog_name);
        mFlowerCount = (TextView) findViewById(AppResources.id.live_dialog_flower_count);
        mFlower = (ImageView) findViewById(AppResources.id.live_dialog_flower);
        mGiveFlower = (ImageView) findViewById(AppResources.id.iv_live_btn_give_flower);
        mChangeMicBtn = (ImageView) findViewById(AppResources.id.iv_live_btn_mic);
        mUpPlatBtn = (ImageView) findViewById(AppResources.id.iv_live_btn_up_plat);
        mSetDrawEnable = (ImageView) findViewById(AppResources.id.iv_live_btn_draw_enable);
        mMicBtnContainer = findView(AppResources.id.rl_btn_mic_container);
        mUpPlatContainer = findView(AppResources.id.rl_up_plat_container);
        mGiveFlowerContainer = findView(AppResources.id.rl_give_flower_container);
        mDrawEnableContainer = findView(AppResources.id.rl_draw_enable_container);

        findView(AppResources.id.live_userinfo_root_view).setOnClickListener(new DialogClickListener(this, 0));
        // Giving the inner container its own click listener makes it clickable. Taps on the
        // content are then consumed there instead of reaching the root view's listener.
        findView(AppResources.id.live_userinfo_container).setOnClickListener(new IndexedOnClickListener(2));
        mGiveFlower.setOnClickListener(new DialogClickListener(this, 1));
        mChangeMicBtn.setOnClickListener(new DialogClickListener(this, 2));
        mUpPlatBtn.setOnClickListener(new DialogClickListener(this, 3));
        mSetDrawEnable.setOnClickListener(new DialogClickListener(this, 4));

        //若无成就体系，去掉赠送花功能
        if (!Global.subjectConfig.isHasAchievement()) {
            // This runs only once, at construction; a later isAssTeacher(false) makes both views
            // visible again.
            mGiveFlowerContainer.setVisibility(View.GONE);
            mFlowerCount.setVisibility(View.GONE);
        }
    }

    public static void performContainerClick(View v) {
        onNoOpClick(v);
    }

    public static void performSetDrawEnableClick(LiveUserInfoDialog dialog, View v) {
        dialog.onSetDrawEnableClick(v);
    }

    public static void performUpPlatClick(LiveUserInfoDialog dialog, View v) {
        dialog.onUpPlatClick(v);
    }

    public static void performDismissClick(LiveUserInfoDialog dialog, View v) {
        dialog.onDismissClick(v);
    }

    public static void performChangeMicClick(LiveUserInfoDialog dialog, View v) {
        dialog.onChangeMicClick(v);
    }

    public static void performGiveFlowerClick(LiveUserInfoDialog dialog, View v) {
        dialog.onGiveFlowerClick(v);
    }

    // Swallows clicks on the content area so they do not reach the root view
    private static void onNoOpClick(View v) {

    }

    /***
     * 是否是白板学生,其他用户不显示"上讲台"按钮
     */
    public void canMakeUserUpPlat(boolean isWhiteBoard) {
        // True shows the up-platform container and false hides it.
        mUpPlatContainer.setVisibility(isWhiteBoard ? View.VISIBLE : View.GONE);
    }

    public void dismissDialog() {
        // Dismisses only when the dialog is showing, so calling this on a hidden dialog is a
        // no-op.
        if (this.isShowingDialog()) {
            dismiss();
        }
    }

    /**
     * True hides the flower count, flower icon, give-flower, mic and draw-enable views; false
     * shows all five, including any hidden at construction. Whichever runs last, this or
     * setMicVisibility and setDrawEnableVisibility, decides the mic and draw-enable containers.
     */
    public void isAssTeacher(boolean isManager) {
        mFlowerCount.setVisibility(isManager ? View.GONE : View.VISIBLE);
        mFlower.setVisibility(isManager ? View.GONE : View.VISIBLE);
        mGiveFlowerContainer.setVisibility(isManager ? View.GONE : View.VISIBLE);
        mMicBtnContainer.setVisibility(isManager ? View.GONE : View.VISIBLE);
        mDrawEnableContainer.setVisibility(isManager ? View.GONE : View.VISIBLE);
    }

    public boolean isShowingDialog() {
        return this.isShowing();
    }

    public void setAudioAvailableUsers(Map<String, Boolean> audioAvailableUsers) {
        mAudioAvailableUsers = audioAvailableUsers;
    }

    public void setDialogBtnClickListener(iDialogBtnClickListener dialogBtnClickListener) {
        mDialogBtnClickListener = dialogBtnClickListener;
    }

    /**
     * Here true means visible, the reverse of isAssTeacher's argument. setMicVisibility and
     * setUpPlatVisibility follow the same rule.
     */
    public void setDrawEnableVisibility(boolean isManager) {
        mDrawEnableContainer.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    public void setMicVisibility(boolean isManager) {
        mMicBtnContainer.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    public void setUpPlatVisibility(boolean isManager) {
        mUpPlatContainer.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    public void showDialog(SLiveOnlineUser user, boolean isWhiteBoardFriend) {
        // The dialog is shown first; the text and icons are filled in afterwards on the already
        // visible views.
        show();
        mUserName.setText(ShowUtils.getShowName(user));
        Global.imageLoader.displayUserAvatar(user.photourl, mUserHeadIm);
        showFlowerCount(user.lectureFlower);
        // containsKey runs first so get is never unboxed for a missing key. For example, with the
        // map {"u1"=true}, user u1 gets the microphone-on icon and an absent user u2 gets the
        // disabled icon.
        setMicState(mAudioAvailableUsers.containsKey(user.txImUserId) && mAudioAvailableUsers.get(user.txImUserId));
        setUpPlateState(isWhiteBoardFriend);
        setDrawEnable(user.drawEnable);
    }

    public void showFlowerCount(String count) {
        mFlowerCount.setText(count);
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    private void onGiveFlowerClick(View v) {
        // Each of these handlers relies on setDialogBtnClickListener having been called and does
        // nothing beyond forwarding the click.
        mDialogBtnClickListener.onClickGiveFlowerListener();
    }

    private void onChangeMicClick(View v) {
        mDialogBtnClickListener.onClickChangeMicListener();
    }

    private void onUpPlatClick(View v) {
        mDialogBtnClickListener.onClickChangeUpPlatStateListener();
    }

    private void onSetDrawEnableClick(View v) {
        mDialogBtnClickListener.onClickSetDrawEnableListener();
    }

    private void setDrawEnable(boolean isDrawEnable) {
        // The skin utility sets the image, so the paint-on and paint-off icons follow the current
        // skin.
        LiveSkinResourceUtils.setImageResource(mSetDrawEnable, isDrawEnable ? AppResources.drawable.btn_live_paint_on : AppResources.drawable.btn_live_paint_off);

    }

    private void setMicState(boolean micAvailable) {
        LiveSkinResourceUtils.setImageResource(mChangeMicBtn, micAvailable ? AppResources.drawable.btn_live_members_microphone_on : AppResources.drawable.btn_live_members_microphone_disabled);
    }

    private void setUpPlateState(boolean isPlateUp) {
        LiveSkinResourceUtils.setImageResource(mUpPlatBtn, isPlateUp ? AppResources.drawable.btn_live_members_platform_on : AppResources.drawable.btn_live_members_platform_disabled);
    }

    public interface iDialogBtnClickListener {
        void onClickChangeMicListener();

        void onClickChangeUpPlatStateListener();

        void onClickGiveFlowerListener();

        void onClickSetDrawEnableListener();
    }

}
