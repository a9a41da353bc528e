/*
 * Wraps an IjkMediaPlayer behind iSafePlayer so callers can drive it the same way as the other
 * engine. create repairs an http URL, sets engine options and starts asynchronous preparation
 * before returning the wrapper. Playback does not begin on prepare, so sound starts only when
 * start is called. Every setter and transport call goes through safeExcute, which drops
 * exceptions, while the getters either catch on their own or not at all. Listener setters adapt
 * each callback to hand over this wrapper, and isStarted records whether start succeeded since the
 * last prepare.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SafeIjkPlayer implements iSafePlayer {

    static final String TAG = SafeIjkPlayer.class.getSimpleName();


    /**
     * True only after the engine's start has returned without throwing; the prepared callback
     * clears it, and pause and stop leave it unchanged.
     */
    private boolean isStarted;
    private IjkMediaPlayer ijkMediaPlayer;

    public SafeIjkPlayer(IjkMediaPlayer ijkMediaPlayer) {
        this.ijkMediaPlayer = ijkMediaPlayer;
    }

    public static iSafePlayer create(String audioPath) {
        // http链接有可能出的现问题
        String url = audioPath;
        // TextUtils.isEmpty covers both null and the empty string, so those values and local paths
        // reach setDataSource unrepaired.
        if (!TextUtils.isEmpty(audioPath) && audioPath.startsWith("http")) {
            // 修正"https: //"中多余的空格
            url = audioPath.replace("https: //", "https://");
            url = url.replaceAll("\\s+", "%20");//空格、回车、换行、制表符替换为%20
        }
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setDataSource(url);
        // 准备完成后不自动开始播放
        player.setOption(4, "start-on-prepared", 0L);
        // 非视频文件以音频作为同步时钟
        if(!isVideoFile(url)) {
            // Reached when the probe reports no video or fails, since isVideoFile returns false on
            // any exception. The probe opens the source synchronously, so create waits for it to
            // finish.
            player.setOption(4, "sync", "audio");
        }
        //最大缓冲区100K
        player.setOption(4, "max-buffer-size", 102400L);
        player.setOption(1, "probsize", 32 * 1024);
        player.setOption(1, "analyzeduration", 1000000L);
        //设置SEEK模式为精准模式
        player.setOption(4, "enable-accurate-seek", 1L);
        // FFmpeg's genpts flag generates presentation timestamps when the stream lacks them.
        player.setOption(1, "fflags", "genpts");
        player.setOption(1, "probesize", "10240");
        player.setOption(1, "analyzemaxduration", "1000000");
        // Preparation runs asynchronously, and create returns without waiting for it to finish.
        player.prepareAsync();
        SafeIjkPlayer safeIjkPlayer = new SafeIjkPlayer(player);
        return safeIjkPlayer;
    }

    /**
     * Returns true only when the retriever reports has-video as "yes", in any letter case. An
     * exception while opening the source or reading metadata is printed and gives false.
     */
    public static boolean isVideoFile(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return "yes".equalsIgnoreCase(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally also runs after the try's return. If release fails, the RuntimeException it
            // throws replaces the value that was about to be returned.
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        try {
            return (int) ijkMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Unlike the position getter, exceptions from the engine here propagate to the caller.
     */
    @Override
    public int getDuration() {
        return (int) (ijkMediaPlayer.getDuration());
    }

    @Override
    public float getSpeed() {
        return ijkMediaPlayer.getSpeed();
    }

    @Override
    public boolean isPlaying() {
        try {
            return ijkMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public boolean isStarted() {
        return this.isStarted;
    }

    @Override
    public void pause() {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mMediaPlayer.pause");
                ijkMediaPlayer.pause();
            }
        });
    }

    @Override
    public void release() {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mediaplayer.release");
                ijkMediaPlayer.release();
            }
        });
    }

    @Override
    public void safeExcute(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
        }
    }

    @Override
    public void seekTo(final int mesc) {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mMediaPlayer.seekTo" + mesc);
                // Milliseconds pass straight through, since the engine works in the same unit.
                ijkMediaPlayer.seekTo(mesc);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mMediaPlayer.setOnCompletionListener");
                // The adapter passes this wrapper rather than the engine, so listeners only ever
                // see iSafePlayer; the other three listener setters follow the same pattern.
                ijkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        onCompletionListener.onCompletion(SafeIjkPlayer.this);
                    }
                });
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mMediaPlayer.setOnErrorListener");
                ijkMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mp, int what, int extra) {
                        // The listener's return value goes back to the engine unchanged.
                        return onErrorListener.onError(SafeIjkPlayer.this, what, extra);
                    }
                });
            }
        });
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mMediaPlayer.setOnPreparedListener");
                ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        Log.i(TAG, "mMediaPlayer.onPrepared");
                        // Cleared before notifying, so a listener that calls start inside
                        // onPrepared leaves isStarted true.
                        isStarted = false;
                        listener.onPrepared(SafeIjkPlayer.this);
                    }
                });
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mMediaPlayer.setOnSeekCompleteListener");
                ijkMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(IMediaPlayer mp) {
                        Log.i(TAG, "mMediaPlayer.onSeekComplete");
                        listener.onSeekComplete(SafeIjkPlayer.this);
                    }
                });
            }
        });
    }

    @Override
    public void setSpeed(final float speed, final String codecName) {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                ijkMediaPlayer.setSpeed(speed);
            }
        });
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                ijkMediaPlayer.setVolume(leftVolume, rightVolume);
            }
        });
    }

    @Override
    public void start() {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mediaplayer.start");
                ijkMediaPlayer.start();
                // Set after the engine call, so a start that throws leaves the flag unchanged.
                isStarted = true;
            }
        });
    }

    @Override
    public void stop() {
        safeExcute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mMediaPlayer.stop");
                ijkMediaPlayer.stop();
            }
        });
    }
}
