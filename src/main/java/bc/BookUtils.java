package bc;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

import java.util.List;

import z8.PageController;

/**
 * The dictation word player: reads each word's audio readAloudCount times, waiting the read
 * interval (ms) after each reading, then moves to the next word; a word's page is its index. The
 * downloaded copy of a word's audio is played when there is one, else its address.
 */
public class BookUtils {

    private final List<ChineseWord> words;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private int readAloudCount;
    private int readWordInterval;
    private int readTimes;
    private ePlayerStatus status = ePlayerStatus.Stop;
    private PageController listener;
    private MediaPlayer mediaPlayer;

    public BookUtils(List<ChineseWord> words, int startIndex, int readAloudCount, int readWordInterval) {
        this.words = words;
        this.index = startIndex;
        this.readAloudCount = readAloudCount;
        this.readWordInterval = readWordInterval;
    }

    public void setListener(PageController listener) {
        this.listener = listener;
    }

    public void setReadAloudCount(int readAloudCount) {
        this.readAloudCount = readAloudCount;
    }

    public void setReadWordInterval(int readWordInterval) {
        this.readWordInterval = readWordInterval;
    }

    public int getCurrentIndex() {
        return index;
    }

    public ePlayerStatus getStatus() {
        return status;
    }

    public void start() {
        playFromIndex(index);
    }

    /** Plays the word at position from its first reading. */
    public void playFromIndex(int position) {
        if (words == null || words.isEmpty()) {
            return;
        }
        release();
        index = Math.max(0, Math.min(position, words.size() - 1));
        readTimes = 0;
        status = ePlayerStatus.Playing;
        if (listener != null) {
            listener.onPageActive(index);
        }
        readCurrent();
    }

    public void seekTo(int position) {
        playFromIndex(position);
    }

    /** Pauses on the current word (finish: stop there instead); playFromIndex goes on from it. */
    public void pausePlayback(boolean finish) {
        release();
        status = finish ? ePlayerStatus.Stop : ePlayerStatus.Pause;
        if (listener != null) {
            listener.onPagePaused(index);
        }
    }

    public void stop() {
        release();
        status = ePlayerStatus.Stop;
        if (listener != null) {
            listener.onStopped();
        }
    }

    private void readCurrent() {
        if (listener != null) {
            listener.onPageChanged(index);
        }
        ChineseWord word = words.get(index);
        String path = AppContext.downloader.getLocalPath(word.getWordDescVoiceUrl());
        if (TextUtils.isEmpty(path)) {
            path = word.getWordDescVoiceUrl();
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(mp -> onReadDone());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A word whose audio cannot be played counts as read, so the session goes on.
            onReadDone();
        }
    }

    private void onReadDone() {
        if (status != ePlayerStatus.Playing) {
            return;
        }
        releasePlayer();
        readTimes++;
        if (readTimes < readAloudCount) {
            handler.postDelayed(this::readCurrent, readWordInterval);
            return;
        }
        if (listener != null) {
            listener.onPageFinished(index);
        }
        if (index + 1 < words.size()) {
            handler.postDelayed(() -> playFromIndex(index + 1), readWordInterval);
        } else {
            status = ePlayerStatus.Stop;
            if (listener != null) {
                listener.onPlaybackFinished();
            }
        }
    }

    private void release() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }
}
