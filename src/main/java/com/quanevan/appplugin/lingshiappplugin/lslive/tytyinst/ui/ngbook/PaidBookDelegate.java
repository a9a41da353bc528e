/*
 * Records reading history and prepares books for opening on behalf of one activity.
 * createReadHistory reports to the server and marks the content locally in parallel, and each path
 * can post message 25 through the global message handler. openBook resolves a Paper to service and
 * content parameters, finds or builds a local Book, has the global book manager prepare it, and
 * hands the result back as a BVBook. The activity given to the constructor is used for response
 * checks, local marking and book preparation.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentInfoParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.playlist.PlayListItemUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookRow;

@Deprecated
public class PaidBookDelegate {

    /**
     * Set once by the constructor and shared by the server response check, local marking and book
     * preparation.
     */
    protected BaseActivity activity;

    /**
     * Defaults to 4; PaidBookDelegateV2 lowers it to 2 in its constructor.
     */
    protected int BOOKCOUNT = 4;

    public PaidBookDelegate(BaseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Does nothing for a null or empty packageId. Otherwise the server call and the local mark
     * start together and both complete asynchronously, so the receiver of message 25 may get it
     * twice, once per path. The local mark is keyed by groupId, not packageId.
     */
    public void createReadHistory(String packageId, String groupId, eContentType classType, String name)
    {
        // packageId 传了值才调用
        if (!TextUtils.isEmpty(packageId)) {
            // 调服务器
            DCPService.achievementsService.createReadHistory(packageId, new onServiceListener<ServiceResponse>()
            {
                @Override
                public void onFinish(ServiceResponse data, Exception e)
                {
                    // Message 25 is sent only when the response check passes; the check gets the
                    // activity and a localized failure description, with both trailing flags
                    // false.
                    if (ServiceUtils.checkServiceResponse(PaidBookDelegate.this.activity, data, e, SkinResourcesUtils.getString(AppResources.string.description_scydjl), false, false)) {
                        Global.var.messageHandler.sendMessage(25, null);
                    }
                }
            });

            // 本地记录
            PlayListItemUtils.markRecentStudyContent(activity, groupId, classType, 0, name, new iAsyncCallListener()
            {
                @Override
                public void onFinish(boolean success)
                {
                    // Sent whatever success value the local mark reports.
                    Global.var.messageHandler.sendMessage(25, null);
                }
            });
        }
    }

    /**
     * finishListener must be non-null whenever a paper is given, because it is called without a
     * check.
     */
    public void openBook(Paper simplePaper, final iLoadingFinishListener<BVBook> finishListener)
    {
        // A null paper is only logged; finishListener is not called, so callers waiting on it get
        // no result.
        if (simplePaper == null) {
            LSLogUtils.d("书籍为空");
            return;
        }

        final ServiceParam serviceParam = BookUtils.getSafeServiceParam(simplePaper.domain, simplePaper.serverId);
        ContentInfoParam param = ContentInfoParam.getBookContentInfoParam(serviceParam, simplePaper.mediaId);

        Book book = Global.bookManager.getBookByParentId(param);
        // book为空，表示资源在本地没有有记录，需要虚拟出一个
        if (book == null) {
            // The placeholder row takes the server id from serviceParam, the current user's id and
            // the paper's media id; the media id also keys the new Book.
            BookRow row = new BookRow(serviceParam.serverId);
            row.userId = Global.user.profile.userId;
            row.mediaId = simplePaper.mediaId;
            book = new Book(row, simplePaper.mediaId);
        }

        // The paper's useCache flag is passed through to the manager along with the activity.
        Global.bookManager.prepareBookForOpen(serviceParam, book, simplePaper.useCache, activity, new iLoadingFinishListener<Book>()
        {
            @Override
            public void onFinish(boolean success, Book book)
            {
                // The BVBook is built with the same serviceParam even when success is false, so
                // the listener always receives a wrapper and must check success itself.
                BVBook bvBook = new BVBook(serviceParam, book);

                finishListener.onFinish(success, bvBook);
            }
        });
    }
}
