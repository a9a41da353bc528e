package audio;

import java.util.LinkedHashMap;
import java.util.Map;

import i8.ActivityEventListener;
import i8.PlayerCallback;
import z8.AudioPlayer;
import z8.PageController;

/**
 * Several paged players of one screen under their types (the original audio, the user's record, a
 * story track ...), one of them current: the first added until switchType picks another. Play,
 * pause, seek and the questions about pages go to the current player; the callback, the page
 * controller, the activity listener and the speed go to every player, also those added later.
 * The current player's end of playback is kept until it plays or seeks again.
 */
public class AudioManager2<T> {

    private final Map<T, AudioPlayer> players = new LinkedHashMap<>();
    private T currentType;
    private PlayerCallback callback;
    private PageController pageController;
    private ActivityEventListener activityListener;
    private Float speed;
    private boolean finished;

    /** Follows each player's page events for the screen's controller and notes the current player's end. */
    private final class Pages implements PageController {
        private final T type;

        Pages(T type) {
            this.type = type;
        }

        @Override
        public void onPageActive(int page) {
            if (pageController != null) pageController.onPageActive(page);
        }

        @Override
        public void onPageChanged(int page) {
            if (pageController != null) pageController.onPageChanged(page);
        }

        @Override
        public void onPageFinished(int page) {
            if (pageController != null) pageController.onPageFinished(page);
        }

        @Override
        public void onPagePaused(int page) {
            if (pageController != null) pageController.onPagePaused(page);
        }

        @Override
        public void onStopped() {
            if (pageController != null) pageController.onStopped();
        }

        @Override
        public void onPlaybackFinished() {
            if (type.equals(currentType)) finished = true;
            if (pageController != null) pageController.onPlaybackFinished();
        }
    }

    /** Adds the player under the type, or replaces the one there (which is stopped). */
    public void addPlayer(T type, AudioPlayer player) {
        AudioPlayer old = players.put(type, player);
        if (old != null && old != player) old.stop();
        player.setPageController(new Pages(type));
        if (callback != null) player.setCallback(callback);
        if (activityListener != null) player.setActivityListener(activityListener);
        if (speed != null) player.setSpeed(speed);
        if (currentType == null) currentType = type;
    }

    public AudioPlayer getPlayer(T type) {
        return players.get(type);
    }

    /** Stops and drops the type's player; the current type stays. */
    public void remove(T type) {
        AudioPlayer player = players.remove(type);
        if (player != null) player.stop();
    }

    /** Stops and drops every player. */
    public void clear() {
        for (AudioPlayer player : players.values()) player.stop();
        players.clear();
        currentType = null;
    }

    public T getCurrentType() {
        return currentType;
    }

    /**
     * Makes the type's player current, stopping the one that was; with play it starts. Picking the
     * current type again only starts it when play.
     */
    public void switchType(T type, boolean play) {
        if (!type.equals(currentType)) {
            AudioPlayer old = current();
            if (old != null) old.stop();
            currentType = type;
            finished = false;
        }
        if (play) resume();
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
        for (AudioPlayer player : players.values()) player.setCallback(callback);
    }

    public void setPageController(PageController controller) {
        this.pageController = controller;
    }

    public void setActivityListener(ActivityEventListener listener) {
        this.activityListener = listener;
        for (AudioPlayer player : players.values()) player.setActivityListener(listener);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        for (AudioPlayer player : players.values()) player.setSpeed(speed);
    }

    private AudioPlayer current() {
        return currentType != null ? players.get(currentType) : null;
    }

    public boolean isPlaying() {
        AudioPlayer player = current();
        return player != null && player.isPlaying();
    }

    public boolean isStopping() {
        AudioPlayer player = current();
        return player != null && player.isStopping();
    }

    /** The current player played to its end, and has not played or sought since. */
    public boolean isFinished() {
        return finished;
    }

    public boolean isAutoPlay() {
        AudioPlayer player = current();
        return player != null && player.isAutoPlay();
    }

    public void setAutoPlay(boolean auto) {
        AudioPlayer player = current();
        if (player != null) player.setAutoPlay(auto);
    }

    /** Pauses the current player; atPageEnd rewinds it to the start of its page. */
    public void pause(boolean atPageEnd) {
        AudioPlayer player = current();
        if (player != null) player.pausePlaying(atPageEnd);
    }

    public void resume() {
        AudioPlayer player = current();
        if (player == null) return;
        finished = false;
        player.play();
    }

    public void stop() {
        AudioPlayer player = current();
        if (player != null) player.stop();
    }

    public void toggle() {
        AudioPlayer player = current();
        if (player == null) return;
        finished = false;
        player.toggle();
    }

    /** Releases every player. */
    public void release() {
        for (AudioPlayer player : players.values()) player.release();
    }

    public void playPage(int page) {
        AudioPlayer player = current();
        if (player == null) return;
        finished = false;
        player.playPage(page);
    }

    public void seekToPage(int page) {
        AudioPlayer player = current();
        if (player == null) return;
        finished = false;
        player.seekToPage(page);
    }

    /** Seeks inside the current page, to the time from the page's start. */
    public void seekTo(int pageTime) {
        AudioPlayer player = current();
        if (player == null) return;
        finished = false;
        player.seekToInCurrentPageTime(pageTime);
    }

    /** The time from the current page's start. */
    public int getCurrentPosition() {
        AudioPlayer player = current();
        return player != null ? player.getCurrentPageTime() : 0;
    }

    public int getCurrentPage() {
        AudioPlayer player = current();
        return player != null ? player.getCurrentPage() : 0;
    }

    /** The current player's pages (the point reads of a page for a point-read player). */
    public int getCount() {
        AudioPlayer player = current();
        return player != null ? player.getPageCount() : 0;
    }

    public boolean isPlayableAt(int index) {
        return hasPage(index);
    }

    /** The current player goes on by itself to what follows. */
    public boolean hasNext() {
        return isAutoPlay() && isPlaying();
    }

    /** The current player's audio runs on across pages. */
    public boolean isContinuous() {
        return isAutoPlay();
    }

    public boolean hasPage(int page) {
        AudioPlayer player = current();
        return player != null && player.hasPageAudio(page);
    }

    /** The current player's whole length. */
    public int getDuration() {
        AudioPlayer player = current();
        return player != null ? player.getDuration() : 0;
    }

    public int getPageDuration(int page) {
        AudioPlayer player = current();
        return player != null ? player.getPageDuration(page) : 0;
    }
}
