/*
 * Wraps one content item, fetched by id from the agc service, as a whiteboard document.
 * loadDocument requests the response, and loadFromX turns its pages into picture URLs, a list of
 * at most one video URL and an optional audio description, then sizes pageCount and the
 * bitmap-holder list to the pictures. After that, loadPageFile, loadPageBitmap and loadPageAudio
 * download files on demand through the shared downloaded-file manager. They cache bitmap holders
 * per page in picHolders and the prepared audio in audioHolder. They need loadDocument to have
 * succeeded first, because mPictures and mAudio are assigned only in loadFromX.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SContentPage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.agccontent.AgcContentPage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.agccontent.AgcPageItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.NormalBitmapConsumer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.ScreenSizeBitmapCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

public class AgcWBDocument implements iWhiteboardDocument {

    /**
     * Host screen; when it is a SyroRoActivity, loadFromX also hands it the picture list.
     */
    private BaseActivity hostActivity;

    /**
     * Content id, used both for the service request and as the id that isSameDocument compares.
     */
    private final String mediaId;
    private ServiceParam serviceParam;

    /**
     * Set only from outside through setContentType; loadDocument always requests eContentType.Agc
     * whatever this holds.
     */
    eContentType contentType;
    /**
     * Page picture URLs, one per counted page; null until loadFromX runs, and pageCount mirrors
     * its size.
     */
    private List<String> mPictures;
    /**
     * Starts empty so getPageVideoUrl returns a list, not null, before loading; loadFromX replaces
     * it with a list of zero or one URL.
     */
    private List<String> mVideos = new ArrayList<>();
    private boolean hasAudio = false;

    /**
     * Built in loadFromX as SINGLE (one URL with breakpoint times) or MULTIPLE (one entry per
     * page); it stays null when the content has neither kind of audio.
     */
    private AudioInfo mAudio;
    private int pageCount;
    /**
     * One slot per page, padded with nulls in loadFromX and filled lazily by loadPageBitmap; a
     * null slot means that page is not decoded yet.
     */
    private List<iBitmapHolder> picHolders;
    /**
     * Set to mAudio once its files are downloaded, so later loadPageAudio calls return it at once
     * without downloading again.
     */
    private AudioInfo audioHolder;

    public int mDocBoardCurIndex = 0;//当前文稿白板页码
    public int mVideoBoardCurIndex = 0;//当前视频白板页码
    public int mExamBoardCurIndex = 0;//当前测试纸白板页码
    /**
     * Stored and returned only through its accessors; nothing here derives it from pageCount.
     */
    public int mDocBoardPageCount = 0;

    /**
     * Only stores the arguments; nothing is fetched until loadDocument is called.
     */
    public AgcWBDocument(ServiceParam serviceParam, String mediaId, BaseActivity hostActivity) {
        this.serviceParam = serviceParam;
        this.mediaId = mediaId;
        this.hostActivity = hostActivity;
    }

    @Override
    public void downloadAllPage(iGroupProgressListener loadingListener, iLoadingFinishListener<iWhiteboardDocument> listener) {

    }

    @Override
    public boolean isAllPageLoaded() {
        return false;
    }

    @Override
    public boolean isExamPaper() {
        return false;
    }

    @Override
    public int getDocType() {
        // Fixed type code for this document class; isSameDocument compares the caller's docType
        // against it.
        return 3;
    }

    @Override
    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getDocId() {
        return mediaId;
    }

    @Override
    public eContentType getContentType() {
        return contentType;
    }

    @Override
    public boolean isSameDocument(String courseId, int docType) {
        // A null mediaId never matches, and an equal id with a different type code doesn't match
        // either.
        return mediaId != null && mediaId.equals(courseId) && docType == getDocType();
    }

    @Override
    public String getChapterId() {
        return "";
    }

    @Override
    public String getSnapshotUrl() {
        return "";
    }

    @Override
    public int getPageCount() {
        return this.pageCount;
    }

    @Override
    public String getPageUrl(int pageIndex) {
        // Indexes mPictures directly, so the document must be loaded and pageIndex must be in
        // 0..pageCount-1.
        String url = mPictures.get(pageIndex);
        return LessonWBDocument.getInBoardUrl(url);
    }

    @Override
    public List<String> getTxThumbnailUrls() {
        // Returns the list instance this object holds, the same one handed to SyroRoActivity.
        return mPictures;
    }

    @Override
    public List<String> getPageVideoUrl() {
        return mVideos;
    }

    @Override
    public String getExamUrl() {
        return null;
    }

    @Override
    public TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult() {
        return null;
    }

    @Override
    public boolean hasExam() {
        return false;
    }

    @Override
    public Bitmap getPageBitmap(int pageIndex) {
        // Returns only a bitmap that is already cached and never starts a load; an out-of-range
        // index or an unfilled slot gives null.
        if (picHolders != null && pageIndex >= 0 && pageIndex < picHolders.size()) {
            iBitmapHolder holder = picHolders.get(pageIndex);
            if (holder != null) {
                return holder.getBitmap();
            }
        }
        return null;
    }

    @Override
    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public AudioInfo getAudio() {
        return mAudio;
    }

    @Override
    public int getDocBoardCurIndex() {
        return mDocBoardCurIndex;
    }

    @Override
    public int getVideoBoardCurIndex() {
        return mVideoBoardCurIndex;
    }

    @Override
    public int getExamBoardCurIndex() {
        return mExamBoardCurIndex;
    }

    @Override
    public int getDocBoardPageCount() {
        return mDocBoardPageCount;
    }

    @Override
    public void setDocBoardCurIndex(int mDocBoardCurIndex) {
        this.mDocBoardCurIndex = mDocBoardCurIndex;
    }

    @Override
    public void setVideoBoardCurIndex(int mVideoBoardCurIndex) {
        this.mVideoBoardCurIndex = mVideoBoardCurIndex;
    }

    @Override
    public void setExamBoardCurIndex(int mExamBoardCurIndex) {
        this.mExamBoardCurIndex = mExamBoardCurIndex;
    }

    @Override
    public void setDocBoardPageCount(int mDocBoardPageCount) {
        this.mDocBoardPageCount = mDocBoardPageCount;
    }

    /**
     * Fills a MULTIPLE AudioInfo with one URL entry per page (null where the page has none) and
     * cumulative end times in milliseconds. Example: pages lasting "2.5", no audio, and "1" give
     * times [2500, 7500, 8500] and a total of 8500.
     */
    private void getAudioList(List<AgcContentPage> contentPages, AudioInfo audioInfo) {
        ArrayList<String> audios = new ArrayList<>();
        int[] audioTimes = new int[contentPages.size()];

        int totalTime = 0;
        for (int i = 0; i < contentPages.size(); i++) {
            AgcContentPage contentPage = contentPages.get(i);
            //音频可能为空，如果是空的填充5秒静音
            if (contentPage.audio == null || TextUtils.isEmpty(contentPage.audio.contentUrl)) {
                audios.add(null);
                totalTime += 5000;
            } else {
                audios.add(contentPage.audio.contentUrl);
                // pageDuration is a seconds string; Float.parseFloat throws on null or non-numeric
                // text, and Math.round converts the value to whole milliseconds.
                float pageDuration = Float.parseFloat(contentPage.pageDuration);
                int duration = Math.round(pageDuration * 1000);
                totalTime += duration;
            }
            // Stored after the addition, so entry i is the end time of page i, not its start.
            audioTimes[i] = totalTime;
        }
        audioInfo.setTotalTime(totalTime);
        audioInfo.setTimes(audioTimes);
        audioInfo.setAudioList(audios);
    }

    /**
     * For each page, the mixed photo URL wins over the plain photo. A page whose two URLs are both
     * empty adds nothing, which shifts later indexes. The loop stops at the first page missing
     * either photo object. Example: pages [A complete, B without photo, C complete] yield only A's
     * URL.
     */
    private List<String> getPicsList(List<AgcContentPage> contentPages) {
        List<String> photoList = new ArrayList<String>();
        for (AgcContentPage contentPage : contentPages) {
            if (contentPage.photoMix != null && contentPage.photo != null) {
                if (!TextUtils.isEmpty(contentPage.photoMix.contentUrl)) {
                    photoList.add(contentPage.photoMix.contentUrl);
                } else {
                    if (!TextUtils.isEmpty(contentPage.photo.contentUrl)) {
                        photoList.add(contentPage.photo.contentUrl);
                    }
                }
            } else {
                break;
            }
        }
        return photoList;
    }

    private List<String> getVideoUrl(AgcResponse data) {
        List<String> list = new ArrayList<>();
        if (data != null && data.content != null) {
            // Page video takes precedence: it uses the first item of the first page, and the
            // content-level video is used only when there is no page video.
            if (data.content.hasPageVideo()) {
                list.add(LessonWBDocument.getVideoUrl(data.content.pages.get(0).items.get(0).getUrl()));
            } else if (data.content.hasVideo()) {
                list.add(LessonWBDocument.getVideoUrl(data.content.getVideoUrl()));
            }
        }
        return list;
    }

    @Override
    public void loadDocument(iAsyncCallListener listener) {
        // Reports true only when the response is non-null, and only after loadFromX has processed
        // it; the exception argument is not inspected.
        DCPService.agcService.getAgc(serviceParam, eContentType.Agc, mediaId, new onServiceListener<AgcResponse>() {
            @Override
            public void onFinish(AgcResponse data, Exception e) {
                if (data != null) {
                    loadFromX(data);
                    listener.onFinish(true);
                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Dereferences data.content without a check, so it runs only when the response carries
     * content.
     */
    private void loadFromX(AgcResponse data) {
        List<AgcContentPage> contentPages = new ArrayList<>();

        // Taken from the content flag, independent of whether an AudioInfo is built below.
        hasAudio = data.content.hasAudio();
        List<SContentPage> pages = data.content.pages;
        if (pages != null) {
            for (SContentPage contentPage : pages) {
                AgcContentPage agcContentPage = new AgcContentPage(contentPage);
                contentPages.add(agcContentPage);
            }
        }

        mPictures = getPicsList(contentPages);

        mVideos = getVideoUrl(data);

        // Single audio is checked first, so page audio is used only when no single track exists.
        if (data.content.hasSingleAudio()) {
            mAudio = new AudioInfo();
            mAudio.setAudioType(AudioInfo.AudioType.SINGLE);
            mAudio.setAudio(data.content.agcAudio.audioUrl);
            int[] times = KidsUtils.timesStringToArray(data.content.agcAudio.breakpoint);
            // The last breakpoint is the total; a null or empty parse gives 0 here, and
            // loadSingleFile then measures the downloaded file instead.
            int total = (times == null || times.length <= 0) ? 0 : times[times.length - 1];
            mAudio.setTimes(times);
            mAudio.setTotalTime(total);
        } else if (data.content.hasPageAudio()) {
            mAudio = new AudioInfo();
            mAudio.setAudioType(AudioInfo.AudioType.MULTIPLE);
            getAudioList(contentPages, mAudio);
        }

        // Counts pictures, not source pages, so pages dropped by getPicsList are not counted.
        pageCount = (mPictures != null) ? mPictures.size() : 0;

        // A fresh list on every load drops any holders cached by an earlier load.
        picHolders = new ArrayList<>();

        if (hostActivity instanceof SyroRoActivity) {
            ((SyroRoActivity) hostActivity).mPictures = mPictures;
        }

        // Padding to pageCount lets loadPageBitmap call set(pageIndex, ...) for every valid index.
        while (picHolders.size() < pageCount) {
            picHolders.add(null);
        }
    }



    @Override
    public void loadPageFile(int pageIndex, final iAsyncCallP1Listener<String> listener) {
        // Three outcomes reach the listener: null for an invalid index, an empty string for a
        // failed download, and the local file path on success.
        if (pageIndex < 0 || pageIndex >= pageCount) {
            listener.onFinish(null);
            return;
        }

        String url = mPictures.get(pageIndex);
        Global.downloadedFileManager.loadFile(url, eDownloadQuene.priority, null, null, new iLoadingFinishListener<LoadFileResult>() {
            @Override
            public void onFinish(boolean success, LoadFileResult result) {
                if (success && result != null) {
                    listener.onFinish(result.targetFile);
                } else {
                    listener.onFinish("");
                }
            }
        });
    }

    @Override
    public void loadPageAudio(iAsyncCallP1Listener<AudioInfo> listener) {
        // The cached result wins; the type branches below run only while nothing has been cached
        // yet.
        if (audioHolder != null) {
            listener.onFinish(audioHolder);
            return;
        }

        if (mAudio == null) {
            listener.onFinish(null);
            return;
        }

        if (mAudio.getAudioType() == AudioInfo.AudioType.SINGLE) {
            //单一音频
            String url = mAudio.getAudioUrl();
            loadSingleFile(listener, url);
        } else if (mAudio.getAudioType() == AudioInfo.AudioType.MULTIPLE) {
            loadMultipleFile(listener, mAudio.getAudioList());
        } else {
            listener.onFinish(null);
        }
    }

    /**
     * On success, when there are no breakpoint times, the measured file length becomes the single
     * time and the total. mAudio's URL is then replaced with the local path before it is cached.
     * result is read only on the success branch.
     */
    private void loadSingleFile(final iAsyncCallP1Listener<AudioInfo> listener, String url) {
        Global.downloadedFileManager.loadFile(url, eDownloadQuene.priority, null, null, new iLoadingFinishListener<LoadFileResult>() {
            @Override
            public void onFinish(boolean success, LoadFileResult result) {
                if (success) {
                    if (mAudio.getTimes() == null || mAudio.getTimes().length == 0) {
                        int[] times = new int[1];
                        times[0] = KidsUtils.getAudioDuration(result.targetFile);
                        mAudio.setTimes(times);
                        mAudio.setTotalTime(times[0]);
                    }
                    audioHolder = mAudio;
                    audioHolder.setAudio(result.targetFile);
                    listener.onFinish(audioHolder);
                } else {
                    listener.onFinish(null);
                }
            }
        });
    }

    /**
     * Registers one waiting object per entry before that entry's download starts. Null entries
     * (pages without audio) complete immediately as successful. The combined result goes to
     * finishMultipleFileLoad.
     */
    private void loadMultipleFile(final iAsyncCallP1Listener<AudioInfo> listener, final List<String> urls) {
        WaitAllFinishHelper helper = new WaitAllFinishHelper("loadMultipleFile");

        for (int i = 0; i < urls.size(); i++) {
            iAsyncCallListener sonListener = helper.newWaitingObj("loadMultipleFile" + i);
            final int finalI = i;
            if (urls.get(i) != null) {
                Global.downloadedFileManager.loadFile(urls.get(i), eDownloadQuene.priority, null, null, new iLoadingFinishListener<LoadFileResult>() {
                    @Override
                    public void onFinish(boolean success, LoadFileResult result) {
                        if (success) {
                            // Replaces the entry in the passed list with the local path, which
                            // finishMultipleFileLoad then measures; a failed entry keeps its
                            // remote URL.
                            urls.set(finalI, result.targetFile);
                        }
                        sonListener.onFinish(success);
                    }
                });
            } else {
                sonListener.onFinish(true);
            }
        }
        helper.setOnFinishListener(success -> finishMultipleFileLoad(urls, listener, success));
    }

    /**
     * Each entry here is a cumulative end point built from the downloaded files' durations, with 5
     * seconds for a page without audio, and the total is the last point. This replaces any times
     * set in getAudioList.
     */
    private void finishMultipleFileLoad(List<String> urls, iAsyncCallP1Listener<AudioInfo> listener, boolean success) {
        // On failure audioHolder stays unset, so the next loadPageAudio call tries the downloads
        // again.
        if (success) {
            int[] times = new int[urls.size()];
            int totalTime = 0;
            for (int index=0; index<urls.size(); ++index) {
                String path = urls.get(index);
                // Example: a 3000 ms file followed by a page without audio gives times [3000,
                // 8000] and a total of 8000.
                totalTime += (path == null) ? 5000 : KidsUtils.getAudioDuration(path);
                times[index] = totalTime;
            }
            mAudio.setTimes(times);
            mAudio.setTotalTime(totalTime);

            audioHolder = mAudio;
            listener.onFinish(audioHolder);
        } else {
            listener.onFinish(null);
        }
    }


    @Override
    public void loadPageBitmap(int pageIndex, final iAsyncCallP1Listener<Bitmap> listener) {
        // An index beyond pageCount is rejected before picHolders or mPictures are touched.
        if (pageIndex < 0 || pageIndex >= pageCount) {
            listener.onFinish(null);
            return;
        }

        if (picHolders != null) {
            // An empty holder list means no pages, so the call finishes with null instead of
            // indexing it.
            if (picHolders.size() == 0) {
                listener.onFinish(null);
                return;
            }
            iBitmapHolder holder = picHolders.get(pageIndex);
            // A cached holder is reused, and its bitmap is fetched asynchronously without
            // downloading again.
            if (holder != null) {
                holder.asyncGetBitmap(new NormalBitmapConsumer(), new iAsyncCallP2Listener<Bitmap, eLoadBitmapResult>() {
                    @Override
                    public void onFinish(Bitmap p1, eLoadBitmapResult p2) {
                        listener.onFinish(p1);
                    }
                });
                return;
            }
        }


        // Otherwise the file is downloaded and wrapped in a screen-sized holder; its encryption
        // flag is passed along so the holder can read the file.
        String url = mPictures.get(pageIndex);
        Global.downloadedFileManager.loadFile(url, eDownloadQuene.priority, null, null, new iLoadingFinishListener<LoadFileResult>() {
            @Override
            public void onFinish(boolean success, LoadFileResult result) {
                if (success) {
                    final iBitmapHolder bitmapHolder = ScreenSizeBitmapCreator.createHolder(result.targetFile, result.isEncrypted);
                    // The holder is cached before decoding, so later calls for this page reuse it
                    // even while the decode is still pending.
                    picHolders.set(pageIndex, bitmapHolder);
                    bitmapHolder.asyncGetBitmap(new NormalBitmapConsumer(), new iAsyncCallP2Listener<Bitmap, eLoadBitmapResult>() {
                        @Override
                        public void onFinish(Bitmap p1, eLoadBitmapResult p2) {
                            if (p1 == null) {
                                eLoadBitmapResult result = bitmapHolder.getSyncLoadResult();
                            }
                            listener.onFinish(p1);
                        }
                    });
                } else {
                    listener.onFinish(null);
                }
            }
        });
    }
}
