package pointread;

import java.lang.ref.WeakReference;

/**
 * Asks its source whether a point can be played. The source (a screen) is held weakly, so the
 * pages don't keep it alive; without it no point can be played.
 */
public class PointDataAdapter implements AudioPlaybackListener {

    private final WeakReference<AudioPlaybackListener> source;

    public PointDataAdapter(AudioPlaybackListener source) {
        this.source = new WeakReference<>(source);
    }

    @Override
    public boolean isPlayable(int currentPage, int position) {
        AudioPlaybackListener listener = source.get();
        return listener != null && listener.isPlayable(currentPage, position);
    }
}
