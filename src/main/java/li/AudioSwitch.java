package li;

/**
 * The audio controls a classroom step shows over its pages: whether they show, and whether its
 * audio plays.
 */
public interface AudioSwitch {
    void setControlsVisible(boolean visible);

    void setPlaying(boolean playing);
}
