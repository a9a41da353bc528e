/*
 * Runs an activation flow like CBookOpener's, but the caller supplies the service parameters, and
 * a lesson counts as locked when either isLock or isRelatedLock is set. isShowDialogTip reuses
 * CBookOpener's notice dialog, and toActiveBook reaches the exchange-code dialog through it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

public class NgBookOpener {

    /**
     * Same decision as in CBookOpener: true shows the notice and ends the flow, false runs
     * callback right away with a null View.
     */
    public static void isShowDialogTip(final BaseActivity activity, final boolean isShowDialogTip, MDialog.OnClickListener callback) {
        if (isShowDialogTip) {
            CBookOpener.showContactTeacherDialog(activity);
        } else {
            callback.onClick(null);
        }
    }

    public static void toActiveBook(final ServiceParam serviceParam, final BaseActivity activity, final SSimpleLesson simpleLesson,
                                    final eActiveOrigin eActiveOrigin, final boolean isShowDialogTip, final iAsyncCallListener callback) {
        // Unlike CBookOpener, the continuation does not check the lock again, so whenever the tip
        // is not shown the exchange-code dialog opens, even for an unlocked lesson.
        isShowDialogTip(activity, isShowDialogTip && (simpleLesson.isRelatedLock || simpleLesson.isLock), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The converted Paper is tagged EduBook with open type open_2 and sent with the
                // caller's serviceParam rather than the default one.
                Paper paper = simpleLesson.toSimplePaper();
                paper.contentType = eContentType.EduBook;
                paper.openType = eOpenType.open_2;
                ExchangeCodeDialog_V3.enter(activity, serviceParam, paper, eActiveOrigin, callback);
            }
        });
    }

    /**
     * @param share                    分享的图书
     * @param isShowDialogTip          是否显示提示
     * @param eActiveOrigin            激活来源原因
     * @param playFinishCallback       完成回调
     */
    public static void play(ServiceParam serviceParam, final BaseActivity activity, final SShare share, final boolean isShowDialogTip, final eActiveOrigin eActiveOrigin, final String downloadFilePath, final iAsyncCallListener playFinishCallback) {
    }
}
