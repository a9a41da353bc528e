package mainpage;

/**
 * The listener the home page's anchor row would report a picked area to. Nothing attaches one:
 * the row keeps its selection itself.
 */
public interface BoardPageManager {
}
