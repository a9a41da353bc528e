/*
 * Runs a random roll call in a live class. The hoster's side picks an online student, broadcasts
 * the pick with LIVE_ROLLCALL_START, and both sides animate a panel that cycles through candidate
 * avatars on a single-thread scheduler before settling on the pick. showRandomQuestionView must
 * run first: it creates the scheduler that startSwitchLoop uses and prefetches avatars into a
 * shared bitmap cache, while hideRandomQuestionView shuts the scheduler down. For the hoster, the
 * panel's button then moves the chosen student up to or down from the platform through whichever
 * teacher controller type is in use.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.IO2MTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.IPublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LiveRandomManager {
    private static final String TAG = "LiveRandomManager";

    /** 随机切换的频率 */
    private static final long SWITCH_FREQUENCY_MS = 75 * 5;
    /** 随机切换的总时长 */
    private static final long TIME_STOP_RANDOM_MS = 3000;
    /** 延迟执行时间 */
    private static final int TIME_INIT_DELAY_MS = 0;


    private final LiveSuperController<ILiveSuperView, IOnlineManager> mController;
    private LiveRandomView mRandomView;
    /**
     * Created lazily in showRandomQuestionView and set to null in release, so startSwitchLoop
     * depends on the panel having been shown first.
     */
    private ScheduledExecutorService mPool;
    /** 候选人（在线学生 不包括教师和助理） */
    private List<SLiveOnlineUser> mCandidate;
    /** 已经选出的学生(包括上个人) */
    private List<String> mPickOutIds;
    /**
     * The student last chosen by the hoster; getRandomUser reads it to avoid picking the same
     * student twice in a row, and the platform buttons act on it.
     */
    private SLiveOnlineUser mLastUser;
    private Random mRandom;
    private boolean mIsHoster;
    /**
     * Compressed avatars keyed by txImUserId, not by URL; concurrent because image callbacks write
     * to it while the switch tasks read it on the scheduler thread. Nothing here ever clears it.
     */
    private Map<String, Bitmap> mBitmapUrlMap;
    /**
     * Maps txImUserId to user so a non-hoster can resolve the broadcast result id;
     * getOnlineStudents adds to it but never clears it, so it keeps entries from earlier
     * refreshes.
     */
    private Map<String, SLiveOnlineUser> mCandidateMap;

    public LiveRandomManager(BaseActivity activity, LiveSuperController<ILiveSuperView, IOnlineManager> controller) {
        this.mController = controller;
        initData();
        initView(activity);
    }

    private void initData() {
        mRandom = new Random();
        mCandidate = new ArrayList<>();
        mPickOutIds = new ArrayList<>();
        mBitmapUrlMap = new ConcurrentHashMap<>();
        mCandidateMap = new HashMap<>();

        // Only the hoster gets the start buttons and drives the pick; every other client just
        // replays the broadcast result.
        mIsHoster = mController.amIHoster(Global.user.profile.txImUserId);
    }

    private void initView(BaseActivity activity) {
        mRandomView = new LiveRandomView(activity, mIsHoster);
        setListener();
    }

    private void setListener() {
        if (mIsHoster) {
            // 主讲老师的开始按钮
            mRandomView.setRandomStartBtnClickListener(this::onStartClick);
            //幸运按钮的点击事件
            mRandomView.setIvStartRandomBtnClickListener(this::onStartRandomClick);
        }
        //关闭按钮
        mRandomView.setCloseRandomPanelClickListener(this::onCloseClick);
    }

    /** call start button  */
    private void onStartClick(View view) {
        SoundPoolUtil soundPoolUtil = Global.mSoundpoolUtil;
        if (soundPoolUtil != null) {
            soundPoolUtil.play();
        }
        // A null tag or tag 0 starts a new round, 1 brings mLastUser up to the platform and 2
        // takes them down; these are the status codes passed to changeBtnStatus elsewhere in this
        // class.
        Object tag = view.getTag();
        if (tag == null) {
            startRandomGame(null);
            return;
        }
        switch ((int) tag) {
            // 上讲台
            case 1:
                platformUp(mLastUser);
                break;
            // 下讲台
            case 2:
                platformDown(mLastUser);
                break;
            case 0:
                startRandomGame(null);
                break;
            default:
        }
    }

    /** 按钮点击事件 */
    private void onStartRandomClick(View view) {
        startRandomGame(null);
    }

    /** 按钮点击事件 */
    private void onCloseClick(View view) {
        // The end command is sent only by the hoster so that the other clients close their panels
        // too; a non-hoster closing only hides its own panel.
        if (mIsHoster) {
            sendMsgToAll(eCmdType.LIVE_ROLLCALL_END, null);
        }
        hideRandomQuestionView();
    }

    /** 开启随机 */
    private void startRandomGame(String result) {
        // Refreshes mCandidate first; getRandomUser then deduplicates and reorders that same list
        // in place through toUniquely.
        getOnlineStudents();
        if (mIsHoster) {
            if (mCandidate.size() == 0) {
                mRandomView.reset();
                mRandomView.showNoOnlineStuTip(true);
                return;
            }
            // mLastUser still holds the previous pick at this point, which is what lets
            // getRandomUser reject a repeat before it is overwritten on the next line.
            SLiveOnlineUser luckyStudent = getRandomUser(mCandidate, true);
            mLastUser = luckyStudent;
            String stuId = mLastUser.txImUserId;

            sendMsgToAll(eCmdType.LIVE_ROLLCALL_START, stuId);

            startSwitchLoop(luckyStudent, mCandidate);

            mRandomView.updateInRandomSelection();
        } else {
            // An empty result means no broadcast pick arrived, so no animation runs. A result id
            // missing from mCandidateMap yields a null student, and onSwitchFinished then skips
            // the final display.
            if (!TextUtils.isEmpty(result)) {
                LSLogUtils.dLive("随机提问 结果: %s", result);
                mRandomView.showCloseIcon(false);
                startSwitchLoop(mCandidateMap.get(result), mCandidate);
            }
        }
    }


    /** start switch Task   */
    private void startSwitchLoop(SLiveOnlineUser luckyStudent, List<SLiveOnlineUser> candidate) {
        // 定时切换头像
        List<SLiveOnlineUser> snapshot = new ArrayList<>(candidate);
        // The repeating task takes a snapshot of the candidates, so later refreshes of mCandidate
        // cannot change the list being cycled.
        ScheduledFuture<?> future = mPool.scheduleAtFixedRate(() -> onSwitchTick(snapshot), TIME_INIT_DELAY_MS, SWITCH_FREQUENCY_MS, TimeUnit.MILLISECONDS);

        // 到时后获选 切换定格
        mPool.schedule(() -> onSwitchFinished(future, luckyStudent), TIME_STOP_RANDOM_MS, TimeUnit.MILLISECONDS);
    }

    private void onSwitchTick(List candidate) {
        // Uses an unrestricted pick so that the animation never touches mPickOutIds or the
        // no-repeat rule.
        SUser luckyStudent = getRandomUser(candidate, false);
        String showName = ShowUtils.getShowName(luckyStudent);
        mRandomView.updateUserInfo(showName, mBitmapUrlMap.get(luckyStudent.txImUserId), luckyStudent.photourl);
    }

    /** 选中后 */
    private void onSwitchFinished(ScheduledFuture future, SLiveOnlineUser luckyStudent) {
        // Stops the repeating avatar switch. Because the executor has a single thread, this task
        // never runs at the same moment as a tick.
        future.cancel(true);

        if (luckyStudent != null) {
            String showName = ShowUtils.getShowName(luckyStudent);
            mRandomView.updateAfterRandomSelection(showName, mBitmapUrlMap.get(luckyStudent.txImUserId), luckyStudent.photourl);

            SUser stu = null;
            if (mController instanceof IO2MTeaController) {
                stu = ((IO2MTeaController) mController).getPlatformStu();
            } else if (mController instanceof IPublicTeaController) {
                stu = ((IPublicTeaController) mController).getPlatformStu();
            }
            // Compares IM ids with the platform student reported by the controller. The button
            // shows status 2 (take down) if the pick is already on the platform, otherwise 1
            // (bring up). With any other controller type stu stays null, so the status is 1.
            boolean isOnPlatform = stu != null && TextUtils.equals(stu.txImUserId, luckyStudent.txImUserId);
            mRandomView.changeBtnStatus(isOnPlatform ? 2 : 1);
        }
    }

    /** download students images   */
    private void downloadImages(List<SLiveOnlineUser> students, iAsyncCallListener callBack) {
        // Copies the list so the background loader is unaffected when mCandidate is cleared and
        // refilled on the UI side.
        CopyOnWriteArrayList<SLiveOnlineUser> temp = new CopyOnWriteArrayList<>(students);
        Global.var.threadPool.execute(() -> loadImagesAndWait(temp, callBack));
    }

    private void loadImagesAndWait(CopyOnWriteArrayList<SLiveOnlineUser> students, iAsyncCallListener callback) {
        // One count per student: entries with no photo URL count down at once, and the rest count
        // down in onImageLoaded whether or not the load succeeded.
        CountDownLatch latch = new CountDownLatch(students.size());
        for (SLiveOnlineUser stu : students) {
            String photoUrl = stu.photourl;
            if (TextUtils.isEmpty(photoUrl)) {
                latch.countDown();
                continue;
            }
            Global.imageLoader.loadImage(photoUrl, bitmap -> onImageLoaded(latch, stu, bitmap));
        }
        try {
            // Waits at most 3 seconds; the return value is ignored, so onFinish(true) is reported
            // even if some images are still loading.
            latch.await(3, TimeUnit.SECONDS);
            if (callback != null) {
                callback.onFinish(true);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            LSLogUtils.d("%s:随机提问下载异常, 异常信息:%s", TAG, e.getMessage());

            if (callback != null) {
                callback.onFinish(false);
            }
        }
    }

    private void platformDown(SLiveOnlineUser user){
        if (user != null) {
            if (mController instanceof IO2MTeaController) {
                // One-to-many controllers go through platformDown with its flag set to true, while
                // public-lecture controllers end the mic link instead.
                doPlatformDown(((IO2MTeaController) mController), user);
            } else if (mController instanceof IPublicTeaController) {
                ((IPublicTeaController) mController).finishLinkMic(user, success -> onPlatformDownSuccess(user, success));
            }
        }
    }

    private void platformUp(SLiveOnlineUser user){
        if (user != null) {
            // Shows a toast and stops if the student has already left the room, before any
            // controller call.
            if (mController.isUserLeave(user.txImUserId)) {
                mRandomView.showShortToast(R.string.message_the_user_has_left_live_room);
                return;
            }
            if (mController instanceof IO2MTeaController) {
                IO2MTeaController controller = ((IO2MTeaController) mController);
                // A student already in the platform list can be moved up directly. Otherwise both
                // the remote-enter-room callback and makeStuShowVideo lead to onPlatformUpDone,
                // which then calls doPlatformUp.
                if (mController.isInPlatforms(user.txImUserId)) {
                    doPlatformUp(controller, user);
                    return;
                }
                mController.setRemoteEnterRoomCallback(userId -> onPlatformUpDone(controller, user, userId));
                controller.makeStuShowVideo(true, user, userId -> onPlatformUpDone(controller, user, userId));
            } else if (mController instanceof IPublicTeaController) {
                ((IPublicTeaController) mController).askForStu(user, success -> onPlatformUpSuccess(user, success));
            }
        }
    }

    private void doPlatformDown(IO2MTeaController controller, SLiveOnlineUser user) {
        controller.platformDown(user, true, success -> onDoPlatformDownSuccess(user, success));
    }

    private void doPlatformUp(IO2MTeaController controller, SLiveOnlineUser user) {
        controller.platformUp(user, success -> onDoPlatformUpSuccess(user, success));
    }

    private void onPlatformUpDone(IO2MTeaController controller, SLiveOnlineUser user, String userId) {
        LSLogUtils.dLive("随机提问 上轮播台完成");
        doPlatformUp(controller, user);
    }

    private void onPlatformUpSuccess(SLiveOnlineUser user, boolean success) {
        LSLogUtils.dLive("随机提问 上讲台Success：%s, target: %s", success, user.txImUserId);
        mRandomView.changeBtnStatus(success ? 2 : 1);
    }

    private void onPlatformDownSuccess(SLiveOnlineUser user, boolean success) {
        LSLogUtils.dLive("随机提问 下讲台Success：%s, target: %s", success, user.txImUserId);
        // The new status depends only on whether mLastUser is set, not on success; after a normal
        // round it is 1, so the button offers bringing the student up again.
        int status = (mLastUser != null) ? 1 : 2;
        mRandomView.changeBtnStatus(status);
    }

    private void onDoPlatformDownSuccess(SLiveOnlineUser user, boolean success) {
        LSLogUtils.dLive("随机提问 下讲台Success：%s, target: %s", success, user.txImUserId);
        int status = (mLastUser != null) ? 1 : 2;
        mRandomView.changeBtnStatus(status);
    }
    private void onDoPlatformUpSuccess(SLiveOnlineUser user, boolean success) {
        LSLogUtils.dLive("随机提问 上讲台Success：%s, target: %s", success, user.txImUserId);

        mRandomView.changeBtnStatus(success ? 2 : 1);
    }

    /**
     * Returns true when every candidate id is in mPickOutIds, including when the list is empty.
     */
    private boolean allPicked(List<SLiveOnlineUser> candidate) {
        for (SLiveOnlineUser user : candidate) {
            if (!mPickOutIds.contains(user.txImUserId)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Counts down before the null check so that a failed download still releases the waiting
     * thread. Successful images are compressed with quality 50 before caching.
     */
    private void onImageLoaded(CountDownLatch latch, SLiveOnlineUser stu,Bitmap bitmap){
        latch.countDown();
        if (bitmap == null) {
            LSLogUtils.d("%s:随机提问下载失败, url: %s", TAG, stu.photourl);
            return;
        }
        Bitmap actualImage = FileUtils.compressBitmap(bitmap,50);
        mBitmapUrlMap.put(stu.txImUserId, actualImage);
    }


    private void release() {
        if(mPool != null){
            // shutdownNow also drops the pending switch and finish tasks of a round that is still
            // running.
            mPool.shutdownNow();

            mPool = null;
        }

    }

    private void getOnlineStudents() {
        mCandidate.clear();
        for (SLiveOnlineUser liveStudent : mController.getOnlineManager().getOnlineUsers()) {
            // Skips the hoster and assistants, and adds only users whose online flag is set.
            if (mController.amIHoster(liveStudent.txImUserId)) {
                continue;
            }
            if (mController.amIAssistant(liveStudent.txImUserId)) {
                continue;
            }
            if (liveStudent.online) {
                mCandidate.add(liveStudent);
                mCandidateMap.put(liveStudent.txImUserId, liveStudent);
            }
        }
    }

    /**
     * 去重
     */
    private List<SLiveOnlineUser> toUniquely(List<SLiveOnlineUser> candidate) {
        // Deduplicates by the elements' equals and hashCode, then writes the result back into the
        // list it was given. The caller's list is changed and takes on HashSet iteration order.
        Set<SLiveOnlineUser> set = new HashSet<>(candidate);
        candidate.clear();
        candidate.addAll(set);
        return candidate;
    }

    /**
     * 获取随机用户
     *
     * @param candidate          候选人
     * @param hasRestraintPick   是否限制点名
     * @return Luck (student)
     */
    private SLiveOnlineUser getRandomUser(List<SLiveOnlineUser> candidate, boolean hasRestraintPick) {
        if (candidate == null || candidate.size() == 0) {
            return null;
        }
        // toUniquely returns the same list object it is given, so this is not a copy;
        // deduplicating here mutates mCandidate or the switch snapshot.
        List<SLiveOnlineUser> copyCandidate = toUniquely(candidate);
        // A single candidate is returned at once, even if they were the previous pick, which keeps
        // the no-repeat loop below from spinning forever.
        if (copyCandidate.size() == 1) {
            return copyCandidate.get(0);
        }
        SLiveOnlineUser luckyStudent;

        /* 获取 [0, size) 范围内的随机数 */
        do {
            int index = mRandom.nextInt(copyCandidate.size());
            luckyStudent = copyCandidate.get(index);
            if (!hasRestraintPick) {
                return luckyStudent;
            }
            // 已经选出的就不再选了
            while (mPickOutIds.contains(luckyStudent.txImUserId)) {
                //这一个轮回已点全了
                if (allPicked(copyCandidate)) {
                    mPickOutIds.clear();
                }
                int i = mRandom.nextInt(copyCandidate.size());
                luckyStudent = copyCandidate.get(i);
            }
            // 防止同一个人点两次
        } while (mLastUser != null && TextUtils.equals(luckyStudent.txImUserId, mLastUser.txImUserId));
        mPickOutIds.add(luckyStudent.txImUserId);
        return luckyStudent;
    }

    /** 显示 */
    public void showRandomQuestionView(final String result) {
        // The executor is recreated after release, so the panel can be shown again after it has
        // been hidden.
        if (mPool == null) {
            mPool = Executors.newSingleThreadScheduledExecutor();
        }
        getOnlineStudents();
        if (mCandidate.size() > 0) {
            // Avatars are prefetched in the background with no callback; ticks that run before an
            // image arrives pass a null bitmap along with photourl.
            downloadImages(mCandidate, null);
        }
        if (!mRandomView.isShowing()) {
            mRandomView.show(true);
            mRandomView.showNoOnlineStuTip(mCandidate.isEmpty());
        }
        // A non-hoster starts its animation straight from the broadcast result id, while the
        // hoster waits for a button click.
        if (!mIsHoster) {
            startRandomGame(result);
        }
    }

    /** 隐藏 */
    public void hideRandomQuestionView() {
        mRandomView.show(false);
        // Hiding also shuts down the scheduler, so any round still animating stops with it.
        release();
    }

    private void sendMsgToAll(eCmdType cmdType, String msg) {
        mController.sendCmdMsgToAll(cmdType, msg, null);
    }
}
