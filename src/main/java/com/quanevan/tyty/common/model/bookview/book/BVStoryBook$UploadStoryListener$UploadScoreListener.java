/*
 * Runs when the score update after an upload returns. It posts event 31 with the content type, the
 * new story id, the record URL and the row's record and times, then passes the update's result on
 * to the upload callback.
 */
package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.tyty.common.app.AppContext;

import upload.FinishCallback;
import events.SelectedContent;

class BVStoryBook$UploadStoryListener$UploadScoreListener implements FinishCallback {
   final String storyId;
   final String recordUrl;
   final BVStoryBook$UploadStoryListener outer;

   BVStoryBook$UploadStoryListener$UploadScoreListener(BVStoryBook$UploadStoryListener outer, String storyId, String recordUrl) {
      this.outer = outer;
      this.storyId = storyId;
      this.recordUrl = recordUrl;
   }

   @Override
   public void onFinish(boolean success) {
      AppContext.flags.events.post(31, new SelectedContent(this.outer.contentType, this.storyId, this.recordUrl, this.outer.row.record, this.outer.row.times));
      this.outer.callback.onFinish(success);
   }
}
