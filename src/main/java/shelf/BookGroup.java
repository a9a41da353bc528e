package shelf;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.tyty.common.model.bookview.BookItem;

import java.util.List;

/**
 * One row of an NG book shelf list: a category title row, a shelf of books, or (in the second
 * layout) the list header. The adapters pick the row layout by itemType.
 */
public class BookGroup implements MultiItemEntity {

    /** The row's layout type as the adapter registered it. */
    public int itemType;
    /** The category title shown on a title row. */
    public String title;
    /** The books on this row, in shelf order. */
    public List<BookItem> books;
    /** The row's position in the whole list, used to scroll to it. */
    public int index;

    public BookGroup(int itemType, String title, List<BookItem> books, int index) {
        this.itemType = itemType;
        this.title = title;
        this.books = books;
        this.index = index;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
