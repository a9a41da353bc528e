package page;

import audio.AudioControlView;

/**
 * The audio of a classroom step: its point-read controls over the pages, a tap on a point, pause
 * and resume with the screen, and release when the step goes.
 */
public interface PlaybackController {
    AudioControlView getControlView();

    /**
     * A tap on the point at index of the page shown; false when nothing plays for it.
     */
    boolean onClickItem(int index);

    void pausePlayback();

    void onResume();

    void release();
}
