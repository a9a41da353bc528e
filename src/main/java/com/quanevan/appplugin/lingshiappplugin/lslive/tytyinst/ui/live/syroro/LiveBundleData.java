/*
 * Prepares and performs entry into a live lecture room. preEnterLiveRoomForFlutter starts three
 * requests (Tencent config, course detail, user profile) on one WaitAllFinishHelper and registers
 * a dispatcher on it. After a successful config result the Tencent SDK is re-initialised, lecture
 * type chooses the live or lite path, missing camera, microphone and phone-state permissions are
 * requested, and joinLiveRoom is called. The IM login follows, with retries, then the IM group and
 * the optional whiteboard group are joined. The result goes either to an iAsyncCallP2Listener
 * (Context flow) or to SyroRoActivity for a BaseActivity. Static mErrCode and mErrMsg are shared
 * by every flow: logError writes them and showJoinRoomErrorMsg reads them in the later failure
 * branches.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.CourseDetailV3;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.MyProfileResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupReader;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.DiskLogStrategy;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UploadLiveLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.AsyncFinishBoolDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperResponseRouter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import app.syroro.callbacks.CallbackRouter;
import app.syroro.callbacks.MultiCallback;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.ArrayList;
import java.util.List;

public class LiveBundleData {
    private static String TAG = "LiveBundleData";


    /**
     * Last error code recorded by logError. It is reset to 0 only in preEnterLiveRoomForFlutter,
     * so if a failure branch shows it without a new logError call, the toast shows 0 or an older
     * attempt's code. Being static, it is shared by all concurrent entries.
     */
    private static int mErrCode;
    /**
     * Message paired with mErrCode. It stays null until logError runs, and a null value prints as
     * "null" in the toast.
     */
    private static String mErrMsg;

    /**
     * Rotates the per-lecture disk log. It loads the persisted upload history and, if an earlier
     * lecture's log is still flagged for upload, triggers an upload check before the history is
     * overwritten with this lecture. It then points DiskLogStrategy at a file named by the lecture
     * id. lecture.teacher must be non-null or this throws before the log target is switched.
     */
    private static void setLogTarget(Context context, SLecture lecture) {
        UploadLiveLog.History history = new UploadLiveLog.History(context);
        history.load();

        if (history.needUpload) {
            // Example: the history holds lecture "100" with needUpload set and lecture 200 is
            // entered, so the upload check runs. Re-entering lecture 100 skips it, and the same
            // history is reused with times incremented.
            if (history.lectureId != null && !history.lectureId.equals(String.valueOf(lecture.id))) {
                UploadLiveLog.UploadLogInstance.getInstance().checkLiveLogUpload(context);
            }
        }

        history.desc = lecture.description;
        history.lectureId = String.valueOf(lecture.id);
        history.endTime = lecture.endTime;
        // Incremented on every call, whether or not the lecture changed.
        ++history.times;
        history.needUpload = true;
        history.save();


        String courseId = lecture.courseId;
        String startTime = lecture.startTime;
        String endTime = lecture.endTime;
        // The mobile number is preferred for identifying the teacher in the log. An empty or null
        // mobile falls back to the nickname.
        String teacher = TextUtils.isEmpty(lecture.teacher.mobile) ? lecture.teacher.nickname : lecture.teacher.mobile;
        String teaTxUserId = lecture.teacher.txImUserId;
        String desc = ", courseId: " + courseId
                + ", startTime: " + startTime
                + ", endTime: " + endTime
                + ", teacher: " + teacher
                + ", teaTxUserId: " + teaTxUserId;
        history.desc = desc;

        // From here on, disk logging goes to a target keyed by the lecture id, e.g. "200".
        DiskLogStrategy.setTargetFile(String.valueOf(lecture.id));
        LSLogUtils.d("课程：%s, startTime: %s, endTime:%s", lecture.title, lecture.startTime, lecture.endTime);
    }


    /**
     * 进直播间前获取腾讯云配置、课程详情和用户资料
     */
    public static void preEnterLiveRoomForFlutter(final Context context,
                                                  final SLecture lecture,
                                                  final iAsyncCallP2Listener<SV2Room, SLecture> listener) {
        // Clears error state left by any earlier attempt before a new entry chain starts.
        mErrCode = 0;
        mErrMsg = null;

        // One helper tracks all three pre-entry requests. Each waiting object below is handed to
        // exactly one request's callback.
        WaitAllFinishHelper helper = new WaitAllFinishHelper("waitTxTask");
        final iAsyncCallListener objWaitTXKey = helper.newWaitingObj("wait key");
        final iAsyncCallListener objWaitLectureDetail = helper.newWaitingObj("lecture detail");
        final iAsyncCallListener objWaitUserData = helper.newWaitingObj("wait profile");

        // The router gets selector 2 and the key waiting object. A profile request further down
        // uses the same router class with selector 3, so the number is what tells the two apart.
        DCPService.userService.getTencentAppKey(new LiveSuperResponseRouter(2, objWaitTXKey));
        // The course-detail router carries the context and the lecture as well as its waiting
        // object.
        DCPService.courseService.getCourseDetail(String.valueOf(lecture.id)
                , new CallbackRouter(12, context, lecture, objWaitLectureDetail));
        DCPService.userService.getTencentProfile(new LiveSuperResponseRouter(3, objWaitUserData));

        // The finish dispatcher is registered only after all three requests have been issued. It
        // carries the context, the lecture and the caller's listener so that the chain can
        // continue from the combined outcome.
        helper.setOnFinishListener(new AsyncFinishBoolDispatcher(6, context, lecture, listener));
    }


    //======================================enterLiteRoomWithCheck=============================================
    public static void onTxConfigResult(Context context, SLecture lecture, iAsyncCallP2Listener listener, boolean success) {
        // Public entry point that only forwards to the private handler. The onX/handleX pairs
        // below all follow this same shape.
        handleTxConfigResult(context, lecture, listener, success);
    }

    /**
     * A failed config ends the chain with listener.onFinish(null, null), and no error toast is
     * shown. On success the SDK is re-initialised before any room call, so the join uses the fresh
     * configuration.
     */
    private static void handleTxConfigResult(Context context, SLecture lecture, iAsyncCallP2Listener listener, boolean success) {
        if (success) {
            LSLogUtils.dTagAli(TAG,"获取腾讯云配置成功");

            Global.var.thirdPartManager.updateAndInitTxSdk(context);

            // public_course and live lectures take the live-room path (intoLiveRoom, service mode
            // 0). Every other lecture type takes the lite path (enterLiteRoom, service mode 2).
            if(lecture.lectureType == eLectureType.public_course
                    || lecture.lectureType == eLectureType.live){
                //直播课
                enterPublicRoom(context, lecture, listener);
            }else{
                //轻直播
                enterLiteRoomWithCheck(context, lecture, listener);
            }


        } else {
            LSLogUtils.dTagAli(TAG,"获取腾讯云配置失败");
            listener.onFinish(null, null);
        }
    }

    /**
     * 进直播房间,先申请权限,再进房间
     */
    private static void enterPublicRoom(final Context context, final SLecture lecture, final iAsyncCallP2Listener<SV2Room, SLecture> listener) {
        List<String> requiredPermissions = new ArrayList<>();

        if (!PermissionUtils.inst.hasPermission(context, Manifest.permission.CAMERA)) {
            requiredPermissions.add(Manifest.permission.CAMERA);
        }
        if (!PermissionUtils.inst.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            requiredPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!PermissionUtils.inst.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            requiredPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        String[] permissions = requiredPermissions.toArray(new String[0]);
        if (permissions.length > 0) {
            // This constructor order is (context, lecture, listener, n). The join calls below use
            // (context, listener, lecture, n), so the argument order is different for the two
            // uses.
            PermissionUtils.inst.checkPermissions(context, permissions, Manifest.permission.READ_PHONE_STATE, new RoomOnlineServiceCallback(context, lecture, listener, 3));
        } else {
            LSLogUtils.dTagAli(TAG,"已经全部授权");
            intoLiveRoom(context, lecture, listener);
        }
    }

    /**
     * 进房间前，先检查是否可以进
     */
    private static void enterLiteRoomWithCheck(final Context context, final SLecture lecture, final iAsyncCallP2Listener<SV2Room, SLecture> listener) {
        List<String> requiredPermissions = new ArrayList<>();
        if (!PermissionUtils.inst.hasPermission(context, Manifest.permission.CAMERA)) {
            requiredPermissions.add(Manifest.permission.CAMERA);
        }
        if (!PermissionUtils.inst.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            requiredPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!PermissionUtils.inst.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            requiredPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        String[] permissions = requiredPermissions.toArray(new String[0]);
        if (permissions.length > 0) {
            PermissionUtils.inst.checkPermissions(context, permissions, Manifest.permission.READ_PHONE_STATE, new RoomOnlineServiceCallback(context, lecture, listener, 1));
        } else {
            enterLiteRoom(context, lecture, listener);
        }
    }

    /**
     * 直接进房间
     */
    private static void enterLiteRoom(Context context, SLecture lecture, iAsyncCallP2Listener<SV2Room, SLecture> listener) {
        setLogTarget(context, lecture);

        LSLogUtils.dTagAli(TAG,"enterLiteRoom");
        DCPService.courseService.joinLiveRoom(String.valueOf(lecture.id)
                , new RoomOnlineServiceCallback(context, listener, lecture, 2));
    }

    /**
     * 直接进房间
     */
    private static void intoLiveRoom(Context context, SLecture lecture, iAsyncCallP2Listener<SV2Room, SLecture> listener) {
        setLogTarget(context, lecture);

        LSLogUtils.dTagAli(TAG,"intoLiveRoom");
        DCPService.courseService.joinLiveRoom(String.valueOf(lecture.id)
                , new RoomOnlineServiceCallback(context, listener, lecture, 0));
    }

    /**
     * Activity variant: the loading view is shown before the re-entry check, and no join request
     * is sent when reentryCheck returns false. The ActivityServiceCallback mode here is 0, and 1
     * in intoLiveRoom below.
     */
    private static void enterLiteRoom(BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener listener) {
        setLogTarget(activity, lecture);
        activity.showLoadingView();
        if (!activity.reentryCheck()) {
            return;
        }
        DCPService.courseService.joinLiveRoom(String.valueOf(lecture.id)
                , new ActivityServiceCallback(activity, lecture, listener, 0));
    }

    private static void intoLiveRoom(BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener listener) {
        setLogTarget(activity, lecture);
        activity.showLoadingView();
        if (!activity.reentryCheck()) {
            return;
        }
        DCPService.courseService.joinLiveRoom(String.valueOf(lecture.id)
                , new ActivityServiceCallback(activity, lecture, listener, 1));
    }

    public static void onIntoRoomServiceP2Result(Context context, iAsyncCallP2Listener listener, SLecture lecture, V2RoomOnlineResponse response, Exception ex) {
        handleIntoRoomServiceP2Result(context, listener, lecture, response, ex);
    }

    /**
     * Handles the live-room join reply in the Context flow. On success it logs into IM with two
     * retries allowed, and dispatcher mode 0 carries the response forward. On failure it records
     * code -1 and toasts a fixed -1 message, not the shared error state.
     */
    private static void handleIntoRoomServiceP2Result(Context context, final iAsyncCallP2Listener listener, SLecture lecture, V2RoomOnlineResponse response, Exception error) {
        LSLogUtils.dTagAli(TAG,"intoLiveRoom-joinLiveRoom");
        boolean success = ServiceUtils.checkServiceResponse(context, response, error,
                SkinResourcesUtils.getString(AppResources.string.message_tst_enter_live_room));

        if (success) {
            startIMLogin(2, new RoomOnlineFinishDispatcher(response, context, listener, lecture, 0));
        } else {
            // error can be null when the response itself was rejected, and then an empty message
            // is logged.
            logError("LS_API_ERROR", "joinLiveRoom", -1, error != null ? error.getMessage() : "", String.valueOf(lecture.id));
            showJoinRoomErrorMsg(context, -1, "服务器异常");
        }
    }

    public static void onLitePermissionResult(Context context, SLecture lecture, iAsyncCallP2Listener listener, List deniedList) {
        handleLitePermissionResult(context, lecture, listener, deniedList);
    }

    /**
     * A null deniedList means everything was granted. A list holding only READ_PHONE_STATE still
     * proceeds. Anything else ends the chain with onFinish(null, null). Example: [CAMERA] aborts,
     * [READ_PHONE_STATE] enters, [RECORD_AUDIO, READ_PHONE_STATE] aborts. A non-null empty list
     * also aborts, because it matches neither of the first two branches.
     */
    private static void handleLitePermissionResult(Context context, SLecture lecture, iAsyncCallP2Listener listener, List deniedList) {
        if (deniedList == null) {
            LSLogUtils.dTagAli(TAG,"点弹窗全部授权");
            enterLiteRoom(context, lecture, listener);
        } else if (deniedList.size() == 1 && deniedList.get(0).equals(Manifest.permission.READ_PHONE_STATE)) {
            LSLogUtils.dTagAli(TAG,"READ_PHONE_STATE 未授权");
            enterLiteRoom(context, lecture, listener);
        } else {
            LSLogUtils.dTagAli(TAG,"没授权");
            listener.onFinish(null, null);
        }
    }

    public static void onPublicRoomPermissionResult(Context context, SLecture lecture, iAsyncCallP2Listener listener, List deniedList) {
        handlePublicRoomPermissionResult(context, lecture, listener, deniedList);
    }

    /**
     * Same acceptance rules as the lite handler, but the accepted cases continue to intoLiveRoom.
     */
    private static void handlePublicRoomPermissionResult(Context context, SLecture lecture, iAsyncCallP2Listener listener, List deniedList) {
        if (deniedList == null) {
            LSLogUtils.dTagAli(TAG,"点弹窗全部授权");
            intoLiveRoom(context, lecture, listener);
        } else if (deniedList.size() == 1 && deniedList.get(0).equals(Manifest.permission.READ_PHONE_STATE)) {
            LSLogUtils.dTagAli(TAG,"READ_PHONE_STATE 未授权");
            intoLiveRoom(context, lecture, listener);
        } else {
            LSLogUtils.dTagAli(TAG,"都没授权");
            listener.onFinish(null, null);
        }
    }

    public static void onLiteRoomServiceP2Result(Context context, iAsyncCallP2Listener listener, SLecture lecture, V2RoomOnlineResponse response, Exception error) {
        handleLiteRoomServiceP2Result(context, listener, lecture, response, error);
    }

    /**
     * Lite-room join reply in the Context flow. Unlike the live-room variant, a failure also ends
     * the listener with (null, null) before logging and showing the toast. On success, IM login
     * continues with dispatcher mode 3.
     */
    private static void handleLiteRoomServiceP2Result(Context context, final iAsyncCallP2Listener listener, SLecture lecture, V2RoomOnlineResponse response, Exception error) {
        LSLogUtils.dTagAli(TAG,"joinLiveRoom");
        boolean success = ServiceUtils.checkServiceResponse(context, response, error,
                SkinResourcesUtils.getString(AppResources.string.message_tst_enter_live_room));

        if (success) {
            startIMLogin(2, new RoomOnlineFinishDispatcher(response, context, listener, lecture, 3));
        } else {
            listener.onFinish(null, null);
            logError("LS_API_ERROR", "joinLiveRoom", -1, error != null ? error.getMessage() : "", String.valueOf(lecture.id));
            showJoinRoomErrorMsg(context, -1, "服务器异常");
        }
    }

    public static void onLiteRoomP2Result(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, boolean success) {
        handleLiteRoomP2Result(response, listener, lecture, context, success);
    }

    /**
     * The room is handed to the listener only when the step succeeded and the response carries a
     * v2Room. Otherwise the toast shows the shared error from the most recent logError, and the
     * listener receives nothing in this branch.
     */
    private static void handleLiteRoomP2Result(V2RoomOnlineResponse response, iAsyncCallP2Listener listener, SLecture lecture, Context context, boolean success) {
        if (success && response.v2Room != null) {
            listener.onFinish(response.v2Room, lecture);
        } else {
            showJoinRoomErrorMsg(context, mErrCode, mErrMsg);
        }
    }

    public static void onLiteRoomImJoinResult(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, boolean success) {
        handleLiteRoomImJoinResult(response, context, listener, lecture, success);
    }

    /**
     * Joins the IM group and the whiteboard group in parallel under one helper, with the finish
     * dispatcher set before either join is issued. Example: txGroupId 12345 joins "12345", and
     * txWhiteBoardId 0 means there is no whiteboard group.
     */
    private static void handleLiteRoomImJoinResult(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, boolean success) {
        if (success && response.v2Room != null) {
            WaitAllFinishHelper helper = new WaitAllFinishHelper("waitImJoin");
            final iAsyncCallListener objWaitJoinIM = helper.newWaitingObj("JoinIM");
            final iAsyncCallListener objWaitJoinWb = helper.newWaitingObj("JoinWb");

            helper.setOnFinishListener(new RoomOnlineFinishDispatcher(response, listener, lecture, context));

            String groupId = String.valueOf(response.v2Room.txGroupId);
            joinGroupIfNeed(groupId, "waitJoinIM", objWaitJoinIM);

            long whiteGroupId = response.v2Room.txWhiteBoardId;
            if (0 != whiteGroupId) {
                joinGroupIfNeed(String.valueOf(whiteGroupId), "waitJoinWb", objWaitJoinWb);
            } else {
                // Marks the whiteboard wait finished at once when there is no whiteboard group.
                // Without this, the helper would still hold an outstanding waiting object.
                objWaitJoinWb.onFinish(true);
            }
        } else {
            showJoinRoomErrorMsg(context, mErrCode, mErrMsg);
        }
    }

    //=========================================joinRoom================================================
    public static void joinRoom(BaseActivity activity, final SV2Room room, final SLecture lecture, final ActivityForResult.ResultListener listener) {
        List<String> requiredPermissions = new ArrayList<>();
        if (!PermissionUtils.inst.hasPermission(activity, Manifest.permission.CAMERA)) {
            requiredPermissions.add(Manifest.permission.CAMERA);
        }
        if (!PermissionUtils.inst.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            requiredPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!PermissionUtils.inst.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            requiredPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        String[] permissions = requiredPermissions.toArray(new String[0]);
        if (permissions.length > 0) {
            PermissionUtils.inst.checkPermissions(activity, permissions, Manifest.permission.READ_PHONE_STATE, new MultiCallback(5, activity, room, lecture, listener));
        } else {
            SyroRoActivity.joinRoom(activity, room, lecture, listener);
        }
    }

    public static void onJoinRoomPermissionResult(BaseActivity activity, SV2Room room, SLecture lecture, ActivityForResult.ResultListener listener, List deniedList) {
        handleJoinRoomPermissionResult(activity, room, lecture, listener, deniedList);
    }

    /**
     * Opens the room only when all permissions were granted or when READ_PHONE_STATE alone was
     * denied. Any other denial returns with no callback, message or log.
     */
    private static void handleJoinRoomPermissionResult(BaseActivity activity, SV2Room room, SLecture lecture, ActivityForResult.ResultListener listener, List deniedList) {
        if (deniedList == null) {
            SyroRoActivity.joinRoom(activity, room, lecture, listener);
        } else if (deniedList.size() == 1 && deniedList.get(0).equals(Manifest.permission.READ_PHONE_STATE)) {
            LSLogUtils.dLive("READ_PHONE_STATE 未授权");
            SyroRoActivity.joinRoom(activity, room, lecture, listener);
        }
    }

    public static void onLiteRoomReentryResult(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        handleLiteRoomReentryResult(response, activity, lecture, listener, success);
    }

    /**
     * 重入房间成功后展位图和IM一起回调
     */
    private static void handleLiteRoomReentryResult(V2RoomOnlineResponse response, BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        if (success && response.v2Room != null) {
            activity.reentryLeave();
            activity.dismissLoadingView();

            SyroRoActivity.joinRoom(activity, response.v2Room, lecture, listener);

        } else {
            activity.reentryLeave();
            activity.dismissLoadingView();
            showJoinRoomErrorMsg(activity, mErrCode, mErrMsg);
        }
    }

    public static void onLiteRoomActivityResult(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        handleLiteRoomActivityResult(activity, response, lecture, listener, success);
    }

    /**
     * The loading view is dismissed first in both outcomes, but reentryLeave is called here only
     * on failure. The success path joins the IM and whiteboard groups, as in the Context flow, and
     * then reports through ActivityRoomOnlineCallback built from (response, activity, lecture,
     * listener).
     */
    private static void handleLiteRoomActivityResult(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        activity.dismissLoadingView();

        if (success && response.v2Room != null) {
            WaitAllFinishHelper helper = new WaitAllFinishHelper("waitImJoin");
            final iAsyncCallListener objWaitJoinIM = helper.newWaitingObj("JoinIM");
            final iAsyncCallListener objWaitJoinWb = helper.newWaitingObj("JoinWb");
            helper.setOnFinishListener(new ActivityRoomOnlineCallback(response, activity, lecture, listener));

            String groupId = String.valueOf(response.v2Room.txGroupId);
            joinGroupIfNeed(groupId, "waitJoinIM", objWaitJoinIM);

            long whiteGroupId = response.v2Room.txWhiteBoardId;
            if (0 != whiteGroupId) {
                joinGroupIfNeed(String.valueOf(whiteGroupId), "waitJoinWb", objWaitJoinWb);
            } else {
                // No whiteboard group, so its wait is completed as successful.
                objWaitJoinWb.onFinish(true);
            }
        } else {
            activity.reentryLeave();
            showJoinRoomErrorMsg(activity, mErrCode, mErrMsg);
        }
    }

    /**
     * 轻直播进教室接口回调,然后登录IM
     */
    public static void onLiteRoomServiceResult(BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener listener, V2RoomOnlineResponse response, Exception error) {
        handleLiteRoomServiceResult(activity, lecture, listener, response, error);
    }

    /**
     * Uses the checkServiceResponse overload without a context. On success, IM login continues
     * with ActivityRoomOnlineCallback mode 3, and the loading view stays up. On failure, the
     * re-entry state and loading view are released, code -1 is recorded, and a fixed message is
     * toasted.
     */
    private static void handleLiteRoomServiceResult(BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener listener, V2RoomOnlineResponse response, Exception error) {
        boolean success = ServiceUtils.checkServiceResponse(response, error,
                SkinResourcesUtils.getString(AppResources.string.message_tst_enter_live_room));

        if (success) {
            startIMLogin(2, new ActivityRoomOnlineCallback(activity, response, lecture, listener, 3));
        } else {
            activity.reentryLeave();
            activity.dismissLoadingView();
            logError("LS_API_ERROR", "joinLiveRoom", -1, error != null ? error.getMessage() : "", String.valueOf(lecture.id));
            showJoinRoomErrorMsg(activity, -1, "服务器异常");
        }
    }

    /**
     * 进直播教室接口回调,然后登录IM
     */
    public static void onIntoRoomServiceResult(BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener listener, V2RoomOnlineResponse response, Exception error) {
        handleIntoRoomServiceResult(activity, lecture, listener, response, error);
    }

    /**
     * Live-room counterpart of the lite handler. It differs only in callback mode 1 on success.
     */
    private static void handleIntoRoomServiceResult(BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener listener, V2RoomOnlineResponse response, Exception error) {
        boolean success = ServiceUtils.checkServiceResponse(response, error,
                SkinResourcesUtils.getString(AppResources.string.message_tst_enter_live_room));

        if (success) {
            startIMLogin(2, new ActivityRoomOnlineCallback(activity, response, lecture, listener, 1));
        } else {
            activity.reentryLeave();
            activity.dismissLoadingView();
            logError("LS_API_ERROR", "joinLiveRoom", -1, error != null ? error.getMessage() : "", String.valueOf(lecture.id));
            showJoinRoomErrorMsg(activity, -1, "服务器异常");
        }
    }

    /**
     * 加入群聊后进入直播房间
     */
    public static void onIntoRoomActivityResult(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        handleIntoRoomActivityResult(activity, response, lecture, listener, success);
    }

    /**
     * reentryLeave and dismissLoadingView run before the branch, so both outcomes release the
     * activity state. Only a success that carries a v2Room opens the room; otherwise the shared
     * error is shown.
     */
    private static void handleIntoRoomActivityResult(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        activity.reentryLeave();
        activity.dismissLoadingView();
        if (success && response.v2Room != null) {
            SyroRoActivity.joinRoom(activity, response.v2Room, lecture, listener);
        } else {
            showJoinRoomErrorMsg(activity, mErrCode, mErrMsg);
        }
    }

    /**
     * 进直播教室成功,然后加入群聊和展位图
     */
    public static void onIntoRoomJoinResult(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        handleIntoRoomJoinResult(activity, response, lecture, listener, success);
    }

    /**
     * After IM login in the live-room activity flow, this starts the IM and whiteboard group joins
     * under one helper. The finish callback uses mode 2 and the (activity, response, ...)
     * constructor order. The loading view is dismissed up front, and reentryLeave is called only
     * on failure.
     */
    private static void handleIntoRoomJoinResult(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener listener, boolean success) {
        activity.dismissLoadingView();
        if (success && response.v2Room != null) {
            WaitAllFinishHelper helper = new WaitAllFinishHelper("waitImJoin");
            final iAsyncCallListener objWaitJoinIM = helper.newWaitingObj("JoinIM");
            final iAsyncCallListener objWaitJoinWb = helper.newWaitingObj("JoinWb");
            helper.setOnFinishListener(new ActivityRoomOnlineCallback(activity, response, lecture, listener, 2));

            String groupId = String.valueOf(response.v2Room.txGroupId);
            joinGroupIfNeed(groupId, "waitJoinIM", objWaitJoinIM);

            long whiteGroupId = response.v2Room.txWhiteBoardId;
            if (0 != whiteGroupId) {
                joinGroupIfNeed(String.valueOf(whiteGroupId), "waitJoinWb", objWaitJoinWb);
            } else {
                objWaitJoinWb.onFinish(true);
            }
        } else {
            activity.reentryLeave();
            showJoinRoomErrorMsg(activity, mErrCode, mErrMsg);
        }
    }

    /**
     * 进房间成功,展位图和IM一起回调
     */
    public static void onIntoRoomP2Result(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, boolean success) {
        handleIntoRoomP2Result(response, context, listener, lecture, success);
    }

    /**
     * Last step of the Context live-room flow: the listener gets the room and lecture, or the
     * shared error is toasted and the listener is not called.
     */
    private static void handleIntoRoomP2Result(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, boolean success) {
        if (success && response.v2Room != null) {
            listener.onFinish(response.v2Room, lecture);
        } else {
            showJoinRoomErrorMsg(context, mErrCode, mErrMsg);
        }
    }

    public static void onIntoRoomImJoinResult(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, boolean success) {
        handleIntoRoomImJoinResult(response, context, listener, lecture, success);
    }

    /**
     * Context live-room group joins. It has the same structure as the lite version but uses
     * dispatcher mode 1, and a zero whiteboard id completes that wait immediately.
     */
    private static void handleIntoRoomImJoinResult(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, boolean success) {
        if (success && response.v2Room != null) {
            WaitAllFinishHelper helper = new WaitAllFinishHelper("waitImJoin");
            final iAsyncCallListener objWaitJoinIM = helper.newWaitingObj("JoinIM");
            final iAsyncCallListener objWaitJoinWb = helper.newWaitingObj("JoinWb");
            helper.setOnFinishListener(new RoomOnlineFinishDispatcher(response, context, listener, lecture, 1));

            String groupId = String.valueOf(response.v2Room.txGroupId);
            joinGroupIfNeed(groupId, "waitJoinIM", objWaitJoinIM);

            long whiteGroupId = response.v2Room.txWhiteBoardId;
            if (0 != whiteGroupId) {
                joinGroupIfNeed(String.valueOf(whiteGroupId), "waitJoinWb", objWaitJoinWb);
            } else {
                objWaitJoinWb.onFinish(true);
            }
        } else {
            showJoinRoomErrorMsg(context, mErrCode, mErrMsg);
        }
    }

    //===========================================================================================

    private static void joinGroupIfNeed(final String groupId, final String task, final iAsyncCallListener listener) {
        LiveChatManager.joinGroup(groupId, new IIMCallback() {
            @Override
            public void onSuccess() {
                listener.onFinish(true);

            }

            @Override
            public void onError(int errCode, String errMsg) {
                // 10013: 已是群成员,按成功处理
                if (10013 != errCode) {
                    // task names the wait ("waitJoinIM" or "waitJoinWb") and groupId is logged as
                    // extra, so the log shows which of the two joins failed.
                    logError("LIVE_JOIN_ROOM", task, errCode, errMsg, groupId);
                    listener.onFinish(false);
                } else {
                    listener.onFinish(true);
                }
            }
        });
    }

    /**
     * The text is built from two resource strings as "<first trimmed>:<second>, code: <code>,
     * <msg>", logged and then toasted. Example: code -1 with 服务器异常 ends in ", code: -1, 服务器异常".
     * With no logError since the last reset, it ends in ", code: 0, null".
     */
    private static void showJoinRoomErrorMsg(Context context, int errCode, String errMsg) {
        String desc = SkinResourcesUtils.getString(AppResources.string.message_tst_enter_live_room).trim() + ":";
        desc += SkinResourcesUtils.getString(AppResources.string.description_s_bai);
        LSLogUtils.dTagAli(TAG,desc + ", code: " + errCode + ", " + errMsg);
        ToastUtils.toastLong(context, desc + ", code: " + errCode + ", " + errMsg);
    }

    /**
     * 登录IM
     */
    public static void startIMLogin(final int retryCount, final iAsyncCallListener listener) {
        LiveChatManager.TIMLogin(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.d("IM登录成功");
                listener.onFinish(true);
            }

            @Override
            public void onError(int code, String desc) {
                if (code == 6208 && retryCount > 0) {
                    // The same listener is passed down the retry chain, so the caller's wait
                    // completes on the last attempt only.
                    startIMLogin(retryCount - 1, listener);
                } else {
                    logError("LIVE_JOIN_ROOM", "waitIMLogin", code, desc,
                            TextUtils.isEmpty(Global.user.profile.usersig) ? "usersig empty" : "usersig set");
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Writes the shared error state, so the next showJoinRoomErrorMsg that reads mErrCode and
     * mErrMsg reports this error. It also writes the line to both the tagged log and the live log
     * under logKey.
     */
    private static void logError(String logKey, String task, int errCode, String errMsg, String extra) {
        mErrCode = errCode;
        mErrMsg = errMsg;

        String log = "task: " + task + ", errCode: " + errCode + ", errMsg: " + errMsg + ", extra: " + extra;
        LSLogUtils.dTagAli(TAG,log);
        LSLogUtils.dLiveTag(logKey, log);
    }

    /**
     * 启动配置获取结果,更新腾讯云配置
     */
    public static void onStartupConfigResult(iAsyncCallListener listener, StartupResponse response, Exception error) {
        handleStartupConfigResult(listener, response, error);
    }


    /**
     * error is not inspected: a null response throws at response.baseUrls, and the catch turns
     * that into finish(false). Any exception while reading the startup data or updating the
     * Tencent config is also reported as false.
     */
    private static void handleStartupConfigResult(iAsyncCallListener listener, StartupResponse response, Exception error) {
        try {
            LSLogUtils.d(response.baseUrls);
            StartupReader reader = new StartupReader(response);

            Global.var.thirdPartConfig.updateTxConfigFromStartup(reader);
            listener.onFinish(true);
        } catch (Exception e) {
            listener.onFinish(false);
            LSLogUtils.d(e.getMessage());
        }
    }

    /**
     * 课程详情获取结果,记录课程和课时是否有内容
     */
    public static void onCourseDetailResult(Context context, SLecture lecture, iAsyncCallListener listener, CourseDetailV3 response, Exception error) {
        handleCourseDetailResult(context, lecture, listener, response, error);
    }

    /**
     * The content flags are set only when the response passes the check, which is given an empty
     * message. The waiting object is finished with true in every case, so a failed detail fetch
     * leaves the flags unchanged instead of failing the pre-entry step.
     */
    private static void handleCourseDetailResult(Context context, SLecture lecture, iAsyncCallListener listener, CourseDetailV3 response, Exception error) {
        if (ServiceUtils.checkServiceResponse(context, response, error, "")) {
            lecture.hasCourseContent = response.getCourseDetail().hasContent;
            lecture.hasContent = response.getLectureDetail().hasContent;
        }
        listener.onFinish(true);
    }

    /**
     * 用户资料获取结果,更新并保存腾讯云用户信息
     */
    public static void onMyProfileResult(iAsyncCallListener listener, MyProfileResponse response, Exception error) {
        handleMyProfileResult(listener, response, error);
    }

    /**
     * A null response or missing userProfile throws inside the try and reports false. On success
     * the Tencent fields are copied into the global profile and saved, so a later IM login can use
     * them. Only whether usersig is empty is logged.
     */
    private static void handleMyProfileResult(iAsyncCallListener listener, MyProfileResponse response, Exception error) {
        try {
            LSLogUtils.d(TextUtils.isEmpty(response.userProfile.usersig) ? "usersig empty" : "usersig received");
            Global.user.profile.updateTxFromMyProfileResponse(response);
            Global.user.profile.save();
            listener.onFinish(true);
        } catch (Exception e) {
            LSLogUtils.d(e.getMessage());
            listener.onFinish(false);
        }
    }
}
