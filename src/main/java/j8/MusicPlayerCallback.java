package j8;

import playerview.PlayerEventListener;

/**
 * What a music playlist tells the view that shows it; onStop when it was emptied under the
 * player, onPlayRequested when its current item should play now.
 */
public interface MusicPlayerCallback extends PlayerEventListener {

    /** Items were added, removed or reloaded. */
    void onDataChanged();

    void onTitleChanged();

    /** The items are loaded for the first time. */
    void onLoaded();
}
