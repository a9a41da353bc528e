package fling;

import android.os.Handler;

/**
 * A fling that slows down frame by frame: each step hands the listener the pixels to move in
 * that frame, taken from the speed left, until less than one pixel a frame is left.
 */
public class BoardPageManager implements Runnable {

    public interface GestureListener2 {
        void onScroll(int flingOffset);

        void onFinished();
    }

    private static final int FRAME_MS = 16;
    private static final float FRICTION = 0.92f;

    private final Handler handler;
    private final GestureListener2 listener;
    private float velocity;
    private boolean stopped;

    /**
     * @param velocity starting speed in pixels a second
     */
    public BoardPageManager(int velocity, Handler handler, GestureListener2 listener) {
        this.velocity = velocity;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        int offset = (int) (velocity * FRAME_MS / 1000f);
        if (offset < 1) {
            stopped = true;
            listener.onFinished();
            return;
        }
        listener.onScroll(offset);
        velocity *= FRICTION;
        handler.postDelayed(this, FRAME_MS);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(this);
    }
}
