package model;

import com.quanevan.service.media.model.BookDetail;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;

import java.util.ArrayList;
import java.util.List;

/**
 * One book cell of a content grid: its title and cover, and the book details its detail button opens;
 * the paper or the sub-category the cell stands for.
 */
public class BookItem {
    public String title;
    public String coverUrl;
    public boolean hasDetails;
    public List<BookDetail> details;
    public Paper paper;
    public LSCategory category;

    /** One cell a paper; none for no papers. */
    public static List<BookItem> fromPapers(List<Paper> papers) {
        List<BookItem> items = new ArrayList<>();
        if (papers != null) {
            for (Paper paper : papers) {
                BookItem item = new BookItem();
                item.paper = paper;
                item.title = paper.title;
                item.coverUrl = paper.snapshotUrl;
                item.hasDetails = paper.hasBookDetails;
                item.details = paper.bookDetails;
                items.add(item);
            }
        }
        return items;
    }

    /** One cell a sub-category; none for no categories. */
    public static List<BookItem> fromCategories(List<LSCategory> categories) {
        List<BookItem> items = new ArrayList<>();
        if (categories != null) {
            for (LSCategory category : categories) {
                BookItem item = new BookItem();
                item.category = category;
                item.title = category.title;
                items.add(item);
            }
        }
        return items;
    }
}
