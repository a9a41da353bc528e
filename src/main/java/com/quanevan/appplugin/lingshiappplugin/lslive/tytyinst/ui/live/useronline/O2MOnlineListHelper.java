/*
 * Drives the teacher-side online-user list of a one-to-many live class. It wires room-wide toggles
 * for chat, hand-raising and microphones, a banner (loop) switch with its period popup, and the
 * per-user actions each cell reports back. Room requests go through the controller from
 * getController() or mTeaController, with a loading view or toast as feedback; successful toggles
 * refresh the title icons. Per-user state (mic status, leaving, video group) goes through
 * mO2MOnlineManager, which exists only after initPullToRefreshBinder has run. updateCellView
 * merges the manager's copy of a user with the video group and the audio-availability map.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.LiveBannerSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiCallbackAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.IO2MTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;

import java.util.Map;

/**
 * The type parameter makes getController() return an IO2MTeaController; the helper listens both to
 * its own views and to every cell it binds.
 */
public class O2MOnlineListHelper extends  OnlineListHelper<IO2MTeaController>
        implements View.OnClickListener,OnlineCell.O2MOnlineListClickListener {


    /**
     * Holds the manager passed to initPullToRefreshBinder, cast down; it is null before that call,
     * and muteUserMic, checkUserLeave, setStuShowGroup and updateCellView all dereference it.
     */
    private O2MOnlineManager mO2MOnlineManager;
    /**
     * While null, cells are drawn with the public view; once setStuShowGroup stores a group, cells
     * switch to the O2More view.
     */
    private LiveUsers mStuShowGroup;

    /**
     * Optional; setSeatBanner skips the notification and its log line when it is null.
     */
    private OnLoopListener mOnLoopListener;
    /**
     * Receives each applied banner time in setBannerTimeAndNotify, so it must be set through
     * setOnBannerSettingListener before any time is applied.
     */
    private LiveBannerSetting.OnBannerSeettingListener mBannerSettingListener;

    /**
     * Local banner switch state, starting closed; checkbox clicks flip it through setSeatBanner
     * and setOpenBanner draws it.
     */
    boolean isOpenBanner = false;

    public O2MOnlineListHelper(BaseActivity activity, ShareData shareData, onLineListVisibleListener listener) {
        super(activity, shareData, listener);

    }

    @Override
    public void initView() {
        // Base setup runs first, then this class attaches listeners to the inherited views.
        super.initView();
        // The full and the compact variant of each toggle both route to onClick, which treats each
        // pair as one action.
        mChatEnableIv.setOnClickListener(this);
        mHandEnableIv.setOnClickListener(this);
        mMicEnableIv.setOnClickListener(this);

        mChatEnableCompactIv.setOnClickListener(this);
        mHandEnableCompactIv.setOnClickListener(this);
        mMicEnableCompactIv.setOnClickListener(this);

        // The checkbox and its sub view both flip the banner, while the container opens the period
        // popup; setOpenBanner keeps the container unclickable while the banner is closed.
        mBannerCheckBox.setOnClickListener(this);
        mBannerCheckBoxSub.setOnClickListener(this);
        mBannerSettingContainer.setOnClickListener(this);


        mAssHandIv.setVisibility(View.GONE);

        // Only host and assistant teachers get the room toggles made visible; for other roles
        // their visibility is left as it was.
        if (mShareData.isHostTeacher() || mShareData.isAssTeacher()) {
            mChatEnableIv.setVisibility(View.VISIBLE);
            mHandEnableIv.setVisibility(View.VISIBLE);
            mMicEnableIv.setVisibility(View.VISIBLE);

            mChatEnableCompactIv.setVisibility(View.VISIBLE);
            mHandEnableCompactIv.setVisibility(View.VISIBLE);
            mMicEnableCompactIv.setVisibility(View.VISIBLE);
        }

        // Banner controls are offered to the host teacher alone.
        mBanner.setVisibility(mShareData.isHostTeacher() ? View.VISIBLE : View.GONE);

        // Syncs the title icons and draws the checkbox for the starting closed state, which also
        // disables the settings container.
        updataTitleStatus();
        setOpenBanner(isOpenBanner);
    }

    /**
     * Requests the opposite of the room's current hasSpeak; the logged action names what will
     * happen, so hasSpeak true logs "MESSAGE_BAN" and sends false.
     */
    private void clickRoomChatEnable() {
        String clickTime = TimeUtil.getNowExactTime();
        String action = mShareData.getRoomInfo().hasSpeak ? "MESSAGE_BAN" : "MESSAGE_ALLOW";
        String teacherId = mShareData.getTeacher().txImUserId;

        LSLogUtils.dLiveTag("LS_CLICK", "Time: " + clickTime + ", Click RoomChatEnable in list, Do: " + action + ", TeacherIMId: " + teacherId);

        // The loading view stays up until the callback dismisses it, on success or failure.
        mActivity.showLoadingView();

        getController().setRoomChatable(mActivity,!mShareData.getRoomInfo().hasSpeak, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean result) {
                mActivity.dismissLoadingView();
                // The success toast reads hasSpeak after the request, so hasSpeak now true shows
                // the allow-all text; the failure toast joins the attempted action's text with a
                // failure suffix.
                if (result) {
                    updataTitleStatus();
                    showToast(SkinResourcesUtils.getString(mShareData.getRoomInfo().hasSpeak
                                    ? AppResources.string.description_allow_all_chat_message
                                    : AppResources.string.descripiton_mute_all_chat_message));
                } else {
                    showToast(SkinResourcesUtils.getString((mShareData.getRoomInfo().hasSpeak
                                    ? AppResources.string.descripiton_ykqqyjy
                                    : AppResources.string.description_yqxjy))
                                    +SkinResourcesUtils.getString(AppResources.string.description_s_bai));
                }
            }
        });
    }

    /**
     * Flips hasHand only while the class is live; otherwise it shows a not-started toast and sends
     * nothing.
     */
    private void clickRoomHandEnable() {
        String clickTime = TimeUtil.getNowExactTime();
        String action = mShareData.getRoomInfo().hasHand ? "HANDS_BAN" : "HANDS_ALLOW";
        String teacherId = mShareData.getTeacher().txImUserId;

        LSLogUtils.dLiveTag("LS_CLICK", "Time: " + clickTime + ", Click RoomHandEnable in list, Do: " + action + ", TeacherIMId: " + teacherId);

        boolean isCanHandup = !mShareData.getRoomInfo().hasHand;
        if (isLiving()) {
            mActivity.showLoadingView();
            getController().setRoomHandupable(mActivity,isCanHandup, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean result) {
                    mActivity.dismissLoadingView();
                    // A failed request only dismisses the loading view; no toast is shown.
                    if (result) {
                        updataTitleStatus();
                        showToast( SkinResourcesUtils.getString(mShareData.getRoomInfo().hasHand ? AppResources.string.description_allow_all_handup : AppResources.string.descripiton_mute_all_handup));
                    }
                }
            });
        } else {
            showToast(SkinResourcesUtils.getString(AppResources.string.message_live_not_star));
        }
    }

    /**
     * Logs "REMOVE_MIC_BAN" when mute is true and "MIC_BAN" otherwise, then sends the negation of
     * mute to makeStuAllMic.
     */
    private void clickRoomMicEnable() {
        String clickTime = TimeUtil.getNowExactTime();
        String action = mShareData.getRoomInfo().mute ? "REMOVE_MIC_BAN" : "MIC_BAN";
        String teacherId = mShareData.getTeacher().txImUserId;

        LSLogUtils.dLiveTag("LS_CLICK", "Time: " + clickTime + ", Click RoomMicEnable in list, Do: " + action + ", TeacherIMId: " + teacherId);

        boolean isAlllowMic = !mShareData.getRoomInfo().mute;

        if (isLiving()) {

            mActivity.showLoadingView();
            getController().makeStuAllMic(isAlllowMic, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean result) {
                    mActivity.dismissLoadingView();
                    // Both toasts read mute after the callback: on success true shows the
                    // all-closed text, and on failure the chosen action text is joined with the
                    // failure suffix.
                    if (result) {
                        updataTitleStatus();
                        showToast( SkinResourcesUtils.getString(mShareData.getRoomInfo().mute ? AppResources.string.message_close_all_stu_mike_already : AppResources.string.message_open_all_stu_mike_already));
                    } else {
                        showToast( SkinResourcesUtils.getString( (mShareData.getRoomInfo().mute
                                ? AppResources.string.button_qqkm
                                : AppResources.string.button_qqjm)) +  SkinResourcesUtils.getString(AppResources.string.description_s_bai));
                    }
                }
            });
        } else {
            showToast(SkinResourcesUtils.getString(AppResources.string.message_live_not_star));
        }
    }


    /**
     * Writes the time into the banner label, then forwards it to mBannerSettingListener.
     */
    private void setBannerTimeAndNotify(int time) {
        mBannerTime.setText(time + "");
        mBannerSettingListener.completeCallback(time);
    }

    private void setOpenBanner(boolean openBanner) {
        if (openBanner) {
            LiveSkinResourceUtils.setBackground(mBannerCheckBox, AppResources.drawable.btn_live_selected);
            mBannerSettingContainer.setClickable(true);
        } else {
            LiveSkinResourceUtils.setBackground(mBannerCheckBox, AppResources.drawable.btn_live_unselected);
            mBannerSettingContainer.setClickable(false);
        }
    }

    /**
     * The popup is seeded with the controller's current loop period and only opens while live.
     */
    private void showBannerSetting(View anchor) {
        if (isLiving()) {
            LiveBannerSetting setting = new LiveBannerSetting(mActivity, getController().getLoopPeriod());
            // The popup's listener is a MultiCallbackAdapter built around this helper and the
            // value 8.
            setting.setOnBannerSeettingListener(new MultiCallbackAdapter(this,
                    8));
            setting.show(anchor);
        } else {
            showToast(SkinResourcesUtils.getString(AppResources.string.message_live_not_star));
        }
    }

    /**
     * Static entry point that lets other code apply a banner time to a given helper, since
     * setBannerTimeAndNotify is private.
     */
    public static void applyBannerTime(O2MOnlineListHelper helper, int time) {
        helper.setBannerTimeAndNotify(time);
    }


    /**
     * Dispatches by view id, treating full and compact ids alike; ids that match no branch are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.chat_enable_iv || view.getId() == AppResources.id.chat_enable_compact_iv) {
            clickRoomChatEnable();
        } else if (view.getId() == AppResources.id.mic_enable_iv || view.getId() == AppResources.id.mic_enable_compact_iv) {
            clickRoomMicEnable();
        } else if (view.getId() == AppResources.id.hand_enable_iv || view.getId() == AppResources.id.hand_enable_compact_iv) {
            clickRoomHandEnable();
        } else if (view.getId() == AppResources.id.btn_banner_setting_container) {
            showBannerSetting(view);
        } else if (view.getId() == AppResources.id.btn_banner_checkbox || view.getId() == AppResources.id.btn_banner_checkbox_sub) {
            // Toggles relative to the current isOpenBanner, so two clicks restore the original
            // state.
            setSeatBanner(!isOpenBanner);
        }
    }

    @Override
    public void addListHead() {
        // The mic and video-window columns are made visible before the base class builds the
        // header.
        mMicStatus.setVisibility(View.VISIBLE);
        mVideoWindowStatus.setVisibility(View.VISIBLE);


        super.addListHead();
    }

    /**
     * 上麦下麦显示提示框
     */
    private void upPlatformUser(final boolean isUp, final SLiveOnlineUser userInfo) {
        // The text is chosen from the user's handType, not from isUp: a "speaking" user gets the
        // exit-from-platform wording and anyone else the invite wording.
        String messageTemplate = "speaking".equals(userInfo.handType) ? SkinResourcesUtils.getString(AppResources.string.message_dig_sure_exit_from_platform) : SkinResourcesUtils.getString(AppResources.string.message_dig_sure_invite_to_platform);
        // String.format fills the template with the user's display name from ShowUtils.
        String messageStr = String.format(messageTemplate, ShowUtils.getShowName(userInfo));

        // No dialog is shown when the activity is null; confirming logs the action, then calls
        // platformUp or platformDown with true and no result callback.
        if (mActivity != null) {
            MDialog.showLiveAlert(mActivity, mShareData.getLecture().classColorType, messageStr, null, new MDialog.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String clickTime = TimeUtil.getNowExactTime();
                    String action = isUp ? "UP_PLATFORM" : "DOWN_PLATFORM";
                    String targetUser = userInfo.txImUserId;
                    String teacherId = mShareData.getTeacher().txImUserId;

                    LSLogUtils.dLiveTag("LS_CLICK", "Time: " + clickTime + ", Click " + action + " in list, TargetUser: " + targetUser + ", TeacherIMId: " + teacherId);

                    if (isUp) {
                        getController().platformUp(userInfo, null);
                    } else {
                        getController().platformDown(userInfo, true, null);
                    }
                }
            });
        }
    }

    @Override
    public void setOnlineListClickListener(OnlineCell cell) {
        // Every bound cell reports its clicks back to this helper.
        cell.setOnlineListClickListener(this);
    }

    @Override
    public void checkUpPlatformUser(boolean isUp, SLiveOnlineUser userInfo) {
        // For the host, each check is tried in order: not live gives one toast, no platform
        // permission from canDoPlatform gives another, and only then does the confirmation dialog
        // appear.
        if (mShareData.isHostTeacher()) {
            if (!isLiving()) {
                showToast(SkinResourcesUtils.getString(AppResources.string.message_live_not_star));
            } else if(!getController().canDoPlatform(userInfo)) {// 是否有上麦权限
                showToast(SkinResourcesUtils.getString(AppResources.string.message_tip_podium_without_video_window));
            }else {
                upPlatformUser(isUp, userInfo);
            }
        } else if (mShareData.isAssTeacher()) {
            showToast(SkinResourcesUtils.getString(AppResources.string.message_current_support_main_teacher_operation));
        }
    }

    @Override
    public void upVideoWindow(boolean isUp, SLiveOnlineUser userInfo) {
        // Taking a user off the video window is refused while that same user, matched by
        // txImUserId, is the platform student; any other case goes to makeStuShowVideo with no
        // callback.
        if (mShareData.isHostTeacher()) {
            if (!isLiving()) {
                showToast( SkinResourcesUtils.getString(AppResources.string.message_live_not_star));
            } else if (!isUp &&
                    (getController().getPlatformStu() != null) &&
                    getController().getPlatformStu().txImUserId.equals(userInfo.txImUserId)) {
                // 还在台上
                showToast( SkinResourcesUtils.getString(AppResources.string.message_tip_video_window_with_podium));
                return;
            } else {
                getController().makeStuShowVideo(isUp, userInfo, null);
            }
        } else if (mShareData.isAssTeacher()) {
            showToast( SkinResourcesUtils.getString(AppResources.string.message_current_support_main_teacher_operation));
        }
    }

    @Override
    public void muteUserMic(final boolean isMuteStu, final SLiveOnlineUser userInfo) {
        // Unlike the platform actions there is no role check here, only the live check and
        // canDoPlatform.
        if(isLiving()){
            if (!getController().canDoPlatform(userInfo)) {// 是否有上麦权限
                showToast(SkinResourcesUtils.getString(AppResources.string.message_tip_podium_without_video_window));
                return;
            }
            getController().makeStuMute(userInfo, isMuteStu, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean result) {
                    if (result) {
                        // The manager's mic status is changed only after the controller reports
                        // success, so a failed request leaves the cell as it was.
                        mO2MOnlineManager.updateUserMicStatus(userInfo.txImUserId, isMuteStu);
                    }
                }
            });
        } else{
            showToast( SkinResourcesUtils.getString(AppResources.string.message_live_not_star));
        }

    }

    @Override
    public void muteUserChat(final boolean isMuteStu, SLiveOnlineUser user) {
        // Sends the flag straight to setUserChatable without a live or role check; the toast text
        // is then chosen by the same flag.
        mTeaController.setUserChatable(mActivity,user, isMuteStu, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean result) {

                // This toast is shown only when the request succeeded.
                if (result) {
                    showToast(SkinResourcesUtils.getString(isMuteStu ? AppResources.string.description_allow_chat_message : AppResources.string.descripiton_mute_chat_message));
                }
            }
        });

    }

    @Override
    public void setDrawEnable(SLiveOnlineUser userInfo) {
        // Passes the user straight to the controller.
        mTeaController.setDrawEnable(userInfo);
    }

    @Override
    public void getFlower(SLiveOnlineUser userInfo) {
        if (isLiving()) {
            // Passes the value 5 along with a callback from LSTIMCallback, and only while live.
            mTeaController.giveFlower(userInfo, 5, LSTIMCallback.createIAsyncCallListener());
        } else {
            showToast(SkinResourcesUtils.getString(AppResources.string.message_live_not_star));
        }
    }

    public void checkUserLeave(String curUserId) {
        // Removes the user only when the manager reports that user as having left.
        if (mO2MOnlineManager.isUserLeave(curUserId)) {
            mO2MOnlineManager.userLeave(curUserId);
        }
    }

    /**
     * Stores the group and hands it to the manager; from then on updateCellView uses the O2More
     * cell view.
     */
    public void setStuShowGroup(LiveUsers group) {
        mStuShowGroup = group;
        mO2MOnlineManager.receiveVideoStatus(mStuShowGroup);
    }

    @Override
    public void showAssTeacher(final SLiveOnlineUser assHost) {
        // A null assistant hides the assistant row; otherwise the row is shown and refreshed for
        // any role.
        if (assHost != null) {
            mAssSpeakerStatus.setVisibility(View.VISIBLE);
            if (mShareData.isHostTeacher()) {
                // Click handlers are attached only for the host; others see the row without these
                // actions.
                mAssHandIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mShareData.getRoomInfo().hasHand){
                            // A rejection is sent only while the room allows hand-raising and the
                            // assistant's hand is up.
                            if ("up_hand".equals(assHost.handType)) {// 拒绝举手
                                mTeaController.rejectHandup(assHost, new iAsyncCallListener() {
                                    @Override
                                    public void onFinish(boolean result) {
                                        // handType is reset to "down_hand" and the row refreshed
                                        // whatever result the callback reports.
                                        assHost.handType = "down_hand";
                                        updataAssTeacher(assHost);
                                    }
                                });
                            }
                        }
                    }
                });

                mAssUpPlatformIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks to bring the assistant up when not "speaking" and down when
                        // speaking, through the same checks as a student.
                        checkUpPlatformUser(!"speaking".equals(assHost.handType), assHost);
                    }
                });
            }
            updataAssTeacher(assHost);
        }else {

            mAssSpeakerStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPullToRefreshBinder(IOnlineManager onLineManager, iAsyncCallListener callListener) {
        super.initPullToRefreshBinder(onLineManager, callListener);

        // The manager must be an O2MOnlineManager, or this cast throws ClassCastException.
        mO2MOnlineManager = (O2MOnlineManager) onLineManager;
    }

    public void setOnLoopListener(OnLoopListener listener) {
        mOnLoopListener = listener;
    }

    public void setOnBannerSettingListener(LiveBannerSetting.OnBannerSeettingListener listener) {
        mBannerSettingListener = listener;
    }

        /**
         * Stores the state and redraws the checkbox before notifying, so the listener sees a drawn
         * state.
         */
        public void setSeatBanner(boolean open) {
            isOpenBanner = open;
            setOpenBanner(isOpenBanner);
            if (mOnLoopListener != null) {
                mOnLoopListener.onTaggle(isOpenBanner);
                LSLogUtils.dLiveTag("LS_CLICK", "设置轮播开关：" + open);
            }
        }

    /**
     * Maps txImUserId to audio availability; updateCellView reads it once a video group has been
     * set.
     */
    public void setAudioAvailableUsers(Map<String, Boolean>  users){
        mAudioAvailableUsers = users;
    }

    public interface OnLoopListener {

        /**
         * Receives the new banner state after each toggle.
         */
        void onTaggle(boolean openLoop);
    }

    @Override
    public void updateCellView(SLiveOnlineUser userInfo, OnlineCell cell) {
        // The manager's copy of the user takes precedence; the passed object is used only when the
        // manager has none.
        SLiveOnlineUser tempUserInfo = mO2MOnlineManager.getOnlineUserByTxUserId(userInfo.txImUserId);
        if (tempUserInfo != null) {
            userInfo = tempUserInfo;
        }
        if (mStuShowGroup == null) {
            cell.updateCellPublicView(userInfo, mShareData.getRoomInfo());
        } else {
            // Audio counts as available only when the key is present and its value is true: with
            // {"a": false}, user "a" gets false, and a user "b" missing from the map also gets
            // false.
            if (mAudioAvailableUsers.containsKey(userInfo.txImUserId) && mAudioAvailableUsers.get(userInfo.txImUserId)) {
                cell.updateCellO2MoreView(userInfo, mShareData.getRoomInfo(), mStuShowGroup, true);
            }else {
                cell.updateCellO2MoreView(userInfo, mShareData.getRoomInfo(), mStuShowGroup, false);
            }
        }
    }

    /**
     * Filled only through setAudioAvailableUsers.
     */
    private Map<String , Boolean> mAudioAvailableUsers;

}
