/*
 * Hosts the main home screen: it builds the home views, starts background helpers and a network
 * watcher, registers notification listeners, and turns loader callbacks into view refreshes and
 * red-dot badge bindings kept in shared AppContext state. onCreate reads the launch extras, then
 * runs setContentView, initServices, initViews and initAfterLayout in that order, so the social
 * data loader and course presenter exist before the views and listeners use them. Every
 * SocialDataLoader callback is posted to the UI thread and fans out to onSocialLoaded,
 * onInitSocialLoaded, onMainEntered or onSocialRefreshed. Subject switching goes through account
 * authentication or a server-info load, then a two-task DataLoader, then a restart of the home
 * activity. A refresh timer scheduled with 5 * 60 * 1000 ms and a daily timer scheduled with
 * 86400000 ms drive profile refreshes and daily reloads.
 */
package com.quanevan.tyty.inst.activity.main;

import a5.DataLoader;
import a5.PlaybackController;
import util.ToastUtils;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Level;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.MessageDotsResponse;
import com.quanevan.service.message.model.UnReadMsgResponse;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.ExtendConfigResponse;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.PayAttentionResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SurplusCourseLessonResponse;
import com.quanevan.service.social.model.course.TodayLectureResponse;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.InitSocialResponse;
import com.quanevan.service.user.model.MyProfileResponse;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.eMainMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import state.AppState;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.NetWatcher;
import com.quanevan.tyty.common.tools.IntentUtils;
import a5.PermissionHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ActivityUtils;
import com.quanevan.tyty.inst.activity.ActivityPresenter;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPlaylistViewNew;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPresenter;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerSubview_H;
import com.quanevan.tyty.inst.ui.course.bookclass.BookClassHelper;
import com.quanevan.tyty.inst.ui.live.model.LiveAward;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoFrameLayout;

import actions.ActionKeys;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import contest.ContestHelper;

import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;

import dot.DotKeys;

import friends.FriendsSubview;

import gesture.GestureDetector;

import helper.MainHelper;

import home.ActionRouter;
import home.AttainmentView;
import home.HomeView;
import home.MusicContainer;

import hb.LessonReporter;

import listener.Listener;

import mainview.MainCallback;
import mainview.MainPresenter;
import mainview.ResourceUtils;
import mainview.SecondaryPresenter;

import message.MessageHelper;

import music.MusicStatusLoader;

import push.PushHelper;

import res.ResourceUtils2;

import social.SocialDataLoader;

import theme.AudioPlayer;
import y9.DateFormatUtils;
import tracker.ClickTracker;

import da.WebViewHelper;
import java.util.List;

public class MainActivity extends BaseActivity implements ResourceUtils, MainCallback {
    /**
     * Last group list returned by getMyGroupsV2, or null until a load succeeds; refreshDots
     * iterates an empty list instead when it is null, and updateGroupList hands whatever value is
     * held to the home view.
     */
    public List<SGroupInfo> groups;

    /**
     * Created in initServices; shown in initAfterLayout when the subject config has a picture
     * frame, and opened again by runDailyInit in watermelon style.
     */
    protected BookUtils pictureFrame;
    /**
     * Created in initServices; its lastLoadTime decides whether runDailyInit reloads, and its
     * callbacks are the main entry into the social refresh path.
     */
    protected SocialDataLoader dataLoader;

    /**
     * Shared with ActionRouter and HomeView, and used by the watermelon video callbacks to open
     * the teacher or course page.
     */
    protected StudentCenterPresenter courseController;
    protected ActionRouter actionRouter;

    private ActivityPresenter presenter;

    private final static String TAG = "MainActivity";

    private MainHelper mainHelper;
    private MessageHelper messageHelper;

    private NetWatcher netWatcher;

    /**
     * Stops runDailyInit from starting a second permission request while one is pending;
     * onPermissionResult clears it.
     */
    private boolean isPermissionRequested = false;
    /**
     * Set when the login-overtime dialog is first shown and not cleared anywhere in this class, so
     * later overtime notifications during this activity's life show nothing.
     */
    private boolean isLoginDialogShown = false;
    /**
     * Created in initAfterLayout and stopped in onDestroy without a null check, so initAfterLayout
     * must have run before the activity is destroyed.
     */
    private PlaybackController dailyTimer;

    /**
     * Reused across subject switches; onSwitchSubjectReady clears it before adding new tasks so
     * finished tasks from an earlier switch do not count.
     */
    DataLoader switchSubjectTask;

    /**
     * Only looked up when shouldShowSplash is true, so it stays null otherwise; hideSplashImage
     * checks for that.
     */
    protected ImageView splashImage;

    // container
    protected AutoFrameLayout containerFrame;

    private AutoConstraintLayout mainRoot;

    // picture book
    private WebViewHelper bookPage;
    /**
     * Computed by updateHasNewContent after social data loads; refreshDots binds the chat and
     * other-info badges only while it is true.
     */
    private boolean hasNewContent = false;
    private final GestureDetector gestureDetector = new GestureDetector();

    /**
     * True when the launch intent carries a non-empty "action" extra other than "home"; it picks
     * the layout, enables the splash and lets hideSplashImage act.
     */
    private boolean hasIntentAction;

    /**
     * Value of the "islogin" intent extra; when true the alternative layout and the style-based
     * splash are not used.
     */
    private boolean fromLogin;

    //刷新定时器
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * True only between onStart and onStop; onRefreshTimerFired refreshes nothing while the
     * activity is stopped. lastRefreshTime above starts at construction time, so the first onStart
     * sees less than five minutes elapsed and does not refresh at once.
     */
    private boolean isStarted = false;
    /**
     * Recreated or cancelled by startRefreshTimer and set back to null by cancelRefreshTimer, so
     * at most one schedule from this field is pending.
     */
    private PlaybackController refreshTimer;

    private MusicPlayerSubview_H musicPlayerView;

    /**
     * The ViewGroup taken from the MusicContainer passed to initMusicPlayer; a back key press
     * hides it before any exit handling.
     */
    private ViewGroup musicContainer;
    /**
     * Last visibility reported by the music status loader; initMusicPlayer and requestMusicStatus
     * only reuse the loader while this is true.
     */
    private boolean musicVisible;
    /**
     * Created in initMusicPlayer when no visible player state exists; loads play status for the
     * current user id.
     */
    MusicStatusLoader musicStatusLoader;

    private HomeView homeView;
    private MainPresenter mainPresenter;
    private SecondaryPresenter secondaryPresenter;
    private AttainmentView attainmentView;

    /**
     * Time of the previous back press that showed the exit toast; a second press within 2000 ms of
     * it leaves the app.
     */
    private long lastBackPressTime;

    /**
     * Used as the IntentUtils.checkLogin callback; its boolean argument is not read and the
     * presenter is refreshed whenever the callback runs.
     */
    private void refreshMainPresenter(boolean hidden) {
        if (mainPresenter != null) {
            mainPresenter.refresh();
        }
    }

    /**
     * Same pattern as refreshMainPresenter but reloads the home view; the argument is likewise
     * ignored.
     */
    private void refreshHome(boolean hidden) {
        if (homeView != null) {
            homeView.reload();
        }
    }

    /**
     * Dots are hidden for attainment and watermelon subject styles unless the user uses the
     * classic home, which always allows them. For example, a watermelon-style subject gives false,
     * but the same subject with useClassicHome true gives true.
     */
    private boolean canShowDots() {
        return ((!AppContext.subjectConfig.isAttainmentStyle() && !AppContext.subjectConfig.isWaterMelonStyle()) || AppContext.user.useClassicHome());
    }

    /**
     * Clears app-wide state before returning to login so the new session does not reuse the old
     * data.
     */
    private void onLoginTimeoutConfirm(View view) {
        AppContext.app.clear();
        IntentUtils.restartLogin(MainActivity.this);
    }

    /**
     * Starts the router's home activity class with no animation, finishes this one and passes 0, 0
     * to overridePendingTransition so the exit also has no animation, then finishes every other
     * tracked activity so only the new home remains. The subjectid argument is not used.
     */
    private void restartMainActivity(String subjectid) {
        Intent intent = new Intent(getActivity2(), AppContext.activityRouter.getHomeActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
        AppContext.app.activityTracker.finishOthers();
    }

    /**
     * Hosts the dialog on the topmost tracked activity, so it appears over whichever screen is in
     * front. The dialog cannot be cancelled and has one button that clears state and restarts
     * login; param must be a String or null, with null giving the default overtime message.
     */
    private void showLoginOvertimeDialog(int notificationId, Object param) {
        BaseActivity activity = (BaseActivity) AppContext.app.activityTracker.getTop();
        if (null != activity && !isLoginDialogShown) {
            isLoginDialogShown = true;
            String message = (null != param) ? (String) param : ResourceUtils2.getString(R.string.message_dia_login_overtime_again);
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            dialog.setCancelable(false);
            dialog.setSingleButton(true);
            dialog.setMessage(message);
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), MainActivity.this::onLoginTimeoutConfirm);
            dialog.show();
        }
    }

    /**
     * Static and hosted on the application context; param must be a String or null, and null
     * selects the default contact-teacher message.
     */
    private static void showContactTeacherDialog(int notificationId, Object param) {
        String message = (null != param) ? (String) param : ResourceUtils2.getString(R.string.message_dia_contact_teacher);
        ActivityUtils.showContactDialog(message, AppContext.getContext());
    }

    /**
     * Empty or null actions are ignored; anything else is handed to ActionRouter with this
     * activity as context.
     */
    private void handleActionRoute(String action) {
        if (!TextUtils.isEmpty(action)) {
            actionRouter.route(action, this);
        }
    }

    /**
     * Listener for notification 26; does nothing until the home view exists.
     */
    private void refreshHomeContent(int notificationid, Object param) {
        if (null != homeView) {
            homeView.refreshContent();
        }
    }

    /**
     * For a student who has a chat user name, initialises the per-user chat dot and binds it to
     * the dot target when dots may be shown. Then a changed result refreshes the course presenter,
     * the home view and main presenter pick up the new social data, and today's lectures are
     * recomputed from the response.
     */
    private void onInitSocialLoaded(boolean changed, InitSocialResponse response) {
        if (AppContext.user.isStudent()) {
            if (AppContext.user.profile.hasHxUserName()) {
                String uid = AppContext.user.profile.userId;
                if (!TextUtils.isEmpty(AppContext.user.profile.hxUsername)) {
                    // The second argument is true only when the stored int under
                    // DotKeys.chatKey(uid) is 0.
                    AppContext.state.dots.chatDot.init(uid, (AppContext.preferences.geIntValueByKey(DotKeys.chatKey(uid)) == 0));
                    if (null != getDotTarget() && canShowDots()) {
                        AppContext.state.dots.chatDot.bind(getDotTarget(), uid, true, false);
                    }
                }
            }
        }

        // changed comes from the loader's onlineOnly flag; reloadSocialInit and runDailyInit
        // always pass false, so only the loader's own callback can refresh the course presenter
        // here.
        if (changed) {
            if (null != courseController) {
                courseController.refresh();
            }
        }
        if (null != homeView) {
            homeView.refreshSocial();
        }
        if (null != mainPresenter) {
            mainPresenter.onInitSocial();
        }

        // A null response is treated as having no today lectures.
        updateTodayLectures(null != response ? response.todayLectures : null); // 处理今日课程
    }

    /**
     * Only a Boolean true parameter triggers the reload; false, null or any other type is ignored.
     */
    private void reloadSocialInit(int notificationId, Object param) {
        if (param instanceof Boolean && (Boolean) param == true) { // 刷新初始化信息
            dataLoader.loadInitSocial(new ResponseCallback<InitSocialResponse>() {
                @Override
                public void onResponse(InitSocialResponse response, Exception e) {
                    onInitSocialLoaded(false, response);
                }
            });
        }
    }

    /**
     * Reuses one PlaybackController and cancels its pending schedule before scheduling again, so
     * repeated calls do not stack. With reRefresh true it also stamps lastRefreshTime and
     * refreshes at once, which onStart relies on after a long stop.
     */
    private void startRefreshTimer(boolean reRefresh) {
        if (refreshTimer == null) {
            refreshTimer = new PlaybackController();
        } else {
            refreshTimer.cancel();
        }
        // 5 * 60 * 1000 = 300000 ms, the same five-minute threshold onStart checks.
        refreshTimer.schedule(MainActivity.this::onRefreshTimerFired, 5 * 60 * 1000);

        if (reRefresh) {
            lastRefreshTime = System.currentTimeMillis();
            refreshMyProfile();
        }
    }

    // 只能在家长端登录
    private void showSignInOnlyDialog(boolean instAppExsit) {
        // Not cancelable, so the user can only confirm, which restarts login. With instAppExsit
        // true the message embeds the institution's short title through String.format; otherwise a
        // fixed message is used.
        ConfirmDialog signInOnlyDialog = new ConfirmDialog(getActivity2());
        signInOnlyDialog.setCancelable(false);
        if (instAppExsit) {
            signInOnlyDialog.setExtraText(String.format(ResourceUtils2.getString(R.string.description_u_can_only_sign_in_inst_app), AppContext.user.inst.shortTitle));
        } else {
            signInOnlyDialog.setExtraText(ResourceUtils2.getString(R.string.description_u_can_only_sign_in_yxt_app));
        }
        signInOnlyDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_zdl));
        signInOnlyDialog.setOnConfirmListener(MainActivity.this::onSignInAgain);
        signInOnlyDialog.show();
    }

    /**
     * Adds the award's flower and star counts to the cached achievement object in place, so later
     * reads of profile.userAchievement see the new totals. For example, 10 stars plus an award of
     * 3 gives 13. Thumb and total points are passed as -1.
     */
    private void onLiveAward(int notificationid, Object param) {
        if (param instanceof LiveAward) {
            GetAchievementResponse cacheAch = AppContext.user.profile.userAchievement;
            cacheAch.flower += ((LiveAward) param).flower;
            cacheAch.star += ((LiveAward) param).star;

            if (null != homeView) {
                homeView.setAchievement(cacheAch.star, cacheAch.flower, -1, -1);
            }
        }
    }

    /**
     * Handles notification 47 by refreshing data in both the home view and the main presenter when
     * each exists.
     */
    private void onRefreshDataEvent(int notificationId, Object param) {
        if (null != homeView) {
            homeView.refreshData();
        }
        if (null != mainPresenter) {
            mainPresenter.refreshData();
        }
    }

    /**
     * The friends dot is refreshed only when the user has either the workcell or the
     * friend-reading feature.
     */
    private void refreshCounters() {
        if (AppContext.user.hasWorkcell() || AppContext.user.hasFriendReading()) {
            AppContext.state.dots.friendsDot.refresh();
        }
    }

    /**
     * hasNewContent becomes the OR of four flags, so any one being true turns it on. For example,
     * an online edition whose institution has online users sets it even when the other three are
     * false.
     */
    private void updateHasNewContent() {
        boolean pinYee = AppContext.user.hasWorkcell() || AppContext.user.hasWorkcellEntry();
        boolean friendsHasUnRead = AppContext.user.inst.hasFriend && AppContext.user.hasFriendUnread(); // 读友中有未读消息
        boolean otherInfoUnRead = AppContext.user.inst.hasFriend || AppContext.user.hasOtherInfo(); // 其他未读消息

        boolean onlienLinkCheck = AppContext.isOnlineEdition() && AppContext.user.inst.hasOnlineUsers; // 有学生在线时才显示

        hasNewContent = pinYee || friendsHasUnRead || otherInfoUnRead || onlienLinkCheck;
    }

    /**
     * Reads response.userProfile.level directly, so a failed fetch that delivers a null response
     * would throw here.
     */
    private void onProfileLevel(MyProfileResponse response, Exception e) {
        if (null != homeView) {
            homeView.setLevel(response.userProfile.level);
        }
    }

    /**
     * Applies only to the online edition: if the kids setting forbids the app or the institution
     * lacks the live feature, the blocking sign-in dialog is shown and its text depends on whether
     * the institution has its own app.
     */
    private void checkSignInOnly() {
        // 只能在家长端登录检测
        if (AppContext.isOnlineEdition()) {
            if (AppContext.kidsSetting.allowUseApp == false || AppContext.user.inst.hasUseTytyLive == false) { // 如果家长端也不能登陆，则下线
                showSignInOnlyDialog(AppContext.user.inst.hasApp);
            }
        }
    }

    /**
     * Teachers skip the profile fetch; for everyone else the level is applied by onProfileLevel.
     */
    private void requestProfileLevel(int notificationId, Object param) {
        if (AppContext.user.isTeacher() == false) {
            AppContext.user.fetchMyProfile(MainActivity.this::onProfileLevel);
        }
    }

    /**
     * Refreshes the friends dot unconditionally, requests per-type message dots, then calls
     * refreshCounters, which may refresh the friends dot a second time.
     */
    private void loadSubscribeState() {
        AppContext.state.dots.friendsDot.refresh();
        ServiceApi.messageService.getMessageDots(MainActivity::onMessageDotsLoaded);

        refreshCounters();
    }

    /**
     * Drops any pending action and data kept in shared state, done on a successful account switch
     * before the session changes.
     */
    private void clearPendingState() {
        AppContext.state.pendingAction = null;
        AppContext.state.pendingData = null;
    }

    private void onFilePathChanged(int id, Object param) {
        if (param instanceof String) {
            String path = (String) param;
            if (bookPage != null && bookPage.getWebView() != null && bookPage.isLoaded()) {
                path = "file://" + path;
                ClickTracker.loadUrl(bookPage.getWebView(), path);
            }
        }
    }

    /**
     * Stops and cancels the controller, then nulls it so the next startRefreshTimer builds a fresh
     * one instead of reusing a stopped instance.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Shows progress before the fetch; onProfileReloaded dismisses it whatever the result.
     */
    private void reloadProfileThenAction() {
        showProgressOnUi();
        AppContext.user.fetchMyProfile(MainActivity.this::onProfileReloaded);
    }

    /**
     * Reloads play status only when the player view exists, a loader exists and the player was
     * last visible; restarting playback happens in onMusicStatusLoaded.
     */
    private void requestMusicStatus(int notificationId, Object param) {
        if (musicPlayerView != null && musicStatusLoader != null && musicVisible) {
            musicStatusLoader.load(AppContext.user.profile.userId, MainActivity.this::onMusicStatusLoaded);
        }
    }

    /**
     * Shows the check's tip unless ActivityUtils.suppressTips is set; the message passed is empty.
     */
    private void onProfileRefreshed(MyProfileResponse response, Exception e) {
        if (!ActivityUtils.suppressTips) {
            ResponseChecker2.checkWithTip(getActivity2(), response, e, "", false, false); // 提示nostudent
        }
    }

    /**
     * Compact home takes the badge view from the secondary presenter, otherwise from the home
     * view; it returns null when the chosen source is not set yet. It is re-resolved on every
     * call, so callers check for null and bind whatever view is current.
     */
    private TextView getBadgeTarget() {
        if (AppContext.isCompactHome()) {
            if (null != secondaryPresenter) {
                return secondaryPresenter.getBadgeView();
            }
        } else {
            if (null != homeView) {
                return homeView.getBadgeView();
            }
        }

        return null;
    }

    /**
     * Fetches the profile only when the stored last-request time and the clock's now fall on
     * different days according to DateFormatUtils.isDifferentDay; this method itself does not
     * update the stored time.
     */
    private void onRefreshProfileRequest(int notificationid, Object param) {
        long oldTime = AppContext.preferences.getLongValueByKey("my_profile_last_request_time");
        long newTime = AppContext.app.clock.now();
        Log.d(TAG, "NotifyRefreshMyProfile oldTime = " + oldTime + " newTime = " + newTime);
        if (DateFormatUtils.isDifferentDay(oldTime, newTime)) {
            AppContext.user.fetchMyProfile(MainActivity.this::onProfileRefreshed);
        }
    }

    /**
     * Same source choice as getBadgeTarget, but returns the dot view instead of the badge view.
     */
    private TextView getDotTarget() {
        if (AppContext.isCompactHome()) {
            if (null != secondaryPresenter) {
                return secondaryPresenter.getDotView();
            }
        } else {
            if (null != homeView) {
                return homeView.getDotView();
            }
        }

        return null;
    }

    /**
     * Resets the lecture dot first so lectures that vanished from the response do not keep it lit,
     * then decides each lecture: online and in progress, online and done, or anything else. Null
     * or empty input leaves the dot just reset.
     */
    private void updateTodayLectures(TodayLectureResponse response) {
        AppContext.state.dots.lectureDot.reset();
        if (null != response && null != response.lectures && response.lectures.size() != 0) {
            String endTime;
            boolean hide = false;
            String currentData;
            currentData = DateUtils.getNowDateTimeString();
            for (SLecture note : response.lectures) {
                hide = note.hide();

                // An online lecture in progress is added while isWithinHalfHour holds for its end
                // time and it is not hidden; otherwise it is removed.
                if (note.isOnline() && note.lectureStatus == eLectureStatus.doing) { // 只拿课堂开始，不加estatus的
                    endTime = note.endTime;
                    if ((isWithinHalfHour(currentData, endTime)) && !hide) {
                        AppContext.state.dots.lectureDot.add("kUnFinishCourseNumber", note);
                    } else {
                        AppContext.state.dots.lectureDot.remove("kUnFinishCourseNumber", note);
                    }
                } else if (note.isOnline() && (note.lectureStatus == eLectureStatus.done)) {
                    AppContext.state.dots.lectureDot.remove("kUnFinishCourseNumber", note);
                } else {
                    // Other lectures are removed when getTimeDifferenceBetween(endTime, now) is
                    // negative or they are hidden, and added otherwise.
                    if ((DateUtils.getTimeDifferenceBetween(note.endTime, currentData) < 0) || hide) {
                        AppContext.state.dots.lectureDot.remove("kUnFinishCourseNumber", note);
                    } else {
                        AppContext.state.dots.lectureDot.add("kUnFinishCourseNumber", note);
                    }
                }
            }
        }
    }

    /**
     * On a passing check stores the groups, sets groupCount (0 for a null list) and, for exactly
     * one group, remembers it as singleGroup. The callback receives the check result, so a failed
     * load leaves the previous groups in place.
     */
    private void onGroupsLoaded(FinishCallback finish, GroupsResponse response, Exception ex) {
        if (ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            groups = response.groups;
            AppContext.state.groupCount = (groups != null) ? groups.size() : 0;
            if (AppContext.state.groupCount == 1) {
                AppContext.state.singleGroup = response.groups.get(0);
            }
        }
        finish.onFinish(ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.tst_q_qiu)));
    }

    /**
     * Removes the dialog from the tracked objects before running the caller's listener, so the
     * listener may open another dialog without the old one lingering.
     */
    private void onDialogButtonClick(ConfirmDialog2 dialog, ConfirmDialog2.OnViewClickListener clickListener, View view) {
        removeObject(dialog);
        if (null != clickListener) {
            clickListener.onClick(view);
        }
    }

    /**
     * When show is true, binds the app-wide music tracker to the loader, configures the player for
     * autoplay with a lesson reporter, makes the container visible, stretches it and refreshes the
     * player. When false, only musicVisible changes and the container keeps its current
     * visibility.
     */
    private void showMusicPlayer(final MusicContainer container, boolean show) {
        if (show) {
            com.quanevan.tyty.inst.app.AppTracker.instance.music.bind(musicStatusLoader, activity);
            musicPlayerView.setAutoPlay(true);
            musicPlayerView.setReporter(new LessonReporter());
            musicPlayerView.setStatusLoader(musicStatusLoader);
            musicPlayerView.setActivity(activity);

            musicContainer.setVisibility(View.VISIBLE);
            fitMusicContainer(container);
            musicPlayerView.refreshPlayer();
        }
        musicVisible = show;
    }

    /**
     * Resumes the existing player when the loader reports it should be shown; musicVisible follows
     * the result either way.
     */
    private void onMusicPlayState(boolean show) {
        if (show) {
            musicPlayerView.resume();
        }
        musicVisible = show;
    }

    /**
     * The animator's int value is used directly as the drawable level of the splash image.
     */
    private void onSplashAnimationUpdate(ValueAnimator animation) {
        int res = (int) animation.getAnimatedValue();
        splashImage.setImageLevel(res);
    }

    /**
     * Loading is dismissed in both branches; only a successful switch goes on to enterSubject.
     */
    private void handleSubjectSwitch(String subjectid, boolean success) {
        if (success) {
            dismissLoading();
            enterSubject(subjectid);
        } else {
            dismissLoading();
        }
    }

    /**
     * Ignored while stopped; onStart later catches up if five minutes have passed.
     */
    private void onRefreshTimerFired() {
        if (isStarted) {
            lastRefreshTime = System.currentTimeMillis();
            refreshMyProfile();
        }
    }

    /**
     * Same alternative-style condition as getLayoutResId, so the splash shows with the alternative
     * layout, or whenever alwaysShowSplash is set.
     */
    private boolean shouldShowSplash(boolean fromLogin) {
        return (AppContext.isAlternativeStyle() && hasIntentAction && !fromLogin) || (AppContext.alwaysShowSplash());
    }

    /**
     * Invalid entries are filtered out of the response before the home view gets the list.
     */
    private void onAssignmentsLoaded(AssignmentsResponse response, Exception ex) {
        if (ResponseChecker2.check(activity, response, ex, ResourceUtils2.getString(R.string.description_jzzy))) {
            response.filterNotValidData();

            if (null != homeView) {
                homeView.setAssignments(response.assignments);
            }
        }
    }

    /**
     * Static and silent: a null or unsuccessful response, or a null dots list, leaves the type
     * dots unchanged.
     */
    private static void onMessageDotsLoaded(MessageDotsResponse response, Exception e) {
        if (null != response && response.isSucess()) {
            if ((null != response.dots)) {
                AppContext.state.dots.typeDots.update(response.dots);
            }
        }
    }

    /**
     * Refreshes profile and user info in the home view and the main presenter, then calls
     * onSyncFailed, which is an empty hook here.
     */
    private void onProfileReloaded(MyProfileResponse response, Exception e) {
        dismissLoading();
        if (null != homeView) {
            homeView.refreshProfile();
            homeView.refreshUserInfo();
        }

        if (null != mainPresenter) {
            mainPresenter.refresh();
        }

        onSyncFailed();
    }

    /**
     * The success flag is not read; the home view gets the current groups field, which keeps its
     * previous value after a failed load.
     */
    private void updateGroupList(boolean success) {
        if (null != homeView) {
            homeView.setGroups(groups);
        }
    }

    /**
     * Marks home-school courses unsupported only when the check passes and the config carries that
     * list; any failure or missing field resets the state to false with null.
     */
    private void onExtendConfigLoaded(ExtendConfigResponse response, Exception ex) {
        if (ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            if (null != response.extendConfigs && null != response.extendConfigs.unsupportedHomeSchoolCourse) {
                AppContext.state.setUnsupportedHomeSchoolCourse(true, response.extendConfigs.unsupportedHomeSchoolCourse);
            } else {
                AppContext.state.setUnsupportedHomeSchoolCourse(false, null);
            }
        } else {
            AppContext.state.setUnsupportedHomeSchoolCourse(false, null);
        }
    }

    /**
     * Uses the quiet check, so failures show no tip. Each dot is cleared, rebound to the current
     * badge target when one exists, and then given its new count, so counts land on the view in
     * use now.
     */
    private void onUnreadMessagesLoaded(UnReadMsgResponse response, Exception ex) {
        if (ResponseChecker2.checkQuiet(response, ex, "")) {
            int friendInt = response.friendsCount;
            int pinYeeInt = response.workcellCount;
            int noticeInt = response.otherInfoCount;

            AppContext.state.dots.workcellDot.clear();
            AppContext.state.dots.friendsDot.clear();
            AppContext.state.dots.otherInfoDot.clear();

            if (getBadgeTarget() != null) {
                AppContext.state.dots.workcellDot.bind(getBadgeTarget());
                AppContext.state.dots.friendsDot.bind(getBadgeTarget());
                AppContext.state.dots.otherInfoDot.bind(getBadgeTarget());
            }

            AppContext.state.dots.workcellDot.setCount(pinYeeInt);
            AppContext.state.dots.friendsDot.setCount(friendInt);
            AppContext.state.dots.otherInfoDot.setCount(noticeInt);
        }
    }

    /**
     * An institution user gets a progress indicator and a server-info load that continues in
     * onSwitchSubjectReady; any other user sees a dialog whose button restarts login.
     */
    private void enterSubject(String subjectid) {
        // 要判断是否已经关联了机构了
        if (AppContext.session.isInstUser()) {
            showProgressOnUi();
            AppContext.user.loadServerInfo(((response, e) -> onSwitchSubjectReady(subjectid, response, e)));
        } else {
            showConfirmDialog(ResourceUtils2.getString(R.string.title_dlsb), ResourceUtils2.getString(R.string.message_dia_no_organization),
                    ResourceUtils2.getString(R.string.button_q_ding), MainActivity.this::onSignInClick);
            dismissLoading();
        }
    }

    /**
     * Denying the default permissions exits the app; the guard flag is cleared first so a later
     * daily init may ask again.
     */
    private void onPermissionResult(boolean granted) {
        isPermissionRequested = false;
        if (!granted) {
            IntentUtils.exitApp();
        }
    }

    /**
     * Integer division truncates to whole minutes: 1,799,000 ms gives 29 and counts as within,
     * 1,800,000 ms gives 30 and does not. Any negative difference is also within.
     */
    private boolean isWithinHalfHour(String currentDate, String futureDate) {
        long mes = DateUtils.getTimeDifferenceBetween(futureDate, currentDate);
        long minute = mes / (60 * 1000);

        return minute < 30;
    }

    /**
     * 一天一次
     */
    private void runDailyInit() {

        // The static skip flag ends daily init before any reload, permission request or dot
        // refresh.
        if (AppState.skipDailyInit) {
            return;
        }

        long now = AppContext.app.clock.now();
        // 43200000 ms is 12 hours; the social data is reloaded only when the last load is older
        // than that.
        if ((now - dataLoader.lastLoadTime) > 43200000L) {
            dataLoader.reload(null);
        }

        // Only one default-permission request may be outstanding; onPermissionResult reopens the
        // gate.
        if (!isPermissionRequested) {
            isPermissionRequested = true;
            PermissionHelper.getInstance().requestDefaultPermissions(activity, MainActivity.this::onPermissionResult);

        }

        loadSubscribeState();

        dataLoader.loadInitSocial(new ResponseCallback<InitSocialResponse>() {
            @Override
            public void onResponse(InitSocialResponse response, Exception e) {
                onInitSocialLoaded(false, response);
            }
        });
        dataLoader.loadAchievement(this::onAchievementReceived);

        // Watermelon-style subjects reopen the picture frame each daily run.
        if (isWatermelonStyleActive()) {
            pictureFrame.open(null, 0, false);
        }

        PushHelper.getInstance().loadSurplusLessons(getActivity2(), MainActivity::onPushConfigLoaded);
        // Subclass hook runs after the loads are started and before BookClassHelper is
        // initialised.
        onDailyInitFinished();
        BookClassHelper.getInstance().init(getActivity2());
    }

    /**
     * Any status other than disconnect, while the app is not in online mode, offers to restart the
     * app so the network can be used.
     */
    private void onNetworkStatusChanged(NetWatcher.eNetStatus eNetStatus) {
        LSLogUtils.d("eNetStatus  " + eNetStatus.toString());
        if (!NetWatcher.eNetStatus.disconnect.equals(eNetStatus)) {
            if (!AppContext.app.isOnlineMode()) {
                ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_t_shi),
                        ResourceUtils2.getString(R.string.message_network_has_restored_and_restart_app_to_use),
                        ResourceUtils2.getString(R.string.button_q_xiao), ResourceUtils2.getString(R.string.button_q_ding), MainActivity.this::onRestartAppClick);
            }
        }
    }

    /**
     * Maps notification ids to handlers. Most are plain ints; ActionKeys.ACHIEVEMENT_REFRESH is a
     * named constant, and registerListeners attaches one handler to both 109 and 107.
     */
    private void registerMessageHandlers() {
        putListener(117, MainActivity.this::onUserStateChanged);
        putListener(56, MainActivity.this::onLocalStateChanged);
        putListener(ActionKeys.ACHIEVEMENT_REFRESH, MainActivity.this::onAchievementDelayed);
        putListener(130, MainActivity.this::onSubscribeRefresh);
        putListener(1001, MainActivity.this::showLoginOvertimeDialog);

        // 通知弹框提示消息
        putListener(5104, MainActivity::showContactTeacherDialog);
        putListener(26, MainActivity.this::refreshHomeContent);
        putListener(42, MainActivity.this::reloadSocialInit);
        // 直播奖励
        putListener(52, MainActivity.this::onLiveAward);

        putListener(47, MainActivity.this::onRefreshDataEvent);

        putListener(58, MainActivity.this::requestProfileLevel);
        putListener(78, MainActivity.this::onFilePathChanged);

        putListener(39, MainActivity.this::onReloadProfileRequest);

        registerListeners(MainActivity.this::onForegroundChanged, 109, 107);

        putListener(183, MainActivity.this::requestMusicStatus);
        putListener(188, MainActivity.this::onRefreshProfileRequest);
    }

    /**
     * On success applies the theme unless the app says to skip it, then restarts the home
     * activity; loading is dismissed in every case.
     */
    private void finishSwitchSubject(String subjectid, boolean finish) {
        if (finish) {
            if (!AppContext.skipThemeApply()) {
                AudioPlayer.getInstance().setForce(false).prepare().apply(getApplicationContext(), MainActivity::onThemeApplyFinished);
            }
            restartMainActivity(subjectid);
        }
        dismissLoading();
    }

    /**
     * The server-info response and error are not read. Two profile and config tasks run under one
     * DataLoader, and onAllFinished passes their combined result to finishSwitchSubject.
     */
    private void onSwitchSubjectReady(String subjectId, BaseResponse response, Exception e) {
        if (switchSubjectTask == null) {
            switchSubjectTask = new DataLoader("switchSubject");
        } else {
            switchSubjectTask.clear();
        }

        dataLoader.updateMyProfile(switchSubjectTask.addTask("updateMyProfile"));
        dataLoader.updateCustomConfig(switchSubjectTask.addTask("updateCustomConfig"));
        switchSubjectTask.onAllFinished(finished -> finishSwitchSubject(subjectId, finished));
    }

    /**
     * On success the admin token is replaced only when one already exists, the main-entry flag is
     * saved, caches and pending state are cleared, and the session is updated from the response;
     * on failure loading is dismissed.
     */
    private void onAuthLoaded(String subjectid, AuthResponse response, Exception ex) {
        if (ResponseChecker2.checkWithTip(getActivity2(), response, ex, ResourceUtils2.getString(R.string.message_tst_get_data), false, true)) {

            // 更新maintoken
            if (!TextUtils.isEmpty(AppContext.kidsSetting.adminToken)) {
                AppContext.kidsSetting.adminToken = response.token;
                AppContext.kidsSetting.save();
            }

            // Saved again after the token step so the success flag is persisted even when no admin
            // token was present.
            AppContext.kidsSetting.enterMainSuccess = true;
            AppContext.kidsSetting.save();
            com.quanevan.tyty.inst.Utils.CacheStore.getInstance().clear();

            clearPendingState();

            requestThemeApply(response, subjectid);
        } else {
            dismissLoading();
        }
    }

    /**
     * Returns at once for a null container. The player view is built once and attached to the
     * container, with progress visible during the attach.
     */
    public void initMusicPlayer(final MusicContainer musicContainer, MusicPlayerPresenter.PlayerCallback playerCallback) {
        if (musicContainer == null) {
            return;
        }

        ViewGroup container = musicContainer.getContainer();
        this.musicContainer = container;

        if (this.musicPlayerView == null) {
            musicPlayerView = new MusicPlayerSubview_H(getActivity2(), musicContainer.getHost(),
                    false, true, playerCallback, MusicPlayerPlaylistViewNew.ESpeedPosition.TOP, true, null);
            MainActivity.this.setProgressVisible(true);
            musicPlayerView.attachTo(this.musicContainer);
            MainActivity.this.setProgressVisible(false);
        }
        // With a loader and a visible player, a stopped or paused player is resumed through the
        // loader; otherwise a fresh loader decides through showMusicPlayer whether to show the
        // player.
        if (musicStatusLoader != null && musicVisible) {
            if (musicPlayerView.getPlayerStatus() == ePlayerStatus.Stop || musicPlayerView.getPlayerStatus() == ePlayerStatus.Pause) {
                musicStatusLoader.load(AppContext.user.profile.userId, this::onMusicPlayState);
            }
            this.musicContainer.setVisibility(View.VISIBLE);
        } else {
            musicStatusLoader = new MusicStatusLoader(activity, true);
            musicStatusLoader.load(AppContext.user.profile.userId, visible -> showMusicPlayer(musicContainer, visible));
        }
    }

    @Override
    public void handleLaunchAction() {
        // Reads the route from the launch intent on each call.
        String action = getIntent().getStringExtra("action");
        // 水滴版第一次使用，不显示新人指引
        if (isWatermelonStyleActive()) {
            // isFirstUseGuide clears and saves the first-use flag on its first true result, so
            // whichever of initViews or this method calls it first sees that case; here a true
            // result skips the launch route.
            if (isFirstUseGuide()) {
                return;
            }
        }

        handleActionRoute(action);
    }

    @Override
    public void onMainModeSelected(int index) {

        // A running theme task is cancelled before the mode changes so it cannot apply afterwards.
        if (null != AppContext.themeTask) {
            AppContext.themeTask.cancel();
        }

        // Index 0 selects teach and 1 selects manage; any other index keeps the saved mode.
        if (index == 0) {
            AppContext.kidsSetting.lastMainMode = eMainMode.teach;
        } else if (index == 1) {
            AppContext.kidsSetting.lastMainMode = eMainMode.manage;
        }

        if (null != homeView) {
            homeView.onModeChanged();
        }

        // The mode is applied to views and data before it is saved.
        setTeachMode(AppContext.kidsSetting.lastMainMode == eMainMode.teach);

        initMainData();

        AppContext.kidsSetting.save();
        // The views are refreshed here only when the app is not in online mode.
        if (!AppContext.app.isOnlineMode()) {
            refreshViews(false);
        }
    }

    /**
     * The attainment view is refreshed only for attainment-style subjects; newIntent is passed
     * through to both views.
     */
    public void refreshViews(boolean newIntent) {
        if (AppContext.subjectConfig.isAttainmentStyle()) {
            if (attainmentView != null) {
                attainmentView.refresh(newIntent);
            }
        }

        if (null != homeView) {
            homeView.refresh(newIntent);
        }

        if (null != mainPresenter) {
            mainPresenter.refresh();
        }
    }

    @Override
    public void onSubjectSelected(SSubject subject, String subjectid) {
        // A subject from another institution needs a shadow-account switch first, handled by
        // onAuthLoaded.
        if (!subject.instId.equals(AppContext.app.account.institutionCode)) {
            showProgressOnUi();
            ServiceApi.userService.switchShadowAccount(subject.domain, subject.serverId,
                    subject.instId, (response, exception) -> onAuthLoaded(subjectid, response, exception));
        } else {
            // For the same institution the main-entry flag is saved; an existing current subject
            // only needs a view refresh, otherwise the subject is entered.
            AppContext.kidsSetting.enterMainSuccess = true;
            AppContext.kidsSetting.save();

            if (AppContext.session.getCurrentSubject() != null) {
                refreshMainViews();
            } else {
                enterSubject(subjectid);
            }
        }
    }

    /**
     * 是否是第一次使用
     */
    public boolean isFirstUseGuide() {
        if (AppContext.kidsSetting.isFirstUseWaterMelon) { // 第一次使用，只显示动画
            AppContext.kidsSetting.isFirstUseWaterMelon = false;
            AppContext.kidsSetting.save();
            return true;
        }

        if (AppContext.user.isStudent() && !AppContext.user.profile.hasActiveCourse) { // 学生第一次使用，显示动画
            return true;
        }

        // Reached by non-students, and by students who already have an active course.
        return false;
    }

    protected void startSplashAnimation() {
        // Animates from 0 to 10000, the full range of drawable levels. With a repeat count of 1 it
        // plays twice, 2 × 1350 = 2700 ms in total, at a linear rate.
        ValueAnimator animator = ValueAnimator.ofInt(0, 10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(1);
        animator.setDuration(1350);
        animator.addUpdateListener(this::onSplashAnimationUpdate);
        animator.start();
    }

    @Override
    public void onRefreshRequested() {
        if (null != homeView) {
            homeView.refreshHeader();
        }
    }

    public void showWatermelonVideo(boolean realname) {
        // The player is built into the lazily inflated container frame, which is shown and given a
        // click handler before the video URL is set.
        DubData player = new DubData(getActivity2(), realname, getContainerFrame());
        getContainerFrame().setVisibility(View.VISIBLE);
        getContainerFrame().setOnClickListener(MainActivity::onWatermelonClick);

        player.setVideoUrl("https://res.media.example/downloads/appRes/watermelon/video/watermelonVideo.mp4");

        player.setCallback(new DubData.Callback() {
            @Override
            public void onCharmClick() {
                courseController.showTeacherPage();
                // Each callback ends by releasing the player and hiding the container frame, which
                // also removes its child views.
                close();
            }

            @Override
            public void onCourseClick() {
                courseController.showCoursePage();
                close();
            }

            @Override
            public void onFinish() {
                // Without realname, a non-empty launch action is routed; with realname the course
                // page opens unless in simple mode; otherwise the teacher page opens.
                String action = getIntent().getStringExtra("action");
                if (!realname && !TextUtils.isEmpty(action)) {
                    handleActionRoute(action);
                } else if (realname) {
                    if (!AppContext.isSimpleMode()) {
                        courseController.showCoursePage();
                    }
                } else {
                    courseController.showTeacherPage();
                }

                close();
            }

            private void close() {
                player.release();
                hideContainerFrame();
            }

            @Override
            public void onSkip() {
                close();
            }
        });
    }

    /**
     * Pushes the updated assignment list straight to the home view when it exists.
     */
    @Override
    public void onAssignmentsUpdated(List<SAssignment> list) {
        if (null != homeView) {
            homeView.setAssignments(list);
        }
    }

    /**
     * Only acts in attainment mode, where initViews created attainmentView; the home view's manage
     * mode is set to the opposite of teach mode.
     */
    public void setTeachMode(boolean teachMode) {
        if (isAttainmentMode()) {
            attainmentView.setTeachMode(teachMode);
            homeView.setManageMode(!teachMode);
        }
    }

    /**
     * Uses the home view's container visibility as the toggle state.
     */
    @Override
    public void toggleMusicPlayer() {
        if (null != homeView) {
            if (homeView.getContainer().getVisibility() != View.VISIBLE) {
                openMusicPlayer(homeView);
            } else {
                hideMusicPlayer(homeView);
            }
        }
    }

    /**
     * Assignments are only requested for non-teachers.
     */
    protected void loadAssignments() {
        if (AppContext.user.isTeacher() == false) {
            ServiceApi.shareService.getAssignments(MainActivity.this::onAssignmentsLoaded);
        }
    }

    /**
     * The splash is hidden on stop only when it was shown for an intent action.
     */
    public void hideSplashImage() {
        if (hasIntentAction) {
            if (splashImage != null) {
                splashImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets star, flower, thumb and total points; the user level is shown only when the subject has
     * no level test, the user is not a teacher and the level is present.
     */
    protected void updateAchievement(GetAchievementResponse response) {
        if (null != homeView) {
            homeView.setAchievement(response.star, response.flower, response.thumb, response.totalPoints);
            if (!AppContext.subjectConfig.hasLevelTest && !AppContext.user.isTeacher()) {
                if (null != response.userLevel) {
                    homeView.setUserLevel(response.userLevel);
                }
            }
        }
    }

    public void reloadHomeData() {
        if (null != homeView) {
            homeView.reload();
        }
    }

    /**
     * Inflates the ViewStub on first use. After inflation the stub leaves the hierarchy, so later
     * calls depend on the cached field; if neither stub nor frame exist it returns null.
     */
    public AutoFrameLayout getContainerFrame() {
        if (containerFrame == null) {
            // 延迟加载
            ViewStub stub = (ViewStub) findViewById(R.id.container_stub);
            if (stub != null) {
                stub.inflate();
                containerFrame = findViewById(R.id.frame_container);
            }
        }

        return containerFrame;
    }

    /**
     * Alternative layout only when the alternative style is on, the launch carried an action and
     * it did not come from login.
     */
    protected int getLayoutResId() {
        if (AppContext.isAlternativeStyle() && hasIntentAction && !fromLogin) {
            return R.layout.activity_main_alicat;
        } else {
            return R.layout.activity_main;
        }
    }

    /**
     * Removing the children also drops any video view left in the frame.
     */
    public void hideContainerFrame() {
        if (containerFrame != null) {
            containerFrame.setVisibility(View.GONE);
            containerFrame.removeAllViews();
        }
    }

    /**
     * The course controller must exist before the router and home view use it. Every data loader
     * callback is posted through runOnUiThread because it may arrive on another thread.
     */
    protected void initServices() {
        courseController = new StudentCenterPresenter(getActivity2());
        actionRouter = new ActionRouter(courseController, this);

        pictureFrame = new BookUtils(this);

        dataLoader = new SocialDataLoader(this, new SocialDataLoader.Callback() {
            @Override
            public void onLoaded(boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "social data loaded");
                        onSocialLoaded(success);
                    }
                });
            }

            @Override
            public void onReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSocialReady();
                    }
                });
            }

            @Override
            public void onEntered(boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful entry binds the main dots through onMainEntered; a failed
                        // one only refreshes the views.
                        if (success) {
                            onMainEntered();
                        } else {
                            onSocialRefreshed();
                        }
                    }
                });
            }

            @Override
            public void onInitSocial(boolean onlineOnly, InitSocialResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onInitSocialLoaded(onlineOnly, response);
                    }
                });
            }
        });
    }

    /**
     * Binds the points entry and then every typed notice dot to the current badge target, and
     * finally requests unread counts, which rebind the workcell, friends and other-info dots.
     */
    public void registerDots() {
        // 小红点注册
        if(null != homeView){
            if (null != homeView.getPointsView()) {
                AppContext.state.dots.typeDots.bindEntry(eDotType.points_redemption, homeView.getPointsView());
            }
        }

        if (null != getBadgeTarget()) {
            AppContext.state.dots.typeDots.bind(eDotType.class_notice, getBadgeTarget());
            AppContext.state.dots.typeDots.bind(eDotType.inst_notice, getBadgeTarget());
            AppContext.state.dots.typeDots.bind(eDotType.lecture_add, getBadgeTarget());

            AppContext.state.dots.typeDots.bind(eDotType.lecture_start, getBadgeTarget());

            AppContext.state.dots.typeDots.bind(eDotType.lecture_done, getBadgeTarget());
            AppContext.state.dots.typeDots.bind(eDotType.leave_remind, getBadgeTarget());
            AppContext.state.dots.typeDots.bind(eDotType.reserve_course, getBadgeTarget());
            AppContext.state.dots.typeDots.bind(eDotType.cancel_reserve_course, getBadgeTarget());
            AppContext.state.dots.typeDots.bind(eDotType.reserve_course_time_change, getBadgeTarget());

            AppContext.state.dots.typeDots.bind(eDotType.reserve_course_teacher_change, getBadgeTarget());
            AppContext.state.dots.typeDots.bind(eDotType.reserve_course_teacher_time_change, getBadgeTarget());
        }

        ServiceApi.messageService.getUnreadCount(MainActivity.this::onUnreadMessagesLoaded);
    }

    protected void initAfterLayout() {
        // App tracker and cache are reset before any loader starts so no data from a previous
        // session is reused.
        com.quanevan.tyty.inst.app.AppTracker.instance.init(activity, true);

        com.quanevan.tyty.inst.Utils.CacheStore.getInstance().clear();

        IntentUtils.setAutoLogin(this, true);

        dailyTimer = new PlaybackController();
        // 86400000 ms is 24 hours. Listeners are registered before the data loader starts, and the
        // helpers and network watcher are only created when null, while the watcher is registered
        // on every call.
        dailyTimer.schedule(MainActivity.this::runDailyInit, 86400000L);
        registerMessageHandlers();

        dataLoader.start();

        presenter = new ActivityPresenter(this);
        presenter.start();

        if (mainHelper == null) {
            mainHelper = new MainHelper(getApplicationContext());
            mainHelper.init();
            mainHelper.start();
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper();
            messageHelper.start();
        }

        if (netWatcher == null) {
            netWatcher = new NetWatcher(getApplicationContext());
            netWatcher.setListener(MainActivity.this::onNetworkStatusChanged);
        }

        netWatcher.register();

        if (AppContext.subjectConfig.hasPictureFrame()) {
            pictureFrame.showPictureFrame();
        }

        PushHelper.getInstance().loadSurplusLessons(getActivity2(), MainActivity::onSurplusConfigLoaded);

        com.quanevan.tyty.inst.ui.intention.IntentionManager.getInstance().loadData(null);
    }

    @Override
    public void onAssignmentCountChanged(int assignmentCount) {
        if (null != homeView) {
            homeView.setAssignmentCount(assignmentCount);
        }
    }

    @Override
    public void refreshDots() {
        if (null != getDotTarget()) {
            if (canShowDots()) {
                if (hasNewContent) {
                    // IM环信的未读消息在这里
                    if (FriendsSubview.isGroupChatEnabled()) {
                        // Unread chat counts are shown per group id; a null group list is treated
                        // as empty.
                        for (SGroupInfo group : (groups != null ? groups : java.util.Collections.<SGroupInfo>emptyList())) {
                            AppContext.AppFlags.chat.badges.showUnreadCount(getDotTarget(), group.hxGroupId, false,true);
                        }
                    }
                    if (AppContext.user.hasOtherInfo()) {
                        AppContext.state.dots.otherInfoDot.bind(getDotTarget());
                    }
                }

                AppContext.state.dots.tipDot.bind(getDotTarget());
            }

            // Friend-reading and manager entries get the friends dot independently of canShowDots.
            if (AppContext.user.hasFriendReading()) {
                if (null != homeView && null != homeView.getFriendReadingView()) {
                    AppContext.state.dots.friendsDot.bindEntry(homeView.getFriendReadingView());
                }
            }
            if (AppContext.user.isManager()) {
                if (null != homeView && null != homeView.getManageView()) {
                    AppContext.state.dots.friendsDot.bindEntry(homeView.getManageView());
                }
            }
        }

        refreshCounters();
    }

    protected void initViews() {
        // The home view is created before the splash or attainment checks because both use it or
        // its mode.
        getWindow().setStatusBarColor(getResources().getColor(R.color.ls_color_theme));
        // 主容器
        homeView = new HomeView(getActivity2(), courseController, this, this, this);
        homeView.init();

        mainRoot = findViewById(R.id.main_root);

        // 是否需要启动页
        if (shouldShowSplash(fromLogin)) {
            splashImage = findViewTyped(R.id.splash_iv_bg);
            splashImage.setVisibility(View.VISIBLE);
            startSplashAnimation();
        }

        if (isAttainmentMode()) {
            attainmentView = new AttainmentView(getActivity2(), this);

            // Teach mode unless the home view has a manage mode and manage was the last mode. For
            // example, with a manage mode and lastMainMode manage, t is false.
            boolean t = !homeView.hasManageMode() ||
                    AppContext.kidsSetting.lastMainMode != eMainMode.manage;
            setTeachMode(t);
        }

         // 水滴版直接播放视频
        if (isWatermelonStyleActive()) {
            // 第一次使用，进入动画页面
            if (isFirstUseGuide()) {
                showWatermelonVideo(false);
            }
        }
    }

    @Override
    public void finish() {
        // Playback is stopped before the activity finishes so audio does not continue afterward.
        releaseMusicPlayer();

        super.finish();
    }

    /**
     * After refreshing, touch events on the book web view are consumed and never reach the page.
     */
    protected void onSocialRefreshed() {
        refreshMainViews();
        refreshViews(false);
        if (bookPage != null) {
            bookPage.getWebView().setOnTouchListener(MainActivity::onTouchBlocked);
        }
    }

    protected void onMainEntered() {
        // Course, task and reward dots are bound for everyone who may see dots, book, material and
        // homework dots only for students; the reward dot is refreshed even without a dot target.
        if (canShowDots()) {
            if (null != getDotTarget()) {
                AppContext.state.dots.courseDot.bind(getDotTarget());
                AppContext.state.dots.taskDot.bind(getDotTarget());
                AppContext.state.dots.rewardDot.bind(getDotTarget());
            }

            AppContext.state.dots.rewardDot.refresh(); // 启动

            if (AppContext.user.isStudent()) {
                if (null != getDotTarget()) {
                    AppContext.state.dots.bookDot.bind(getDotTarget());
                    AppContext.state.dots.materialDot.bind(getDotTarget());
                    AppContext.state.dots.homeworkDot.bind(getDotTarget());
                }
            }
        }

        // The main-entry flag is saved whether or not dots were bound.
        AppContext.kidsSetting.enterMainSuccess = true;
        AppContext.kidsSetting.save();
        refreshMainViews();
    }

    protected void releaseMusicPlayer() {
        if (null != musicPlayerView) {
            musicPlayerView.stopPlayback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to ActivityHelper after the base class handles them.
        ActivityHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Progress is hidden before the base onCreate runs.
        setProgressVisible(false);

        // Passing null discards any saved instance state, so the activity always builds its views
        // fresh.
        super.onCreate(null);

        // Extras are read before setContentView because getLayoutResId depends on hasIntentAction
        // and fromLogin.
        String action = getIntent().getStringExtra("action");
        fromLogin = getIntent().getBooleanExtra("islogin", false);
        hasIntentAction = !TextUtils.isEmpty(action) && !"home".equals(action);

        com.quanevan.tyty.common.tools.FilterMenuHelper.getInstance().attach(this);

        setContentView(getLayoutResId());
        initServices();
        initViews();
        initAfterLayout();

        // The first refresh is deferred by five minutes rather than run at once.
        startRefreshTimer(false);

        com.quanevan.tyty.common.tools.TaskHelper.getInstance().start();

        // ffmpeg 命令行输出 只输出错误信息
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                // Only error and fatal ffmpeg messages are logged.
                if (null != message && null != message.getLevel()) {
                    if (message.getLevel() == Level.AV_LOG_ERROR || message.getLevel() == Level.AV_LOG_FATAL) {
                        LSLogUtils.d("mobileffmpeg", "异常：" + message.toString());
                    }
                }
            }
        });

        // When shared state is not ready, startup runs again; its finish callback is empty.
        if (!AppContext.state.isReady()){
            IntentUtils.startUp(activity, true, true, new FinishCallback() {
                @Override
                public void onFinish(boolean finished) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The network watcher is unregistered and the global reference to this activity cleared
        // before timers and helpers are released.
        super.onDestroy();
        if (netWatcher != null) {
            netWatcher.unregister();
        }

        AppContext.state.mainActivity = null;

        // 停止定时器
        dailyTimer.stop();

        cancelRefreshTimer();

        presenter.stop();

        com.quanevan.tyty.inst.app.AppTracker.instance.music.release();

        if (musicPlayerView != null) {
            musicPlayerView.destroy();
            musicPlayerView = null;
        }
        if (bookPage != null) {
            bookPage.destroy();
            bookPage = null;
        }

        if (mainHelper != null) {
            mainHelper.release();
            mainHelper = null;
        }
        if (messageHelper != null) {
            messageHelper.release();
            messageHelper = null;
        }

        com.quanevan.tyty.inst.Utils.CacheStore.getInstance().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible music container. Otherwise the first press shows a toast and
        // records the time; a press within 2000 ms runs the hook and either moves the task to the
        // back when music is playing or exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != musicContainer && musicContainer.getVisibility() == View.VISIBLE) {
                musicContainer.setVisibility(View.GONE);
            } else {
                if (AppContext.app.clock.now() - lastBackPressTime > 2000) {
                    ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = AppContext.app.clock.now();
                } else {
                    onBackPressedHook();

                    if (musicPlayerView != null && musicPlayerView.getPlayerStatus() == ePlayerStatus.Playing) {
                        moveTaskToBack(true);
                    } else {
                        IntentUtils.exitApp();
                    }
                }

            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity presenter inactive while paused.
        presenter.setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentUtils.checkForeground(this);

        // A missing or invalid user sends the app back to login.
        if (AppContext.user == null || !AppContext.user.isValid()) { // 丢失该环境
            IntentUtils.restartLogin(getActivity2());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
        // Refreshes when at least 300000 ms have passed since the last refresh. For example,
        // returning after 6 minutes restarts the timer and refreshes the profile at once.
        if (System.currentTimeMillis() - lastRefreshTime >= 5 * 60 * 1000) {
            startRefreshTimer(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
        // The splash image is hidden when the activity stops.
        hideSplashImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is also fed to the gesture detector before the base handling.
        gestureDetector.onTouch(getActivity2(), ev);
        return super.onTouchEvent(ev);
    }

    protected void onSocialLoaded(boolean success) {
        // On success refreshes views, loads achievement, checks the subscribe state, enforces
        // sign-in-only, and recomputes dots and hasNewContent. Main data and extended config are
        // loaded even when the social load failed.
        if (success) {
            if (null != homeView) {
                homeView.refreshUserInfo();
                homeView.refreshTasks();
            }

            if (null != mainPresenter) {
                mainPresenter.refresh();
            }

            dataLoader.loadAchievement(MainActivity.this::onAchievementLoaded);

            onSyncComplete();

            checkSignInOnly();
            AppContext.state.dots.taskDot.refresh();
            updateHasNewContent();
            // Teachers get the check-task dot on that view; for everyone else the view is hidden.
            if (AppContext.user.isTeacher() && null != homeView && null != homeView.getCheckTaskView()) {
                AppContext.state.dots.typeDots.bindEntry(eDotType.check_task, homeView.getCheckTaskView());
            } else {
                if (null != homeView && null != homeView.getCheckTaskView()) {
                    homeView.getCheckTaskView().setVisibility(View.GONE);
                }
            }

            AppContext.state.dots.typeDots.refresh();
        }

        initMainData();
        loadExtendConfig();

    }

    /**
     * Called from onSocialLoaded and onMainModeSelected. It reloads assignments and groups,
     * re-puts listeners, and binds entry dots according to the saved main mode and the user's
     * role.
     */
    public void initMainData() {
        loadAssignments();
        refreshGroupList();
        putListener(ActionKeys.ASSIGNMENTS_RELOAD, MainActivity.this::onAssignmentsReload);

        putListener(ActionKeys.ASSIGNMENTS_CHANGED, MainActivity.this::onAssignmentsChanged);
        putListener(69, MainActivity.this::onGroupsChanged);

        if (null != homeView && null != homeView.getMomentView()) {
            AppContext.state.dots.typeDots.bindEntry(eDotType.inst_moment, homeView.getMomentView());

            // 其他消息的 活动中心
            if (AppContext.user.isTeacher()) {
                if (AppContext.user.inst.isOpenActivityCenter()) {
                    AppContext.state.dots.typeDots.bindEntry(eDotType.activity_center, homeView.getMomentView());
                }
            }
        }

        // Teach mode binds the lecture dot to the teach entry, manage mode binds the friends dot
        // to the manage entry.
        if ((AppContext.kidsSetting.lastMainMode == eMainMode.teach)) {
            if (null != homeView && null != homeView.getTeachView()) {
                AppContext.state.dots.lectureDot.bindEntry(homeView.getTeachView());
            }
        } else if ((AppContext.kidsSetting.lastMainMode == eMainMode.manage)) {
            if (null != homeView && null != homeView.getManageView()) {
                AppContext.state.dots.friendsDot.bindEntry(homeView.getManageView());
            }
        }

        if (AppContext.user.isStudent()) { // 只加在学生身上
            if (null != homeView && null != homeView.getMaterialView()) {
                // A cloud material library takes priority; the plain material dot is used only
                // when materials are not synced.
                if (null != AppContext.subjectConfig.myMaterialLibrary) { // 当机构开通云素材库选项时开启云素材检测
                    AppContext.state.dots.cloudMaterialDot.bindEntry(homeView.getMaterialView());
                } else {
                    if (!AppContext.subjectConfig.isSyncMaterial) {
                        AppContext.state.dots.materialDot.bindEntry(homeView.getMaterialView());
                    }
                }
            }
        }

        if(!AppContext.subjectConfig.isAttainmentStyle()){ // 达标样式不注册这些红点
            registerDots();
        }


        // 每次回到主页，需刷新首页内容
        putListener(ActionKeys.HOME_RESUME, new Listener() {
            @Override
            public void onNotify(int id, Object param) {
                reloadHomeData();
            }
        });

    }

    /**
     * The dialog is tracked with addObject and removed on either the button or cancel, so it is
     * not left tracked after closing. A null title or description is simply not set.
     */
    public void showConfirmDialog(String title, String description,
                                  String buttonText, final ConfirmDialog2.OnViewClickListener clickListener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        if (null != title) {
            dialog.setTitle(title);
        }
        if (null != description) {
            dialog.setMessage(description);
        }
        addObject(dialog);
        dialog.setPositiveButton(buttonText, v -> onDialogButtonClick(dialog, clickListener, v));
        dialog.setOnCancelListener(this::removeObject);

        dialog.show();
    }

    public void refreshMainViews() {
        if (null != homeView) {
            homeView.refreshViews();
        }

        if (null != mainPresenter) {
            mainPresenter.refreshViews();
        }
    }

    private void onUserStateChanged(int notificationId, Object param) {
        // Re-checks login before refreshing the presenter.
        IntentUtils.checkLogin(getActivity2(), MainActivity.this::refreshMainPresenter);
    }

    private void onLocalStateChanged(int notificationId, Object param) {
        IntentUtils.checkLogin(getActivity2(), MainActivity.this::refreshHome);
    }

    private void onAchievementDelayed(int notificationId, Object param) {
        Runnable refreshAchey = new Runnable() {
            @Override
            public void run() {
                dataLoader.loadAchievement(MainActivity.this::onAchievementReceived);
            }
        };
        // Waits 1000 ms before reloading the achievement through the shared handler.
        AppContext.state.handler.postDelayed(refreshAchey, 1000);
    }

    private void onSubscribeRefresh(int notificationId, Object param) {
        onSyncComplete();
    }

    private void onReloadProfileRequest(int notificationId, Object param) {
        reloadProfileThenAction();
    }

    private void onForegroundChanged(int notificationId, Object param) {
        refreshCounters();
    }

    private void onAchievementReceived(GetAchievementResponse response) {
        updateAchievement(response);
    }

    private static void onPushConfigLoaded(SurplusCourseLessonResponse response, Exception e) {
    }

    protected void onSyncComplete() {
        // The subscribe prompt visibility depends on the pay-attention result for the current
        // profile id, institution id and token.
        ServiceApi.userService.getPayAttention(AppContext.user.profile.userId, AppContext.user.profile.instId, AppContext.user.profile.token, new
                ResponseCallback<PayAttentionResponse>() {
                    @Override
                    public void onResponse(PayAttentionResponse response, Exception e) {
                        if (null != mainPresenter) {
                            // The subscribe prompt is hidden once the user has subscribed. A
                            // missing response or response body shows it.
                            mainPresenter.setSubscribeVisibility((null != response && null != response.data && response.data.subscribe) ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    private void onRestartAppClick(View view) {
        // Restarts the app to pick up the restored network.
        IntentUtils.restartApp(getActivity2(), false, true);
    }

    private static void onSurplusConfigLoaded(SurplusCourseLessonResponse
                                                      response, Exception e) {
    }

    /**
     * Returning true consumes every touch on the view it is attached to.
     */
    private static boolean onTouchBlocked(View v, MotionEvent event) {
        return true;
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        // On every global layout pass the contest helper is reapplied to the root view with the
        // same three view ids.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ContestHelper.getInstance()
                        .setIds(R.id.recycle_content, R.id.recycle_right, R.id.ll_contest_title)
                        .apply(MainActivity.this.rootView);
            }
        };
    }

    private void loadGroups(boolean triggerNetwork, final FinishCallback finish) {
        // Requests page 0 with a size of 100 when triggerNetwork is true and 19 otherwise;
        // refreshGroupList always passes true.
        ServiceApi.socialService.getMyGroupsV2(0, (triggerNetwork ? 100 : 19), null, null,
                (response, ex) -> onGroupsLoaded(finish, response, ex));
    }

    private static void onThemeApplyFinished(boolean done) {
        Log.i("ThemeApply", "onFinish: " + done);
    }

    public void hideMusicPlayer(MusicContainer container) {
        if (container != null) {
            container.getContainer().setVisibility(View.GONE);
        }
    }

    private void loadExtendConfig() {
        ServiceApi.centerService.getExtendConfig(MainActivity.this::onExtendConfigLoaded);
    }

    private void fitMusicContainer(final MusicContainer container) {
        // Posting waits until the container has been laid out, so its layout params exist before
        // being set to match the parent.
        container.getContainer().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = container.getContainer().getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                container.getContainer().setLayoutParams(layoutParams);
            }
        });
    }

    protected void refreshGroupList() {
        loadGroups(true, MainActivity.this::updateGroupList);
    }

    private void onAssignmentsReload(int notificationId, Object param) {
        loadAssignments();
    }

    private void onAssignmentsChanged(int notificationId, Object param) {
        loadAssignments();
    }

    private void onGroupsChanged(int notificationId, Object param) {
        refreshGroupList();
    }

    private void requestThemeApply(AuthResponse response, String subjectid) {
        // Updates the session from the auth response and then enters the subject through
        // handleSubjectSwitch with success fixed to true.
        AppContext.updateSession(response);
        handleSubjectSwitch(subjectid, true);
    }

    ////////////////// ViewActions ///////////////////////

    private static void onWatermelonClick(View view) {
        // Forwards the tap on the video frame to ClickTracker.
        ClickTracker.onClick(view);
    }

    private void onSignInClick(View v) {
        IntentUtils.restartLogin(activity);
    }
    //////////////////////////////////////////////////////////

    ///////////////////////ConfirmDialog ///////////////////////
    private void onSignInAgain() {
        IntentUtils.restartLogin(getActivity2());
    }
    ///////////////////////ConfirmDialog ///////////////////////

    private void onAchievementLoaded(GetAchievementResponse response) {
        updateAchievement(response);
    }

    private void onMusicStatusLoaded(boolean success) {
        // Restarts playback only when the status load reports success.
        if (success) {
            musicPlayerView.restartPlayback();
        }
    }

    @Override
    public ResourceUtils getResourceUtils() {
        return this;
    }

    public void openMusicPlayer(final MusicContainer container) {
        // Requesting play from the list hides the container, and the callback reports playback as
        // not enabled; the other callbacks do nothing.
        MusicPlayerPresenter.PlayerCallback playerCallback = new MusicPlayerPresenter.PlayerCallback() {
            @Override
            public void onItemChanged(String resid) {

            }

            @Override
            public void onPlayRequested() {
                hideMusicPlayer(container);
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public boolean isPlaybackEnabled() {
                return false;
            }
        };

        initMusicPlayer(container, playerCallback);
    }

    @Override
    public void playWatermelonVideo() {
        showWatermelonVideo(true);
    }

    public boolean isWatermelonStyleActive() {
        // Watermelon behaviour is turned off when the user uses the classic home.
        return AppContext.subjectConfig.isWaterMelonStyle() && !AppContext.user.useClassicHome();
    }

    @Override
    public void onSubjectSwitch(SSubject subject, String subjectid) {
        onSubjectSelected(subject, subjectid);
    }

    /**
     * Empty hook run at the end of runDailyInit's loads, for subclasses.
     */
    protected void onDailyInitFinished() {

    }

    /**
     * Empty hook run after onProfileReloaded, for subclasses.
     */
    protected void onSyncFailed() {

    }

    /** Whether the institution has the friends (pairing) features. */
    protected boolean getHasFriends() {
        return AppContext.user.inst.hasFriend;
    }

    @Override
    public boolean hasNewContent() {
        return hasNewContent;
    }

    protected void refreshMyProfile() {
        // Asks for location permission and refreshes user info on the home view only when it is
        // granted and the result is valid.
        PermissionHelper.getInstance().requestLocation(new AssignedSharesCallback<Boolean, PermissionHelper.PermissionResult>() {
            @Override
            public void onResult(Boolean aBoolean, PermissionHelper.PermissionResult result) {
                if (aBoolean && result.isValid()) {
                    if (null != homeView) {
                        homeView.refreshUserInfo();
                    }
                }
            }
        });
    }

    protected void setMainPresenter(MainPresenter mainPresenter) {
        this.mainPresenter = mainPresenter;
    }

    protected void setSecondaryPresenter(SecondaryPresenter secondaryPresenter) {
        this.secondaryPresenter = secondaryPresenter;
    }

    /**
     * Empty hook run on the second back press before leaving.
     */
    protected void onBackPressedHook() {

    }

    /**
     * Empty hook run when the data loader reports it is ready.
     */
    protected void onSocialReady() {

    }

    public boolean isAttainmentMode() {
        // Attainment mode needs an attainment-style subject and a user not on the classic home.
        return AppContext.subjectConfig.isAttainmentStyle() && !AppContext.user.useClassicHome();
    }
}
