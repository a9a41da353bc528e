/*
 * Builds the ordered page list for one lesson step from one of several sources: a Lesson with
 * pictures, audio, videos or a music score; a whiteboard transcode result; word-gate URLs; a word
 * list; or nothing for a blank whiteboard. Each constructor fills the fields its source supplies
 * and then calls initData. initData switches on courseOpenType to turn those fields into PageData
 * entries and set mPageCount, so every field a case reads must be set before that call. The static
 * helpers rewrite image and video URLs to https and to the first CDN address.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.Word;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.WordsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.QuestionUrlResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

public class LessonProcedureData implements iProcedureData {

    private AudioInfo audioHolder;
    Lesson mLesson;
    /**
     * Page image paths, one per page position. An empty string marks a page whose picture holder
     * or file is missing, so index i still lines up with getPageBitmap(i).
     */
    private ArrayList<String> mPictus = new ArrayList<>();
    private List<String> mVideos = new ArrayList<>();
    private final List<iPageData> mPageDatas = new ArrayList<>();
    /**
     * Stays null when the lesson is built from getPictures(), in which case getPageBitmap always
     * returns null.
     */
    private ArrayList<iBitmapHolder> mPicHolders;
    private AudioInfo mAudioInfo;
    /**
     * Set only inside initData. It stays 0 when a case adds no pages, for example ppt without a
     * transcode result.
     */
    private int mPageCount = 0;
    private MusicScoreInfo musicScoreInfo;
    private final List<String> pageWordPassUrl = new ArrayList<>();
    private final List<String> pageWordGameUrl = new ArrayList<>();

    private final List<Word> words = new ArrayList<>();
    eContentType contentType;
    eCourseOpenType courseOpenType;

    private TEduBoardController.TEduBoardTranscodeFileResult fileResult;
    String mLessonId;
    private String procedureId;
    /**
     * -1 until setIndexInTotal is called by the owner of the procedure list.
     */
    private int indexInTotal = -1;


    public LessonProcedureData(Lesson lesson, SourceHelper sourceHelper) {
        this.contentType = sourceHelper.getContentType();
        this.courseOpenType = sourceHelper.getOpenType();
        mLesson = lesson;
        mLessonId = lesson.getLessonId();
        mPicHolders = mLesson.getPicturesBitmap();
        if (mPicHolders != null) {
            // Because the list grows by exactly one entry per pass, add(i, ...) appends, and
            // mPictus ends with the same size as mPicHolders.
            for (int i = 0; i < mPicHolders.size(); i++) {
                if (mPicHolders.get(i) != null && !TextUtils.isEmpty(mPicHolders.get(i).getImageFile())) {
                    mPictus.add(i, mPicHolders.get(i).getImageFile());
                } else {
                    LSLogUtils.d("LessonProcedureData2", "mLessonId=" + mLessonId, ","
                            + "mLesson.getTitle=" + mLesson.getTitle() + ","
                            + "mPicHolders.size=" + mPicHolders.size() + ","
                            + "mPictus.size()=" + mPictus.size());
                    // The placeholder keeps later pages at their own index. A photosAndRadio page
                    // built from it gets an empty picture path instead of shifting.
                    mPictus.add(i, "");
                }
            }
        }
        if (mLesson.getContentType() == eContentType.Agc) {
            mAudioInfo = AudioInfo.createAgcAudioInfo(lesson, true);
        } else {
            mAudioInfo = AudioInfo.createLesson(mLesson, true);
        }
        mVideos = mLesson.getPageVideos();

        // Must be read before initData, whose musicScore case builds its only page from this
        // value.
        musicScoreInfo = mLesson.getMusicScoreInfo();

        initData();
    }


    public LessonProcedureData(TEduBoardController.TEduBoardTranscodeFileResult result, Lesson lesson, SourceHelper sourceHelper) {
        this.mLesson = lesson;
        this.contentType = sourceHelper.getContentType();
        this.courseOpenType = sourceHelper.getOpenType();
        // The id comes from the source helper's content id, not from the lesson, so isSameDocument
        // matches against that id.
        mLessonId = sourceHelper.getContentId();
        mPicHolders = mLesson.getPicturesBitmap();
        if (mPicHolders != null) {
            for (int i = 0; i < mPicHolders.size(); i++) {
                if (mPicHolders.get(i) != null && !TextUtils.isEmpty(mPicHolders.get(i).getImageFile())) {
                    mPictus.add(i, mPicHolders.get(i).getImageFile());
                } else {
                    LSLogUtils.d("LessonProcedureData1", "mLessonId=" + mLessonId, ","
                            + "mLesson.getTitle=" + mLesson.getTitle() + ","
                            + "mPicHolders.size=" + mPicHolders.size() + ","
                            + "mPictus.size()=" + mPictus.size());
                    mPictus.add(i, "");
                }
            }
        }
        // Assigned before initData so the ppt and lectureLiveContent cases see a non-null
        // transcode result and create their single page.
        this.fileResult = result;

        // Unlike the other lesson constructors, this one has no Agc branch and always builds the
        // lesson audio.
        mAudioInfo = AudioInfo.createLesson(mLesson, true);
        mVideos = mLesson.getPageVideos();
        initData();
    }


    public LessonProcedureData(Lesson mLesson, SourceHelper sourceHelper, boolean flag) {
        this.contentType = sourceHelper.getContentType();
        this.courseOpenType = sourceHelper.getOpenType();
        this.mLesson = mLesson;
        this.mLessonId = mLesson.getLessonId();
        // This uses the lesson's picture list as the page sources. mPicHolders and musicScoreInfo
        // stay null here, so page bitmaps are null and a musicScore page would carry no score.
        mPictus = mLesson.getPictures();

        if (mLesson.getContentType() == eContentType.Agc) {
            mAudioInfo = AudioInfo.createAgcAudioInfo(mLesson, true);
        } else {
            mAudioInfo = AudioInfo.createLesson(mLesson, true);
        }
        mVideos = mLesson.getPageVideos();

        initData();
    }


    public LessonProcedureData(QuestionUrlResponse response, SourceHelper sourceHelper) {
        this.contentType = sourceHelper.getContentType();
        this.courseOpenType = sourceHelper.getOpenType();

        // Each gate contributes one URL in gate order, so the number of gates becomes the page
        // count in initData.
        if (sourceHelper.getOpenType() == eCourseOpenType.wordPass && response.getGates() != null) {
            pageWordPassUrl.clear();
            for (int i = 0; i < response.getGates().size(); i++) {
                pageWordPassUrl.add(response.getGates().get(i).getWordQuestionUrl());
            }
        } else if (sourceHelper.getOpenType() == eCourseOpenType.wordGame && response.getGates() != null) {
            pageWordGameUrl.clear();
            for (int i = 0; i < response.getGates().size(); i++) {
                pageWordGameUrl.add(response.getGates().get(i).getWordQuestionUrl());
            }
        } else {
            LSLogUtils.smartClassroom("获取 wordPass或者wordGame url失败，contentid: %s", sourceHelper.getContentId());
            // Returning here skips initData, leaving mPageDatas empty and mPageCount 0 for a wrong
            // open type or missing gates.
            return;
        }
        initData();
    }


    public LessonProcedureData(WordsResponse response, SourceHelper sourceHelper) {
        this.contentType = sourceHelper.getContentType();
        this.courseOpenType = sourceHelper.getOpenType();

        // Both recording types copy the same word list. A null list falls through to the failure
        // log and skips initData.
        if (sourceHelper.getOpenType() == eCourseOpenType.recognizeLettersRecording && response.words != null) {
            words.clear();
            words.addAll(response.words);
        } else if (sourceHelper.getOpenType() == eCourseOpenType.learnWordsRecording && response.words != null) {
            words.clear();
            words.addAll(response.words);
        } else {
            LSLogUtils.smartClassroom("获取 wordPass或者wordGame url失败，contentid: %s", sourceHelper.getContentId());
            return;
        }
        // The switch in initData has no case for these two open types, so mPageDatas stays empty
        // and mPageCount stays 0.
        initData();
    }

    /**
     * A blank whiteboard step: initData adds one page with a null URL. No lesson is set, so
     * lesson-based getters such as getPageExamUrl or hasPointRead must not be called on it.
     */
    public LessonProcedureData() {
        this.courseOpenType = eCourseOpenType.whiteBoard;
        initData();
    }


    /**
     * 转换成板内可用的图片URL
     */
    static public String getInBoardUrl(String realFileUrl) {
        String inBoardUrl = realFileUrl;
        // A plain text replace, so every "http:" in the string becomes "https:", not only the
        // scheme.
        inBoardUrl = inBoardUrl.replace("http:", "https:");
        // Removes a resize suffix only when its width and height exactly match the app's maximum
        // photo display size. Other suffixes stay in the URL.
        inBoardUrl = inBoardUrl.replace(String.format("?x-oss-process=image/resize,w_%d,h_%d", Global.var.maxPhotoShowSize.width, Global.var.maxPhotoShowSize.height), "");
        // Only the first candidate from the CDN swap is used.
        String  url = CommonGlobal.sInst.urlHelper.swapToCDNList(inBoardUrl).get(0);
        if(!Global.common.urlHelper.canUseOssProcess(url)){
            return  url;
        }
        // When OSS processing is allowed for the chosen URL, a fixed 1024 by 1024 resize is
        // appended. Otherwise the CDN URL is returned without a suffix.
        return String.format("%s?x-oss-process=image/resize,w_%d,h_%d", url, 1024, 1024);
    }

    static public String getVideoUrl(String videoUrl) {
        // Null input is passed through unchanged and returned as null.
        if (videoUrl != null) {
            videoUrl = videoUrl.replace("http:", "https:");
        }
        // Only URLs starting with this resource host are swapped to their first CDN address. Other
        // URLs come back with just the https rewrite.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("https://res.iiiview.net")) {
            String url = CommonGlobal.sInst.urlHelper.swapToCDNList(videoUrl).get(0);
            return url;
        }
        return videoUrl;

    }

    /**
     * Rebuilds mPageDatas from scratch. Each page gets a ProceduresInfo holding the total count
     * and its own index, for example pages (3,0), (3,1), (3,2) for three pictures.
     */
    private void initData() {
        mPageDatas.clear();
        switch (courseOpenType) {
            case photosAndRadio:
                if (getPagePictusUrl() != null && getPagePictusUrl().size() > 0) {
                    mPageCount = getPagePictusUrl().size();
                    for (int i = 0; i < mPageCount; i++) {
                        // Every picture page shares the same AudioInfo but takes its own
                        // point-read data by index, so mLesson must be non-null for this case.
                        iPageData page = new PageData(getPagePictusUrl().get(i), getPageAudioInfo(), mLesson.getPointReadAtPage(i), new ProceduresInfo(mPageCount, i));
                        mPageDatas.add(page);
                    }
                }
                break;
            case wordGame:
                // Needs no lesson. The gate list from the QuestionUrlResponse constructor alone
                // decides the page count.
                mPageCount = getPageWordGameUrl().size();
                for (int i = 0; i < mPageCount; i++) {
                    iPageData page = new PageData(courseOpenType, getPageWordGameUrl().get(i), new ProceduresInfo(mPageCount, i));
                    mPageDatas.add(page);
                }
                break;
            case exam:
                mPageCount = 1;
                // Always exactly one page, whose URL comes from mLesson.getExamUrl(), so this case
                // requires a lesson.
                iPageData page = new PageData(courseOpenType, getPageExamUrl(), new ProceduresInfo(mPageCount, 0));
                mPageDatas.add(page);
                break;
            case lectureLiveContent:
            case ppt:
                // Without a transcode result, no page is added and mPageCount is left as it was.
                if (getTranscodeFileResult() != null) {
                    mPageCount = 1;
                    iPageData pageData = new PageData(getTranscodeFileResult(), new ProceduresInfo(mPageCount, 0));
                    mPageDatas.add(pageData);
                }
                break;
            case radio:
                mPageCount = 1;
                iPageData page2 = new PageData(getPageAudioInfo(), new ProceduresInfo(mPageCount, 0));
                mPageDatas.add(page2);
                break;
            case video:
                // Each call to getPageVideoUrl rewrites the stored list, so the URLs passed into
                // the pages are already converted.
                if (getPageVideoUrl() != null && getPageVideoUrl().size() > 0) {
                    mPageCount = getPageVideoUrl().size();
                    for (int i = 0; i < mPageCount; i++) {
                        iPageData videoPage = new PageData(courseOpenType, getPageVideoUrl().get(i), new ProceduresInfo(mPageCount, i));
                        mPageDatas.add(videoPage);
                    }
                }
                break;
            case wordPass:
                mPageCount = getPageWordPassUrl().size();
                for (int i = 0; i < mPageCount; i++) {
                    iPageData page5 = new PageData(courseOpenType, getPageWordPassUrl().get(i), new ProceduresInfo(mPageCount, i));
                    mPageDatas.add(page5);
                }
                break;
            case whiteBoard:
                // 【白板】页面，mPageCount = 1, pageUrl = null
                mPageCount = 1;
                iPageData page1 = new PageData(courseOpenType, null, new ProceduresInfo(1, 0));
                mPageDatas.add(page1);
                break;
            case musicScore:
                mPageCount = 1;
                iPageData page3 = new PageData(getMusicScoreInfo(), new ProceduresInfo(mPageCount, 0));
                mPageDatas.add(page3);
                break;
        }

    }


    @Override
    public eContentType getContentType() {
        return contentType;
    }


    @Override
    public eCourseOpenType getCourseOpenType() {
        return courseOpenType;
    }

    @Override
    public String getCoverUrl() {
        return mLesson == null ? null : mLesson.getCoverUrl();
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
        return musicScoreInfo;
    }


    @Override
    public AudioInfo getPageAudioInfo() {
        return mAudioInfo;
    }

    @Override
    public Bitmap getPageBitmap(int position) {
        // Out-of-range positions and a missing holder list both return null rather than throwing.
        if (mPicHolders == null || position < 0 || position >= mPicHolders.size()) {
            return null;
        }
        iBitmapHolder iBitmapHolder = mPicHolders.get(position);
        if (iBitmapHolder != null) {
            return iBitmapHolder.getBitmap();
        }

        return null;
    }

    @Override
    public int getPageCount() {
        return mPageCount;
    }

    @Override
    public String getPageExamUrl() {
        return mLesson.getExamUrl();
    }

    @Override
    public List<String> getPagePictusUrl() {
        return mPictus;
    }

    @Override
    public List<String> getPageVideoUrl() {
        // Converts entries in place and returns the same list, so callers see the rewritten URLs
        // on every later call. Null entries are left as null.
        for (int i = 0; i < mVideos.size(); i++) {
            if (mVideos.get(i) != null) {
                mVideos.set(i, getVideoUrl(mVideos.get(i)));
            }
        }

        return mVideos;
    }

    @Override
    public List<String> getPageWordGameUrl() {
        return pageWordGameUrl;
    }

    @Override
    public List<String> getPageWordPassUrl() {
        return pageWordPassUrl;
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
        return mAudioInfo != null && !TextUtils.isEmpty(mAudioInfo.getAudioUrl());
    }

    public boolean hasPointRead() {
        return mLesson.getPagePointReads() != null && mLesson.getPagePointReads().size() > 0;
    }


    @Override
    public boolean isSameDocument(String lessonId, eContentType contentType) {
        // Constructors that never set mLessonId, such as the word, gate and whiteboard ones, never
        // match any document.
        return mLessonId != null
                && mLessonId.equals(lessonId)
                && contentType == getContentType();
    }


    @Override
    public void setAudioInfo(AudioInfo newAudioInfo) {
        mAudioInfo = newAudioInfo;
    }

    @Override
    public void setID(String id) {
        procedureId = id;
    }

    @Override
    public void setIndexInTotal(int indexInTotal) {
        this.indexInTotal = indexInTotal;
    }


    @Override
    public iProcedureData clone() {
        try {
            // Object.clone copies fields one by one, so the copy shares the original's lists,
            // Lesson and AudioInfo objects. It returns null if cloning is refused.
            iProcedureData data = (iProcedureData) super.clone();
            return data;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

    }


}
