/*
 * Runnable that defers one of four actions chosen by mode a: two EMChatManager calls, a
 * book-download notice, and replacing a chat session's task. Each constructor fills the same
 * Object fields b, d and e plus flag c, and run casts them back by mode.
 */
package com.hyphenate.chat;

import app.dispatch2.SessionOptions;

import task.SessionTask;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;

import session.ChatSession;

public final class c_2 implements Runnable {
    public final Object b;
    public final Object d;
    public final Object e;
    public final boolean c;
    public final int a;

    // РЕЖИМ 0 и 1 задаются параметром mode
    public c_2(EMChatManager outer, Object argument, boolean flag, Object extra, int mode) {
        // Only 0 or 1 fit these arguments; 2 or any other value sends run to a branch that casts
        // the fields to the book or session types.
        this.a = mode;
        this.b = outer;
        this.d = argument;
        this.c = flag;
        this.e = extra;
    }

    // РЕЖИМ 2
    public c_2(BaseActivity activity, iLoadingFinishListener load, boolean status, Book book) {
        this.a = 2;
        this.c = status;
        this.b = activity;
        this.d = load;
        this.e = book;
    }

    // РЕЖИМ 3
    public c_2(ChatSession chatSession, SessionTask task, SessionOptions sessionOptions, boolean status) {
        this.a = 3;
        this.b = chatSession;
        this.d = task;
        this.e = sessionOptions;
        this.c = status;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                EMChatManager.b((EMChatManager) this.b, (String) this.d, this.c, (EMCallBack) this.e);
                break;
            }
            case 1: {
                EMChatManager.j((EMChatManager) this.b, (EMCustomConversationFilter) this.d, this.c, (EMValueCallBack) this.e);
                break;
            }
            case 2: {
                boolean status = this.c;
                BaseActivity newActivity = (BaseActivity) this.b;
                iLoadingFinishListener newListener = (iLoadingFinishListener) this.d;
                Book book = (Book) this.e;
                BookManager.notifyBookDownloadResult(newActivity, newListener, status, book);
                break;
            }
            // Every mode other than 0 to 2 lands here, which in practice is mode 3 from the
            // session constructor.
            default: {
                ChatSession session = (ChatSession) this.b;
                SessionTask newTask = (SessionTask) this.d;
                SessionOptions newOptions = (SessionOptions) this.e;
                // Отменяем предыдущую задачу, если она ещё не завершена
                if (session.task != null && !session.task.completion.future.isDone()) {
                    session.task.cancel();
                }
                // The old task is cancelled before session.task is reassigned, since afterwards
                // its reference is gone; a null task or a finished future skips cancelling.
                session.flag = this.c;

                session.task = newTask;
                session.options = newOptions;
                // update receives the newly stored task and options together with true, so both
                // fields already hold the new pair when it runs.
                session.update(session.task, session.options, true);
                break;
            }
        }
    }
}
