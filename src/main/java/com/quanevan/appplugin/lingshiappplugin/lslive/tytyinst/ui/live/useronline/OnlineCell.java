/*
 * Builds and binds one row of the live-class online user list: a name plus status slots for video
 * window, mic, chat, flowers, hand, stage and board paint. The static createCellView inflates the
 * row, looks up each child view into a fresh OnlineCell and stores that cell as the view's tag. A
 * bind call, updateCellPublicView or updateCellO2MoreView, then shows each slot's icon or its off
 * label, sets the icons from the user and room, and attaches click handlers that capture the bound
 * user. Clicks become calls on the listener given to setOnlineListClickListener; video and mic
 * calls go out only when that listener is an O2MOnlineListClickListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.CellBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;

/**
 * The static createCellView creates the cell and fills its view fields; the inherited iCell hooks
 * stay empty, so rows are bound through the two update methods instead.
 */
public class OnlineCell extends CellBase implements iCell {
    /**
     * Actions shared by both list modes; each is called from a click handler with the user
     * captured at bind time.
     */
    public interface OnlineListClickListener {

        /**
         * 老师选择学生上台或者下台
         */
        void checkUpPlatformUser(boolean up, SLiveOnlineUser user);

        /**
         * 老师使学生禁言或取消禁言
         */
        void muteUserChat(boolean mute, SLiveOnlineUser user);

        /**
         * 送花
         */
        void getFlower(SLiveOnlineUser user);

        /**
         * 设置画笔是否开启
         */
        void setDrawEnable(SLiveOnlineUser user);

    }

    /**
     * Declares no methods of its own, so a listener of this type gets only the four shared calls,
     * because the video and mic handlers check for O2MOnlineListClickListener.
     */
    public interface PublicOnlineListClickListener extends OnlineListClickListener {

    }

    /**
     * Callbacks reached only through upVideoWindowClicked and muteMicClicked, which cast to this
     * type after an instanceof check.
     */
    public interface O2MOnlineListClickListener extends OnlineListClickListener {
        /**
         * 老师邀请学生上视频或者学生取消视频
         */
        void upVideoWindow(boolean up, SLiveOnlineUser user);

        /**
         * 老师关麦和开麦
         */
        void muteUserMic(boolean mute, SLiveOnlineUser user);
    }

    /**
     * May stay null; every click handler checks for null before calling it.
     */
    public OnlineListClickListener mOnlineListClickListener;
    /**
     * Set only by updateCellO2MoreView; upVideoWindowClicked reads it to decide whether the user
     * goes up or comes down.
     */
    private LiveUsers mStuShowUsers;

    public AutoRelativeLayout mNameContainer;

    public AutoRelativeLayout mVideoContainer;
    private ImageView mVideoWindowStatusIv;

    public AutoRelativeLayout mMicContainer;
    public ImageView mMicStatusIv;

    public AutoRelativeLayout mChatContainer;
    public ImageView mChatStatusIv;

    public AutoRelativeLayout mFlowerContainer;
    /**
     * A layout rather than an ImageView, so the whole flower slot is shown or hidden as one.
     */
    private AutoRelativeLayout mFlowerStatus;
    private TextView mFlowerCountTv;

    private ImageView mHandStatusIv;
    private AutoRelativeLayout mUpPlatformContainer;
    private ImageView mUpPlatformStatusIv;

    public AutoRelativeLayout mBoardPaintContainer;
    private ImageView mBoardPaintStatusIv;

    private View mLineView;

    private TextView mNameTv;
    /**
     * Off labels shown in place of the matching icon when the user is offline, and for every slot
     * but chat when the user is a tourist.
     */
    private TextView mVideoStatusOff;
    private TextView mChatStatusOff;
    private TextView mMicStatusOff;
    private TextView mFlowerStatusOff;
    private TextView mHandStatusOff;
    private TextView mUpPlatformStatusOff;
    private TextView mBoardPaintStatusOff;

    public void setOnlineListClickListener(OnlineListClickListener listener) {
        this.mOnlineListClickListener = listener;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        // Delegates with attach false, so the row is not added to parent here; the returned view
        // carries its cell as tag.
        return createCellView(inflater, parent, false);
    }

    /**
     * Left empty: rows are bound through updateCellPublicView or updateCellO2MoreView, which need
     * the room and show list that this hook does not receive.
     */
    @Override
    public void updateCellView(int position, Object data, boolean isSelected) {
    }

    /**
     * Left empty; this cell does nothing on a visibility change.
     */
    @Override
    public void setCellVisiable(boolean visiable) {

    }

    /**
     * Not a plain check: it always rewrites the name, its colour and every status icon and "off"
     * label for online or offline. It returns true when the user is offline, and callers then stop
     * before any click listener is bound. For an offline user it also clears the listeners that
     * a recycled row kept from its earlier user on the containers that stay tappable.
     */
    private boolean isShowOffLine(SLiveOnlineUser user) {
        mNameTv.setText(ShowUtils.getShowName(user));
        LiveSkinResourceUtils.setTextColor(mNameTv, user.online ? AppResources.color.live_stepout_text_color : AppResources.color.ls_color_light);

        mVideoWindowStatusIv.setVisibility(user.online ? View.VISIBLE : View.GONE);
        mBoardPaintStatusIv.setVisibility(user.online ? View.VISIBLE : View.GONE);
        mMicStatusIv.setVisibility(user.online ? View.VISIBLE : View.GONE);
        mChatStatusIv.setVisibility(user.online ? View.VISIBLE : View.GONE);
        mFlowerStatus.setVisibility(user.online ? View.VISIBLE : View.GONE);
        mHandStatusIv.setVisibility(user.online ? View.VISIBLE : View.GONE);
        mUpPlatformStatusIv.setVisibility(user.online ? View.VISIBLE : View.GONE);

        mVideoStatusOff.setVisibility(user.online ? View.GONE : View.VISIBLE);
        mMicStatusOff.setVisibility(user.online ? View.GONE : View.VISIBLE);
        mChatStatusOff.setVisibility(user.online ? View.GONE : View.VISIBLE);
        mFlowerStatusOff.setVisibility(user.online ? View.GONE : View.VISIBLE);
        mHandStatusOff.setVisibility(user.online ? View.GONE : View.VISIBLE);
        mUpPlatformStatusOff.setVisibility(user.online ? View.GONE : View.VISIBLE);
        mBoardPaintStatusOff.setVisibility(user.online ? View.GONE : View.VISIBLE);
        if (!user.online) {
            mVideoContainer.setOnClickListener(null);
            mMicContainer.setOnClickListener(null);
            mChatContainer.setOnClickListener(null);
            mFlowerContainer.setOnClickListener(null);
        }
        return !user.online;
    }

    /**
     * For a tourist only the chat icon remains and every other slot shows its off label. Hiding
     * mUpPlatformStatusIv here also makes checkUpPlatformClicked ignore taps on the stage slot.
     */
    private void isTourist(SLiveOnlineUser user) {
        mVideoWindowStatusIv.setVisibility(View.GONE);
        mBoardPaintStatusIv.setVisibility(View.GONE);
        mMicStatusIv.setVisibility(View.GONE);
        mChatStatusIv.setVisibility(View.VISIBLE);
        mFlowerStatus.setVisibility(View.GONE);
        mHandStatusIv.setVisibility(View.GONE);
        mUpPlatformStatusIv.setVisibility(View.GONE);

        mVideoStatusOff.setVisibility(View.VISIBLE);
        mMicStatusOff.setVisibility(View.VISIBLE);
        mChatStatusOff.setVisibility(View.GONE);
        mFlowerStatusOff.setVisibility(View.VISIBLE);
        mHandStatusOff.setVisibility(View.VISIBLE);
        mUpPlatformStatusOff.setVisibility(View.VISIBLE);
        mBoardPaintStatusOff.setVisibility(View.VISIBLE);
    }

    /**
     * The direction comes from the show list: a user already in mStuShowUsers gets up = false,
     * anyone else up = true. It needs mStuShowUsers from updateCellO2MoreView and does nothing
     * unless the listener is the O2M type.
     */
    public void upVideoWindowClicked(SLiveOnlineUser user, View view) {
        if(null != mOnlineListClickListener && mOnlineListClickListener instanceof O2MOnlineListClickListener) {
            boolean b = !mStuShowUsers.hasUser(user.txImUserId);
            ((O2MOnlineListClickListener) mOnlineListClickListener).upVideoWindow(b, user);
        }
    }

    /**
     * Toggles from the captured state: hasSpeak true asks for mute = true, hasSpeak false asks for
     * mute = false.
     */
    public void muteChatClicked(SLiveOnlineUser user, View view) {
        if (mOnlineListClickListener != null) {
            mOnlineListClickListener.muteUserChat(!user.hasSpeak, user);
        }
    }

    public void getFlowerClicked(SLiveOnlineUser user, View view) {
        if (mOnlineListClickListener != null) {
            mOnlineListClickListener.getFlower(user);
        }
    }

    /**
     * The visibility check turns taps into no-ops while the stage icon is hidden, as for offline
     * users (whose stage listener isShowOffLine does not clear) and tourists. "speaking".equals
     * tolerates a null handType: "speaking" gives up = false, "up_hand" or null gives up = true.
     */
    public void checkUpPlatformClicked(SLiveOnlineUser user, View view) {
        if (mOnlineListClickListener != null && mUpPlatformStatusIv.getVisibility() == View.VISIBLE) {
            mOnlineListClickListener.checkUpPlatformUser(!"speaking".equals(user.handType), user);
        }
    }

    /**
     * isChecked is the mic state captured when the row was bound, not read at click time.
     */
    private void muteMicClicked(boolean isChecked, SLiveOnlineUser user, View view) {
        if (null != mOnlineListClickListener) {
            if(mOnlineListClickListener instanceof O2MOnlineListClickListener) {
                ((O2MOnlineListClickListener) mOnlineListClickListener).muteUserMic(isChecked, user);
            }
        }
    }

    /**
     * Only the user is passed; the listener decides the new paint state.
     */
    public void setDrawEnableClicked(SLiveOnlineUser user, View view) {
        if (mOnlineListClickListener != null) {
            mOnlineListClickListener.setDrawEnable(user);
        }
    }

    private void setBoardPaintStatus(boolean isBoardPaintOn) {
        LiveSkinResourceUtils.setBackground(mBoardPaintStatusIv, isBoardPaintOn? AppResources.drawable.btn_live_paint_on : AppResources.drawable.btn_live_paint_off);
    }

    /**
     * The room setting wins over the user: canHand false gives the disabled icon even with the
     * hand up; otherwise the icon is on for a raised hand and off for a lowered one.
     */
    private void setHandStatus(boolean canHand, boolean isHandUp) {
        int resId = !canHand ? AppResources.drawable.btn_live_members_hand_disabled: isHandUp ? AppResources.drawable.btn_live_members_hand_on: AppResources.drawable.btn_live_members_hand_off;
        LiveSkinResourceUtils.setBackground(mHandStatusIv, resId);
    }

    private void setMicStatus(boolean isMicOn) {
        LiveSkinResourceUtils.setBackground(mMicStatusIv, isMicOn? AppResources.drawable.btn_live_members_microphone_on : AppResources.drawable.btn_live_members_microphone_disabled);
    }

    private void setPlatformStatus(boolean isInPlatform) {
        LiveSkinResourceUtils.setBackground(mUpPlatformStatusIv, isInPlatform? AppResources.drawable.btn_live_members_platform_on : AppResources.drawable.btn_live_members_platform_disabled);
    }

    private void setSpeakStatus(boolean canSpeak) {
        LiveSkinResourceUtils.setBackground(mChatStatusIv, canSpeak? AppResources.drawable.btn_live_members_msg_on : AppResources.drawable.btn_live_members_msg_disabled);
    }

    private void setVideoWindowStatus(boolean isUpVideoWindow) {
        LiveSkinResourceUtils.setBackground(mVideoWindowStatusIv, isUpVideoWindow ? AppResources.drawable.btn_live_members_camera_on : AppResources.drawable.btn_live_members_camera_off);
    }

    /**
     * Order matters: the offline check returns before mStuShowUsers is set or any listener bound,
     * and updateCellPublicView runs before the video and mic icons are set. For an online user
     * isShowOffLine runs twice, here and inside updateCellPublicView, with the same result.
     */
    public void updateCellO2MoreView(SLiveOnlineUser user, SV2Room classroom, LiveUsers showUsers, boolean isMicOn){
        if(isShowOffLine(user)) {
            return;
        }

        this.mStuShowUsers = showUsers;

        updateCellPublicView(user, classroom);

        setVideoWindowStatus(mStuShowUsers.hasUser(user.txImUserId));
        setMicStatus(isMicOn);

        // Replaced on each online bind so a recycled row does not keep a previous user's handler;
        // isMicOn true sends true to muteUserMic.
        mMicContainer.setOnClickListener(view -> muteMicClicked(isMicOn, user, view));
    }

    public void updateCellPublicView(SLiveOnlineUser user, SV2Room classroom){
        if(isShowOffLine(user)) {
            return;
        }

        mNameTv.setText(ShowUtils.getShowName(user));

        // Only handType "speaking" counts as on stage; "up_hand" or any other value shows the
        // disabled stage icon.
        setPlatformStatus("speaking".equals(user.handType));

        // Runs after setPlatformStatus and before the remaining setters, which change backgrounds
        // only, so the tourist's visibility choices stay in place.
        if(user.role == eGroupRole.tourist) {
            isTourist(user);
        }

        setSpeakStatus(user.hasSpeak);

        // Example: hasHand true with handType "up_hand" shows the raised hand; hasHand false shows
        // the disabled hand whatever handType is.
        setHandStatus(classroom.hasHand, "up_hand".equals(user.handType));

        setBoardPaintStatus(user.drawEnable);

        // TextUtils.isEmpty covers null as well as an empty string; INVISIBLE keeps the count's
        // space in the layout instead of collapsing it.
        if (user.isTeacher() || TextUtils.isEmpty(user.lectureFlower)) {
            mFlowerCountTv.setVisibility(View.INVISIBLE);
        } else {
            mFlowerCountTv.setText(user.lectureFlower);
            mFlowerCountTv.setVisibility(View.VISIBLE);
        }

        // Each lambda captures this bind's user and a rebind replaces it, so taps act on the user
        // from the latest online bind.
        mVideoContainer.setOnClickListener(view -> upVideoWindowClicked(user, view));

        mChatContainer.setOnClickListener(view -> muteChatClicked(user, view));

        mFlowerContainer.setOnClickListener(view -> getFlowerClicked(user, view));

        mUpPlatformContainer.setOnClickListener(view -> checkUpPlatformClicked(user, view));

        mBoardPaintStatusIv.setOnClickListener(view -> setDrawEnableClicked(user, view));

    }
    /**
     * Creates a new cell for each inflated row and looks up every child view once, so later binds
     * need no lookups.
     */
    public static View createCellView(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        OnlineCell theCell = new OnlineCell();
        View view = inflater.inflate(AppResources.layout.item_online_list, parent, attach);
        theCell.mLineView = view.findViewById(AppResources.id.item_user_line);
        // The divider colour, like the flower-count colours below, comes from the skin helper once
        // at creation; binds do not reapply it.
        theCell.mLineView.setBackgroundColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_split_line));
        theCell.mNameTv = (TextView) view.findViewById(AppResources.id.tv_item_user_name);
        theCell.mNameContainer = (AutoRelativeLayout) view.findViewById(AppResources.id.item_user_name_status);

        theCell.mVideoContainer = (AutoRelativeLayout) view.findViewById(AppResources.id.item_video_window_status);

        theCell.mMicContainer = (AutoRelativeLayout) view.findViewById(AppResources.id.item_mic_status);

        theCell.mChatContainer = (AutoRelativeLayout) view.findViewById(AppResources.id.item_chat_status);

        theCell.mFlowerContainer = (AutoRelativeLayout) view.findViewById(AppResources.id.item_get_flower_status);

        theCell.mUpPlatformContainer = (AutoRelativeLayout) view.findViewById(AppResources.id.item_up_platform_status);

        theCell.mVideoWindowStatusIv = (ImageView) view.findViewById(AppResources.id.iv_video_window_status);

        theCell.mBoardPaintStatusIv = (ImageView) view.findViewById(AppResources.id.iv_item_board_paint_status);

        theCell.mMicStatusIv = (ImageView) view.findViewById(AppResources.id.iv_mic_status);

        theCell.mChatStatusIv = (ImageView) view.findViewById(AppResources.id.iv_chat_status);

        theCell.mFlowerStatus = (AutoRelativeLayout) view.findViewById(AppResources.id.get_flower_status);

        theCell.mHandStatusIv = (ImageView) view.findViewById(AppResources.id.iv_hand_status);

        theCell.mUpPlatformStatusIv = (ImageView) view.findViewById(AppResources.id.iv_up_platform_status);

        theCell.mVideoStatusOff = (TextView) view.findViewById(AppResources.id.tv_video_window_status_off);
        theCell.mMicStatusOff = (TextView) view.findViewById(AppResources.id.tv_mic_status_off);
        theCell.mChatStatusOff = (TextView) view.findViewById(AppResources.id.tv_chat_status_off);
        theCell.mFlowerStatusOff = (TextView) view.findViewById(AppResources.id.tv_get_flower_status_off);
        theCell.mHandStatusOff = (TextView) view.findViewById(AppResources.id.tv_hand_status_off);
        theCell.mUpPlatformStatusOff = (TextView) view.findViewById(AppResources.id.tv_up_platform_status_off);

        theCell.mFlowerCountTv = (TextView) view.findViewById(AppResources.id.tv_flower_count);
        theCell.mFlowerCountTv.setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
        theCell.mFlowerCountTv.setBackground(LiveSkinResourceUtils.getDrawable(AppResources.drawable.item_online_list_send_flower_bg));

        theCell.mBoardPaintStatusOff = (TextView) view.findViewById(AppResources.id.tv_board_paint_status_off);
        theCell.mBoardPaintContainer = (AutoRelativeLayout) view.findViewById(AppResources.id.item_board_paint_status);

        // Storing the cell as the tag lets a caller get it back from a recycled view with getTag
        // and rebind it.
        view.setTag(theCell);
        return view;
    }


}
