package recorder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evaluation.AnswerListener;
import upload.FinishCallback;

/**
 * Records the user reading one English word and has the speech evaluator score it. start opens a
 * recording of the word; reset ends it and hands the scored answer to the listener (null when the
 * engine gave no result); stop ends it and drops it. The audio goes to the given folder, or the
 * app's cache folder.
 */
public class VoiceRecorder {

    public interface ResultListener {
        void onResult(AnswerListener answer);
    }

    private static final String TAG = "VoiceRecorder";
    private static final Pattern TOTAL_SCORE = Pattern.compile("total_score=\"([0-9.]+)\"");
    private static final Pattern EXCEPT_INFO = Pattern.compile("except_info=\"([0-9]+)\"");

    private final Activity activity;
    private final String fileDir;
    private ResultListener listener;
    private SpeechEvaluator evaluator;
    private boolean recording;
    private String text;
    /** Counts the sessions, so that a result of an ended session is not taken for the next one. */
    private int session;
    private FinishCallback resetCallback;

    public VoiceRecorder(Activity activity, String fileDir, ResultListener listener) {
        this.activity = activity;
        this.fileDir = fileDir;
        this.listener = listener;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start(String word) {
        if (recording || resetCallback != null) {
            stop();
        }
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator(activity, null);
        }
        text = word;
        final int current = ++session;
        evaluator.setParameter("language", "en_us");
        evaluator.setParameter("category", "read_word");
        evaluator.setParameter("result_level", "complete");
        evaluator.setParameter("ise_audio_path", audioPath(current));
        recording = true;
        evaluator.startEvaluating(word, null, new EvaluatorListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                if (isLast) {
                    finish(current, result != null ? result.getResultString() : null, null);
                }
            }

            @Override
            public void onError(SpeechError error) {
                finish(current, null, error);
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    /** Ends the recording and has it scored; callback (may be null) hears when the answer is in. */
    public void reset(FinishCallback callback) {
        if (!recording) {
            if (callback != null) {
                callback.onFinish(false);
            }
            return;
        }
        resetCallback = callback;
        recording = false;
        evaluator.stopEvaluating();
    }

    /** Ends the recording without a score. */
    public void stop() {
        recording = false;
        session++;
        FinishCallback callback = resetCallback;
        resetCallback = null;
        if (evaluator != null) {
            evaluator.cancel();
        }
        if (callback != null) {
            callback.onFinish(false);
        }
    }

    private String audioPath(int current) {
        File dir = !TextUtils.isEmpty(fileDir) ? new File(fileDir) : activity.getCacheDir();
        dir.mkdirs();
        return new File(dir, "word_" + current + ".wav").getAbsolutePath();
    }

    private void finish(int current, String resultString, SpeechError error) {
        if (current != session) {
            return;
        }
        recording = false;
        FinishCallback callback = resetCallback;
        resetCallback = null;
        WordAnswer answer = null;
        if (error != null) {
            Log.d(TAG, "evaluation of " + text + " failed: " + error.getPlainDescription(true));
        } else if (resultString != null) {
            answer = new WordAnswer(resultString);
        }
        if (listener != null) {
            listener.onResult(answer);
        }
        if (callback != null) {
            callback.onFinish(answer != null);
        }
    }

    /**
     * The engine's result of one word: its total score (0..5) times 20 makes the app's score; an
     * except_info code marks a reading the engine could not use.
     */
    private static class WordAnswer implements AnswerListener {
        private final String result;
        private final int score;
        private final String exceptInfo;

        WordAnswer(String result) {
            this.result = result;
            Matcher m = TOTAL_SCORE.matcher(result);
            score = m.find() ? Math.round(Float.parseFloat(m.group(1)) * 20) : 0;
            Matcher e = EXCEPT_INFO.matcher(result);
            String info = null;
            while (e.find()) {
                if (!"0".equals(e.group(1))) {
                    info = e.group(1);
                }
            }
            exceptInfo = info;
        }

        @Override
        public int getScore() {
            return Math.max(0, Math.min(score, 100));
        }

        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public SpeechError getError() {
            return null;
        }

        @Override
        public String getExceptInfo() {
            return exceptInfo;
        }

        @Override
        public boolean isResultValid() {
            return exceptInfo == null && TOTAL_SCORE.matcher(result).find();
        }

        @Override
        public int getRealLength() {
            return 1;
        }

        @Override
        public void log() {
            Log.d(TAG, result);
        }
    }
}
