package select;

import android.content.Intent;

import com.quanevan.service.media.model.WordItem;

import java.util.HashMap;

import upload.FinishCallback;

/**
 * What the word picker hands its picked words to; built by the picker from the creator in its
 * intent. The picker submits the picked words, then asks for the result to return.
 */
public interface SelectResultHandler {
    void submit(HashMap<String, WordItem> selectedWords, FinishCallback finishCallback);

    /** Puts the selection into the picker's result intent. */
    void applyResult(Intent intent);
}
