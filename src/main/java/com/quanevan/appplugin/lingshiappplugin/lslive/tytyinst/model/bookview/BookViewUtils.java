/*
 * Opens shared or library content, either AGC lessons loaded through the lesson manager or books
 * prepared through the book manager, and turns the result into story views or playback. Most AGC
 * entry points funnel into parpreOpenAgc or openAgcShow. These check storage permission, start a
 * tracker, show a BookLoadingProgress, ask Global.lessonManager.prepareOpenAgc for the lesson,
 * then post back to the main-thread handler, dismiss the dialog and hand the lesson to a finish
 * listener. Book opening goes from openShare1, which dispatches on the share's content type, to
 * the full openBook, which prepares the book and picks a lesson cover. The View-taking openBook
 * overloads count the offered functions with canSelect, then either open directly or show a
 * function dialog anchored at the view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallBackBookListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.TimeTrackerGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentInfoParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonCover;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVStory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ManageBooksUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;

/**
 * Only static helpers. The class keeps no state of its own apart from the marker constant. It
 * reads shared state from the Global managers, the current user and the subject config.
 */
public class BookViewUtils {
    /**
     * A non-empty marker lesson id. Passing it makes openBook take the first lesson instead of
     * looking a lesson up by id.
     */
    public static final String DEFAULT_LESSONID = "defaultLessonid";

    /**
     * Null-guarded forwarder, so callers may pass a null listener. Paths that call
     * listener.onFinish directly instead need a non-null listener.
     */
    private static void notifyListenerFinish(iAsyncCallListener listener, boolean isOpen) {
        if (listener != null) {
            listener.onFinish(isOpen);
        }
    }

    /**
     * Loads the lesson behind a share and, when the load reports open, builds a story view
     * configured from the share's score, open-mode and record flags. The caller hears the outcome
     * through listener in every case.
     */
    public static void openAgc(final BaseActivity activity,
                                SShare data,
                                final eLoadStoryType loadStoryType,
                                boolean downloadShowPermission,
                                final iAsyncCallListener listener) {
        // The resolved service parameter is captured once and used both for the load request and
        // for the BVStoryBook built in the callback. That way the view is tied to the same server
        // the lesson was fetched from.
        ServiceParam oldParam = BookUtils.getSafeServiceParam(data.domain, data.serverId);
        final ServiceParam serviceParam = oldParam;
        String contentId = data.mediaId;
        eContentType contentType = data.contentType;

        iLoadingFinishListener finishListener = new iLoadingFinishListener<Lesson>() {
            @Override
            public void onFinish(final boolean isOpen, final Lesson resp) {
                // The view is built only when isOpen is true. The caller's listener is notified
                // in every case, including a denied permission or a failed load.
                if (isOpen) {
                    // The content type comes from the share itself, not from the loaded lesson.
                    BVStoryBook bvManager = new BVStoryBook(serviceParam, new LessonCover(resp), data.contentType, null, loadStoryType, null, false);
                    bvManager.setmIsShowScore(data.isShowScore);
                    bvManager.setOpenMode(data.mOpenMode);
                    bvManager.setCanRecord(data.isCanRecord);
                    // Video takes precedence over pictures and audio. playVideo gets a no-op
                    // callback, so the caller's listener below is notified as soon as playVideo
                    // returns, not when playback ends.
                    if (bvManager.hasVideo()) {
                        bvManager.playVideo(activity, new iAsyncCallListener() {
                            @Override
                            public void onFinish(boolean isOpen) {
                            }
                        });
                    } else if (!bvManager.hasPictures()) {
                        bvManager.hasAudio();
                    }
                }
                notifyListenerFinish(listener, isOpen);
            }
        };

        // parpreOpenAgc calls finishListener from a runnable posted to the main-thread handler
        // after a load. When storage permission is denied, it calls it directly with (false,
        // null), and the isOpen check above then skips the view.
        parpreOpenAgc(serviceParam, activity, contentId, contentType, loadStoryType, finishListener);
    }



    /**
     * Identifies one AGC item, meaning server, content id and type, plus display flags, and is
     * passed unchanged through the explain and share flows.
     */
    public static class ExplainAgcParam {
        public ServiceParam serviceParam;
        public String contentId;
        public eContentType contentType;
        public boolean isShowScore;
        /**
         * Set only by the (SShare, boolean) constructor and false otherwise. Only openAgcCourse
         * reads it, and only on its video branch.
         */
        public boolean fromCreation;
        /**
         * For callers that already hold a resolved service parameter. fromCreation stays false.
         */
        public ExplainAgcParam(ServiceParam serviceParam, String contentId, eContentType contentType, boolean isShowScore) {
            this.serviceParam = serviceParam;
            this.contentId = contentId;
            this.contentType = contentType;
            this.isShowScore = isShowScore;
        }

        /**
         * Reads the same share fields that openAgc uses, so a share opened by either route
         * resolves to the same server, id and type.
         */
        public ExplainAgcParam(SShare data) {
            this.serviceParam = BookUtils.getSafeServiceParam(data.domain, data.serverId);
            this.contentId = data.mediaId;
            this.contentType = data.contentType;
            this.isShowScore = data.isShowScore;
        }

        /**
         * Delegates to this(data) first, so every share-derived field is set before fromCreation
         * is stored.
         */
        public ExplainAgcParam(SShare data, boolean fromCreation) {
            this(data);
            this.fromCreation = fromCreation;
        }

    }

    /**
     * Inlines the steps of parpreOpenAgc so it can apply the score and creation flags. The
     * listener is called with false on denied permission and with isOpen on a failed or null load.
     * After a load it is called when there is video, pictures, or no audio. For example, a lesson
     * with audio but no video and no pictures reaches neither notifying branch, so the listener
     * gets no callback.
     */
    public static void openAgcCourse(final BaseActivity activity, final ExplainAgcParam param, final eLoadStoryType loadStoryType, final iAsyncCallListener listener) {

        PermissionUtils.inst.checkReadWriteStoragePermissions(activity, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // 下载视频开启计时器
                    TimeTrackerGroup timeTracker = new TimeTrackerGroup(activity, "downloadStroy", 30 * 1000);
                    // The dialog's progress listener goes to prepareOpenAgc so the download
                    // reports into it. It is dismissed only in the posted runnable below.
                    final BookLoadingProgress progress = new BookLoadingProgress(activity);
                    progress.show();

                    Global.lessonManager.prepareOpenAgc(param.serviceParam, param.contentId, param.contentType, timeTracker, progress.getProgressListener(), new iLoadingFinishListener<Lesson>() {
                        @Override
                        public void onFinish(final boolean isOpen, final Lesson resp) {

                            // The dismiss and the view construction are deferred to the runnable
                            // posted on Global.var.mainthreadHandler, not done inside the lesson
                            // manager's callback.
                            Global.var.mainthreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.dismiss();

                                    // 下载完成
                                    if (isOpen && resp != null) {
                                        // The score flag and fromCreation are applied only in the
                                        // video branch below. A lesson with pictures but no video
                                        // gets neither.
                                        BVStoryBook bvManager = new BVStoryBook(param.serviceParam, new LessonCover(resp), param.contentType, loadStoryType, null, false);
                                        // Trace for video: configure the flags, start playVideo
                                        // with a no-op callback, then notify the caller right away
                                        // with isOpen.
                                        if (bvManager.hasVideo()) {
                                            bvManager.setmIsShowScore(param.isShowScore);
                                            bvManager.setFromCreation(param.fromCreation);
                                            bvManager.playVideo(activity, new iAsyncCallListener() {
                                                @Override
                                                public void onFinish(boolean isOpen) {
                                                }
                                            });
                                            notifyListenerFinish(listener, isOpen);
                                        } else if (bvManager.hasPictures() || !bvManager.hasAudio()) {
                                            // 只有音频时不回调
                                            notifyListenerFinish(listener, isOpen);
                                        }
                                    } else {
                                        // Reached when isOpen is false or the lesson is null. The
                                        // caller gets isOpen, which can be true when the load
                                        // reported success with no lesson.
                                        notifyListenerFinish(listener, isOpen);
                                    }
                                }
                            });
                        }
                    });
                }else {
                    // With storage permission denied, no tracker, dialog or load is started and
                    // the caller gets false.
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                }
            }
        });

    }

    /**
     * Builds the view only for a lesson with pictures, whatever isOpen says. Any other result
     * shows a toast made of two resource strings, and on that branch listener receives no
     * callback.
     */
    public static void openAgcShare(BaseActivity activity, final ExplainAgcParam param, final eLoadStoryType loadStoryType, final iAsyncCallListener listener) {
        parpreOpenAgc(param.serviceParam, activity, param.contentId, param.contentType, loadStoryType, new iLoadingFinishListener<Lesson>() {
            @Override
            public void onFinish(boolean isOpen, Lesson resp) {
                if (resp != null && resp.hasPictures()) {
                    BVStoryBook bookView = new BVStoryBook(param.serviceParam, new LessonCover(resp), param.contentType, loadStoryType, null, true);
                    notifyListenerFinish(listener, isOpen);
                } else {
                    ToastUtils.makeText(activity, SkinResourcesUtils.getString(R.string.message_tst_w_xiao) + SkinResourcesUtils.getString(R.string.button_n_rong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 查询自己的课件，有音频或视频时打开，否则走讲解展示。
     */
    public static void prepareOpenAgcWithMyShow(final BaseActivity activity, final ExplainAgcParam param
            , final eLoadStoryType loadStoryType, final iAsyncCallListener listener) {

        // These three values stay fixed to the item being explained. The user's own show found
        // below supplies a second id and type that are used only to inspect its media.
        final String contentId = param.contentId;
        final eContentType contentType = param.contentType;
        final ServiceParam serviceParam = param.serviceParam;
        // The decision uses only showDetails and isSucess() on the response; the exception
        // argument is not examined.
        DCPService.mediaService.getMyCourseware(contentId, contentType, new onServiceListener<GetShowDetailResponse>() {
            @Override
            public void onFinish(GetShowDetailResponse showDetailResponse, Exception ex) {
                // No show of the user's own, or a failed query, falls straight back to the explain
                // flow with the original param.
                if ((showDetailResponse.showDetails == null) || !showDetailResponse.isSucess()) {
                    // 如果没有自己的课程或者查询失败。
                    openExplainAgcShow(activity, param, loadStoryType, listener);
                    return;
                }
                // 查询到自己的课程 去检查视频 音频 的视频内容有没有。
                openAgcShow(serviceParam, activity, showDetailResponse.showDetails.contentId,
                        showDetailResponse.showDetails.contentType, new iLoadingFinishListener<Lesson>() {
                            @Override
                            public void onFinish(boolean isOpen, Lesson resp) {
                                // The user's own show is loaded first only to check its media. The
                                // original item is loaded afterwards only when that show has audio
                                // alone or video. Example: an own show with pictures only takes
                                // the openExplainAgcShow branch. Each of the two loads runs its
                                // own permission check and progress dialog.
                                if (isOpen && resp != null && (resp.hasAudioOnly() || resp.hasVideo())) {
                                    // This second load is for the original contentId and
                                    // contentType, not the show's.
                                    parpreOpenAgc(serviceParam, activity, contentId, contentType, loadStoryType, new iLoadingFinishListener<Lesson>() {
                                        @Override
                                        public void onFinish(boolean isOpen, Lesson resp) {
                                            // isOpen is not checked here. A lesson with pictures
                                            // is enough to build the view and notify the caller.
                                            if (resp != null && resp.hasPictures()) {
                                                BVStoryBook bookView = new BVStoryBook(serviceParam, new LessonCover(resp), contentType, loadStoryType, null, true);
                                                if (!bookView.hasPictures()) {
                                                    // If the built view reports no pictures, the latest
                                                    // public show is also looked up with noRecord and a
                                                    // no-op listener. This does not delay the caller's
                                                    // notification below.
                                                    prepareOpenAgcShareWithShow(activity, param, eLoadStoryType.noRecord, new iAsyncCallListener() {
                                                        @Override
                                                        public void onFinish(boolean isOpen) {

                                                        }
                                                    });
                                                }
                                                // Called without a null check, so a caller reaching
                                                // this path must pass a non-null listener.
                                                listener.onFinish(isOpen);
                                            } else {
                                                // Without a pictured lesson, only the toast is shown
                                                // and listener is not called.
                                                ToastUtils.toastShort(activity, SkinResourcesUtils.getString(R.string.message_tst_w_xiao) + SkinResourcesUtils.getString(R.string.button_n_rong));
                                            }
                                        }
                                    });
                                } else {
                                    openExplainAgcShow(activity, param, loadStoryType, listener);
                                }
                            }
                        });
            }
        });

    }


    /**
     * 判断是否有展示用的 视频 如果没有用原有传进来的param 去打开
     */
    public static void prepareOpenAgcShareWithShow(final BaseActivity activity, final ExplainAgcParam param, final eLoadStoryType loadStoryType, final iAsyncCallListener listener) {

        // Captured so the nested callbacks can reload the original item after inspecting the
        // public show.
        final String contentId = param.contentId;
        final eContentType contentType = param.contentType;
        final ServiceParam serviceParam = param.serviceParam;

        // Unlike getMyCourseware, this query is given the service parameter along with the id and
        // type.
        DCPService.mediaService.getLatestPublicShow(serviceParam, contentId, contentType, new onServiceListener<GetShowDetailResponse>() {
            @Override
            public void onFinish(GetShowDetailResponse resp, Exception ex) {
                // No public show, or a failed query, opens the original item through openAgcShare,
                // whose failure path shows a toast and does not call listener.
                if ((resp.showDetails == null) || !resp.isSucess()) {
                    openAgcShare(activity, param, loadStoryType, listener);
                    return;
                }
                // The public show is loaded only to inspect whether it has audio alone or video.
                openAgcShow(serviceParam, activity, resp.showDetails.contentId, resp.showDetails.contentType, new iLoadingFinishListener<Lesson>() {
                    @Override
                    public void onFinish(boolean isOpen, Lesson resp) {
                        // Only a show that opened with audio alone or video leads to loading the
                        // original item. Any other result falls back to openAgcShare with the same
                        // param and story type.
                        if (isOpen && resp != null && (resp.hasAudioOnly() || resp.hasVideo())) {
                            parpreOpenAgc(serviceParam, activity, contentId, contentType, loadStoryType, new iLoadingFinishListener<Lesson>() {
                                @Override
                                public void onFinish(boolean isOpen, Lesson resp) {
                                    if (resp != null && resp.hasPictures()) {
                                        // param.contentType equals the captured contentType, so
                                        // this view uses the original item's type.
                                        BVStoryBook bookView = new BVStoryBook(serviceParam, new LessonCover(resp), param.contentType, loadStoryType, null, true);
                                        // Called without a null check, so a non-null listener is
                                        // required on this path.
                                        listener.onFinish(isOpen);
                                    } else {
                                        ToastUtils.makeText(activity, SkinResourcesUtils.getString(R.string.message_tst_w_xiao) + SkinResourcesUtils.getString(R.string.button_n_rong), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            openAgcShare(activity, param, loadStoryType, listener);
                        }
                    }
                });
            }
        });


    }

    /**
     * Package-private fallback used by prepareOpenAgcWithMyShow. It loads the item itself and,
     * when the lesson lacks pictures, starts a public-show lookup alongside.
     */
    static void openExplainAgcShow(final BaseActivity activity,
                                   final ExplainAgcParam param,
                                   final eLoadStoryType loadStoryType,
                                   final iAsyncCallListener listener) {
        parpreOpenAgc(param.serviceParam, activity, param.contentId, param.contentType, loadStoryType,
                new iLoadingFinishListener<Lesson>() {
                    @Override
                    public void onFinish(boolean isOpen, Lesson resp) {
                        // The view is built before isOpen is checked, so a failed load that still
                        // returns a lesson also reaches this constructor. A null lesson only
                        // notifies the caller.
                        if (resp == null) {
                            notifyListenerFinish(listener, isOpen);
                            return;
                        }
                        BVStoryBook bookView = new BVStoryBook(param.serviceParam, new LessonCover(resp), param.contentType, loadStoryType, null, true);
                        // A lesson that already has pictures needs no extra lookup. The empty
                        // branch keeps that case explicit.
                        if (bookView.hasPictures()) {
                            // 已经下载绘本,不另外下载音视频了
                        } else {
                            // The lookup ends in openAgcShare, never in openExplainAgcShow, so the
                            // two methods cannot call each other in a loop. Its no-op listener
                            // means its outcome is not reported to this caller.
                            prepareOpenAgcShareWithShow(activity, param, eLoadStoryType.noRecord, new iAsyncCallListener() {
                                @Override
                                public void onFinish(boolean isOpen) {
                                }
                            });
                        }
                        // The caller is notified right after the lookup is started, not after it
                        // finishes.
                        notifyListenerFinish(listener, isOpen);
                    }
                });
    }


    /**
     * A preview variant of openAgc that leaves the open mode and record flags unset. It applies
     * the share's score flag only when the lesson has video.
     */
    public static void previewAgc(final BaseActivity activity,
                                   SShare data,
                                   final eLoadStoryType loadStoryType,
                                   boolean downloadShowPermission,
                                   boolean checkPermission,
                                   final iAsyncCallListener listener) {
        ServiceParam oldParam = BookUtils.getSafeServiceParam(data.domain, data.serverId);
        final ServiceParam serviceParam = oldParam;
        String contentId = data.mediaId;
        eContentType contentType = data.contentType;

        iLoadingFinishListener finishListener = new iLoadingFinishListener<Lesson>() {
            @Override
            public void onFinish(final boolean isOpen, final Lesson resp) {
                // Unlike openAgc, this builds the view whatever isOpen is, unless the lesson is
                // null, and notifies the listener in every case. It passes checkPermission on to
                // playVideo.
                if (resp == null) {
                    notifyListenerFinish(listener, isOpen);
                    return;
                }
                BVStoryBook bvManager = new BVStoryBook(serviceParam, new LessonCover(resp), data.contentType, loadStoryType, null, false);
                if (bvManager.hasVideo()) {
                    bvManager.setmIsShowScore(data.isShowScore);
                    bvManager.playVideo(activity,checkPermission,new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean isOpen) {
                        }
                    });
                } else if (!bvManager.hasPictures()) {
                    bvManager.hasAudio();
                }
                notifyListenerFinish(listener, isOpen);
            }
        };

        // oldParam and serviceParam are the same object, so the load and the view use one server.
        parpreOpenAgc(oldParam, activity, contentId, contentType, loadStoryType, finishListener);
    }


    /**
     * Shared loader: permission check, then tracker and dialog, then lessonManager.prepareOpenAgc,
     * then the posted runnable that dismisses the dialog and calls finishListener. finishListener
     * is null-checked only on the denial path. Every caller in this class passes a non-null
     * listener, which the success path relies on.
     */
    static void parpreOpenAgc(
            final ServiceParam serviceParam,
            final BaseActivity activity,
            final String contentId,
            final eContentType contentType,
            final eLoadStoryType loadStoryType,
            final iLoadingFinishListener<Lesson> finishListener) {
        PermissionUtils.inst.checkReadWriteStoragePermissions(activity, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // 下载视频开启计时器
                    TimeTrackerGroup timeTracker = new TimeTrackerGroup(activity, "downloadStroy", 30 * 1000);
                    final BookLoadingProgress progress = new BookLoadingProgress(activity);
                    // The dialog is shown before the request so its progress listener has a
                    // visible target from the first update.
                    progress.show();
                    Global.lessonManager.prepareOpenAgc(serviceParam, contentId, contentType,
                            timeTracker, progress.getProgressListener(),
                            new iLoadingFinishListener<Lesson>() {
                        @Override
                        public void onFinish(final boolean isOpen, final Lesson resp) {
                            Global.var.mainthreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is closed before forwarding, so finishListener
                                    // runs with no loading dialog left on screen.
                                    progress.dismiss();
                                    finishListener.onFinish(isOpen, resp);
                                }
                            });
                        }
                    });
                } else {
                    if (finishListener != null) {
                        finishListener.onFinish(false, null);
                    }
                }
            }
        });
    }

    /**
     * Does the same work as parpreOpenAgc without a story type and without a null check on
     * listener in either branch. It is used to load a show only to inspect its media.
     */
    public static void openAgcShow(final ServiceParam serviceParam, final BaseActivity activity, final String contentId, final eContentType contentType, final iLoadingFinishListener<Lesson> listener) {


        PermissionUtils.inst.checkReadWriteStoragePermissions(activity, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // 下载视频开启计时器
                    TimeTrackerGroup timeTracker = new TimeTrackerGroup(activity, "downloadStroy", 30 * 1000);
                    final BookLoadingProgress progress = new BookLoadingProgress(activity);
                    progress.show();
                    Global.lessonManager.prepareOpenAgc(serviceParam, contentId, contentType, timeTracker, progress.getProgressListener(), new iLoadingFinishListener<Lesson>() {
                        @Override
                        public void onFinish(final boolean isOpen, final Lesson agcShow) {
                            Global.var.mainthreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.dismiss();
                                    listener.onFinish(isOpen, agcShow);
                                }
                            });
                        }
                    });
                }else {
                    listener.onFinish(false, null);
                }
            }
        });

    }

    /**
     * Loads the item and builds a view only when the lesson has pictures. Inside the callback,
     * resp is the callback's own parameter and hides the method parameter of the same name, so it
     * always refers to the freshly loaded lesson.
     */
    public static void openShowInPhotoShow(
            final ServiceParam serviceParam,
            final BaseActivity activity,
            String contentId,
            final eContentType sourceContentType,
            final eLoadStoryType loadStoryType,
            String paidBookType,
            Lesson resp,
            boolean requestFromInstitution, final iAsyncCallListener listener) {
        parpreOpenAgc(serviceParam, activity, contentId, sourceContentType,
                loadStoryType, new iLoadingFinishListener<Lesson>() {
                    @Override
                    public void onFinish(boolean isOpen, Lesson resp) {
                        // The view is built only when the loaded lesson has pictures. Otherwise a
                        // toast is shown and the listener receives false.
                        if (resp != null && resp.hasPictures()) {
                            BVStoryBook bookView = new BVStoryBook(serviceParam,
                                    new LessonCover(resp), sourceContentType, loadStoryType, null,
                                    true);
                            notifyListenerFinish(listener, isOpen);
                        } else {
                            // The listener gets false before the toast is queued, even if the load
                            // itself reported open.
                            notifyListenerFinish(listener, false);
                            ToastUtils.makeText(activity,
                                    SkinResourcesUtils.getString(R.string.message_tst_w_xiao) +
                                            SkinResourcesUtils.getString(
                                                    R
                                                            .string
                                                            .button_n_rong),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Fixes isOnline to false and takes paidBookType from the share. With isOnline false, an
     * EduLesson share enters its case but skips the block, so neither openBook nor listener is
     * called.
     */
    public static void openShare(ServiceParam param, BaseActivity activity, SShare data, eLoadStoryType eLoadStoryType, eBVShowType defaultShowType, eOpenType openType, iAsyncCallListener listener) {
        openShare1(param, activity, data, eLoadStoryType, defaultShowType, openType, false, listener, data.paidBookType);
    }

    /**
     * Fixes requestFromInstitution to false for the public overload above.
     */
    private static void openShare1(ServiceParam param, BaseActivity activity, SShare data, eLoadStoryType eLoadStoryType, eBVShowType defaultShowType, eOpenType openType, boolean isOnline, iAsyncCallListener listener, String paidBookType) {
        openShare1(param, activity, data, eLoadStoryType, defaultShowType, openType, isOnline, listener, paidBookType,false);
    }


    /**
     * 根据条件打开 分享 某一条信息 可能是课程 可能是 绘本 可能是分享内容 也可能是老师的分享内容
     * @param isOnline 只对课程生效
     */
    public static void openShare1(ServiceParam param, BaseActivity activity, SShare data, eLoadStoryType eLoadStoryType, eBVShowType defaultShowType, eOpenType openType, boolean isOnline, iAsyncCallListener listener, String paidBookType, boolean requestFromInstitution) {

        // A null share is reported as false, with no toast and no load.
        if (data == null) {
            if (listener != null) {
                listener.onFinish(false);
            }
            return;
        }

        // Built before the switch from the caller's param and the share's mediaId. Only the
        // EduLesson and book branches use it.
        ContentInfoParam contentinfoParam = ContentInfoParam.getBookContentInfoParam(param, data.mediaId);
        switch (data.contentType) {
            case Agc:
            case AgcShow:
                // Agc and AgcShow ignore the caller's param: openAgc resolves its own service
                // parameter from the share's domain and server id. The lambda forwards through the
                // null-guarded helper.
                openAgc(activity, data, eLoadStoryType,true, isOpen -> notifyListenerFinish(listener, isOpen));
                break;
            case EduLesson:
                // An EduLesson opens only when online and a lessonId is present. A null lessonId
                // reports false, and offline reports nothing.
                if (isOnline) {
                    String lesssonId = data.lessonId;
                    if (lesssonId != null) {
                        // The share's lessonId becomes defaultLessonId, so openBook looks that
                        // lesson up by id instead of taking the first one.
                        openBook(activity, contentinfoParam, data.lessonCount, eLoadStoryType, defaultShowType, openType, lesssonId, new iAsyncCallListener() {
                            @Override
                            public void onFinish(boolean isOpen) {
                                if (listener != null) {
                                    listener.onFinish(isOpen);
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onFinish(false);
                        }
                    }
                }
                break;
            case EduStory:
                // 打开录音
                Toast.makeText(activity, R.string.message_tst_temporarily_does_not_support_opening_recordings, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onFinish(false);
                }
                break;
            case EduBook:
            case EduBookURL:
                // Book shares keep the share's own open mode and pass DEFAULT_LESSONID, so the
                // first lesson of the prepared book is chosen.
                openBook(activity, contentinfoParam, data.lessonCount, eLoadStoryType, defaultShowType, openType, data.mOpenMode, listener, paidBookType, requestFromInstitution, DEFAULT_LESSONID);
                break;
            case EduShow:
                // EduShow is refused like EduStory: toast, then false.
                Toast.makeText(activity, R.string.message_tst_unsupport_func, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onFinish(false);
                }
                break;
            default:
                // 不可打开
                Toast.makeText(activity, R.string.message_tst_in_develop, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onFinish(false);
                }
                break;
        }
    }


    /**
     * 按分享打开，打开失败时提示下载失败
     *
     * @param activity              当前Activity
     * @param data                  书籍信息
     * @param bvShowType            显示内容的类型
     * @param openType              游玩模式，考试或者游玩
     */
    public static void openBook(BaseActivity activity, SShare data, eBVShowType bvShowType, eOpenType openType) {
        // Failures get two toasts in some cases. For example, a book share whose preparation fails
        // shows the full openBook's long toast, then this listener adds the short download-failed
        // toast. For an EduStory share, the case toast is followed by this one.
        openShare(BookUtils.getSafeServiceParam(data.domain, data.serverId), activity, data, eLoadStoryType.noRecord, bvShowType, openType, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean isOpen) {
                if (!isOpen) {
                    Toast.makeText(activity, R.string.message_tst_download_book_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public static void openBook(BaseActivity activity, ContentInfoParam param, int lessonCount, eLoadStoryType eLoadStoryType, eBVShowType defaultShowType, eOpenType openType, iAsyncCallListener listener) {
        // Fills defaults: normal open mode, empty paidBookType, not from an institution, and the
        // first lesson.
        openBook(activity, param, lessonCount, eLoadStoryType, defaultShowType, openType, eOpenMode.normal, listener, "", false, DEFAULT_LESSONID);
    }

    public static void openBook(BaseActivity activity, ContentInfoParam param, int lessonCount, eLoadStoryType eLoadStoryType, eBVShowType defaultShowType, eOpenType openType, iAsyncCallListener listener, String paidBookType) {
        // Same defaults as above, but passes the caller's paidBookType through.
        openBook(activity, param, lessonCount, eLoadStoryType, defaultShowType, openType, eOpenMode.normal, listener, paidBookType, false, DEFAULT_LESSONID);
    }

    /**
     * 打开书籍中的指定课程
     *
     * @param defaultLessonId lesson id
     */
    public static void openBook(BaseActivity activity, ContentInfoParam param, int subCount, eLoadStoryType eLoadStoryType, eBVShowType defaultShowType, eOpenType openType, final String defaultLessonId, final iAsyncCallListener listener) {
        // Keeps the caller's lesson id, so a real id selects that lesson through
        // getLessonByLessonId.
        openBook(activity, param, subCount, eLoadStoryType, defaultShowType, openType, eOpenMode.normal, listener, "", false,defaultLessonId);
    }

    /**
     * 直接打开书籍
     * @param subCount：课程数量
     * @param paidBookType：付费书籍类型
     * @param requestFromInstitution：是否来自机构
     */
    public static void openBook(BaseActivity activity, ContentInfoParam param, int subCount, eLoadStoryType eLoadStoryType, eBVShowType defaultShowType, eOpenType openType,  eOpenMode openMode,iAsyncCallListener listener,String paidBookType,boolean requestFromInstitution, final String defaultLessonId) {
        // Without an activity nothing is prepared and the listener gets false.
        if (activity == null) {
            if (listener != null) {
                listener.onFinish(false);
            }
            return;
        }
        // If the manager has no book for this parent id, a placeholder Book is built from a new
        // BookRow. The row carries the server id, the current user's id and the content id, so an
        // unknown book can still be prepared.
        Book book = Global.bookManager.getBookByParentId(param);
        if (book == null) {
            BookRow bookRow = new BookRow(param.serviceParam.serverId);
            bookRow.userId = Global.user.profile.userId;
            bookRow.mediaId = param.contentId;
            book = new Book(bookRow, param.contentId);
        }
        final Book finalBook = book;
        // Preparation is asynchronous. Everything after this call runs in the callback, and a true
        // isOpen means resp is the prepared book.
        Global.bookManager.prepareBookForOpen(param.serviceParam, book, true, activity,requestFromInstitution, new iLoadingFinishListener<Book>() {
            @Override
            public void onFinish(boolean isOpen, final Book resp) {
                if (isOpen) {
                    // A null type or the plain book type skips lesson handling. In the plain-book
                    // case, an iAsyncCallBackBookListener receives finalBook, the object passed
                    // into prepare, not resp.
                    eBookType type = resp.getBookType();
                    if (type != null && type != eBookType.book) {
                        LessonCover cover;
                        // A null or "" id, or DEFAULT_LESSONID, selects the first lesson. Any
                        // other id takes the getLessonByLessonId branch.
                        if (TextUtils.isEmpty(defaultLessonId) || DEFAULT_LESSONID.equals(defaultLessonId)){
                            cover = resp.getFirstLesson();
                        } else {
                            cover = resp.getLessonByLessonId(defaultLessonId);
                        }
                        // A missing cover, for example an id not found in the book, skips all
                        // opening here and still reaches the final onFinish(true).
                        if (cover != null) {
                            final BVStoryBook bvLesson = new BVStoryBook(param.serviceParam, cover, true);
                            // Practise opens through ManageBooksUtil and returns at once, so the
                            // listener receives no callback on this path.
                            if (defaultShowType == eBVShowType.Practise) {
                                ManageBooksUtil.clickPractise(activity, bvLesson, bvLesson.getMediaId(), bvLesson.getLessonId(), bvLesson.canJudgeSmtDone(), new ActivityForResult.ResultListener() {
                                    @Override
                                    public void onActivityForResult(int requestCode, Intent data) {

                                    }
                                });
                                return;
                            } else {
                                // Only video and audio types get autoplay handling. Other types,
                                // such as slide, go on to the final onFinish without opening
                                // anything in this method.
                                switch (type) {
                                    case video:
                                        // Autoplay needs at most one lesson, a non-null show type
                                        // and a non-exam open type. Example: subCount 3 skips
                                        // autoplay and the listener still gets true. A null
                                        // openType passes, since null is not eOpenType.exam.
                                        if ((subCount <= 1) && (defaultShowType != null) && (openType != eOpenType.exam)) {
                                            // 可播放
                                            if (bvLesson.hasVideo()) {
                                                // A null callback is passed, so nothing waits for
                                                // playback before the final notification below.
                                                bvLesson.playVideo(activity, null);
                                            }

                                        }
                                        break;
                                    case audio:
                                        // 可播放
                                        if ((subCount <= 1) && (defaultShowType != null) && (openType != eOpenType.exam)) {
                                            if (bvLesson.hasAudio()) {
                                                // A second permission check guards the audio
                                                // download. Its result becomes the single value the
                                                // listener receives on this path.
                                                PermissionUtils.inst.checkReadWriteStoragePermissions(activity, new iAsyncCallListener() {
                                                    @Override
                                                    public void onFinish(boolean isOpen) {
                                                        // A denial here sends false and a grant sends true.
                                                        // The outer callback skips its final onFinish on
                                                        // this path, so the listener receives one value.
                                                        notifyListenerFinish(listener, isOpen);
                                                        if (!isOpen) {
                                                            Toast.makeText(activity, R.string.description_xyccqx, Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        final BookLoadingProgress progress = new BookLoadingProgress(activity);
                                                        progress.show();
                                                        // The story is downloaded with noRecord, and the
                                                        // dialog is dismissed whatever the result. The
                                                        // downloaded story is not used further here.
                                                        bvLesson.downloadStroy(false, eLoadStoryType.noRecord, progress.getProgressListener(), new iLoadingFinishListener<iBVStory>() {
                                                            @Override
                                                            public void onFinish(boolean isOpen, iBVStory story) {
                                                                progress.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                                // Returning stops the outer callback from also
                                                // calling onFinish, since the permission callback
                                                // above reports instead.
                                                return;
                                            }

                                        }
                                        break;
                                }
                            }
                        }
                    } else if (listener != null && listener instanceof iAsyncCallBackBookListener) {
                        ((iAsyncCallBackBookListener) listener).onFinishReturnBook(true, finalBook);
                    }
                    // This runs for every successful prepare except the Practise branch and the
                    // audio autoplay path, which have already returned. The audio autoplay path
                    // notifies from its permission result.
                    if (listener != null) {
                        listener.onFinish(isOpen);
                    }
                } else {
                    // A failed preparation shows the long toast, then reports the false isOpen.
                    Toast.makeText(activity, R.string.message_tst_download_book_fail_again, Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        listener.onFinish(isOpen);
                    }
                }
            }
        });
    }


    /**
     * 根据书籍类型弹出功能选择框，可选功能少于两种时直接打开
     */
    public static void openBook(BaseActivity activity, View view, ServiceParam param, Book book) {
        // All features start unavailable. Only single-lesson books can turn any of them on below.
        boolean hasRead = false, hasRecord = false, hasPlay = false, hasExam = false, hasDubbing = false;
        int lessonCount = book.getLessonCount();
        // Books with two or more lessons keep every flag false, so only the practise setting can
        // count toward the dialog.
        if (lessonCount <= 1) {
            // 打开内容的后继判断
            eBookType bookType = book.getBookType();
            if (bookType != null) {
                switch (bookType) {
                    case audio:
                    case video:
                        hasPlay = true;
                        hasExam = book.hasExam();
                        break;
                    case slide:
                        // For a slide book not yet downloaded, read, record and play all count as
                        // available because its content is still unknown. Once downloaded, read
                        // and record follow the first lesson's pictures and play follows its
                        // video.
                        hasRead = !book.isDownloaded() || book.getFirstLesson().hasPictures();
                        hasRecord = !book.isDownloaded() || book.getFirstLesson().hasPictures();
                        hasPlay = !book.isDownloaded() || book.getFirstLesson().hasVideo();
                        hasExam = book.hasExam();
                        break;
                    case dubbing_video:
                        hasPlay = true;
                        hasDubbing = true;
                        hasExam = book.hasExam();
                        break;
                    default:
                        break;
                }
            }
        }
        // 处理点击事件
        ContentInfoParam contentinfoParam = ContentInfoParam.getBookContentInfoParam(param, book.getParentId());
        // Practise is offered when the subject config enables it and the current user is not a
        // teacher.
        boolean practise = Global.subjectConfig.hasPractice && !Global.user.amITeacher();
        // Example: a single-lesson audio book with no exam and practise off has only hasPlay set.
        // The count is 1, so it opens directly with a null show type, and the full openBook then
        // skips autoplay because defaultShowType is null.
        if (!canSelect(hasRead, hasRecord, hasPlay, hasExam, hasDubbing, practise)) {
            openBooks(activity, contentinfoParam, book, null, null);
            return;
        }
        // The anchor view's window coordinates position the dialog.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final OpenLessonFuncDialogUtil util = new OpenLessonFuncDialogUtil(hasRead, hasRecord, hasExam, hasPlay, hasDubbing);
        // The dialog size passes 250 and 367 through the app's scale helper. The share overload
        // below uses 227 for the width.
        util.getLessonFuncDialog(activity, R.layout.dialog_select_function, location[0], location[1], Global.var.scale.size().scaleX(250), Global.var.scale.size().scaleY(367));
        util.setSelectReadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开内部书籍
                openBooks(activity, contentinfoParam, book, eBVShowType.Play, null);
                util.dismiss();
            }
        }).setSelectRecordListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBooks(activity, contentinfoParam, book, eBVShowType.Record, null);
                util.dismiss();
            }
        }).setSelectExamListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBooks(activity, contentinfoParam, book, eBVShowType.Exam, eOpenType.exam);
                // 打开考试页面
                util.dismiss();
            }
        }).setSelectPlayVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开播放页面(只播放)
                openBooks(activity, contentinfoParam, book, eBVShowType.Exam, eOpenType.play);
                util.dismiss();
            }
        }).setSelectDubbingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开dubbing页面
                openBooks(activity, contentinfoParam, book, eBVShowType.VideoDubbing,null);
                util.dismiss();
            }
        }).setSelectPractiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBooks(activity, contentinfoParam, book, eBVShowType.Practise, null);
            }
        }).show();
    }

    /**
     * Opens with noRecord, the book's own lesson count and a no-op listener, so results and
     * failures are not reported back here.
     */
    private static void openBooks(BaseActivity activity, ContentInfoParam param, Book book, eBVShowType eBVShowType, eOpenType eOpenType) {
        openBook(activity, param, book.getLessonCount(), eLoadStoryType.noRecord, eBVShowType, eOpenType, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean isOpen) {
            }
        });
    }

    /**
     * Counts the true flags. A dialog is shown only when at least two functions are available.
     * Example: read and record give 2, so true; play alone gives 1, so false; no flags give 0, so
     * false.
     */
    public static boolean canSelect(boolean hasRead, boolean hasRecord, boolean hasPlay, boolean hasExam, boolean hasDubbing, boolean hasPractice) {
        int countNumber = 0;
        if (hasRead) {
            countNumber++;
        }
        if (hasRecord) {
            countNumber++;
        }
        if (hasPlay) {
            countNumber++;
        }
        if (hasExam) {
            countNumber++;
        }
        if (hasDubbing) {
            countNumber++;
        }
        if (hasPractice) {
            countNumber++;
        }
        return countNumber >= 2;
    }

    /**
     * Locked shares go to unlock-type selection and stop there. Otherwise the options offered are
     * worked out from the share and its cached story.
     */
    public static void openBook(final BaseActivity activity, final SShare data, View view) {

        if (data.isLock) {
            BookOpenerManager.selectUnLockType(activity, data,new iAsyncCallListener() {
                @Override
                public void onFinish(boolean isOpen) {

                }
            });
            return;
        }

        final BVStoryBook story = BookManager.getBVStoryBook(data);
        // Whether play and record are shown depends on the share, combined with the speech setting
        // and the user's membership.
        boolean showPlayRecord = data.showPlayRecord(Global.subjectConfig.isMeHasAgcSpeech()&&Global.user.amIMember());
        // A story not yet downloaded counts as readable and recordable, because its content cannot
        // be checked yet.
        boolean localRead = showPlayRecord && (!story.isDownloaded() || story.hasPictures());
        boolean localRecord = showPlayRecord && (!story.isDownloaded() || story.canUserRecord());
        boolean localExam = data.showExam();
        boolean localPlayVideo = BookManager.showPlay(data, story);
        // Dubbing is never offered from this overload, so it never adds to the count.
        boolean localPubbling = false;
        boolean localPractise = Global.subjectConfig.hasPractice && !Global.user.amITeacher();
        // 处理点击事件
        if (!canSelect(localRead, localRecord, localPlayVideo, localExam, localPubbling, localPractise)) {
            // With fewer than two options, the share opens with null show and open types through
            // the share overload, which shows a toast on failure.
            openBook(activity, data, null, null);
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final OpenLessonFuncDialogUtil util = new OpenLessonFuncDialogUtil(localRead, localRecord, localExam, localPlayVideo, localPubbling);
        util.getLessonFuncDialog(activity, R.layout.dialog_select_function, location[0], location[1], Global.var.scale.size().scaleX(227), Global.var.scale.size().scaleY(367));
        util.setSelectReadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开内部书籍
                if (!story.isDownloaded() || story.hasPictures()) {
                    openBook(activity, data, eBVShowType.Play, null);
                }
                util.dismiss();
            }
        }).setSelectRecordListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same click-time check for recording, using canUserRecord.
                if (!story.isDownloaded() || story.canUserRecord()) {
                    openBook(activity, data, eBVShowType.Record, null);
                }
                util.dismiss();
            }
        }).setSelectExamListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exam opens with the exam open type, so the full openBook does not autoplay.
                openBook(activity, data, eBVShowType.Exam, eOpenType.exam);
                // 打开考试页面
                util.dismiss();
            }
        }).setSelectPlayVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开播放页面(只播放)
                openBook(activity, data, eBVShowType.Exam, eOpenType.play);
                util.dismiss();
            }
        }).setSelectDubbingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBook(activity, data, eBVShowType.VideoDubbing, null);
                util.dismiss();
            }
        }).setSelectPractiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the cached story cannot judge whether practice was done, a fresh
                // BVStoryBook is built from a LessonCover of the share with noRecord, and
                // bJudgeSmtDone false is passed along.
                BVStoryBook bvSb = story;
                boolean bJudgeSmtDone = bvSb.canJudgeSmtDone();
                if (!bJudgeSmtDone) {
                    LessonCover lesson = new LessonCover(data);
                    bvSb = new BVStoryBook(story.getServiceParam(), lesson, data.contentType, null, eLoadStoryType.noRecord, null, false);
                }
                // This path uses clickPractiseCheckNow, unlike the book overload's clickPractise,
                // and passes the share's own media and lesson ids.
                ManageBooksUtil.clickPractiseCheckNow(activity, bvSb, data.mediaId, data.lessonId, bJudgeSmtDone, new ActivityForResult.ResultListener() {
                    @Override
                    public void onActivityForResult(int requestCode, Intent data) {

                    }
                });
            }
        }).show();
        return;
    }
}
