/*
 * Drives a live room's online-member panel. It binds the panel's header, title and list views from
 * the hosting activity and colors them from the skin resources, and it serves as the item adapter
 * that builds and refreshes each OnlineCell row. The constructor runs initView, which calls
 * initHead, straight away. initPullToRefreshBinder must come next: it hands the recycler to an
 * IOnlineManager and registers a listener for counts and teacher status. The isCompactMode flag is
 * shared by switchListMode, resizeList and updateCellView, so the header, the panel width and
 * every row agree on which columns show. Subclasses supply row content, row click handling and the
 * assistant display.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.InputFieldClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.TaskDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Abstract base that holds every view reference the panel needs. V is the controller type handed
 * back by getController; it is stored as a plain ITeaController and cast back without a check.
 */
public abstract class OnlineListHelper<V extends ITeaController> implements iAdapterItem<SLiveOnlineUser> {
    public BaseActivity mActivity;
    ShareData mShareData;
    private DragLayout mLiveOnlineList;
    private AutoConstraintLayout mLiveOnlineTitle;
    private AutoConstraintLayout mLiveOnlineTitleCompact;
    private TextView mUserNameTv;
    private TextView mLiveOnlineCountTv;
    AutoLinearLayout mHostSpeaker;
    private TextView mHandStatusTv;
    private ImageView mListArrowIv;
    View mBanner;
    ColorFiltImageView mBannerArrow;
    ColorFiltImageView mBannerCheckBox;
    TextView mBannerCheckBoxSub;
    AutoLinearLayout mBannerSettingContainer;
    TextView mBannerTime;
    /**
     * Icons with and without Compact in their names are the full-title and compact-title copies of
     * the same toggle. updataTitleStatus always sets both copies together.
     */
    ImageView mChatEnableCompactIv;
    ImageView mChatEnableIv;
    ImageView mHandEnableCompactIv;
    ImageView mHandEnableIv;
    ImageView mMicEnableIv;
    ImageView mMicEnableCompactIv;
    AutoLinearLayout mAssSpeaker;
    AutoLinearLayout mAssSpeakerStatus;
    TextView mAssSpeakerTvName;
    private RefreshRecyclerView mRecycleOnlineList;
    AutoRelativeLayout mVideoWindowStatus;
    AutoRelativeLayout mMicStatus;
    AutoRelativeLayout mBoardPaintStatus;
    AutoRelativeLayout mHandStatus;
    AutoRelativeLayout mChatStatus;
    AutoRelativeLayout mUpPlatformStatus;
    AutoRelativeLayout mGetFlowerStatus;
    ImageView mAssHandIv;
    ImageView mAssUpPlatformIv;
    /**
     * Assigned from the manager's host-status callback when the reported user is online.
     */
    public SLiveOnlineUser mTeacherUser;
    public SLiveOnlineUser mAssTeacherUser;
    /**
     * Stays true until the first resize in compact mode has run. It guards the one-time position
     * restore in resizeList.
     */
    private boolean initFirst = true;
    private View headOnlineContarin;
    /**
     * Starts false, so the full layout is the default. Only switchListMode changes it, and
     * resizeList and updateCellView read it to size the panel and pick row columns.
     */
    boolean isCompactMode = false;
    ITeaController mTeaController;
    /**
     * Called after every open toggle or hide. Neither call checks it, so it must be non-null.
     */
    protected onLineListVisibleListener visibleListener;

    /**
     * Receives the panel's resulting visibility: View.VISIBLE or View.GONE from openOnlineList,
     * and always View.GONE from hideOnlineList.
     */
    public interface onLineListVisibleListener {
        void onVisibleChange(int visible);
    }

    /**
     * initView runs before the constructor returns. The activity's layout must therefore already
     * contain every id looked up there, and shareData must hold a lecture that has a teacher.
     * Because initView is public and can be overridden, a subclass override runs before that
     * subclass's own field initializers.
     */
    public OnlineListHelper(BaseActivity activity, ShareData shareData, onLineListVisibleListener visibleListener) {
        this.mActivity = activity;
        this.mShareData = shareData;
        this.visibleListener = visibleListener;
        initView();
    }

    // Entry points used by the click and post dispatchers.
    public static void handleCloseClick(OnlineListHelper helper, View view) {
        helper.onCloseClick(view);
    }

    public static void handleListResize(OnlineListHelper helper) {
        helper.resizeList();
    }

    public static void handleArrowClick(OnlineListHelper helper, IOnlineManager manager, View view) {
        helper.onArrowClick(manager, view);
    }

    /**
     * The clicked view is ignored. The manager is passed through because switching mode reloads
     * its data.
     */
    private void onArrowClick(IOnlineManager manager, View view) {
        switchListMode(manager);
    }

    private void onCloseClick(View view) {
        hideOnlineList();
    }

    /**
     * Runs from a posted task, so the saved coordinates are applied after the width change has
     * been queued.
     */
    private void restoreListPosition(float x, float y) {
        this.mLiveOnlineList.setX(x);
        this.mLiveOnlineList.setY(y);
    }

    /**
     * Width depends only on the mode flag, so call this after switchListMode has flipped it.
     */
    private void resizeList() {
        // Copies the current params into ConstraintLayout params, so margins and constraints carry
        // over and only the width is replaced.
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(this.mLiveOnlineList.getLayoutParams());
        if (this.isCompactMode) {
            // Compact mode passes 530 to AutoUtils for its width, and full mode passes 900 below.
            params.width = AutoUtils.getSizePercentWidthPx(530);
            this.mLiveOnlineList.setLayoutParams(params);
            // Position is saved and restored only on the first pass through compact mode. Later
            // resizes leave the panel wherever the new layout puts it.
            if (this.initFirst) {
                // Keep the list at its position after the first width change
                float x = this.mLiveOnlineList.getX();
                float y = this.mLiveOnlineList.getY();
                // Posting defers the restore until the view's message queue reaches it, after the
                // new layout params have been set.
                this.mLiveOnlineList.post(() -> restoreListPosition(x, y));
                this.initFirst = false;
            }
            // The return stops the full-width assignment below from overwriting the compact width.
            return;
        }
        params.width = AutoUtils.getSizePercentWidthPx(900);
        this.mLiveOnlineList.setLayoutParams(params);
    }

    /**
     * initHead runs first so the header column views are bound before anything else. The nickname
     * lookups below read getLecture().teacher without a null check. The assistant row is set up
     * only when an assistant exists.
     */
    public void initView() {
        initHead();
        ((View) this.findView(AppResources.id.online_line_view)).setBackgroundColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_split_line));
        ((TextView) this.findView(AppResources.id.online_top_des_tv)).setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
        // This header row is made visible only by addListHead, which runs from
        // initPullToRefreshBinder.
        this.headOnlineContarin = (View) this.findView(AppResources.id.head_online_list);
        this.mLiveOnlineTitle = (AutoConstraintLayout) this.findView(AppResources.id.online_list_title);
        this.mLiveOnlineTitleCompact = (AutoConstraintLayout) this.findView(AppResources.id.online_list_title_compact);
        this.mLiveOnlineList = (DragLayout) this.findView(AppResources.id.live_online_list_layout);
        this.mHostSpeaker = (AutoLinearLayout) this.findView(AppResources.id.host_speaker);
        ((TextView) this.findView(AppResources.id.host_speaker_tv_name_des)).setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
        TextView hostNameTv = (TextView) this.findView(AppResources.id.host_speaker_tv_name);
        this.mAssSpeaker = (AutoLinearLayout) this.findView(AppResources.id.ass_speaker);
        this.mAssSpeakerStatus = (AutoLinearLayout) this.findView(AppResources.id.ass_speaker_status);
        ((TextView) this.findView(AppResources.id.ass_speakerr_tv_name_des)).setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
        this.mAssSpeakerTvName = (TextView) this.findView(AppResources.id.ass_speakerr_tv_name);
        this.mAssSpeakerTvName.setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
        this.mBanner = this.findView(AppResources.id.banner);
        this.mBannerCheckBox = this.findView(AppResources.id.btn_banner_checkbox);
        this.mBannerCheckBoxSub = this.findView(AppResources.id.btn_banner_checkbox_sub);
        this.mBannerSettingContainer = this.findView(AppResources.id.btn_banner_setting_container);
        LiveSkinResourceUtils.setBackground(this.mBannerSettingContainer, AppResources.drawable.btn_live_off_bg);
        this.mBannerTime = this.findView(AppResources.id.btn_banner_time);
        this.mBannerArrow = this.findView(AppResources.id.btn_banner_arrow);
        this.mChatEnableIv = this.findView(AppResources.id.chat_enable_iv);
        this.mHandEnableIv = this.findView(AppResources.id.hand_enable_iv);
        this.mMicEnableIv = this.findView(AppResources.id.mic_enable_iv);
        this.mListArrowIv = this.findView(AppResources.id.iv_list_arrow);
        ((TextView) this.findView(AppResources.id.host_speaker_tv_name_compact_des)).setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
        TextView hostNameCompactTv = (TextView) this.findView(AppResources.id.host_speaker_tv_name_compact);
        hostNameCompactTv.setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
        this.mChatEnableCompactIv = this.findView(AppResources.id.chat_enable_compact_iv);
        this.mHandEnableCompactIv = this.findView(AppResources.id.hand_enable_compact_iv);
        this.mMicEnableCompactIv = this.findView(AppResources.id.mic_enable_compact_iv);
        this.mAssHandIv = this.findView(AppResources.id.ass_hand_iv);
        this.mAssUpPlatformIv = this.findView(AppResources.id.ass_up_platform_iv);
        this.mRecycleOnlineList = this.findView(AppResources.id.recycle_online_list);
        // The teacher's nickname goes into both the full and the compact titles, so it shows in
        // either mode.
        hostNameCompactTv.setText(mShareData.getLecture().teacher.nickname);
        hostNameTv.setText(mShareData.getLecture().teacher.nickname);

        ((View) this.findView(AppResources.id.online_bottom_line_view)).setBackgroundColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_bottom_split_line));
        ((View) this.findView(AppResources.id.online_bottom_line_view_compact)).setBackgroundColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_bottom_split_line));

        this.mLiveOnlineList.setOutSpaceScale(4.0F);
        ImageFilterView close = this.findView(AppResources.id.online_close_iv);
        LiveSkinResourceUtils.setImageResource(close, AppResources.drawable.btn_live_popup_close);
        close.setOnClickListener(new ClickDispatcher(this, 13));

        // With no assistant, the assistant row keeps the visibility set in the layout and no
        // constraints are changed.
        if (mShareData.getLecture().assistant != null) {
            this.setAssSpeakerLocation();
            this.mAssSpeaker.setVisibility(View.VISIBLE);
            this.mAssSpeakerTvName.setText(mShareData.getLecture().assistant.nickname);
        }

        // Only host or assistant teachers see the mode-switch arrow. Its click listener is
        // attached later, in initPullToRefreshBinder.
        if (mShareData.isAssTeacher() || mShareData.isHostTeacher()) {
            this.mListArrowIv.setVisibility(View.VISIBLE);
        }

        this.resetTextSize();
    }

    /**
     * Private and called only from initView, so header text sizes are fixed for the language
     * active at that moment.
     */
    private void resetTextSize() {
        TextView tvName = this.findView(AppResources.id.tv_user_name);
        // fitFontSize's result is used as raw pixels.
        // English uses the t6 size and every other language uses t7. The same rule repeats for
        // each header column below.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));

        TextView tvVideo = this.findView(AppResources.id.iv_video_window_status);
        tvVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));

        TextView tvMic = this.findView(AppResources.id.iv_mic_status);
        tvMic.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));

        TextView tvPaint = this.findView(AppResources.id.iv_head_board_paint_status);
        tvPaint.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));

        TextView tvChat = this.findView(AppResources.id.iv_chat_status);
        tvChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));

        TextView tvFlower = this.findView(AppResources.id.tv_flower);
        tvFlower.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));

        TextView tvHand = this.findView(AppResources.id.iv_hand_status);
        tvHand.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));

        TextView tvPlatform = this.findView(AppResources.id.iv_up_platform_status);
        tvPlatform.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mActivity, Global.setting.language == eLan.en ? AppResources.dimen.font_text_t6 : AppResources.dimen.font_text_t7));
    }

    /**
     * In public courses the header drops its mic column when leaving compact mode, and every row
     * hides its video and mic columns.
     */
    private boolean isPublicCourse() {
        return mShareData.getLecture().lectureType == eLectureType.public_course;
    }

    /**
     * Edits a clone of the full title's constraints and applies it back. In ConstraintSet, side 6
     * is START, 7 is END and target 0 is the parent. For the host in a non-public course, the
     * assistant block is placed between the hand toggle's end and the banner's start. In every
     * other case only its end is pinned to the parent's end. The compact title is not changed.
     */
    private void setAssSpeakerLocation() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.mLiveOnlineTitle);
        if (mShareData.isHostTeacher()) {
            if (this.isPublicCourse()) {
                constraintSet.connect(this.mAssSpeaker.getId(), 7, 0, 7);
            } else {
                constraintSet.connect(this.mAssSpeaker.getId(), 6, this.mHandEnableIv.getId(), 7);
                constraintSet.connect(this.mAssSpeaker.getId(), 7, this.mBanner.getId(), 6);
            }
        } else {
            constraintSet.connect(this.mAssSpeaker.getId(), 7, 0, 7);
        }
        constraintSet.applyTo(this.mLiveOnlineTitle);
    }

    /**
     * Fills the count text with liveCounts and a second value. That value is memberCounts when it
     * is above zero; otherwise it is the lecture's sdutentNumber as a string. Example:
     * callback(12, 0) with only the host online passes 11 and 0, so the text shows 11 alongside
     * sdutentNumber.
     */
    private void showLiveCount(int liveCounts, int onlineCounts, int memberCounts) {
        this.mUserNameTv.setText(String.format(LiveSkinResourceUtils.getString(AppResources.string.description_online_count_s), liveCounts, memberCounts > 0 ? memberCounts : String.valueOf(mShareData.getLecture().sdutentNumber)));
    }

    public boolean isLiving() {
        return this.mShareData.isLiving();
    }

    /**
     * Binds the header column views and seeds the count text with "0" and sdutentNumber, using a
     * format string different from showLiveCount's. The first count callback replaces that text.
     * The board-paint column is shown only to the host.
     */
    public void initHead() {
        this.mUserNameTv = this.findView(AppResources.id.tv_user_name);
        this.mHandStatusTv = this.findView(AppResources.id.iv_hand_status);
        this.mUserNameTv = this.findView(AppResources.id.tv_user_name);
        this.mVideoWindowStatus = this.findView(AppResources.id.video_window_status);
        this.mMicStatus = this.findView(AppResources.id.mic_status);
        this.mBoardPaintStatus = this.findView(AppResources.id.head_board_paint_status);
        this.mHandStatus = this.findView(AppResources.id.hand_status);
        this.mChatStatus = this.findView(AppResources.id.chat_status);
        this.mUpPlatformStatus = this.findView(AppResources.id.up_platform_status);
        this.mGetFlowerStatus = this.findView(AppResources.id.get_flower_btn);
        ((View) this.findView(AppResources.id.head_online_line)).setBackgroundColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_split_line));
        this.mUserNameTv.setText(String.format(LiveSkinResourceUtils.getString(AppResources.string.description_member_online_count_s), "0", mShareData.getLecture().sdutentNumber));
        this.mBoardPaintStatus.setVisibility(mShareData.isHostTeacher() ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run after construction, because it uses the recycler and the arrow bound in initView.
     * It binds the manager to the recycler with this helper as the item adapter, shows the list
     * head, registers the count listener, and finally wires the arrow.
     */
    public void initPullToRefreshBinder(IOnlineManager onlineManager, iAsyncCallListener listener) {
        // The instanceof test also skips a null footer. Only a ClassicsFooter has its title text
        // recolored.
        if (this.mRecycleOnlineList.getRefreshFooter() instanceof ClassicsFooter) {
            TextView tv = ((ClassicsFooter) this.mRecycleOnlineList.getRefreshFooter()).findViewById(AppResources.id.srl_classics_title);
            if (tv != null) {
                tv.setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_user_list_top_bottom_des_color));
            }
        }

        onlineManager.initPullToRefreshBinder(this.mActivity, this, this.mRecycleOnlineList, listener);
        this.addListHead();
        onlineManager.setLiveCountListener(new IOnlineManager.ILiveCountListener() {
            @Override
            public void callback(int membersCount, int callUpCount) {
                // The online host and assistant are each subtracted, so the shown count covers
                // other members only. Example: 9 members with both teachers online gives 7; with
                // neither online it stays 9.
                int num = onlineManager.isHostOnline() ? 1 : 0;
                if (onlineManager.isAssOnline()) num += 1;
                OnlineListHelper.this.showLiveCount(membersCount - num, membersCount, callUpCount);
            }

            @Override
            public void hostStatusChangedCallback(SLiveOnlineUser user, boolean online) {
                if (online) {
                    OnlineListHelper.this.mTeacherUser = user;
                } else {
                    OnlineListHelper.this.showAssTeacher(user);
                    OnlineListHelper.this.mAssTeacherUser = user;
                }
            }

            @Override
            public void assTeacherStatusChangedCallback(SLiveOnlineUser user) {
                // Assistant changes go straight to updataAssTeacher, which rewrites the name and
                // both assistant icons.
                OnlineListHelper.this.updataAssTeacher(user);
            }

            @Override
            public void UpFormChangedCallback(int formid) {
            }
        });
        // The listener receives the manager along with this helper, matching the arguments that
        // handleArrowClick needs.
        this.mListArrowIv.setOnClickListener(new InputFieldClickListener(this, onlineManager, 11));
    }

    /**
     * Flips isCompactMode and mirrors the change on the header and titles. Leaving compact
     * restores mic (hidden in public courses), board paint (host only), chat and flower. Entering
     * compact hides all four. The video, hand and platform headers are never changed here.
     */
    private void switchListMode(IOnlineManager onlineManager) {
        if (this.isCompactMode) {
            this.isCompactMode = false;
            this.mMicStatus.setVisibility(this.isPublicCourse() ? View.GONE : View.VISIBLE);
            this.mBoardPaintStatus.setVisibility(mShareData.isHostTeacher() ? View.VISIBLE : View.GONE);
            this.mChatStatus.setVisibility(View.VISIBLE);
            this.mGetFlowerStatus.setVisibility(View.VISIBLE);
            this.mLiveOnlineTitle.setVisibility(View.VISIBLE);
            this.mLiveOnlineTitleCompact.setVisibility(View.GONE);
        } else {
            this.isCompactMode = true;
            this.mMicStatus.setVisibility(View.GONE);
            this.mBoardPaintStatus.setVisibility(View.GONE);
            this.mChatStatus.setVisibility(View.GONE);
            this.mGetFlowerStatus.setVisibility(View.GONE);
            this.mLiveOnlineTitle.setVisibility(View.GONE);
            this.mLiveOnlineTitleCompact.setVisibility(View.VISIBLE);
        }

        // The arrow icon shows the new mode: one drawable while compact, another while full.
        LiveSkinResourceUtils.setImageResource(this.mListArrowIv, this.isCompactMode ? AppResources.drawable.delete_error : AppResources.drawable.btn_live_members_fold);
        // Reloading comes after the flag flip, so rows bound from here on read the new mode in
        // updateCellView.
        onlineManager.reloadData();
        this.mLiveOnlineList.post(new TaskDispatcher(this, 5));
    }

    public <T extends View> T findView(int id) {
        return this.mActivity.findView(id);
    }

    @Override
    public Class<?> getCellClass() {
        return OnlineCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return (new OnlineCell()).createCellView(LayoutInflater.from(this.mActivity), parent);
    }

    public abstract void showAssTeacher(SLiveOnlineUser user);

    /**
     * Only "up_hand" turns the hand icon on, and only "speaking" turns the platform icon on. Any
     * other handType, including null, leaves both off, so the two icons are never on together.
     */
    public void updataAssTeacher(SLiveOnlineUser user) {
        this.mAssSpeakerTvName.setText(user.nickname);
        if ("up_hand".equals(user.handType)) {
            LiveSkinResourceUtils.setBackground(this.mAssHandIv, AppResources.drawable.btn_live_members_hand_on);
        } else {
            LiveSkinResourceUtils.setBackground(this.mAssHandIv, AppResources.drawable.btn_live_members_hand_off);
        }

        if ("speaking".equals(user.handType)) {
            LiveSkinResourceUtils.setBackground(this.mAssUpPlatformIv, AppResources.drawable.btn_live_members_platform_on);
        } else {
            LiveSkinResourceUtils.setBackground(this.mAssUpPlatformIv, AppResources.drawable.btn_live_members_platform_disabled);
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    public View getView() {
        return this.mLiveOnlineList;
    }

    public View getLiveOnlineList() {
        return this.mLiveOnlineList;
    }

    @Override
    public void updateCellView(int position, View cellView, SLiveOnlineUser user) {
        if (cellView.getTag() instanceof OnlineCell) {
            OnlineCell cell = (OnlineCell)cellView.getTag();
            if (mShareData.isHostTeacher() || mShareData.isAssTeacher()) {
                this.setOnlineListClickListener(cell);
            }

            if (this.isPublicCourse()) {
                cell.mVideoContainer.setVisibility(View.GONE);
                cell.mMicContainer.setVisibility(View.GONE);
            } else {
                cell.mVideoContainer.setVisibility(View.VISIBLE);
                if (this.isCompactMode) {
                    cell.mMicContainer.setVisibility(View.GONE);
                } else {
                    cell.mMicContainer.setVisibility(View.VISIBLE);
                }
            }

            if (this.isCompactMode) {
                cell.mBoardPaintContainer.setVisibility(View.GONE);
                cell.mChatContainer.setVisibility(View.GONE);
                cell.mFlowerContainer.setVisibility(View.GONE);
            } else {
                cell.mBoardPaintContainer.setVisibility(mShareData.isHostTeacher() ? View.VISIBLE : View.GONE);
                cell.mChatContainer.setVisibility(View.VISIBLE);
                cell.mFlowerContainer.setVisibility(View.VISIBLE);
            }

            this.updateCellView(user, cell);
        }

    }

    public abstract void updateCellView(SLiveOnlineUser user, OnlineCell cell);

    public abstract void setOnlineListClickListener(OnlineCell cell);

    public void addListHead() {
        this.headOnlineContarin.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        ToastUtils.toastShort(this.mActivity, msg);
    }

    /**
     * Toggles rather than opens: an already visible panel is hidden. The listener gets the
     * visibility read back after the change.
     */
    public void openOnlineList() {
        this.mLiveOnlineList.setVisibility(this.mLiveOnlineList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        this.visibleListener.onVisibleChange(this.mLiveOnlineList.getVisibility());
    }

    /**
     * Unchecked cast of the stored controller. Returns null until setController has been called.
     */
    public V getController() {
        return (V) this.mTeaController;
    }

    public void setController(V controller) {
        this.mTeaController = controller;
    }

    /**
     * Reports GONE even if the panel was already hidden.
     */
    public void hideOnlineList() {
        this.mLiveOnlineList.setVisibility(View.GONE);
        this.visibleListener.onVisibleChange(View.GONE);
    }

    /**
     * Reads the room info on every call and sets the full and compact icons as pairs, so both
     * titles agree whichever one is showing. The mute flag works the other way from hasSpeak and
     * hasHand: true selects the ban icon.
     */
    public void updataTitleStatus() {
        if (this.mShareData.getRoomInfo().hasSpeak) {
            LiveSkinResourceUtils.setBackground(this.mChatEnableIv, AppResources.drawable.btn_live_members_full_msg_open);
            LiveSkinResourceUtils.setBackground(this.mChatEnableCompactIv, AppResources.drawable.btn_live_members_full_msg_open);
        } else {
            LiveSkinResourceUtils.setBackground(this.mChatEnableIv, AppResources.drawable.btn_live_members_full_msg_ban);
            LiveSkinResourceUtils.setBackground(this.mChatEnableCompactIv, AppResources.drawable.btn_live_members_full_msg_ban);
        }

        if (this.mShareData.getRoomInfo().hasHand) {
            LiveSkinResourceUtils.setBackground(this.mHandEnableIv, AppResources.drawable.btn_live_members_full_hand_open);
            LiveSkinResourceUtils.setBackground(this.mHandEnableCompactIv, AppResources.drawable.btn_live_members_full_hand_open);
        } else {
            LiveSkinResourceUtils.setBackground(this.mHandEnableIv, AppResources.drawable.btn_live_members_full_hand_ban);
            LiveSkinResourceUtils.setBackground(this.mHandEnableCompactIv, AppResources.drawable.btn_live_members_full_hand_ban);
        }

        if (this.mShareData.getRoomInfo().mute) {
            LiveSkinResourceUtils.setBackground(this.mMicEnableIv, AppResources.drawable.btn_live_members_full_mic_ban);
            LiveSkinResourceUtils.setBackground(this.mMicEnableCompactIv, AppResources.drawable.btn_live_members_full_mic_ban);
        } else {
            LiveSkinResourceUtils.setBackground(this.mMicEnableIv, AppResources.drawable.btn_live_members_full_mic_open);
            LiveSkinResourceUtils.setBackground(this.mMicEnableCompactIv, AppResources.drawable.btn_live_members_full_mic_open);
        }

    }
}
