/*
 * Caches lesson audio rows, fetches their show or story metadata from the server and downloads the
 * audio file, then hands the resulting row to a finish listener. Rows are kept in mStoryMap under
 * a type-and-id key and backed by the LessonAudioRow table: getAudio and updateAudio fall back to
 * the database and fill the map, while downloadAudio writes to both before it starts the file
 * load. prepareLessonAudio is the main entry: it reuses a stored row whose file is already
 * downloaded, and otherwise routes by type to downloadShow or downloadStory, which each build a
 * fresh row. preloadLatestShowForLesson asks the media service for a lesson's latest public show
 * and reports it as an SShow through FinishDispatcher and ShowResponseRunnable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowDetails;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SStoryFull;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonAudioRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.eLessonAudioType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonAudioManager implements iCacheListener {

    /**
     * Null until initManager runs; processPreloadResponse passes it when checking the service
     * response.
     */
    private Context mContext;
    /**
     * In-memory copy of LessonAudioRow records keyed by getMapKey. Only non-null rows are stored,
     * so a missing entry means the row has not been loaded yet, not that it is known to be absent.
     */
    private Map<String, LessonAudioRow> mStoryMap = new HashMap<>();
    private CacheManager mFileCacheManager;

    public void initManager(Context context) {
        this.mContext = context;

    }

    /**
     * Joins the type's string form and the server id with an underscore, so the same id under two
     * audio types gives two distinct keys. The result is never null, so the key null checks in the
     * callers always pass.
     */
    private String getMapKey(eLessonAudioType type, String audioServerId) {
        return type.toString() + "_" + audioServerId;
    }

    /**
     * Returns the row from the map, or else loads it from the database and caches it. A database
     * miss returns null and is not cached, so each later call for that key queries the database
     * again.
     */
    public LessonAudioRow getAudio(eLessonAudioType type, String audioServerId) {
        String key = null;
        LessonAudioRow audioRow = null;

        key = getMapKey(type, audioServerId);

        if (key != null) {
            audioRow = mStoryMap.get(key);
        }

        if (audioRow == null) {
            audioRow = LessonAudioRow.queryAudio(type, audioServerId);
            if (audioRow != null) {
                mStoryMap.put(key, audioRow);
            }
        }

        return audioRow;
    }

    /**
     * Only updates a row that already exists in the map or the database: it writes the new url and
     * time data and saves the row. When no row exists, nothing is inserted and the call has no
     * effect.
     */
    public void updateAudio(eLessonAudioType type, String audioServerId, String downUrl, String audio_time) {
        String key = null;
        LessonAudioRow audioRow = null;

        key = getMapKey(type, audioServerId);

        if (key != null) {
            audioRow = mStoryMap.get(key);
        }

        if (audioRow == null) {
            audioRow = LessonAudioRow.queryAudio(type, audioServerId);
            if (audioRow != null) {
                mStoryMap.put(key, audioRow);
            }
        }

        if (audioRow != null) {
            audioRow.audio_url = downUrl;
            audioRow.audio_times = audio_time;
            audioRow.saveToDB();
        }
    }

    /**
     * Acts only on rows present in the map: it drops the entry and deletes the database row with
     * the same type and id. A null server id skips the lookup, so nothing is removed.
     */
    public void removeStory(eLessonAudioType type, String audioServerId) {
        String key = getMapKey(type, audioServerId);
        LessonAudioRow audioRow = null;
        if (audioServerId != null) {
            audioRow = mStoryMap.get(key);
        }
        if (audioRow != null) {
            mStoryMap.remove(key);
            LessonAudioRow.deleteAudio(type, audioServerId);
        }
    }

    /**
     * The cached path calls finishListener synchronously with success true. Every other path
     * reaches the listener asynchronously, after a server fetch and a file load.
     */
    public void prepareLessonAudio(final ServiceParam param, final eLessonAudioType type, final String id, String modifyDate,
                                   final iGroupProgressListener compProgressListener, final iLoadingFinishListener<LessonAudioRow> finishListener) {
        LessonAudioRow audioRow = getAudio(type, id);
        if (audioRow != null) {
            final String remoteModifyDate = audioRow.modifydate;
            // The stored row's date is compared with modifyDate. When the stored date is earlier,
            // the url is blanked on the cached object only, without saving, so the download check
            // below is not made against the old file and a fresh download follows.
            if (remoteModifyDate != null && modifyDate != null) {
                if (DateUtils.dateTime.isEarlier(remoteModifyDate, modifyDate)) {
                    audioRow.audio_url = "";
                }
            }
        }
        // A null row and an undownloaded file both lead to downloadAudio, which fetches the
        // metadata again; on every path the listener gets exactly one call.
        if (audioRow != null && Global.downloadedFileManager.isFileDownloaded(audioRow.audio_url)) {
            finishListener.onFinish(true, audioRow);
        } else {
            downloadAudio(param, type, id, compProgressListener, finishListener);
        }
    }

    public void downloadAudio(ServiceParam param, eLessonAudioType type, String id, iGroupProgressListener compProgressListener,
                              iLoadingFinishListener<LessonAudioRow> finishListener) {
        // Any type other than EduShow is treated as a story.
        if (type == eLessonAudioType.EduShow) {
            downloadShow(param, id, compProgressListener, finishListener);
        } else {
            downloadStory(param, id, compProgressListener, finishListener);
        }
    }

    public void downloadShow(ServiceParam param, String showId, iGroupProgressListener compProgressListener,
                             iLoadingFinishListener<LessonAudioRow> finishListener) {
        // Fetches the show details through the shared show cache. A null result reports failure
        // with a null row.
        ServiceGlobal.showCahe.getShow(param, showId, SkinResourcesUtils.getString(R.string.message_tst_get_courseshow), null, new iAsyncCallP1Listener<SShowDetails>() {
            @Override
            public void onFinish(SShowDetails data) {
                if (data != null) {
                    downloadShow(data, compProgressListener, finishListener);
                } else {
                    finishListener.onFinish(false, null);
                }
            }
        });
    }

    /**
     * Picks the first item whose asset type is EduStoryAudio and copies its content and
     * breakpoints, together with the show's id, date and lesson id, into a new row. A null
     * showDetails, a null item list or a list with no audio item all report failure with a null
     * row.
     */
    private void downloadShow(SShowDetails showDetails, iGroupProgressListener compProgressListener,
                              iLoadingFinishListener<LessonAudioRow> finishListener) {

        SShowItem audioItem = null;
        List<SShowItem> items = showDetails != null ? showDetails.items : null;
        if (null != items) {
            for (SShowItem item : items) {
                if (item.assetType == eFileType.EduStoryAudio) {
                    audioItem = item;
                    break;
                }
            }
        }
        if (audioItem != null) {
            LessonAudioRow lessonAudioRow = new LessonAudioRow();
            lessonAudioRow.audio_url = audioItem.content;
            lessonAudioRow.audioserverId = showDetails.id;
            lessonAudioRow.audiotype = eLessonAudioType.EduShow;
            lessonAudioRow.audio_times = audioItem.breakpoints;
            lessonAudioRow.modifydate = showDetails.date;
            lessonAudioRow.lessonId = showDetails.lessonId;

            downloadAudio(lessonAudioRow, compProgressListener, finishListener);
        } else {
            finishListener.onFinish(false, null);
        }
    }


    /**
     * The row's server id is the requested storyId, not an id taken from the fetched story, so
     * later lookups by that id find the row.
     */
    public void downloadStory(ServiceParam param, final String storyId, iGroupProgressListener compProgressListener,
                              iLoadingFinishListener<LessonAudioRow> finishListener) {
        ServiceGlobal.storyNewCache.getStory(param, storyId, SkinResourcesUtils.getString(R.string.message_tst_get_record), null, new iAsyncCallP1Listener<SStoryFull>() {
            @Override
            public void onFinish(SStoryFull data) {
                if (data != null) {
                    LessonAudioRow lessonAudioRow = new LessonAudioRow();
                    lessonAudioRow.audio_url = data.recordUrl;
                    lessonAudioRow.audioserverId = storyId;
                    lessonAudioRow.audiotype = eLessonAudioType.EduStory;
                    lessonAudioRow.audio_times = data.configs;
                    lessonAudioRow.modifydate = data.date;
                    lessonAudioRow.lessonId = data.lessonId;

                    downloadAudio(lessonAudioRow, compProgressListener, finishListener);
                } else {
                    finishListener.onFinish(false, null);
                }
            }
        });
    }


    /**
     * 下载音频
     *
     * @param lessonAudioRow
     */
    private void downloadAudio(final LessonAudioRow lessonAudioRow, iGroupProgressListener compProgressListener,
                               final iLoadingFinishListener<LessonAudioRow> finishListener) {
        // The row is put in the map and saved before the file load starts, so it stays stored even
        // if the download fails; a later prepareLessonAudio call then finds it and checks the file
        // again.
        final String key = getMapKey(lessonAudioRow.audiotype, lessonAudioRow.audioserverId);
        mStoryMap.put(key, lessonAudioRow);
        lessonAudioRow.saveToDB();

        // The LoadFileResult is ignored: the listener receives the load's success flag together
        // with the row built above.
        Global.downloadedFileManager.loadFile(lessonAudioRow.audio_url, eDownloadQuene.priority, null, compProgressListener, new iLoadingFinishListener<LoadFileResult>() {
            @Override
            public void onFinish(boolean bSuccess, LoadFileResult filePath) {
                finishListener.onFinish(bSuccess, lessonAudioRow);
            }
        });
    }

    /**
     * The server reply is handled by processPreloadResponse on whichever thread the service calls
     * back on.
     */
    public void preloadLatestShowForLesson(final ServiceParam param, final String lessonId, eContentType lessonContentType,
                                           final iGroupProgressListener progressListener,
                                           final iLoadingFinishListener<SShow> finishListener) {
        DCPService.mediaService.getLatestPublicShow(param, lessonId, lessonContentType,
                (response, e) -> processPreloadResponse(lessonId, progressListener, finishListener, response, e));
    }

    private void processPreloadResponse(String lessonId, iGroupProgressListener progressListener,
                                        iLoadingFinishListener<SShow> finish, GetShowDetailResponse r, Exception exception) {
        // On a good response the lesson's latest show id is recorded first, and then there are
        // three outcomes. A show that is not an AgcShow downloads its audio and reports through
        // FinishDispatcher kind 1. An AgcShow is reported at once through ShowResponseRunnable
        // kind 0. A response without show details goes through ShowResponseRunnable kind 1, which
        // delivers success true with a null show.
        if (ServiceUtils.checkServiceResponse(this.mContext, r, exception, null, false, false)) {

            if (r.showDetails != null) {
                Global.lessonManager.updateLatestShowOfLesson(lessonId, r.showDetails.id);

                if (r.showDetails.contentType != eContentType.AgcShow) {
                    // If the show has no audio item, downloadShow reports failure to this
                    // FinishDispatcher, and the listener still receives an SShow built from r,
                    // with success false.
                    downloadShow(r.showDetails, progressListener, new FinishDispatcher(finish, r));
                } else {
                    Global.var.mainthreadHandler.post(new ShowResponseRunnable(finish, r, 0));
                }
            } else {
                Global.var.mainthreadHandler.post(new ShowResponseRunnable(finish, r, 1));
            }
        } else {
            // Failure is reported directly rather than posted to the main thread. When the
            // response says the show no longer exists, the lesson's latest show id is also
            // cleared.
            finish.onFinish(false, null);

            if (r != null && r.isShowNotExist()) {
                Global.lessonManager.updateLatestShowOfLesson(lessonId, null);
            }
        }
    }

    // Static entry points used by the callback and runnable dispatcher classes.
    public static void postLatestShowFinish(iLoadingFinishListener listener, GetShowDetailResponse response, boolean success,
                                            LessonAudioRow row) {
        onShowAudioLoaded(listener, response, success, row);
    }

    public static void notifyShowFound(iLoadingFinishListener listener, GetShowDetailResponse response) {
        showFound(listener, response);
    }

    public static void notifyShowAvailable(iLoadingFinishListener listener, GetShowDetailResponse response) {
        showAvailable(listener, response);
    }

    public static void notifyShowLoaded(iLoadingFinishListener listener, boolean success, GetShowDetailResponse response) {
        showLoaded(listener, success, response);
    }

    public static void handlePreloadResponse(LessonAudioManager manager, String lessonId, iGroupProgressListener progressListener,
                                             iLoadingFinishListener finishListener, GetShowDetailResponse response, Exception exception) {
        manager.processPreloadResponse(lessonId, progressListener, finishListener, response, exception);
    }

    /**
     * Wraps the response's show details in an SShow, or passes null when there are none; the
     * success flag is forwarded as given.
     */
    private static void showLoaded(iLoadingFinishListener listener, boolean success, GetShowDetailResponse response) {
        SShowDetails showDetails = response.showDetails;
        listener.onFinish(success, showDetails != null ? new SShow(showDetails) : null);
    }

    /**
     * Runs showLoaded later on the main-thread handler, so the thread of the download callback
     * never calls the listener directly.
     */
    private static void onShowAudioLoaded(iLoadingFinishListener listener, GetShowDetailResponse response, boolean success,
                                          LessonAudioRow row) {
        // The row argument is not forwarded.
        Global.var.mainthreadHandler.post(() -> showLoaded(listener, success, response));
    }

    /**
     * showAvailable and showFound both report success true and differ only in which
     * ShowResponseRunnable kind reaches them.
     */
    private static void showAvailable(iLoadingFinishListener listener, GetShowDetailResponse response) {
        SShowDetails showDetails = response.showDetails;
        listener.onFinish(true, showDetails != null ? new SShow(showDetails) : null);
    }

    private static void showFound(iLoadingFinishListener listener, GetShowDetailResponse response) {
        SShowDetails showDetails = response.showDetails;
        listener.onFinish(true, showDetails != null ? new SShow(showDetails) : null);
    }


    /**
     * Empties both stores: every LessonAudioRow in the database and the whole in-memory map.
     */
    @Override
    public void clearCache() {
        LessonAudioRow.deleteAll();
        mStoryMap.clear();
    }

}
