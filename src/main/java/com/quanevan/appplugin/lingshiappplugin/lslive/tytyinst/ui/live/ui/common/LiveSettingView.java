/*
 * Builds the in-class settings panel for a live lesson: mic, camera, mirror and front/rear camera
 * switches, refresh, leave and quit actions, and rows that prompt for camera or microphone
 * permission. Which rows show depends on the user's role in the lecture and on the current Android
 * permission state. Role is host, assistant, patrol teacher or student, worked out from the data
 * passed to setLectureInfo. Both inputs feed restSettingButton and the
 * checkCameraPermission/checkMicPermission helpers. SettingCheckListener and SettingClickListener,
 * wired in initView, reach the private handlers through the static dispatch methods, and those
 * handlers call the registered listener interfaces. Call setLectureInfo before startClass, since
 * every role check reads the fields it fills.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFilterTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LiveSwitchButtonView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class LiveSettingView extends AutoLinearLayout {
    //注意：state设置为0为开启状态，1为关闭状态，调试时注意！

    // 设置监听
    private iSettingListener mListener;
    // 离开结束监听
    private iLeaveListener mLeaveListener;
    /**
     * Receives taps on the permission prompt rows; while it is null those taps are dropped.
     */
    private iOpenPermissionListener mOpenPermissionListener;
    private final View mLeaveLayout;
    private final ColorFilterTextView mLeaveButton;
    private final ColorFilterTextView mQuitButton;
    private final ColorFilterTextView mRefreshButton;
    private final AutoLinearLayout mOpenCameraPermissionContainer;
    private final View mOpenCameraPermissionDivider;
    private final AutoLinearLayout mOpenMicPermissionContainer;
    private final View mOpenMicPermissionDivider;
    private final ColorFilterTextView mOpenMicPermission;
    private final ColorFilterTextView mOpenCameraPermission;
    private final ColorFiltImageView mBackIm;
    private final AutoLinearLayout mRootView;
    /**
     * These are public, but hasMicSetting, hasVideoSetting, hasMirrorSetting and the permission
     * reloaders also set their visibility, so the next setShowStatus or permission check can
     * overwrite outside changes.
     */
    public AutoLinearLayout mMicContainer;
    public AutoLinearLayout mVideoContainer;
    public AutoLinearLayout mMirrorContainer;
    public SwitchButton mMicSwitchBtn;
    public LiveSwitchButtonView mVideoSwitchButton;
    public SwitchButton mMirrorSwitchBtn;
    public View mFrontCameraFuncContainer;
    public LiveSwitchButtonView mRefractiveCameraSwitchButton;
    /**
     * Filled by setLectureInfo and read by every role check; they stay null until that call.
     */
    private SUser assTeacher;
    private SUser hostTeacher;
    private eLectureType lectureType;
    /**
     * End time as a string, compared with the server date in isEndTime; null turns the end-time
     * check off.
     */
    private String mEndTime;
    private final ColorFiltImageView mIvSeekHelp;

    private final AutoLinearLayout mPlayAudioVideoSettingContainer;

    public LiveSettingView(Context context) {
        this(context, null);
    }

    public LiveSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this layout, so the lookups below search its children; every field must be
        // assigned before setShowStatus and initView use them.
        View view = inflate(context, R.layout.live_main_setting_layout, this);
        mRootView = view.findViewById(R.id.live_rtc_setting_container);
        mMicContainer = view.findViewById(R.id.live_mic_container);
        mVideoContainer = view.findViewById(R.id.live_video_container);
        mMirrorContainer = view.findViewById(R.id.live_mirror_container);
        mMicSwitchBtn = view.findViewById(R.id.live_switch_btn_mic);
        mVideoSwitchButton = view.findViewById(R.id.live_video_switch_button);
        mMirrorSwitchBtn = view.findViewById(R.id.live_switch_btn_mirror);
        mFrontCameraFuncContainer = view.findViewById(R.id.live_front_camera_func_container);
        mRefractiveCameraSwitchButton = view.findViewById(R.id.live_refractive_camera_switch_button);
        mLeaveLayout = view.findViewById(R.id.layout_live_leave);
        mLeaveButton = view.findViewById(R.id.live_leave_button);
        mQuitButton = view.findViewById(R.id.live_quit_button);
        mRefreshButton = view.findViewById(R.id.live_refresh_button);
        mBackIm = view.findViewById(R.id.live_setting_back);
        mIvSeekHelp = view.findViewById(R.id.iv_seek_help);
        mOpenCameraPermissionContainer = view.findViewById(R.id.live_open_camera_permission);
        mOpenCameraPermissionDivider = view.findViewById(R.id.divider_open_camera_permission);
        mOpenMicPermissionContainer = view.findViewById(R.id.live_open_microphone_permission);
        mOpenMicPermissionDivider = view.findViewById(R.id.divider_open_microphone_permission);
        mOpenMicPermission = view.findViewById(R.id.tv_open_mic_permission);
        mOpenCameraPermission = view.findViewById(R.id.tv_open_camera_permission);
        mPlayAudioVideoSettingContainer = view.findViewById(R.id.live_play_audio_video_setting_container);

        mRefreshButton.setText(LiveSkinResourceUtils.getString(R.string.button_sxjs));
        mLeaveButton.setText(LiveSkinResourceUtils.getString(R.string.button_zslk));
        // Applies the pre-class layout (rows invisible, leave hidden) before initView attaches any
        // listener, so this setup triggers no callbacks.
        setShowStatus(false);
        initView();
        //英文界面使用较小的字号
        TextView tvMic = view.findViewById(R.id.live_mic_tv);
        tvMic.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, Global.setting.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
        mLeaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, Global.setting.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
        mQuitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, Global.setting.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
        mRefreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, Global.setting.language == eLan.en ? R.dimen.font_text_t5 : R.dimen.font_text_t4));
    }

    public void changeMicStatusEnSureListener(LiveSwitchButtonView.OnClickEnSureListener listener) {
    }

    /**
     * A student is anyone who is neither host, assistant nor patrol teacher; only the mic row's
     * visibility uses this.
     */
    private boolean isStudent() {
        return !isHostTeacher() && !isAssTeacher() && !isPatrol();
    }


    /**
     * The boolean is true for on: a checked mic or mirror switch, or video state 0. For the
     * camera-direction callback, true means front camera (state 0).
     */
    public interface iSettingListener {
        void onChangeMicListener(boolean state);

        void onChangeVideoListener(boolean state);

        void onChangeMirrorListener(boolean state);

        void onChangeRefractiveCameraListener(boolean front);

        void onRefreshListener();
    }

    /**
     * Each action has two tappable views, a button and its surrounding layout, and both views end
     * in the same callback.
     */
    public interface iLeaveListener {
        void onLeaveListener();

        void onQuitListener();
    }

    /**
     * Only reports the tap. After a grant, calling checkCameraPermission or checkMicPermission
     * again refreshes the rows.
     */
    public interface iOpenPermissionListener {
        void onOpenCameraPermission();

        void onOpenMicPermission();
    }


    //麦克风：可见时按权限刷新，否则直接设置可见性
    private void hasMicSetting(int micVColor) {
        // A request to show the mic row goes through the permission check.
        // The row then appears only if RECORD_AUDIO is granted and the user is not a student.
        if (View.VISIBLE == micVColor) {
            checkMicPermission();
        } else {
            mMicContainer.setVisibility(micVColor);
        }
    }

    //视频
    private void hasVideoSetting(int vColor) {
        // Only VISIBLE (0) runs the camera check. That check sets both the video and mirror rows,
        // so asking for video shows the mirror row too when CAMERA is granted; any other value
        // only sets the video row.
        if (0 == vColor) {
            checkCameraPermission();
        } else {
            mVideoContainer.setVisibility(vColor);
        }
    }

    //镜像
    private void hasMirrorSetting(int mirrorColor) {

        // Shares the camera check with video. For example, with video VISIBLE and mirror GONE in
        // restSettingButton, the video call shows both rows and this call, which runs second,
        // hides mirror again.
        if (0 == mirrorColor) {
            checkCameraPermission();
        } else {
            mMirrorContainer.setVisibility(mirrorColor);
        }
    }


    /**
     * The static dispatch methods are how the listener classes reach the private handlers; each
     * one only forwards its arguments.
     */
    public static void dispatchMicChange(LiveSettingView settingView, CompoundButton buttonView, boolean isChecked) {
        settingView.onMicSwitchChecked(buttonView, isChecked);
    }

    public static void dispatchVideoSwitch(LiveSettingView settingView, int state) {
        settingView.onVideoSwitchChanged(state);
    }

    public static void dispatchMirrorChange(LiveSettingView settingView, CompoundButton buttonView, boolean isChecked) {
        settingView.onMirrorSwitchChecked(buttonView, isChecked);
    }

    public static void dispatchRefractiveCameraSwitch(LiveSettingView settingView, int state) {
        settingView.onRefractiveCameraChanged(state);
    }

    public static void dispatchLeaveButtonClick(LiveSettingView settingView, View view) {
        settingView.onLeaveButtonClicked(view);
    }

    public static void dispatchLeaveLayoutClick(LiveSettingView settingView, View view) {
        settingView.onLeaveLayoutClicked(view);
    }

    /**
     * Both quit paths end in onQuitListener, whether the quit button or the quit layout was
     * tapped.
     */
    public static void dispatchQuitClick(LiveSettingView settingView, View view) {
        settingView.onQuitButtonClicked(view);
    }

    public static void dispatchQuitButtonClick(LiveSettingView settingView, View view) {
        settingView.onQuitLayoutClicked(view);
    }

    public static void dispatchRefreshClick(LiveSettingView settingView, View view) {
        settingView.onRefreshButtonClicked(view);
    }

    public static void dispatchRefreshIconClick(LiveSettingView settingView, View view) {
        settingView.onRefreshIconClicked(view);
    }

    public static void dispatchHideClick(LiveSettingView settingView, View view) {
        settingView.hideSettingOnBack(view);
    }

    public static void dispatchDismissClick(LiveSettingView settingView, View view) {
        settingView.hideSettingOnRoot(view);
    }

    public static void dispatchOpenCameraPermissionClick(LiveSettingView settingView, View view) {
        settingView.onOpenCameraPermissionClicked(view);
    }

    public static void dispatchOpenMicPermissionClick(LiveSettingView settingView, View view) {
        settingView.onOpenMicPermissionClicked(view);
    }

    private void onMicSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        if (mListener != null) {
            mListener.onChangeMicListener(isChecked);
        }
    }

    /**
     * With no setting listener the whole method is skipped, including the mirror and
     * camera-direction reset below.
     */
    private void onVideoSwitchChanged(int state) {
        if (mListener != null) {
            boolean swCamera = state == 0;
            if (!swCamera) {
                // Turning the camera off forces mirror and front camera off too. Unchecking a
                // checked mirror switch fires its check listener, which reports false through
                // onMirrorSwitchChecked. An already-unchecked switch fires nothing, so false is
                // reported directly here.
                boolean mirrorWasChecked = mMirrorSwitchBtn.isChecked();
                mMirrorSwitchBtn.setChecked(false);
                // Puts the direction switch into state 1 (off, read as not front); the listener is
                // then told front=false explicitly.
                mRefractiveCameraSwitchButton.switchUI(1);
                if (!mirrorWasChecked) {
                    mListener.onChangeMirrorListener(false);
                }
                mListener.onChangeRefractiveCameraListener(false);
                // Front-camera options are hidden while the camera is off and shown again when it
                // turns on.
                mFrontCameraFuncContainer.setVisibility(View.GONE);
            } else {
                mFrontCameraFuncContainer.setVisibility(View.VISIBLE);
            }
            // The video change is reported last, after the mirror and direction resets.
            mListener.onChangeVideoListener(swCamera);
        }
    }

    private void onMirrorSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        if (mListener != null) {
            mListener.onChangeMirrorListener(isChecked);
        }
    }

    private void onRefractiveCameraChanged(int state) {
        if (mListener != null) {
            // State 0 (on) is reported as front camera.
            mListener.onChangeRefractiveCameraListener(state == 0);
        }
    }

    private void onRefreshButtonClicked(View view) {
        if (mListener != null) {
            mListener.onRefreshListener();
        }
    }

    private void onLeaveButtonClicked(View view) {
        if (mLeaveListener != null) {
            mLeaveListener.onLeaveListener();
        }
    }

    private void onLeaveLayoutClicked(View view) {
        if (mLeaveListener != null) {
            mLeaveListener.onLeaveListener();
        }
    }

    private void onQuitButtonClicked(View view) {
        if (mLeaveListener != null) {
            mLeaveListener.onQuitListener();
        }
    }

    private void onQuitLayoutClicked(View view) {
        if (mLeaveListener != null) {
            mLeaveListener.onQuitListener();
        }
    }

    private void onRefreshIconClicked(View view) {
        if (mListener != null) {
            mListener.onRefreshListener();
        }
    }

    /**
     * Both hide paths go through the overridden setVisibility, which only adds behaviour for
     * VISIBLE, so hiding has no side effect.
     */
    private void hideSettingOnBack(View view) {
        setVisibility(View.GONE);
    }

    private void hideSettingOnRoot(View view) {
        setVisibility(View.GONE);
    }

    private void onOpenCameraPermissionClicked(View view) {
        if (null == mOpenPermissionListener) return;
        mOpenPermissionListener.onOpenCameraPermission();
    }

    private void onOpenMicPermissionClicked(View view) {
        if (null == mOpenPermissionListener) return;
        mOpenPermissionListener.onOpenMicPermission();
    }

    /**
     * Granted hides the prompt and its divider and shows the video and mirror rows; denied does
     * the reverse, e.g. CAMERA denied gives prompt VISIBLE, video GONE, mirror GONE.
     */
    private void reloadCameraPermissionUI(boolean isGranted) {
        mOpenCameraPermissionContainer.setVisibility(isGranted ? View.GONE : View.VISIBLE);
        mOpenCameraPermissionDivider.setVisibility(isGranted ? View.GONE : View.VISIBLE);
        mVideoContainer.setVisibility(isGranted ? View.VISIBLE : View.GONE);
        mMirrorContainer.setVisibility(isGranted ? View.VISIBLE : View.GONE);
    }

    private void reloadMicPermissionUI(boolean isGranted) {
        // The prompt and divider depend only on the grant, so a student without RECORD_AUDIO still
        // sees the prompt but never the mic switch.
        mOpenMicPermissionContainer.setVisibility(isGranted ? View.GONE : View.VISIBLE);
        mOpenMicPermissionDivider.setVisibility(isGranted ? View.GONE : View.VISIBLE);
        mMicContainer.setVisibility((isGranted && !isStudent()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查相机权限
     */
    public boolean checkCameraPermission() {
        // Reads the grant afresh on each call, refreshes the rows and returns the same result to
        // the caller.
        boolean isCameraGranted = PermissionUtils.inst.hasPermission(getContext(), Manifest.permission.CAMERA);
        reloadCameraPermissionUI(isCameraGranted);
        return isCameraGranted;
    }


    /**
     * 检查麦克风权限
     *
     */
    public void checkMicPermission() {
        boolean isRecordGranted = PermissionUtils.inst.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        reloadMicPermissionUI(isRecordGranted);
    }

    /**
     * 下课后不能示离开课程
     */
    public void classExceedEndTime() {
        // Only hides the leave row; within this class only setShowStatus(true) shows it again, and
        // only for the host.
        mLeaveLayout.setVisibility(View.GONE);
    }

    /**
     * Public and can run again. Each call restyles the switches, resets video to on (0) and camera
     * direction to off (1), and replaces every listener with a new instance.
     */
    public void initView() {
        mMicSwitchBtn.setBackDrawable(LiveSkinResourceUtils.getDrawable(R.drawable.switch_live_setting_track_selector));
        mMicSwitchBtn.setThumbDrawable(LiveSkinResourceUtils.getDrawable(R.drawable.switch_live_setting_thumb_selector));

        mVideoSwitchButton.initView(0);
        mVideoSwitchButton.getmOpen().setText(LiveSkinResourceUtils.getString(R.string.button_on));
        mVideoSwitchButton.getmOff().setText(LiveSkinResourceUtils.getString(R.string.button_off));
        mVideoSwitchButton.initColor(Color.WHITE, LiveSkinResourceUtils.getColor(R.color.live_title_pop_up_window_color), false);
        mVideoSwitchButton.initDrawable(LiveSkinResourceUtils.getDrawable(R.drawable.btn_live_on_bg), LiveSkinResourceUtils.getDrawable(R.drawable.btn_live_off_setting_bg));

        mMirrorSwitchBtn.setBackDrawable(LiveSkinResourceUtils.getDrawable(R.drawable.switch_live_setting_track_selector));
        mMirrorSwitchBtn.setThumbDrawable(LiveSkinResourceUtils.getDrawable(R.drawable.switch_live_setting_thumb_selector));

        mRefractiveCameraSwitchButton.initView(0);
        mRefractiveCameraSwitchButton.getmOpen().setText(LiveSkinResourceUtils.getString(R.string.button_on));
        mRefractiveCameraSwitchButton.getmOff().setText(LiveSkinResourceUtils.getString(R.string.button_off));
        mRefractiveCameraSwitchButton.initColor(Color.WHITE, LiveSkinResourceUtils.getColor(R.color.ls_live_setting_normal_btn_color), false);
        mRefractiveCameraSwitchButton.initDrawable(LiveSkinResourceUtils.getDrawable(R.drawable.btn_live_on_bg), LiveSkinResourceUtils.getDrawable(R.drawable.btn_live_off_setting_bg));

        mVideoSwitchButton.switchUI(0);
        mRefractiveCameraSwitchButton.switchUI(1);
        // listener
        mMicSwitchBtn.setOnCheckedChangeListener(new SettingCheckListener(this, 0));
        mVideoSwitchButton.setOnSwitchListener(new LiveSettingSwitchListener(this, 0));
        mMirrorSwitchBtn.setOnCheckedChangeListener(new SettingCheckListener(this, 1));
        mRefractiveCameraSwitchButton.setOnSwitchListener(new LiveSettingSwitchListener(this, 1));
        mLeaveButton.setOnClickListener(new SettingClickListener(this, 8));
        mLeaveLayout.setOnClickListener(new SettingClickListener(this, 9));
        mQuitButton.setOnClickListener(new SettingClickListener(this, 0));
        findViewById(R.id.layout_live_quit).setOnClickListener(new SettingClickListener(this, 1));
        mRefreshButton.setOnClickListener(new SettingClickListener(this, 2));
        findViewById(R.id.icon_refresh).setOnClickListener(new SettingClickListener(this, 3));
        mBackIm.setOnClickListener(new SettingClickListener(this, 4));
        // Tapping the panel root hides the panel, just like the back icon.
        mRootView.setOnClickListener(new SettingClickListener(this, 5));
        mOpenCameraPermission.setOnClickListener(new SettingClickListener(this, 6));
        mOpenMicPermission.setOnClickListener(new SettingClickListener(this, 7));
    }


    public void reloadCameraStatus(boolean isCameraOn) {
        // true maps to state 0 (on), false to 1 (off).
        mVideoSwitchButton.switchUI(isCameraOn ? 0 : 1);
    }

    public void reloadMicStatus(boolean isMicOn) {
        // If this changes the checked state, the switch's check listener runs and reports it to
        // mListener as if the user had tapped it.
        mMicSwitchBtn.setChecked(isMicOn);
    }

    public void reloadMirrorStatus(boolean isMirror) {
        mMirrorSwitchBtn.setChecked(isMirror);
    }

    public void resetStudentStatus(boolean audioMuted) {
        // The mic row is always hidden. Video and mirror are requested VISIBLE only when
        // audioMuted is true, and the camera permission still gates them.
        restSettingButton(View.GONE, audioMuted ? View.VISIBLE : View.GONE, audioMuted ? View.VISIBLE : View.GONE);
    }

    /**
     * -1 leaves a row untouched; any other value is a visibility constant. Rows are handled mic,
     * then video, then mirror. When Global.isAliCatApp() is true, video and mirror are hidden
     * whatever the arguments.
     */
    public void restSettingButton(int mic, int video, int mirror) {
        if (mic != -1) {
            hasMicSetting(mic);
        }
        if (Global.isAliCatApp()) {
            hasVideoSetting(View.GONE);
            hasMirrorSetting(View.GONE);
        } else {
            if (video != -1) {
                hasVideoSetting(video);
            }
            if (mirror != -1) {
                hasMirrorSetting(mirror);
            }
        }
    }

    public void setChooseSwitchButton(iSettingListener listener) {
        this.mListener = listener;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public void setLeaveListener(iLeaveListener leaveListener) {
        this.mLeaveListener = leaveListener;
    }

    /**
     * Must be called before startClass or setShowStatus(true), with a non-null lectureInfo,
     * because its fields are read directly.
     */
    public void setLectureInfo(SLecture lectureInfo) {
        hostTeacher = lectureInfo.teacher;
        assTeacher = lectureInfo.assistant;
        lectureType = lectureInfo.lectureType;
    }

    public void setOnPlayAudioVideoSettingListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing one already set.
        if (null != mPlayAudioVideoSettingContainer && null != listener) {
            mPlayAudioVideoSettingContainer.setOnClickListener(listener);
        }
    }

    public void setOnPlayAudioVideoSettingVisible(int visible) {
        if (null == mPlayAudioVideoSettingContainer) {
            return;
        }
        mPlayAudioVideoSettingContainer.setVisibility(visible);
    }

    public void setOpenPermissionListener(iOpenPermissionListener listener) {
        this.mOpenPermissionListener = listener;
    }

    public void setSeekHelpOnClickListener(OnClickListener listener) {
        if (null != mIvSeekHelp && null != listener) {
            mIvSeekHelp.setOnClickListener(listener);
        }
    }

    /**
     * false gives the pre-class layout used by the constructor; true, via startClass, applies role
     * rules for the lecture type.
     */
    public void setShowStatus(boolean audioMuted) {
        if(!audioMuted) {
            // INVISIBLE keeps each row's space and is not 0, so no permission check runs here.
            restSettingButton(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            mLeaveLayout.setVisibility(View.GONE);
            mQuitButton.setText(LiveSkinResourceUtils.getString(R.string.button_t_chu));
        } else {
            if (lectureType == eLectureType.one_to_one_live) {
                // One-to-one lesson: the mic row is for the host only, and video and mirror are
                // for everyone except patrol teachers. For example, a student gets mic GONE and
                // video/mirror VISIBLE, so the camera rows appear if CAMERA is granted.
                restSettingButton(isHostTeacher() ? View.VISIBLE : View.GONE, isPatrol() ? View.GONE : View.VISIBLE, isPatrol() ? View.GONE : View.VISIBLE);
            } else if (lectureType == eLectureType.public_course) {
                // Public course: all three rows appear only for the host.
                restSettingButton(isHostTeacher() ? View.VISIBLE : View.GONE, isHostTeacher() ? View.VISIBLE : View.GONE, isHostTeacher() ? View.VISIBLE : View.GONE);
            } else {
                // Other lecture types: the host and assistant get all three rows, everyone else
                // none.
                int v = (isHostTeacher() || isAssTeacher()) ? View.VISIBLE : View.GONE;
                restSettingButton(v, v, v);
            }

            // Only the host sees leave, and the host's quit button uses the close-course text.
            mLeaveLayout.setVisibility(isHostTeacher() ? View.VISIBLE : View.GONE);
            mQuitButton.setText(LiveSkinResourceUtils.getString(isHostTeacher() ? R.string.message_tst_close_course : R.string.button_t_chu));
        }
        mQuitButton.setVisibility(View.VISIBLE);
        if (Global.isAliCatApp()) {
            hasMirrorSetting(View.GONE);
            hasVideoSetting(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each time the panel is shown, a host whose lecture is past its end time loses the leave
        // row.
        if (visibility == View.VISIBLE) {
            if (isHostTeacher() && isEndTime()) {
                classExceedEndTime();
            }
        }
    }

    private boolean isHostTeacher() {
        return Global.user.isMe(hostTeacher);
    }

    private boolean isAssTeacher() {
        return Global.user.isMe(assTeacher);
    }

    private boolean isPatrol() {
        // Patrol means a teacher account that is neither host nor assistant of this lecture.
        return Global.user.amITeacher() && !isHostTeacher() && !isAssTeacher();
    }
    private boolean isEndTime(){
        if(mEndTime==null) {
            return false;
        }
        // Compares against the server's date string, not the device clock, using
        // DateUtils.isEarlier with mEndTime first.
        return DateUtils.dateTime.isEarlier(mEndTime, Global.common.serviceDate.getServiceDateToString());
    }

    /**
     * Switches to the in-class layout; call it after setLectureInfo.
     */
    public void startClass() {
        setShowStatus(true);
    }
}
