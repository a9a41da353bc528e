/*
 * Runs a live class room screen and the static entry path that opens it. joinRoom marks patrol
 * visits, then checkHasTXUserId looks for a teacher or assistant that has a userId but no IM id.
 * If none is missing, the screen starts at once with the room and lecture as extras. Otherwise the
 * ids are fetched through the user cache into the shared static sLecture, and the screen is
 * started once the waits finish. onCreate reads the extras, picks a skin prefix and waits for IM
 * login before initView chooses a layout and live view by lecture type and role. The activity also
 * serves as ShareData, giving the live views room, lecture, page, chapter and whiteboard state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live;

import ParamUtils.TextJoiner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission.LSPermissionsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLiveLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLiveUserType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.DiskLogStrategy;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.screenrecorder.ScreenshotService;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.helper.RoleChecker;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.SwitchAsyncCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.ForegroundListenerIml;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.LiveCourseHistoryBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.AssistantO2mView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.PatrolO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.StuO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.TeaO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.PatrolO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.StuO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.TeaO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.AssistantPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.PatrolPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.StuPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.VolumeSettingDialog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

/**
 * 直播间Activity
 */
public class SyroRoActivity extends BaseActivity implements ShareData
{

    /**
     * 临时变量处理
     */
    private static SLecture sLecture;

    /**
     * Intent extra keys used both by the two launch paths and by onCreate; renaming one side alone
     * leaves the screen without its data.
     */
    private static final String LECTURE = "lecture";
    private static final String ROOM_INFO = "roomInfo";

    /**
     * Built lazily by getAssistant from mLecture.assistant and reused on later calls.
     */
    private SLiveOnlineUser mAssistant;
    /**
     * Set through setChapterId; creatBookProgressArguBean falls back to it when the open source
     * record has no usable chapter id.
     */
    private String mChapterId;
    public LiveCourseHistoryBean liveCourseHistoryBean;
    //默认白板收起
    private boolean isWhiteboardShow = false;
    /**
     * Current whiteboard page; creatBookProgressArguBean uses it when its caller passes -1 as the
     * page.
     */
    private int pageIndex = 0;
    private SLecture mLecture;
    /**
     * May be null; creatBookProgressArguBean then leaves the content id, content type and lesson
     * id unset.
     */
    private OpenSource openSource;
    public List<String> mPictures;
    public String snapshotUrl;
    /**
     * Read from the intent in onCreate or replaced by resetRoomInfo; most getters dereference it
     * without a null check, so it must be set before they run.
     */
    private SV2Room mRoomInfo;
    private SLiveOnlineUser mTeacherOnlineUser;
    //是否是在播放视频
    private boolean mVodPlayerPlaying;

    /**
     * Registered with the global foreground callbacks in initView and removed again in
     * activityWillClose.
     */
    private ForegroundListenerIml mForegroundListenerIml;

    /**
     * Stays null until initView runs after IM login, which is why the key, result and teardown
     * handlers check it first.
     */
    private ILiveSuperView mLiveView;


    /**
     * Returns true only when no fetch was needed, meaning neither person has a userId with an
     * empty IM id. Example: the teacher has userId "u1" and no IM id, and the assistant already
     * has one. Then only the teacher wait is registered and false is returned, so joinRoom leaves
     * the launch to the ready callback.
     */
    private static boolean checkHasTXUserId(final BaseActivity a, final SV2Room room, final SLecture lecture,
                                            final ActivityForResult.ResultListener l)
    {
        //等待老师和助教数据加载，如果老师或者助教没有，就去服务器加载
        WaitAllFinishHelper h = new WaitAllFinishHelper("waitLoadBoard");
        // Stays true unless at least one of the two fetch branches below starts.
        boolean ret = true;
        if (lecture.teacher != null
                && TextUtils.isEmpty(lecture.teacher.txImUserId)
                && !TextUtils.isEmpty(lecture.teacher.userId))
        {
            ret = false;
            // Registers a named waiting entry on the helper for the teacher fetch; the dispatcher
            // is given it together with the index 0.
            iAsyncCallListener lstn = h.newWaitingObj("noTeacherId");
            final AsyncFinishDispatcher loaded = new AsyncFinishDispatcher(lstn, 0);
            getUserTxUserId(lecture.teacher.userId, user ->
            {
                sLecture = lecture;
                loaded.onFinish(user);
            });
        }

        if (lecture.assistant != null
                && TextUtils.isEmpty(lecture.assistant.txImUserId)
                && !TextUtils.isEmpty(lecture.assistant.userId))
        {
            // Same pattern for the assistant, with index 1 on its dispatcher.
            ret = false;
            iAsyncCallListener lstn = h.newWaitingObj("noAssistantId");
            final AsyncFinishDispatcher loaded = new AsyncFinishDispatcher(lstn, 1);
            getUserTxUserId(lecture.assistant.userId, user ->
            {
                sLecture = lecture;
                loaded.onFinish(user);
            });
        }

        //等待老师和助教的信息都加载完成后，再进入直播间
        final AsyncFinishBoolDispatcher ready = new AsyncFinishBoolDispatcher(0, a, room, l);
        // Installed after both fetches have been started. The ready dispatcher gets the caller's
        // room and listener, and handleTxUserIdsReady launches with sLecture, which by then holds
        // the fetched ids.
        h.setOnFinishListener(success ->
        {
            sLecture = lecture;
            ready.onFinish(success);
        });

        return ret;
    }

    /**
     * When IM is already logged in, the callback runs synchronously with true. Otherwise an IM
     * login is started and its result is routed through a FinishDispatchListener bound to this
     * activity.
     */
    private void checkLogIn(iAsyncCallListener lstn)
    {
        if (LVIMManager.getInstance().isLogin())
        {
            lstn.onFinish(true);
        } else
        {
            LSLogUtils.dTim("IM 重新登录");
            LiveBundleData.startIMLogin(2, new FinishDispatchListener(this, lstn, 2));
        }
    }

    /**
     * Looks the user up in the global user cache, passing true as the second argument; the
     * SwitchAsyncCallback carries the id and the listener.
     */
    private static void getUserTxUserId(final String userId, iAsyncCallP1Listener<SUser> l)
    {
        Global.var.userCache.getUserByUserID(
                userId,
                true,
                new SwitchAsyncCallback(userId, l, 1));
    }

    /**
     * Role checks run in a fixed order for each lecture type: host teacher first, then assistant,
     * then patrol, and student last. The one-to-one case has no assistant branch, so an assistant
     * who is not a patrol teacher gets the student view there. Each branch sets a content view
     * before creating the view object.
     */
    private void initView()
    {
        switch (mLecture.lectureType)
        {
            case one_to_one_live:
            { //1对1直播
                // The layout is set before the view object is constructed, as each live view is
                // built right after setContentView.
                setContentView(AppResources.layout.live_o2o_layout);
                if (isHostTeacher())
                {
                    mLiveView = new TeaO2OView(this, this);
                } else if (isPatrolTeacher())
                {
                    mLiveView = new PatrolO2OView(this, this);
                } else
                {
                    mLiveView = new StuO2OView(this, this);
                }
                break;
            }
            case one_to_many_live:
            {//1对多直播
                // For one-to-many lessons the layout depends on the lecture's class layout type
                // instead of being fixed.
                setO2MContentViewByLayoutType();
                if (isHostTeacher())
                {
                    mLiveView = new TeaO2MView(this, this);
                } else if (isAssTeacher())
                {
                    mLiveView = new AssistantO2mView(this, this);
                } else if (isPatrolTeacher())
                {
                    mLiveView = new PatrolO2MView(this, this);
                } else
                {
                    mLiveView = new StuO2MView(this, this);
                }
                break;
            }
            case public_course:
            {//公开课
                setContentView(AppResources.layout.live_public_layout);
                if (isHostTeacher())
                {
                    mLiveView = new TeaPublicView(this, this);
                } else if (isAssTeacher())
                {
                    mLiveView = new AssistantPublicView(this, this);
                } else if (isPatrolTeacher())
                {
                    mLiveView = new PatrolPublicView(this, this);
                } else
                {
                    mLiveView = new StuPublicView(this, this);
                }
                break;
            }
        }

        //设置界面背景图
        setActivityBackgroundResource(findView(AppResources.id.live_main_contain));
        // Clearing FLAG_LAYOUT_NO_LIMITS keeps the window laid out inside the screen bounds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // 注册监听器，进入前台、后台
        Global.foregroundCallbacks.addListener(mForegroundListenerIml = new ForegroundListenerIml(mLiveView));

        // Shown each time the room view is built, using the skin-aware string lookup.
        ToastUtils.toastLong(this, SkinResourcesUtils.getString(AppResources.string.message_live_room_friendly_tips));
    }

    /**
     * The boolean from checkLogIn is not consulted; initView runs whenever this is called.
     */
    static public void runInitView(final SyroRoActivity a, boolean onResult)
    {
        a.initView();
    }

    /**
     * Example: a room whose liveUserType is patrol has its lecture retagged as patrolLecture
     * before any id check, so the intent carries the patrol type.
     */
    static public void joinRoom(BaseActivity a, SV2Room room, SLecture lecture, final ActivityForResult.ResultListener l)
    {
        if (room.liveUserType == eLiveUserType.patrol)
        {
            //巡课身份进入时标记为巡课
            lecture.liveLectureType = eLiveLectureType.patrolLecture;
        }
        // This must be stored before the fetches start, because the static callbacks write the
        // fetched IM ids into this shared lecture. Each callback first points it back at its own
        // lecture, so a later joinRoom does not redirect the earlier callbacks.
        sLecture = lecture;
        // A false result means fetches are pending, and the launch then happens only in
        // handleTxUserIdsReady.
        if (!checkHasTXUserId(a, room, lecture, l))
        {
            return;
        }

        {
            // Fast path: every needed IM id is present, so the caller's own lecture object is sent
            // without going through sLecture.
            Intent i = new Intent(a, SyroRoActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra(ROOM_INFO, room);
            i.putExtra(LECTURE, lecture);
            a.startActivityForResult(i, l);
        }
    }

    /**
     * Public static forwarders to the private handlers below; each passes its arguments unchanged.
     */
    public static void onTeacherTxIdLoaded(iAsyncCallListener lstn, SUser teacher)
    {
        handleTeacherTxIdLoaded(lstn, teacher);
    }

    public static void onAssistantTxIdLoaded(iAsyncCallListener lstn, SUser assistant)
    {
        handleAssistantTxIdLoaded(lstn, assistant);
    }

    public static void onUserTxIdFetched(String userId, iAsyncCallP1Listener<SUser> l, SUser user)
    {
        handleUserTxIdFetched(userId, l, user);
    }

    public static void onLoginChecked(SyroRoActivity a, iAsyncCallListener lstn, boolean success)
    {
        a.handleLoginChecked(lstn, success);
    }

    public static void onTxUserIdsReady(BaseActivity a, SV2Room room, ActivityForResult.ResultListener l, boolean success)
    {
        handleTxUserIdsReady(a, room, l, success);
    }

    /**
     * Writes the fetched IM id into sLecture's teacher. A null result reports false, so a failed
     * teacher lookup fails the whole wait.
     */
    private static void handleTeacherTxIdLoaded(iAsyncCallListener lstn, SUser teacher)
    {
        if (teacher != null)
        {
            sLecture.teacher.txImUserId = teacher.txImUserId;
            lstn.onFinish(true);
            return;
        }
        lstn.onFinish(false);
    }

    /**
     * Unlike the teacher case, a failed assistant lookup still reports true: the assistant is
     * dropped from sLecture and the room opens without one.
     */
    private static void handleAssistantTxIdLoaded(iAsyncCallListener lstn, SUser assistant)
    {
        if (assistant != null)
        {
            sLecture.assistant.txImUserId = assistant.txImUserId;
            lstn.onFinish(true);
            return;
        }
        //助教信息加载失败时不带助教进入
        sLecture.assistant = null;
        lstn.onFinish(true);
    }

    /**
     * On failure nothing is launched, and the result listener is not called here.
     */
    private static void handleTxUserIdsReady(BaseActivity a, SV2Room room, ActivityForResult.ResultListener l, boolean success)
    {
        if (success)
        {
            Intent i = new Intent(a, SyroRoActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra(ROOM_INFO, room);
            // Sends the shared static lecture rather than a parameter; it is whichever lecture the
            // most recent callback pointed sLecture at.
            i.putExtra(LECTURE, sLecture);
            a.startActivityForResult(i, l);
        }
    }

    /**
     * On a failed login the screen closes; on success the caller continues with true.
     */
    private void handleLoginChecked(iAsyncCallListener lstn, boolean success)
    {
        if (success)
        {
            lstn.onFinish(true);
            return;
        }
        finish();
    }

    /**
     * A missing user and a user without an IM id both log the same message with the id and hand
     * null on, which the teacher and assistant handlers treat as a failed lookup.
     */
    private static void handleUserTxIdFetched(String userId, iAsyncCallP1Listener<SUser> l, SUser user)
    {
        if (user == null)
        {
            LSLogUtils.dLive(TextJoiner.concat("获取用户信息失败\n", userId));
            l.onFinish(null);
            return;
        }
        if (TextUtils.isEmpty(user.txImUserId))
        {
            LSLogUtils.dLive(TextJoiner.concat("获取用户信息失败\n", userId));
            l.onFinish(null);
            return;
        }
        l.onFinish(user);
    }

    /**
     * Logs under the live_sdk_version tag, with the IM, whiteboard and TRTC versions in that
     * order.
     */
    private void logVersionInfo()
    {
        String trtcVersion = TRTCCloud.getSDKVersion();
        String imVersion = V2TIMManager.getInstance().getVersion();
        String boardVersion = TEduBoardController.getVersion();
        LSLogUtils.dTagAli("live_sdk_version",
                new StringBuffer().append("TXIMVersion: ").append(imVersion).append(" BoardVersion: ").append(boardVersion)
                        .append(" TRTCVersion: ").append(trtcVersion));
    }

    /**
     * Standard picks the phone background and cartoon picks the cartoon background. Any other
     * color type leaves the view's background as it is. Without a lecture extra the phone
     * background is used.
     */
    private void setActivityBackgroundResource(View v)
    {
        if (getIntent().hasExtra(LECTURE))
        {
            eClassColorType colorType = mLecture.classColorType;
            if (colorType == eClassColorType.standard)
            {
                SkinResourcesUtils.setBackgroundResource(v, AppResources.drawable.bg_img_live_phone);
            } else if (colorType == eClassColorType.cartoon)
            {
                SkinResourcesUtils.setBackgroundResource(v, AppResources.drawable.bg_live_cartoon);
            }
        } else
        {
            SkinResourcesUtils.setBackgroundResource(v, AppResources.drawable.bg_img_live_phone);
        }
    }

    /**
     * Speaker and list share the multiplayer layout. A layout type outside these five cases sets
     * no content view.
     */
    private void setO2MContentViewByLayoutType()
    {
        switch (getO2MLayoutType())
        {
            case top:
            {
                setContentView(AppResources.layout.live_o2m_layout);
                break;
            }
            case speaker:
            case list:
            {//列表模式
                setContentView(AppResources.layout.live_o2m_mode_multiplayer_layout);
                break;
            }
            case around:
            {//环绕模式
                setContentView(AppResources.layout.live_o2m_model_surround_layout);
                break;
            }
            case video:
            {//视频模式
                setContentView(AppResources.layout.live_o2m_video_layout);
                break;
            }
        }
    }

    /**
     * Builds the book-progress request from the shared lecture, the open source and the given page
     * data. A pageIndex of -1 means use the current page from getPageIndex. Empty image URL or
     * JSON leaves the snapshot or status unset.
     */
    public BookProgressArguBean creatBookProgressArguBean(ShareData shareData, OpenSource openSource, String imageUrl, String jsonString, int pageIndex, String opType)
    {
        BookProgressArguBean bookProgressArguBean = new BookProgressArguBean();
        bookProgressArguBean.setArrangeCourseId(shareData.getLecture().courseId);
        bookProgressArguBean.setArrangeCourseLessonId(shareData.getLectureId());
        if (openSource != null)
        {
            bookProgressArguBean.setContentId(openSource.getmCourseBookRecord().contentId);
            bookProgressArguBean.setContentType(openSource.getContentType().toString());
            bookProgressArguBean.setLessonId(openSource.getId());
        }
        if (pageIndex == -1)
        {
            bookProgressArguBean.setPageIndex(getPageIndex());
        } else
        {
            bookProgressArguBean.setPageIndex(pageIndex);
        }

        bookProgressArguBean.setOpType(opType);
        // Starts as "" so that when openSource is null the check below keeps "", which is neither
        // null nor "-1", and the chapter id is sent as "".
        String mChapterIdTemp = "";
        if (openSource != null)
        {
            mChapterIdTemp = openSource.getmCourseBookRecord().chapterId;
        }
        // Example: a record chapterId of "-1" or null falls back to the chapter stored through
        // setChapterId; "c7" is used as is.
        if (mChapterIdTemp == null || mChapterIdTemp.equals("-1"))
        {
            bookProgressArguBean.setChapterId(mChapterId);
        } else
        {
            bookProgressArguBean.setChapterId(mChapterIdTemp);
        }
        if (!TextUtils.isEmpty(imageUrl))
        {
            bookProgressArguBean.setPageSnapshotUrl(imageUrl);
        }
        if (!TextUtils.isEmpty(jsonString))
        {
            bookProgressArguBean.setPageStatus(jsonString);
        }
        return bookProgressArguBean;
    }


    /**
     * Runs the teardown that must happen before destruction. The foreground listener is
     * unregistered and the live view gets onPreDestory, while its onDestroy comes later from this
     * activity's onDestroy.
     */
    @Override
    public void activityWillClose()
    {
        super.activityWillClose();
        Global.foregroundCallbacks.removeListener(mForegroundListenerIml);
        if (mLiveView != null)
        {
            mLiveView.onPreDestory();
        }

    }

    /**
     * Converts the lecture's assistant into a light online user on first call and caches it;
     * returns null when the lecture has no assistant.
     */
    @Override
    public SLiveOnlineUser getAssistant()
    {
        if (mAssistant == null && mLecture.assistant != null)
        {
            mAssistant = SLiveOnlineUser.transformToLightOnlineUser(mLecture.assistant);
        }
        return mAssistant;
    }

    @Override
    public String getChapterId()
    {
        return mChapterId;
    }

    /**
     * Example: cloudRoomId "12345" gives 12345, and a null cloudRoomId gives -1, which isLiving
     * reads as not live.
     */
    @Override
    public int getCloudRoomId()
    {
        //重要参数，trtc根据此判断房间号
        return mRoomInfo.cloudRoomId != null ?
                Integer.parseInt(mRoomInfo.cloudRoomId) : -1;
    }

    /**
     * Falls back to the lecture id when the room is null or has an empty access key.
     */
    @Override
    public String getImAccessKey()
    {
        String imAccessKey = mRoomInfo != null ? mRoomInfo.imAccessKey : null;
        //如果没取到，直接用课程id
        if (imAccessKey == null || TextUtils.isEmpty(imAccessKey))
        {
            return getLectureId();
        }
        return imAccessKey;
    }

    @Override
    public SLecture getLecture()
    {
        return mLecture;
    }

    @Override
    public String getLectureId()
    {
        // Uses String.valueOf on the lecture id, so the caller gets null only when no lecture is
        // set.
        return mLecture == null ? null : String.valueOf(mLecture.id);
    }

    @Override
    public eClassLayoutType getO2MLayoutType()
    {
        return mLecture.classLayoutType;
    }

    @Override
    public OpenSource getOpenSource()
    {
        return openSource;
    }

    @Override
    public int getPageIndex()
    {
        return pageIndex;
    }

    @Override
    public SV2Room getRoomInfo()
    {
        return mRoomInfo;
    }

    @Override
    public SLiveOnlineUser getTeacher()
    {
        if (mTeacherOnlineUser == null && mLecture.teacher != null)
        {
            mTeacherOnlineUser = SLiveOnlineUser.transformToLightOnlineUser(mLecture.teacher);
        }
        return mTeacherOnlineUser;
    }

    @Override
    public String getTeacherId()
    {
        return mRoomInfo.teacherId;
    }

    @Override
    public long getWhiteBoardId()
    {
        return mRoomInfo.txWhiteBoardId;
    }

    /**
     * Compares the logged-in user with the lecture's assistant; isHostTeacher does the same with
     * the teacher.
     */
    @Override
    public boolean isAssTeacher()
    {
        return Global.user.isMe(mLecture.assistant);
    }

    @Override
    public boolean isHostTeacher()
    {
        return Global.user.isMe(mLecture.teacher);
    }

    @Override
    public boolean isLiving()
    {
        // Living is defined purely by the room having a cloud room id.
        return getCloudRoomId() != -1;
    }

    /**
     * True only when the room is live and the shared data has an open source with a non-empty
     * course-book record that is flagged to show a learning tag.
     */
    public boolean isNeedSaveRecord(ShareData mShareData)
    {
        return isLiving() && mShareData != null && mShareData.getOpenSource() != null
                && mShareData.getOpenSource().getmCourseBookRecord() != null
                && !SCourseBookRecord.isEmptyRecord(mShareData.getOpenSource().getmCourseBookRecord())
                && mShareData.getOpenSource().isShowLearningTag;
    }

    @Override
    public boolean isO2More()
    {
        return mLecture.lectureType == eLectureType.one_to_many_live;
    }

    @Override
    public boolean isO2O()
    {
        return mLecture.lectureType == eLectureType.one_to_one_live;
    }

    @Override
    public boolean isPatrolTeacher()
    {
        return RoleChecker.isPatrolsTeacher(mLecture);
    }

    @Override
    public boolean isPublic()
    {
        return mLecture.lectureType == eLectureType.public_course;
    }

    /**
     * Anyone who is neither teacher nor assistant counts as a student here, patrol teachers
     * included.
     */
    @Override
    public boolean isStudent()
    {
        return !isAssTeacher() && !isHostTeacher();
    }

    @Override
    public boolean isSubStreamOpen()
    {
        return mRoomInfo.hasSubStream;
    }

    @Override
    public boolean isVodPlayerPlaying()
    {
        return mVodPlayerPlaying;
    }

    /**
     * Requires both the room's whiteboard permission and its current open state.
     */
    @Override
    public boolean isWhiteBoardOpen()
    {
        return mRoomInfo.canWhite && mRoomInfo.openWhiteBoard;
    }

    @Override
    public boolean isWhiteboardShow()
    {
        return isWhiteboardShow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData)
    {
        super.onActivityResult(requestCode, resultCode, resultData);
        // REQUEST_CODE_SCREENSHOT is acted on only with RESULT_OK, and the result data is passed to the
        // screenshot service unchanged.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == ScreenshotService.REQUEST_CODE_SCREENSHOT))
        {
            ScreenshotService.start(this, resultCode, resultData);
        } else if (requestCode == LSPermissionsConfig.sRequestCodeForLive)
        {
            if (null != mLiveView)
            {
                mLiveView.updateSettingView();
            }
        }
    }

    /**
     * Order matters here: IM state is reset, the extras are validated, the skin prefix is set
     * before setSkinSetting, and initView waits for the IM login check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LSLogUtils.d("SyroRoActivity， onCreate run");
        //重置IM连接监听并退出所有会话
        LVIMManager.getInstance().setTIMConnListener(null);
        LVIMManager.getInstance().quitAllConversations();

        // With no extras, a debuggable build fails loudly, while a release build closes the screen
        // and logs the problem.
        if (getIntent().getExtras() == null)
        {
            if (Global.var.isApkDebuggable)
            {
                throw new IllegalArgumentException("没有传参");
            }else{
                finish();
                Logger.d("直播异常：没有传参");
            }
            return;
        }

        //设置皮肤主题
        {
            // Both extras are deserialized here; mLecture is dereferenced below whenever the
            // lecture extra is present.
            mRoomInfo = (SV2Room)getIntent().getSerializableExtra(ROOM_INFO);
            mLecture = (SLecture)getIntent().getSerializableExtra(LECTURE);
            if (getIntent().hasExtra(LECTURE))
            {
                eClassColorType colorType = mLecture.classColorType;
                if (colorType == eClassColorType.cartoon)
                {
                    // The cartoon color type switches skin resources to the "cartoon" prefix, and
                    // every other case clears the prefix.
                    LiveSkinResourceUtils.setResPrefix("cartoon");
                } else
                {
                    LiveSkinResourceUtils.setResPrefix("");
                }
            } else
            {
                LiveSkinResourceUtils.setResPrefix("");
            }

            // Applied after the prefix has been chosen, so the live skin setting resolves
            // resources with the right prefix.
            setSkinSetting(SkinSetting.getLiveSetting());
        }

        //确认IM已经登录后，再进入直播间
        checkLogIn(b -> runInitView(this, b));

        // 记录SDK版本
        logVersionInfo();
    }

    /**
     * The disk log target is cleared and message 139 is sent on the common handler after the live
     * view has been destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (mLiveView != null)
        {
            mLiveView.onDestroy();
        }
        DiskLogStrategy.setTargetFile(null);
        Global.common.messageHandler.sendMessage(139);
    }

    /**
     * Back is always consumed and left to the live view. Volume keys open the volume dialog, in
     * cartoon style when the lecture's color type is cartoon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mLiveView != null)
            {
                mLiveView.onClickBackKey();
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            VolumeSettingDialog.Companion.show(this, eClassColorType.cartoon == getLecture().classColorType);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also consumes volume key releases, so the platform's default volume handling does not run
     * alongside the dialog.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reached when joinRoom's REORDER_TO_FRONT brings an existing instance forward. The new intent
     * is not stored, so getIntent still returns the original extras.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        //重新移动到前台
        Global.common.activityStack.onActivityToFront(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Only the lecture is swapped; the lazily cached teacher and assistant online users are kept
     * as they were.
     */
    @Override
    public void resetLecture(SLecture lecture)
    {
        this.mLecture = lecture;
    }

    @Override
    public void resetRoomInfo(SV2Room newRoom)
    {
        this.mRoomInfo = newRoom;
    }

    @Override
    public void setChapterId(String mChapterId)
    {
        this.mChapterId = mChapterId;
    }

    /**
     * Matches an IM sender id against the assistant's IM id; isHostTeacher(String) does the same
     * for the teacher.
     */
    @Override
    public boolean isAssTeacher(String senderId)
    {
        return mLecture.assistant != null && mLecture.assistant.txImUserId.equals(senderId);
    }

    @Override
    public boolean isHostTeacher(String senderId)
    {
        return mLecture.teacher != null && mLecture.teacher.txImUserId.equals(senderId);
    }

    @Override
    public void setOpenSource(OpenSource openSource)
    {
        this.openSource = openSource;
    }

    @Override
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setVodPlayerPlaying(boolean playing)
    {
        this.mVodPlayerPlaying = playing;
    }

    /**
     * Also writes the room's openWhiteBoard flag, so isWhiteBoardOpen follows this setting
     * whenever the room allows a whiteboard.
     */
    @Override
    public void setWhiteboardShow(boolean whiteboardShow)
    {
        isWhiteboardShow = whiteboardShow;
        getRoomInfo().openWhiteBoard = whiteboardShow;
    }
}
