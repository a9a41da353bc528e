/*
 * Contract for a listener that can be cleared with reset or given a y1_2 session through update.
 */
package app.camera;

public interface ResettableListener {
    void reset();

    void update(y1_2 session);
}
