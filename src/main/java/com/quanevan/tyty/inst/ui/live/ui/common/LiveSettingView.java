/*
 * A full-screen live-class settings panel that inflates its own layout. It offers microphone,
 * camera, mirror and refractive-camera toggles plus leave, quit and refresh actions, and passes
 * each user action to one of three listener interfaces set by the host. Which rows appear depends
 * on the lecture info from setLectureInfo, the current account's role, whether the camera is
 * disabled app-wide, and the runtime camera and microphone permissions. Visibility requests go
 * from setShowStatus or setPermissionVisibility into updateVisibility, where a VISIBLE request
 * becomes a permission check that chooses between the control row and an open-permission prompt.
 * Set lecture info and end time before showLive or setVisibility(VISIBLE), because both read them.
 */
package com.quanevan.tyty.inst.ui.live.ui.common;

import a5.PermissionHelper;
import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.common.app.eLan;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.LiveSwitchButtonView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import tracker.ClickTracker;
import resource.ResourceUtils;
import font.FontUtils;

public class LiveSettingView extends AutoLinearLayout {
    /**
     * Lecture roles and type copied by setLectureInfo. They stay null until then, and
     * setShowStatus(true) then falls into its final branch and hides every row.
     */
    private SUser teacher;
    private eLectureType lectureType;
    private SUser assistant;
    /**
     * End time string compared against the current time in isEndTimePassed; null means the end is
     * never treated as passed.
     */
    private String endTime;

    /**
     * Host callbacks, each optional. Every handler checks for null before calling, so actions are
     * silently dropped until a listener is set.
     */
    private ChooseSwitchListener chooseSwitchListener;
    private LeaveListener leaveListener;
    private OpenPermissionListener openPermissionListener;

    private final AutoLinearLayout rtcSettingContainer; //填充屏幕的DialogView

    /**
     * Exposed to callers directly, but the visibility of the three containers is normally driven
     * by updateVisibility and the permission checks.
     */
    public AutoLinearLayout micContainer;
    public AutoLinearLayout videoContainer;
    public AutoLinearLayout mirrorContainer;
    public SwitchButton micSwitch;
    public LiveSwitchButtonView videoSwitchButton;
    public SwitchButton mirrorSwitch;
    public View frontCameraFuncContainer;       //前置摄像机功能容器

    public LiveSwitchButtonView refractiveCameraSwitchButton;
    private final View leaveLayout;
    private final ColorFilterTextView leaveButton;
    private final ColorFilterTextView quitButton;
    private final ColorFilterTextView refreshButton;
    private final ColorFiltImageView backImage;
    private final ColorFiltImageView seekHelpImage;

    //摄像头连接权限、麦克风权限、打开摄像头提示
    private final AutoLinearLayout openCameraPermissionLayout;
    /**
     * Each permission prompt has a divider that is shown and hidden together with it.
     */
    private final View cameraPermissionDivider;
    private final AutoLinearLayout openMicrophonePermissionLayout;
    private final View microphonePermissionDivider;
    private final ColorFilterTextView openMicPermissionText;
    private final ColorFilterTextView openCameraPermissionText;

    private final AutoLinearLayout playAudioVideoSettingContainer;

    public LiveSettingView(Context context) {
        this(context, null);
    }

    public LiveSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSettingView(Context cxt, AttributeSet attrs, int defStyle) {
        super(cxt, attrs, defStyle);
        // Inflates with this view as the parent, so every findViewById below searches the panel's
        // own children.
        View view = View.inflate(cxt, R.layout.live_main_setting_layout, this);

        rtcSettingContainer = view.findViewById(R.id.live_rtc_setting_container);
        micContainer = view.findViewById(R.id.live_mic_container);
        videoContainer = view.findViewById(R.id.live_video_container);
        mirrorContainer = view.findViewById(R.id.live_mirror_container);
        micSwitch = view.findViewById(R.id.live_switch_btn_mic);
        videoSwitchButton = view.findViewById(R.id.live_video_switch_button);
        mirrorSwitch = view.findViewById(R.id.live_switch_btn_mirror);
        frontCameraFuncContainer = view.findViewById(R.id.live_front_camera_func_container);
        refractiveCameraSwitchButton = view.findViewById(R.id.live_refractive_camera_switch_button);
        leaveLayout = view.findViewById(R.id.layout_live_leave);
        leaveButton = view.findViewById(R.id.live_leave_button);
        quitButton = view.findViewById(R.id.live_quit_button);
        refreshButton = view.findViewById(R.id.live_refresh_button);
        backImage = view.findViewById(R.id.live_setting_back);
        seekHelpImage = view.findViewById(R.id.iv_seek_help);
        openCameraPermissionLayout = view.findViewById(R.id.live_open_camera_permission);
        cameraPermissionDivider = view.findViewById(R.id.divider_open_camera_permission);
        openMicrophonePermissionLayout = view.findViewById(R.id.live_open_microphone_permission);
        microphonePermissionDivider = view.findViewById(R.id.divider_open_microphone_permission);
        openMicPermissionText = view.findViewById(R.id.tv_open_mic_permission);
        openCameraPermissionText = view.findViewById(R.id.tv_open_camera_permission);
        playAudioVideoSettingContainer = view.findViewById(R.id.live_play_audio_video_setting_container);

        refreshButton.setText(ResourceUtils.getString(R.string.button_sxjs));
        leaveButton.setText(ResourceUtils.getString(R.string.button_zslk));
        // Starts hidden because lecture info is not set yet, so only the hidden branch of
        // setShowStatus is meaningful here. initSwitches must run after all the lookups above,
        // since it dereferences those views.
        setShowStatus(false);
        initSwitches();

        TextView tvMic = view.findViewById(R.id.live_mic_tv);
        // English uses the t5 font dimension and every other language uses t4; the same choice is
        // applied to the mic label and the three text buttons.
        tvMic.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(cxt, AppContext.settings.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
        leaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(cxt, AppContext.settings.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
        quitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(cxt, AppContext.settings.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
        refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(cxt, AppContext.settings.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
    }
    /**
     * Only copies the three fields, and nothing is redrawn until setShowStatus or showLive runs.
     * lecture itself must not be null.
     */
    public void setLectureInfo(SLecture lecture) {
        this.teacher = lecture.teacher;
        this.assistant = lecture.assistant;
        this.lectureType = lecture.lectureType;
    }

    /**
     * True only when the current account is this lecture's teacher; a missing teacher yields
     * false.
     */
    private boolean hasTeacher() {
        return teacher != null && AppContext.account.isSelf(teacher.userId);
    }

    /**
     * True for a student account that is neither the teacher nor the assistant. In one-to-one
     * lectures this hides video and mirror.
     */
    private boolean isAssistantShown() {
        return  AppContext.account.isStudent() && !hasTeacher() && !hasAssistant();
    }

    /**
     * isAssistantShown covers every student who holds neither role, so this is true only for a
     * non-student account holding neither role. updateMicViews then hides the mic row even when
     * permission is granted.
     */
    private boolean isNobodyPresent() {
        return !hasTeacher() && !hasAssistant() && !isAssistantShown();
    }

    private boolean hasAssistant() {
        return assistant != null && AppContext.account.isSelf(assistant.userId);
    }

    /**
     * A null listener is ignored rather than clearing one that is already set.
     */
    public void setOnPlayAudioVideoSettingListener(OnClickListener listener) {
        if (playAudioVideoSettingContainer != null && listener != null) {
            playAudioVideoSettingContainer.setOnClickListener(listener);
        }
    }

    public void setOnPlayAudioVideoSettingVisible(int visibility) {
        if (playAudioVideoSettingContainer == null) {
            return;
        }
        playAudioVideoSettingContainer.setVisibility(visibility);
    }

    public void setSeekHelpOnClickListener(OnClickListener listener) {
        if (seekHelpImage != null && listener != null) {
            seekHelpImage.setOnClickListener(listener);
        }
    }

    /**
     * Hidden mode makes the three rows INVISIBLE, which keeps their space, and removes the leave
     * row. Shown mode chooses rows by lecture type. In one_to_one_live, mic shows for the teacher,
     * and video and mirror show for everyone except a student outside both roles. In
     * public_course, all three show only to the teacher. Any other type shows them to the teacher
     * or assistant. Example: the teacher in public_course gets VISIBLE for all three, and each is
     * then filtered by permissions.
     */
    public void setShowStatus(boolean isShow) {
        if (!isShow) {
            updateVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            leaveLayout.setVisibility(View.GONE);
            quitButton.setText(ResourceUtils.getString(R.string.button_t_chu));
        } else {
            if (lectureType == eLectureType.one_to_one_live) {
                updateVisibility(hasTeacher() ? View.VISIBLE : View.GONE, isAssistantShown() ? View.GONE : View.VISIBLE, isAssistantShown() ? View.GONE : View.VISIBLE);
            } else if (lectureType == eLectureType.public_course) {
                updateVisibility(hasTeacher() ? View.VISIBLE : View.GONE, hasTeacher() ? View.VISIBLE : View.GONE, hasTeacher() ? View.VISIBLE : View.GONE);
            } else {
                updateVisibility(hasTeacher() || hasAssistant() ? View.VISIBLE : View.GONE, hasTeacher() || hasAssistant() ? View.VISIBLE : View.GONE, hasTeacher() || hasAssistant() ? View.VISIBLE : View.GONE);
            }
            leaveLayout.setVisibility(hasTeacher() ? View.VISIBLE : View.GONE);
            // The teacher's quit button gets the button_jskc text; everyone else gets
            // button_t_chu, the same text hidden mode uses.
            quitButton.setText(ResourceUtils.getString(hasTeacher() ? R.string.button_jskc : R.string.button_t_chu));
        }
        // The quit button stays visible in both modes; only the leave row depends on role.
        quitButton.setVisibility(View.VISIBLE);
        // Applied after updateVisibility, so a disabled camera keeps the video and mirror rows
        // gone whatever mode was chosen.
        if (AppContext.isCameraDisabled()) {
            setMirrorVisibility(View.GONE);
            setVideoVisibility(View.GONE);
        }
    }

    /**
     * Switch callbacks receive true for on. The two-state buttons map status 0 to true and status
     * 1 to false.
     */
    public interface ChooseSwitchListener {
        void onMicSwitch(boolean isOpen);

        void onVideoSwitch(boolean isOpen);

        void onMirrorSwitch(boolean isOpen);

        void onRefractiveCameraSwitch(boolean isOpen);

        void onRefresh();
    }

    /**
     * onLeave comes from the leave button or the leave row; onQuit comes from the quit button or
     * the quit row.
     */
    public interface LeaveListener {
        void onLeave();

        void onQuit();
    }

    public interface OpenPermissionListener {
        void onOpenCameraPermission();

        void onOpenMicPermission();
    }

    /**
     * Any caller that makes the panel visible gets the end-time check here. Once the end time has
     * passed, it re-hides the leave row that setShowStatus(true) may have shown to the teacher.
     * Hiding through the back image or the background also passes through this override, but only
     * VISIBLE triggers the check.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (hasTeacher() && isEndTimePassed()) {
                hideLeaveLayout();  //超过结束时间，隐藏离开
            }
        }
    }

    private boolean isEndTimePassed() {
        if (endTime == null) {
            return false;
        }
        // True when endTime is before the formatter's current time. Both values go through
        // DateUtils.dateTimeFormat, so endTime must be in that format.
        return DateUtils.dateTimeFormat.isBefore(endTime, DateUtils.dateTimeFormat.getNow());
    }

    public void hideLeaveLayout() {
        leaveLayout.setVisibility(View.GONE);
    }

    /**
     * Gives the two SwitchButtons the same track and thumb selectors and gives the two
     * LiveSwitchButtonViews on/off labels and backgrounds. It then sets the initial states: video
     * on (status 0) and refractive camera off (status 1). The listeners are attached after these
     * states are set, so the two updateStatus calls run with no switch listener registered yet.
     */
    public void initSwitches() {
        micSwitch.setBackDrawable(ResourceUtils.getDrawable(R.drawable.switch_live_setting_track_selector));
        micSwitch.setThumbDrawable(ResourceUtils.getDrawable(R.drawable.switch_live_setting_thumb_selector));
        videoSwitchButton.init(0);
        videoSwitchButton.getmOpen().setText(ResourceUtils.getString(R.string.button_on));
        videoSwitchButton.getmOff().setText(ResourceUtils.getString(R.string.button_off));
        videoSwitchButton.setTextStyle(Color.WHITE, ResourceUtils.getColor(R.color.live_title_pop_up_window_color), false);
        videoSwitchButton.setBackgrounds(ResourceUtils.getDrawable(R.drawable.btn_live_on_bg),
                ResourceUtils.getDrawable(R.drawable.btn_live_off_setting_bg));
        mirrorSwitch.setBackDrawable(ResourceUtils.getDrawable(R.drawable.switch_live_setting_track_selector));
        mirrorSwitch.setThumbDrawable(ResourceUtils.getDrawable(R.drawable.switch_live_setting_thumb_selector));
        refractiveCameraSwitchButton.init(0);
        refractiveCameraSwitchButton.getmOpen().setText(ResourceUtils.getString(R.string.button_on));
        refractiveCameraSwitchButton.getmOff().setText(ResourceUtils.getString(R.string.button_off));
        refractiveCameraSwitchButton.setTextStyle(Color.WHITE, ResourceUtils.getColor(R.color.ls_live_setting_normal_btn_color), false);
        refractiveCameraSwitchButton.setBackgrounds(ResourceUtils.getDrawable(R.drawable.btn_live_on_bg),
                ResourceUtils.getDrawable(R.drawable.btn_live_off_setting_bg));
        videoSwitchButton.updateStatus(0);
        refractiveCameraSwitchButton.updateStatus(1);

        micSwitch.setOnCheckedChangeListener(this::onMicSwitchChanged);
        videoSwitchButton.setOnSwitchListener(this::onVideoSwitchChanged);
        mirrorSwitch.setOnCheckedChangeListener(this::onMirrorSwitchChanged);
        refractiveCameraSwitchButton.setOnSwitchListener(this::onRefractiveCameraSwitchChanged);
        leaveButton.setOnClickListener(this::onLeaveButtonClick);
        leaveLayout.setOnClickListener(this::onLeaveLayoutClick);
        quitButton.setOnClickListener(this::onQuitButtonClick);
        // The quit button and its row lead to the same callback, as do the refresh button and its
        // icon.
        findViewById(R.id.layout_live_quit).setOnClickListener(this::onQuitLayoutClick);
        refreshButton.setOnClickListener(this::onRefreshButtonClick);
        findViewById(R.id.icon_refresh).setOnClickListener(this::onRefreshIconClick);
        backImage.setOnClickListener(this::onBackClick);
        // Tapping the full-screen background dismisses the panel, the same as the back image.
        rtcSettingContainer.setOnClickListener(this::onRtcSettingContainerClick);
        openMicPermissionText.setOnClickListener(this::onOpenMicPermissionClick);
        openCameraPermissionText.setOnClickListener(this::onOpenCameraPermissionClick);
    }

    public void onVideoSwitchListener(LiveSwitchButtonView.OnClickEnSureListener onClickEnSureListener) {
    }

    public void setChooseSwitchButton(ChooseSwitchListener chooseSwitchListener) {
        this.chooseSwitchListener = chooseSwitchListener;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLeaveListener(LeaveListener leaveListener) {
        this.leaveListener = leaveListener;
    }

    public void setOpenPermissionListener(OpenPermissionListener openPermissionListener) {
        this.openPermissionListener = openPermissionListener;
    }

    /**
     * Maps true to status 0 (on) and false to status 1 (off), the same encoding
     * onVideoSwitchChanged decodes.
     */
    public void setVideoSwitchChecked(boolean checked) {
        videoSwitchButton.updateStatus(checked ? 0 : 1);
    }

    public void setMicChecked(boolean checked) {
        micSwitch.setChecked(checked);
    }

    public void setMirrorChecked(boolean checked) {
        mirrorSwitch.setChecked(checked);
    }

    public void showLive() {
        setShowStatus(true);
    }

    /**
     * With visible true the rows are not forced on; they still go through the camera permission
     * check in setVideoVisibility.
     */
    public void setPermissionVisibility(boolean visible) {
        //隐藏麦克风，按参数显示视频、镜像
        updateVisibility(View.GONE, visible ? View.VISIBLE : View.GONE, visible ? View.VISIBLE : View.GONE);
    }

    // 更新RTC设置各视图显隐
    public void updateVisibility(int micVisible, int videoVisible, int mirrorVisible) {
        // A value of -1 leaves that row unchanged. Any VISIBLE request is routed through a
        // permission check instead of being applied directly.
        if (micVisible != -1) {
            setMicVisibility(micVisible);
        }

        if (AppContext.isCameraDisabled()) {
            //该模式下必须隐藏摄像头和镜像功能
            setVideoVisibility(View.GONE);
            setMirrorVisibility(View.GONE);
        } else {
            if (videoVisible != -1) {
                // A VISIBLE video request runs checkCameraPermission, which sets both the video
                // and mirror rows. A video request therefore also shows or hides mirror, and a
                // following mirror GONE hides mirror again.
                setVideoVisibility(videoVisible);
            }
            if (mirrorVisible != -1) {
                setMirrorVisibility(mirrorVisible);
            }
        }
    }

    /**
     * 如果有权限则显示并返回true，如果没有权限则显示提示并返回false
     */
    public boolean checkCameraPermission() {
        // Also refreshes the camera prompt and rows, so calling it alone updates the panel.
        boolean permitted = PermissionHelper.instance.hasPermission(getContext(), Manifest.permission.CAMERA);
        updateCameraViews(permitted);
        return permitted;
    }

    private void onMicSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);
        if (chooseSwitchListener != null) {
            chooseSwitchListener.onMicSwitch(isChecked);
        }
    }

    private void onVideoSwitchChanged(int status) {
        // With no listener set, the whole handler does nothing, including the front-camera row
        // change.
        if (chooseSwitchListener != null) {
            boolean isOpen = status == 0;
            if (!isOpen) {
                //关闭摄像头时，镜像和折射摄像头都重置为关闭状态
                boolean mirrorWasChecked = mirrorSwitch.isChecked();
                mirrorSwitch.setChecked(false);
                refractiveCameraSwitchButton.updateStatus(1);
                if (!mirrorWasChecked) {
                    chooseSwitchListener.onMirrorSwitch(false);
                }
                // Refractive camera off is reported explicitly, and the front-camera function row
                // stays hidden while video is off.
                chooseSwitchListener.onRefractiveCameraSwitch(false);
                frontCameraFuncContainer.setVisibility(View.GONE);
            } else {
                frontCameraFuncContainer.setVisibility(View.VISIBLE);
            }
            // The video change is reported last, after the dependent mirror and refractive states.
            chooseSwitchListener.onVideoSwitch(isOpen);
        }
    }

    private void onMirrorSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);
        if (chooseSwitchListener != null) {
            chooseSwitchListener.onMirrorSwitch(isChecked);
        }
    }

    private void onRefractiveCameraSwitchChanged(int status) {
        boolean isOpen = status == 0;

        if (chooseSwitchListener != null) {
            chooseSwitchListener.onRefractiveCameraSwitch(isOpen);
        }
    }

    private void onLeaveButtonClick(View v) {
        ClickTracker.onClick(v);
        if (leaveListener != null) {
            leaveListener.onLeave();
        }
    }

    private void onLeaveLayoutClick(View v) {
        ClickTracker.onClick(v);
        if (leaveListener != null) {
            leaveListener.onLeave();
        }
    }

    private void onQuitButtonClick(View v) {
        ClickTracker.onClick(v);
        if (leaveListener != null) {
            leaveListener.onQuit();
        }
    }

    private void onQuitLayoutClick(View v) {
        ClickTracker.onClick(v);
        if (leaveListener != null) {
            leaveListener.onQuit();
        }
    }

    private void onRefreshButtonClick(View v) {
        ClickTracker.onClick(v);
        if (chooseSwitchListener != null) {
            chooseSwitchListener.onRefresh();
        }
    }

    private void onRefreshIconClick(View v) {
        ClickTracker.onClick(v);
        if (chooseSwitchListener != null) {
            chooseSwitchListener.onRefresh();
        }
    }

    /**
     * Goes through the overridden setVisibility; hiding skips the end-time check.
     */
    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        setVisibility(View.GONE);
    }

    private void onRtcSettingContainerClick(View v) {
        ClickTracker.onClick(v);
        setVisibility(View.GONE);
    }

    private void onOpenCameraPermissionClick(View v) {
        ClickTracker.onClick(v);
        if (openPermissionListener != null) {
            openPermissionListener.onOpenCameraPermission();
        }
    }

    private void onOpenMicPermissionClick(View v) {
        ClickTracker.onClick(v);
        if (openPermissionListener != null) {
            openPermissionListener.onOpenMicPermission();
        }
    }

    /**
     * Only hiding is applied directly. Showing defers to checkMicPermission, which may keep the
     * row gone and show the permission prompt instead.
     */
    private void setMicVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            checkMicPermission();
        } else {
            micContainer.setVisibility(visibility);
        }
    }

    /**
     * Showing video and showing mirror run the same camera check, which switches both rows
     * together.
     */
    private void setVideoVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            checkCameraPermission();
        } else {
            videoContainer.setVisibility(visibility);
        }
    }

    private void setMirrorVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            checkCameraPermission();
        } else {
            mirrorContainer.setVisibility(visibility);
        }
    }

    /**
     * Without permission, the prompt and its divider show and both camera rows are removed; with
     * permission, the reverse happens.
     */
    private void updateCameraViews(boolean hasCameraPermission) {
        openCameraPermissionLayout.setVisibility(hasCameraPermission ? View.GONE : View.VISIBLE);
        cameraPermissionDivider.setVisibility(hasCameraPermission ? View.GONE : View.VISIBLE);
        videoContainer.setVisibility(hasCameraPermission ? View.VISIBLE : View.GONE);
        mirrorContainer.setVisibility(hasCameraPermission ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike checkCameraPermission, this returns nothing; the result is only applied to the views.
     */
    public void checkMicPermission() {
        boolean permitted = PermissionHelper.instance.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        updateMicViews(permitted);
    }

    private void updateMicViews(boolean hasMicPermission) {
        openMicrophonePermissionLayout.setVisibility(hasMicPermission ? View.GONE : View.VISIBLE);
        microphonePermissionDivider.setVisibility(hasMicPermission ? View.GONE : View.VISIBLE);
        // The mic row needs both permission and a role. Example: a non-student with neither role
        // and permission granted still gets GONE because isNobodyPresent is true.
        boolean shouldShow = hasMicPermission && !isNobodyPresent();
        micContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }
}
