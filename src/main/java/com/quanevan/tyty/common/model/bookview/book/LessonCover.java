/*
 * Wraps a LessonCoverRow and exposes the lesson's cover data through getters, plus a few setters
 * that write straight into the row. The constructors fill the row from a show, a share, a simple
 * lesson, content values, an existing row, a story lesson or a Lesson, and each one sets
 * mIsInBook. Covers built with no argument, or from a simple lesson, content values or a row, are
 * in-book; the others are not. Only in-book covers are saved, and only outside offline mode.
 * Several availability checks pair a flag with a URL, so either one can turn a feature on.
 */
package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.GsonUtils;

import android.content.ContentValues;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.service.media.model.BookDetail;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;

import java.io.Serializable;
import java.util.List;

public class LessonCover implements Serializable {
   /**
    * Controls saveToDB; each constructor sets it, and nothing shown changes it afterwards.
    */
   private boolean mIsInBook;
   /**
    * Backs every getter and setter. Only the progress, valid-date, link, video, validity and
    * evaluation checks guard against null; the other accessors expect a row.
    */
   private LessonCoverRow mRow;

   public LessonCover() {
      this.mIsInBook = true;
      this.mRow = new LessonCoverRow();
   }

   /**
    * Show covers get indexes 0, category "show", audio and photos on, video off, and no video,
    * exam or office URLs.
    */
   public LessonCover(SShow show) {
      this.mIsInBook = false;
      this.mRow = new LessonCoverRow();
      this.mRow.mediaId = show.mediaId;
      this.mRow.lessonId = show.lessonId;
      this.mRow.category_index = 0;
      this.mRow.lesson_index = 0;
      this.mRow.cover_url = show.snapshotUrl;
      this.mRow.category_title = "show";
      this.mRow.lesson_title = show.title;
      this.mRow.video_url = null;
      this.mRow.has_audio = true;
      this.mRow.has_photo = true;
      this.mRow.has_video = false;
      this.mRow.exam_url = null;
      this.mRow.office_url = null;
   }

   public LessonCover(SShare share) {
      this.mIsInBook = false;
      this.mRow = new LessonCoverRow(share);
   }

   public LessonCover(SSimpleLesson lesson, String mediaId) {
      this.mIsInBook = true;
      this.mRow = new LessonCoverRow(lesson, mediaId);
   }

   /**
    * Starts from an empty row, then RowMapper copies the stored column values onto it.
    */
   public LessonCover(ContentValues values) {
      this.mIsInBook = true;
      this.mRow = new LessonCoverRow();
      RowMapper.copyValues(this.mRow, values);
   }

   public LessonCover(LessonCoverRow row) {
      this.mIsInBook = true;
      this.mRow = row;
   }

   public LessonCover(SStoryFull story, SLesson lesson) {
      this.mIsInBook = false;
      this.mRow = new LessonCoverRow();
      this.mRow.mediaId = lesson.mediaId;
      this.mRow.lessonId = lesson.lessonId;
      this.mRow.category_index = 0;
      this.mRow.lesson_index = 0;
      this.mRow.cover_url = lesson.snapshotUrl;
      this.mRow.category_title = "story";
      this.mRow.lesson_title = lesson.title;
      this.mRow.video_url = lesson.videoUrl;
      this.mRow.has_audio = lesson.hasAudio;
      this.mRow.has_photo = lesson.hasPhoto;
      this.mRow.has_video = lesson.hasVideo;
      this.mRow.voiceAssess = lesson.voiceAssess;
      this.mRow.has_exam = lesson.hasExam;
      this.mRow.has_office = lesson.hasOffice;
      this.mRow.exam_url = lesson.examUrl;
      this.mRow.office_url = lesson.officerUrl;
      this.mRow.has_dubbing = lesson.hasDubbing;
      this.mRow.lesson_version = lesson.lessonVersion;
   }

   public LessonCover(Lesson lesson) {
      this.mIsInBook = false;
      this.mRow = new LessonCoverRow();
      this.mRow.mediaId = lesson.getMediaId();
      this.mRow.lessonId = lesson.getLessonId();
      this.mRow.cover_url = lesson.getCoverUrl();
      this.mRow.category_title = "lesson";
      this.mRow.lesson_title = lesson.getTitle();
      this.mRow.video_url = lesson.getVideoUrl();
      this.mRow.has_audio = lesson.hasAudio();
      this.mRow.has_photo = lesson.hasPictures();
      // Voice assessment becomes ok when the lesson supports evaluation, otherwise none.
      if(lesson.suportEvaluate()) {
         this.mRow.voiceAssess = eVoiceAssessType.ok;
      } else {
         this.mRow.voiceAssess = eVoiceAssessType.none;
      }

      this.mRow.has_exam = lesson.hasExam();
      this.mRow.has_office = lesson.hasOffice();
      this.mRow.exam_url = lesson.getExamUrl();
      this.mRow.office_url = lesson.getOfficelUrl();
      this.mRow.lesson_version = lesson.getLessonVersion();
      this.mRow.audioSecond = lesson.getAudioSecond();
      this.mRow.videoSecond = lesson.getVideoSecond();
   }

   /**
    * Deletes every lesson row with this mediaId, whichever kind of cover created it.
    */
   public static void deleteLessonsInDB(String mediaId) {
      AppContext.database.lessonTable.delete("mediaId = ?", new String[]{mediaId});
   }

   public boolean canShareOutside() {
      return this.mRow.canShareOutside;
   }

   public String getAudioSecond() {
      return this.mRow.audioSecond;
   }

   public String getAudioUrl() {
      return this.mRow.audio_url;
   }

   public String getCategoryTitle() {
      return this.mRow.category_title;
   }

   public String getCoverUrl() {
      return this.mRow.cover_url;
   }

   public String getExamUrl() {
      return this.mRow.exam_url;
   }

   /**
    * Parses the stored lessonDetails JSON into a new list on every call.
    */
   public List<BookDetail> getLessonDetails() {
      return GsonUtils.jsonToList(this.mRow.lessonDetails, BookDetail.class);
   }

   public String getLessonId() {
      return this.mRow.lessonId;
   }

   public int getLessonIndex() {
      return this.mRow.lesson_index;
   }

   public String getLinkUrl() {
      return this.mRow.linkUrl;
   }

   public String getMediaId() {
      return this.mRow.mediaId;
   }

   public String getOfficelUrl() {
      return this.mRow.office_url;
   }

   public eOpenType getOpenType() {
      return this.mRow.openType;
   }

   public int getProgress() {
      // Returns 0 when there is no row.
      return this.mRow != null?this.mRow.progress:0;
   }

   public LessonCoverRow getRow() {
      return this.mRow;
   }

   public String getTitle() {
      return this.mRow.lesson_title;
   }

   public int getVersion() {
      return this.mRow.lesson_version;
   }

   public String getValidDate() {
      // Returns an empty string when there is no row.
      return this.mRow != null?this.mRow.validDate:"";
   }

   public String getVideoLocal() {
      // Maps the remote video URL to its local file path through the file storage.
      return AppContext.fileStorage.getLocalPath(this.mRow.video_url);
   }

   public String getVideoSecond() {
      return this.mRow.videoSecond;
   }

   public String getVideoUrl() {
      return this.mRow.video_url;
   }

   public String getVideoVid() {
      return this.mRow.video_id;
   }

   public eVoiceAssessType getVoiceAssess() {
      return this.mRow.voiceAssess;
   }

   public boolean hasAudio() {
      // True when has_audio is set; otherwise true only for a non-empty audio_url. For example,
      // has_audio false with audio_url "a.mp3" gives true.
      return this.mRow.has_audio?true:((this.mRow.audio_url == null || this.mRow.audio_url.isEmpty())?false:true);
   }

   public boolean hasDubbing() {
      return this.mRow.has_dubbing;
   }

   public boolean hasExamine() {
      return this.mRow.has_exam;
   }

   public boolean hasGate() {
      return this.mRow.hasGate;
   }

   public boolean hasLessonDetails() {
      return this.mRow.hasLessonDetails;
   }

   public boolean hasLinkUrl() {
      return this.mRow != null && this.mRow.hasLink;
   }

   public boolean hasOffice() {
      return this.mRow.has_office;
   }

   public boolean hasPictures() {
      return this.mRow.has_photo;
   }

   /**
    * True when has_video is set; otherwise true when either video_url or video_id is non-empty, so
    * an empty URL with an id still counts. With no row it is false.
    */
   public boolean hasVideo() {
      if(this.mRow != null) {
         if(this.mRow.has_video) {
            return true;
         }

         if((this.mRow.video_url == null || this.mRow.video_url.isEmpty()) && (this.mRow.video_id == null || this.mRow.video_id.isEmpty())) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean isDownloaded() {
      return this.mRow.isDownloaded;
   }

   /**
    * The is_ fields are stored as ints, and any non-zero value counts as done.
    */
   public boolean isDubbinged() {
      return this.mRow.is_dubbinged != 0;
   }

   public boolean isExercised() {
      return this.mRow.is_exercised != 0;
   }

   public boolean isLock() {
      // A lesson with no extra record from the lesson manager counts as locked; otherwise the
      // extra's isLocked decides.
      UserLessonExtra extra = AppContext.lessonManager.getExtra(this.mRow.lessonId);
      boolean locked;
      if(extra != null) {
         locked = extra.isLocked;
      } else {
         locked = true;
      }

      return locked;
   }

   public boolean isReaded() {
      return this.mRow.is_readed != 0;
   }

   public boolean isRecorded() {
      return this.mRow.is_recorded != 0;
   }

   public boolean isSameLesson(LessonCover cover) {
      boolean same;
      if(cover == null) {
         same = false;
      } else if(cover.isValid() && this.isValid() && cover.getMediaId().equals(this.getMediaId()) && cover.getLessonId().equals(this.getLessonId())) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   public boolean isValid() {
      // Both ids are required because isSameLesson calls equals on them.
      return this.mRow != null && this.mRow.mediaId != null && this.mRow.lessonId != null;
   }

   public boolean isVideoDownloaded() {
      return AppContext.fileStorage.isDownloaded(this.mRow.video_url);
   }

   public void saveToDB() {
      // Covers from shows, shares, stories or Lessons are never written, and nothing is written in
      // offline mode.
      if(this.mIsInBook && !AppContext.isOfflineMode()) {
         this.mRow.saveToDB();
      }

   }

   public void setHasGate(boolean hasGate) {
      this.mRow.hasGate = hasGate;
   }

   public void setNotDownload() {
      this.mRow.isDownloaded = false;
   }

   public void setVideoUrl(String videoUrl) {
      this.mRow.video_url = videoUrl;
   }

   public void setVideoVid(String videoId) {
      this.mRow.video_id = videoId;
   }

   public void setVoiceAssessType(eVoiceAssessType voiceAssess) {
      this.mRow.voiceAssess = voiceAssess;
   }

   public boolean suportEvaluate() {
      // When AI Chinese is available, evaluation is reported as unsupported whatever the row says;
      // otherwise only voiceAssess ok counts.
      if(AppContext.aiConfig.hasAiChinese()) {
         return false;
      } else {
         boolean supported = false;
         if(this.mRow != null && this.mRow.voiceAssess == eVoiceAssessType.ok) {
            supported = true;
         }

         return supported;
      }
   }

   public void updateContent(boolean hasAudio, boolean hasPhoto) {
      // Overwrites the stored flags. hasAudio can still return true afterwards if audio_url is
      // non-empty.
      this.mRow.has_audio = hasAudio;
      this.mRow.has_photo = hasPhoto;
   }
}
