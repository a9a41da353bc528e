package voice;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * Plays one voice at a time with a speaker animation on its image: the image runs the animation
 * while the audio plays and goes back to its still image when the audio ends, fails or another
 * voice starts.
 */
public class VoiceAnimator {

    private static final VoiceAnimator instance = new VoiceAnimator();

    private MediaPlayer player;
    private ImageView imageView;
    private int stillRes;
    private MediaPlayer.OnCompletionListener listener;

    public static VoiceAnimator getInstance() {
        return instance;
    }

    /**
     * Plays the audio at url, animating the view with animRes and setting stillRes back at the
     * end; the listener (may be null) hears the end of the audio.
     */
    public void playAnimation(ImageView view, MediaPlayer.OnCompletionListener listener, String url, int stillRes, int animRes) {
        stop();
        if (url == null || url.isEmpty()) {
            return;
        }
        this.imageView = view;
        this.stillRes = stillRes;
        this.listener = listener;
        view.setImageResource(animRes);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(done -> {
            MediaPlayer.OnCompletionListener l = this.listener;
            stop();
            if (l != null) {
                l.onCompletion(done);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            stop();
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    /** Stops the voice playing and puts its image back to the still one. */
    public void stop() {
        MediaPlayer mp = player;
        player = null;
        listener = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not prepared yet
            }
            mp.release();
        }
        ImageView view = imageView;
        imageView = null;
        if (view != null) {
            view.setImageResource(stillRes);
        }
    }
}
