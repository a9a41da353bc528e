package player;

/**
 * The play panel's play and pause moments, for whoever spins the cover.
 */
public interface HolderViewListener {

    void startCoverRotation();

    void stopCoverRotation();
}
