/*
 * Reacts to the end of a preparatory step for opening a book item. On failure it drops the item
 * from the app-wide openingItems collection and shows a toast. On success it opens a loading
 * dialog and starts the story download, handing the dialog and the captured types to
 * BookOpenResultCallback.
 */
package com.quanevan.tyty.inst.activity;

import util.ToastUtils;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.eBVShowType;

import upload.FinishCallback;

import resource.ResourceUtils2;

class BookOpenCallback implements FinishCallback {
    final BookViewActivity activity;
    final BookItem item;
    final eBVShowType playType;
    final eBVShowType showType;

    @Override
    public void onFinish(boolean success) {
        if (!success) {
            AppContext.app.openingItems.remove(this.item);
            ToastUtils.makeText(this.activity.activity, ResourceUtils2.getString(R.string.description_xyccqx), 0).show();
            return;
        }
        BookLoadingProgress bookLoadingProgress = new BookLoadingProgress(this.activity.activity);
        bookLoadingProgress.open();
        BookViewActivity.downloadStoryStatic(this.activity, this.item, this.showType, bookLoadingProgress.getProgressListener(), new BookOpenResultCallback(this, bookLoadingProgress));
    }

    /**
     * The third argument becomes showType and the fourth becomes playType, which is the reverse of
     * the field declaration order, so callers must pass them in this order.
     */
    BookOpenCallback(BookViewActivity bookViewActivity, BookItem bookItem, eBVShowType ebvShowType, eBVShowType ebvShowType2) {
        this.activity = bookViewActivity;
        this.item = bookItem;
        this.showType = ebvShowType;
        this.playType = ebvShowType2;
    }
}
