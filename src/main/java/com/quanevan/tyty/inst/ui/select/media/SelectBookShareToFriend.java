/*
 * Listener for a book and media picker that shares the chosen item with one user instead of
 * returning picks. Every pick path (share, media or lesson) leads to a confirm dialog naming the
 * item and the user. Confirming calls the share service with a friend-type option aimed at that
 * user's id and shows a toast on success. The selection hooks return false, and the mode flags
 * report single-pick, no confirm and no finish after select. createPresenterParameter sets which
 * picker sections appear, and Parameter carries the target user through the intent and builds this
 * listener.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

import listener.SelectLessonListener;
import selection.MediaSelectListener;
import selection.SelectionListener;
import selection.MediaSelection;

import upload.FinishCallback;
import java.util.List;
import java.util.Map;

import dialog.ConfirmDialog2;
import xp.StringHelper;

import y9.UserNameUtils;

import a5.ToastUtils;

public class SelectBookShareToFriend implements SelectionListener, MediaSelectListener, SelectLessonListener {
    private BaseActivity activity;
    private Parameter parameter;

    public SelectBookShareToFriend(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    /**
     * The homemade section follows a session flag. Dubbing needs both the institution setting and
     * the feature flag. Every other listed section is off, and the school book item is removed.
     */
    public static SelectBookPresenter.Parameter createPresenterParameter() {
        SelectBookPresenter.Parameter parameter = new SelectBookPresenter.Parameter();
        parameter.hasSelfmade = AppContext.AppSession.extra.hasHomemadeSpecial;
        parameter.hasClassLesson = false;
        parameter.hasSelfDubbing = AppContext.AppSession.institution.hasDubbing && AppContext.featureFlags.hasDubbing();
        parameter.removeSchoolBookItem = true;
        parameter.hasNGbook = false;
        parameter.hasAmuseLearnBook = false;
        parameter.hasLoveWithWord = false;
        parameter.hasBigCat = false;
        parameter.HaiMaKnight = false;
        parameter.hasAttainment = false;
        return parameter;
    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback finishCallback) {
        // EduShow and AgcShow shares are refused with a toast before any dialog; the onShareChosen
        // path below makes no such check.
        if (share.contentType == eContentType.EduShow || share.contentType == eContentType.AgcShow) {
            ToastUtils.toastShort(activity, R.string.message_tst_explain_not_support_add);
            // Returns false without calling finishCallback.
            return false;
        }
        return shareItem(MediaSelection.fromShare(share), finishCallback);
    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback finishCallback) {
        return shareItem(MediaSelection.fromShare(share), finishCallback);
    }

    @Override
    public void toggleLesson(SSimpleLesson simpleLesson, int position) {

    }

    @Override
    public void selectLesson(SSimpleLesson simpleLesson, int position) {
        // A lesson is shared by its mediaId with the lesson's own content type.
        showShareConfirmDialog(simpleLesson.mediaId, simpleLesson.title, simpleLesson.getContentType());
    }

    @Override
    public void onLessonSelected(SSimpleLesson mediaContent, SelectType selectType, int position, int id, FinishCallback finishCallback) {
        showShareConfirmDialog(mediaContent.mediaId, mediaContent.title, mediaContent.getContentType());
    }

    @Override
    public void checkLesson(SSimpleLesson simpleLesson, int position, FinishCallback finishCallback) {
        // Every lesson may be picked. The share itself happens from the dialog.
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
        return false;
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
     * Shows the dialog and returns false right away; finishCallback is not called, whatever the
     * user picks in the dialog.
     */
    public boolean shareItem(MediaSelection shareItem, FinishCallback finishCallback) {
        showShareConfirmDialog(shareItem.mediaId, shareItem.title, shareItem.contentType);
        return false;
    }

    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> assets) {

    }

    private void showShareConfirmDialog(final String id, String itemTitle, final eContentType contentType) {
        ConfirmDialog2 dialog = ConfirmDialog2.create(activity);
        dialog.setTitle(StringHelper.getString(R.string.message_tst_share_content));
        // The format string takes the item title first and the user's display name second, so the
        // string resource must keep that order.
        dialog.setMessage(String.format(StringHelper.getString(R.string.message_alt_share_userInfo_selected_content_to_collection_enq), itemTitle, UserNameUtils.getDisplayName(parameter.mUser)));
        dialog.setNegativeButton(StringHelper.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(StringHelper.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // The id and content type are captured from the dialog call; the target is the
                // stored user's id with the friend share type.
                ShareOption shareOption = ShareOption.createShareOptionNotToReadingArea(id, ShareOption.eShareType.friend, contentType, parameter.mUser.getID());
                ServiceApi.shareService.shareMediaOption(shareOption, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse ret, Exception e) {
                        // The long success toast appears only when the checker accepts the
                        // response and exception.
                        if (ResponseChecker2.check(ret, e, StringHelper.getString(R.string.message_tst_share))) {
                            ToastUtils.makeText(activity, StringHelper.getString(R.string.message_tst_share_success), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @NonNull
    public static iActivityListenerCreator<SelectionListener> createListenerCreator(SUser user) {
        return new Parameter(user);
    }

    private static class Parameter implements iActivityListenerCreator<SelectionListener> {
        /**
         * The share target; the confirm action reads its id, so it must not be null when the user
         * confirms.
         */
        public SUser mUser;

        public Parameter(SUser user) {
            this.mUser = user;
        }

        @Override
        public SelectionListener create(ActivityLauncher activityLauncher) {
            return new SelectBookShareToFriend((BaseActivity) activityLauncher.getActivity(), this);
        }
    }
}
