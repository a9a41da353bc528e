package page;

/**
 * A page a classroom subview shows for one content item (a step page, a video, a board page).
 */
public interface PageView {
}
