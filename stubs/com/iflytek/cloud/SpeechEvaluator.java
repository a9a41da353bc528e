// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.SpeechEvaluator): the pronunciation evaluator. The scoring service is not reachable from
// here: it takes the audio and then reports ERROR_NO_NETWORK instead of a score.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {
    private static SpeechEvaluator instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private EvaluatorListener listener;
    private boolean evaluating;

    protected SpeechEvaluator(Context context) {
    }

    public static synchronized SpeechEvaluator createEvaluator(Context context, InitListener initListener) {
        if (instance == null) {
            instance = new SpeechEvaluator(context);
        }
        if (initListener != null) {
            initListener.onInit(0);
        }
        return instance;
    }

    public static synchronized SpeechEvaluator getEvaluator() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        this.listener = listener;
        evaluating = true;
        handler.post(() -> {
            if (evaluating && this.listener == listener) {
                listener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public boolean writeAudio(byte[] data, int offset, int length) {
        return evaluating;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        if (!evaluating) {
            return;
        }
        evaluating = false;
        EvaluatorListener l = listener;
        handler.post(() -> {
            l.onEndOfSpeech();
            l.onError(new SpeechError(SpeechError.ERROR_NO_NETWORK, "The evaluation service cannot be reached"));
        });
    }

    public void cancel() {
        evaluating = false;
        listener = null;
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechEvaluator.class) {
            instance = null;
        }
        return true;
    }
}
