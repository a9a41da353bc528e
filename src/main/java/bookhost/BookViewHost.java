package bookhost;

import subviews.LessonSubview;

/**
 * The book screen as its player area sees it: the host its lesson player reports to.
 */
public interface BookViewHost {
    LessonSubview.Host getLessonHost();
}
