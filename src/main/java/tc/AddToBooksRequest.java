package tc;

import java.util.List;

/**
 * Items picked to go into one category of the books (media or shares), with the comment typed on
 * confirm. Posted on the event bus under ActionKeys.ADD_TO_BOOKS; the category's list adds them.
 */
public class AddToBooksRequest<T> {
    public final String categoryId;
    public final List<T> items;
    public final String comment;

    public AddToBooksRequest(String categoryId, List<T> items, String comment) {
        this.categoryId = categoryId;
        this.items = items;
        this.comment = comment;
    }
}
