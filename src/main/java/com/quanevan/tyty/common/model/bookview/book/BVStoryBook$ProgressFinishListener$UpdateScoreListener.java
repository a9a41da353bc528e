package com.quanevan.tyty.common.model.bookview.book;

import upload.FinishCallback;
/**
 * Middle step of the chain. It runs after the record is submitted and updates the score.
 */
class BVStoryBook$ProgressFinishListener$UpdateScoreListener implements FinishCallback {
   final BVStoryBook$ProgressFinishListener this$1;

   BVStoryBook$ProgressFinishListener$UpdateScoreListener(BVStoryBook$ProgressFinishListener listener) {
      this.this$1 = listener;
   }

   @Override
   public void onFinish(boolean success) {
      // If the submit failed, the score is left alone, the dialog is hidden and the caller gets
      // false directly.
      if(!success) {
         this.this$1.progress.hideDialog();
         this.this$1.callback.onFinish(false);
      } else {
         this.this$1.book.updateScore(BVStoryBook.scoreOf(this.this$1.book), new BVStoryBook$ProgressFinishListener$UpdateScoreListener$ScoreUpdatedListener(this));
      }
   }
}
