package u7;

/**
 * Told when the player's back control is pressed.
 */
public interface BackListener {
    void onClickBack();
}
