package page;

/**
 * A classroom step page that follows the screen's bars and pointer: shows its own controls while
 * the bars show, and the pointer while the pointer tool is on.
 */
public interface StepPageView extends PageView {
    void setEyesOpen(boolean open);

    /**
     * Turns the pointer on or off; animate moves it in.
     */
    void setPointer(boolean on, boolean animate);
}
