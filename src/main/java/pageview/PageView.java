package pageview;

/** One evaluation asked of a page's or point's take: running, and the id its result comes back with. */
public class PageView {
    public boolean evaluating;
    public int requestId;
}
