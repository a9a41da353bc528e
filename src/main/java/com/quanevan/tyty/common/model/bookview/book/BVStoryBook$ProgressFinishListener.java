/*
 * Entry point of the finish chain. When the earlier step reports success, it moves on to
 * submitting the record and then to the score update; a failure ends the chain at once. Its fields
 * hold the state that the nested score listeners read back through this$1.
 */
package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.provider.table.LocalRecordRow;

import upload.FinishCallback;
class BVStoryBook$ProgressFinishListener implements FinishCallback {
   final BVStoryBook book;
   final FinishCallback callback;
   final BaseActivity activity;
   final ShowPercentProgress progress;
   final LocalRecordRow record;
   /**
    * Read only at the end of the chain, where it decides whether a reward page is shown.
    */
   final boolean showRewardPage;

   BVStoryBook$ProgressFinishListener(BVStoryBook book, BaseActivity activity, FinishCallback callback, ShowPercentProgress progress, boolean showRewardPage, LocalRecordRow record) {
      this.book = book;
      this.activity = activity;
      this.callback = callback;
      this.progress = progress;
      this.showRewardPage = showRewardPage;
      this.record = record;
   }

   @Override
   public void onFinish(boolean success) {
      // Only a successful step moves the chain on to submitting the record; a failed one hides the
      // dialog and reports false.
      if(success) {
         BVStoryBook.submitRecordOf(this.book, this.activity, new BVStoryBook$ProgressFinishListener$UpdateScoreListener(this));
      } else {
         this.progress.hideDialog();
         this.callback.onFinish(false);
      }

   }
}
