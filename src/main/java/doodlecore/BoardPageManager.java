package doodlecore;

/**
 * The board that holds the doodle items of a page.
 */
public interface BoardPageManager {
}
