package com.quanevan.tyty.common.app;

/**
 * Whether a web exercise is running: its page reports when it starts and when it stops.
 */
public class ExerciseState {

    private boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
