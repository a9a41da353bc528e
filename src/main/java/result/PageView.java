package result;

import com.iflytek.cloud.SpeechError;
import com.quanevan.service.utils.LSLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.AnswerListener;
import word.EvaluateWord;

/**
 * The speech evaluation of one page's sentence: the engine's words with their scores, or the error
 * that kept it from scoring.
 */
public class PageView implements AnswerListener, Serializable {

    /** What the engine scored: the words, and the score of a word it did not split into parts. */
    public static class Result implements Serializable {
        public float defaultScore;
        public final List<EvaluateWord> words = new ArrayList<>();

        public List<EvaluateWord> getWords() {
            return words;
        }
    }

    private final Result result;
    private final SpeechError error;
    private final String exceptInfo;

    public PageView(Result result, SpeechError error, String exceptInfo) {
        this.result = result;
        this.error = error;
        this.exceptInfo = exceptInfo;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public boolean isSuccess() {
        return result != null && error == null;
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
        return result != null;
    }

    /** Each part of a split word counts, and each other word once. */
    @Override
    public int getRealLength() {
        int length = 0;
        if (result != null) {
            for (EvaluateWord word : result.getWords()) {
                length += (word.sub != null && word.subCount > 0) ? word.getWords().size() : 1;
            }
        }
        return length;
    }

    @Override
    public void log() {
        LSLogUtils.d("PageView", "evaluation: success=" + isSuccess() + " words=" + getRealLength()
                + (error != null ? " error=" + error.getErrorCode() : "") + (exceptInfo != null ? " " + exceptInfo : ""));
    }
}
