/*
 * Runs the student side of a one-to-many live class. The constructor builds O2MView and
 * LiveViewHelper, creates LiveO2MoreStuController, and connects the carousel, chat, hand-raise and
 * whiteboard listeners. Controller events such as class begin, user enter and leave, platform
 * changes, and whiteboard or screen-share toggles arrive through the interface methods and become
 * layout changes on mView and mLiveViewHelper. syncPlatformers decides who sits on the carousel,
 * and the carousel add and remove callbacks do nothing until its first run finishes. The local
 * student's preview starts or stops when their own tile is added or removed, and adjustEncParam
 * runs again when layout or carousel membership changes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMConnectCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveCarouselHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveStuSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.AdapterWrappers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;
import java.util.Map;

public class StuO2MView
        implements ILiveO2MView, ILiveStuSuperView
{

    /**
     * Host activity, used for the toast, the tip dialog and the input-method system service.
     */
    protected BaseActivity mActivity;

    /**
     * Shared class data read almost everywhere: layout type, room flags (mute, hasHand, hasSpeak),
     * teacher and assistant, and role checks.
     */
    protected ShareData mShareData;

    /**
     * Owns the common live UI (board, screen share, full screen, settings, chat window); created
     * first in initView, so the later init steps can use it.
     */
    protected LiveViewHelper<LiveO2MoreStuController> mLiveViewHelper;

    /**
     * Online-list panel; onAdd, onRemove and initShowGroup keep it in step with the carousel's
     * current student show group.
     */
    protected O2MOnlineListHelper onlineListHelper;

    /**
     * Null until initController runs after initView. Listeners set up in initView reach it only
     * when they fire later.
     */
    protected LiveO2MoreStuController mStuController;

    /**
     * The one-to-many layout: carousel, big place, hand-raise button, chat and edit box.
     */
    protected O2MView mView;

    /**
     * Teacher tile taken from the carousel in initView; the constructor registers its wrapper with
     * the controller.
     */
    protected TopViewItem mTeacherWrapper;

    /**
     * Stays null when the lecture has no assistant; it is only touched after an isAssTeacher check
     * or a null check.
     */
    protected TopViewItem mAssistantWrapper;

    /**
     * Last play status reported by the whiteboard video listener; returned by
     * getWhiteBoardIsPlaying.
     */
    private boolean mIsPlaying;

    /**
     * Set by the first syncPlatformers call, even one that returns early in the 2-second window.
     * From then on userLeave stops detaching students and userEnterWithCheck uses its in-class
     * branch.
     */
    private boolean mSyncStarted;

    /**
     * Set during the body of syncPlatformers, so a call that arrives while it is still true is
     * dropped.
     */
    private boolean mSyncing;

    /**
     * Time in milliseconds when the first sync ran; the start of the 2-second hold-off.
     */
    private long mFirstSync;

    /**
     * Becomes true after the first sync has placed its tiles; until then onAdd and onRemove return
     * at once.
     */
    private boolean mFirstSyncFinish;

    /**
     * Becomes true once the first update after the 2-second hold-off is let through; after that
     * the time check is skipped.
     */
    private boolean mFirstSyncChecked;

    /**
     * Construction order matters: each init step needs the objects made by the one before it, and
     * the listener wiring below needs all of them.
     */
    public StuO2MView(BaseActivity activity, ShareData shareData)
    {
        mActivity = activity;
        mShareData = shareData;
        // Creates mLiveViewHelper, onlineListHelper and mView, and attaches the teacher and
        // assistant tiles.
        initView();
        initStatus();
        // Must follow initView, because the controller is bound to mView.carouselHelper and
        // mLiveViewHelper.
        initController();
        // Must follow initController, because it installs a refresh listener on the controller's
        // online manager.
        initRefreshOnlineList();
        // Registers the teacher tile's wrapper with the controller's wrapper set (see the
        // assistant tile just below).
        mStuController.getWrappers().putWrapper(mTeacherWrapper.mItemWrapper);
        if (mAssistantWrapper != null)
        {
            mStuController.getWrappers().putWrapper(mAssistantWrapper.mItemWrapper);
        }
        //添加设置按钮
        mLiveViewHelper.registSettingListener(mStuController);
        //添加学生离开按钮
        mLiveViewHelper.registStuLeaveListener(mStuController);
        //添加其他功能按钮
        mLiveViewHelper.registSettingMenuListener(null, mStuController);

        // The around layout sends chat from the inline edit box. Other layouts open a chat window
        // when the chat item is clicked.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.around)
        {
            mView.mSendView.setOnClickListener(v -> edittextClick());
            // Returns true for every editor action, so the listener always consumes it; only
            // IME_ACTION_DONE sends the message.
            mView.mEditText.setOnEditorActionListener((v, actionId, event) ->
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    edittextClick();
                }
                return true;
            });
        }
        else
        {
            mLiveViewHelper.setOnClickChatItemListener(v -> mLiveViewHelper.showChatWindow(v, mStuController.getmLiveChatManager(), mStuController.getChatAdpater()));
        }

        // Carousel membership callbacks: add or remove a tile, bind video, and keep the online
        // list's show group current.
        mView.carouselHelper.setActionCallback(new LiveCarouselHelper.iActionCallback()
        {
            @Override
            public void onAdd(SLiveOnlineUser onlineUser, TopViewItem wrapper, int index, LiveCallback.RemoteEnterRoomCallback callback)
            {
                // Skips events before class or before the first sync; syncStart inside
                // syncPlatformers handles the first set of tiles.
                if (!mStuController.isLiving() || !mFirstSyncFinish) return;
                // Own tile: copies the room-wide mute onto the user before the preview starts, so
                // the preview opens muted when the room is muted.
                if (Global.user.isMe(onlineUser) && mStuController.isLiving()) {
                    if (mShareData.getRoomInfo().mute) {
                        onlineUser.isMute = true;
                    }
                    LSLogUtils.dLive("学员已到轮播台，可以打开摄像头（和麦克风）");
                    doStartLocalPreview(onlineUser, wrapper.mItemWrapper, callback);
                } else if (mStuController.isLiving() && !isUserPlatformer(Global.user.profile.txImUserId)) {
                    if (!Global.isAliCatApp())
                    {
                        adjustEncParam(index);
                    }
                }
                // Only students get student info and a mic icon here. The icon shows muted when
                // the wrappers report the user's audio as unavailable.
                if (!mShareData.isHostTeacher(onlineUser.txImUserId) && !mShareData.isAssTeacher(onlineUser.txImUserId))
                {
                    wrapper.showO2MUserInfo(onlineUser);
                    wrapper.setMicStatus(!mStuController.getWrappers().isAudioAvaliable(onlineUser.txImUserId));
                    // A user the controller reports as left gets setUserLeave(false). Otherwise,
                    // if the room is muted, the mute flag is copied onto the controller's record
                    // of that user.
                    if (mStuController.isUserLeave(onlineUser.txImUserId)) {
                        wrapper.setUserLeave(false);
                    } else if (mShareData.getRoomInfo().mute) {
                        mStuController.getOnlineUserByTxUserId(onlineUser.txImUserId).isMute = mShareData.getRoomInfo().mute;
                    }
                }
                // Registers the wrapper for every added user, including teachers, so their stream
                // can bind to it.
                mStuController.getWrappers().putWrapper(wrapper.mItemWrapper);
                onlineListHelper.setStuShowGroup(mView.carouselHelper.getStuShowGroup());
            }

            @Override
            public void onRemove(SLiveOnlineUser onlineUser, TopViewItem wrapper, int index)
            {
                // Same gate as onAdd: nothing happens until class is live and the first sync is
                // done.
                if (!mStuController.isLiving() || !mFirstSyncFinish) return;
                // Leaves full screen first if the removed tile is the one shown full screen.
                if (mLiveViewHelper.isFullScreenMode(wrapper.mItemWrapper))
                {
                    mView.exitFullScreen();
                }

                mStuController.getWrappers().remove(onlineUser.txImUserId);
                // Own tile removed: stops the camera and mic preview. For someone else's tile,
                // adjustEncParam runs again as in onAdd.
                if (Global.user.isMe(onlineUser) && mStuController.isLiving()) {
                    LSLogUtils.dLive("用户已离开轮播台");
                    doStopLocalPreview();
                } else if (mStuController.isLiving() && !isUserPlatformer(Global.user.profile.txImUserId)) {
                    if (!Global.isAliCatApp()) {
                        adjustEncParam(index);
                    }
                }

                // If the removed user is the platform student, they come down from the platform
                // without waiting for a platform-state message.
                if (getPlatformStu() != null && onlineUser.txImUserId.equals(getPlatformStu().txImUserId))
                {
                    makeDownPlatformUser(getPlatformStu().txImUserId, false);
                }
                onlineListHelper.checkUserLeave(onlineUser.txImUserId);
                onlineListHelper.setStuShowGroup(mView.carouselHelper.getStuShowGroup());
            }
        });

        mView.setOnClickUpHandViewListener((View v) -> {
            mStuController.onClickHandup();

        });
        mView.carouselHelper.setWrapperClickListener(new LiveCarouselHelper.OnClickWrapperListener()
        {
            @Override
            public void onClickWrapper(TopViewItem wrapper, SLiveOnlineUser user)
            {
            }

            @Override
            public void onDoubleClickWrapper(TopViewItem wrapper, SLiveOnlineUser user)
            {
                // Double-clicks on empty placeholder tiles (no user) are ignored.
                if (user == null)
                {
                    return;
                }

                // Full screen only toggles during class and only for the teacher, the assistant or
                // the platform student; other tiles ignore double-clicks.
                if (mStuController.isLiving())
                {
                    //只有老师和上台同学可以全屏；
                    if (user.txImUserId.equals(mShareData.getTeacher().txImUserId)
                            || (mShareData.getAssistant() != null && user.txImUserId.equals(mShareData.getAssistant().txImUserId))
                            || (getPlatformStu() != null && getPlatformStu().txImUserId.equals(user.txImUserId)))
                    {
                        if (mLiveViewHelper.isFullScreenMode())
                        {
                            mView.exitFullScreen();
                        }
                        else
                        {
                            mView.setFullScreen(wrapper.mItemWrapper);
                        }
                    }
                }
            }
        });

        // Gives the helper the online-list view as an alternative view.
        mLiveViewHelper.putAlternativeView(onlineListHelper.getLiveOnlineList());
        registerNewMessageTip();

        // Passes null to updateH5ToolTimer when the view is created.
        mStuController.updateH5ToolTimer(null);

        // Patrol teachers get no video listener, so for them mIsPlaying stays false and board
        // video never mutes remote audio.
        if (!mShareData.isPatrolTeacher())
        {
            mLiveViewHelper.setVideoListener(videoStatusListener());
        }
        // In the around layout, chat lives in the inline edit box, so the common chat container is
        // hidden.
        if (mShareData.getLecture().classLayoutType == eClassLayoutType.around)
        {
            mLiveViewHelper.mCommonView.mChatImContain.setVisibility(View.GONE);
        }
    }

    /**
     * Variant with no slot index, passing -1; used when the carousel layout mode changes.
     */
    private void adjustEncParam()
    {
        adjustEncParam(-1);
    }

    /**
     * The down-platform type for the slot is computed first and then replaced by the up-platform
     * type when the local user is on the platform. Example: an AliCat student not on the platform
     * passes 3 to the controller.
     */
    private void adjustEncParam(int index)
    {
        int encType = getDownPlatformEncParamType(index);
        if (isUserPlatformer(Global.user.profile.txImUserId))
        {
            encType = mView.getUpPlatformEncParamType(false);
        }
        mStuController.adjustEncParam(encType);
    }

    /**
     * Compares txUserId with the online manager's platform user. Returns false when there is none;
     * txUserId must not be null.
     */
    private boolean isUserPlatformer(String txUserId)
    {
        return mStuController.getOnlineManager().getUpPlatFormUser() != null
                && txUserId.equals(mStuController.getOnlineManager().getUpPlatFormUser().txImUserId);
    }

    /**
     * Puts a user on the platform. It finds their tile, takes the current platformer down, moves
     * the user's tile to the platform, then updates the hand-raise button and board drawing rights
     * for the local student.
     */
    private void doMakeUpPlatformerUser(String txUserId)
    {
        LiveViewWrapper wrapper = mView.carouselHelper.getWrapperInTopList(txUserId);

        // In the video layout the teacher may not be in the top list, so the general carousel
        // lookup is the fallback; any other missing tile ends the call.
        if (wrapper == null)
        {
            if (mShareData.getO2MLayoutType() == eClassLayoutType.video)
            {
                if (mShareData.getTeacher().txImUserId.equals(txUserId))
                {
                    wrapper = mView.carouselHelper.getWrapper(txUserId);
                }
            }


            if (wrapper == null)
            {
                return;
            }
        }
        SLiveOnlineUser onlineUser = wrapper.getHoldUser();
        if (onlineUser == null)
        {
            return;
        }

        // An existing platformer is cleared first. If that platformer was the local user, the
        // hand-raise button returns to its room-driven icon and enabled state.
        if (getPlatformStu() != null)
        {
            if (Global.user.profile.txImUserId.equals(getPlatformStu().txImUserId))
                mView.setUpHandViewStatus(-1, mShareData.getRoomInfo().hasHand ? AppResources.drawable.btn_live_raise_hand_n : AppResources.drawable.btn_live_raise_hand_disabled, mShareData.getRoomInfo().hasHand);
            mView.clearPlatfomer(true);
        } else if (!mShareData.isWhiteBoardOpen() && mView.isWrapperInBigPlace(mShareData.getTeacher().txImUserId)){
            mView.clearPlatfomer(true);//白板没打开的话可能讲师在大窗口上，需要被拉下来
        }

        // Whether the host is online is passed through to mView when the user's tile moves onto
        // the platform.
        mView.makeUpPlatformUser(onlineUser.txImUserId, mStuController.isHostOnline());
        // Skipped for an assistant teacher. If the new platformer is the local user, the hand
        // button is disabled and drawing is granted; otherwise the platformer's drawAuthorized
        // flag is passed on. setBoardPermission only applies it while the board is shown.
        if (!mShareData.isAssTeacher()) {
            boolean haveDraw = true;
            if (Global.user.isMe(onlineUser))
            {
                mView.setUpHandViewStatus(-1, AppResources.drawable.btn_live_raise_hand_n, false);
            }
            else
            {
                haveDraw = onlineUser.drawAuthorized;
            }
            setBoardPermission(haveDraw);
        }
    }

    /**
     * Variant with no slot index, passing -1; used when the local preview starts and by
     * downPlatformAdjustEncParam.
     */
    private int getDownPlatformEncParamType()
    {
        return getDownPlatformEncParamType(-1);
    }

    private int getDownPlatformEncParamType(int index)
    {
        // The AliCat app always uses the fixed type 3 and skips the view's calculation.
        if (Global.isAliCatApp())
        {
            return 3;
        }
        return mView.getDownPlatformEncParamType(index, false);
    }

    /**
     * Shows the tile's video, switches the controller role, then starts the preview into the
     * tile's video view with the user's mute flag. The callback is null when syncStart makes the
     * call.
     */
    private void doStartLocalPreview(SLiveOnlineUser onlineUser, LiveViewWrapper wrapper,
                                     LiveCallback.RemoteEnterRoomCallback callback)
    {
        wrapper.showVideo();
        //修改角色
        mStuController.switchRole(20, null);
        //启动预览
        mStuController.startLocalPreview(wrapper.getTxVideoView(), onlineUser.isMute, 1, getDownPlatformEncParamType(), callback);
        // Reloads the camera and mirror settings and resets the student settings view, so the
        // settings panel matches the device that just started.
        mLiveViewHelper.reloadCameraSettingStatus();
        mLiveViewHelper.reloadMirrorSettingStatus();
        mLiveViewHelper.mCommonView.mLiveSettingView.resetStudentStatus(true);
    }

    /**
     * The reverse of doStartLocalPreview: the role is switched back first, then the preview stops,
     * and the student settings view is reset to false.
     */
    private void doStopLocalPreview()
    {
        mStuController.switchRole(21, null);

        //停止预览
        mStuController.stopLocalPreview();
        mLiveViewHelper.mCommonView.mLiveSettingView.resetStudentStatus(false);
    }

    /**
     * Text of any non-zero length is sent, including spaces only. The send result is ignored, and
     * the box is cleared and the keyboard hidden at once. Empty text shows a toast and sends
     * nothing.
     */
    private void edittextClick()
    {
        if (mView.mEditText.getText() != null && mView.mEditText.getText().length() > 0)
        {
            mStuController.getmLiveChatManager().sendTextMsg(String.valueOf(mView.mEditText.getText()), new ISendMesageCallback()
            {
                @Override
                public void onSuccess(IIMMessage imMessage)
                {

                }

                @Override
                public void onError(int code, String error)
                {

                }
            });
            mView.mEditText.setText("");
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the keyboard is only hidden when a manager
            // exists.
            if (imm != null)
                imm.hideSoftInputFromWindow(mView.mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else
        {
            ToastUtils.makeText(mActivity, AppResources.string.description_bnwk, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The AliCat device tip. Its never-show-again box is tied to the AlicatDeviceTip setting,
     * which initShowGroup checks before showing the dialog.
     */
    private void showTipDialog()
    {
        NoTitlePointDialog dialog = new NoTitlePointDialog(mActivity);
        dialog.setMessage(SkinResourcesUtils.getString(AppResources.string.message_tst_alicat_live_tip));
        dialog.setCloseBtnDesc(SkinResourcesUtils.getString(AppResources.string.button_zdl));
        dialog.setGravity(Gravity.LEFT);
        dialog.setYesListener(v -> dialog.dismiss());
        dialog.neverShowAgain(true);
        dialog.show();
        // The checked state is restored only after show(); any change is saved back to the same
        // key.
        dialog.setShowAgainChecked(Global.setting.getBooleanValueByKey("AlicatDeviceTip"));
        dialog.setCheckedChangeListener((buttonView, isChecked) -> Global.setting.saveByKey("AlicatDeviceTip", isChecked));
    }

    /**
     * Updates the mic icon on every carousel item; the icon shows muted when the wrappers report
     * that user's audio as unavailable.
     */
    private void updataMicStatus()
    {
        Map<String, TopViewItem> topViewItemMap = mView.carouselHelper.mItems;
        for (Map.Entry<String, TopViewItem> mEntry : topViewItemMap.entrySet())
        {
            mEntry.getValue().setMicStatus(!mStuController.getWrappers().isAudioAvaliable(mEntry.getKey()));
        }
    }

    /**
     * A refresh of the online list sets the platform: a null platformer clears the platform only
     * if one is shown, and a non-null one goes through makeUpPlatformUser, which returns early for
     * the same user.
     */
    private void initRefreshOnlineList()
    {
        mStuController.getOnlineManager().setRefreshListener((platformer, onlineUsers) ->
        {
            if (platformer == null)
            {
                if (getPlatformStu() != null)
                {
                    mView.clearPlatfomer(false);
                }
            }
            else
            {
                makeUpPlatformUser(platformer.txImUserId);
            }
            // If the local user is in the student show group, their mute state is set again from
            // the online manager's own record.
            if (mView.carouselHelper.getStuShowGroup().hasUser(Global.user.profile.txImUserId))
            {
                mStuController.doMuteLocalAudio(mStuController.getOnlineManager().getMe().isMute, "StuO2MView 刷新在线学员");
            }
        });
        // After each IM reconnect the online list is refreshed; onDestroy sets the listener to
        // null.
        LVIMManager.getInstance().setTIMConnListener(new IIMConnectCallback()
        {
            @Override
            public void onConnected()
            {
                mStuController.getOnlineManager().refresh();
            }

            @Override
            public void onDisconnected(int code, String error)
            {

            }

            @Override
            public void onWifiNeedAuth(String name)
            {

            }
        });
    }

    /**
     * Builds the helper, the online list and the O2MView, then attaches the teacher, and the
     * assistant if there is one, as fixed carousel items.
     */
    private void initView()
    {
        mLiveViewHelper = new LiveViewHelper<>(mActivity, mShareData);
        // The online list reports its visibility back through the helper.
        onlineListHelper = new O2MOnlineListHelper(mActivity, mShareData, visibility -> mLiveViewHelper.onlineListVisible(visibility));
        mLiveViewHelper.registOnlineListListener(onlineListHelper);


        mView = new O2MView(mActivity, mShareData, mLiveViewHelper);
        // Every carousel layout-mode change runs adjustEncParam again with no slot index.
        mView.setTopViewListener(new O2MView.iTopViewListener()
        {
            @Override
            public void layoutModeChange(LiveCarouselHelper.eLayoutMode mode)
            {
                adjustEncParam();
            }
        });

        // In the around layout the teacher's video goes in its own RTC container, outside the
        // carousel list.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.around)
        {
            mView.carouselHelper.setTeacherOutOfContainer(mView.mTeaRtcContainer, mShareData.getTeacher().txImUserId);
        }
        mView.carouselHelper.userAttach(mShareData.getTeacher());
        mTeacherWrapper = mView.carouselHelper.getItem(mShareData.getLecture().teacher.txImUserId);
        mTeacherWrapper.showO2MTeacherInfo(mShareData.getTeacher());
        // Teacher and assistant tiles start with setUserLeave(true); userEnterWithCheck updates
        // them when those users arrive.
        mTeacherWrapper.setUserLeave(true);

        if (mShareData.getAssistant() != null)
        {
            mView.carouselHelper.userAttach(mShareData.getAssistant());
            mAssistantWrapper = mView.carouselHelper.getItem(mShareData.getAssistant().txImUserId);
            mAssistantWrapper.showO2MTeacherInfo(mShareData.getAssistant());
            mAssistantWrapper.setUserLeave(true);
        }

        //占位
        mView.moreTopView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mView.carouselHelper.addPrestrainItem();
            }
        });

        // The board function view, the board doc area and the open-lesson controls stay hidden
        // until a board is opened.
        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.INVISIBLE);
        mLiveViewHelper.mCommonView.setWhiteBoardDocImStatus(View.GONE, 0);
        mLiveViewHelper.mCommonView.setOpenlessonAndOpenwWhiteBoard(View.GONE);

        // The screen-share view is added hidden, with a 16:9 ratio; showSubStreamView reveals it
        // later.
        mLiveViewHelper.addScreenShareViewWithHide("16:9");

        // mWhiteboardIm can be null, so the board menu listener is only registered when it exists.
        if (mView.mWhiteboardIm != null)
        {
            mLiveViewHelper.registWhiteboardMenuListener(mView.mWhiteboardIm);
        }

    }

    /**
     * Runs inside the constructor after initView. Chat starts enabled or disabled by the room's
     * hasSpeak flag.
     */
    public void initStatus()
    {
        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.INVISIBLE);
        setChatViewEnable(mShareData.getRoomInfo().hasSpeak);
    }

    /**
     * Builds the controller with this object as its view, and gives the carousel the online
     * manager and wrapper set. The screen-share view is registered as a wrapper too.
     */
    public void initController()
    {
        mStuController = new LiveO2MoreStuController<>(mActivity, this, mShareData);
        mView.carouselHelper.setOnlineManager(mStuController.getOnlineManager());
        mView.carouselHelper.setAdapter(mStuController.getWrappers());
        mStuController.getWrappers().setScreenShareWrapper(mLiveViewHelper.mScreenShareView);
        mStuController.getRoomState();
        mLiveViewHelper.initStuAnswerCard(mStuController.getmLiveChatManager());
        mView.carouselHelper.setLiveStatus(mStuController.getWrappers());
    }

    @Override
    public void setChatAdapter(BaseAdapter adapter)
    {
        mView.setChatAdapter(adapter);
    }

    @Override
    public void classBegin(TrtcHelper trtc, SUser user, String startTime)
    {
        showStartStateView(startTime);
    }

    /**
     * The hand-raise button becomes visible, with its icon and enabled state taken from hasHand.
     * The video layout also shows the top list.
     */
    @Override
    public void showStartStateView(String startTime)
    {
        mView.setUpHandViewStatus(View.VISIBLE, mShareData.getRoomInfo().hasHand ? AppResources.drawable.btn_live_raise_hand_n : AppResources.drawable.btn_live_raise_hand_disabled, mShareData.getRoomInfo().hasHand);
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video)
        {
            mView.moreTopView.setVisibility(View.VISIBLE);
        }

        mLiveViewHelper.showLivingStatus();
    }

    /**
     * Before class the helper shows its pre-live state, and the video layout hides the top list.
     */
    @Override
    public void showNoStartStateView()
    {
        mLiveViewHelper.showBeforeLiveStatus(mStuController);
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video)
        {
            mView.moreTopView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFlowerChangeCount(int count, List<SLiveOnlineUser> userList)
    {
        mView.updateUserFlower(userList);
    }

    /**
     * The board opens with drawing enabled only if the local user is in the online list and
     * drawEnable is set. Screen share is hidden, and whoever holds the big place is moved out.
     */
    @Override
    public void openWhiteBoard(iAsyncCallListener listener)
    {

        if (mLiveViewHelper != null)
        {
            if (mLiveViewHelper.isBoardOpenShow())
            {
                LSLogUtils.dTag("TX_WHITE_BOARD", "异常：白板已经显示了");
            }
            mLiveViewHelper.mCommonView.mBigContainer.setVisibility(View.VISIBLE);
            SLiveOnlineUser user = mStuController.getOnlineUserByTxUserId(Global.user.profile.txImUserId);
            boolean canDrawTempBool = user != null && user.drawEnable;
            mLiveViewHelper.showWhiteBoard(canDrawTempBool);

            mLiveViewHelper.hideScreenShareView();

            // Outside the flex layout, the big place is emptied. The video layout switches to the
            // linear mode first and empties it again.
            if (mView.moreTopView.getLayouMode() != LiveCarouselHelper.eLayoutMode.FlexLayout)
            {
                putBigPlaceToOther();
            }

            if (mShareData.getO2MLayoutType() == eClassLayoutType.video)
            {
                mView.changeToLinearMode(mStuController.isLiving());
                putBigPlaceToOther();
            }
            // A local student who is on the platform gets board drawing rights.
            if (getPlatformStu() != null && getPlatformStu().txImUserId.equals(Global.user.profile.txImUserId))
            {
                setBoardPermission(true);
            }
        }
    }

    /**
     * Moves the big-place user back where they came from: the platform if they are the platformer,
     * otherwise the top list. Nothing happens if the big place is empty.
     */
    private void putBigPlaceToOther()
    {
        LiveViewWrapper userWrapper = mView.getUserWrapperInBigPlace();
        if (userWrapper != null)
        {
            if (isUserPlatformer(userWrapper.getTxUserId()))
            {
                mView.putBigSpaceToPlatform();
            }
            else
            {
                mView.putBigSpaceToTopList();
            }
        }
    }

    /**
     * Shows the board area again, hides screen share and empties the big place; nothing happens
     * before the helper exists.
     */
    @Override
    public void showRetryWhiteboard()
    {
        if (mLiveViewHelper == null)
        {
            return;
        }
        mLiveViewHelper.showWhiteboardArea();
        mLiveViewHelper.hideScreenShareView();
        putBigPlaceToOther();
    }

    @Override
    public void addFirstWhiteBoard()
    {

    }

    @Override
    public void prepareOpenWhiteBoard(TrtcHelper trtcHelper, TEduBoardPresenter boardPresenter)
    {
        mLiveViewHelper.preOpenWhiteboard(trtcHelper, boardPresenter);
    }

    /**
     * Does nothing unless the board is shown. After hiding it, the video layout with no platformer
     * returns to the flex mode; otherwise the platformer, or null, is put back in the big place.
     */
    @Override
    public void closeWhiteBoard()
    {
        if (mLiveViewHelper == null || !mLiveViewHelper.isBoardOpenShow())
        {
            return;
        }

        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.INVISIBLE);
        mLiveViewHelper.hideWhiteBoard();

        SLiveOnlineUser platformStu = mStuController.getOnlineManager().getUpPlatFormUser();
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video && platformStu == null)
        {
            mView.changeToFlexMode();
        }
        else
        {
            SLiveOnlineUser user = mStuController.getOnlineManager().getUpPlatFormUser();
            boolean hostOnline = mStuController.isHostOnline();
            mView.putUserToBigPlace(hostOnline, user);
        }

        mLiveViewHelper.showWhitebordFunction(false);
    }

    /**
     * Applies the type only when it is zero or more; the AliCat app always supplies 3.
     */
    public void downPlatformAdjustEncParam()
    {
        int encType = getDownPlatformEncParamType();
        if (encType >= 0)
        {
            mStuController.adjustEncParam(encType);
        }
    }

    /**
     * Always applies the up-platform type from the view, with no sign check.
     */
    public void upPlatformAdjustEncParam()
    {
        mStuController.adjustEncParam(mView.getUpPlatformEncParamType(false));
    }

    @Override
    public boolean isWhiteBoardShow()
    {
        return mLiveViewHelper.isBoardOpenShow();
    }

    @Override
    public boolean isWbPreView()
    {
        return false;
    }

    /**
     * A user can go on the platform only if their tile is in the top list.
     */
    @Override
    public boolean canDoPlatform(SLiveOnlineUser onlineUser)
    {
        return mView.hasItemInTopList(onlineUser.txImUserId);
    }

    /**
     * True when the carousel has an item for the user, in any list.
     */
    public boolean isShow(String txUserId)
    {
        return mView.carouselHelper.hasItem(txUserId);
    }

    @Override
    public LiveUsers makeUserShowVideo(boolean stu, SLiveOnlineUser user, LiveCallback.RemoteEnterRoomCallback callback)
    {
        return null;
    }

    /**
     * Asks the controller to prepare for release before onDestroy runs.
     */
    @Override
    public void onPreDestory()
    {
        mStuController.preRelease();
    }

    /**
     * Tears down carousel views first and clears the IM listener, so a later reconnect cannot call
     * refresh. After that the helper is destroyed and the controller released.
     */
    @Override
    public void onDestroy()
    {
        mView.carouselHelper.onDestoryView();
        LVIMManager.getInstance().setTIMConnListener(null);
        mLiveViewHelper.destory();
        mStuController.release();
    }

    @Override
    public void updateForestallView(String state)
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.updateStuForestallView(mStuController, state);
        }
    }

    @Override
    public void showRandomQuestion(String question)
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.showRandomQuestion(mStuController, question);
        }
    }

    @Override
    public void updateSettingView()
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.checkPermissionAgain();
        }
    }

    @Override
    public SUser getPlatformStu()
    {
        return mView.getPlatformUser();
    }

    @Override
    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener loadingListener)
    {
        if (mLiveViewHelper == null)
        {
            return;
        }
        mLiveViewHelper.registWhiteBoardDocLoadingListener(loadingListener);
    }

    @Override
    public void registerNewMessageTip()
    {
        if (mShareData.getO2MLayoutType() != eClassLayoutType.around)
        {
            mLiveViewHelper.registerNewMessageTip(mStuController.getmLiveChatManager(), mStuController.getChatAdpater());
        }
    }

    @Override
    public void hideRandomQuestion()
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.hideRandomQuestion();
        }
    }

    /**
     * Does nothing if the user is already the platformer. In the video layout with no board or
     * screen share, the view must switch to the linear mode first, so the platform move waits for
     * that callback.
     */
    @Override
    public void makeUpPlatformUser(String txUserId)
    {
        if (mView.getPlatformUser() != null && mView.getPlatformUser().txImUserId.equals(txUserId))
        {
            return;
        }

        if (mShareData.getO2MLayoutType() == eClassLayoutType.video)
        {
            if (mShareData.isWhiteBoardOpen() || mShareData.isSubStreamOpen())
            {
                doMakeUpPlatformerUser(txUserId);
            }
            else
            {
                //延迟处理
                mView.changeToLinearMode(result -> doMakeUpPlatformerUser(txUserId));
            }
        }
        else
        {
            doMakeUpPlatformerUser(txUserId);
        }

    }

    /**
     * If the local student is the platformer, their own drawAuthorized flag is applied and the
     * hand-raise button returns to its room state; assistant teachers skip this. Full screen on
     * the platformer's tile is left before the tile moves down.
     */
    @Override
    public void makeDownPlatformUser(String txUserId, boolean hostOnline)
    {
        if (!mShareData.isAssTeacher())
        {
            if (Global.user.isMe(mView.getPlatformUser()))
            {
                setBoardDrawable(mView.getPlatformUser().drawAuthorized, false);
                mView.setUpHandViewStatus(-1, mShareData.getRoomInfo().hasHand ? AppResources.drawable.btn_live_raise_hand_n : AppResources.drawable.btn_live_raise_hand_disabled, mShareData.getRoomInfo().hasHand);
            }
        }

        if (getPlatformStu() != null)
        {
            TopViewItem wrapper = mView.carouselHelper.getItem(getPlatformStu().txImUserId);
            if (mLiveViewHelper.isFullScreenMode(wrapper.mItemWrapper))
            {
                mLiveViewHelper.exitFullScreen();
            }
        }

        mView.platformStuDown(txUserId);

        // With no board shown, the video layout returns to the flex mode once the platform is
        // empty.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video && !isWhiteBoardShow())
        {
            mView.changeToFlexMode();
        }
    }

    @Override
    public void showFlower(boolean canFlower, String nickName)
    {
        mStuController.showFlowerNotification(nickName);
    }

    @Override
    public void hideForestallAnswer()
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.hideStuForestallAnswer();
        }
    }

    @Override
    public void showForestallAnswer()
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.showStuForestallAnswer(mStuController);
        } else
        {
            LSLogUtils.dTim("学员收到 LIVE_RESPONDER_START 消息,mLiveViewHelper = null!");
        }
    }


    @Override
    public void chatListScrollToBottom()
    {
        mView.chatListScrollToBottom();
    }

    /**
     * canDraw true shows screen share in place of the board, lets wrappers start the sub-stream,
     * and empties the big place as openWhiteBoard does. canDraw false hides it, and with no board
     * the platformer is restored as closeWhiteBoard does.
     */
    @Override
    public void showSubStreamView(boolean canDraw)
    {
        if (mLiveViewHelper != null)
        {
            if (canDraw)
            {
                mLiveViewHelper.hideWhiteBoard();
                mLiveViewHelper.showScreenShareView(mStuController);
                mStuController.getWrappers().setCanStartSubStream(true);

                if (mView.moreTopView.getLayouMode() != LiveCarouselHelper.eLayoutMode.FlexLayout)
                {
                    putBigPlaceToOther();
                }
                if (mShareData.getO2MLayoutType() == eClassLayoutType.video)
                {
                    mView.changeToLinearMode(mStuController.isLiving());
                }
            }
            else
            {
                mLiveViewHelper.hideScreenShareView();
                mStuController.getWrappers().setCanStartSubStream(false);

                if (!isWhiteBoardShow())
                {

                    SLiveOnlineUser user = mStuController.getOnlineManager().getUpPlatFormUser();
                    if (mShareData.getO2MLayoutType() == eClassLayoutType.video && user == null)
                    {
                        mView.changeToFlexMode();
                    }
                    else
                    {
                        SLiveOnlineUser user2 = mStuController.getOnlineManager().getUpPlatFormUser();
                        boolean hostOnline = mStuController.isHostOnline();
                        mView.putUserToBigPlace(hostOnline, user2);
                    }
                }
            }
        }
    }

    @Override
    public void clearH5Draw()
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.clearBoardDraw();
        }
    }

    /**
     * A raised hand shows the selected icon and a lowered hand the normal one; the button stays
     * enabled in both cases.
     */
    @Override
    public void setHandupState(boolean hand)
    {
        mView.setUpHandViewStatus(-1, hand ? AppResources.drawable.btn_live_raise_hand_s : AppResources.drawable.btn_live_raise_hand_n, true);
    }

    /**
     * Icon and enabled state follow the room's hand-raise switch, and the online-list title is
     * refreshed.
     */
    @Override
    public void setRoomHandupAble(boolean open)
    {
        mView.setUpHandViewStatus(-1, open ? AppResources.drawable.btn_live_raise_hand_n : AppResources.drawable.btn_live_raise_hand_disabled, open);
        onlineListHelper.updataTitleStatus();
    }

    /**
     * Applies the list of users who hold carousel places. Example: the first sync runs at 1000 ms.
     * A call at 2500 ms (1500 ms later) returns early; a call at 3200 ms (2200 ms later) goes
     * ahead and ends the hold-off for good.
     */
    public void syncPlatformers(List<String> uidList, LiveUsers onlineUserSet)
    {
        //还没更新完成，又收到了一次更新消息，之间有时间差
        if (!mSyncing)
        {
            mSyncStarted = true;
            if (!mFirstSyncChecked && mFirstSyncFinish)
            {
                //2秒后再处理更新！
                if (System.currentTimeMillis() - mFirstSync < 2000)
                    return;
                mFirstSyncChecked = true;
            }
            mSyncing = true;
            //如果是普通学生，不落在hold位置的人，需要下台
            if (getPlatformStu() != null && !mShareData.isHostTeacher(getPlatformStu().txImUserId) && !mShareData.isAssTeacher(getPlatformStu().txImUserId))
            {
                if (!onlineUserSet.hasUser(getPlatformStu().txImUserId))
                {
                    makeDownPlatformUser(getPlatformStu().txImUserId, false);
                    mStuController.getOnlineManager().userHandDown(SLiveOnlineUser.transformToLightOnlineUser(getPlatformStu()));
                }
            }

            // Replaces the carousel contents with the new user list.
            mView.carouselHelper.replaceSafe(uidList, onlineUserSet);


            // Only on the first sync: the start time is recorded, mic icons are updated, and each
            // placed tile gets its user info. The tile's wrapper is registered, and the local
            // user's own tile starts a preview with a null callback.
            if (!mFirstSyncFinish)
            {
                mFirstSync = System.currentTimeMillis();
                LSLogUtils.dLive("学员开始检测自己是否可以打开摄像头(和麦克风)");
                updataMicStatus();
                mView.carouselHelper.syncStart((topViewItem, stu) ->
                {
                    topViewItem.showO2MUserInfo(stu);
                    if (mStuController.isUserLeave(stu.txImUserId))
                    {
                        topViewItem.setUserLeave(false);
                    }
                    mStuController.getWrappers().putWrapper(topViewItem);
                    if (Global.user.isMe(stu))
                    {
                        LSLogUtils.dLive("学员开始检测到可以打开摄像头(和麦克风)");
                        doStartLocalPreview(stu, topViewItem, null);
                    }
                });
                mFirstSyncFinish = true;
            }

            // Cleared at the end of the sync body.
            mSyncing = false;
        }
    }

    /**
     * The icon shows muted when audio is not available; users without a carousel item are ignored.
     */
    public void updateUserAudioAvailable(String txUserId, boolean status)
    {
        if (mView.carouselHelper.getItem(txUserId) != null)
        {
            mView.carouselHelper.getItem(txUserId).setMicStatus(!status);
        }
    }

    /**
     * Only a null txUserId, meaning the whole room, changes anything. It stores the room mute and
     * refreshes the online-list title; calls for a single user have no effect here.
     */
    public void updateUserMicStatus(String txUserId, boolean status)
    {
        if (txUserId == null)
        {
            mShareData.getRoomInfo().mute = status;
            onlineListHelper.updataTitleStatus();
        }
    }

    /**
     * Removes the user's wrapper, leaves full screen on their tile, and takes them down if they
     * are in the float place or are the platformer. After that their hand is lowered and their
     * tile is marked as left.
     */
    @Override
    public void userLeave(String txUserId)
    {
        mStuController.getWrappers().remove(txUserId);//列表中头像去掉
        if (mView.carouselHelper.getItem(txUserId) != null && mLiveViewHelper.isFullScreenMode(mView.carouselHelper.getItem(txUserId).mItemWrapper))
        {
            mView.exitFullScreen();//如果在全屏模式，则退出全屏模式
        }
        if (mView.isWrapperInFloatPlace(txUserId))
        {
            makeDownPlatformUser(txUserId, false);
        }
        if (txUserId != null && mStuController.getOnlineManager().getUpPlatFormUser() != null && txUserId.equals(mStuController.getOnlineManager().getUpPlatFormUser().txImUserId))
        {
            makeDownPlatformUser(txUserId, false);
        }
        // If the controller has no record of the user, the call stops after logging.
        SLiveOnlineUser user = mStuController.getOnlineUserByTxUserId(txUserId);
        if (user == null)
        {
            LSLogUtils.dAli("userEnterWithCheck, 没有获取到用户信息，" + txUserId);
            return;
        }

        mStuController.getOnlineManager().userHandDown(user);

        // Before class and before any sync, a departing student's tile is removed from the
        // carousel; once class is live, syncPlatformers controls placement.
        if (!mStuController.isLiving() && !mSyncStarted)
        {
            if (!mShareData.isHostTeacher(user.txImUserId) && !mShareData.isAssTeacher(user.txImUserId))
            {
                mView.carouselHelper.userDisAttach(user);
            }
        }

        // Teacher and assistant tiles stay in place marked as left; a student's held place is
        // released with userDisAttachLeftHolder.
        if (mShareData.isHostTeacher(user.txImUserId))
        {
            mTeacherWrapper.setUserLeave(true);
        } else if (mShareData.isAssTeacher(user.txImUserId))
        {
            mAssistantWrapper.setUserLeave(true);
        } else
        {
            mView.carouselHelper.userDisAttachLeftHolder(user);
        }
    }

    /**
     * Looks up the user asynchronously; everything below runs in the callback. Once class or sync
     * has started, only existing tiles are refreshed. Before that, arriving students are attached
     * to the carousel.
     */
    @Override
    public void userEnterWithCheck(String txUserId, boolean fromOnline)
    {
        mStuController.getOnlineUserByTxUserId(txUserId, (iAsyncCallP1Listener<SLiveOnlineUser>) user ->
        {
            if (mSyncStarted || mStuController.isLiving())
            {
                if (user == null)
                {
                    LSLogUtils.dAli("userEnterWithCheck, 没有获取到用户信息，" + txUserId);
                }
                else
                {
                    // An entry from the online list for a user the online manager still has on the
                    // platform brings them down and lowers their hand.
                    if (fromOnline && mStuController.getOnlineManager().hasUpPlatFormUser(txUserId))
                    {
                        makeDownPlatformUser(txUserId, false);
                        mStuController.getOnlineManager().userHandDown(user);
                    }

                    if (mShareData.isHostTeacher(user.txImUserId))
                    {
                        mTeacherWrapper.showO2MTeacherInfo(user);
                        mTeacherWrapper.setMicStatus(!mStuController.getWrappers().isAudioAvaliable(user.txImUserId));
                    }
                    else if (mShareData.isAssTeacher(user.txImUserId))
                    {
                        mAssistantWrapper.showUserInfo(user, true);
                        mAssistantWrapper.setMicStatus(!mStuController.getWrappers().isAudioAvaliable(user.txImUserId));
                    }
                    else
                    {
                        TopViewItem wrapper = mView.carouselHelper.getItem(user.txImUserId);
                        if (wrapper != null)
                        {
                            wrapper.showO2MUserInfo(user);
                            wrapper.setMicStatus(!mStuController.getWrappers().isAudioAvaliable(user.txImUserId));
                        }
                    }

                    // Registers the user's wrapper only when the carousel already has a tile for
                    // them.
                    TopViewItem wrapper = mView.carouselHelper.getItem(user.txImUserId);
                    if (wrapper != null)
                    {
                        mStuController.getWrappers().putWrapper(wrapper.mItemWrapper);
                    }
                }
            }
            else
            {
                //未开始上课时，有人进入
                if (user == null)
                {
                    LSLogUtils.dAli("userEnterWithCheck, 没有获取到用户信息，" + txUserId);
                    return;
                }
                if (mShareData.isHostTeacher(user.txImUserId))
                {
                    mTeacherWrapper.showO2MTeacherInfo(user);
                    mTeacherWrapper.setMicStatus(!mStuController.getWrappers().isAudioAvaliable(user.txImUserId));
                    return;
                }
                if (mShareData.isAssTeacher(user.txImUserId))
                {
                    mAssistantWrapper.showUserInfo(user, true);
                    mAssistantWrapper.setMicStatus(!mStuController.getWrappers().isAudioAvaliable(user.txImUserId));
                    return;
                }
                // Before class a student is attached here. userAttach can return null, in which
                // case no tile is updated.
                TopViewItem item = mView.carouselHelper.userAttach(user);
                if (item != null)
                {
                    item.showO2MUserInfo(user);
                    item.setMicStatus(!mStuController.getWrappers().isAudioAvaliable(user.txImUserId));
                }
            }
        });
    }

    @Override
    public void initPullToRefreshBinder(IOnlineManager onlineManager, AdapterWrappers adapterWrappers, iAsyncCallListener listener)
    {
        // Gives the online list the wrappers' audio-available users before binding
        // pull-to-refresh.
        onlineListHelper.setAudioAvailableUsers(adapterWrappers.getAudioAvailableUsers());
        onlineListHelper.initPullToRefreshBinder(onlineManager, listener);
    }

    @Override
    public void initShowGroup()
    {
        // The big place is filled unless this is the video layout with no platformer.
        if (mShareData.getO2MLayoutType() != eClassLayoutType.video || mStuController.getOnlineManager().getUpPlatFormUser() != null)
        {
            boolean hostOnline = mStuController.isHostOnline();
            SLiveOnlineUser user = mStuController.getOnlineManager().getUpPlatFormUser();

            mView.putUserToBigPlace(hostOnline, user);
        }
        onlineListHelper.setStuShowGroup(mView.carouselHelper.getStuShowGroup());
        // The AliCat device tip appears only while the never-show-again setting is false.
        if (Global.isAliCatApp())
        {
            if (!Global.setting.getBooleanValueByKey("AlicatDeviceTip"))
            {
                showTipDialog();
            }
        }
    }

    /**
     * Like makeDownPlatformUser without a user id: restores the local student's draw flag and hand
     * button, leaves full screen, then clears the platform.
     */
    public void clearPlatfomer()
    {

        if (!mShareData.isAssTeacher())
        {
            if (Global.user.isMe(mView.getPlatformUser()))
            {
                setBoardDrawable(mView.getPlatformUser().drawAuthorized, false);
                mView.setUpHandViewStatus(-1, mShareData.getRoomInfo().hasHand ? AppResources.drawable.btn_live_raise_hand_n : AppResources.drawable.btn_live_raise_hand_disabled, mShareData.getRoomInfo().hasHand);
            }
        }

        if (getPlatformStu() != null)
        {
            TopViewItem wrapper = mView.carouselHelper.getItem(getPlatformStu().txImUserId);
            if (mLiveViewHelper.isFullScreenMode(wrapper.mItemWrapper))
            {
                mLiveViewHelper.exitFullScreen();
            }
        }
        mView.clearPlatfomer(false);
    }

    @Override
    public void finishCourse(eLectureStatus status, int beginTimestamp)
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.showStatistical(status, beginTimestamp);
            mLiveViewHelper.hideH5LiveTimer(null);
            mLiveViewHelper.hideH5LiveDice(null);
        }
    }

    @Override
    public void setDrawEnable(boolean drawEnable)
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.setDrawEnable(drawEnable);
        }
    }

    @Override
    public void setChatViewEnable(boolean enable)
    {
        if (mLiveViewHelper == null)
        {
            return;
        }
        // The around layout also switches its inline send bar and banned bar before the helper
        // updates the chat view.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.around)
        {
            setNewEnableChat(enable);
        }
        mLiveViewHelper.setChatViewEnable(enable);
    }

    /**
     * enable shows the send bar and hides the banned bar, and the reverse for false. The banned
     * text depends on amIMember.
     */
    private void setNewEnableChat(boolean enable)
    {
        mView.liveNewSendLl.setVisibility(enable ? View.VISIBLE : View.GONE);
        mView.liveNewSendBanLl.setVisibility(enable ? View.GONE : View.VISIBLE);
        mView.mEditText.setHint(SkinResourcesUtils.getString(AppResources.string.description_zcsrnr_hint));
        if (Global.user.amIMember())
        {
            mView.liveNewSendBanLl.setText(SkinResourcesUtils.getString(AppResources.string.description_jyz_hint));
        }
        else
        {
            mView.liveNewSendBanLl.setText(SkinResourcesUtils.getString(AppResources.string.description_course_tour_hint));
        }

    }


    /**
     * Back only leaves full screen here; any other back handling is done by the caller.
     */
    @Override
    public void onClickBackKey()
    {
        if (mLiveViewHelper.isFullScreenMode())
        {
            mView.exitFullScreen();
        }
    }

    @Override
    public void kickedOut(final int kickType)
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.kickedOut(kickType);
        }
    }

    @Override
    public LiveViewHelper getLiveViewHelper()
    {
        return mLiveViewHelper;
    }

    @Override
    public boolean getWhiteBoardIsPlaying()
    {
        return mIsPlaying;
    }

    @Override
    public void makeUserMute(String userImId, boolean isMute)
    {
    }

    @Override
    public void onResume()
    {
        mStuController.onResume();
    }

    @Override
    public void onStop()
    {
        mStuController.onStop();
    }

    @Override
    public void showH5LiveTimer(TimerArg timerArg)
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.showH5LiveTimer(null, timerArg);
        }
    }

    @Override
    public void hideH5LiveTimer()
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.hideH5LiveTimer(null);
        }
    }

    @Override
    public void showH5LiveDice(DiceArg diceArg)
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.showH5LiveDice(null, diceArg);
        }
    }

    @Override
    public void hideH5LiveDice()
    {
        if (mLiveViewHelper != null)
        {
            mLiveViewHelper.hideH5LiveDice(null);
        }
    }

    @Override
    public void receiveUserStateChanged()
    {
    }

    @Override
    public void resetWhiteboard()
    {

    }


    /**
     * While the controller's switch is on, remote audio is muted whenever board video plays and
     * unmuted when it stops. With the switch off, remote audio is always unmuted.
     */
    public TEduBoardSubview.VideoStatusListener videoStatusListener()
    {
        return playStatus ->
        {
            mIsPlaying = playStatus;
            if (mStuController.getSwitch()) {
                mStuController.muteAllRemoteAudio(playStatus);
            } else {
                mStuController.muteAllRemoteAudio(false);
            }
        };
    }

    /**
     * Always acts on the local user's id. Does nothing before the controller exists, which matters
     * for calls made during construction.
     */
    public void setBoardDrawable(boolean have, boolean isLocalOnly)
    {
        if (mStuController == null)
        {
            return;
        }
        mStuController.setStuDrawEnable(Global.user.profile.txImUserId, have, isLocalOnly);
    }

    /**
     * Board drawing rights change only while the board is shown and a platform student exists, and
     * never for an assistant teacher.
     */
    private void setBoardPermission(boolean have)
    {
        if (mLiveViewHelper.isBoardOpenShow() && getPlatformStu() != null)
        {
            if (!mShareData.isAssTeacher())
            {
                setBoardDrawable(have, false);
            }
        }
    }
}
