package c9;

/**
 * Marks a screen or presenter that shows a book's items page by page (a work under review, a
 * custom task being edited). It declares nothing itself; the parts it works with name their own
 * callbacks.
 */
public interface BooksItemHolder {
}
