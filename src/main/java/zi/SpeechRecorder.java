package zi;

import android.app.Activity;

import m9.AnswerListener;
import recorder.VoiceRecorder;
import upload.FinishCallback;

/**
 * The word recorder under the name the letter screen gives it: startEvaluate opens a recording of
 * the word, stopEvaluate ends it and has it scored, stop drops it.
 */
public class SpeechRecorder extends VoiceRecorder {

    public interface RecordListener {
        void onResult(AnswerListener result);
    }

    public SpeechRecorder(Activity activity, String fileDir, RecordListener listener) {
        super(activity, fileDir, null);
        setListener(listener);
    }

    public void setListener(RecordListener listener) {
        super.setListener(listener == null ? null : listener::onResult);
    }

    public void startEvaluate(String word) {
        start(word);
    }

    public void stopEvaluate(FinishCallback callback) {
        reset(callback);
    }
}
