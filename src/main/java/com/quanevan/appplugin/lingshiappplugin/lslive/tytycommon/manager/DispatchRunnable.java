/*
 * Runs one of two deferred static calls on a target object, chosen by kind: 0 saves a Book through
 * BookManager$6.saveBookRow, and any other value finishes an iAsyncCallListener through
 * LessonManager.finishAsyncCall.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;

public final class DispatchRunnable
        implements Runnable {
    public final int kind;
    /**
     * Must be a Book when kind is 0 and an iAsyncCallListener otherwise, or the cast in run throws
     * ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object object, int action) {
        this.kind = action;
        this.target = object;
    }

    public void run() {
        switch (this.kind) {
            case 0: {
                BookManager$6.saveBookRow((Book)this.target);
                return;
            }
            default: {
                LessonManager.finishAsyncCall((iAsyncCallListener)this.target);
                return;
            }
        }
    }
}
