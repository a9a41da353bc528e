/*
 * Handles the result of uploading a recorded story or an explained show. A non-null story id and
 * record URL count as success: the local row is updated and saved, the recording is stored under
 * the matching lesson audio type, a success toast is shown and the score update starts, and that
 * update's listener reports later. Any other result shows the error message, if there is one, and
 * reports false.
 */
package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.LocalRecordRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;

import upload.FinishCallback;
import progress.ProgressListener;

import dubbing.DubData;

import resources.ResourceUtils2;
class BVStoryBook$UploadStoryListener extends DubData.UploadListener {
   final LocalRecordRow row;
   final eContentType contentType;
   final BVStoryBook book;
   final FinishCallback callback;
   final BaseActivity activity;

   BVStoryBook$UploadStoryListener(BVStoryBook book, ProgressListener progressListener, LocalRecordRow row, eContentType contentType, BaseActivity activity, FinishCallback callback) {
      super(progressListener);
      this.book = book;
      this.row = row;
      this.contentType = contentType;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public void onUploadResult(String storyId, String recordUrl, String errorMessage) {
      Log.d("zx", "UploadStoryListener");
      // Both values must be present; a null in either is handled as failure even when errorMessage
      // is empty.
      if(storyId != null && recordUrl != null) {
         BVStoryBook.setUploadedRecordOf(this.book, recordUrl);
         // The value returned by mergeRecord replaces row.record before the row is saved, so the
         // database row and the record store both receive it.
         this.row.record = AppContext.mediaFiles.mergeRecord(recordUrl, this.row.record, false);
         this.row.uploaded = true;
         this.row.storyId = storyId;
         this.row.contentType = this.contentType;
         this.row.saveToDB();
         // Every content type other than EduShow is stored as EduStory.
         eLessonAudioType audioType;
         if(this.contentType == eContentType.EduShow) {
            audioType = eLessonAudioType.EduShow;
         } else {
            audioType = eLessonAudioType.EduStory;
         }

         AppContext.recordStore.saveRecord(audioType, storyId, this.row.record, this.row.times);
         BVStoryBook.refreshUploadedOf(this.book, this.contentType);
         ToastUtils.makeText(this.activity, ResourceUtils2.getString(this.contentType == eContentType.EduShow?R.string.message_tst_upload_explained_success:R.string.message_tst_record_upload_success), 0).show();
         // The callback is not called on this path; UploadScoreListener calls it once the score
         // update finishes.
         this.book.updateScore(BVStoryBook.scoreOf(this.book), new BVStoryBook$UploadStoryListener$UploadScoreListener(this, storyId, recordUrl));
      } else {
         if(!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.makeText(this.activity, errorMessage, 0).show();
         }

         this.callback.onFinish(false);
      }

   }
}
