// Stand-in for the Tencent Cloud ASR client (which streams audio to Tencent's speech service): reads the
// request's PCM source to its end as the real client does, reporting the recording states, then reports a
// failure, since no recognition service is reachable. A cancelled recognition reports no result.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {
    /** Error code reported when the recognition service cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -100;
    private static final int READ_SIZE = 640;

    private volatile boolean stopped;
    private volatile boolean cancelled;
    private volatile boolean released;

    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey,
                     LocalCredentialProvider credentialProvider) {
    }

    /** Runs on the calling thread until the source ends or the recognition is stopped or cancelled. */
    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        stopped = false;
        cancelled = false;
        if (released) {
            if (resultListener != null) {
                resultListener.onFailure(request, new ClientException(-1, "client released"), null, null);
            }
            return;
        }
        PcmAudioDataSource source = request.getPcmAudioDataSource();
        if (stateListener != null) {
            stateListener.onStartRecord(request);
        }
        if (source != null) {
            source.start();
            short[] buffer = new short[READ_SIZE];
            while (!stopped && !cancelled) {
                int read = source.read(buffer, READ_SIZE);
                if (read < 0) {
                    break;
                }
                if (read > 0 && stateListener != null) {
                    stateListener.onNextAudioData(buffer, read);
                }
            }
            source.stop();
        }
        if (stateListener != null) {
            stateListener.onStopRecord(request);
        }
        if (!cancelled && resultListener != null) {
            resultListener.onFailure(request,
                    new ClientException(ERROR_SERVICE_UNAVAILABLE, "speech recognition service not available"), null, null);
        }
    }

    public void stopAudioRecognize() {
        stopped = true;
    }

    public void cancelAudioRecognize() {
        cancelled = true;
    }

    public void release() {
        released = true;
        cancelled = true;
    }
}
