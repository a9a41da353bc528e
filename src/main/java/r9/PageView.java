package r9;

import com.iflytek.cloud.SpeechError;

import m9.AnswerListener;
import m9.EvaluateScoreUtil;
import n9.AnswerSheet;
import o9.AnswerItem;
import o9.AnswerSection;

/**
 * The evaluation of one recorded sentence: the engine's answer sheet and the recorded file, or the
 * error that kept it from scoring.
 */
public class PageView implements AnswerListener {
    private final AnswerSheet answerSheet;
    private final String audio;
    private final SpeechError error;
    private final String exceptInfo;

    public PageView(AnswerSheet answerSheet, String audio, SpeechError error, String exceptInfo) {
        this.answerSheet = answerSheet;
        this.audio = audio;
        this.error = error;
        this.exceptInfo = exceptInfo;
    }

    public AnswerSheet getAnswerSheet() {
        return answerSheet;
    }

    @Override
    public AnswerSheet getResult() {
        return answerSheet;
    }

    @Override
    public String getAudio() {
        return audio;
    }

    @Override
    public int getScore() {
        return EvaluateScoreUtil.getScore(answerSheet);
    }

    @Override
    public boolean isSuccess() {
        return error == null;
    }

    @Override
    public SpeechError getError() {
        return error;
    }

    @Override
    public String getExceptInfo() {
        return exceptInfo;
    }

    @Override
    public boolean isResultValid() {
        return error == null && exceptInfo == null && answerSheet != null;
    }

    @Override
    public int getRealLength() {
        int count = 0;
        if (answerSheet != null) {
            for (AnswerSection section : answerSheet.getSections()) {
                count += section.getItems().size();
            }
        }
        return count;
    }

    @Override
    public void log() {
        android.util.Log.d("PageView", "score " + getScore() + ", words " + getRealLength()
                + (error != null ? ", error " + error.getErrorCode() : ""));
    }
}
