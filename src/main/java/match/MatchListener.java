package match;

/**
 * Hears the match helper: onReady when the server has let the user match.
 */
public interface MatchListener {
    void onReady();

    void onStatusChanged(boolean showName);
}
