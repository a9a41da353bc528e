/*
 * Gathers the book actions a screen offers: opening a shared book in several display modes,
 * starting practice for a lesson, and collecting, deleting and reordering books. Instance methods
 * use the activity given to the constructor for dialogs and toasts, while the practice helpers are
 * static and take the activity as an argument. Each action is asynchronous: a server call or
 * book-view open answers later through a listener, which either shows a failure toast or reports a
 * boolean to the caller's callback. The practice path first settles a lesson id. It then uses
 * download state, local lesson extras and the server's stored content to decide whether to call
 * createPractise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.widget.Toast;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.CreateMediaResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtra;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;

public class ManageBooksUtil
{

    /**
     * Host activity for every dialog, toast and book-view open issued by instance methods; it is
     * set once in the constructor.
     */
    private BaseActivity mActivity;

    public ManageBooksUtil(BaseActivity activity)
    {
        this.mActivity = activity;
    }

    // Entry point used by openBookSeachMoreType once a book has been opened
    public static void openBookFinished(ManageBooksUtil util, boolean success)
    {
        // util must not be null here; a failed open shows a toast, and a successful one leads to
        // nothing further.
        util.onOpenBookFinished(success);
    }

    /**
     * Resolves a usable lesson id first and stores it on the book. It then runs toPractise with
     * forceUpdate false, so a finished download lets toPractise skip the server check.
     */
    public static void clickPractise(final BaseActivity activity, final BVStoryBook data, final String mediaId, final String lessonId, final boolean downloadSuc, final ActivityForResult.ResultListener resultListener)
    {
        checkLessonId(data.getServiceParam(), mediaId, lessonId, new iAsyncCallP1Listener<String>()
        {
            @Override
            public void onFinish(String lessonId1)
            {
                //1.给书本赋予标签
                data.setLessonId(lessonId1);
                toPractise(activity, data, mediaId, lessonId1, downloadSuc, false, resultListener);
            }
        });
    }

    /**
     * Same as clickPractise except that forceUpdate is true, so toPractise always goes through the
     * score refresh and stored-content check, even when downloadSuc is true.
     */
    public static void clickPractiseCheckNow(final BaseActivity activity, final BVStoryBook data, final String mediaId, final String lessonId, final boolean downloadSuc, final ActivityForResult.ResultListener resultListener)
    {
        checkLessonId(data.getServiceParam(), mediaId, lessonId, new iAsyncCallP1Listener<String>()
        {
            @Override
            public void onFinish(String lessonId1)
            {
                //1.给书本赋予标签
                data.setLessonId(lessonId1);
                toPractise(activity, data, mediaId, lessonId1, downloadSuc, true, resultListener);
            }
        });
    }

    /**
     * Treats null, "0" and blank ids as missing; for example " " trims to empty and triggers a
     * lookup of the media's lessons, taking the first lesson's id. When an id is present the
     * listener gets it at once; otherwise the listener is called from the service callback.
     */
    private static void checkLessonId(ServiceParam serviceParam, final String mediaId, String lessonId, final iAsyncCallP1Listener<String> iAsyncCallP1Listener)
    {
        if (lessonId == null || lessonId.equals("0") || lessonId.trim().equals(""))
        {
            DCPService.lessonService.lessonsOfMedia(serviceParam, mediaId, null, new onServiceListener<LessonResponse>()
            {
                @Override
                public void onFinish(LessonResponse response, Exception error)
                {
                    // Any error, null response or empty lesson list falls back to "0", so the
                    // caller still proceeds, only with an unset id.
                    if (error == null && response != null && response.lessons != null && response.lessons.size() > 0)
                    {
                        iAsyncCallP1Listener.onFinish(response.lessons.get(0).lessonId);
                    }
                    else
                    {
                        iAsyncCallP1Listener.onFinish("0");
                    }
                }
            });
        }
        else
        {
            iAsyncCallP1Listener.onFinish(lessonId);
        }
    }

    /**
     * Target of openBookFinished; only failure is surfaced, as a short toast.
     */
    private void onOpenBookFinished(boolean success)
    {
        if (!success)
        {
            Toast.makeText(mActivity, AppResources.string.message_tst_download_book_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses between two routes. When the download is done and no update is forced, it only
     * checks the book's own practised flag and calls createPractise if that flag is false.
     * Otherwise it refreshes the book scores from the server and then reads the local lesson extra
     * for lessonId. If that extra marks the lesson practised, the stored content is fetched by its
     * id, and createPractise runs only when the fetch check fails or the response has no content.
     */
    public static void toPractise(final BaseActivity activity, final BVStoryBook data, final String mediaId, final String lessonId, final boolean downloadDone, boolean forceUpdate, final ActivityForResult.ResultListener resultListener)
    {
        if (downloadDone && !forceUpdate)
        {
            // A book already marked practised falls through with no call, and resultListener is
            // not invoked.
            if (!data.isPractised())
            {
                createPractise(activity, data, resultListener);
            }
        }
        else
        {
            Global.bookManager.getScoreOfBooks(data.getServiceParam(), mediaId, new iAsyncCallListener()
            {
                @Override
                public void onFinish(boolean success)
                {
                    // The success flag of the score refresh is not consulted; the local extra is
                    // read either way.
                    UserLessonExtra userLessonExtra = Global.lessonManager.getMyLessonExtra(lessonId);
                    if (userLessonExtra != null && userLessonExtra.isPractised)
                    {
                        String agcId = userLessonExtra.getAgcId();
                        DCPService.agcService.getAgc(data.getServiceParam(), eContentType.Agc, agcId, new onServiceListener<AgcResponse>()
                        {
                            @Override
                            public void onFinish(AgcResponse response, Exception error)
                            {
                                // A failed response check with an empty message string is handled
                                // the same way as missing content: both fall back to
                                // createPractise.
                                if (!ServiceUtils.checkServiceResponse(activity, response, error, "", false, false))
                                {
                                    createPractise(activity, data, resultListener);
                                    return;
                                }

                                if (response == null || response.content == null)
                                {
                                    createPractise(activity, data, resultListener);
                                    return;
                                }
                                // a finished practice already exists, nothing to create
                            }
                        });
                    }
                    else
                    {
                        createPractise(activity, data, resultListener);
                    }
                }
            });
        }
    }

    private static void createPractise(final BaseActivity activity, BVStoryBook data, ActivityForResult.ResultListener resultListener)
    {
    }

    /**
     * Only EduBook and EduBookURL content can be collected; other types get a long toast, and the
     * listener is never called. For supported types nothing happens until the user confirms, and
     * cancelling also leaves the listener uncalled.
     */
    public void collectBook(final SShare data, final iAsyncCallListener iAsyncCallListener)
    {
        if (data.contentType == eContentType.EduBook || data.contentType == eContentType.EduBookURL)
        {
            MDialog mDialog = new MDialog(mActivity);
            mDialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_sckb_shou));
            mDialog.setMessage(String.format(SkinResourcesUtils.getString(AppResources.string.message_dia_put_book_in_collect_enq_s), data.title));
            mDialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));

            mDialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener receives the result of checkServiceResponse, which is passed
                    // the collect message string.
                    DCPService.mediaService.transferMedia(data.mediaId, "0", new onServiceListener<CreateMediaResponse>()
                    {
                        @Override
                        public void onFinish(CreateMediaResponse response, Exception error)
                        {
                            boolean success = ServiceUtils.checkServiceResponse(mActivity, response, error, SkinResourcesUtils.getString(AppResources.string.message_tst_collect), true);
                            iAsyncCallListener.onFinish(success);
                        }
                    });
                }
            });
            mDialog.show();
        }
        else
        {
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_collection);
        }
    }

    /**
     * Single-result callback used by deleteBook and sortBook.
     */
    public interface CallBack
    {
        void callBack(boolean result);
    }

    /**
     * callBack is invoked with true when the response check passes and with false otherwise, once
     * the server answers.
     */
    public void deleteBook(String categoryId, final SShare share, final CallBack callBack)
    {
        DCPService.shareService.deleteBook(categoryId, share.shareId, new onServiceListener<ServiceResponse>()
        {
            @Override
            public void onFinish(ServiceResponse response, Exception error)
            {
                if (ServiceUtils.checkServiceResponse(mActivity, response, error, SkinResourcesUtils.getString(AppResources.string.message_tst_delete_textbook)))
                {
                    callBack.callBack(true);
                }
                else
                {
                    callBack.callBack(false);
                }
            }
        });
    }

    public void openBook(SShare data)
    {
        // Null cannot match the boolean overloads, so this resolves to the showType/openType
        // overload. That path uses openShare with its own failure toast, not the
        // openBookFinished path.
        openBook(data, null, null);
    }

    /**
     * Defaults isMorpheme to false and goes through the openShare1 path.
     */
    public void openBookSeachMoreType(SShare data, eBVShowType showType, eOpenType openType)
    {
        openBookSeachMoreType(data, showType, openType, false);
    }

    /**
     * Differs from openBook(SShare, eBVShowType, eOpenType) only in loading with
     * eLoadStoryType.lessonRecord instead of noRecord.
     */
    public void openBookToRecord(SShare data, eBVShowType showType, eOpenType openType)
    {
        BookViewUtils.openShare(BookUtils.getSafeServiceParam(data.domain, data.serverId), mActivity, data,
                eLoadStoryType.lessonRecord, showType, openType, new iAsyncCallListener()
        {
            @Override
            public void onFinish(boolean success)
            {
                if (!success)
                {
                    Toast.makeText(mActivity, AppResources.string.message_tst_download_book_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * index is zero-based and is shown plus one, so index 2 appears as 3. The entry must be a
     * number above zero, and an entry of 5 is sent as position 4. callBack fires only when the
     * server check passes; a rejected entry shows a toast, and a server failure yields no
     * callback.
     */
    public void sortBook(final String categoryId, final String shareId, int index, final CallBack callBack)
    {
        final MInputDialog dialog = new MInputDialog(mActivity, SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu),
                "", String.format(SkinResourcesUtils.getString(AppResources.string.message_dia_show_current_num_input_book_new_num_enq_d), index + 1),
                new MInputDialog.MInputDialogListener()
                {
                    @Override
                    public void OnAcceptClick(String text)
                    {
                        // Testing text for null before trimming avoids a NullPointerException, and
                        // CheckUtil.checkNum screens the trimmed string before Integer.valueOf
                        // parses it.
                        if (text != null && CheckUtil.checkNum(text.trim()) && Integer.valueOf(text.trim()) > 0)
                        {

                            // 需要序号为从0开始
                            int i = Integer.valueOf(text.trim()) - 1;
                            DCPService.shareService.sortBooks(categoryId, shareId, String.valueOf(i), new onServiceListener<ServiceResponse>()
                            {
                                @Override
                                public void onFinish(ServiceResponse response, Exception error)
                                {
                                    if (ServiceUtils.checkServiceResponse(mActivity, response, error, SkinResourcesUtils.getString(AppResources.string.description_kbpx)))
                                    {
                                        callBack.callBack(true);
                                    }
                                }
                            });
                        }
                        else
                        {

                            Toast.makeText(mActivity, AppResources.string.message_tst_input_right_book_num, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * onlyPlay forces the Play show type and the play open type; otherwise both are passed as
     * null. Either way isMorpheme is false.
     */
    public void openBook(SShare data, boolean onlyPlay)
    {

        if (onlyPlay)
        {

            openBookSeachMoreType(data, eBVShowType.Play, eOpenType.play);
            return;
        }
        openBookSeachMoreType(data, null, null);
    }

    /**
     * Passes true and the share's paidBookType to openShare1 along with the morpheme flag; the
     * service parameters come from the share's domain and server id.
     */
    public void openBookSeachMoreType(SShare share, eBVShowType showType, eOpenType openType, boolean isMorpheme)
    {
        // Completion reaches back into this instance through openBookFinished. Other open paths here use an inline listener instead.
        BookViewUtils.openShare1(BookUtils.getSafeServiceParam(share.domain, share.serverId), mActivity, share,
                eLoadStoryType.noRecord, showType, openType, true, b -> openBookFinished(this, b), share.paidBookType, isMorpheme);
    }

    /**
     * Same routing as openBook(SShare, boolean), but it forwards isMorpheme instead of defaulting
     * it to false.
     */
    public void openBook(SShare data, boolean onlyPlay,boolean isMorpheme)
    {
        if (onlyPlay)
        {
            openBookSeachMoreType(data, eBVShowType.Play, eOpenType.play,isMorpheme);
            return;
        }
        openBookSeachMoreType(data, null, null,isMorpheme);
    }

    /**
     * Uses the openShare call with noRecord loading; failure shows a short download-failure toast,
     * and success does nothing further.
     */
    public void openBook(SShare data, eBVShowType showType, eOpenType openType)
    {
        BookViewUtils.openShare(BookUtils.getSafeServiceParam(data.domain, data.serverId), mActivity, data,
                eLoadStoryType.noRecord, showType, openType, new iAsyncCallListener()
        {
            @Override
            public void onFinish(boolean success)
            {
                if (!success)
                {
                    Toast.makeText(mActivity, AppResources.string.message_tst_download_book_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
