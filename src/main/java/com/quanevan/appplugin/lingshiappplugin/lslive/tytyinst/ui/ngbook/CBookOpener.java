/*
 * Routes taps on shared books and lessons either to a notice or on to opening or activating the
 * content. Each public entry point goes through isShowDialogTip, which either shows
 * showContactTeacherDialog and stops there, or runs the continuation callback at once on the
 * calling thread. play opens a locked share in the book viewer and forwards the viewer's result to
 * the caller. The two toActiveBook overloads send a locked lesson or paper to the exchange-code
 * dialog with the default service parameters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentInfoParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;

public class CBookOpener
{
    /**
     * Chooses between a notice and the continuation. When the flag is true the dialog is shown and
     * callback is never invoked, so the flow ends there. Otherwise callback runs immediately with
     * a null View, so listeners must not use their view argument.
     */
    public static void isShowDialogTip(final BaseActivity activity, final boolean isShowDialogTip, MDialog.OnClickListener callback)
    {
        if (isShowDialogTip) {
            showContactTeacherDialog(activity);
        }
        else {
            callback.onClick(null);
        }
    }

    public static void showContactTeacherDialog(final BaseActivity activity)
    {
        // Members get a dialog whose confirm action has an empty body, so it only closes the
        // dialog; everyone else gets a long toast instead. Neither path reports back to the
        // caller.
        if (Global.user.amIMember()) {
            new MDialog(activity)
                    .setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi))
                    .isShowCancel(true)
                    .setMessage(SkinResourcesUtils.getString(AppResources.string.description_nhmygnrqx))
                    .addYesAction(AppResources.string.button_q_ding, new MDialog.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                        }
                    })
                    .show();
        }
        else {
            ToastUtils.toastLong(activity, SkinResourcesUtils.getString(AppResources.string.description_dqnrkncyjyzt));
        }
    }

    /**
     * @param share                    分享的图书
     * @param isShowDialogTip          是否显示提示
     * @param eActiveOrigin            激活来源原因
     * @param playFinishCallback       完成回调
     */
    public static void play(final BaseActivity activity, final SShare share, final boolean isShowDialogTip, final eActiveOrigin eActiveOrigin, final iAsyncCallListener playFinishCallback)
    {
        // Only a locked share is handled; for any other share neither the viewer nor
        // playFinishCallback is reached.
        if (share.isLock) {
            isShowDialogTip(activity, isShowDialogTip, new MDialog.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Service parameters come from the share's domain and server id through
                    // getSafeServiceParam, then are combined with the share's media id to address
                    // the book.
                    ContentInfoParam param = ContentInfoParam.getBookContentInfoParam(BookUtils.getSafeServiceParam(share.domain, share.serverId), share.mediaId);

                    // Opens at position 0 with eLoadStoryType.noRecord and the share's
                    // paidBookType; the viewer's success flag is passed through unchanged.
                    BookViewUtils.openBook(activity, param, 0, eLoadStoryType.noRecord, null, null, new iAsyncCallListener()
                    {
                        @Override
                        public void onFinish(boolean success)
                        {
                            // playFinishCallback is optional, so null is checked before
                            // forwarding.
                            if (playFinishCallback != null) {
                                playFinishCallback.onFinish(success);
                            }
                        }
                    }, share.paidBookType);

                }
            });
        }
    }


    public static void toActiveBook(final BaseActivity activity, final SSimpleLesson simpleLesson, final eActiveOrigin eActiveOrigin, final boolean isShowDialogTip, final iAsyncCallListener callback)
    {

        // The tip condition combines the lesson's lock with the caller's flag, so an unlocked
        // lesson always goes straight to the continuation.
        isShowDialogTip(activity, simpleLesson.isLock && isShowDialogTip, new MDialog.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checked again because the continuation also runs when the caller turned the tip
                // off; an unlocked lesson then does nothing and callback is not invoked.
                if(simpleLesson.isLock) {
                    // The lesson is converted to a Paper and tagged as EduBook content with open
                    // type open_2 before the exchange-code dialog receives it.
                    Paper paper = simpleLesson.toSimplePaper();
                    paper.contentType = eContentType.EduBook;
                    paper.openType = eOpenType.open_2;
                    ExchangeCodeDialog_V3.enter(activity, BookUtils.getDefaultServiceParam(), paper, eActiveOrigin, callback);
                }
            }
        });


    }

    /**
     * Same flow as the lesson overload, but the given Paper is handed to the exchange-code dialog
     * as is, without setting its content or open type.
     */
    public static void toActiveBook(final BaseActivity activity, final Paper simplePaper, final eActiveOrigin eActiveOrigin, final boolean isShowDialogTip, final iAsyncCallListener callback)
    {

        isShowDialogTip(activity, simplePaper.isLock && isShowDialogTip, new MDialog.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(simplePaper.isLock) {

                    ExchangeCodeDialog_V3.enter(activity, BookUtils.getDefaultServiceParam(), simplePaper, eActiveOrigin, callback);
                }
            }
        });


    }

}
