package u4;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

/**
 * The microphone image of a chat while the user records: shown when a recording starts, its
 * level (0..30, the evaluator's volume) set as the image's level, hidden when the recording ends.
 */
public class RecordingIndicator {

    private final ImageView micImage;
    private final Resources resources;

    public RecordingIndicator(ImageView micImage, Resources resources) {
        this.micImage = micImage;
        this.resources = resources;
    }

    public void show() {
        if (micImage != null) {
            micImage.setVisibility(View.VISIBLE);
        }
    }

    public void setVolume(int volume) {
        if (micImage != null) {
            micImage.setImageLevel(volume);
        }
    }

    public void hide() {
        if (micImage != null) {
            micImage.setVisibility(View.GONE);
        }
    }
}
