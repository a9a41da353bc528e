/*
 * Represents a whiteboard document whose pages are served as a transcoded file on the Tencent
 * education whiteboard rather than as downloaded page images. loadDocument reports success at once
 * when a transcode result is already held; otherwise it asks the course service for the live
 * content of the media id, passing a MultiCallbackAdapter built from this document and the
 * listener. onLectureLoaded takes that reply with its document, builds the TEduBoard transcode
 * result, appends the thumbnail URLs and notifies the listener. Page, audio and exam methods
 * return empty or fixed values, and the board indexes are plain state that callers read and write.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveLectureResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.MultiCallbackAdapter;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

public class WPSDocument implements iWhiteboardDocument {
    eContentType contentType;
    /**
     * Null until a lecture loads or a caller sets it; while it is non-null, loadDocument skips the
     * request and getPageCount reports its pages.
     */
    private TEduBoardController.TEduBoardTranscodeFileResult mTranscodeFileResult;
    /**
     * The same list instance is returned by getTxThumbnailUrls and handed to a SyroRoActivity
     * host, so entries added later are visible through both references.
     */
    private List<String> mTxThumbnailUrls = new ArrayList<>();
    private BaseActivity hostActivity;

    private final String mMediaId;

    public WPSDocument(String mediaId, BaseActivity host) {
        mMediaId = mediaId;
        hostActivity = host;
    }

    public TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult() {
        return mTranscodeFileResult;
    }

    public void setTranscodeFileResult(TEduBoardController.TEduBoardTranscodeFileResult transcodeFileResult) {
        mTranscodeFileResult = transcodeFileResult;
    }


    @Override
    public String getDocId() {
        return this.mMediaId;
    }

    @Override
    public String getChapterId() {
        return "";
    }

    @Override
    public int getDocType() {
        // Fixed type code that isSameDocument compares against, so every instance of this class
        // reports the same type.
        return 4;
    }

    @Override
    public eContentType getContentType() {
        return contentType;
    }

    @Override
    public void setContentType(eContentType curContentType) {
        contentType = curContentType;
    }

    @Override
    public String getExamUrl() {
        return null;
    }

    @Override
    public boolean isExamPaper() {
        return false;
    }

    @Override
    public boolean hasExam() {
        return false;
    }

    @Override
    public int getPageCount() {
        // Before loading, the page count is 0 rather than an error.
        if (mTranscodeFileResult == null) {
            return 0;
        }
        return mTranscodeFileResult.pages;
    }

    public int mDocBoardCurIndex = 0; // 普通ppt当前页值
    public int mVideoBoardCurIndex = 0; // 视频当前页值
    public int mExamBoardCurIndex = 0; // 练习当前页值

    @Override
    public int getDocBoardCurIndex() {
        return mDocBoardCurIndex;
    }

    @Override
    public void setDocBoardCurIndex(int docBoardCurIndex) {
        mDocBoardCurIndex = docBoardCurIndex;
    }

    @Override
    public int getVideoBoardCurIndex() {
        return mVideoBoardCurIndex;
    }

    @Override
    public void setVideoBoardCurIndex(int i) {
        mVideoBoardCurIndex = i;
    }

    @Override
    public int getExamBoardCurIndex() {
        return mExamBoardCurIndex;
    }

    @Override
    public void setExamBoardCurIndex(int i) {
        mExamBoardCurIndex = i;
    }

    /**
     * Kept apart from getPageCount: it is set only by callers and never derived from the transcode
     * result.
     */
    public int mDocBoardPageCount = 0;

    @Override
    public int getDocBoardPageCount() {
        return mDocBoardPageCount;
    }

    @Override
    public void setDocBoardPageCount(int i) {
        mDocBoardPageCount = i;
    }

    @Override
    public String getSnapshotUrl() {
        return "";
    }

    @Override
    public Bitmap getPageBitmap(int pageIndex) {
        return null;
    }

    @Override
    public void loadPageBitmap(int pageIndex, iAsyncCallP1Listener<Bitmap> listener) {

    }

    @Override
    public String getPageUrl(int pageIndex) {
        return null;
    }

    @Override
    public void loadPageFile(int pageIndex, iAsyncCallP1Listener<String> listener) {

    }

    @Override
    public List<String> getTxThumbnailUrls() {
        return mTxThumbnailUrls;
    }

    @Override
    public void downloadAllPage(iGroupProgressListener g, iLoadingFinishListener<iWhiteboardDocument> listener) {

    }

    @Override
    public boolean isAllPageLoaded() {
        // Pages are never downloaded locally here, since downloadAllPage and the page loaders do
        // nothing, so the document always counts as fully loaded.
        return true;
    }

    @Override
    public boolean isSameDocument(String docId, int docType) {
        // A null media id never matches, even when docId is null too; otherwise both the id and
        // the type 4 must match.
        return this.mMediaId != null && mMediaId.equals(docId) && docType == getDocType();
    }

    @Override
    public boolean hasAudio() {
        return false;
    }

    @Override
    public AudioInfo getAudio() {
        return null;
    }

    @Override
    public void loadPageAudio(iAsyncCallP1Listener<AudioInfo> listener) {

    }

    @Override
    public void loadDocument(iAsyncCallListener listener) {
        // For example, a second call after a successful load finishes with true immediately and
        // sends no new request.
        if (mTranscodeFileResult != null) {
            listener.onFinish(true);
        } else {
            DCPService.courseService.getLiveContent(mMediaId, new MultiCallbackAdapter(this, listener, 24));
        }
    }

    /**
     * Static entry that receives the reply together with its document and forwards to the instance
     * handler.
     */
    public static void onLectureLoaded(WPSDocument that, iAsyncCallListener listener, LiveLectureResponse resp, Exception e) {
        that.handleLectureLoaded(listener, resp, e);
    }

    private void handleLectureLoaded(iAsyncCallListener listener, LiveLectureResponse resp, Exception e) {
        // Each link from response to lectureLiveContent must be non-null and there must be no
        // error; on any failure the transcode result stays null, so a later loadDocument sends the
        // request again.
        if (e == null && resp != null && (resp.papers != null
                && resp.papers.lectureLiveContent != null)) {
            LectureLiveContent lectureLiveContent = resp.papers.lectureLiveContent;
            this.mTranscodeFileResult = getTranscodeFileResult(lectureLiveContent);
            this.mTxThumbnailUrls.addAll(resp.papers.lectureLiveContent.txThumbnailUrls);
            // Only a SyroRoActivity host receives the list, as its mPictures field; other hosts
            // get nothing.
            if (this.hostActivity instanceof SyroRoActivity) {
                ((SyroRoActivity) this.hostActivity).mPictures = this.mTxThumbnailUrls;
            }
            listener.onFinish(true);
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Copies four fields: pages, txTranscodeUrl into url, title and resolution. For example,
     * content with 12 pages yields a result whose pages is 12, and getPageCount then returns 12.
     */
    public static TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult(LectureLiveContent liveContent) {
        // 文档
        TEduBoardController.TEduBoardTranscodeFileResult fileResult = new TEduBoardController.TEduBoardTranscodeFileResult();
        fileResult.pages = liveContent.pages;
        fileResult.url = liveContent.txTranscodeUrl;
        fileResult.title = liveContent.title;
        fileResult.resolution = liveContent.resolution;
        return fileResult;
    }

    /**
     * Nothing in this class adds to this list, so getPageVideoUrl returns it empty unless callers
     * fill it.
     */
    List<String> videoUrls = new ArrayList<>();

    @Override
    public List<String> getPageVideoUrl() {
        return videoUrls;
    }
}
