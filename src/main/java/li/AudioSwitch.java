package li;

/**
 * The audio controls a classroom step shows over its pages: whether they show, and whether its
 * audio plays, and the full-screen mode the page is shown in.
 */
public interface AudioSwitch {
    void setControlsVisible(boolean visible);

    void setPlaying(boolean playing);

    com.quanevan.tyty.common.tools.FullScreenType getFullScreenType();

    void switchFullScreen();
}
