/*
 * Collects ids to report as shares and, when run as a `Runnable`, sends them to the share services
 * according to the `ShareType` fixed by the constructor. Expected order: construct, optionally
 * `setContext` and `resetShareUrl`, call `addShare` for each id, then `run`. Content shares go
 * through `updateContentShareCount`. A successful response there may show a `RewardPopupwindow`
 * and schedules reward and score refresh messages. Lesson and plain share reports ignore their
 * responses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShareCountArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareCountResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.RewardPopupwindow;

import java.util.ArrayList;

public class UpdateShareCount implements Runnable{

    public enum ShareType {
        share,
        lesson,
        media,
        punchCard,
        aiDialogue,
        aiTeacherDialogue,
    }
    /**
     * Set only by the constructors (`media` or `lesson`). `run` switches on it.
     */
    private ShareType mShareType;

    /**
     * Ids waiting for `run`. Duplicates are allowed, and each occurrence is reported once.
     */
    private ArrayList<String> mShares = new ArrayList<>();
    private Activity mActivity;
    private String mMediaId;
    private eContentType mContentType;
    private String mTaskId;
    private String mLessonId;
    private String mShareId;
    private String mShareUrl;
    /**
     * 是否完成共享下标，便于退出
     */
    public boolean mUpdateFinish = false;

    /**
     * 打卡签到是否已经共享。
     */
    private boolean mDailySignShared;

    /**
     * 分享积分奖杯
     */
    public UpdateShareCount(eContentType contentType, String mediaId , String taskId){
        // For media shares; `mLessonId` stays null and `run` takes the `media` branch.
        mShareType = ShareType.media;
        mMediaId = mediaId;
        mLessonId = null;
        mContentType = contentType;
        mTaskId = taskId;
    }

    /**
     * 分享积分奖杯
     */
    public UpdateShareCount(String mediaId, String lessonId){
        // For lesson shares; the content type is fixed to `EduLesson` and `mTaskId` stays null.
        mShareType = ShareType.lesson;
        mMediaId = mediaId;
        mLessonId = lessonId;
        mContentType = eContentType.EduLesson;
    }

    public void cancel(){
        // Drops every pending id, so a following `run` sends nothing.
        mShares.clear();
    }

    /***
     *   取消指定的分享
     */
    public void cancel(String id){
        // `ArrayList.remove(Object)` removes only the first matching occurrence of the id.
        mShares.remove(id);
    }

    public void addShare(String id){
        mShares.add(id);
    }

    public void isdailySignShared(boolean signShared){
        mDailySignShared = signShared;
    }

    @Override
    public void run() {
        try {
            switch (mShareType) {
                case lesson:
                    // Needs both ids. This branch never shows a reward, because
                    // `updateLessonShareCount` ignores the response.
                    if (mLessonId != null && mMediaId != null) {
                        for(String userid : mShares) {
                            updateLessonShareCount(userid, mMediaId, mLessonId,mShareUrl);
                        }
                    }
                    break;
                case media:
                    if (mMediaId != null ) {
                        for(String userid : mShares) {
                            // Becomes true only when the media branch has at least one id. Nothing
                            // in this class resets it.
                            mUpdateFinish = true;
                            updateContentShareCount(mActivity,userid, mContentType,mMediaId, mShareUrl, mTaskId);
                        }
                    }
                    break;
                case share:
                    if (!TextUtils.isEmpty(mShareId) ) {
                        // Only the first pending id is submitted; any others are cleared below
                        // without being sent.
                        if (mShares != null && mShares.size() > 0) {
                            submitShareType(mShareId, mShares.get(0));
                        }
                    }
                    break;
                case aiDialogue:
                case aiTeacherDialogue:
                    // No media-id check here, but `updateContentShareCount` sends nothing when the
                    // media id is null.
                    for(String content : mShares){
                        updateContentShareCount(mActivity ,content, mContentType,mMediaId, mShareUrl, mTaskId);
                    }
                    break;
            }
            // Clearing stops a later `run` from resending the same ids. If an exception is thrown
            // first, the catch skips this, and the ids stay pending.
            mShares.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     *  设置用于弹出奖杯的界面
     */
    public void setContext(Activity activity){
        mActivity = activity;
    }

    /**
     * 更新分享数,没显示奖杯
     */
    public void updateLessonShareCount(String userId ,String mediaId, String lessonId, String shareUrl){
        SShareCountArgu shareCountArgu = null;
        // Without both ids no argument is built and no request is sent.
        if (lessonId != null && mediaId != null) {
            shareCountArgu = SShareCountArgu.createShareLesson(userId, mediaId, lessonId,shareUrl);
        }
        if (shareCountArgu != null)
            DCPService.shareService.shareCount(shareCountArgu, new onServiceListener<ShareCountResponse>() {
                @Override
                public void onFinish(ShareCountResponse shareCountResponse, Exception e) {}
            });
    }

    /**
     * 分享奖杯最终执行方式.
     */
    public void updateContentShareCount(Activity activity, String userId, eContentType contentType, String mediaId, String shareUrl , String taskId){
        SShareCountArgu shareCountArgu = null;
        // Nothing is sent when the content type or media id is null. `activity` is used only when
        // the response is handled.
        if (contentType != null && mediaId != null) {
            shareCountArgu = SShareCountArgu.createShareContent(userId, contentType, mediaId, shareUrl, taskId);
        }
        if (shareCountArgu != null)
            DCPService.shareService.shareCount(shareCountArgu,
                    (response, e) -> handleShareCountResponse(activity, contentType, response, e));
    }

    /**
     * Holds the latest popup; replaced on each qualifying response.
     */
    private RewardPopupwindow mRewardPopupwindow;
    /**
     * 根据分享获取的新手任务、奖杯，弹出奖杯徽章
     */
    private void handleShareCountResponse(Activity activity, eContentType contentType, ShareCountResponse shareCountResponse, Exception e){
        // A null response ends here, and the exception is not examined.
        if (shareCountResponse == null)
            return;
        // Only codes 0, -6000 and -6002 go on; any other code does nothing. Example: -6002 builds
        // the popup with its first flag false and last flag true, and the reward message carries
        // false.
        if (shareCountResponse.code == 0 || shareCountResponse.code == -6000 || shareCountResponse.code == -6002) {
            if (activity != null  && !activity.isFinishing() && Global.subjectConfig.isHasAchievement()) {
                // Returning here also skips the delayed reward and score messages below.
                if (Global.isPortraitApp() || mShareType == ShareType.aiTeacherDialogue) {
                    return;
                }
                {
                    mRewardPopupwindow = new RewardPopupwindow(activity, contentType, shareCountResponse.code == 0, true, false, shareCountResponse.code == -6002);
                    mRewardPopupwindow.show();
                }
            }

            // 更新个人奖杯与积分
            Global.var.messageHandler.sendMessageDelay(MessageID.NotifyRewardUpdate, shareCountResponse.code == 0, 2000);
            Global.var.messageHandler.sendMessageDelay(MessageID.NotifyScoreUpdated, null, 2000);
        }
    }


    /**
     * Affects only reports sent by later `run` calls, since each send reads `mShareUrl` at that
     * time.
     */
    public void resetShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }


    // 分享次数统计
    public void submitShareType(String id, String shareUser){
        // Reports one share of `id` by `shareUser`; the response is ignored.
        DCPService.achievementsService.submitShareType(id,shareUser, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse serviceResponse, Exception e) {
            }
        });
    }
}
