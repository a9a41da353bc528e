/*
 * Turns one external document or media source into a list of per-page PageData objects. The
 * constructor takes content type, open type and media id from SourceHelper, copies the picture
 * URLs and calls initData, which clears mPageDatas and builds pages for the open type. Pages are
 * built only at construction, while mLesson and mAudioInfo are still null, so those pages carry no
 * audio, point-read data or exam URL. A later setAudioInfo does not reach pages already made. The
 * static helpers move picture and video URLs to https and to a CDN host.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eExternalFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

public class WPSProcedureData implements iProcedureData {
    /**
     * The class keeps its own copy of the caller's picture URLs, so later changes to the caller's
     * list do not reach it.
     */
    private final ArrayList<String> mPictus = new ArrayList<String>();
    private final List<String> mVideos = new ArrayList<String>();
    /**
     * getmPageDatas returns this list itself, so callers share it.
     */
    private final List<iPageData> mPageDatas = new ArrayList<>();
    private final TEduBoardController.TEduBoardTranscodeFileResult fileResult;
    private final eExternalFileType mFileType;
    private int indexInTotal;
    private String procedureId;
    eContentType contentType;
    eCourseOpenType courseOpenType;
    /**
     * Stays 0 for open types initData does not handle, and when there are no pictures.
     */
    private int mPageCount = 0;
    String mediaId;
    private AudioInfo mAudioInfo;
    private ArrayList<iBitmapHolder> mPicHolders;
    Lesson mLesson;

    /**
     * sourceHelper must be non-null. picUrl may be null, which leaves no pictures. initData must
     * come last because it reads the fields set above.
     */
    public WPSProcedureData(TEduBoardController.TEduBoardTranscodeFileResult fileResult, SourceHelper sourceHelper, List<String> picUrl, eExternalFileType mFileType) {
        this.contentType = sourceHelper.getContentType();
        this.courseOpenType = sourceHelper.getOpenType();
        this.mediaId = sourceHelper.getContentId();
        this.fileResult = fileResult;
        if (picUrl != null) {
            for (String string : picUrl) {
                this.mPictus.add(string);
            }

        }
        this.mFileType = mFileType;
        initData();
    }

    /**
     * Returns null when the lesson has no audio URL. With no time marks, the whole audio length
     * becomes the only mark. totalTime is the last mark, e.g. times {3000, 7000, 12000} gives
     * 12000.
     */
    private AudioInfo getAudioList(Lesson lesson) {
        String audioUrl = lesson.getAudio();
        if (TextUtils.isEmpty(audioUrl)) {
            return null;
        }
        int[] times = lesson.getTimes();
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setAudioType(AudioInfo.AudioType.SINGLE);
        audioInfo.setAudio(audioUrl);
        if (times == null || times.length <= 0) {
            //没有单独的音频进度，用音频总长度作为总进度
            long audioLength = AudioUtils.getAudioLength(audioUrl);
            times = new int[]{(int) audioLength};
        }

        int totalTime = times[times.length - 1];

        audioInfo.setTimes(times);
        audioInfo.setTotalTime(totalTime);
        return audioInfo;
    }

    /**
     * pictureUrl must be non-null. Existing https URLs are left as they are, since "https:" does
     * not contain "http:". The resize suffix built from maxPhotoShowSize is stripped and the first
     * CDN candidate is taken. Where OSS processing is allowed, a 1024x1024 resize suffix is
     * appended, so a URL ending in the 800x600 suffix ends up with the 1024x1024 one instead.
     */
    public static String getInBoardUrl(String pictureUrl) {
        String swap = pictureUrl.replace("http:", "https:")
                .replace(String.format("?x-oss-process=image/resize,w_%d,h_%d", Global.var.maxPhotoShowSize.width, Global.var.maxPhotoShowSize.height), "");
        swap = CommonGlobal.sInst.urlHelper.swapToCDNList(swap).get(0);
        if (Global.common.urlHelper.canUseOssProcess(swap)) {
            int maxWidth = 1024;
            int maxHeight = 1024;
            swap = String.format("%s?x-oss-process=image/resize,w_%d,h_%d", swap, maxWidth, maxHeight);
        }
        return swap;
    }

    /**
     * Null passes through unchanged. Only URLs that start with the fixed resource host prefix
     * after the https upgrade are swapped to their first CDN candidate.
     */
    public static String getVideoUrl(String cover) {
        if (cover != null) {
            cover = cover.replace("http:", "https:");
        }
        if (!TextUtils.isEmpty(cover) && cover.startsWith("https://res.cdn-host.example")) {
            cover = CommonGlobal.sInst.urlHelper.swapToCDNList(cover).get(0);
        }
        return cover;
    }

    private void initData() {
        // Clearing first makes a repeated call rebuild the list instead of appending to it.
        this.mPageDatas.clear();
        switch (courseOpenType) {
            case photosAndRadio:
                // One page per picture, all sharing the same AudioInfo, each with its own
                // point-read data when a lesson is present and a ProceduresInfo of (count, i).
                if (getPagePictusUrl() != null && getPagePictusUrl().size() > 0) {
                    mPageCount = getPagePictusUrl().size();
                    for (int i = 0; i < mPageCount; i++) {
                        mPageDatas.add(new PageData(getPagePictusUrl().get(i), getPageAudioInfo(), mLesson != null ? mLesson.getPointReadAtPage(i) : null, new ProceduresInfo(mPageCount, i)));
                    }
                }
                break;

            case lectureLiveContent:
            case ppt:
                // The whole transcoded file becomes one page, opened on the board only for word
                // and pdf files. A null fileResult adds no page.
                if (getTranscodeFileResult() != null) {
                    mPageCount = 1;
                    PageData p = new PageData(getTranscodeFileResult(), new ProceduresInfo(mPageCount, 0));
                    boolean isOpenByBoard = mFileType != null && (mFileType == eExternalFileType.word || mFileType == eExternalFileType.pdf);
                    p.setIsOpenByBoard(isOpenByBoard);
                    mPageDatas.add(p);
                }
                break;
            case video:
                if (getPageVideoUrl() != null && getPageVideoUrl().size() > 0) {
                    for (int i = 0; i < mPageCount; i++) {
                        this.mPageDatas.add(new PageData(this.courseOpenType, getPageVideoUrl().get(i), new ProceduresInfo(mPageCount, i)));
                    }
                    mPageCount = getPageVideoUrl().size();

                }
                break;
            case exam:
                // An exam is one page whose URL comes from the lesson; without a lesson that URL
                // is null.
                mPageCount = 1;
                this.mPageDatas.add(new PageData(this.courseOpenType, getPageExamUrl(), new ProceduresInfo(mPageCount, 0)));
                break;
            case wordPass:
                mPageCount = getPageWordPassUrl().size();
                for (int i = 0; i < mPageCount; i++) {
                    this.mPageDatas.add(new PageData(this.courseOpenType, getPageWordPassUrl().get(i), new ProceduresInfo(mPageCount, i)));
                }
                break;
            case wordGame:
                mPageCount = getPageWordGameUrl().size();
                for (int i = 0; i < mPageCount; i++) {
                    this.mPageDatas.add(new PageData(this.courseOpenType, getPageWordGameUrl().get(i), new ProceduresInfo(mPageCount, i)));
                }
                break;
            case radio:
                // Radio is one page holding the shared audio and no picture.
                mPageCount = 1;
                this.mPageDatas.add(new PageData(getPageAudioInfo(), new ProceduresInfo(mPageCount, 0)));
                break;
            // Other open types add no pages and leave mPageCount as it was.
            default:
                break;
        }

    }

    @Override
    public eContentType getContentType() {
        return contentType;
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public eCourseOpenType getCourseOpenType() {
        return courseOpenType;
    }

    @Override
    public String getID() {
        return procedureId;
    }

    @Override
    public int getIndexInTotal() {
        return indexInTotal;
    }

    @Override
    public Lesson getLesson() {
        return mLesson;
    }

    @Override
    public MusicScoreInfo getMusicScoreInfo() {
        return null;
    }

    @Override
    public AudioInfo getPageAudioInfo() {
        return mAudioInfo;
    }

    @Override
    public Bitmap getPageBitmap(int position) {
        // Returns null for a missing holder list, an index outside 0..size-1 or a null holder, so
        // callers need no bounds check of their own.
        if (this.mPicHolders == null
                || position < 0
                || position >= this.mPicHolders.size()) {
            return null;
        }
        iBitmapHolder holder = this.mPicHolders.get(position);
        if (holder == null) {
            return null;
        }
        return holder.getBitmap();
    }

    @Override
    public int getPageCount() {
        return mPageCount;
    }

    @Override
    public String getPageExamUrl() {
        return mLesson != null ? mLesson.getExamUrl() : null;
    }

    @Override
    public List<String> getPagePictusUrl() {
        return mPictus;
    }

    @Override
    public List<String> getPageVideoUrl() {
        // On every call, each non-null entry is rewritten in place through getVideoUrl, so the
        // stored list itself changes, not a copy.
        for (int i = 0; i < mVideos.size(); i++) {
            if (mVideos.get(i) != null) {
                mVideos.set(i, getVideoUrl(mVideos.get(i)));
            }
        }
        return mVideos;
    }

    @Override
    public List<String> getPageWordGameUrl() {
        return null;
    }

    @Override
    public List<String> getPageWordPassUrl() {
        return null;
    }

    @Override
    public TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult() {
        return fileResult;
    }

    @Override
    public List<iPageData> getmPageDatas() {
        return mPageDatas;
    }

    @Override
    public boolean hasAudio() {
        // Only the URL is checked here, whereas PageData.hasAudio also accepts an audio list.
        return mAudioInfo != null && !TextUtils.isEmpty(mAudioInfo.getAudioUrl());
    }

    @Override
    public boolean isSameDocument(String mediaId, eContentType type) {
        // A null mediaId never matches; the id and the content type must both be equal.
        return this.mediaId != null && this.mediaId.equals(mediaId) && type == getContentType();
    }

    @Override
    public void setAudioInfo(AudioInfo audioInfo) {
        this.mAudioInfo = audioInfo;
    }

    @Override
    public void setID(String id) {
        this.procedureId = id;
    }

    @Override
    public void setIndexInTotal(int indexInTotal) {
        this.indexInTotal = indexInTotal;
    }

    /**
     * Shallow copy: the page, picture and video lists stay shared with the original. Returns null
     * if CloneNotSupportedException is thrown.
     */
    @Override
    public iProcedureData clone() {
        try {
            return (iProcedureData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
