package lb;

/**
 * Where a search entry of a book's lessons leads: the lesson, and its unit (category) and row
 * indexes in the book as shown, kept as text.
 */
public class SearchLocation {

    public String lessonId;
    public String categoryIndex;
    public String lessonIndex;
}
