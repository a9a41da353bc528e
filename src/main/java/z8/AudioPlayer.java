package z8;

import b5.AudioTarget;

import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;

import i8.ActivityEventListener;
import i8.PlayerCallback;

/**
 * A player of one audio track split into pages: it plays, pauses and seeks by page or by time
 * and tells its PageController, its callback and its activity listener where it is.
 */
public interface AudioPlayer {

    void setAudioTarget(AudioTarget audioTarget);

    void setNotifyEnabled(boolean enabled);

    void setCallback(PlayerCallback callback);

    void setPageController(PageController controller);

    void setActivityListener(ActivityEventListener listener);

    void addActivityListener(ActivityEventListener listener);

    void setSpeed(float speed);

    void setPlayMode(ePhotoShowPlayMode mode);

    boolean isAutoPlay();

    void setAutoPlay(boolean auto);

    void start();

    void play();

    void playPage(int page);

    boolean seekToPage(int page);

    void seekToInCurrentPageTime(int currentPagePlayerTime);

    void seekToTime(int totalPageSeconds);

    void pausePlaying(boolean atPageEnd);

    void notifyPaused();

    void stop();

    void toggle();

    void togglePlayPause();

    String skipToEnd();

    void release();

    void onPageSelected(int index);

    void preloadPage(int index);

    int getDuration();

    int getPageCount();

    int getCurrentPage();

    int getCurrentPageDuration();

    int getPageDuration(int page);

    int getCurrentPageTime();

    boolean hasPageAudio(int page);

    boolean hasAudio();

    boolean isPlaying();

    boolean isPaused();

    boolean isStopping();

    boolean isStarted();

    boolean isTestVersion();
}
