package listener;

import android.content.Intent;

import com.quanevan.service.media.model.WordBook;

import upload.FinishCallback;

/**
 * What the caller of the word-book picker does with a picked book: handles it (finished tells
 * whether the pick stands), then fills the picker's result.
 */
public interface WordBookListener {

    void onBookSelected(WordBook wordBook, FinishCallback finished);

    void fillResult(Intent data);
}
