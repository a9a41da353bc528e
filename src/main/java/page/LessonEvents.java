package page;

/**
 * The requests a classroom page makes of its screen: hide or show the bars, go to the next or
 * the previous page.
 */
public interface LessonEvents {
    void onToggleEyes();

    void onNextRequested();

    void onPreviousRequested();
}
