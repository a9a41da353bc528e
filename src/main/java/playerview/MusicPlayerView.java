package playerview;

import com.quanevan.common.UI.base.BaseView;

/**
 * The music player screen as MusicPlayerPresenter drives it.
 */
public interface MusicPlayerView extends BaseView {

    void onPlayerReady();

    /** Called every second while the sleep-timer countdown runs. */
    void onPlayerUpdate();

    void onPlayStateChanged(boolean isPlaying, int position, boolean fromPlay);

    void playCurrentItem(boolean changeTitle);

    /** Playback was stopped: the view goes back to its start. */
    void onPlaybackReset();

    /** Stopped to be tried again: the view shows a stopped player at 0. */
    void resetPlayer();

    void showRemainTime(int remainTime);

    void onPlayingItemChanged(int index);

    void onSaveLastMusic(String key, String userId, String json);

    void onPlaybackCompleted();
}
