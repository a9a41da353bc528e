package selection;

import android.content.Intent;

import com.quanevan.service.social.model.Paper;

import upload.FinishCallback;

/**
 * What a paper (courseware group) picker reports its picks to; built by the picker from the
 * creator in its intent.
 */
public interface PaperListener {
    void onPaperClick(Paper paper, FinishCallback finishCallback);

    /** Tells through the callback whether the paper may be picked. */
    void checkSelect(Paper paper, FinishCallback finishCallback);

    void togglePaper(Paper paper);

    boolean allowMultiSelect();

    /** Puts the selection into the picker's result intent. */
    void putResult(Intent intent);
}
