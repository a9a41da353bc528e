package hj;

import android.content.Intent;

import com.quanevan.service.social.model.Paper;

import upload.FinishCallback;

/**
 * What a courseware (AGC) picker reports its picks to; built by the picker from the creator in its
 * intent.
 */
public interface AgcSelectListener {
    /** Multi-choice pickers show a confirm button; single-choice ones finish on the first pick. */
    boolean isMultiChoose();

    void addPaper(Paper paper, FinishCallback finishCallback);

    void onPaperSelected(Paper paper, FinishCallback finishCallback);

    void togglePaper(Paper paper);

    /** Puts the selection into the picker's result intent. */
    void writeToIntent(Intent intent);
}
