/*
 * Finishes opening a book item once its story download reports back. It always clears the item
 * from AppContext.app.openingItems and closes the loading dialog. Then, only while the owning
 * BookViewActivity is alive, it either toasts a failure or sends a successful result to a player
 * or viewer. That target is chosen from the item's type, the book model's play type and the
 * content's flags. Afterwards it can record which category and lesson are playing, and it
 * refreshes the lesson list.
 */
package com.quanevan.tyty.inst.activity;

import util.ToastUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.dub.DubingActivity;
import com.quanevan.tyty.inst.ui.books.dub.VideoDubbingActivity;
import com.quanevan.tyty.inst.ui.books.solving.OfficeWebViewActivity;
import com.quanevan.tyty.inst.ui.books.solving.WebPlayerActivity;

import callback.UploadCallback;

import share.ShareHelper;

import resource.ResourceUtils2;

class BookOpenResultCallback implements UploadCallback<SShow> {
    final BookOpenCallback outer;
    final BookLoadingProgress progress;

    @Override
    public void onResult(boolean success, SShow show) {
        // Cleanup runs before the alive check, so the item can be opened again and the dialog is
        // dismissed even after the activity has gone.
        AppContext.app.openingItems.remove(this.outer.item);
        this.progress.close();
        if (this.outer.activity.isActivityAlive()) {
            if (success) {
                BookOpenCallback bookOpenCallback;
                BookItem item = this.outer.item;
                // Only BookContent and AnswerTask items open anything; other BookItem types go
                // straight to the position and refresh steps.
                if (item instanceof BookContent) {
                    BookContent bookContent = (BookContent) item;
                    // When the book model has a play type, the switch decides. Without one, the
                    // same content checks below run in the order office, link, pictures, video.
                    if (this.outer.activity.bookModel.getPlayType() != null) {
                        switch (this.outer.activity.bookModel.getPlayType()) {
                            case audio:
                                AudioPlayingActivity.start(this.outer.activity.activity, bookContent, true);
                                break;
                            // Every branch here ends in break, so this case never falls into
                            // dubbing_video. The first matching flag wins: an item with both
                            // office and pictures opens the office viewer. Content with none of
                            // the four flags opens nothing.
                            default:
                                if (this.outer.item.hasOffice()) {
                                    OfficeWebViewActivity.start(this.outer.activity.activity, bookContent);
                                    break;
                                } else if (this.outer.item.hasLinkUrl()) {
                                    WebPlayerActivity.start(this.outer.activity.activity, bookContent);
                                    break;
                                } else if (this.outer.item.hasPictures()) {
                                    BaseActivity baseActivity = this.outer.activity.activity;
                                    String mediaId = BookViewActivity.getMediaId(this.outer.activity);
                                    bookOpenCallback = this.outer;
                                    // Unlike the path with no play type, the photo show here is
                                    // opened with the activity's media id.
                                    ShareHelper.openPhotoShowWithMedia(baseActivity, mediaId, bookContent, bookOpenCallback.showType, show, false, bookOpenCallback.activity.isHelpBook, false, this.outer.activity.voiceAssessType, true, false);
                                    break;
                                } else if (this.outer.item.hasVideo()) {
                                    BookViewActivity.playCurrentVideoStatic(this.outer.activity);
                                    break;
                                } else {
                                    break;
                                }
                            case dubbing_video:
                                bookOpenCallback = this.outer;
                                eBVShowType ebvShowType = bookOpenCallback.playType;
                                // This uses the playType captured in BookOpenCallback, not the
                                // book model's; any value other than Play or VideoDubbing opens
                                // nothing.
                                if (ebvShowType == eBVShowType.Play) {
                                    DubingActivity.start(bookOpenCallback.activity.activity, bookContent.asParameter());
                                    break;
                                } else if (ebvShowType == eBVShowType.VideoDubbing) {
                                    BVPhotoshowParameter parameter = bookContent.asParameter();
                                    // Only the VideoDubbing route marks the parameter as Dubbing;
                                    // the Play route passes asParameter() unchanged.
                                    parameter.setContentType(eContentType.Dubbing);
                                    VideoDubbingActivity.launchDubbing(this.outer.activity.activity, parameter);
                                    break;
                                }
                                break;
                        }
                    } else if (this.outer.item.hasOffice()) {
                        OfficeWebViewActivity.start(this.outer.activity.activity, bookContent);
                    } else if (this.outer.item.hasLinkUrl()) {
                        WebPlayerActivity.start(this.outer.activity.activity, bookContent);
                    } else if (this.outer.item.hasPictures()) {
                        BaseActivity baseActivity2 = this.outer.activity.activity;
                        bookOpenCallback = this.outer;
                        ShareHelper.openPhotoShow(baseActivity2, bookContent, bookOpenCallback.showType, show, false, bookOpenCallback.activity.isHelpBook, false, this.outer.activity.voiceAssessType, true);
                    } else if (this.outer.item.hasVideo()) {
                        BookViewActivity.playCurrentVideoStatic(this.outer.activity);
                    }
                } else if (item instanceof AnswerTask) {
                    BookViewActivity.onTaskSelected(this.outer.activity, (AnswerTask) item);
                }
                // Runs only on success, so a failed open leaves the previously playing category
                // and lesson indices untouched.
                if (AppContext.app.tracksPlayingPosition()) {
                    this.outer.activity.playingCategoryIndex = this.outer.activity.categoryIndex;
                    this.outer.activity.playingLessonIndex = this.outer.activity.lessonIndex;
                }
                // The refresh lets the lesson list show the new playing indices; it is skipped
                // when no binder exists.
                if (BookViewActivity.getLessonBinder(this.outer.activity) != null) {
                    BookViewActivity.getLessonBinder(this.outer.activity).refresh();
                    return;
                }
                return;
            }
            // Reached only when the activity is alive and the download failed.
            ToastUtils.makeText(this.outer.activity, ResourceUtils2.getString(R.string.message_tst_book_open_fail_try_later), 0).show();
        }
    }

    BookOpenResultCallback(BookOpenCallback bookOpenCallback, BookLoadingProgress bookLoadingProgress) {
        this.outer = bookOpenCallback;
        this.progress = bookLoadingProgress;
    }
}
