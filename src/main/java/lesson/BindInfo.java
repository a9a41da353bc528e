package lesson;

/**
 * Where a classroom item sits once its lesson is laid out: the page count of its step, the page
 * at which the item starts within the step, the step's index and the page index of the step's
 * title.
 */
public class BindInfo {
    private final int count;
    private final int position;
    private final int stepIndex;
    private final int pageIndex;

    public BindInfo(int count, int position, int stepIndex, int pageIndex) {
        this.count = count;
        this.position = position;
        this.stepIndex = stepIndex;
        this.pageIndex = pageIndex;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
