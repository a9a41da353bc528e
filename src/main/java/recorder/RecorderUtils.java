package recorder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.view.View;

import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * Whether a screen recording can start: 0 when it can, else why not (no microphone permission),
 * with the message to show for it; and the microphone recorder the record buttons start.
 */
public class RecorderUtils {
    public static final int STATUS_OK = 0;
    public static final int STATUS_NO_MICROPHONE = 1;

    public static int checkStatus(View view) {
        if (view.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return STATUS_NO_MICROPHONE;
        }
        return STATUS_OK;
    }

    public static String getStatusMessage(int status) {
        switch (status) {
            case STATUS_NO_MICROPHONE:
                return ResourceUtils2.getString(R.string.message_record_no_microphone);
            default:
                return "";
        }
    }

    /**
     * Starts recording the microphone as AAC into path, in the container outputFormat (a
     * MediaRecorder.OutputFormat); null, with nothing left open, when the recorder can't start.
     */
    public static MediaRecorder startAacRecording(String path, int outputFormat) {
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(outputFormat);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            return null;
        }
        return mediaRecorder;
    }
}
