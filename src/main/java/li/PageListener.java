package li;

/**
 * Told by a classroom step page when its blank area (no control) is tapped.
 */
public interface PageListener {
    void onBlankAreaClick();
}
