package bo;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import exoplayer.PlayerView;

/**
 * Plays one video address in a PlayerView with ExoPlayer and turns the player's states into the
 * ready, loading and playback callbacks. prepare does not start playing; the ready callback
 * decides that.
 */
public class VideoController {

    private ExoPlayer player;
    private ReadyListener readyListener;
    private LoadingListener loadingListener;
    private PlaybackListener playbackListener;
    private boolean readyReported;

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void prepare(Context context, PlayerView view, String url) {
        release();
        readyReported = false;
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                onStateChanged(state);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (playbackListener == null) {
                    return;
                }
                if (isPlaying) {
                    playbackListener.onPlayStart();
                } else if (player.getPlaybackState() != Player.STATE_ENDED) {
                    playbackListener.onPause();
                }
            }
        });
        view.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
    }

    private void onStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                if (loadingListener != null) {
                    loadingListener.showLoading();
                }
                break;
            case Player.STATE_READY:
                if (loadingListener != null) {
                    loadingListener.hideLoading();
                }
                if (!readyReported) {
                    readyReported = true;
                    if (readyListener != null) {
                        readyListener.onReady();
                    }
                }
                break;
            case Player.STATE_ENDED:
                if (playbackListener != null) {
                    playbackListener.onComplete();
                }
                break;
            default:
                break;
        }
    }

    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
