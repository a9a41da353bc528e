/*
 * Sends share records to the server for a queue of target ids. Each constructor fixes a share kind
 * and the content fields that kind needs. addId and removeId fill the queue, and run sends one
 * request per target for the chosen kind. Media, AI dialogue and punch-card responses with an
 * accepted code may show an achievement dialog on the activity given to setActivity and post two
 * events. Lesson and URL responses are ignored.
 */
package com.quanevan.tyty.common.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShareCountArgu;
import com.quanevan.service.social.model.ShareCountResponse;
import com.quanevan.tyty.common.app.AppContext;

import dialog.PlaybackHelper;
import y8.ActionKeys;
import java.util.ArrayList;

public class UpdateShareCount implements Runnable {

    /**
     * These are the pending recipients. run sends to them and then clears the list, so one
     * instance can be reused after new addId calls.
     */
    private ArrayList<String> targetIds = new ArrayList<>();
    private String url;
    private String remark;
    /**
     * Set by the media branch once a request has been sent; nothing in this class resets it.
     */
    public boolean submitted = false;

    /**
     * Defaults to share. Every constructor sets it, and it decides which fields run needs.
     */
    private ShareType shareType = ShareType.share;
    private String contentId;
    private eContentType contentType;
    private String unitId;
    private String title;
    private Activity activity;
    private PlaybackHelper shareDialog;
    /**
     * Read only by the punch-card branch.
     */
    private boolean isFinished;

    public enum ShareType {
        share,
        lesson,
        media,
        punchCard,
        aiDialogue,
    }

    /**
     * A lesson share needs both ids; the content type is fixed to EduLesson.
     */
    public UpdateShareCount(String contentId, String unitId) {
        this.shareType = ShareType.lesson;
        this.contentId = contentId;
        this.unitId = unitId;
        this.contentType = eContentType.EduLesson;
    }

    /**
     * A media share with a title; unitId is set to null explicitly.
     */
    public UpdateShareCount(eContentType contentType, String contentId, String title) {
        this.shareType = ShareType.media;
        this.contentId = contentId;
        this.unitId = null;
        this.contentType = contentType;
        this.title = title;
    }

    /**
     * A URL share: run uses only the first added target.
     */
    public UpdateShareCount(String url) {
        this.shareType = ShareType.share;
        this.url = url;
    }


    /**
     * The caller chooses the kind, while title, unitId and url stay null. A lesson or share kind
     * built this way therefore sends nothing.
     */
    public UpdateShareCount(String contentId, eContentType contentType, ShareType shareType) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.shareType = shareType;
    }

    public UpdateShareCount(String contentId, String title, eContentType contentType, boolean isFinished) {
        this.shareType = ShareType.punchCard;
        this.contentId = contentId;
        this.contentType = contentType;
        this.title = title;
        this.isFinished = isFinished;
    }

    /**
     * A media share without a title, so shareContent passes a null title.
     */
    public UpdateShareCount(String contentId, eContentType contentType) {
        this.shareType = ShareType.media;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public void addId(String targetId) {
        this.targetIds.add(targetId);
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so an id added twice needs two
     * removes.
     */
    public void removeId(String targetId) {
        this.targetIds.remove(targetId);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Needed for the achievement dialog. If it is never set, accepted responses still post events
     * but show no dialog.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Dispatches on shareType and sends one request per target. If anything throws, the catch only
     * logs and the clear below is skipped, so the remaining ids stay queued.
     */
    @Override
    public void run() {

        try {
            switch (this.shareType) {
                case share:

                    // Needs a non-empty url and at least one target, and sends only to the first
                    // id.
                    if (!TextUtils.isEmpty(this.url) && targetIds != null && targetIds.size() > 0) {
                        this.shareUrlById(this.url, this.targetIds.get(0));
                    }
                    break;

                case lesson:

                    // Both ids are required; if either is missing, nothing is sent, yet the
                    // targets are still cleared.
                    if (unitId != null && contentId != null) {

                        for (String targetId : targetIds) {
                            this.shareLesson(targetId, contentId, unitId, remark);
                        }
                    }
                    break;

                case media:

                    if (contentId != null) {
                        for (String targetId : targetIds) {
                            // Set inside the loop, so it stays false when targetIds is empty.
                            this.submitted = true;
                            this.shareContent(activity, targetId, contentType, contentId, remark, this.title);
                        }
                    }

                    break;

                case punchCard:

                    // There is no contentId check here; sharePunchCard receives contentId as its
                    // agcId.
                    for (String targetId : targetIds) {
                        sharePunchCard(activity, isFinished, targetId, contentType, title, contentId, remark);
                    }
                    break;

                case aiDialogue:

                    // Sends the same request as the media branch but leaves submitted untouched.
                    for (String targetId : targetIds) {
                        this.shareContent(activity, targetId, contentType, contentId, remark, this.title);
                    }
                    break;
            }
            // 清空待发送队列
            targetIds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing unless both contentType and contentId are non-null. The response goes to
     * onShareCountResult together with the activity argument, not the field.
     */
    public void shareContent(Activity activity, String targetId, eContentType contentType, String contentId, String remark, String title) {

        SShareCountArgu shareCount = null;

        if (contentType != null && contentId != null) {
            shareCount = SShareCountArgu.createShareContent(targetId, contentType, contentId, remark, title);
        }

        if (shareCount != null) {
            ServiceApi.shareApi.submitShareCount(shareCount, (ShareCountResponse shareCountResponse, Exception e) -> {
                onShareCountResult(activity, contentType, shareCountResponse, e);
            });
        }
    }

    /**
     * The response and any error are ignored: no dialog and no events.
     */
    public void shareLesson(String targetId, String contentId, String unitId, String remark) {

        SShareCountArgu shareCount = null;

        if (unitId != null && contentId != null) {
            shareCount = SShareCountArgu.createShareLesson(targetId, contentId, unitId, remark);
        }

        if (shareCount != null) {
            ServiceApi.shareApi.submitShareCount(shareCount, new ResponseCallback<ShareCountResponse>() {
                @Override
                public void onResponse(ShareCountResponse shareLessonCountResponse, Exception e) {
                }
            });
        }
    }

    /**
     * The request comes from SShareCountArgu.createSharePunchCard and is sent only if that returns
     * non-null. The dialog here is built without a content type.
     */
    public void sharePunchCard(final Activity activity, boolean isFinished, String targetId, eContentType contentType, String title, String agcId, String remark) {
        SShareCountArgu shareCount = SShareCountArgu.createSharePunchCard(isFinished, targetId, contentType, title, agcId, remark);

        if (shareCount != null) {
            ServiceApi.shareApi.submitShareCount(shareCount, new ResponseCallback<ShareCountResponse>() {
                @Override
                public void onResponse(ShareCountResponse shareCountResponse, Exception e) {
                    if (shareCountResponse != null) {
                        // Unlike onShareCountResult, this path does not check for an
                        // achievement dialog that is already showing.
                        if (shareCountResponse.code == 0 || shareCountResponse.code == -6000 || shareCountResponse.code == -6002) {
                            if (AppContext.subjectConfig.isHasAchievement()) {
                                if (activity != null && !activity.isFinishing()) {
                                    shareDialog = new PlaybackHelper(activity, shareCountResponse.code == 0, true, false, shareCountResponse.code == -6002);
                                    shareDialog.play();
                                }
                            }

                            AppContext.appFlags.eventBus.postEvent(ActionKeys.w, shareCountResponse.code == 0, 2000);
                            AppContext.appFlags.eventBus.postEvent(ActionKeys.a, null, 2000);
                        }
                    }
                }
            });
        }
    }

    /**
     * The response and any error are ignored.
     */
    public void shareUrlById(String url, String targetId) {
        ServiceApi.socialApi.getShareUrl(url, targetId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse shareCountResponse, Exception e) {
            }
        });
    }


    /**
     * Only codes 0, -6000 and -6002 do anything. The dialog receives code == 0 and code == -6002
     * as flags, so -6000 passes false for both. The early return for an already-showing
     * achievement dialog also skips both event posts. A missing or finishing activity, or a
     * subject without achievements, still posts them.
     */
    private void onShareCountResult(Activity activity, eContentType contentType, ShareCountResponse shareCountResponse, Exception e) {
        if (shareCountResponse != null) {
            if (shareCountResponse.code == 0 || shareCountResponse.code == -6000 || shareCountResponse.code == -6002) {
                if (AppContext.subjectConfig.isHasAchievement()) {
                    if (activity != null && !activity.isFinishing()) {
                        if (AppContext.isAchievementDialogShowing()) {
                            return;
                        }
                        shareDialog = new PlaybackHelper(activity, contentType, shareCountResponse.code == 0, true, false, shareCountResponse.code == -6002);
                        shareDialog.play();
                    }
                }

                // The first event carries whether the code was 0; both posts pass 2000 as their
                // last argument.
                AppContext.appFlags.eventBus.postEvent(ActionKeys.w, shareCountResponse.code == 0, 2000);
                AppContext.appFlags.eventBus.postEvent(ActionKeys.a, null, 2000);
            }
        }
    }


}
