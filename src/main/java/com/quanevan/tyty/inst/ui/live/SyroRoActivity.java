/*
 * Hosts a live class. start() first completes the IM user ids of the lecture's teacher and
 * assistant, then launches this activity with the room and lecture as serializable extras.
 * onCreate resets IM state, picks the skin from the lecture's color type, applies the theme and
 * logs in to IM if needed. Only after login does initLiveView pick a layout by lecture type and a
 * LiveController by the user's role. The controller then queries room and lecture through the
 * LiveClassInfo methods, receives back presses and activity results, and is released when
 * resources are cleared.
 */
package com.quanevan.tyty.inst.ui.live;

import a5.DataLoader;
import toolkit.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import liveinfo.LiveClassInfo;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLiveOnlineUser;
import com.quanevan.service.social.model.course.SV2Room;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.service.social.model.course.eLiveUserType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.screenrecorder.ScreenshotService;
import com.quanevan.tyty.inst.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import upload.FinishCallback;
import upload.ResultCallback2;

import livecore.ImLoginHelper;
import livecore.LivePageHandle;

import livecontrol.LiveController;

import onetomany.O2mAssistantController;
import onetomany.O2mDefaultController;
import onetomany.O2mSpecialController;
import onetomany.O2mTeacherController;

import onetoone.O2oDefaultController;
import onetoone.O2oSpecialController;
import onetoone.O2oTeacherController;

import publiccourse.PublicAssistantController;
import publiccourse.PublicDefaultController;
import publiccourse.PublicSpecialController;
import publiccourse.PublicTeacherController;

import resources.ResourceUtils;
import resources.ResourceUtils2;

import imlogin.ImManager;

import roles.RoleTextFormatter;

import diagnostics.DiagnosticsContext;
import diagnostics.LogUtils;

import volume.VolumeTipDialog;

import theme.ThemeProvider;

import requests.RequestCodes;

public class SyroRoActivity extends BaseActivity implements LiveClassInfo {

    /**
     * Static bridge between start() and the static IM callbacks. bindTeacherIm and bindAssistantIm
     * write into it, and launchIfReady sends it as the "lecture" extra. Each callback first points
     * it at its own lecture, so a second start() does not redirect earlier callbacks.
     */
    private static SLecture currentLecture;
    /**
     * Registered in AppContext.pageListeners by initLiveView and removed again in clearResources.
     */
    private LivePageHandle pageHandle;
    private boolean flagged;
    private LiveController liveController;
    private SV2Room room;
    private SLecture lecture;
    private SLiveOnlineUser lightTeacher;
    private SLiveOnlineUser lightAssistant;
    /**
     * Local white board state. setWhiteBoardOpen also writes it into the room's openWhiteBoard.
     */
    private boolean whiteBoardOpen = false;

    /**
     * 进入直播间前的检查。
     * 如果返回false，外部流程应该压后执行，在ActivityCallback之后执行。
     * 否则外部可以立即执行操作。
     */
    private static boolean checkAndEnter(final BaseActivity activity, final SV2Room room, final SLecture lecture,
                                         final ActivityLauncher.ActivityResultCallback callback) {

        DataLoader dataLoader = new DataLoader("waitLoadBoard");
        // Turns false as soon as one lookup is queued. start() then skips its own launch and
        // leaves it to the loader's onAllFinished callback.
        boolean result = true;
        //  判断老师的IM 是否完整
        if (lecture.teacher != null) {
            // A lookup is needed only when the user id is known but the IM id is empty. When the
            // IM id is present, or both are empty, nothing is fetched.
            if (TextUtils.isEmpty(lecture.teacher.txImUserId) && !TextUtils.isEmpty(lecture.teacher.userId)) {
                FinishCallback waitMe = dataLoader.addTask("noTeacherId");
                fetchUser(lecture.teacher.userId, user -> {
                    currentLecture = lecture;
                    bindTeacherIm(waitMe, user);
                });
                result = false;
            }
        }

        //  判断助教的IM 是否完整
        if (lecture.assistant != null) {
            if (TextUtils.isEmpty(lecture.assistant.txImUserId) && !TextUtils.isEmpty(lecture.assistant.userId)) {
                FinishCallback waitMe = dataLoader.addTask("noAssistantId");
                fetchUser(lecture.assistant.userId, user -> {
                    currentLecture = lecture;
                    bindAssistantIm(waitMe, user);
                });
                result = false;
            }
        }

        // 等待所有的子流程完成后执行
        dataLoader.onAllFinished(b -> {
            // Points the static lecture back at this lecture before launching, because
            // launchIfReady sends currentLecture rather than a parameter.
            currentLecture = lecture;
            launchIfReady(activity, room, callback, b);
        });
        return result;
    }

    // region 子流程，启动前检查

    /**
     * 已启用的流程都必须完成才会执行最后的操作。
     */
    private void ensureImLogin(final FinishCallback waitMe) {
        // With IM already logged in the step finishes at once. Otherwise a login runs, and a
        // failed login finishes the activity instead of reporting false.
        if (ImManager.getInstance().isLoggedIn()) {
            waitMe.onFinish(true);
        } else {
            LSLogUtils.dTim("IM 重新登录");
            ImLoginHelper.login(2, ok -> onImLoginResult(waitMe, ok));
        }
    }

    // endregion

    //    IM获取老师信息
    private static void bindTeacherIm(FinishCallback waitMe, SUser b) {
        // A null user, which onUserInfoLoaded also passes for a user without an IM id, reports
        // failure for the teacher step.
        if (b != null) {
            currentLecture.teacher.txImUserId = b.txImUserId;
            waitMe.onFinish(true);
        } else {
            waitMe.onFinish(false);
        }
    }

    //    IM获取助教信息
    private static void bindAssistantIm(FinishCallback waitMe, SUser b) {
        // Unlike the teacher, an assistant that cannot be resolved is removed from the lecture and
        // the step still reports success, so a missing assistant does not block entry. isAssistant
        // and getLightAssistant then see no assistant.
        if (b != null) {
            currentLecture.assistant.txImUserId = b.txImUserId;
            waitMe.onFinish(true);
        } else {
            currentLecture.assistant = null;
            waitMe.onFinish(true);
        }
    }

    private static void launchIfReady(final BaseActivity activity, final SV2Room room, final ActivityLauncher.ActivityResultCallback callback, boolean b) {
        // A false result from the loader launches nothing, and the callback passed to start() is
        // not used.
        if (b) {
            // 只有所有的检查都通过之后才启动页面
            Intent intent = new Intent(activity, SyroRoActivity.class);
            // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
            // stacking a new one; onNewIntent then runs on it.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("roomInfo", room);
            intent.putExtra("lecture", currentLecture);
            activity.startActivityWithCallback(intent, callback);
        }
    }

    // region 子流程，IM登录

    private void onImLoginResult(FinishCallback waitMe, boolean ok) {
        if (ok) {
            waitMe.onFinish(true);
        } else {
            finish();
        }
    }

    // endregion

    private static void onUserInfoLoaded(String userId, ResultCallback2<SUser> resultCallback2, SUser user) {
        // A failed lookup and a user without an IM id both reach the caller as null, so callers
        // only need a null check.
        if (user == null) {
            LSLogUtils.dLive("获取用户信息失败\n" + userId);
            resultCallback2.onResult(null);
            return;
        }
        if (TextUtils.isEmpty(user.txImUserId)) {
            LSLogUtils.dLive("获取用户信息失败\n" + userId);
            resultCallback2.onResult(null);
            return;
        }
        resultCallback2.onResult(user);
    }

    private void logSdkVersions() {
        String tiRTCVersion = TRTCCloud.getSDKVersion();
        String imSdkVersion = V2TIMManager.getInstance().getVersion();
        String boardVersion = TEduBoardController.getVersion();
        LSLogUtils.dTagAli("live_sdk_version", new StringBuffer().
                append("TXIMVersion: ").append(imSdkVersion).
                append(" BoardVersion: ").append(boardVersion).
                append(" TRTCVersion: ").append(tiRTCVersion));
    }

    private void applyBackground(View viewById) {
        // Without a lecture extra the phone background is used. With one, standard and cartoon
        // pick their images, and any other color type keeps the layout's own background.
        if (getIntent().hasExtra("lecture")) {
            if (lecture.classColorType == eClassColorType.standard) {
                ResourceUtils2.setBackground(viewById, R.drawable.bg_img_live_phone);
            } else if (lecture.classColorType == eClassColorType.cartoon) {
                ResourceUtils2.setBackground(viewById, R.drawable.bg_live_cartoon);
            }
        } else {
            ResourceUtils2.setBackground(viewById, R.drawable.bg_img_live_phone);
        }
    }

    private void initLiveView() {
        // Each lecture type selects its layout, then the controller by role in a fixed priority:
        // teacher, assistant, special lecture, default. One-to-one has no assistant branch, so an
        // assistant there gets the special or the default controller.
        switch (lecture.lectureType) {
            case one_to_one_live:
                setContentView(R.layout.live_o2o_layout);
                if (isTeacherAuthority()) {
                    liveController = new O2oTeacherController(this, this);
                } else if (isSpecialLecture()) {
                    liveController = new O2oSpecialController(this, this);
                } else {
                    liveController = new O2oDefaultController(this, this);
                }
                break;
            case one_to_many_live:
                initO2mLayout();
                if (isTeacherAuthority()) {
                    liveController = new O2mTeacherController(this, this);
                } else if (isAssistantAuthority()) {
                    liveController = new O2mAssistantController(this, this);
                } else if (isSpecialLecture()) {
                    liveController = new O2mSpecialController(this, this);
                } else {
                    liveController = new O2mDefaultController(this, this);
                }
                break;
            case public_course:
                setContentView(R.layout.live_public_layout);
                if (isTeacherAuthority()) {
                    liveController = new PublicTeacherController(this, this);
                } else if (isAssistantAuthority()) {
                    liveController = new PublicAssistantController(this, this);
                } else if (isSpecialLecture()) {
                    liveController = new PublicSpecialController(this, this);
                } else {
                    liveController = new PublicDefaultController(this, this);
                }
                break;
        }

        // Looked up only after setContentView, since this view comes from the layout chosen above.
        View viewById = findViewTyped(R.id.live_main_contain);
        applyBackground(viewById);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The handle wraps the controller chosen above and is removed again in clearResources.
        pageHandle = new LivePageHandle(liveController);
        AppContext.pageListeners.add(pageHandle);


        ToastUtils.show(this, ResourceUtils2.getString(R.string.message_live_room_friendly_tips));
    }

    @Override
    public boolean isSpecialLecture() {
        return RoleTextFormatter.isSpecialLecture(lecture);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LSLogUtils.d("SyroRoActivity， onCreate run");


        // Clears the IM listener and state left over from earlier pages before this page's login
        // check.
        ImManager.getInstance().setListener(null);
        ImManager.getInstance().reset();

        // Without extras, debug mode fails with an exception, while otherwise the page finishes
        // and the problem is reported. The return stops the rest of onCreate.
        if (getIntent().getExtras() == null) {
            if (AppContext.AppFlags.debugMode) {
                throw new IllegalArgumentException("没有传参");
            } else {
                finish();
                LogUtils.report("直播异常：没有传参");
                return;
            }
        }

        room = (SV2Room) getIntent().getSerializableExtra("roomInfo");
        lecture = (SLecture) getIntent().getSerializableExtra("lecture");
        // The skin is set before the theme is applied below. Only a cartoon lecture gets the
        // "cartoon" skin, and every other case resets it to empty.
        if (getIntent().hasExtra("lecture")) {
            if (lecture.classColorType == eClassColorType.cartoon) {
                ResourceUtils.setSkin("cartoon");
            } else {
                ResourceUtils.setSkin("");
            }
        } else {
            ResourceUtils.setSkin("");
        }

        applyTheme(ThemeProvider.current());
        // 启动直播的检查流程
        ensureImLogin(b -> onImReady(b));

        logSdkVersions();
    }

    private static void fetchUser(final String userId, ResultCallback2<SUser> resultCallback2) {
        AppContext.AppFlags.userService.getUser(userId, true, user -> SyroRoActivity.onUserInfoLoaded(userId, resultCallback2, user));
    }

    // region 子流程，界面初始化

    private void onImReady(boolean b) {
        // The login result is not checked here, because a failed login already finished the
        // activity in onImLoginResult.
        initLiveView();
    }


    private void initO2mLayout() {
        // list and speaker share the multiplayer layout. A layout type outside these cases sets no
        // content view.
        switch (getLayoutType()) {
            case around:
                setContentView(R.layout.live_o2m_model_surround_layout);
                break;
            case video:
                setContentView(R.layout.live_o2m_video_layout);
                break;
            case list:
            case speaker:
                setContentView(R.layout.live_o2m_mode_multiplayer_layout);
                break;
            case top:
                setContentView(R.layout.live_o2m_layout);
                break;
        }
    }
    // endregion

    @Override
    public boolean isWhiteBoardEnabled() {
        // Needs both the room's capability and its open flag. Because setWhiteBoardOpen writes
        // openWhiteBoard, closing the board also makes this false.
        return room.canWhite && room.openWhiteBoard;
    }

    @Override
    public boolean isWhiteBoardOpen() {
        return whiteBoardOpen;
    }

    @Override
    public void setWhiteBoardOpen(boolean whiteBoardOpen) {
        this.whiteBoardOpen = whiteBoardOpen;
        getRoom().openWhiteBoard = whiteBoardOpen;
    }

    @Override
    public int getWhiteBoardId() {
        return room.txWhiteBoardId;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handed to the controller, so the framework never finishes
        // the page directly. Before a controller exists, back does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != liveController) {
                liveController.onBackPressed();
            }
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            VolumeTipDialog.instance.show(this, eClassColorType.cartoon == getLecture().classColorType);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 with RESULT_OK passes the grant data on to ScreenshotService. A
        // LIVE_REQUEST result is forwarded to the controller whatever its result code.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            ScreenshotService.start(this, resultCode, data);
        } else if (requestCode == RequestCodes.LIVE_REQUEST) {
            if (null != liveController) {
                liveController.onRequestResult();
            }
        }
    }


    @Override
    protected void clearResources() {
        super.clearResources();
        // Undoes the registration made in initLiveView and frees the controller, which is released
        // only if one was created.
        AppContext.pageListeners.remove(pageHandle);
        if (null != liveController) {
            liveController.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != liveController) {
            liveController.onDestroy();
        }

        DiagnosticsContext.setCurrent(null);
        //页面关闭
        AppContext.Session.events.dispatch(139);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //页面恢复前台
        AppContext.Session.activityTracker.onActivityReturned(this);
    }

    // region LiveClassInfo

    public static void start(final BaseActivity activity, final SV2Room room,
                             final SLecture lecture, final ActivityLauncher.ActivityResultCallback callback) {
        // Patrol users have the lecture marked as a patrol lecture before the checks, so the mark
        // travels inside the lecture extra.
        if (room.liveUserType == eLiveUserType.patrol) {
            lecture.liveLectureType = eLiveLectureType.patrolLecture;
        }
        currentLecture = lecture;

        // When checkAndEnter queued lookups it returns false, and the launch happens later from
        // launchIfReady. Otherwise the lecture is sent right away as it is.
        if (!checkAndEnter(activity, room, lecture, callback)) {
            // 对于需要准备的流程，回调之后再推动执行
            return;
        }

        Intent intent = new Intent(activity, SyroRoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("roomInfo", room);
        intent.putExtra("lecture", lecture);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    public int getCloudRoomId() {
        // A null id maps to -1, which hasCloudRoom treats as no cloud room, while "10234" gives
        // 10234. A non-numeric id makes parseInt throw NumberFormatException.
        String cloudRoomId = room.cloudRoomId;
        if (cloudRoomId != null) {
            return Integer.parseInt(cloudRoomId);
        } else {
            return -1;
        }
    }

    @Override
    public String getLectureIdString() {
        // Returns null before a lecture is known, otherwise the numeric id as text.
        if (lecture == null) {
            return null;
        } else {
            return String.valueOf(lecture.id);
        }
    }

    @Override
    public String getTeacherId() {
        return room.teacherId;
    }

    @Override
    public boolean isTeacher(String userId) {
        // Matches by IM user id rather than app user id, which is why start() fills in txImUserId
        // first. It returns false when the lecture has no teacher.
        return lecture.teacher != null && lecture.teacher.txImUserId.equals(userId);
    }

    @Override
    public boolean isAssistant(String userId) {
        return lecture.assistant != null && lecture.assistant.txImUserId.equals(userId);
    }

    @Override
    public boolean hasCloudRoom() {
        return getCloudRoomId() != -1;
    }

    @Override
    public boolean isOneToOne() {
        return lecture.lectureType == eLectureType.one_to_one_live;
    }

    @Override
    public boolean isOneToMany() {
        return lecture.lectureType == eLectureType.one_to_many_live;
    }

    @Override
    public boolean isPublicCourse() {
        return lecture.lectureType == eLectureType.public_course;
    }

    @Override
    public boolean isTeacherAuthority() {
        return AppContext.AppSession.isCurrentUser(lecture.teacher);
    }

    @Override
    public boolean isAssistantAuthority() {
        return AppContext.AppSession.isCurrentUser(lecture.assistant);
    }

    @Override
    public boolean isFlagged() {
        return this.flagged;
    }

    @Override
    public boolean isStudentOnly() {
        return !AppContext.AppSession.isCurrentUser(lecture.assistant) && !AppContext.AppSession.isCurrentUser(lecture.teacher);
    }

    @Override
    public SLiveOnlineUser getLightTeacher() {
        // Built once on first use and cached. It stays null, and is retried on each call, while
        // the lecture has no teacher.
        if (lightTeacher == null && lecture.teacher != null) {
            lightTeacher = SLiveOnlineUser.transformToLightOnlineUser(lecture.teacher);
        }
        return lightTeacher;
    }

    @Override
    public SLiveOnlineUser getLightAssistant() {
        // Same lazy cache for the assistant. After bindAssistantIm drops an unresolved assistant,
        // this returns null.
        if (lightAssistant == null && lecture.assistant != null) {
            lightAssistant = SLiveOnlineUser.transformToLightOnlineUser(lecture.assistant);
        }
        return lightAssistant;
    }

    @Override
    public void setRoom(SV2Room value) {
        this.room = value;
    }

    @Override
    public SV2Room getRoom() {
        return room;
    }

    @Override
    public SLecture getLecture() {
        return lecture;
    }

    @Override
    public boolean hasSubStream() {
        return room.hasSubStream;
    }

    @Override
    public eClassLayoutType getLayoutType() {
        return lecture.classLayoutType;
    }

    // endregion
}
