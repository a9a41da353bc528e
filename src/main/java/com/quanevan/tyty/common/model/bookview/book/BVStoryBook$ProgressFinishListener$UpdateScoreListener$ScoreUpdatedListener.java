/*
 * Last step of the finish chain, run when the score update returns. Whatever the outcome, it
 * closes the progress dialog, marks the lesson learned and posts event 32 with no payload. On
 * success, with the reward page wanted and a record mode other than follow-read, it passes teacher
 * share actions or the book's score to the reward-page helpers, then forwards the result to the
 * original callback.
 */
package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;

import upload.FinishCallback;
class BVStoryBook$ProgressFinishListener$UpdateScoreListener$ScoreUpdatedListener implements FinishCallback {
   /**
    * Gives access to the shared ProgressFinishListener state (book, activity, progress, record,
    * callback) through this$1.
    */
   final BVStoryBook$ProgressFinishListener$UpdateScoreListener this$2;

   BVStoryBook$ProgressFinishListener$UpdateScoreListener$ScoreUpdatedListener(BVStoryBook$ProgressFinishListener$UpdateScoreListener listener) {
      this.this$2 = listener;
   }

   @Override
   public void onFinish(boolean success) {
      this.this$2.this$1.progress.hideDialog();
      AppContext.lessonManager.markLearned(BVStoryBook.lessonOf(this.this$2.this$1.book).getLessonId(), true);
      AppContext.flags.events.post(32, null);
      if(success && this.this$2.this$1.showRewardPage && BVStoryBook.recordModeOf(this.this$2.this$1.book) != ePhotoShowRecordMode.followReadRecord) {
         if(AppContext.session.isTeacher()) {
            BVStoryBook.showTeacherRewardPageOf(this.this$2.this$1.book, this.this$2.this$1.activity, BVStoryBook.createShareContentActionOf(this.this$2.this$1.book, this.this$2.this$1.activity, eContentType.EduShow, this.this$2.this$1.record.storyId, this.this$2.this$1.record.storyId), BVStoryBook.createShareShowToClassActionOf(this.this$2.this$1.book, this.this$2.this$1.activity, this.this$2.this$1.record.storyId), BVStoryBook.createShareStoryActionOf(this.this$2.this$1.book, this.this$2.this$1.activity));
         } else {
            BVStoryBook.showRewardPageOf(this.this$2.this$1.book, this.this$2.this$1.activity, BVStoryBook.scoreOf(this.this$2.this$1.book));
         }
      }

      // Runs after any reward page has been requested, so the caller hears the result last.
      this.this$2.this$1.callback.onFinish(success);
   }
}
