package tracking;

/**
 * A view that tells the click analytics which text to report for it.
 */
public interface VolcengTextView {
    String getVolcengViewText();
}
