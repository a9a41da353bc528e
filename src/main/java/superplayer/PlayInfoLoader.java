package superplayer;

import android.text.TextUtils;

/**
 * Finds the play addresses of a SuperPlayerModel and hands them to the callback. A model's own
 * videoURL is its source address; a model without one has nothing to play and is reported with
 * ERROR_NO_VIDEO.
 */
public class PlayInfoLoader {
    public static final int ERROR_NO_VIDEO = -1;

    public interface Callback {
        void onSuccess(PlayInfo playInfo);

        void onError(int errId);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(SuperPlayerModel model) {
        if (callback == null) {
            return;
        }
        if (model == null || TextUtils.isEmpty(model.videoURL)) {
            callback.onError(ERROR_NO_VIDEO);
            return;
        }
        callback.onSuccess(new PlayInfo(null, null, null, new ServiceCallback(model.videoURL, model.title)));
    }
}
