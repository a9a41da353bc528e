/*
 * Handles a chosen user in a user picker by sharing a preset list of content items with that user
 * as a friend. A Parameter built by createListenerCreator acts as the factory; its create builds
 * this listener with the launching activity, and onUserSelected then opens a confirmation dialog.
 * On confirmation the items are sent one at a time by shareSequentially, each through
 * shareToFriend, with failed items gathered in shareList. Once the iterator is exhausted a single
 * toast reports full failure, partial failure or success, and finishCallback runs only on full
 * success.
 */
package com.quanevan.tyty.inst.ui.select.user;

import toast.ToastUtils;

import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dialog.ConfirmDialog2;

import resources.ResourceUtils;

import share.ShareFinishListener;

import users.UserNameUtils;

public class SelectUserToShareMedia implements SelectUserListener {

    /**
     * Inputs captured when the creator was built; read by confirmAndShare and by the confirm
     * handler.
     */
    private Parameter parameter;
    private BaseActivity activity;
    /**
     * Items that failed in the current run; recreated on each confirm click and filled by
     * onItemShared, so its size compared with the input count picks the final message.
     */
    private List<ShareParamter> shareList;

    private SelectUserToShareMedia(BaseActivity activity, Parameter parameter) {
        this.parameter = parameter;
        this.activity = activity;
    }

    /**
     * Returns without showing anything, and without calling finishCallback, when there are no
     * inputs. Any item of a restricted content type blocks the whole share with a notice dialog
     * before the confirm dialog is built.
     */
    private void confirmAndShare(final SUser user, final FinishCallback finishCallback) {
        if (parameter == null || parameter.paramters == null) {
            return;
        }
        final ConfirmDialog2 dialog = ConfirmDialog2.create(activity);

        // Checks every item before any request is sent, so a mixed list is refused as a whole
        // rather than partly shared.
        for (int i = 0; i < parameter.paramters.size(); i++) {
            if (parameter.paramters.get(i).mContentType == eContentType.AgcShow
                    || parameter.paramters.get(i).mContentType == eContentType.CoursewareGroup
                    || parameter.paramters.get(i).mContentType ==  eContentType.Folder) {
                showMessageDialog(ResourceUtils.getString(R.string.message_dig_share_agc_to_friend_teacher_limit), activity);
                return;
            }
        }
        String bookTypeName = "";
        String titleBr = "";
        // The message states the item count and the user's display name; for example 3 items fill
        // the format with 3 and that name. The else branch text is used for an empty list.
        if (parameter.paramters != null && parameter.paramters.size() > 0) {
            eBookType eBookType = parameter.bookType;
            // A null bookType leaves the name empty, so the title format receives an empty string.
            bookTypeName = eBookType == null ? "" : IntentUtils.getBookTypeName(eBookType);

            titleBr = String.format(ResourceUtils.getString(com.quanevan.tyty.inst.R.string.message_alt_teacher_share_all_avaliable_enq), parameter.paramters.size(), UserNameUtils.getDisplayName(user));
        } else {
            bookTypeName = ResourceUtils.getString(com.quanevan.tyty.inst.R.string.title_k_ben);
            titleBr = ResourceUtils.getString(com.quanevan.tyty.inst.R.string.message_dig_fxkbg) + UserNameUtils.getDisplayName(user) + "\"?";
        }
        String title = String.format(ResourceUtils.getString(com.quanevan.tyty.inst.R.string.title_f_xiang_enq_s), bookTypeName);
        dialog.setTitle(title);
        dialog.setMessage(titleBr);
        dialog.setNegativeButton(ResourceUtils.getString(com.quanevan.tyty.inst.R.string.button_q_xiao));
        // Copied into a final local because bookTypeName is reassigned above and the anonymous
        // listener can only capture final or effectively final locals.
        final String finalBookTypeName = bookTypeName;

        dialog.setPositiveButton(ResourceUtils.getString(com.quanevan.tyty.inst.R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {

            @Override
            public void onClick(View v) {
                // An empty list does nothing on confirm: no request is sent and no callback runs.
                if (parameter.paramters != null && parameter.paramters.size() > 0) {

                    shareList = new ArrayList<>();
                    final Iterator<ShareParamter> paramterIterator = parameter.paramters.iterator();
                    // The one iterator is passed through every recursive call, so each item is
                    // consumed once and in list order.
                    shareSequentially(user.userId, paramterIterator, new ShareFinishListener() {
                        @Override
                        public void onItemShared(boolean isSuccess, ShareParamter paramter) {
                            if (!isSuccess) {
                                shareList.add(paramter);
                            }
                        }

                        @Override
                        public void onFinish(boolean isTrue) {
                            // shareSequentially passes true here whenever the iterator runs out.
                            if (isTrue) {
                                // Example with 3 items: 3 failures match the input size and give
                                // the full-failure toast; 1 failure gives the partial-failure
                                // toast naming the book type; 0 failures run finishCallback and
                                // the success toast. Both failure toasts show only the first
                                // failed item's message.
                                if (shareList.size() == parameter.paramters.size()) {
                                    String error = ResourceUtils.getString(com.quanevan.tyty.inst.R.string.message_tst_share_fail) + "\n" + ResourceUtils.getString(com.quanevan.tyty.inst.R.string.description_failed_reason_sub)
                                            + shareList.get(0).mMessage;
                                    ToastUtils.makeText(activity, error, Toast.LENGTH_SHORT).show();
                                } else if (shareList.size() > 0) {
                                    String error = String.format(ResourceUtils.getString(com.quanevan.tyty.inst.R.string.message_has_some_book_shar_fail_enq_s), finalBookTypeName) + "\n" + ResourceUtils.getString(com.quanevan.tyty.inst.R.string.description_failed_reason_sub)
                                            + shareList.get(0).mMessage;
                                    ToastUtils.makeText(activity, error, Toast.LENGTH_SHORT).show();
                                } else {
                                    finishCallback.onFinish(true);

                                    // 分享成功
                                    ToastUtils.makeText(activity, ResourceUtils.getString(com.quanevan.tyty.inst.R.string.message_tst_share_success), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * When the service passes an exception and no response, its message is kept on the item. The
     * callback gets the response, which may be null, and the caller counts that as a failure.
     */
    private void shareToFriend(final ShareParamter paramter, final String userId, final ResultCallback2<BaseResponse> callback) {
        ShareOption options = ShareOption.createShareOptionNotToReadingArea(paramter.mContentId
                , ShareOption.eShareType.friend, paramter.mContentType, userId);
        ServiceApi.shareService.shareMediaOption(options, new ResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                if (baseResponse == null && e != null) {
                    paramter.mMessage = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                callback.onResult(baseResponse);
            }
        });
    }

    /**
     * Recursion happens inside the response callback, so the next request starts only after the
     * previous one has answered, and the progress dialog is shown and dismissed once per item.
     * When hasNext is false on entry, onFinish gets the negation of false, so an empty iterator
     * finishes at once with true.
     */
    public void shareSequentially(final String userId, final Iterator<ShareParamter> iterator, final ShareFinishListener listener) {
        boolean completedFlag = iterator.hasNext();
        if (completedFlag) {

            final ShareParamter paramter = iterator.next();
            AppContext.session.progressDialog.show();
            shareToFriend(paramter, userId, new ResultCallback2<BaseResponse>() {

                @Override
                public void onResult(BaseResponse response) {
                    AppContext.session.progressDialog.dismiss();
                    // A null response counts as a failure; its message, if any, was recorded earlier.
                    boolean isSuccess = (response != null && response.isSucess());
                    // A non-null but unsuccessful response replaces any earlier message with the
                    // server's message, which later follows the failure-reason text in the toast.
                    if (!isSuccess && response != null) {
                        paramter.mMessage = response.message;
                    }
                    listener.onItemShared(isSuccess, paramter);
                    shareSequentially(userId, iterator, listener);
                }
            });
        } else {
            listener.onFinish(!completedFlag);
        }
    }

    /**
     * Single-button notice used for the content-type restriction; its button only dismisses the
     * dialog.
     */
    public void showMessageDialog(String message, BaseActivity activity) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage(message);
        dialog.setTitle(ResourceUtils.getString(R.string.title_qxdj));
        dialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Value holder that doubles as the listener factory handed to the picker; the listener itself
     * is not built until create is called with a launcher.
     */
    private static class Parameter implements iActivityListenerCreator<SelectUserListener> {
        public String mediaId;
        public String title;
        public eBookType bookType;
        public List<ShareParamter> paramters;
        public boolean toUser;

        /**
         * Delegates to the four-argument constructor and then sets toUser, which otherwise stays
         * false.
         */
        public Parameter(String mediaId, String title, eBookType bookType, List<ShareParamter> paramterList, boolean toUser) {
            this(mediaId, title, bookType, paramterList);
            this.toUser = toUser;
        }

        public Parameter(String mediaId, String title, eBookType bookType, List<ShareParamter> paramterList) {
            super();
            this.mediaId = mediaId;
            this.title = title;
            this.paramters = paramterList;
            this.bookType = bookType;
        }

        @Override
        public SelectUserListener create(ActivityLauncher activityLauncher) {
            // Expects the launcher's activity to be a BaseActivity; the cast throws
            // ClassCastException otherwise.
            return new SelectUserToShareMedia((BaseActivity) activityLauncher.getActivity(), this);
        }

    }

    /**
     * Returns the Parameter itself as the creator, keeping the given list by reference rather than
     * copying it.
     */
    public static iActivityListenerCreator<SelectUserListener> createListenerCreator(String mediaId, String title, eBookType bookType, List<ShareParamter> shareParamterList, boolean toUser) {
        Parameter parameter = new Parameter(mediaId, title, bookType, shareParamterList, toUser);
        return parameter;
    }

    @Override
    public boolean onUserSelected(SUser user, final FinishCallback finishCallback) {
        confirmAndShare(user, finishCallback);
        return false;
    }
}
