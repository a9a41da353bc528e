/*
 * Runs after the media manager's removal finishes. On success, non-teacher sessions drop the item
 * at the stored position at once, and the favorite is then removed on the server, with
 * RemoveBookResultListener handling the reply; on failure nothing happens.
 */
package com.quanevan.tyty.inst.ui.mine;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;

import upload.FinishCallback;
/**
 * 删除收藏书籍后的回调
 */
class RemoveBookCallback implements FinishCallback {

    /**
     * Package-private so the result listener can reach the view and position.
     */
    final MyBooksSubview subview;
    final int position;
    private final String bookId;

    RemoveBookCallback(MyBooksSubview subview, int position, String bookId) {
        this.subview = subview;
        this.position = position;
        this.bookId = bookId;
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            if (!AppContext.Session.isTeacher()) {
                subview.dataSource.items.removeAt(position);
                subview.adapter.notifyDataSetChanged();
            }

            ResponseCallback listener = new RemoveBookResultListener(this);
            ServiceApi.mediaService.removeEnshrine(bookId, listener);
        }
    }
}
