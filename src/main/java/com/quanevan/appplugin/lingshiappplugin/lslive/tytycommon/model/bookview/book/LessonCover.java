/*
 * Wraps one LessonCoverRow, the stored record of a lesson's cover data, together with a flag
 * saying whether the lesson belongs to the book itself or was added from outside it. Each
 * constructor fills the row from a different source: a bare client id, another Lesson, a server
 * lesson summary, an existing row, ContentValues, a story lesson, a show or a share. Most
 * accessors read row fields directly, while hasAudio and hasVideo combine flags with URLs. Lock
 * state comes from Global.lessonManager and download state from Global.downloadedFileManager.
 * saveToDB writes the row back only for in-book covers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import android.content.ContentValues;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.GsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.BookDetail;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SStoryFull;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtra;

import java.io.Serializable;
import java.util.List;

public class LessonCover implements Serializable {
    private LessonCoverRow mRow;
    /**
     * Defaults to true; the constructors for Lesson, story, show and share sources set it to
     * false, and saveToDB only writes when it is true.
     */
    private boolean mIsInBook = true;  // 在教材中，否则是外添加

    /**
     * Static and instance-free: removes every stored cover row whose mediaId matches, for all
     * lessons of that media.
     */
    public static void deleteLessonsInDB(String mediaId) {
        Global.db.tableLessonCover.delete("mediaId = ?", new String[]{mediaId});
    }

    /**
     * Only the client id is set; mIsInBook keeps its default of true and all other row fields keep
     * LessonCoverRow's defaults.
     */
    public LessonCover(String clientId) {
        mRow = new LessonCoverRow(clientId);
    }

    //资源来自于外部
    public LessonCover(Lesson lesson) {
        mIsInBook = false;
        // The row is keyed by the source lesson's server id, not by a client id as in the other
        // constructors.
        mRow = new LessonCoverRow(lesson.getLessonDb().serverId);
        mRow.mediaId = lesson.getMediaId();
        mRow.lessonId = lesson.getLessonId();
        mRow.cover_url = lesson.getCoverUrl();

        // The literal category title records the source; the story and show constructors use
        // "story" and "show" instead.
        mRow.category_title = "lesson";
        mRow.lesson_title = lesson.getTitle();
        mRow.video_url = lesson.getVideoUrl();
        mRow.has_audio = lesson.hasAudio();
        mRow.has_photo = lesson.hasPictures();
        // The boolean evaluation support becomes ok or none; has_video and has_dubbing are not
        // copied here, so hasVideo relies on video_url for such covers.
        mRow.voiceAssess = lesson.suportEvaluate() ? eVoiceAssessType.ok : eVoiceAssessType.none;
        mRow.has_exam = lesson.hasExam();
        mRow.has_office = lesson.hasOffice();
        mRow.exam_url = lesson.getExamUrl();
        mRow.office_url = lesson.getOfficelUrl();
        mRow.lesson_version = lesson.getLessonVersion();

        mRow.audioSecond = lesson.getAudioSecond();
        mRow.videoSecond = lesson.getVideoSecond();
    }

    public LessonCover(String clientId, SSimpleLesson simpleLesson, String lessonResource) {
        mIsInBook = true;
        // LessonCoverRow derives all fields from the server lesson and the resource string.
        mRow = new LessonCoverRow(clientId, simpleLesson, lessonResource);
    }

    public LessonCover(LessonCoverRow row) {
        mIsInBook = true;
        // The given row is kept by reference, so the setters below change that same row object.
        mRow = row;
    }

    public LessonCover(String clientId, ContentValues cv) {
        mIsInBook = true;
        mRow = new LessonCoverRow(clientId);
        // Row fields are filled from the ContentValues by DBUtils after the client id is set.
        DBUtils.fromContentValues(mRow, cv);
    }

    public LessonCover(String clientId, SStoryFull story, SLesson lesson) {
        mIsInBook = false;
        mRow = new LessonCoverRow(clientId);
        mRow.mediaId = lesson.mediaId;
        mRow.lessonId = lesson.lessonId;

        // Story covers always report lesson index 0 from getLessonIndex.
        mRow.category_index = 0;
        mRow.lesson_index = 0;

        mRow.cover_url = lesson.snapshotUrl;
        mRow.category_title = "story";
        mRow.lesson_title = lesson.title;
        mRow.video_url = lesson.videoUrl;
        mRow.has_audio = lesson.hasAudio;
        mRow.has_photo = lesson.hasPhoto;
        mRow.has_video = lesson.hasVideo;
        mRow.voiceAssess = lesson.voiceAssess;
        mRow.has_exam = lesson.hasExam;
        mRow.has_office = lesson.hasOffice;
        mRow.exam_url = lesson.examUrl;
        mRow.office_url = lesson.officerUrl;
        // Unlike the Lesson constructor, the story source carries its own has_video and
        // has_dubbing flags.
        mRow.has_dubbing = lesson.hasDubbing;

        mRow.lesson_version = lesson.lessonVersion;
    }

    public LessonCover(String clientId, SShow show) {
        mIsInBook = false;
        mRow = new LessonCoverRow(clientId);
        mRow.mediaId = show.mediaId;
        mRow.lessonId = show.lessonId;

        mRow.category_index = 0;
        mRow.lesson_index = 0;

        mRow.cover_url = show.snapshotUrl;
        mRow.category_title = "show";
        mRow.lesson_title = show.title;

        // Show covers use fixed content flags: audio and photo true, video false with no URL, so
        // hasVideo becomes true only if a video id is set later; voiceAssess, exam and office
        // flags keep row defaults.
        mRow.video_url = null;
        mRow.has_audio = true;
        mRow.has_photo = true;
        mRow.has_video = false;
        mRow.exam_url = null;
        mRow.office_url = null;
    }

    public LessonCover(SShare share) {
        mIsInBook = false;
        // All row fields come from the share through LessonCoverRow.
        mRow = new LessonCoverRow(share);
    }

    public LessonCoverRow getRow() {
        return mRow;
    }

    public String getMediaId() {
        return mRow.mediaId;
    }

    public String getTitle() {
        return mRow.lesson_title;
    }

    public String getLessonId() {
        return mRow.lessonId;
    }

    public String getCoverUrl() {
        return mRow.cover_url;
    }

    public int getLessonIndex() {
        return mRow.lesson_index;
    }

    public int getVersion() {
        return mRow.lesson_version;
    }

    public String getAudioUrl() {
        return mRow.audio_url;
    }

    public String getVideoUrl() {
        return mRow.video_url;
    }

    public String getVideoLocal() {
        // Maps the remote video URL to its local download path through the shared file manager.
        return Global.downloadedFileManager.getLocalFilePath(mRow.video_url);
    }

    public String getVideoVid() {
        return mRow.video_id;
    }

    public void setVideoUrl(String url) {
        mRow.video_url = url;
    }

    public void setVideoVid(String id) {
        mRow.video_id = id;
    }

    public String getOfficelUrl() {
        return mRow.office_url;
    }

    public boolean hasAudio() {
        // True if the flag is set or audio_url is non-empty; for example has_audio false with
        // audio_url "a.mp3" still returns true.
        return mRow.has_audio || (mRow.audio_url != null && !mRow.audio_url.isEmpty());
    }

    public boolean hasPictures() {
        return mRow.has_photo;
    }

    public boolean hasVideo() {
        // Returns false when there is no row.
        if (mRow == null) {
            return false;
        }
        // Any one of three sources is enough: the flag, a non-empty video URL or a non-empty video
        // id.
        return (mRow.has_video || (mRow.video_url != null && !mRow.video_url.isEmpty()) || (mRow.video_id != null && !mRow.video_id.isEmpty()));
    }

    public boolean hasExamine() {
        return mRow.has_exam;
    }

    public boolean hasOffice() {
        return mRow.has_office;
    }

    public boolean hasGate() {
        return mRow.hasGate;
    }

    public void setHasGate(boolean hasGate) {
        mRow.hasGate = hasGate;
    }

    public boolean isValid() {
        // Both ids must be non-null; isSameLesson relies on this before calling equals on them.
        return (mRow != null && mRow.mediaId != null && mRow.lessonId != null);
    }

    public int getProgress() {
        if (mRow != null) {
            return mRow.progress;
        }
        return 0;
    }

    public String getValidDate() {
        if (mRow != null) {
            return mRow.validDate;
        }
        return "";
    }

    public boolean isLock() {//只在于是否lock与其他逻辑无关
        // Lock state is read from the user's per-lesson extra; when no extra exists the lesson
        // counts as locked.
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(mRow.lessonId);
        if (extra != null) {
            return extra.isLocked;
        }
        return true;
    }

    public eOpenType getOpenType() {
        return mRow.openType;
    }

    public String getLinkUrl() {
        return mRow.linkUrl;
    }

    public boolean hasLinkUrl() {
        if (mRow == null) {
            return false;
        }
        return mRow.hasLink;
    }

    public eVoiceAssessType getVoiceAssess() {
        return mRow.voiceAssess;
    }

    public void setVoiceAssessType(eVoiceAssessType voiceAssess) {//lesson、story
        mRow.voiceAssess = voiceAssess;
    }

    public String getExamUrl() {
        return mRow.exam_url;
    }

    public String getAudioSecond() {
        return mRow.audioSecond;
    }

    public String getVideoSecond() {
        return mRow.videoSecond;
    }

    public boolean suportEvaluate() {//lesson、story
        // When the subject config has AI Chinese, evaluation is reported as unsupported whatever
        // voiceAssess holds.
        if (Global.subjectConfig.hasAiChinese()) {
            return false;
        }
        return (mRow != null && mRow.voiceAssess == eVoiceAssessType.ok);
    }

    public boolean isRecorded() {
        // Stored as an int; any non-zero value means true. The same rule holds for the read,
        // exercised and dubbing flags.
        return mRow.is_recorded != 0;
    }

    public boolean isReaded() {
        return mRow.is_readed != 0;
    }

    public boolean isExercised() {
        return mRow.is_exercised != 0;
    }

    public boolean hasDubbing() {
        return mRow.has_dubbing;
    }

    public boolean canShareOutside() {
        return mRow.canShareOutside;
    }


    public boolean isDubbinged() {
        return mRow.is_dubbinged != 0;
    }

    public List<BookDetail> getLessonDetails() {
        // lessonDetails is kept as JSON text and parsed again into a BookDetail list on every
        // call.
        return GsonUtils.jsonToList(mRow.lessonDetails, BookDetail.class);
    }

    public boolean hasLessonDetails() {
        return mRow.hasLessonDetails;
    }

    public boolean isVideoDownloaded() {
        // Asks the file manager about the video URL; this is separate from the row's isDownloaded
        // flag.
        return Global.downloadedFileManager.isFileDownloaded(mRow.video_url);
    }

    public void saveToDB() {
        // Writes only when the cover belongs to the book and Global.isAliCatApp() is false;
        // otherwise in-memory changes are not persisted.
        if (mIsInBook && !Global.isAliCatApp()) {//点读机（ALiCat app）、教材
            mRow.saveToDB();
        }
    }

    /**
     * Changes the row in memory only; saveToDB is needed to store them.
     */
    public void updateContent(boolean has_audio, boolean has_photo) {
        mRow.has_audio = has_audio;
        mRow.has_photo = has_photo;
    }

    public boolean isDownloaded() {
        return mRow.isDownloaded;
    }

    public void setNotDownload() {
        mRow.isDownloaded = false;
    }

    public String getCategoryTitle() {
        return mRow.category_title;
    }

    public boolean isSameLesson(LessonCover otherlesson) {
        // Lessons match when both are valid and their mediaId and lessonId are equal; mIsInBook
        // and the other row fields are ignored.
        if (otherlesson == null) return false;
        return (otherlesson.isValid()
                && isValid()
                && otherlesson.getMediaId().equals(getMediaId())
                && otherlesson.getLessonId().equals(getLessonId()));
    }

}
