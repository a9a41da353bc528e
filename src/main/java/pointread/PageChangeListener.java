package pointread;

/**
 * Answers whether point num of a page is checked (chosen by the teacher).
 */
public interface PageChangeListener {

    boolean isChecked(int page, int num);
}
