package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player.LivingPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveInviteDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.tencent.rtmp.ITXLivePlayListener;

/**
 * 描述：view业务界面
 */
public class PublicView {

    /**
     * Supplies the layout checks (board shown, full screen), full-screen toggling, local preview
     * reload and remote stream type switching, and owns mScreenShareView.
     */
    private LiveViewHelper mLiveViewHelper;
    public BaseActivity mActivity;
    /**
     * Both players are constructed with the object, but their underlying players only exist after
     * the first startPlayRemoteVideo call; mScreenPlayer serves the delayed screen-share stream
     * handled by the *SubVideo methods.
     */
    public LivingPlayer mMainPlayer = new LivingPlayer(); //主流视频拉流器
    public LivingPlayer mScreenPlayer = new LivingPlayer();

    // 大课上麦
    private ViewGroup mBigWrapperRoom; //全屏上麦bigwrapper容器
    /**
     * Starts true, so mTeacherWrapperRoom must begin inside mTeacherWrapperContainer; if the flag
     * disagrees with the real parent, the moves below act on the wrong container, and Android's
     * addView throws for a view that still has a parent.
     */
    private boolean mShowTeaRight = true;   // 替身显示在右边吗
    private ViewGroup mTeacherWrapperContainer; //学生右边上麦老师大图容器
    public LiveViewWrapper mTeacherLinkWrapper;       //学生模式，老师大图上麦
    public LiveViewWrapper mTeacherWrapper;        //学生模式，老师小图头像
    public ViewGroup mTeacherWrapperRoom;  // 老师替身
    public DragLayout mStuWrapperContainer;        //学生大课上麦容器
    public LiveViewWrapper mStuWrapper;
    private ListView mChatView;
    public LiveViewWrapper mScreeShareDelayWrapper;

    public EditText mEditText;
    public LinearLayout mSendView;

    public LinearLayout liveNewSendLl;
    public TextView liveNewSendBanLl; //禁言框

    // ****** 公开课邀请

    public TextView tvInvite;  //邀请文字
    public ImageView imgInvite;  //邀请图片

    public ImageView mWhiteboardIm; //白板图标

    public ShareData mShareData;

    public ImageView mUpHandView; //上麦按钮

    private SUser mTeacher;

    public void initView(BaseActivity activity, LiveViewHelper liveViewHelper, ShareData shareData) {
        mActivity = activity;
        mLiveViewHelper = liveViewHelper;
        mShareData = shareData;
        // mTeacher stays null when there is no lecture; setRemoteBigType and setRemoteSmallType
        // read mTeacher.txImUserId, so they need a lecture to be present.
        mTeacher = shareData.getLecture() == null ? null : shareData.getLecture().teacher;
        mBigWrapperRoom = activity.findView(R.id.live_big_wrapper_room);

        mTeacherWrapperContainer = activity.findView(R.id.live_rtc_teacher_container);

        mTeacherWrapperRoom = activity.findView(R.id.live_rtc_teacher_room);

        mTeacherWrapper = activity.findView(R.id.live_rtc_teacher);
        mTeacherWrapper.setRatio("4:3");

        mTeacherLinkWrapper = activity.findView(R.id.live_rtc_link_teacher);
        mTeacherLinkWrapper.setRatio("4:3");
        // INVISIBLE rather than GONE keeps the link view's layout space while it is hidden.
        mTeacherLinkWrapper.setVisibility(View.INVISIBLE);

        mStuWrapperContainer = activity.findView(R.id.live_stu_wrapper_container);
        mStuWrapper = activity.findView(R.id.live_stu_wrapper);
        mStuWrapper.setRatio("4:3");

        mChatView = activity.findView(R.id.live_chat_lv);
        mSendView = activity.findView(R.id.live_im_sendmsg_layout);
        mEditText = activity.findView(R.id.live_im_inputmsg_et);

        liveNewSendLl = activity.findView(R.id.live_new_send_ll);
        liveNewSendBanLl = activity.findView(R.id.live_new_send_ban_ll);

        mWhiteboardIm = activity.findView(R.id.live_online_board_white_image);

        mScreeShareDelayWrapper = activity.findView(R.id.live_screen_share_delay);

        tvInvite = activity.findView(R.id.tvInvite);
        imgInvite = activity.findView(R.id.imgInvite);

        // 成员用户隐藏邀请图标
        if (Global.user.amIMember()) {
            // The invite controls are visible only for a non-member whose lecture exists and is an
            // open class; all three other branches hide both controls.
            tvInvite.setVisibility(View.GONE);
            imgInvite.setVisibility(View.GONE);
        } else {
            if (shareData.getLecture() == null) {
                tvInvite.setVisibility(View.GONE);
                imgInvite.setVisibility(View.GONE);
            } else {
                if (shareData.getLecture().isOpenClass()) {
                    tvInvite.setVisibility(View.VISIBLE);
                    imgInvite.setVisibility(View.VISIBLE);
                } else {
                    tvInvite.setVisibility(View.GONE);
                    imgInvite.setVisibility(View.GONE);
                }
            }
        }

        // ****** 公开课邀请
        tvInvite.setOnClickListener(v -> onTvInviteClickImpl(activity, v));
        // Both invite controls go through the same dialog path, and it checks isOpenClass again at
        // click time.
        imgInvite.setOnClickListener(v -> onImgInviteClickImpl(activity, v));

        // A double tap toggles full screen, passing the wrapper and its first child to the helper;
        // a single tap does nothing.
        mScreeShareDelayWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {
                if (mLiveViewHelper.isFullScreenMode()) {
                    mLiveViewHelper.exitFullScreen();
                } else {
                    mLiveViewHelper.setFullScreen(mScreeShareDelayWrapper, mScreeShareDelayWrapper.getChildAt(0));
                }
            }

            @Override
            public void onClickWrapper(SLiveOnlineUser user) {
            }
        }); //双击放大

        // The helper's screen-share view is assigned here, so the helper can only use it after
        // initView.
        mLiveViewHelper.mScreenShareView = activity.findView(R.id.live_screen_share);
        mLiveViewHelper.mScreenShareView.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {
                if (mLiveViewHelper.isFullScreenMode()) {
                    mLiveViewHelper.exitFullScreen();
                } else {
                    mLiveViewHelper.setFullScreen(mLiveViewHelper.mScreenShareView, mLiveViewHelper.mScreenShareView.getChildAt(0));
                }
            }

            @Override
            public void onClickWrapper(SLiveOnlineUser user) {
            }
        });

        mUpHandView = activity.findView(R.id.live_online_hand);
        // Hidden until setUpHandViewStatus passes a visibility other than -1.
        mUpHandView.setVisibility(View.GONE);

        // The result is discarded.
        mLiveViewHelper.isTeacher();
    }

    /**
     * The same user is shown in all three teacher wrappers, so they stay in sync; setTeacherLeave
     * marks all three the same way.
     */
    public void showTeacher(SLiveOnlineUser teacher) {
        mTeacherWrapper.showUserInfo(teacher, false);
        mTeacherLinkWrapper.showUserInfo(teacher, false);
        mScreeShareDelayWrapper.showUserInfo(teacher, false);
    }

    public void setTeacherLeave() {
        mTeacherWrapper.setUserLeave(true);
        mTeacherLinkWrapper.setUserLeave(true);
        mScreeShareDelayWrapper.setUserLeave(true);
    }

    public void showStuWrapper() {
        if (mLiveViewHelper.isBoardOpenShow() || mShareData.isSubStreamOpen() || mShareData.isVodPlayerPlaying()) {
            mStuWrapperContainer.removeAllViews();
            mStuWrapperContainer.addView(mStuWrapper);
            mStuWrapperContainer.setVisibility(View.VISIBLE);
        } else {
            showTeaRight();
            mStuWrapperContainer.removeAllViews();
            mBigWrapperRoom.addView(mStuWrapper);
            mBigWrapperRoom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same three-way test as showStuWrapper, so it undoes the placement that call chose;
     * the teacher small view comes back and the link view is removed from layout.
     */
    public void dismissLinkWrapperInStu() {
        mStuWrapper.reset();
        mTeacherLinkWrapper.setVisibility(View.GONE);
        mTeacherWrapper.setVisibility(View.VISIBLE);
        if (mLiveViewHelper.isBoardOpenShow() || mShareData.isSubStreamOpen() || mShareData.isVodPlayerPlaying()) {
            mStuWrapperContainer.setVisibility(View.GONE);
        } else {
            mBigWrapperRoom.removeAllViews();
            showTeaBig();
        }
    }

    /**
     * Unlike the student-side test, this one leaves out isSubStreamOpen.
     */
    public void dismissLinkWrapperInTea() {
        if (mLiveViewHelper.isBoardOpenShow() || mShareData.isVodPlayerPlaying()) {
            mStuWrapperContainer.removeAllViews();
            mStuWrapperContainer.setVisibility(View.GONE);
        } else {
            mBigWrapperRoom.removeAllViews();
            showTeaBig();
        }
    }

    public void cleanMainSpace(boolean bigWrapper) {
        if (bigWrapper) {
            bringBigToFloat();
        } else {
            showTeaRight(false);
        }
    }

    /**
     * Mirrors cleanMainSpace, so the pair with the same argument undo each other.
     */
    public void showUserInMainSpace(boolean bigWrapper) {
        if (bigWrapper) {
            bringFloatToBig();
        } else {
            showTeaBig();
        }
    }


    /**
     * 上麦浮动小窗口回到主屏幕
     */
    public void bringFloatToBig() {
        // Moves only the first child of the floating container, which showStuWrapper fills with
        // mStuWrapper alone.
        View view = mStuWrapperContainer.getChildAt(0);
        mStuWrapperContainer.removeView(view);
        mBigWrapperRoom.addView(view);
    }

    /**
     * 主屏幕上麦内容到浮动小窗口
     */
    public void bringBigToFloat() {
        View view = mBigWrapperRoom.getChildAt(0);
        // An empty big room leaves both containers unchanged.
        if (view == null) return;
        mBigWrapperRoom.removeView(view);
        mStuWrapperContainer.addView(view);
        mStuWrapperContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示大老师替身
     */
    public void showTeaBig() {
        // The no-argument form never switches the remote stream type.
        showTeaBig(false);
    }

    /**
     * 显示大老师替身
     */
    public void showTeaBig(boolean needChangeRemote) {
        if (mShowTeaRight) {
            mStuWrapperContainer.bringToFront();
            mTeacherWrapperContainer.removeView(mTeacherWrapperRoom);
            mTeacherWrapperContainer.setVisibility(View.GONE);
            mBigWrapperRoom.addView(mTeacherWrapperRoom);
            mShowTeaRight = false;
            if (needChangeRemote) {
                if (!Global.user.isMe(mTeacher))   // 老师不是自己时切换大小流
                    setRemoteBigType();
            }
            // A local user's own video is re-attached after its view changed parent.
            if (Global.user.isMe(mTeacherWrapper.getHoldUser())) {   // 自己在老师窗口时重新加载本地预览
                mLiveViewHelper.reloadLocalPreview();
            }
        }
    }

    /**
     * 显示老师替身在右边
     */
    public void showTeaRight() {
        showTeaRight(false);
    }

    /**
     * 显示老师替身在右边
     */
    public void showTeaRight(boolean needChangeRemote) {
        if (!mShowTeaRight) {
            mBigWrapperRoom.removeView(mTeacherWrapperRoom);
            mTeacherWrapperContainer.addView(mTeacherWrapperRoom);
            mTeacherWrapperContainer.setVisibility(View.VISIBLE);
            mShowTeaRight = true;
            if (needChangeRemote) {
                if (!Global.user.isMe(mTeacher))    // 老师不是自己时切换大小流
                    setRemoteSmallType();
            }
            if (Global.user.isMe(mTeacherWrapper.getHoldUser())) {   // 自己在老师窗口时重新加载本地预览
                mLiveViewHelper.reloadLocalPreview();
            }
        }
    }


    public void chatListScrollToBottom() {
        // Scrolls only when the last visible row is within the last two items, for example: count
        // 20 with last visible 18 is greater than 17, so it scrolls to 19, while last visible 17
        // leaves the list alone. It needs setChatAdapter to have run first.
        if (mChatView.getLastVisiblePosition() > mChatView.getAdapter().getCount() - 3) {
            mChatView.smoothScrollToPosition(mChatView.getAdapter().getCount() - 1);
        }
    }

    public void setChatAdapter(BaseAdapter adapter) {
        mChatView.setAdapter(adapter);
    }

    public void setSubStreamMute() {
        // Before the first startPlayRemoteVideo there is no player to mute, so the call is
        // skipped.
        if (mScreenPlayer.isPlayerCreated()) {
            mScreenPlayer.mute(true);
            LSLogUtils.dAli("屏幕共享延时流静音");
        }
    }

    /**
     * 屏幕共享延时流暂停拉流
     */
    public void pauseRemoteSubVideo() {
        LSLogUtils.dAli("暂停大课屏幕共享拉流");
        mScreenPlayer.pauseRemoteVideo();
    }

    public void pauseRemoteVideo() {
        LSLogUtils.dAli("暂停大课拉流");
        mMainPlayer.pauseRemoteVideo();
        // Only the small teacher view is hidden; resumeRemoteVideo brings back the avatar, and the
        // play listener swaps in video when events 2003 or 2004 arrive.
        mTeacherWrapper.setVisibility(View.GONE);
    }

    public void resumeRemoteSubVideo() {
        LSLogUtils.dAli("恢复大课屏幕共享拉流");
        mScreenPlayer.resumeRemoteVideo();
        mScreeShareDelayWrapper.showAvatar();
        // The delayed wrapper reappears with an avatar until the player's listener shows video.
        mScreeShareDelayWrapper.setVisibility(View.VISIBLE);
    }

    public void resumeRemoteVideo() {
        LSLogUtils.dAli("恢复大课拉流");
        mMainPlayer.resumeRemoteVideo();
        mTeacherWrapper.showAvatar();
    }

    public void startSubStream(LiveSuperController controller) {
        LSLogUtils.dAli("开启屏幕共享实时拉流");
        // The delayed stream is paused and its wrapper hidden before the helper shows the
        // real-time view. stopSubStream only hides that view, so the delayed stream stays paused
        // until resumeRemoteSubVideo.
        pauseRemoteSubVideo();
        mScreeShareDelayWrapper.setVisibility(View.INVISIBLE);
        mLiveViewHelper.showScreenShareView(controller);
    }

    public void stopSubStream() {
        LSLogUtils.dAli("停止屏幕共享实时拉流");
        mLiveViewHelper.hideScreenShareView();
    }

    public void stopRemoteSubVideo() {
        LSLogUtils.dAli("停止大课屏幕共享拉流");
        mScreenPlayer.stopRemoteVideo();
    }

    public void stopRemoteVideo() {
        LSLogUtils.dAli("停止大课拉流");
        mMainPlayer.stopRemoteVideo();
        mTeacherWrapper.setVisibility(View.GONE);
    }

    public void startPlayRemoteVideo(LiveViewWrapper teacherWrapper, LivingPlayer livePlayer, String teacherPlayUrl) {
        // Defaults to the main stream; isScreenShare only changes the log text.
        startPlayRemoteVideo(false, teacherWrapper, livePlayer, teacherPlayUrl);
    }

    public void startPlayRemoteVideo(final boolean isScreenShare, final LiveViewWrapper teacherWrapper, final LivingPlayer livePlayer, String teacherPlayUrl) {
        if (isScreenShare) {
            LSLogUtils.dAli("拉取屏幕共享%s, url: %s", teacherWrapper, teacherPlayUrl);
        } else {
            LSLogUtils.dAli("拉取主流旁路%s, url: %s", teacherWrapper, teacherPlayUrl);
        }
        // A player that already exists just gets the new URL; the listener and wrapper given at
        // creation are not replaced here.
        if (livePlayer.isPlayerCreated()) {      // 如果Player已经创建
            LSLogUtils.dAli("创建mLivePlayerVideo完成");
            livePlayer.startRemoteVideo(teacherPlayUrl);
        } else {
            LSLogUtils.dAli("开始创建TXLivePlayer");
            livePlayer.createPlayer(mActivity, teacherWrapper.getTxVideoView(), new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    LSLogUtils.dAli("onPlayEvent: " + event + ", msg: " + (bundle == null ? "空" : bundle.getString("EVT_MSG")));
                    // Inside 2001–2015, only 2003 and 2004 change the view; the other codes in
                    // that range are just logged.
                    if (event >= 2001 && event <= 2015) {
                        // 收到首帧或开始播放时显示画面
                        if (event == 2003 || event == 2004) {
                            teacherWrapper.showVideo();
                            teacherWrapper.dismissLoading();
                        }
                    } else if (event == -2301) {   // 网络断开时重新拉流
                        // Pausing and then resuming restarts the pull on the same player.
                        livePlayer.pauseRemoteVideo();
                        livePlayer.resumeRemoteVideo();
                    } else if (event == 2103) {   // 拉流重连时显示头像
                        teacherWrapper.showAvatar();
                    }

                    LSLogUtils.dAli(isScreenShare ? "屏幕共享"
                            : "主流 onPlayEvent: " + event + ", msg: " + (bundle == null ? "空" : bundle.getString("EVT_MSG")));
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                }
            });
            // Playback starts right after creation, so the listener is in place before the first
            // event.
            livePlayer.startRemoteVideo(teacherPlayUrl);
        }
    }

    // 设置大课教师连麦分辨率
    public void setRemoteBigType() {
        // Applies to the teacher's remote stream shown in the small teacher wrapper, keyed by the
        // teacher's IM user id; showTeaBig calls it only when the teacher is not the local user.
        mLiveViewHelper.setBigRemoteType(mTeacher.txImUserId, mTeacherWrapper.getTxVideoView());
    }

    // 设置大课教师连麦分辨率
    public void setRemoteSmallType() {
        mLiveViewHelper.setSmallRemoteType(mTeacher.txImUserId, mTeacherWrapper.getTxVideoView());
    }

    public void setUpHandViewStatus(int visible, int iconRes, boolean isEnabled) {
        // -1 leaves visibility unchanged and iconRes 0 keeps the icon, so setUpHandViewStatus(-1,
        // 0, false) only disables the button.
        if (visible != -1)
            mUpHandView.setVisibility(visible);

        if (iconRes != 0)
            LiveSkinResourceUtils.setImageResource(mUpHandView, iconRes);

        // The enabled state is written only when it actually changes.
        if (mUpHandView.isEnabled() != isEnabled)
            mUpHandView.setEnabled(isEnabled);
    }

    public void setOnClickUpHandViewListener(View.OnClickListener onClickListener) {
        mUpHandView.setOnClickListener(onClickListener);
    }

    // ****** 邀请好友
    public void onTvInviteClickImpl(BaseActivity activity, View v) {

        // Reads the lecture at click time, so a lecture replaced in ShareData after initView is
        // the one shared.
        SLecture lecture = mShareData.getLecture();
        showSharePublicCourseDialog(activity, lecture);

    }

    public void onImgInviteClickImpl(BaseActivity activity, View v) {

        SLecture lecture = mShareData.getLecture();
        showSharePublicCourseDialog(activity, lecture);

    }

    private void showSharePublicCourseDialog(BaseActivity activity, SLecture lecture) {
        // Assumes a non-null lecture with a teacher; initView hides both invite controls when the
        // lecture is missing.
        if (lecture.isOpenClass()) {
            // The numeric id is turned into text by string concatenation.
            String shareExtId = lecture.id + "";

            new LiveInviteDialog(activity, shareExtId, lecture.courseTitle, lecture.startTime, lecture.teacher.nickname, lecture.snapshotUrl, () -> null).show();
        }
    }

}
