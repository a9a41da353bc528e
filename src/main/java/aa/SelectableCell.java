package aa;

/**
 * A list cell that is told when it scrolls into or out of sight, so that it loads or lets go of
 * what it shows.
 */
public interface SelectableCell {
    void setVisible(boolean visible);
}
