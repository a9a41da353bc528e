/*
 * Listener for a book and media picker that adds each chosen item to one group instead of
 * returning picks. Share, media and lesson selections go through shareToGroup, which refuses
 * creation content with a toast. Otherwise it calls the share service with a group-type option for
 * the stored group id and, on success, completes the finish callback, shows a toast and posts
 * event 66 on the app event hub. A chosen share goes through BookCoverUtil instead, with the group
 * id and name. Parameter holds the group id and name, travels in the intent, and is the only way
 * to build this listener because the constructor is private.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import listener.SelectLessonListener;
import selection.MediaSelectListener;
import selection.SelectionListener;
import selection.MediaSelection;

import upload.FinishCallback;
import java.util.List;
import java.util.Map;

import xp.StringHelper;

import a5.ToastUtils;

public class SelectBookShareToGroup implements SelectionListener, MediaSelectListener, SelectLessonListener {
    BaseActivity activity;
    private Parameter parameter;

    private SelectBookShareToGroup(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    public static iActivityListenerCreator<SelectionListener> createListenerCreator(String groupId, String groupName) {
        return new Parameter(groupId, groupName);
    }

    @Override
    public boolean onShareSelected(SShare simpleLesson, FinishCallback finishCallback) {
        return shareItem(MediaSelection.fromShare(simpleLesson), finishCallback);
    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback finishCallback) {
        addLessonOrShareToGroup(share, finishCallback);
        // Returns false and leaves completion of finishCallback to BookCoverUtil.
        return false;
    }

    @Override
    public void toggleLesson(SSimpleLesson simpleLesson, int position) {

    }

    @Override
    public void selectLesson(SSimpleLesson simpleLesson, int position) {

    }

    @Override
    public void onLessonSelected(SSimpleLesson mediaContent, SelectType selectType, int position, int id, FinishCallback finishCallback) {
        // Lessons pass no book type and use mediaId as the content id.
        shareToGroup(mediaContent.getContentType(), null, mediaContent.title, mediaContent.mediaId, finishCallback);
    }

    @Override
    public void checkLesson(SSimpleLesson simpleLesson, int position, FinishCallback finishCallback) {
        finishCallback.onFinish(true);
    }

    @Override
    public boolean onMediaSelected(SMedia media, FinishCallback finishCallback) {
        return shareItem(MediaSelection.fromMedia(media), finishCallback);
    }

    @Override
    public void saveToIntent(Intent intent) {
        IntentHelper.putParameter(intent, parameter);
    }

    @Override
    public boolean isMultiSelect() {
        // Multi-pick, unlike the friend-sharing listener.
        return true;
    }

    @Override
    public boolean needConfirm() {
        return false;
    }

    @Override
    public boolean finishAfterSelect() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }

    /**
     * Dispatches on the runtime type: SShare and SSimpleLesson go to the matching BookCoverUtil
     * call, and any other object is ignored without calling finishCallback.
     */
    private void addLessonOrShareToGroup(Object simpleLesson, FinishCallback finishCallback) {
        if (simpleLesson instanceof SShare) {
            SShare share = (SShare) simpleLesson;
            BookCoverUtil.addShareToGroup(activity, share, parameter.groupId, parameter.groupName, finishCallback);

        } else if (simpleLesson instanceof SSimpleLesson) {
            SSimpleLesson lesson = (SSimpleLesson) simpleLesson;
            BookCoverUtil.addLessonToGroup(activity, lesson, parameter.groupId, parameter.groupName, finishCallback);
        }
    }

    public boolean shareItem(MediaSelection shareItem, FinishCallback finishCallback) {
        // Returns false whether or not the request starts; completion is signalled only through
        // finishCallback.
        shareToGroup(shareItem.contentType, shareItem.bookType, shareItem.title, shareItem.mediaId, finishCallback);
        return false;
    }

    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> assets) {

    }

    private void shareToGroup(eContentType contentType, eBookType bookType, String title, String contentId, final FinishCallback finishCallback) {
        // Creation content gets a toast, and finishCallback is not called for it.
        if (contentType == eContentType.Agc) {
            ToastUtils.toastShort(activity, R.string.message_tst_creation_not_support_add_to_book);
        } else {
            ShareOption option = ShareOption.createShareOptionNotToReadingArea(contentId, ShareOption.eShareType.group, contentType, parameter.groupId);
            ServiceApi.shareService.shareMediaOption(option, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse ret, Exception e) {
                    // finishCallback fires only when the checker accepts the response; on failure
                    // it is not called.
                    if (ResponseChecker2.checkInActivity(activity, ret, e, StringHelper.getString(R.string.message_tst_share), false, true)) {
                        finishCallback.onFinish(true);
                        ToastUtils.toastShort(activity, R.string.message_tst_add_success);
                        // Posts event 66 with a null payload after each successful add.
                        AppContext.AppFlags.eventHub.post(66, null);
                    }
                }
            });
        }
    }

    private static class Parameter implements iActivityListenerCreator<SelectionListener> {
        /**
         * The group id is sent to both the share service and BookCoverUtil; the group name goes
         * only to BookCoverUtil.
         */
        public String groupId;
        public String groupName;

        public Parameter(String groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
        }

        @Override
        public SelectionListener create(ActivityLauncher activityLauncher) {
            return new SelectBookShareToGroup((BaseActivity) activityLauncher.getActivity(), this);
        }
    }
}
