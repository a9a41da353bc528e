package home;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A home view that can hold the music player: the container it is shown in and the cover image it
 * turns.
 */
public interface MusicContainer {
    ViewGroup getContainer();

    ImageView getHost();
}
