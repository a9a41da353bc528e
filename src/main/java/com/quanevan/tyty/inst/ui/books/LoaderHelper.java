package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.CreateMediaResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eOpenType;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.BookViewActivity;

import dialog.ConfirmDialog2;
import loaders.DeleteCallback;
import resources.ResourceUtils2;
import toast.ToastUtils;
import upload.FinishCallback;

/**
 * The book actions of a category's grid: collecting a share, removing it from the category, and
 * opening its book.
 */
public class LoaderHelper {

    private final BaseActivity activity;

    public LoaderHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only books (EduBook, EduBookURL) can be collected: after the user confirms, the book's media
     * goes to the favourites. Any other type only tells the user, and the callback is not called.
     */
    public void collect(final SShare share, final FinishCallback callback) {
        if (share.contentType != eContentType.EduBook && share.contentType != eContentType.EduBookURL) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_creation_not_support_collection), Toast.LENGTH_LONG).show();
            return;
        }
        new ConfirmDialog2(activity)
                .setTitle(ResourceUtils2.getString(R.string.title_sckb_shou))
                .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_put_book_in_collect_enq_s), share.title))
                .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
                .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v ->
                        ServiceApi.mediaService.addEnshrine(share.mediaId, "0", (CreateMediaResponse response, Exception e) ->
                                callback.onFinish(ResponseChecker2.isOkWithMessage(activity, response, e,
                                        ResourceUtils2.getString(R.string.message_tst_collect)))))
                .show();
    }

    /** Removes the share from the category only (DELETE Category/{categoryId}/Share/{shareId}); told once, either way. */
    public void remove(String categoryId, SShare share, final DeleteCallback callback) {
        ServiceApi.shareService.fetchShareCategory(categoryId, share.shareId, (BaseResponse response, Exception e) ->
                callback.onDeleted(ResponseChecker2.isOkWithMessage(activity, response, e,
                        ResourceUtils2.getString(R.string.message_tst_delete_textbook))));
    }

    /** Opens the book's page; play-only opens it to play. */
    public void openDetail(SShare share, boolean onlyPlay) {
        if (onlyPlay) {
            openBook(share, eBVShowType.Play, eOpenType.play);
        } else {
            openBook(share, null, null);
        }
    }

    /**
     * The book screen reads the book and its lessons from the device's books, so the share's book
     * is downloaded there first (a book not stored yet starts from the share's row); a failed
     * download only tells the user. The book screen picks each lesson's show type itself.
     */
    public void openBook(SShare share, eBVShowType showType, eOpenType openType) {
        BookHolder holder = AppContext.bookManager.getBook(share.mediaId);
        if (holder == null) {
            BookRow row = new BookRow();
            row.fromSShare(share);
            row.userId = AppContext.appSession.user.userId;
            holder = new BookHolder(row, share.mediaId);
        }
        activity.showProgressOnUi();
        AppContext.bookManager.download(holder, holder.getMediaType(), null, null, (success, book) -> {
            activity.dismissLoading();
            if (!success) {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, BookViewActivity.class);
            intent.putExtra("mediaId", share.mediaId);
            intent.putExtra("kPaidBookType", share.paidBookType);
            activity.startActivity(intent);
        });
    }
}
