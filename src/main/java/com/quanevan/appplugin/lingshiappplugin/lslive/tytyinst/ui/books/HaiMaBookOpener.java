/*
 * Static entry points that open a book screen or the exchange-code dialog, each action routed
 * through isShowDialogTip as a lock gate. When the flag it gets is true, the contact-teacher
 * dialog from CBookOpener is shown and the pending action is dropped; otherwise the action runs at
 * once. Book content goes to HaiMaBookActivity.start as a ContentInfoParam built from a service
 * param and media id, while the isDirect openFrom builds a Paper for ExchangeCodeDialog_V3.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentInfoParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVStory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook.CBookOpener;

public class HaiMaBookOpener {

    /**
     * Lock gate used below: a true isLock shows the contact-teacher dialog and the listener is
     * never invoked, so nothing opens; false calls the listener synchronously with a null View, so
     * listeners must not use their view argument.
     */
    public static void isShowDialogTip(BaseActivity activity,boolean isLock,MDialog.OnClickListener runnable){
        if (isLock){
            CBookOpener.showContactTeacherDialog(activity);
        }else {
            runnable.onClick(null);
        }
    }

    public static void openFrom(BaseActivity activity, final iBVStory story, boolean isLock, final eActiveOrigin activeOrigin, final iAsyncCallListener callback) {
        isShowDialogTip(activity, isLock, new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Service param and media id are read only after the gate passes, and the content
                // type is fixed to EduBook rather than taken from the story.
                ServiceParam serviceParam = story.getServiceParam();
                ContentInfoParam contentInfoParam = ContentInfoParam.getBookContentInfoParam(serviceParam, story.getMediaId());
                HaiMaBookActivity.start(activity, contentInfoParam, eContentType.EduBook, activeOrigin, callback);
            }
        });
    }

    public static void play(BaseActivity activity, final SShare share, boolean isLock, final eActiveOrigin activeOrigin, final iAsyncCallListener callback) {
        // The content param is built up front, before any lock check, from
        // BookUtils.getSafeServiceParam on the share's domain and server id, so both branches
        // share it.
        final ContentInfoParam contentInfoParam = ContentInfoParam.getBookContentInfoParam(BookUtils.getSafeServiceParam(share.domain, share.serverId), share.mediaId);
        // Only a share that is itself locked meets the gate, and then the isLock argument decides;
        // for example share.isLock false opens the book at once even when isLock is true.
        if (share.isLock) {
            isShowDialogTip(activity, isLock, new MDialog.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HaiMaBookActivity.start(activity, contentInfoParam, share.contentType, activeOrigin, callback);
                }
            });
        } else {
            HaiMaBookActivity.start(activity, contentInfoParam, share.contentType, activeOrigin, callback);
        }
    }

    public static void toActiveBook(BaseActivity activity, final SShare share, final eActiveOrigin activeOrigin, boolean isLock, final iAsyncCallListener callback) {
        // Both flags must be true for the contact-teacher dialog, so share.isLock true with isLock
        // false still opens the book. Unlike play, the content param is built only inside the
        // action.
        isShowDialogTip(activity, share.isLock && isLock, new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentInfoParam contentInfoParam = ContentInfoParam.getBookContentInfoParam(BookUtils.getSafeServiceParam(share.domain, share.serverId), share.mediaId);
                HaiMaBookActivity.start(activity, contentInfoParam, share.contentType, activeOrigin, callback);
            }
        });
    }

    /**
     * With isDirect the story goes to the exchange-code dialog under the given serviceParam;
     * without it the call falls to the other openFrom, which takes the service param from the
     * story instead.
     */
    public static void openFrom(final ServiceParam serviceParam, final BaseActivity activity, final iBVStory story, boolean isLock, final eActiveOrigin activeOrigin, boolean isDirect, iAsyncCallListener onCreated) {
        if (isDirect) {
            isShowDialogTip(activity, isLock, new MDialog.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Paper paper = new Paper();
                    paper.contentId = story.getMediaId();
                    paper.contentType = eContentType.EduBook;
                    paper.openType = eOpenType.open_2;
                    ExchangeCodeDialog_V3.enter(activity, serviceParam, paper, activeOrigin, onCreated);
                }
            });
        } else {
            HaiMaBookOpener.openFrom(activity, story, isLock, activeOrigin, onCreated);
        }
    }


    public static void toActiveBook(final BaseActivity activity, final SSimpleLesson book, final eActiveOrigin activeOrigin, boolean isLock, final iAsyncCallListener callback) {
        isShowDialogTip(activity, true, new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                Paper paper = book.toSimplePaper();
                paper.contentType = eContentType.EduBook;
                paper.openType = eOpenType.open_2;
                ExchangeCodeDialog_V3.enter(activity, BookUtils.getDefaultServiceParam(), paper, activeOrigin, callback);
            }
        });
    }

    public static void toActiveBook(final BaseActivity activity, final Paper paper, final eActiveOrigin activeOrigin, boolean isLock, final iAsyncCallListener callback) {
        // Same two-flag gate as the SShare variant, but the Paper is handed to
        // HaiMaBookActivity.start whole rather than turned into a ContentInfoParam.
        isShowDialogTip(activity, paper.isLock && isLock, new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                HaiMaBookActivity.start(activity, paper, activeOrigin, callback);
            }
        });
    }
}
