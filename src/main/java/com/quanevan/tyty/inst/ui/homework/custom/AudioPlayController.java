package com.quanevan.tyty.inst.ui.homework.custom;

import java.util.ArrayDeque;
import java.util.Deque;

import voice.VoicePlaybackListener;

/**
 * Plays the voice items of a list one at a time on one AudioPlayer. play() plays an item at once;
 * enqueue() queues it, and with autoPlay the queue plays by itself, one item after the other.
 * The listener hears each item start and end by its list position.
 */
public class AudioPlayController {

    public static class PlayRequest {
        private final String url;
        private final int index;

        public PlayRequest(String url, int index) {
            this.url = url;
            this.index = index;
        }

        public String getUrl() {
            return url;
        }

        public int getIndex() {
            return index;
        }
    }

    /** The length of an item, in seconds, once its file is loaded. */
    public interface AudioLengthListener {
        void onAudioLength(int position, int duration);
    }

    private final VoicePlaybackListener listener;
    private final boolean autoPlay;
    private final Deque<PlayRequest> queue = new ArrayDeque<>();
    private AudioPlayer player;
    private PlayRequest current;
    private boolean preparing;
    private AudioLengthListener lengthListener;

    public AudioPlayController(VoicePlaybackListener listener) {
        this(listener, false);
    }

    public AudioPlayController(VoicePlaybackListener listener, boolean autoPlay) {
        this.listener = listener;
        this.autoPlay = autoPlay;
        player = new AudioPlayer(new AudioPlayListener() {
            @Override
            public void onPrepared(String path) {
                if (current != null && lengthListener != null)
                    lengthListener.onAudioLength(current.getIndex(), Math.round(player.getDuration() / 1000f));
            }

            @Override
            public void onStart(String path) {
                preparing = false;
                if (current != null && AudioPlayController.this.listener != null)
                    AudioPlayController.this.listener.onAutoPlayStart(current.getIndex());
            }

            @Override
            public void onPlayAction(ePlayAudioActionType type) {
                onItemStopped(type);
            }

            @Override
            public void onPlayError(String message) {
                // A failed item is skipped: the queue goes on with the next one.
                preparing = false;
                if (AudioPlayController.this.autoPlay && player != null && !player.isPlaying())
                    playNext();
            }
        }, null);
    }

    public void setAudioLengthListener(AudioLengthListener lengthListener) {
        this.lengthListener = lengthListener;
    }

    /** Plays the item now, in place of the one playing. */
    public void play(PlayRequest request) {
        if (player == null || request == null) return;
        player.stop();
        current = request;
        preparing = true;
        player.play(request.getUrl());
    }

    /** Queues the item; with autoPlay it plays as soon as nothing else plays. */
    public void enqueue(PlayRequest request) {
        if (player == null || request == null) return;
        queue.addLast(request);
        if (autoPlay && !preparing && !player.isPlaying())
            playNext();
    }

    public PlayRequest getCurrentRequest() {
        return current;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null)
            player.pause();
    }

    /** Stops the item playing and drops the queue. */
    public void stop() {
        queue.clear();
        preparing = false;
        if (player != null)
            player.stop();
    }

    public void destroy() {
        stop();
        if (player != null)
            player.destroy();
        player = null;
        current = null;
    }

    private void playNext() {
        PlayRequest next = queue.pollFirst();
        if (next != null)
            play(next);
    }

    private void onItemStopped(ePlayAudioActionType type) {
        preparing = false;
        if (current == null) return;
        int index = current.getIndex();
        if (listener != null) {
            listener.onAutoPlayEnd(index);
            listener.onPlayAction(index, type);
        }
        if (autoPlay && type == ePlayAudioActionType.onFinishPlayItem && player != null)
            playNext();
    }
}
