package listener;

import com.quanevan.service.media.model.WordBook;

import upload.FinishCallback;

/**
 * The word-book picker screen as its book list pages see it: a tapped book is handed on here, and
 * the pages already loaded can be asked to reload.
 */
public interface BookSelectListener {

    void refreshLoadedPages();

    void onBookSelected(WordBook wordBook, FinishCallback finishCallback);
}
