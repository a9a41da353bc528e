package flow;

/**
 * Where the classroom stands in the main content: the current page (from 1) and the page count,
 * and how it moves on: auto play, looping, and whether the whiteboard follows the page.
 */
public class FlowPosition {
    public int pageIndex;
    public int pageCount;
    public boolean autoPlay;
    public boolean loop;
    public boolean syncBoard;
}
