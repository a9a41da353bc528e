/*
 * Records content in a server-side "recent use" list and pages that list back into the UI. The
 * static helpers build RecentUseContent arguments stamped with the institution and user ids from
 * Global.user, then send them through DCPService.assignmentService.setRecentUse and log whether
 * the call succeeded. Instances can only be made through createRecentUse, because the constructor
 * is private. They act as page requesters: onRequesterData fetches teacher lesson lists or recent
 * assignments, depending on the flag fixed at creation, and hands each page to the receiver.
 * Global.user, with its institution and profile, must be filled in before any argument builder
 * runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.RecentOfflineTeacherUseContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.RecentUseContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.iSearchKey;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester.RequesterBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.ActionDispatcher;

import java.util.List;

public class MyRecentUseRequester extends RequesterBase<PapersResponse, Paper> implements iPageDataRequester<Paper> {


    /**
     * Optional; it is told whether there is anything to show, but only in teacher mode and only
     * when the request succeeds.
     */
    private final iAsyncCallListener mDataListListener;
    public iSearchKey mSearchKeyListener;
    private eUseType mUseType;

    private boolean mIsFromTeach;

    /**
     * The flag and listener are fixed for the requester's lifetime. The base class also gets a
     * localized message string looked up through the skin resources.
     */
    private MyRecentUseRequester(Context context, eUseType eUseType, boolean isFromTeach, iAsyncCallListener listListener) {
        super(context,  SkinResourcesUtils.getString(AppResources.string.message_tst_get_book));
        mUseType = eUseType;
        mIsFromTeach = isFromTeach;
        mDataListListener = listListener;
    }

    /**
     * Takes the same parameters as onServiceListener.onFinish, so a service callback can pass its
     * result straight through for logging.
     */
    static public void onRecentUseRecorded(ServiceResponse response, Exception exception) {
        logRecentUseResult(response, exception);
    }

    /**
     * Builds the offline-class variant of the argument: useType is always offlineclasses, and the
     * lesson and chapter ids and indexes exist only on this subtype.
     */
    public static RecentUseContent createOfflineTeacherRecentArgu(String contentId, eContentType type, String lessonId,
                                                                  String lessonIndex, String chapterId, String chapterIndex) {
        RecentOfflineTeacherUseContent arg = new RecentOfflineTeacherUseContent();
        arg.instId = Global.user.adInst.id;
        arg.userId = Global.user.profile.userId;
        arg.contentId = contentId;
        arg.contentType = type;
        arg.useType = eUseType.offlineclasses;
        arg.lessonId = lessonId;
        arg.lessonIndex = lessonIndex;
        arg.chapterId = chapterId;
        arg.chapterIndex = chapterIndex;
        return arg;
    }

    /**
     * useType is always workcell here; createRecentArgu with an explicit eUseType lets the caller
     * choose it.
     */
    public static RecentUseContent createRecentArgu(String contentId, eContentType type) {
        RecentUseContent arg = new RecentUseContent();
        arg.instId = Global.user.adInst.id;
        arg.userId = Global.user.profile.userId;
        arg.contentId = contentId;
        arg.contentType = type;
        arg.useType = eUseType.workcell;
        return arg;
    }

    /**
     * Gives a plain requester: not in teacher mode and with no listener, so pages come from
     * getRecentAssignts.
     */
    public static iPageDataRequester<Paper> createRecentUse(Context context, eUseType eUseType) {
        return createRecentUse(context, eUseType, false, null);
    }

    /**
     * Success means only that there was no exception and the response is non-null; the response
     * body is not inspected.
     */
    private static void logRecentUseResult(ServiceResponse response, Exception exception) {
        boolean succeed = (exception == null) && (response != null);
        if (succeed) {
            Logger.d("添加到最近使用成功");
        } else {
            Logger.d("添加到最近使用失败");
        }
    }

    /**
     * Unlike the other record methods, the completion goes to an ActionDispatcher built with 6
     * rather than to a logging callback.
     */
    public static void recordOfflineTeachRecent(String contentId, eContentType type,
                                                String lessonId, String lessonIndex, String chapterId, String chapterIndex) {

        RecentUseContent arg = createOfflineTeacherRecentArgu(contentId, type, lessonId, lessonIndex, chapterId, chapterIndex);

        DCPService.assignmentService.setRecentUse(arg, new ActionDispatcher(6));
    }

    /**
     * Fire-and-forget: the caller gets no result, and the outcome is only written to the log.
     */
    public static void recordRecent(String contentId, eContentType type) {
        RecentUseContent arg = createRecentArgu(contentId, type);

        DCPService.assignmentService.setRecentUse(arg, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse response, Exception exception) {
                boolean succeed = (exception == null) && (response != null);
                if (succeed) {
                    Logger.d("添加到最近使用成功");
                } else {
                    Logger.d("添加到最近使用失败");
                }
            }
        });
    }

    /**
     * startPos and pageSize go unchanged to the service. Both branches always call the receiver
     * exactly once, either with a list or with an LSError.
     */
    @Override
    public void onRequesterData(final int startPos, int pageSize, final iArrayDataReceiver<Paper> receiver) {
        if (mIsFromTeach) {
            DCPService.assignmentService.getRecentTeacherList(mUseType, startPos, pageSize, new onServiceListener<PapersResponse>() {
                @Override
                public void onFinish(PapersResponse response, Exception exception) {
                    if (ServiceUtils.checkRequestServiceResponse(mContext,response, exception)) {
                        if (mDataListListener != null){
                            // && binds tighter than ||, so the flag is false only for an empty or
                            // null first page. For example, startPos 0 with no lessons gives
                            // false, while startPos 20 with no lessons still gives true because
                            // earlier pages held data.
                            mDataListListener.onFinish(response.teacherPaperLessons != null && !response.teacherPaperLessons.isEmpty() || startPos > 0);

                        }
                        // The teacher list is handed over directly and can be null; getData is not
                        // used on this path.
                        receiver.receiveArray(response.teacherPaperLessons, null);
                    } else {
                        // On failure the listener is not called, and the error is wrapped with a
                        // null first argument around the raw exception, which may itself be null
                        // if the response check failed for another reason.
                        receiver.receiveArray(null, new LSError(null, exception));
                    }
                }
            });

        } else {
            DCPService.assignmentService.getRecentAssignts(mUseType, startPos, pageSize, new onServiceListener<PapersResponse>() {
                @Override
                public void onFinish(PapersResponse response, Exception exception) {
                    if (ServiceUtils.checkRequestServiceResponse(mContext,response, exception)) {
                        // The non-teacher path delivers the papers field, the same list getData
                        // reads.
                        receiver.receiveArray(response.papers, null);
                    } else {
                        receiver.receiveArray(null, new LSError(null, exception));
                    }
                }
            });
        }
    }

    public static iPageDataRequester<Paper> createRecentUse(Context context, eUseType eUseType, boolean isFromTeach, iAsyncCallListener listListener) {
        return new MyRecentUseRequester(context, eUseType, isFromTeach, listListener);
    }

    /**
     * Records an item together with the online source it came from, which is stored as
     * sourceContentId and sourceContentType; useType is always workcell.
     */
    public static void recordRecent(String contentId, eContentType contentType, String onlineContentId, eContentType onlineContentType) {
        RecentUseContent arg = createRecentArgu(contentId, contentType, onlineContentId, onlineContentType);

        DCPService.assignmentService.setRecentUse(arg, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse response, Exception exception) {
                boolean succeed = (exception == null) && (response != null);
                if (succeed) {
                    Logger.d("添加到最近使用成功");
                } else {
                    Logger.d("添加到最近使用失败");
                }
            }
        });
    }

    /**
     * Always reads papers, so any teacherPaperLessons in a response are not returned from here.
     */
    @Override
    public List<Paper> getData(PapersResponse response) {
        return response.papers;
    }

    /**
     * Same as the listener overload with no listener: the outcome is only logged.
     */
    public static void recordRecent(RecentUseContent arg) {
        recordRecent(arg, null);
    }

    //重载，传入一个完成回调
    public static void recordRecent(RecentUseContent arg, final iLoadingFinishListener listener) {
        // The caller's arg is sent as given, with no ids filled in. After logging, the listener,
        // if any, gets the same success flag plus the raw response, which is null when the call
        // failed without one.
        DCPService.assignmentService.setRecentUse(arg, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse response, Exception exception) {
                boolean succeed = (exception == null) && (response != null);
                if (succeed) {
                    Logger.d("添加到最近使用成功");
                } else {
                    Logger.d("添加到最近使用失败");
                }
                if (listener != null) {
                    listener.onFinish(succeed, response);
                }
            }
        });
    }

    /**
     * Lets the caller pick useType; otherwise it fills the same ids as the other builders.
     */
    public static RecentUseContent createRecentArgu(String contentId, eContentType type, eUseType useType) {
        RecentUseContent arg = new RecentUseContent();
        arg.instId = Global.user.adInst.id;
        arg.userId = Global.user.profile.userId;
        arg.contentId = contentId;
        arg.contentType = type;
        arg.useType = useType;
        return arg;
    }

    /**
     * Also sets useType to workcell, just as the two-argument builder does.
     */
    public static RecentUseContent createRecentArgu(String contentId, eContentType type, String onlineContentId, eContentType onlineContentType) {
        RecentUseContent arg = new RecentUseContent();
        arg.instId = Global.user.adInst.id;
        arg.userId = Global.user.profile.userId;
        arg.contentId = contentId;
        arg.contentType = type;
        arg.sourceContentId = onlineContentId;
        arg.sourceContentType = onlineContentType;
        arg.useType = eUseType.workcell;
        return arg;
    }
}
