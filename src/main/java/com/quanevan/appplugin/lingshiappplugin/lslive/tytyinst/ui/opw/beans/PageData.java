/*
 * Holds what is needed to show one page of a course: the open type that decides which media field
 * is in use, the URL or board file for that type, optional audio, point-read and score data,
 * titles, and the ProceduresInfo and StepInfo giving its position. Each constructor, and
 * setAudioInfo, setFileResult, switchToExam and switchToVideo, sets courseOpenType together with
 * its matching field, so callers should read the getter that fits getCourseOpenType. Drawing-board
 * views are kept per page and step in a map keyed by "page_step". Orientation starts as landscape
 * and can be recomputed asynchronously from the page picture.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageData implements iPageData {
    /**
     * Keyed by getKey(page, step). Copies made by clone share this map, because Object.clone
     * copies the reference.
     */
    private final Map<String, List<DoodleView>> mDoodleViewMap = new HashMap<>();
    String bookTitle;
    String lessonTitle;
    ProceduresInfo proceduresInfo;
    MusicScoreInfo musicScoreInfo;
    StepInfo stepInfo;

    eCourseOpenType courseOpenType;
    String CoverUrl;
    String PageOfficeUrl;
    String PageVideoUrl;
    String PageExamUrl;
    String PageWordGameUrl;
    String PageWordPassUrl;
    AudioInfo audioInfo;
    SPagePointRead pagePointRead;
    TEduBoardController.TEduBoardTranscodeFileResult fileResult;
    String PagePictuUrl;
    private List<String> mBoardsList;
    String mBoardId;
    String mFileID;
    boolean isOpenByBoard;
    String shareUserName;
    /**
     * Starts as Land, so a page whose picture has not loaded, or that has no picture, reports
     * landscape.
     */
    int FullScreenOrientation = Land;
    String videoLocalPath;
    public final static int Land = 2;
    public final static int Port = 1;

    public PageData() {
    }

    /**
     * Joins the indices with an underscore, e.g. page 3 step 1 gives "3_1". Ints never contain an
     * underscore, so two different pairs never share a key.
     */
    private String getKey(int pageIndex, int stepIndex) {
        return pageIndex + "_" + stepIndex;
    }

    @Override
    public void addBoardView(int pageIndex, int stepIndex, DoodleView view) {
        ArrayList<DoodleView> doodleViews = new ArrayList<>();
        doodleViews.add(view);
        mDoodleViewMap.put(getKey(pageIndex, stepIndex), doodleViews);
    }

    /**
     * 检查图片的尺寸,长宽比决定横屏或者竖屏
     */
    public void checkFullScreenOrientation(Context context) {
        // Glide loads the picture asynchronously, so the orientation changes only when
        // onResourceReady runs, after this method has returned. Only that callback is overridden,
        // so a failed load leaves the previous value.
        Glide.with(context)
                .asBitmap()
                .load(getPagePictuUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Only a strictly taller picture counts as portrait: 600x800 gives Port,
                        // while 800x600 and a square 700x700 give Land.
                        if (height > (width)) {
                            setFullScreenOrientation(PageData.Port);
                        } else {
                            setFullScreenOrientation(PageData.Land);
                        }
                    }
                });
    }

    @Override
    public String getBoardId() {
        return mBoardId;
    }

    @Override
    public List<String> getBoardIdList() {
        return mBoardsList;
    }

    @Override
    public List<DoodleView> getBoardViewList(int pageIndex, int stepIndex) {
        return mDoodleViewMap.get(getKey(pageIndex, stepIndex));
    }

    @Override
    public String getBookTitle() {
        return bookTitle;
    }

    @Override
    public eCourseOpenType getCourseOpenType() {
        return courseOpenType;
    }

    /**
     * An explicit cover, set only by the video-and-cover constructor, wins. Otherwise the
     * procedure's cover is used, and the result is null when neither exists.
     */
    @Override
    public String getCoverUrl() {
        if (CoverUrl != null) {
            return CoverUrl;
        }
        if (proceduresInfo == null) {
            return null;
        }
        return proceduresInfo.getCoverUrl();
    }

    /**
     * Null when nothing is stored for this page and step, or the stored list is empty.
     */
    @Override
    public DoodleView getDefaultBoardView(int pageIndex, int stepIndex) {
        List<DoodleView> doodleViews = getBoardViewList(pageIndex, stepIndex);
        if (doodleViews != null && doodleViews.size() > 0) {
            return doodleViews.get(0);
        }
        return null;
    }

    @Override
    public String getFileID() {
        return mFileID;
    }

    @Override
    public TEduBoardController.TEduBoardTranscodeFileResult getFileResult() {
        return fileResult;
    }

    @Override
    public int getFullScreenOrientation() {
        return FullScreenOrientation;
    }

    @Override
    public String getLessonTitle() {
        return lessonTitle;
    }

    @Override
    public MusicScoreInfo getMusicScoreInfo() {
        return musicScoreInfo;
    }

    @Override
    public String getOfficeUrl() {
        return PageOfficeUrl;
    }

    @Override
    public AudioInfo getPageAudioInfo() {
        return audioInfo;
    }

    @Override
    public String getPageExamUrl() {
        return PageExamUrl;
    }

    @Override
    public String getPagePictuUrl() {
        return PagePictuUrl;
    }

    @Override
    public String getPageVideoUrl() {
        return PageVideoUrl;
    }

    @Override
    public String getPageWordGameUrl() {
        return PageWordGameUrl;
    }

    @Override
    public String getPageWordPassUrl() {
        return PageWordPassUrl;
    }

    @Override
    public SPagePointRead getPointRead() {
        return pagePointRead;
    }

    @Override
    public ProceduresInfo getProcedureInfo() {
        return proceduresInfo;
    }

    @Override
    public String getShareUserName() {
        return shareUserName;
    }

    @Override
    public StepInfo getStepInfo() {
        return stepInfo;
    }

    @Override
    public TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult() {
        if (fileResult != null) {
            return fileResult;
        }
        return null;
    }

    /**
     * Asks the download manager on every call and caches the answer in videoLocalPath. With no
     * local copy it falls back to the network URL, so the result is null only when both are null.
     */
    @Override
    public String getVideoLocalPath() {
        videoLocalPath = Global.downloadedFileManager.getLocalFilePath(PageVideoUrl);
        LSLogUtils.d("videoLocalPath = "+videoLocalPath);
        if (videoLocalPath == null) {
            //没有本地视频
            LSLogUtils.d("没有本地视频，返回网络路径"+PageVideoUrl);
            videoLocalPath = PageVideoUrl;
        }
        return videoLocalPath;
    }

    /**
     * Only photosAndRadio pages with audio get the type-specific checks below; every other case
     * falls through to the generic check at the end.
     */
    @Override
    public boolean hasAudio() {
        if (courseOpenType == eCourseOpenType.photosAndRadio && audioInfo != null) {
            // One track for all pages: this page has audio only if it has a procedure index, a URL
            // or a non-null (possibly empty) list exists, and hasAudios confirms audio at that
            // index.
            if (audioInfo.getAudioType() == AudioInfo.AudioType.SINGLE) {
                return proceduresInfo != null
                        && (!TextUtils.isEmpty(audioInfo.getAudioUrl()) || audioInfo.getAudioList() != null)
                        && audioInfo.hasAudios(proceduresInfo.index);
            } else if (audioInfo.getAudioType() == AudioInfo.AudioType.MULTIPLE) {
                // Several tracks count as audio when the URL is non-empty or at least one AGC item
                // exists.
                List<AgcAudioItem> agcAudioItems = audioInfo.getAgcAudioItems();
                String audioUrl = audioInfo.getAudioUrl();
                return !(TextUtils.isEmpty(audioUrl)
                        && (agcAudioItems == null || agcAudioItems.size() <= 0)
                );
            }
        }

        // Reached for other open types, missing audio and any other audio type: audio exists if
        // the URL is non-empty or the audio list has entries.
        return audioInfo != null && (!TextUtils.isEmpty(audioInfo.getAudioUrl()) || (audioInfo.getAudioList() != null && audioInfo.getAudioList().size() > 0));
    }

    @Override
    public boolean hasPointRead() {
        return pagePointRead != null && pagePointRead.getItems() != null && pagePointRead.getItems().size() > 0;
    }

    @Override
    public boolean isOpenByBoard() {
        return isOpenByBoard;
    }

    /**
     * Also switches the page to radio, whatever type it was built with.
     */
    public void setAudioInfo(String picUrl, AudioInfo audioInfo) {
        this.courseOpenType = eCourseOpenType.radio;
        this.PagePictuUrl = picUrl;
        this.audioInfo = audioInfo;
    }

    @Override
    public void setBoardId(String mBoardId) {
        this.mBoardId = mBoardId;
    }

    @Override
    public void setBoardIdList(List<String> mBoardsList) {
        this.mBoardsList = mBoardsList;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    @Override
    public void setFileID(String mFileID) {
        this.mFileID = mFileID;
    }

    public void setFileResult(TEduBoardController.TEduBoardTranscodeFileResult fileResult) {
        this.courseOpenType = eCourseOpenType.ppt;
        this.fileResult = fileResult;
    }

    public void setFullScreenOrientation(int fullScreenOrientation) {
        FullScreenOrientation = fullScreenOrientation;
    }

    public void setIsOpenByBoard(boolean isOpenByBoard) {
        this.isOpenByBoard = isOpenByBoard;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public PageData(AudioInfo audioInfo, ProceduresInfo proceduresInfo) {
        this.courseOpenType = eCourseOpenType.radio;
        this.proceduresInfo = proceduresInfo;
        this.audioInfo = audioInfo;
    }

    public PageData(MusicScoreInfo musicScoreInfo, ProceduresInfo proceduresInfo) {
        this.courseOpenType = eCourseOpenType.musicScore;
        this.proceduresInfo = proceduresInfo;
        this.musicScoreInfo = musicScoreInfo;
    }

    /**
     * The proceduresInfo index given here is the one hasAudio passes to the audio track for this
     * page.
     */
    public PageData(String PageUrl, AudioInfo audioInfo, SPagePointRead pointRead, ProceduresInfo proceduresInfo) {
        this.proceduresInfo = proceduresInfo;
        this.courseOpenType = eCourseOpenType.photosAndRadio;
        this.audioInfo = audioInfo;
        this.PagePictuUrl = PageUrl;
        this.pagePointRead = pointRead;
    }

    /**
     * isOpenByBoard stays false until setIsOpenByBoard is called.
     */
    public PageData(TEduBoardController.TEduBoardTranscodeFileResult fileResult, ProceduresInfo proceduresInfo) {
        this.proceduresInfo = proceduresInfo;
        this.courseOpenType = eCourseOpenType.ppt;
        this.fileResult = fileResult;
    }

    /**
     * No procedure info is kept, so getProcedureInfo and getCoverUrl return null.
     */
    public PageData(String picUrl, AudioInfo audioInfo) {
        this.PagePictuUrl = picUrl;
        this.audioInfo = audioInfo;
        this.courseOpenType = eCourseOpenType.radio;
    }

    public PageData(String videoUrl, String CoverUrl) {
        this.courseOpenType = eCourseOpenType.video;
        this.PageVideoUrl = videoUrl;
        this.CoverUrl = CoverUrl;
    }

    /**
     * Stores PageUrl in the one field matching type. whiteBoard keeps no URL, and any other type
     * is logged and keeps only the type and procedure info, so its URL getters return null.
     */
    public PageData(eCourseOpenType type, String PageUrl, ProceduresInfo proceduresInfo) {
        this.proceduresInfo = proceduresInfo;
        this.courseOpenType = type;
        switch (type) {
            case exam:
                this.PageExamUrl = PageUrl;
                break;
            case whiteBoard:
                break;
            case video:
                this.PageVideoUrl = PageUrl;
                break;
            case office:
                this.PageOfficeUrl = PageUrl;
                break;
            case wordGame:
                this.PageWordGameUrl = PageUrl;
                break;
            case wordPass:
                this.PageWordPassUrl = PageUrl;
                break;
            default:
                LSLogUtils.dAli("pageData数据异常");
                break;
        }
    }

    @Override
    public void setStepInfo(StepInfo stepInfo) {
        this.stepInfo = stepInfo;
    }

    /**
     * Switches in place; URLs stored for the previous type are kept, not cleared.
     */
    @Override
    public void switchToExam(String examUrl) {
        this.courseOpenType = eCourseOpenType.exam;
        this.PageExamUrl = examUrl;
    }

    @Override
    public void switchToVideo(String videoUrl) {
        this.courseOpenType = eCourseOpenType.video;
        this.PageVideoUrl = videoUrl;
    }

    /**
     * Shallow copy through Object.clone: the doodle-view map, board-id list and info objects stay
     * shared with the original. Returns null if CloneNotSupportedException is thrown.
     */
    @Override
    public PageData clone() {
        try {
            return (PageData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
