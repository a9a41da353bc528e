package zi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m9.AnswerListener;
import u4.RecordingIndicator;

/**
 * Records the user reading one line of a real dialogue and has the speech evaluator score it.
 * start opens the recording of the line (the indicator shows), stop ends it and hands the scored
 * answer to the callback: onSuccess with the length in milliseconds and the audio file when the
 * engine scored the reading, onError with -5 when the engine failed (network) or -1 when the
 * reading could not be scored. cancel drops the recording. The audio of each line goes to the
 * app's cache folder, one folder per partner.
 */
public class VoiceRecorder {

    public interface RecordCallback {
        void onError(AnswerListener result, int code);

        void onSuccess(AnswerListener result, int code, String path);
    }

    private static final String TAG = "VoiceRecorder";
    private static final Pattern TOTAL_SCORE = Pattern.compile("total_score=\"([0-9.]+)\"");
    private static final Pattern EXCEPT_INFO = Pattern.compile("except_info=\"([0-9]+)\"");

    private final Activity activity;
    private final String peer;
    private final RecordingIndicator indicator;
    private SpeechEvaluator evaluator;
    private boolean recording;
    private int session;
    private long startTime;
    private String path;
    private RecordCallback callback;
    private boolean pending;
    private String pendingResult;
    private SpeechError pendingError;
    private long pendingEnd;

    public VoiceRecorder(Activity activity, String peer, RecordingIndicator indicator) {
        this.activity = activity;
        this.peer = peer;
        this.indicator = indicator;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start(String line) {
        if (recording) {
            cancel();
        }
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator(activity, null);
        }
        final int current = ++session;
        File dir = new File(activity.getCacheDir(), "dialogue/" + peer);
        dir.mkdirs();
        path = new File(dir, "line_" + System.currentTimeMillis() + ".wav").getAbsolutePath();
        callback = null;
        pending = false;
        evaluator.setParameter("language", "en_us");
        evaluator.setParameter("category", "read_sentence");
        evaluator.setParameter("result_level", "complete");
        evaluator.setParameter("ise_audio_path", path);
        recording = true;
        startTime = System.currentTimeMillis();
        if (indicator != null) {
            indicator.show();
        }
        evaluator.startEvaluating(line, null, new EvaluatorListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                if (indicator != null) {
                    indicator.setVolume(volume);
                }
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

    /** Ends the recording and has it scored; the callback hears the answer. */
    public void stop(RecordCallback callback) {
        if (!recording) {
            if (pending && callback != null) {
                this.callback = callback;
                finish(session, pendingResult, pendingError);
            }
            return;
        }
        this.callback = callback;
        recording = false;
        if (indicator != null) {
            indicator.hide();
        }
        evaluator.stopEvaluating();
    }

    /** Ends the recording without a score. */
    public void cancel() {
        recording = false;
        pending = false;
        session++;
        if (indicator != null) {
            indicator.hide();
        }
        if (evaluator != null) {
            evaluator.cancel();
        }
    }

    private void finish(int current, String resultString, SpeechError error) {
        if (current != session) {
            return;
        }
        if (recording && indicator != null) {
            indicator.hide();
        }
        recording = false;
        RecordCallback cb = callback;
        callback = null;
        if (cb == null) {
            pending = true;
            pendingResult = resultString;
            pendingError = error;
            pendingEnd = System.currentTimeMillis();
            return;
        }
        int length = (int) ((pending ? pendingEnd : System.currentTimeMillis()) - startTime);
        pending = false;
        LineAnswer answer = new LineAnswer(resultString, error);
        if (error != null) {
            Log.d(TAG, "evaluation failed: " + error.getPlainDescription(true));
            cb.onError(answer, -5);
        } else if (!answer.isResultValid()) {
            cb.onError(answer, -1);
        } else {
            cb.onSuccess(answer, length, path);
        }
    }

    /** The engine's result of one line: its total score (0..5) times 20 makes the app's score. */
    private static class LineAnswer implements AnswerListener {
        private final String result;
        private final SpeechError error;
        private final int score;
        private final String exceptInfo;

        LineAnswer(String result, SpeechError error) {
            this.result = result;
            this.error = error;
            int s = 0;
            String info = null;
            if (result != null) {
                Matcher m = TOTAL_SCORE.matcher(result);
                s = m.find() ? Math.round(Float.parseFloat(m.group(1)) * 20) : 0;
                Matcher e = EXCEPT_INFO.matcher(result);
                while (e.find()) {
                    if (!"0".equals(e.group(1))) {
                        info = e.group(1);
                    }
                }
            }
            score = Math.max(0, Math.min(s, 100));
            exceptInfo = info;
        }

        @Override
        public int getScore() {
            return score;
        }

        @Override
        public boolean isSuccess() {
            return error == null && result != null;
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
            return result != null && exceptInfo == null && TOTAL_SCORE.matcher(result).find();
        }

        @Override
        public int getRealLength() {
            return 1;
        }

        @Override
        public void log() {
            Log.d(TAG, "line score " + score);
        }
    }
}
