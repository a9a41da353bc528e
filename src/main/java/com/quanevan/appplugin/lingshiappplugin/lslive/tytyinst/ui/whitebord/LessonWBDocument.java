/*
 * Represents one lesson as a whiteboard document. loadDocument asks the lesson service for the
 * lesson, and the response is turned into page picture URLs, videos, audio timing, a snapshot URL
 * and an optional board transcode result. A lesson that is video-related and not locked needs a
 * second request, for the related lesson's video, before the caller is told that loading is done.
 * Page files, page bitmaps and audio are downloaded only when requested, and the static forward
 * methods give outside callback objects access to the private handlers. After downloadAllPage
 * succeeds, the fully prepared lesson's bitmap holders replace the per-page ones.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import app.syroro.callbacks.MultiCallback;

import ParamUtils.TextJoiner;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.RelatedLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.FinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.NormalBitmapConsumer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.ScreenSizeBitmapCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.log.loadlesson.FailLoadLessonLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper.ImagePreloadListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

public class LessonWBDocument implements iWhiteboardDocument {
    private String mLessonId;
    private String examUrl;
    private boolean isExamPaper;
    private BaseActivity hostActivity;
    private ServiceParam serviceParam;

    /**
     * Non-null only after downloadAllPage succeeds. While it is set, loadDocument finishes at once
     * and isAllPageLoaded returns true.
     */
    private Lesson mLessonAllLoaded;

    /**
     * The examUrl passed here is replaced by the lesson's own examUrl once loadFromSLesson runs,
     * so hasExam can change after loading.
     */
    public LessonWBDocument(ServiceParam serviceParam, String docId, boolean isExamPaper, String examUrl, BaseActivity hostActivity) {
        mLessonId = docId;
        this.isExamPaper = isExamPaper;
        this.examUrl = examUrl;
        this.hostActivity = hostActivity;
        this.serviceParam = serviceParam;
    }

    //
// 文档加载
//
    @Override
    public void loadDocument(iAsyncCallListener callback) {
        // An exam paper needs no lesson data, so loading reports success without any request.
        if (isExamPaper) {
            callback.onFinish(true);
        } else {
            // A fully downloaded lesson or an already loaded picture list means the data is
            // present, so no request is sent again.
            if (mLessonAllLoaded != null) {
                callback.onFinish(true);
            } else if (mPictures != null) {
                // 图片列表已经加载过
                callback.onFinish(true);
            } else {
                //
                // 在这里获取课程图片的URL以及视频信息
                //
                DCPService.lessonService.getLesson(serviceParam, mLessonId, 0, null, new LessonLoadCallback(this,callback, 0));
            }
        }
    }

    @Override
    public String getDocId() {
        return mLessonId;
    }

    @Override
    public boolean hasExam() {
        return !TextUtils.isEmpty(examUrl);
    }

    @Override
    public String getExamUrl() {
        return examUrl;
    }

    @Override
    public boolean isExamPaper() {
        return isExamPaper;
    }

    @Override
    public boolean isSameDocument(String docId, int docType) {
        // A null id never matches. The same id with another type also fails: for example,
        // kPictureDoc (2) against this class's kLessonDoc (1).
        return (mLessonId != null) && (mLessonId.equals(docId)) && (docType == getDocType());
    }

// 视频

    @Override
    public List<String> getPageVideoUrl() {
        // Rewrites each non-null entry in place and returns the list held here, not a copy. When
        // mVideos came from lesson.videoUrls, that list is changed too.
        for (int i = 0; i < mVideos.size(); i++) {
            if (mVideos.get(i) != null) {
                mVideos.set(i, getVideoUrl(mVideos.get(i)));
            }
        }
        return mVideos;

    }

    public static String getVideoUrl(String temp) {
        String url = temp;
        if (url != null) {
            url = url.replace("http:", "https:");
        }

        if (!TextUtils.isEmpty(url) && url.startsWith("https://res.media.example")) {
            url = CommonGlobal.sInst.urlHelper.swapToCDNList(url).get(0);
        }
        return url;
    }

// 音频

    @Override
    public boolean hasAudio() {
        // True only when audio info exists and its URL is non-empty.
        return (mAudios != null) && !TextUtils.isEmpty(mAudios.getAudioUrl());
    }

    @Override
    public void loadPageAudio(iAsyncCallP1Listener<AudioInfo> callback) {
        // audioHolder caches the first successful result, so later calls return it without
        // downloading again.
        if (audioHolder != null) {
            callback.onFinish(audioHolder);
        } else if (mAudios == null) {
            callback.onFinish(null);
        } else {
            String url = mAudios.getAudioUrl();

            // A local path needs no download, so the info object itself is cached and returned.
            if (TextJoiner.isLocalPath(url)) {
                audioHolder = mAudios;
                callback.onFinish(audioHolder);
            } else {
                // A remote file is queued at priority, and its completion goes to a
                // FinishDispatcher that holds this document and the caller's callback.
                Global.downloadedFileManager.loadFile(url, eDownloadQuene.priority, null, null,
                    new FinishDispatcher(this, callback,4));
            }
        }
    }

    /**
     * Set from the loaded lesson in onLessonDocumentLoaded; it stays null until then.
     */
    public String chapterId;

    @Override
    public String getChapterId() {
        return this.chapterId;
    }

    @Override
    public AudioInfo getAudio() {
        return mAudios;
    }

// 页面内容

    @Override
    public int getPageCount() {
        return mPageCount;
    }

    @Override
    public String getPageUrl(int page) {
        // Expects loadDocument to have filled mPictures and page to be within it. The stored URL
        // is converted to its board-sized CDN form.
        return getInBoardUrl(this.mPictures.get(page));
    }

    @Override
    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    @Override
    public void loadPageFile(int page, iAsyncCallP1Listener<String> callback) {
        // An out-of-range page reports null, while a failed download reports an empty string, so
        // the caller can tell the two apart.
        if (page >= 0 && page < mPageCount) {
            String url = mPictures.get(page);

            Global.downloadedFileManager.loadFile(url, eDownloadQuene.priority, null, null,
                (ret, loadResult) -> {
                if (!ret || loadResult == null) {
                    callback.onFinish("");
                } else {
                    callback.onFinish(loadResult.targetFile);
                }
            });
        } else {
            callback.onFinish(null);
        }
    }

    // 下载全部学习资源
    @Override
    public void downloadAllPage(iGroupProgressListener progressListener, iLoadingFinishListener<iWhiteboardDocument> callback) {
        // The lesson manager prepares the whole lesson and reports progress; completion goes to a
        // FinishDispatcher holding this document and the caller's callback.
        Global.lessonManager.prepareOpenLesson(serviceParam, mLessonId, null,
            progressListener, new FinishDispatcher(this, callback,3));
    }

    @Override
    public boolean isAllPageLoaded() {
        return mLessonAllLoaded != null;
    }

    public static String getInBoardUrl(String canvasUrl){
        // 去掉原有的缩放参数，换成CDN地址后按白板尺寸重新缩放
        String inBoardUrl = canvasUrl.replace("http:", "https:")
            .replace(String.format("?x-oss-process=image/resize,w_%d,h_%d",
                Global.var.maxPhotoShowSize.width, Global.var.maxPhotoShowSize.height), "");
        inBoardUrl = CommonGlobal.sInst.urlHelper.swapToCDNList(inBoardUrl).get(0);
        // A host without OSS processing gets the bare CDN URL, unscaled.
        if (!Global.common.urlHelper.canUseOssProcess(inBoardUrl)) {
            return inBoardUrl;
        }
        return String.format("%s?x-oss-process=image/resize,w_%d,h_%d", inBoardUrl, 1024, 1024);
    }

    /**
     * The related lesson's first video is appended after this lesson's own videos only when the
     * response passes the check and has lessons. The caller is told success in every case, so a
     * missing related video never fails loading.
     */
    private void onRelatedLessonLoaded(iAsyncCallListener callback, RelatedLessonResponse ret, Exception e) {
        if (ServiceUtils.checkServiceResponse(ret, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqkwxx))) {
            if (ret.lessons != null && ret.lessons.size() > 0) {
                SSimpleLesson lesson = ret.lessons.get(0);
                mVideos.add(lesson.videoUrl);
            }
        }
        callback.onFinish(true);
    }

    private void onLessonDocumentLoaded(iAsyncCallListener callback, LessonResponse ret, Exception e)
    {
        // A null or unsuccessful response reports failure. An empty lesson list reports success
        // with nothing loaded, which leaves mPictures null, so the next loadDocument sends the
        // request again.
        if ((ret == null) || !ret.isSucess()) {
            callback.onFinish(false);
        } else if ((ret.lessons == null) || ret.lessons.size() < 1) {
            callback.onFinish(true);
        } else {
            SLesson lesson = ret.lessons.get(0);

            loadFromSLesson(lesson);
            chapterId = lesson.chapterId;
            // When the related lesson is needed, the caller is told only after that second request
            // returns.
            if (lesson.isVideoRelated && !lesson.isRelatedLock) {
                getRelatedLessonById(serviceParam,lesson, callback);
            } else {
                callback.onFinish(true);
            }
        }
    }

    /**
     * On success the downloaded file path overwrites the URL inside mAudios. That same object is
     * cached as audioHolder, so hasAudio and getAudio then see the local path.
     */
    private void onPageAudioLoaded(iAsyncCallP1Listener callback, boolean ret, LoadFileResult result) {
        if (!ret) {
            callback.onFinish(null);
        } else {
            if (mAudios == null) {
                callback.onFinish(null);
            } else {
                audioHolder = mAudios;
                audioHolder.setAudio(result.targetFile);

                callback.onFinish(audioHolder);
            }
        }
    }

    /**
     * The result kind is ignored; the callback always receives just the bitmap, which may be null.
     */
    public static void deliverBitmap(iAsyncCallP1Listener callback, Bitmap bmp, eLoadBitmapResult result)
    {
        onBitmapDelivered(callback, bmp, result);
    }

    private static void onBitmapDelivered(iAsyncCallP1Listener callback, Bitmap bmp, eLoadBitmapResult result)
    {
        callback.onFinish(bmp);
    }

    /**
     * When no bitmap came back and the holder reports an invalid file, the cached lesson (if any)
     * is logged as a failed load and marked invalid for this server. The caller still receives the
     * null bitmap.
     */
    private void onPageBitmapLoaded(iBitmapHolder holder, ServiceParam serviceParam, iAsyncCallP1Listener callback, Bitmap bmp, eLoadBitmapResult result) {

        if (bmp == null && holder.getSyncLoadResult() ==  eLoadBitmapResult.invalidfile)
        {
            if (mLessonId != null)
            {
                Lesson less = Global.lessonManager.getLesson(serviceParam.serverId, mLessonId);
                if (less != null)
                {
                    FailLoadLessonLog.log(less);
                }
                Global.lessonManager.invalidlesson(serviceParam.serverId, mLessonId, eContentType.EduLesson);
            }
        }

        callback.onFinish(bmp);
    }

    /**
     * Needs a slot for page in mPicHolders; loadFromSLesson pads the list to the page count. The
     * holder is stored before decoding starts, so getPageBitmap can use it later. Decoding reports
     * through a MultiCallback that carries the holder, the service param and the caller's
     * callback.
     */
    private void onPageHolderCreated(int page, ServiceParam serviceParam, iAsyncCallP1Listener callback, boolean ret, LoadFileResult result) {
        if (!ret) {
            callback.onFinish(null);
        } else {
            iBitmapHolder holder = ScreenSizeBitmapCreator.createHolder(result.targetFile, result.isEncrypted);
            mPicHolders.set(page, holder);

            holder.asyncGetBitmap(new NormalBitmapConsumer(), new MultiCallback(6,this, holder, serviceParam, callback));
        }
    }

    /**
     * Page image URLs from the lesson. This stays null until a lesson arrives, and its size sets
     * mPageCount.
     */
    private ArrayList<String> mPictures;
    private TEduBoardController.TEduBoardTranscodeFileResult mTranscodeFileResult;  //腾讯白板转码结果
    private String snapshotUrl;
    /**
     * Videos for this document: the lesson's video list, or its single video, plus any
     * related-lesson video appended later.
     */
    private List<String> mVideos = new ArrayList<>();
    private AudioInfo mAudios;

    /**
     * One slot per page; a null slot means the page has not been turned into a holder yet.
     */
    private ArrayList<iBitmapHolder> mPicHolders;
    private AudioInfo audioHolder;
    eContentType contentType;

    /**
     * Zero until a lesson loads, so loadPageFile and loadPageBitmap report null for every page
     * before then.
     */
    private int mPageCount = 0;
    /**
     * Board positions and the doc board page count are stored only for callers, through the
     * getters and setters below.
     */
    public int mDocBoardCurIndex = 0;
    public int mVideoBoardCurIndex = 0;
    public  int mExamBoardCurIndex = 0;
    public int mDocBoardPageCount = 0;

    private void loadFromSLesson(SLesson lesson)
    {
        // The transcode result is built only when the lecture content has a transcode URL;
        // otherwise any earlier value is kept.
        if (lesson.lectureContent != null && !TextUtils.isEmpty(lesson.lectureContent.txTranscodeUrl)) {
            this.mTranscodeFileResult = getTranscodeFileResult(lesson.lectureContent);
        }

        mPictures = lesson.photoUrls;
        if (mPictures != null) {
            mPageCount = mPictures.size();
        } else {
            mPageCount = 0;
        }

        // A video list replaces mVideos; otherwise mVideos starts empty and holds the single
        // videoUrl, if any.
        if (lesson.videoUrls != null) {
            mVideos = lesson.videoUrls;
        }else {
            mVideos = new ArrayList<>();
            if(lesson.videoUrl!=null){
                mVideos.add(lesson.videoUrl);
            }
        }
        snapshotUrl = lesson.snapshotUrl;
        // A SyroRoActivity host is given the snapshot URL and the same picture list object
        // directly.
        if(hostActivity instanceof SyroRoActivity){
            ((SyroRoActivity)hostActivity).snapshotUrl = snapshotUrl;
            ((SyroRoActivity)hostActivity).mPictures = mPictures;
        }


        mAudios = getAudioList(lesson);
        // Padding with nulls keeps set(page) and get(page) within range. For example, 5 photo URLs
        // give 5 null slots.
        mPicHolders = new ArrayList<>();
        while (mPicHolders.size() < mPageCount) {
            mPicHolders.add(null);
        }

        // This replaces the constructor's examUrl even with null, which turns hasExam false.
        examUrl = lesson.examUrl;
    }



    private void getRelatedLessonById( ServiceParam serviceParam,  SLesson lesson, iAsyncCallListener callback) {
        // Same callback type as the first lesson request but with tag 1, so the response takes the
        // related-lesson path rather than the lesson path (tag 0).
        DCPService.mediaService.getRelatedLessonById(serviceParam, lesson.lessonId, new LessonLoadCallback(this,callback, 1));
    }

    public static void forwardDownloadAllPage(LessonWBDocument p, iLoadingFinishListener callback, boolean ret, Lesson result)
    {
        p.onAllPageLoaded(callback, ret, result);
    }

    public static void forwardLoadPageAudio(LessonWBDocument p, iAsyncCallP1Listener callback, boolean ret, LoadFileResult result)
    {
        p.onPageAudioLoaded(callback, ret, result);
    }

    public static void forwardPageFileLoaded(LessonWBDocument p, int page, ServiceParam serviceParam, iAsyncCallP1Listener callback, boolean ret, LoadFileResult result)
    {
        p.onPageHolderCreated(page, serviceParam, callback, ret, result);
    }

    public static void forwardPageBitmapLoaded(LessonWBDocument p, iBitmapHolder holder, ServiceParam serviceParam, iAsyncCallP1Listener callback, Bitmap bmp, eLoadBitmapResult result)
    {
        p.onPageBitmapLoaded(holder, serviceParam, callback, bmp, result);
    }

    /**
     * On success the prepared lesson's bitmap holders replace the per-page list and the page count
     * follows their size. On failure nothing changes. Either way the caller receives ret and this
     * document.
     */
    private void onAllPageLoaded(iLoadingFinishListener callback, boolean ret, Lesson result)
    {
        if (ret)
        {
            mLessonAllLoaded = result;
            mPicHolders = result.getPicturesBitmap();
            mPageCount = mPicHolders.size();
        }
        callback.onFinish(ret, this);
    }

    public static void forwardLoadDocument(LessonWBDocument p, iAsyncCallListener callback, LessonResponse ret, Exception e)
    {
        p.onLessonDocumentLoaded(callback, ret, e);
    }

    public static void forwardRelatedLesson(LessonWBDocument p, iAsyncCallListener callback, RelatedLessonResponse ret, Exception e)
    {
        p.onRelatedLessonLoaded(callback, ret, e);
    }

    /**
     * Copies the board fields from the lecture content, defaulting an empty resolution to
     * 1920×1080.
     */
    private static TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult(LectureLiveContent lectureLiveContent) {
        TEduBoardController.TEduBoardTranscodeFileResult ret = new TEduBoardController.TEduBoardTranscodeFileResult();
        ret.pages = lectureLiveContent.pages;
        ret.url = lectureLiveContent.txTranscodeUrl;
        ret.title = lectureLiveContent.title;
        ret.resolution = lectureLiveContent.resolution;
        if (TextUtils.isEmpty(ret.resolution)) {
            ret.resolution = "1920×1080";
        }
        return ret;
    }

    /**
     * Returns null when the lesson has no audio. Otherwise the timings come from lesson.config,
     * falling back to one entry holding the audio's length, and the last entry becomes the total
     * time. For example, times [3, 8, 15] give a total of 15.
     */
    private AudioInfo getAudioList(SLesson lesson) {
        if (TextUtils.isEmpty(lesson.audioUrl)) {
            return null;
        }

        int[] times = KidsUtils.timesStringToArray(lesson.config);
        AudioInfo audio = new AudioInfo();
        audio.setAudioType(AudioInfo.AudioType.SINGLE);
        audio.setAudio(lesson.audioUrl);
        if ((times == null) || (times.length <= 0)) {
            times = new int[] {(int) AudioUtils.getAudioLength(lesson.audioUrl)};
        }

        int totalTime = times[times.length - 1];
        audio.setTimes(times);
        audio.setTotalTime(totalTime);

        return audio;
    }

    /**
     * Same construction as the SLesson overload, but the URL and timings come from a Lesson.
     */
    private AudioInfo getAudioList(Lesson lesson) {
        if (TextUtils.isEmpty(lesson.getAudio())) {
            return null;
        }

        int[] times = lesson.getTimes();
        AudioInfo audio = new AudioInfo();
        audio.setAudioType(AudioInfo.AudioType.SINGLE);
        audio.setAudio(lesson.getAudio());
        if ((times == null) || (times.length <= 0)) {
            times = new int[] {(int) AudioUtils.getAudioLength(lesson.getAudio())};
        }

        int totalTime = times[times.length - 1];
        audio.setTimes(times);
        audio.setTotalTime(totalTime);

        return audio;
    }

    @Override
    public Bitmap getPageBitmap(int page) {
        // Never starts a load. It returns null for an out-of-range page or a page with no holder
        // yet; otherwise it returns whatever the holder currently gives.
        if ((mPicHolders == null) || (page < 0) || (page >= mPicHolders.size())) {
            return null;
        }

        iBitmapHolder holder = mPicHolders.get(page);
        return ((holder != null) ? holder.getBitmap() : null);
    }

    @Override
    public void loadPageBitmap(int page, iAsyncCallP1Listener<Bitmap> callback) {
        if ((page < 0) || (page >= mPageCount)) {
            callback.onFinish(null);
        } else if ((mPicHolders != null) && (mPicHolders.size() == 0)) {
            callback.onFinish(null);
        } else {
            // A null holder list is treated like an empty slot and falls through to downloading.
            iBitmapHolder holder = (mPicHolders != null) ? mPicHolders.get(page) : null;
            if (holder != null) {
                holder.asyncGetBitmap(new NormalBitmapConsumer(), new PageImageCallback(callback));
            } else {
                // The download path uses this document's service param.
                ServiceParam serviceParam = this.serviceParam;
                String url = mPictures.get(page);
                // The downloaded file goes to an ImagePreloadListener that carries the page, tag
                // 1, this document, the service param and the caller's callback.
                Global.downloadedFileManager.loadFile(url, eDownloadQuene.priority, null, null,
                    new ImagePreloadListener(page, 1, this, serviceParam, callback));
            }
        }
    }

    @Override
    public int getDocType() {
        return WBConstants.kLessonDoc;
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
    public void setDocBoardCurIndex( int index){
        mDocBoardCurIndex = index;
    }

    @Override
    public void setVideoBoardCurIndex( int index){
        mVideoBoardCurIndex = index;
    }

    @Override
    public void setExamBoardCurIndex( int index){
        mExamBoardCurIndex = index;
    }


    @Override
    public void setDocBoardPageCount(int count) {
        mDocBoardPageCount = count;
    }

    @Override
    public void setContentType( eContentType contentType) {
        this.contentType = contentType;
    }

    @Override
    public eContentType getContentType() {
        return contentType;
    }

    @Override
    public TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult() {
        return mTranscodeFileResult;
    }

    @Override
    public List<String > getTxThumbnailUrls() {
        // Returns the page picture list itself, so it is null before loading.
        return mPictures;
    }

}
