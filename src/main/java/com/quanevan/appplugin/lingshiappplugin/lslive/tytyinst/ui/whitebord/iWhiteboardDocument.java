/*
 * Declares what a whiteboard document offers the live-lesson UI. It covers loading the document,
 * pages as bitmaps, file urls or video urls, audio and exam content, and separate current-page
 * indexes for document, exam and video boards. Loading goes through listener callbacks, while the
 * getters read the resulting state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public interface iWhiteboardDocument {
    /**
     * Interface fields are implicitly public, static and final, so these two lists are single
     * instances shared by every implementation. The references cannot change, but their contents
     * can, and nothing here synchronizes access.
     */
    static final LinkedList<String> mDocBoardIds = new LinkedList<>();
    static final List<String> mVideoBoardIds = new ArrayList();

    void downloadAllPage(iGroupProgressListener progListener, iLoadingFinishListener<iWhiteboardDocument> finishListener);

    AudioInfo getAudio();

    String getChapterId();

    eContentType getContentType();

    int getDocBoardCurIndex();

    int getDocBoardPageCount();

    String getDocId();

    int getDocType();

    @Deprecated
    int getExamBoardCurIndex();

    String getExamUrl();

    Bitmap getPageBitmap(int pageIndex);

    int getPageCount();

    String getPageUrl(int pageIndex);

    List<String> getPageVideoUrl();

    String getSnapshotUrl();

    TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult();

    List<String> getTxThumbnailUrls();

    int getVideoBoardCurIndex();

    boolean hasAudio();

    boolean hasExam();

    boolean isAllPageLoaded();

    boolean isExamPaper();

    boolean isSameDocument(String docId, int docType);

    void loadDocument(iAsyncCallListener deliverListener);

    void loadPageAudio(iAsyncCallP1Listener<AudioInfo> deliverListener);

    /**
     * loadPageFile covers a page through the same one-value listener style, delivering a file url
     * instead of a bitmap.
     */
    @Deprecated
    void loadPageBitmap(int pageIndex, iAsyncCallP1Listener<Bitmap> deliverBitmap);

    void loadPageFile(int pageIndex, iAsyncCallP1Listener<String> deliverFileUrl);

    void setContentType(eContentType contentType);

    void setDocBoardCurIndex(int curIndex);

    void setDocBoardPageCount(int pageCount);

    void setExamBoardCurIndex(int curIndex);

    void setVideoBoardCurIndex(int curIndex);
}
