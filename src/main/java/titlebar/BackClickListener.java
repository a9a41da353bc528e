package titlebar;

/**
 * Told when the back button of a title bar is clicked.
 */
public interface BackClickListener {
    void onBackClick();
}
